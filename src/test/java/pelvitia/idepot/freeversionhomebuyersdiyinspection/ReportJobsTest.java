/*
 * Drives the report jobs end to end. Submitted surveys are written to HomeDetails and five other
 * survey tables with flag 1. CompletedSurveys is opened from HomeScreen, and its row buttons are
 * found by label in the dynamic table. Create Report uploads the survey through the web service
 * and ends with flag 3 in all six tables, plus a GetValuesFromServer row keyed by pkid that holds
 * the report URL. View Report, Email Report, Email Preview, Re-Edit and OnlineList then read that
 * row. Tests stop the service to reach the network and download error paths, and wait on a visible
 * effect such as a flag, toast or started activity.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import wsstub.WebServiceStub;

/** Jobs 23-29: the completed surveys list, the report (create, view, email, preview), re-edit and the server list. */
public class ReportJobsTest extends JobTestCase {
	/**
	 * Base64 text that png decodes and writes as the bytes of each photo and cover file.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

	@Test
	public void completedSurveysAreListedAndSearched() throws Exception {
		// Flags 1 to 3 are listed as completed. Home 4, with flag 0, must stay out of the list.
		home(1, "Ann", "Park", 1);
		home(2, "Bob", "Stone", 2);
		home(3, "Cy", "Hill", 3);
		home(4, "Dee", "Draft", 0);
		CompletedSurveys list = completedSurveys();

		assertEquals("3", text(list, R.id.onlinelist_noofdatas));
		// The row text puts two spaces before the number and joins the fields with " | ". An empty
		// address2 is shown as N/A.
		assertEquals("Home Viewing #  3 | Cy | Hill | 12 Oak St | N/A | Tampa | Florida | Hillsborough | 33602",
				((TextView) find(list.findViewById(R.id.onlinelist_tablelayoutdynamic), "Home Viewing #  3")).getText().toString());
		assertTrue(find(list.findViewById(R.id.onlinelist_tablelayoutdynamic), "Home Viewing #  4") == null);

		// Searching by last name leaves only home 2.
		text(list, R.id.onlinelist_etsearch, "Stone");
		list.findViewById(R.id.onlinelist_search).performClick();
		assertEquals("1", text(list, R.id.onlinelist_noofdatas));
		assertTrue(find(list.findViewById(R.id.onlinelist_tablelayoutdynamic), "Home Viewing #  2") != null);

		// A search with no match toasts and sets the count to 0.
		text(list, R.id.onlinelist_etsearch, "zzzz");
		list.findViewById(R.id.onlinelist_search).performClick();
		assertEquals("Sorry, No Results Available", latestToast());
		assertEquals("0", text(list, R.id.onlinelist_noofdatas));
	}

	@Test
	public void createReportSendsSurveyAndPhotoAndFetchesTheRecord() throws Exception {
		CompletedSurveys list = createdReport();

		assertEquals("Report created successfully", latestToast());
		// Each of the six survey tables moves from flag 1 to flag 3 for home 3.
		for (String table : new String[] { "HomeDetails", "GeneralInformation", "RatingSection", "HomeExpert", "AddAImage", "CoverPageLogo" }) {
			assertEquals(table, "3", value("select flag from " + table + " where mynewhomeno='3'"));
		}
		// The URL is stored encoded, so it is decoded before matching, for example
		// .../files/7/Report_7_3_<digits>.pdf.
		String pdf = dec(value("select filename from GetValuesFromServer where pkid=3"));
		assertTrue(pdf, pdf.matches("http://127\\.0\\.0\\.1:8089/files/7/Report_7_3_\\d+\\.pdf"));
		assertEquals("Bob", dec(value("select firstname from GetValuesFromServer where pkid=3")));
		assertTrue(visible(list, "View Report"));

		// The service keeps uploads in files/<userid>, beside its outbox directory under the
		// temporary directory from setup.
		File stored = new File(ws.outboxDir().getParentFile(), "files/7");
		assertTrue(new File(stored, "4HBDIY_Coverpagelogo7.jpg").isFile());
		assertTrue(new File(stored, "3_0_HBDIY_7i40.jpg").isFile());
		// PDFBox reads the generated report to show that survey values reached it, including the
		// photo's elevation and caption joined by a comma.
		try (PDDocument doc = Loader.loadPDF(new File(stored, pdfName()))) {
			String report = new PDFTextStripper().getText(doc);
			assertTrue(report, report.contains("Owner's first name: Bob") && report.contains("Square footage: 1850")
					&& report.contains("Front elevation, Front of house"));
		}
	}

	@Test
	public void createReportWithTheServiceDownKeepsTheSurveyToRetry() throws Exception {
		submittedSurvey(3);
		CompletedSurveys list = completedSurveys();
		// Stopped only after the screen is built, so the failure happens at upload time.
		ws.stop();
		button(list, "Create Report").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "There is a problem on your Network. Please try again later with better Network.".equals(latestToast()));

		assertEquals("There is a problem on your Network. Please try again later with better Network.", latestToast());
		// Flag 1 left in HomeDetails and a still-visible Create Report button are what allow a
		// retry.
		assertEquals("1", value("select flag from HomeDetails where mynewhomeno='3'"));
		assertTrue(visible(list, "Create Report"));
	}

	@Test
	public void viewReportDownloadsThePdfAndOpensAViewer() throws Exception {
		submittedSurvey(3);
		submittedSurvey(8);
		CompletedSurveys list = completedSurveys();
		// Two reports exist so the test can show that home 3's download leaves home 8's row alone.
		createReport(list, 3);
		createReport(list, 8);
		find(row(list, 3), "View Report").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A one-element array lets the lambda keep the intent it found, because
		// getNextStartedActivity removes it.
		Intent[] viewer = new Intent[1];
		waitFor(() -> (viewer[0] = shadowOf(list).getNextStartedActivity()) != null);

		File pdf = new File(Environment.getExternalStorageDirectory(), "DownloadedPdfFile/StandaloneDIY/" + pdfName());
		assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
		assertEquals("application/pdf", viewer[0].getType());
		assertEquals(Uri.fromFile(pdf), viewer[0].getData());
		// ISO-8859-1 maps each byte to one char, so the %PDF header check works on binary data.
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		// pdfidentity 1 marks home 3 as downloaded, while home 8 stays 0.
		assertEquals("1", value("select pdfidentity from GetValuesFromServer where pkid=3"));
		assertEquals("0", value("select pdfidentity from GetValuesFromServer where pkid=8"));

		DataBaseHelper.db.execSQL("delete from GetValuesFromServer"); // what the stand-in recorded, as the server list loads it
		OnlineList online = Robolectric.buildActivity(OnlineList.class,
				new Intent(RuntimeEnvironment.getApplication(), OnlineList.class)).setup().get();
		// After the reload the same pdfidentity values come back from the service, not from the
		// local table.
		waitFor(() -> "2".equals(text(online, R.id.onlinelist_noofdatas)));
		assertEquals("1", value("select pdfidentity from GetValuesFromServer where pkid=3"));
		assertEquals("0", value("select pdfidentity from GetValuesFromServer where pkid=8"));
	}

	@Test
	public void emailReportMailsTheReportLink() throws Exception {
		String mail = send(emailReport(), "buyer@example.com");

		assertEquals("Email sent successfully", latestToast());
		// Cc is the registered email from setup, decoded. An Attachment line carries the report
		// URL.
		assertTrue(mail, mail.startsWith("To: buyer@example.com\nCc: ann@example.com\nSubject: Re:Home viewing 1,2,3,etc.,\nAttachment: "));
		// The body runs the first and last name together and lists the property as address, city,
		// county, state and zip.
		assertTrue(mail, mail.contains("/" + pdfName() + "\n\nOffer Gauge Survey for 3 BobStone\n\nProperty: 12 Oak St, Tampa, Hillsborough, Florida, 33602"));
	}

	@Test
	public void emailReportRejectsMissingOrBadToAddress() throws Exception {
		EmailReport email = emailReport();
		email.findViewById(R.id.e_report2_btnsend).performClick();
		assertEquals("Please enter To Email Id", latestToast());

		text(email, R.id.e_report2_etcustomermail, "abc");
		CheckBox to = (CheckBox) email.findViewById(R.id.e_report2_ckcustomermailid);
		// Ticking the To box validates the address. An invalid one toasts and the box is unticked
		// again.
		to.setChecked(true);
		assertEquals("Please enter To Email Id is in valid format", latestToast());
		assertTrue(!to.isChecked());
		assertEquals(0, ws.outbox().size());
	}

	@Test
	public void emailPreviewShowsBodyAndAddress() throws Exception {
		EmailReport email = emailReport();
		text(email, R.id.e_report2_etbody, "Have a look at this one");
		email.findViewById(R.id.e_report2_btnemailpreview).performClick();
		Intent in = next(email);
		assertEquals(EmailPreview.class.getName(), in.getComponent().getClassName());

		EmailPreview preview = Robolectric.buildActivity(EmailPreview.class, in).setup().get();
		assertEquals("Have a look at this one", text(preview, R.id.comments));
		// The preview orders the address as street, state, county, city and zip, unlike the mail
		// body.
		assertEquals("12 Oak St, Florida, Hillsborough, Tampa, 33602", text(preview, R.id.address));
		preview.findViewById(R.id.back).performClick();
		Intent back = next(preview);
		assertEquals(EmailReport.class.getName(), back.getComponent().getClassName());
		// Back carries pkid as a string extra so that EmailReport can reload home 3.
		assertEquals("3", back.getStringExtra("pkid"));
	}

	@Test
	public void reEditRebuildsTheSurveyFromTheServer() throws Exception {
		CompletedSurveys list = createdReport();
		// The local square footage is changed to 1, and the check below expects the uploaded 1850,
		// which proves Re-Edit reloads from the server.
		DataBaseHelper.db.execSQL("update GeneralInformation set squarefootage='1' where mynewhomeno='3'");
		button(list, "Re-Edit").performClick();
		Intent[] in = new Intent[1];
		waitFor(() -> (in[0] = shadowOf(list).getNextStartedActivity()) != null);

		assertEquals(HomeDetails.class.getName(), in[0].getComponent().getClassName());
		// The page extra "edit" is what HomeDetails receives from Re-Edit.
		assertEquals("edit", in[0].getStringExtra("page"));
		// Exactly one row for home 3 with flag 3 and user 7, so the rebuild adds no duplicate.
		assertEquals("1", value("select count(*) from HomeDetails where mynewhomeno='3' and flag=3 and userid='7'"));
		assertEquals("1850", dec(value("select squarefootage from GeneralInformation where mynewhomeno='3' and flag=3")));
		assertEquals("Good", value("select home from RatingSection where mynewhomeno='3' and flag=3"));
		assertEquals("Front of house", dec(value("select caption from AddAImage where mynewhomeno='3' and flag=3")));
		// The photo and cover paths must point to files with content after the rebuild.
		assertTrue(new File(dec(value("select filepath from AddAImage where mynewhomeno='3'"))).length() > 0);
		assertTrue(new File(dec(value("select filepath from CoverPageLogo where mynewhomeno='3' and flag=3"))).length() > 0);
	}

	@Test
	public void onlineListShowsTheServerSurveysAndEmailsOne() throws Exception {
		createdReport();
		// Clearing the local table makes OnlineList fill it from the service.
		DataBaseHelper.db.execSQL("delete from GetValuesFromServer");
		OnlineList online = Robolectric.buildActivity(OnlineList.class,
				new Intent(RuntimeEnvironment.getApplication(), OnlineList.class)).setup().get();
		waitFor(() -> "1".equals(text(online, R.id.onlinelist_noofdatas)));

		assertEquals("Showing record 1 to 1 of 1", text(online, R.id.onlinelist_tvshowingresults));
		// Server rows start with a space and show the name as one field.
		assertTrue(find(online.findViewById(R.id.onlinelist_tablelayoutdynamic), " Home 3 | Bob Stone | 12 Oak St | N/A | Tampa") != null);
		assertTrue(visible(online, "Create My Report"));
		// The label has spaces around it, and find matches it from the start.
		button(online, " Email Report ").performClick();
		Intent in = next(online);
		assertEquals(EmailReport.class.getName(), in.getComponent().getClassName());

		String mail = send(Robolectric.buildActivity(EmailReport.class, in).setup().get(), "buyer@example.com");
		assertTrue(mail, mail.contains("/" + pdfName() + "\n") && mail.contains("Property: 12 Oak St, Tampa, Hillsborough, Florida, 33602"));
	}

	@Test
	public void emailReportSentAgainAfterANetworkFailureKeepsTheAddresses() throws Exception {
		EmailReport email = emailReport();
		// Stopped after the screen is built, so only the send fails.
		ws.stop();
		text(email, R.id.e_report2_etcustomermail, "buyer@example.com");
		((CheckBox) email.findViewById(R.id.e_report2_ckcustomermailid)).setChecked(true);
		email.findViewById(R.id.e_report2_btnsend).performClick();
		waitFor(() -> "There is a problem on your Network. Please try again later with better Network.".equals(latestToast()));
		// Restarted on the same port with the same directory so the uploaded report stays
		// reachable. ws is reassigned so that stopServer stops the new instance.
		ws = WebServiceStub.start(8089, ws.outboxDir().getParentFile());

		String mail = send(email, "buyer@example.com");
		// The retry must still build To and Cc in full, and the outbox holds only this mail
		// because the failed send never arrived.
		assertTrue(mail, mail.startsWith("To: buyer@example.com\nCc: ann@example.com\nSubject: "));
	}

	@Test
	public void emailReportViewReportWithTheServiceDownShowsAnError() throws Exception {
		EmailReport email = emailReport();
		ws.stop();
		email.findViewById(R.id.e_report2_btnviewreport).performClick();
		downloadFailed(email);
	}

	@Test
	public void emailPreviewReportWithTheServiceDownShowsAnError() throws Exception {
		EmailReport email = emailReport();
		email.findViewById(R.id.e_report2_btnemailpreview).performClick();
		EmailPreview preview = Robolectric.buildActivity(EmailPreview.class, next(email)).setup().get();
		// Stopped after the preview opens, so only the PDF download fails.
		ws.stop();
		preview.findViewById(R.id.pdf).performClick();
		downloadFailed(preview);
	}

	@Test
	public void onlineListReportWithTheServiceDownShowsAnError() throws Exception {
		createdReport();
		DataBaseHelper.db.execSQL("delete from GetValuesFromServer");
		OnlineList online = Robolectric.buildActivity(OnlineList.class,
				new Intent(RuntimeEnvironment.getApplication(), OnlineList.class)).setup().get();
		waitFor(() -> "1".equals(text(online, R.id.onlinelist_noofdatas)));
		ws.stop();
		// The server list's report button downloads the PDF once the alert is confirmed.
		button(online, "Create My Report").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		downloadFailed(online);
	}

	@Test
	public void onlineListGoesToPageOneAfterNextMovedThePageNumbers() throws Exception {
		OnlineList online = Robolectric.buildActivity(OnlineList.class,
				new Intent(RuntimeEnvironment.getApplication(), OnlineList.class)).setup().get();
		// The initial load must close its dialog before rows are added by hand.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Thirty-four rows match the search, each with mynewhomeno and pkid equal to the loop
		// index.
		for (int no = 1; no <= 34; no++) {
			DataBaseHelper.db.execSQL("insert into GetValuesFromServer (filename,firstname,lastname,mynewhomeno,pdfidentity,pkid)"
					+ " values('r.pdf','Bob','Stone',?,0,?)", new Object[] { no, no });
		}
		text(online, R.id.onlinelist_etsearch, "Stone");
		online.findViewById(R.id.onlinelist_search).performClick();
		ViewGroup footer = (ViewGroup) online.findViewById(R.id.onlinelist_llfooter);
		// Ten clicks on the last footer child shift the page numbers shown, so the second child
		// reads 2.
		for (int i = 0; i < 10; i++) {
			footer.getChildAt(footer.getChildCount() - 1).performClick();
		}
		assertEquals("2", ((TextView) footer.getChildAt(1)).getText().toString());

		text(online, R.id.onlinelist_etgotopage, "1");
		online.findViewById(R.id.onlinelist_buttongotopage).performClick();
		// Go-to-page 1 shows records 1 to 3 of 34, so a page holds three rows, and the footer
		// numbering is reset.
		assertEquals("Showing record 1 to 3 of 34", text(online, R.id.onlinelist_tvshowingresults));
		assertEquals("1", ((TextView) footer.getChildAt(1)).getText().toString());
	}

	@Test
	public void onlineListReEditWithoutInternetClosesTheProgress() throws Exception {
		createdReport();
		DataBaseHelper.db.execSQL("delete from GetValuesFromServer");
		OnlineList online = Robolectric.buildActivity(OnlineList.class,
				new Intent(RuntimeEnvironment.getApplication(), OnlineList.class)).setup().get();
		waitFor(() -> "1".equals(text(online, R.id.onlinelist_noofdatas)));
		// A null active network makes the app's connectivity check report no internet.
		shadowOf((ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		button(online, "Re-Edit").performClick();
		waitFor(() -> "Internet connection not available".equals(latestToast()));

		assertEquals("Internet connection not available", latestToast());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void viewReportWithTheServiceDownOpensNoViewer() throws Exception {
		CompletedSurveys list = createdReport();
		ws.stop();
		button(list, "View Report").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for either outcome, so a wrongly started viewer is caught as well as the toast.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null || latestToast().startsWith("There is a problem"));

		assertEquals(null, shadowOf(list).getNextStartedActivity());
		assertEquals("There is a problem on your application. Please contact Paperless administrator.", latestToast());
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "DownloadedPdfFile/StandaloneDIY/" + pdfName()).exists());
	}

	@Test
	public void viewOrEmailReportOfAHomeWithNoServerRowTakesNoOtherHomesReport() throws Exception {
		// Home 8 gets only a HomeDetails row with flag 3, so it is listed but has no
		// GetValuesFromServer row.
		home(8, "Cy", "Hill", 3);
		CompletedSurveys list = createdReport();
		find(row(list, 3), "View Report").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Home 3's viewer intent is consumed so the next check sees only home 8's result.
		waitFor(() -> shadowOf(list).getNextStartedActivity() != null);
		find(row(list, 8), "View Report").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null || latestToast().startsWith("There is a problem"));

		assertEquals(null, shadowOf(list).getNextStartedActivity());
		find(row(list, 8), "Email Report").performClick();
		// reportpath stays empty rather than taking home 3's URL.
		assertEquals("", CompletedSurveys.reportpath);
	}

	@Test
	public void reEditOfASecondHomeKeepsTheFirstHomesPhotoAndCover() throws Exception {
		submittedSurvey(3);
		submittedSurvey(8);
		CompletedSurveys list = completedSurveys();
		createReport(list, 3);
		createReport(list, 8);
		for (int no : new int[] { 3, 8 }) {
			// A fresh list screen for each Re-Edit, since the previous one has already started
			// another activity.
			CompletedSurveys screen = completedSurveys();
			find(row(screen, no), "Re-Edit").performClick();
			waitFor(() -> shadowOf(screen).getNextStartedActivity() != null);
		}

		for (String table : new String[] { "AddAImage", "CoverPageLogo" }) {
			String three = value("select filepath from " + table + " where mynewhomeno='3'");
			// Home 3's photo and cover paths differ from home 8's and still point to files with
			// content after home 8's rebuild.
			assertTrue(table, !three.equals(value("select filepath from " + table + " where mynewhomeno='8'")) && new File(dec(three)).length() > 0);
		}
	}

	// ---- how the app stores a submitted survey, and the screens before each job ----

	private static void home(int no, String first, String last, int flag) {
		// Inserts one HomeDetails row for user 7 with a shared street, city, county, state and
		// zip, an empty address2 and the given flag.
		CommonFunction cf = new CommonFunction(RuntimeEnvironment.getApplication());
		new DataBaseHelper(RuntimeEnvironment.getApplication()).CreateTable(5);
		DataBaseHelper.db.execSQL("insert into HomeDetails (firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip,flag,userid)"
				+ " values(?,?,?,?,?,?,?,?,?,?,?)", new Object[] { cf.encode(first), cf.encode(last), no, cf.encode("12 Oak St"), "",
				cf.encode("Florida"), cf.encode("Hillsborough"), cf.encode("Tampa"), cf.encode("33602"), flag, "7" });
	}

	/** Home no of user 7 as Submit leaves it: flag 1 in the six survey tables, one photo and a cover. */
	private static void submittedSurvey(int no) throws Exception {
		CommonFunction cf = new CommonFunction(RuntimeEnvironment.getApplication());
		DataBaseHelper dbh = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// Tables 4 to 9 are created before any insert.
		for (int t = 4; t <= 9; t++) {
			dbh.CreateTable(t);
		}
		home(no, "Bob", "Stone", 1);
		DataBaseHelper.db.execSQL("insert into GeneralInformation (preinspected,squarefootage,typeofhome,noofbedrooms,selleraskingprice,"
				+ "providegeninfo,mynewhomeno,flag,userid) values(?,?,?,?,?,?,?,?,?)", new Object[] { cf.encode("No"), cf.encode("1850"),
				cf.encode("Condo"), cf.encode("3"), cf.encode("250000"), "1", no, 1, "7" });
		DataBaseHelper.db.execSQL("insert into RatingSection (overallnewhomeneeds,exterior,interior,location,price,externalfeatures,"
				+ "internalfeatures,home,addcomments,mynewhomeno,flag,userid) values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { cf.encode("4.0"),
				cf.encode("3.5"), cf.encode("4.0"), cf.encode("5.0"), cf.encode("3.0"), cf.encode("Pool"), cf.encode("Fireplace"), "Good",
				cf.encode("Nice yard"), no, 1, "7" });
		DataBaseHelper.db.execSQL("insert into HomeExpert (generaloverallcondition,roofcovering,includehe,mynewhomeno,flag,userid)"
				+ " values(?,?,?,?,?,?)", new Object[] { cf.encode("Good"), cf.encode("Fair"), "1", no, 1, "7" });
		DataBaseHelper.db.execSQL("insert into AddAImage (caption,elevation,filepath,mynewhomeno,flag,userid) values(?,?,?,?,?,?)",
				new Object[] { cf.encode("Front of house"), cf.encode("Front elevation"), dbh.encode(png("DCIM/image1.png")), no, 1, "7" });
		DataBaseHelper.db.execSQL("insert into CoverPageLogo (filepath,mynewhomeno,flag,userid) values(?,?,?,?)",
				new Object[] { dbh.encode(png("DCIM/image2.png")), no, 1, "7" });
	}

	private static String png(String name) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		// mkdirs creates the folder if needed, and Files.write overwrites any earlier file.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), Base64.getDecoder().decode(PNG));
		return f.getPath();
	}

	/** HomeScreen's Completed Surveys button, then the screen it starts. */
	private static CompletedSurveys completedSurveys() {
		// Each call logs in and opens HomeScreen, then returns the CompletedSurveys screen its
		// button started.
		loggedIn();
		HomeScreen menu = Robolectric.buildActivity(HomeScreen.class).setup().get();
		menu.findViewById(R.id.homescreen_completedhomebuyerinspection).performClick();
		Intent in = next(menu);
		assertEquals(CompletedSurveys.class.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(CompletedSurveys.class, in).setup().get();
	}

	/** The submitted survey after Create Report has run to its end (flag 3). */
	private CompletedSurveys createdReport() throws Exception {
		submittedSurvey(3);
		CompletedSurveys list = completedSurveys();
		createReport(list, 3);
		return list;
	}

	/** Create Report in the row of home no, run to its end (flag 3). */
	private static void createReport(CompletedSurveys list, int no) throws Exception {
		find(row(list, no), "Create Report").performClick();
		// Confirms the alert, then waits until CoverPageLogo reads flag 3 for that home, which
		// marks the end of the job.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "3".equals(value("select flag from CoverPageLogo where mynewhomeno='" + no + "'")));
	}

	private EmailReport emailReport() throws Exception {
		CompletedSurveys list = createdReport();
		button(list, "Email Report").performClick();
		Intent in = next(list);
		assertEquals(EmailReport.class.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(EmailReport.class, in).setup().get();
	}

	/** Ticks a valid To address and sends: the screen returns to HomeScreen; the mail the stand-in wrote. */
	private String send(EmailReport email, String to) throws Exception {
		text(email, R.id.e_report2_etcustomermail, to);
		((CheckBox) email.findViewById(R.id.e_report2_ckcustomermailid)).setChecked(true);
		email.findViewById(R.id.e_report2_btnsend).performClick();
		// peek leaves the intent in place so that next can assert on it below.
		waitFor(() -> shadowOf(email).peekNextStartedActivity() != null);
		assertEquals(HomeScreen.class.getName(), next(email).getComponent().getClassName());
		// Exactly one mail, because callers reach this point with nothing sent yet.
		assertEquals(1, ws.outbox().size());
		return ws.outbox().get(0);
	}

	/** After a report download the stand-in could not serve: the error toast, no viewer and no file left behind. */
	private static void downloadFailed(Activity a) throws Exception {
		String error = "There is a problem on your application. Please contact Paperless administrator.";
		waitFor(() -> error.equals(latestToast()));
		assertEquals(error, latestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "DownloadedPdfFile/StandaloneDIY/" + pdfName()).exists());
	}

	/** The report's file name, the last part of the URL the server gave. */
	private static String pdfName() throws Exception {
		return dec(value("select filename from GetValuesFromServer where pkid=3")).replaceAll(".*/", "");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean visible(Activity a, String label) {
		View b = find(a.findViewById(R.id.onlinelist_tablelayoutdynamic), label);
		// False when the label is missing as well as when the view is hidden.
		return b != null && b.getVisibility() == View.VISIBLE;
	}

	/** A row button made by the list code, found by its label. */
	private static Button button(Activity a, String label) {
		Button b = (Button) find(a.findViewById(R.id.onlinelist_tablelayoutdynamic), label);
		// Fails the test when the button is missing or hidden.
		assertTrue(label + " shown", b != null && b.getVisibility() == View.VISIBLE);
		return b;
	}

	/** The list row of home no, with its buttons. */
	private static View row(Activity a, int no) {
		// The trailing space keeps home 3 from matching home 34. The label's grandparent is the
		// row that holds the buttons.
		return (View) find(a.findViewById(R.id.onlinelist_tablelayoutdynamic), "Home Viewing #  " + no + " ").getParent().getParent();
	}

	/** The first text view whose text starts with the given text. */
	private static View find(View v, String start) {
		// Prefix match, depth first. Buttons are TextViews, so their labels are found as well.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), start);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
