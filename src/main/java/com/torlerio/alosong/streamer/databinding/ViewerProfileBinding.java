/*
 * Typed base binding for the viewer profile screen. The constructor stores each view reference
 * once, and subclasses supply the inflated views. Subclasses also implement setViewModel to push a
 * ViewerProfile into those views, using the protected data field as the slot where the model can
 * be kept. The view fields are final, so each binding object is fixed to one set of views.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlerio.alosong.streamer.profile.ViewerProfile;
import com.torlerio.alosong.streamer.widget.DrawableTextView;
import com.torlerio.alosong.streamer.widget.ItemProfileLayout;
import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class ViewerProfileBinding extends ViewDataBinding {

    // views
    public final ItemProfileLayout itemFollowing;
    public final ItemProfileLayout itemRubyBalance;
    public final ItemProfileLayout itemProfile;
    public final ItemProfileLayout itemSettings;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextViewApp tvError;
    public final TextViewApp tvRubyCount;
    public final DrawableTextView tvTitle;
    public final TextViewApp tvTitleFollowing;
    public final TextViewApp tvTitleRuby;
    public final LinearLayout layoutFollowing;
    public final LinearLayout layoutProfile;
    public final LinearLayout layoutRuby;
    // variables
    protected ViewerProfile data;

    /**
     * Views go in by position after the three ViewDataBinding arguments. Four ItemProfileLayout
     * and several TextViewApp parameters sit side by side, so a subclass that passes two of the
     * same type in the wrong order still compiles but binds the wrong view.
     */
    protected ViewerProfileBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , ItemProfileLayout itemFollowing, ItemProfileLayout itemRubyBalance, ItemProfileLayout itemProfile
        , ItemProfileLayout itemSettings, SwipeRefreshLayout swipeRefresh, TextViewApp tvError
        , TextViewApp tvRubyCount, DrawableTextView tvTitle, TextViewApp tvTitleFollowing
        , TextViewApp tvTitleRuby, LinearLayout layoutFollowing, LinearLayout layoutProfile
        , LinearLayout layoutRuby) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemFollowing = itemFollowing;
        this.itemRubyBalance = itemRubyBalance;
        this.itemProfile = itemProfile;
        this.itemSettings = itemSettings;
        this.swipeRefresh = swipeRefresh;
        this.tvError = tvError;
        this.tvRubyCount = tvRubyCount;
        this.tvTitle = tvTitle;
        this.tvTitleFollowing = tvTitleFollowing;
        this.tvTitleRuby = tvTitleRuby;
        this.layoutFollowing = layoutFollowing;
        this.layoutProfile = layoutProfile;
        this.layoutRuby = layoutRuby;
    }

    /**
     * The concrete binding decides how the model reaches the views; this base only declares the
     * field it may store into.
     */
    public abstract void setViewModel(ViewerProfile data);

}
