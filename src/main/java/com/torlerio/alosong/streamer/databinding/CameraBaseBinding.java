/*
 * Exposes the camera screen's views as public final fields that callers use directly, among them
 * the control buttons, a GLSurfaceView preview, a ViewPager overlay and a toolbar. A subclass
 * resolves each view from the inflated tree and passes all thirteen to the constructor once. No
 * field can be reassigned after that, and _localFieldCount goes straight to ViewDataBinding.
 */
package com.torlerio.alosong.streamer.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

public abstract class CameraBaseBinding extends ViewDataBinding {
  public final ImageView btnChangeCamera;

  public final ImageView btnClose;

  public final ImageView btnFlash;

  /**
   * The only Button among the controls; the other control buttons are ImageViews.
   */
  public final Button btnStartLive;

  public final ImageView btnStopLive;

  public final ImageView btnUpdateInfo;

  public final GLSurfaceView cameraPreview;

  public final FrameLayout container;

  public final LinearLayout layoutFragment;

  public final RelativeLayout rootLayout;

  public final ViewPager overlayViewPager;

  public final ToolBarApp toolBar;

  public final TextView tvDebug;

  /**
   * Each parameter is stored without checks in the field of the same name, so a subclass must pass
   * the views in exactly this order.
   */
  protected CameraBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnChangeCamera, ImageView btnClose, ImageView btnFlash, Button btnStartLive,
      ImageView btnStopLive, ImageView btnUpdateInfo, GLSurfaceView cameraPreview,
      FrameLayout container, LinearLayout layoutFragment, RelativeLayout rootLayout,
      ViewPager overlayViewPager, ToolBarApp toolBar, TextView tvDebug) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeCamera = btnChangeCamera;
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.btnStartLive = btnStartLive;
    this.btnStopLive = btnStopLive;
    this.btnUpdateInfo = btnUpdateInfo;
    this.cameraPreview = cameraPreview;
    this.container = container;
    this.layoutFragment = layoutFragment;
    this.rootLayout = rootLayout;
    this.overlayViewPager = overlayViewPager;
    this.toolBar = toolBar;
    this.tvDebug = tvDebug;
  }
}
