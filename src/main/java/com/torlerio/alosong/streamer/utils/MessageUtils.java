/*
 * Small UI text helpers: firstNonEmpty returns the fallback for null or "", so ("", "n/a") gives
 * "n/a". showMessageDialog opens a MessageDialog titled with the message string resource and with
 * its buttons hidden.
 */
package com.torlerio.alosong.streamer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torlerio.alosong.streamer.widget.dialog.MessageDialog;

import vn.alosong.streamer.app.R;

public class MessageUtils {

    public static String firstNonEmpty(String value, String defValue) {
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    public static void showMessageDialog(Context context, String message) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(context.getString(R.string.message));
        dialog.setMessage(message);
        dialog.hideButtons();
        dialog.show();
    }
}
