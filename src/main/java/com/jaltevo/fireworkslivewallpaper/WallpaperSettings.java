/*
 * Runs the settings screen for the live wallpaper, backed by the shared-preferences file named by
 * SHARED_PREFS_NAME. onCreate binds the preference screen to that file, registers this activity
 * for change callbacks (removed again in onDestroy) and ties the "TV" checkbox to MainActivity's
 * media route button. onPreferenceTreeClick picks an action from the tapped preference's key. The
 * two choice dialogs write the picked index both to the preference file and to static fields on
 * GLES20Renderer, so the renderer sees the change at once. The other actions open store, social or
 * live-wallpaper-picker screens, and the static store field decides which message and link they
 * use.
 */
package com.jaltevo.fireworkslivewallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class WallpaperSettings extends PreferenceActivity implements OnSharedPreferenceChangeListener{
	
	/**
	 * Builder reused by the FWS and THEME dialogs; the other branches declare a local d that hides
	 * this field.
	 */
	AlertDialog.Builder d;
	/**
	 * Set by the dialog button handlers just before startActivity, so each handler launches
	 * whatever it last assigned here.
	 */
	Intent intent;
	
	
	/**
	 * The preference manager in onCreate and the direct getSharedPreferences calls in the dialogs
	 * both use this name, so the screen and the dialogs read and write the same file.
	 */
	public final static String SHARED_PREFS_NAME = "wallpaperSet";// 프리퍼렌스
															// 설정 값 저장을 위한 파일
															// 명.

	public static int store = 0;
	/**
	 * Values compared against store; store starts at 0, which equals Google, so by default the
	 * English texts and the first link of each switch are used.
	 */
	public static final int Google = 0;
	public static final int Amazon = 1;
	public static final int Tstore = 2;
	public static final int Samsung = 3;

	/**
	 * Labels for the FWS dialog; the index of the tapped label is saved under "COLORS" and copied
	 * into GLES20Renderer.mode.
	 */
	String[] items = { "Fireworks Classic","Fountain","Flames" };
	
	/**
	 * Only one entry, so the THEME dialog offers index 0 alone.
	 */
	String[] themes = { "Fireworks Classic" };

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

			// preferences 설정
			getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
			// Inflated only after the file name is set, so every preference in the XML binds to
			// that file and not to the default preferences file.
			addPreferencesFromResource(R.xml.settings);// 프리퍼랜스 뷰

			// 계량값의 변경을 대기하기 위해 SharedPreferences에의 변경 통지 리스너 등록
			getPreferenceManager().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);
			
			
			 // findPreference returns null if settings.xml has no preference keyed "TV", and the
			 // listener call below would then throw; the cast also requires that preference to be
			 // a CheckBoxPreference.
			 CheckBoxPreference checkboxPref =
		                (CheckBoxPreference) getPreferenceManager().findPreference("TV"); 
		            // Runs before the new value is stored and reaches into MainActivity's static
		            // button, which must already be set or this throws.
		            checkboxPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() { 
		                         public boolean onPreferenceChange(Preference preference, Object newValue) 
		                { 
		                
		                	if(newValue.toString() == "true"){
		                		MainActivity.mMediaRouteButton.setVisibility(View.VISIBLE);
		                		
		                	}else{
		                		MainActivity.mMediaRouteButton.setVisibility(View.INVISIBLE);
		                	}
		                	// Returning true accepts the change so the checkbox persists it; false
		                	// would keep the old value.
		                	return true; 
		            } 
		        });


	}

	@Override
	protected void onResume() {
		super.onResume();
		
				
	}


	/**
	 * Pairs with the registration in onCreate so change callbacks stop once this activity is gone.
	 */
	@Override
	protected void onDestroy()  {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);// listener
																	// remove.
		super.onDestroy();
	}



	/**
	 * Only logs; it fires for writes to this activity's preference file while registered, such as
	 * the commits made by the dialogs below.
	 */
	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
			Log.e("hoho","setting changed");
		
	}


/**
 * 프리퍼랜스 설정 화면에서 메뉴 선택을 하면 작동하는 콜백 함수
 */
