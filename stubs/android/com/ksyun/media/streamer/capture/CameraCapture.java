package com.ksyun.media.streamer.capture;

/**
 * Stand-in for the KSY live streaming SDK's CameraCapture (see KSYStreamer): the camera of a
 * device with a front camera and a back camera, the back one with a torch. It keeps which camera
 * is in use, whether it is open and whether the torch is on, and tells its listener when it has
 * started and when the facing changed. It captures no frames.
 */
public class CameraCapture {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private final OnCameraCaptureListener listener;
    private boolean started;
    private int facing = FACING_FRONT;
    private boolean torchOn;

    public CameraCapture(OnCameraCaptureListener listener) {
        this.listener = listener;
    }

    /** Opens the camera with this facing; nothing happens if it is already open. */
    public void start(int facing) {
        if (started) {
            return;
        }
        started = true;
        this.facing = facing;
        listener.onStarted();
    }

    public void stop() {
        started = false;
        torchOn = false;
    }

    /** Only the open back camera has a torch. */
    public boolean isTorchSupported() {
        return started && facing == FACING_BACK;
    }

    /** Turns the torch on or off; false when there is no torch. */
    public boolean toggleTorch(boolean open) {
        if (!isTorchSupported()) {
            return false;
        }
        torchOn = open;
        return true;
    }

    /** Turns to the other camera (the torch goes off). */
    public void switchCamera() {
        facing = facing == FACING_FRONT ? FACING_BACK : FACING_FRONT;
        torchOn = false;
        listener.onFacingChanged(facing);
    }

    public interface OnCameraCaptureListener {
        void onStarted();

        void onFacingChanged(int facing);
    }
}
