/*
 * Holds a gallery cell's image, its selection-marker ImageView and its RelativeLayout root as
 * public final fields, which a subclass fills once through the constructor from the views it
 * mapped.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class GalleryItemBinding extends ViewDataBinding {
  public final SimpleDraweeView image;

  public final ImageView imageSelected;

  public final RelativeLayout root;

  protected GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView image, ImageView imageSelected, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.imageSelected = imageSelected;
    this.root = root;
  }
}
