package com.ixvaro.alpha;

import com.badlogic.gdx.backends.android.b;
import com.badlogic.gdx.backends.android.l;

public class LiveWallpaper extends l {
	@Override
	public void a() {
		super.a();
		b config = new b();
		config.i = false;
		config.h = true;
		if (getPackageName().substring(20).equals("xmascat")) {
			// Only a package name whose text from index 20 on equals "xmascat" gets a renderer;
			// any other name starts the service with a null renderer.
			a(new WallpaperRenderer(this), config); //创建一个新的Renderer，绑定到当前Service上
		} else {
			a(null, config);
		}
	}
}
