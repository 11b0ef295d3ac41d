/*
 * Stores and reads a fixed set of clock settings as key-value pairs in Android SharedPreferences.
 * Every setter and getter opens the same private preferences file, named after the app's package,
 * so a value written by one call is seen by any later getter for that key anywhere in the app.
 * Each setter writes one value and commits at once. Each getter returns the stored value, or a
 * hard-coded default when the key was never written. All values are ints except the background
 * image entry, which is a String.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A holder of static accessors only: it keeps no state of its own apart from the key constants, so
 * it is never instantiated.
 */
public class CommomPref {

	/**
	 * Keys inside the shared preferences file. Changing one of these strings orphans anything
	 * already saved under the old key, and the matching getter then falls back to its default.
	 */
	private static String MAIN = "main";
	private static String WIDTH = "width";
	private static String HEIGHT = "height";
	private static String CLOCK_SIZE = "clock_size";
	private static String TT = "tt";
	private static String BT = "bt";
	private static String WS = "ws";
	private static String CS = "cs";
	private static String WEEK_OF_YEAR = "week_of_year";

	private static String STROKE_Y_N = "stroke_y_n";
	private static String COLOR = "color";
	private static String FONT = "font";
	private static String NEON = "neon";
	private static String NEON_SPEED = "neon_speed";
	private static String NEON_SIZE = "neon_size";

	/**
	 * All keys share one namespace in one file, so each key must stay unique and always be used
	 * with the same value type. Reading an int key with getString, or the reverse, throws
	 * ClassCastException.
	 */
	private static String BACK = "back";
	private static String BACK_IMAGE = "back_image";
	private static String CLOCK_SPACE = "clock_space";
	private static String ADSSSSSS = "adssssss";
	private static String ADSSSSSS_COUNT = "adssssss_count";

	/**
	 * Same pattern for every setter: open the package-named file, put one value, and commit().
	 * commit() writes to disk synchronously on the calling thread before returning, so a getter
	 * called right afterward sees the new value.
	 */
	public static void setmain(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(MAIN, text).commit();
	}

	/**
	 * Same pattern for every getter: read the package-named file and supply a default for an
	 * absent key. For MAIN the default is 0, so a stored 0 cannot be told apart from "never set".
	 */
	public static int getmain(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(MAIN, 0);
	}

	public static void setwidth(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(WIDTH, text).commit();
	}

	/**
	 * Returns 480 until setwidth has been called at least once.
	 */
	public static int getwidth(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(WIDTH, 480);
	}

	public static void setheight(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(HEIGHT, text).commit();
	}

	/**
	 * Returns 800 until setheight has been called. For example, a fresh install reads 480 by 800
	 * from this getter and getwidth.
	 */
	public static int getheight(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(HEIGHT, 800);
	}

	public static void setclock_size(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(CLOCK_SIZE, text).commit();
	}

	/**
	 * Defaults to 1, not 0, so the first read before any setclock_size call gives 1.
	 */
	public static int getclock_size(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(CLOCK_SIZE, 1);
	}

	public static void settt(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(TT, text).commit();
	}

	/**
	 * TT, BT, WS, CS and WEEK_OF_YEAR all default to 0. A caller cannot tell a stored 0 from an
	 * unset key for any of them.
	 */
	public static int gettt(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(TT, 0);
	}

	public static void setbt(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(BT, text).commit();
	}

	public static int getbt(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(BT, 0);
	}

	public static void setws(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(WS, text).commit();
	}

	public static int getws(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(WS, 0);
	}

	public static void setcs(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(CS, text).commit();
	}

	public static int getcs(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(CS, 0);
	}

	public static void setweek_of_year(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(WEEK_OF_YEAR, text).commit();
	}

	public static int getweek_of_year(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(WEEK_OF_YEAR, 0);
	}

	public static void setstroke_y_n(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(STROKE_Y_N, text).commit();
	}

	/**
	 * Defaults to 1 when the key is absent.
	 */
	public static int getstroke_y_n(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(STROKE_Y_N, 1);
	}

	public static void setcolor(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(COLOR, text).commit();
	}

	/**
	 * The default literal 0xffECECE7 has its top byte set, so as a Java int it is negative.
	 * Callers must not treat negative results as invalid.
	 */
	public static int getcolor(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(COLOR, 0xffECECE7);
	}

	public static void setfont(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(FONT, text).commit();
	}

	/**
	 * Defaults to 0 when no font value has been stored.
	 */
	public static int getfont(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(FONT, 0);
	}

	public static void setneon(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(NEON, text).commit();
	}

	/**
	 * Defaults to 1, so code reading this before any setneon call sees 1.
	 */
	public static int getneon(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(NEON, 1);
	}

	public static void setneon_speed(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(NEON_SPEED, text).commit();
	}

	/**
	 * Defaults to 500 when unset. Any int, including zero or negative values, is stored as given,
	 * because the setter applies no range check.
	 */
	public static int getneon_speed(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(NEON_SPEED, 500);
	}

	public static void setneon_size(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(NEON_SIZE, text).commit();
	}

	/**
	 * Defaults to 8 when unset. Like every setter here, setneon_size stores the int without
	 * clamping.
	 */
	public static int getneon_size(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(NEON_SIZE, 8);
	}

	public static void setback(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(BACK, text).commit();
	}

	/**
	 * Defaults to 1 when unset.
	 */
	public static int getback(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(BACK, 1);
	}

	/**
	 * The only String-valued setting. It must be read with getback_image and never through an int
	 * getter on the same key.
	 */
	public static void setback_image(Context context, String text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putString(BACK_IMAGE, text).commit();
	}

	/**
	 * Falls back to an empty string when BACK_IMAGE is absent, so an unset key does not produce
	 * null here.
	 */
	public static String getback_image(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getString(BACK_IMAGE, "");
	}

	public static void setclock_space(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(CLOCK_SPACE, text).commit();
	}

	/**
	 * Defaults to 0 when unset.
	 */
	public static int getclock_space(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(CLOCK_SPACE, 0);
	}

	public static void setadssssss(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(ADSSSSSS, text).commit();
	}

	/**
	 * Defaults to 7 when the key has never been written.
	 */
	public static int getadssssss(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(ADSSSSSS, 7);
	}

	public static void setadssssss_count(Context context, int text) {
		SharedPreferences.Editor edit = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit();
		edit.putInt(ADSSSSSS_COUNT, text).commit();
	}

	/**
	 * Defaults to 1 when unset. Each setadssssss_count call replaces the whole stored value. No
	 * increment happens here, so any counting must read, change and write back in the caller.
	 */
	public static int getadssssss_count(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getInt(ADSSSSSS_COUNT, 1);
	}

}
