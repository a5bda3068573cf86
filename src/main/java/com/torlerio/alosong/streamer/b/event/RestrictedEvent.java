/*
 * Stream event telling whether the room is in restricted mode, copied once from a restricted
 * element's flag.
 */
package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.RestrictedElement;

public class RestrictedEvent implements StreamEvent {
    private boolean restricted;

    public RestrictedEvent(RestrictedElement e) {
        this.restricted = e.isRestricted();
    }

    public boolean isRestricted() {
        return this.restricted;
    }
}
