package com.torlerio.alosong.streamer.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.widget.ItemProfileLayout;

public class ViewHelper {

    public static void setImageUrl(SimpleDraweeView imageView, String url) {
        // Null or empty URLs clear the image, so a recycled row does not keep the previous one.
        imageView.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void setHidden(View view, boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public static void setInfoText(ItemProfileLayout view, String info) {
        view.setInfo(info);
    }

}
