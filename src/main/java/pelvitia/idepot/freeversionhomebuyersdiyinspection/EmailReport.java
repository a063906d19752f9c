/*
 * Activity for composing and sending one survey's report by email, with the PDF at
 * CompletedSurveys.reportpath as an optional attachment; the survey record is chosen by the "pkid"
 * extra. onCreate reads the extras and calls initialize, which builds the views, loads the
 * registered user from Registration_Credentials and sets checkbox listeners that validate
 * addresses and add them to the comma-terminated stringto and stringcc fields. clicker handles the
 * buttons: view the PDF (downloading it first if absent), preview, navigate away, or Send, which
 * runs Check_Validation and then Send_Mail. Each background thread reports back through the shared
 * show_handler code and a Handler that runs on the UI thread.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcher;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeoutException;

import org.xmlpull.v1.XmlPullParserException;

public class EmailReport extends Activity {
	String stringto = "";
	/**
	 * Holds the CC addresses the same way; Send_Mail then adds the user's own email after the last
	 * comma.
	 */
	String stringcc = "";
	/**
	 * Set by Send_Mail to path when the attach box is ticked, otherwise to the empty string, and
	 * passed to the web service.
	 */
	String pdfpath = "";
	/**
	 * These address fields are filled from GetValuesFromServer in Send_Mail; an empty value
	 * becomes "N/A" in every field except the home number.
	 */
	String strhomenumber = "";
	String strinspaddress1 = "";
	String strcity = "";
	String strstate = "";
	String strcounty = "";
	String strzip = "";
	/**
	 * Defaults to "0" and is replaced by the "pkid" extra; Send_Mail parses it with
	 * Integer.parseInt inside a try, so a bad value leaves the address fields as they were.
	 */
	String getpkid = "0";
	String ownersname;
	boolean report;
	EditText etcustomer, etother, etsubject, etbody;
	String mailresult;
	CommonFunction cf;
	DataBaseHelper dbh;
	CheckBox ckcustomer, ckother, ckattachreport;
	TextView tvpercentage;
	ProgressDialog pd, pk;
	String UserId, path;
	String srid;
	/**
	 * Result code passed from worker threads to their handlers: 1 means the download failed, 2 the
	 * download worked, 3 a network error, 4 any other error and 5 a web service answer.
	 */
	int show_handler;
	LinearLayout llreport;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, getpkid stays "0" and ownersname stays null.
		if (bundle != null) {
			ownersname = bundle.getString("ownersname");
			getpkid = bundle.getString("pkid");
			System.out.println("pkidemail" + getpkid);
		}
		initialize();
	}

	/**
	 * Also called from onConfigurationChanged, so it reloads the layout and builds new listeners;
	 * it does not clear stringto or stringcc.
	 */
	private void initialize() {
		setContentView(R.layout.email_report);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		ckcustomer = (CheckBox) findViewById(R.id.e_report2_ckcustomermailid);
		ckother = (CheckBox) findViewById(R.id.e_report2_ckothermailid);
		ckattachreport = (CheckBox) findViewById(R.id.e_report2_ckattachreport);
		etcustomer = (EditText) findViewById(R.id.e_report2_etcustomermail);
		etother = (EditText) findViewById(R.id.e_report2_etothermail);
		etsubject = (EditText) findViewById(R.id.e_report2_etsubject);
		etbody = (EditText) findViewById(R.id.e_report2_etbody);
		llreport = (LinearLayout) findViewById(R.id.e_report2_llreport);
		tvpercentage = (TextView) findViewById(R.id.e_report2_tvpercentage);
		etbody.setText("Offer Gauge Survey for " + ownersname);
		etsubject.setText("Re:Home viewing 1,2,3,etc.,");
		llreport.setVisibility(View.VISIBLE);
		path = CompletedSurveys.reportpath;
		System.out.println("The path is " + path);
		dbh.CreateTable(1);
		Cursor cur = DataBaseHelper.db.rawQuery("select * from "
				+ "Registration_Credentials", null);
		cur.moveToFirst();
		// Only the first row is read; when the table is empty, UserName, UserId and UserEmail keep
		// their previous values.
		if (cur.getCount() >= 1) {
			UserName = cf.decode(cur.getString(cur
					.getColumnIndex("firstname")));
			UserName = UserName
					+ " "
					+ cf.decode(cur.getString(cur
							.getColumnIndex("lastname")));
			UserId = cf.decode(cur.getString(cur
					.getColumnIndex("userid")));
			// The email column goes through cf.decode twice, while the other columns go through it
			// once.
			UserEmail = cf.decode(cf.decode(cur.getString(cur
					.getColumnIndex("email"))));
			System.out.println("the realtor email id is " + UserEmail);
		}
		cur.close();
		cf.Device_Information();
		// The attach box is ticked on every call, and onConfigurationChanged restores the user's
		// own choice afterwards.
		ckattachreport.setChecked(true);
		ckcustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (etcustomer.getText().toString().trim().equals("")) {
						cf.show_toast("Please enter To Email Id", 1);
						etcustomer.requestFocus();
						ckcustomer.setChecked(false);
					} else {
						String othermailid = etcustomer.getText().toString();
						if (othermailid.contains(",")) {
							/** Split the mail id by , */
							String[] splitvalue = othermailid.split(",");
							String valid = "";
							for (int i = 0; i < splitvalue.length; i++) {
								if (cf.eMailValidation(splitvalue[i])) {
									valid += "true";
								} else {
									valid += "false";
								}
							}
							if (valid.contains("false")) {
								cf.show_toast(
										"Please enter To Email Id is in valid format",
										1);
								etcustomer.requestFocus();
								ckcustomer.setChecked(false);
							} else {
								// The whole text is added with one trailing comma, and the field
								// is disabled so that it still matches what unticking removes.
								stringto += etcustomer.getText().toString()
										+ ",";
								etcustomer.setEnabled(false);
							}
						} else {
							if (cf.eMailValidation(etcustomer.getText()
									.toString())) {
								stringto += etcustomer.getText().toString()
										+ ",";
								etcustomer.setEnabled(false);
							} else {
								cf.show_toast(
										"Please enter To Email Id is in valid format",
										1);
								etcustomer.requestFocus();
								ckcustomer.setChecked(false);
							}
						}
					}
				} else {
					// On untick, the field text plus a comma is removed from stringto and the
					// field is enabled again; text that was never added leaves everything
					// unchanged.
					String addresses = stringto;
					String other = etcustomer.getText().toString();
					if (addresses.contains(other + ",")) {
						addresses = addresses.replace(other + ",", "");
						stringto = addresses;
						etcustomer.setEnabled(true);
					}
				}
			}
		});

		// Same logic as the To box, applied to the CC field and stringcc.
		ckother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (etother.getText().toString().trim().equals("")) {
						cf.show_toast("Please enter CC Email Id", 1);
						etother.requestFocus();
						ckother.setChecked(false);
					} else {
						String othermailid = etother.getText().toString();
						if (othermailid.contains(",")) {
							/** Split the mail id by , */
							String[] splitvalue = othermailid.split(",");
							String valid = "";
							for (int i = 0; i < splitvalue.length; i++) {
								if (cf.eMailValidation(splitvalue[i])) {
									valid += "true";
								} else {
									valid += "false";
								}
							}
							if (valid.contains("false")) {
								cf.show_toast(
										"Please enter CC Email Id is in valid format",
										1);
								etother.requestFocus();
								ckother.setChecked(false);
							} else {
								stringcc += etother.getText().toString() + ",";
								etother.setEnabled(false);
							}
						} else {
							if (cf.eMailValidation(etother.getText().toString())) {
								stringcc += etother.getText().toString() + ",";
								etother.setEnabled(false);
							} else {
								cf.show_toast(
										"Please enter CC Email Id is in valid format",
										1);
								etother.requestFocus();
								ckother.setChecked(false);
							}
						}
					}
				} else {
					String addresses = stringcc;
					String other = etother.getText().toString();
					if (addresses.contains(other + ",")) {
						addresses = addresses.replace(other + ",", "");
						stringcc = addresses;
						etother.setEnabled(true);
					}
				}

			}
		});
		etcustomer.addTextChangedListener(new CustomTextWatcher(etcustomer));
		etother.addTextChangedListener(new CustomTextWatcher(etother));
		etsubject.addTextChangedListener(new CustomTextWatcher(etsubject));
		// The body gets LimitWatcher, which updates the percentage label; the other fields use
		// CustomTextWatcher.
		etbody.addTextChangedListener(new LimitWatcher(etbody));
		// The body length is shown as a share of 300 characters: 150 characters gives 50%. Only a
		// length of exactly 300 gets the red "Exceed limit" text; 330 characters shows "110 %" in
		// black.
		int length = etbody.getText().toString().length();
		if (length == 0) {
			tvpercentage.setText("0%");
		} else {
			int percent = (int) ((length) * (100.0 / Double.parseDouble("300")));
			if (length == Integer.parseInt("300")) {
				tvpercentage.setText(Html.fromHtml("   " + percent
						+ " % Exceed limit"));
				tvpercentage.setTextColor(Color.RED);
			} else {
				tvpercentage.setText("   " + percent + " %");
				tvpercentage.setTextColor(Color.parseColor("#000000"));
			}
		}

	}

	/**
	 * The entered text and the attach choice are saved, initialize reloads the layout, and then
	 * they are restored. Ticking a box again for a non-empty field runs that box's listener, which
	 * validates the text and adds it to stringto or stringcc.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		String strto = etcustomer.getText().toString();
		String strcc = etother.getText().toString();
		String strsubject = etsubject.getText().toString();
		String strbody = etbody.getText().toString();
		Boolean rep = true;
		if (ckattachreport.isChecked()) {
			rep = true;
		} else {
			rep = false;
		}
		initialize();
		etcustomer.setText(strto);
		if (!strto.trim().equals("")) {
			ckcustomer.setChecked(true);
		}
		etother.setText(strcc);
		if (!strcc.trim().equals("")) {
			ckother.setChecked(true);
		}
		etsubject.setText(strsubject);
		etbody.setText(strbody);
		if (rep) {
			ckattachreport.setChecked(true);
		} else {
			ckattachreport.setChecked(false);
		}
	}

	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.email_back:
			Intent intent = new Intent(EmailReport.this, CompletedSurveys.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		case R.id.e_report2_home:
			Intent intenthome = new Intent(EmailReport.this, HomeScreen.class);
			startActivity(intenthome);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		case R.id.e_report2_btnviewreport:
			// The file name is the last "/" segment of path, so ".../abc/report.pdf" gives
			// "report.pdf". It is looked for under DownloadedPdfFile/StandaloneDIY on external
			// storage.
			String[] filenamesplit = path.split("/");

			final String filename = filenamesplit[filenamesplit.length - 1];
			System.out.println("The File Name is " + filename);
			File sdDir = new File(Environment.getExternalStorageDirectory()
					.getPath());
			File file = new File(sdDir.getPath()
					+ "/DownloadedPdfFile/StandaloneDIY/" + filename);
			if (file.exists()) {
				View_Pdf_File(filename);
			} else {
				if (cf.isInternetOn()) {
					cf.show_ProgressDialog("Downloading...");
					new Thread() {
						public void run() {
							// Gives the worker thread its own looper before any Handler-dependent
							// calls are made on it.
							Looper.prepare();
							try {
								String extStorageDirectory = Environment
										.getExternalStorageDirectory()
										.toString();
								File folder = new File(extStorageDirectory,
										"DownloadedPdfFile/StandaloneDIY");
								// Creates the folder tree if it is missing, so createNewFile below
								// has a parent directory.
								folder.mkdirs();
								File file = new File(folder, filename);
								try {
									file.createNewFile();
									Downloader.DownloadFile(path, file);
								} catch (IOException e1) {
									e1.printStackTrace();
									// A failed download leaves no file behind and ends as a
									// failure below.
									file.delete();
									throw e1;
								}
								// Code 2 makes the handler open the file that was just downloaded.
								show_handler = 2;
								handler.sendEmptyMessage(0);
							} catch (Exception e) {
								System.out.println("The error is "
										+ e.getMessage());
								e.printStackTrace();
								show_handler = 1;
								handler.sendEmptyMessage(0);
							}

						}

						// This field initializer runs when the Thread subclass is built on the UI
						// thread, so handleMessage runs there and can dismiss the dialog and start
						// activities.
						private Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								cf.pd.dismiss();
								if (show_handler == 1) {
									show_handler = 0;
									cf.show_toast(
											"There is a problem on your application. Please contact Paperless administrator.",
											1);
								} else if (show_handler == 2) {
									show_handler = 0;
									View_Pdf_File(filename);
								}
							}
						};

					}.start();
				} else {
					cf.show_toast("Internet connection not available", 1);
				}
			}
			break;
		case R.id.e_report2_btnemailpreview:
			// The preview screen receives the owner's name, the pkid and the current body text;
			// this screen then finishes.
			Intent intent11 = new Intent(EmailReport.this, EmailPreview.class);
			intent11.putExtra("ownersname", ownersname);
			intent11.putExtra("pkid", getpkid);
			intent11.putExtra("body", etbody.getText().toString());
			intent11.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent11);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		case R.id.e_report2_btncancel:
			Intent intent1 = new Intent(EmailReport.this, CompletedSurveys.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent1);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		case R.id.e_report2_btnsend:
			Check_Validation();
			break;
		}

	}

	/**
	 * Opens the local copy in an external PDF viewer. When no app handles ACTION_VIEW,
	 * ActivityNotFoundException leads to ViewPdfFile, which gets the file Uri as its "path" extra.
	 */
	private void View_Pdf_File(String filename) {
		File sdDir = new File(Environment.getExternalStorageDirectory()
				.getPath());
		File file = new File(sdDir.getPath()
				+ "/DownloadedPdfFile/StandaloneDIY/" + filename);
		Uri path = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		} catch (ActivityNotFoundException e) {
			Intent intentview = new Intent(EmailReport.this, ViewPdfFile.class);
			intentview.putExtra("path", path);
			startActivity(intentview);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	/**
	 * Sending needs a ticked To box, which means stringto holds a validated entry, plus a
	 * non-blank subject and a non-empty body; each failure shows its own toast.
	 */
	private void Check_Validation() {
		if (ckcustomer.isChecked()) {
			if (etcustomer.getText().toString().trim().equals("")) {
				cf.show_toast("Please enter To Email Id", 1);
			} else {
				if (!etsubject.getText().toString().trim().equals("")) {
					if (!etbody.getText().toString().equals(""))
						Send_Mail();
					else
						cf.show_toast("Please enter Body", 1);
				} else
					cf.show_toast("Please enter Subject", 1);
			}
		} else {
			cf.show_toast("Please enter To Email Id", 1);
		}
	}

	private void Send_Mail() {
		// Both tables are prepared before the queries below.
		dbh.CreateTable(1);
		dbh.CreateTable(11);
		Cursor cur1 = DataBaseHelper.db.rawQuery("select * from "
				+ "Registration_Credentials", null);
		cur1.moveToFirst();
		if (cur1.getCount() >= 1) {
			// UserId is read again here, so the send uses the value currently stored in the table.
			UserId = cf.decode(cur1.getString(cur1
					.getColumnIndex("userid")));
		}
		cur1.close();
		try {
			Cursor cur = DataBaseHelper.db.rawQuery(
					"select * from " +

					"GetValuesFromServer" + " where pkid='"
							+ Integer.parseInt(getpkid) + "'", null);
			System.out.println("adselect * from " + "GetValuesFromServer"
					+ " where pkid='" + Integer.parseInt(getpkid) + "'");
			System.out.println("the home details count is " + cur.getCount());
			// Every matching row is read in turn, and the last row's values are the ones kept.
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				do {

					strhomenumber = cf.decode(cur.getString(cur
							.getColumnIndex("mynewhomeno")));
					strinspaddress1 = cf.decode(cur.getString(cur
							.getColumnIndex("address1")));
					if (strinspaddress1.equals("")) {
						strinspaddress1 = "N/A";
					}
					strstate = cf.decode(cur.getString(cur
							.getColumnIndex("state")));
					if (strstate.equals("")) {
						strstate = "N/A";
					}
					strcounty = cf.decode(cur.getString(cur
							.getColumnIndex("county")));
					if (strcounty.equals("")) {
						strcounty = "N/A";
					}
					strcity = cf.decode(cur.getString(cur
							.getColumnIndex("city")));
					if (strcity.equals("")) {
						strcity = "N/A";
					}

					strzip = cf.decode(cur.getString(cur
							.getColumnIndex("zip")));
					if (strzip.equals("")) {
						strzip = "N/A";
					}
				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			
		}

		// Drops the trailing comma of the last appended entry. This relies on stringto being
		// non-empty, which Check_Validation ensures. The fields keep what the ticks appended, so
		// a Send after a failed one builds the same addresses.
		final String stringto = this.stringto.substring(0, this.stringto.length() - 1);
		final String stringcc = this.stringcc + UserEmail;

		if (ckattachreport.isChecked()) {
			pdfpath = path;
		} else {
			pdfpath = "";
		}
		System.out.println("the to address is " + stringto);
		System.out.println("the cc address is " + stringcc);
		System.out.println("the path is " + pdfpath);
		if (cf.isInternetOn()) {
			cf.show_ProgressDialog("Sending Mail... ");
			// Calls the web service off the UI thread and passes the outcome to the handler below
			// through show_handler and mailresult.
			new Thread() {
				public void run() {
					Looper.prepare();
					try {
						System.out.println("strhomenumber=" + strhomenumber);
						mailresult = cf.Calling_WS_EmailReport(UserId, stringto,
								stringcc, etsubject.getText().toString(), etbody
										.getText().toString(), pdfpath,
								strinspaddress1, strstate, strcounty, strcity,
								strzip, "HOMEINSREPORTSREADYMAIL");
						System.out.println("response EmailReport" + mailresult);
						show_handler = 5;
						handler.sendEmptyMessage(0);
					} catch (SocketException e) {
						e.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (NetworkErrorException e) {
						e.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (IOException e) {
						e.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (TimeoutException e) {
						e.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						show_handler = 4;
						handler.sendEmptyMessage(0);
					}
				}

				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The handler is built when the Thread object is created on the UI thread,
						// so it can dismiss the dialog and start activities.
						cf.pd.dismiss();
						if (show_handler == 3) {
							show_handler = 0;
							cf.show_toast(
									"There is a problem on your Network. Please try again later with better Network.",
									1);
						} else if (show_handler == 4) {
							cf.show_toast(
									"There is a problem on your application. Please contact Paperless administrator.",
									1);
						} else if (show_handler == 5) {
							show_handler = 0;
							// The answer is compared to "true" regardless of letter case. Both
							// branches go to HomeScreen and finish this screen; only the toast
							// differs.
							if (mailresult.toLowerCase().equals("true")) {
								Intent intenthome = new Intent(
										EmailReport.this, HomeScreen.class);
								startActivity(intenthome);
								overridePendingTransition(R.anim.right_in,
										R.anim.left_out);
								finish();
								cf.show_toast("Email sent successfully", 1);
							} else {
								Intent intenthome = new Intent(
										EmailReport.this, HomeScreen.class);
								startActivity(intenthome);
								overridePendingTransition(R.anim.right_in,
										R.anim.left_out);
								finish();
								cf.show_toast(
										"There is a problem on your application. Please contact Paperless administrator.",
										1);

							}
						}
					}
				};

			}.start();

		} else {
			cf.show_toast("Internet connection not available", 1);
		}
	}

	/**
	 * Keeps tvpercentage in step with the body field using the same 300-character rule as
	 * initialize.
	 */
	class LimitWatcher implements TextWatcher {
		EditText et;

		public LimitWatcher(EditText etbody) {
			et = etbody;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Typing a leading space clears the field; setText fires onTextChanged again with
			// empty text, which sets the label to "0%".
			if (et.getText().toString().startsWith(" ")) {
				et.setText("");
			}

			int length = et.getText().toString().length();
			if (length == 0) {
				tvpercentage.setText("0%");
			} else {
				// 90 characters gives (int)(90 × 100.0 / 300) = 30%.
				int percent = (int) ((length) * (100.0 / Double
						.parseDouble("300")));
				if (length == Integer.parseInt("300")) {
					tvpercentage.setText(Html.fromHtml("   " + percent
							+ " % Exceed limit"));
					tvpercentage.setTextColor(Color.RED);
				} else {
					tvpercentage.setText("   " + percent + " %");
					tvpercentage.setTextColor(Color.parseColor("#000000"));
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	String UserName;

	/**
	 * Filled in initialize from the email column; Send_Mail adds it to the end of the CC list.
	 */
	String UserEmail;

	@Override
	public void onBackPressed() {
		// Going back returns to CompletedSurveys, reordered to the front, in the same way as the
		// back and cancel buttons.
		Intent intent = new Intent(EmailReport.this, CompletedSurveys.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
}
