/*
 * Each test starts from the menu that Fights brings up on a fresh Device, reaches one job by
 * tapping as a player would, and checks the game's fields, the labels in the screen dump and
 * whether the ad banner shows. Tests that wait on the physics run frames in a loop until the
 * change appears or a wall-clock limit in nanoseconds passes, so they rest on real time rather
 * than a count of frames. A test that needs another screen size closes the default device and
 * builds its own, which closeGame in Fights then closes.
 */
package com.pelviza.ragdollfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** One test for each job the game offers, started as the player starts it. */
public class JobsTest extends Fights {

	@Test
	public void startShowsMenuAndBanner() {
		// The window must carry the full-screen flag; a nonzero AND with the flag means the bit is
		// set.
		assertTrue((device.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The game's view has to sit in the launcher's layout, the same parent whose rules anchor
		// the banner below.
		assertSame(device.activity.layout, device.view.getParent());
		assertEquals("menu", game.status);
		for (String item : game.masMenu) assertTrue(item, shows(item));
		assertEquals(7, game.masMenu.size);
		// The first child of grpGame is taken as the title, and its drawable must be cut from the
		// imgTitle texture.
		Image title = (Image) game.grpGame.getChildren().first();
		assertSame(game.imgTitle, ((TextureRegionDrawable) title.getDrawable()).getRegion().getTexture());
		assertTrue(device.bannerShown());
		// The banner is a RelativeLayout child, so its bottom alignment shows up as TRUE in its
		// rules array.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) device.activity.adMob.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void randomFightStartsWithBothPickedStyles() {
		// menu0 is the same entry that fight(1, ...) taps, since fight taps "menu" + (gameType -
		// 1).
		tap("menu0");
		assertEquals("select", game.status);
		assertEquals(7, game.masPlayer1.size);
		assertEquals(7, game.masPlayer2.size);
		// As asserted further down, item1 gives fighter 1 CAPOEIRA and item22 gives fighter 2
		// WUSHU; the fight button appears only once both are picked.
		tap("item1");
		assertFalse(game.imgFight.isVisible());
		tap("item22");
		assertTrue(game.imgFight.isVisible());
		tap(game.imgFight);
		assertEquals("game", game.status);
		assertEquals("CAPOEIRA", game.lblPlayer1.getText().toString());
		assertEquals("WUSHU", game.lblPlayer2.getText().toString());
		assertTrue(game.music.isPlaying());
		// The banner must be gone once the fight starts, while the menu showed it.
		assertFalse(device.bannerShown());
	}

	@Test
	public void tournamentStartsAgainstCapoeiraAndMovesOnAfterAWin() {
		tap("menu1");
		// A tournament offers no pick for fighter 2, so item21 is not on the stage, and tapping
		// item5 alone starts the fight, which is why fight() skips imgFight for game type 2.
		assertNull(game.stage.getRoot().findActor("item21"));
		tap("item5");
		assertEquals("game", game.status);
		assertEquals("KARATE", game.lblPlayer1.getText().toString());
		assertEquals("CAPOEIRA", game.lblPlayer2.getText().toString());
		// 17 hits against 10 is a win for fighter 1, so closing the splash brings the next
		// opponent, WUSHU, and the score keeps the 17.
		endRound(17, 10);
		closeSplash();
		assertEquals("WUSHU", game.lblPlayer2.getText().toString());
		assertEquals(17, game.score);
	}

	@Test
	public void watchingLetsTheComputerDriveBothFighters() {
		fight(3, "item1", "item22");
		// buttons() counts controls with listeners: watching offers 4, while a fight offers 6.
		assertEquals(4, buttons());
		float x1 = game.man1Body.getPosition().x, x2 = game.man2Body.getPosition().x;
		boolean moved1 = false, moved2 = false;
		// Fighter 1 counts as moving once it is over one unit right of where it started, fighter 2
		// once it is over one unit left; the loop gives up after 6e9 ns, six seconds.
		for (long start = System.nanoTime(); !(moved1 && moved2) && System.nanoTime() - start < 6e9; device.run(0)) {
			moved1 |= game.man1Body.getPosition().x > x1 + 1;
			moved2 |= game.man2Body.getPosition().x < x2 - 1;
		}
		assertTrue(moved1 && moved2);
	}

	@Test
	public void fightControlsMoveAndSpinFighter1AndTheOpponentAttacks() {
		fight(1, "item1", "item22");
		assertEquals(6, buttons());
		float v = game.man1Body.getLinearVelocity().x;
		// A tap at (600, 200) must raise fighter 1's x velocity, and the two bottom-left taps then
		// lower it and raise it; screen y grows downward.
		tap(600, 200);
		assertTrue(game.man1Body.getLinearVelocity().x > v);
		v = game.man1Body.getLinearVelocity().x;
		tap(40, 440);
		assertTrue(game.man1Body.getLinearVelocity().x < v);
		v = game.man1Body.getLinearVelocity().x;
		tap(112, 440);
		assertTrue(game.man1Body.getLinearVelocity().x > v);
		// The salto flag is cleared first, so only the leftward swipe from x 200 to 40 can set it,
		// with salto direction -1.
		game.timerPlayer1Salto = false;
		device.swipe(200, 250, 40, 250);
		device.run(0);
		assertTrue(game.timerPlayer1Salto);
		assertEquals(-1, game.salto1);

		boolean attacked = false;
		for (long start = System.nanoTime(); !attacked && System.nanoTime() - start < 20e9; ) {
			// Until the fight begins, fighter 2 is put 12 units right of fighter 1: dx = x1 + 12 -
			// x2 moves x2 to x1 + 12.
			if (!game.fight) shiftFighter2(game.man1Body.getPosition().x + 12 - game.man2Body.getPosition().x);
			// The sum of both hands' x before the frame counts as an attack if the frame pulls it
			// down by more than half of distHit, the hands moving left toward fighter 1.
			float hands = game.man2HandL.getPosition().x + game.man2HandR.getPosition().x;
			device.run(0);
			attacked = game.fight && (game.timerPlayer2Kick || game.timerPlayer2Salto
				|| game.man2HandL.getPosition().x + game.man2HandR.getPosition().x < hands - game.distHit / 2);
		}
		assertTrue(attacked);
	}

	/** At 1600x960 (ss = 2) a tap is judged and aimed in the units fighter 1 is drawn in; taps are whole pixels. */
	@Test
	public void onADoubleSizeScreenATapAttacksOnlyRightOfFighter1AndAimsTheHandAtIt() {
		// The default 800x480 device is closed before a 1600x960 one replaces it, so that only one
		// launcher stays open.
		device.close();
		device = new Device(1600, 960);
		game = device.game;
		fight(1, "item1", "item22");
		// At the 20 pixels per unit used by the aimed tap below, x times 15 pixels lands at three
		// quarters of fighter 1's x, left of him; for x = 10 that is 150 px, 7.5 units. HitPlayer1
		// must then leave his velocity at 0.
		tap(game.man1Body.getPosition().x * 15, 500);
		game.man1Body.setLinearVelocity(0, 0);
		game.HitPlayer1();
		assertEquals(0, game.man1Body.getLinearVelocity().x, 0);
		// The hand's x is cut to a whole unit, so the tap point times 20 gives whole pixels and
		// maps back to the same world point.
		Vector2 tapPoint = new Vector2((int) game.man1HandL.getPosition().x + 15, 12);
		// The world's y grows upward and the screen's downward, so y 12 lands at pixel row 960 -
		// 240 = 720.
		tap(tapPoint.x * 20, 960 - tapPoint.y * 20);
		Vector2 hand = game.man1HandL.getPosition().cpy();
		game.Hit(game.man1HandL);
		// The hand is expected to move distHit along the line to the tap: with the hand at (10, 5)
		// and the tap at (25, 12), the step is (15, 7) scaled to length distHit.
		Vector2 aimed = tapPoint.sub(hand).setLength(game.distHit).add(hand);
		assertEquals(aimed.x, game.man1HandL.getPosition().x, 0.01f);
		assertEquals(aimed.y, game.man1HandL.getPosition().y, 0.01f);
	}

	@Test
	public void hitsInTheFightAddUpOnTheLabels() {
		fight(3, "item1", "item22");
		// Fighter 2 is moved 15 units left so the computer-driven fighters reach each other; up to
		// 30 s of frames are allowed for the first hit.
		shiftFighter2(-15);
		long start = System.nanoTime();
		while (game.scoreHit1 + game.scoreHit2 == 0 && System.nanoTime() - start < 30e9) device.run(0);
		assertTrue(game.scoreHit1 + game.scoreHit2 > 0);
		assertEquals(Integer.toString(game.scoreHit1), game.lblHit1.getText().toString());
		assertEquals(Integer.toString(game.scoreHit2), game.lblHit2.getText().toString());
	}

	@Test
	public void theRoundEndsAtZeroWithTheWinnerAndCloseStartsTheNext() {
		fight(1, "item1", "item22");
		// With 2 s left and curFrame at 0, 1.1 s of frames must take the clock label down to 1.
		game.countSec = 2;
		game.curFrame = 0;
		device.run(1.1f);
		assertEquals("1", game.lblTime.getText().toString());
		// 3 hits against 8 gives the round to player 2; the splash pauses the game and brings the
		// banner back until it is closed.
		endRound(3, 8);
		assertTrue(shows("PLAYER 2 WINS!"));
		assertTrue(game.paused);
		assertTrue(device.bannerShown());
		closeSplash();
		assertFalse(game.paused);
		assertEquals(60, game.countSec);
		assertFalse(device.bannerShown());
	}

	@Test
	public void aBreakPutsTheFightersBackAndKeepsClockAndHits() {
		fight(1, "item1", "item22");
		float start2 = game.man2Body.getPosition().x;
		// The count of managed textures must be the same after the break, so the break loads no
		// new textures.
		int textures = Texture.getNumManagedTextures();
		breakAt40();
		int hits1, hits2;
		// Hits are taken before each frame, so after the loop they hold the values from just
		// before the frame that hid the break label, and that frame must leave them as they were.
		do {
			hits1 = game.scoreHit1;
			hits2 = game.scoreHit2;
			device.run(0);
		} while (game.lblInfo.isVisible());
		// Fighter 2 must be back within 3 units of his start, having been shifted 24 left for the
		// break.
		assertEquals(start2, game.man2Body.getPosition().x, 3);
		assertEquals(hits1, game.scoreHit1);
		assertEquals(hits2, game.scoreHit2);
		// The clock stood at 40 when the break began and must have run on below it, but not far:
		// between 36 and 40.
		assertTrue(game.countSec > 36 && game.countSec < 40);
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void pauseMusicAndSoundButtonsToggleAndSwapLooks() {
		fight(1, "item1", "item22");
		// The top bar has music at x 700, sound at x 100, pause at x 28 and the menu at x 772, all
		// at y 28.
		tap(700, 28);
		assertFalse(game.music.isPlaying());
		// region() returns the x offset of the button's current texture region, and off looks
		// start halfway across their sheet.
		assertEquals(game.imgBMusic.getWidth() / 2, region(game.btnMusic));
		tap(100, 28);
		assertFalse(game.soundPlay);
		assertEquals(game.imgBSound.getWidth() / 2, region(game.btnSound));
		tap(28, 28);
		assertTrue(game.paused);
		assertEquals(0, region(game.btnPause));
		int sec = game.countSec;
		float x = game.man2Body.getPosition().x;
		// 1.2 s of frames while paused must move neither the clock nor fighter 2.
		device.run(1.2f);
		assertEquals(sec, game.countSec);
		assertEquals(x, game.man2Body.getPosition().x, 0);
	}

	@Test
	public void theMenuButtonSavesTheScoreStopsMusicAndShowsTheBanner() {
		fight(1, "item1", "item22");
		endRound(5, 2);
		closeSplash();
		// The new round's hits are set by hand, so the menu button has a score of 3 to save.
		game.scoreHit1 = 3;
		tapMenuButton();
		assertEquals("menu", game.status);
		// The closed round's 5 goes in once, then this round's 3.
		assertEquals(5, game.prefs.getInteger("scores1"));
		assertEquals(3, game.prefs.getInteger("scores2"));
		assertFalse(game.music.isPlaying());
		assertTrue(device.bannerShown());
	}

	@Test
	public void scoresShowTheSavedTableInOrder() {
		// SaveScores is called twice with no fight in between; the table must keep 50 ahead of 30,
		// both on the scores screen and in prefs.
		game.score = 30;
		game.SaveScores();
		game.score = 50;
		game.SaveScores();
		tap("menu3");
		String screen = device.screen();
		assertTrue(screen.indexOf("label '50'") < screen.indexOf("label '30'"));
		assertTrue(shows("SCORES"));
		assertEquals(50, game.prefs.getInteger("scores1"));
		assertEquals(30, game.prefs.getInteger("scores2"));
	}

	@Test
	public void helpAndCreditsShowTheirLines() {
		tap("menu4");
		assertTrue(shows("HELP"));
		for (String line : game.masHelp) assertTrue(line, shows(line));
		tapMenuButton();
		tap("menu5");
		assertTrue(shows("CREDITS"));
		assertTrue(shows("www.studio.example"));
	}

	@Test
	public void backReturnsToTheMenuAndExitsFromIt() {
		tap("menu4");
		// Back from help has to lead to the menu; a second back from the menu must end the app
		// with status 0.
		device.key(KeyEvent.KEYCODE_BACK);
		device.run(0);
		assertEquals("menu", game.status);
		assertExits(() -> device.key(KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void leavingAFightForTheMenuEndsItsRoundEndPanelAndBreak() {
		fight(1, "item1", "item22");
		endRound(3, 8);
		// Back is pressed while the round-end splash shows; the next fight must then start its
		// clock again.
		device.key(KeyEvent.KEYCODE_BACK);
		fight(1, "item1", "item22");
		assertEquals("game", game.status);
		device.run(1.1f);
		assertTrue(game.countSec < 60);
		breakAt40();
		// Leaving mid-break must not carry the break over, so the new fight starts at 60 s with no
		// hits.
		tapMenuButton();
		fight(1, "item1", "item22");
		assertEquals(60, game.countSec);
		assertEquals(0, game.scoreHit1 + game.scoreHit2);
	}

	@Test
	public void exitEndsTheApp() {
		assertExits(() -> tap("menu6"));
	}

	@Test
	public void adsFollowTheGameAndTheActivity() {
		// showAds works through the main looper, so the looper has to idle before the banner's
		// visibility changes.
		device.activity.showAds(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, device.activity.adMob.getVisibility());
		device.activity.showAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, device.activity.adMob.getVisibility());
		// The interstitial is a private field, reached by reflection.
		InterstitialAd inter = ReflectionHelpers.getField(device.activity, "inter");
		assertTrue(inter.isLoaded());
		// One posted task runs the show, which unloads the stubbed interstitial; the stub loads
		// only through a posted loadAd, so loaded again after idling means a new load was asked
		// for.
		device.activity.showInter();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(inter.isLoaded());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(inter.isLoaded());
		// A pause and resume of the activity must leave the game on the menu.
		device.controller.pause().resume();
		device.run(0.1f);
		assertEquals("menu", game.status);
	}

	@Test
	public void openUrlStartsAViewIntent() {
		device.activity.openURL("https://www.studio.example/");
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.studio.example/", intent.getDataString());
	}

	/** Each press is held over six frames, so a toggle on every frame would leave the view as it was. */
	@Test
	public void keyOTogglesThePhysicsDebugView() {
		fight(1, "item1", "item22");
		device.key(KeyEvent.KEYCODE_O);
		assertTrue(game.drawDebug);
		device.key(KeyEvent.KEYCODE_O);
		assertFalse(game.drawDebug);
	}

	/**
	 * The x offset inside the texture tells which look a button shows.
	 */
	int region(Image button) {
		return ((TextureRegionDrawable) button.getDrawable()).getRegion().getRegionX();
	}

	/**
	 * Controls are counted as children of grpCtrl that have at least one listener.
	 */
	int buttons() {
		int n = 0;
		for (Actor actor : game.grpCtrl.getChildren()) if (actor.getListeners().size > 0) n++;
		return n;
	}
}
