/*
 * Drives MyWallpaperSettings under Robolectric and reads the results back from CommomPref and from
 * frames drawn with the CanvasPlayerTest helpers. One test changes every control and checks the
 * stored values and the drawn paint. The others follow the custom-background pick through an OK
 * result and a cancelled one.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperSettingsTest {
	final Context context = RuntimeEnvironment.getApplication();

	private void select(Activity settings, int id, int position) {
		((Spinner) settings.findViewById(id)).setSelection(position);
		// A spinner's selection reaches onItemSelected only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachChangeIsStoredAndTheNextFrameFollowsIt() {
		Activity settings = Robolectric.setupActivity(MyWallpaperSettings.class);
		for (int id : new int[] { R.id.tt, R.id.stroke_y_n, R.id.neon, R.id.cs, R.id.bt, R.id.ws,
				R.id.week_of_year }) {
			// Each click flips its box from the state onCreate loaded, so each stored value flips
			// from its starting value.
			settings.findViewById(id).performClick();
		}
		int[] bars = { R.id.neon_size, R.id.neon_speed, R.id.clock_size, R.id.clock_space };
		int[] values = { 12, 700, 40, 50 };
		for (int i = 0; i < bars.length; i++) {
			((SeekBar) settings.findViewById(bars[i])).setProgress(values[i]);
		}
		select(settings, R.id.color, 1);
		select(settings, R.id.font, 2);
		select(settings, R.id.back, 2);

		assertEquals(1, CommomPref.gettt(context));
		assertEquals(0, CommomPref.getstroke_y_n(context));
		assertEquals(0, CommomPref.getneon(context));
		// These values are only ever 0 or 1, so the bitwise AND is 1 only when all four are 1.
		assertEquals(1, CommomPref.getcs(context) & CommomPref.getbt(context)
				& CommomPref.getws(context) & CommomPref.getweek_of_year(context));
		assertEquals(12, CommomPref.getneon_size(context));
		assertEquals(700, CommomPref.getneon_speed(context));
		assertEquals(40, CommomPref.getclock_size(context));
		assertEquals(50, CommomPref.getclock_space(context));
		// This is the colour at index 1 of colour_values, chosen through spinner position 1.
		assertEquals(0xFFFF3B30, CommomPref.getcolor(context));
		assertEquals(2, CommomPref.getfont(context));
		assertEquals(2, CommomPref.getback(context));

		List<ShadowCanvas.TextHistoryEvent> frame = CanvasPlayerTest.frame(new CanvasPlayer(context));
		Paint paint = frame.get(0).paint;
		assertEquals(0xFFFF3B30, paint.getColor());
		// stroke_y_n at 0 gives the first text a STROKE paint.
		assertEquals(Paint.Style.STROKE, paint.getStyle());
		assertEquals("fonts/a2.ttf", shadowOf(paint.getTypeface()).getFontDescription().getFamilyName());
		List<String> texts = CanvasPlayerTest.texts(new CanvasPlayer(context));
		// tt at 1 gives twenty-four-hour time, and bt at 1 hides the battery text.
		assertFalse(texts.contains("AM") || texts.contains("PM"));
		assertFalse(texts.stream().anyMatch(t -> t.startsWith("BAT")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myPictureIsStoredAtScreenSizeAndDrawnAsTheBackground() {
		// A small stored screen size, which the picked image is scaled to.
		CommomPref.setwidth(context, 60);
		CommomPref.setheight(context, 100);
		MyWallpaperSettings settings = Robolectric.setupActivity(MyWallpaperSettings.class);
		select(settings, R.id.back, 4);
		// Selecting 4 opens the image picker instead of storing 4.
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		Uri picture = Uri.parse("content://pictures/1");
		byte[] png = Base64.decode(CanvasPlayerTest.base64Png(Color.BLUE, 30, 30), Base64.DEFAULT);
		// The shadow resolver serves these PNG bytes for the picked Uri.
		shadowOf(settings.getContentResolver()).registerInputStream(picture,
				new ByteArrayInputStream(png));
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(picture));

		assertEquals(4, CommomPref.getback(context));
		Bitmap stored = CanvasPlayer.StringToBitMap(CommomPref.getback_image(context));
		// The 30 by 30 picture was stretched to the stored 60 by 100.
		assertEquals(60, stored.getWidth());
		assertEquals(100, stored.getHeight());
		Bitmap frame = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
		new CanvasPlayer(context).draw(new Canvas(frame), 100, 60, 0);
		// Blue under the 150/255 black veil.
		assertEquals(105, Color.blue(frame.getPixel(1, 1)), 6);
		// Red stays near 0 because the picture is pure blue.
		assertEquals(0, Color.red(frame.getPixel(1, 1)), 6);
	}

	@Test
	public void aCancelledPickChangesNothing() {
		CommomPref.setback(context, 2);
		MyWallpaperSettings settings = Robolectric.setupActivity(MyWallpaperSettings.class);
		select(settings, R.id.back, 4);
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		// The picker returns a cancelled result with no data.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(2, CommomPref.getback(context));
		// No image was stored, and the background stays at 2.
		assertEquals("", CommomPref.getback_image(context));
		// The pick had moved the spinner to 4, and it is back on 2.
		assertEquals(2, ((Spinner) settings.findViewById(R.id.back)).getSelectedItemPosition());
	}
}
