/*
 * Holds final references to a title-and-info row: its RelativeLayout root and two TextViewApp
 * labels, assigned once by a subclass constructor.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class TitleInfoBaseBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final TextViewApp tvInfo;
    public final TextViewApp tvTitle;

    /**
     * tvInfo comes before tvTitle because fields are in alphabetical order; both are TextViewApp,
     * so swapped arguments would still compile.
     */
    protected TitleInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , TextViewApp tvInfo
        , TextViewApp tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

}
