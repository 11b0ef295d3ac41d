/*
 * Checks CanvasPlayer's output through the helpers at the top. frame draws one 480 by 800 frame on
 * a canvas whose Robolectric shadow records each drawText with its paint, and texts keeps only the
 * strings. Each test sets preferences or fakes system services through shadows, draws a frame, and
 * checks the recorded text, the paint or, under native graphics, the pixels.
 * MyWallpaperSettingsTest reuses frame, texts and base64Png.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class CanvasPlayerTest {
	final Context context = RuntimeEnvironment.getApplication();

	// One frame on a recording canvas: the text drawn, each with its paint.
	static List<ShadowCanvas.TextHistoryEvent> frame(CanvasPlayer player) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// Height 800 comes before width 480, the order draw takes them in, matching the 480 by 800
		// bitmap.
		player.draw(canvas, 800, 480, System.currentTimeMillis());
		List<ShadowCanvas.TextHistoryEvent> texts = new ArrayList<>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			texts.add(shadowOf(canvas).getDrawnTextEvent(i));
		}
		return texts;
	}

	static List<String> texts(CanvasPlayer player) {
		List<String> texts = new ArrayList<>();
		for (ShadowCanvas.TextHistoryEvent event : frame(player)) {
			texts.add(event.text);
		}
		return texts;
	}

	/**
	 * Encodes a solid-colour image as a Base64 PNG, the string form that setback_image stores and
	 * CanvasPlayer decodes.
	 */
	static String base64Png(int colour, int width, int height) {
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		image.eraseColor(colour);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Reports a connected Wi-Fi network to ConnectivityManager and gives WifiManager a connection
	 * carrying the SSID.
	 */
	void connectWifi(String ssid) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID(ssid);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachBackgroundFillsTheFrame() {
		CommomPref.setback_image(context, base64Png(Color.RED, 48, 80));
		// Holds one colour per background from 0 to 4. The last one is the red image under the
		// 150/255 black veil, so its red channel falls to 255 − 150 = 105, which is 0x69.
		int[] expected = { 0xFF102040, 0xFF301030, Color.BLACK, Color.WHITE, 0xFF690000 };
		for (int back = 0; back < expected.length; back++) {
			CommomPref.setback(context, back);
			Bitmap frame = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
			new CanvasPlayer(context).draw(new Canvas(frame), 80, 48, 0);
			int pixel = frame.getPixel(1, 1);
			assertEquals("background " + back, Color.red(expected[back]), Color.red(pixel), 1);
			assertEquals(Color.green(expected[back]), Color.green(pixel), 1);
			assertEquals(Color.blue(expected[back]), Color.blue(pixel), 1);
		}

		// A custom image that can't be decoded leaves a black background, not a crash.
		for (String image : new String[] { "", "not an image" }) {
			// Neither string decodes as an image. The frame starts white, so a black pixel proves
			// the background was drawn.
			CommomPref.setback_image(context, image);
			Bitmap frame = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
			frame.eraseColor(Color.WHITE);
			new CanvasPlayer(context).draw(new Canvas(frame), 80, 48, 0);
			assertEquals(Color.BLACK, frame.getPixel(1, 1));
		}
	}

	@Test
	public void twelveHourTimeHasAmPmAndTwentyFourHourTimeHasNot() {
		CanvasPlayer player = new CanvasPlayer(context);
		List<String> twelve = texts(player);
		// Under the default twelve-hour setting the time is two digits, a colon and two digits,
		// with AM or PM drawn as a separate text.
		assertTrue(twelve.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")));
		assertTrue(twelve.contains("AM") || twelve.contains("PM"));

		CommomPref.settt(context, 1);
		List<String> twentyFour = texts(player);
		// In twenty-four-hour time the first digit may be a space, as in " 9:05".
		assertTrue(twentyFour.stream().anyMatch(t -> t.matches("[ \\d]\\d:\\d\\d")));
		assertFalse(twentyFour.contains("AM") || twentyFour.contains("PM"));
	}

	@Test
	public void carrierWeekBatteryAndWifiShowWhenTheirPreferenceIsZero() {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkOperatorName("Acme");
		connectWifi("Home");
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", 90).putExtra("scale", 200));
		CanvasPlayer player = new CanvasPlayer(context);

		texts(player);
		List<String> shown = texts(player);
		String week = "" + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
		// The carrier and the SSID are each followed by three bullets, and the SSID keeps its
		// quotes.
		assertTrue(shown.contains("Acme•••"));
		assertTrue(shown.contains("BAT: 45%"));
		assertTrue(shown.contains("\"Home\"•••"));
		assertTrue(shown.contains(week));

		CommomPref.setcs(context, 1);
		CommomPref.setbt(context, 1);
		CommomPref.setws(context, 1);
		CommomPref.setweek_of_year(context, 1);
		List<String> hidden = texts(player);
		// Setting the four preferences to 1 removes exactly these four texts and nothing else.
		assertEquals(shown.size() - 4, hidden.size());
		assertFalse(hidden.contains("Acme•••") || hidden.contains("BAT: 45%")
				|| hidden.contains("\"Home\"•••"));
	}

	@Test
	public void noCarrierNoWifiAndNoBatteryBroadcastShowPlaceholders() {
		CanvasPlayer player = new CanvasPlayer(context);
		List<String> texts = texts(player);
		assertTrue(texts.contains("CARRIER NOT AVAILABLE"));
		assertTrue(texts.contains("WIFI NOT FOUND"));
		// With no battery broadcast, the level reads as 0%.
		assertTrue(texts.contains("BAT: 0%"));

		// Wi-Fi that connects later shows on the next frame.
		connectWifi("Cafe");
		// The same player shows the new network, so the Wi-Fi state is read for every frame rather
		// than once.
		assertTrue(texts(player).contains("\"Cafe\"•••"));
	}

	@Test
	public void fontsOneToNineComeFromTheAssets() {
		CanvasPlayer player = new CanvasPlayer(context);
		// Font 0 leaves the paint with no typeface, so the platform default is used.
		assertNull(frame(player).get(0).paint.getTypeface());
		for (int font = 1; font <= 9; font++) {
			CommomPref.setfont(context, font);
			// Fonts 1 to 9 map to fonts/a1.ttf through fonts/a9.ttf, checked on the first text
			// drawn.
			assertEquals("fonts/a" + font + ".ttf", shadowOf(frame(player).get(0).paint
					.getTypeface()).getFontDescription().getFamilyName());
		}
	}
}
