/*
 * Names the three item types of a streamer profile list: HEADER, VOD_HEADER and VOD_ITEM.
 */
package com.torlerio.alosong.streamer.screen.profile.viewmodel;

public enum StreamerProfileItemType {
    HEADER, VOD_HEADER, VOD_ITEM
}
