package com.pelviza.ragdollfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game on the device stand-in for each test and taps it as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class Fights {
	Device device;
	RagdollFight game;
	boolean exited;

	@Before
	public void startGame() {
		device = new Device();
		game = device.game;
		device.run(0.2f);
	}

	/** After an exit the input queue still holds the event that exited, so no frame may follow. */
	@After
	public void closeGame() {
		if (!exited) device.close();
	}

	/** A tap where a player would tap, then the frame that handles it. */
	void tap(float x, float y) {
		device.tap(x, y);
		device.run(0);
	}

	void tap(Actor actor) {
		Vector2 centre = device.centre(actor);
		tap(centre.x, centre.y);
	}

	void tap(String name) {
		tap(game.stage.getRoot().findActor(name));
	}

	void tapMenuButton() {
		tap(772, 28);
	}

	boolean shows(String label) {
		return device.screen().contains("label '" + label + "'");
	}

	/** Starts a fight of the given game type, picking fighter 1 (and 2) by their item names. */
	void fight(int gameType, String... items) {
		tap("menu" + (gameType - 1));
		for (String item : items) tap(item);
		if (gameType != 2) tap(game.imgFight);
	}

	/** Lets the clock run out on the next frame with the given hits. */
	void endRound(int hits1, int hits2) {
		game.scoreHit1 = hits1;
		game.scoreHit2 = hits2;
		game.countSec = 1;
		game.curFrame = 1;
		device.run(0);
	}

	/** Brings the fighters close at 40 s with 4 hits for fighter 1, until BREAK! shows. */
	void breakAt40() {
		shiftFighter2(-24);
		game.scoreHit1 = 4;
		game.countSec = 40;
		game.frameClose = 2.8f;
		device.run(0.5f);
		assertTrue(shows("BREAK!"));
	}

	void closeSplash() {
		tap(game.grpSplash.getChildren().get(1));
	}

	/** Moves every part of fighter 2 along x, keeping the ragdoll whole. */
	void shiftFighter2(float dx) {
		Array<Body> bodies = new Array<>();
		game.world.getBodies(bodies);
		for (Body body : bodies) {
			GameObject obj = (GameObject) body.getUserData();
			if (obj != null && obj.name.startsWith("man2")) body.setTransform(body.getPosition().x + dx, body.getPosition().y, body.getAngle());
		}
	}

	void assertExits(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			action.run();
			fail("the app did not exit");
		} catch (SecurityException e) {
			exited = true;
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}
}
