package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shared base for the live screen's header: the streamer's name block, the ruby (donate) and like
 * blocks, their icons and texts.
 */
public abstract class ViewLiveOverlayHeaderBinding extends ViewDataBinding {
    /**
     * Every field is final and assigned only in the constructor, so each reference stays fixed for
     * the binding's lifetime.
     */
    public final ImageView imgLike;
    public final ImageView imgRightAngle;
    /**
     * imgLike, imgRightAngle, imgRuby and viewerIndicator share the ImageView type, so a swap
     * among them goes unnoticed by the compiler.
     */
    public final ImageView imgRuby;
    public final LinearLayout infoHeader;
    /**
     * Unlike the other image views, ivAvatar is a SimpleDraweeView, so a subclass must cast its
     * slot to that type.
     */
    public final SimpleDraweeView ivAvatar;
    public final LinearLayout layoutDonateContainer;
    public final LinearLayout layoutLikeContainer;
    public final LinearLayout layoutNameContainer;
    public final TextView liveIndicator;
    public final TextView tvFollower;
    public final TextView tvLike;
    public final TextView tvNameUser;
    public final TextView tvRuby;
    public final ImageView viewerIndicator;

    /**
     * These parameters are alphabetical, like the other bases; subclasses must match this
     * exact order, since swapping views of the same type compiles but binds the wrong view.
     */
    protected ViewLiveOverlayHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgLike
        , ImageView imgRightAngle
        , ImageView imgRuby
        , LinearLayout infoHeader
        , SimpleDraweeView ivAvatar
        , LinearLayout layoutDonateContainer
        , LinearLayout layoutLikeContainer
        , LinearLayout layoutNameContainer
        , TextView liveIndicator
        , TextView tvFollower
        , TextView tvLike
        , TextView tvNameUser
        , TextView tvRuby
        , ImageView viewerIndicator
    ) {
        // The base stores references only; the views' visibility and content are set elsewhere.
        super(_bindingComponent, _root, _localFieldCount);
        // The assignments mirror the parameter list. Because every field is final, leaving one out
        // does not compile.
        this.imgLike = imgLike;
        this.imgRightAngle = imgRightAngle;
        this.imgRuby = imgRuby;
        this.infoHeader = infoHeader;
        this.ivAvatar = ivAvatar;
        this.layoutDonateContainer = layoutDonateContainer;
        this.layoutLikeContainer = layoutLikeContainer;
        this.layoutNameContainer = layoutNameContainer;
        this.liveIndicator = liveIndicator;
        this.tvFollower = tvFollower;
        this.tvLike = tvLike;
        this.tvNameUser = tvNameUser;
        this.tvRuby = tvRuby;
        this.viewerIndicator = viewerIndicator;
    }

}
