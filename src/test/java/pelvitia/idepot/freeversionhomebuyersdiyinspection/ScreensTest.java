/*
 * Drives the login, branding and first two survey screens under Robolectric. Each test clicks the
 * real views, then checks the Intent the screen starts and the rows left in the app's SQLite
 * database. Tests that need a session call loggedIn(), and rows are checked against userid 7, the
 * account the login test signs into. Text read back from the database goes through dec because the
 * screens store it encoded. Static fields on HomeScreen and HomeDetails carry state from one
 * screen to the next, so tests that start mid-flow set them first to what the earlier screen would
 * have left.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

/** Jobs 1, 10, 12, 13 and 14 driven through the screens that complete them. */
public class ScreensTest extends JobTestCase {

	@Test
	public void loginOpensHomeScreenAndLogsTheUserIn() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// any click.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.loginpage_autocomtvusername, "ann lee");
		text(login, R.id.loginpage_etpassword, "Pass word1!");
		// Both fields are filled, so the click passes validation and starts HomeScreen, which
		// next() returns.
		login.findViewById(R.id.loginpage_btnlogin).performClick();

		assertEquals(HomeScreen.class.getName(), next(login).getComponent().getClassName());
		// logoutflag 0 marks the user as logged in. The empty-password test shows it stays 1 when
		// login is refused.
		assertEquals("0", value("select logoutflag from Registration_Credentials where userid='7'"));
	}

	@Test
	public void loginWithEmptyPasswordShowsToast() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.loginpage_autocomtvusername, "ann lee");
		login.findViewById(R.id.loginpage_btnlogin).performClick();

		assertEquals("Please enter Password", latestToast());
		// A null next activity means the refused login started no screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertEquals("1", value("select logoutflag from Registration_Credentials where userid='7'"));
	}

	@Test
	public void brandingIsCreatedThenEdited() throws Exception {
		loggedIn();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// With no Branding row yet, this button opens Branding to create one.
		home.findViewById(R.id.homescreen_branding).performClick();
		Intent in = next(home);
		assertEquals(Branding.class.getName(), in.getComponent().getClassName());

		// The Intent HomeScreen sent is passed on, so Branding gets the same extras.
		Branding branding = Robolectric.buildActivity(Branding.class, in).setup().get();
		text(branding, R.id.reg_firstname, "Ann");
		text(branding, R.id.reg_lastname, "Lee");
		text(branding, R.id.reg_email, "ann@agency.example");
		text(branding, R.id.signup_etagencyname, "Lee & Co");
		branding.findViewById(R.id.submit).performClick();
		assertEquals(HomeScreen.class.getName(), next(branding).getComponent().getClassName());
		// The agency name is stored encoded, so it is decoded before comparing.
		assertEquals("Lee & Co", dec(value("select agencyname from Branding where userid='7'")));

		// A fresh HomeScreen is built after the save, and this time the same button opens
		// EditBranding.
		home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_branding).performClick();
		in = next(home);
		assertEquals(EditBranding.class.getName(), in.getComponent().getClassName());
		EditBranding edit = Robolectric.buildActivity(EditBranding.class, in).setup().get();
		// The edit screen comes up filled from the saved row.
		assertEquals("ann@agency.example", ((EditText) edit.findViewById(R.id.tv_email)).getText().toString());
		// Edit is pressed before the name is changed, and the second button then saves.
		edit.findViewById(R.id.edit).performClick();
		text(edit, R.id.tv_agencyname, "Lee Homes");
		edit.findViewById(R.id.button).performClick();
		assertEquals("Lee Homes", dec(value("select agencyname from Branding where userid='7'")));
		// The count stays at 1, so saving an edit updates the existing row rather than adding one.
		assertEquals("1", value("select count(*) from Branding"));
	}

	@Test
	public void newSurveyOpensHomeDetails() {
		loggedIn();
		// Reset to false so that the later assertion proves the New click sets it.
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
		// Set as the New button would leave it, because this test opens HomeDetails directly.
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
		// Spinner position 3 yields home number "3". Position 10 of the state list is saved as
		// Florida.
		assertEquals("3", HomeDetails.strhomenumber);
		// DataBaseHelper.db is a static handle that the screens also use, so the test reads
		// exactly what they wrote.
		Cursor cur = DataBaseHelper.db.rawQuery("select * from HomeDetails", null);
		assertEquals(1, cur.getCount());
		cur.moveToFirst();
		assertEquals("Bob", dec(cur.getString(cur.getColumnIndex("firstname"))));
		assertEquals("12 Oak St", dec(cur.getString(cur.getColumnIndex("address1"))));
		assertEquals("Florida", dec(cur.getString(cur.getColumnIndex("state"))));
		assertEquals("3", cur.getString(cur.getColumnIndex("mynewhomeno")));
		// flag 0 is the value before submission. The submit test later expects 1.
		assertEquals("0", cur.getString(cur.getColumnIndex("flag")));
		assertEquals("7", cur.getString(cur.getColumnIndex("userid")));
		cur.close();
	}

	@Test
	public void generalInfoIsSavedAndHomeNoviceOpens() throws Exception {
		loggedIn();
		// GeneralInfo saves under this home number, as mynewhomeno "3" below shows. It is set here
		// because HomeDetails is skipped.
		HomeDetails.strhomenumber = "3";
		Intent start = new Intent(RuntimeEnvironment.getApplication(), GeneralInfo.class).putExtra("page", "home");
		GeneralInfo info = Robolectric.buildActivity(GeneralInfo.class, start).setup().get();
		// Ticking the N/A box is saved as providegeninfo 1.
		info.findViewById(R.id.geninfo_checkboxna).performClick();
		info.findViewById(R.id.generalinfo_rbpreinspectedno).performClick();
		text(info, R.id.generalinfo_squarefootage, "1850");
		((Spinner) info.findViewById(R.id.generalinfo_spinnerbedrooms)).setSelection(3);
		// The condo choice is stored as the word "Condo".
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
}
