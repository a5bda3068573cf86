/*
 * Base binding for the follower row. It holds the avatar, name and status views and a
 * SimpleUserViewModel variable that subclasses store through setData, and it offers static inflate
 * helpers that create the row from item_follower.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.following.SimpleUserViewModel;
import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

public abstract class ItemFollowerBinding extends ViewDataBinding {

    // views
    public final SimpleDraweeView avatar;
    public final TextViewApp tvName;
    public final TextViewApp tvStatus;
    // variables
    protected SimpleUserViewModel data;

    protected ItemFollowerBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , SimpleDraweeView avatar, TextViewApp tvName, TextViewApp tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
    }

    /**
     * Delegates to the four-argument overload, using DataBindingUtil's default component.
     */
    public static ItemFollowerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFollowerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, Object component) {
        // inflateInternal inflates item_follower and returns the binding created for it; the cast
        // holds only if that layout's binding class extends ItemFollowerBinding.
        return (ItemFollowerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_follower, parent, attachToRoot, component);
    }

    public abstract void setData(SimpleUserViewModel data);
}
