/*
 * Opens the system's live-wallpaper preview with MyWallpaperService already chosen as the intent's
 * component, then closes itself at once.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the system to preview and set this app's live wallpaper, then finishes.
 */
public class SetWallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, MyWallpaperService.class));
		startActivity(intent);
		// Finishing right after the start leaves no empty screen of this activity behind the
		// preview.
		finish();
	}
}
