/*
 * Lets the event bus find subscriber methods from a fixed table instead of scanning classes: a
 * static map from subscriber class to its handler list is filled once, and getSubscriberInfo reads
 * it.
 */
package com.torlerio.alosong.streamer;

import com.torlerio.alosong.streamer.event.UserProfileChangedEvent;
import com.torlerio.alosong.streamer.profile.MyProfileFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Index of subscriber classes and their event handler methods.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class; a subclass gets no entry of its own.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap;

    static {
        subscriberInfoMap = new HashMap<>();
        // MyProfileFragment receives UserProfileChangedEvent in onMessageEvent on the main thread;
        // true asks the bus to look at its superclasses as well.
        addSubscriberInfo(new SimpleSubscriberInfo(MyProfileFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessageEvent", UserProfileChangedEvent.class, ThreadMode.MAIN),
                }));
    }

    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class without an entry gives null, which leaves finding its handlers to the bus
        // itself.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
