/*
 * Abstract binding for a layout holding a tab strip and a view pager, exposing both as public
 * final fields. It declares no variables, and the concrete class supplies the view lookup.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.torlerio.alosong.streamer.widget.CustomTabLayout;

public abstract class FragmentBaseTabLayoutBinding extends ViewDataBinding  {

    // views
    public final CustomTabLayout tabLayout;
    public final ViewPager viewPager;

    protected FragmentBaseTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTabLayout tabLayout
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
