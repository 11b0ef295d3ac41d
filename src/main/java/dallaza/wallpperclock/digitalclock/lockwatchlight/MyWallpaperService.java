/*
 * Runs the clock as a live wallpaper. Each surface or visibility callback records the current
 * SurfaceHolder or visible flag and then calls drawFrame. drawFrame is the only place that draws
 * and schedules, so every callback both refreshes the picture and restarts or stops the timed loop
 * on the engine's Handler.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper. While visible, its engine draws a CanvasPlayer frame on the surface it was
 * handed, then again every CommomPref.getneon_speed ms; hidden, or with the surface gone, it stops.
 */
public class MyWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine {
		private final CanvasPlayer player = new CanvasPlayer(MyWallpaperService.this);
		private final Handler handler = new Handler();
		/**
		 * drawFrame posts this back to the same handler, so every frame runs on the looper the
		 * engine was created on.
		 */
		private final Runnable drawRunner = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		private SurfaceHolder holder;
		private boolean visible;

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			drawFrame();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			this.holder = holder;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// The holder is cleared before drawFrame runs, so drawFrame only cancels the pending
			// frame and never touches the destroyed surface.
			this.holder = null;
			drawFrame();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(drawRunner);
		}

		// Draws one frame and schedules the next, or only cancels the next when hidden or without
		// a surface.
		private void drawFrame() {
			// Cancelling first keeps at most one frame pending, even when several callbacks arrive
			// close together.
			handler.removeCallbacks(drawRunner);
			if (!visible || holder == null) {
				return;
			}
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					player.draw(canvas, canvas.getHeight(), canvas.getWidth(),
							System.currentTimeMillis());
				} finally {
					// This sits in finally, so the canvas is released and posted even if drawing
					// throws.
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// The delay is read anew for each frame, so a speed changed in settings applies from
			// the next frame.
			handler.postDelayed(drawRunner, CommomPref.getneon_speed(MyWallpaperService.this));
		}
	}
}
