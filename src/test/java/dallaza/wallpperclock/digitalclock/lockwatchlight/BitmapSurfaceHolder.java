/*
 * Plays the system's surface in tests and in AppStart. Every lockCanvas wraps the same Bitmap, so
 * each frame the engine draws lands on it, and frames counts the posts. Every other method of the
 * interface returns a fixed answer or does nothing.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The wallpaper system's part: a surface whose canvas draws on a Bitmap, counting the frames
 * posted.
 */
class BitmapSurfaceHolder implements SurfaceHolder {
	final Bitmap bitmap;
	int frames;

	BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public Canvas lockCanvas() {
		// Each call returns a new Canvas on the same Bitmap, so a later frame draws over the last
		// one.
		return new Canvas(bitmap);
	}

	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		// Frames are counted only when posted; the canvas itself needs no release.
		frames++;
	}

	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public Surface getSurface() {
		return null;
	}

	public void addCallback(Callback callback) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isCreating() {
		return false;
	}

	public void setType(int type) {
	}

	public void setFixedSize(int width, int height) {
	}

	public void setSizeFromLayout() {
	}

	public void setFormat(int format) {
	}

	public void setKeepScreenOn(boolean screenOn) {
	}
}
