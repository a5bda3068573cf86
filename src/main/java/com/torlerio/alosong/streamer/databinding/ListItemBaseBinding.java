package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shared base for a general list item with header, content, actions and footer sections plus icons
 * and text views.
 */
public abstract class ListItemBaseBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final ImageView ivThumbnail;
    public final ImageView ivBadge;
    public final LinearLayout layoutHeader;
    public final SimpleDraweeView imgAvatar;
    public final LinearLayout layoutFooter;
    public final LinearLayout layoutActions;
    public final LinearLayout layoutContent;
    public final TextView tvLabel;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    public final TextView tvCount;
    public final TextView tvTime;
    public final ImageView ivMore;

    /**
     * These parameters are not alphabetical, unlike the other bases; subclasses must match this
     * exact order, since swapping views of the same type compiles but binds the wrong view.
     */
    protected ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , ImageView ivThumbnail
        , ImageView ivBadge
        , LinearLayout layoutHeader
        , SimpleDraweeView imgAvatar
        , LinearLayout layoutFooter
        , LinearLayout layoutActions
        , LinearLayout layoutContent
        , TextView tvLabel
        , TextView tvSubtitle
        , TextView tvTitle
        , TextView tvCount
        , TextView tvTime
        , ImageView ivMore
    ) {
        // The base stores references only; the views' visibility and content are set elsewhere.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivThumbnail = ivThumbnail;
        this.ivBadge = ivBadge;
        this.layoutHeader = layoutHeader;
        this.imgAvatar = imgAvatar;
        this.layoutFooter = layoutFooter;
        this.layoutActions = layoutActions;
        this.layoutContent = layoutContent;
        this.tvLabel = tvLabel;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvCount = tvCount;
        this.tvTime = tvTime;
        this.ivMore = ivMore;
    }

}
