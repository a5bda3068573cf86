/*
 * Serves as the base for the profile-editing screen, keeping public references to an avatar image,
 * a caption text, two editable rows and a container. It also holds a nullable UserProfile that the
 * concrete subclass binds into those views. The constructor only stores what the subclass located,
 * and setViewModel is left abstract so the subclass can register for change notifications and
 * schedule a rebind.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class EditProfileBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;

    @NonNull
    public final com.torlerio.alosong.streamer.widget.TextViewApp changeAvatarText;

    @NonNull
    public final com.torlerio.alosong.streamer.widget.ItemEditProfileLayout emailLayout;

    @NonNull
    public final com.torlerio.alosong.streamer.widget.ItemEditProfileLayout nameLayout;

    @NonNull
    public final LinearLayout rootView;

    /**
     * Null until setViewModel is called; the input listeners in this package read it directly when
     * writing edits back, and they skip the write while it is null.
     */
    @Nullable
    protected com.torlerio.alosong.streamer.profile.UserProfile mViewModel;

    protected EditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 com.facebook.drawee.view.SimpleDraweeView avatarView,
                                 com.torlerio.alosong.streamer.widget.ItemEditProfileLayout nameLayout,
                                 com.torlerio.alosong.streamer.widget.ItemEditProfileLayout emailLayout,
                                 LinearLayout rootView, com.torlerio.alosong.streamer.widget.TextViewApp changeAvatarText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.rootView = rootView;
        this.changeAvatarText = changeAvatarText;
    }

    public abstract void setViewModel(@Nullable com.torlerio.alosong.streamer.profile.UserProfile viewModel);
}
