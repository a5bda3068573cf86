/*
 * Binds top-donor list rows: each donor's avatar, full name and formatted total donation, plus a
 * two-digit rank taken from the row's position in the list.
 */
package com.torlerio.alosong.streamer.topdonor;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.databinding.CardItemBinding;
import com.torlerio.alosong.streamer.network.model.Donor;
import com.torlerio.alosong.streamer.utils.NumberFormatUtils;
import com.torlerio.alosong.streamer.utils.ObjectUtils;
import com.torlerio.alosong.streamer.widget.recyclerview.BaseRecyclerAdapter;
import com.torlerio.alosong.streamer.widget.recyclerview.BaseViewHolder;

import vn.alosong.streamer.app.R;

public class TopDonorAdapter extends BaseRecyclerAdapter<Donor> {

    public TopDonorAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItemBinding binding = DataBindingUtil.inflate(getInflater(), R.layout.item_top_donor, parent, false);
        return new DonorViewHolder(binding);
    }

    public class DonorViewHolder extends BaseViewHolder<Donor, CardItemBinding> {

        public DonorViewHolder(CardItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Donor item, int position) {
            // A null or empty donor skips the avatar and text but still gets its rank below.
            if (ObjectUtils.isNotEmpty(item)) {
                // The largest profile photo URL that is present wins, tried in the order large,
                // medium, small. If all three are empty, the avatar is not set in this bind.
                if (ObjectUtils.isNotEmpty(item.getProfilePhoto().getLarge().getUrl())) {
                    getBinding().avatar.setImageURI(Uri.parse(item.getProfilePhoto().getLarge().getUrl()));
                } else if (ObjectUtils.isNotEmpty(item.getProfilePhoto().getMedium().getUrl())) {
                    getBinding().avatar.setImageURI(Uri.parse(item.getProfilePhoto().getMedium().getUrl()));
                } else if (ObjectUtils.isNotEmpty(item.getProfilePhoto().getSmall().getUrl())) {
                    getBinding().avatar.setImageURI(Uri.parse(item.getProfilePhoto().getSmall().getUrl()));
                }
                getBinding().fullNameText.setText(item.getFullname());
                // The total donation is formatted, placed into the gift_donor_ruby format string,
                // and the result is parsed as HTML.
                getBinding().rubyText.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.gift_donor_ruby), NumberFormatUtils.format(item.getTotalDonation()))));
            }
            // The rank is 1-based and padded to two digits. Position 0 shows "01", position 8
            // shows "09", position 9 shows "10", and position 99 shows "100".
            getBinding().rankText.setText(position < 9 ? "0" + String.valueOf(position + 1) : String.valueOf(position + 1));
        }
    }
}
