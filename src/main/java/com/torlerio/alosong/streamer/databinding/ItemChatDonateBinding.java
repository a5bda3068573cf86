package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;

/**
 * Base for the donation chat line: one span text view that Fresco can draw the gift image into.
 */
public abstract class ItemChatDonateBinding extends ViewDataBinding {

    // views
    public final SimpleDraweeSpanTextView tvContent;

    /**
     * Stores the single text view the subclass locates.
     */
    protected ItemChatDonateBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , SimpleDraweeSpanTextView tvContent) {
        // The subclass passes zero local fields, and the text view is stored once and never
        // reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }
}
