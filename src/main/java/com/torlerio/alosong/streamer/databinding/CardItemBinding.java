/*
 * Holds the card row's views as public final fields: an avatar drawn by SimpleDraweeView, three
 * TextViewApp texts and a LinearLayout container. A subclass constructor sets them once, and the
 * local field count is passed on to ViewDataBinding unchanged.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class CardItemBinding extends ViewDataBinding {
  public final SimpleDraweeView avatar;

  public final TextViewApp rankText;

  public final TextViewApp rubyText;

  public final TextViewApp fullNameText;

  public final LinearLayout container;

  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, TextViewApp rankText, TextViewApp rubyText, TextViewApp fullNameText,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.rankText = rankText;
    this.rubyText = rubyText;
    this.fullNameText = fullNameText;
    this.container = container;
  }
}
