/*
 * Renders a clock face onto a Canvas on each call to draw. It lays down a background, then the
 * time, weekday, day of month, month, optional week number, year and AM/PM, plus optional carrier,
 * battery and Wi-Fi lines. Every setting is reread from CommomPref on each call and a fresh Paint
 * is built, so the state carried from one frame to the next is neonState, the cached mBitmap and
 * batteryPercent. Background images come from getScaledImage, which prepares the shared mOptions
 * before getBitmapUsingPreviousSettings decodes with them. batteryPercent is written by a receiver
 * that batteryLevel registers, not by draw itself.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CanvasPlayer {
    Paint paint;
    private Context mContext;
    private int mBitmapHeight;
    private int mBitmapWidth;
    private Bitmap mBitmap;
    private int mWidth;
    private int mHeight;
    protected BitmapFactory.Options mOptions;
    /**
     * Flips between 0 and 1 on each draw while the neon preference is 0; the glow is applied only
     * on draws that start at 0, so it shows on alternate frames.
     */
    int neonState = 0;
    /**
     * Set by the receiver from batteryLevel; stays 0 until a broadcast arrives and becomes -1 if
     * the broadcast lacks a usable level or scale.
     */
    int batteryPercent;
    /**
     * Reset to 25 in each draw and used as the divisor that turns a text size into a stroke width,
     * e.g. size 37.2 gives stroke 1.49.
     */
    int strokeScale;
    NetworkInfo mWifi;
    ConnectivityManager connManager;
    TelephonyManager manager;
    WifiManager wifiMgr;
    WifiInfo wifiInfo;

    /**
     * The system services are fetched once here and reused by every later draw call. The Wi-Fi
     * state fetched here is read again by each draw that shows it.
     */
    public CanvasPlayer(Context c) {

        mContext = c;
        mOptions = new BitmapFactory.Options();
        connManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        manager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiMgr.getConnectionInfo();
    }

    /**
     * A font preference of n from 1 to 9 selects fontFiles[n - 1], so 3 loads fonts/a3.ttf; 0
     * keeps the default typeface.
     */
    String[] fontFiles = new String[] { "fonts/a1.ttf", "fonts/a2.ttf",
            "fonts/a3.ttf", "fonts/a4.ttf", "fonts/a5.ttf", "fonts/a6.ttf",
            "fonts/a7.ttf", "fonts/a8.ttf", "fonts/a9.ttf" };

    /**
     * Draws one frame; h and w are used only to centre background bitmaps, while text is placed
     * from canvas.getWidth() and getHeight(). Most sizes derive from one unit S = getwidth / 8 +
     * getclock_size: a width of 1080 and clock size 200 give S = 135 + 200 = 335, which the
     * examples below use.
     */
    @SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
    public void draw(Canvas canvas, int h, int w, long dt) {

        mWidth = w;
        mHeight = h;
        // A new Paint each frame, so style, shadow and fake-bold settings from the last frame
        // never carry into this one.
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);

        // Every branch loads fontFiles[font - 1]; a value outside 1 to 9 leaves the default
        // typeface. The typeface is created from assets anew on every draw.
        if (CommomPref.getfont(mContext) != 0) {
            if (CommomPref.getfont(mContext) == 1) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            } else if (CommomPref.getfont(mContext) == 2) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            } else if (CommomPref.getfont(mContext) == 3) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            } else if (CommomPref.getfont(mContext) == 4) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            } else if (CommomPref.getfont(mContext) == 5) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            } else if (CommomPref.getfont(mContext) == 6) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            } else if (CommomPref.getfont(mContext) == 7) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            } else if (CommomPref.getfont(mContext) == 8) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            } else if (CommomPref.getfont(mContext) == 9) {
                paint.setTypeface(Typeface.createFromAsset(
                        mContext.getAssets(),
                        fontFiles[CommomPref.getfont(mContext) - 1]));
            }
        }

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        strokeScale = 25;

        // A stroke preference of 0 draws all text as outlines using the stroke widths set below;
        // any other value fills the glyphs.
        if (CommomPref.getstroke_y_n(mContext) == 0) {
            paint.setStyle(Paint.Style.STROKE);
        }

        // Neon preference 0 adds a glow of getneon_size radius only on frames where neonState was
        // 0, so the glow switches on and off on alternate draws; any other value gives a steady
        // glow of radius 8. The glow uses the text colour.
        if (CommomPref.getneon(mContext) == 0) {
            if (neonState == 0) {
                paint.setShadowLayer(CommomPref.getneon_size(mContext), 0f,
                        0f, CommomPref.getcolor(mContext));
                neonState = 1;
            } else {
                neonState = 0;
            }
        } else {
            paint.setShadowLayer(8, 0f, 0f, CommomPref.getcolor(mContext));
        }

        paint.setColor(CommomPref.getcolor(mContext));

        // Backgrounds 0 and 1 are decoded and scaled to the canvas size on every draw; 2 and 3 are
        // flat colours; 4 is the user image; any other value reuses whatever mBitmap holds from an
        // earlier frame, decoding activity_back only when nothing is cached yet.
        if (CommomPref.getback(mContext) == 0) {
            mBitmap = getScaledImage(R.drawable.activity_back, true,
                    canvas.getWidth(), canvas.getHeight());
            mBitmapWidth = mBitmap.getWidth();
            mBitmapHeight = mBitmap.getHeight();
            // Centres the bitmap on w by h; when w and h equal the canvas size, as the bitmap does
            // after scaling, both offsets are 0.
            canvas.drawBitmap(mBitmap, w / 2 - mBitmapWidth / 2, h / 2
                    - mBitmapHeight / 2, null);
        } else if (CommomPref.getback(mContext) == 1) {
            mBitmap = getScaledImage(R.drawable.activity_back_back, true,
                    canvas.getWidth(), canvas.getHeight());
            mBitmapWidth = mBitmap.getWidth();
            mBitmapHeight = mBitmap.getHeight();
            canvas.drawBitmap(mBitmap, w / 2 - mBitmapWidth / 2, h / 2
                    - mBitmapHeight / 2, null);
        } else if (CommomPref.getback(mContext) == 2) {
            canvas.drawColor(Color.BLACK);
        } else if (CommomPref.getback(mContext) == 3) {
            canvas.drawColor(Color.WHITE);
        } else if (CommomPref.getback(mContext) == 4) {
            // The custom image comes from a Base64 string in preferences and is drawn centred
            // without scaling. One that can't be decoded leaves a black background.
            Bitmap Custom_Bitmap = StringToBitMap(CommomPref
                    .getback_image(mContext));
            if (Custom_Bitmap == null) {
                canvas.drawColor(Color.BLACK);
            } else {
                canvas.drawBitmap(Custom_Bitmap, w / 2 - Custom_Bitmap.getWidth()
                        / 2, h / 2 - Custom_Bitmap.getHeight() / 2, null);
            }
            // A black layer at alpha 150 of 255 dims whatever was drawn beneath it, image or black
            // fill.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
        } else {

            if (mBitmap == null) {
                mBitmap = getScaledImage(R.drawable.activity_back, true,
                        canvas.getWidth(), canvas.getHeight());
                mBitmapWidth = mBitmap.getWidth();
                mBitmapHeight = mBitmap.getHeight();
            }
            canvas.drawBitmap(mBitmap, w / 2 - mBitmapWidth / 2, h / 2
                    - mBitmapHeight / 2, null);
        }

        // Shifts all later drawing down by getheight / 3 minus getclock_space, and the next
        // translate lifts it by half the clock size. For height 1920, space 100 and clock size 200
        // the net shift is 640 - 100 - 100 = 440. All text positions below are relative to
        // canvas.getHeight() / 2 in this shifted space.
        canvas.translate(0, (CommomPref.getheight(mContext) / 3)
                - CommomPref.getclock_space(mContext));
        // Time supplies the 24-hour text, day of month, month name and year, while Calendar
        // supplies the 12-hour time, week number and AM/PM.
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        Calendar c = Calendar.getInstance();
        canvas.translate(0, (-CommomPref.getclock_size(mContext)) / 2);

        // Carrier line appears when getcs is 0. With S = 335 the text size is S / 9 = 37.2,
        // centred S / 1.2 = 279.2 left of and above the centre.
        if (CommomPref.getcs(mContext) == 0) {

            paint.setTextSize(((CommomPref.getwidth(mContext) / 8) + CommomPref
                    .getclock_size(mContext)) / 9.0F);
            paint.setStrokeWidth((((CommomPref.getwidth(mContext) / 8) + CommomPref
                    .getclock_size(mContext)) / 9.0F) / strokeScale);
            // An empty operator name is replaced by a fixed message.
            if (manager.getNetworkOperatorName().equals("")) {
                canvas.drawText("CARRIER NOT AVAILABLE",
                        canvas.getWidth()
                                / 2
                                - (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                                .getclock_size(mContext)) / 1.2),
                        canvas.getHeight()
                                / 2
                                - (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                                .getclock_size(mContext)) / 1.2), paint);
            } else {
                canvas.drawText(manager.getNetworkOperatorName() + "•••",
                        canvas.getWidth()
                                / 2
                                - (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                                .getclock_size(mContext)) / 1.2),
                        canvas.getHeight()
                                / 2
                                - (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                                .getclock_size(mContext)) / 1.2), paint);
            }
        }

        // The time is the largest text, at size S (335) with stroke S / 50 = 6.7, centred on the
        // shifted canvas centre.
        paint.setTextSize((CommomPref.getwidth(mContext) / 8 + CommomPref
                .getclock_size(mContext)));

        paint.setStrokeWidth(((float) (CommomPref.getwidth(mContext) / 8 + CommomPref
                .getclock_size(mContext)) / (strokeScale * 2)));
        // tt = 1 selects 24-hour %k:%M, whose hour is space-padded, so 9:05 gets a leading space;
        // any other value uses 12-hour hh:mm, so 21:05 shows as 09:05 and the AM/PM label is added
        // further down.
        if (CommomPref.gettt(mContext) == 1) {
            canvas.drawText(today.format("%k:%M"), canvas.getWidth() / 2,
                    canvas.getHeight() / 2, paint);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            canvas.drawText(sdf.format(c.getTime()),
                    canvas.getWidth() / 2, canvas.getHeight() / 2, paint);
        }

        // Weekday at size S / 2.5 = 134, placed S / 2.7 = 124.1 below centre, full name in the
        // default locale, uppercased.
        paint.setTextSize((float) ((CommomPref.getwidth(mContext) / 8
                + CommomPref.getclock_size(mContext)) / 2.5));
        paint.setStrokeWidth((float) ((CommomPref.getwidth(mContext) / 8 + CommomPref
                .getclock_size(mContext)) / 2.5) / (float) (strokeScale * 1.5));

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        Date d = new Date();

        String weekDay = sdf.format(d).toUpperCase();

        canvas.drawText(weekDay, canvas.getWidth() / 2,
                canvas.getHeight() / 2 + (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / 2.7), paint);

        // Only the clock size is divided by 1.5 here: 135 + 200 / 1.5 = 268.3. The day of month
        // sits S / 1.3 = 257.7 left of and S / 0.9 = 372.2 below centre.
        paint.setTextSize((float) ((CommomPref.getwidth(mContext) / 8) + CommomPref
                .getclock_size(mContext) / 1.5));
        paint.setStrokeWidth((float) ((CommomPref.getwidth(mContext) / 8) + CommomPref
                .getclock_size(mContext) / 1.5)
                / (strokeScale * 2));
        canvas.drawText(""
                        + today.monthDay,
                canvas.getWidth()
                        / 2
                        - (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / 1.3),
                (float) (canvas.getHeight()
                        / 2
                        + ((float) (CommomPref.getwidth(mContext) / 8
                        + CommomPref.getclock_size(mContext))) / 0.9),
                paint);

        // Month abbreviation from %h at size S / 3 = 111.7; its stroke reuses the 268.3 value
        // divided by 75, giving 3.58.
        paint.setTextSize((CommomPref.getwidth(mContext) / 8 + CommomPref
                .getclock_size(mContext)) / 3f);

        paint.setStrokeWidth((float) ((CommomPref.getwidth(mContext) / 8) + CommomPref
                .getclock_size(mContext) / 1.5)
                / (strokeScale * 3));
        // Placed S / 1.25 = 268 right of and S / 1.4 = 239.3 below centre, across from the day of
        // month.
        canvas.drawText(today.format("%h").toUpperCase(),
                canvas.getWidth()
                        / 2
                        + (float) (((float) (CommomPref.getwidth(mContext) / 8 + CommomPref
                        .getclock_size(mContext))) / 1.25),
                (float) (canvas.getHeight()
                        / 2
                        + ((float) (CommomPref.getwidth(mContext) / 8 + CommomPref
                        .getclock_size(mContext))) / 1.4),
                paint);

        // Week number appears when getweek_of_year is 0, S / 1.1 = 304.5 below centre, with the
        // month's stroke width still set. Which week counts as first follows the default locale's
        // Calendar rules.
        if (CommomPref.getweek_of_year(mContext) == 0) {
            paint.setTextSize(((CommomPref.getwidth(mContext) / 8) + CommomPref
                    .getclock_size(mContext)) / 3f);
            canvas.drawText("" + (c.get(Calendar.WEEK_OF_YEAR)),
                    canvas.getWidth() / 2,
                    (float) (canvas.getHeight() / 2)
                            + (float) (((float) (CommomPref.getwidth(mContext) / 8 + CommomPref
                            .getclock_size(mContext))) / 1.1), paint);
        }

        // Stays on for the year and every later line, since the Paint is not reset again in this
        // draw.
        paint.setFakeBoldText(true);

        // The year keeps the month's stroke width; only the size changes, to S / 2.7 = 124.1.
        paint.setTextSize((float) (((float) (CommomPref.getwidth(mContext) / 8) + CommomPref
                .getclock_size(mContext)) / 2.7));
        canvas.drawText(""
                + today.year,
                canvas.getWidth()
                        / 2
                        + (float) (((float) (CommomPref.getwidth(mContext) / 8 + CommomPref
                        .getclock_size(mContext))) / 1.35),
                (float) (canvas.getHeight()
                        / 2
                        + ((float) (CommomPref.getwidth(mContext) / 8 + CommomPref
                        .getclock_size(mContext))) / 0.9),
                paint);

        // AM/PM is drawn only in 12-hour mode, at size S / 9 with a base position S / 4 above
        // centre. Each font adds offsets: a positive X moves the label left and a positive Y moves
        // it down. For font 3 with S = 335, S / 4 = 83.75, X = 14.0 and Y = 27.9, so the label
        // sits 55.8 above and 14.0 left of centre. Values with no branch keep zero offsets.
        if (CommomPref.gettt(mContext) != 1) {
            paint.setTextSize((CommomPref.getwidth(mContext) / 8 + CommomPref
                    .getclock_size(mContext)) / 9.0F);
            paint.setStrokeWidth((CommomPref.getwidth(mContext) / 8 + CommomPref
                    .getclock_size(mContext)) / 9.0F / strokeScale);
            float AM_PM_Translate_Y = 0, AM_PM_Translate_X = 0;
            if (CommomPref.getfont(mContext) == 1) {
                AM_PM_Translate_X = (float) (((((CommomPref
                        .getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / (float) 4)) / 2.4);
            } else if (CommomPref.getfont(mContext) == 2) {
                AM_PM_Translate_X = (float) (((((CommomPref
                        .getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / (float) 4)) / 1.4);
            } else if (CommomPref.getfont(mContext) == 3) {
                AM_PM_Translate_X = ((((CommomPref.getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / 4.0F)) / 6.0F;
                AM_PM_Translate_Y = ((((CommomPref.getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / 4.0F)) / 3.0F;
            } else if (CommomPref.getfont(mContext) == 4) {

                AM_PM_Translate_Y = ((((CommomPref.getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / 4.0F)) / 6.0F;
            } else if (CommomPref.getfont(mContext) == 5) {
                AM_PM_Translate_Y = -(((((CommomPref.getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / 4.0F)) / 6.0F);
            } else if (CommomPref.getfont(mContext) == 6) {
                AM_PM_Translate_Y = -(((((CommomPref.getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / 4.0F)) / 6.0F);
            } else if (CommomPref.getfont(mContext) == 7) {
                // font 7 needs no AM/PM offset
            } else if (CommomPref.getfont(mContext) == 8) {
                AM_PM_Translate_X = ((((CommomPref.getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / 4.0F)) / 25.0F;

            } else if (CommomPref.getfont(mContext) == 9) {
                AM_PM_Translate_X = (float) (((((CommomPref
                        .getwidth(mContext) / 8) + CommomPref
                        .getclock_size(mContext)) / (float) 4)) / 2.2);
            }
            // The label text comes from DateUtils.getAMPMString for the current AM_PM field, so it
            // follows the device locale.
            canvas.drawText(
                    DateUtils.getAMPMString(c.get(Calendar.AM_PM))
                            .toUpperCase(),
                    canvas.getWidth() / 2 - AM_PM_Translate_X,
                    canvas.getHeight()
                            / 2
                            - ((((CommomPref.getwidth(mContext) / 8) + CommomPref
                            .getclock_size(mContext)) / 4.0F) - AM_PM_Translate_Y),
                    paint);
        }

        // Battery line when getbt is 0, S / 1.2 = 279.2 right of and S / 0.78 = 429.5 below
        // centre. batteryLevel only registers a receiver, so the percent drawn is what an earlier
        // broadcast stored, 0 before the first one.
        if (CommomPref.getbt(mContext) == 0) {

            paint.setTextSize((CommomPref.getwidth(mContext) / 8 + CommomPref
                    .getclock_size(mContext)) / 9.0F);
            paint.setStrokeWidth((CommomPref.getwidth(mContext) / 8 + CommomPref
                    .getclock_size(mContext)) / 9.0F / strokeScale);

            batteryLevel();
            canvas.drawText("BAT: " + batteryPercent + "%",
                    canvas.getWidth()
                            / 2
                            + (float) (((float) (CommomPref.getwidth(mContext) / 8 + CommomPref
                            .getclock_size(mContext))) / 1.2),
                    canvas.getHeight()
                            / 2
                            + (float) (((float) (CommomPref.getwidth(mContext) / 8 + CommomPref
                            .getclock_size(mContext))) / 0.78),
                    paint);

        }

        // Wi-Fi line when getws is 0, at the battery line's height but S / 1.2 to the left of
        // centre. The SSID is drawn exactly as WifiInfo returns it.
        if (CommomPref.getws(mContext) == 0) {
            paint.setTextSize((CommomPref.getwidth(mContext) / 8 + CommomPref
                    .getclock_size(mContext)) / 9.0F);
            paint.setStrokeWidth((CommomPref.getwidth(mContext) / 8 + CommomPref
                    .getclock_size(mContext)) / 9.0F / strokeScale);
            // Connection state and SSID are read again on every frame.
            mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiInfo = wifiMgr.getConnectionInfo();
            if (mWifi.isConnected()) {
                canvas.drawText(wifiInfo.getSSID() + "•••",
                        canvas.getWidth()
                                / 2
                                - (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                                .getclock_size(mContext)) / 1.2),
                        canvas.getHeight()
                                / 2
                                + (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                                .getclock_size(mContext)) / 0.78), paint);
            } else {
                canvas.drawText("WIFI NOT FOUND",
                        canvas.getWidth()
                                / 2
                                - (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                                .getclock_size(mContext)) / 1.2),
                        canvas.getHeight()
                                / 2
                                + (float) (((CommomPref.getwidth(mContext) / 8) + CommomPref
                                .getclock_size(mContext)) / 0.78), paint);
            }
        }

    }

    /**
     * Decodes a drawable in two passes, bounds first and then pixels with a sample size, before
     * stretching to width by height. scaling_mode true picks the sample size from the image width
     * against mWidth, false from its height against mHeight; draw sets both fields before calling.
     */
    protected Bitmap getScaledImage(int resId, boolean scaling_mode, int width,
                                    int height) {
        // mOptions is shared across calls, so the sample size and density settings are reset
        // before each decode; inScaled false turns off density scaling of the resource.
        mOptions.inTargetDensity = 0;
        mOptions.inScaled = false;
        mOptions.inSampleSize = 1;

        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        mOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resId, mOptions);

        if (scaling_mode) {
            if (mOptions.outWidth > mWidth) {

                // Rounded ratio: a 2160-wide image on a 1080 width gives 2, halving each side;
                // 1500 gives 1.39, which rounds to 1, so images less than 1.5 times too wide
                // decode at full size.
                mOptions.inSampleSize = Math.round(((float) mOptions.outWidth)
                        / mWidth);
            }
        } else {
            if (mOptions.outHeight > mHeight) {
                mOptions.inSampleSize = Math
                        .round(((float) mOptions.outHeight) / mHeight);
            }
        }
        return getBitmapUsingPreviousSettings(resId, width, height);
    }

    /**
     * Relies on mOptions having been prepared by getScaledImage. The result is always stretched to
     * width by height, ignoring aspect ratio.
     */
    protected Bitmap getBitmapUsingPreviousSettings(int resId, int width, int height) {
        // Must be cleared, or decodeResource would fill in only bounds and return no bitmap.
        mOptions.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(),
                resId, mOptions);
        // filter false scales without bilinear filtering; the decoded bitmap is replaced by the
        // scaled copy.
        b = Bitmap.createScaledBitmap(b, width, height, false);
        return b;
    }

    /**
     * Registers a new receiver on each call. ACTION_BATTERY_CHANGED is sticky, so the receiver
     * gets the current state soon after registering and unregisters itself on that first delivery.
     */
    private void batteryLevel() {
        BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering on the first delivery keeps the receivers registered by successive
                // frames from piling up.
                mContext.unregisterReceiver(this);
                int rawlevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                int level = -1;
                if (rawlevel >= 0 && scale > 0) {
                    // Percent in integer math, multiplying first: level 57 of scale 100 gives 57,
                    // level 3 of scale 4 gives 75; missing extras or a zero scale leave -1, drawn
                    // as BAT: -1%.
                    level = (rawlevel * 100) / scale;
                }

                batteryPercent = level;
            }
        };
        IntentFilter batteryLevelFilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(batteryLevelReceiver, batteryLevelFilter);
    }

    /**
     * Returns null when the string is not valid Base64 or not an image. The caller then draws a
     * black background instead.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        // Any exception thrown while decoding becomes the same null result.
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
                    encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

}
