package com.ksyun.media.streamer.util.gles;

/**
 * Stand-in for the KSY live streaming SDK's GLRender (com.ksyun.media.streamer, not served by Maven
 * Central; the real one is the OpenGL ES render thread the camera frames and filters run on). Here
 * it only names the render a filter is bound to: nothing is rendered.
 */
public class GLRender {
}
