/*
 * Unlike JobsTest, several tests here call game methods directly or build loose GameObjects
 * instead of tapping. The score table is checked through SaveScores and a restart that rereads
 * prefs, the hit rules through CheckHit on parts named as the ragdoll's, and the scoring through
 * endRound, which sets the hits and runs out the clock on the next frame.
 */
package com.pelviza.ragdollfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;

/** The rules the jobs rest on: the score table, hits and their points, the round's end. */
public class RulesTest extends Fights {

	@Test
	public void theScoreTableKeepsTheTenBestInOrderAcrossARestart() {
		save(50, "a");
		save(30, "b");
		save(30, "c");
		save(0, "d");
		assertEquals("c", game.masScores.get(1).textTime);
		assertEquals("b", game.masScores.get(2).textTime);
		assertEquals(0, game.masScores.get(3).score);
		// The scores 10 to 80 take the table to 12 entries; only the best ten survive, and among
		// the three 30s the newest e comes before c and b.
		for (int score = 1; score <= 8; score++) save(score * 10, "e");
		int[] best = {80, 70, 60, 50, 50, 40, 30, 30, 30, 20};
		// A new device must read the table back from prefs, unchanged.
		device.close();
		device = new Device();
		game = device.game;
		assertEquals(10, game.masScores.size);
		for (int i = 0; i < 10; i++) assertEquals(best[i], game.masScores.get(i).score);
		assertEquals("c", game.masScores.get(7).textTime);
	}

	void save(int score, String time) {
		game.score = score;
		game.GameTime = time;
		game.SaveScores();
	}

	@Test
	public void onlyTheOtherFightersHandOrFootHitsAHeadOrBody() {
		CustomContactListener listener = new CustomContactListener();
		GameObject head2 = part("man2Head"), hand1 = part("man1HandL");
		// CheckHit(hand1, head2) marks only the struck head, as hit and touched; the hand stays
		// untouched.
		listener.CheckHit(hand1, head2);
		assertTrue(head2.hit && head2.touched);
		assertFalse(hand1.hit || hand1.touched);
		GameObject body1 = part("man1Body"), foot2 = part("man2FootR");
		listener.CheckHit(body1, foot2);
		assertTrue(body1.hit && body1.touched);
		// An arm is no target either way round, and a fighter's own foot on his own head does not
		// count.
		GameObject arm2 = part("man2Arm1L"), hand1R = part("man1HandR");
		listener.CheckHit(hand1R, arm2);
		listener.CheckHit(arm2, hand1R);
		GameObject head1 = part("man1Head");
		listener.CheckHit(part("man1FootL"), head1);
		assertFalse(arm2.hit || hand1R.hit || head1.hit);
	}

	GameObject part(String name) {
		GameObject obj = new GameObject();
		obj.name = name;
		return obj;
	}

	@Test
	public void aStruckHeadScoresTenAndABodySevenForTheStrikerOnce() {
		fight(1, "item1", "item22");
		strike(game.man2Head);
		strike(game.man1Body);
		// Two frames pass, yet each struck part scores once: 10 for the head and 7 for the body.
		device.run(0);
		device.run(0);
		assertEquals(10, game.scoreHit1);
		assertEquals(7, game.scoreHit2);
	}

	void strike(Body part) {
		GameObject obj = (GameObject) part.getUserData();
		obj.hit = true;
		obj.touched = true;
	}

	@Test
	public void theHitsDecideTheRoundAndARandomFightScoresFighter1sHits() {
		fight(1, "item1", "item22");
		endRound(5, 3);
		assertEquals("p1", game.splashStatus);
		closeSplash();
		assertEquals(5, game.score);
		endRound(3, 5);
		assertTrue(shows("PLAYER 2 WINS!"));
		closeSplash();
		assertEquals(3, game.score);
		endRound(4, 4);
		assertTrue(shows("IT'S A DRAW!"));
		closeSplash();
		assertEquals("WUSHU", game.lblPlayer2.getText().toString());
		// Each round's hits go into the table once.
		int[] table = {5, 4, 3, 0};
		for (int i = 0; i < 4; i++) assertEquals(table[i], game.masScores.get(i).score);
	}

	@Test
	public void aTournamentAddsUpHitsAndMovesOnOnlyAfterAWinUntilTheScoreTable() {
		// Tournament: a loss (4, 9) and a draw (6, 6) keep opponent 1, a win moves on; with the
		// last opponent beaten the total is 4 + 6 + 8 + 5 = 23.
		fight(2, "item3");
		endRound(4, 9);
		closeSplash();
		endRound(6, 6);
		closeSplash();
		assertEquals(1, game.player2);
		endRound(8, 2);
		closeSplash();
		assertEquals(2, game.player2);
		game.player2 = 7;
		endRound(5, 1);
		closeSplash();
		assertEquals(23, game.score);
		assertEquals("scores", game.status);
		assertEquals(23, game.prefs.getInteger("scores1"));
		assertTrue(shows("23"));
	}
}
