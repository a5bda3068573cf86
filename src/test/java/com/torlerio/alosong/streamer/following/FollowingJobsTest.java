/*
 * Exercises the followers screen opened from the Profile tab. Each test starts with a fresh
 * ApiServer and a full session from setUp, and tearDown stops the server. A first page of 10 rows
 * is shown; pulling up at the end loads 3 more, and a second pull adds nothing. Tapping a row
 * opens a viewer's profile, which shows its error view once the server is stopped. From that
 * profile, the following row lists the streamers the viewer follows.
 */
package com.torlerio.alosong.streamer.following;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.databinding.ItemFollowerBinding;
import com.torlerio.alosong.streamer.databinding.ItemFollowingBinding;
import com.torlerio.alosong.streamer.databinding.ViewerProfileBinding;
import com.torlerio.alosong.streamer.profile.MyProfileFragment;
import com.torlerio.alosong.streamer.profile.ViewerProfileFragment;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.alosong.streamer.api.ApiServer;

import static com.torlerio.alosong.streamer.TestUtils.findText;
import static com.torlerio.alosong.streamer.TestUtils.session;
import static com.torlerio.alosong.streamer.TestUtils.openTab;
import static com.torlerio.alosong.streamer.TestUtils.startApi;
import static com.torlerio.alosong.streamer.TestUtils.top;
import static com.torlerio.alosong.streamer.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** Followers, a viewer's profile and the streamers a viewer follows, from linh's Profile tab (13 seeded followers). */
@RunWith(RobolectricTestRunner.class)
public class FollowingJobsTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    @Before
    public void setUp() throws Exception {
        startApi();
        session("linh", "linh123");
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /**
     * openFollowers sets this field, so every test calls openFollowers before passing home to top.
     */
    private HomeActivity home;

    private RecyclerView openFollowers() {
        home = openTab(1);
        top(home, MyProfileFragment.class).getBinding().followersContainer.performClick();
        RecyclerView list = top(home, FollowersFragment.class).getBinding().recyclerView;
        // 10 rows is the first page; the remaining rows come only from pulling up.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    /** Pulls the list up at its end, past the refresh layout's header height: load more. */
    private static void pullUp(TwinklingRefreshLayout layout, RecyclerView list) {
        // The gesture counts as load-more only at the list's end, so the list must not be able to
        // scroll further down before the drag.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        // Down at y=300, move to 280, move to 0, then up: an upward drag of 300 px at x=100, with
        // event times t, t+1, t+2 and t+3.
        float[] ys = {300, 280, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void followersPageByCursorUntilTheLastPage() throws Exception {
        RecyclerView list = openFollowers();
        TwinklingRefreshLayout refresh = top(home, FollowersFragment.class).getBinding().refreshLayout;
        pullUp(refresh, list);
        // 13 = the first page of 10 plus the last 3 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Position 12 is the last row; the text check waits until that row is bound and shown.
        list.scrollToPosition(12);
        waitFor(() -> findText(list, "Music fan from Ha Noi") != null);

        pullUp(refresh, list);
        // The real-time sleep gives any request started by the second pull time to return on an io
        // thread. waitFor(() -> true) then idles the looper once so a reply would be delivered
        // before the count is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void followerRowOpensTheViewersProfileOrItsError() {
        RecyclerView list = openFollowers();
        waitFor(() -> findText(list, "Quynh Cao") != null);
        TextView name = findText(list, "Quynh Cao");
        // The matched text must be the tvName view of a follower row's binding.
        assertSame(name, ((ItemFollowerBinding) DataBindingUtil.findBinding(name)).tvName);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ViewerProfileBinding b = top(home, ViewerProfileFragment.class).getBinding();
        waitFor(() -> findText(b.getRoot(), "Music fan from Nha Trang") != null);
        assertNotNull(findText(b.getRoot(), "Nha Trang"));
        // A successful load leaves the error view hidden.
        assertFalse(b.tvError.isShown());

        home.onBackPressed();
        // With the server stopped, the next profile request fails, and the profile must show its
        // error view.
        ApiServer.stop();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ViewerProfileBinding failed = top(home, ViewerProfileFragment.class).getBinding();
        waitFor(() -> failed.tvError.isShown());
    }

    @Test
    public void viewersFollowingRowListsTheStreamersTheyFollow() {
        RecyclerView list = openFollowers();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        top(home, ViewerProfileFragment.class).getBinding().layoutFollowing.performClick();
        RecyclerView streamers = top(home, StreamersFragment.class).getBinding().recyclerView;
        // The viewer in row 1 follows 2 streamers.
        waitFor(() -> streamers.getAdapter().getItemCount() == 2);
        waitFor(() -> findText(streamers, "Hoa Tran") != null && findText(streamers, "Linh Nguyen") != null);
        TextView name = findText(streamers, "Hoa Tran");
        assertSame(name, ((ItemFollowingBinding) DataBindingUtil.findBinding(name)).nameText);
    }
}
