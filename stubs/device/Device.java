/* Stand-in for the device (a device can't be had here): see README. It plays the part of the
 * GLSurfaceView's GL thread, which never gets a surface off a device: it creates a 480x800 surface
 * on the app's AndroidGraphics, then draws a frame at a time on its own thread, through a renderer
 * stand-in that answers every GL call with a default. Taps, drags and the back key reach the app
 * as its touchscreen and keys would, through the app's view. */
package device;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class Device {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	private static final long FRAME_MILLIS = 16;

	private final AndroidGraphics mGraphics;
	private final GL10 mRenderer = renderer();
	private volatile boolean mRunning;
	private volatile int mFrames;
	private Thread mThread;

	public Device(AndroidApplication app) {
		mGraphics = (AndroidGraphics) app.getGraphics();
	}

	/** Creates the surface, which runs the game's create(), then draws frames until stop(). */
	public void start() {
		mRunning = true;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				mGraphics.onSurfaceCreated(mRenderer, null);
				mGraphics.onSurfaceChanged(mRenderer, WIDTH, HEIGHT);
				while (mRunning) {
					mGraphics.onDrawFrame(mRenderer);
					mFrames++;
					try {
						Thread.sleep(FRAME_MILLIS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "GLThread");
		mThread.start();
	}

	public void stop() throws InterruptedException {
		mRunning = false;
		mThread.join();
	}

	/** The frames drawn so far. */
	public int getFrames() {
		return mFrames;
	}

	/** A finger down and up at (x, y), in screen pixels from the top left. */
	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		touch(MotionEvent.obtain(now, now + FRAME_MILLIS, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger down at (fromX, fromY), moved to (toX, toY) and lifted there. */
	public void drag(float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		touch(MotionEvent.obtain(now, now + FRAME_MILLIS, MotionEvent.ACTION_MOVE, toX, toY, 0));
		touch(MotionEvent.obtain(now, now + 2 * FRAME_MILLIS, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	public void back() {
		View view = mGraphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void touch(MotionEvent event) {
		mGraphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** The renderer stand-in: a GL ES 1.1 context that draws nothing. */
	private static GL10 renderer() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						Class<?> type = method.getReturnType();
						if (type == String.class) {
							return method.getName().equals("glGetString") ? "OpenGL ES-CM 1.1 stand-in" : null;
						}
						if (type == boolean.class) {
							return false;
						}
						if (type == int.class) {
							return 0;
						}
						return null;
					}
				});
	}
}
