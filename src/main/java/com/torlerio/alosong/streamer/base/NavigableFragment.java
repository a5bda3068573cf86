/*
 * Fragment that picks its navigation target from the host activity's type: openFragment pushes
 * through LiveActivity, a tab activity's current tab or BaseActivity's own stack, and the
 * container and toolbar getters look up the matching views. With any other host, or none, these
 * calls do nothing or return null.
 */
package com.torlerio.alosong.streamer.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.torlerio.alosong.streamer.screen.home.HomeActivity;
import com.torlerio.alosong.streamer.screen.live.LiveActivity;
import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

import vn.alosong.streamer.app.R;

public abstract class NavigableFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    public void openFragment(BaseFragment<?> frag) {
        FragmentActivity activity = getActivity();

        if (activity == null) return;

        // LiveActivity is checked first and gets its own single-argument pushFragment.
        if (activity instanceof LiveActivity) {
            getLiveActivity().pushFragment(frag);
            return;
        }

        // Checked before BaseActivity because BaseBottomTabActivity extends it and keeps per-tab
        // stacks instead of the base stack.
        if (activity instanceof BaseBottomTabActivity) {
            getBottomTabActivity().pushToCurrentTab(frag);
            return;
        }

        if (activity instanceof BaseActivity) {
            // true selects the slide-in animation.
            getBaseActivity().pushFragment(frag, true);
            return;

        }


    }

    public LiveActivity getLiveActivity() {
        if (getActivity() instanceof LiveActivity) {
            return (LiveActivity) getActivity();
        }
        return null;
    }

    /**
     * LiveActivity keeps its fragments in R.id.container; other BaseActivity hosts use
     * R.id.fragment_container.
     */
    public View getFragmentContainer() {
        FragmentActivity activity = getActivity();
        if (activity == null) return null;

        if (activity instanceof LiveActivity) {
            return getBaseActivity().findViewById(R.id.container);
        }

        if (activity instanceof BaseActivity) {
            return getBaseActivity().findViewById(R.id.fragment_container);
        }

        return null;
    }

    /**
     * Only LiveActivity and HomeActivity expose a toolBar here; other hosts get null.
     */
    public ToolBarApp getToolbar() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (activity instanceof LiveActivity) {
            return getLiveActivity().getBinding().toolBar;
        }
        if (activity instanceof HomeActivity) {
            return ((HomeActivity) activity).getBinding().toolBar;
        }
        return null;
    }
}
