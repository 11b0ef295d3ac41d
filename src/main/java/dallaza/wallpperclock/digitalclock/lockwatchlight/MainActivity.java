/*
 * Builds a full-screen home screen of six icon buttons around a square centre panel, sized from
 * the screen width saved on first launch, after starting the ad SDK and the mediation object and
 * before asking for any missing runtime permissions. onCreate finds each button, gives it a
 * white-tinted background from getTintedBitmap, sets its size, rotation and margins, starts Anima
 * on it and registers the activity as its click listener. onClick restarts the tapped button's
 * bounce and posts that button's action to run 1000 ms later. onResume repeats the tinting and the
 * bounce for all six buttons each time the activity comes to the foreground.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import gsfa.mediation.lib.Mediation;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener 

{
	/**
	 * Holds the activity itself and is used wherever a Context is needed.
	 */
	Context mContext = this;
	RelativeLayout Setting,Set_Wallpaper,Menu, Main_Ui, Share_App, More_App,
			Rate_uS;
	/**
	 * Static, so it holds the instance built by the latest onCreate and is shared by every
	 * MainActivity.
	 */
	public static Mediation mediation;
	String developerId = "SampleStudio";
	int screenWidth;

	/**
	 * checkPermissions compares this list against the granted set and requests only the entries
	 * still missing.
	 */
	@SuppressLint("InlinedApi") 
