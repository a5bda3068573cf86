/*
 * Abstract holder whose subclass ItemChatLikeBindingImpl supplies the mapped content view; the
 * field is final and assigned only in this constructor.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

/**
 * Base for the like chat line: one TextViewApp content view.
 */
public abstract class ItemChatLikeBinding extends ViewDataBinding {

    // views
    public final TextViewApp tvContent;

    protected ItemChatLikeBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , TextViewApp tvContent) {
        // The shown subclass passes 0 here because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }
}
