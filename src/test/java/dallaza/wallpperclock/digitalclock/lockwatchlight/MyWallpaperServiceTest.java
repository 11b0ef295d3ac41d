/*
 * Runs the wallpaper engine on a BitmapSurfaceHolder and advances Robolectric's main looper by
 * exact amounts, counting the posted frames to check when drawFrame draws and reschedules.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {

	private void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void drawsAClockFrameEveryNeonSpeedWhileVisible() {
		CommomPref.setneon_speed(RuntimeEnvironment.getApplication(), 300);
		CommomPref.setback(RuntimeEnvironment.getApplication(), 3);
		WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class)
				.onCreateEngine();
		BitmapSurfaceHolder surface = new BitmapSurfaceHolder(120, 200);
		engine.onSurfaceCreated(surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 120, 200);
		// The surface callbacks alone draw nothing while the engine isn't visible.
		assertEquals(0, surface.frames);

		engine.onVisibilityChanged(true);
		assertEquals(1, surface.frames);
		// Background 3 is white: the frame came from CanvasPlayer.
		assertEquals(Color.WHITE, surface.bitmap.getPixel(0, 0));
		idle(299);
		// With neon_speed at 300, the second frame comes at exactly 300 ms: not at 299, but at 299
		// + 1.
		assertEquals(1, surface.frames);
		idle(1);
		assertEquals(2, surface.frames);

		engine.onVisibilityChanged(false);
		idle(1000);
		assertEquals(2, surface.frames);
		// Becoming visible draws frame 3 at once. Destroying the surface then cancels the frame
		// scheduled for 300 ms later, so idling adds nothing.
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(surface);
		idle(1000);
		assertEquals(3, surface.frames);
	}
}
