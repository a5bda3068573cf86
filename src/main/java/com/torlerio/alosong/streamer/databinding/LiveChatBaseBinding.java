/*
 * Holds final references to the live chat overlay's views, namely root container, header, heart
 * layout, donor area, chat list and its container, and a guideline, so screen code reaches them
 * without searching the tree.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.screen.live.LiveOverlayHeaderView;
import com.torlerio.alosong.streamer.widget.heart.HeartLayout;

public abstract class LiveChatBaseBinding extends ViewDataBinding {
    public final RelativeLayout donorLayout;
    public final HeartLayout heartLayout;
    public final Guideline horizontalGuideline;
    public final RecyclerView recyclerViewChat;
    public final RelativeLayout recyclerViewChatContainer;
    /**
     * Holds the layout's root view; LiveChatBinding passes slot 0 here, so the root is public
     * rather than a private field of the subclass.
     */
    public final ConstraintLayout rootLayout;
    public final LiveOverlayHeaderView streamHeader;

    /**
     * Parameters follow alphabetical field order; donorLayout and recyclerViewChatContainer are
     * both RelativeLayout and would accept each other's views, so argument order matters.
     */
    protected LiveChatBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout donorLayout
        , HeartLayout heartLayout
        , Guideline horizontalGuideline
        , RecyclerView recyclerViewChat
        , RelativeLayout recyclerViewChatContainer
        , ConstraintLayout rootLayout
        , LiveOverlayHeaderView streamHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.donorLayout = donorLayout;
        this.heartLayout = heartLayout;
        this.horizontalGuideline = horizontalGuideline;
        this.recyclerViewChat = recyclerViewChat;
        this.recyclerViewChatContainer = recyclerViewChatContainer;
        this.rootLayout = rootLayout;
        this.streamHeader = streamHeader;
    }

}
