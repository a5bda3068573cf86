/*
 * Holds direct references to the eight views of a screen with a title field, a category spinner, a
 * poster image, photo buttons, a floating next button and a swipe-refresh wrapper. A concrete
 * subclass locates the views and passes them up through the protected constructor, which stores
 * each one in a public final field. No layout variable is declared, so the binding carries no data
 * of its own.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class CreatePostBinding extends ViewDataBinding {
  @NonNull public final Button btnChangePhoto;

  @NonNull public final Button btnChoosePhoto;

  @NonNull public final FloatingActionButton btnNext;

  @NonNull public final SimpleDraweeView imgPoster;

  @NonNull public final ConstraintLayout layoutPoster;

  @NonNull public final Spinner spinnerContentCategory;

  @NonNull public final SwipeRefreshLayout swipeRefresh;

  @NonNull public final EditText txtTitle;

  /**
   * Each view argument is stored without checks, and the three leading arguments go unchanged to
   * ViewDataBinding; since every field is final, the references are fixed for the binding's
   * lifetime.
   */
  protected CreatePostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChangePhoto, Button btnChoosePhoto, FloatingActionButton btnNext,
      SimpleDraweeView imgPoster, ConstraintLayout layoutPoster, Spinner spinnerContentCategory,
      SwipeRefreshLayout swipeRefresh, EditText txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangePhoto = btnChangePhoto;
    this.btnChoosePhoto = btnChoosePhoto;
    this.btnNext = btnNext;
    this.imgPoster = imgPoster;
    this.layoutPoster = layoutPoster;
    this.spinnerContentCategory = spinnerContentCategory;
    this.swipeRefresh = swipeRefresh;
    this.txtTitle = txtTitle;
  }
}
