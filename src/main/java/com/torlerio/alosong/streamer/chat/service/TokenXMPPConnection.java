/*
 * Extends the TCP connection so that each login uses credentials read from SessionManager at login
 * time. The username and password passed to login, or fixed in the configuration, are ignored.
 * This lets a renewed access token take effect without rebuilding the connection.
 */
package com.torlerio.alosong.streamer.chat.service;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.UserInfo;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.parts.Resourcepart;

public class TokenXMPPConnection extends XMPPTCPConnection {

    public TokenXMPPConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
    }

    private String buildPassword() {
        AuthenticationInfo authInfo = SessionManager.getInstance().getAuthInfo();
        // With no auth info, the password is just "oauth2:" with an empty token.
        return "oauth2:" + (authInfo != null ? authInfo.getAccessToken() : "");
    }

    private String buildUsername() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // With no user info, the username is an empty string.
        return userInfo != null ? String.valueOf(userInfo.getId()) : "";
    }

    @Override
    protected synchronized void loginInternal(String username, String password, Resourcepart resource)
            throws XMPPException, SmackException, IOException, InterruptedException {
        // Discards the given credentials and substitutes the session's current ones; only the
        // resource is kept.
        super.loginInternal(buildUsername(), buildPassword(), resource);
    }
}
