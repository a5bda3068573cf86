/*
 * Holds direct references to the three views of a button row, an icon, a title text and the root
 * layout, which a subclass supplies once through the constructor after mapping them from the
 * inflated view tree.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class ButtonItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextViewApp titleText;

  public final RelativeLayout root;

  protected ButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextViewApp titleText, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.root = root;
  }
}
