package com.torlerio.alosong.streamer.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.utils.MessageUtils;
import com.torlerio.alosong.streamer.utils.ToastUtils;
import com.torlerio.alosong.streamer.utils.UserUtils;

import java.io.IOException;

import vn.alosong.streamer.app.R;

/**
 * Tells the user why a call failed: the server's own description when it sent one, else a network
 * or a general message. The context may be null (a fragment already detached).
 */
public class ErrorUtils {

    private static final String TAG = "ErrorUtils";

    /**
     * A failed load: a toast, so the screen stays usable.
     */
    public static void handleReadError(Context context, Throwable error) {
        Log.e(TAG, "Read failed", error);
        ToastUtils.showToast(getMessage(error));
    }

    /**
     * A failed action the user started: a message dialog on the screen's activity, or a toast
     * when there is none.
     */
    public static void handleWriteError(Context context, Throwable error) {
        Log.e(TAG, "Write failed", error);
        Activity activity = UserUtils.findActivity(context);
        // This is checked before showing, since a finishing activity is about to close along with
        // any dialog on it.
        if (activity != null && !activity.isFinishing()) {
            MessageUtils.showMessageDialog(activity, getMessage(error));
        } else {
            ToastUtils.showToast(getMessage(error));
        }
    }

    /**
     * True when the server refused the call with this error code, e.g. "invalid.old.password".
     */
    public static boolean isBusinessErrorOfType(Throwable error, String code) {
        // Any other throwable, including a plain IOException, gives false.
        return error instanceof ApiException && ((ApiException) error).isBusinessErrorOfType(code);
    }

    private static String getMessage(Throwable error) {
        // The server's text wins over both local messages whenever it is non-empty.
        if (error instanceof ApiException && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        // An ApiException is also an IOException, so it is excluded here. One without a
        // description falls to the general message.
        if (error instanceof IOException && !(error instanceof ApiException)) {
            return AloSongApp.getInstance().getString(R.string.error_network);
        }
        return AloSongApp.getInstance().getString(R.string.error_unknown);
    }
}
