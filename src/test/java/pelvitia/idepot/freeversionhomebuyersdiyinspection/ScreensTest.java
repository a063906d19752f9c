package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

/** Jobs 1, 10, 12, 13 and 14 driven through the screens that complete them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void registeredUser() throws Exception {
		// The row Registration stores: text encoded, userid raw, logged out.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).CreateTable(1);
		DataBaseHelper.db.execSQL("insert into Registration_Credentials (firstname,lastname,phonenum,email,userid,username,password," +
				"companyname,usertype,headshot,logo,logoutflag) values(?,?,?,?,?,?,?,?,?,?,?,1)",
				new Object[]{"Ann", "Lee", "", enc("ann@example.com"), "7", enc("ann lee"), enc("Pass word1!"), "", enc("Agent"), "", ""});
	}

	@Test
	public void loginOpensHomeScreenAndLogsTheUserIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.loginpage_autocomtvusername, "ann lee");
		text(login, R.id.loginpage_etpassword, "Pass word1!");
		login.findViewById(R.id.loginpage_btnlogin).performClick();

		assertEquals(HomeScreen.class.getName(), next(login).getComponent().getClassName());
		assertEquals("0", value("select logoutflag from Registration_Credentials where userid='7'"));
	}

	@Test
	public void loginWithEmptyPasswordShowsToast() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.loginpage_autocomtvusername, "ann lee");
		login.findViewById(R.id.loginpage_btnlogin).performClick();

		assertEquals("Please enter Password", latestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertEquals("1", value("select logoutflag from Registration_Credentials where userid='7'"));
	}

	@Test
	public void brandingIsCreatedThenEdited() throws Exception {
		loggedIn();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_branding).performClick();
		Intent in = next(home);
		assertEquals(Branding.class.getName(), in.getComponent().getClassName());

		Branding branding = Robolectric.buildActivity(Branding.class, in).setup().get();
		text(branding, R.id.reg_firstname, "Ann");
		text(branding, R.id.reg_lastname, "Lee");
		text(branding, R.id.reg_email, "ann@agency.example");
		text(branding, R.id.signup_etagencyname, "Lee & Co");
		branding.findViewById(R.id.submit).performClick();
		assertEquals(HomeScreen.class.getName(), next(branding).getComponent().getClassName());
		assertEquals("Lee & Co", dec(value("select agencyname from Branding where userid='7'")));

		home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_branding).performClick();
		in = next(home);
		assertEquals(EditBranding.class.getName(), in.getComponent().getClassName());
		EditBranding edit = Robolectric.buildActivity(EditBranding.class, in).setup().get();
		assertEquals("ann@agency.example", ((EditText) edit.findViewById(R.id.tv_email)).getText().toString());
		edit.findViewById(R.id.edit).performClick();
		text(edit, R.id.tv_agencyname, "Lee Homes");
		edit.findViewById(R.id.button).performClick();
		assertEquals("Lee Homes", dec(value("select agencyname from Branding where userid='7'")));
		assertEquals("1", value("select count(*) from Branding"));
	}

	@Test
	public void newSurveyOpensHomeDetails() {
		loggedIn();
		HomeScreen.boolvalue = false;
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_newhomebuyerinspection).performClick();

		Intent in = next(home);
		assertEquals(HomeDetails.class.getName(), in.getComponent().getClassName());
		assertEquals("home", in.getStringExtra("page"));
		assertTrue(HomeScreen.boolvalue);
	}

	@Test
	public void homeDetailsAreSavedAndGeneralInfoOpens() throws Exception {
		loggedIn();
		HomeScreen.boolvalue = true;
		Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeDetails.class).putExtra("page", "home");
		HomeDetails details = Robolectric.buildActivity(HomeDetails.class, start).setup().get();
		text(details, R.id.homedetails_etfirstname, "Bob");
		text(details, R.id.homedetails_etlastname, "Stone");
		((Spinner) details.findViewById(R.id.homedetails_spinnerhomenumber)).setSelection(3);
		text(details, R.id.homedetails_etinspaddress1, "12 Oak St");
		text(details, R.id.homedetails_etcity, "Tampa");
		((Spinner) details.findViewById(R.id.homedetails_spinnerstate)).setSelection(10);
		text(details, R.id.homedetails_etzip, "33602");
		details.findViewById(R.id.homedetails_next).performClick();

		Intent in = next(details);
		assertEquals(GeneralInfo.class.getName(), in.getComponent().getClassName());
		assertEquals("home", in.getStringExtra("page"));
		assertEquals("3", HomeDetails.strhomenumber);
		Cursor cur = DataBaseHelper.db.rawQuery("select * from HomeDetails", null);
		assertEquals(1, cur.getCount());
		cur.moveToFirst();
		assertEquals("Bob", dec(cur.getString(cur.getColumnIndex("firstname"))));
		assertEquals("12 Oak St", dec(cur.getString(cur.getColumnIndex("address1"))));
		assertEquals("Florida", dec(cur.getString(cur.getColumnIndex("state"))));
		assertEquals("3", cur.getString(cur.getColumnIndex("mynewhomeno")));
		assertEquals("0", cur.getString(cur.getColumnIndex("flag")));
		assertEquals("7", cur.getString(cur.getColumnIndex("userid")));
		cur.close();
	}

	@Test
	public void generalInfoIsSavedAndHomeNoviceOpens() throws Exception {
		loggedIn();
		HomeDetails.strhomenumber = "3";
		Intent start = new Intent(RuntimeEnvironment.getApplication(), GeneralInfo.class).putExtra("page", "home");
		GeneralInfo info = Robolectric.buildActivity(GeneralInfo.class, start).setup().get();
		info.findViewById(R.id.geninfo_checkboxna).performClick();
		info.findViewById(R.id.generalinfo_rbpreinspectedno).performClick();
		text(info, R.id.generalinfo_squarefootage, "1850");
		((Spinner) info.findViewById(R.id.generalinfo_spinnerbedrooms)).setSelection(3);
		info.findViewById(R.id.generalinfo_condo).performClick();
		text(info, R.id.generalinfo_etselleraskingprice, "250000");
		info.findViewById(R.id.generalinfo_next).performClick();

		Intent in = next(info);
		assertEquals(HomeNovice.class.getName(), in.getComponent().getClassName());
		assertEquals("home", in.getStringExtra("page"));
		Cursor cur = DataBaseHelper.db.rawQuery("select * from GeneralInformation", null);
		assertEquals(1, cur.getCount());
		cur.moveToFirst();
		assertEquals("1", cur.getString(cur.getColumnIndex("providegeninfo")));
		assertEquals("No", dec(cur.getString(cur.getColumnIndex("preinspected"))));
		assertEquals("1850", dec(cur.getString(cur.getColumnIndex("squarefootage"))));
		assertEquals("3", dec(cur.getString(cur.getColumnIndex("noofbedrooms"))));
		assertEquals("Condo", dec(cur.getString(cur.getColumnIndex("typeofhome"))));
		assertEquals("250000", dec(cur.getString(cur.getColumnIndex("selleraskingprice"))));
		assertEquals("3", cur.getString(cur.getColumnIndex("mynewhomeno")));
		assertEquals("7", cur.getString(cur.getColumnIndex("userid")));
		cur.close();
	}

	private static void loggedIn() {
		DataBaseHelper.db.execSQL("update Registration_Credentials set logoutflag=0");
	}

	private static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static Intent next(Activity a) {
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	private static String value(String sql) {
		Cursor cur = DataBaseHelper.db.rawQuery(sql, null);
		cur.moveToFirst();
		String s = cur.getString(0);
		cur.close();
		return s;
	}

	/** The toast's text, also when it is shown through a custom view. */
	private static String latestToast() {
		ShadowLooper.idleMainLooper();
		String s = ShadowToast.getTextOfLatestToast();
		Toast t = ShadowToast.getLatestToast();
		return s != null ? s : firstText(t.getView());
	}

	private static String firstText(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String s = firstText(((ViewGroup) v).getChildAt(i));
				if (s != null) {
					return s;
				}
			}
		}
		return null;
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String dec(String s) throws Exception {
		return URLDecoder.decode(s, "UTF-8");
	}
}
