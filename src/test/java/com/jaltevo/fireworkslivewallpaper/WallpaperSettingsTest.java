/*
 * Robolectric tests that drive the settings screen the way the app reaches it. Each test starts
 * from the package's launch intent, which resolves to MainActivity, and builds WallpaperSettings
 * from the intent that MainActivity started. Tests then tap entries by key, read the AlertDialog
 * that opens and press its buttons. They check the intent started next, the values left in the
 * "wallpaperSet" preferences, or the statics MainActivity.mMediaRouteButton and
 * GLES20Renderer.mode. WallpaperSettings.store is a static shared by every test, so it is reset
 * after each one.
 */
package com.jaltevo.fireworkslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.ListView;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each entry of the settings screen, reached as the app reaches it: launcher, MainActivity, settings. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

	/**
	 * Used both to ask for the launch intent and to name the expected wallpaper component and
	 * service query.
	 */
	private static final String PACKAGE = "com.jaltevo.fireworkslivewallpaper";

	/**
	 * Kept so a test can walk the activity through pause, stop and destroy.
	 */
	private ActivityController<WallpaperSettings> settingsController;
	private WallpaperSettings settings;

	@Before
	public void launch() throws Exception {
		// start() builds whatever class the launch intent's component names, so this assertion
		// checks the manifest's launcher entry.
		Activity main = start(context().getPackageManager().getLaunchIntentForPackage(PACKAGE)).get();
		assertTrue(main instanceof MainActivity);
		// Pops the intent that MainActivity.onCreate passed to startActivity; setup() then runs
		// create, start and resume so the preference screen exists.
		Intent next = shadowOf(main).getNextStartedActivity();
		settingsController = Robolectric.buildActivity(WallpaperSettings.class, next).setup();
		settings = settingsController.get();
		assertEquals(WallpaperSettings.class.getName(), next.getComponent().getClassName());
	}

	@After
	public void restoreStore() {
		// Some tests switch store to Samsung, Tstore or Amazon; without this reset, a later test
		// would see that store's messages and links.
		WallpaperSettings.store = WallpaperSettings.Google;
	}

	@Test
	public void launcherOpensSettingsWithAllEntries() {
		assertNotNull(MainActivity.mMediaRouteButton);
		StringBuilder keys = new StringBuilder();
		for (int i = 0; i < settings.getPreferenceScreen().getPreferenceCount(); i++) {
			Preference preference = settings.getPreferenceScreen().getPreference(i);
			System.out.println(preference.getTitle());
			keys.append(preference.getKey()).append(' ');
		}
		// Each key is followed by one space, so the expected string ends with a space and fixes
		// the exact order of the entries.
		assertEquals("TV FWS THEME SETLWP JALTEVO REVIEW APPS TWTFB ", keys.toString());
	}

	@Test
	public void settingsFileIsWatchedUntilDestroyed() {
		assertEquals("wallpaperSet", settings.getPreferenceManager().getSharedPreferencesName());
		// commit() writes synchronously, so the change listener has logged its single "hoho" line
		// before the count is read.
		prefs().edit().putInt("COLORS", 1).commit();
		assertEquals(1, ShadowLog.getLogsForTag("hoho").size());
		assertEquals("setting changed", ShadowLog.getLogsForTag("hoho").get(0).msg);

		// The log count stays at 1 after the second commit, which shows the listener is no longer
		// called once the activity is destroyed.
		settingsController.pause().stop().destroy();
		prefs().edit().putInt("COLORS", 2).commit();
		assertEquals(1, ShadowLog.getLogsForTag("hoho").size());
	}

	@Test
	public void tvCheckboxShowsAndHidesTheMediaRouteButton() throws Exception {
		// Fresh preferences have no "TV" entry, so MainActivity used the default false and hid the
		// button.
		assertEquals(View.INVISIBLE, MainActivity.mMediaRouteButton.getVisibility());
		click("TV");
		assertEquals(View.VISIBLE, MainActivity.mMediaRouteButton.getVisibility());
		assertTrue(prefs().getBoolean("TV", false));

		// A second launch makes a new MainActivity that replaces the static button and reads the
		// stored true, so the new button starts visible and the next click acts on it.
		start(context().getPackageManager().getLaunchIntentForPackage(PACKAGE));
		assertEquals(View.VISIBLE, MainActivity.mMediaRouteButton.getVisibility());

		click("TV");
		assertEquals(View.INVISIBLE, MainActivity.mMediaRouteButton.getVisibility());
		assertFalse(prefs().getBoolean("TV", true));
	}

	@Test
	public void liveWallpaperChoiceIsStoredAndShownChecked() {
		AlertDialog dialog = open("FWS");
		assertEquals("Choose One Live Wallpaper", shadowOf(dialog).getTitle());
		ListView list = dialog.getListView();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(0, list.getCheckedItemPosition());

		// Picks the third of three items; both mode and "COLORS" become 2, so the list position
		// itself is what gets stored.
		list.performItemClick(null, 2, 2);
		assertEquals(2, GLES20Renderer.mode);
		assertEquals(2, prefs().getInt("COLORS", -1));
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());

		// The new dialog's checked item is read back from the stored value.
		assertEquals(2, open("FWS").getListView().getCheckedItemPosition());
	}

	@Test
	public void themeChoiceIsStoredUnderThemeAndKeepsTheWallpaperChoice() {
		// Choosing wallpaper 2 first makes any overwrite of mode or "COLORS" by the theme choice
		// show up as a change from 2.
		open("FWS").getListView().performItemClick(null, 2, 2);
		AlertDialog dialog = open("THEME");
		assertEquals("Choose One Theme", shadowOf(dialog).getTitle());
		assertEquals(1, dialog.getListView().getAdapter().getCount());

		dialog.getListView().performItemClick(null, 0, 0);
		assertEquals(0, prefs().getInt("THEME", -1));
		assertEquals(2, GLES20Renderer.mode);
		assertEquals(2, prefs().getInt("COLORS", -1));
	}

	@Test
	public void followDialogSpeaksTheStoreLanguageAndOpensPages() {
		AlertDialog dialog = open("JALTEVO");
		assertEquals("Follow me !", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you follow Nightglow"));
		// Not cancelable, so only its buttons close it; the neutral button closes it without
		// starting anything.
		assertFalse(shadowOf(dialog).isCancelable());
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertNull(shadowOf(settings).getNextStartedActivity());

		press(open("JALTEVO"), AlertDialog.BUTTON_POSITIVE);
		assertView("http://www.facebook.com/nightglowapps/");
		press(open("JALTEVO"), AlertDialog.BUTTON_NEGATIVE);
		assertView("http://www.twitter.com/nightglowapps/");

		// Tstore and Samsung both get the localized message, while the default store gets the
		// English one.
		for (int store : new int[] { WallpaperSettings.Tstore, WallpaperSettings.Samsung }) {
			WallpaperSettings.store = store;
			assertTrue(shadowOf(open("JALTEVO")).getMessage().toString().startsWith("페이스북"));
		}
	}

	@Test
	public void setLiveWallpaperOpensItsPreview() {
		click("SETLWP");
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(PACKAGE, Wallpaper.class.getName()),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void reviewOpensTheStorePage() {
		press(open("REVIEW"), AlertDialog.BUTTON_NEUTRAL);
		assertNull(shadowOf(settings).getNextStartedActivity());

		press(open("REVIEW"), AlertDialog.BUTTON_POSITIVE);
		assertView("http://market.android.com/details?id=com.jaltevo.fireworkslivewallpaper");
		// Under the Samsung store the review link uses that store's own scheme and a different
		// package id.
		WallpaperSettings.store = WallpaperSettings.Samsung;
		press(open("REVIEW"), AlertDialog.BUTTON_POSITIVE);
		assertView("samsungapps://ProductDetail/com.jaltevo.bigbang");
	}

	@Test
	public void moreAppsOpensThePublisherPage() {
		AlertDialog dialog = open("APPS");
		assertEquals("Do you need More Nightglow Apps ?", shadowOf(dialog).getTitle());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertView("http://market.android.com/search?q=pub:Nightglow");
		WallpaperSettings.store = WallpaperSettings.Amazon;
		press(open("APPS"), AlertDialog.BUTTON_POSITIVE);
		assertView("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.orangecameranew&showAll=1");
	}

	@Test
	public void socialDialogOpensBothPages() {
		press(open("TWTFB"), AlertDialog.BUTTON_POSITIVE);
		assertView("http://www.facebook.com/nightglowapps/");
		press(open("TWTFB"), AlertDialog.BUTTON_NEGATIVE);
		assertView("http://www.twitter.com/nightglowapps/");
	}

	@Test
	public void pickerFindsTheWallpaperWithItsSettings() throws Exception {
		PackageManager pm = context().getPackageManager();
		List<ResolveInfo> found = pm.queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(PACKAGE), PackageManager.GET_META_DATA);
		// Exactly one service in the package answers the wallpaper action, and it must require
		// BIND_WALLPAPER; WallpaperInfo reads its meta-data to report the settings activity.
		assertEquals(1, found.size());
		assertEquals(Wallpaper.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		assertEquals(WallpaperSettings.class.getName(), new WallpaperInfo(context(), found.get(0)).getSettingsActivity());
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static SharedPreferences prefs() {
		// Same file name and mode as the app, so writes here reach the settings listener and reads
		// see what the app stored.
		return context().getSharedPreferences(WallpaperSettings.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Clicks the entry with this key in the settings list, as a tap on it does. */
	private void click(String key) {
		// In a PreferenceActivity list the adapter items are Preference objects; after the click,
		// idling the main looper runs posted work so dialogs and intents exist before this
		// returns.
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no entry " + key);
	}

	private AlertDialog open(String key) {
		click(key);
		// Asserting that it is showing guards against getting back a dialog an earlier tap left
		// behind.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) {
		// Idling after the click lets the button's handler finish its dismissal and any
		// startActivity before the test looks.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertView(String uri) {
		// getNextStartedActivity removes the intent it returns, so each call checks the one
		// activity started since the previous check.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}
}
