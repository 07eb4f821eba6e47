/* Stand-in for the device's EGL (a device can't be had here): see README. Ahead of android-all on
 * the class path, so that no native GL library is loaded. Every call answers null, false or 0; it
 * reads none of EGL10's constants, whose initialiser would load the native GL. */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {

	public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
		return false;
	}

	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
		return false;
	}

	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
		return null;
	}

	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
		return null;
	}

	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
		return null;
	}

	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
		return null;
	}

	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return false;
	}

	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return false;
	}

	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		return false;
	}

	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
		return false;
	}

	public EGLContext eglGetCurrentContext() {
		return null;
	}

	public EGLDisplay eglGetCurrentDisplay() {
		return null;
	}

	public EGLSurface eglGetCurrentSurface(int readdraw) {
		return null;
	}

	public EGLDisplay eglGetDisplay(Object display) {
		return null;
	}

	/**
	 * 0 is not EGL_SUCCESS, which the real call returns when nothing has failed, so a caller that
	 * tests for it sees a failure.
	 */
	public int eglGetError() {
		return 0;
	}

	/**
	 * This reports failure and leaves version unfilled, where a device's EGL would initialise the
	 * display.
	 */
	public boolean eglInitialize(EGLDisplay display, int[] version) {
		return false;
	}

	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		return false;
	}

	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
		return false;
	}

	public String eglQueryString(EGLDisplay display, int name) {
		return null;
	}

	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		return false;
	}

	public boolean eglReleaseThread() {
		return false;
	}

	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		return false;
	}

	public boolean eglTerminate(EGLDisplay display) {
		return false;
	}

	public boolean eglWaitGL() {
		return false;
	}

	public boolean eglWaitNative(int engine, Object bindTarget) {
		return false;
	}
}
