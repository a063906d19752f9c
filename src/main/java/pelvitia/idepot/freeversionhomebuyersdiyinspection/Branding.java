/*
 * Collects the logged-in user's contact and agency details plus two optional images, then inserts
 * them as one Branding row. onCreate prepares the database and binds the views, and clicker routes
 * each button tap. A gallery pick comes back through onActivityResult into picked_image and
 * save_image, which keep the saved file's path in headshot or logo until submit writes it.
 * validate, pick_image, picked_image and save_image are static, so EditBranding reuses them with
 * its own views. Every way out goes through back, which reopens HomeScreen and finishes this
 * screen.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcher;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.phone_nowatcher;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Creates the logged-in user's Branding row (HomeScreen opens it when the user has none). The
 * headshot and logo picked from the gallery are saved where HomeScreen loads them,
 * <ext>/OG/OGHeadshot<userid>.png and <ext>/OG/<userid>OGLogo.png, and the row keeps those paths.
 */
public class Branding extends Activity {
	CommonFunction cf;
	DataBaseHelper dbh;
	EditText etfirstname, etlastname, etphone, etemail, etaddress, etcity, etcounty, etzip, etagencyname;
	Spinner spstate;
	ImageView headshotimg, logoimg;
	/**
	 * Paths of the saved images. They stay empty strings when nothing was picked, and that empty
	 * text is what gets encoded into the row.
	 */
	String headshot = "", logo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.branding);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		// Called before dbh.UserId is read, both by the insert and by the image file names built
		// in picked_image.
		dbh.userid();
		// EditBranding calls CreateTable with the same argument before it reads the Branding table
		// this screen inserts into.
		dbh.CreateTable(12);
		etfirstname = (EditText) findViewById(R.id.reg_firstname);
		etlastname = (EditText) findViewById(R.id.reg_lastname);
		etphone = (EditText) findViewById(R.id.reg_phonenumber);
		etemail = (EditText) findViewById(R.id.reg_email);
		etaddress = (EditText) findViewById(R.id.reg_address);
		etcity = (EditText) findViewById(R.id.reg_city);
		etcounty = (EditText) findViewById(R.id.signup_etcounty);
		etzip = (EditText) findViewById(R.id.signup_etzip);
		etagencyname = (EditText) findViewById(R.id.signup_etagencyname);
		spstate = (Spinner) findViewById(R.id.signup_spinnerstate);
		// The state list is shared with HomeDetails and EditBranding. Index 0 is the "--Select--"
		// placeholder, which submit stores as an empty string.
		spstate.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, HomeDetails.arrstate));
		headshotimg = (ImageView) findViewById(R.id.headshot);
		logoimg = (ImageView) findViewById(R.id.logo);
		// Only the phone field gets the phone watcher. Names and email get CustomTextWatcher, and
		// the address, city, county, zip and agency fields get none.
		etphone.addTextChangedListener(new phone_nowatcher(etphone));
		etfirstname.addTextChangedListener(new CustomTextWatcher(etfirstname));
		etlastname.addTextChangedListener(new CustomTextWatcher(etlastname));
		etemail.addTextChangedListener(new CustomTextWatcher(etemail));
	}
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			back();
			break;
		case R.id.up_headshot:
			// Request code 1 means headshot and 2 means logo. onActivityResult and picked_image
			// both depend on this mapping.
			pick_image(this, 1);
			break;
		case R.id.up_logo:
			pick_image(this, 2);
			break;
		// Clear resets only the text fields and the spinner. The headshot and logo paths and their
		// image views are kept, so a picked image is still saved on submit.
		case R.id.clear:
			etfirstname.setText(""); etlastname.setText(""); etphone.setText(""); etemail.setText("");
			etaddress.setText(""); etcity.setText(""); etcounty.setText(""); etzip.setText(""); etagencyname.setText("");
			spstate.setSelection(0);
			etfirstname.requestFocus();
			break;
		case R.id.submit:
			// On failure validate has already shown its toast, so nothing is written and the
			// screen stays open.
			if (validate(cf, etfirstname, etlastname, etphone, etemail)) {
				String state = spstate.getSelectedItemPosition() == 0 ? "" : spstate.getSelectedItem().toString();
				// There are thirteen placeholders, bound in the same order as the column list.
				// Every value except userid passes through cf.encode, so EditBranding decodes each
				// one when it reads the row.
				DataBaseHelper.db.execSQL("insert into Branding (userid,firstname,lastname,phonenum,email,address,zip,state,county,city," +
						"agencyname,headshot,logo) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{String.valueOf(dbh.UserId), cf.encode(etfirstname.getText().toString().trim()),
								cf.encode(etlastname.getText().toString().trim()), cf.encode(etphone.getText().toString().trim()),
								cf.encode(etemail.getText().toString().trim()), cf.encode(etaddress.getText().toString().trim()),
								cf.encode(etzip.getText().toString().trim()), cf.encode(state), cf.encode(etcounty.getText().toString().trim()),
								cf.encode(etcity.getText().toString().trim()), cf.encode(etagencyname.getText().toString().trim()),
								cf.encode(headshot), cf.encode(logo)});
				cf.show_toast("Branding saved successfully", 1);
				back();
			}
			break;
		}
	}
	/** The checks and texts of Registration's submit, without the user name. */
	static boolean validate(CommonFunction cf, EditText first, EditText last, EditText phone, EditText email) {
		if (first.getText().toString().trim().equals("")) {
			cf.show_toast("Please enter First Name", 1);
		} else if (last.getText().toString().trim().equals("")) {
			cf.show_toast("Please enter Last Name", 1);
		} else if (!phone.getText().toString().equals("") && phone.getText().toString().trim().length() < 10) {
			cf.show_toast("Please enter valid Phone Number", 1);
		} else if (email.getText().toString().trim().equals("")) {
			cf.show_toast("Please enter Email", 1);
		} else if (!cf.eMailValidation(email.getText().toString())) {
			cf.show_toast("Please enter valid Email", 1);
		} else {
			return true;
		}
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code other than 1 goes to the logo view. A null path, from a cancelled or
		// failed pick, leaves the earlier path as it was.
		String path = Branding.picked_image(this, cf, dbh.UserId, requestCode, resultCode, data, requestCode == 1 ? headshotimg : logoimg);
		if (path != null && requestCode == 1) {
			headshot = path;
		} else if (path != null) {
			logo = path;
		}
	}
	/** Opens the gallery for the headshot (request 1) or the logo (request 2). */
	static void pick_image(Activity act, int code) {
		Intent j = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		j.setType("image/*");
		act.startActivityForResult(j, code);
	}
	/**
	 * Saves the headshot (request 1) or logo (request 2) picked by pick_image where HomeScreen
	 * loads it, shows it in img with its toast, and returns its path; null when nothing was saved.
	 */
	static String picked_image(Activity act, CommonFunction cf, String userid, int requestCode, int resultCode, Intent data, ImageView img) {
		// A cancelled pick or a missing intent returns null without a toast.
		if (resultCode != RESULT_OK || data == null) {
			return null;
		}
		// For user id 7 the files are OGHeadshot7.png and 7OGLogo.png. A later pick by the same
		// user overwrites the same file.
		String path = save_image(act, cf, data, requestCode == 1 ? "OGHeadshot" + userid + ".png" : userid + "OGLogo.png");
		if (path != null) {
			// The view is decoded from the written file, so it shows exactly what was saved.
			img.setImageBitmap(BitmapFactory.decodeFile(path));
			cf.show_toast(requestCode == 1 ? "Headshot uploaded successfully" : "Agency Logo uploaded successfully", 1);
		}
		return path;
	}
	/**
	 * Writes the picked image as a PNG to <ext>/OG/<filename> and returns that path, or null with
	 * Registration's toast when it cannot be read.
	 */
	static String save_image(Activity act, CommonFunction cf, Intent data, String filename) {
		try {
			// Any exception here lands in the catch. That includes an unreadable stream, or
			// decodeStream returning null for data it cannot decode, which then fails at compress.
			Bitmap bmp = BitmapFactory.decodeStream(act.getContentResolver().openInputStream(data.getData()));
			File direct = new File(Environment.getExternalStorageDirectory() + "/OG");
			direct.mkdirs();
			File f = new File(direct, filename);
			FileOutputStream fos = new FileOutputStream(f);
			// The PNG format is lossless and ignores the quality argument.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			return f.getAbsolutePath();
		} catch (Exception e) {
			cf.show_toast("File corrupted!! Cant able to attach", 1);
			return null;
		}
	}
	/**
	 * Restarts HomeScreen with a slide animation, then finishes so this screen leaves the back
	 * stack.
	 */
	private void back() {
		startActivity(new Intent(this, HomeScreen.class));
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back(), so HomeScreen is started again instead of the stack
		// simply popping.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
