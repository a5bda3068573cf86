/*
 * Exposes the main screen's bottom bar, its LinearLayout holder, a CoordinatorLayout, a
 * RelativeLayout and the toolbar as public final fields, each set once by a subclass constructor
 * in parameter order. The top view of the layout is not among them; MainActivityBinding keeps that
 * view in its own field.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.bottom.BottomBar;
import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

public abstract class MainBaseBinding extends ViewDataBinding {
  public final BottomBar barBottom;

  public final CoordinatorLayout coordinatorLayout;

  public final LinearLayout llBottom;

  public final RelativeLayout rootLayout;

  public final ToolBarApp toolBar;

  protected MainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomBar barBottom, CoordinatorLayout coordinatorLayout, LinearLayout llBottom,
      RelativeLayout rootLayout, ToolBarApp toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barBottom = barBottom;
    this.coordinatorLayout = coordinatorLayout;
    this.llBottom = llBottom;
    this.rootLayout = rootLayout;
    this.toolBar = toolBar;
  }
}
