package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Stand-in for the KSY live streaming SDK's ImgBeautyProFilter (see KSYStreamer): the "pro" beauty
 * filter of the given kind, kept by ImgTexFilterMgt.setFilter. No frames are processed.
 */
public class ImgBeautyProFilter extends ImgFilterBase {

    private final Context context;
    private final int type;

    public ImgBeautyProFilter(GLRender glRender, Context context, int type) {
        super(glRender);
        this.context = context;
        this.type = type;
    }
}
