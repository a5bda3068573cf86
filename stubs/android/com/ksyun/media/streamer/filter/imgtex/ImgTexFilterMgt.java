package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Stand-in for the KSY live streaming SDK's ImgTexFilterMgt (see KSYStreamer): keeps the filter
 * the preview and the stream would go through, set either as a filter object or as a built-in
 * filter type number (0 = none). The stand-in device runs every filter, so its error listener is
 * kept but never called.
 */
public class ImgTexFilterMgt {

    private ImgFilterBase filter;
    private int filterType;
    private OnErrorListener onErrorListener;

    public void setFilter(ImgFilterBase filter) {
        this.filter = filter;
        this.filterType = 0;
    }

    public void setFilter(GLRender glRender, int type) {
        this.filter = null;
        this.filterType = type;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public interface OnErrorListener {
        /** The device cannot run this filter. */
        void onError(ImgFilterBase filter, int errno);
    }
}
