/*
 * Process-wide singleton that owns the XMPP connection and the set of joined stream chat rooms.
 * connect() discards any old connection, builds a new one from system properties and session
 * credentials, then opens the socket. XMPPConnectionListener logs in once connected and rejoins
 * rooms once authenticated. Failures loop back: "not-authorized" refreshes the token and
 * reconnects, while other errors schedule a RetryThread that reconnects after 10 s. Connection
 * state lives in connection, authenticated and connectRequested and is changed under lock. Room
 * listeners parse stanzas with ChatMessage and post the results to callbacks on the main thread.
 */
package com.torlerio.alosong.streamer.chat.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.b.listener.ChatListener;
import com.torlerio.alosong.streamer.provider.AdminActionProvider;
import com.torlerio.alosong.streamer.provider.DonationProvider;
import com.torlerio.alosong.streamer.provider.FollowerProvider;
import com.torlerio.alosong.streamer.provider.ActorProvider;
import com.torlerio.alosong.streamer.provider.BooleanValueProvider;
import com.torlerio.alosong.streamer.provider.UserAdminTimeoutProvider;
import com.torlerio.alosong.streamer.provider.VideoStatsProvider;
import com.torlerio.alosong.streamer.provider.LiveStatsProvider;
import com.torlerio.alosong.streamer.provider.UserProvider;
import com.torlerio.alosong.streamer.chat.message.ChatMessage;
import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.ReconnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.Async;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * CheckResult is suppressed for the unused subscription that refreshToken ignores.
 */
@SuppressLint("CheckResult")
public class XMPPManager {

    /**
     * Shared with both listener classes so that all chat logs use one tag.
     */
    static final String TAG = "XMPPManager";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile XMPPManager instance;

    static {
        // Registered once when the class loads, before any connection exists. This lets the
        // stanzas that ChatMessage.parse reads carry parsed extension elements under these names.
        ProviderManager.addExtensionProvider("userinfo", "http://ns.streamer.example/chat",
                new UserProvider());

        ProviderManager.addExtensionProvider("statistics", "http://ns.streamer.example/chat",
                new LiveStatsProvider());

        ProviderManager.addExtensionProvider("ended", "http://ns.streamer.example/chat",
                new VideoStatsProvider());

        ProviderManager.addExtensionProvider("restricted", "http://ns.streamer.example/chat",
                new BooleanValueProvider());

        ProviderManager.addExtensionProvider("follow", "http://ns.streamer.example/chat",
                new FollowerProvider());

        ProviderManager.addExtensionProvider("donate", "http://ns.streamer.example/chat",
                new DonationProvider());

        ProviderManager.addExtensionProvider("like", "http://ns.streamer.example/chat",
                new ActorProvider());

        ProviderManager.addExtensionProvider("ban", "http://ns.streamer.example/chat",
                new UserAdminTimeoutProvider());

        ProviderManager.addExtensionProvider("administrator", "http://ns.streamer.example/chat",
                new AdminActionProvider());
    }

    /**
     * Package-private so the listeners can use it under lock. createConnection replaces it, and
     * disconnectInternal sets it to null.
     */
    XMPPTCPConnection connection;
    /**
     * At most one pending RetryThread is tracked; disconnectInternal interrupts it.
     */
    private Thread retryThread;
    /**
     * Delivers every callback to ChatListener on the Android main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by stream id. Entries survive reconnects so rejoinRooms can join again; only leaveRoom
     * and disconnectInternal remove them.
     */
    private Map<Long, RoomMessageListener> rooms = new ConcurrentHashMap<>();
    final Object lock = new Object();
    private ConnectionListener connectionListener = new XMPPConnectionListener(this);
    private ReconnectionListener reconnectionListener = new XMPPReconnectionListener(this);
    /**
     * Set true by XMPPConnectionListener, and set false on a new connection or a login failure.
     * login() does nothing while it is true.
     */
    AtomicBoolean authenticated = new AtomicBoolean(false);
    /**
     * True once connect() has succeeded; connectSocket skips while it is set. Failure paths reset
     * it so a later connectSocket can try again.
     */
    AtomicBoolean connectRequested = new AtomicBoolean(false);

    private XMPPManager() {
    }

