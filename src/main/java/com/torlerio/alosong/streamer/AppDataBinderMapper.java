/*
 * Turns an inflated layout into its binding object. getDataBinder converts a layout resource id to
 * a small index through LAYOUT_IDS, then checks the root view's tag against the exact string
 * expected for that layout and builds the matching binding class. getLayoutId runs the reverse
 * lookup from tag to layout id, and convertBrIdToString names the observable property ids. The
 * tables have to list the same layouts, so adding a layout means a LAYOUT_IDS entry, a switch case
 * and an InnerLayoutIdLookup entry.
 */
package com.torlerio.alosong.streamer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.databinding.EditProfileBindingImpl;
import com.torlerio.alosong.streamer.databinding.RefreshListBindingImpl;
import com.torlerio.alosong.streamer.databinding.CreatePostBindingImpl;
import com.torlerio.alosong.streamer.databinding.ProfileBindingImpl;
import com.torlerio.alosong.streamer.databinding.SettingsBindingImpl;
import com.torlerio.alosong.streamer.databinding.PosterEditBinding;
import com.torlerio.alosong.streamer.databinding.RecyclerRefreshEmptyBinding;
import com.torlerio.alosong.streamer.databinding.TabPagerContentBinding;
import com.torlerio.alosong.streamer.databinding.ProfileFragmentBinding;
import com.torlerio.alosong.streamer.databinding.ChatItemContentBinding;
import com.torlerio.alosong.streamer.databinding.ItemChatDonateBindingImpl;
import com.torlerio.alosong.streamer.databinding.ItemChatLikeBindingImpl;
import com.torlerio.alosong.streamer.databinding.ItemFollowerBindingImpl;
import com.torlerio.alosong.streamer.databinding.ItemFollowingBindingImpl;
import com.torlerio.alosong.streamer.databinding.GalleryItemBindingImpl;
import com.torlerio.alosong.streamer.databinding.LoginActivityBinding;
import com.torlerio.alosong.streamer.databinding.LoadingItemBindingImpl;
import com.torlerio.alosong.streamer.databinding.ButtonItemBindingImpl;
import com.torlerio.alosong.streamer.databinding.DonorInfoBinding;
import com.torlerio.alosong.streamer.databinding.DialogBottomBindingImpl;
import com.torlerio.alosong.streamer.databinding.TitleInfoBinding;
import com.torlerio.alosong.streamer.databinding.DialogBinding;
import com.torlerio.alosong.streamer.databinding.IconTextBinding;
import com.torlerio.alosong.streamer.databinding.DialogInfoUserBindingImpl;
import com.torlerio.alosong.streamer.databinding.DialogInfoUserBindingLandImpl;
import com.torlerio.alosong.streamer.databinding.LiveChatBinding;
import com.torlerio.alosong.streamer.databinding.DialogStreamEndedBindingImpl;
import com.torlerio.alosong.streamer.databinding.StreamerInfoHeaderBinding;
import com.torlerio.alosong.streamer.databinding.FragmentBaseTabLayoutBindingImpl;
import com.torlerio.alosong.streamer.databinding.ChangePasswordBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.alosong.streamer.app.R;

