package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Stand-in for the KSY live streaming SDK's KSYStreamer (com.ksyun.media.streamer, not served by
 * Maven Central; the real one drives the camera, the encoders and the RTMP connection through
 * native libraries). This one is a device that streams nothing: it keeps the settings it is given
 * (URL, resolutions, frame rates, bitrates, encode method, camera facing, preview view, filter) and
 * reports on the main thread through the listeners what the SDK reports for each call:
 * <ul>
 * <li>startCameraPreview opens the camera and reports info {@link #INFO_CAMERA_INIT_DONE};</li>
 * <li>switching the camera reports info {@link #INFO_CAMERA_FACING_CHANGED};</li>
 * <li>startStream (with a URL, when not streaming) reports info {@link #INFO_OPEN_STREAM_SUCCESS}
 * and returns true; stopStream returns true when it was streaming.</li>
 * </ul>
 * Nothing is captured, encoded or sent, so no error is ever reported, the traffic statistics stay 0
 * and the host IP is empty.
 */
public class KSYStreamer {

    public static final int INFO_OPEN_STREAM_SUCCESS = 0;
    public static final int INFO_CAMERA_INIT_DONE = 1000;
    public static final int INFO_CAMERA_FACING_CHANGED = 1002;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final CameraCapture cameraCapture;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    private String url;
    private int previewWidth;
    private int previewHeight;
    private int targetWidth;
    private int targetHeight;
    private int encodeMethod = 3;
    private int videoEncodeProfile;
    private float previewFps = 15;
    private float targetFps = 15;
    private int initVideoKBitrate;
    private int maxVideoKBitrate;
    private int minVideoKBitrate;
    private int audioKBitrate;
    private int rotateDegrees;
    private int cameraFacing = CameraCapture.FACING_FRONT;
    private GLSurfaceView displayPreview;
    private boolean enableRepeatLastFrame;
    private boolean useDummyAudioCapture;
    private boolean paused;
    private boolean previewing;
    private boolean streaming;

    public KSYStreamer(Context context) {
        this.context = context;
        cameraCapture = new CameraCapture(new CameraCapture.OnCameraCaptureListener() {
            @Override
            public void onStarted() {
                postInfo(INFO_CAMERA_INIT_DONE, 0, 0);
            }

            @Override
            public void onFacingChanged(int facing) {
                cameraFacing = facing;
                postInfo(INFO_CAMERA_FACING_CHANGED, facing, 0);
            }
        });
    }

    public static String getVersion() {
        // A fixed text here, unlike the SDK, which returns its own version string.
        return "stand-in";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Width and height in pixels; 0 for one side means "from the other side and the screen ratio". */
    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    /** 1 = software (compat), 2 = hardware, 3 = software. */
    public void setEncodeMethod(int encodeMethod) {
        this.encodeMethod = encodeMethod;
    }

    public int getVideoEncodeMethod() {
        return encodeMethod;
    }

    public void setVideoEncodeProfile(int videoEncodeProfile) {
        this.videoEncodeProfile = videoEncodeProfile;
    }

    public void setPreviewFps(float previewFps) {
        this.previewFps = previewFps;
    }

    public void setTargetFps(float targetFps) {
        this.targetFps = targetFps;
    }

    public void setVideoKBitrate(int initVideoKBitrate, int maxVideoKBitrate, int minVideoKBitrate) {
        this.initVideoKBitrate = initVideoKBitrate;
        this.maxVideoKBitrate = maxVideoKBitrate;
        this.minVideoKBitrate = minVideoKBitrate;
    }

    public void setAudioKBitrate(int audioKBitrate) {
        this.audioKBitrate = audioKBitrate;
    }

    public void setRotateDegrees(int rotateDegrees) {
        this.rotateDegrees = rotateDegrees;
    }

    /** The camera the next preview opens: {@link CameraCapture#FACING_FRONT} or FACING_BACK. */
    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setDisplayPreview(GLSurfaceView displayPreview) {
        this.displayPreview = displayPreview;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setEnableRepeatLastFrame(boolean enableRepeatLastFrame) {
        this.enableRepeatLastFrame = enableRepeatLastFrame;
    }

    public void setUseDummyAudioCapture(boolean useDummyAudioCapture) {
        this.useDummyAudioCapture = useDummyAudioCapture;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public CameraCapture getCameraCapture() {
        return cameraCapture;
    }

    public void startCameraPreview() {
        previewing = true;
        cameraCapture.start(cameraFacing);
    }

    public void stopCameraPreview() {
        previewing = false;
        cameraCapture.stop();
    }

    /** The image capture that stands in for the camera while it is off; there is none here. */
    public void stopImageCapture() {
    }

    /** False without a URL or while already streaming. */
    public boolean startStream() {
        if (streaming || TextUtils.isEmpty(url)) {
            return false;
        }
        streaming = true;
        postInfo(INFO_OPEN_STREAM_SUCCESS, 0, 0);
        return true;
    }

    public boolean stopStream() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        return true;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /** Stops everything; no listener is called afterwards. */
    public void release() {
        stopCameraPreview();
        stopStream();
        mainHandler.removeCallbacksAndMessages(null);
        onInfoListener = null;
        onErrorListener = null;
    }

    /** The kept preview frame rate while the camera is open, else 0. */
    public float getPreviewFps() {
        return previewing ? previewFps : 0;
    }

    public String getRtmpHostIP() {
        return "";
    }

    public int getDroppedFrameCount() {
        return 0;
    }

    public long getConnectTime() {
        return 0;
    }

    public long getDnsParseTime() {
        return 0;
    }

    public long getUploadedKBytes() {
        return 0;
    }

    public long getEncodedFrames() {
        return 0;
    }

    public int getCurrentUploadKBitrate() {
        return 0;
    }

    private void postInfo(int what, int msg1, int msg2) {
        mainHandler.post(() -> {
            if (onInfoListener != null) {
                onInfoListener.onInfo(what, msg1, msg2);
            }
        });
    }

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }
}
