/*
 * Base fragment bound through data binding: onCreateView inflates getLayoutId, creates a fresh
 * DisposableHolder and calls initViews; onActivityCreated then calls initData; onDestroyView
 * disposes the holder and unbinds. Loading calls are forwarded to the host when it is a
 * BaseActivity and can be turned off per fragment. The title, icon, text and click methods return
 * null or 0, or do nothing, unless a subclass overrides them; BaseBottomTabActivity calls
 * onTabSelected when the fragment becomes its tab's visible top.
 */
package com.torlerio.alosong.streamer.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.network.DisposableHolder;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    public DisposableHolder disposables;

    protected T binding;

    /**
     * When false, showLoading and hideLoading do nothing, so this fragment never toggles the
     * host's dialog.
     */
    private boolean showLoadingEnabled = true;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    protected void setShowLoadingEnabled(boolean enabled) {
        showLoadingEnabled = enabled;
    }

    public void hideLoading() {
        if (!showLoadingEnabled)
            return;
        if (getBaseActivity() != null)
            getBaseActivity().hideLoading();
    }

    /**
     * Null when detached or hosted outside a BaseActivity, which is why the loading methods check
     * it first.
     */
    public BaseActivity<?> getBaseActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity<?>) getActivity();
        } else {
            return null;
        }
    }

    public BaseBottomTabActivity getBottomTabActivity() {
        if (getActivity() instanceof BaseBottomTabActivity) {
            return (BaseBottomTabActivity) getActivity();
        } else {
            return null;
        }
    }

    public T getBinding() {
        return binding;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new holder per view, since onDestroyView disposes the previous one.
        disposables = new DisposableHolder();
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        disposables.disposeAll();
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onTabSelected() {
    }

    public String getTitle() {
        return null;
    }

    public int getIconLeft() {
        return 0;
    }

    public int getIconRight() {
        return 0;
    }

    public int getIconCenter() {
        return 0;
    }

    public String getTextRight() {
        return null;
    }

    public void onLeftClick() {
    }

    public void onRightClick() {
    }

    /**
     * The fragment's context, or the application's while the fragment is detached.
     */
    public Context getSafeContext() {
        return getContext() != null ? getContext() : AloSongApp.getInstance();
    }

    public void showLoading() {
        if (!showLoadingEnabled)
            return;

        if (getBaseActivity() != null)
            getBaseActivity().showLoading();
    }
}
