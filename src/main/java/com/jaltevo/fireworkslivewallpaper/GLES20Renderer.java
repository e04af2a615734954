package com.jaltevo.fireworkslivewallpaper;

/**
 * Stand-in for the wallpaper's OpenGL ES 2.0 fireworks renderer, whose drawing is not rebuilt here.
 * It holds only what the settings screen sets: the stored "COLORS" or "THEME" index and the chosen
 * mode.
 */
public class GLES20Renderer {

	public static int colors = 0;
	public static int mode = 0;
}
