/*
 * Keeps the user card's seven views as final fields, set once by a subclass constructor, so code
 * filling the card reads avatar, counters and labels directly whichever orientation was inflated.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.widget.DrawableTextView;
import com.torlerio.alosong.streamer.widget.TextViewApp;

/**
 * Shared base for the user card layout, shared by DialogInfoUserBindingImpl (portrait) and
 * DialogInfoUserBindingLandImpl (landscape), which map the same ids in the same slots.
 */
public abstract class DialogInfoUserBinding extends ViewDataBinding {
    public final SimpleDraweeView ivAvatar;
    public final ImageView ivCloseDialog;
    public final TextViewApp tvAbout;
    public final DrawableTextView tvFollower;
    public final DrawableTextView tvRuby;
    public final TextViewApp tvShare;
    public final TextViewApp tvUserName;

    /**
     * Parameters run in alphabetical field order, not layout slot order; tvAbout, tvShare and
     * tvUserName share one type, so a subclass that swaps them still compiles but binds the wrong
     * label.
     */
    protected DialogInfoUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView ivAvatar
        , ImageView ivCloseDialog
        , TextViewApp tvAbout
        , DrawableTextView tvFollower
        , DrawableTextView tvRuby
        , TextViewApp tvShare
        , TextViewApp tvUserName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivCloseDialog = ivCloseDialog;
        this.tvAbout = tvAbout;
        this.tvFollower = tvFollower;
        this.tvRuby = tvRuby;
        this.tvShare = tvShare;
        this.tvUserName = tvUserName;
    }

}
