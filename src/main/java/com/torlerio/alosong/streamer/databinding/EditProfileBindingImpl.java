/*
 * Shows a UserProfile in the edit screen and sends edits back to it. setViewModel registers the
 * model in observation slot 0 and sets dirty bit 0x1, and changes the model reports arrive through
 * onFieldChange, each setting one bit per property. executeBindings then reads and clears the bits
 * and updates only the views whose mask overlaps them. The two input listeners, attached once when
 * bit 0x10 is set, copy typed text from the rows back into the same model.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.alosong.streamer.app.R;

public class EditProfileBindingImpl extends EditProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two views without binding expressions are listed; slots 1 to 3 (avatar, email
        // row, name row) are not in this table yet are cast in the constructor, which clears their
        // tags once mapBindings has used them.
        sViewsWithIds.put(R.id.root_view, 4);
        sViewsWithIds.put(R.id.tv_change_avatar, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    // listeners
    private androidx.databinding.InverseBindingListener nameListener = new NameInputListener(this);;
    /**
     * Both listeners are created by field initialisers and are handed to the rows only in a pass
     * where bit 0x10 is set.
     */
    private androidx.databinding.InverseBindingListener emailListener = new EmailInputListener(this);;

    private static final int BR_viewModel = 14;

    public EditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, three bound views at 1 to 3, and the two id-listed views at 4
        // and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observation slot that setViewModel uses through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.torlerio.alosong.streamer.widget.ItemEditProfileLayout) bindings[3]
            , (com.torlerio.alosong.streamer.widget.ItemEditProfileLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.torlerio.alosong.streamer.widget.TextViewApp) bindings[5]
            );
        // These three views were located through their tags, so the tags are cleared once the
        // array is built.
        this.avatarView.setTag(null);
        this.nameLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because 0x10 alone overlaps every mask
                // tested in executeBindings, so one rebind refreshes all views and also attaches
                // the text watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false, and a
        // non-UserProfile object for this id fails the cast with ClassCastException.
        if (BR_viewModel == variableId) {
            setViewModel((com.torlerio.alosong.streamer.profile.UserProfile) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.torlerio.alosong.streamer.profile.UserProfile ViewModel) {
        // Registering in slot 0 means a later property change on this model reaches onFieldChange
        // with local id 0, replacing any earlier registration in that slot.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone overlaps the 0x15, 0x19 and 0x13 masks, so all three rows are re-read,
            // but the watchers are not attached again because 0x1 & 0x10 = 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.torlerio.alosong.streamer.profile.UserProfile) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.torlerio.alosong.streamer.profile.UserProfile ViewModel, int fieldId) {
        // fieldId 0 means the whole model changed and maps to bit 0x1; ids 9, 7 and 5 each map to
        // one property bit named in the flag mapping; any other id returns false, reporting the
        // change as ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 7: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        java.lang.String viewModelAvatarUrl = null;
        java.lang.String viewModelEmail = null;
        com.torlerio.alosong.streamer.profile.UserProfile viewModel = mViewModel;

        // 0x1f is the union of all five bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {



                // Mask 0x15 is bits 0x1, 0x4 and 0x10; for dirty 0x4, 0x4 & 0x15 = 0x4, so this
                // read and the emailLayout update run, while 0x4 & 0x19 = 0 and 0x4 & 0x13 = 0
                // skip the other two.
                if (((dirtyFlags & 0x15L) != 0)) {
                        // With a null model the value stays null, and the matching 0x15 block
                        // below still passes that null to the row.
                        if (viewModel != null) {
                            // read viewModel.email
                            viewModelEmail = viewModel.getFullName();
                        }
                }
                if (((dirtyFlags & 0x19L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.getAbout();
                        }
                }
                if (((dirtyFlags & 0x13L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.avatarUrl
                            viewModelAvatarUrl = viewModel.getAvatarUrl();
                        }
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            com.torlerio.alosong.streamer.utils.ViewHelper.setImageUrl(this.avatarView, viewModelAvatarUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.torlerio.alosong.streamer.widget.ItemEditProfileLayout.setEditText(this.nameLayout, viewModelName);
        }
        // Within this class only invalidateAll (and the all-ones initial value) sets 0x10, so the
        // watchers are installed on the first rebind, not on later model changes.
        if ((dirtyFlags & 0x10L) != 0) {

            com.torlerio.alosong.streamer.widget.ItemEditProfileLayout.setTextWatcher(this.nameLayout, null, nameListener);
            com.torlerio.alosong.streamer.widget.ItemEditProfileLayout.setTextWatcher(this.emailLayout, null, emailListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            com.torlerio.alosong.streamer.widget.ItemEditProfileLayout.setEditText(this.emailLayout, viewModelEmail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.avatarUrl
        flag 2 (0x4L): viewModel.email
        flag 3 (0x8L): viewModel.name
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
