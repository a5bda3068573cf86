/*
 * Generic callback handing over one result of type T along with an int.
 */
package com.torlerio.alosong.streamer.callback;

public interface ResultCallback<T> {
    void onResult(T t, int i);
}
