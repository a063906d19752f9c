/*
 * Walks the later sections of a survey of home viewing #3 under Robolectric, then reads the saved
 * rows back from the shared database. These are Birds Eye ratings (HomeNovice), Eagle Eye answers
 * (HomeExpert), photos (AddImages) and the cover photo (UploadCoverPageLogo). The @Before method
 * logs in, creates the section tables and sets the static home number to "3", so row checks filter
 * on mynewhomeno '3' and userid 7. Photo picks go through a small ContentProvider under the media
 * authority: pick() adds a real PNG path to Gallery.PHOTOS and answers the screen's ACTION_PICK
 * request with a URI whose last segment indexes that list. Dialog steps idle the main looper
 * before reading ShadowDialog's latest dialog, so posted work such as spinner callbacks has run.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

/** Jobs 15-21: the survey sections after General Information, their menu and Home button. */
public class SurveyJobsTest extends JobTestCase {

	/** The gallery: content://media/external/images/media/<n> has the _data path PHOTOS[n]. */
	public static class Gallery extends ContentProvider {
		/**
		 * pick() appends to this list and query() reads from it by index. It is cleared before
		 * each test, so the first pick of a test is index 0.
		 */
		static final List<String> PHOTOS = new ArrayList<String>();
		public boolean onCreate() { return true; }
		/**
		 * Projection, selection and order are ignored, and exactly one row with the _data column
		 * is returned.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cur = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			// A last segment that is not a number throws NumberFormatException, and one past the
			// end of the list throws IndexOutOfBoundsException.
			cur.addRow(new Object[]{PHOTOS.get(Integer.parseInt(uri.getLastPathSegment()))});
			return cur;
		}
		/**
		 * Every URI is reported as PNG, which matches what photo() writes.
		 */
		public String getType(Uri uri) { return "image/png"; }
		/**
		 * Writes are not needed by these tests, so insert, delete and update do nothing and report
		 * nothing changed.
		 */
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** A new survey of home viewing #3: HomeScreen's New creates the section tables, HomeDetails sets the number. */
	@Before
	public void surveyOfHomeThree() {
		loggedIn();
		DataBaseHelper dbh = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// t runs from 4 to 9 inclusive, so six tables are created.
		for (int t = 4; t <= 9; t++) {
			dbh.CreateTable(t);
		}
		// Static fields outlive a single test in the same JVM, so they are set again before each
		// one.
		HomeDetails.strhomenumber = "3";
		HomeDetails.ckhname = "home";
		Gallery.PHOTOS.clear();
		ShadowContentResolver.registerProviderInternal("media", new Gallery());
	}

	private static <T extends Activity> T open(Class<T> screen) {
		// The page extra "home" marks a new survey. The cover-delete test passes "edit" instead.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("page", "home");
		return Robolectric.buildActivity(screen, in).setup().get();
	}

	private static <T extends Activity> ActivityController<T> build(Class<T> screen) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("page", "home");
		// The controller is returned rather than the activity, so a test can call recreate() on
		// it.
		return Robolectric.buildActivity(screen, in).setup();
	}

	/** A saved, included Eagle Eye row of home #3 with these roof, HVAC and water stains answers. */
	private static void savedEagleEye(String roof, String hvac, String waterstains) throws Exception {
		// Answers go through enc because the screen decodes what it loads. includehe 1 marks the
		// section included, and flag 0 marks an open survey.
		DataBaseHelper.db.execSQL("insert into HomeExpert (roofcovering,hvac,waterstains,includehe,mynewhomeno,flag,userid) values(?,?,?,1,'3',0,'7')",
				new Object[]{enc(roof), enc(hvac), enc(waterstains)});
	}

	/** A saved Birds Eye row of home #3: all ratings 3, New Roof and Other(pond) outside, comment Nice street. */
	private static void savedBirdsEye() throws Exception {
		// The ratings, internal features and home answer are inserted as plain text. Only the
		// external features and the comment go through enc.
		DataBaseHelper.db.execSQL("insert into RatingSection (overallnewhomeneeds,exterior,interior,location,price,externalfeatures,internalfeatures,home,"
				+ "addcomments,mynewhomeno,flag,userid) values('3.0','3.0','3.0','3.0','3.0',?,'Dryer','Maybe',?,'3',0,'7')",
				new Object[]{enc("New Roof, Other(pond)"), enc("Nice street")});
	}

