/*
 * Declares a binding for the item_loading layout that exposes no views and no variables. The two
 * static inflate methods inflate that layout through ViewDataBinding.inflateInternal and cast the
 * result, with the shorter one supplying DataBindingUtil's default component.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.alosong.streamer.app.R;

public abstract class LoadingItemBinding extends ViewDataBinding {
  protected LoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LoadingItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  public static LoadingItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Throws ClassCastException if the inflated layout yields another binding type.
    return (LoadingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_loading, root, attachToRoot, component);
  }
}
