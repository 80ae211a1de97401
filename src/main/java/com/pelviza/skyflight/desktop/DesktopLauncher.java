/*
 * Starts the game in an 800 by 480 desktop window, capped at 60 frames per second, and hands it an
 * AdStandIn as its ad handler.
 */
package com.pelviza.skyflight.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelviza.skyflight.SkyFlight;

public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("SkyFlight");
		config.setWindowedMode(800, 480);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new SkyFlight(new AdStandIn()), config);
	}
}
