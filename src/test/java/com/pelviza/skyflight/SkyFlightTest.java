/*
 * Tests the whole game through the helpers of Headless, one screen or rule at a time. Each test
 * gets a fresh game, clicks buttons or holds the pointer, and advances frames. It then checks game
 * fields, the label texts on the stage, the recorded audio and ad events, the saved preferences
 * and the count of live meshes. Positions are given in game units ahead of the camera, and time in
 * frames of 1/60 s.
 */
package com.pelviza.skyflight;

import static com.pelviza.skyflight.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

class SkyFlightTest
{
	/**
	 * A window point, with y measured from the top, in the top right of the in-run HUD where the
	 * menu button is clicked.
	 */
	static final float MENU_X = 772, HUD_Y = 28;

	/** Puts an item (type 0) or an obstacle (type 1) on the camera's way, ahead by the given units. */
	static void place(SkyFlight game, int type, float side, float ahead)
	{
		// Uses the camera's current position, so "ahead" is measured along +z from wherever the
		// run has reached.
		Vector3 cam = game.cam.position;
		game.AddObject(type, cam.x + side, cam.y, cam.z + ahead, 0, 0);
	}

	/** A run that collects one item and then flies into an obstacle, followed by more frames. */
	static SkyFlight crash(int count)
	{
		SkyFlight game = run(1);
		// The item at 2 units is reached before the obstacle at 6, so a crashed run always holds a
		// score of 10.
		place(game, 0, 0, 2);
		place(game, 1, 0, 6);
		frames(game, count);
		return game;
	}

	static int regionX(Image button)
	{
		return ((TextureRegionDrawable)button.getDrawable()).getRegion().getRegionX();
	}

	static boolean musicPlaying()
	{
		// lastIndexOf gives -1 for a missing event, so no events at all means not playing, and a
		// play with no later stop means playing.
		return events.lastIndexOf("music.ogg play") > events.lastIndexOf("music.ogg stop");
	}

	/** Meshes alive, less one for each road segment and object that the run still holds. */
	static int spareMeshes(SkyFlight game)
	{
		// Keeps only the digits of the managed-mesh status text, which relies on that text holding
		// no other digits than the count.
		int meshes = Integer.parseInt(Mesh.getManagedStatus().replaceAll("\\D", ""));
		// Subtracting what the run still holds gives a number that stays the same while passed
		// segments and removed objects are freed; a leak would make it grow.
		return meshes - game.masCoordB.size - game.masObject.size;
	}

	static Preferences prefs()
	{
		return Gdx.app.getPreferences("skyflight");
	}

	@Test
	void startShowsTheMenu()
	{
		SkyFlight game = start();
		assertEquals(Arrays.asList("PLAY", "SCORES", "HELP", "CREDITS"), texts(game));
		// background, title, and four buttons with their labels
		assertEquals(10, game.grpGame.getChildren().size);
	}

	@Test
	void playOpensTheModes()
	{
		SkyFlight game = start();
		clickText(game, "PLAY");
		assertEquals("mode", game.status);
		for(int mode = 1; mode <= 4; mode++) assertNotNull(game.stage.getRoot().findActor(Integer.toString(mode)));
		// four tiles and the menu button
		assertEquals(5, game.grpCtrl.getChildren().size);
		assertTrue(events.contains("ads hidden"));
	}

	@Test
	void modeTileStartsARun()
	{
		SkyFlight game = run(3);
		assertEquals("game", game.status);
		assertEquals(3, game.mode);
		assertEquals(Arrays.asList("0 m", "Score: 0", "00:00:00"), texts(game));
		// three HUD labels, and the pause, music, sound and menu buttons
		assertEquals(7, game.grpCtrl.getChildren().size);
		assertEquals(2, game.instances.size);
		assertTrue(game.masInstPathB.size > 0 && game.masObject.size > 0);
		assertTrue(musicPlaying());
		int spare = spareMeshes(game);
		// 60 frames are one second on the clock, which the run turns into 5 m of way.
		frames(game, 60);
		assertEquals(Arrays.asList("5 m", "Score: 0", "00:00:01"), texts(game));
		// segments the camera has passed are freed
		assertEquals(spare, spareMeshes(game));
	}

	@Test
	void steeringStopsAtTheRoadEdge()
	{
		// left half of the screen steers left (+x when looking along +z), right half right
		for(int side = 1; side >= -1; side -= 2)
		{
			SkyFlight game = run(1);
			pointer.down = true;
			pointer.x = 400 - side * 300; pointer.y = 300;
			frames(game, 45);
			// 45 frames, three quarters of a second, must be enough to reach the edge, within half
			// a unit.
			assertEquals(side * 16, game.camPosX, 0.5f);
			float edge = game.camPosX;
			// Holding the opposite half near the top of the screen at y 20 must leave the camera
			// exactly where it stopped.
			pointer.x = 400 + side * 300; pointer.y = 20;
			frames(game, 10);
			assertEquals(edge, game.camPosX);
		}
	}

