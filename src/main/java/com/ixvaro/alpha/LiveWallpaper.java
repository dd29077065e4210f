/*
 * Android live wallpaper service that enables the accelerometer but not the compass, and renders
 * through a WallpaperRenderer only when the package name ends as checked below.
 */
package com.ixvaro.alpha;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class LiveWallpaper extends AndroidLiveWallpaperService {
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useCompass = false;
		config.useAccelerometer = true;
		// Throws if the package name is shorter than 20 characters; otherwise everything from
		// index 20 must equal this literal.
		if (getPackageName().substring(20).equals("xmascat")) {
			initialize(new WallpaperRenderer(this), config); //创建一个新的Renderer，绑定到当前Service上
		} else {
			initialize(null, config);
		}
	}
}
