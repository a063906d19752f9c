/*
 * Shows and saves the first page of a home survey: the owner's name, the address and the home
 * number. The static fields ckhname, strhomenumber and sel carry the mode and the current home
 * number to the other survey screens. onCreate fills both spinners, clears a stale home number
 * when a new survey starts, and loads the matching row with Show_Saved_Values. Next requires a
 * chosen home number, saves with Allocate_Values, and opens GeneralInfo in the same mode.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

/**
 * Step 1 of the survey: the owner and address of the home and its "home viewing #", which
 * becomes mynewhomeno in every survey table. Page "home" works on the user's flag-0 draft row,
 * page "edit" on the flag-3 row that Re-Edit rebuilt.
 */
public class HomeDetails extends Activity {
	/** "home" or "edit"; set from the "page" extra here and by the other survey screens. */
	public static String ckhname = "home";
	/** The current home number (mynewhomeno) and the same number as an int. */
	public static String strhomenumber = "";
	/**
	 * Because arrhomenumber[i] is i, the spinner position equals the home number; 0 means none is
	 * chosen.
	 */
	public static int sel = 0;
	public static Activity activity;
	/**
	 * Branding and EditBranding share this list. Index 0 is the placeholder, stored as an empty
	 * state.
	 */
	static String arrstate[] = {"--Select--", "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado",
			"Connecticut", "Delaware", "District of Columbia", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois",
			"Indiana", "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan",
			"Minnesota", "Mississippi", "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey",
			"New Mexico", "New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania",
			"Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah", "Vermont", "Virginia",
			"Washington", "West Virginia", "Wisconsin", "Wyoming"};
	/**
	 * Holds the placeholder plus the home numbers 1 to 50.
	 */
	String arrhomenumber[] = new String[51];
	CommonFunction cf;
	DataBaseHelper dbh;
	EditText etfirstname, etlastname, etaddress1, etaddress2, etcounty, etcity, etzip;
	Spinner sphomenumber, spstate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getString("page") != null) {
			ckhname = extras.getString("page");
		}
		setContentView(R.layout.homedetails);
		activity = this;
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.homedetails_rlsecondheader);
		layout.addView(new Second_Header(this, cf));
		LinearLayout menu = (LinearLayout) findViewById(R.id.homedetails_llmenu);
		menu.addView(new MainHeader_Menu(this, 1, cf));
		dbh.userid();
		// Runs before Show_Saved_Values queries HomeDetails.
		dbh.CreateTable(5);
		etfirstname = (EditText) findViewById(R.id.homedetails_etfirstname);
		etlastname = (EditText) findViewById(R.id.homedetails_etlastname);
		etaddress1 = (EditText) findViewById(R.id.homedetails_etinspaddress1);
		etaddress2 = (EditText) findViewById(R.id.homedetails_etinspaddress2);
		etcity = (EditText) findViewById(R.id.homedetails_etcity);
		etcounty = (EditText) findViewById(R.id.homedetails_etcounty);
		etzip = (EditText) findViewById(R.id.homedetails_etzip);
		arrhomenumber[0] = "--Select--";
		for (int i = 1; i < arrhomenumber.length; i++) {
			arrhomenumber[i] = String.valueOf(i);
		}
		sphomenumber = (Spinner) findViewById(R.id.homedetails_spinnerhomenumber);
		sphomenumber.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrhomenumber));
		spstate = (Spinner) findViewById(R.id.homedetails_spinnerstate);
		spstate.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrstate));
		// A new survey from HomeScreen must not keep the last survey's home number; the draft
		// row, if any, sets it again below.
		if (HomeScreen.boolvalue && !ckhname.equals("edit")) {
			strhomenumber = "";
			sel = 0;
		}
		// Runs after both adapters are set, because it selects positions in them.
		Show_Saved_Values();
		// The home number keys the survey that Re-Edit rebuilt, so it stays fixed in edit mode.
		sphomenumber.setEnabled(!ckhname.equals("edit"));
	}
	/** Edit mode loads the user's last flag-3 row, otherwise the user's flag-0 draft. */
	private void Show_Saved_Values() {
		// The flag is bound as text, "3" in edit mode and "0" otherwise, and the newest row comes
		// first.
		Cursor cur = DataBaseHelper.db.rawQuery("select * from HomeDetails where flag=? and userid=? order by id desc",
				new String[]{ckhname.equals("edit") ? "3" : "0", String.valueOf(dbh.UserId)});
		if (cur.moveToFirst()) {
			etfirstname.setText(cf.decode(cur.getString(cur.getColumnIndex("firstname"))));
			etlastname.setText(cf.decode(cur.getString(cur.getColumnIndex("lastname"))));
			etaddress1.setText(cf.decode(cur.getString(cur.getColumnIndex("address1"))));
			etaddress2.setText(cf.decode(cur.getString(cur.getColumnIndex("address2"))));
			etcity.setText(cf.decode(cur.getString(cur.getColumnIndex("city"))));
			etcounty.setText(cf.decode(cur.getString(cur.getColumnIndex("county"))));
			etzip.setText(cf.decode(cur.getString(cur.getColumnIndex("zip"))));
			String state = cf.decode(cur.getString(cur.getColumnIndex("state")));
			// The loop starts at 1 so the placeholder is never matched.
			for (int i = 1; i < arrstate.length; i++) {
				if (arrstate[i].equals(state)) {
					spstate.setSelection(i);
				}
			}
			strhomenumber = cf.decode(cur.getString(cur.getColumnIndex("mynewhomeno")));
			try {
				// Empty or non-numeric text gives 0. A number outside 1 to 50, such as 75, keeps
				// sel at 75 but leaves the spinner on the placeholder.
				sel = Integer.parseInt(strhomenumber);
			} catch (NumberFormatException e) {
				sel = 0;
			}
			if (sel > 0 && sel < arrhomenumber.length) {
				sphomenumber.setSelection(sel);
			}
		}
		cur.close();
	}
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.homedetails_next:
			// Position 0 is the placeholder, so nothing is saved until a number is chosen.
			if (sphomenumber.getSelectedItemPosition() == 0) {
				cf.show_toast("Please select Home Viewing #", 1);
			} else {
				Allocate_Values();
				Intent in = new Intent(this, GeneralInfo.class);
				in.putExtra("page", ckhname);
				startActivity(in);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
			break;
		}
	}
	/**
	 * Updates the row that Show_Saved_Values reads (flag 0 draft, or the flag-3 row of this home
	 * in edit mode), or inserts it with the user's id.
	 */
	private void Allocate_Values() {
		String flag = ckhname.equals("edit") ? "3" : "0";
		// Keeps the number loaded before the spinner is read, so edit mode finds its flag-3 row
		// under that number. The spinner is disabled in edit mode, so the two normally match.
		String oldhomenumber = strhomenumber;
		sel = sphomenumber.getSelectedItemPosition();
		// Position 12 stores "12" as the home number, without encoding.
		strhomenumber = String.valueOf(sel);
		String state = spstate.getSelectedItemPosition() == 0 ? "" : spstate.getSelectedItem().toString();
		// The order matches the column list of both the insert and the update. Flag and userid are
		// bound without encoding.
		Object values[] = new Object[]{cf.encode(etfirstname.getText().toString().trim()), cf.encode(etlastname.getText().toString().trim()),
				strhomenumber, cf.encode(etaddress1.getText().toString().trim()), cf.encode(etaddress2.getText().toString().trim()),
				cf.encode(state), cf.encode(etcounty.getText().toString().trim()), cf.encode(etcity.getText().toString().trim()),
				cf.encode(etzip.getText().toString().trim()), flag, String.valueOf(dbh.UserId)};
		Cursor cur;
		if (flag.equals("3")) {
			cur = DataBaseHelper.db.rawQuery("select id from HomeDetails where flag=3 and userid=? and mynewhomeno=?",
					new String[]{String.valueOf(dbh.UserId), oldhomenumber});
		} else {
			// In draft mode the user's newest flag-0 row is rewritten whatever its home number, so
			// picking another number changes that same row.
			cur = DataBaseHelper.db.rawQuery("select id from HomeDetails where flag=0 and userid=? order by id desc",
					new String[]{String.valueOf(dbh.UserId)});
		}
		if (cur.moveToFirst()) {
			// A copy with the row id appended fills the final where id=? placeholder.
			Object updatevalues[] = new Object[values.length + 1];
			System.arraycopy(values, 0, updatevalues, 0, values.length);
			updatevalues[values.length] = cur.getString(0);
			DataBaseHelper.db.execSQL("update HomeDetails set firstname=?,lastname=?,mynewhomeno=?,address1=?,address2=?,state=?," +
					"county=?,city=?,zip=?,flag=?,userid=? where id=?", updatevalues);
		} else {
			DataBaseHelper.db.execSQL("insert into HomeDetails (firstname,lastname,mynewhomeno,address1,address2,state,county,city," +
					"zip,flag,userid) values(?,?,?,?,?,?,?,?,?,?,?)", values);
		}
		cur.close();
	}
	@Override
	public void onBackPressed() {
		// Back returns to HomeScreen without saving this page.
		startActivity(new Intent(this, HomeScreen.class));
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
}
