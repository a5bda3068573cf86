package com.torlerio.alosong.streamer.screen.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.torlerio.alosong.streamer.databinding.ListItemBaseBinding;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.utils.NumberFormatUtils;
import com.torlerio.alosong.streamer.utils.UserUtils;

import java.math.BigDecimal;

import vn.alosong.streamer.app.R;

public class LiveOverlayHeaderView extends RelativeLayout implements View.OnClickListener {
    private ListItemBaseBinding binding;
    private HeaderStreamListener listener;

    /**
     * Every constructor calls this, so the binding is never null once the view exists.
     */
    private void initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_live_overlay_header, this, true);
        binding.imgAvatar.setOnClickListener(this);
        binding.tvCount.setOnClickListener(this);
        binding.tvTime.setOnClickListener(this);
        binding.ivBadge.setOnClickListener(this);
        binding.ivThumbnail.setOnClickListener(this);
        binding.layoutFooter.setOnClickListener(this);
        binding.layoutContent.setBackgroundResource(R.drawable.bg_streamdetail_name);
        binding.layoutFooter.setBackgroundResource(R.drawable.bg_streamdetail_donate);
        binding.layoutActions.setBackgroundResource(R.drawable.bg_streamdetail_donate);
    }

    @Override
    public void onClick(View v) {
        // Only the ids listed here reach the listener; clicks on other views are ignored.
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name_user:
                // The listener is optional, and clicks before one is set are dropped.
                if (listener != null) {
                    listener.onProfileClick();
                }
                break;
            case R.id.img_ruby:
            case R.id.tv_ruby:
            case R.id.img_right_angle:
            case R.id.layoutDonateContainer:
                if (listener != null) {
                    listener.onRubyClick();
                }
                break;
        }
    }

    public void setOnClickItemHeaderStreamListener(HeaderStreamListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public interface HeaderStreamListener {
        void onRubyClick();

        void onProfileClick();
    }

    public LiveOverlayHeaderView(Context context) {
        super(context);
        initViews();
    }

    public LiveOverlayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveOverlayHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Reuses the avatar tag as the last loaded URL, so rebinding the same streamer does not reload
     * the image; the tag must be kept in step with every setImageURI call below.
     */
    public void bindStream(MyStream stream) {
        String oldUrl = (String) binding.imgAvatar.getTag();
        // Replays hide the label; live streams show it.
        binding.tvLabel.setVisibility(stream.isReplay() ? GONE : VISIBLE);
        // View and like counts are shown raw, with no number formatting.
        binding.tvSubtitle.setText(String.valueOf(stream.getNbView()));
        binding.tvTitle.setText(String.valueOf(stream.getNbLike()));
        if (stream.getStreamer() != null) {
            SimpleUserModel user = stream.getStreamer();
            String currentUrl = UserUtils.getProfilePhotoUrl(user);
            // Only reload the avatar when its URL changed
            if (!TextUtils.equals(currentUrl, oldUrl)) {
                if (!TextUtils.isEmpty(currentUrl)) {
                    binding.imgAvatar.setImageURI(currentUrl);
                    binding.imgAvatar.setTag(currentUrl);
                } else {
                    binding.imgAvatar.setImageURI((String) null);
                    binding.imgAvatar.setTag(null);
                }
            }
            binding.tvCount.setText(user.getFullName());
            // Donation totals go through NumberFormatUtils, while view and like counts above do
            // not.
            binding.tvTime.setText(NumberFormatUtils.format(stream.getStreamer().getTotalRubyDonation()));
        } else {
            // With no streamer, the avatar is cleared only if one was shown, and the donation
            // total reads as a formatted zero.
            if (oldUrl != null) {
                binding.imgAvatar.setImageURI((String) null);
                binding.imgAvatar.setTag(null);
            }
            binding.tvCount.setText(null);
            binding.tvTime.setText(NumberFormatUtils.format(BigDecimal.ZERO));
        }
    }
}
