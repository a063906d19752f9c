/*
 * Fetches the user's home buyer surveys from a SOAP web service and caches every entry whose file
 * name contains ".pdf" in the GetValuesFromServer table. It then shows the cached rows three per
 * page, with a footer of page numbers, a search box and autocomplete.
 * Call_HomeBuyerInformationList() does the fetch on a worker thread, and its handler passes the
 * response to the overload that rebuilds the table and calls DynamicList. DynamicList fills
 * parallel per-row arrays, display_record draws the current three-row window and Show_Page_Numbers
 * draws the footer. Each row can open or download its report PDF, start EmailReport, or Re-Edit.
 * Re-Edit copies the cached row into local section tables, downloads the cover logo and images,
 * and opens HomeDetails in edit mode. Background threads report back by setting the shared
 * show_handler code before posting an empty message to a handler that runs on the UI thread.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcherNumber;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Paging state is held in fields that every navigation path (Go button, page labels, previous,
 * next, search, cancel) reads and rewrites, so a change to one path must keep start_count,
 * end_count, pagestart, pageend, pagenumber and identifier consistent.
 */
public class OnlineList extends Activity {
	String UserId;
	/**
	 * start_count and end_count bound the half-open range of row indexes on screen, three wide, so
	 * the first page is rows 0 to 2 (end_count 3). pagestart and pageend bound the zero-based
	 * window of page labels drawn in the footer, initially pages 0 to 9 shown as 1 to 10.
	 * pagenumber is the zero-based page that is drawn bold. The field j is also the loop counter
	 * of Show_Page_Numbers.
	 */
	int j, start_count, end_count = 3, pagestart, pageend = 10, pagenumber;
	LinearLayout dynamic, llheader, llfooter;
	/**
	 * Parallel arrays, rebuilt by DynamicList and indexed by row position in the last cursor, not
	 * by any database key. data holds the display line of each row, homenumber holds the home
	 * number that Re-Edit uses to look the row up again, and datasend is allocated to the same
	 * size.
	 */
	String[] data, datasend, homenumber;
	/**
	 * ownersname holds "first last", with N/A for a blank part, and is passed to EmailReport.
	 * pdfpath holds the decoded filename column, which is used both as the download location and,
	 * by its last path segment, as the local file name.
	 */
	String[] ownersname, pdfpath;
	/**
	 * Server primary key (pkid) of each row, sent to HOMEINSPECTION_PDFUPDATE and handed to
	 * EmailReport as a string.
	 */
	Integer[] getid;
	AutoCompleteTextView etsearch;
	Button btngotopage, cancel, home, search;
	EditText etpage;
	TextView tvnorecordfound, tvshowingresults, tvnoofpages, tvnote;
	int rowIndex;
	TextView noofdatas;
	static String stragentname, inspid;
	String path;
	static String strstatus, strinspectionname;
	int propertycount;
	String downloadidentifier = "0";
	static String reportpath;
	CommonFunction cf;
	/**
	 * total is the number of three-row pages, totalrecords is the row count of the cursor being
	 * shown, and remainder is the leftover rows of a partly filled last page.
	 */
	int total, totalrecords, remainder;
	/**
	 * Cursor last handed to DynamicList; display_record uses its row count to clamp end_count.
	 */
	Cursor cursor;
	/**
	 * Static reference to the running instance, set in onCreate.
	 */
	static OnlineList ol;
	byte[] addaimage;
	DataBaseHelper dbh;
	/**
	 * Records what triggered the latest footer redraw. Only "next" and "previous" make
	 * Show_Page_Numbers move pagenumber. Every other value ("start", "gotobtn", "cancel",
	 * "searchlist", "textview") leaves pagenumber as its caller set it.
	 */
	String identifier = "start";
	String strsearch;
	RelativeLayout rlnote;
	/**
	 * Response of LOADHOMEIMAGES. The worker thread writes it before posting, and the handler
	 * reads it after receiving the message.
	 */
	SoapObject result1;
	TextView inspectionname;
	/**
	 * Per-row pdfidentity value: 1 labels the row button "View Report", and any other value labels
	 * it "Create My Report".
	 */
	Integer[] pdfiden;
	/**
	 * Status code shared between each worker thread and its handler, with a meaning that depends
	 * on the flow. For the list fetch and the cover logo, 3 is a network problem, 4 any other
	 * failure and 5 success. For the PDF download, 1 is failure and 2 success. For LOADHOMEIMAGES,
	 * 1 is success and 3 or 4 are failures. Each handler resets it to 0 once handled.
	 */
	int show_handler;
	ProgressDialog pd;
	String status_check;
	String filename;
	/**
	 * Cover page logo URL, read from the cached row in AssignToDB and fetched by
	 * Coverpagelogoinsert when it names a .jpg.
	 */
	String imagelink;

