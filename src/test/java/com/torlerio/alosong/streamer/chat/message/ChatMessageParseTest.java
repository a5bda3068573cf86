/*
 * Builds groupchat stanzas with Smack's PacketParserUtils and passes them to ChatMessage.parse.
 * The tests check the payload class and fields produced by each custom element in the chat
 * namespace, and what stays null or zero when children are missing. They also check which stanzas
 * parse to null (wrong type, or a sender without a resource) and which malformed like and follow
 * elements throw. The static block runs once when the class loads, so the providers are in place
 * before any test parses.
 */
package com.torlerio.alosong.streamer.chat.message;

import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.b.event.AdministratorEvent;
import com.torlerio.alosong.streamer.b.event.BanEvent;
import com.torlerio.alosong.streamer.b.event.ChatNotice;
import com.torlerio.alosong.streamer.b.event.DonateEvent;
import com.torlerio.alosong.streamer.b.event.EndedEvent;
import com.torlerio.alosong.streamer.b.event.FollowEvent;
import com.torlerio.alosong.streamer.b.event.LikeEvent;
import com.torlerio.alosong.streamer.b.event.RestrictedEvent;
import com.torlerio.alosong.streamer.b.event.StatisticsEvent;
import com.torlerio.alosong.streamer.b.event.UserNotice;
import com.torlerio.alosong.streamer.b.model.UserInfo;
import com.torlerio.alosong.streamer.chat.service.XMPPManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import vn.alosong.streamer.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The wire rules the providers and ChatMessage.parse rest on, on stanzas as the room delivers them. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageParseTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * The attribute starts with a space so it can be appended directly after an element name, as
     * in "<like" + NS + ">".
     */
    private static final String NS = " xmlns='http://ns.streamer.example/chat'";
    private static final String AN = "<id>1001</id><username>an1001</username><fullname>An Tran</fullname>"
            + "<photo>http://files/an.png</photo>";
    /**
     * This user has no photo child, so the asserts expect a null photo for it.
     */
    private static final String BINH = "<id>1002</id><username>binh1002</username><fullname>Binh Le</fullname>";

    static {
        XMPPManager.getInstance(); // registers the providers
    }

    /**
     * The stanza is always type groupchat with a fixed recipient, so only the sender and the
     * children change between cases.
     */
    private static Message stanza(String from, String children) throws Exception {
        return PacketParserUtils.parseStanza("<message xmlns='jabber:client' from='" + from + "'"
                + " to='101@streamer.example/a' type='groupchat'>" + children + "</message>");
    }

    private static ChatMessage parse(String children) throws Exception {
        // The sender has a resource part ("/platform"), which makes it a room occupant. With a
        // bare domain sender, parse returns null (see the test further down).
        return ChatMessage.parse(stanza("502@rooms.streamer.example/platform", children));
    }

    /**
     * The photo argument is null when the user element has no photo child.
     */
    private static void assertUser(UserInfo user, long id, String username, String fullName, String photo) {
        assertEquals(id, user.getId());
        assertEquals(username, user.getUsername());
        assertEquals(fullName, user.getFullName());
        assertEquals(photo, user.getPhoto());
    }

    @Test
    public void eachElementGivesItsEventWithItsFields() throws Exception {
        // A body together with the sender's userinfo gives TEXT, and both parts go into a
        // UserNotice.
        ChatMessage text = parse("<body>Hello</body><userinfo" + NS + ">" + AN + "</userinfo>");
        assertEquals(ChatMessage.Type.TEXT, text.getType());
        assertEquals("Hello", ((UserNotice) text.getPayload()).getText());
        assertUser(((UserNotice) text.getPayload()).getUser(), 1001, "an1001", "An Tran", "http://files/an.png");

        assertUser(((LikeEvent) parse("<like" + NS + "><actor>" + AN + "</actor></like>").getPayload()).getLiker(),
                1001, "an1001", "An Tran", "http://files/an.png");
        assertUser(((FollowEvent) parse("<follow" + NS + "><follower>" + BINH + "</follower></follow>").getPayload())
                .getFollower(), 1002, "binh1002", "Binh Le", null);

        DonateEvent donate = (DonateEvent) parse("<donate" + NS + "><donor>" + AN + "</donor><gift><id>2</id>"
                + "<name>Heart</name><photo>http://files/gift-2.png</photo></gift><quantity>3</quantity></donate>")
                .getPayload();
        assertUser(donate.getDonor(), 1001, "an1001", "An Tran", "http://files/an.png");
        assertEquals(2, donate.getGift().getId());
        assertEquals("Heart", donate.getGift().getName());
        assertEquals("http://files/gift-2.png", donate.getGift().getPhoto());
        assertEquals(3, donate.getQuantity());

        // Earnings come from streamerTotalRubyDonation, not from totalRubyDonation, which this
        // test does not check. BigDecimal.equals also compares scale, so "10200.50" must keep its
        // two decimals to match.
        StatisticsEvent statistics = (StatisticsEvent) parse("<statistics" + NS + "><likes>125</likes>"
                + "<currentViews>36</currentViews><totalRubyDonation>950</totalRubyDonation>"
                + "<streamerTotalRubyDonation>10200.50</streamerTotalRubyDonation></statistics>").getPayload();
        assertEquals(125, statistics.getLikeCount());
        assertEquals(36, statistics.getViewCount());
        assertEquals(new BigDecimal("10200.50"), statistics.getEarnings());

        // The ended element's fields, which LiveChatMessageHandler copies into the stream.
        EndedEvent ended = (EndedEvent) parse("<ended" + NS + "><likes>130</likes><totalViews>48</totalViews>"
                + "<totalRubyDonation>1000</totalRubyDonation><duration>3723000</duration></ended>").getPayload();
        // Unlike statistics, the ended element's earnings come from totalRubyDonation: 1000.
        assertEquals(130, ended.getLikeCount());
        assertEquals(48, ended.getTotalViews());
        assertEquals(new BigDecimal("1000"), ended.getEarnings());
        assertEquals(3723000, ended.getDuration());

        // The user element is the ban target and the admin element is the moderator. The timeout
        // child is not checked here.
        BanEvent ban = (BanEvent) parse("<ban" + NS + "><user>" + AN + "</user><admin>" + BINH + "</admin>"
                + "<timeout>600</timeout><action>ban</action></ban>").getPayload();
        assertUser(ban.getTarget(), 1001, "an1001", "An Tran", "http://files/an.png");
        assertUser(ban.getModerator(), 1002, "binh1002", "Binh Le", null);
        assertEquals("ban", ban.getAction());

        AdministratorEvent admin = (AdministratorEvent) parse("<administrator" + NS + "><admin>" + BINH + "</admin>"
                + "<action>set</action></administrator>").getPayload();
        assertUser(admin.getUser(), 1002, "binh1002", "Binh Le", null);
        assertEquals("set", admin.getAction());

        // A body with one of these fixed texts and no userinfo becomes a ChatNotice carrying a
        // string resource, not a TEXT message.
        assertEquals(R.string.msg_restricted_chat_on,
                ((ChatNotice) parse("<body>room-in-restricted-mode</body>").getPayload()).getMessageResId());
        assertEquals(R.string.msg_chat_cant_send_while_banned,
                ((ChatNotice) parse("<body>you-have-been-banned</body>").getPayload()).getMessageResId());
    }

    @Test
    public void restrictedReadsOnlyItsValueAttribute() throws Exception {
        // value='1' gives true, while value='0' and a missing attribute both give false.
        assertTrue(((RestrictedEvent) parse("<restricted" + NS + " value='1'/>").getPayload()).isRestricted());
        assertFalse(((RestrictedEvent) parse("<restricted" + NS + " value='0'/>").getPayload()).isRestricted());
        assertFalse(((RestrictedEvent) parse("<restricted" + NS + "/>").getPayload()).isRestricted());
    }

    @Test
    public void missingChildrenStayUnset() throws Exception {
        // With no gift element the gift stays null, and the int quantity keeps its default of 0.
        DonateEvent donate = (DonateEvent) parse("<donate" + NS + "><donor>" + AN + "</donor></donate>").getPayload();
        assertNull(donate.getGift());
        assertEquals(0, donate.getQuantity());
        // With no admin child, the ban has no moderator.
        assertNull(((BanEvent) parse("<ban" + NS + "><user>" + AN + "</user><action>ban</action></ban>").getPayload())
                .getModerator());
        // With no streamerTotalRubyDonation child, earnings stay null rather than zero.
        assertNull(((StatisticsEvent) parse("<statistics" + NS + "><likes>1</likes></statistics>").getPayload())
                .getEarnings());
        // Text needs both a body and the sender's userinfo.
        assertNull(parse("<userinfo" + NS + ">" + AN + "</userinfo>"));
        assertNull(parse("<body>Hello</body>"));
    }

    @Test
    public void onlyGroupchatFromARoomOccupantCounts() throws Exception {
        String like = "<like" + NS + "><actor>" + AN + "</actor></like>";
        // The sender is a room occupant, but a stanza of type 'chat' still parses to null.
        assertNull(ChatMessage.parse(PacketParserUtils.parseStanza("<message xmlns='jabber:client'"
                + " from='502@rooms.streamer.example/platform' type='chat'>" + like + "</message>")));
        // A sender with no local part or resource is not an occupant, so parse returns null.
        assertNull(ChatMessage.parse(stanza("rooms.streamer.example", like)));
    }

    @Test
    public void likeAndFollowTakeTheirUserOnlyAsTheVeryFirstChild() throws Exception {
        // The like element has whitespace text before its actor, and the follow element uses user
        // instead of follower. Each must throw IllegalArgumentException.
        for (String element : new String[]{"<like" + NS + "> <actor>" + AN + "</actor></like>",
                "<follow" + NS + "><user>" + AN + "</user></follow>"}) {
            try {
                parse(element);
                // This line is reached only if parse did not throw for that element.
                fail(element);
            } catch (IllegalArgumentException expected) {
                // Smack's default parsing-exception callback then closes the connection.
            }
        }
    }
}
