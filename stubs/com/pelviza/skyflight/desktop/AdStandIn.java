// Stand-in for the ad service, which is not part of this project: it only logs each request.
package com.pelviza.skyflight.desktop;

import com.badlogic.gdx.Gdx;
import com.pelviza.skyflight.IActivityRequestHandler;

public class AdStandIn implements IActivityRequestHandler
{
	public void showAds(boolean show)
	{
		Gdx.app.log("Ads", show ? "shown" : "hidden");
	}
}