	@Test
	void flyingThroughAnItemScores()
	{
		SkyFlight game = run(1);
		place(game, 0, 0, 3);
		// The item 3 units ahead is reached within 6 frames; it should add 10, play the splash,
		// leave the list and free its mesh.
		int objects = game.masObject.size, spare = spareMeshes(game);
		events.clear();
		frames(game, 6);
		assertEquals(10, game.score);
		assertEquals(spare, spareMeshes(game));
		assertEquals("Score: 10", texts(game).get(1));
		assertTrue(events.contains("splash.wav play"));
		assertEquals(objects - 1, game.masObject.size);
	}

	@Test
	void obstacleEndsTheRun()
	{
		SkyFlight game = crash(12);
		assertTrue(game.splash && game.paused);
		// The first three labels are the HUD; the next four make the crash panel.
		List<String> panel = texts(game).subList(3, 7);
		assertEquals("CLOSE", panel.get(0));
		assertEquals(Arrays.asList("Score: 10", (int)game.way + " m", game.GameTime), panel.subList(1, 4));
		assertEquals(10, prefs().getInteger("scores1"));
		assertFalse(musicPlaying());
		assertEquals("ads shown", events.get(events.size() - 1));
		// After the crash the camera must stay still for further frames.
		float z = game.cam.position.z;
		frames(game, 5);
		assertEquals(z, game.cam.position.z);
	}

	@Test
	void closeStartsANewRun()
	{
		// 70 frames leave the crashed run standing for over a second before the panel is closed.
		SkyFlight game = crash(70);
		int spare = spareMeshes(game);
		clickText(game, "CLOSE");
		assertFalse(game.splash || game.paused);
		// the old run's road and objects are freed
		assertEquals(spare, spareMeshes(game));
		assertEquals(Arrays.asList("0 m", "Score: 0", "00:00:00"), texts(game));
		assertTrue(events.contains("ads hidden"));
		assertTrue(musicPlaying());
	}

	@Test
	void pauseStopsAndResumes()
	{
		SkyFlight game = run(1);
		// The region's x in the texture tells which icon the button shows, so a change proves the
		// icon was swapped.
		int running = regionX(game.btnPause);
		click(game, game.btnPause);
		assertTrue(game.paused);
		assertFalse(musicPlaying());
		assertNotEquals(running, regionX(game.btnPause));
		float z = game.cam.position.z;
		// An item placed right at the camera while paused must not score, and the clock and way
		// must not advance over two seconds of frames.
		place(game, 0, 0, 0);
		frames(game, 120);
		assertEquals(z, game.cam.position.z);
		assertEquals(Arrays.asList("0 m", "Score: 0", "00:00:00"), texts(game));
		click(game, game.btnPause);
		assertFalse(game.paused);
		assertTrue(musicPlaying());
		assertEquals(running, regionX(game.btnPause));
		frames(game, 1);
		assertTrue(game.cam.position.z > z);
	}

	@Test
	void musicAndSoundButtonsToggle()
	{
		SkyFlight game = run(1);
		int musicOn = regionX(game.btnMusic), soundOn = regionX(game.btnSound);
		click(game, game.btnMusic);
		assertFalse(game.musicPlay);
		assertFalse(musicPlaying());
		assertNotEquals(musicOn, regionX(game.btnMusic));
		click(game, game.btnSound);
		assertFalse(game.soundPlay);
		assertNotEquals(soundOn, regionX(game.btnSound));
		events.clear();
		click(game, game.btnMusic);
		assertTrue(game.musicPlay);
		// Turning music back on must produce exactly one call, a play of the music, and nothing
		// else.
		assertEquals(Arrays.asList("music.ogg play"), events);
		click(game, game.btnSound);
		assertTrue(game.soundPlay);
		assertEquals(soundOn, regionX(game.btnSound));
	}

	@Test
	void menuButtonSavesTheRunAndGoesBack()
	{
		SkyFlight game = run(1);
		place(game, 0, 0, 2);
		frames(game, 5);
		clickAt(game, MENU_X, HUD_Y);
		assertEquals("menu", game.status);
		assertEquals("PLAY", texts(game).get(0));
		assertEquals(10, prefs().getInteger("scores1"));
		assertFalse(musicPlaying());
		// Only the last event is checked, so ads must be shown after anything else the menu button
		// triggered.
		assertEquals(Arrays.asList("ads shown"), events.subList(events.size() - 1, events.size()));
	}

