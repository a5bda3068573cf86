/*
 * Keeps the profile screen in step with a ViewerProfile. setViewModel registers the model as
 * observable slot 0, and each property change reaching onFieldChange sets one dirty bit.
 * executeBindings then calls only the getters whose bits are set and pushes their values to the
 * views. State shared between these calls is mDirtyFlags, guarded by synchronized(this), plus the
 * data field. Views from slots 9 to 15 are only handed to the base class and never written.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.profile.ViewerProfile;
import com.torlerio.alosong.streamer.widget.DrawableTextView;
import com.torlerio.alosong.streamer.widget.ItemProfileLayout;
import com.torlerio.alosong.streamer.widget.TextViewApp;
import com.torlerio.alosong.streamer.utils.ViewHelper;

import vn.alosong.streamer.app.R;

/**
 * Binds a ViewerProfile to the header, the ruby count and the four profile rows, and rebinds only
 * the views whose inputs changed.
 */
public class ProfileFragmentBinding extends ViewerProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 8 have no entry here; mapBindings fills them from the layout itself, and the
     * constructor casts them by the same numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipe_refresh, 9);
        sViewsWithIds.put(R.id.view_following, 10);
        sViewsWithIds.put(R.id.tv_title_following, 11);
        sViewsWithIds.put(R.id.view_ruby_balance, 12);
        sViewsWithIds.put(R.id.tv_title_ruby, 13);
        sViewsWithIds.put(R.id.view_profile, 14);
        sViewsWithIds.put(R.id.tv_error, 15);
    }
    // views
    private final FrameLayout rootLayout;
    private final SimpleDraweeView avatar;
    private final TextViewApp tvSubtitle;

    // bit 0: data replaced, bits 1-8: properties of data changed, bit 9: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProfileFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot that setViewModel uses for the
        // model.
        super(bindingComponent, root, 1
            , (ItemProfileLayout) bindings[7]
            , (ItemProfileLayout) bindings[6]
            , (ItemProfileLayout) bindings[5]
            , (ItemProfileLayout) bindings[8]
            , (SwipeRefreshLayout) bindings[9]
            , (TextViewApp) bindings[15]
            , (TextViewApp) bindings[3]
            , (DrawableTextView) bindings[4]
            , (TextViewApp) bindings[11]
            , (TextViewApp) bindings[13]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            );
        this.itemFollowing.setTag(null);
        this.itemRubyBalance.setTag(null);
        this.itemProfile.setTag(null);
        this.itemSettings.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.tvRubyCount.setTag(null);
        this.tvSubtitle = (TextViewApp) bindings[2];
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass with bit 9 set fills every bound view even before a model
        // is set; with data null every value is null and is written as null.
        invalidateAll();
    }

    @Override
    public void setViewModel(ViewerProfile data) {
        // Registers data as observable slot 0, replacing whatever was registered there, so
        // property changes of the new model reach onFieldChange.
        updateRegistration(0, data);
        this.data = data;
        synchronized(this) {
            // Bit 0 is part of every output mask in executeBindings, so replacing the model
            // rebinds all eight outputs.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that variable 14 changed; it is the same id that
        // setVariable accepts for the model.
        notifyPropertyChanged(14);
        super.requestRebind();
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
        // Only id 14 is handled; the cast throws ClassCastException if a value that is not a
        // ViewerProfile is passed under that id.
        if (14 == variableId) {
            setViewModel((ViewerProfile) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 9 alone rebinds everything, because each output mask includes 0x200; it also
            // replaces the all-ones start value.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the data variable registered in setViewModel, the only observed field.
                return onFieldChange((ViewerProfile) object, fieldId);
        }
        return false;
    }
    // maps the id of a changed property of data to its dirty bit
    private boolean onFieldChange(ViewerProfile data, int fieldId) {
        // Example: fieldId 16 sets 0x8, and the next executeBindings matches 0x8 only against
        // 0x209, so only tvRubyCount is updated. fieldId 0 sets bit 0 like a model replacement,
        // and an unknown id returns false without marking anything.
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
            case 16: {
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
            case 3: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes arriving during this pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileLabelData = null;
        java.lang.String dataAvatar = null;
        java.lang.String dataSubtitle = null;
        java.lang.String logoutLabelData = null;
        java.lang.String dataRubyBalance = null;
        java.lang.String dataRubyPoints = null;
        java.lang.String titleData = null;
        ViewerProfile data = this.data;
        boolean dataSubtitleEmpty = false;
        java.lang.String dataTitleFollowing = null;

        // 0x3ff covers bits 0 to 9; when none is set, no getter is called.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask combines the full-rebind bit 0x200, the model bit 0x1 and one property
            // bit; for example, 0x281 reads getAgeText when bit 0x80 (fieldId 6) is set.
            if ((dirtyFlags & 0x281L) != 0) {
                    dataTitleFollowing = data != null ? data.getAgeText() : null;
            }
            if ((dirtyFlags & 0x211L) != 0) {
                    titleData = data != null ? data.getRubyDonationText() : null;
            }
            if ((dirtyFlags & 0x221L) != 0) {
                    profileLabelData = data != null ? data.getIdString() : null;
            }
            if ((dirtyFlags & 0x241L) != 0) {
                    dataRubyBalance = data != null ? data.getGenderText() : null;
            }
            if ((dirtyFlags & 0x301L) != 0) {
                    logoutLabelData = data != null ? data.getHometown() : null;
            }
            if ((dirtyFlags & 0x205L) != 0) {
                    // dataSubtitleEmpty stays false when the model or its about text is null, so
                    // it is true only for a non-null empty string.
                    dataSubtitle = data != null ? data.getAbout() : null;


                    if (dataSubtitle != null) {
                        dataSubtitleEmpty = dataSubtitle.isEmpty();
                    }
            }
            if ((dirtyFlags & 0x203L) != 0) {
                    dataAvatar = data != null ? data.getAvatarUrl() : null;
            }
            if ((dirtyFlags & 0x209L) != 0) {
                // This read uses an explicit null check instead of a conditional expression, with
                // the same result: null when there is no model.
                if (data != null) {
                    dataRubyPoints = data.getFollowingCountText();
                }
            }
        }
        // Each setter tests the same mask as its getter above, so a value is written only in a
        // pass that computed it.
        if ((dirtyFlags & 0x281L) != 0) {

            ViewHelper.setInfoText(this.itemFollowing, dataTitleFollowing);
        }
        // itemFollowing received getAgeText above; here itemRubyBalance gets getGenderText, and
        // below itemProfile gets getIdString and itemSettings gets getHometown, all through
        // ViewHelper.setInfoText.
        if ((dirtyFlags & 0x241L) != 0) {

            ViewHelper.setInfoText(this.itemRubyBalance, dataRubyBalance);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            ViewHelper.setInfoText(this.itemProfile, profileLabelData);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            ViewHelper.setInfoText(this.itemSettings, logoutLabelData);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            ViewHelper.setImageUrl(this.avatar, dataAvatar);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            TextViewBindingAdapter.setText(this.tvSubtitle, dataSubtitle);
            // The about text and its empty flag come from the same read, so the hidden state
            // always matches the text just set.
            ViewHelper.setHidden(this.tvSubtitle, dataSubtitleEmpty);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            // tvRubyCount gets getFollowingCountText, and below tvTitle gets getRubyDonationText.
            TextViewBindingAdapter.setText(this.tvRubyCount, dataRubyPoints);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, titleData);
        }
    }
}
