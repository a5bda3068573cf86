/*
 * Holds public references to a RecyclerView, its TwinklingRefreshLayout wrapper and a text view; a
 * subclass locates the three views and the constructor stores them in final fields. No variables
 * are declared, so the class carries no data of its own.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RefreshListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.torlerio.alosong.streamer.widget.TextViewApp emptyText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;

    protected RefreshListBinding(Object _bindingComponent,
                                 View _root, int _localFieldCount,
                                 androidx.recyclerview.widget.RecyclerView recyclerView,
                                 com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout,
                                 com.torlerio.alosong.streamer.widget.TextViewApp emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }
}
