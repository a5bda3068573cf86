package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stand-in for FragNav's FragNavController (com.ncapdevi:frag-nav 2.x, not served by Maven Central,
 * and built on the old support library). It keeps one stack of fragments in a container of an
 * androidx FragmentManager: the root fragment at the bottom, push adds a fragment on top (the one
 * below is hidden), pop removes the top one and shows the one below, replace swaps the top one,
 * clearStack goes back to the root. Each fragment is added with its own tag; the tags are saved by
 * onSaveInstanceState and the stack is rebuilt from them when that Bundle is handed to newBuilder.
 * One stack only (no tabs), no dialog fragments, no fragment back stack.
 */
public class FragNavController {

    private static final String EXTRA_TAGS = "com.ncapdevi.fragnav.FragNavController#TAGS";
    private static final String EXTRA_TAG_COUNT = "com.ncapdevi.fragnav.FragNavController#TAG_COUNT";

    private final FragmentManager fragmentManager;
    private final int containerId;
    @Nullable
    private final TransactionListener transactionListener;
    private final Stack<Fragment> stack = new Stack<>();
    private int tagCount;

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        transactionListener = builder.transactionListener;
        if (!restore(builder.savedInstanceState) && builder.rootFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, builder.rootFragment, nextTag());
            commit(transaction);
            stack.push(builder.rootFragment);
            if (transactionListener != null) {
                transactionListener.onTabTransaction(builder.rootFragment, 0);
            }
        }
    }

    public static Builder newBuilder(@Nullable Bundle savedInstanceState, FragmentManager fragmentManager,
                                     int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    /** Adds the fragment on top of the stack; the enter/exit animations of the options are used. */
    public void pushFragment(Fragment fragment, @Nullable FragNavTransactionOptions options) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (options != null) {
            transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation);
        }
        Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId, fragment, nextTag());
        commit(transaction);
        stack.push(fragment);
        notifyTransaction(TransactionType.PUSH);
    }

    /**
     * Removes the top fragment and shows the one below; the popEnter/popExit animations of the
     * options are used. The root fragment is never popped.
     */
    public void popFragment(@Nullable FragNavTransactionOptions options) {
        // Popping at the root returns quietly in this stub, unlike FragNav, which throws
        // UnsupportedOperationException and points to replaceFragment for changing the root.
        if (isRootFragment()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (options != null) {
            transaction.setCustomAnimations(options.popEnterAnimation, options.popExitAnimation);
        }
        transaction.remove(stack.pop());
        transaction.show(stack.peek());
        commit(transaction);
        notifyTransaction(TransactionType.POP);
    }

    /** Puts the fragment in the place of the top fragment (the root one if the stack holds one). */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!stack.isEmpty()) {
            transaction.remove(stack.pop());
        }
        transaction.add(containerId, fragment, nextTag());
        commit(transaction);
        stack.push(fragment);
        notifyTransaction(TransactionType.REPLACE);
    }

    /** Removes every fragment above the root and shows the root again. */
    public void clearStack() {
        if (isRootFragment()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (stack.size() > 1) {
            transaction.remove(stack.pop());
        }
        transaction.show(stack.peek());
        commit(transaction);
        notifyTransaction(TransactionType.POP);
    }

    @Nullable
    public Fragment getCurrentFrag() {
        return stack.isEmpty() ? null : stack.peek();
    }

    /** A copy of the stack, root first. */
    @SuppressWarnings("unchecked")
    public Stack<Fragment> getCurrentStack() {
        return (Stack<Fragment>) stack.clone();
    }

    public boolean isRootFragment() {
        return stack.size() <= 1;
    }

    public void onSaveInstanceState(Bundle outState) {
        ArrayList<String> tags = new ArrayList<>();
        for (Fragment fragment : stack) {
            tags.add(fragment.getTag());
        }
        outState.putStringArrayList(EXTRA_TAGS, tags);
        outState.putInt(EXTRA_TAG_COUNT, tagCount);
    }

    /** Rebuilds the stack from the fragments the FragmentManager restored; false if none were saved. */
    private boolean restore(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_TAGS)) {
            return false;
        }
        tagCount = savedInstanceState.getInt(EXTRA_TAG_COUNT);
        for (String tag : savedInstanceState.getStringArrayList(EXTRA_TAGS)) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                stack.push(fragment);
            }
        }
        return !stack.isEmpty();
    }

    private String nextTag() {
        return "com.ncapdevi.fragnav." + (tagCount++);
    }

    private void commit(FragmentTransaction transaction) {
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }

    private void notifyTransaction(TransactionType type) {
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(getCurrentFrag(), type);
        }
    }

    public enum TransactionType {
        PUSH,
        POP,
        REPLACE
    }

    public interface TransactionListener {

        /** The root fragment was shown; index is its tab (always 0 here: one stack). */
        void onTabTransaction(Fragment fragment, int index);

        /** A push, pop, replace or clearStack ended; fragment is the one now on top. */
        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    public static final class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private Fragment rootFragment;
        private TransactionListener transactionListener;

        private Builder(@Nullable Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder rootFragment(Fragment rootFragment) {
            this.rootFragment = rootFragment;
            return this;
        }

        public Builder transactionListener(TransactionListener transactionListener) {
            this.transactionListener = transactionListener;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
