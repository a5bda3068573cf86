// Stand-in for the streamer platform's chat events (the real platform can't be had): joins a stream's room on the
// chat stand-in (prosody, started by stubs/chat/start.sh) as the platform's account and sends one event there, in
// the wire format the app's providers parse. Settings: system properties xmpp.host, xmpp.port, xmpp.truststore
// (the stand-in's certificate, PEM) and xmpp.platformPassword, as start.sh writes them to chat.properties.
package vn.alosong.streamer.chat;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

public final class ChatSender {

    public static final String NS = "http://ns.streamer.example/chat";

    static final String USAGE = String.join("\n",
            "Usage: ChatSender STREAM_ID EVENT ARGS...",
            "  (USER = ID:USERNAME:FULLNAME[:PHOTO_URL], GIFT = ID:NAME:PHOTO_URL)",
            "  text USER TEXT                 like USER                follow USER",
            "  donate USER GIFT QUANTITY      restricted 1|0           administrator USER set|unset",
            "  ban USER ADMIN ban|unban [TIMEOUT_SECONDS]",
            "  statistics LIKES CURRENT_VIEWS TOTAL_RUBY STREAMER_TOTAL_RUBY",
            "  ended LIKES TOTAL_VIEWS TOTAL_RUBY DURATION_MS",
            "  notice room-in-restricted-mode|you-have-been-banned");

    private ChatSender() {
    }

    public static void main(String[] args) throws Exception {
        try {
            message(Arrays.copyOfRange(args, 1, args.length));
            Long.parseLong(args[0]);
        } catch (RuntimeException e) {
            System.err.println(USAGE);
            System.exit(2);
        }
        send(Long.parseLong(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Sent " + args[1] + " to " + args[0] + "@rooms.streamer.example");
    }

    /** Sends one event into room {streamId}@rooms.streamer.example; args as on the command line after STREAM_ID. */
    public static void send(long streamId, String... args) throws Exception {
        Message message = message(args);
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("streamer.example")
                .setHostAddressByNameOrIp(System.getProperty("xmpp.host", "127.0.0.1"))
                .setPort(Integer.getInteger("xmpp.port", 5222))
                .setSecurityMode(SecurityMode.required)
                .setCustomSSLContext(sslContext(System.getProperty("xmpp.truststore")))
                .setUsernameAndPassword("platform", System.getProperty("xmpp.platformPassword"))
                .build());
        Roster.getInstanceFor(connection).setRosterLoadedAtLogin(false);
        try {
            connection.connect().login();
            MultiUserChat room = MultiUserChatManager.getInstanceFor(connection)
                    .getMultiUserChat(JidCreate.entityBareFrom(streamId + "@rooms.streamer.example"));
            room.join(room.getEnterConfigurationBuilder(Resourcepart.from("platform")).requestNoHistory().build());
            room.sendMessage(message);
        } finally {
            connection.disconnect();
        }
    }

    /** The groupchat message of one event (see USAGE). */
    static Message message(String... args) {
        Message message = new Message();
        switch (args[0]) {
            case "text":
                message.setBody(args[2]);
                message.addExtension(user("userinfo", args[1]).build());
                break;
            case "like":
                message.addExtension(element("like").addElement(user("actor", args[1]).build()).build());
                break;
            case "follow":
                message.addExtension(element("follow").addElement(user("follower", args[1]).build()).build());
                break;
            case "donate": {
                String[] gift = args[2].split(":", 3);
                message.addExtension(element("donate").addElement(user("donor", args[1]).build())
                        .addElement(element("gift").addElement("id", gift[0]).addElement("name", gift[1])
                                .addElement("photo", gift[2]).build())
                        .addElement("quantity", args[3]).build());
                break;
            }
            case "statistics":
                message.addExtension(element("statistics").addElement("likes", args[1])
                        .addElement("currentViews", args[2]).addElement("totalRubyDonation", args[3])
                        .addElement("streamerTotalRubyDonation", args[4]).build());
                break;
            case "ended":
                message.addExtension(element("ended").addElement("likes", args[1]).addElement("totalViews", args[2])
                        .addElement("totalRubyDonation", args[3]).addElement("duration", args[4]).build());
                break;
            case "restricted":
                message.addExtension(element("restricted").addAttribute("value", args[1]).build());
                break;
            case "ban": {
                StandardExtensionElement.Builder ban = element("ban").addElement(user("user", args[1]).build())
                        .addElement(user("admin", args[2]).build());
                if (args.length > 4) {
                    ban.addElement("timeout", args[4]);
                }
                message.addExtension(ban.addElement("action", args[3]).build());
                break;
            }
            case "administrator":
                message.addExtension(element("administrator").addElement(user("admin", args[1]).build())
                        .addElement("action", args[2]).build());
                break;
            case "notice":
                message.setBody(args[1]);
                break;
            default:
                throw new IllegalArgumentException("Unknown event " + args[0] + "\n" + USAGE);
        }
        return message;
    }

    private static StandardExtensionElement.Builder element(String name) {
        return StandardExtensionElement.builder(name, NS);
    }

    /** A user's fields (ID:USERNAME:FULLNAME[:PHOTO_URL]) as the children of element name. */
    private static StandardExtensionElement.Builder user(String name, String spec) {
        String[] fields = spec.split(":", 4);
        StandardExtensionElement.Builder user = element(name).addElement("id", fields[0])
                .addElement("username", fields[1]).addElement("fullname", fields[2]);
        return fields.length > 3 ? user.addElement("photo", fields[3]) : user;
    }

    /** TLS that trusts the stand-in's certificate (a PEM file); without one, the JVM's default trust. */
    static SSLContext sslContext(String pem) throws Exception {
        if (pem == null) {
            return SSLContext.getDefault();
        }
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        try (InputStream in = new FileInputStream(pem)) {
            trust.setCertificateEntry("xmpp", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, factory.getTrustManagers(), null);
        return context;
    }
}
