package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;

/**
 * Base for layouts with one span text view that Fresco can draw images into.
 */
public abstract class ContentTextBinding extends ViewDataBinding {

    // views
    public final SimpleDraweeSpanTextView tvContent;

    /**
     * Stores the single text view the subclass locates.
     */
    protected ContentTextBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , SimpleDraweeSpanTextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }
}
