/*
 * Shows and saves the general-information page of a home survey. onCreate binds three groups of
 * views (text fields, spinners and radio groups) from parallel column and id arrays, fills the
 * year list, then Show_Saved_Values loads a saved row into them. Next saves through
 * Allocate_Values, which upserts one row keyed by HomeDetails.strhomenumber, and opens HomeNovice
 * with the same page mode. Back returns to HomeDetails without saving.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.util.Calendar;

/**
 * Step 2 of the survey: one view per GeneralInformation column, saved for
 * HomeDetails.strhomenumber and the logged-in user. Text is stored with cf.encode; spinners store
 * their text ("--Select--" when unchosen, which the upload turns into "0"), radio groups the tag
 * of the checked button, providegeninfo "1" or "0" unencoded.
 */
public class GeneralInfo extends Activity {
	/**
	 * Set to the running instance in onCreate.
	 */
	public static Activity activity;
	CommonFunction cf;
	DataBaseHelper dbh;
	CheckBox ckprovidegeninfo;
	/**
	 * etcols[i] is the column for the view etids[i]. The spinner and radio-group arrays below pair
	 * up the same way, so each pair must keep equal lengths and matching order.
	 */
	String etcols[] = {"squarefootage", "noofstories", "noofbuildings", "dateofviewing", "timeofviewing", "homefeatures",
			"appliances", "selleraskingprice", "myintendedoffer", "additionalnotes", "title", "comments"};
	int etids[] = {R.id.generalinfo_squarefootage, R.id.generalinfo_etnoofstories, R.id.generalinfo_etnoofbuildings,
			R.id.generalinfo_date, R.id.generalinfo_time, R.id.generalinfo_ethomefeatures, R.id.generalinfo_etappliances,
			R.id.generalinfo_etselleraskingprice, R.id.generalinfo_etrecommendedlistingprice, R.id.generalinfo_etadditionalnotes,
			R.id.generalinfo_ettitle, R.id.generalinfo_etconditioncomments};
	String spcols[] = {"preinspectedspinnervalue", "yearofhome", "noofbedrooms", "noofbathrooms", "noofgarage", "selleris",
			"noofdaysforhomeownertomoveout", "anticipatedtime"};
	int spids[] = {R.id.generalinfo_spinnerpreinspected, R.id.generalinfo_spinneryear, R.id.generalinfo_spinnerbedrooms,
			R.id.generalinfo_spinnerbathrooms, R.id.generalinfo_spinnergarage, R.id.generalinfo_spinnerselleris,
			R.id.generalinfo_spinnernoofdaysforownertomoveout, R.id.generalinfo_spinneranticipatedtime};
	String rgcols[] = {"preinspected", "typeofhome", "garage", "homeoccupied", "shortsale", "foreclosurehome",
			"previoussalefallen", "reviewedthesellerdisclosure"};
	int rgids[] = {R.id.generalinfo_rgpreinspected, R.id.generalinfo_rgtypeofstructure, R.id.generalinfo_rggarage,
			R.id.generalinfo_rghomeoccupied, R.id.generalinfo_rgshortsale, R.id.generalinfo_rgforeclosure,
			R.id.generalinfo_rgprevioussale, R.id.generalinfo_rganotheragency};
	/**
	 * This one array serves both the bedroom and bathroom spinners.
	 */
	String arrcount[] = {"--Select--", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
	/**
	 * Row i feeds spinner i, and its entries are the exact texts saved and matched on reload. Row
	 * 1 is an empty array of length Y − 1898 in year Y, filled in onCreate.
	 */
	String arrspinner[][] = {
			{"--Select--", "Within 30 days", "Within 6 months", "Within 1 year", "More than 1 year"},
			new String[Calendar.getInstance().get(Calendar.YEAR) - 1900 + 2],
			arrcount, arrcount,
			{"--Select--", "1", "2", "3", "4", "5"},
			{"--Select--", "Owner", "Bank", "Builder", "Relocation Company", "Estate", "Other"},
			{"--Select--", "Immediately", "15", "30", "45", "60", "90"},
			{"--Select--", "30 days", "45 days", "60 days", "90 days", "120 days"}};
	EditText ets[] = new EditText[etids.length];
	Spinner sps[] = new Spinner[spids.length];
	RadioGroup rgs[] = new RadioGroup[rgids.length];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Without a "page" extra, the mode left by the previous survey screen stays in force.
		if (extras != null && extras.getString("page") != null) {
			HomeDetails.ckhname = extras.getString("page");
		}
		setContentView(R.layout.generalinfo);
		activity = this;
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.generalinfo_rlsecondheader);
		layout.addView(new Second_Header(this, cf));
		LinearLayout menu = (LinearLayout) findViewById(R.id.generalinfo_llmenu);
		menu.addView(new MainHeader_Menu(this, 2, cf));
		dbh.userid();
		// Runs before Show_Saved_Values queries GeneralInformation.
		dbh.CreateTable(6);
		// Years from this year back to 1900.
		String arryear[] = arrspinner[1];
		arryear[0] = "--Select--";
		for (int i = 1; i < arryear.length; i++) {
			// Slot i holds Y + 1 − i, so slot 1 is the current year Y and the last slot, Y − 1899,
			// is 1900.
			arryear[i] = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1 - i);
		}
		ckprovidegeninfo = (CheckBox) findViewById(R.id.geninfo_checkboxna);
		for (int i = 0; i < etids.length; i++) {
			ets[i] = (EditText) findViewById(etids[i]);
		}
		for (int i = 0; i < spids.length; i++) {
			sps[i] = (Spinner) findViewById(spids[i]);
			sps[i].setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrspinner[i]));
		}
		for (int i = 0; i < rgids.length; i++) {
			rgs[i] = (RadioGroup) findViewById(rgids[i]);
		}
		// This call must come after every view is bound and every adapter set, because it writes
		// values and selections into them.
		Show_Saved_Values();
	}
	/** Edit mode reads this home's flag-3 row, otherwise the user's flag-0 draft. */
	private void Show_Saved_Values() {
		Cursor cur;
		// Edit mode filters by flag 3 and this home number. Draft mode takes the user's newest
		// flag-0 row whatever its home number.
		if (HomeDetails.ckhname.equals("edit")) {
			cur = DataBaseHelper.db.rawQuery("select * from GeneralInformation where flag=3 and userid=? and mynewhomeno=? order by id desc",
					new String[]{String.valueOf(dbh.UserId), String.valueOf(HomeDetails.strhomenumber)});
		} else {
			cur = DataBaseHelper.db.rawQuery("select * from GeneralInformation where flag='0' and userid=? order by id desc",
					new String[]{String.valueOf(dbh.UserId)});
		}
		if (cur.moveToFirst()) {
			// The constant is the receiver, so a null column value unchecks the box instead of
			// throwing.
			ckprovidegeninfo.setChecked("1".equals(cur.getString(cur.getColumnIndex("providegeninfo"))));
			for (int i = 0; i < etcols.length; i++) {
				ets[i].setText(cf.decode(cur.getString(cur.getColumnIndex(etcols[i]))));
			}
			for (int i = 0; i < spcols.length; i++) {
				String value = cf.decode(cur.getString(cur.getColumnIndex(spcols[i])));
				// Matching is by exact text. A value not in the list leaves the spinner on
				// position 0.
				for (int j = 0; j < arrspinner[i].length; j++) {
					if (arrspinner[i][j].equals(value)) {
						sps[i].setSelection(j);
					}
				}
			}
			for (int i = 0; i < rgcols.length; i++) {
				String value = cf.decode(cur.getString(cur.getColumnIndex(rgcols[i])));
				if (!value.equals("")) {
					// A radio button is found by its tag. When no button has that tag, rb is null
					// and the group stays unchecked.
					RadioButton rb = (RadioButton) rgs[i].findViewWithTag(value);
					if (rb != null) {
						rb.setChecked(true);
					}
				}
			}
		}
		cur.close();
	}
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.generalinfo_next:
			// The page is saved with no validation before the screen moves on.
			Allocate_Values();
			Intent in = new Intent(this, HomeNovice.class);
			in.putExtra("page", HomeDetails.ckhname);
			startActivity(in);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
			break;
		}
	}
	/** Upsert keyed on mynewhomeno, as HomeNovice does for RatingSection. */
	private void Allocate_Values() {
		String cols = "providegeninfo";
		// n = 1 + 12 + 8 + 8 = 29 column values. values gets 31 slots, with userid and the home
		// number in the last two.
		int n = 1 + etcols.length + spcols.length + rgcols.length;
		Object values[] = new Object[n + 2];
		int k = 0;
		values[k++] = ckprovidegeninfo.isChecked() ? "1" : "0";
		for (int i = 0; i < etcols.length; i++) {
			cols += "," + etcols[i];
			values[k++] = cf.encode(ets[i].getText().toString().trim());
		}
		for (int i = 0; i < spcols.length; i++) {
			cols += "," + spcols[i];
			// The placeholder text is stored when nothing is chosen.
			values[k++] = cf.encode(sps[i].getSelectedItem().toString());
		}
		for (int i = 0; i < rgcols.length; i++) {
			cols += "," + rgcols[i];
			RadioButton rb = (RadioButton) findViewById(rgs[i].getCheckedRadioButtonId());
			// With nothing checked, getCheckedRadioButtonId returns View.NO_ID, findViewById
			// returns null, and an empty string is stored without encoding.
			values[k++] = rb == null ? "" : cf.encode(rb.getTag().toString());
		}
		values[k++] = String.valueOf(dbh.UserId);
		values[k] = String.valueOf(HomeDetails.strhomenumber);
		// The lookup is by home number alone, with no check of userid or flag.
		Cursor cur = DataBaseHelper.db.rawQuery("select id from GeneralInformation where mynewhomeno=?",
				new String[]{String.valueOf(HomeDetails.strhomenumber)});
		if (cur.getCount() > 0) {
			// Replacing commas turns "a,b,c" into "a=?,b=?,c", and the appended "=?" completes it.
			// userid=? and mynewhomeno=? then take the last two values, and every row with this
			// home number is updated.
			DataBaseHelper.db.execSQL("update GeneralInformation set " + cols.replace(",", "=?,") + "=?,userid=? where mynewhomeno=?", values);
		} else {
			// n + 1 NUL characters become ",?" each, so with the leading "?" there are n + 2 = 31
			// placeholders, one per value.
			DataBaseHelper.db.execSQL("insert into GeneralInformation (" + cols + ",userid,mynewhomeno) values(?"
					+ new String(new char[n + 1]).replace("\0", ",?") + ")", values);
		}
		cur.close();
	}
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, HomeDetails.class);
		in.putExtra("page", HomeDetails.ckhname);
		// CLEAR_TOP reuses a HomeDetails already on the stack. This page's edits are not saved on
		// the way back.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
}
