// Stand-in for the phone that hosts the game under Robolectric: its display (800x480 unless given),
// its GL thread (frames drawn in real time), its driver (a GL10 that names its version), its media
// decoder (every source lasts a minute), its touch screen and keys.
package com.pelviza.ragdollfight;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
		(proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
	final ActivityController<AndroidLauncher> controller;
	final AndroidLauncher activity;
	final AndroidGraphics graphics;
	final View view;
	final RagdollFight game;

	Device() {
		this(800, 480);
	}

	Device(int width, int height) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, width, height);
		game = (RagdollFight) activity.getApplicationListener();
	}

	/** Draws frames in real time for the given seconds, letting the main looper run between them. */
	void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			graphics.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
			sleep(16);
		} while (System.nanoTime() < end);
	}

	/** Real time: Robolectric's SystemClock only moves a fake clock, and the game's frame times are real. */
	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			sleep(10);
			touch(i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
	}

	/** A key is held for six frames, about 0.1 s, as a finger holds it. */
	void key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		for (int i = 0; i < 6; i++) run(0);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	void close() {
		controller.pause().stop().destroy();
	}

	boolean bannerShown() {
		return activity.adMob.getParent() != null && activity.adMob.getVisibility() == View.VISIBLE;
	}

	/** The status, the visible labels and tappable images in drawing order with their centres, and the banner. */
	String screen() {
		StringBuilder s = new StringBuilder("status " + game.status + "\n");
		describe(game.stage.getRoot(), s);
		return s.append("banner ").append(bannerShown() ? "shown" : "hidden").toString();
	}

	/** An actor's centre in screen pixels, origin top left. */
	Vector2 centre(Actor actor) {
		return game.stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
	}

	private void describe(Group group, StringBuilder s) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) continue;
			if (actor instanceof Group) describe((Group) actor, s);
			String what = actor instanceof Label ? "label '" + ((Label) actor).getText() + "'"
				: actor instanceof Image && actor.getListeners().size > 0 ? "button " + (actor.getName() == null ? "" : actor.getName()) : null;
			if (what == null) continue;
			Vector2 centre = centre(actor);
			s.append("  ").append(what).append(" at ").append((int) centre.x).append(',').append((int) centre.y).append('\n');
		}
	}
}
