package com.jaltevo.fireworkslivewallpaper;

import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper service that the system's picker finds, with WallpaperSettings as its settings
 * activity (res/xml/wallpaper.xml). Its engine is a stand-in: the fireworks drawing is not rebuilt
 * here, so the plain Engine draws nothing.
 */
public class Wallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new Engine();
	}
}
