/*
 * Exposes the login screen's button, input container, root layout and password and username
 * EditTexts as public final fields. A subclass sets them once through the constructor, in its
 * parameter order, and the local field count goes to ViewDataBinding unchanged.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LoginBaseBinding extends ViewDataBinding {
  public final Button btnLogin;

  public final LinearLayout layoutInputContainer;

  public final LinearLayout root;

  public final EditText passwordInput;

  public final EditText usernameInput;

  protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, LinearLayout layoutInputContainer, LinearLayout root,
      EditText passwordInput, EditText usernameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.layoutInputContainer = layoutInputContainer;
    this.root = root;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
  }
}
