/*
 * Holds the OkHttp HTTP logging level as a constant, set to NONE.
 */
package com.torlerio.alosong.streamer;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingConfig {

    public static final HttpLoggingInterceptor.Level LOG_LEVEL;

    static {
        LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;
    }

}
