/*
 * Serves as the base for the profile screen, with public references to three info rows, counters,
 * titles, containers, a refresh layout and an error text. It also holds a nullable ProfileDetail
 * that the concrete subclass renders. The constructor only stores views in the order it receives
 * them, and setViewModel is abstract so the subclass decides how a new model is observed and
 * redrawn. The avatar image and bio text are not fields here; the subclass keeps them privately.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlerio.alosong.streamer.profile.ProfileDetail;
import com.torlerio.alosong.streamer.widget.DrawableTextView;
import com.torlerio.alosong.streamer.widget.ItemProfileLayout;
import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull public final DrawableTextView rubyDonationText;

  @NonNull public final TextViewApp followersTitleText;

  @NonNull public final LinearLayout followersContainer;

  @NonNull public final TextViewApp rubyTitleText;

  @NonNull public final LinearLayout profileContainer;

  @NonNull public final ItemProfileLayout idLayout;

  @NonNull public final TextViewApp errorText;

  @NonNull public final ItemProfileLayout joinedLayout;

  @NonNull public final SwipeRefreshLayout refreshLayout;

  @NonNull public final LinearLayout rubyContainer;

  @NonNull public final ItemProfileLayout usernameLayout;

  @NonNull public final TextViewApp followerCountText;

  /**
   * Null until setViewModel runs; the subclass reads it once per rebind pass.
   */
  @Nullable
  protected ProfileDetail mViewModel;

  /**
   * The parameter order differs from the field declaration order, so a caller must match arguments
   * by position here, not by the fields above.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemProfileLayout joinedLayout, ItemProfileLayout idLayout,
      ItemProfileLayout usernameLayout, SwipeRefreshLayout refreshLayout, TextViewApp errorText,
      TextViewApp followerCountText, DrawableTextView rubyDonationText, TextViewApp followersTitleText,
      TextViewApp rubyTitleText, LinearLayout followersContainer,
      LinearLayout profileContainer, LinearLayout rubyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.joinedLayout = joinedLayout;
    this.idLayout = idLayout;
    this.usernameLayout = usernameLayout;
    this.refreshLayout = refreshLayout;
    this.errorText = errorText;
    this.followerCountText = followerCountText;
    this.rubyDonationText = rubyDonationText;
    this.followersTitleText = followersTitleText;
    this.rubyTitleText = rubyTitleText;
    this.followersContainer = followersContainer;
    this.profileContainer = profileContainer;
    this.rubyContainer = rubyContainer;
  }

  public abstract void setViewModel(@Nullable ProfileDetail viewModel);
}
