/*
 * Declares the following-row binding: three public final views, an avatar and two TextViewApp
 * texts, plus a protected StreamerViewModel item that setItem in a subclass fills. The static
 * inflate methods inflate the item_following layout through ViewDataBinding.inflateInternal and
 * cast the result. The three-argument form uses DataBindingUtil's default component.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.following.StreamerViewModel;
import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

public abstract class ItemFollowingBinding extends ViewDataBinding {
  public final SimpleDraweeView avatar;

  public final TextViewApp nameText;

  public final TextViewApp subtitleText;

  /**
   * Read while binding; the subclass assigns it in setItem.
   */
  protected StreamerViewModel item;

  protected ItemFollowingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, TextViewApp nameText, TextViewApp subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  public abstract void setItem(StreamerViewModel item);

  public static ItemFollowingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  public static ItemFollowingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on the layout producing an ItemFollowingBinding subclass.
    return (ItemFollowingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_following, root, attachToRoot, component);
  }
}
