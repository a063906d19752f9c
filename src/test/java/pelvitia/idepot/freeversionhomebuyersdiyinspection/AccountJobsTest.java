/*
 * Drives the account and main-menu screens through Robolectric: registration and its field checks,
 * the username availability check, a forgotten password, a password reset, a profile edit, logout,
 * the update download and the back key on the main menu. Each test starts the next activity from
 * the Intent the previous one started (next), clicks views, waits for background work with
 * waitFor, then checks toasts, dialog text, Intent extras and rows read with value. Stored text is
 * read through dec because it is URL-encoded, so a username with a space is matched with '+' in
 * its place. register and registeredOnServer chain LoginActivity into Registration, so later tests
 * can start from a stored account.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

/** Jobs 2-9: the account and main-menu jobs, each driven through its screens. */
public class AccountJobsTest extends JobTestCase {

	/** LoginActivity → Registration: fills the form for Bob Ray (an Agent with a headshot and a logo, if agent) and sends it. */
	private Registration register(boolean agent) throws Exception {
		// LoginActivity is built without an Intent; next(login) then supplies the Intent its
		// register button started, so Registration sees whatever LoginActivity put on it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginpage_register).performClick();
		Registration reg = Robolectric.buildActivity(Registration.class, next(login)).setup().get();
		text(reg, R.id.reg_firstname, "Bob");
		text(reg, R.id.reg_lastname, "Ray");
		// Ten plain digits; the first test finds them stored in the (xxx)xxx-xxxx form.
		text(reg, R.id.reg_phonenumber, "8135550100");
		text(reg, R.id.reg_email, "bob@example.com");
		// The space is kept on purpose: it is why the stored username is matched as 'bob+ray'.
		text(reg, R.id.reg_username, "bob ray");
		if (agent) {
			// The Agent choice is found by tag inside the radio group; once it is chosen, an empty
			// company name is refused, as registrationFieldChecks shows.
			reg.findViewById(R.id.rdg_identity).findViewWithTag("Agent").performClick();
			text(reg, R.id.reg_companyname, "Ray Homes");
			photo(reg, R.id.up_headshot);
			photo(reg, R.id.up_logo);
		}
		// Submit only checks the form and opens a confirmation dialog; callers click its positive
		// button themselves, so the dialog is still the latest one on return.
		reg.findViewById(R.id.submit).performClick();
		return reg;
	}

	/** The upload button, then a photo from the gallery, saved. */
	private static void photo(Registration reg, int button) throws Exception {
		// The upload button opens a dialog; its gallery option is picked with a generated PNG, and
		// the save button of the latest dialog commits it. The button id is put in the file name,
		// so the headshot and the logo get different files.
		reg.findViewById(button).performClick();
		// The provider must be registered under the "media" authority before the pick, so the
		// picked image's Uri can be resolved.
		ShadowContentResolver.registerProviderInternal("media", new SurveyJobsTest.Gallery());
		SurveyJobsTest.pick(reg, ShadowDialog.getLatestDialog().findViewById(R.id.alert_choosefromgallery),
				SurveyJobsTest.photo("agent" + button + ".png", Color.BLUE));
		ShadowDialog.getLatestDialog().findViewById(R.id.upload_photo_alert_save).performClick();
	}

	/** Bob registers on a fresh device, so the stand-in knows him and his is the only row; returns the Intent to LoginActivity. */
	private Intent registeredOnServer(boolean agent) throws Exception {
		// Emptying the table makes the new account the only row, so later queries without a where
		// clause read it.
		DataBaseHelper.db.execSQL("delete from Registration_Credentials");
		Registration reg = register(agent);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(reg::isFinishing);
		return next(reg);
	}

