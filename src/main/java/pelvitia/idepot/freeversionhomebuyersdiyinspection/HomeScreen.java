/*
 * Runs the app's home menu screen. initialize builds the layout and fills it from the local SQLite
 * store: the registered user's name and, when a Branding row exists for the current user, the
 * agent's details and downscaled headshot and logo images read from external storage. clicker
 * routes each menu button by view id. The update check and the password reset each run a SOAP call
 * on a worker thread and report the outcome through integer code fields to a Handler, which
 * dismisses the progress dialog and shows a toast, a dialog or the next screen. The reset-password
 * dialog is rebuilt after configuration changes and state restores, driven by the resetpwd and pwd
 * flags.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcher;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every database access goes through the static DataBaseHelper.db, and the same CreateTable number
 * always appears before the same table: 1 before Registration_Credentials, 2 Version, 4 AddAImage,
 * 5 HomeDetails, 6 GeneralInformation, 7 RatingSection, 8 CoverPageLogo, 9 HomeExpert, 11
 * GetValuesFromServer and 12 Branding.
 */
public class HomeScreen extends Activity {
	/**
	 * Upper-cased, decoded names from the first Registration_Credentials row, shown joined by a
	 * space; both stay null when the table is empty.
	 */
	String name, lname;
	static int propertycount = 0;
	/**
	 * Static flag set to true just before the new-inspection screen is opened.
	 */
	static boolean boolvalue = false;
	/**
	 * Result code written by a worker thread and read by its Handler: 1 invalid password, 3
	 * network failure, 4 other failure, 5 success. The update check and the password reset share
	 * this field, and each Handler sets it back to 0 after handling it (the password success path
	 * does not).
	 */
	int show_handler;
	/**
	 * Progress dialog for the APK download. It is created in the Yes button listener and dismissed
	 * either in Update or in the download Handler.
	 */
	ProgressDialog progressDialog1;
	/**
	 * Holds whichever full-screen dialog was opened last: the reset-password dialog or the agent
	 * details dialog. onConfigurationChanged and onSaveInstanceState both read from it.
	 */
	Dialog dialog1;
	DataBaseHelper dbh;
	TextView tvname, tvagentfirstname, tvagentphone, tvagentemail,
			tvagentcompany;
	ImageView ivagentheadshot, ivagencylogo;
	String stragentid, stragentfirstname, stragentlastname, stragentphone,
			stragentemail, stragentcompany, stragentheadshot, stragencylogo;
	/**
	 * Static user id read from the first Registration_Credentials row when the branding button is
	 * clicked. It is used to choose between creating and editing branding.
	 */
	static String struserid = "";
	AlertDialog alertDialog;
	CommonFunction cf;
	// Reset Password
	EditText oldpassword, newpassword, confirmpassword;
	LinearLayout lin;
	/**
	 * Installed versionCode from getcurrentversioncode. It stays 0 if the package lookup fails,
	 * and getversioncodefromweb compares the server value against it.
	 */
	int vcode;
	/**
	 * 1 while the reset-password dialog is open, 0 once it is cancelled, closed or the reset
	 * succeeds. onSaveInstanceState saves it so the dialog can be reopened.
	 */
	int resetpwd = 0;
	int resetchk = 0;
	String oldpass = "", newpass = "", confpass = "", username = "",
			password = "", userid = "", newversionname = "", newversioncode = "";
	String versionname = "";
	/**
	 * Result code for the APK download thread: 5 for network, IO or parse failures and 8 for any
	 * other exception. The download Handler also checks for 2, which is never assigned here.
	 */
	int k = 0;
	/**
	 * 1 while the change-password call is in flight and 0 after any outcome.
	 * onRestoreInstanceState uses it to show the progress dialog again.
	 */
	int pwd = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
		

	}

	/**
	 * The activity handles configuration changes itself, so the layout is rebuilt here instead of
	 * through recreation. The three password texts are copied first because initialize replaces
	 * the content view, and reset_password then creates a fresh dialog whose fields are refilled.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		String conold = "", connew = "", conconfirm = "";
		if (dialog1 != null && dialog1.isShowing()) {
			conold = oldpassword.getText().toString();
			connew = newpassword.getText().toString();
			conconfirm = confirmpassword.getText().toString();
		}
		initialize();
		// dialog1 still refers to the old dialog here. Dismissing it before reset_password assigns
		// a new one keeps two dialogs from stacking.
		if (dialog1 != null && dialog1.isShowing()) {
			dialog1.dismiss();
			reset_password();
			oldpassword.setText(conold);
			newpassword.setText(connew);
			confirmpassword.setText(conconfirm);
		}

	}

	/**
	 * Reads the user name, then the branding row, into the freshly set layout. Each branding image
	 * is decoded in two passes so that large files are not loaded at full size. Any failure in the
	 * branding block is swallowed, which leaves the branding area blank or partly filled.
	 */
	private void initialize() {
		setContentView(R.layout.homescreen);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);

		// Only the first row is used. cf.decode is applied to every stored column before display.
		dbh.CreateTable(1);
		Cursor cur = DataBaseHelper.db.rawQuery(
				"select * from " + "Registration_Credentials", null);
		cur.moveToFirst();
		if (cur.getCount() >= 1) {
			name = cf.decode(cur.getString(cur.getColumnIndex("firstname")))
					.toUpperCase();
			lname = cf.decode(cur.getString(cur.getColumnIndex("lastname")))
					.toUpperCase();
		}
		cur.close();
		tvname = (TextView) findViewById(R.id.homescreen_tvname);
		tvagentfirstname = (TextView) findViewById(R.id.homescreen_tvagentfirstname);
		tvagentphone = (TextView) findViewById(R.id.homescreen_tvagentcontactno);
		tvagentemail = (TextView) findViewById(R.id.homescreen_tvagentemail);
		tvagentcompany = (TextView) findViewById(R.id.homescreen_tvagentcompanyname);
		ivagentheadshot = (ImageView) findViewById(R.id.homescreen_ivheadshot);
		ivagencylogo = (ImageView) findViewById(R.id.homescreen_ivlogo);
		TextView tvfooter = (TextView) findViewById(R.id.homescreen_tvfooter);
		// Html.fromHtml turns the markup into a styled span: bold coloured text with one embedded
		// link.
		tvfooter.setText(Html
				.fromHtml("<b><font color=#A0ECFF>If you have any questions or need assistance with finding a qualified inspector, please call 1 800 555 0100 or go to </font><a href='http://www.homehelp.example'><font color=#0505E3>www.homehelp.example</font></a><font color=#A0ECFF> and search our find inspector module.</font></b>"));
		lin = (LinearLayout) findViewById(R.id.view);
		tvname.setText(name + " " + lname);
		// Stores the installed version code and the device version name in cf before any update
		// check can run.
		vcode = getcurrentversioncode();
		cf.versionname = cf.getdeviceversionname();
		dbh.CreateTable(12);
		// dbh.userid() is called before dbh.UserId is read, and the branding query below filters
		// on that value.
		dbh.userid();
		try {
			Cursor cur1 = DataBaseHelper.db.rawQuery(
					"select * from " + "Branding"
							+ " where userid='" + dbh.UserId + "'", null);
			// With no branding row for this user, the whole agent area is hidden; otherwise it is
			// shown and filled from the first matching row.
			if (cur1.getCount() == 0) {
				lin.setVisibility(View.GONE);
			} else {
				lin.setVisibility(View.VISIBLE);
				cur1.moveToFirst();
				String stragentfirstname = cf.decode(cur1.getString(cur1
						.getColumnIndex("firstname")));
				stragentfirstname += " "
						+ cf.decode(cur1.getString(cur1
								.getColumnIndex("lastname")));
				String stragentphone = cf.decode(cur1.getString(cur1
						.getColumnIndex("phonenum")));
				String stragentemail = cf.decode(cur1.getString(cur1
						.getColumnIndex("email")));
				String stragentcompany = cf.decode(cur1.getString(cur1
						.getColumnIndex("agencyname")));
				String stragentheadshot = cf.decode(cur1.getString(cur1
						.getColumnIndex("headshot")));
				String stragencylogo = cf.decode(cur1.getString(cur1
						.getColumnIndex("logo")));

				System.out.println("stragentheadshot=" + stragentheadshot);
				tvagentfirstname.setText(stragentfirstname);
				tvagentphone.setText(stragentphone);
				tvagentemail.setText(stragentemail);
				tvagentcompany.setText(stragentcompany.toUpperCase());

				// An empty headshot column skips the image. A non-empty one only signals that an
				// image exists: the file is looked up under /OG/ on external storage by a name
				// built from the user id, not from the stored value.
				if (!stragentheadshot.equals("")) {
					try {
						String FILENAME = "OGHeadshot" + dbh.UserId + ".png";
						File outputFile = new File(
								Environment.getExternalStorageDirectory()
										+ "/OG/" + FILENAME);

						System.out.println("outputFile.exists()"
								+ outputFile.exists());
						if (outputFile.exists()) {
							BitmapFactory.Options o = new BitmapFactory.Options();
							// The first decode pass only fills outWidth and outHeight, without
							// allocating pixels, so the sample size can be chosen before the real
							// decode.
							o.inJustDecodeBounds = true;
							BitmapFactory.decodeStream(new FileInputStream(
									outputFile), null, o);
							// The new size we want to scale to
							final int REQUIRED_SIZE = 200;
							// Find the correct scale value. It should be the
							// power of 2.
							int width_tmp = o.outWidth, height_tmp = o.outHeight;
							int scale = 1;
							// The loop halves both sides while each half stays at least 200.
							// Example: a 1000x800 image goes to 500x400 (scale 2), then 250x200
							// (scale 4), then stops because 125 < 200, so it decodes at about
							// 250x200. Images under 400 px on a side keep scale 1, and so does a
							// failed bounds decode, since -1/2 is 0.
							while (true) {
								if (width_tmp / 2 < REQUIRED_SIZE
										|| height_tmp / 2 < REQUIRED_SIZE) {
									break;
								}
								width_tmp /= 2;
								height_tmp /= 2;
								scale *= 2;
							}
							// Decode with inSampleSize
							BitmapFactory.Options o2 = new BitmapFactory.Options();
							// inSampleSize must be a power of two to be honoured exactly, which is
							// why the loop only doubles scale.
							o2.inSampleSize = scale;
							Bitmap bitmap1 = BitmapFactory
									.decodeStream(new FileInputStream(
											outputFile), null, o2);

							BitmapDrawable bmd = new BitmapDrawable(bitmap1);
							ivagentheadshot.setImageDrawable(bmd);

						}
					} catch (Exception e) {
						System.out.println("the exception in agencylogo is "
								+ e.getMessage());
					}

				}

				// Same two-pass decode as the headshot, but here the file name puts the user id
				// before the OGLogo part.
				if (!stragencylogo.equals("")) {
					try {

						String FILENAME = dbh.UserId + "OGLogo" + ".png";
						File outputFile = new File(
								Environment.getExternalStorageDirectory()
										+ "/OG/" + FILENAME);
						System.out.println("logofileexists"
								+ outputFile.exists());
						if (outputFile.exists()) {

							BitmapFactory.Options o = new BitmapFactory.Options();
							o.inJustDecodeBounds = true;
							BitmapFactory.decodeStream(new FileInputStream(
									outputFile), null, o);
							// The new size we want to scale to
							final int REQUIRED_SIZE = 200;
							// Find the correct scale value. It should be the
							// power of 2.
							int width_tmp = o.outWidth, height_tmp = o.outHeight;
							int scale = 1;
							while (true) {
								if (width_tmp / 2 < REQUIRED_SIZE
										|| height_tmp / 2 < REQUIRED_SIZE) {
									break;
								}
								width_tmp /= 2;
								height_tmp /= 2;
								scale *= 2;
							}
							// Decode with inSampleSize
							BitmapFactory.Options o2 = new BitmapFactory.Options();
							o2.inSampleSize = scale;
							Bitmap bitmap1 = BitmapFactory
									.decodeStream(new FileInputStream(
											outputFile), null, o2);

							BitmapDrawable bmd = new BitmapDrawable(bitmap1);
							ivagencylogo.setImageDrawable(bmd);

						}

					} catch (Exception e) {
						System.out.println("the exception in agencylogo is "
								+ e.getMessage());
					}

				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * If the package lookup throws, the current value of vcode is returned unchanged.
	 */
	private int getcurrentversioncode() {
		try {
			vcode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return vcode;
	}

	/* Click function for the buttons */
	public void clicker(View v) {
		// Each navigation case starts the next screen and then calls finish, so this screen is not
		// left on the back stack. The forward transitions slide in from the right; logout reverses
		// them.
		switch (v.getId()) {
		// Calls CreateTable for every inspection table (4 to 9) before opening HomeDetails with
		// page set to home.
		case R.id.homescreen_newhomebuyerinspection:
			dbh.CreateTable(4);
			dbh.CreateTable(5);
			dbh.CreateTable(6);
			dbh.CreateTable(7);
			dbh.CreateTable(8);
			dbh.CreateTable(9);
			boolvalue = true;
			Intent in = new Intent(this, HomeDetails.class);
			in.putExtra("page", "home");
			startActivity(in);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
			break;
		case R.id.homescreen_completedhomebuyerinspection:
			System.out.println("completed");
			startActivity(new Intent(this, CompletedSurveys.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
			break;
		case R.id.homescreen_branding:

			// The user id comes from the credentials table, not dbh.UserId. A user with no
			// Branding row opens Branding, anyone else opens EditBranding. Exceptions are
			// swallowed, so on a failure the click does nothing.
			try {
				dbh.CreateTable(1);
				Cursor c = DataBaseHelper.db.rawQuery(
						"select * from " + "Registration_Credentials",
						null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					struserid = cf.decode(c.getString(c
							.getColumnIndex("userid")));
				}

				dbh.CreateTable(12);
				Cursor cur = DataBaseHelper.db.rawQuery(
						"select * from " + "Branding"
								+ " where userid='" + struserid + "'", null);
				if (cur.getCount() == 0) {
					startActivity(new Intent(this, Branding.class));
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				} else {

					startActivity(new Intent(this, EditBranding.class));
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				}
			} catch (Exception e) {
			}
			break;
		case R.id.homescreen_resetpassword:
			reset_password();
			break;
		case R.id.homescreen_checkforupdates:
			check_for_updates();
			break;
		case R.id.homescreen_userinfo:
			startActivity(new Intent(this, Info.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
			break;
		// Marks the current user as logged out by setting logoutflag to '1', then returns to the
		// login screen. If the update fails, navigation still happens.
		case R.id.homescreen_logout:
			dbh.userid();
			try {
				DataBaseHelper.db
						.execSQL("UPDATE "
								+ "Registration_Credentials"
								+ "  SET logoutflag='1' where userid='"
								+ dbh.UserId + "'");

				System.out
						.println("UPDATE "
								+ "Registration_Credentials"
								+ "  SET logoutflag='1' where userid='"
								+ dbh.UserId + "'");
			} catch (Exception e) {
			}
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		// The send-app screen is reached only when a Branding row exists for the current user;
		// otherwise a toast asks for branding first.
		case R.id.homescreen_diy:
			dbh.CreateTable(12);
			dbh.userid();
			Cursor ca = DataBaseHelper.db.rawQuery(
					"select * from " + "Branding"
							+ " where userid='" + dbh.UserId + "'", null);
			if (ca.getCount() == 0) {
				cf.show_toast(
						"Please create your branding before sending app to friends/prospects",
						1);
			} else {
				Intent intentsenddiyapk = new Intent(this,
						SendDiyApk.class);
				startActivity(intentsenddiyapk);

				finish();
			}
			break;

		}
	}

	// To display the agent details

	private void prospect() {
		// Builds a non-cancelable, translucent full-screen dialog showing the agent's branding
		// details. Only its close icon dismisses it. Unlike initialize, it opens the headshot and
		// logo directly as file paths taken from the decoded column values.
		dialog1 = new Dialog(HomeScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.setContentView(R.layout.prospectview);
		dialog1.setCancelable(false);
		dialog1.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		tvagentfirstname = (TextView) dialog1
				.findViewById(R.id.homescreen_tvagentfirstname);
		tvagentphone = (TextView) dialog1
				.findViewById(R.id.homescreen_tvagentcontactno);
		tvagentemail = (TextView) dialog1
				.findViewById(R.id.homescreen_tvagentemail);
		tvagentcompany = (TextView) dialog1
				.findViewById(R.id.homescreen_tvagentcompanyname);
		ivagentheadshot = (ImageView) dialog1
				.findViewById(R.id.homescreen_ivheadshot);
		ivagencylogo = (ImageView) dialog1.findViewById(R.id.homescreen_ivlogo);
		TextView tvfooter = (TextView) dialog1
				.findViewById(R.id.homescreen_tvfooter);
		tvfooter.setText(Html
				.fromHtml("<b><font color=#A0ECFF>If you have any questions or need assistance with finding a qualified inspector, please call 1 800 555 0100 or go to </font><a href='http://www.homehelp.example'><font color=#0505E3>www.homehelp.example</font></a><font color=#A0ECFF> and search our find inspector module.</font></b>"));

		try {
			// This local variable shadows the static struserid for the query below.
			String struserid = "";
			dbh.CreateTable(1);
			Cursor c = DataBaseHelper.db.rawQuery(
					"select * from " + "Registration_Credentials",
					null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				struserid = cf.decode(c.getString(c.getColumnIndex("userid")));
			}
			dbh.CreateTable(12);
			Cursor cur1 = DataBaseHelper.db
					.rawQuery(
							"select * from " + "Branding"
									+ " where userid='" + struserid + "'", null);
			System.out
					.println("select * from "
							+ "Branding"
							+ " where userid='" + HomeScreen.struserid + "'");
			if (cur1.getCount() >= 1) {
				cur1.moveToFirst();
				String stragentfirstname = cf.decode(cur1.getString(cur1
						.getColumnIndex("firstname")));
				stragentfirstname += " "
						+ cf.decode(cur1.getString(cur1
								.getColumnIndex("lastname")));
				String stragentphone = cf.decode(cur1.getString(cur1
						.getColumnIndex("phonenum")));
				String stragentemail = cf.decode(cur1.getString(cur1
						.getColumnIndex("email")));
				String stragentcompany = cf.decode(cur1.getString(cur1
						.getColumnIndex("agencyname")));
				String stragentheadshot = cf.decode(cur1.getString(cur1
						.getColumnIndex("headshot")));
				String stragencylogo = cf.decode(cur1.getString(cur1
						.getColumnIndex("logo")));
				System.out.println("stragentfirstname=" + stragentheadshot);
				tvagentfirstname.setText(stragentfirstname);
				tvagentphone.setText(stragentphone);
				tvagentemail.setText(stragentemail);
				tvagentcompany.setText(stragentcompany.toUpperCase());
				if (!stragentheadshot.equals("")) {
					try {
						// The decoded column value is used as the image path; a missing file just
						// leaves the view unchanged.
						File outputFile = new File(stragentheadshot);

						if (outputFile.exists()) {

							BitmapFactory.Options o = new BitmapFactory.Options();
							o.inJustDecodeBounds = true;
							BitmapFactory.decodeStream(new FileInputStream(
									outputFile), null, o);
							// The new size we want to scale to
							final int REQUIRED_SIZE = 200;
							// Find the correct scale value. It should be the
							// power of 2.
							int width_tmp = o.outWidth, height_tmp = o.outHeight;
							int scale = 1;
							while (true) {
								if (width_tmp / 2 < REQUIRED_SIZE
										|| height_tmp / 2 < REQUIRED_SIZE) {
									break;
								}
								width_tmp /= 2;
								height_tmp /= 2;
								scale *= 2;
							}
							// Decode with inSampleSize
							BitmapFactory.Options o2 = new BitmapFactory.Options();
							o2.inSampleSize = scale;
							Bitmap bitmap1 = BitmapFactory
									.decodeStream(new FileInputStream(
											outputFile), null, o2);

							BitmapDrawable bmd = new BitmapDrawable(bitmap1);
							ivagentheadshot.setImageDrawable(bmd);
						}
					} catch (Exception e) {
						System.out.println("the exception in agencylogo is "
								+ e.getMessage());
					}

				}

				if (!stragencylogo.equals("")) {
					try {
						File outputFile = new File(stragencylogo);
						System.out.println("logofileexists"
								+ outputFile.exists());
						if (outputFile.exists()) {

							BitmapFactory.Options o = new BitmapFactory.Options();
							o.inJustDecodeBounds = true;
							BitmapFactory.decodeStream(new FileInputStream(
									outputFile), null, o);
							// The new size we want to scale to
							final int REQUIRED_SIZE = 200;
							// Find the correct scale value. It should be the
							// power of 2.
							int width_tmp = o.outWidth, height_tmp = o.outHeight;
							int scale = 1;
							while (true) {
								if (width_tmp / 2 < REQUIRED_SIZE
										|| height_tmp / 2 < REQUIRED_SIZE) {
									break;
								}
								width_tmp /= 2;
								height_tmp /= 2;
								scale *= 2;
							}
							// Decode with inSampleSize
							BitmapFactory.Options o2 = new BitmapFactory.Options();
							o2.inSampleSize = scale;
							Bitmap bitmap1 = BitmapFactory
									.decodeStream(new FileInputStream(
											outputFile), null, o2);

							BitmapDrawable bmd = new BitmapDrawable(bitmap1);
							ivagencylogo.setImageDrawable(bmd);

						}

					} catch (Exception e) {
						System.out.println("the exception in agencylogo is "
								+ e.getMessage());
					}

				}

			}
			cur1.close();
		} catch (Exception e) {
		}
		// The close icon is the only way out, because setCancelable(false) ignores the back key.
		ImageView clo = (ImageView) dialog1.findViewById(R.id.close);
		clo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

		dialog1.show();
	}


	// To check for update
	private void check_for_updates() {
		// When there is no connection, only a toast is shown. Otherwise a progress dialog stays up
		// until the worker's Handler runs.
		if (cf.isInternetOn()) {
			final ProgressDialog pd = ProgressDialog
					.show(HomeScreen.this,
							"",
							Html.fromHtml("<b><font color=#00FF33>Checking for Updates... Please wait.</font></b>"),
							true);
			// The Handler field below is initialised when this Thread object is built on the UI
			// thread, so it binds to the main looper and handleMessage runs on the UI thread, even
			// though run executes on the worker.
			new Thread() {
				public void run() {
					Looper.prepare();
					try {
						// cf.value is true when no update is needed. Checked exceptions map to
						// code 3 (network), and anything else maps to 4.
						cf.value = getversioncodefromweb();
						show_handler = 5;
						handler.sendEmptyMessage(0);
					} catch (SocketTimeoutException s) {
						System.out.println("s " + s.getMessage());
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (NetworkErrorException n) {
						System.out.println("n " + n.getMessage());
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (IOException io) {
						System.out.println("io " + io.getMessage());
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (XmlPullParserException x) {
						System.out.println("x " + x.getMessage());
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						System.out.println("e " + e.getMessage());
						show_handler = 4;
						handler.sendEmptyMessage(0);
					}
				}

				// Always dismisses the progress dialog first, then reads show_handler, which the
				// worker set before sending the message.
				private Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						pd.dismiss();
						if (show_handler == 3) {
							show_handler = 0;
							cf.show_toast(
									"There is a problem on your Network. "
											+ "Please try again later with better Network.",
									1);
						} else if (show_handler == 4) {
							show_handler = 0;
							cf.show_toast(
									"There is a problem on your application. "
											+ "Please contact Paperless administrator.",
									1);
						} else if (show_handler == 5) {
							show_handler = 0;
							System.out.println("value is " + cf.value);

							// When cf.value is false, a newer version is reported and a Yes/No
							// dialog names newversionname, which getversioncodefromweb filled in.
							if (cf.value) {
								cf.show_toast("No update available", 1);
							} else {
								System.out.println("Inside else");
								AlertDialog alertDialog = new AlertDialog.Builder(
										HomeScreen.this)
										.create();
								alertDialog
										.setMessage("New Version "
												+ newversionname
												+ " of Home Buyers DIY Home Survey is available. The Previous data will not be affected , Would you like to upgrade ?");
								// Yes opens a second progress dialog and starts another worker
								// that runs Update. On success no message is sent; Update
								// dismisses progressDialog1 itself and launches the installer.
								alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												try {
													if (alertDialog
															.isShowing()) {
														alertDialog.cancel();
														alertDialog.dismiss();
													}
													progressDialog1 = ProgressDialog
															.show(HomeScreen.this,
																	"",
																	"Please wait  Upgrading Version  "
																			+ newversionname
																			+ " of Home Buyers DIY Home Survey will take few minutes ...");
													// As with the outer worker, this handler is created
													// on the UI thread inside the click listener, so
													// failures are reported on the main thread.
													new Thread() {
														public void run() {
															Looper.prepare();
															try {
																Update();
															} catch (SocketTimeoutException s) {

																k = 5;
																handler.sendEmptyMessage(0);
															} catch (NetworkErrorException ne) {

																k = 5;
																handler.sendEmptyMessage(0);
															} catch (IOException ie) {
																k = 5;
																handler.sendEmptyMessage(0);
															} catch (XmlPullParserException xe) {
																k = 5;
																handler.sendEmptyMessage(0);
															} catch (Exception ne) {

																// Exceptions of any other type are reported with
																// code 8, separately from the network-style failures
																// that use 5.
																k = 8;
																handler.sendEmptyMessage(0);
															}
														}

														// k is never reset after a message, so it keeps the
														// last failure code.
														private Handler handler = new Handler() {
															public void handleMessage(
																	Message msg) {
																progressDialog1
																		.dismiss();
																if (k == 2) {
																	cf.show_toast(
																			"Internet connection not available.",
																			1);
																} else if (k == 8) {
																	cf.show_toast(
																			"Error in login please try again latter.",
																			1);
																} else if (k == 5) {
																	cf.show_toast(
																			"There is a problem on your Network. Please try again later with better Network..",
																			1);

																}

															}
														};
													}.start();
												} catch (Exception e) {
												}
											}
										});
								alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"No", new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										});
								alertDialog.show();
							}
						}
					}
				};
			}.start();
		} else {
			cf.show_toast("Internet connection not available", 1);
		}
	}

	// To download the files from the web for update
	private void Update() throws IOException, NetworkErrorException,
			SocketTimeoutException, XmlPullParserException, Exception {
		// Must run after getversioncodefromweb, because the Version row it writes uses
		// newversioncode and newversionname from that call. The userid column is sent as stored,
		// without cf.decode.
		try {
			Cursor cur1 = DataBaseHelper.db
					.rawQuery(
							"select * from "
									+ "Registration_Credentials",
							null);
			if (cur1.getCount() >= 1) {
				cur1.moveToFirst();
				System.out.println("username="
						+ cur1.getString(cur1.getColumnIndex("userid")));
				userid = cur1.getString(cur1.getColumnIndex("userid"));

			}
		} catch (Exception e) {
		}
		// Asks the service for the APK with a single InspectorID property. dotNet set to true
		// makes ksoap2 serialize the request for a .NET-style service.
		SoapObject request = new SoapObject(cf.NAMESPACE, "GETCURRENTAPKFILE");
		request.addProperty("InspectorID", userid);
		System.out.println("request=" + request);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
		androidHttpTransport.call(cf.NAMESPACE + "GETCURRENTAPKFILE", envelope);
		Object response = envelope.getResponse();
		System.out.println("response=" + response);

		// A response accepted by cf.checkresponce is taken to be Base64 text of the whole APK and
		// decoded in memory.
		if (cf.checkresponce(response)) {

			byte[] b = Base64.decode(response.toString(), Base64.DEFAULT);

			try {
				String PATH = Environment.getExternalStorageDirectory()
						+ "/Download";
				File file = new File(PATH);
				file.mkdirs();
				// The Download folder is created first if needed. The file is overwritten on every
				// update.
				File outputFile = new File(
						PATH + "/StandaloneHomeBuyersDIYInspection.apk");
				FileOutputStream fileOuputStream = new FileOutputStream(
						outputFile);
				fileOuputStream.write(b);
				fileOuputStream.close();
				// Keeps a single Version row: it is inserted when the table is empty and updated
				// in place otherwise.
				Cursor c12 = DataBaseHelper.db.rawQuery(
						"select * from " + "Version", null);
				if (c12.getCount() < 1) {
					try {
						DataBaseHelper.db
								.execSQL("INSERT INTO "
										+ "Version"
										+ "(VersionCode,VersionName) VALUES ('"
										+ newversioncode + "','"
										+ newversionname + "')");
					} catch (Exception e) {
					}

				} else {
					try {
						DataBaseHelper.db.execSQL("UPDATE "
								+ "Version"
								+ " set VersionCode='" + newversioncode
								+ "',VersionName='" + newversionname + "'");
					} catch (Exception e) {
					}

				}

				progressDialog1.dismiss();
				// ACTION_VIEW with the package-archive MIME type hands the saved file to the
				// system installer.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory()
								+ "/Download/StandaloneHomeBuyersDIYInspection.apk")),
						"application/vnd.android.package-archive");

				startActivityForResult(intent, 0);

			} catch (IOException e) {
				cf.show_toast("Update error!", 1);
			}
		} else {
			// A rejected response closes the progress dialog and shows a network toast directly,
			// without going through the Handler.
			progressDialog1.dismiss();
			cf.show_toast("There is a problem on your Network.\n Please try again later with better Network.", 1);
		}
	}

	// Get the versioncode from the web
	public boolean getversioncodefromweb() throws NetworkErrorException,
			SocketTimeoutException, IOException, XmlPullParserException,
			Exception {
		// Returns true when no update is needed. It fetches the first child of the response and
		// reads its VersionCode and VersionName into fields for later use by the dialog and by
		// Update.
		SoapObject request = new SoapObject(cf.NAMESPACE,
				"GETHOMEVERSIONINFORMATION");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		System.out.println("The request for version information is " + request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
		androidHttpTransport.call(cf.NAMESPACE + "GETHOMEVERSIONINFORMATION",
				envelope);
		SoapObject result = (SoapObject) envelope.getResponse();
		System.out.println("The result for version information is " + result);
		SoapObject obj = (SoapObject) result.getProperty(0);
		newversioncode = String.valueOf(obj.getProperty("VersionCode"));
		newversionname = String.valueOf(obj.getProperty("VersionName"));
		int count;
		// String.valueOf turns a missing property into the text "null", so that case is caught
		// together with an empty value, and both count as no update.
		if (("null".equals(newversioncode)) || (newversioncode == null)
				|| newversioncode.equals("")) {
			return true;
		} else {
			// The comparison is exact text against the installed code. For example, vcode 12
			// against "12" returns true, while "13" or "11" both continue, because any difference
			// counts as an update.
			if (Integer.toString(vcode).equals(newversioncode)) {
				return true;
			} else {
				try {
					// If the Version table cannot be read, the method returns true, so the user
					// sees "No update available".
					dbh.CreateTable(2);
					Cursor c12 = DataBaseHelper.db.rawQuery("select * from "
							+ "Version", null);
					count = c12.getCount();
				} catch (Exception e) {
					return true;
				}
				if (count < 1) {
					try {
						DataBaseHelper.db
								.execSQL("INSERT INTO "
										+ "Version"
										+ "(VersionCode,VersionName) VALUES ('"
										+ newversioncode + "','"
										+ newversionname + "')");
					} catch (Exception e) {
					}

				} else {
					try {
						DataBaseHelper.db.execSQL("UPDATE "
								+ "Version"
								+ " set VersionCode='" + newversioncode
								+ "',VersionName='" + newversionname + "'");
					} catch (Exception e) {
					}

				}
				// Reached after the Version row is written; false tells the caller to offer the
				// upgrade.
				return false;
			}
		}
	}

	// To update the new version of the application
	private void Update_Alert_Market() {
		// Shows a dialog naming newversionname. OK opens an app store page with ACTION_VIEW, and
		// Cancel only closes the dialog.
		alertDialog = new AlertDialog.Builder(HomeScreen.this).create();
		alertDialog
				.setMessage("There is a New Version ( "
						+ newversionname
						+ " ) of Agent available. Update now to get the Latest Features and Improvements. ");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=pelvitia.idepot.homebuyersdiyinspection")));

					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alertDialog.show();
	}

	// To display the reset password layout
	private void reset_password() {
		// Sets resetpwd to 1 as the dialog opens, so onSaveInstanceState knows to save the typed
		// passwords. A new dialog is built on every call and replaces dialog1.
		resetpwd = 1;
		dialog1 = new Dialog(HomeScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.setContentView(R.layout.resetpassword);
		dialog1.setCancelable(false);
		dialog1.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		oldpassword = (EditText) dialog1
				.findViewById(R.id.resetpassword_oldpassword);
		newpassword = (EditText) dialog1
				.findViewById(R.id.resetpassword_newpassword);
		confirmpassword = (EditText) dialog1
				.findViewById(R.id.resetpassword_confirmpassword);
		// Each field gets its own CustomTextWatcher bound to that field.
		oldpassword.addTextChangedListener(new CustomTextWatcher(oldpassword));
		newpassword.addTextChangedListener(new CustomTextWatcher(newpassword));
		confirmpassword.addTextChangedListener(new CustomTextWatcher(
				confirmpassword));
		System.out.println("oldpassword" + oldpassword);
		ImageView clo = (ImageView) dialog1.findViewById(R.id.resetpassword_close);
		Button submit = (Button) dialog1.findViewById(R.id.resetpassword_submit);
		Button cancel = (Button) dialog1.findViewById(R.id.resetpassword_cancel);

		// Submit button Click listener

		submit.setOnClickListener(new OnClickListener() {
			// The checks run in order and stop at the first failure: old password present, new
			// password present and at least 10 characters, strength, confirm present and at least
			// 10 characters, match, and correct old password.
			public void onClick(View v) {
				oldpass = "";
				newpass = "";
				confpass = "";
				if (oldpassword.getText().toString().equals("")) {
					cf.show_toast("Please enter old password", 1);
					oldpassword.requestFocus();
				} else if (newpassword.getText().toString().equals("")) {
					cf.show_toast("Please enter new password", 1);
					newpassword.requestFocus();
				} else if (newpassword.getText().toString().length() < 10) {
					cf.show_toast("Please enter new password in 10 characters",
							1);
					newpassword.requestFocus();
				} else {

					boolean upperFound = false;
					boolean numberFound = false;
					boolean specialcharacterFound = false;
					// Sets numberFound when the new password contains at least one digit.
					if (newpassword.getText().toString().matches(".*\\d.*")) {
						numberFound = true;
					} else {
						numberFound = false;
					}

					// Any character that is not a letter, digit or space counts as special. Since
					// CASE_INSENSITIVE is on, upper-case letters are excluded as well.
					Pattern p = Pattern.compile("[^a-z0-9 ]",
							Pattern.CASE_INSENSITIVE);
					Matcher m = p.matcher(newpassword.getText().toString());

					boolean b = m.find();

					if (b) {
						specialcharacterFound = true;
					} else {
						specialcharacterFound = false;
					}

					String aString = newpassword.getText().toString();
					for (char c : aString.toCharArray()) {
						if (Character.isUpperCase(c)) {
							upperFound = true;
							break;
						}
					}
					// && binds tighter than ||, so a password passes with an upper-case letter
					// alone, or with both a digit and a special character. "Abcdefghij" passes,
					// "abcdefgh1!" passes, and "abcdefgh12" fails.
					if (numberFound && specialcharacterFound || upperFound) {

						if (confirmpassword.getText().toString().equals("")) {
							cf.show_toast(
									"Please enter confirm password", 1);
							confirmpassword.requestFocus();
						} else if (confirmpassword.getText().toString()
								.length() < 10) {

							cf.show_toast(
									"Please enter confirm password in 10 characters",
									1);
							confirmpassword.requestFocus();
						} else {
							if (newpassword
									.getText()
									.toString()
									.equals(confirmpassword.getText()
											.toString())) {
								// The old password is checked locally against the decoded stored
								// one before any network call, so a wrong entry never reaches the
								// service.
								dbh.CreateTable(1);
								Cursor cur = DataBaseHelper.db.rawQuery(
										"select * from "
												+ "Registration_Credentials",
										null);
								cur.moveToFirst();
								if (cur.getCount() >= 1) {
									username = cf.decode(cur.getString(cur
											.getColumnIndex("username")));
									password = cf.decode(cur.getString(cur
											.getColumnIndex("password")));
									userid = cf.decode(cur.getString(cur
											.getColumnIndex("userid")));
								}
								cur.close();
								if (!password.equals(oldpassword.getText()
										.toString())) {
									cf.show_toast(
											"Please enter correct old password",
											1);
									oldpassword.setText("");
									oldpassword.requestFocus();
								} else {
									// The dialog is dismissed before the call, so the typed values
									// are passed along. The confirm text is sent, which at this
									// point equals the new password.
									dialog1.dismiss();
									call_reset_password_webservice(confirmpassword
											.getText().toString());
								}
							} else {
								cf.show_toast(
										"New password and confirm password do not match",
										1);
								newpassword.setText("");
								confirmpassword.setText("");
								newpassword.requestFocus();
							}
						}
					} else {
						cf.show_toast("Please enter a valid new password", 1);
						newpassword.setText("");
						newpassword.requestFocus();
					}
				}
			}
		});

		// Cancel and close both clear resetpwd, so the dialog is not reopened after a state
		// restore.
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				System.out.println("cancel");
				resetpwd = 0;
				dialog1.dismiss();
			}
		});
		clo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				resetpwd = 0;
				dialog1.dismiss();
			}
		});
		dialog1.show();
	}

	// to call web service for changing the password
	protected void call_reset_password_webservice(final String newpass) {
		if (cf.isInternetOn()) {
			// pwd becomes 1 here and returns to 0 on every outcome. If the activity is recreated
			// in between, the restore code shows the progress dialog again.
			pwd = 1;
			cf.show_ProgressDialog("Resetting Password..");
			new Thread() {
				public void run() {
					Looper.prepare();
					try {
						String chkauth = Calling_WS_ChangePassword(username,
								password, newpass, "HOMEINSCHANGEPASSWORD");
						System.out.println("The Result is " + chkauth);
						// Only an exact "true" response counts as success. Any other text,
						// including "false", is reported as an invalid password.
						if (chkauth.equals("true")) {
							show_handler = 5;
							handler.sendEmptyMessage(0);

						}

						else {
							show_handler = 1;
							pwd = 0;
							handler.sendEmptyMessage(0);
						}
					} catch (SocketException e) {
						e.printStackTrace();
						show_handler = 3;
						pwd = 0;
						handler.sendEmptyMessage(0);
					} catch (NetworkErrorException e) {
						e.printStackTrace();
						show_handler = 3;
						pwd = 0;
						handler.sendEmptyMessage(0);
					} catch (IOException e) {
						e.printStackTrace();
						show_handler = 3;
						pwd = 0;
						handler.sendEmptyMessage(0);
					} catch (TimeoutException e) {
						e.printStackTrace();
						show_handler = 3;
						pwd = 0;
						handler.sendEmptyMessage(0);
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						show_handler = 3;
						pwd = 0;
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						System.out.println("The error is " + e.getMessage());
						e.printStackTrace();
						show_handler = 4;
						pwd = 0;
						handler.sendEmptyMessage(0);
					}
				}

				private String Calling_WS_ChangePassword(String username,
						String password, String newpass, String methodName)
						throws SocketException, IOException,
						NetworkErrorException, TimeoutException,
						XmlPullParserException, Exception {
					// Sends Username, Currentpwd (the decoded stored password) and Newpwd under
					// the given method name, and returns the response as text.
					SoapObject request = new SoapObject(cf.NAMESPACE, methodName);
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					request.addProperty("Username", username);
					request.addProperty("Currentpwd", password);
					request.addProperty("Newpwd", newpass);
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							cf.URL);
					androidHttpTransport.call(cf.NAMESPACE + methodName, envelope);
					final String result = envelope.getResponse().toString();
					return result;
				}

				// Built on the UI thread with the Thread object, so the toast and navigation run
				// on the main thread. It dismisses cf.pd, the dialog shown by
				// cf.show_ProgressDialog.
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						cf.pd.dismiss();
						if (show_handler == 1) {
							show_handler = 0;
							pwd = 0;
							cf.show_toast("Invalid Password", 1);
						} else if (show_handler == 3) {
							show_handler = 0;
							pwd = 0;
							cf.show_toast(
									"There is a problem on your Network. "
											+ "Please try again later with better Network.",
									1);
						} else if (show_handler == 4) {
							show_handler = 0;
							pwd = 0;
							cf.show_toast(
									"There is a problem on your application. "
											+ "Please contact Paperless administrator.",
									1);
						} else if (show_handler == 5) {
							// On success the stored user is flagged as logged out, and the login
							// screen is opened with status resetpassword plus the username and new
							// password as extras. REORDER_TO_FRONT brings an existing login
							// activity forward instead of stacking a new one.
							pwd = 0;
							dbh.CreateTable(1);
							dbh.userid();

							try {
								DataBaseHelper.db
										.execSQL("UPDATE "
												+ "Registration_Credentials"
												+ "  SET logoutflag='1' where userid='"
												+ dbh.UserId + "'");
							} catch (Exception e) {
							}

							resetpwd = 0;
							cf.show_toast("Password reset successfully", 1);
							Intent intent = new Intent(HomeScreen.this,
									LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							intent.putExtra("status", "resetpassword");
							intent.putExtra("username", username);
							intent.putExtra("password", newpass);
							startActivity(intent);
							overridePendingTransition(R.anim.left_in,
									R.anim.right_out);
							finish();
						}
					}
				};
			}.start();
		} else {
			cf.show_toast("Internet connection not available", 1);
		}
	}


	/**
	 * Runs each table's CreateTable call before clearing it. HomeDetails is dropped instead of
	 * emptied, and any execSQL failure propagates to the caller.
	 */
	private void Delete_All_Tables() {
		dbh.CreateTable(1);
		DataBaseHelper.db.execSQL("delete from "
				+ "Registration_Credentials");
		dbh.CreateTable(2);
		DataBaseHelper.db.execSQL("delete from "
				+ "Version");
		dbh.CreateTable(4);
		DataBaseHelper.db.execSQL("delete from "
				+ "AddAImage");
		dbh.CreateTable(5);
		DataBaseHelper.db.execSQL("Drop table "
				+ "HomeDetails");
		dbh.CreateTable(6);
		DataBaseHelper.db.execSQL("delete from "
				+ "GeneralInformation");
		dbh.CreateTable(7);
		DataBaseHelper.db.execSQL("delete from "
				+ "RatingSection");
		dbh.CreateTable(8);
		DataBaseHelper.db.execSQL("delete from "
				+ "CoverPageLogo");
		dbh.CreateTable(9);
		DataBaseHelper.db.execSQL("delete from "
				+ "HomeExpert");
		dbh.CreateTable(11);
		DataBaseHelper.db.execSQL("delete from "
				+ "GetValuesFromServer");
		dbh.CreateTable(12);
		DataBaseHelper.db.execSQL("delete from "
				+ "Branding");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back clears the inspection working tables (AddAImage, GeneralInformation, RatingSection,
		// CoverPageLogo and HomeExpert) and closes the screen. HomeDetails, credentials, version
		// and branding data are kept, and returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dbh.CreateTable(4);
			DataBaseHelper.db.execSQL("delete from "
					+ "AddAImage");
			dbh.CreateTable(6);
			DataBaseHelper.db.execSQL("delete from "
					+ "GeneralInformation");
			dbh.CreateTable(7);
			DataBaseHelper.db.execSQL("delete from "
					+ "RatingSection");
			dbh.CreateTable(8);
			DataBaseHelper.db.execSQL("delete from "
					+ "CoverPageLogo");
			dbh.CreateTable(9);
			DataBaseHelper.db.execSQL("delete from "
					+ "HomeExpert");
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// To save the reset password dialog state

	protected void onSaveInstanceState(Bundle ext) {

		ext.putInt("reset", resetpwd);
		// The value was just written, so this tests resetpwd; nothing beyond the flag is saved
		// when the dialog is closed.
		if (ext.getInt("reset") == 1) {
			// A visible reset progress dialog is dismissed before saving. pwd records whether it
			// must be shown again after the restore.
			if (cf.pd != null) {
				if (cf.pd.isShowing()) {
					cf.pd.dismiss();
				}
			}

			// The texts are read from the views inside dialog1, so this branch relies on dialog1
			// being the reset dialog.
			oldpass = ((EditText) dialog1
					.findViewById(R.id.resetpassword_oldpassword)).getText()
					.toString();
			newpass = ((EditText) dialog1
					.findViewById(R.id.resetpassword_newpassword)).getText()
					.toString();
			confpass = ((EditText) dialog1
					.findViewById(R.id.resetpassword_confirmpassword))
					.getText().toString();
			ext.putString("oldpassword", oldpass);
			ext.putString("newpassword", newpass);
			ext.putString("confirmpassword", confpass);
			ext.putInt("reset_chk", resetchk);
			ext.putInt("psd", pwd);
		}
		super.onSaveInstanceState(ext);

	}

	protected void onRestoreInstanceState(Bundle ext) {
		// Rebuilds the reset dialog first so its fields exist, then refills only the non-empty
		// saved values.
		if (ext.getInt("reset") == 1) {

			reset_password();
			oldpass = ext.getString("oldpassword");
			newpass = ext.getString("newpassword");
			confpass = ext.getString("confirmpassword");
			if (!oldpass.equals("")) {
				((EditText) dialog1.findViewById(R.id.resetpassword_oldpassword))
						.setText(ext.getString("oldpassword"));
			}
			if (!newpass.equals("")) {
				((EditText) dialog1.findViewById(R.id.resetpassword_newpassword))
						.setText(ext.getString("newpassword"));
			}
			if (!confpass.equals("")) {
				((EditText) dialog1
						.findViewById(R.id.resetpassword_confirmpassword))
						.setText(ext.getString("confirmpassword"));
			}
			// A pwd of 1 means the reset call was still running when state was saved, so the
			// progress dialog is shown again.
			pwd = ext.getInt("psd");
			if (pwd == 1) {
				cf.show_ProgressDialog("Resetting Password..");
			}
		}
		super.onRestoreInstanceState(ext);
	}

}
