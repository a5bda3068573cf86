/*
 * Base activity that binds getLayoutId through data binding, wraps its context with the saved
 * language and ViewPump, and offers a loading dialog, activity launching, keyboard-height
 * callbacks, a network receiver and a simple fragment stack. onCreate sets started and a
 * DisposableHolder, binds the layout, then calls initViews; onStop disposes the holder, unbinds
 * and clears started. pushFragment and popFragment share fragmentStack and fragmentManager, hiding
 * rather than removing lower fragments, and report the new top through onFragmentPushed. onPause
 * detaches both the keyboard listener added by attachLayoutListener and the receiver set up by
 * initNetworkReceiver; onResume reattaches only the receiver.
 */
package com.torlerio.alosong.streamer.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torlerio.alosong.streamer.callback.ConnectionListener;
import com.torlerio.alosong.streamer.network.DisposableHolder;
import com.torlerio.alosong.streamer.network.receiver.NetworkStateReceiver;
import com.torlerio.alosong.streamer.utils.KeyboardUtils;
import com.torlerio.alosong.streamer.utils.LocaleUtils;
import com.torlerio.alosong.streamer.utils.ObjectUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Stack;

import vn.alosong.streamer.app.R;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Created once per activity and used by both attachLayoutListener and onPause, so the same
     * instance is added and later removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener
            = new KeyboardVisibilityListener(this);
    /**
     * Keeps the listener from being added twice; onPause clears it so a later attachLayoutListener
     * call adds it again.
     */
    private boolean layoutListenerAttached = false;
    public T binding;
    ViewGroup rootLayout;
    /**
     * True from onCreate or onRestart until onStop; BaseBottomTabActivity refuses fragment changes
     * while it is false.
     */
    protected boolean started;
    protected DisposableHolder disposables;
    protected Dialog loadingDialog;
    protected NetworkStateReceiver networkReceiver;
    private ConnectionListener networkListener;
    protected FragmentManager fragmentManager;
    /**
     * Fragments pushed into getContainerId(), topmost last; it is created on the first
     * pushFragment, together with fragmentManager.
     */
    protected Stack<BaseFragment> fragmentStack;

    /**
     * Built lazily by showLoading: a full-window dialog that neither back nor outside taps can
     * dismiss, so only hideLoading closes it.
     */
    private void initLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getContext().setTheme(R.style.AppDialogTheme);
        loadingDialog.setContentView(R.layout.dialog_loading);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.white50)));
        }
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    /**
     * True as soon as one fragment is on the stack. Back then goes to popFragment, which finishes
     * the activity when only one remains.
     */
    private boolean hasFragments() {
        return ObjectUtils.isNotEmpty(fragmentStack) && fragmentStack.size() >= 1;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language is applied to the base context first, and ViewPump wraps the result,
        // so inflation sees both.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleUtils.applySavedLanguage(newBase)));
    }

    /**
     * Subclasses call this once their layout holds a view with id rootLayout;
     * KeyboardVisibilityListener measures that view's root, so rootLayout is assigned before the
     * listener is registered.
     */
    protected void attachLayoutListener() {
        if (layoutListenerAttached) {
            return;
        }
        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        layoutListenerAttached = true;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Called by KeyboardVisibilityListener with the keyboard height in pixels when the keyboard
     * appears or its height changes.
     */
    protected void onKeyboardHeightChanged(int height) {
        // override to be used
    }

    /**
     * Called once each time a shown keyboard goes away.
     */
    protected void onKeyboardHidden() {
        // override to be used
    }

    /**
     * Skipped while finishing; runOnUiThread lets callers on background threads use it.
     */
    public void hideLoading() {
        if (isFinishing())
            return;
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    public T getBinding() {
        return binding;
    }

    public BaseFragment getCurrentFragment() {
        // Top of the stack, or null before the first push or once the stack is empty.
        return ObjectUtils.isNotEmpty(fragmentStack) ? fragmentStack.lastElement() : null;
    }

    public void hideKeyboard() {
        KeyboardUtils.setAdjustResize(this);
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Needs fragmentStack and fragmentManager from an earlier pushFragment. With [A, B] on the
     * stack, B is removed and A shown; with only [A], the activity finishes instead.
     */
    public void popFragment() {
        hideKeyboard();
        @SuppressLint("CommitTransaction")
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentStack.size() > 1) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.remove(fragmentStack.pop());
            transaction.show(fragmentStack.lastElement());
            // Showing a hidden fragment does not run its onResume, so it is called directly on the
            // fragment now on top.
            fragmentStack.lastElement().onResume();
            transaction.commit();
            // The hook is told about the fragment now on top, just as after a push.
            onFragmentPushed(fragmentStack.lastElement());
        } else {
            finish();
        }
    }

    /**
     * Builds the dialog on first use and shows it only if it is not already showing, so repeated
     * calls leave one dialog up.
     */
    public void showLoading() {
        if (isFinishing())
            return;
        runOnUiThread(() -> {
            hideKeyboard();
            if (loadingDialog == null) {
                initLoadingDialog();
            }
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        });
    }

    @Override
    public void onBackPressed() {
        if (!hasFragments()) {
            super.onBackPressed();
        } else {
            popFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the layout is bound and initViews runs, so subclasses can add disposables
        // during setup.
        started = true;
        disposables = new DisposableHolder();
        super.onCreate(savedInstanceState);
        // The layout is bound first, so initViews can already use binding.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removal uses the same listener object that attachLayoutListener added; below API 16 only
        // the older method name exists.
        if (layoutListenerAttached) {
            layoutListenerAttached = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                //noinspection deprecation
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }

        // The listener is cleared before unregistering; onResume registers the receiver again with
        // the stored networkListener.
        if (networkReceiver != null) {
            networkReceiver.removeNetworkStateListener();
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    protected void onRestart() {
        started = true;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkReceiver != null) {
            // onPause removed the listener, so it is set again with the registration.
            networkReceiver.setNetworkListener(networkListener);
            registerReceiver(networkReceiver, NetworkStateReceiver.createIntentFilter());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Creates a holder only if none exists; onStop disposes its contents but keeps the
        // instance.
        if (disposables == null) {
            disposables = new DisposableHolder();
        }
    }

    @Override
    protected void onStop() {
        // Clearing started here makes tab switches and pops refuse until onRestart; every
        // subscription is disposed and the binding unbound on each stop.
        started = false;
        disposables.disposeAll();

        if (binding != null) {
            binding.unbind();
        }
        super.onStop();
    }

    public void openActivity(Class<? extends Activity> c) {
        openActivityWithExtras(c, null);
    }

    /**
     * The new activity is started before this one finishes.
     */
    public void openActivityOptionalFinish(Class<? extends Activity> c, boolean activityFinish) {
        openActivity(c);
        if (activityFinish)
            finish();
    }

    public void openActivityWithExtras(Class<?> c, Bundle bundle) {

        Intent intent = new Intent(this, c);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }


    public void openUrl(String url) {
        // The string is parsed as-is and handed to whatever activity handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    }

    /**
     * Arguments are set before show; the fragment is tagged with its full class name, and the work
     * runs on the UI thread.
     */
    public void showDialogFragment(final BaseDialogFragment frag, final Bundle args) {
        runOnUiThread(() -> {
            final FragmentManager manager = getSupportFragmentManager();

            if (args != null) {
                frag.setArguments(args);
            }
            frag.show(manager, frag.getClass().getName());
        });

    }

    /**
     * Call before onResume: the receiver is registered only there and only if this has created it;
     * the listener is kept so onResume can set it again after onPause cleared it.
     */
    protected void initNetworkReceiver(ConnectionListener listener) {
        networkReceiver = new NetworkStateReceiver();
        networkListener = listener;
        networkReceiver.setNetworkListener(listener);
    }

    /**
     * -1 means no container, which makes pushFragment do nothing; subclasses hosting fragments
     * return their container view id.
     */
    protected int getContainerId() {
        return -1;
    }

    /**
     * toStack only selects the slide-in animation; the fragment is pushed either way. A null
     * fragment or one already on the stack is ignored.
     */
    public void pushFragment(BaseFragment frag, boolean toStack) {
        if (getContainerId() == -1)
            return;
        @SuppressLint("CommitTransaction") final FragmentTransaction transaction;
        if (fragmentStack == null && fragmentManager == null) {
            fragmentStack = new Stack<>();
            fragmentManager = getSupportFragmentManager();
        }
        hideKeyboard();
        if (!fragmentStack.contains(frag) && frag != null) {
            transaction = fragmentManager.beginTransaction();

            // The previous top is hidden, not removed, so popFragment can show it again.
            if (fragmentStack != null && fragmentStack.size() >= 1) {
                transaction.hide(fragmentStack.lastElement());
            }
            fragmentStack.push(frag);
            if (toStack)
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.add(getContainerId(), frag, frag.getClass().getSimpleName());
            transaction.commit();
            // Runs the commit at once, so the fragment is added before onFragmentPushed is called.
            fragmentManager.executePendingTransactions();
            onFragmentPushed(frag);
        }
    }

    /**
     * Hook run after a push or pop with the fragment now on top; empty here.
     */
    public void onFragmentPushed(BaseFragment fragment) {

    }
}
