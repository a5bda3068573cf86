/*
 * Keeps one fragment stack per tab, keyed by a tag string, all inside R.id.fragment_container:
 * switching tabs detaches the tab fragments and shows the target, so each tab keeps its own
 * history. switchTab, popFragment, popTabFragments, showFragment and onActivityResult hold
 * stackLock around tabStacks, and the push and pop paths do nothing once started is false after
 * onStop. switchTab never assigns currentTab; it only records it as previousTab at the end.
 * initViews creates the map and starts on tab "0".
 */
package com.torlerio.alosong.streamer.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;

import com.torlerio.alosong.streamer.utils.FragmentStackUtils;
import com.torlerio.alosong.streamer.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Stack;

import vn.alosong.streamer.app.R;

/**
 * Activity including a Tab Bar supporting multiple view stacks.
 * Handles fragment life-cycle
 */
public abstract class BaseBottomTabActivity<B extends ViewDataBinding> extends BaseActivity {

    /**
     * Guards tabStacks; showFragment and popTabFragments take it again from inside switchTab,
     * which Java monitors allow on the same thread.
     */
    public final Object stackLock = new Object();
    /**
     * Tag to that tab's fragments, topmost last.
     */
    public HashMap<String, Stack<BaseFragment>> tabStacks;
    public String currentTab;
    /**
     * currentTab as of the last switchTab; it equals currentTab when the same tab is selected
     * again.
     */
    protected String previousTab;
    protected B tabBinding;

    /**
     * Three cases by the tag's stack: if it is empty, rootFragment is pushed without animation; if
     * its top matches rootFragment's type, the existing top is shown again; otherwise rootFragment
     * is pushed with a slide. An empty tag changes no stack.
     */
    public void switchTab(String tag, BaseFragment rootFragment) {

        BaseFragment transactionFragment;
        synchronized (stackLock) {

            if (!started) {
                Log.e(BaseBottomTabActivity.class.getSimpleName(), "Cannot push/pop fragment after Activity stopped");
                return;
            }

            if (!ObjectUtils.isEmpty(tag)) {

                if (!tabStacks.containsKey(tag)) {
                    tabStacks.put(tag, new Stack<>());

                }

                if (tabStacks.get(tag).size() == 0) {
                    showFragment(tag, rootFragment, false, true);
                    transactionFragment = rootFragment;
                } else if (FragmentStackUtils.isTopFragmentOfType(tabStacks.get(tag), rootFragment)) {
                    // Reselecting the current tab resets it: a stack of 3 calls
                    // popTabFragments(3), which removes 2 and leaves the bottom fragment.
                    if (currentTab.equals(previousTab)) {
                        int size = tabStacks.get(tag).size();
                        if (size > 1) {
                            popTabFragments(size);
                        }
                    }
                    // Whichever fragment is now on top is shown without being added again and is
                    // told it was selected.
                    transactionFragment = tabStacks.get(tag).lastElement();
                    showFragment(tag, transactionFragment, false, false);
                    transactionFragment.onTabSelected();
                } else {
                    showFragment(tag, rootFragment, true, true);
                    transactionFragment = rootFragment;
                }
                onFragmentPushed(transactionFragment);
            }

            // Runs even for an empty tag, so the next call compares against this tab.
            previousTab = currentTab;
        }

    }

    /**
     * The visible fragment is the top of the current tab's stack; BaseActivity's own stack stays empty here.
     */
    @Override
    public BaseFragment getCurrentFragment() {
        return tabStacks != null && ObjectUtils.isNotEmpty(tabStacks.get(currentTab)) ? tabStacks.get(currentTab).lastElement() : null;
    }

    /**
     * Goes through switchTab with currentTab, so the fragment is pushed unless the tab's top
     * already has its type.
     */
    public void pushToCurrentTab(BaseFragment rootFragment) {
        switchTab(currentTab, rootFragment);
    }

    /**
     * The tab stacks are not saved, so the fragments the system would restore (after a recreate,
     * e.g. a language change) are dropped and initViews builds the tabs afresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        // Subclasses return their layout; both BaseActivity.onCreate and initViews bind it, and
        // getBinding returns tabBinding from initViews.
        return 0;
    }

    @Override
    public B getBinding() {
        return tabBinding;
    }

    @Override
    protected void initViews() {
        tabBinding = DataBindingUtil.setContentView(this, getLayoutId());
        tabStacks = new HashMap<>();
        currentTab = String.valueOf(0);
    }

    @Override
    public void popFragment() {
        // Pops the current tab only: with [A, B], B is removed, A shown and told onTabSelected.
        // Unlike BaseActivity, this never finishes the activity.
        hideKeyboard();
        synchronized (stackLock) {
            if (!started) {
                Log.e(BaseBottomTabActivity.class.getSimpleName(), "Cannot push/pop fragment after activity stopped");
                return;
            }
            if (!ObjectUtils.isEmpty(currentTab) && !ObjectUtils.isEmpty(tabStacks)) {

                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.remove(tabStacks.get(currentTab).pop());
                transaction.show(tabStacks.get(currentTab).lastElement());
                transaction.commit();
                tabStacks.get(currentTab).lastElement().onTabSelected();
                onFragmentPushed(tabStacks.get(currentTab).lastElement());
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        synchronized (stackLock) {
            // The result goes to the top fragment of the current tab.
            tabStacks.get(currentTab).lastElement().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Works on currentTab, not a passed tag; tabSize - 1 removals in one transaction leave only
     * the bottom fragment.
     */
    private void popTabFragments(int tabSize) {
        synchronized (stackLock) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabSize - 1; i++) {
                transaction.remove(tabStacks.get(currentTab).pop());
            }
            transaction.commit();
        }
    }

    /**
     * With addToStack set, the fragment is pushed and added to fragment_container. Either way,
     * every tab fragment is detached and this one is attached again.
     */
    private void showFragment(String tag, BaseFragment fragment, boolean withSlideAnimation, boolean addToStack) {
        hideKeyboard();

        synchronized (stackLock) {
            if (!ObjectUtils.isEmpty(tabStacks)) {
                if (addToStack)
                    tabStacks.get(tag).push(fragment);
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (withSlideAnimation)
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

                // Every tab fragment is hidden first, so an added one does not sit over the one below.
                FragmentStackUtils.detachFragments(transaction, tabStacks);
                if (addToStack)
                    transaction.add(R.id.fragment_container, fragment);
                // An existing fragment is only shown, not added again.
                transaction.show(fragment);
                transaction.commit();
            }
        }
    }

}