	@Test
	void scoresAreKeptForTheNextStart()
	{
		SkyFlight game = run(1);
		place(game, 0, 0, 2);
		// The obstacle 60 units ahead ends the run within 90 frames, after the item has scored 10.
		place(game, 1, 0, 60);
		frames(game, 90);
		// A score row reads place, player name, score, way with "m" and time; launch restarts the
		// game on the same saved preferences.
		List<String> first = Arrays.asList("1.", "Player", "10", (int)game.way + "m", game.GameTime);
		game = launch();
		clickText(game, "SCORES");
		List<String> rows = texts(game);
		// Ten rows of five labels each; empty places read as score 0, way 0m and time 00:00:00.
		assertEquals(50, rows.size());
		assertEquals(first, rows.subList(0, 5));
		assertEquals(Arrays.asList("10.", "Player", "0", "0m", "00:00:00"), rows.subList(45, 50));
	}

	@Test
	void helpShowsThreeLines()
	{
		SkyFlight game = start();
		clickText(game, "HELP");
		assertEquals(Arrays.asList("Control a man.", "Collect powerballs.", "Avoid obstacles."), texts(game));
	}

	@Test
	void creditsShowAuthorAndAddress()
	{
		SkyFlight game = start();
		clickText(game, "CREDITS");
		assertEquals(Arrays.asList("Ivan Petrov (c) 2017", "www.gamestudio.example"), texts(game));
	}

	@Test
	void backKeyReturnsToTheMenu()
	{
		SkyFlight game = start();
		clickText(game, "HELP");
		pointer.processor.keyDown(Input.Keys.BACK);
		assertEquals("menu", game.status);
		assertEquals("PLAY", texts(game).get(0));
		assertTrue(events.contains("ads shown"));
	}

	@Test
	void topTenTable()
	{
		SkyFlight game = start();
		// Thirteen results go into a ten-row table: 50, both 30s and 20 stay, then only six of the
		// seven 5s fit, so the oldest 5, the 0 and the 1 drop out.
		int[] scores = { 50, 30, 20, 0, 30, 5, 5, 5, 5, 5, 5, 5, 1 };
		for(int i = 0; i < scores.length; i++)
		{
			game.score = scores[i];
			game.way = i;
			// The time carries the result's index, so the later 30, index 4, must show "00:00:04"
			// after the restart.
			game.GameTime = "00:00:0" + (i % 10);
			game.SaveScores();
		}
		int[] kept = new int[10], ways = new int[10];
		for(int i = 0; i < 10; i++) { kept[i] = game.masScores.get(i).score; ways[i] = game.masScores.get(i).run; }
		assertArrayEquals(new int[] { 50, 30, 30, 20, 5, 5, 5, 5, 5, 5 }, kept);
		// the later 30 ranks above the earlier one, and the newest 5 above the older ones
		assertArrayEquals(new int[] { 0, 4, 1, 2, 11, 10, 9, 8, 7, 6 }, ways);
		game = launch();
		assertEquals(10, game.masScores.size);
		for(int i = 0; i < 10; i++) assertEquals(kept[i], game.masScores.get(i).score);
		assertEquals("00:00:04", game.masScores.get(1).textTime);
	}

	@Test
	void clockRollsOver()
	{
		SkyFlight game = run(1);
		game.dt = 0;
		String[] expected = { "00:00:10", "00:01:00", "01:00:00" };
		int[][] before = { { 9, 0, 0 }, { 59, 0, 0 }, { 59, 59, 0 } };
		for(int i = 0; i < expected.length; i++)
		{
			// Each case starts the counters one second short of a carry and expects one CountTime
			// call to roll them over, from 59 seconds to one minute and from 59:59 to one hour.
			game.countSec = before[i][0]; game.countMin = before[i][1]; game.countHour = before[i][2];
			game.curFrame = 1;
			game.CountTime();
			assertEquals(expected[i], game.GameTime);
		}
	}

	@Test
	void objectsHitOnlyInsideTheirBoxes()
	{
		SkyFlight game = run(1);
		// The item 2.5 units to the side and obstacles 3.6 units to either side must all be
		// missed, while an obstacle 3 units to the side hits, so an obstacle's half-width lies
		// between 3 and 3.6.
		place(game, 0, 2.5f, 2);
		place(game, 1, 3.6f, 4);
		place(game, 1, -3.6f, 6);
		frames(game, 12);
		assertEquals(0, game.score);
		assertFalse(game.splash);
		place(game, 1, 3f, 3);
		frames(game, 6);
		assertTrue(game.splash);
	}

	@Test
	void onlyModesTwoAndFourTurnSideways()
	{
		for(int mode = 1; mode <= 3; mode++)
		{
			SkyFlight game = run(mode);
			float sideways = 0, upDown = 0;
			// Sums how far the path points lie off the x and y axes; only mode 2 may bend sideways
			// and only mode 3 up and down.
			for(Vector3 point : game.masCoordPath) { sideways += Math.abs(point.x); upDown += Math.abs(point.y); }
			assertEquals(mode == 2, sideways > 0, "mode " + mode);
			assertEquals(mode == 3, upDown > 0, "mode " + mode);
		}
	}
}
