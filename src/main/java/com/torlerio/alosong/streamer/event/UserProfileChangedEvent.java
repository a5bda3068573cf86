package com.torlerio.alosong.streamer.event;

import com.torlerio.alosong.streamer.network.model.Streamer;

/**
 * Posted on the EventBus when the own profile was loaded or saved; the source lets the poster
 * ignore its own event.
 */
public class UserProfileChangedEvent {

    private final Object source;
    private final Streamer userProfile;

    public UserProfileChangedEvent(Object source, Streamer userProfile) {
        this.source = source;
        this.userProfile = userProfile;
    }

    public boolean isSource(Object object) {
        // Sources are compared by identity, not equals, so only the exact posting instance
        // matches; a null source matches only null.
        return source == object;
    }

    public Streamer getUserProfile() {
        return userProfile;
    }
}
