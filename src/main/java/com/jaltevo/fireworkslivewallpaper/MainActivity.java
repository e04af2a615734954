package com.jaltevo.fireworkslivewallpaper;

import android.app.Activity;
import android.app.MediaRouteButton;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * What the launcher starts: it shows the media route button, visible only when "TV" is checked in
 * the settings, then opens WallpaperSettings over it.
 */
public class MainActivity extends Activity {

	static MediaRouteButton mMediaRouteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMediaRouteButton = new MediaRouteButton(this);
		boolean tv = getSharedPreferences(WallpaperSettings.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("TV", false);
		mMediaRouteButton.setVisibility(tv ? View.VISIBLE : View.INVISIBLE);
		setContentView(mMediaRouteButton);

		startActivity(new Intent(this, WallpaperSettings.class));
	}
}