    /**
     * Same values as TokenXMPPConnection builds. They go into the configuration and the explicit
     * login call.
     */
    private String getAuthPassword() {
        AuthenticationInfo authInfo = SessionManager.getInstance().getAuthInfo();
        return "oauth2:" + (authInfo != null ? authInfo.getAccessToken() : "");
    }

    private String getUsername() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        return userInfo != null ? String.valueOf(userInfo.getId()) : "";
    }

    private void createConnection() {
        synchronized (lock) {

            // Create the configuration for this new connection
            XMPPTCPConnectionConfiguration.Builder configBuilder
                    = XMPPTCPConnectionConfiguration.builder();
            // Host and port can be overridden through the system properties xmpp.host and
            // xmpp.port.
            configBuilder.setHostAddressByNameOrIp(System.getProperty("xmpp.host", "xmpp.streamer.example"));
            configBuilder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            // PLAIN carries the "oauth2:"-prefixed token as the password.
            configBuilder.addEnabledSaslMechanism("PLAIN");
            configBuilder.setUsernameAndPassword(getUsername(), getAuthPassword());
            try {
                configBuilder.setXmppDomain("streamer.example");
            } catch (XmppStringprepException e) {
                Log.e(TAG, "Fail to initialize connection", e);
                return;
            }
            // Integer.getInteger reads the system property xmpp.port and falls back to 5222 when
            // it is absent or not a number.
            configBuilder.setPort(Integer.getInteger("xmpp.port", 5222));
            // A server whose certificate the system does not trust (a test server) is trusted
            // through the certificate (PEM) named by xmpp.truststore.
            String trustStore = System.getProperty("xmpp.truststore");
            if (trustStore != null) {
                try (InputStream in = new FileInputStream(trustStore)) {
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // load(null, null) creates an empty key store, so this SSL context holds only
                    // the one configured certificate as its trust anchor.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("xmpp",
                            CertificateFactory.getInstance("X.509").generateCertificate(in));
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                            TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
                    configBuilder.setCustomSSLContext(sslContext);
                } catch (IOException | GeneralSecurityException e) {
                    Log.e(TAG, "Fail to initialize connection", e);
                    // Returning here leaves the connection field untouched. After connect()'s
                    // disconnectInternal it is null, so connectSocket then skips.
                    return;
                }
            }
            // Debug output stays off (it would log the token): Smack 4.3 turns it on for any
            // debugger factory, so none is set.
            SmackConfiguration.DEBUG = false;

            // These are static defaults and apply to every connection created after this point.
            XMPPTCPConnection.setUseStreamManagementResumptionDefault(true);
            XMPPTCPConnection.setUseStreamManagementDefault(true);

            // Close any existing connection
            if (connection != null && connection.isConnected()) {
                // disconnect happens before the field is replaced, so the old socket is not left
                // open.
                connection.disconnect();
                connection = null;
            }

            // Resets the flags so the new connection starts unauthenticated and connectSocket is
            // not skipped.
            authenticated.set(false);
            connectRequested.set(false);

            // Create connection
            connection = new TokenXMPPConnection(configBuilder.build());
            // The listener drives the connect → login → rejoin chain.
            connection.addConnectionListener(connectionListener);

            // Set reply timeout to 10s
            connection.setReplyTimeout(10 * 1000);

            // Initialize reconnection manager
            ReconnectionManager.getInstanceFor(connection)
                    .enableAutomaticReconnection();
            // A static default that affects connections created later; this connection is enabled
            // explicitly above.
            ReconnectionManager.setEnabledPerDefault(true);
            // Lets XMPPReconnectionListener refresh the token when an automatic reconnect fails as
            // unauthorized.
            ReconnectionManager.getInstanceFor(connection)
                    .addReconnectionListener(reconnectionListener);
        }
    }

    /**
     * Iterates over a copy of the keys, so a concurrent leaveRoom cannot disturb the loop.
     */
    final void rejoinRooms() {
        for (Long streamId : new HashSet<>(rooms.keySet())) {
            joinMucRoom(streamId, rooms.get(streamId));
        }
    }

    /**
     * Runs asynchronously under lock and only when connected, not yet authenticated and not
     * flagged as authenticated. Without a session it disconnects. An unauthorized error
     * disconnects and refreshes the token, and any other error disconnects and retries after 10 s.
     */
    final void login() {
        Async.go(() -> {
            synchronized (lock) {
                try {
                    if (!authenticated.get()
                            && connection != null
                            && connection.isConnected()
                            && !connection.isAuthenticated()) {
                        if (SessionManager.getInstance().isLoggedIn()) {
                            connection.login(getUsername(), getAuthPassword());
                        } else {
                            Log.e(TAG, "Fail to authenticate with XMPP server: Not logged in");
                            // Queued on another thread; it takes the lock this thread holds, so it
                            // runs after this block exits.
                            Async.go(this::disconnectInternal);
                        }
                    }
                } catch (XMPPException | SmackException | IOException | InterruptedException e) {
                    if (isUnauthorized(e)) {
                        Log.e(TAG, "Fail to authenticate with XMPP server: Unauthorized", e);
                        Async.go(() -> {
                            synchronized (lock) {
                                if (connection != null) {
                                    connection.disconnect();
                                }
                                // Both flags are reset so that connectSocket, called after the
                                // token refresh, reconnects the same connection object.
                                connectRequested.set(false);
                                authenticated.set(false);
                                refreshToken();
                            }
                        });
                    } else {
                        Log.e(TAG, "Fail to authenticate with XMPP server", e);
                        synchronized (lock) {
                            if (connection != null) {
                                connection.disconnect();
                            }
                            connectRequested.set(false);
                            authenticated.set(false);
                            // Any earlier RetryThread reference is overwritten here without being
                            // interrupted.
                            retryThread = new RetryThread();
                            retryThread.start();
                        }
                    }
                }
            }
        });
    }

    /**
     * On success it reconnects through connectSocket on a background thread. On failure it
     * schedules a RetryThread, which tries connectSocket after 10 s with the existing token.
     */
    final void refreshToken() {
        Log.d(TAG, "Trying to refresh token");
        AuthRepository.getInstance()
                .getUserInfoWhenLogin()
                .subscribe(userInfo -> {
                    Log.d(TAG, "Token renewed. Try to connect again.");
                    Async.go(this::connectSocket);
                }, throwable -> {
                    Log.e(TAG, "Fail to refresh token", throwable);
                    retryThread = new RetryThread();
                    retryThread.start();
                });
    }

    /**
     * Skips when there is no connection, when it is already connected, or when a connect has
     * already succeeded. Example: after a failed login, the connection is disconnected and
     * connectRequested is false, so this reconnects it.
     */
    private void connectSocket() {
        synchronized (lock) {
            if (connection == null || connection.isConnected() || connectRequested.get()) {
                Log.d(TAG, "Connect action was skipped");
                return;
            }
            Log.d(TAG, "Connecting to XMPP server ...");
            try {
                connection.connect();
                // Set only after connect() returns without error, so a failure leaves the retry
                // path open.
                connectRequested.set(true);
                return;
            } catch (IOException | SmackException | XMPPException | InterruptedException e) {
                Log.e(TAG, "Fail to connect to XMPP server. Will retry after 10s", e);
            }
            retryThread = new RetryThread();
            retryThread.start();
        }
    }

    /**
     * The connection listener is removed before disconnecting, so closing does not trigger another
     * login. Rooms are cleared, so callers must join again after the next connect.
     */
    private void disconnectInternal() {
        synchronized (lock) {
            if (connection != null) {
                connection.removeConnectionListener(connectionListener);
                connection.disconnect();
                connection = null;
            }

            if (retryThread != null && retryThread.isAlive()) {
                retryThread.interrupt();
                retryThread = null;
            }

            rooms.clear();
            Log.d(TAG, "Disconnected");
        }
    }

    public void disconnect() {
        Async.go(this::disconnectInternal);
    }

    /**
     * Only a SASL failure whose condition is "not-authorized" counts; any other exception type
     * gives false.
     */
    boolean isUnauthorized(Exception e) {
        if (e instanceof SASLErrorException) {
            return "not-authorized".equals(((SASLErrorException) e).getSASLFailure()
                    .getSASLErrorString());
        } else {
            return false;
        }
    }

    /**
     * Sleeps outside the lock, so an interrupt from disconnectInternal during the wait ends the
     * thread without reconnecting.
     */
    private class RetryThread extends Thread {

        @Override
        public void run() {
            try {
                // Wait 10s to retry
                sleep(10 * 1000);
                synchronized (XMPPManager.this.lock) {
                    // Clears its own reference before reconnecting. The lock is reentrant, so
                    // connectSocket can take it again.
                    XMPPManager.this.retryThread = null;
                    XMPPManager.this.connectSocket();
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "Retry process has been interupted", e);
            }
        }
    }

    public static XMPPManager getInstance() {
        if (instance == null) {
            synchronized (XMPPManager.class) {
                if (instance == null) {
                    instance = new XMPPManager();
                }
            }
        }
        return instance;
    }

    private EntityBareJid roomJid(long streamId) throws XmppStringprepException {
        return JidCreate.entityBareFrom(streamId + "@rooms.streamer.example");
    }

    /**
     * Each call tears down whatever exists and builds a fresh connection, all off the calling
     * thread.
     */
    public void connect() {
        Async.go(() -> {
            disconnectInternal();
            synchronized (lock) {
                createConnection();
            }
            connectSocket();
        });
    }

    /**
     * The room is recorded before joining. If the connection is not yet authenticated, joinMucRoom
     * does nothing and rejoinRooms joins later. A repeated call keeps the first callback.
     */
    public void joinRoom(long streamId, ChatListener callback) {
        if (rooms.containsKey(streamId)) {
            Log.d(TAG, "Room " + streamId + " already joined");
            return;
        }

        Log.d(TAG, "Will join room " + streamId);

        RoomMessageListener listener = new RoomMessageListener(callback);
        rooms.put(streamId, listener);
        joinMucRoom(streamId, listener);
    }

    /**
     * The entry is always dropped. The server-side leave happens only when a connection exists and
     * the room is joined.
     */
    public void leaveRoom(long streamId) {
        if (rooms.containsKey(streamId)) {
            Log.d(TAG, "Will leave room " + streamId);
            RoomMessageListener listener = rooms.remove(streamId);
            if (connection != null) {
                try {
                    EntityBareJid room = roomJid(streamId);
                    MultiUserChat chat = MultiUserChatManager.getInstanceFor(connection)
                            .getMultiUserChat(room);
                    if (chat != null && chat.isJoined()) {
                        chat.removeMessageListener(listener);
                        chat.leave();
                    }
                } catch (XmppStringprepException
                        | SmackException.NotConnectedException
                        | InterruptedException e) {
                    Log.e(TAG, "Fail to leave chat room " + streamId, e);
                }
            }
        }
    }

    /**
     * Does nothing unless connected and authenticated. The listener is added before join, so the
     * up to five history messages requested are delivered too. Errors are only logged, and the
     * room stays recorded so a later rejoin tries again.
     */
    private void joinMucRoom(long streamId, RoomMessageListener listener) {
        if (connection != null
                && connection.isConnected()
                && connection.isAuthenticated()) {
            try {
                MultiUserChat chat = MultiUserChatManager.getInstanceFor(connection)
                        .getMultiUserChat(roomJid(streamId));
                chat.addMessageListener(listener);
                MucEnterConfiguration conf = chat
                        .getEnterConfigurationBuilder(Resourcepart.from(getUsername()))
                        .requestMaxStanzasHistory(5).build();
                chat.join(conf);
                // Tells the callback through onJoined on the main thread once joined.
                listener.notifyJoined();
            } catch (Exception e) {
                Log.e(TAG, "Fail to join chat room " + streamId, e);
            }
        }
    }

    /**
     * >> For receiving data
     */
    private class RoomMessageListener implements MessageListener {

        /**
         * Weak, so the manager does not keep a callback's owner alive; messages are dropped once
         * it has been collected.
         */
        private WeakReference<ChatListener> callbackRef;

        private RoomMessageListener(ChatListener listener) {
            callbackRef = new WeakReference<>(listener);
        }

        @Override
        public void processMessage(Message message) {
            // Runs on a Smack thread; stanzas that parse cannot classify are dropped here.
            ChatMessage chatMessage = ChatMessage.parse(message);
            if (chatMessage == null) {
                return;
            }
            ChatListener listener = callbackRef.get();
            if (listener == null) {
                return;
            }
            // Switches to the main thread before calling the callback.
            mainHandler.post(() -> listener.onMessage(chatMessage));
        }

        public void notifyJoined() {
            ChatListener callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            mainHandler.post(callback::onJoined);
        }
    }
}
