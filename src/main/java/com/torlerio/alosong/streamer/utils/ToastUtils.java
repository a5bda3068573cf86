/*
 * Shows toasts and top snackbars. showToast posts to a main-looper Handler, so it can be called
 * from any thread. showToastNow then cancels the toast held in the static field and builds a new
 * one, from the anchor view if that weak reference is still alive or else from the text. It
 * applies the optional text and background colors and shows the toast at the stored gravity and
 * offsets. At most one toast is held at a time, and cancelToast clears it.
 */
package com.torlerio.alosong.streamer.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.widget.topsnackbar.TSnackbar;

import java.lang.ref.WeakReference;

import vn.alosong.streamer.app.R;

public final class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * 64 density-independent pixels converted to pixels and rounded by adding 0.5 before
     * truncating; at density 2.0 this gives 128. The app instance is read when the class is
     * initialized.
     */
    private static int yOffset = (int) (64 * AloSongApp.getInstance().getResources().getDisplayMetrics()
            .density + 0.5);
    // 0x12000000 marks a color that is not set
    private static int backgroundColor = 0x12000000;
    /**
     * -1 means no background drawable; when one is set it takes precedence over backgroundColor.
     */
    private static int backgroundResId = -1;
    private static int textColor = 0x12000000;
    private static WeakReference<View> anchorView;

    public static void showToast(final CharSequence text) {
        handler.post(() -> ToastUtils.showToastNow(text, Toast.LENGTH_SHORT));
    }

    @SuppressLint("ShowToast")
    private static void showToastNow(CharSequence text, int duration) {
        cancelToast();
        boolean viewHasAnchored = false;
        if (anchorView != null) {
            View view = anchorView.get();
            if (view != null) {
                viewHasAnchored = true;
                toast = new Toast(AloSongApp.getInstance());
                toast.setView(view);
                toast.setDuration(duration);
            }
        }
        if (!viewHasAnchored) {
            if (textColor != 0x12000000) {
                SpannableString s = new SpannableString(text);
                ForegroundColorSpan span = new ForegroundColorSpan(textColor);
                // Colors the whole string by spanning from 0 to its length.
                s.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(AloSongApp.getInstance(), s, duration);
            } else {
                toast = Toast.makeText(AloSongApp.getInstance(), text, duration);
            }
        }
        View toastView = toast.getView();
        if (backgroundResId != -1) {
            toastView.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != 0x12000000) {
            toastView.setBackgroundColor(backgroundColor);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showSnackbar(View view, int messageResId) {
        if (view == null) return;
        final TSnackbar snackbar = TSnackbar.make(view, messageResId, -1);
        snackbar.applyDefaultStyle();
        snackbar.show();
    }

    public static void showDangerSnackbar(View view, String message, boolean error) {
        if (view == null) return;
        final TSnackbar snackbar = TSnackbar.make(view, message, -1);
        snackbar.applyDefaultStyle();
        // For errors only the background changes; the message and default style are the same as in
        // the normal case.
        if (error) {
            snackbar.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorDanger));
        }
        snackbar.show();
    }
}