	@Test
	public void registrationStoresTheServersAccountAndReturnsToLogin() throws Exception {
		Registration reg = register(false);
		// register(false) returns with the confirmation dialog as the latest dialog.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("You must have an internet connection to register!", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(reg::isFinishing);

		assertEquals("Registration Successful", latestToast());
		Intent in = next(reg);
		assertEquals(LoginActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("register", in.getStringExtra("status"));
		assertEquals("bob ray", in.getStringExtra("user"));
		String mail = ws.outbox().get(0);
		// 10 is the length of "Password: ", so the substring starts at the password itself; for
		// "Password: Xy9\n" it starts at 'X' and trim drops the newline.
		String password = mail.substring(mail.indexOf("Password: ") + 10).trim();
		assertEquals(password, dec(value("select password from Registration_Credentials where username='bob+ray'")));
		// The default identity, with no Agent click, is stored as "Home Buyer/Seller".
		assertEquals("(813)555-0100", dec(value("select phonenum from Registration_Credentials where username='bob+ray'")));
		assertEquals("Home Buyer/Seller", dec(value("select usertype from Registration_Credentials where username='bob+ray'")));
		assertEquals("1", value("select userid from Registration_Credentials where username='bob+ray'"));
	}

	@Test
	public void registrationFieldChecks() throws Exception {
		Registration reg = register(false);
		// ids and cases are parallel: round i puts cases[i][0] in field ids[i], submits and
		// expects the toast cases[i][1].
		int[] ids = { R.id.reg_firstname, R.id.reg_phonenumber, R.id.reg_email, R.id.reg_username };
		String[][] cases = { { "", "Please enter First Name" }, { "12345", "Please enter valid Phone Number" },
				{ "abc", "Please enter valid Email" }, { "", "Please enter Username" } };
		for (int i = 0; i < ids.length; i++) {
			EditText field = reg.findViewById(ids[i]);
			String typed = field.getText().toString();
			field.setText(cases[i][0]);
			reg.findViewById(R.id.submit).performClick();
			assertEquals(cases[i][1], latestToast());
			// Restoring the field keeps each later round failing only on its own field.
			field.setText(typed);
		}
		// Agent is chosen but no company name is typed, so only the company check can fail.
		reg.findViewById(R.id.rdg_identity).findViewWithTag("Agent").performClick();
		reg.findViewById(R.id.submit).performClick();
		assertEquals("Please enter Company Name", latestToast());
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // only the first, complete form's confirmation
	}

	@Test
	public void availabilityCheckShowsTheServersMessage() throws Exception {
		// The account is registered first, so the username checked below is already taken.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, registeredOnServer(false)).setup().get();
		login.findViewById(R.id.loginpage_register).performClick();
		Registration reg = Robolectric.buildActivity(Registration.class, next(login)).setup().get();
		text(reg, R.id.reg_username, "bob ray");
		reg.findViewById(R.id.checkavailablity).performClick();

		// The answer arrives asynchronously, so the test waits for that toast before asserting it.
		waitFor(() -> "Username already exists".equals(latestToast()));
		assertEquals("Username already exists", latestToast());
	}

	@Test
	public void forgottenPasswordIsMailedAndLoginIsFilledIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, registeredOnServer(false)).setup().get();
		// The password is read before the reminder is sent, to compare with the mail and the
		// filled-in login.
		String password = dec(value("select password from Registration_Credentials"));
		login.findViewById(R.id.loginpage_forgotpassword).performClick();
		ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, next(login)).setup().get();
		text(forgot, R.id.forgot_email, "bob@example.com");
		forgot.findViewById(R.id.submit).performClick();
		waitFor(forgot::isFinishing);

		assertEquals("Password sent to your registered email", latestToast());
		List<String> mails = ws.outbox();
		// The first mail is the one sent at registration; the reminder is the second.
		assertEquals(2, mails.size());
		assertTrue(mails.get(1).startsWith("To: bob@example.com\n"));
		assertTrue(mails.get(1).contains("Password: " + password + "\n"));
		Intent in = next(forgot);
		// The Intent back to LoginActivity carries the account, so both login fields come out
		// filled.
		login = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
		assertEquals("bob ray", ((EditText) login.findViewById(R.id.loginpage_autocomtvusername)).getText().toString());
		assertEquals(password, ((EditText) login.findViewById(R.id.loginpage_etpassword)).getText().toString());
	}

	@Test
	public void passwordChangeLogsOutAndTheNewPasswordLogsIn() throws Exception {
		registeredOnServer(false);
		String password = dec(value("select password from Registration_Credentials"));
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_resetpassword).performClick();
		Dialog reset = ShadowDialog.getLatestDialog();
		((EditText) reset.findViewById(R.id.resetpassword_oldpassword)).setText(password);
		((EditText) reset.findViewById(R.id.resetpassword_newpassword)).setText("Brand new 9");
		((EditText) reset.findViewById(R.id.resetpassword_confirmpassword)).setText("Brand new 9");
		reset.findViewById(R.id.resetpassword_submit).performClick();
		// A successful reset finishes HomeScreen and sets logoutflag to 1.
		waitFor(home::isFinishing);

		assertEquals("Password reset successfully", latestToast());
		assertEquals("1", value("select logoutflag from Registration_Credentials"));
		Intent in = next(home);
		assertEquals("resetpassword", in.getStringExtra("status"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
		// No field is typed: the login uses what the "resetpassword" Intent filled in, and logging
		// in puts logoutflag back to 0.
		login.findViewById(R.id.loginpage_btnlogin).performClick();
		assertEquals(HomeScreen.class.getName(), next(login).getComponent().getClassName());
		assertEquals("0", value("select logoutflag from Registration_Credentials"));
	}

	@Test
	public void passwordRulesOfTheResetDialog() {
		loggedIn();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_resetpassword).performClick();
		Dialog reset = ShadowDialog.getLatestDialog();
		// Each row is old, new and confirm password plus the expected toast. The rows show the
		// order of checks: empty old password, fewer than 10 characters, an all-lowercase
		// password, a mismatch, and only then a wrong old password, so the loggedIn account's
		// password must be "Pass word1!".
		String[][] cases = {
				{ "", "Abcdefghij", "Abcdefghij", "Please enter old password" },
				{ "Pass word1!", "abc", "abc", "Please enter new password in 10 characters" },
				{ "Pass word1!", "abcdefghij", "abcdefghij", "Please enter a valid new password" },
				{ "Pass word1!", "Abcdefghij", "Abcdefghik", "New password and confirm password do not match" },
				{ "Pass word2!", "Abcdefghij", "Abcdefghij", "Please enter correct old password" } };
		for (String[] c : cases) {
			((EditText) reset.findViewById(R.id.resetpassword_oldpassword)).setText(c[0]);
			((EditText) reset.findViewById(R.id.resetpassword_newpassword)).setText(c[1]);
			((EditText) reset.findViewById(R.id.resetpassword_confirmpassword)).setText(c[2]);
			reset.findViewById(R.id.resetpassword_submit).performClick();
			assertEquals(c[3], latestToast());
			// A refused reset leaves the dialog open, and logoutflag stays 0 after all five
			// rounds.
			assertTrue(reset.isShowing());
		}
		assertEquals("0", value("select logoutflag from Registration_Credentials"));
	}

	@Test
	public void profileEditIsSentAndStored() throws Exception {
		// An Agent account is used so that a headshot and a logo were already sent.
		registeredOnServer(true);
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_userinfo).performClick();
		Info info = Robolectric.buildActivity(Info.class, next(home)).setup().get();
		assertEquals("Ray", ((TextView) info.findViewById(R.id.info_lastname)).getText().toString());
		info.findViewById(R.id.info_edit).performClick();
		text(info, R.id.edit_phonenumber, "(813)555-0199");
		text(info, R.id.edit_email, "bob@raymond.example");
		text(info, R.id.edit_company, "Raymond Realty");
		info.findViewById(R.id.info_update).performClick();

		waitFor(() -> "Updated Successfully".equals(latestToast()));
		assertEquals("Updated Successfully", latestToast());
		assertEquals("(813)555-0199", dec(value("select phonenum from Registration_Credentials")));
		assertEquals("bob@raymond.example", dec(value("select email from Registration_Credentials")));
		assertEquals("Raymond Realty", dec(value("select companyname from Registration_Credentials")));
		assertEquals("Raymond Realty", ((TextView) info.findViewById(R.id.info_company)).getText().toString());
		// Both stored URLs name the user's folder 1, and both files there must have content.
		File stored = new File(ws.outboxDir().getParentFile(), "files/1");
		assertEquals("http://127.0.0.1:8089/files/1/headshot.png", dec(value("select headshot from Registration_Credentials")));
		assertEquals("http://127.0.0.1:8089/files/1/logo.png", dec(value("select logo from Registration_Credentials")));
		assertTrue(new File(stored, "headshot.png").length() > 0 && new File(stored, "logo.png").length() > 0);
	}

	@Test
	public void aClearedNewHeadshotIsNotSent() throws Exception {
		registeredOnServer(true);
		Info info = Robolectric.buildActivity(Info.class).setup().get();
		info.findViewById(R.id.info_edit).performClick();
		// The first clear drops the headshot sent at registration; the second clear, after a new
		// pick, drops the new one too, so the column ends empty.
		info.findViewById(R.id.up_hclear).performClick();
		info.findViewById(R.id.up_headshot).performClick();
		SurveyJobsTest.pick(info, ShadowDialog.getLatestDialog().findViewById(R.id.alert_choosefromgallery),
				SurveyJobsTest.photo("new.png", Color.RED));
		ShadowDialog.getLatestDialog().findViewById(R.id.upload_photo_alert_save).performClick();
		info.findViewById(R.id.up_hclear).performClick();
		info.findViewById(R.id.info_update).performClick();

		waitFor(() -> "Updated Successfully".equals(latestToast()));
		assertEquals("", value("select headshot from Registration_Credentials"));
	}

	@Test
	public void editModeSurvivesAConfigurationChange() throws Exception {
		loggedIn();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Info.class).putExtra("name", 0);
		Info info = Robolectric.buildActivity(Info.class, in).setup().get();
		info.findViewById(R.id.info_edit).performClick();
		text(info, R.id.edit_lastname, "Leigh");
		// The same instance gets the change, and edit mode with the typed text must still be
		// showing.
		info.onConfigurationChanged(new Configuration(info.getResources().getConfiguration()));

		assertEquals(View.VISIBLE, info.findViewById(R.id.edit_lastname).getVisibility());
		assertEquals("Leigh", ((EditText) info.findViewById(R.id.edit_lastname)).getText().toString());
	}

	@Test
	public void logoutSetsTheFlagAndOpensLogin() {
		loggedIn();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_logout).performClick();

		assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
		// userid '7' is the account loggedIn stores.
		assertEquals("1", value("select logoutflag from Registration_Credentials where userid='7'"));
	}

	@Test
	public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
		loggedIn();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_checkforupdates).performClick();
		// The progress dialog shows while the version is fetched; the test waits until the latest
		// dialog is the offer instead.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("New Version 1.1 of Home Buyers DIY Home Survey is available."));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		File apk = new File(Environment.getExternalStorageDirectory(), "Download/StandaloneHomeBuyersDIYInspection.apk");
		// A one-element array lets the lambda keep the Intent it polled, since
		// getNextStartedActivity hands out each started Intent once.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
		// The saved file must match the served APK byte for byte, and the new version code is
		// stored.
		assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/update.apk").toPath()), Files.readAllBytes(apk.toPath())));
		assertEquals("2", value("select VersionCode from Version"));
	}

	@Test
	public void updateCheckWithTheServiceDownSaysSo() throws Exception {
		loggedIn();
		ws.stop();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_checkforupdates).performClick();
		// The progress dialog is captured first, because the check ends by dismissing it and
		// showing the network toast.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());

		assertEquals("There is a problem on your Network. Please try again later with better Network.", latestToast());
	}

	@Test
	public void backOnTheMainMenuEmptiesTheSurveySectionsAndLeaves() {
		loggedIn();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// CreateTable is run for 4 to 9 so the six section tables exist before rows are put in
		// them.
		for (int t = 4; t <= 9; t++) {
			new DataBaseHelper(home).CreateTable(t);
		}
		String[] sections = { "AddAImage", "GeneralInformation", "RatingSection", "CoverPageLogo", "HomeExpert", "HomeDetails" };
		for (String t : sections) {
			DataBaseHelper.db.execSQL("insert into " + t + " (mynewhomeno,flag,userid) values(1,0,'7')");
		}
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertTrue(home.isFinishing());
		// The first five sections must be emptied; HomeDetails, the sixth, keeps its row.
		for (int i = 0; i < 5; i++) {
			assertEquals(sections[i], "0", value("select count(*) from " + sections[i]));
		}
		assertEquals("1", value("select count(*) from HomeDetails"));
	}
}
