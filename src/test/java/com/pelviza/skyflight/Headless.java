/*
 * Lets JUnit tests drive the game without a window or sound device. The static block runs once,
 * the first time the class is used. It fixes the backend globals for every later test in the JVM.
 * Tests then get a game from start, launch or run. They click through touchDown and touchUp
 * followed by one render, and read back label texts and the shared events list. The saved
 * preferences and the pointer also persist between tests, which is why start resets both.
 */
package com.pelviza.skyflight;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Runs the real game on the test thread: the headless backend gives files and preferences, a GL
 * that does nothing stands in for the graphics card, and audio and ads report into events.
 */
class Headless
{
	/**
	 * Collects lines such as "music.ogg play" from the audio proxies and "ads shown" or "ads
	 * hidden" from the ad lambda; launch clears it, so each test sees only what happened after its
	 * game started.
	 */
	static final List<String> events = new ArrayList<String>();
	static final Pointer pointer = new Pointer();

	/**
	 * Gives a pointer whose position and touch state tests set directly, and remembers the input
	 * processor the game installs, so a test can send key events to it.
	 */
	static class Pointer extends MockInput
	{
		int x, y;
		boolean down;
		InputProcessor processor;
		public int getX() { return x; }
		public int getY() { return y; }
		public boolean isTouched() { return down; }
		public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
	}

	static
	{
		// Builds the headless application, which provides files and preferences; getInput is
		// overridden to hand back the shared pointer.
		new HeadlessApplication(new ApplicationAdapter() {})
		{
			public Input getInput() { return pointer; }
		};
		// Every GL call returns the zero of its return type, except glCreate and glGen calls,
		// which return handle 1 so created objects look valid. Because && binds tighter than ||,
		// glGetIntegerv and glGetShaderiv always get 16 written into slot 0 of their last buffer,
		// while glGetProgramiv gets it only for GL_LINK_STATUS; that nonzero value makes compile
		// and link checks read as success.
		Gdx.gl = Gdx.gl20 = (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, (p, m, a) ->
		{
			String name = m.getName();
			if(name.equals("glGetIntegerv") || name.equals("glGetShaderiv") || name.equals("glGetProgramiv") && (int)a[1] == GL20.GL_LINK_STATUS) ((IntBuffer)a[a.length - 1]).put(0, 16);
			if(name.startsWith("glCreate") || name.startsWith("glGen")) return 1;
			return zero(m.getReturnType());
		});
		// A fixed 1/60 s frame ties frame counts to game time: 60 renders make one second on the
		// game clock.
		Gdx.graphics = new MockGraphics()
		{
			public GL20 getGL20() { return Gdx.gl20; }
			public int getWidth() { return 800; }
			public int getHeight() { return 480; }
			public float getDeltaTime() { return 1 / 60f; }
		};
		Gdx.audio = new MockAudio()
		{
			public Music newMusic(FileHandle file) { return reporter(Music.class, file); }
			public Sound newSound(FileHandle file) { return reporter(Sound.class, file); }
		};
	}

	/**
	 * Gives callers a non-null empty String and the zero of the common primitives; other objects
	 * are null.
	 */
	static Object zero(Class<?> type)
	{
		if(type == int.class) return 0;
		if(type == long.class) return 0L;
		if(type == float.class) return 0f;
		if(type == boolean.class) return false;
		return type == String.class ? "" : null;
	}

	static <T> T reporter(Class<T> type, FileHandle file)
	{
		// Fails the test with the asset's path when the game loads a sound or music file that does
		// not exist.
		assertTrue(file.exists(), file.path());
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) ->
		{
			events.add(file.name() + " " + m.getName());
			return zero(m.getReturnType());
		}));
	}

	/** A new start that keeps the saved preferences. */
	static SkyFlight launch()
	{
		// create then one render brings the game to its first drawn menu; the events of that
		// start-up are then dropped.
		SkyFlight game = new SkyFlight(show -> events.add(show ? "ads shown" : "ads hidden"));
		game.create();
		game.render();
		events.clear();
		return game;
	}

	/** A first start, with no saved table. */
	static SkyFlight start()
	{
		// Clearing the "skyflight" preferences removes any score table saved by an earlier test,
		// and releasing the pointer stops a held touch from steering the new run.
		Gdx.app.getPreferences("skyflight").clear();
		pointer.down = false;
		return launch();
	}

	static SkyFlight run(int mode)
	{
		SkyFlight game = start();
		clickText(game, "PLAY");
		// Mode tiles are found by actor name, the mode's digit; the render afterwards lets the
		// run's first frame happen.
		click(game, game.stage.getRoot().findActor(Integer.toString(mode)));
		game.render();
		return game;
	}

	static void frames(SkyFlight game, int count)
	{
		for(int i = 0; i < count; i++) game.render();
	}

	/** A click at a point of the screen, y measured from the top as the window gives it. */
	static void clickAt(SkyFlight game, float x, float y)
	{
		game.touchDown((int)x, (int)y, 0, Input.Buttons.LEFT);
		game.touchUp((int)x, (int)y, 0, Input.Buttons.LEFT);
		game.render();
	}

	static void click(SkyFlight game, Actor actor)
	{
		// Stage y grows upward from the bottom, window y downward from the top, so the centre is
		// flipped: an actor at y 400 with height 48 and H 480 is clicked at window y 480 - 400 -
		// 24 = 56.
		clickAt(game, actor.getX() + actor.getWidth() / 2, game.H - actor.getY() - actor.getHeight() / 2);
	}

	/** Clicks the label's middle; labels let touches through to the button below. */
	static void clickText(SkyFlight game, String text)
	{
		for(Actor actor : labels(game.stage.getRoot()))
		{
			if(((Label)actor).getText().toString().equals(text)) { click(game, actor); return; }
		}
		// Lists all label texts in the error, so a failing click shows what the screen held.
		throw new AssertionError("no label " + text + " in " + texts(game));
	}

	/**
	 * Walks groups depth-first in child order, so texts come out in the order the actors were
	 * added to the stage.
	 */
	static List<Actor> labels(Group group)
	{
		List<Actor> found = new ArrayList<Actor>();
		for(Actor actor : group.getChildren())
		{
			if(actor instanceof Label) found.add(actor);
			if(actor instanceof Group) found.addAll(labels((Group)actor));
		}
		return found;
	}

	static List<String> texts(SkyFlight game)
	{
		List<String> found = new ArrayList<String>();
		for(Actor actor : labels(game.stage.getRoot())) found.add(((Label)actor).getText().toString());
		return found;
	}
}
