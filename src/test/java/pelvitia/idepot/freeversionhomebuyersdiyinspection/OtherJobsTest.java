/*
 * Tests five screens reached from the home screen and the headers. SendDiyApk is opened by
 * HomeScreen's DIY button once a Branding row exists; it previews the branding card in a dialog
 * and mails the app through the web service. ProspectView shows the same card, and Webview loads
 * the site for extra name 1, then goes back to Info. Second_Header's agent button opens a dialog
 * from AgentInformation, and TopHeader_View shows the agent's phone and email. Fixture rows are
 * URL-encoded because the screens decode what they read, so each expected text is the decoded
 * value.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.TopHeader_View;

/** Jobs 11 and 30-33: sending the app with its branding preview, the prospect view, the website, the agent panel and header. */
public class OtherJobsTest extends JobTestCase {

	/** A Branding row for user 7, as Branding stores it. */
	private void branding() throws Exception {
		// Table 12 must exist before the insert. The headshot and logo stay empty strings and are
		// not encoded.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).CreateTable(12);
		// Every text value goes through enc. The ampersand in the agency name is therefore stored
		// as %26, with its spaces as '+', and the screens must decode it.
		DataBaseHelper.db.execSQL("insert into Branding (userid,firstname,lastname,phonenum,email,address,zip,state,county,city," +
				"agencyname,headshot,logo) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{"7", enc("Ann"), enc("Lee"),
				enc("(813) 555-0142"), enc("ann@agency.example"), enc("12 Bay St"), enc("33602"), enc("Florida"),
				enc("Hillsborough"), enc("Tampa"), enc("Lee & Co"), "", ""});
	}

	/** An AgentInformation row, in the encoded form its readers decode. */
	private void agent() throws Exception {
		// Table 10 is created first. Agentid is bound as a string, and the image and key columns
		// stay empty.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).CreateTable(10);
		DataBaseHelper.db.execSQL("insert into AgentInformation (Agentid,FirstName,LastName,AgencyName,Email,Phone,Img_Headshot," +
				"Img_Agencylogo,Activationkey) values(?,?,?,?,?,?,?,?,?)", new Object[]{"42", enc("Bob"), enc("Stone"),
				enc("Stone Realty"), enc("bob@stone.example"), enc("(813) 555-0199"), "", "", ""});
	}

	/**
	 * Reads a TextView's text from a dialog or from an activity. The id must name a TextView in
	 * that window, or the cast fails.
	 */
	private static String shown(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void appIsSentToAProspectAfterThePreview() throws Exception {
		loggedIn();
		branding();
		// loggedIn and branding come first, because the DIY button refuses to open SendDiyApk
		// without a Branding row.
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_diy).performClick();
		Intent in = next(home);
		assertEquals(SendDiyApk.class.getName(), in.getComponent().getClassName());

		SendDiyApk send = Robolectric.buildActivity(SendDiyApk.class, in).setup().get();
		// The view button shows the branding card in a dialog, reached through ShadowDialog's
		// latest dialog.
		send.findViewById(R.id.view).performClick();
		Dialog card = ShadowDialog.getLatestDialog();
		assertTrue(card.isShowing());
		// The first and last name share one field, joined by a space.
		assertEquals("Ann Lee", shown(card, R.id.homescreen_tvagentfirstname));
		assertEquals("(813) 555-0142", shown(card, R.id.homescreen_tvagentcontactno));
		assertEquals("ann@agency.example", shown(card, R.id.homescreen_tvagentemail));
		// The agency name is shown upper-cased after decoding.
		assertEquals("LEE & CO", shown(card, R.id.homescreen_tvagentcompanyname));
		card.findViewById(R.id.close).performClick();
		assertTrue(!card.isShowing());

		text(send, R.id.senddiyapk_etto, "pat@example.com");
		text(send, R.id.senddiyapk_etsubject, "Try this app");
		text(send, R.id.senddiyapk_etbody, "Use it on your next viewing");
		send.findViewById(R.id.senddiyapk_btnsend).performClick();
		// The send runs off the main thread, and waitFor idles the looper until the screen
		// finishes.
		waitFor(() -> send.isFinishing());

		// SendDiyApk starts HomeScreen as it closes, so the intent is read after the finish.
		assertEquals(HomeScreen.class.getName(), next(send).getComponent().getClassName());
		assertEquals("Offer Gauge DIY Home Buyer Inspection sent successfully.", latestToast());
		// The outbox holds each mail the service received as text. Exactly one means the app sent
		// no duplicate.
		List<String> mails = ws.outbox();
		assertEquals(1, mails.size());
		// The mail reads To, an empty Cc, Subject, a blank line, then the body. startsWith allows
		// anything after the body.
		assertTrue(mails.get(0), mails.get(0).startsWith("To: pat@example.com\nCc: \nSubject: Try this app\n\nUse it on your next viewing"));
	}

	@Test
	public void aRecreateDuringTheSendLeavesNoProgressShowing() throws Exception {
		loggedIn();
		branding();
		// The controller is kept so that recreate can run while the send is in flight.
		ActivityController<SendDiyApk> c = Robolectric.buildActivity(SendDiyApk.class).setup();
		SendDiyApk send = c.get();
		text(send, R.id.senddiyapk_etto, "pat@example.com");
		text(send, R.id.senddiyapk_etsubject, "Try this app");
		text(send, R.id.senddiyapk_etbody, "Use it on your next viewing");
		send.findViewById(R.id.senddiyapk_btnsend).performClick();
		// Recreated between the click and the wait. waitFor still watches the first instance, the
		// one that started the send.
		c.recreate();
		waitFor(send::isFinishing);

		// The latest dialog must be closed even though its activity was recreated mid-send.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sendingNeedsBrandingAndAValidAddress() throws Exception {
		loggedIn();
		// With no Branding row yet, the DIY button toasts and starts no screen.
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.homescreen_diy).performClick();
		assertEquals("Please create your branding before sending app to friends/prospects", latestToast());
		assertNull(next(home));

		branding();
		SendDiyApk send = Robolectric.buildActivity(SendDiyApk.class).setup().get();
		// An empty To field and the malformed "abc" each get their own toast. Neither starts a
		// screen or reaches the outbox.
		send.findViewById(R.id.senddiyapk_btnsend).performClick();
		assertEquals("Please enter to address", latestToast());
		text(send, R.id.senddiyapk_etto, "abc");
		send.findViewById(R.id.senddiyapk_btnsend).performClick();
		assertEquals("Please enter a valid email address", latestToast());
		assertNull(next(send));
		assertEquals(0, ws.outbox().size());
	}

	@Test
	public void prospectViewShowsTheBrandingCard() throws Exception {
		branding();
		// loggedIn is never called here, so the card is shown to a logged-out user too.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ProspectView.class);
		ProspectView view = Robolectric.buildActivity(ProspectView.class, start).setup().get();
		assertEquals("Ann Lee", shown(view, R.id.homescreen_tvagentfirstname));
		assertEquals("(813) 555-0142", shown(view, R.id.homescreen_tvagentcontactno));
		assertEquals("ann@agency.example", shown(view, R.id.homescreen_tvagentemail));
		assertEquals("LEE & CO", shown(view, R.id.homescreen_tvagentcompanyname));

		// Back starts HomeScreen and finishes ProspectView.
		view.findViewById(R.id.back).performClick();
		assertEquals(HomeScreen.class.getName(), next(view).getComponent().getClassName());
		assertTrue(view.isFinishing());
	}

	@Test
	public void websiteOpensInTheWebViewAndBackReturnsToInfo() {
		// Extra name 1 selects the address loaded, and it is passed back to Info on back.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Webview.class).putExtra("name", 1);
		Webview web = Robolectric.buildActivity(Webview.class, start).setup().get();
		WebView webView = (WebView) web.findViewById(R.id.viewpdffile_webView1);
		// Robolectric's WebView records the address and fetches nothing.
		assertEquals("http://www.homecheck.example", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		// onKeyDown is called directly with a back key-down event, not through key dispatch.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent in = next(web);
		assertEquals(Info.class.getName(), in.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check.
		assertEquals(1, in.getIntExtra("name", -1));
		assertTrue(web.isFinishing());
	}

	@Test
	public void agentPanelShowsTheAgentInformation() throws Exception {
		agent();
		// Second_Header is built on a plain Activity, and its agent button fills the panel from
		// the AgentInformation row.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The button starts GONE; its click is wired all the same.
		new Second_Header(host, new CommonFunction(host)).findViewById(R.id.secondheader_agentinfo).performClick();
		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(panel.isShowing());
		assertEquals("Bob Stone", shown(panel, R.id.agentinfo_tvagentfirstname));
		assertEquals("(813) 555-0199", shown(panel, R.id.agentinfo_tvagentcontactno));
		assertEquals("bob@stone.example", shown(panel, R.id.agentinfo_tvagentemail));
		assertEquals("Stone Realty", shown(panel, R.id.agentinfo_tvagentcompanyname));
		panel.findViewById(R.id.agentinfo_ivclose).performClick();
		assertTrue(!panel.isShowing());
	}

	@Test
	public void agencyHeaderShowsPhoneAndEmailInTheFont() throws Exception {
		agent();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// TopHeader_View is set as content so that findViewById on the host reaches the views it
		// filled from AgentInformation.
		TopHeader_View header = new TopHeader_View(host, new CommonFunction(host), new DataBaseHelper(host));
		host.setContentView(header);
		TextView phone = (TextView) host.findViewById(R.id.phonenum);
		assertEquals("(813) 555-0199", phone.getText().toString());
		assertEquals("bob@stone.example", shown(host, R.id.email));
		Typeface font = phone.getTypeface();
		assertNotNull(font);
		// The shadow typeface records the asset path it was created from, which names the font
		// file.
		assertEquals("fonts/russo_one_regular.ttf", shadowOf(font).getFontDescription().getFamilyName());
	}
}
