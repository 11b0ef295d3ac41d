/*
 * Shows and edits the clock's options. onCreate loads every stored value into a check box, seek
 * bar or spinner, and sets each value before attaching this activity as the listener. The three
 * listener methods then write each change straight back to CommomPref. Choosing the custom
 * background starts an image picker instead, and onActivityResult stores the picture and resets
 * the background spinner to whatever value ends up stored.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.io.ByteArrayOutputStream;

/**
 * The clock's settings screen. Each control shows its option's value from CommomPref and stores a
 * change at once, so the wallpaper's next frame follows it.
 */
public class MyWallpaperSettings extends Activity implements
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemSelectedListener {

	static final int PICK_IMAGE = 1;
	Context mContext = this;
	int[] colours;
	Spinner back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// Finds the spinner position of the stored colour: the index whose colour_values entry
		// equals it, the last such index if several match, and 0 if none does.
		TypedArray values = getResources().obtainTypedArray(R.array.colour_values);
		colours = new int[values.length()];
		int stored = CommomPref.getcolor(mContext), colour = 0;
		for (int i = 0; i < colours.length; i++) {
			colours[i] = values.getColor(i, 0);
			if (colours[i] == stored) {
				colour = i;
			}
		}
		values.recycle();

		// Checked stands for 1 in the time format, and for 0 in every other option.
		check(R.id.tt, CommomPref.gettt(mContext) == 1);
		check(R.id.stroke_y_n, CommomPref.getstroke_y_n(mContext) == 0);
		check(R.id.neon, CommomPref.getneon(mContext) == 0);
		check(R.id.cs, CommomPref.getcs(mContext) == 0);
		check(R.id.bt, CommomPref.getbt(mContext) == 0);
		check(R.id.ws, CommomPref.getws(mContext) == 0);
		check(R.id.week_of_year, CommomPref.getweek_of_year(mContext) == 0);

		// These two bars keep the layout's max, and setProgress clamps a stored value that lies
		// outside it.
		seek(R.id.neon_size, 0, CommomPref.getneon_size(mContext));
		seek(R.id.neon_speed, 0, CommomPref.getneon_speed(mContext));
		// Clock size runs up to a third of the stored width, and its position up to two thirds of
		// the stored height (a third puts the clock where it starts).
		seek(R.id.clock_size, CommomPref.getwidth(mContext) / 3, CommomPref.getclock_size(mContext));
		// With a stored width of 1080 the size bar above runs from 0 to 360, and a stored height
		// of 1920 gives this bar a range of 0 to 1280.
		seek(R.id.clock_space, CommomPref.getheight(mContext) * 2 / 3,
				CommomPref.getclock_space(mContext));

		select(R.id.color, colour);
		select(R.id.font, CommomPref.getfont(mContext));
		back = select(R.id.back, CommomPref.getback(mContext));
	}

	/**
	 * The state is set before the listener is added, so loading a value doesn't write it straight
	 * back.
	 */
	private void check(int id, boolean checked) {
		CheckBox box = (CheckBox) findViewById(id);
		box.setChecked(checked);
		box.setOnCheckedChangeListener(this);
	}

	// A max of 0 keeps the one the layout gives.
	private void seek(int id, int max, int progress) {
		SeekBar bar = (SeekBar) findViewById(id);
		if (max > 0) {
			bar.setMax(max);
		}
		// As in check, the bar is moved before its listener is attached, so onProgressChanged
		// doesn't fire for the loaded value.
		bar.setProgress(progress);
		bar.setOnSeekBarChangeListener(this);
	}

	private Spinner select(int id, int position) {
		Spinner spinner = (Spinner) findViewById(id);
		// A Spinner reports its selection to the listener later, not inside this call, so
		// onItemSelected also runs once for each value set here.
		spinner.setSelection(position);
		spinner.setOnItemSelectedListener(this);
		return spinner;
	}

	public void onCheckedChanged(CompoundButton box, boolean checked) {
		// Every box except the time format is stored as 0 when checked and 1 when cleared.
		int value = checked ? 0 : 1;
		switch (box.getId()) {
		case R.id.tt:
			CommomPref.settt(mContext, checked ? 1 : 0);
			break;
		case R.id.stroke_y_n:
			CommomPref.setstroke_y_n(mContext, value);
			break;
		case R.id.neon:
			CommomPref.setneon(mContext, value);
			break;
		case R.id.cs:
			CommomPref.setcs(mContext, value);
			break;
		case R.id.bt:
			CommomPref.setbt(mContext, value);
			break;
		case R.id.ws:
			CommomPref.setws(mContext, value);
			break;
		case R.id.week_of_year:
			CommomPref.setweek_of_year(mContext, value);
			break;
		default:
			break;
		}
	}

	/**
	 * fromUser is ignored, so every progress change is stored, whether it came from the user or
	 * from code.
	 */
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		switch (bar.getId()) {
		case R.id.neon_size:
			CommomPref.setneon_size(mContext, progress);
			break;
		case R.id.neon_speed:
			CommomPref.setneon_speed(mContext, progress);
			break;
		case R.id.clock_size:
			CommomPref.setclock_size(mContext, progress);
			break;
		case R.id.clock_space:
			CommomPref.setclock_space(mContext, progress);
			break;
		default:
			break;
		}
	}

	public void onStartTrackingTouch(SeekBar bar) {
	}

	public void onStopTrackingTouch(SeekBar bar) {
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.color:
			// The position indexes colours, so the spinner's entries must follow the order of
			// colour_values.
			CommomPref.setcolor(mContext, colours[position]);
			break;
		case R.id.font:
			CommomPref.setfont(mContext, position);
			break;
		case R.id.back:
			// Positions 0 to 3 are stored directly, and 4 is stored only after a successful pick.
			// The getback check keeps the picker from opening when the spinner reports 4 while the
			// custom background is already stored, as happens after onCreate.
			if (position < 4) {
				CommomPref.setback(mContext, position);
			} else if (CommomPref.getback(mContext) != 4) {
				// 'My picture': the background changes only once an image is picked.
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_IMAGE);
			}
			break;
		default:
			break;
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Stores the picked image as Base64, scaled to the stored screen size, and shows it as the
	 * background. A cancelled or unreadable pick changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request with an OK result and returned data is handled; anything else falls
		// through to the spinner reset below.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			try {
				Bitmap picked = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(data.getData()));
				// The image is scaled to exactly the stored width and height, without keeping its
				// aspect ratio: a 30 by 30 picture becomes 60 by 100 when 60 by 100 is stored.
				Bitmap scaled = Bitmap.createScaledBitmap(picked,
						CommomPref.getwidth(mContext), CommomPref.getheight(mContext), true);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The image is saved as JPEG at quality 90, whatever format the picked file had.
				scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
				CommomPref.setback_image(mContext,
						Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
				// The background index is set only after the image is stored; an exception earlier
				// in the block skips both writes.
				CommomPref.setback(mContext, 4);
			} catch (Exception e) {
			}
		}
		// Puts the spinner back on the stored background, so after a cancelled or failed pick it
		// shows the previous choice, such as 2, rather than 'My picture'.
		back.setSelection(CommomPref.getback(mContext));
	}
}
