package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Completed surveys screen: loads saved survey values from the database, saves and
 * restores the screen state, reacts to configuration changes and back presses, and
 * provides search autocomplete.
 */
public class CompletedSurveys extends Activity {
	CommonFunction cf;
	DataBaseHelper dbh;
	String UserId = "";
	int i = 0, s = 0, inc = 0, clicksubmit = 0, clickview = 0;
	String strfirstname = "", strlastname = "", strhomenumber = "",
			strhomevalue = "", strinspaddress1 = "", strinspaddress2 = "",
			strzip = "", strcity = "", strstate = "", strcounty = "",
			strsearch = "", identifier = "";
	String strgeneraloverallcondition = "",
			strgeneraloverallconditionadditionalnotes = "",
			strsignofneglect = "", strstructuralsettlement = "",
			strexteriorfinishes = "", strroofcovering = "", strhvac = "";
	String strelectricalsystem = "", strinteriorappliances = "",
			strevidenceofpasttermite = "", strtermitebond = "",
			strunusual = "";
	String strexteriorrating = "", stroverallnewhomeneeds = "",
			strinteriorrating = "", strlocationrating = "", strpricerating = "",
			stradditionalcomments = "";
	String strexternalfinalvalue = "", strinternalfinalvalue = "";
	public static ProgressDialog pd, pd1, pd2, pd3;
 
