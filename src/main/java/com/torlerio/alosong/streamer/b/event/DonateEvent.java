package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.DonateElement;
import com.torlerio.alosong.streamer.b.model.Gift2;
import com.torlerio.alosong.streamer.b.model.UserInfo2;

/**
 * Event built from a DonateElement's donor, gift and quantity.
 */
public class DonateEvent implements StreamEvent {
    private UserInfo2 donor;
    private Gift2 gift;
    private int quantity;

    public DonateEvent() {}

    public UserInfo2 getDonor() {
        return this.donor;
    }

    public Gift2 getGift() {
        return this.gift;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * Copies donor and gift by reference; the element must be non-null.
     */
    public DonateEvent(DonateElement e) {
        this.donor = e.getDonor();
        this.gift = e.getGift();
        this.quantity = e.getQuantity();
    }
}
