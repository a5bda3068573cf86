/*
 * Turns a Smack group-chat stanza into a ChatMessage that pairs a Type with the StreamEvent built
 * from the stanza. parse checks the stanza in a fixed order: first a text body carrying user info,
 * then each event extension by name, and last a plain notice. It returns null for anything it
 * cannot classify, so callers can simply drop those stanzas. Instances come only from parse,
 * because the constructor is private.
 */
package com.torlerio.alosong.streamer.chat.message;

import android.text.TextUtils;

import com.torlerio.alosong.streamer.b.event.AdministratorEvent;
import com.torlerio.alosong.streamer.b.event.BanEvent;
import com.torlerio.alosong.streamer.b.event.ChatNotice;
import com.torlerio.alosong.streamer.b.event.DonateEvent;
import com.torlerio.alosong.streamer.b.event.EndedEvent;
import com.torlerio.alosong.streamer.b.event.FollowEvent;
import com.torlerio.alosong.streamer.b.event.LikeEvent;
import com.torlerio.alosong.streamer.b.event.RestrictedEvent;
import com.torlerio.alosong.streamer.b.event.StatisticsEvent;
import com.torlerio.alosong.streamer.b.event.StreamEvent;
import com.torlerio.alosong.streamer.b.event.UserNotice;
import com.torlerio.alosong.streamer.b.extension.AdministratorElement;
import com.torlerio.alosong.streamer.b.extension.BanElement;
import com.torlerio.alosong.streamer.b.extension.DonateElement;
import com.torlerio.alosong.streamer.b.extension.EndedElement;
import com.torlerio.alosong.streamer.b.extension.FollowElement;
import com.torlerio.alosong.streamer.b.extension.LikeElement;
import com.torlerio.alosong.streamer.b.extension.RestrictedElement;
import com.torlerio.alosong.streamer.b.extension.StatisticsElement;
import com.torlerio.alosong.streamer.b.extension.UserInfoElement;

import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.parts.Part;

public class ChatMessage {

    /**
     * Numeric localpart of the sender address. For a stanza relayed by a multi-user chat room, the
     * address has the form room@service/nick, so this holds the room's localpart (the stream id
     * for rooms that XMPPManager joins).
     */
    private long userId;
    /**
     * Tells which StreamEvent subclass payload holds; each parse branch sets the two together.
     */
    private Type type;
    private StreamEvent payload;

    private ChatMessage() {

    }

    /**
     * Returns null for non-groupchat stanzas, for senders without a localpart, and for stanzas
     * that match no branch. Example: a groupchat from "42@…/nick" with body "hi" and a userinfo
     * extension yields userId 42, Type.TEXT and a UserNotice.
     */
    public static ChatMessage parse(Message xmppMessage) {

        if (xmppMessage.getType() != Message.Type.groupchat) {
            return null;
        }

        Part localpart = xmppMessage.getFrom().getLocalpartOrNull();
        if (localpart == null) {
            return null;
        }
        // Long.parseLong throws NumberFormatException for a non-numeric localpart such as "abc".
        // Nothing here catches it, so it reaches the caller.
        long uid = Long.parseLong(localpart.toString());

        ChatMessage message = new ChatMessage();
        message.setUserId(uid);

        // TEXT needs both a non-empty body and userinfo. Because this branch comes first, a stanza
        // that also carries, say, donate is still TEXT. A userinfo stanza with an empty body falls
        // through to the later checks.
        if (!TextUtils.isEmpty(xmppMessage.getBody())
                && xmppMessage.hasExtension("userinfo",
                "http://ns.streamer.example/chat")) {
            // The cast depends on the provider registered for this name and namespace producing
            // this element type; any other type would raise ClassCastException.
            UserInfoElement element = (UserInfoElement) xmppMessage.getExtension(
                    "userinfo", "http://ns.streamer.example/chat");
            message.setType(Type.TEXT);
            message.setPayload(new UserNotice(xmppMessage.getBody(), element));
        } else if (xmppMessage.hasExtension("donate",
                "http://ns.streamer.example/chat")) {
            DonateElement element = (DonateElement) xmppMessage.getExtension(
                    "donate", "http://ns.streamer.example/chat");
            message.setType(Type.DONATE);
            message.setPayload(new DonateEvent(element));
        } else if (xmppMessage.hasExtension("follow",
                "http://ns.streamer.example/chat")) {
            FollowElement element = (FollowElement) xmppMessage.getExtension(
                    "follow", "http://ns.streamer.example/chat");
            message.setType(Type.FOLLOW);
            message.setPayload(new FollowEvent(element));
        } else if (xmppMessage.hasExtension("like",
                "http://ns.streamer.example/chat")) {
            LikeElement element = (LikeElement) xmppMessage.getExtension(
                    "like", "http://ns.streamer.example/chat");
            message.setType(Type.LIKE);
            message.setPayload(new LikeEvent(element));
        } else if (xmppMessage.hasExtension("statistics",
                "http://ns.streamer.example/chat")) {
            StatisticsElement element = (StatisticsElement) xmppMessage.getExtension(
                    "statistics", "http://ns.streamer.example/chat");
            message.setType(Type.STATISTICS);
            message.setPayload(new StatisticsEvent(element));
        } else if (xmppMessage.hasExtension("restricted",
                "http://ns.streamer.example/chat")) {
            RestrictedElement element = (RestrictedElement) xmppMessage.getExtension(
                    "restricted", "http://ns.streamer.example/chat");
            message.setType(Type.RESTRICTED);
            message.setPayload(new RestrictedEvent(element));
        } else if (xmppMessage.hasExtension("ended",
                "http://ns.streamer.example/chat")) {
            EndedElement element = (EndedElement) xmppMessage.getExtension(
                    "ended", "http://ns.streamer.example/chat");
            message.setType(Type.ENDED);
            message.setPayload(new EndedEvent(element));
        } else if (xmppMessage.hasExtension("ban",
                "http://ns.streamer.example/chat")) {
            BanElement element = (BanElement) xmppMessage.getExtension(
                    "ban", "http://ns.streamer.example/chat");
            message.setType(Type.BAN);
            message.setPayload(new BanEvent(element));
        } else if (xmppMessage.hasExtension("administrator",
                "http://ns.streamer.example/chat")) {
            AdministratorElement element = (AdministratorElement) xmppMessage.getExtension(
                    "administrator", "http://ns.streamer.example/chat");
            message.setType(Type.ADMINISTRATOR);
            message.setPayload(new AdministratorEvent(element));
        } else if (ChatNotice.isRestrictionMessage(xmppMessage)) {
            message.setType(Type.NOTIFY);
            message.setPayload(new ChatNotice(xmppMessage.getBody()));
        } else {
            // Unclassified stanza: returning null tells RoomMessageListener to drop it.
            return null;
        }

        return message;
    }

    public Type getType() {
        return type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public StreamEvent getPayload() {
        return payload;
    }

    public void setPayload(StreamEvent payload) {
        this.payload = payload;
    }

    /**
     * One constant per branch of parse. NOTIFY is the only one built from the body alone.
     */
    public enum Type {
        TEXT, // User notice
        DONATE,
        FOLLOW,
        LIKE,
        STATISTICS,
        RESTRICTED,
        ENDED,
        BAN,
        ADMINISTRATOR,
        NOTIFY,
    }
}
