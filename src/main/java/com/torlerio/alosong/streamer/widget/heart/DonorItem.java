/*
 * Shows one donation row: the donor's avatar and the gift image loaded through Fresco, then the
 * donor's name and the quantity. bind can be called again on the same row to show another event.
 */
package com.torlerio.alosong.streamer.widget.heart;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.b.event.DonateEvent;

import java.util.Locale;

import vn.alosong.streamer.app.R;

public class DonorItem extends LinearLayout{

    private SimpleDraweeView avatarView, giftView;
    private TextView nameView, quantityView;

    public DonorItem(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_item_donor, this, true);
        avatarView = findViewById(R.id.imgAvatar);
        giftView = findViewById(R.id.imgGift);
        nameView = findViewById(R.id.tvFullname);
        quantityView = findViewById(R.id.tvQuantity);
    }

    public void bind(final DonateEvent event) {
        // Passing the view's current controller as the old controller lets Fresco reuse it when
        // the row is bound again.
        DraweeController controllerAvatar = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(event.getDonor().getPhoto())
                .setOldController(avatarView.getController()).build();
        avatarView.setController(controllerAvatar);

        // The gift image follows the same pattern as the avatar, with its own view's controller
        // passed in.
        DraweeController controllerGift = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(event.getGift().getPhoto())
                .setOldController(giftView.getController()).build();
        giftView.setController(controllerGift);

        nameView.setText(event.getDonor().getFullName());
        // Locale.US keeps the digits in the same form on every device locale. A quantity of 3
        // shows as " x 3", with a leading space.
        quantityView.setText(String.format(Locale.US, " x %d", event.getQuantity()));
    }
}
