/*
 * Holds public references to the five views of a photo picker with a caption: an action button, a
 * caption field, an image, its container and a change-photo button. The protected constructor
 * stores whatever views a subclass passes, and with no variables declared the class carries no
 * bound data.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class PhotoPickerBinding extends ViewDataBinding {
  @NonNull public final FloatingActionButton actionButton;

  @NonNull public final EditText caption;

  @NonNull public final SimpleDraweeView image;

  @NonNull public final ConstraintLayout photoContainer;

  @NonNull public final Button changePhotoButton;

  /**
   * The argument order starts with the change-photo button, then the action button, which differs from
   * the order of the fields.
   */
  protected PhotoPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button changePhotoButton, FloatingActionButton actionButton, SimpleDraweeView image,
      ConstraintLayout photoContainer, EditText caption) {
    // The local field count is passed straight to ViewDataBinding; this class observes nothing
    // itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.changePhotoButton = changePhotoButton;
    this.actionButton = actionButton;
    this.image = image;
    this.photoContainer = photoContainer;
    this.caption = caption;
  }
}
