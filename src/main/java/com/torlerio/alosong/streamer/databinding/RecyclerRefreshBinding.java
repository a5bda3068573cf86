/*
 * Abstract holder for a list layout with a TwinklingRefreshLayout, a RecyclerView and one text
 * view; RecyclerRefreshEmptyBinding passes these in after mapping, and the fields never change
 * afterwards.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.widget.TextViewApp;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;
    public final TwinklingRefreshLayout refreshLayout;
    public final TextViewApp textView;

    protected RecyclerRefreshBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout
        , TextViewApp textView) {
        // _localFieldCount is the number of observable slots a subclass registers; the shown
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textView = textView;
    }
}
