/*
 * Confirm dialog built by chained setters on a data-bound layout that the constructor creates, so
 * text and visibility can be set before the dialog is shown. Each of its two buttons reports
 * DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE to the result listener when one is set, and
 * then dismisses. onCreate makes the window transparent and laid out in screen, adds a translucent
 * status bar from KitKat on, and turns off cancelling, so a back press or an outside tap does not
 * close it.
 */
package com.torlerio.alosong.streamer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.torlerio.alosong.streamer.databinding.DialogBaseBinding;

import vn.alosong.streamer.app.R;

public class MessageDialog extends Dialog {

    /**
     * Optional; while it is null, button taps only dismiss.
     */
    private ResultListener listener;

    private DialogBaseBinding binding;

    public MessageDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_confirm, null, false);
        setContentView(binding.getRoot());

        binding.tvCancel.setOnClickListener(view -> {
            if (listener != null)
                listener.onResult(DialogInterface.BUTTON_NEGATIVE);
            dismiss();
        });

        binding.tvConfirm.setOnClickListener(view -> {
            if (listener != null)
                listener.onResult(DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // setFlags with the same flag as both value and mask turns that one flag on and leaves
            // the others alone.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }

        // Applied in onCreate, so it overrides any setCancelable call made before the dialog is
        // first shown.
        setCancelable(false);
    }

    public MessageDialog setTitleText(String title) {
        // A null or empty title hides the title view rather than leaving a blank line.
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.tvTitle.setText(title);

        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        binding.tvMessage.setText(message);
        return this;
    }

    /**
     * Hides the cancel button and the divider; the confirm button stays visible.
     */
    public MessageDialog hideButtons() {
        binding.viewDivider.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.GONE);
        return this;
    }

    public MessageDialog setPositiveButton(CharSequence button) {
        binding.tvConfirm.setText(button);
        return this;
    }

    public MessageDialog setNegativeButton(CharSequence button, int color) {
        binding.tvCancel.setText(button);
        // Takes a color value, not a resource id.
        binding.tvCancel.setTextColor(color);
        return this;
    }

    public MessageDialog setResultListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ResultListener {
        void onResult(int which);
    }
}
