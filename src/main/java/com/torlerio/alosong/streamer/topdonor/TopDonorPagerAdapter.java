/*
 * Supplies one TopDonorFragment per entry of the tab title string array for a given streamer. Each
 * page's position doubles as its DonorType, so the order of the titles must match the DonorType
 * values.
 */
package com.torlerio.alosong.streamer.topdonor;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torlerio.alosong.streamer.base.BaseFragment;
import com.torlerio.alosong.streamer.utils.ObjectUtils;

import vn.alosong.streamer.app.R;

public class TopDonorPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private long streamerId;

    public TopDonorPagerAdapter(FragmentManager fm, Context context, long streamerId) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.title_tab_bar_top_donor);
        this.streamerId = streamerId;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title array yields no pages, so this path is not expected to be asked for a
        // title.
        return ObjectUtils.isEmpty(titles) ? "" : titles[position];
    }

    @Override
    public int getCount() {
        return ObjectUtils.isEmpty(titles) ? 0 : titles.length;
    }

    @Override
    public BaseFragment getItem(int position) {
        // The position is passed as the DonorType. Position 0 and position 1 must equal the
        // TAB_TO_DAY and TAB_ALL_TIME values that TopDonorFragment switches on.
        return TopDonorFragment.newInstance(streamerId, position);
    }
}
