/*
 * Abstract holder for a tab strip over a ViewPager; TabPagerContentBinding maps both views and
 * passes them to this constructor, which stores them in final fields.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.torlerio.alosong.streamer.widget.CustomTabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    // views
    public final CustomTabLayout tabLayout;
    public final ViewPager viewPager;

    protected TabPagerBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , CustomTabLayout tabLayout, ViewPager viewPager) {
        // _localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
