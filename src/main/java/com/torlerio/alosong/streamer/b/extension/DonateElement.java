/*
 * Carries a gift donation both ways: setters fill donor, gift and quantity, DonateEvent copies
 * them, and toXML writes them as nested child elements under the chat namespace.
 */
package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

import com.torlerio.alosong.streamer.b.model.Gift;
import com.torlerio.alosong.streamer.b.model.UserInfo;

public class DonateElement implements ExtensionElement {
    private UserInfo donor;
    private Gift gift;
    private int quantity;

    public UserInfo getDonor() {
        return this.donor;
    }

    public Gift getGift() {
        return this.gift;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * Requires donor and gift to be non-null, as their getters are dereferenced directly;
     * XmlStringBuilder(this) opens the donate tag with its namespace, so with quantity 3 the
     * output is a donate element holding donor, gift, then quantity 3.
     */
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.halfOpenElement("donor");
        xml.rightAngleBracket();
        xml.element("id", String.valueOf(getDonor().getId()));
        xml.element("username", getDonor().getUsername());
        xml.element("fullname", getDonor().getFullName());
        // The donor photo is optional and left out when null, unlike the gift photo below, which
        // is always written.
        if (getDonor().getPhoto() != null) {
            xml.element("photo", getDonor().getPhoto());
        }
        xml.closeElement("donor");
        xml.halfOpenElement("gift");
        xml.rightAngleBracket();
        xml.element("id", String.valueOf(getGift().getId()));
        xml.element("name", getGift().getName());
        xml.element("photo", getGift().getPhoto());
        xml.closeElement("gift");
        xml.element("quantity", String.valueOf(getQuantity()));
        // Closes the donate tag the builder's constructor opened.
        xml.closeElement(this);
        return xml;
    }

    public void setDonor(UserInfo donor) {
        this.donor = donor;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getElementName() {
        return "donate";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }
}
