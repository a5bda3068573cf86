/*
 * Chat overlay drawn over a live stream: it inflates view_live_overlay, exposes the chat
 * RecyclerView, passes stream data and header clicks to the header view inside it, and shows donor
 * items and floating hearts. Hearts come from emitHearts, which spreads a burst over the calling
 * thread's Handler, and from a Timer started by showOverlay that runs a HeartSpawnTask each
 * second. hideOverlay and showOverlay switch the heart layout and that timer together and record
 * the state in hidden.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.b.event.DonateEvent;
import com.torlerio.alosong.streamer.colors.ColorPalette;
import com.torlerio.alosong.streamer.databinding.LiveChatBaseBinding;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.utils.DisplayUtils;
import com.torlerio.alosong.streamer.widget.heart.DonorItem;

import java.util.Random;
import java.util.Timer;

import vn.alosong.streamer.app.R;

public class LiveOverlayView extends FrameLayout {
    LiveChatBaseBinding binding;
    private Timer heartTimer;
    private Random random = new Random();

    public LiveOverlayView(Context context) {
        super(context);
        initBinding();
    }

    private void initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_live_overlay, this, true);
    }

    /**
     * Cancels and drops any running timer before starting a new one, so repeated showOverlay calls
     * never leave two timers firing; the first task runs after one second, then every 1000 ms.
     */
    private void restartHeartTimer() {
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer.purge();
            heartTimer = null;
        }
        clearHeartAnimation();
        heartTimer = new Timer();
        heartTimer.scheduleAtFixedRate(new HeartSpawnTask(this), 1000L, 1000L);
    }

    /**
     * Returns a uniformly chosen entry of ColorPalette.COLORS; an empty palette would make nextInt
     * throw.
     */
    final int pickHeartColor() {
        return ColorPalette.COLORS[random.nextInt(ColorPalette.COLORS.length)];
    }

    public RecyclerView getChatRecyclerView() {
        return binding.recyclerViewChat;
    }

    public void setOnClickItemHeaderStreamListener(LiveOverlayHeaderView.HeaderStreamListener listener) {
        binding.streamHeader.setOnClickItemHeaderStreamListener(listener);
    }

    public void bindStream(MyStream stream) {
        binding.streamHeader.bindStream(stream);
    }

    public void clearHeartAnimation() {
        binding.heartLayout.clearAnimation();
    }

    // Spreads at most 100 hearts over about five seconds in at most 15 batches
    public void emitHearts(long heartNumber) {
        if (heartNumber > 100)
            heartNumber = 100;

        // Zero or negative counts emit nothing, which also keeps numberOfSteps above zero for the
        // divisions below.
        if (heartNumber > 0) {
            long delay = 0;
            // Example: 40 hearts give 15 steps of 40 / 15 = 2 hearts, 5000 / 15 = 333 ms apart, so
            // 30 hearts appear and the last batch posts at 4662 ms; 7 hearts give 7 steps of one
            // heart, 714 ms apart.
            final long numberOfSteps = heartNumber < 15 ? heartNumber : 15;
            final long heartsPerTick = heartNumber / numberOfSteps;
            final long delayBetweenSteps = 5000 / numberOfSteps;
            // new Handler() binds to the calling thread's Looper, so emitHearts must be called on
            // a thread that has one, normally the main thread.
            Handler handler = new Handler();
            for (int i = 0; i < numberOfSteps; i++) {
                handler.postDelayed(() -> {
                    for (int j = 0; j < heartsPerTick; j++) {
                        binding.heartLayout.addHeart(pickHeartColor());
                    }
                }, delay);
                delay += delayBetweenSteps;
            }
        }
    }

    public LiveOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public LiveOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    public void showDonorItem(DonateEvent event) {
        // Posting runs the body on the UI thread, so showDonorItem may be called from other
        // threads.
        post(() -> {

            // The item is 250 dp wide in pixels but never wider than donorLayout; at 480 dpi that
            // is 750 px.
            int width = DisplayUtils.dpToPx(getContext(), 250.0F);
            if (width > binding.donorLayout.getWidth()) {
                width = binding.donorLayout.getWidth();
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            DonorItem donorItem = new DonorItem(getContext());
            donorItem.bind(event);
            // Each donor item gets its own five-second slide animation and a listener that is also
            // handed the overlay and the item.
            DonorSlideAnimation animation = new DonorSlideAnimation(this, donorItem);
            animation.setDuration(5000L);
            animation.setAnimationListener(new DonorRemoveAnimationListener(this, donorItem));
            binding.donorLayout.addView(donorItem, params);
            donorItem.startAnimation(animation);
        });
    }

    boolean hidden;

    public void hideOverlay() {
        hidden = true;
        if (binding.heartLayout != null) {
            binding.heartLayout.clearAnimation();
            binding.heartLayout.setVisibility(View.GONE);
        }
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer.purge();
            heartTimer = null;
        }
    }

    public void showOverlay() {
        hidden = false;
        if (binding.heartLayout != null) {
            binding.heartLayout.clearAnimation();
            binding.heartLayout.setVisibility(View.VISIBLE);
        }
        restartHeartTimer();
    }
}
