/*
 * Holds final references to an icon-and-text row's views, namely centre, left and right icons,
 * title and right-hand text, divider and right container, assigned once by a subclass constructor.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class IconTextBaseBinding extends ViewDataBinding {
    public final ImageView ivIconCenter;
    public final ImageView ivIconLeft;
    public final ImageView ivIconRight;
    public final TextViewApp tvTextRight;
    public final TextViewApp tvTitle;
    public final View viewDivider;
    public final FrameLayout viewRight;

    /**
     * Parameters follow alphabetical field order; the three ImageView icons come first and are
     * interchangeable to the compiler, so a subclass must match each one by name.
     */
    protected IconTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIconCenter
        , ImageView ivIconLeft
        , ImageView ivIconRight
        , TextViewApp tvTextRight
        , TextViewApp tvTitle
        , View viewDivider
        , FrameLayout viewRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIconCenter = ivIconCenter;
        this.ivIconLeft = ivIconLeft;
        this.ivIconRight = ivIconRight;
        this.tvTextRight = tvTextRight;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
        this.viewRight = viewRight;
    }

}
