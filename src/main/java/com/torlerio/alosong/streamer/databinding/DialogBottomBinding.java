package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

/**
 * Typed references for the bottom dialog: the dismiss text and the container its choices go into.
 * Both are assigned once in the constructor.
 */
public abstract class DialogBottomBinding extends ViewDataBinding {
  /**
   * These are public and final, so callers read the views directly without findViewById.
   */
  public final TextViewApp dismissText;

  public final LinearLayout container;

  /**
   * The local field count is passed through unchanged; the Impl passes zero because nothing
   * observable is bound.
   */
  protected DialogBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewApp dismissText, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissText = dismissText;
    this.container = container;
  }
}