/**
 * Every table is filled once in a static initialiser and is only read afterwards.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  // Maps layout resource ids to the indices switched on in getDataBinder
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(32);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
    // treats 0 as unknown; the order follows the alphabetical layout names and has no other
    // meaning.
    LAYOUT_IDS.put(R.layout.activity_gallery, 1);
    LAYOUT_IDS.put(R.layout.activity_home, 2);
    LAYOUT_IDS.put(R.layout.activity_live, 3);
    LAYOUT_IDS.put(R.layout.activity_login, 4);
    LAYOUT_IDS.put(R.layout.button_text_icon, 5);
    LAYOUT_IDS.put(R.layout.dialog_bottom, 6);
    LAYOUT_IDS.put(R.layout.dialog_confirm, 7);
    LAYOUT_IDS.put(R.layout.dialog_info_user, 8);
    LAYOUT_IDS.put(R.layout.dialog_stream_ended, 9);
    LAYOUT_IDS.put(R.layout.fragment_base_tab_layout, 10);
    LAYOUT_IDS.put(R.layout.fragment_change_password, 11);
    LAYOUT_IDS.put(R.layout.fragment_edit_profile, 12);
    LAYOUT_IDS.put(R.layout.fragment_following, 13);
    LAYOUT_IDS.put(R.layout.fragment_home, 14);
    LAYOUT_IDS.put(R.layout.fragment_profile, 15);
    LAYOUT_IDS.put(R.layout.fragment_setting, 16);
    LAYOUT_IDS.put(R.layout.fragment_stream_edit, 17);
    LAYOUT_IDS.put(R.layout.fragment_top_donor, 18);
    LAYOUT_IDS.put(R.layout.fragment_top_donor_host, 19);
    LAYOUT_IDS.put(R.layout.fragment_viewer_profile, 20);
    LAYOUT_IDS.put(R.layout.item_chat, 21);
    LAYOUT_IDS.put(R.layout.item_chat_donate, 22);
    LAYOUT_IDS.put(R.layout.item_chat_like, 23);
    LAYOUT_IDS.put(R.layout.item_follower, 24);
    LAYOUT_IDS.put(R.layout.item_following, 25);
    LAYOUT_IDS.put(R.layout.item_image, 26);
    LAYOUT_IDS.put(R.layout.item_loading, 27);
    LAYOUT_IDS.put(R.layout.item_top_donor, 28);
    LAYOUT_IDS.put(R.layout.layout_item_profile, 29);
    LAYOUT_IDS.put(R.layout.tool_bar_app, 30);
    LAYOUT_IDS.put(R.layout.view_live_overlay, 31);
    // The 32 entries match the initial capacity passed above; that capacity is only a starting
    // size, so adding entries still works.
    LAYOUT_IDS.put(R.layout.view_live_overlay_header, 32);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.fragment_following maps to 13, and with tag "layout/fragment_following_0"
    // the switch returns a RefreshListBindingImpl; a layout id that is not in the table comes back
    // as 0.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of unmapped layouts may carry any
      // tag or none.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag fails here with a RuntimeException rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string and otherwise throws IllegalArgumentException
      // quoting the received tag, so a root view inflated from a different layout than layoutId
      // names is reported instead of bound.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal keeps a non-String tag from throwing ClassCastException;
          // it just fails the match and reaches the throw below.
          if("layout/activity_gallery_0".equals(tag)) {
            // Written with the full package name because this class is not in the import list;
            // cases 2 and 3 do the same.
            return new com.torlerio.alosong.streamer.databinding.GalleryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_home_0".equals(tag)) {
            return new com.torlerio.alosong.streamer.databinding.MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_live_0".equals(tag)) {
            return new com.torlerio.alosong.streamer.databinding.CameraActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_login_0".equals(tag)) {
            return new LoginActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/button_text_icon_0".equals(tag)) {
            return new ButtonItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for button_text_icon is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/dialog_bottom_0".equals(tag)) {
            return new DialogBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/dialog_confirm_0".equals(tag)) {
            return new DialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        // This layout has two variants: "layout/" builds DialogInfoUserBindingImpl and "layout-land/"
        // builds DialogInfoUserBindingLandImpl, so the binding class depends on which folder's file
        // was inflated.
        case  8: {
          if("layout/dialog_info_user_0".equals(tag)) {
            return new DialogInfoUserBindingImpl(bindingComponent, view);
          }
          // Both tags belong to the same layoutId, so the caller passes R.layout.dialog_info_user
          // for either and only the tag picks the class.
          if("layout-land/dialog_info_user_0".equals(tag)) {
            return new DialogInfoUserBindingLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_info_user is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/dialog_stream_ended_0".equals(tag)) {
            return new DialogStreamEndedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_stream_ended is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_base_tab_layout_0".equals(tag)) {
            return new FragmentBaseTabLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_tab_layout is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_change_password_0".equals(tag)) {
            return new ChangePasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_edit_profile_0".equals(tag)) {
            return new EditProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        // Binding class names here do not follow the layout names (fragment_following builds
        // RefreshListBindingImpl, fragment_home builds CreatePostBindingImpl), so find a layout's
        // binding by reading its case rather than deriving the name.
        case  13: {
          if("layout/fragment_following_0".equals(tag)) {
            return new RefreshListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_following is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_home_0".equals(tag)) {
            return new CreatePostBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/fragment_setting_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/fragment_stream_edit_0".equals(tag)) {
            return new PosterEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stream_edit is invalid. Received: " + tag);
        }
        // fragment_top_donor and fragment_top_donor_host build unrelated classes,
        // RecyclerRefreshEmptyBinding and TabPagerContentBinding, despite the shared prefix.
        case  18: {
          if("layout/fragment_top_donor_0".equals(tag)) {
            return new RecyclerRefreshEmptyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_donor is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/fragment_top_donor_host_0".equals(tag)) {
            return new TabPagerContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_donor_host is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/fragment_viewer_profile_0".equals(tag)) {
            return new ProfileFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewer_profile is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/item_chat_0".equals(tag)) {
            return new ChatItemContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/item_chat_donate_0".equals(tag)) {
            return new ItemChatDonateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_donate is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/item_chat_like_0".equals(tag)) {
            return new ItemChatLikeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_like is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/item_follower_0".equals(tag)) {
            return new ItemFollowerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_follower is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/item_following_0".equals(tag)) {
            return new ItemFollowingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_following is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/item_image_0".equals(tag)) {
            return new GalleryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/item_loading_0".equals(tag)) {
            return new LoadingItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/item_top_donor_0".equals(tag)) {
            return new DonorInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_donor is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/layout_item_profile_0".equals(tag)) {
            return new TitleInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_profile is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/tool_bar_app_0".equals(tag)) {
            return new IconTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tool_bar_app is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/view_live_overlay_0".equals(tag)) {
            return new LiveChatBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_live_overlay is invalid. Received: " + tag);
        }
        // 32 is the highest index in LAYOUT_IDS; a new layout would take 33 and needs a case of
        // its own here.
        case  32: {
          if("layout/view_live_overlay_header_0".equals(tag)) {
            return new StreamerInfoHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_live_overlay_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from LAYOUT_IDS, since every case either returns or
    // throws; null tells the caller this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before any table lookup, so the index into views below is
    // always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a layout in LAYOUT_IDS; a missing tag
      // throws as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root view's tag back to its layout id; 0 for an unknown or null tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both "layout/dialog_info_user_0" and "layout-land/dialog_info_user_0" resolve to
    // R.layout.dialog_info_user here, so the reverse lookup does not tell which variant was
    // inflated.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names the BR ids the bindings and view models notify; null for an id no one uses.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids with no entry, such as 1, 8 and 12.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Fourteen ids from 0 to 16 with gaps; the initial capacity of 14 equals the entry count.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0, "_all", is the data binding id that stands for a change to every property at once.
      sKeys.put(0, "_all");
      sKeys.put(2, "hometown");
      sKeys.put(3, "genderText");
      sKeys.put(4, "idString");
      sKeys.put(5, "about");
      sKeys.put(6, "ageText");
      sKeys.put(7, "fullName");
      sKeys.put(9, "avatarUrl");
      sKeys.put(10, "rubyDonationText");
      sKeys.put(11, "followerCountText");
      sKeys.put(13, "createdTimeText");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "username");
      sKeys.put(16, "followingCountText");
    }
  }

  /**
   * 33 tags for 32 layouts, because dialog_info_user also has a landscape tag; keys must match the
   * strings in getDataBinder exactly, or getLayoutId returns 0 for a tag that getDataBinder
   * accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      sKeys.put("layout/activity_gallery_0", R.layout.activity_gallery);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_live_0", R.layout.activity_live);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/button_text_icon_0", R.layout.button_text_icon);
      sKeys.put("layout/dialog_bottom_0", R.layout.dialog_bottom);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_info_user_0", R.layout.dialog_info_user);
      sKeys.put("layout-land/dialog_info_user_0", R.layout.dialog_info_user);
      sKeys.put("layout/dialog_stream_ended_0", R.layout.dialog_stream_ended);
      sKeys.put("layout/fragment_base_tab_layout_0", R.layout.fragment_base_tab_layout);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_following_0", R.layout.fragment_following);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_stream_edit_0", R.layout.fragment_stream_edit);
      sKeys.put("layout/fragment_top_donor_0", R.layout.fragment_top_donor);
      sKeys.put("layout/fragment_top_donor_host_0", R.layout.fragment_top_donor_host);
      sKeys.put("layout/fragment_viewer_profile_0", R.layout.fragment_viewer_profile);
      sKeys.put("layout/item_chat_0", R.layout.item_chat);
      sKeys.put("layout/item_chat_donate_0", R.layout.item_chat_donate);
      sKeys.put("layout/item_chat_like_0", R.layout.item_chat_like);
      sKeys.put("layout/item_follower_0", R.layout.item_follower);
      sKeys.put("layout/item_following_0", R.layout.item_following);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_loading_0", R.layout.item_loading);
      sKeys.put("layout/item_top_donor_0", R.layout.item_top_donor);
      sKeys.put("layout/layout_item_profile_0", R.layout.layout_item_profile);
      sKeys.put("layout/tool_bar_app_0", R.layout.tool_bar_app);
      sKeys.put("layout/view_live_overlay_0", R.layout.view_live_overlay);
      sKeys.put("layout/view_live_overlay_header_0", R.layout.view_live_overlay_header);
    }
  }

  /**
   * Adds the data binding library's base adapters mapper so layouts and ids it knows are looked up
   * there too; a new list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