String permissions[] = {
			Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the layout being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StartAppSDK.init(MainActivity.this, All.app, false);
		setContentView(R.layout.main);
		// Built after setContentView because Banner below looks up R.id.adview in that layout.
		mediation = new Mediation(
				MainActivity.this,
				mContext.getPackageName(),
				All.developer_id,
				All.developer_id,
				All.interstitial_ad,All.interstitial_ad,
				All.banner_ad,All.banner_ad,
				All.interstitial_ad);
		mediation.Splash_Screen(MainActivity.this, false, 1000);
		mediation.Banner((RelativeLayout) findViewById(R.id.adview), 4);

		checkPermissions();

		// First launch: store screen metrics and default clock settings
		if (CommomPref.getmain(mContext) == 0) {
			// Runs only while getmain returns 0, and setmain(1) below ends that, so later launches
			// reuse the stored sizes instead of reading the display again.
			Display display = getWindowManager().getDefaultDisplay();
			int displayWidth = display.getWidth();
			int displayHeight = display.getHeight();

			CommomPref.setwidth(mContext, displayWidth);
			CommomPref.setheight(mContext, displayHeight);
			// The clock size is a sixth of the stored width; for example, a width of 1080 gives
			// 180.
			CommomPref.setclock_size(mContext,
					CommomPref.getwidth(mContext) / 6);

			CommomPref.setmain(mContext, 1);

			// For example, a height of 1920 gives a clock space of 640.
			CommomPref.setclock_space(mContext, displayHeight / 3);
		}
		// Read back from preferences rather than from the display, so every layout below uses the
		// width saved on first launch.
		screenWidth = CommomPref.getwidth(mContext);

		Main_Ui = (RelativeLayout) findViewById(R.id.Main_Ui);
		// Makes the centre panel a square whose side is the full stored width.
		Main_Ui.getLayoutParams().height = screenWidth;
		Main_Ui.getLayoutParams().width = screenWidth;

		Menu = (RelativeLayout) findViewById(R.id.Menu);
		Menu.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_menu),
						Color.WHITE)));
		Menu.setAlpha(0.6f);
		// Each button is a square a fifth of the width on each side; a width of 1080 gives 216 by
		// 216.
		Menu.getLayoutParams().height = screenWidth / 5;
		Menu.getLayoutParams().width = screenWidth / 5;

		LayoutParams relativeParams0 = (LayoutParams) Menu.getLayoutParams();
		// Menu gets zero margins, so it stays where its layout rules place it.
		relativeParams0.setMargins(0, 0, 0, 0);
		Menu.setLayoutParams(relativeParams0);
		Anima(Menu);

		Set_Wallpaper = (RelativeLayout) findViewById(R.id.Set_Wallpaper);
		Set_Wallpaper.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_setwallpaper),
						Color.WHITE)));
		Set_Wallpaper.setAlpha(0.6f);
		Set_Wallpaper.getLayoutParams().height = screenWidth / 5;
		Set_Wallpaper.getLayoutParams().width = screenWidth / 5;

		LayoutParams relativeParams1 = (LayoutParams) Set_Wallpaper
				.getLayoutParams();
		// The int cast truncates: 1080 / 3.2 = 337.5 gives a bottom margin of 337.
		relativeParams1.setMargins(0, 0, 0, (int) (screenWidth / 3.2));
		Set_Wallpaper.setLayoutParams(relativeParams1);
		Anima(Set_Wallpaper);

		Setting = (RelativeLayout) findViewById(R.id.Setting);
		Setting.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_setting),
						Color.WHITE)));
		Setting.setAlpha(0.6f);
		Setting.setRotation(50);
		Setting.getLayoutParams().height = screenWidth / 5;
		Setting.getLayoutParams().width = screenWidth / 5;

		LayoutParams relativeParams2 = (LayoutParams) Setting.getLayoutParams();
		// With a width of 1080, this gives a left margin of 720 and a bottom margin of 216.
		relativeParams2.setMargins((int) (screenWidth / 1.5), 0, 0,
				(screenWidth / 5));
		Setting.setLayoutParams(relativeParams2);
		Anima(Setting);

		More_App = (RelativeLayout) findViewById(R.id.More_App);
		More_App.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_moreapp),
						Color.WHITE)));
		More_App.setAlpha(0.6f);
		More_App.setRotation(85);
		More_App.getLayoutParams().height = screenWidth / 5;
		More_App.getLayoutParams().width = screenWidth / 5;

		LayoutParams relativeParams3 = (LayoutParams) More_App.getLayoutParams();
		// 1080 / 1.33 = 812.03, which the cast turns into a left margin of 812.
		relativeParams3.setMargins((int) (screenWidth / 1.33), 0, 0, 0);
		More_App.setLayoutParams(relativeParams3);
		Anima(More_App);

		Rate_uS = (RelativeLayout) findViewById(R.id.Rate_uS);
		Rate_uS.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_rate),
						Color.WHITE)));
		Rate_uS.setAlpha(0.6f);
		Rate_uS.setRotation(-48);
		Rate_uS.getLayoutParams().height = screenWidth / 5;
		Rate_uS.getLayoutParams().width = screenWidth / 5;

		LayoutParams relativeParams4 = (LayoutParams) Rate_uS.getLayoutParams();

		// Integer division: with a width of 1080, this gives a left margin of 154 and a bottom
		// margin of 216.
		relativeParams4.setMargins(screenWidth / 7, 0, 0, screenWidth / 5);

		Rate_uS.setLayoutParams(relativeParams4);
		Anima(Rate_uS);

		Share_App = (RelativeLayout) findViewById(R.id.Share_App);
		Share_App.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_share),
						Color.WHITE)));
		Share_App.setAlpha(0.6f);
		Share_App.setRotation(-87);
		Share_App.getLayoutParams().height = screenWidth / 5;
		Share_App.getLayoutParams().width = screenWidth / 5;

		LayoutParams relativeParams5 = (LayoutParams) Share_App
				.getLayoutParams();
		// With a width of 1080, the left margin is 72.
		relativeParams5.setMargins(screenWidth / 15, 0, 0, 0);
		Share_App.setLayoutParams(relativeParams5);
		Anima(Share_App);

		// All six buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		Menu.setOnClickListener(this);
		Set_Wallpaper.setOnClickListener(this);
		Setting.setOnClickListener(this);
		More_App.setOnClickListener(this);
		Rate_uS.setOnClickListener(this);
		Share_App.setOnClickListener(this);

	}

	// Returns a copy of the bitmap tinted with the given color
	private Bitmap getTintedBitmap(Bitmap bmpOriginal, int color) {
		int width, height;

		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		// The copy has the same size and pixel config as the source, so the tinted draw at 0,0
		// maps pixel to pixel.
		Bitmap tinted = Bitmap.createBitmap(width, height,
				bmpOriginal.getConfig());
		Canvas c = new Canvas(tinted);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// SRC_ATOP keeps the source alpha. Transparent pixels stay transparent and every visible
		// pixel takes the color, so the icon shape is kept.
		paint.setColorFilter(new PorterDuffColorFilter(color,
				PorterDuff.Mode.SRC_ATOP));
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return tinted;
	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.Menu:

			Anima(Menu);
			// Each case restarts the bounce first and then posts its action 1000 ms later. The
			// Handler is created on the UI thread, so the action also runs there.
			new Handler().postDelayed(new Runnable() {
				public void run() {

				}
			}, 1000);

			break;

		case R.id.Set_Wallpaper:

			Anima(Set_Wallpaper);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(MainActivity.this,SetWallpaperActivity.class));
					// The interstitial is requested right after the call that starts
					// SetWallpaperActivity.
					mediation.Pre_Interstial_Show(MainActivity.this);
				}
			}, 1000);

			break;

		case R.id.Setting:

			Anima(Setting);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(MainActivity.this,MyWallpaperSettings.class));
				}
			}, 1000);

			break;

		case R.id.More_App:

			Anima(More_App);
			new Handler().postDelayed(new Runnable() {
				@SuppressLint("ShowToast")
				public void run() {
					// Uses this class's own developerId field, not All.developer_id.
					Intent more = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id="
									+ developerId));
					try {
						// With no app able to handle the link, ActivityNotFoundException is
						// thrown. It is turned into a toast.
						startActivity(more);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(
								MainActivity.this,
								"You don't have Google Play installed "
										+ "or Internet connection", Toast.LENGTH_LONG).show();
					}
				}
			}, 1000);

			break;

		case R.id.Rate_uS:

			Anima(Rate_uS);
			new Handler().postDelayed(new Runnable() {
				@SuppressLint("ShowToast")
				public void run() {
					// A market URI needs an installed store app to handle it. When none can,
					// startActivity throws ActivityNotFoundException and a long toast is shown
					// instead.
					final Uri marketUri = Uri.parse("market://details?id="
							+ getPackageName());
					Intent rate = new Intent(Intent.ACTION_VIEW, marketUri);
					try {
						startActivity(rate);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(
								MainActivity.this,
								"You don't have Google Play installed "
										+ "or Internet connection", Toast.LENGTH_LONG).show();
					}
				}
			}, 1000);

			break;

			
		case R.id.Share_App:

			Anima(Share_App);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						// The subject is the app name. The body is a line with the app name
						// followed by a store link built from this package name. The chooser lets
						// the user pick the receiving app, and any exception here is caught
						// without a message.
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT,
								getString(R.string.app_name));
						String sAux = "\n"
								+ getString(R.string.app_name)
								+ " Application & Live Wallpapers\n\n";
						sAux = sAux
								+ "https://play.google.com/store/apps/details?id="
								+ getPackageName() + " \n\n";
						i.putExtra(Intent.EXTRA_TEXT, sAux);
						startActivity(Intent.createChooser(i, "choose one"));
					} catch (Exception e) {
					}
				}
			}, 1000);

			break;

		// Clicks from views with any other id do nothing.
		default:
			break;
		}

	}

	@SuppressLint("NewApi") 
