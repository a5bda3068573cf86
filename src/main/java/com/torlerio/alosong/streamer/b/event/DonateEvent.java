/*
 * Stream event for a gift donation, built by copying donor, gift and quantity from a donate
 * element; the no-arg form leaves donor and gift null and quantity 0.
 */
package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.DonateElement;
import com.torlerio.alosong.streamer.b.model.Gift;
import com.torlerio.alosong.streamer.b.model.UserInfo;

public class DonateEvent implements StreamEvent {
    private UserInfo donor;
    private Gift gift;
    private int quantity;

    public DonateEvent() {}

    public UserInfo getDonor() {
        return this.donor;
    }

    public Gift getGift() {
        return this.gift;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public DonateEvent(DonateElement e) {
        this.donor = e.getDonor();
        this.gift = e.getGift();
        this.quantity = e.getQuantity();
    }
}