	/**
	 * Binds the views, wires the page-jump button and the search watcher, reads the stored user
	 * id, then starts the list download.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is forced to landscape only when both pixel dimensions are one of 320, 480
		// or 800. For example, 800x480 or 480x320 is locked, while 1280x800 fails the width test
		// and is left alone.
		Display display = getWindowManager().getDefaultDisplay(); 
		 int width=display.getWidth();
		 int height=display.getHeight();
		 System.out.println("widthj="+width+height);
		 if((width==320 || width==480 || width==800) && (height==480 || height==320 || height==800))
	     {
			int ii=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			setRequestedOrientation(ii);
	     }
		
		// The layout has to be set before any findViewById below, or every lookup would return
		// null.
		setContentView(R.layout.onlinelist);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		ol = this;
		noofdatas = (TextView) findViewById(R.id.onlinelist_noofdatas);
		inspectionname = (TextView) findViewById(R.id.onlinelist_inspectionname);
		tvnote = (TextView) findViewById(R.id.onlinelist_tvnote);
		tvnorecordfound = (TextView) findViewById(R.id.onlinelist_tvnorecordfound);
		tvshowingresults = (TextView) findViewById(R.id.onlinelist_tvshowingresults);
		tvnoofpages = (TextView) findViewById(R.id.onlinelist_tvnoofpages);
		rlnote = (RelativeLayout) findViewById(R.id.onlinelist_rlnote);
		dynamic = (LinearLayout) findViewById(R.id.onlinelist_tablelayoutdynamic);
		llheader = (LinearLayout) findViewById(R.id.onlinelist_llheader);
		llfooter = (LinearLayout) findViewById(R.id.onlinelist_llfooter);
		etsearch = (AutoCompleteTextView) findViewById(R.id.onlinelist_etsearch);
		etpage = (EditText) findViewById(R.id.onlinelist_etgotopage);
		btngotopage = (Button) findViewById(R.id.onlinelist_buttongotopage);
		etpage.addTextChangedListener(new CustomTextWatcherNumber(etpage));
		// Accepts pages 1 to total only. A page inside the current footer window (pagestart < page
		// <= pageend) is shown at once. A higher page slides the window forward three pages at a
		// time until it contains the target. A page at or below pagestart slides it back. For
		// example, with pagestart 0, pageend 10, total 15 and input 14: the first step gives
		// 3..13, which fails, and the second gives 6..16, which succeeds, so page 14 is shown.
		btngotopage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String value = etpage.getText().toString().trim();
				if (!value.equals("")) {
					int val=Integer.parseInt(value);
					if (Integer.parseInt(value) <= total && Integer.parseInt(value)!=0) {
						if(val>pagestart && val<=pageend){
							Go_To_Page(value);
						}
						else if(val>pageend){
							// Each pass moves both window bounds forward by three. The loop runs
							// at most total times and stops at the first window that passes
							// Check_Goto_Condition.
							for (int i = 0; i < total; i++) {
								pagestart = pagestart + 3;
								pageend += 3;
								boolean check=Check_Goto_Condition();
								if(check){
									Go_To_Page(value);
									break;
								}
							}
						}
						else if(val<=pagestart){
							System.out.println("inside page start condition");
							for (int i = 0; i < total; i++) {
								// Backward steps clamp pagestart at 0 and rebuild pageend as
								// pagestart + 10. For example, from pagestart 6, input 3 first
								// gives 3..13 (3 > 3 fails), then 0..10, which passes.
								pagestart = Math.max(pagestart - 3, 0);
								pageend = pagestart + 10;
								boolean check=Check_Goto_Condition();
								if(check){
									Go_To_Page(value);
									break;
								}
							}
						}
					} else {
						cf.show_toast("Out of page", 1);
					}
				} else {
					cf.show_toast("Please enter a value", 1);
				}

			}

		});

		// //////// create tables///////////////

		dbh.CreateTable(1);// registration credentials table

		// Reads the first registration row and decodes its userid with cf.decode. When there is no
		// row or the query throws, UserId stays null and is still passed to the list web service.
		try {
			Cursor cur = DataBaseHelper.db.rawQuery("select * from "
					+ "Registration_Credentials", null);
			cur.moveToFirst();
			if (cur.getCount() >= 1) {
				UserId = cf.decode(cur.getString(cur.getColumnIndex("userid")));
			}
			cur.close();
		} catch (Exception e) {

		}

		inspectionname.setText("Home Buyer Listing Survey");
		etsearch.addTextChangedListener(new Text_Watcher());
			// Runs last, after every view it touches has been bound.
			Call_HomeBuyerInformationList();
		
		}

	/**
	 * Re-reads the page field instead of taking a parameter, so it tests the user's entry against
	 * whatever pagestart and pageend the caller's loop has just set. It returns true when
	 * pagestart < page <= pageend.
	 */
	private boolean Check_Goto_Condition() {
		String value = etpage.getText().toString().trim();
		int val=Integer.parseInt(value);
		if(val>pagestart && val<=pageend)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Turns a one-based page number into a three-row window. For example, page 4 gives end_count
	 * 12 and start_count 9, so rows 9, 10 and 11 are drawn. pagenumber becomes the zero-based
	 * page, 3, which the footer draws bold.
	 */
	private void Go_To_Page(String value) {
		if (Integer.parseInt(value) <= total && Integer.parseInt(value)!=0) {
			end_count = Integer.parseInt(value) * 3;
			start_count = end_count - 3;
			display_record(start_count, end_count);
			pagenumber = Integer.parseInt(value) - 1;
			if (pagenumber == total) {
				pagenumber--;
			}
			System.out.println("the page from text view is " + pagenumber);
			// "gotobtn" keeps Show_Page_Numbers from moving the pagenumber set just above.
			identifier = "gotobtn";
			Show_Page_Numbers(pagestart, pageend);
		} else {
			cf.show_toast("Out of page", 1);
		}
	}

	
	/**
	 * Downloads the list only when cf.isInternetOn reports a connection. Otherwise a toast is
	 * shown and the screen is left as it is. The progress dialog stays up until the handler runs,
	 * whatever the outcome.
	 */
	public void Call_HomeBuyerInformationList() {
		if (cf.isInternetOn()) {

				/******* Thread and Progress Bar ********/
			final ProgressDialog pd = ProgressDialog
						.show(this,
								"",
								Html.fromHtml("<b><font color=#00FF33>Loading Home Buyers DIY Inspection... Please wait.</font></b>"),
								true);

				
				// The handler is a field initializer of this Thread subclass, so it is created
				// here on the UI thread when the thread object is built. Its handleMessage
				// therefore runs on the UI thread, where touching views is allowed.
				new Thread() {

					// Written by run() and read by the handler only after the message is posted.
					private SoapObject inspectiondetails;

					// Dismisses the dialog first, then acts on show_handler: 3 and 4 show error
					// toasts, and 5 passes the response to the overload that rebuilds the table
					// and the list.
					private Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							pd.dismiss();
							if (show_handler==3) {
								show_handler=0;
								cf.show_toast(
										"There is a problem on your Network. Please try again later with better Network.",
										1);
								
							}
							else if (show_handler==4) {
								show_handler=0;
								cf.show_toast(
										"There is a problem on your application. Please contact Paperless administrator.",
										1);
								
							}
							else if (show_handler==5) {
								show_handler=0;
								Call_HomeBuyerInformationList(inspectiondetails);
								
							}

						}
					};

					@Override
					public void run() {
						// Prepares a Looper for this worker thread; the handler used below is
						// bound to the UI thread's looper, not to this one.
						Looper.prepare();
						try {
							inspectiondetails = cf.Calling_WS_LOADHOMEINSPECTIONDETAILS(UserId,
									"LOADHOMEINSPECTIONETAILS");
							System.out.println("response LOADHOMEINSPECTIONETAILS"+inspectiondetails);
							show_handler=5;
						} catch (SocketException e) {
							e.printStackTrace();
							show_handler=3;
						} catch (NetworkErrorException e) {
							e.printStackTrace();
							show_handler=3;
						} catch (IOException e) {
							e.printStackTrace();
							show_handler=3;
						} catch (TimeoutException e) {
							e.printStackTrace();
							show_handler=3;
						} catch (XmlPullParserException e) {
							e.printStackTrace();
							show_handler=3;
						}
						catch(Exception e)
						{
							e.printStackTrace();
							show_handler=4;
						}
						// Posted only after show_handler is set, so the handler always sees the
						// final status of this attempt.
						handler.sendEmptyMessage(0);
					}
				}.start();
			} 
			else {
				cf.show_toast("Internet connection not available", 1);
			}
		}
		
		/**
		 * Rebuilds the cache from a fresh response. It empties GetValuesFromServer, inserts one
		 * row per response entry whose Pdffilename contains ".pdf", reads the rows back ordered by
		 * mynewhomeno descending, and hands the cursor to DynamicList. When the response has no
		 * entries, the list is hidden and "no record" is shown.
		 */
		public void Call_HomeBuyerInformationList(SoapObject objInsert) {
			
			// Table 11 is the GetValuesFromServer cache that this method empties and refills.
			dbh.CreateTable(11);
			DataBaseHelper.db.execSQL("delete from "+"GetValuesFromServer");
			propertycount=0;
			
			// String.valueOf(null) yields the text "null", so this test guards the
			// getPropertyCount call against a null response.
			if(!String.valueOf(objInsert).equals("null"))
			{
			propertycount=objInsert.getPropertyCount();
			System.out.println("GetValuesFromServer property count"+propertycount);
			if(propertycount>=1)
			{
				
				
				for(int i=0;i<propertycount;i++)
				{
					// Each entry is a SoapObject read by property name. Any exception while
					// reading or inserting one entry, such as a non-numeric Providegeninfo,
					// Includehe, Pdf_Identity or PKID reaching Integer.parseInt, skips only that
					// entry and is printed.
					SoapObject obj = (SoapObject) objInsert.getProperty(i);
					
			
					try
					{
						
						// Every field is turned into text with String.valueOf. A value that
						// arrives as the text anyType{} is stored as such, and AssignToDB later
						// empties title and comments when both hold it.
						String filename = String.valueOf(obj.getProperty("Pdffilename"));
						System.out.println("the file name is "+filename);
						String Createddate = String.valueOf(obj.getProperty("Createddate"));
						
							String CreatedTime = String.valueOf(obj.getProperty("Createdtime"));
							String FirstName = String.valueOf(obj.getProperty("Ownerfirstname"));
							String LastName = String.valueOf(obj.getProperty("Owerlastname"));
						
							String Homeno = String.valueOf(obj.getProperty("Homeno"));
							String InspectionAddress1 = String.valueOf(obj.getProperty("Address1"));
							String InspectionAddress2 = String.valueOf(obj.getProperty("Address2"));
							String InspectionCity = String.valueOf(obj.getProperty("City"));
							String InspectionState = String.valueOf(obj.getProperty("State"));
							String InspectionCounty = String.valueOf(obj.getProperty("County"));
							String InspectionZip = String.valueOf(obj.getProperty("Zip"));
							String Preinspected = String.valueOf(obj.getProperty("Homepreinspected"));
							String Sqfootage = String.valueOf(obj.getProperty("Squarefootage"));
							String Noofstories = String.valueOf(obj.getProperty("Noofstories"));
							String yearofhome = String.valueOf(obj.getProperty("Yearofhome"));
							String noofbuildings = String.valueOf(obj.getProperty("Noofbuilding"));
							String dateofviewing = String.valueOf(obj.getProperty("Dateofviewing"));
							String timeofviewing = String.valueOf(obj.getProperty("Timeofviewing"));
							String tyoeofstructure = String.valueOf(obj.getProperty("Typeofstructure"));
							String noofbedrooms = String.valueOf(obj.getProperty("Noofbedrooms"));
							String noofbathrooms = String.valueOf(obj.getProperty("Noofbathrooms"));
							String garage = String.valueOf(obj.getProperty("Garage"));
							String noofgarages = String.valueOf(obj.getProperty("Noofgarage"));
							String homefeatures = String.valueOf(obj.getProperty("Homefeatures"));
							String appliances = String.valueOf(obj.getProperty("Homeappliances"));
							String selleris = String.valueOf(obj.getProperty("Selleris"));
							String selleraskingprice = String.valueOf(obj.getProperty("Selleraskingprice"));
							String myagentrecommendedprice = String.valueOf(obj.getProperty("Myagentrecommededlistprice"));
							String homeoccupied = String.valueOf(obj.getProperty("Homeoccuied"));
							String noofdaysforhomeowner = String.valueOf(obj.getProperty("Ownermoveout"));
							String shortsale = String.valueOf(obj.getProperty("Shortsale"));
							String anticipatedtimetoclose = String.valueOf(obj.getProperty("Anticipatedtime"));
							String foreclosurehome = String.valueOf(obj.getProperty("Florclosurehome"));
							String previoussale = String.valueOf(obj.getProperty("Previoussale"));
							String sellerdisclosure = String.valueOf(obj.getProperty("Sellerdiscloser"));
							String additionalcomments = String.valueOf(obj.getProperty("Additionalcomments"));
							String title = String.valueOf(obj.getProperty("Tittle"));
							String comments = String.valueOf(obj.getProperty("Comments"));
							String strpreinspectedvalue = String.valueOf(obj.getProperty("Preinspectedvalue"));
							String providegeninfoStr = String.valueOf(obj.getProperty("Providegeninfo"));
							int providegeninfo=Integer.parseInt(providegeninfoStr);
							String generaloverallcondition = String.valueOf(obj.getProperty("Generalcondition"));
							String additionalnotes = String.valueOf(obj.getProperty("Additionalnotes"));
							String signofneglect = String.valueOf(obj.getProperty("Signsofneglect"));
							String structuralsettlement = String.valueOf(obj.getProperty("Signofstructure"));
							String exteriorfinishes = String.valueOf(obj.getProperty("Exteriorpainting"));
							String roofcovering = String.valueOf(obj.getProperty("Roofcovering"));
							String hvac = String.valueOf(obj.getProperty("HVAC"));
							String electricalsystem = String.valueOf(obj.getProperty("Electricalsystem"));
							String interiorappliances = String.valueOf(obj.getProperty("Interiorappliances"));
							String evidenceofpasttermite = String.valueOf(obj.getProperty("Evidence"));
							String anypasttermiteactivity = String.valueOf(obj.getProperty("Pastterminateactivity"));
							String unusualcondition = String.valueOf(obj.getProperty("Hazardcondtions"));
							String includeheStr = String.valueOf(obj.getProperty("Includehe"));
							int includehe=Integer.parseInt(includeheStr);
							String overallnewhomeneeds = String.valueOf(obj.getProperty("Homematches"));
							String exterior = String.valueOf(obj.getProperty("Exteriorrating"));
							System.out.println("exterior="+exterior);
							String interior = String.valueOf(obj.getProperty("Interiorrating"));
							String location = String.valueOf(obj.getProperty("Locationrating"));
							String price = String.valueOf(obj.getProperty("Pricerating"));
							String externalfeatures = String.valueOf(obj.getProperty("Positiveexternalfeatures"));
							String internalfeatures = String.valueOf(obj.getProperty("Positiveinternalfeatures"));
							String homeval = String.valueOf(obj.getProperty("HomeValue"));
							String Coverpagelogo = String.valueOf(obj.getProperty("Coverpagelogo"));
							// pdfiden becomes the row's pdfidentity, where 1 shows "View Report".
							// pkid is the server key later sent back by the PDF update call and
							// passed to EmailReport.
							int pdfiden = Integer.parseInt(String.valueOf(obj.getProperty("Pdf_Identity")));
							int pkid = Integer.parseInt(String.valueOf(obj.getProperty("PKID")));
							// A blank Homeno is stored as 0. A non-blank one must parse as an
							// integer, or the whole entry is skipped by the catch below.
							int hmeno=0;
							System.out.println("Homeno="+Homeno);
							if(!Homeno.trim().equals(""))
							{
								System.out.println("inside");
								hmeno=Integer.parseInt(Homeno);
							}
							else
							{
								System.out.println("else");
							}
							System.out.println("negoe"+hmeno);
							// Entries whose file name lacks ".pdf" are dropped, so the number of
							// cached rows can be smaller than propertycount.
							if(filename.contains(".pdf"))
							{
								// Text fields go through cf.encode before being placed inside the
								// quoted SQL values. The two ? placeholders are bound in order
								// from the array below: the first gets the preinspected value and
								// the second gets the home value, both raw. The pdfidentity and
								// pkid values are written as plain numbers.
								DataBaseHelper.db.execSQL("insert into "+"GetValuesFromServer"+" (filename," +
										"Createddate,Createdtime," +
										"firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip,preinspected," +
										"squarefootage,noofstories,yearofhome,noofbuildings,dateofviewing," +
										"timeofviewing,typeofhome,noofbedrooms,noofbathrooms,garage," +
										"noofgarage,homefeatures,appliances,selleris,selleraskingprice," +
										"myintendedoffer,homeoccupied,noofdaysforhomeownertomoveout,shortsale," +
										"anticipatedtime,foreclosurehome,previoussalefallen,reviewedthesellerdisclosure,additionalnotes,title,comments," +
										"overallnewhomeneeds,exterior,interior,location,price," +
										"externalfeatures,internalfeatures,generaloverallcondition," +
										"generaloverallconditionnotes,signofneglect,signofstructuralsettlement,exteriorfinishes,roofcovering," +
										"hvac,electricalsystem,interiorappliances,waterstains,pasttermiteactivity,unusual,coverpagelogo," +
										"Includehe,preinspectedvalue,providegeninfo,home,addcomments,pdfidentity,pkid) values('"+
										cf.encode(filename)+"','"+cf.encode(Createddate)+"','"+cf.encode(CreatedTime)+"','"+cf.encode(FirstName)+"','"+
										cf.encode(LastName)+"','"+hmeno+"','"+cf.encode(InspectionAddress1)+"','"+cf.encode(InspectionAddress2)+"','"+
										cf.encode(InspectionState)+"','"+cf.encode(InspectionCounty)+"','"+cf.encode(InspectionCity)+"','"+
										cf.encode(InspectionZip)+"','"+cf.encode(Preinspected)+"','"+cf.encode(Sqfootage)+"','"+
										cf.encode(Noofstories)+"','"+cf.encode(yearofhome)+"','"+cf.encode(noofbuildings)+"','"+
										cf.encode(dateofviewing)+"','"+cf.encode(timeofviewing)+"','"+cf.encode(tyoeofstructure)+"','"+
										cf.encode(noofbedrooms)+"','"+cf.encode(noofbathrooms)+"','"+cf.encode(garage)+"','"+
										cf.encode(noofgarages)+"','"+cf.encode(homefeatures)+"','"+cf.encode(appliances)+"','"+
										cf.encode(selleris)+"','"+cf.encode(selleraskingprice)+"','"+cf.encode(myagentrecommendedprice)+"','"+
										cf.encode(homeoccupied)+"','"+cf.encode(noofdaysforhomeowner)+"','"+cf.encode(shortsale)+"','"+
										cf.encode(anticipatedtimetoclose)+"','"+cf.encode(foreclosurehome)+"','"+cf.encode(previoussale)+"','"+
										cf.encode(sellerdisclosure)+"','"+cf.encode(additionalcomments)+"','"+cf.encode(title)+"','"+
										cf.encode(comments)+"','"+cf.encode(overallnewhomeneeds)+"','"+cf.encode(exterior)+"','"+
										cf.encode(interior)+"','"+cf.encode(location)+"','"+cf.encode(price)+"','"+
										cf.encode(externalfeatures)+"','"+cf.encode(internalfeatures)+"','"+cf.encode(generaloverallcondition)+"','"+cf.encode(additionalnotes)+"','"+
										cf.encode(signofneglect)+"','"+cf.encode(structuralsettlement)+"','"+cf.encode(exteriorfinishes)+"','"+cf.encode(roofcovering)+"','"+
										cf.encode(hvac)+"','"+cf.encode(electricalsystem)+"','"+cf.encode(interiorappliances)+"','"+cf.encode(anypasttermiteactivity)+"','"+
										cf.encode(evidenceofpasttermite)+"','"+cf.encode(unusualcondition)+"','"+cf.encode(Coverpagelogo)+"','"+includehe+"',?,'"+
										providegeninfo+"',?,'"+cf.encode(additionalcomments)+"','"+pdfiden+"','"+pkid+"');",
										new Object[]{strpreinspectedvalue, homeval});
							}
					}catch(Exception e){
						System.out.println("the exception is "+e.getMessage());
					}
					
				}
					// Reads back only what was inserted, so the list reflects the .pdf entries,
					// newest home number first.
					dbh.CreateTable(11);
					Cursor cur1=DataBaseHelper.db.rawQuery("select * from "+"GetValuesFromServer"+" order by mynewhomeno desc",null);
					int strnoofdatas=cur1.getCount();
					System.out.println("str no of datas "+strnoofdatas);
					if (strnoofdatas != 0) {
						rlnote.setVisibility(View.VISIBLE);
						tvnorecordfound.setVisibility(View.GONE);
						dynamic.setVisibility(View.VISIBLE);
						llheader.setVisibility(View.VISIBLE);
						llfooter.setVisibility(View.VISIBLE);
						// DynamicList replaces this text with the number of cached rows, so the
						// count left on screen is the stored row count, not propertycount.
						noofdatas.setText(String.valueOf(propertycount));
						DynamicList(cur1);
					} else {
						rlnote.setVisibility(View.GONE);
						tvnorecordfound.setVisibility(View.VISIBLE);
						dynamic.setVisibility(View.GONE);
						llheader.setVisibility(View.GONE);
						llfooter.setVisibility(View.GONE);
						noofdatas.setText("0");
					}
					cur1.close();

		}
				else
				{
					// Zero entries in the response: the list, header, footer and note are hidden,
					// and the "no record" text is shown.
					rlnote.setVisibility(View.GONE);
					tvnorecordfound.setVisibility(View.VISIBLE);
					dynamic.setVisibility(View.GONE);
					llheader.setVisibility(View.GONE);
					llfooter.setVisibility(View.GONE);
					noofdatas.setText("0");
				}
			}
	}
			
	
	
	/**
	 * Dispatches on the clicked view's id. Home returns to HomeScreen and finishes this activity,
	 * search runs SearchList, and cancel clears the search.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
		
		case R.id.onlinelist_home:
			Intent intent = new Intent(this, HomeScreen.class);
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		case R.id.onlinelist_search:
			SearchList();
			break;
		// When rows are on screen, cancel clears the search box, re-reads every cached row and
		// resets paging to page 1 (rows 0 to 2, footer pages 1 to 10). With nothing on screen it
		// only clears the text.
		case R.id.onlinelist_cancel:
			int count = dynamic.getChildCount();
			System.out.println("the dynamic child count is " + count);
			if (count > 0) {
				etsearch.setText("");
				dbh.CreateTable(11);
				Cursor cur1=DataBaseHelper.db.rawQuery("select * from "+"GetValuesFromServer"+" order by mynewhomeno desc",null);
				cf.hidekeyboard(etsearch);
				start_count = 0;
				end_count = 3;
				pagestart = 0;
				pageend = 10;
				pagenumber = 0;
				identifier = "cancel";
				DynamicList(cur1);
				cur1.close();
			} else {
				etsearch.setText("");
			}
			break;
		}
	}
	
	/**
	 * Rejects an empty entry with a toast and returns focus to the box; otherwise it runs dbquery.
	 */
	private void SearchList() {
		// The cached columns hold cf.encode output, so the typed term is encoded the same way
		// before it is used in LIKE.
		strsearch = cf.encode(etsearch.getText().toString());
		if (strsearch.equals("")) {
			cf.show_toast("Please enter the Name to search.", 1);
			etsearch.requestFocus();
		} else {
			dbquery();
		}
	}
	/**
	 * Finds cached rows whose first name, last name or either address line contains the encoded
	 * term. On a match it resets paging to the first page and redraws. With no match it shows a
	 * toast and hides the list.
	 */
	private void dbquery() {
		String selectqry = null;
		Cursor cur = null;
		if(!strsearch.trim().equals(""))
		{
			dbh.CreateTable(11);
			// SQLite column names are case-insensitive, so FirstName and LastName refer to the
			// firstname and lastname columns written by the insert.
			selectqry="select * from "+"GetValuesFromServer"+" where FirstName like ? or LastName like ? or address1 like ? or address2 like ? order by mynewhomeno desc";
			// The term is bound as a parameter wrapped in % on both sides, so "ab" becomes "%ab%"
			// and matches anywhere in the value.
			String likevalue="%"+strsearch+"%";
			 cur=DataBaseHelper.db.rawQuery(selectqry,new String[]{likevalue,likevalue,likevalue,likevalue});
		}
		cur.moveToFirst();
		cur.getCount();
		if (cur.getCount() >= 1) {
			cf.hidekeyboard(etsearch);
			start_count = 0;
			end_count = 3;
			pagestart = 0;
			pageend = 10;
			pagenumber = 0;
			identifier = "searchlist";
			DynamicList(cur);
		} else {
			cf.show_toast("Sorry, No Results Available", 1);
			cf.hidekeyboard(etsearch);
			rlnote.setVisibility(View.GONE);
			tvnorecordfound.setVisibility(View.VISIBLE);
			dynamic.setVisibility(View.GONE);
			llheader.setVisibility(View.GONE);
			llfooter.setVisibility(View.GONE);
			noofdatas.setText("0");
		}
	}
	/**
	 * Shows the list views, derives the page count, and fills the parallel arrays from every row
	 * of the cursor. It then draws the current window with display_record and the footer with
	 * Show_Page_Numbers, so callers must set start_count, end_count, pagestart, pageend and
	 * pagenumber before calling.
	 */
	private void DynamicList(Cursor cur) {
		rlnote.setVisibility(View.VISIBLE);
		tvnorecordfound.setVisibility(View.GONE);
		dynamic.setVisibility(View.VISIBLE);
		llheader.setVisibility(View.VISIBLE);
		llfooter.setVisibility(View.VISIBLE);
		cursor = cur;
		totalrecords=cur.getCount();
		noofdatas.setText(String.valueOf(totalrecords));
		// Fewer than three rows still give one page. Otherwise the count is rounded up, so 7 rows
		// give 7 / 3 = 2 with remainder 1, which makes 3 pages, and 6 rows give exactly 2.
		if (totalrecords < 3) {
			total = 1;
		} else {
			total = totalrecords / 3;
			remainder = totalrecords % 3;
			if (remainder != 0) {
				total++;
			}
		}
		System.out.println("total/remainder is " + total);
		// The arrays are reallocated on every call and sized to this cursor, so a search result
		// replaces the full list's arrays and row indexes restart at 0.
		ownersname=new String[totalrecords];
		data = new String[totalrecords];
		datasend = new String[totalrecords];
		pdfpath = new String[totalrecords];
		pdfiden = new Integer[totalrecords];
		getid = new Integer[totalrecords];
		homenumber=new String[totalrecords];
		// The cursor is moved back to the first row because a caller such as dbquery may already
		// have moved it.
		cur.moveToFirst();
		if (cur.getCount() >= 1) {
			rowIndex = 0;
		// Builds each row's display line as " Home <no> | first last | address1 | address2 | city
		// | state | county | zip | date | time". Each blank value is replaced by N/A before it is
		// appended.
		do {
			String file_name = cf.decode(cur.getString(cur.getColumnIndex("filename")));
			String HomeViewingNo=cf.decode(cur.getString(cur.getColumnIndex("mynewhomeno")));
			homenumber[rowIndex]=HomeViewingNo;
			data[rowIndex] = " Home "+HomeViewingNo+" | ";
			String FirstName=cf.decode(cur.getString(cur.getColumnIndex("firstname")));
			if(FirstName.trim().equals(""))
			{
				FirstName="N/A";
			}
			ownersname[rowIndex]=FirstName+" ";
			data[rowIndex] = data[rowIndex] +FirstName+" ";
			String LastName=cf.decode(cur.getString(cur.getColumnIndex("lastname")));
			if(LastName.trim().equals(""))
			{
				LastName="N/A";
			}
			ownersname[rowIndex]+=LastName;
			data[rowIndex] =data[rowIndex]+LastName+" | ";
			String Address1=cf.decode(cur.getString(cur.getColumnIndex("address1")));
			if(Address1.trim().equals(""))
			{
				Address1="N/A";
			}
			data[rowIndex] = data[rowIndex] +Address1+" | ";
			String Address2=cf.decode(cur.getString(cur.getColumnIndex("address2")));
			if(Address2.trim().equals(""))
			{
				Address2="N/A";
			}
			data[rowIndex] = data[rowIndex] +Address2+" | ";
			String City=cf.decode(cur.getString(cur.getColumnIndex("city")));
			if(City.trim().equals(""))
			{
				City="N/A";
			}
			data[rowIndex] =data[rowIndex]+City+" | ";
			String State=cf.decode(cur.getString(cur.getColumnIndex("state")));
			if(State.trim().equals(""))
			{
				State="N/A";
			}
			data[rowIndex] = data[rowIndex] +State+" | ";
			String County=cf.decode(cur.getString(cur.getColumnIndex("county")));
			if(County.trim().equals(""))
			{
				County="N/A";
			}
			data[rowIndex] = data[rowIndex] +County+" | ";
			String InspectionZip=cf.decode(cur.getString(cur.getColumnIndex("zip")));
			if(InspectionZip.trim().equals(""))
			{
				InspectionZip="N/A";
			}
			data[rowIndex] = data[rowIndex] +InspectionZip+" | ";
			String InspectionDate=cf.decode(cur.getString(cur.getColumnIndex("dateofviewing")));
			if(InspectionDate.trim().equals(""))
			{
				InspectionDate="N/A";
			}
			data[rowIndex] =data[rowIndex] +InspectionDate+" | ";
			String InspectionTime=cf.decode(cur.getString(cur.getColumnIndex("timeofviewing")));
			if(InspectionTime.trim().equals(""))
			{
				InspectionTime="N/A";
			}
			data[rowIndex] =data[rowIndex] +InspectionTime;
			String image=cf.decode(cur.getString(cur.getColumnIndex("coverpagelogo")));
			System.out.println("the cover image link is "+image);
			// The stored value is kept whole: the view flow downloads from it and takes its last
			// path segment as the local file name.
			pdfpath[rowIndex]=file_name;
			int pdf = cur.getInt(cur.getColumnIndex("pdfidentity"));
			pdfiden[rowIndex]=pdf;
			int gid=cur.getInt(cur.getColumnIndex("pkid"));
			System.out.println("gid="+gid);
			getid[rowIndex]=gid;
			System.out.println("The pdf path is "+filename);
			System.out.println("The Datas is "+data[rowIndex]);
			rowIndex++;
		} while (cur.moveToNext());
		}
		// The cursor is closed once the arrays are filled; the row drawing reads the arrays.
		cur.close();
		System.out.println("start is " + start_count);
		System.out.println("end is " + end_count);
		display_record(start_count, end_count);
		Show_Page_Numbers(pagestart, pageend);
	}
	/**
	 * Rebuilds the footer as a previous button, the page labels from pagestart2 up to
	 * min(pageend2, total), then a next button. The label at pagenumber is drawn bold. Before
	 * drawing, an identifier of "next" moves pagenumber up by one, held at total - 1, and
	 * "previous" moves it down by one.
	 */
	private void Show_Page_Numbers(int pagestart2, int pageend2) {
		llfooter.removeAllViews();
		System.out.println("the page number from starting layout is "
				+ pagenumber);
		if (identifier.equals("next")) {
			pagenumber++;
			if (pagenumber == total) {
				pagenumber--;
			}
		} else if (identifier.equals("previous")) {
			pagenumber--;
		}		if (pageend2 > total) {
			// The window end is clamped to the page count. For example, with 3 pages and window
			// 0..10, only labels 1 to 3 are created.
			pageend2 = total;
		}
		// Labels are stored at their absolute page index j. The bold step below needs a label at
		// pagenumber, so pagenumber must fall inside the window drawn by this call.
		TextView[] tvpageno = new TextView[totalrecords];
		Button btnprevious = new Button(this);
		btnprevious.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		btnprevious.setBackgroundResource(R.drawable.previous);
		llfooter.addView(btnprevious);
		// Previous does nothing on the first window. Otherwise it moves the row window back three,
		// for example start 6 and end 9 become 3 and 6. When the bold page is the first one in the
		// footer, the footer window also slides back by one.
		btnprevious.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (start_count != 0) {
					dynamic.removeAllViews();
					start_count = start_count - 3;
					end_count = end_count - 3;
					System.out.println("the start is " + start_count);
					System.out.println("the end is " + end_count);
					if (start_count < 0) {
						start_count = 0;
					}
					dynamic.removeAllViews();
					display_record(start_count, end_count);
					// This compares pagenumber before Show_Page_Numbers lowers it for the
					// "previous" identifier.
					if (pagenumber == pagestart) {
						pagestart--;
						pageend--;
					}
					identifier = "previous";
					System.out.println("the page no is " + pagenumber);
					llfooter.removeAllViews();
					Show_Page_Numbers(pagestart, pageend);
				}

			}
		});

		LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvparams.setMargins(10, 0, 10, 0);
		tvparams.gravity = Gravity.CENTER_VERTICAL;
		// j here is the class field, not a local variable. The click listener therefore reads the
		// page number from the view's tag, because j has moved on by the time a label is clicked.
		for (j = pagestart2; j < pageend2; j++) {
			if (j < total) {
				tvpageno[j] = new TextView(this);
				tvpageno[j].setLayoutParams(tvparams);
				tvpageno[j].setText(String.valueOf(j + 1));
				// The tag carries the one-based page number that the click handler parses back.
				tvpageno[j].setTag(Integer.valueOf(j + 1));
				tvpageno[j].setTextColor(0xFF535861);
				tvpageno[j].setTextSize(25);
				llfooter.addView(tvpageno[j]);
				tvpageno[j].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Uses the same page-to-rows mapping as Go_To_Page: page 2 shows rows 3 to
						// 5 and sets pagenumber 1. "textview" keeps the redraw from moving it.
						String value = v.getTag().toString();
						if (Integer.parseInt(value) <= total && Integer.parseInt(value)!=0) {
							end_count = Integer.parseInt(value) * 3;
							start_count = end_count - 3;
							display_record(start_count, end_count);
							int val = Integer.parseInt(value) - 1;
							pagenumber = val;
							System.out.println("the page from text view is "
									+ pagenumber);
							identifier = "textview";
							Show_Page_Numbers(pagestart, pageend);
						}
					}
				});
			}
		}
		System.out.println("ps is " + pagestart2);
		System.out.println("pe is " + pageend2);
		System.out.println("the pagenumber is " + pagenumber);
		tvpageno[pagenumber].setTypeface(null, Typeface.BOLD);
		Button btnnext = new Button(this);
		btnnext.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		btnnext.setBackgroundResource(R.drawable.next);
		llfooter.addView(btnnext);
		// Next advances only while rows remain past end_count: start_count takes the old end and
		// end_count grows by three. When the bold page is the last one in the footer (pagenumber +
		// 1 == pageend), the footer window also slides forward by one. For example, window 0..10
		// with pagenumber 9 becomes 1..11, and the redraw makes pagenumber 10.
		btnnext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (end_count < totalrecords) {
					start_count = end_count;
					end_count = end_count + 3;
					System.out.println("the start is " + start_count);
					System.out.println("the end is " + end_count);
					System.out.println("the totalrecords is " + totalrecords);
					dynamic.removeAllViews();
					display_record(start_count, end_count);
					System.out.println("the pageend is " + pageend);
					System.out.println("the pagenumber is " + pagenumber);
					if (pagenumber + 1 == pageend) {
						pagestart++;
						pageend++;
						llfooter.removeAllViews();
						identifier = "next";
						Show_Page_Numbers(pagestart, pageend);
					} else {
						llfooter.removeAllViews();
						identifier = "next";
						Show_Page_Numbers(pagestart, pageend);
					}

				}
			}
		});
	}

	/**
	 * Replaces the row area with a new ScrollView holding one horizontal line per row, from
	 * start_count up to end_count clamped to the cursor's row count. Each line shows the row text
	 * and three buttons: view or create the report, Email Report, and Re-Edit. All per-row work
	 * happens in those buttons' listeners.
	 */
	private void display_record(int start_count, int end_count) {
		dynamic.removeAllViews();
		final ScrollView sv = new ScrollView(this);
		dynamic.addView(sv);
		final LinearLayout l1 = new LinearLayout(this);
		l1.setOrientation(LinearLayout.VERTICAL);
		sv.addView(l1);

		System.out.println("total record is " + cursor.getCount());
		// The view arrays are sized by the unclamped end_count, so the absolute row index j can
		// address them directly.
		int rows = end_count;
		// The last page may be partly filled. For example, with 7 rows, page 3 asks for rows 6 to
		// 8, is clamped to end 7, and shows "Showing record 7 to 7 of 7".
		if (end_count > cursor.getCount()) {
			end_count = cursor.getCount();
		}
		tvshowingresults.setText("Showing record " + (start_count + 1) + " to "
				+ end_count + " of " + totalrecords);
		tvnoofpages.setText("Total no of pages : " + total);
		System.out.println("the rows is " + rows);
		LinearLayout[] rl = new LinearLayout[rows];
		LinearLayout[] rlparent = new LinearLayout[rows];
		TextView[] tvstatus = new TextView[rows];
		final Button[] view = new Button[rows];
		Button[] pter = new Button[rows];
		Button[] reedit=new Button[rows];
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		System.out.println("The width is " + width);
		System.out.println("The height is " + height);
		LinearLayout.LayoutParams llparams, tvparams, copyparams, viewparams,reeditparams,
				lltxtparams,llviewparams;
		// Sizes are fixed pixel values chosen by the screen's pixel size. Width ≤ 1023 and height
		// ≤ 550 selects the small-screen branches, and anything larger uses a 620-pixel text
		// column.
		if (width <= 1023 && height <= 550) {
			
			// Within small screens, a width or height strictly between 500 and 1000 gets a
			// 370-pixel text column and fixed 70-pixel-high buttons. For example, 800x480 lands
			// here, while 480x320 falls to the 110-pixel branch.
			if (width > 500 && width < 1000 || height > 500 && height < 1000) {
				System.out.println("500ds");
				llparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				llparams.setMargins(0, 0, 0, 0);
				tvparams = new LinearLayout.LayoutParams(370,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tvparams.setMargins(0, 0, 0, 0);
				copyparams = new LinearLayout.LayoutParams(110,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				copyparams.gravity = Gravity.CENTER;
				copyparams.setMargins(0, 0, 0, 0);
				viewparams = new LinearLayout.LayoutParams(120, 70);
				viewparams.gravity = Gravity.CENTER;
				viewparams.setMargins(3, 0, 3, 0);
				
				reeditparams = new LinearLayout.LayoutParams(130, 70);
				reeditparams.gravity = Gravity.CENTER;
				reeditparams.setMargins(3, 0, 0, 0);
				lltxtparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        		LayoutParams.WRAP_CONTENT);
				lltxtparams.setMargins(0,20,0,20);
				llviewparams=new LinearLayout.LayoutParams(130,70);
				
			} else {
				System.out.println("newwlse");
				llparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				llparams.setMargins(0, 0, 0, 0);
				tvparams = new LinearLayout.LayoutParams(110,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tvparams.setMargins(0, 0, 0, 0);
				copyparams = new LinearLayout.LayoutParams(90,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				copyparams.gravity = Gravity.CENTER;
				copyparams.setMargins(0, 0, 0, 0);
				viewparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				viewparams.gravity = Gravity.CENTER;
				viewparams.setMargins(10, 0, 10, 0);
				reeditparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				reeditparams.gravity = Gravity.CENTER;
				reeditparams.setMargins(10, 0, 10, 0);
				lltxtparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        		LayoutParams.WRAP_CONTENT);
				lltxtparams.setMargins(0,20,0,20);
				llviewparams=new LinearLayout.LayoutParams(110, LinearLayout.LayoutParams.WRAP_CONTENT);
				llviewparams.gravity = Gravity.CENTER_VERTICAL;
			}
		}
		else
		{
			
			System.out.println("1022");
			llparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			llparams.setMargins(0, 0, 0, 0);
			tvparams = new LinearLayout.LayoutParams(620,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tvparams.setMargins(0, 0, 0, 0);
			copyparams = new LinearLayout.LayoutParams(110,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			copyparams.gravity = Gravity.CENTER;
			copyparams.setMargins(0, 0, 0, 0);
			viewparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			viewparams.gravity = Gravity.CENTER;
			viewparams.setMargins(0, 0, 0,0);
			reeditparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			reeditparams.gravity = Gravity.CENTER;
			reeditparams.setMargins(0, 0, 0, 0);

			lltxtparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
	        		LayoutParams.WRAP_CONTENT);
			lltxtparams.setMargins(0,20,0,20);
			llviewparams=new LinearLayout.LayoutParams(110, LinearLayout.LayoutParams.WRAP_CONTENT);
			llviewparams.gravity = Gravity.CENTER_VERTICAL;
		}
		// j is the absolute row index, which keeps data, pdfiden, pdfpath and the other arrays
		// aligned with what is drawn.
		for (int j = start_count; j < end_count; j++) {
			rlparent[j] = new LinearLayout(this);
			rlparent[j].setOrientation(LinearLayout.HORIZONTAL);
			rlparent[j].setPadding(0, 1, 2, 1);
			rlparent[j].setBackgroundColor(Color.WHITE);
			l1.addView(rlparent[j], llparams);
			rl[j] = new LinearLayout(this);
			rl[j].setOrientation(LinearLayout.HORIZONTAL);
			rlparent[j].addView(rl[j], llparams);
			LinearLayout lltxt=new LinearLayout(this);
			lltxt.setLayoutParams(tvparams);
			lltxt.setPadding(10, 0, 10, 0);

			rl[j].addView(lltxt);
			tvstatus[j] = new TextView(this);
			tvstatus[j].setLayoutParams(lltxtparams);
			tvstatus[j].setId(1);
			tvstatus[j].setText(data[j]);
			tvstatus[j].setTextColor(Color.WHITE);
			tvstatus[j].setTextSize(14);
			lltxt.addView(tvstatus[j]);
		
			if (width <= 1023 && height <= 550) {
				lltxt.setPadding(10, 0, 10, 0);
			} else {
				lltxt.setPadding(10, 0, 10, 0);	
			}
			LinearLayout llview=new LinearLayout(this);
			llview.setLayoutParams(viewparams);
			rl[j].addView(llview);
			view[j] = new Button(this);
			view[j].setLayoutParams(llviewparams);
			view[j].setMinWidth(110);
			view[j].setMinHeight(50);
			view[j].setId(2);
			System.out.println("pdfdssd="+pdfiden[j]);
			// pdfiden holds Integer objects, which are unboxed for the comparison; a 1 means the
			// report is marked available on the server.
			if(pdfiden[j]==1)
			{
				System.out.println("");
				view[j].setText("View Report");
			}
			else
			{
				view[j].setText("Create My Report");
			}
			view[j].setBackgroundResource(R.drawable.onlinebutton);
			view[j].setTextColor(Color.parseColor("#0487B1"));
			view[j].setTextSize(14);
			view[j].setTypeface(null, Typeface.BOLD);
			// Every row button carries its row index in its tag, and the listeners parse it back
			// to index the arrays.
			view[j].setTag(j);
			
			llview.addView(view[j]);
			LinearLayout llpter=new LinearLayout(this);
			llpter.setLayoutParams(copyparams);
			rl[j].addView(llpter);
			pter[j] = new Button(this);
			pter[j].setLayoutParams(viewparams);
			pter[j].setId(2);
			pter[j].setText(" Email Report ");
			pter[j].setMinWidth(110);
			pter[j].setMinHeight(50);
			pter[j].setBackgroundResource(R.drawable.onlinebutton);
			pter[j].setTextColor(Color.parseColor("#0487B1"));
			pter[j].setTextSize(14);
			pter[j].setTypeface(null, Typeface.BOLD);
			pter[j].setTag(j);
			// The tag carries the row index, the owner's name and the row index again, joined by
			// the "&#40" separator. The Email Report click splits on that same separator, so the
			// owner's name must not contain it.
			pter[j].setTag(j+"&#40"+ownersname[j]+"&#40"+j);
			llpter.addView(pter[j]);

			LinearLayout llreedit=new LinearLayout(this);
			llreedit.setLayoutParams(reeditparams);
			rl[j].addView(llreedit);
			reedit[j] = new Button(this);
			reedit[j].setLayoutParams(reeditparams);
			reedit[j].setMinWidth(110);
			reedit[j].setMinHeight(50);
			reedit[j].setId(2);
			reedit[j].setText("Re-Edit");
			reedit[j].setBackgroundResource(R.drawable.onlinebutton);
			reedit[j].setTextColor(Color.parseColor("#0487B1"));
			reedit[j].setTextSize(14);
			reedit[j].setTypeface(null, Typeface.BOLD);
			reedit[j].setTag(j);
			reedit[j].setTag(j);
			llreedit.addView(reedit[j]);
			// path is a field. After the loop it holds the last drawn row's value, so the view and
			// email listeners reload it from pdfpath before using it.
			path=pdfpath[j];
			
			// The local file name is the last path segment, so a value ending in "a/b/r12.pdf"
			// gives "r12.pdf".
			String[] filenamesplit=path.split("/");
			String filename=filenamesplit[filenamesplit.length-1];
			System.out.println("the file name is"+filename);
			File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
			File file =new File(sdDir.getPath() + "/DownloadedPdfFile/StandaloneDIY/"+filename);
			
			// Re-Edit looks the row up again by home number, empties HomeDetails, and passes the
			// cursor to AssignToDB. If several cached rows share a home number, AssignToDB copies
			// only the first one the query returns.
			reedit[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Button button=(Button)v;
					String buttonvalue=v.getTag().toString();
					System.out.println("buttonvalue is"+buttonvalue);
					int index=Integer.parseInt(buttonvalue);
					String homeno=homenumber[index];
					System.out.println("the home number is "+homeno);
					String selectqray="select * from "+"GetValuesFromServer"+" where mynewhomeno='"+homeno+"'";
					Cursor cur=DataBaseHelper.db.rawQuery(selectqray,null);
					System.out.println("the cursor count is "+cur.getCount());
					dbh.CreateTable(5);
					DataBaseHelper.db.execSQL("delete from "+"HomeDetails");
					AssignToDB(cur,homeno);
				}
			});
			// View opens the local copy under the external storage folder
			// DownloadedPdfFile/StandaloneDIY when it exists. Otherwise, when online, it asks for
			// confirmation, downloads the file from the row's stored path, reports the download to
			// the server, and then opens it.
			view[j].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Button button=(Button)v;
					String buttonvalue=v.getTag().toString();
					System.out.println("buttonvalue is"+buttonvalue);
					final int index=Integer.parseInt(buttonvalue);
					path=pdfpath[index];
					System.out.println("myid="+getid[index]);
					
					String[] filenamesplit=path.split("/");
					System.out.println("the path is "+path);
					final String filename=filenamesplit[filenamesplit.length-1];
					System.out.println("The File Name is "+filename);
					File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
					System.out.println("sdDir.getPath()"+sdDir.getPath());
					File file =new File(sdDir.getPath() + "/DownloadedPdfFile/StandaloneDIY/"+filename);
					
					// A file left from an earlier download is opened directly, with no network use
					// and no server update.
					if(file.exists())
					{
						View_Pdf_File(filename,path);
					}
					else
					{
						if(cf.isInternetOn())
						{
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OnlineList.this);
							alertDialogBuilder.setTitle("Internet Connection");
							alertDialogBuilder.setMessage("You must have an internet connection to package your report!")
							.setCancelable(false)
							.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id) 
								{
									// cf.show_ProgressDialog sets cf.pd, which the handler below
									// dismisses once the worker reports back.
									cf.show_ProgressDialog("Downloading..");
									/**Calling the download pdf process **/
									new Thread()
									{
										// Created on the UI thread when the thread object is built
										// inside the dialog's click handler, so View_Pdf_File and
										// the toast run on the UI thread.
										private Handler handler=new Handler()
										{
											@Override
											public void handleMessage(Message msg)
											{
												cf.pd.dismiss();
												if(show_handler==1)
												{
													/**
													 * Showing the alert to user as some problem
													 * on their application.
													 */
													show_handler=0;
													cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
												}
												else if(show_handler==2)
												{
													show_handler=0;
													System.out.println("show2handler");
													View_Pdf_File(filename,path);
												}
											}
										};
										
										// Creates the folder chain and an empty target file,
										// downloads into it, and calls identityupdate on this same
										// worker thread before reporting success. A failure of the
										// download itself is reported as status 1 through the
										// outer catch.
										public void run()
										{
											Looper.prepare();
											try
											{
												String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
												File folder = new File(extStorageDirectory, "DownloadedPdfFile/StandaloneDIY");
												folder.mkdirs();
												File file =new File(folder,filename);
												try
												{
													file.createNewFile();
													/**
													 * Function to download the file in the mentioned path from 
													 * the server.
													 */
													Downloader.DownloadFile(path,file);
													// identityupdate catches its own exceptions, so a
													// successful download reports status 2 even when the
													// server update fails.
													identityupdate();
												
												
												}
												catch (IOException e1)
												{
													e1.printStackTrace();
													System.out.println("e1="+e1.getMessage());
													// No file is left behind, and the outer catch
													// reports the failure.
													file.delete();
													throw e1;
												}
												// In this flow 1 means failure and 2 means success.
												show_handler=2;
												handler.sendEmptyMessage(0);
											}
											catch (Exception e)
											{
												System.out.println("The error is "+ e.getMessage());
												e.printStackTrace();
												show_handler=1;
												handler.sendEmptyMessage(0);
											}
										
										}
										// Reports the downloaded PDF to HOMEINSPECTION_PDFUPDATE
										// with the numeric user id and the row's pkid. Only a
										// response whose text parses as true, in any letter case,
										// marks the cached row's pdfidentity as 1 and relabels the
										// button. A null or non-numeric UserId makes
										// Integer.parseInt throw, which the last catch prints.
										private void identityupdate() {
											try
											{
												  SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSPECTION_PDFUPDATE");
												  // The same SOAP 1.1 envelope used for LOADHOMEIMAGES.
												  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
													envelope.dotNet = true;
													// Userid is sent as an int here, while
													// LOADHOMEIMAGES sends the same id as a string.
													request.addProperty("Userid",Integer.parseInt(UserId));
													request.addProperty("PKID",getid[index]);


												envelope.setOutputSoapObject(request);
												System.out.println("HOMEINSPECTION_PDFUPDATE request is "+request);
												
												HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
												androidHttpTransport.call(cf.NAMESPACE +"HOMEINSPECTION_PDFUPDATE", envelope);
												System.out.println("sucees");
												System.out.println("ee+"+envelope.getResponse());
												System.out.println("HOMEINSPECTION_PDFUPDATE result is"+envelope.getResponse());
											    String status=envelope.getResponse().toString();
												System.out.println("status="+status+getid[index]);
												// Boolean.parseBoolean returns false for null and
												// for any text other than "true", so anything else
												// leaves the row and the button unchanged.
												if(Boolean.parseBoolean(status))
												{
												try 
												{
													DataBaseHelper.db.execSQL("UPDATE "+"GetValuesFromServer"+"  SET pdfidentity='1' where pkid='"+getid[index]+"'");
													System.out.println("UPDATE "+"GetValuesFromServer"+"  SET pdfidentity='1' where pkid='"+getid[index]+"'");
													// This code runs on the download worker, so the
													// button text is changed through runOnUiThread; view
													// and index are final so the Runnable can capture
													// them.
													runOnUiThread(new Runnable() {
														public void run() {
															view[index].setText("View Report");
														}
													});
												}
												catch(Exception e)
												{
													
												}
											}
											}
											catch(IOException e)
											{
												e.printStackTrace();
												System.out.println("IOException e="+e.getMessage());
											} 
											catch(Exception e)
											{
												System.out.println("erroee="+e.getMessage());
											} 
										}
									}.start();
								}
							})
							.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id) 
								{
									dialog.cancel();
								}
							});
							AlertDialog altdialog = alertDialogBuilder.create();
							altdialog.show();
						}
						else 
						{
							cf.show_toast("Internet connection not available", 1);
						}
					}
					
				}
			});
			// Email Report reads the row index and owner name back from the tag and stores the
			// row's path in the static CompletedSurveys.reportpath. It then opens EmailReport with
			// the owner name and the pkid as a string, and finishes this activity.
			pter[j].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String value=v.getTag().toString();
					
					// Splitting on the separator gives three parts: the row index, the owner's
					// name and the row index again.
					String[] splitvalue=value.split("&#40");
					int index=Integer.parseInt(splitvalue[0]);
					System.out.println("sss="+index+getid[index]);
					String owernname=splitvalue[1];
					path = pdfpath[index];
					CompletedSurveys.reportpath=path;
					String[] filenamesplit = path.split("/");
					String filename = filenamesplit[filenamesplit.length - 1];
					String ivalue=splitvalue[2];
					System.out.println("ivalue ="+ivalue);
					int ival=Integer.parseInt(ivalue);
					String ivalsplit=datasend[ival];
					System.out.println("ivaluesplit ="+ivalsplit);
					
					String datasendvalue=datasend[ival];
					Intent intent = new Intent(OnlineList.this,EmailReport.class);
					System.out.println("onpkid="+getid[index]);
					intent.putExtra("ownersname", ownersname[index]);
					intent.putExtra("pkid", String.valueOf(getid[index]));
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				}
			});
			 if(j % 2 == 0)
			 {
				 rl[j].setBackgroundColor(Color.parseColor("#0487B1"));
			 }
			 else
			 {
				 rl[j].setBackgroundColor(Color.parseColor("#0487B1"));
			 }
		}

	}
	/**
	 * Copies the first row of the cursor into the HomeDetails, GeneralInformation, RatingSection
	 * and HomeExpert tables. Each insert is in its own try, so one failure does not stop the next.
	 * It then shows a progress dialog and chains the cover logo download, when the link names a
	 * .jpg, and the image download, which ends by opening HomeDetails. With an empty cursor
	 * nothing happens.
	 */
	private void AssignToDB(Cursor cur, String homeno) {
		cur.moveToFirst();
		if(cur.getCount()>=1)
		{
			String strfirstname=cf.decode(cur.getString(cur.getColumnIndex("firstname")));
			String strlastname=cf.decode(cur.getString(cur.getColumnIndex("lastname")));
			String strhomenumber=cf.decode(cur.getString(cur.getColumnIndex("mynewhomeno")));
			String strinspaddress1=cf.decode(cur.getString(cur.getColumnIndex("address1")));
			String strinspaddress2=cf.decode(cur.getString(cur.getColumnIndex("address2")));
			String strstate=cf.decode(cur.getString(cur.getColumnIndex("state")));
			String strcounty=cf.decode(cur.getString(cur.getColumnIndex("county")));
			String strcity=cf.decode(cur.getString(cur.getColumnIndex("city")));
			String strzip=cf.decode(cur.getString(cur.getColumnIndex("zip")));
			HomeScreen.boolvalue=false;
			try
			{
				// Only HomeDetails is emptied by the Re-Edit click before this. The other three
				// inserts below run without a delete in this method.
				dbh.CreateTable(5);
			DataBaseHelper.db.execSQL("insert into "+"HomeDetails"+" (firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip) values('"+
					cf.encode(strfirstname)+"','"+cf.encode(strlastname)+"','"+cf.encode(strhomenumber)+"','"+cf.encode(strinspaddress1)+"','"+cf.encode(strinspaddress2)+"','"+
					cf.encode(strstate)+"','"+cf.encode(strcounty)+"','"+cf.encode(strcity)+"','"+cf.encode(strzip)+"')");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("The home details insert exception is "+e.getMessage());
			}
			System.out.println("homedetails inserted");
			// providegeninfo is read as an int and written back unquoted into GeneralInformation's
			// quoted value list.
			int strchk=cur.getInt(cur.getColumnIndex("providegeninfo"));
			System.out.println("strchk="+strchk);
			
			String strpreinspected=cf.decode(cur.getString(cur.getColumnIndex("preinspected")));
			String strsquarefootage=cf.decode(cur.getString(cur.getColumnIndex("squarefootage")));
			String strnoofstories=cf.decode(cur.getString(cur.getColumnIndex("noofstories")));
			String year=cf.decode(cur.getString(cur.getColumnIndex("yearofhome")));
			String strnoofbuildings=cf.decode(cur.getString(cur.getColumnIndex("noofbuildings")));
			String strdate=cf.decode(cur.getString(cur.getColumnIndex("dateofviewing")));
			String strtime=cf.decode(cur.getString(cur.getColumnIndex("timeofviewing")));
			String strtypeofstructure=cf.decode(cur.getString(cur.getColumnIndex("typeofhome")));
			String strnoofbedroom=cf.decode(cur.getString(cur.getColumnIndex("noofbedrooms")));
			String strnoofbathroom=cf.decode(cur.getString(cur.getColumnIndex("noofbathrooms")));
			String strgarage=cf.decode(cur.getString(cur.getColumnIndex("garage")));
			String strnoofgarage=cf.decode(cur.getString(cur.getColumnIndex("noofgarage")));
			String strhomefeaturesfinalvalue=cf.decode(cur.getString(cur.getColumnIndex("homefeatures")));
			String strappliancesfinalvalue=cf.decode(cur.getString(cur.getColumnIndex("appliances")));
			String selleris=cf.decode(cur.getString(cur.getColumnIndex("selleris")));
			String strselleraskingprice=cf.decode(cur.getString(cur.getColumnIndex("selleraskingprice")));
			String strmyrecommendedlistingprice=cf.decode(cur.getString(cur.getColumnIndex("myintendedoffer")));
			String strhomeoccupied=cf.decode(cur.getString(cur.getColumnIndex("homeoccupied")));
			String strnoofdaysforowner=cf.decode(cur.getString(cur.getColumnIndex("noofdaysforhomeownertomoveout")));
			String strshortsale=cf.decode(cur.getString(cur.getColumnIndex("shortsale")));
			String stranticipatedtime=cf.decode(cur.getString(cur.getColumnIndex("anticipatedtime")));
			String strforeclosure=cf.decode(cur.getString(cur.getColumnIndex("foreclosurehome")));
			String strprevioussale=cf.decode(cur.getString(cur.getColumnIndex("previoussalefallen")));
			String strsellerdisclosure=cf.decode(cur.getString(cur.getColumnIndex("reviewedthesellerdisclosure")));
			String stradditionalcomments=cf.decode(cur.getString(cur.getColumnIndex("additionalnotes")));
			String title=cf.decode(cur.getString(cur.getColumnIndex("title")));
			String comments=cf.decode(cur.getString(cur.getColumnIndex("comments")));
			// The spinner value stays empty when preinspected is "No" or "Not Determined". For any
			// other answer it is taken from the cached preinspectedvalue column.
			String strpreinspectedspinnervalue="";
			if(strpreinspected.equals("No"))
			{
				System.out.println("stpreinspected is NO");
			}
			else 
			if(strpreinspected.equals("Not Determined"))
			{
				System.out.println("stpreinspected is NO");
			}
			else
			{
				String value=strpreinspected.replace("(", "");
				value.replace(")", "");
			strpreinspectedspinnervalue=cf.decode(cur.getString(cur.getColumnIndex("preinspectedvalue")));
			}
			// Both fields are cleared only when both hold the text anyType{}. A title of anyType{}
			// with real comments keeps both as they are.
			if(title.equals("anyType{}") && comments.equals("anyType{}"))
			{
				title ="";
				comments ="";
			}
			try
			{
				dbh.CreateTable(6);
			DataBaseHelper.db.execSQL("insert into "+"GeneralInformation"+" (preinspected,preinspectedspinnervalue," +
					"squarefootage,noofstories,yearofhome,noofbuildings,dateofviewing," +
					"timeofviewing,typeofhome,noofbedrooms,noofbathrooms,garage," +
					"noofgarage,homefeatures,appliances,selleris,selleraskingprice,myintendedoffer," +
					"homeoccupied,noofdaysforhomeownertomoveout,shortsale,anticipatedtime,foreclosurehome,previoussalefallen," +
					"reviewedthesellerdisclosure,additionalnotes,title,comments,providegeninfo) values('"+cf.encode(strpreinspected)+"','"+
					cf.encode(strpreinspectedspinnervalue)+"','"+cf.encode(strsquarefootage)+"','"+cf.encode(strnoofstories)+"','"+
					cf.encode(year)+"','"+cf.encode(strnoofbuildings)+"','"+cf.encode(strdate)+"','"+cf.encode(strtime)+"','"+
					cf.encode(strtypeofstructure)+"','"+cf.encode(strnoofbedroom)+"','"+cf.encode(strnoofbathroom)+"','"+
					cf.encode(strgarage)+"','"+cf.encode(strnoofgarage)+"','"+cf.encode(strhomefeaturesfinalvalue)+"','"+
					cf.encode(strappliancesfinalvalue)+"','"+cf.encode(selleris)+"','"+cf.encode(strselleraskingprice)+"','"+
					cf.encode(strmyrecommendedlistingprice)+"','"+cf.encode(strhomeoccupied)+"','"+cf.encode(strnoofdaysforowner)+"','"+
					cf.encode(strshortsale)+"','"+cf.encode(stranticipatedtime)+"','"+cf.encode(strforeclosure)+"','"+
					cf.encode(strprevioussale)+"','"+cf.encode(strsellerdisclosure)+"','"+cf.encode(stradditionalcomments)+"','"+
					cf.encode(title)+"','"+cf.encode(comments)+"','"+strchk+"')");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("The general information insert exception is "+e.getMessage());
			}
			System.out.println("ginfo inserted");
			String stroverallnewhomeneeds=cf.decode(cur.getString(cur.getColumnIndex("overallnewhomeneeds")));
			String strexteriorrating=cf.decode(cur.getString(cur.getColumnIndex("exterior")));
			String strinteriorrating=cf.decode(cur.getString(cur.getColumnIndex("interior")));
			String strlocationrating=cf.decode(cur.getString(cur.getColumnIndex("location")));
			String strpricerating=cf.decode(cur.getString(cur.getColumnIndex("price")));
			String strexternalfinalvalue=cf.decode(cur.getString(cur.getColumnIndex("externalfeatures")));
			String strinternalfinalvalue=cf.decode(cur.getString(cur.getColumnIndex("internalfeatures")));
			// home is read without cf.decode because it was bound raw as a parameter when cached,
			// and it is bound raw again here as the ? value.
			String strhome=cur.getString(cur.getColumnIndex("home"));
			String stradditinalcomments=cf.decode(cur.getString(cur.getColumnIndex("addcomments")));
			try
			{
				dbh.CreateTable(7);
			// Each text column except home is re-encoded with cf.encode; home fills the single ?
			// placeholder from the array.
			DataBaseHelper.db.execSQL("insert into "+"RatingSection"+" (overallnewhomeneeds,exterior,interior,location," +
					"price,externalfeatures,internalfeatures,home,addcomments) values('"+cf.encode(stroverallnewhomeneeds)+"','"+
					cf.encode(strexteriorrating)+"','"+cf.encode(strinteriorrating)+"','"+cf.encode(strlocationrating)+"','"+
					cf.encode(strpricerating)+"','"+cf.encode(strexternalfinalvalue)+"','"+cf.encode(strinternalfinalvalue)+"',?,'"+
					cf.encode(stradditinalcomments)+"')", new Object[]{strhome});
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("The rating section insert exception is "+e.getMessage());
			}
			System.out.println("ratingsecion inserted");
			String strgeneraloverallcondition=cf.decode(cur.getString(cur.getColumnIndex("generaloverallcondition")));
			String strgeneraloverallconditionadditionalnotes=cf.decode(cur.getString(cur.getColumnIndex("generaloverallconditionnotes")));
			String strsignofneglect=cf.decode(cur.getString(cur.getColumnIndex("signofneglect")));
			String strstructuralsettlement=cf.decode(cur.getString(cur.getColumnIndex("signofstructuralsettlement")));
			String strexteriorfinishes=cf.decode(cur.getString(cur.getColumnIndex("exteriorfinishes")));
			String strroofcovering=cf.decode(cur.getString(cur.getColumnIndex("roofcovering")));
			String strhvac=cf.decode(cur.getString(cur.getColumnIndex("hvac")));
			 String strelectricalsystem=cf.decode(cur.getString(cur.getColumnIndex("electricalsystem")));
			String strinteriorappliances=cf.decode(cur.getString(cur.getColumnIndex("interiorappliances")));
			String strevidenceofpasttermite=cf.decode(cur.getString(cur.getColumnIndex("waterstains")));
			String strtermitebond=cf.decode(cur.getString(cur.getColumnIndex("pasttermiteactivity")));
			String strunusual=cf.decode(cur.getString(cur.getColumnIndex("unusual")));
			// Includehe is read as an int and stored unquoted, like providegeninfo above.
			int strhe=cur.getInt(cur.getColumnIndex("Includehe"));
			try
			{
				dbh.CreateTable(9);
			DataBaseHelper.db.execSQL("insert into "+"HomeExpert"+" (generaloverallcondition,generaloverallconditionnotes," +
					"signofneglect,signofstructuralsettlement,exteriorfinishes,roofcovering,hvac,electricalsystem," +
					"interiorappliances,waterstains,pasttermiteactivity,unusual,includehe) values('"+cf.encode(strgeneraloverallcondition)+"','"+
					cf.encode(strgeneraloverallconditionadditionalnotes)+"','"+cf.encode(strsignofneglect)+"','"+cf.encode(strstructuralsettlement)+"','"+
					cf.encode(strexteriorfinishes)+"','"+cf.encode(strroofcovering)+"','"+cf.encode(strhvac)+"','"+cf.encode(strelectricalsystem)+"','"+
					cf.encode(strinteriorappliances)+"','"+cf.encode(strevidenceofpasttermite)+"','"+cf.encode(strtermitebond)+"','"+cf.encode(strunusual)+"','"+strhe+"')");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("The rating section insert exception is "+e.getMessage());
			}
			System.out.println("homeexpert inserted");
			
			// Kept in a field so it is available when the cover logo download runs.
			imagelink=cf.decode(cur.getString(cur.getColumnIndex("coverpagelogo")));
			System.out.println("the cover image link is "+imagelink);
			// This dialog stays up through the logo and image downloads. It is dismissed by
			// Addaimageinsert when there is no connection, in its handler, or after the images
			// are stored.
			cf.show_ProgressDialog("Processing...");
			// Tables 8 and 4 are the CoverPageLogo and AddAImage tables that the two download
			// steps empty and refill.
			dbh.CreateTable(8);
			dbh.CreateTable(4);
			// The test is case-insensitive, so ".JPG" also counts. Any other link skips the logo
			// and goes straight to the image download.
			if(imagelink.toLowerCase().contains(".jpg"))
			{
				Coverpagelogoinsert(imagelink,homeno);
			}
			else
			{
				System.out.println("No Cover Page Logo");
				Addaimageinsert(homeno);
			}
			
		}
	}
	/**
	 * On a worker thread, downloads the logo image, decodes it to a Bitmap, and saves it as PNG in
	 * the standalonehomebuyersimage folder. It then replaces the single CoverPageLogo row with
	 * that file's encoded path. Failures in the inner try are only printed and still report status
	 * 5, so the image download always follows them.
	 */
	private void Coverpagelogoinsert(final String imagelink,final String homeno) {
			new Thread() {
				
				// This handler does not dismiss the progress dialog; Addaimageinsert does that
				// once the images are stored or a failure is reported.
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (show_handler==3) {
							show_handler=0;
							cf.show_toast(
									"There is a problem on your Network. Please try again later with better Network.",
									1);
							
						}
						else if (show_handler==4) {
							show_handler=0;
							cf.show_toast(
									"There is a problem on your application. Please contact Paperless administrator.",
									1);
							
						}else if (show_handler==5) {
							show_handler=0;
							System.out.println("Comes True");
							Addaimageinsert(homeno);
							
						}

					}
				};

				@Override
				public void run() {
				Looper.prepare();
				try {
				// mkdir creates only the last folder level, which is enough because the external
				// storage root already exists.
				File f = new File(Environment.getExternalStorageDirectory()+ "/standalonehomebuyersimage");
				if(!f.exists()){f.mkdir();}
				try {
					URL ulrn = new URL(imagelink);
				    HttpURLConnection con = (HttpURLConnection)ulrn.openConnection();
				    InputStream is = con.getInputStream();
				    Bitmap bmp = BitmapFactory.decodeStream(is);
				    ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    // PNG is lossless, so the quality argument of 100 has no effect. The Base64
				    // encode followed by decode gives back the same bytes that are written to the
				    // file.
				    bmp.compress(CompressFormat.PNG, 100, baos);  
				    String headshot_insp = Base64.encodeToString(baos.toByteArray(),         Base64.DEFAULT);
				    byte[] headphoto=Base64.decode(headshot_insp.toString(), Base64.DEFAULT);				    			    	
				    // One logo file per user: a new download deletes and rewrites
				    // "<UserId>Coverpagelogo.png".
				    String   FILENAME =UserId+"Coverpagelogo.png";
				    System.out.println("FILENAME "+FILENAME);
				    File f1=new File(f, FILENAME);
				    if(f1.exists()){f1.delete();}
				    FileOutputStream fos = new FileOutputStream(f1);
				    fos.write(headphoto);
				    fos.close();
				try {
					dbh.CreateTable(8);
					// The table is emptied before the insert, so it holds at most one logo path.
					DataBaseHelper.db.execSQL("delete from "+"CoverPageLogo");
					DataBaseHelper.db.execSQL("insert into "+"CoverPageLogo" +" (filepath) values('"+dbh.encode(Environment.getExternalStorageDirectory()+"/standalonehomebuyersimage/"+FILENAME) 
							+ "')");
					System.out.println("coverpage inserted");
					}
				catch(Exception e)
				{
					e.printStackTrace();
					System.out.println("The cover page logo insert exception is "+e.getMessage());
				}
				} catch (Exception err) {
					System.out.println("the exception in coverpagelogo is "+err.getMessage());	      		      
				}
				
				// Reached even when the inner try failed, so the chain continues with
				// Addaimageinsert.
				show_handler=5;
				handler.sendEmptyMessage(0);
			}catch (Exception e) {
				e.printStackTrace();
				show_handler=4;
				handler.sendEmptyMessage(0);
			}
			}
	}.start();
	}
	/**
	 * When online, calls LOADHOMEIMAGES on a worker thread with the user id and the home number as
	 * PrimarykeyID, and keeps the response in result1. When offline, it dismisses the
	 * "Processing..." dialog and shows a toast instead.
	 */
	private void Addaimageinsert(final String homeno) {
		if(cf.isInternetOn())
		{
					new Thread() {
						private SoapObject result;
						// Built on the UI thread, since Addaimageinsert is called from the Re-Edit
						// click or from the logo thread's UI-thread handler. It dismisses cf.pd
						// for every status, and on status 1 it stores the images.
						private Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								cf.pd.dismiss();
								if (show_handler==3) {
									show_handler=0;
									cf.show_toast(
											"There is a problem on your Network. Please try again later with better Network",
											1);

								}
								else if (show_handler==4) {
									show_handler=0;
									
										cf.show_toast(
												"There is a problem on your application. Please contact Paperless administrator",
												1);
									
								}
								else if (show_handler==1) {
									show_handler=0;
										Addaimageinsert(result1);
									
								}

							}
						};

						@Override
						public void run() {
							Looper.prepare();
							try {
								
									SoapObject request = new SoapObject(cf.NAMESPACE,"LOADHOMEIMAGES");
									SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
									envelope.dotNet = true;							
									// Userid is sent as a string here, and PrimarykeyID carries
									// the home number chosen on Re-Edit.
									request.addProperty("Userid",UserId);
									request.addProperty("PrimarykeyID",homeno);
									envelope.setOutputSoapObject(request);
									System.out.println("LOADHOMEIMAGES request is "+request);
									HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
									androidHttpTransport.call(cf.NAMESPACE+"LOADHOMEIMAGES", envelope);
									result1 = (SoapObject) envelope.getResponse();
									System.out.println("LOADHOMEIMAGES result is");
								
								// Status 1 means success in this flow, unlike the download flow
								// where 1 means failure.
								show_handler=1;
								handler.sendEmptyMessage(0);
						
						} catch (IOException e) {
							e.printStackTrace();
							show_handler=3;
							handler.sendEmptyMessage(0);
						} catch (XmlPullParserException e) {
							e.printStackTrace();
							show_handler=3;
							handler.sendEmptyMessage(0);
						}
						catch(Exception e)
						{
							e.printStackTrace();
							show_handler=4;
							handler.sendEmptyMessage(0);
						}
						}
					}.start();
		}
		else
		{
			// The dialog was shown in AssignToDB, so it must be dismissed here, or it would stay
			// up with no handler to close it.
			cf.pd.dismiss();
			cf.show_toast("Internet connection not available", 1);
		} 
		
	}
	/**
	 * Empties AddAImage and, for each response entry whose caption is not "n/a"
	 * (case-insensitive), writes the decoded Base64 image to a PNG file and inserts its caption,
	 * elevation and encoded file path. It then dismisses the dialog, opens HomeDetails with page
	 * "edit", and finishes this activity.
	 */
	private void Addaimageinsert(SoapObject objInsert) {
		
		dbh.CreateTable(4);
		DataBaseHelper.db.execSQL("delete from "+"AddAImage");
		
		int count=objInsert.getPropertyCount();
		System.out.println("Addaimagecount property count"+count);
		// i counts every entry, including skipped "n/a" ones, so file names follow the entry's
		// position in the response.
		for(int i=0;i<count;i++)
		{
			SoapObject result = (SoapObject) objInsert.getProperty(i);
			String object = String.valueOf(result.getProperty("Caption"));
			System.out.println("Caption="+object);
					
					// The comparison is on the lowercased caption, so "N/A" and "n/a" are both
					// skipped.
					if(!object.toLowerCase().equals("n/a"))
					{ 
						String image = String.valueOf(result.getProperty("image"));
						String elevation = String.valueOf(result.getProperty("Elevationtype"));
						String caption = String.valueOf(result.getProperty("Caption"));
						String FILENAME = "";
						File f = new File(Environment.getExternalStorageDirectory()+ "/standalonehomebuyersimage");
						if(!f.exists()){f.mkdir();}
						try {
							 addaimage = Base64.decode(image.toString(),         Base64.DEFAULT);
							 // The file name is the entry index followed by the user id, so index
							 // 2 with user id 57 gives "257addaimage.png".
							 FILENAME=i+UserId+"addaimage.png";
							 System.out.println("FILENAME "+FILENAME);
							 File f1=new File(f, FILENAME);
							 if(f1.exists()){f1.delete();}
							 System.out.println("comes correctly22");
							 FileOutputStream fos = new FileOutputStream(f1);
							 fos.write(addaimage);
							 fos.close();
						} catch (Exception e1) {
							  System.out.println("the exception in headshot is "+e1.getMessage());	 
						 }
					 
					 // The row is inserted even when the file write failed. When decoding itself
					 // failed, FILENAME is still empty, so the stored path ends at the folder with
					 // a trailing slash.
					 try {
						 DataBaseHelper.db
								.execSQL("insert into "+"AddAImage"+" (caption,elevation,filepath) values('"
										+cf.encode(caption) + "','"
										+cf.encode(elevation) + "','"
										+dbh.encode(Environment.getExternalStorageDirectory()+"/standalonehomebuyersimage/"+FILENAME) 
										+ "')");
						 System.out.println("image added");	
					} catch (Exception e) {
						System.out.println("Error inserting DB "+e.getMessage());
					}
					 
					}
					
				 
		}
		// Runs after every entry has been processed, whatever the individual file or insert
		// failures.
		cf.pd.dismiss();
		Intent in = new Intent(this, HomeDetails.class);
		in.putExtra("page", "edit");
		startActivity(in);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		finish();
		
	}
	/**
	 * Opens the local copy under DownloadedPdfFile/StandaloneDIY with any installed app that
	 * handles application/pdf. When none exists, it falls back to the in-app ViewPdfFile screen
	 * and passes it the row's stored path rather than the local file.
	 */
	private void View_Pdf_File(String filename, String filepath) {
		File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
		File file =new File(sdDir.getPath() + "/DownloadedPdfFile/StandaloneDIY/"+filename);
		// Uri.fromFile gives a file: URI, so the viewer app is expected to read straight from
		// external storage.
		Uri path = Uri.fromFile(file);
		System.out.println("pathdd="+path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path,"application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try
		{
			System.out.println("try");
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		catch(ActivityNotFoundException e)
		{
			System.out.println("catchee");
			// Reached only through ActivityNotFoundException, which startActivity throws when no
			// activity can handle the intent.
			Intent intentview = new Intent(OnlineList.this,ViewPdfFile.class);
			System.out.println("filepath="+filepath);
			intentview.putExtra("path", filepath);
			startActivity(intentview);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		
	}
	/**
	 * Back always leads to HomeScreen and finishes this activity, so pressing back from HomeScreen
	 * does not return here.
	 */
	@Override
	public void onBackPressed() {
		Intent inthome = new Intent(OnlineList.this, HomeScreen.class);
		startActivity(inthome);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
	/**
	 * Feeds the search box's suggestions from the cached rows after every edit. It runs four LIKE
	 * queries on the typed text (first name, last name, address 1, address 2), decodes the values,
	 * and joins them into one list in that order. Duplicates are kept, and any exception is
	 * swallowed, so a failure leaves the previous suggestions in place.
	 */
	class Text_Watcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Unlike SearchList, the typed text is not passed through cf.encode here. SQLite's
				// LIKE ignores ASCII letter case.
				String likevalue = "%" + etsearch.getText().toString() + "%";
				Cursor cur2 = DataBaseHelper.db.rawQuery(
						"select * from "+"GetValuesFromServer"+" where firstname like ? order by mynewhomeno desc",
						new String[] { likevalue });
				String[] autofirstname = new String[cur2.getCount()];

				cur2.moveToFirst();
				if (cur2.getCount() != 0) {
					if (cur2 != null) {
						int i = 0;
						do {
							autofirstname[i] = cf.decode(cur2.getString(cur2
									.getColumnIndex("firstname")));
							// replace removes every occurrence of "null", so a value that decodes
							// to "null" becomes an empty suggestion.
							if (autofirstname[i].contains("null")) {
								autofirstname[i] = autofirstname[i].replace(
										"null", "");
							}
							i++;
						} while (cur2.moveToNext());
					}
					cur2.close();
				}
				Cursor cur3 = DataBaseHelper.db.rawQuery(
						"select * from "+"GetValuesFromServer"+" where lastname like ? order by mynewhomeno desc",
						new String[] { likevalue });
				String[] autolastname = new String[cur3.getCount()];
				cur3.moveToFirst();
				if (cur3.getCount() != 0) {
					if (cur3 != null) {
						int i = 0;
						do {
							autolastname[i] = cf.decode(cur3.getString(cur3
									.getColumnIndex("lastname")));
							if (autolastname[i].contains("null")) {
								autolastname[i] = autolastname[i].replace(
										"null", "");
							}
							i++;
						} while (cur3.moveToNext());
					}
					cur3.close();
				}
				Cursor cur4 = DataBaseHelper.db.rawQuery(
						"select * from "+"GetValuesFromServer"+" where address1 like ? order by mynewhomeno desc",
						new String[] { likevalue });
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
						"select * from "+"GetValuesFromServer"+" where address2 like ? order by mynewhomeno desc",
						new String[] { likevalue });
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
				// The four arrays are concatenated as they are, so a row matching both first and
				// last name contributes two entries.
				List<String> suggestions = new ArrayList<String>();
				suggestions.addAll(Arrays.asList(autofirstname));
				suggestions.addAll(Arrays.asList(autolastname));
				suggestions.addAll(Arrays.asList(address1));
				suggestions.addAll(Arrays.asList(address2));
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						OnlineList.this, R.layout.autocompletelist, suggestions);
				// A threshold of 1 makes the drop-down appear after a single typed character.
				etsearch.setThreshold(1);
				etsearch.setAdapter(adapter);

			} catch (Exception e) {

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		/**
		 * A leading space clears the whole field. The clear re-enters the watcher with empty text,
		 * which becomes the pattern "%%" and matches every cached row for the suggestions.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (etsearch.getText().toString().startsWith(" ")) {
				etsearch.setText("");
			}
		}

	}
	}
