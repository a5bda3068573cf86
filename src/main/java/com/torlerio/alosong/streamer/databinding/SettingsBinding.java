/*
 * Holds public references to five ItemLayout rows and a version text view of a settings screen;
 * the protected constructor stores the views a subclass passes in, and no variables are declared.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.ItemLayout;
import com.torlerio.alosong.streamer.widget.TextViewApp;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull public final ItemLayout changePasswordLayout;

  @NonNull public final ItemLayout languageLayout;

  @NonNull public final ItemLayout logoutLayout;

  @NonNull public final ItemLayout termsLayout;

  @NonNull public final ItemLayout updateInfoLayout;

  @NonNull public final TextViewApp versionText;

  /**
   * Parameters run change-password, language, logout, update-info, terms, while the fields are
   * declared in a different order, so a caller must match arguments by position.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemLayout changePasswordLayout, ItemLayout languageLayout, ItemLayout logoutLayout,
      ItemLayout updateInfoLayout, ItemLayout termsLayout, TextViewApp versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePasswordLayout = changePasswordLayout;
    this.languageLayout = languageLayout;
    this.logoutLayout = logoutLayout;
    this.updateInfoLayout = updateInfoLayout;
    this.termsLayout = termsLayout;
    this.versionText = versionText;
  }
}
