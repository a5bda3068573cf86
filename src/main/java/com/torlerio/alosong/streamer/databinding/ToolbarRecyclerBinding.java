/*
 * Abstract holder for a RecyclerView under a ToolBarApp; GalleryBinding maps both views and passes
 * them in, and the final fields keep them for the binding's lifetime.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;
    public final ToolBarApp toolbar;

    protected ToolbarRecyclerBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , RecyclerView recyclerView, ToolBarApp toolbar) {
        // The shown subclass passes 0 local fields, so no observable is tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
