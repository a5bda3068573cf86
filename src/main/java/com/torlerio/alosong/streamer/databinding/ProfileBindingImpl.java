/*
 * Renders a ProfileDetail into the profile screen. The mapBindings array is split so that slot 0
 * is the root, slots 1 to 7 carry the bound views and slots 8 to 14 come from the id table.
 * setViewModel observes the model in slot 0 and sets dirty bit 0x1, and property changes set one
 * bit each through onViewModelChanged. executeBindings then reads only the properties whose mask
 * overlaps the dirty bits and writes them into the info rows, the avatar, the bio and the two
 * counters, while bit 0x100 from invalidateAll refreshes everything.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.alosong.streamer.app.R;

public class ProfileBindingImpl extends ProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the seven views without binding expressions are listed; indices 8 to 14 must match
        // the casts in the private constructor.
        sViewsWithIds.put(R.id.swipe_refresh, 8);
        sViewsWithIds.put(R.id.view_profile, 9);
        sViewsWithIds.put(R.id.view_following, 10);
        sViewsWithIds.put(R.id.tv_title_following, 11);
        sViewsWithIds.put(R.id.view_ruby_balance, 12);
        sViewsWithIds.put(R.id.tv_title_ruby, 13);
        sViewsWithIds.put(R.id.tv_error, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView avatarImage;
    @NonNull
    private final com.torlerio.alosong.streamer.widget.TextViewApp bioText;

    private static final int BR_viewModel = 14;

    public ProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root, seven bound views and seven id-listed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // errorText receives the tv_error view at index 14, and the two title fields receive the
        // tv_title_* views.
        super(bindingComponent, root, 1
            , (com.torlerio.alosong.streamer.widget.ItemProfileLayout) bindings[7]
            , (com.torlerio.alosong.streamer.widget.ItemProfileLayout) bindings[5]
            , (com.torlerio.alosong.streamer.widget.ItemProfileLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (com.torlerio.alosong.streamer.widget.TextViewApp) bindings[14]
            , (com.torlerio.alosong.streamer.widget.TextViewApp) bindings[3]
            , (com.torlerio.alosong.streamer.widget.DrawableTextView) bindings[4]
            , (com.torlerio.alosong.streamer.widget.TextViewApp) bindings[11]
            , (com.torlerio.alosong.streamer.widget.TextViewApp) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            );
        // The bound views were found through their tags, so each tag is cleared once every slot is
        // assigned.
        this.joinedLayout.setTag(null);
        this.idLayout.setTag(null);
        this.usernameLayout.setTag(null);
        // The root FrameLayout, the avatar and the bio are kept in private fields here because
        // ProfileBinding has no fields for them.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.avatarImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.avatarImage.setTag(null);
        this.bioText = (com.torlerio.alosong.streamer.widget.TextViewApp) bindings[2];
        this.bioText.setTag(null);
        this.followerCountText.setTag(null);
        this.rubyDonationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x100 overlaps every mask tested in executeBindings, so one assignment schedules
                // a full refresh.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; a non-ProfileDetail object for that id fails
        // the cast with ClassCastException.
        if (BR_viewModel == variableId) {
            setViewModel((com.torlerio.alosong.streamer.profile.ProfileDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.torlerio.alosong.streamer.profile.ProfileDetail ViewModel) {
        // Observation slot 0 matches case 0 in onFieldChange, so notifications from this model are
        // routed to onViewModelChanged.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any bits already pending; 0x1 overlaps every property mask, so all
            // properties are re-read on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.torlerio.alosong.streamer.profile.ProfileDetail) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.torlerio.alosong.streamer.profile.ProfileDetail ViewModel, int fieldId) {
        // Each known fieldId sets one bit: 0 marks the whole model (0x1), and seven property ids
        // map to bits 0x2 through 0x80 in the order of the flag mapping; an unknown id returns
        // false.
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
            case 5: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 15: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 13: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
            // Copying then zeroing under the lock means a change arriving during this pass sets
            // fresh bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are written only to views whose mask also matched, because the same mask
        // gates both the read and the write, so a view whose bits are clear keeps its old content.
        boolean viewModelBioEmpty = false;
        java.lang.String viewModelFollowerCountText = null;
        java.lang.String viewModelUsername = null;
        java.lang.String viewModelBio = null;
        java.lang.String viewModelRubyDonationText = null;
        java.lang.String viewModelIdString = null;
        com.torlerio.alosong.streamer.profile.ProfileDetail viewModel = mViewModel;
        java.lang.String viewModelCreatedTimeText = null;
        java.lang.String viewModelAvatarLink = null;

        // 0x1ff is the union of all nine bits.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // Each mask is the property's own bit plus 0x1 and 0x100; for dirty 0x8, 0x8 &
                // 0x109 = 0x8, so the follower count is read, while 0x8 & 0x111 = 0 leaves the
                // ruby text alone.
                if (((dirtyFlags & 0x109L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.followerCountText
                            viewModelFollowerCountText = viewModel.getFollowerCountText();
                        }
                }
                if (((dirtyFlags & 0x111L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.rubyDonationText
                            viewModelRubyDonationText = viewModel.getRubyDonationText();
                        }
                }
                if (((dirtyFlags & 0x121L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.idString
                            viewModelIdString = viewModel.getIdString();
                        }
                }
                if (((dirtyFlags & 0x181L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.createdTimeText
                            viewModelCreatedTimeText = viewModel.getCreatedTimeText();
                        }
                }
                // Bit 0x4 drives both the bio text and whether the bio view is hidden, so both
                // values are derived in this one block.
                if (((dirtyFlags & 0x105L) != 0)) {


                        if (viewModel != null) {
                            // read viewModel.bio
                            viewModelBio = viewModel.getAbout();
                        }


                        // read viewModel.bio.empty
                        if (viewModelBio != null) {
                            // A null bio leaves viewModelBioEmpty false, so a missing bio reaches
                            // setHidden as false while an empty string reaches it as true.
                            viewModelBioEmpty = viewModelBio.isEmpty();
                        }
                }
                // Mask 0x103 is bits 0x1, 0x2 and 0x100.
                if (((dirtyFlags & 0x103L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.avatarLink
                            viewModelAvatarLink = viewModel.getAvatarUrl();
                        }
                }
                if (((dirtyFlags & 0x141L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.username
                            viewModelUsername = viewModel.getUsername();
                        }
                }
        }
        // The joined date, the ID and the username go into their info rows.
        if ((dirtyFlags & 0x181L) != 0) {

            com.torlerio.alosong.streamer.utils.ViewHelper.setInfoText(this.joinedLayout, viewModelCreatedTimeText);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            com.torlerio.alosong.streamer.utils.ViewHelper.setInfoText(this.idLayout, viewModelIdString);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            com.torlerio.alosong.streamer.utils.ViewHelper.setInfoText(this.usernameLayout, viewModelUsername);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            com.torlerio.alosong.streamer.utils.ViewHelper.setImageUrl(this.avatarImage, viewModelAvatarLink);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // Both calls use values from the same 0x105 block, so the bio text and its visibility
            // always change together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bioText, viewModelBio);
            com.torlerio.alosong.streamer.utils.ViewHelper.setHidden(this.bioText, viewModelBioEmpty);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // The follower count and the ruby text go through the stock TextViewBindingAdapter
            // rather than ViewHelper.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followerCountText, viewModelFollowerCountText);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rubyDonationText, viewModelRubyDonationText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.avatarLink
        flag 2 (0x4L): viewModel.bio
        flag 3 (0x8L): viewModel.followerCountText
        flag 4 (0x10L): viewModel.rubyDonationText
        flag 5 (0x20L): viewModel.idString
        flag 6 (0x40L): viewModel.username
        flag 7 (0x80L): viewModel.createdTimeText
        flag 8 (0x100L): invalidateAll
    flag mapping end*/
}
