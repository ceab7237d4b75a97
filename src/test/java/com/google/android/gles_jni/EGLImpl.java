/*
 * Implements EGL10 so code that sets up a GL surface runs on the JVM without a device. It hands
 * out one shared display and one shared config. Every boolean call reports success, and every
 * create call and current-context or current-surface query returns null. eglGetError always
 * reports EGL_SUCCESS. Config queries agree with each other: choosing or listing configs yields
 * the single config, whose attributes read back as 16 for depth and 8 for anything else.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Test stand-in for the device's EGL (the platform's class is native): a display with one config
 * that accepts every call. The GL itself comes from the tests' GlStub.
 */
public class EGLImpl implements EGL10 {
    /**
     * Both objects are shared by every caller, so eglGetDisplay and eglGetCurrentDisplay return
     * the same instance, which callers can compare by identity.
     */
    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLConfig CONFIG = new EGLConfig() { };

    /**
     * Reports exactly one matching config whatever the attribute list asks for. Slot 0 is filled
     * only when a non-null array with a positive size is given. The count of 1 is still written
     * when configs is null, the form used to ask how many configs match.
     */
    public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] num) {
        if (configs != null && size > 0) configs[0] = CONFIG;
        if (num != null) num[0] = 1;
        return true;
    }
    public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return true; }
    public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) { return null; }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return null; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] attribs) { return null; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] attribs) { return null; }
    public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
    public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
    public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) {
        // Depth reads 16 and any other attribute reads 8. The value array must be non-null with at
        // least one slot, or this throws.
        value[0] = attribute == EGL10.EGL_DEPTH_SIZE ? 16 : 8;
        return true;
    }
    /**
     * Passes a null attribute list, so listing all configs yields the same single config as
     * choosing one.
     */
    public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] num) { return eglChooseConfig(d, null, configs, size, num); }
    public EGLContext eglGetCurrentContext() { return null; }
    public EGLDisplay eglGetCurrentDisplay() { return DISPLAY; }
    public EGLSurface eglGetCurrentSurface(int readdraw) { return null; }
    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return DISPLAY; }
    public int eglGetError() { return EGL10.EGL_SUCCESS; }
    public boolean eglInitialize(EGLDisplay d, int[] version) {
        // Writes version 1.4 into the first two slots, so a non-null array needs at least two
        // elements.
        if (version != null) { version[0] = 1; version[1] = 4; }
        return true;
    }
    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
    public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return true; }
    public String eglQueryString(EGLDisplay d, int name) { return ""; }
    public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return true; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
    public boolean eglTerminate(EGLDisplay d) { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
