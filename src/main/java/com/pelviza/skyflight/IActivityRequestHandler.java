/*
 * A single-method interface, so a lambda can implement it, as the tests do.
 */
package com.pelviza.skyflight;

/**
 * Shows and hides ads; the platform that starts the game hands it in.
 */
public interface IActivityRequestHandler
{
	void showAds(boolean show);
}
