package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Stand-in for the KSY live streaming SDK's image filter base (see KSYStreamer): a filter bound to
 * a GLRender. It processes no frames.
 */
public abstract class ImgFilterBase {

    private final GLRender glRender;

    protected ImgFilterBase(GLRender glRender) {
        this.glRender = glRender;
    }

    public GLRender getGLRender() {
        return glRender;
    }
}
