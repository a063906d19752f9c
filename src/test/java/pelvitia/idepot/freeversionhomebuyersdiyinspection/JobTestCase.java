/*
 * Base class for the Robolectric job tests. Before each test it starts WebServiceStub on port 8089
 * with a fresh temporary directory and inserts one URL-encoded Registration_Credentials row for
 * userid 7. After each test it stops the service. Subclasses call loggedIn, drive screens with
 * text, next and clicks, then read results through value, latestToast and waitFor. Every helper
 * uses the static DataBaseHelper.db handle, so the @Before method must run before any of them.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import wsstub.WebServiceStub;

/**
 * What the job tests share: the web-service stand-in on the port of the app's ws_url setting, a
 * registered user as Registration stores one (logged out), and ways to drive and read the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestCase {
	protected WebServiceStub ws;

	@Before
	public void startServerAndRegisteredUser() throws Exception {
		// A new temporary directory for each test keeps the outbox and stored files of earlier
		// tests out of this one.
		ws = WebServiceStub.start(8089, Files.createTempDirectory("wsstub").toFile());
		new DataBaseHelper(RuntimeEnvironment.getApplication()).CreateTable(1);
		// The literal 1 for logoutflag keeps the user logged out until loggedIn sets it to 0.
		DataBaseHelper.db.execSQL("insert into Registration_Credentials (firstname,lastname,phonenum,email,userid,username,password," +
				"companyname,usertype,headshot,logo,logoutflag) values(?,?,?,?,?,?,?,?,?,?,?,1)",
				new Object[]{"Ann", "Lee", "", enc("ann@example.com"), "7", enc("ann lee"), enc("Pass word1!"), "", enc("Agent"), "", ""});
	}

	@After
	public void stopServer() {
		ws.stop();
	}

	/**
	 * Updates every row, but setup leaves only one, so this logs user 7 in.
	 */
	protected static void loggedIn() {
		DataBaseHelper.db.execSQL("update Registration_Credentials set logoutflag=0");
	}

	protected static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Idles the main looper first so posted click work has run, then pops the next started
	 * activity. It returns null when nothing was started.
	 */
	protected static Intent next(Activity a) {
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds: the app's web calls run on threads of their own. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms, about ten seconds. On timeout it returns quietly, so
		// callers assert afterwards.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			// Idling after each sleep delivers what the background threads posted to the main
			// looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static String value(String sql) {
		Cursor cur = DataBaseHelper.db.rawQuery(sql, null);
		// The query must return a row, because moveToFirst's result is not checked before
		// getString.
		cur.moveToFirst();
		String s = cur.getString(0);
		cur.close();
		return s;
	}

	/** The toast's text, also when it is shown through a custom view. */
	protected static String latestToast() {
		ShadowLooper.idleMainLooper();
		String s = ShadowToast.getTextOfLatestToast();
		Toast t = ShadowToast.getLatestToast();
		// A plain toast gives its text. A toast without text has its view searched instead. With
		// no toast at all, the result is null.
		return s != null || t == null ? s : firstText(t.getView());
	}

	/**
	 * Depth first, in child order, returning the first TextView with non-empty text. Buttons count
	 * too, since they are TextViews.
	 */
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

	protected static String enc(String s) throws Exception {
		// Form encoding: spaces become '+', so "a b" becomes "a+b".
		return URLEncoder.encode(s, "UTF-8");
	}

	protected static String dec(String s) throws Exception {
		return URLDecoder.decode(s, "UTF-8");
	}
}
