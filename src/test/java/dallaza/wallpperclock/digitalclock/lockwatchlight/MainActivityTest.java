/*
 * Drives MainActivity under Robolectric. launch sets the screen up and drops the permission
 * request it starts. tap clicks a button, then idles the main looper for a second so the delayed
 * action runs before the started intent is read. The tests cover what the first and later launches
 * store and lay out, and what each of the six buttons starts or shows.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This is the toast shown when neither store link can be opened.
	 */
	static final String NO_STORE = "You don't have Google Play installed or Internet connection";
	final Application app = RuntimeEnvironment.getApplication();

	// Launches the home screen and takes away its permission request.
	private MainActivity launch() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		shadowOf(home).getNextStartedActivity();
		return home;
	}

	// Taps a home-screen button and lets its delayed action run.
	private Intent tap(MainActivity home, int id) {
		home.findViewById(id).performClick();
		// One second covers the delay before a button acts;
		// moreAppsOpensTheDeveloperPageAfterTheTap shows that nothing starts before it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void firstLaunchStoresScreenSizesLaysOutButtonsAndAsksForPermissions() {
		// INTERNET is granted here and is not among the four permissions requested below.
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);

		int width = home.getWindowManager().getDefaultDisplay().getWidth();
		int height = home.getWindowManager().getDefaultDisplay().getHeight();
		assertEquals(width, CommomPref.getwidth(home));
		assertEquals(height, CommomPref.getheight(home));
		// A first launch places the clock a sixth of the width wide and a third of the height
		// down, halfway along each of the settings bars.
		assertEquals(width / 6, CommomPref.getclock_size(home));
		assertEquals(height / 3, CommomPref.getclock_space(home));
		// laterLaunchKeepsTheStoredSizes sets main to 1 beforehand to keep these first-launch
		// values from being written again.
		assertEquals(1, CommomPref.getmain(home));
		for (int id : new int[] { R.id.Menu, R.id.Set_Wallpaper, R.id.Setting, R.id.More_App,
				R.id.Rate_uS, R.id.Share_App }) {
			// Each of the six buttons is a fifth of the width wide.
			assertEquals(width / 5, home.findViewById(id).getLayoutParams().width);
		}
		assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE },
				shadowOf(home).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void laterLaunchKeepsTheStoredSizes() {
		// With main already at 1, the stored width of 400 is kept and the buttons are sized from
		// it: 400 / 5 = 80.
		CommomPref.setmain(app, 1);
		CommomPref.setwidth(app, 400);
		CommomPref.setclock_size(app, 33);
		MainActivity home = launch();
		assertEquals(400, CommomPref.getwidth(home));
		assertEquals(33, CommomPref.getclock_size(home));
		assertEquals(80, home.findViewById(R.id.Share_App).getLayoutParams().width);
	}

	@Test
	public void menuReplaysTheBounceAndOpensNothing() {
		MainActivity home = launch();
		View menu = home.findViewById(R.id.Menu);
		Animation before = menu.getAnimation();
		menu.performClick();
		assertNotNull(menu.getAnimation());
		// Each tap starts a new animation object rather than restarting the old one.
		assertNotSame(before, menu.getAnimation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Menu starts nothing, even after the delay.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void moreAppsOpensTheDeveloperPageAfterTheTap() {
		MainActivity home = launch();
		home.findViewById(R.id.More_App).performClick();
		// Nothing starts at the click itself; the link opens only once the looper runs the delayed
		// action.
		assertNull(shadowOf(home).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio",
				more.getDataString());
	}

	@Test
	public void rateOpensTheStoreListing() {
		MainActivity home = launch();
		Intent rate = tap(home, R.id.Rate_uS);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
	}

	@Test
	public void moreAppsAndRateToastWhenNothingCanOpenTheLink() {
		MainActivity home = launch();
		// With this set, startActivity throws ActivityNotFoundException when no activity resolves
		// the intent, which is what leads the app to show its toast.
		shadowOf(app).checkActivities(true);
		for (int id : new int[] { R.id.More_App, R.id.Rate_uS }) {
			ShadowToast.reset();
			assertNull(tap(home, id));
			assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void shareOffersTheAppNameAndStoreLink() {
		MainActivity home = launch();
		Intent chooser = tap(home, R.id.Share_App);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text travels inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Digital Clock", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("\nDigital Clock Application & Live Wallpapers\n\n"
				+ "https://play.google.com/store/apps/details?id=" + app.getPackageName()
				+ " \n\n", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void setWallpaperAsksTheSystemForThisLiveWallpaper() {
		MainActivity home = launch();
		Intent set = tap(home, R.id.Set_Wallpaper);
		assertEquals(SetWallpaperActivity.class.getName(), set.getComponent().getClassName());

		// Runs the intent MainActivity produced, to check the second step that hands over to the
		// system.
		Activity setter = Robolectric.buildActivity(SetWallpaperActivity.class, set).setup().get();
		Intent change = shadowOf(setter).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
		assertEquals(new ComponentName(app, MyWallpaperService.class),
				change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(setter.isFinishing());
	}

	@Test
	public void settingOpensTheSettingsScreenWithTheStoredValues() {
		Context c = app;
		CommomPref.settt(c, 1);
		CommomPref.setbt(c, 1);
		CommomPref.setfont(c, 3);
		CommomPref.setback(c, 2);
		MainActivity home = launch();
		Intent open = tap(home, R.id.Setting);
		assertEquals(MyWallpaperSettings.class.getName(), open.getComponent().getClassName());

		Activity settings = Robolectric.buildActivity(MyWallpaperSettings.class, open).setup().get();
		assertTrue(((CheckBox) settings.findViewById(R.id.tt)).isChecked());
		// bt stored as 1 shows as cleared, while ws, never set, shows as checked, and tt at 1
		// shows as checked: the settings screen's inverted mapping.
		assertTrue(!((CheckBox) settings.findViewById(R.id.bt)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.ws)).isChecked());
		assertEquals(3, ((Spinner) settings.findViewById(R.id.font)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) settings.findViewById(R.id.back)).getSelectedItemPosition());
	}
}