@Override
public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
		Preference preference) 
{
	   	// getKey() is called on every tapped preference, so each clickable preference in the
	   	// screen needs a key or this throws NullPointerException.
	   	if ( preference.getKey().equals("FWS") ) {
	   		// The saved "COLORS" index (0 if never saved) becomes the preselected row; it is held
	   		// in GLES20Renderer.colors, which the THEME branch also overwrites.
	   		GLES20Renderer.colors = this.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getInt("COLORS", 0);

			d = new AlertDialog.Builder(this);
			d.setIcon(R.drawable.sungs);
			d.setTitle("Choose One Live Wallpaper");
			// Each tap saves at once: tapping "Flames" gives position 2, which sets mode to 2 and
			// commits COLORS=2 synchronously. The dialog stays open after a tap; the one on screen
			// is built by show() below, after the OK button has been added.
			d.setSingleChoiceItems(items, GLES20Renderer.colors, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int position) 
				{
					if(position==0){
						GLES20Renderer.mode = 0;
						SharedPreferences preferences = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit_this = preferences.edit();
						edit_this.putInt("COLORS", 0);
						edit_this.commit();
						
					}else if(position==1){
						GLES20Renderer.mode = 1;
						SharedPreferences preferences = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit_this = preferences.edit();
						edit_this.putInt("COLORS", 1);
						edit_this.commit();
						
					}else if(position==2){
						GLES20Renderer.mode = 2;
						SharedPreferences preferences = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit_this = preferences.edit();
						edit_this.putInt("COLORS", 2);
						edit_this.commit();
						
					}
					
					
				}
            }).create();
			
			// OK only closes the dialog; the choice was already committed on tap, so closing does
			// not undo it.
			d.setNeutralButton("O K", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					 dialog.cancel();
                     
				 }
             });
			d.show();
		}
	   	
	   	else if ( preference.getKey().equals("THEME") ) {
	   		// Same pattern as FWS but keyed on "THEME"; the saved index preselects the row and is
	   		// placed in GLES20Renderer.colors.
	   		GLES20Renderer.colors = this.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getInt("THEME", 0);

			d = new AlertDialog.Builder(this);
			d.setIcon(R.drawable.sungs);
			d.setTitle("Choose One Theme");
			d.setSingleChoiceItems(themes, GLES20Renderer.colors, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int position) 
				{
					// A tap writes GLES20Renderer.colors and commits the same index under "THEME".
					if(position==0){
						GLES20Renderer.colors = 0;
						SharedPreferences preferences = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit_this = preferences.edit();
						edit_this.putInt("THEME", 0);
						edit_this.commit();
						
					}else if(position==1){
						GLES20Renderer.colors = 1;
						SharedPreferences preferences = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit_this = preferences.edit();
						edit_this.putInt("THEME", 1);
						edit_this.commit();
						
					}else if(position==2){
						GLES20Renderer.colors = 2;
						SharedPreferences preferences = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit_this = preferences.edit();
						edit_this.putInt("THEME", 2);
						edit_this.commit();
						
					}
					
					
				}
            }).create();
			
			d.setNeutralButton("O K", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					 dialog.cancel();
                     
				 }
             });
			d.show();
		}
	   	
	   	else if ( preference.getKey().equals("JALTEVO") ) {
					AlertDialog.Builder d = new AlertDialog.Builder(this);
					d.setIcon(R.drawable.sungs);
					d.setTitle("Follow me !");
					// store == 2 or 3 picks the Korean message; every other value, including the
					// default 0, picks the English one.
					if (store == Tstore || store == Samsung) {
						d.setMessage("페이스북이나 트위터를 follow 해주시면 Nightglow의 소식과 미디어아트 정보를 제공받으실 수 있습니다.");
					} else {
						d.setMessage("If you follow Nightglow on twitter\n you can learn more about\n Nightglow Apps and Visual Art.");
					}
					// With cancelable false, back and outside touches do nothing, so only the
					// three buttons close the dialog.
					d.setCancelable(false);
					d.setPositiveButton("Follow on FaceBook",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_VIEW with a web URI lets the system pick a browser or
									// app that handles it.
									intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse("http://www.facebook.com/nightglowapps/"));
									startActivity(intent);
								}
							});

					d.setNegativeButton("Follow on Twitter",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse("http://www.twitter.com/nightglowapps/"));
									startActivity(intent);
								}
							});

					d.setNeutralButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
					d.show();
				} 
	   	
	   	else if ( preference.getKey().equals("JALTEVO") ) {
					AlertDialog.Builder d = new AlertDialog.Builder(this);
					d.setIcon(R.drawable.sungs);
					if (store == Tstore || store == Samsung) {
						d.setMessage("이 앱이 마음에 드시면 리뷰 하나 꼭 남겨주세요. 감사합니다 더 좋은 미디어아트 프로그램을 만들겠습니다.");
					} else {
						d.setMessage("If you like our app, would you mind talking a moment to rate it? \nThanks in advance");
					}
					d.setCancelable(false);
					d.setPositiveButton("Review", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							switch (store) {
							case Google:
								intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://market.android.com/details?id=com.jaltevo.bigbangwallpaper"));
								break;
							case Amazon:
								intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.bigbangwallpaper"));
								break;
							case Tstore:
								intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://tsto.re/0000663198"));
								break;
							default:
								;
							}
							startActivity(intent);
						}
					});
					d.setNeutralButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
					d.show();
				} 
	   	
			
		else if ( preference.getKey().equals("SETLWP") ) {
			Log.e("hmm","yaho");
			  // Opens the system live-wallpaper chooser with this package's Wallpaper class
			  // preselected, so the user can apply it directly.
			  Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	   		    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
	   		            new ComponentName(this, Wallpaper.class));
	   		    startActivity(intent);
		}
		
		else if ( preference.getKey().equals("REVIEW") ) {
					// Unlike the "JALTEVO" dialog this one stays cancelable, so back or an outside
					// touch also dismisses it.
					AlertDialog.Builder d = new AlertDialog.Builder(this);
					d.setIcon(R.drawable.sungs);
					if (store == Tstore || store == Samsung) {
						d.setMessage("이 앱이 마음에 드시면 리뷰 하나 꼭 남겨주세요. 감사합니다 더 좋은 미디어아트 프로그램을 만들겠습니다.");
					} else {
						d.setMessage("If you like our app, would you mind talking a moment to rate it? \nThanks in advance");
					}
					d.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// store picks the target: 0 and 1 open web store pages for this
							// package, 2 a short store link, 3 a custom-scheme URI that only an
							// app registered for that scheme can open. With the default 0, the
							// market details page is opened.
							switch (store) {
							case Google:
								intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://market.android.com/details?id=com.jaltevo.fireworkslivewallpaper"));
								break;
							case Amazon:
								intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.fireworkslivewallpaper"));
								break;
							case Tstore:
								intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://tsto.re/0000663198"));
								break;
							case Samsung:
							intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("samsungapps://ProductDetail/com.jaltevo.bigbang"));
							break;
							default:
								;
							}
							startActivity(intent);
						}
					});
					
					d.setNeutralButton("No thanks",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
					d.show();
				} 
		else if ( preference.getKey().equals("APPS") ) {
					// Has no title message; only store values 0 and 1 have their own link in the
					// switch below.
					AlertDialog.Builder d = new AlertDialog.Builder(this);
					d.setIcon(R.drawable.sungs);
					d.setTitle("Do you need More Nightglow Apps ?");
					d.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Google opens a publisher search, Amazon a listing with showAll=1.
							switch (store) {
							case Google:
								intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://market.android.com/search?q=pub:Nightglow"));
								break;
							case Amazon:
								intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.orangecameranew&showAll=1"));
								break;
							default:
								;
							}
							startActivity(intent);
						}
					});
					
					d.setNeutralButton("No thanks",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
					d.show();
				} 
		
		else if ( preference.getKey().equals("TWTFB") ) {
					// The message is English for every store value, and both buttons use a local
					// Intent instead of the shared field.
					AlertDialog.Builder d = new AlertDialog.Builder(this);
					d.setIcon(R.drawable.sungs);
					d.setMessage("If you follow Nightglow on twitter\n you can learn more about\n Nightglow Apps and Visual Art.");
					d.setPositiveButton("FaceBook", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which)
						{
							Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://www.facebook.com/nightglowapps/"));
								
							startActivity(intent);
						}
					});
					d.setNegativeButton("Twitter", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int which)
						{
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://www.twitter.com/nightglowapps/"));
							
							startActivity(intent);
							
						}
					});
					d.setNeutralButton("Cancel", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int which)
						{
							dialog.cancel();
						}
					});
					d.show();
				} 
		
		
		
        // false reports the click as unhandled, so the PreferenceScreen's default handling, such
        // as opening a nested screen or a preference's own intent, still runs after any dialog
        // shown here.
        return false;
}

/**
 * Wraps a ListView of the items labels in a vertical LinearLayout; taps only log.
 */
private View createCustomView()
{
	LinearLayout  linearLayoutView = new LinearLayout(this);
	ListView listview = new ListView(this);
	
	ArrayAdapter<String> lists 
	   = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);		
	listview.setAdapter(lists);
	
	listview.setOnItemClickListener(new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id)
		{
			// Position 0 logs "first item"; any other position (1 or 2) logs "second item".
			if(position ==0) Log.e("mms","first item");
			else Log.e("mms","second item");
			
		}
	});
		
	
	linearLayoutView.setOrientation(LinearLayout.VERTICAL);
	linearLayoutView.addView(listview);
	return linearLayoutView;
}



}