@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so on first start the icons are decoded, tinted
		// and bounced a second time, and every return to the activity replays the bounce on all
		// six.
		super.onResume();
		Menu.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_menu),
						Color.WHITE)));

		Set_Wallpaper.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_setwallpaper),
						Color.WHITE)));

		More_App.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_moreapp),
						Color.WHITE)));

		Rate_uS.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_rate),
						Color.WHITE)));

		Setting.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_setting),
						Color.WHITE)));

		Share_App.setBackground(new BitmapDrawable(getResources(),
				getTintedBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.s_share),
						Color.WHITE)));

		Anima(Menu);
		Anima(Set_Wallpaper);
		Anima(More_App);
		Anima(Rate_uS);
		Anima(Setting);
		Anima(Share_App);
	}

	private void Anima(View v) {
		// A fresh Animation is loaded on each call, so every view gets its own instance carrying
		// the custom interpolator.
		final Animation myAnim = AnimationUtils.loadAnimation(
				MainActivity.this, R.anim.bounce);
		MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
		myAnim.setInterpolator(interpolator);
		v.startAnimation(myAnim);
	}

	// Damped cosine bounce: amplitude controls decay, frequency the number of bounces
	class MyBounceInterpolator implements android.view.animation.Interpolator {
		/**
		 * The defaults of 1 and 10 are always replaced, because the only constructor assigns both
		 * fields.
		 */
		private double mAmplitude = 1;
		private double mFrequency = 10;

		MyBounceInterpolator(double amplitude, double frequency) {
			mAmplitude = amplitude;
			mFrequency = frequency;
		}

		public float getInterpolation(float time) {
			// The formula is f(t) = 1 - e^(-t/a)·cos(f·t). With a = 0.2 and f = 20, t = 0 gives 0,
			// and t ≈ 0.157 (where cos = -1) gives about 1.456, an overshoot. t = 1 gives about
			// 0.997, close to rest.
			return (float) (-1 * Math.pow(Math.E, -time / mAmplitude)
					* Math.cos(mFrequency * time) + 1);
		}
	}

	private boolean checkPermissions() {
		int result;
		List<String> listPermissionsNeeded = new ArrayList<String>();

		for (String p : permissions) {

			result = ContextCompat.checkSelfPermission(this, p);
			if (result != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(p);
			}

		}

		// Returns true only when every listed permission is already granted. Otherwise it requests
		// just the missing ones under code 100 and returns false at once, because the answer
		// arrives later through onRequestPermissionsResult.
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this,
					listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
					100);

			return false;
		}
		return true;
	}

	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode,
                                           String[] permission, int[] grantResults) {

		// Acts only on code 100, the code checkPermissions sends, and only on a non-empty result
		// array, which comes back empty when the request is interrupted.
		if ((requestCode == 100) && (grantResults.length > 0)) {
			int PermissionResult = grantResults[0];
		}

	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

}
