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

/**
 * Holds the profile screen views and the ProfileDetail they show, including three
 * ItemProfileLayout rows and their containers.
 */
public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull public final DrawableTextView followButton;

  @NonNull public final TextViewApp followersCountText;

  @NonNull public final LinearLayout followersContainer;

  @NonNull public final TextViewApp followingCountText;

  @NonNull public final LinearLayout followingContainer;

  @NonNull public final ItemProfileLayout followingLayout;

  @NonNull public final TextViewApp displayNameText;

  @NonNull public final ItemProfileLayout profileLayout;

  @NonNull public final SwipeRefreshLayout refreshLayout;

  @NonNull public final LinearLayout rubyContainer;

  @NonNull public final ItemProfileLayout rubyLayout;

  @NonNull public final TextViewApp usernameText;

  @Nullable
  protected ProfileDetail mViewModel;

  /**
   * The constructor takes the layouts first and the containers last, so a subclass must pass views
   * in exactly this order.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemProfileLayout profileLayout, ItemProfileLayout followingLayout,
      ItemProfileLayout rubyLayout, SwipeRefreshLayout refreshLayout, TextViewApp displayNameText,
      TextViewApp usernameText, DrawableTextView followButton, TextViewApp followersCountText,
      TextViewApp followingCountText, LinearLayout followersContainer,
      LinearLayout followingContainer, LinearLayout rubyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileLayout = profileLayout;
    this.followingLayout = followingLayout;
    this.rubyLayout = rubyLayout;
    this.refreshLayout = refreshLayout;
    this.displayNameText = displayNameText;
    this.usernameText = usernameText;
    this.followButton = followButton;
    this.followersCountText = followersCountText;
    this.followingCountText = followingCountText;
    this.followersContainer = followersContainer;
    this.followingContainer = followingContainer;
    this.rubyContainer = rubyContainer;
  }

  /**
   * A null model leaves every bound text and the avatar given null on the next rebind.
   */
  public abstract void setViewModel(@Nullable ProfileDetail viewModel);
}
