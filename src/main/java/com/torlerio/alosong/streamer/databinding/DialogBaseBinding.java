/*
 * Holds final references to a dialog's title, message, cancel and confirm labels and divider,
 * assigned once by a subclass constructor so callers read the views directly rather than searching
 * the tree.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class DialogBaseBinding extends ViewDataBinding {
    public final TextViewApp tvCancel;
    public final TextViewApp tvConfirm;
    public final TextViewApp tvMessage;
    public final TextViewApp tvTitle;
    public final View viewDivider;

    /**
     * Parameters follow alphabetical field order, not layout order; three TextViewApp arguments
     * sit side by side, so a subclass must match each one to its field by name.
     */
    protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextViewApp tvCancel
        , TextViewApp tvConfirm
        , TextViewApp tvMessage
        , TextViewApp tvTitle
        , View viewDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

}