	/** A small PNG of one colour in the camera folder of external storage. */
	static String photo(String name, int color) throws Exception {
		// The file goes in DCIM under the test's external storage, and mkdirs creates that folder
		// on first use.
		File f = new File(Environment.getExternalStorageDirectory() + "/DCIM/", name);
		f.getParentFile().mkdirs();
		// Size and format are fixed, so two photos of the same colour give the same bytes. A copy
		// made that way is treated as the same image, so photos meant to differ must use different
		// colours.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// This absolute path is what the filepath columns store and what the tests compare
		// against.
		return f.getAbsolutePath();
	}

	/** Clicks the view that opens the gallery, then picks the file there. */
	static void pick(Activity a, View opener, String path) {
		opener.performClick();
		// Runs posted click handling before the pending start-for-result request is read.
		ShadowLooper.idleMainLooper();
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		Gallery.PHOTOS.add(path);
		// For example, the first pick of a test makes index 0, so the URI ends in /0 and
		// Gallery.query returns this path.
		Intent result = new Intent().setData(Uri.parse("content://media/external/images/media/" + (Gallery.PHOTOS.size() - 1)));
		// Delivering the result against the same request lets the screen match its own request
		// code.
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
		// Lets the screen finish handling the result, for example by showing the photo dialog that
		// dialog() then returns.
		ShadowLooper.idleMainLooper();
	}

	private static Dialog dialog() {
		ShadowLooper.idleMainLooper();
		// This is the most recently created dialog, so callers read it right after the action that
		// opens the one they want.
		return ShadowDialog.getLatestDialog();
	}