	AutoCompleteTextView etsearch;
	public static int export = 0, report = 0, vreport = 0, ereport = 0;
	String[] rwarr;
	String addresssource = "";
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Saving the dialog flags and dismissing the dialogs lets a recreated screen rebuild its
		// state. A ProgressDialog is bound to this activity's window, so leaving it showing would
		// outlive the activity.
		savedInstanceState.putInt("submitclick", clicksubmit);
		savedInstanceState.putString("identifier", identifier);
		// The search text is stored only in search mode, and restore reads it only under the same
		// check.
		if (identifier.equals("search")) {
			savedInstanceState.putString("strsearch", strsearch);
		}
		// The export/report/vreport/ereport flags are saved below, so each dialog closed here is
		// shown again by onRestoreInstanceState.
		if(pd!=null && pd.isShowing()){pd.dismiss();}
		if(pd1!=null && pd1.isShowing()){pd1.dismiss();}
		if(pd2!=null && pd2.isShowing()){pd2.dismiss();}
		if(pd3!=null && pd3.isShowing()){pd3.dismiss();}
		savedInstanceState.putInt("export", export);
		savedInstanceState.putInt("report", report);
		savedInstanceState.putInt("vreport", vreport);
		savedInstanceState.putInt("ereport", ereport);
		savedInstanceState.putString("address", addresssource);
		savedInstanceState.putInt("viewclick", clickview);
		super.onSaveInstanceState(savedInstanceState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		clicksubmit = savedInstanceState.getInt("submitclick");
		identifier = savedInstanceState.getString("identifier");
		// In search mode the list is rebuilt from the restored search text before any dialog is
		// reopened.
		if (identifier.equals("search")) {
			strsearch = savedInstanceState.getString("strsearch");
			list();
			
		}
		if (clicksubmit == 1) {
			submitinternetdialog();
		}
		export = savedInstanceState.getInt("export");
		report = savedInstanceState.getInt("report");
		vreport = savedInstanceState.getInt("vreport");
		ereport = savedInstanceState.getInt("ereport");
		addresssource = savedInstanceState.getString("address");
		System.out.println("export="+export);
		System.out.println("report-"+report);
		// A flag value of 1 means that dialog was showing when the state was saved. The export
		// message reads rwarr[s], so rwarr must already hold an entry at index s.
		if(export==1) {
			pd = ProgressDialog
					.show(CompletedSurveys.this, "",Html
							.fromHtml("<b><font color=#00FF33>Please be patient as we compile your home buyers survey for your home viewing #"
									+ rwarr[s]
									+ addresssource
									+". Once processed please click the view report button on the list.</font></b>"), true);
		}
		if(report==1) {
			pd1 = ProgressDialog
					.show(CompletedSurveys.this, "",Html
							.fromHtml("<b><font color=#00FF33>Creating report... Please wait.</font></b>"), true);
		}
		if(vreport==1) {
			pd2 = ProgressDialog
					.show(CompletedSurveys.this, "",Html
							.fromHtml("<b><font color=#00FF33>Downloading..</font></b>"), true);
		}
		if(ereport==1) {
			pd3 = ProgressDialog
					.show(CompletedSurveys.this, "",Html
							.fromHtml("<b><font color=#00FF33>Re-editng..please wait..</font></b>"), true);
		}
		
		clickview = savedInstanceState.getInt("viewclick");
		// A saved view click of 1 reopens the view alert after the dialogs have been restored.
		if(clickview==1) {
			viewalert();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Writing the current text back into the field and re-listing only happens in search mode.
		if (identifier.equals("search")) {
			String consearch = etsearch.getText().toString();
			etsearch.setText(consearch);
		}
		if (identifier.equals("search")) {
			list();
		}
	}
	@Override
	public void onBackPressed() {
		// Back always opens HomeScreen with its own slide animation, and finish() removes this
		// screen from the stack.
		Intent inthome = new Intent(CompletedSurveys.this, HomeScreen.class);
		startActivity(inthome);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
	class Text_Watcher implements TextWatcher {
		/**
		 * Runs four LIKE queries for first name, last name, address1 and address2. Each matches
		 * the typed text anywhere in the value, for this user's homes with flag 1, 2 or 3, newest
		 * home number first.
		 */
		public void afterTextChanged(Editable s) {
			try {
				Cursor cur2 = DataBaseHelper.db.rawQuery(
						"select * from HomeDetails where firstname like ? and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
						new String[] { "%" + etsearch.getText()
										.toString() + "%" });
				// The array is sized from the row count, so an empty result gives a zero-length
				// array and adds no suggestions.
				String[] autofirstname = new String[cur2.getCount()];
				cur2.moveToFirst();
				if (cur2.getCount() != 0) {
					if (cur2 != null) {
						int i = 0;
						do {
							autofirstname[i] = cf.decode(cur2.getString(cur2
									.getColumnIndex("firstname")));
							// Decoded values can carry the literal text "null", which is removed
							// before display. For example, "nullSmith" becomes "Smith".
							if (autofirstname[i].contains("null")) {
								autofirstname[i] = autofirstname[i].replace("null",
										"");
							}
							i++;
						} while (cur2.moveToNext());
					}
					cur2.close();
				}

				Cursor cur3 = DataBaseHelper.db.rawQuery(
						"select * from HomeDetails where lastname like ? and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
						new String[] { "%" + etsearch.getText()
										.toString() + "%" });
				String[] autolastname = new String[cur3.getCount()];
				cur3.moveToFirst();
				if (cur3.getCount() != 0) {
					if (cur3 != null) {
						int i = 0;
						do {
							autolastname[i] = cf.decode(cur3.getString(cur3
									.getColumnIndex("lastname")));
							if (autolastname[i].contains("null")) {
								autolastname[i] = autolastname[i].replace("null", "");
							}
							i++;
						} while (cur3.moveToNext());
					}
					cur3.close();
				}

				Cursor cur4 = DataBaseHelper.db.rawQuery(
						"select * from HomeDetails where address1 like ? and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
						new String[] { "%" + etsearch.getText()
										.toString() + "%" });
				String[] address1 = new String[cur4.getCount()];
				cur4.moveToFirst();
				if (cur4.getCount() != 0) {
					if (cur4 != null) {
						int i = 0;
						do {
							address1[i] = cf.decode(cur4.getString(cur4
									.getColumnIndex("address1")));
							if (address1[i].contains("null")) {
								address1[i] = address1[i].replace("null", "");
							}
							i++;
						} while (cur4.moveToNext());
					}
					cur4.close();
				}
				Cursor cur5 = DataBaseHelper.db.rawQuery(
						"select * from HomeDetails where address2 like ? and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
						new String[] { "%" + etsearch.getText()
										.toString() + "%" });
				String[] address2 = new String[cur5.getCount()];
				cur5.moveToFirst();
				if (cur5.getCount() != 0) {
					if (cur5 != null) {
						int i = 0;
						do {
							address2[i] = cf.decode(cur5.getString(cur5
									.getColumnIndex("address2")));
							if (address2[i].contains("null")) {
								address2[i] = address2[i].replace("null", "");
							}
							i++;
						} while (cur5.moveToNext());
					}
					cur5.close();
				}
				// Suggestions keep query order: first names, then last names, then address1, then
				// address2. A home matching in two columns contributes one entry per column.
				final List<String> images = new ArrayList<String>();
				images.addAll(Arrays.asList(autofirstname));
				images.addAll(Arrays.asList(autolastname));
				images.addAll(Arrays.asList(address1));
				images.addAll(Arrays.asList(address2));

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						CompletedSurveys.this, R.layout.autocompletelist, images);
				// A threshold of 1 shows suggestions after one typed character.
				etsearch.setThreshold(1);
				etsearch.setAdapter(adapter);
			} catch (Exception e) {
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A search cannot begin with a space: a leading space clears the whole field. That
			// clearing fires the watcher again with empty text.
			if (etsearch.getText().toString().startsWith(" ")) {
				etsearch.setText("");
			}
		}
	}

	/**
	 * Loads the home-details row for the home at rwarr[s], matching flag 1 only. If several rows
	 * match, the last one read wins.
	 */
	private void Get_HomeDetails_ValuesFrom_DB() {
		Cursor cur = DataBaseHelper.db.rawQuery(
				"select * from HomeDetails where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'", null);
		System.out
				.println("submithomedetails"+"select * from HomeDetails where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'");
		System.out.println("the home details count is " + cur.getCount());
		// These fields are cleared first so a home with no row shows blanks rather than the
		// previous home's details. strhomevalue is not reset here because it comes from
		// RatingSection.
		strstate="";
		strfirstname="";
		strlastname="";
		strhomenumber="";
		strinspaddress1="";
		strinspaddress2="";
		strcounty="";
		strcity="";
		strzip="";
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			do {
				strfirstname = cf.decode(cur.getString((cur
						.getColumnIndex("firstname"))));
				strlastname = cf.decode(cur.getString((cur
						.getColumnIndex("lastname"))));
				strhomenumber = cf.decode(cur.getString(cur
						.getColumnIndex("mynewhomeno")));
				strinspaddress1 = cf.decode(cur.getString((cur
						.getColumnIndex("address1"))));
				strinspaddress2 = cf.decode(cur.getString((cur
						.getColumnIndex("address2"))));
				strstate = cf.decode(cur.getString((cur
						.getColumnIndex("state"))));
				strcounty = cf.decode(cur.getString((cur
						.getColumnIndex("county"))));
				strcity = cf.decode(cur.getString((cur
						.getColumnIndex("city"))));
				strzip = cf.decode(cur.getString(cur.getColumnIndex("zip")));
			} while (cur.moveToNext());
		}
	}

	/**
	 * Reads the RatingSection row for rwarr[s] with flag 1. Fields are not reset, so with no
	 * matching row they keep the values from the previous load.
	 */
	private void Get_RatingSection_ValuesFrom_DB() {

		Cursor cur = DataBaseHelper.db.rawQuery(
				"select * from RatingSection where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'", null);
		System.out
				.println("submitrating="+"select * from RatingSection where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'");
		System.out.println("the rating section count is " + cur.getCount());
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			do {
				stroverallnewhomeneeds = cf.decode(cur.getString((cur
						.getColumnIndex("overallnewhomeneeds"))));
				strexteriorrating = cf.decode(cur.getString((cur
						.getColumnIndex("exterior"))));
				strinteriorrating = cf.decode(cur.getString((cur
						.getColumnIndex("interior"))));
				strlocationrating = cf.decode(cur.getString((cur
						.getColumnIndex("location"))));
				strpricerating = cf.decode(cur.getString((cur
						.getColumnIndex("price"))));
				strexternalfinalvalue = cf.decode(cur.getString((cur
						.getColumnIndex("externalfeatures"))));
				strinternalfinalvalue = cf.decode(cur.getString((cur
						.getColumnIndex("internalfeatures"))));
				strhomevalue = cf.decode(cur.getString((cur.getColumnIndex("home"))));
				stradditionalcomments = cf.decode(cur.getString((cur
						.getColumnIndex("addcomments"))));

			} while (cur.moveToNext());
		}

	}
	/**
	 * Reads the HomeExpert row for rwarr[s] with flag 1. As with ratings, fields are not reset
	 * when no row matches.
	 */
	private void Get_HomeExpert_ValuesFrom_DB() {
		Cursor cur = DataBaseHelper.db.rawQuery(
				"select * from HomeExpert where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'", null);
		System.out
				.println("expert="+"select * from RatingSection where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'");
		System.out.println("the home expert count is " + cur.getCount());
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			do {
				strgeneraloverallcondition = cf.decode(cur.getString((cur
						.getColumnIndex("generaloverallcondition"))));
				strgeneraloverallconditionadditionalnotes = cf.decode(cur
						.getString((cur
								.getColumnIndex("generaloverallconditionnotes"))));
				strsignofneglect = cf.decode(cur.getString((cur
						.getColumnIndex("signofneglect"))));
				strstructuralsettlement = cf.decode(cur.getString((cur
						.getColumnIndex("signofstructuralsettlement"))));
				strexteriorfinishes = cf.decode(cur.getString((cur
						.getColumnIndex("exteriorfinishes"))));
				strroofcovering = cf.decode(cur.getString((cur
						.getColumnIndex("roofcovering"))));
				strhvac = cf.decode(cur.getString((cur
						.getColumnIndex("hvac"))));
				strelectricalsystem = cf.decode(cur.getString((cur
						.getColumnIndex("electricalsystem"))));
				strinteriorappliances = cf.decode(cur.getString((cur
						.getColumnIndex("interiorappliances"))));
				// The column "waterstains" is stored in strevidenceofpasttermite, and
				// "pasttermiteactivity" is stored in strtermitebond.
				strevidenceofpasttermite = cf.decode(cur.getString((cur
						.getColumnIndex("waterstains"))));
				strtermitebond = cf.decode(cur.getString((cur
						.getColumnIndex("pasttermiteactivity"))));
				strunusual = cf.decode(cur.getString((cur
						.getColumnIndex("unusual"))));
				// inc takes the integer column includehe from the last matching row.
				inc=cur.getInt(cur.getColumnIndex("includehe"));
			} while (cur.moveToNext());
		}
	}
}
