package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

/**
 * Typed references for a title bar holding a title text and its container. Both are assigned once
 * in the constructor.
 */
public abstract class TitleBarBinding extends ViewDataBinding {
  public final TextViewApp titleText;

  public final LinearLayout container;

  protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewApp titleText, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.container = container;
  }
}
