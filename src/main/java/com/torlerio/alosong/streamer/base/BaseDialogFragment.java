/*
 * Base for dialogs bound through data binding. onCreateDialog builds a titleless,
 * transparent-background dialog with the subclass theme and records isFullScreen; onCreateView
 * binds getLayoutId and calls initViews; onActivityCreated sizes the window and then calls
 * initData, so views exist before data loads. Each view gets a fresh DisposableHolder, which
 * onDestroyView disposes along with unbinding.
 */
package com.torlerio.alosong.streamer.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.torlerio.alosong.streamer.network.DisposableHolder;

public abstract class BaseDialogFragment<T extends ViewDataBinding> extends DialogFragment {
    protected T binding;
    protected DisposableHolder disposables;
    /**
     * Copied from isFullScreen in onCreateDialog and read in onActivityCreated.
     */
    protected boolean fullScreen = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getThemeResId());
        fullScreen = isFullScreen();
        if (dialog.getWindow() != null) {
            // Window features must be requested before content is set, which is why this is done
            // while the dialog is being built.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Subclasses override shouldCancelOnTouchOutside to keep the dialog open on outside taps.
        dialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            if (fullScreen) {
                // Full screen stretches the window to the parent's width and height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // The non-fullscreen branch sets FLAG_FULLSCREEN (value and mask).
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // initData runs only after the view and window are set up.
        initData();
    }

    protected abstract int getThemeResId();

    protected abstract int getLayoutId();

    public abstract boolean isFullScreen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disposables = new DisposableHolder();
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initViews();
        return binding.getRoot();
    }

    protected abstract void initData();

    protected abstract void initViews();

    @Override
    public void onDestroyView() {
        // Ends the work tied to this view before the view goes away.
        disposables.disposeAll();
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroyView();
    }

    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

}
