/*
 * Holds the three views of a chat line as public final fields, set once by the constructor that a
 * concrete binding such as ChatItemContentBinding calls after mapping the inflated tree.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class ChatItemBaseBinding extends ViewDataBinding {

    // views
    public final LinearLayout layoutContainer;
    public final LinearLayout itemContentChat;
    public final TextViewApp tvUserName;

    protected ChatItemBaseBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , LinearLayout layoutContainer, LinearLayout itemContentChat, TextViewApp tvUserName) {
        // _localFieldCount is the number of observable slots the subclass registers;
        // ChatItemContentBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.itemContentChat = itemContentChat;
        this.tvUserName = tvUserName;
    }
}