	private static void select(Dialog d, int id, int position) {
		((Spinner) d.findViewById(id)).setSelection(position);
		// Idling runs the selection listener, which for example fills the caption "Front elevation
		// photograph 1", before anything is asserted.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Dialog views are looked up on the dialog itself, not on the activity.
	 */
	private static void text(Dialog d, int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	/**
	 * The screen saves the rating as a float string, so 4 stars becomes "4.0".
	 */
	private static void rate(Activity a, int id, float stars) {
		((RatingBar) a.findViewById(id)).setRating(stars);
	}

	/** Opens a feature list, ticks the named boxes and presses its OK. */
	private static void features(HomeNovice a, int opener, String... names) {
		// Each box text is compared exactly against every given name. A name with no matching box
		// is ignored, and boxes already ticked stay ticked.
		a.findViewById(opener).performClick();
		Dialog d = dialog();
		LinearLayout boxes = (LinearLayout) d.findViewById(R.id.chk);
		for (int i = 0; i < boxes.getChildCount(); i++) {
			CheckBox box = (CheckBox) boxes.getChildAt(i);
			for (String name : names) {
				if (box.getText().toString().equals(name)) {
					box.setChecked(true);
				}
			}
		}
		// OK saves the ticks. With nothing ticked the screen shows a toast and keeps the dialog
		// open instead.
		d.findViewById(R.id.ok).performClick();
	}

	private static Cursor row(String table) {
		// Every lookup is fixed to home number '3'.
		Cursor cur = DataBaseHelper.db.rawQuery("select * from " + table + " where mynewhomeno='3'", null);
		// The table name is the failure message, and exactly one row must exist.
		assertEquals(table, 1, cur.getCount());
		cur.moveToFirst();
		// The cursor is left open on its single row, and callers close it.
		return cur;
	}

	private static String col(Cursor cur, String column) throws Exception {
		// Every column is decoded, numeric ones such as flag and userid included.
		return dec(cur.getString(cur.getColumnIndex(column)));
	}

	@Test
	public void birdsEyeRatingIsSavedAndEagleEyeOpens() throws Exception {
		HomeNovice novice = open(HomeNovice.class);
		rate(novice, R.id.ratingsection_ratingbaroverallnewhome, 4);
		rate(novice, R.id.ratingsection_ratingbaroverallconditionofexterior, 3);
		rate(novice, R.id.ratingsection_ratingbaroverallconditionofinterior, 5);
		rate(novice, R.id.ratingsection_ratingbaroveralllocationofhome, 2);
		rate(novice, R.id.ratingsection_ratingbaroverallprice, 1);
		// Ticking Other needs its text in a separate field. The pair is saved as "New Roof,
		// Other(pond)": ticked names joined by comma and space, with the Other text in
		// parentheses.
		features(novice, R.id.ratingsection_tvexternalfeatures, "New Roof", "Other");
		text(novice, R.id.ratingsection_etexternalfeaturesother, "pond");
		features(novice, R.id.ratingsection_tvinternalfeatures, "Updated Kitchen", "Dryer");
		// The Maybe choice is found by its view tag inside the home rating group.
		novice.findViewById(R.id.ratingsection_homerating).findViewWithTag("Maybe").performClick();
		text(novice, R.id.generalinfo_etcomments, "Nice street");
		novice.findViewById(R.id.ratingsection_next).performClick();

		Intent in = next(novice);
		assertEquals(HomeExpert.class.getName(), in.getComponent().getClassName());
		assertEquals("home", in.getStringExtra("page"));
		// The section finishes itself after starting Eagle Eye.
		assertTrue(novice.isFinishing());
		Cursor cur = row("RatingSection");
		// Whole-star ratings come back as float strings, so 4 stars is "4.0".
		assertEquals("4.0", col(cur, "overallnewhomeneeds"));
		assertEquals("3.0", col(cur, "exterior"));
		assertEquals("5.0", col(cur, "interior"));
		assertEquals("2.0", col(cur, "location"));
		assertEquals("1.0", col(cur, "price"));
		assertEquals("New Roof, Other(pond)", col(cur, "externalfeatures"));
		assertEquals("Updated Kitchen, Dryer", col(cur, "internalfeatures"));
		assertEquals("Maybe", col(cur, "home"));
		assertEquals("Nice street", col(cur, "addcomments"));
		assertEquals("0", col(cur, "flag"));
		assertEquals("7", col(cur, "userid"));
		cur.close();
	}

	@Test
	public void birdsEyeChecksEachRatingInTurn() {
		HomeNovice novice = open(HomeNovice.class);
		String[] messages = {
				"Please give a rating for How close does this home match your overall new home needs?",
				"Please give a rating for How would you rate the overall condition of the exterior of this home from a maintenance and update perspective?",
				"How would you rate the overall condition of the interior of this home?",
				"How would you rate the overall location of this home to meet your needs?",
				"How would you rate the overall price of this home to match your budget?"};
		int[] bars = {R.id.ratingsection_ratingbaroverallnewhome, R.id.ratingsection_ratingbaroverallconditionofexterior,
				R.id.ratingsection_ratingbaroverallconditionofinterior, R.id.ratingsection_ratingbaroveralllocationofhome,
				R.id.ratingsection_ratingbaroverallprice};
		// Each pass clicks Next while bar i is still empty, expects its message, then fills that
		// bar so the next pass reaches the next check. The messages therefore follow the order in
		// which the screen validates.
		for (int i = 0; i < bars.length; i++) {
			novice.findViewById(R.id.ratingsection_next).performClick();
			assertEquals(messages[i], latestToast());
			rate(novice, bars[i], 3);
		}
		novice.findViewById(R.id.ratingsection_tvexternalfeatures).performClick();
		// OK with no box ticked is refused.
		dialog().findViewById(R.id.ok).performClick();
		assertEquals("Please check atleast any 1 option to save", latestToast());
		// The latest dialog is still the open feature list, so Cancel closes it without saving.
		dialog().findViewById(R.id.cancel).performClick();
		features(novice, R.id.ratingsection_tvexternalfeatures, "Other");
		// Other is ticked but its text field is empty.
		novice.findViewById(R.id.ratingsection_next).performClick();
		assertEquals("Please enter Other external features value", latestToast());
		features(novice, R.id.ratingsection_tvinternalfeatures, "Other");
		// The external Other text is filled, so validation moves on to the internal Other.
		text(novice, R.id.ratingsection_etexternalfeaturesother, "pond");
		novice.findViewById(R.id.ratingsection_next).performClick();
		assertEquals("Please enter Other internal features value", latestToast());

		assertEquals(null, shadowOf(novice).getNextStartedActivity());
		// None of the failed attempts saved a row or opened a screen.
		assertEquals("0", value("select count(*) from RatingSection"));
	}

	@Test
	public void eagleEyeAnswersAreSavedAndAddImagesOpens() throws Exception {
		HomeExpert expert = open(HomeExpert.class);
		// Clicking the N/A box includes the section, and it is saved as includehe 1.
		expert.findViewById(R.id.homeexpert_checkboxna).performClick();
		expert.findViewById(R.id.homeexpert_generaloverallconditionpoor).performClick();
		text(expert, R.id.homeexpert_etgeneraloverallconditioncomments, "Dated");
		// A No answer is saved together with its comment, as "No - Comments(Missing shingles)".
		expert.findViewById(R.id.homeexpert_roofcoveringno).performClick();
		text(expert, R.id.homeexpert_etroofcoveringcomments, "Missing shingles");
		// The past-termite Yes button is saved in the waterstains column as "Yes".
		expert.findViewById(R.id.homeexpert_evidenceofpasttermiteyes).performClick();
		expert.findViewById(R.id.homeexpert_next).performClick();

		Intent in = next(expert);
		assertEquals(AddImages.class.getName(), in.getComponent().getClassName());
		assertEquals("home", in.getStringExtra("page"));
		Cursor cur = row("HomeExpert");
		assertEquals("1", col(cur, "includehe"));
		assertEquals("Poor", col(cur, "generaloverallcondition"));
		assertEquals("Dated", col(cur, "generaloverallconditionnotes"));
		assertEquals("No - Comments(Missing shingles)", col(cur, "roofcovering"));
		assertEquals("Yes", col(cur, "waterstains"));
		// HVAC was never clicked and is saved as "Not Determined".
		assertEquals("Not Determined", col(cur, "hvac"));
		assertEquals("7", col(cur, "userid"));
		cur.close();
	}

	@Test
	public void photosAreAddedEditedAndDeleted() throws Exception {
		String front = photo("front.png", Color.RED);
		String garage = photo("garage.png", Color.BLUE);
		AddImages images = open(AddImages.class);
		pick(images, images.findViewById(R.id.addimages_gallery), front);
		Dialog d = dialog();
		// Position 1 is Front elevation, and choosing it fills the caption as "Front elevation
		// photograph 1".
		select(d, R.id.elevation_elevationtype, 1);
		assertEquals("Front elevation photograph 1", ((TextView) d.findViewById(R.id.elevation_caption)).getText().toString());
		d.findViewById(R.id.elevation_save).performClick();
		assertEquals("Front elevation saved successfully", latestToast());

		pick(images, images.findViewById(R.id.addimages_gallery), garage);
		d = dialog();
		// Position 10 takes a typed heading, so "Garage" becomes the heading named in the saved
		// toast.
		select(d, R.id.elevation_elevationtype, 10);
		text(d, R.id.elevation_etelevationother, "Garage");
		text(d, R.id.elevation_caption, "Garage door");
		d.findViewById(R.id.elevation_save).performClick();
		assertEquals("Garage saved successfully", latestToast());
		// The counter shows saved photos against 30, here "2/30".
		assertEquals("2/30", ((TextView) images.findViewById(R.id.addimages_tvimagecount)).getText().toString());

		// btnedit and btndelete are static arrays in saved-row order, so index 0 is the front
		// photo.
		AddImages.btnedit[0].performClick();
		d = dialog();
		text(d, R.id.elevation_caption, "Front of the house");
		d.findViewById(R.id.elevation_save).performClick();
		assertEquals("Front elevation updated successfully", latestToast());

		AddImages.btndelete[1].performClick();
		d = dialog();
		// The confirmation names the heading of the photo to delete.
		assertEquals("Are you sure you want to delete Garage?", ((TextView) d.findViewById(R.id.confirmdelete_tvtext)).getText().toString());
		d.findViewById(R.id.confirmdelete_yes).performClick();

		// Only the front row is left, carrying its edited caption and original file.
		Cursor cur = row("AddAImage");
		assertEquals("Front of the house", col(cur, "caption"));
		assertEquals("Front elevation", col(cur, "elevation"));
		assertEquals(front, col(cur, "filepath"));
		assertEquals("0", col(cur, "flag"));
		assertEquals("7", col(cur, "userid"));
		cur.close();
		images.findViewById(R.id.addimages_next).performClick();
		assertEquals(UploadCoverPageLogo.class.getName(), next(images).getComponent().getClassName());
	}

	@Test
	public void photoDialogChecksHeadingAndCaption() throws Exception {
		String front = photo("front.png", Color.RED);
		AddImages images = open(AddImages.class);
		pick(images, images.findViewById(R.id.addimages_gallery), front);
		Dialog d = dialog();
		// With no heading chosen, the save is refused.
		d.findViewById(R.id.elevation_save).performClick();
		assertEquals("Please choose photo caption heading", latestToast());
		select(d, R.id.elevation_elevationtype, 10);
		d.findViewById(R.id.elevation_save).performClick();
		assertEquals("Please enter Other photo caption heading", latestToast());
		text(d, R.id.elevation_etelevationother, "HVAC");
		d.findViewById(R.id.elevation_save).performClick();
		// A typed heading that matches an entry already in the list is refused.
		assertEquals("Please enter Elevation Type that is not in the Type list", latestToast());
		select(d, R.id.elevation_elevationtype, 7);
		// With a list heading chosen, an empty caption is refused next.
		text(d, R.id.elevation_caption, "");
		d.findViewById(R.id.elevation_save).performClick();
		assertEquals("Please enter Caption", latestToast());
		// None of the refused saves wrote a row.
		assertEquals("0", value("select count(*) from AddAImage"));
		text(d, R.id.elevation_caption, "HVAC unit");
		d.findViewById(R.id.elevation_save).performClick();

		// copy.png has the same red 40×30 content as front.png, so it is refused as already
		// selected although its name differs.
		pick(images, images.findViewById(R.id.addimages_gallery), photo("copy.png", Color.RED));
		assertEquals("Image already selected, Please choose different one", latestToast());
		assertEquals("1", value("select count(*) from AddAImage"));
	}

	@Test
	public void coverPhotoIsAddedReplacedAndDeleted() throws Exception {
		String front = photo("front.png", Color.RED);
		String back = photo("back.png", Color.GREEN);
		UploadCoverPageLogo cover = open(UploadCoverPageLogo.class);
		// Tapping the cover opens a chooser, and its gallery option sends the pick request.
		cover.findViewById(R.id.uploadcoverpagelogo_coverpagelogo).performClick();
		pick(cover, dialog().findViewById(R.id.alert_choosefromgallery), front);
		// After the pick, a second dialog holds the save button.
		dialog().findViewById(R.id.upload_photo_alert_save).performClick();
		assertEquals("Front Elevation Cover Photograph has been uploaded successfully", latestToast());
		Cursor cur = row("CoverPageLogo");
		assertEquals(front, col(cur, "filepath"));
		assertEquals("0", col(cur, "flag"));
		assertEquals("7", col(cur, "userid"));
		cur.close();

		// Tapping the shown image starts a replacement through the same chooser.
		cover.findViewById(R.id.uploadcoverpagelogo_coverpagelogoselectedimage).performClick();
		pick(cover, dialog().findViewById(R.id.alert_choosefromgallery), back);
		dialog().findViewById(R.id.upload_photo_alert_save).performClick();
		// The replacement updates the existing row and the path field on screen.
		assertEquals(back, dec(value("select filepath from CoverPageLogo where mynewhomeno='3'")));
		assertEquals(back, ((EditText) cover.findViewById(R.id.uploadcoverpagelogo_etcoverpagelogo)).getText().toString());

		// The close button asks for confirmation before deleting.
		cover.findViewById(R.id.uploadcoverpagelogo_coverpagelogoclose).performClick();
		dialog().findViewById(R.id.confirmdelete_yes).performClick();
		assertEquals("Front Elevation Cover Photograph deleted successfully", latestToast());
		assertEquals("0", value("select count(*) from CoverPageLogo"));
	}

	@Test
	public void submitMarksTheSurveyCompletedAndStartsANewOne() throws Exception {
		// Bare rows holding only the home number and user id give submit a home-3 row in each of
		// the six tables.
		String[] tables = {"HomeDetails", "GeneralInformation", "RatingSection", "HomeExpert", "AddAImage", "CoverPageLogo"};
		for (String table : tables) {
			DataBaseHelper.db.execSQL("insert into " + table + " (mynewhomeno,userid) values(?,?)", new Object[]{"3", "7"});
		}
		// An update with no where clause changes the single CoverPageLogo row, pointing it at a
		// file that exists.
		DataBaseHelper.db.execSQL("update CoverPageLogo set filepath=?", new Object[]{enc(photo("front.png", Color.RED))});
		// The home-4 row is the control: its flag must stay 0.
		DataBaseHelper.db.execSQL("insert into HomeDetails (mynewhomeno,userid) values(?,?)", new Object[]{"4", "7"});
		UploadCoverPageLogo cover = open(UploadCoverPageLogo.class);
		cover.findViewById(R.id.uploadcoverpagelogo_submit).performClick();

		for (String table : tables) {
			// flag 1 in every table marks home 3's survey as completed.
			assertEquals(table, "1", value("select flag from " + table + " where mynewhomeno='3'"));
		}
		assertEquals("0", value("select flag from HomeDetails where mynewhomeno='4'"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Submitted Successfully", shadowOf(done).getTitle().toString());
		assertEquals("Offer Gauge Survey Details  has been successfully moved to Completed Surveys tab. ", shadowOf(done).getMessage().toString());
		// The neutral button starts a new survey at HomeDetails with page "home".
		done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Intent in = next(cover);
		assertEquals(HomeDetails.class.getName(), in.getComponent().getClassName());
		assertEquals("home", in.getStringExtra("page"));
	}

	@Test
	public void sectionMenuOpensTheChosenSection() {
		HomeNovice novice = open(HomeNovice.class);
		Spinner menu = (Spinner) novice.findViewById(R.id.menu);
		// On this screen the section menu starts on Birds Eye.
		assertEquals("Birds Eye", menu.getSelectedItem());
		// Choosing position 4 navigates at once, with no button press.
		menu.setSelection(4);

		assertEquals(AddImages.class.getName(), next(novice).getComponent().getClassName());
		assertTrue(novice.isFinishing());
	}

	@Test
	public void homeButtonLeavesTheSurveyForTheMainMenu() {
		HomeExpert expert = open(HomeExpert.class);
		expert.findViewById(R.id.secondheader_home).performClick();

		assertEquals(HomeScreen.class.getName(), next(expert).getComponent().getClassName());
		assertTrue(expert.isFinishing());
	}

	@Test
	public void birdsEyeKeepsUnsavedRatingAndCommentOnRotation() throws Exception {
		// A saved row with ratings of 3.0 and the comment "Nice street" already exists.
		savedBirdsEye();
		HomeNovice novice = open(HomeNovice.class);
		rate(novice, R.id.ratingsection_ratingbaroverallnewhome, 5);
		text(novice, R.id.generalinfo_etcomments, "Busy street");
		// onConfigurationChanged is called directly with the unchanged configuration, as in a
		// rotation the activity handles itself, and typed values must not be reloaded from the
		// saved row.
		novice.onConfigurationChanged(novice.getResources().getConfiguration());
		novice.findViewById(R.id.ratingsection_next).performClick();

		Cursor cur = row("RatingSection");
		assertEquals("5.0", col(cur, "overallnewhomeneeds"));
		// The unsaved rating and "Busy street" win over the saved 3.0 and "Nice street".
		assertEquals("Busy street", col(cur, "addcomments"));
		cur.close();
	}

	@Test
	public void birdsEyeSavesTheEditedOtherFeature() throws Exception {
		savedBirdsEye();
		HomeNovice novice = open(HomeNovice.class);
		// Only the Other text changes, and the ticks come from the saved row.
		text(novice, R.id.ratingsection_etexternalfeaturesother, "lake");
		novice.findViewById(R.id.ratingsection_next).performClick();

		// pond is replaced by lake while New Roof stays.
		assertEquals("New Roof, Other(lake)", dec(value("select externalfeatures from RatingSection where mynewhomeno='3'")));
	}

	@Test
	public void birdsEyeFeatureListKeepsItsTicksWhenRecreated() {
		ActivityController<HomeNovice> screen = build(HomeNovice.class);
		// Child 3 of the list is the New Roof box, as asserted after recreation.
		screen.get().findViewById(R.id.ratingsection_tvexternalfeatures).performClick();
		((CheckBox) ((LinearLayout) dialog().findViewById(R.id.chk)).getChildAt(3)).setChecked(true);
		// recreate() destroys and rebuilds the activity, and the feature list must come back with
		// its tick.
		screen.recreate();

		LinearLayout boxes = (LinearLayout) dialog().findViewById(R.id.chk);
		assertEquals("New Roof", ((CheckBox) boxes.getChildAt(3)).getText().toString());
		assertTrue(((CheckBox) boxes.getChildAt(3)).isChecked());
		// The last box stays unticked, so only the ticked box was restored.
		assertFalse(((CheckBox) boxes.getChildAt(boxes.getChildCount() - 1)).isChecked());
	}

	@Test
	public void eagleEyeKeepsTheIncludedSectionAndTypedCommentOnRotation() throws Exception {
		HomeExpert expert = open(HomeExpert.class);
		expert.findViewById(R.id.homeexpert_checkboxna).performClick();
		expert.findViewById(R.id.homeexpert_roofcoveringno).performClick();
		text(expert, R.id.homeexpert_etroofcoveringcomments, "Missing shingles");
		// The rotation comes after the section is included and the comment typed, and both must be
		// saved.
		expert.onConfigurationChanged(expert.getResources().getConfiguration());
		expert.findViewById(R.id.homeexpert_next).performClick();

		assertEquals("1", value("select includehe from HomeExpert where mynewhomeno='3'"));
		assertEquals("No - Comments(Missing shingles)", dec(value("select roofcovering from HomeExpert where mynewhomeno='3'")));
	}

	@Test
	public void eagleEyeAsksForTheCommentOfANoAnswer() {
		HomeExpert expert = open(HomeExpert.class);
		expert.findViewById(R.id.homeexpert_checkboxna).performClick();
		expert.findViewById(R.id.homeexpert_roofcoveringno).performClick();
		expert.findViewById(R.id.homeexpert_next).performClick();

		// A No answer without its comment is refused, and no row is written.
		assertEquals("Please enter the comments for Roof covering appears in good condition under Home Expert", latestToast());
		assertEquals("0", value("select count(*) from HomeExpert"));
	}

	@Test
	public void eagleEyeSavesTheEditedCommentOfASavedAnswer() throws Exception {
		// The HVAC comment holds parentheses and a hyphen, and it must round-trip unchanged while
		// only the roof comment is edited.
		savedEagleEye("No - Comments(Old shingles)", "No - Comments(None (yet) - re-check)", "No");
		HomeExpert expert = open(HomeExpert.class);
		// The saved comment is shown in the field, so setting the text replaces it.
		text(expert, R.id.homeexpert_etroofcoveringcomments, "New shingles");
		expert.findViewById(R.id.homeexpert_next).performClick();

		assertEquals("No - Comments(New shingles)", dec(value("select roofcovering from HomeExpert where mynewhomeno='3'")));
		assertEquals("No - Comments(None (yet) - re-check)", dec(value("select hvac from HomeExpert where mynewhomeno='3'")));
	}

	@Test
	public void eagleEyeSectionIncludedAgainIsSavedWithItsAnswers() throws Exception {
		// A row of home 2, already submitted (flag 1) and included, is in the table.
		DataBaseHelper.db.execSQL("insert into HomeExpert (includehe,mynewhomeno,flag,userid) values(1,'2',1,'7')");
		HomeExpert expert = open(HomeExpert.class);
		// Three clicks go included, excluded, included, so the odd count leaves the section
		// included.
		for (int i = 0; i < 3; i++) {
			expert.findViewById(R.id.homeexpert_checkboxna).performClick();
		}
		expert.findViewById(R.id.homeexpert_roofcoveringyes).performClick();
		expert.findViewById(R.id.homeexpert_next).performClick();

		// row() asserts a single home-3 row, so the home-2 row was not reused.
		Cursor cur = row("HomeExpert");
		assertEquals("1", col(cur, "includehe"));
		assertEquals("Yes", col(cur, "roofcovering"));
		assertEquals("Not Determined", col(cur, "hvac"));
		cur.close();
	}

	@Test
	public void eagleEyeKeepsUnsavedAnswersWhenRecreated() throws Exception {
		// Saved answers are HVAC Yes and water stains No.
		savedEagleEye("Yes", "Yes", "No");
		ActivityController<HomeExpert> screen = build(HomeExpert.class);
		screen.get().findViewById(R.id.homeexpert_hvacnotdetermined).performClick();
		screen.get().findViewById(R.id.homeexpert_evidenceofpasttermiteyes).performClick();
		// The activity is rebuilt between the unsaved clicks and the save.
		screen.recreate();
		screen.get().findViewById(R.id.homeexpert_next).performClick();

		// The unsaved Not Determined and Yes win over the saved answers.
		assertEquals("Not Determined", dec(value("select hvac from HomeExpert where mynewhomeno='3'")));
		assertEquals("Yes", dec(value("select waterstains from HomeExpert where mynewhomeno='3'")));
	}

	@Test
	public void photoEditKeepsEachRowsOwnImage() throws Exception {
		String front = photo("front.png", Color.RED);
		String garage = photo("garage.png", Color.BLUE);
		String back = photo("back.png", Color.GREEN);
		AddImages images = open(AddImages.class);
		pick(images, images.findViewById(R.id.addimages_gallery), front);
		Dialog d = dialog();
		select(d, R.id.elevation_elevationtype, 1);
		d.findViewById(R.id.elevation_save).performClick();
		pick(images, images.findViewById(R.id.addimages_gallery), garage);
		d = dialog();
		// Position 3 is saved as Rear elevation, as the final query shows.
		select(d, R.id.elevation_elevationtype, 3);
		d.findViewById(R.id.elevation_save).performClick();

		AddImages.btnedit[0].performClick();
		// The edit dialog's image view opens the gallery, and the picked back.png replaces the
		// image of row 0.
		pick(images, dialog().findViewById(R.id.elevation_image), back);
		dialog().findViewById(R.id.elevation_save).performClick();
		// Row 1 has only its caption changed, so its image must stay garage.png.
		AddImages.btnedit[1].performClick();
		d = dialog();
		text(d, R.id.elevation_caption, "Back yard");
		d.findViewById(R.id.elevation_save).performClick();

		// The where clause compares the stored encoded form, in which "Front elevation" has its
		// space written as +.
		assertEquals(back, dec(value("select filepath from AddAImage where elevation='Front+elevation'")));
		assertEquals(garage, dec(value("select filepath from AddAImage where elevation='Rear+elevation'")));
	}

	@Test
	public void photoPickStillWorksWhenAnAttachedFileIsGone() throws Exception {
		String front = photo("front.png", Color.RED);
		AddImages images = open(AddImages.class);
		pick(images, images.findViewById(R.id.addimages_gallery), front);
		Dialog d = dialog();
		select(d, R.id.elevation_elevationtype, 1);
		d.findViewById(R.id.elevation_save).performClick();
		// The file behind the saved photo is deleted before the next pick.
		new File(front).delete();
		pick(images, images.findViewById(R.id.addimages_gallery), photo("garage.png", Color.BLUE));

		assertTrue(dialog().isShowing());
		// The new photo dialog still opens, with its heading reset to --Select--.
		assertEquals("--Select--", ((Spinner) dialog().findViewById(R.id.elevation_elevationtype)).getSelectedItem());
	}

	@Test
	public void coverPhotoDeleteRemovesOnlyThisHomesPhoto() throws Exception {
		// Home 3 has a cover row with flag 3, and home 4 has one with flag 0.
		DataBaseHelper.db.execSQL("insert into CoverPageLogo (filepath,mynewhomeno,flag,userid) values(?,'3',3,'7')", new Object[]{enc(photo("front.png", Color.RED))});
		DataBaseHelper.db.execSQL("insert into CoverPageLogo (filepath,mynewhomeno,flag,userid) values(?,'4',0,'7')", new Object[]{enc(photo("back.png", Color.GREEN))});
		// page "edit" opens the cover screen for an existing survey instead of a new one.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UploadCoverPageLogo.class).putExtra("page", "edit");
		UploadCoverPageLogo cover = Robolectric.buildActivity(UploadCoverPageLogo.class, in).setup().get();
		cover.findViewById(R.id.uploadcoverpagelogo_coverpagelogoclose).performClick();
		dialog().findViewById(R.id.confirmdelete_yes).performClick();

		// group_concat lists the home numbers left, so "4" means only home 3's photo was removed.
		assertEquals("4", value("select group_concat(mynewhomeno) from CoverPageLogo"));
	}
}
