/*
 * Keeps the stream-ended dialog's views as final fields assigned once in the constructor, so code
 * showing the dialog reads them directly instead of searching the view tree.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.widget.TextViewApp;

/**
 * Shared base for the stream-ended dialog: a placeholder background, the poster and avatar images,
 * duration, name, view count and a close button.
 */
public abstract class DialogStreamEndedBinding extends ViewDataBinding {
    public final View bgNoImage;
    public final ImageView closeView;
    public final SimpleDraweeView ivAvatar;
    public final SimpleDraweeView ivUser;
    public final TextViewApp tvDuration;
    public final TextViewApp tvNameUser;
    public final TextViewApp tvNbView;

    /**
     * Parameters follow alphabetical field order; ivAvatar and ivUser are both SimpleDraweeView
     * and three labels share TextViewApp, so a subclass must match each argument to its field by
     * name.
     */
    protected DialogStreamEndedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bgNoImage
        , ImageView closeView
        , SimpleDraweeView ivAvatar
        , SimpleDraweeView ivUser
        , TextViewApp tvDuration
        , TextViewApp tvNameUser
        , TextViewApp tvNbView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgNoImage = bgNoImage;
        this.closeView = closeView;
        this.ivAvatar = ivAvatar;
        this.ivUser = ivUser;
        this.tvDuration = tvDuration;
        this.tvNameUser = tvNameUser;
        this.tvNbView = tvNbView;
    }

}
