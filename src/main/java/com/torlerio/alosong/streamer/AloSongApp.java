/*
 * Sets up process-wide services when the application starts. The base context is first wrapped
 * with the saved language. onCreate then publishes the instance and initialises, in order, fonts,
 * the event bus, crash reporting, image loading and the session store. Code that calls getInstance
 * or SessionManager.getInstance relies on onCreate having run first.
 */
package com.torlerio.alosong.streamer;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.torlerio.alosong.streamer.utils.LocaleUtils;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.greenrobot.eventbus.EventBus;

import vn.alosong.streamer.app.R;

public class AloSongApp extends MultiDexApplication {


    private static AloSongApp instance;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static AloSongApp getInstance() {
        return instance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping before super makes resources resolve in the saved language from the first
        // lookup on.
        super.attachBaseContext(LocaleUtils.applySavedLanguage(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Calligraphy applies Nunito-Regular to inflated text views unless a view names its own
        // font through the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Nunito-Regular.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                ))
                .build());
        // Register the generated subscriber index with the event bus
        EventBus.builder()
                .addIndex(new EventBusSubscriberIndex())
                .installDefaultEventBus();
        // setup fabric
        final Crashlytics.Builder kitBuilder = new Crashlytics.Builder();
        // disabled(false) keeps crash reporting switched on.
        kitBuilder.core(new CrashlyticsCore.Builder().disabled(false).build());
        Fabric.with(this, kitBuilder.build());
        // Fresco's native code can't load on this host: Java buffers for its memory and no native code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        // Runs last, so SessionManager.getInstance still returns null to anything called earlier
        // in onCreate.
        SessionManager.init(this);
    }

}
