/*
 * Runs the app under Robolectric with native graphics to produce two images: the home screen once
 * its launch animation settles, and one wallpaper frame. For the wallpaper it drives the engine
 * the way the system would, handing it a surface backed by a Bitmap and sending the surface and
 * visibility callbacks in order.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, not a test (the plain test command leaves it out): launches the home screen
 * as a phone would, then plays the wallpaper system's part, and saves both as PNGs under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The phone's clock: the framework's own clock (android.text.format.Time) reads today too.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Let the buttons' bounce finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		View screen = home.getWindow().getDecorView();
		// The bitmap is sized to the decor view, which has its laid-out size once setup has run.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		save(shot, "target/home-screen.png");

		// These are the screen sizes MainActivity stored on launch, so the wallpaper frame matches
		// them.
		int width = CommomPref.getwidth(home), height = CommomPref.getheight(home);
		WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class)
				.onCreateEngine();
		BitmapSurfaceHolder surface = new BitmapSurfaceHolder(width, height);
		engine.onSurfaceCreated(surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, width, height);
		// Only this call draws, because the drawFrame run by onSurfaceChanged found the engine not
		// yet visible.
		engine.onVisibilityChanged(true);
		// The looper isn't idled after this, so the saved image is the first frame alone.
		save(surface.bitmap, "target/wallpaper.png");
		System.out.println("Saved target/home-screen.png and target/wallpaper.png");
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
