/*
 * Loads the logged-in user's Branding row into read-only fields, lets the user unlock them and
 * change the two images, and then rewrites the row. cols and ids are parallel: ets[i] shows column
 * cols[i]. Positions 0 to 3 must stay first name, last name, phone and email, because validate and
 * the phone watcher take them by index. Image picking and validation reuse Branding's static
 * helpers, and onActivityResult updates the paths exactly as Branding does.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.phone_nowatcher;

/**
 * Shows the logged-in user's Branding row; "edit" unlocks the fields and the image buttons, and
 * "button" (Update) writes the row back under the same rules as Branding.
 */
public class EditBranding extends Activity {
	CommonFunction cf;
	DataBaseHelper dbh;
	String cols[] = {"firstname", "lastname", "phonenum", "email", "address", "city", "county", "zip", "agencyname"};
	int ids[] = {R.id.tv_firstname, R.id.tv_lastname, R.id.tv_phonenumber, R.id.tv_email, R.id.tv_address, R.id.tv_city,
			R.id.tv_county, R.id.tv_zip, R.id.tv_agencyname};
	/**
	 * This works because field initializers run in textual order, so ids is already set when its
	 * length is read.
	 */
	EditText ets[] = new EditText[ids.length];
	Spinner spstate;
	ImageView headshotimg, logoimg;
	/**
	 * onCreate replaces these with the stored paths. An empty path means no image is shown, and an
	 * empty path is written back on Update.
	 */
	String headshot = "", logo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editbranding);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		dbh.userid();
		dbh.CreateTable(12);
		for (int i = 0; i < ids.length; i++) {
			ets[i] = (EditText) findViewById(ids[i]);
		}
		spstate = (Spinner) findViewById(R.id.signup_spinnerstate);
		spstate.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, HomeDetails.arrstate));
		headshotimg = (ImageView) findViewById(R.id.tv_headshot);
		logoimg = (ImageView) findViewById(R.id.tv_logo);
		// Only the first matching row is read. With no row, every field stays blank, and a later
		// Update matches no row and changes nothing.
		Cursor cur = DataBaseHelper.db.rawQuery("select * from Branding where userid=?", new String[]{String.valueOf(dbh.UserId)});
		if (cur.moveToFirst()) {
			for (int i = 0; i < cols.length; i++) {
				ets[i].setText(cf.decode(cur.getString(cur.getColumnIndex(cols[i]))));
			}
			String state = cf.decode(cur.getString(cur.getColumnIndex("state")));
			// The loop starts at 1 so the placeholder is never matched. A state that is not in the
			// list leaves the spinner at 0.
			for (int i = 1; i < HomeDetails.arrstate.length; i++) {
				if (HomeDetails.arrstate[i].equals(state)) {
					spstate.setSelection(i);
				}
			}
			headshot = cf.decode(cur.getString(cur.getColumnIndex("headshot")));
			logo = cf.decode(cur.getString(cur.getColumnIndex("logo")));
			if (!headshot.equals("")) {
				headshotimg.setImageBitmap(BitmapFactory.decodeFile(headshot));
			}
			if (!logo.equals("")) {
				logoimg.setImageBitmap(BitmapFactory.decodeFile(logo));
			}
		}
		cur.close();
		ets[2].addTextChangedListener(new phone_nowatcher(ets[2]));
		// The screen starts read-only. The edit button calls editmode(true), which enables the
		// fields and reveals the image and Update buttons.
		editmode(false);
	}
	private void editmode(boolean edit) {
		for (int i = 0; i < ets.length; i++) {
			ets[i].setEnabled(edit);
		}
		spstate.setEnabled(edit);
		findViewById(R.id.up_headshot).setVisibility(edit ? View.VISIBLE : View.GONE);
		findViewById(R.id.up_logo).setVisibility(edit ? View.VISIBLE : View.GONE);
		findViewById(R.id.button).setVisibility(edit ? View.VISIBLE : View.GONE);
		// The edit and Update buttons are never visible at the same time.
		findViewById(R.id.edit).setVisibility(edit ? View.GONE : View.VISIBLE);
	}
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.edit:
			editmode(true);
			break;
		case R.id.up_headshot:
			Branding.pick_image(this, 1);
			break;
		case R.id.up_logo:
			Branding.pick_image(this, 2);
			break;
		case R.id.button:
			if (Branding.validate(cf, ets[0], ets[1], ets[2], ets[3])) {
				// The array holds 13 entries: the 9 column values, then state, headshot and logo,
				// then userid for the where clause.
				Object values[] = new Object[cols.length + 4];
				String set = "";
				for (int i = 0; i < cols.length; i++) {
					set += cols[i] + "=?,";
					values[i] = cf.encode(ets[i].getText().toString().trim());
				}
				values[cols.length] = cf.encode(spstate.getSelectedItemPosition() == 0 ? "" : spstate.getSelectedItem().toString());
				values[cols.length + 1] = cf.encode(headshot);
				values[cols.length + 2] = cf.encode(logo);
				values[cols.length + 3] = String.valueOf(dbh.UserId);
				// After the loop, set ends with "agencyname=?," and the literal continues it with
				// "state=?", giving 12 assignments plus the userid condition.
				DataBaseHelper.db.execSQL("update Branding set " + set + "state=?,headshot=?,logo=? where userid=?", values);
				cf.show_toast("Branding updated successfully", 1);
				back();
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = Branding.picked_image(this, cf, dbh.UserId, requestCode, resultCode, data, requestCode == 1 ? headshotimg : logoimg);
		if (path != null && requestCode == 1) {
			headshot = path;
		} else if (path != null) {
			logo = path;
		}
	}
	private void back() {
		startActivity(new Intent(this, HomeScreen.class));
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
