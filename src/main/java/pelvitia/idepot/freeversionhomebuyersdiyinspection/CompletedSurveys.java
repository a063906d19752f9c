/*
 * Shows the user's saved home viewings from the local SQLite tables as a list of rows, and takes
 * each home through report creation, viewing, emailing and re-editing. Create Report reads one
 * home's rows from HomeDetails, GeneralInformation, RatingSection and HomeExpert into fields and
 * sends them in a HOMEINSPECTION SOAP call. It then uploads any AddAImage pictures one by one,
 * fetches the finished record into GetValuesFromServer, and moves that home's local flag to 2 and
 * then 3. View Report downloads the PDF named in GetValuesFromServer, and Re-Edit rebuilds the
 * local tables from that record, fetches the cover logo and images, and opens HomeDetails. Most
 * network calls run on worker threads that set an outcome code in show_handler for a Handler built
 * on the main thread, and the selected row index s with rwarr ties every step to one home. The
 * static progress dialogs and the export, report, vreport and ereport markers let a recreated
 * screen show again whichever dialog was up.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lists the user's homes whose flag is 1, 2 or 3, with an optional text search. Each row offers
 * Create Report, or View Report, Email Report and Re-Edit, depending on its flag.
 *
 * Copies a completed survey from a cursor row into the local section tables and then fetches its
 * cover page logo.
 *
 * Screen for completed surveys: loads a home's images from the server into local storage and the
 * AddAImage table, opens downloaded PDFs, and uploads elevation images.
 *
 * Completed surveys screen: loads saved survey values from the database, saves and
 * restores the screen state, reacts to configuration changes and back presses, and
 * provides search autocomplete.
 */
public class CompletedSurveys extends Activity {
	/**
	 * Database helper. Its static db handle serves every query and update here, and its UserId
	 * names the user in the queries and SOAP requests that filter by user.
	 */
	DataBaseHelper dbh;
	/**
	 * Supplies the random suffix of randomid in intialize, a number from 0 to 999.
	 */
	Random rand;
	TextView noofdatas,inspectionname,tvnote,tvnorecordfound,tvshowingresults,tvnoofpages;
	int end=3,pagestart=0,pageend=10,total,totalrecords,pagenumber=0,remainder;
	/**
	 * These hold the buttons from the most recent list() call, indexed by row.
	 * Indexed by row position in the list, one entry per home row.
	 */
	public static Button edit[],view[],pter[],download[],submit[];
	/**
	 * data holds each row's display text, built in list() as the home number followed by the owner
	 * and address parts joined with " | ".
	 */
	String[] data;Button search,home,btngotopage,placeorder,cancel;
	/**
	 * strchk carries the raw providegeninfo value of the chosen home, and realtorid the userid
	 * found in the Branding table; upload() turns either one into "0" when it is empty.
	 */
	String strchk="",realtorid="";
	/**
	 * order_result keeps the HOMEINSPECTION response text so the main-thread handler can pass it
	 * on to Call_SaveImages.
	 */
	String strzip="",order_result="";
	String strcity="",strstate="",strcounty="",imgPath="";
	String strpreinspected="",strpreinspectedspinnervalue="",strsquarefootage="",strnoofstories="";
	String stryearofhome="",strnoofbuildings="",strdateofsurvey="",strtime="",strtypeofstructure="",strnoofbedroom="",strnoofbathroom="";
	String strgarage="",strnoofgarage="",strhomefeaturesfinalvalue="",strappliancesfinalvalue="",selleris="";
	String strselleraskingprice="",strmyrecommendedlistingprice="",strhomeoccupied="",strnoofdaysforowner="",strshortsale="";
	String stranticipatedtime="",strforeclosure="",strprevioussale="",strsellerdisclosure="",title="",comments="";
	String randomid="";
	String ckhname="";
	String strexternalfinalvalue="",strinternalfinalvalue="";
	/**
	 * Includehe value of the chosen home, read from HomeExpert by Get_HomeExpert_ValuesFrom_DB and
	 * sent unchanged in the HOMEINSPECTION request.
	 */
	int inc=0;
	/**
	 * Response of the LOADHOMEIMAGES call, with one child SoapObject per image; the threaded
	 * Addaimageinsert walks it by index.
	 */
	SoapObject result1;
	AutoCompleteTextView etsearch;
	/**
	 * Set to the running instance in intialize, so it points at the most recently initialized
	 * screen.
	 */
	static CompletedSurveys cl;
	/**
	 * Home number of each list row, by row position. rwarr[s] names the home that every submit,
	 * view, download and upload step works on, and list() refills the array on each call.
	 */
	String[] rwarr;
	/**
	 * Flag of each list row, by row position, read from HomeDetails.flag; list() uses it to decide
	 * which buttons the row shows.
	 */
	Integer[] rwchk;
	/**
	 * Home number copied from rwarr[s] when the Create Report dialog is confirmed; the flag 3
	 * updates in the SoapObject overload of Call_HomeBuyerInformationList are keyed on it.
	 */
	String clickid="0";
	/**
	 * bytecoverpagelogo holds the PNG bytes of the chosen home's cover logo, or null when it has
	 * none; upload() sends it as Coverpagelogo and gives it a file name only when it is not null.
	 */
	byte[] addaimage,bytecoverpagelogo;
	EditText etpage;
	/**
	 * Set to the GetValuesFromServer filename of the row whose Email Report button was pressed,
	 * just before EmailReport starts.
	 */
	static String reportpath;
	/**
	 * Row count of the last list() query; it sizes every per-row array.
	 */
	int rows=0;
	CommonFunction cf;
	/**
	 * Registered on each outgoing envelope that carries byte arrays, so ksoap2 can write them as
	 * base64 text.
	 */
	MarshalBase64 marshal;

	int start = 0;

	String FirstName = "", LastName = "", Address1 = "", Address2 = "",
			City = "", State = "", County = "", Zip = "";
	/**
	 * Decoded mynewhomeno of the row list() is currently building.
	 */
	String HomeNum = "";
	RelativeLayout rlnote;
	/**
	 * Server file name or path of the chosen report, read from GetValuesFromServer.filename by the
	 * View Report and Email Report buttons; it stays "" when no row matches.
	 */
	String path = "";
	/**
	 * i is the loop counter of list() and of the image loop in Save_AgentInspection_Image; both
	 * use this field, not a local, so they share it.
	 */
	int i = 0, chkflg = 0;

	 /**
	  * 1 while a report PDF download runs; onRestoreInstanceState shows the Downloading dialog
	  * again from it.
	  */
	 public static int vreport = 0;
	/**
	 * Last "/" segment of path; the local copy of the report lives under
	 * DownloadedPdfFile/StandaloneDIY with this name.
	 */
	String viewfilename = "";
	/**
	 * Dialog shown during the PDF download; it is static so the download handler dismisses
	 * whichever dialog a recreated screen put in its place.
	 */
	public static ProgressDialog pd2 ;
	/**
	 * Each is 1 while the Create Report or View Report confirm dialog is open, so a recreated
	 * screen opens the same dialog again.
	 */
	int clicksubmit=0,clickview=0;

	/**
	 * Dialog shown while Re-Edit downloads the cover logo and images; both image paths dismiss it
	 * when they end.
	 */
	public static ProgressDialog pd3;
	/**
	 * 1 while a re-edit download runs, paired with pd3 and saved across recreation.
	 */
	public static int ereport=0;
	/**
	 * Outcome code that a worker thread sets just before posting an empty message. Each Handler
	 * reads it, acts, and puts it back to 0. The meaning of each value differs per thread and is
	 * given where it is set.
	 */
	int show_handler=0;
	/**
	 * Cover logo URL from the server row, decoded in AssignToDB; only a link containing ".jpg" is
	 * downloaded.
	 */
	String imagelink="";

	/**
	 * caption_name, elevation_name and file_name are parallel arrays filled by
	 * Save_AgentInspection_Image1, one entry per AddAImage row of the chosen home, in cursor
	 * order.
	 */
	String[] caption_name;
	String[] elevation_name;
	String[] file_name;
	/**
	 * Index into rwarr of the row whose Create Report or View Report button was last pressed. The
	 * Email Report and Re-Edit handlers declare their own local s and leave this field as it was.
	 */
	int s = 0;
	/**
	 * Upload marker sent as Flag. Agent_Order sets it to 1 when the home has no AddAImage rows and
	 * 0 otherwise; Save_AgentInspection_Image sets it to 1 only for the last image.
	 */
	int flag = 0;
	/**
	 * Number used in upload names: Agent_Order sets it to the home number as an int, and the
	 * SoapObject overload of Call_HomeBuyerInformationList resets it to the row count of the
	 * server response.
	 */
	int propertycount = 0;
	/**
	 * Set to 1 when the image upload starts after a successful HOMEINSPECTION call, and back to 0
	 * when that upload ends.
	 */
	int imgupd = 0;
	/**
	 * Response text of the most recent HOMEINSPECTIONUPLOAD call; earlier calls in the same loop
	 * are overwritten.
	 */
	String image_result = "";

	/**
	 * export is 1 from the start of the HOMEINSPECTION thread until a failure or a success step
	 * clears it, and report is 1 while LOADHOMEINSPECTIONETAILS runs. Both are static and saved in
	 * the Bundle so the matching dialog can be shown again.
	 */
	public static int  export=0,report=0;
	LinearLayout dynamic,llfooter,llheader;
	/**
	 * pd covers HOMEINSPECTION and the image uploads, pd1 the report fetch. They are static so the
	 * handlers of a running thread dismiss the dialog that a recreated screen has shown in their
	 * place.
	 */
	public static ProgressDialog pd,pd1;

	String UserId = "";
	/**
	 * identifier is "search" while the list shows search results and "cancel" after the search is
	 * cleared; list(), rotation and restore test it. strsearch is the search text after cf.encode.
	 */
	String strfirstname = "", strlastname = "", strhomenumber = "",
			strhomevalue = "", strinspaddress1 = "", strinspaddress2 = "",
			strsearch = "", identifier = "";
	String strgeneraloverallcondition = "",
			strgeneraloverallconditionadditionalnotes = "",
			strsignofneglect = "", strstructuralsettlement = "",
			strexteriorfinishes = "", strroofcovering = "", strhvac = "";
	String strelectricalsystem = "", strinteriorappliances = "",
			strevidenceofpasttermite = "", strtermitebond = "",
			strunusual = "";
	String strexteriorrating = "", stroverallnewhomeneeds = "",
			strinteriorrating = "", strlocationrating = "", strpricerating = "",
			stradditionalcomments = "";
	/**
	 * Address text placed after the home number in the upload dialog; built in upload() and saved
	 * across recreation.
	 */
	String addresssource = "";
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intialize();
    }
   
    private void intialize()
    {
    	// The layout must be set before the findViewById calls below, or they return null.
    	setContentView(R.layout.onlinelist);
    	rand = new Random();
    	dynamic = (LinearLayout)findViewById(R.id.onlinelist_tablelayoutdynamic);
		cf=new CommonFunction(this);
    	dbh = new DataBaseHelper(this);
   	      Display display = getWindowManager().getDefaultDisplay();
   	   int  width = display.getWidth();  // deprecated
  	 int height = display.getHeight();  // deprecated
  	 System.out.println("widthj="+width+height);
  	 // Stores this instance in the static field cl.
  	 cl=this;
		noofdatas = (TextView) this.findViewById(R.id.onlinelist_noofdatas);
    	 inspectionname = (TextView) this.findViewById(R.id.onlinelist_inspectionname);
    	 // CreateTable(1) and dbh.userid() run here, before list() at the end of this method
    	 // queries DataBaseHelper.db and filters on dbh.UserId.
    	 dbh.CreateTable(1);
		 dbh.userid();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		 // randomid is "DIYUser_", the current time as fourteen yyyyMMddHHmmss digits, "_" and the
		 // random draw, so a draw of 57 ends it in "_57".
		 randomid = "DIYUser_"+sdf.format(new Date())+"_"+rand.nextInt(1000);
		 System.out.println("Random rand;="+randomid);
		 inspectionname.setText("Offer Gauge DIY Home Buyer Inspection");
		 tvnote=(TextView)findViewById(R.id.onlinelist_tvnote);
		tvnorecordfound=(TextView)findViewById(R.id.onlinelist_tvnorecordfound);
		tvshowingresults=(TextView)findViewById(R.id.onlinelist_tvshowingresults);
		tvnoofpages=(TextView)findViewById(R.id.onlinelist_tvnoofpages);
		rlnote=(RelativeLayout)findViewById(R.id.onlinelist_rlnote);
		dynamic=(LinearLayout)findViewById(R.id.onlinelist_tablelayoutdynamic);
		llheader=(LinearLayout)findViewById(R.id.onlinelist_llheader);
		llfooter=(LinearLayout)findViewById(R.id.onlinelist_llfooter);
		etsearch=(AutoCompleteTextView)findViewById(R.id.onlinelist_etsearch);
		etpage=(EditText)findViewById(R.id.onlinelist_etgotopage);
		btngotopage=(Button)findViewById(R.id.onlinelist_buttongotopage);
		etpage.addTextChangedListener(new CustomTextWatcherNumber(etpage));
		// Text_Watcher rebuilds the autocomplete suggestions after every edit of the search box.
		etsearch.addTextChangedListener(new Text_Watcher());
		
		 /**** Get all values from the db ****/
		list();
    }
	 /**
	  * Click handler for the home, search and cancel buttons, picked by view id; any other id
	  * matches no case and does nothing.
	  */
	 public void clicker(View v) {
	  	  Intent k;
	  	  switch (v.getId()) {
	  	  case R.id.onlinelist_home:
	  		  k= new Intent(CompletedSurveys.this,HomeScreen.class);
	            startActivity(k);
	            overridePendingTransition(R.anim.left_in, R.anim.right_out);
	            // finish() removes this screen, so Back from HomeScreen does not return to it.
	            finish();
	      break;
	  	  case R.id.onlinelist_search:
	  		// AssignToDB stores names and addresses through cf.encode and list() decodes them on
	  		// read, so the search text is encoded to match the stored form before the LIKE in
	  		// list().
	  		strsearch =  cf.encode(etsearch.getText().toString());
	  		
	  		// When the encoded text is empty the search stops with a toast and list() is not run.
	  		if(strsearch.equals(""))
			{
	  			cf.show_toast("Please enter the Name to search.", 1);
	  			etsearch.requestFocus();
	  		}else{
	  			identifier="search";
	  			list();
	  		}
	  		break;
	  	  case R.id.onlinelist_cancel:
	  		  // With no rows on screen only the box is cleared. Otherwise identifier becomes
	  		  // "cancel", so list() drops the filter and shows every home again.
	  		  int count = dynamic.getChildCount();
	  		  System.out.println("the dynamic child count is "+count);
	  		  if(count>0)
	  		  {
	  			  etsearch.setText("");
	  			  dbh.CreateTable(11);
	  			  Cursor cur1 = DataBaseHelper.db.rawQuery("select * from "+"HomeDetails"+" order by mynewhomeno desc", null);
	  			  cf.hidekeyboard(etsearch);
	  			  identifier="cancel";
	  			  list();
					cur1.close();
	  		  }
	  		  else
	  		  {
	  			  etsearch.setText("");
	  		  }
	  		  break;
	  	  }
	 }
	
	/**
	 * Copies the flag=1 GeneralInformation row of home rwarr[s] into the fields that upload()
	 * sends. If several rows match, the last one wins. If none match, the fields keep what an
	 * earlier call left in them, since nothing is reset here.
	 */
	private void Get_GeneralInformation_ValuesFrom_DB() {
			Cursor cur = DataBaseHelper.db.rawQuery("select * from GeneralInformation where flag=1 and mynewhomeno='"+rwarr[s]+"'", null);
			System.out.println("genrealinfo=select * from RatingSection where flag=1 and mynewhomeno='"+rwarr[s]+"'");
			System.out.println("the general info count is "+cur.getCount());
			// getCount is checked first because moveToFirst on an empty cursor would leave the
			// do/while reading a row that does not exist.
			if(cur.getCount()>0)
				 {
		    		 cur.moveToFirst();
		    		 do {
		    			 strpreinspected=cf.decode(cur.getString(cur.getColumnIndex("preinspected")));
		    			 strpreinspectedspinnervalue=cf.decode(cur.getString(cur.getColumnIndex("preinspectedspinnervalue")));
		    			 strsquarefootage=cf.decode(cur.getString(cur.getColumnIndex("squarefootage")));
		    			 strnoofstories=cf.decode(cur.getString(cur.getColumnIndex("noofstories")));
		    			 stryearofhome=cf.decode(cur.getString(cur.getColumnIndex("yearofhome")));
		    			 strnoofbuildings=cf.decode(cur.getString(cur.getColumnIndex("noofbuildings")));
		    			 strdateofsurvey=cf.decode(cur.getString(cur.getColumnIndex("dateofviewing")));
		    			 strtime=cf.decode(cur.getString(cur.getColumnIndex("timeofviewing")));
		    			 strtypeofstructure=cf.decode(cur.getString(cur.getColumnIndex("typeofhome")));
		    			 strnoofbedroom=cf.decode(cur.getString(cur.getColumnIndex("noofbedrooms")));
		    			 strnoofbathroom=cf.decode(cur.getString(cur.getColumnIndex("noofbathrooms")));
		    			 strgarage=cf.decode(cur.getString(cur.getColumnIndex("garage")));
		    			 strnoofgarage=cf.decode(cur.getString(cur.getColumnIndex("noofgarage")));
		    			 strhomefeaturesfinalvalue=cf.decode(cur.getString(cur.getColumnIndex("homefeatures")));
		    			 strappliancesfinalvalue=cf.decode(cur.getString(cur.getColumnIndex("appliances")));
		    			 selleris=cf.decode(cur.getString(cur.getColumnIndex("selleris")));
		    			 strselleraskingprice=cf.decode(cur.getString(cur.getColumnIndex("selleraskingprice")));
		    			 strmyrecommendedlistingprice=cf.decode(cur.getString(cur.getColumnIndex("myintendedoffer")));
		    			 strhomeoccupied=cf.decode(cur.getString(cur.getColumnIndex("homeoccupied")));
		    			 strnoofdaysforowner=cf.decode(cur.getString(cur.getColumnIndex("noofdaysforhomeownertomoveout")));
		    			 strshortsale=cf.decode(cur.getString(cur.getColumnIndex("shortsale")));
		    			 stranticipatedtime=cf.decode(cur.getString(cur.getColumnIndex("anticipatedtime")));
		    			 strforeclosure=cf.decode(cur.getString(cur.getColumnIndex("foreclosurehome")));
		    			 strprevioussale=cf.decode(cur.getString(cur.getColumnIndex("previoussalefallen")));
		    			 strsellerdisclosure=cf.decode(cur.getString(cur.getColumnIndex("reviewedthesellerdisclosure")));
		    			 strsellerdisclosure=cf.decode(cur.getString(cur.getColumnIndex("reviewedthesellerdisclosure")));
		    			 // providegeninfo is kept raw, without cf.decode; upload() parses it as an
		    			 // int, so it must be a number or empty.
		    			 strchk=cur.getString(cur.getColumnIndex("providegeninfo"));
		    			 title=cf.decode(cur.getString(cur.getColumnIndex("title")));
		    			 comments=cf.decode(cur.getString(cur.getColumnIndex("comments")));
		    		 }while (cur.moveToNext());
				 }
	}
	
	 /**
	  * Prepares the parts of the HOMEINSPECTION call that do not come from the section tables,
	  * then starts upload() when a connection exists. For strhomenumber "7" it sets propertycount
	  * to 7, which upload() uses to name the cover logo "8HBDIY_Coverpagelogo" plus the user id
	  * and ".jpg".
	  */
	 private void Agent_Order() {
		 if(!strhomenumber.equals(""))
		 {
		 propertycount = Integer.parseInt(strhomenumber);
		 }
		 else
		 {
			 propertycount = 0;
		 }
		 dbh.CreateTable(4);
		 Cursor cur1 = DataBaseHelper.db.rawQuery("select * from AddAImage where userid = '" + dbh.UserId + "' and mynewhomeno='"+rwarr[s]+"'", null);
		 // flag is sent as Flag and read again by Call_SaveImages: 1, no images, goes straight to
		 // fetching the report, and 0 uploads the AddAImage rows first.
		 if(cur1.getCount()<1)
		 {
			 flag =1;
		 }
		 else
		 {
			 flag =0;
		 }
		 cur1.close();
		try{
			 	dbh.CreateTable(8);
				Cursor c1 = DataBaseHelper.db.rawQuery("select * from CoverPageLogo where userid = '" + dbh.UserId + "' and mynewhomeno='"+rwarr[s]+"'", null);
				System.out.println("select * from CoverPageLogo where userid = '" + dbh.UserId + "' and mynewhomeno='"+rwarr[s]+"'");
				int rws = c1.getCount();
				// Only the first CoverPageLogo row is used. An empty filepath or no row leaves
				// bytecoverpagelogo null, which upload() sends with an empty Coverpagelogoname.
				if (rws > 0) {
					c1.moveToFirst();
					// The stored path is decoded with dbh.decode, matching how Coverpagelogoinsert
					// writes it through dbh.encode.
					String strfilepath = dbh.decode(c1.getString(c1
							.getColumnIndex("filepath")));
					if(strfilepath.equals(""))
					{
						bytecoverpagelogo = null;
					}
					else
					{
						// decodeFile returns a downsampled bitmap, and it is written out as PNG,
						// which ignores the quality argument of 100.
						Bitmap bitmap = decodeFile(strfilepath);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
						bytecoverpagelogo = bos.toByteArray();
						System.out.println("bytecoverpagelogo length is "
								+ bytecoverpagelogo.length);
					}
				} else {
					bytecoverpagelogo = null;
				}
		}
		catch(Exception e)
		{
			
		}
		 		 
		   // Without a connection only a toast is shown; bytecoverpagelogo and flag stay set for
		   // the next attempt.
		   if (cf.isInternetOn() == true) {
    	    	upload();
		   }else{
			   cf.show_toast("Internet connection not available", 1);
		   }
	 }
	 /**
	  * Decodes an image file at reduced size, halving it until either side would fall below 150
	  * pixels. For 1000 by 800 the loop sees 500 and 400, giving scale 2, then 250 and 200, giving
	  * scale 4, then 125, which stops it, so the bitmap comes back at about 250 by 200. A picture
	  * with either side under 300 keeps scale 1, and a missing file returns null.
	  */
	 private static Bitmap decodeFile(String f) {
			Bitmap b = null;
			final int IMAGE_MAX_SIZE = 150;

			try {
				File file = new File(f);

				FileInputStream fis = new FileInputStream(file);
				BitmapFactory.Options o = new BitmapFactory.Options();
				// The first pass reads only the image size into o and allocates no pixels.
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis, null, o);

				int scale = 1;
				while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
						&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
					scale *= 2;
				}

				// Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				o.inJustDecodeBounds = false;
				// The stream is opened again because the bounds pass has already read through the
				// first one.
				fis = new FileInputStream(file);
				b = BitmapFactory.decodeStream(fis, null, o2);

			} catch (FileNotFoundException e) {
			}
			return b;
		}

	/**
	 * Builds the HOMEINSPECTION request from the fields that the Get_*_ValuesFrom_DB methods
	 * filled and sends it on a worker thread while pd is shown. A network or parse failure ends
	 * with a toast through code 3, any other failure through code 4, and a reply goes on to
	 * Call_SaveImages.
	 */
	private void upload() {
		addresssource="";
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);
		// Calendar.MONTH counts from 0, hence the +1. The string is parsed back by Date.parse and
		// printed as MM/dd/yyyy, so calendar month index 2 comes out as "03".
		String date = month + 1 + "/" + day + "/" + year + " " + hours + ":"
				+ minutes + ":" + seconds;
		String currentdate = sdf.format(Date.parse(date));
		// The time is not zero-padded: 9 hours, 5 minutes and 7 seconds give "9:5:7".
		String currenttime = hours + ":" + minutes + ":" + seconds;
		// Reloads the HomeDetails fields for rwarr[s], which clears and refills the name and
		// address fields.
		Get_HomeDetails_ValuesFrom_DB();
		// A state or county stored as "0" is shown blank in the dialog text; the worker turns a
		// blank back into "0" for the request.
		if(strstate.equals("0")){
			strstate="";
		}
		if(strcounty.equals("0")){
			strcounty="";
		}
		// Address parts are added only when none of the five main parts is "N/A", each after ", "
		// so the text follows the home number. For home 12 with address1 "1 Elm St", address2
		// "N/A", state "S", county "C", city "T" and zip "12345", the dialog reads "#12, 1 Elm St,
		// S, C, T, 12345".
		if(!strinspaddress1.equals("N/A") && !strstate.equals("N/A") && !strcounty.equals("N/A") && !strcity.equals("N/A") && !strzip.equals("N/A"))
		{
			addresssource = addresssource + ", "+ strinspaddress1;
			if(!strinspaddress2.equals("N/A")){
				addresssource = addresssource + ", "+ strinspaddress2;
			}
			addresssource = addresssource + ", "+ strstate;
			addresssource = addresssource + ", "+ strcounty;
			addresssource = addresssource + ", "+ strcity;
			addresssource = addresssource + ", "+ strzip;
		}
		// When all five parts are blank, the block above leaves only separators such as ", , , , ,
		// ", so the text is emptied.
		if ((strinspaddress1.trim().equals("")) && (strstate.trim().equals("")) && (strcounty.trim().equals(""))&&(strcity.trim().equals("")) &&(strzip.trim().equals(""))) {
			addresssource="";
		}
		pd = ProgressDialog.show(CompletedSurveys.this, "",Html.fromHtml("<b><font color=#00FF33>Please be patient as we compile your home buyers survey for your home viewing #"+rwarr[s] +addresssource+". Once processed please click the view report button on the list.</font></b>"), true);
		new Thread() {
			public void run() {
				// Gives the worker its own message queue; the handler declared below is not tied
				// to it, because it is built when the thread object is constructed on the calling
				// thread.
				Looper.prepare();// For Preparing Message Pool for the child
									// Thread
				SoapSerializationEnvelope envelope;
				
				// Set on the worker so that a screen recreated during the call shows pd again.
				export = 1;
				try {
					SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSPECTION");
					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// dotNet makes ksoap2 write the envelope in the form that .NET SOAP services
					// expect.
					envelope.dotNet = true;
					String homeno="";
					if(strhomenumber.equals("")){
						homeno=rwarr[s];
					}
					
					// PKID is the row's home number; GetValuesFromServer rows are later looked up
					// by this same value in their pkid column.
					request.addProperty("PKID", rwarr[s]);
					
					request.addProperty("Ownerfirstname", strfirstname);
					request.addProperty("Owerlastname", strlastname);
					// An empty home number falls back to the row's home number, and strhomenumber
					// keeps that value after the call.
					if(strhomenumber.equals("")){
						homeno=rwarr[s];
						strhomenumber=homeno;
					}
					request.addProperty("Homeno", strhomenumber);
					request.addProperty("Address1", strinspaddress1);
					request.addProperty("Address2", strinspaddress2);
					request.addProperty("Zip", strzip);
					request.addProperty("City", strcity);
					if(strstate.equals("")){
						strstate="0";
					}
					request.addProperty("State", strstate);
					if(strcounty.equals("")){
						strcounty="0";
					}
					request.addProperty("County", strcounty);
					request.addProperty("Homepreinspected", strpreinspected);
					// Numeric fields that are empty or hold the "--Select--" placeholder are sent
					// as "0". The fields themselves are overwritten, so a second upload from the
					// same screen sends the same "0".
					if(strsquarefootage.equals("")){
						strsquarefootage="0";
					}
					request.addProperty("Squarefootage", strsquarefootage);
					if(strnoofstories.equals("")){
						strnoofstories="0";
					}
					request.addProperty("Noofstories", strnoofstories);
					// The year counts as empty when it is "" or "--Select--"; for example
					// "--Select--" is sent as "0".
					if(stryearofhome.equals("--Select--") || stryearofhome.equals("")){
						stryearofhome="0";
					}
					request.addProperty("Yearofhome", stryearofhome);
					if(strnoofbuildings.equals("")){
						strnoofbuildings="0";
					}
					request.addProperty("Noofbuilding", strnoofbuildings);
					request.addProperty("Dateofviewing", strdateofsurvey);
					request.addProperty("Timeofviewing", strtime);
					request.addProperty("Typeofstructure", strtypeofstructure);
					// Bedroom and bathroom counts treat "-" and "--Select--" as empty and send
					// "0"; an empty string is sent as it is.
					if(strnoofbedroom.equals("--Select--") || strnoofbedroom.equals("-")){
						strnoofbedroom="0";
					}
					request.addProperty("Noofbedrooms", strnoofbedroom);
					if(strnoofbathroom.equals("--Select--") || strnoofbathroom.equals("-")){
						strnoofbathroom="0";
					}
					request.addProperty("Noofbathrooms", strnoofbathroom);
					
					request.addProperty("Garage", strgarage);
					if(strnoofgarage.equals("--Select--") ||  strnoofgarage.equals("")){
						strnoofgarage="0";
					}
					request.addProperty("Noofgarage", strnoofgarage);
					if(strhomefeaturesfinalvalue.equals("--Select--") ||  strhomefeaturesfinalvalue.equals("")){
						strhomefeaturesfinalvalue="0";
					}
					request.addProperty("Homefeatures", strhomefeaturesfinalvalue);
					if(strappliancesfinalvalue.equals("--Select--") ||  strappliancesfinalvalue.equals("")){
						strappliancesfinalvalue="0";
					}
					request.addProperty("Homeappliances", strappliancesfinalvalue);
					if(selleris.equals("--Select--") ||  selleris.equals("")){
						selleris="0";
					}
					request.addProperty("Selleris", selleris);
					request.addProperty("Selleraskingprice", strselleraskingprice);
					if(strmyrecommendedlistingprice.equals("--Select--") ||  strmyrecommendedlistingprice.equals("")){
						strmyrecommendedlistingprice="0";
					}
					request.addProperty("Myagentrecommededlistprice", strmyrecommendedlistingprice);
					request.addProperty("Homeoccuied", strhomeoccupied);
					request.addProperty("Ownermoveout", strnoofdaysforowner);
					request.addProperty("Shortsale", strshortsale);
					request.addProperty("Anticipatedtime", stranticipatedtime);
					request.addProperty("Florclosurehome", strforeclosure);
					request.addProperty("Previoussale",strprevioussale);
					request.addProperty("Sellerdiscloser", strsellerdisclosure);
					request.addProperty("Generalcondition",strgeneraloverallcondition);
					request.addProperty("Additionalnotes",strgeneraloverallconditionadditionalnotes);
					request.addProperty("Signsofneglect", strsignofneglect);
					request.addProperty("Signofstructure",strstructuralsettlement);
					request.addProperty("Exteriorpainting",strexteriorfinishes);
					request.addProperty("Roofcovering", strroofcovering);
					request.addProperty("HVAC", strhvac);
					request.addProperty("Electricalsystem",strelectricalsystem);
					request.addProperty("Interiorappliances", strinteriorappliances);
					request.addProperty("Evidence", strtermitebond);
					request.addProperty("Pastterminateactivity",strevidenceofpasttermite);
					request.addProperty("Hazardcondtions", strunusual);
					request.addProperty("Tittle", title);
					request.addProperty("Comments", comments);
					request.addProperty("Exteriorrating", strexteriorrating);
					request.addProperty("Interiorrating", strinteriorrating);
					request.addProperty("Locationrating", strlocationrating);
					request.addProperty("Pricerating", strpricerating);
					request.addProperty("Homematches", stroverallnewhomeneeds);
					// The text "null" is sent as an empty string.
					if( stradditionalcomments.equals("null")){
						 stradditionalcomments="";
					}
					request.addProperty("Additionalcomments", stradditionalcomments);
					request.addProperty("Createddate", currentdate);
					request.addProperty("Createdtime", currenttime);
					// The byte array may be null; MarshalBase64, registered below, writes a
					// present one as base64.
					request.addProperty("Coverpagelogo", bytecoverpagelogo);
					if(bytecoverpagelogo==null)
					{
					  request.addProperty("Coverpagelogoname","");
					}
					else
					{
					  request.addProperty("Coverpagelogoname",(propertycount+1)+"HBDIY_Coverpagelogo"+dbh.UserId+".jpg");
					}
					// Flag was set in Agent_Order and tells Call_SaveImages later whether images
					// follow.
					request.addProperty("Flag", flag);
					// A non-numeric UserId throws NumberFormatException, which the last catch below
					// reports with code 4.
					request.addProperty("Userid",Integer.parseInt(dbh.UserId));
					System.out.println("strexternalfinalvalue="+strexternalfinalvalue);
					if(strexternalfinalvalue.equals("--Select--") ||  strexternalfinalvalue.equals("")){
						strexternalfinalvalue="0";
					}
					request.addProperty("Positiveexternalfeatures",strexternalfinalvalue);
					System.out.println("strinternalfinalvalue="+strinternalfinalvalue);
					if(strinternalfinalvalue.equals("--Select--") || strinternalfinalvalue.equals("")){
						strinternalfinalvalue="0";
					}
					System.out.println("asfdf");
					request.addProperty("Positiveinternalfeatures",strinternalfinalvalue);
					request.addProperty("Usertypeid",10);
					try{
						// Parentid comes from the Branding row of this user and is that row's
						// userid. A missing row or any failure leaves realtorid as it was, and an
						// empty value is sent as "0". realtorid is a field, so a value found once
						// stays for later uploads from this screen.
						dbh.CreateTable(11);
		  	 			
						dbh.userid();		  	 			
		  	 			
		  	 			Cursor cur = DataBaseHelper.db.rawQuery(
								"select * from Branding where userid = ?",
								new String[] { String.valueOf(dbh.UserId) });

		  	 			cur.moveToFirst();
		  	 			if(cur.getCount()>=1){
			  	 			realtorid= cur.getString(cur.getColumnIndex("userid"));
		  	 			}
					}catch(Exception e){
						
					}
					if(realtorid.equals("")){
						realtorid="0";
					}else{
						realtorid=realtorid;
					}
					request.addProperty("Parentid",realtorid);
					
					request.addProperty("Homevalue",strhomevalue);
					request.addProperty("Preinspectedvalue",strpreinspectedspinnervalue);
					// Providegeninfo must parse as an int: empty becomes 0, and other non-numeric
					// text throws and ends in code 4.
					if(!strchk.equals("")){
						strchk=strchk;
					}else{
						strchk="0";
					}
					request.addProperty("Providegeninfo",Integer.parseInt(strchk));
					// inc is the Includehe value that Get_HomeExpert_ValuesFrom_DB read.
					request.addProperty("Includehe",inc);
					envelope.setOutputSoapObject(request);
					System.out.println("env");
					// MarshalBase64 lets the envelope serialize the byte[] Coverpagelogo property
					// as base64 text; without it ksoap2 cannot write a byte array.
					marshal=new MarshalBase64();
					marshal.register(envelope); // serialization
					System.out.println("HOMEINSPECTION request is "+request);
					// The endpoint URL and the namespace come from cf, and the SOAP action is the
					// namespace followed by the method name.
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							cf.URL);
					System.out.println("Before http call");
					/** webservice call **/
					androidHttpTransport.call(cf.NAMESPACE+"HOMEINSPECTION", envelope); // add namespace with method name
					System.out.println("envhttp");
					// The response is kept as text; Call_SaveImages compares it, lowercased, with
					// "true" and "false".
					order_result = envelope.getResponse().toString();
					System.out.println("HOMEINSPECTION result is"+order_result);
					// Handler codes: 3 reports a network or parse failure, 4 any other failure,
					// 5 passes the response on to Call_SaveImages.
					show_handler=5;
					handler.sendEmptyMessage(0);
				} catch (IOException io) {
					System.out.println("e=ss" + io.getMessage());
					io.printStackTrace();
					show_handler = 3;
					handler.sendEmptyMessage(0);	
				} catch (XmlPullParserException x) {
					System.out.println("esd=ss" + x.getMessage());
					x.printStackTrace();
					show_handler = 3;
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					show_handler = 4;
					handler.sendEmptyMessage(0);
				}
			}

			// This Handler is a field of the Thread subclass, so it is built while the thread
			// object is constructed on the main thread, and its messages run there, where dialogs
			// and views can be touched.
			private Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (show_handler == 3) {
						pd.dismiss();
						show_handler = 0;
						export = 0;
						cf.show_toast("There is a problem on your Network. Please try again later with better Network.", 1);
					} else if (show_handler == 4) {
						pd.dismiss();
						show_handler = 0;
						export = 0;
						cf.show_toast("There is a problem on your application. Please contact Contoso Support.", 1);

					}else if (show_handler == 5) {
						show_handler = 0;
						System.out.println("orde="+order_result);
						Call_SaveImages(order_result);
					}
				}
			};
		}.start();
	}
	
	

	/**
	 * Chooses the step after HOMEINSPECTION from flag and the reply text. With no images and
	 * "true" it marks the home's rows flag 2 and fetches the finished report; with images and
	 * "true" it starts the image upload; "false" with either flag ends in a toast. A reply other
	 * than "true" or "false" matches no branch.
	 */
	private void Call_SaveImages(String result) {
		System.out.println("resinsoide" + flag + result);
		if (flag == 1 && result.toLowerCase().equals("true")) {
			System.out.println("correct");

			pd.dismiss();
			export=0;
			pd.dismiss();
			System.out.println("ends");
			
			// The home number and user id are bound as arguments for all six updates, and an
			// update failure is swallowed so the report fetch still runs.
			Object[] whereArgs = new Object[] { String.valueOf(rwarr[s]), String.valueOf(dbh.UserId) };
			try{
				DataBaseHelper.db.execSQL("UPDATE HomeDetails  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
					
				DataBaseHelper.db.execSQL("UPDATE GeneralInformation  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
					
				DataBaseHelper.db.execSQL("UPDATE RatingSection  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
					
				DataBaseHelper.db.execSQL("UPDATE HomeExpert  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);

				DataBaseHelper.db.execSQL("UPDATE AddAImage  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
					
				DataBaseHelper.db.execSQL("UPDATE CoverPageLogo  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
			}catch (Exception e) {
			}
			
			 // Fetches the stored record from the server; its SoapObject overload then writes flag
			 // 3 and redraws the list.
			 Call_HomeBuyerInformationList(rwarr[s]);
		} else if ((flag == 1 || flag == 0)	&& result.toLowerCase().equals("false")) {
			pd.dismiss();
			cf.show_toast("There is a problem on your application. Please contact Fabrikam administrator.", 1);
		} else if (flag == 0 && result.toLowerCase().equals("true")) {
				// imgupd marks that images are being sent; the upload handler clears it.
				imgupd=1;
				Save_AgentInspection_Image1();
		}
	}

	/**Loads the stored images of the current home and starts uploading them**/
	
	private void Save_AgentInspection_Image1() {
		// The three arrays are sized from the row count before they are filled, so with no rows
		// they have length 0 and no upload starts.
		dbh.CreateTable(4);
		Cursor cur = DataBaseHelper.db
					.rawQuery("select * from AddAImage where userid = ? and mynewhomeno=?",
							new String[] { String.valueOf(dbh.UserId), String.valueOf(rwarr[s]) });
		cur.moveToFirst();
		int cnt = cur.getCount();
		elevation_name = new String[cnt];
		caption_name = new String[cnt];
		file_name = new String[cnt];
		if (cur.getCount() >= 1) {
			int i = 0;
			do {
					// Elevation and caption are decoded with cf.decode, the file path with
					// dbh.decode, matching how Addaimageinsert stores them.
					String	elevation =cf.decode(cur.getString(cur.getColumnIndex("elevation")));
					String	caption=cf.decode(cur
								.getString(cur.getColumnIndex("caption")));
					String	filepath=dbh.decode(cur.getString(cur.getColumnIndex("filepath")));
					elevation_name[i] = elevation;
					caption_name[i] = caption;
					file_name[i] = filepath;
					i++;
					} while (cur.moveToNext());
			
		}
		cur.close();
		// list() reruns the current query and refills rwarr; the upload steps after this still
		// read rwarr[s], so they rely on the same home being at index s after the refresh.
		list();
		if (elevation_name.length >= 1) {
			Save_AgentInspection_Image();
		} 
	}

	/**
	 * Rebuilds the whole list from HomeDetails. Each call clears dynamic, queries this user's
	 * homes with flag 1, 2 or 3, highest home number first, filtered by strsearch when identifier
	 * is "search", and creates one row per home with a summary text and four buttons. Any
	 * exception is only logged, which can leave the list partly built.
	 */
	public void list() {

		try {
			dynamic.removeAllViews();
			// A ScrollView holds a single child, so all rows go into the vertical LinearLayout l1
			// inside it.
			ScrollView sv = new ScrollView(this);
			dynamic.addView(sv);
			final LinearLayout l1 = new LinearLayout(this);
			l1.setOrientation(LinearLayout.VERTICAL);
			sv.addView(l1);

			dbh.CreateTable(5);
			Cursor cur1 = null;

			System.out.println("identifier" + identifier);
			if (identifier.equals("search")) {
				// The search text is bound as an argument instead of being pasted into the SQL
				String likearg = "%" + strsearch + "%";
				cur1 = DataBaseHelper.db
						.rawQuery(
								"select * from HomeDetails where (firstname like ? or lastname like ?"
										+ " or address1 like ? or address2 like ?) and userid='"
										+ dbh.UserId
										+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
								new String[] { likearg, likearg, likearg, likearg });
				System.out
						.println("select * from HomeDetails where (firstname like '%"
								+ strsearch
								+ "%' or lastname like '%"
								+ strsearch
								+ "%' or address1 like '%"
								+ strsearch
								+ "%' or address2 like '%"
								+ strsearch
								+ "%') and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc");
			} else {
				// Without a search, every home of the user with flag 1, 2 or 3 is listed.
				cur1 = DataBaseHelper.db
						.rawQuery(
								"select * from HomeDetails where userid='"
										+ dbh.UserId
										+ "' and (flag=1 or flag=2 or flag=3)"
										+ " order by mynewhomeno desc", null);
				System.out
						.println("select * from HomeDetails where userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3)"
								+ " order by mynewhomeno desc");
			}

			System.out.println("count=" + cur1.getCount());
			// rows sizes every per-row array below and is shown as the record count.
			rows = cur1.getCount();
			noofdatas.setText("" + rows);
			if (rows > 0) {
				cf.hidekeyboard(etsearch);
				rlnote.setVisibility(View.VISIBLE);
				dynamic.setVisibility(View.VISIBLE);
				tvnorecordfound.setVisibility(View.GONE);
				cur1.moveToFirst();

				/** Dynamic Arrays Initialization **/
				TextView[] tvstatus = new TextView[rows];

				// Every per-row array is replaced, so buttons and indexes from an earlier call can
				// no longer be reached through these fields.
				submit = new Button[rows];
				view = new Button[rows];
				edit = new Button[rows];
				download = new Button[rows];
				pter = new Button[rows];

				rwchk = new Integer[rows];

				RelativeLayout[] rl = new RelativeLayout[rows];
				data = new String[rows];
				rwarr = new String[rows];
				final String[] ownersname = new String[rows];
				// The cursor moves with the counter, so cursor row i fills index i of every array.
				// The counter is the field i, not a local.
				for (i = 0; i < rows; i++, cur1.moveToNext()) {
					chkflg = cur1.getInt(cur1.getColumnIndex("flag"));
					System.out.println("chkflg=" + chkflg);
					HomeNum = cf.decode(cur1.getString(cur1
							.getColumnIndex("mynewhomeno")));
					System.out.println("HomeNum=" + HomeNum);
					// ownersname[i] is the home number, a space, then the first and last name run
					// together; home 12 with "Ann" and no last name gives "12 AnnN/A".
					ownersname[i] = HomeNum + " ";
					// For home 12, first name "Ann" and every other part empty, data[i] ends as
					// "Home Viewing #  12 | Ann | N/A | N/A | N/A | N/A | N/A | N/A | N/A".
					data[i] = "Home Viewing #  " + HomeNum + " | ";
					System.out.println("data[i]=" + data[i]);

					FirstName = cf.decode(cur1.getString(cur1
							.getColumnIndex("firstname")));
					if (FirstName.equals(""))
						FirstName = "N/A";
					ownersname[i] += FirstName;
					data[i] = data[i] + FirstName + " | ";
					System.out.println("FirstName");

					LastName = cf.decode(cur1.getString(cur1
							.getColumnIndex("lastname")));
					if (LastName.equals(""))
						LastName = "N/A";
					ownersname[i] += LastName;
					data[i] = data[i] + LastName + " | ";
					System.out.println("LastName");

					Address1 = cf.decode(cur1.getString(cur1
							.getColumnIndex("address1")));
					if (Address1.equals(""))
						Address1 = "N/A";
					data[i] = data[i] + Address1 + " | ";
					System.out.println("Address1");

					Address2 = cf.decode(cur1.getString(cur1
							.getColumnIndex("address2")));
					if (Address2.equals(""))
						Address2 = "N/A";
					data[i] = data[i] + Address2 + " | ";
					System.out.println("Address1");

					City = cf.decode(cur1.getString(cur1.getColumnIndex("city")));
					if (City.equals(""))
						City = "N/A";
					data[i] = data[i] + City + " | ";
					System.out.println("Address1");

					State = cf.decode(cur1
							.getString(cur1.getColumnIndex("state")));
					// A state still holding the "--Select--" placeholder shows as "N/A", like an
					// empty one.
					if (State.equals("") || State.equals("--Select--"))
						State = "N/A";
					data[i] = data[i] + State + " | ";
					System.out.println("Address1");

					County = cf.decode(cur1.getString(cur1
							.getColumnIndex("county")));
					if (County.equals(""))
						County = "N/A";
					data[i] = data[i] + County + " | ";
					System.out.println("Address1");

					Zip = cf.decode(cur1.getString(cur1.getColumnIndex("zip")));
					// A zip of "0" shows as "N/A", like an empty one.
					if (Zip.equals("") || Zip.equals("0"))
						Zip = "N/A";
					data[i] = data[i] + Zip;
					System.out.println("Address1");
					System.out.println("ends");
					// rwarr keeps the decoded home number, the value used later in queries by
					// mynewhomeno and sent as PKID.
					rwarr[i] = HomeNum;
					System.out.println("suce");
					rwchk[i] = chkflg;
					System.out.println("chkflg=" + chkflg + "sdf" + rwchk[i]);

					// Screen size picks one of five fixed-pixel layouts. 1280 by 800 takes the
					// first because width exceeds 1023, and 600 by 1024 also lands there because
					// height does. 600 by 1000 takes the second; exactly 800 by 480 and 480 by 800
					// have their own branches; any other size uses the phone layout.
					Display display = getWindowManager().getDefaultDisplay();
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					int width = metrics.widthPixels;
					int height = metrics.heightPixels;

					System.out.println("The width is " + width);
					System.out.println("The height is " + height);

					// In the widest layout each button sits directly in the row at a fixed left
					// margin, beside a text box 620 pixels wide. Re-Edit and Create Report share
					// the 850 margin, and a row never shows both, since the flag rules below make
					// one of them GONE.
					if ((width > 1023) || (height > 1023)) {
						System.out.println("1023ws");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								620, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								110, LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(740, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.setMargins(630, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(850, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.setMargins(850, 0, 0, 0);

						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(20, 0, 20, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 20, 0, 30);
						// The summary text for the row, white on the row's background.
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								110, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);
						rl[i].addView(llpter);

						pter[i] = new Button(this);
						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						// This replaces the plain index tag set on the line above. The Email
						// Report handler splits this tag on "&#40" into index, owner text and
						// index again. For row 0 with HomeNum 12 and both names empty, the tag is
						// "0&#4012 N/AN/A&#400", which splits into "0", "12 N/AN/A" and "0".
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						// Email Report, View Report and Re-Edit start hidden; the flag check after
						// the layout branches decides what is shown.
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);

						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						rl[i].addView(llview);

						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						rl[i].addView(lledit);

						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);
						submit[i] = new Button(this);
						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						// The Create Report tag is the plain row index, which its click handler
						// parses back into s.
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					} else if ((width > 599) && (height > 974)) {
						System.out.println("tabpor");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								320, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						LinearLayout vtxt = new LinearLayout(this);
						vtxt.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						vtxt.setGravity(Gravity.RIGHT);
						vtxt.setLayoutParams(vlp);
						vtxt.setPadding(5, 5, 5, 5);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(340, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.addRule(RelativeLayout.BELOW);
						rel3.setMargins(230, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(150, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.setMargins(460, 0, 0, 0);

						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(5, 0, 5, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 30, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								100, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);

						vtxt.addView(llpter);

						pter[i] = new Button(this);
						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);
						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						vtxt.addView(llview);
						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						vtxt.addView(lledit);
						// vtxt joins the row only after its three button containers are in it, so
						// the buttons stack in that order.
						rl[i].addView(vtxt);
						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);

						submit[i] = new Button(this);
						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					} else if (width == 800 && height == 480) {
						System.out.println("500sc");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								620, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						LinearLayout vtxt = new LinearLayout(this);
						vtxt.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						vtxt.setGravity(Gravity.RIGHT);
						vtxt.setLayoutParams(vlp);
						vtxt.setPadding(5, 5, 5, 5);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(540, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.addRule(RelativeLayout.BELOW);
						rel3.setMargins(430, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(650, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.addRule(RelativeLayout.ALIGN_LEFT);
						rel5.setMargins(650, 0, 0, 0);
						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(5, 0, 5, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 30, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								110, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);
						vtxt.addView(llpter);

						pter[i] = new Button(this);
						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);

						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						vtxt.addView(llview);
						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						vtxt.addView(lledit);
						rl[i].addView(vtxt);
						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);

						submit[i] = new Button(this);

						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					} else if (width == 480 && height == 800) {
						System.out.println("800sc");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								320, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						LinearLayout vtxt = new LinearLayout(this);
						vtxt.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						vtxt.setGravity(Gravity.RIGHT);
						vtxt.setLayoutParams(vlp);
						vtxt.setPadding(5, 5, 5, 5);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(340, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.addRule(RelativeLayout.BELOW);
						rel3.setMargins(330, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(550, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.setMargins(330, 0, 0, 0);
						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(5, 0, 5, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 30, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								110, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);
						vtxt.addView(llpter);

						pter[i] = new Button(this);
						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);

						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						vtxt.addView(llview);
						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						vtxt.addView(lledit);
						rl[i].addView(vtxt);
						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);

						submit[i] = new Button(this);

						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					} else {
						System.out.println("Phoneeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								320, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						LinearLayout vtxt = new LinearLayout(this);
						vtxt.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						vtxt.setGravity(Gravity.RIGHT);
						vtxt.setLayoutParams(vlp);
						vtxt.setPadding(5, 5, 5, 5);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(340, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.addRule(RelativeLayout.BELOW);
						rel3.setMargins(230, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(150, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.setMargins(150, 0, 0, 0);
						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(5, 0, 5, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 30, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						// Buttons in the phone layout are as wide as their labels.
						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);
						vtxt.addView(llpter);

						pter[i] = new Button(this);

						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);

						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						vtxt.addView(llview);
						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						vtxt.addView(lledit);
						rl[i].addView(vtxt);
						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);

						submit[i] = new Button(this);
						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					}

					// The query admits only flags 1, 2 and 3, so each row takes one of these
					// branches: 1 or 2 shows Create Report alone, and 3 shows View Report, Email
					// Report and Re-Edit.
					System.out.println("rwchk[i]=" + rwchk[i]);
					if ((rwchk[i] == 2) || (rwchk[i] == 1)) {
						submit[i].setVisibility(View.VISIBLE);
						view[i].setVisibility(View.GONE);
						pter[i].setVisibility(View.GONE);
						edit[i].setVisibility(View.GONE);
					} else if (rwchk[i] == 3) {
						System.out.println(":inside");
						try {
							System.out.println("try");
							submit[i].setVisibility(View.GONE);
							view[i].setVisibility(View.VISIBLE);
							pter[i].setVisibility(View.VISIBLE);
							edit[i].setVisibility(View.VISIBLE);
							System.out.println("tryends");
						} catch (Exception e) {
							System.out.println("errir==" + e.getMessage());
						}

					}

					// Both branches give the row the same background colour.
					if (i % 2 == 0) {
						rl[i].setBackgroundColor(Color.parseColor("#0487B1"));

					} else {
						rl[i].setBackgroundColor(Color.parseColor("#0487B1"));

					}
					System.out.println("ends");
					// Stores the row in s and opens the confirm dialog; clicksubmit stays 1 until
					// the dialog is answered, so onRestoreInstanceState can open it again.
					submit[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clicksubmit = 1;
							Button b = (Button) v;
							String buttonvalue = v.getTag().toString();
							System.out.println("butt=" + buttonvalue);
							s = Integer.parseInt(buttonvalue);
							System.out.println("s=" + rwarr[s] + "name="
									+ b.getText().toString());
							dbh.CreateTable(4);
							dbh.userid();
							submitinternetdialog();

						}
					});
					// Opens the PDF from local storage when it is there; otherwise a connection is
					// required and the user is asked before the download.
					view[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickview = 1;
							Button button = (Button) v;
							String buttonvalue = v.getTag().toString();
							System.out.println("buttonvalue is" + buttonvalue);
							s = Integer.parseInt(buttonvalue);
							path = "";

							try {
								dbh.CreateTable(11);
								// The lookup key is the row's home number, the value that upload()
								// sent as PKID.
								Cursor cur = DataBaseHelper.db
										.rawQuery(
												"select * from GetValuesFromServer where pkid='"
														+ rwarr[s] + "'", null);
								System.out
										.println("select * from GetValuesFromServer where pkid='"
												+ rwarr[s] + "'");
								cur.moveToFirst();
								if (cur.getCount() >= 1) {
									path = cf.decode(cur.getString(cur
											.getColumnIndex("filename")));
								}
								cur.close();
							} catch (Exception e) {

							}
							// The report file name is the last "/" segment of path, so "a/b/r.pdf"
							// gives "r.pdf". If no GetValuesFromServer row matches, path stays "".
							String filenamesplit[] = path.split("/");
							System.out.println("the path is " + path);
							viewfilename = filenamesplit[filenamesplit.length - 1];
							System.out.println("The File Name is "
									+ viewfilename);

							File sdDir = new File(Environment
									.getExternalStorageDirectory().getPath());
							System.out.println("sdDir.getPath()"
									+ sdDir.getPath());
							File file = new File(
									sdDir.getPath()
											+ "/DownloadedPdfFile/StandaloneDIY/"
											+ viewfilename);
							// With path "" the name is "" too and the File names the folder
							// itself, which is not a file, so the download dialog is offered.
							if (file.isFile()) {
								clickview = 0;
								// clickview goes back to 0 before opening, so a recreated screen
								// does not ask again.
								View_Pdf_File(viewfilename, path);
							} else {
								if (cf.isInternetOn()) {

									viewalert();

								} else {
									cf.show_toast(
											"Internet connection not available",
											1);
								}
							}

						}
					});
					// The index from the tag picks both extras sent to EmailReport. The local s
					// shadows the field, so the field keeps the row chosen by an earlier Create
					// Report or View Report press.
					pter[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String[] splitvalue = v.getTag().toString()
									.split("&#40");
							int s = Integer.parseInt(splitvalue[0]);
							System.out.println("sss=" + s + rwarr[s]);
							String ownertext = splitvalue[1];
							path = "";
							try {
								dbh.CreateTable(11);
								Cursor cur = DataBaseHelper.db
										.rawQuery(
												"select * from GetValuesFromServer where pkid='"
														+ rwarr[s] + "'", null);
								System.out
										.println("select * from GetValuesFromServer where pkid='"
												+ rwarr[s] + "'");
								cur.moveToFirst();
								if (cur.getCount() >= 1) {
									path = cf.decode(cur.getString(cur
											.getColumnIndex("filename")));
								}
								cur.close();
							} catch (Exception e) {

							}
							// reportpath keeps the report location for the email screen.
							reportpath = path;
							String[] filenamesplit = path.split("/");
							String viewfilename = filenamesplit[filenamesplit.length - 1];
							String ivalue = splitvalue[2];
							System.out.println("ivalue =" + ivalue);
							Integer gval = Integer.parseInt(ivalue);
							Intent intent = new Intent(CompletedSurveys.this,
									EmailReport.class);
							System.out.println("onpkid=" + rwarr[s]);
							intent.putExtra("ownersname", ownersname[s]);
							intent.putExtra("pkid", rwarr[s]);
							startActivity(intent);
							System.out.println("onpkidend=" + rwarr[s]);
							overridePendingTransition(R.anim.right_in,
									R.anim.left_out);
							// finish() closes this screen once EmailReport starts.
							finish();

						}
					});
					// Replaces the home's local rows with the server copy. The GetValuesFromServer
					// cursor is opened first, then every local section row for that home number is
					// deleted, and AssignToDB inserts the server values with flag 3. The deletes
					// match on the home number alone.
					edit[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Button button = (Button) v;
							String buttonvalue = v.getTag().toString();
							System.out.println("buttonvalue is" + buttonvalue);
							int s = Integer.parseInt(buttonvalue);
							String homeno = rwarr[s];
							System.out.println("the home number is " + homeno);
							Cursor cur = DataBaseHelper.db
									.rawQuery(
											"select * from GetValuesFromServer where mynewhomeno='"
													+ homeno + "'", null);
							System.out.println("the cursor count is "
									+ cur.getCount());
							dbh.CreateTable(5);
							DataBaseHelper.db
									.execSQL("delete from HomeDetails where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(6);
							DataBaseHelper.db
									.execSQL("delete from GeneralInformation where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(7);
							DataBaseHelper.db
									.execSQL("delete from RatingSection where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(9);
							DataBaseHelper.db
									.execSQL("delete from HomeExpert where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(4);
							DataBaseHelper.db
									.execSQL("delete from AddAImage where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(8);
							DataBaseHelper.db
									.execSQL("delete from CoverPageLogo where mynewhomeno='"
											+ homeno + "'");
							// The cursor opened before the deletes is handed over; AssignToDB
							// reads only its first row.
							AssignToDB(cur, homeno);
						}
					});

				}

			} else {
				cf.show_toast("Sorry, No Results Available", 1);
				cf.hidekeyboard(etsearch);
				rlnote.setVisibility(View.GONE);
				tvnorecordfound.setVisibility(View.VISIBLE);
				dynamic.setVisibility(View.GONE);
				noofdatas.setText("0");
			}
			cur1.close();
		} catch (Exception e) {
			System.out.println("error=" + e.getMessage());
		}
	}

	/**
	 * Asks before downloading the chosen report into DownloadedPdfFile/StandaloneDIY on external
	 * storage. On OK a worker thread downloads the file, reports it to the server, and posts code
	 * 2 to open it or code 1 to show an error toast.
	 */
	protected void viewalert() {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CompletedSurveys.this);
			alertDialogBuilder.setTitle("Internet Connection");
			alertDialogBuilder
					.setMessage("You must have an internet connection to view your report!")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									clickview=0;
									
									String source = "<b><font color=#00FF33>Downloading..</font></b>";
							          // pd2 and vreport are set together so that a recreated
							          // screen shows the same dialog.
							          pd2 = ProgressDialog.show(CompletedSurveys.this, "", Html.fromHtml(source), true);
								          new Thread() {
								              // Built when the thread object is constructed inside
								              // this click handler on the main thread, so messages
								              // run there and may open the viewer.
								              private Handler handler = new Handler()
								              {

								                  @Override
								                  public void handleMessage(Message msg)
								                  {

									      			 if(show_handler==1)
								                	  {
								                		  pd2.dismiss(); show_handler=0;vreport=0;
								                		 cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
								                	  
								                	  }
								                	  else if(show_handler==2)
								                	  {
								                		  show_handler=0;System.out.println("show2handler");
								                		  pd2.dismiss();vreport=0;
								                		  View_Pdf_File(viewfilename,path);
								                	  }
								                  }
								              };
								              public void run()
								              {
								                  Looper.prepare();                         
								                  // vreport is set on the worker; the handler clears
								                  // it on either outcome.
								                  vreport = 1;
								                  try 
								                  {
								                	  String extStorageDirectory = Environment.getExternalStorageDirectory()
				                          					.toString();
			
				                          			  File folder = new File(extStorageDirectory, "DownloadedPdfFile/StandaloneDIY");
				                          			  // mkdirs creates DownloadedPdfFile and StandaloneDIY
				                          			  // when they are missing; if they already exist it
				                          			  // does nothing.
				                          			  folder.mkdirs();
			
				                          			  File file = new File(folder, viewfilename);
				                          			  // An IOException from creating or downloading the
				                          			  // file removes the partial file and is passed on to
				                          			  // the outer catch, which sends code 1.
				                          			  try {
				                          					file.createNewFile();
				                          					Downloader.DownloadFile(path,file);
				                          					// The server update runs only after the file has
				                          					// downloaded without an IOException.
				                          					identityupdate();
				                          			  } catch (IOException e1) {
				                          					e1.printStackTrace();System.out.println("e1="+e1.getMessage());
				                          					file.delete();
				                          					throw e1;
				                          			  }
	                								
								                	  show_handler=2;
										      		  handler.sendEmptyMessage(0);
								                	 
								                  } 
								                  catch (Exception e) 
								                  {
								                	  System.out.println("The error is "+e.getMessage());
								                    e.printStackTrace();
								                    // Any exception, the download's too, ends with code 1: the dialog
								                    // is dismissed and an error toast is shown.
								                    show_handler=1;
										      		  handler.sendEmptyMessage(0);
								                  }                
								              }
											// Reports the downloaded PDF to the server and, on success, flags the record locally.
											private void identityupdate() {
												 try {
													  dbh.userid();
													  
														 SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSPECTION_PDFUPDATE"); 
														 
														 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
														 envelope.dotNet = true;
														    // Userid must be numeric; a parse failure here is
														    // caught below and only logged.
														    request.addProperty("Userid", Integer.valueOf(Integer.parseInt(dbh.UserId)));
														    
														    request.addProperty("PKID", rwarr[s]);
														    
														    envelope.setOutputSoapObject(request);
														
														  System.out.println("HOMEINSPECTION_PDFUPDATE request is "+request);
														 HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
														
														 androidHttpTransport.call(cf.NAMESPACE+"HOMEINSPECTION_PDFUPDATE", envelope);System.out.println("sucees");
														 System.out.println("ee+"+envelope.getResponse());
														 System.out.println("HOMEINSPECTION_PDFUPDATE result is"+ envelope.getResponse());
														 String status =  envelope.getResponse().toString();
														 System.out.println("status="+status+rwchk[s]);
														 // Boolean.parseBoolean accepts "true" in any case;
														 // anything else leaves pdfidentity unchanged.
														 // Failures in this method are only logged, so the
														 // download still ends with code 2.
														 if(Boolean.parseBoolean(status))
														 {
															 try
															 {
																
																 // The pkid is bound as an argument, and pdfidentity
																 // 1 records that the report was downloaded.
																 DataBaseHelper.db.execSQL("UPDATE GetValuesFromServer  SET pdfidentity='1' where pkid=?", new Object[] { rwarr[s] });
																 System.out.println("UPDATE GetValuesFromServer  SET pdfidentity='1' where pkid='"+rwarr[s]+"'");
															 }
															 catch(Exception e)
															 {
																 
															 }
															 
														 }
													  }
													  catch (IOException e) {
														  e.printStackTrace();System.out.println("IOException e="+e.getMessage());	
													  }
													  catch(Exception e)
													  {
														  System.out.println("erroee="+e.getMessage());	  
													  }
												
											}

								              
								          }.start();
							        
								    
								}
							}).setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// clickview goes back to 0, so a later restore does
											// not open this dialog again.
											clickview=0;
											dialog.cancel();
										}
									});
					

			// create alert dialog
			AlertDialog altdialog = alertDialogBuilder.create();

			// show alert
			altdialog.show();
		}
	/**
	 * Confirms Create Report for row s. OK loads the four section tables for rwarr[s] into fields
	 * and then calls Agent_Order, which reads the home number that Get_HomeDetails_ValuesFrom_DB
	 * sets, so that call must come first.
	 */
	protected void submitinternetdialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				CompletedSurveys.this);
		alertDialogBuilder.setTitle("Internet Connection");
		alertDialogBuilder
				.setMessage("You must have an internet connection to create your report!")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								
								// clickid fixes the home that the later flag 3 updates will mark.
								clickid = rwarr[s];
							  clicksubmit= 0;
							 
							  Get_HomeDetails_ValuesFrom_DB();
							  Get_GeneralInformation_ValuesFrom_DB();
							  Get_RatingSection_ValuesFrom_DB();
							  Get_HomeExpert_ValuesFrom_DB();
							  
							  Agent_Order();
							 
								
							}
						 }).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									  // Cancel clears clicksubmit, so a recreated screen will not
									  // open the dialog again.
									  clicksubmit= 0;
									  dialog.cancel();
										
										
									}
								});

		
          // create alert dialog
          AlertDialog altdialog = alertDialogBuilder.create();

          // show alert
          altdialog.show();
	}

	/**
	 * Copies one server row from GetValuesFromServer into new HomeDetails, GeneralInformation,
	 * RatingSection and HomeExpert rows with flag 3, then starts the cover logo and image
	 * downloads. Only the first cursor row is used. With no row nothing is inserted and no dialog
	 * appears, and the local rows the caller deleted stay deleted.
	 */
	private void AssignToDB(Cursor cur, String homeno) {
		 
        cur.moveToFirst();
		if (cur.getCount() >= 1)
		{
			
			// These locals shadow the fields of the same names, so the fields used by upload() are
			// left unchanged.
			String strfirstname 		= cf.decode(cur.getString(cur.getColumnIndex("firstname"))); 
			String strlastname 		= cf.decode(cur.getString(cur.getColumnIndex("lastname")));
			String strhomenumber 	    = cf.decode(cur.getString(cur.getColumnIndex("mynewhomeno")));
			String strinspaddress1	    = cf.decode(cur.getString(cur.getColumnIndex("address1")));
			String strinspaddress2 	= cf.decode(cur.getString(cur.getColumnIndex("address2"))); 
			String strstate 			= cf.decode(cur.getString(cur.getColumnIndex("state")));
			String strcounty 		    = cf.decode(cur.getString(cur.getColumnIndex("county")));
			String strcity 			= cf.decode(cur.getString(cur.getColumnIndex("city")));
			String strzip 				= cf.decode(cur.getString(cur.getColumnIndex("zip")));
			System.out.println("strhomenumberins="+strhomenumber);
			HomeScreen.boolvalue=false;
			try {
				dbh.CreateTable(5);
				// Every value is written through cf.encode, the form that list() and the
				// Get_*_ValuesFrom_DB methods decode.
				dbh.db.execSQL("insert into HomeDetails"
						+ " (firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip,flag,userid) "
						+ "values('" + cf.encode(strfirstname) + "','"+ cf.encode(strlastname) + "','" + cf.encode(strhomenumber) + "','"+ cf.encode(strinspaddress1) +
								"','" + cf.encode(strinspaddress2)+ "','" + cf.encode(strstate)+ "','" + cf.encode(strcounty)+ "','" +
								cf.encode(strcity)+ "','" + cf.encode(strzip) + "','3','"+dbh.UserId+"')");
			} catch (Exception e) {
				e.printStackTrace();

				System.out.println("The home details insert exception is "
						+ e.getMessage());
			}
			System.out.println("homedetails inserted");	
			
		// providegeninfo is read as an int and written unencoded.
		int strchk					= cur.getInt(cur.getColumnIndex("providegeninfo")); 
		System.out.println("strchk="+strchk);
		String strpreinspected 		= cf.decode(cur.getString(cur.getColumnIndex("preinspected")));
		String strsquarefootage 		= cf.decode(cur.getString(cur.getColumnIndex("squarefootage")));
		String strnoofstories				= cf.decode(cur.getString(cur.getColumnIndex("noofstories")));
		String year							= cf.decode(cur.getString(cur.getColumnIndex("yearofhome")));
		String strnoofbuildings    		= cf.decode(cur.getString(cur.getColumnIndex("noofbuildings")));
		String strdate				= cf.decode(cur.getString(cur.getColumnIndex("dateofviewing")));
		String strtime				= cf.decode(cur.getString(cur.getColumnIndex("timeofviewing")));
		String strtypeofstructure	= cf.decode(cur.getString(cur.getColumnIndex("typeofhome")));
		String strnoofbedroom		= cf.decode(cur.getString(cur.getColumnIndex("noofbedrooms")));
		String strnoofbathroom		= cf.decode(cur.getString(cur.getColumnIndex("noofbathrooms"))); 
		String strgarage			= cf.decode(cur.getString(cur.getColumnIndex("garage"))); 
		String strnoofgarage	    = cf.decode(cur.getString(cur.getColumnIndex("noofgarage"))); 
		String strhomefeaturesfinalvalue    	= cf.decode(cur.getString(cur.getColumnIndex("homefeatures"))); 
		String strappliancesfinalvalue 	= cf.decode(cur.getString(cur.getColumnIndex("appliances"))); 
		String selleris 		= cf.decode(cur.getString(cur.getColumnIndex("selleris"))); 
		String strselleraskingprice    = cf.decode(cur.getString(cur.getColumnIndex("selleraskingprice")));
		String strmyrecommendedlistingprice = cf.decode(cur.getString(cur.getColumnIndex("myintendedoffer")));
		String strhomeoccupied 	= cf.decode(cur.getString(cur.getColumnIndex("homeoccupied"))); 
		String strnoofdaysforowner	= cf.decode(cur.getString(cur.getColumnIndex("noofdaysforhomeownertomoveout"))); 
	    String strshortsale	= cf.decode(cur.getString(cur.getColumnIndex("shortsale"))); 
	    String stranticipatedtime		= cf.decode(cur.getString(cur.getColumnIndex("anticipatedtime"))); 
	    String strforeclosure	= cf.decode(cur.getString(cur.getColumnIndex("foreclosurehome")));
		String strprevioussale	= cf.decode(cur.getString(cur.getColumnIndex("previoussalefallen"))); 
	    String strsellerdisclosure = cf.decode(cur.getString(cur.getColumnIndex("reviewedthesellerdisclosure")));
	    String stradditionalcomments   = cf.decode(cur.getString(cur.getColumnIndex("additionalnotes"))); 
	    String title	 	= cf.decode(cur.getString(cur.getColumnIndex("title")));
	    String comments 	= cf.decode(cur.getString(cur.getColumnIndex("comments")));
	    String strpreinspectedspinnervalue = "";
		// Only an answer other than "No" or "Not Determined" reads preinspectedvalue; those two
		// answers keep the spinner value empty.
		if (strpreinspected.equals("No")) 	{
			System.out.println("stpreinspected is NO");
		} 
		else if (strpreinspected.equals("Not Determined")) {
			System.out.println("stpreinspected is NO");
		}		
		else {
			String stpreinspectedValue = strpreinspected.replace("(", "");
			stpreinspectedValue.replace(")", "");
			strpreinspectedspinnervalue = cf.decode(cur.getString(cur.getColumnIndex("preinspectedvalue")));
		}
		
		// String.valueOf on an empty ksoap2 element gives "anyType{}", and the SoapObject overload
		// of Call_HomeBuyerInformationList stores that text as it is; title and comments are
		// blanked only when both hold it.
		if(title.equals("anyType{}") && comments.equals("anyType{}"))
		{
			title="";comments="";
		}
		try {
			dbh.CreateTable(6);
			// The home number is bound as an argument and the other values are encoded into the
			// SQL text.
			dbh.db.execSQL("insert into GeneralInformation"
					+ " (preinspected,preinspectedspinnervalue,"
							+ "squarefootage,noofstories,yearofhome,noofbuildings,dateofviewing,"+
							"timeofviewing,typeofhome,noofbedrooms,noofbathrooms,garage,"+
							"noofgarage,homefeatures,appliances,selleris,selleraskingprice,"+
							"myintendedoffer,homeoccupied,noofdaysforhomeownertomoveout,shortsale,"+
							"anticipatedtime,foreclosurehome,previoussalefallen,"+
							"reviewedthesellerdisclosure,additionalnotes,title,comments,providegeninfo,mynewhomeno,flag,userid) values('"
							+ cf.encode(strpreinspected) + "','" +cf.encode(strpreinspectedspinnervalue)+ "','"+
							cf.encode(strsquarefootage) + "','" + cf.encode(strnoofstories) + "','"+
							cf.encode(year) + "','" + cf.encode(strnoofbuildings) + "','"+
							cf.encode(strdate) + "','" + cf.encode(strtime) + "','"+
							cf.encode(strtypeofstructure) + "','" + cf.encode(strnoofbedroom) + "','"+
							cf.encode(strnoofbathroom) + "','" + cf.encode(strgarage) + "','"+
							cf.encode(strnoofgarage) + "','"+
							cf.encode(strhomefeaturesfinalvalue) + "','"
							+ cf.encode(strappliancesfinalvalue) + "','" + cf.encode(selleris) + "','"+
							cf.encode(strselleraskingprice) + "','" +cf.encode(strmyrecommendedlistingprice)+ "','" +
							cf.encode(strhomeoccupied)+ "','" +cf.encode(strnoofdaysforowner)+ "','" +
							cf.encode(strshortsale) + "','" +cf.encode(stranticipatedtime)+ "','" +
							cf.encode(strforeclosure)+ "','" +cf.encode(strprevioussale)+ "','" +
							cf.encode(strsellerdisclosure) + "','" +cf.encode(stradditionalcomments)+ "','" +
							cf.encode(title)+ "','" +cf.encode(comments)+ "','"+strchk+"',?,'3','"+dbh.UserId+"')",
							new Object[] { strhomenumber });
		} catch (Exception e) {
			e.printStackTrace();

			System.out.println("The general information insert exception is "
					+ e.getMessage());

		}
		System.out.println("ginfo inserted");
		
			
		String stroverallnewhomeneeds    	= cf.decode(cur.getString(cur.getColumnIndex("overallnewhomeneeds"))); 
 		String strexteriorrating 	= cf.decode(cur.getString(cur.getColumnIndex("exterior"))); 
 		String strinteriorrating 		= cf.decode(cur.getString(cur.getColumnIndex("interior"))); 
 		String strlocationrating		= cf.decode(cur.getString(cur.getColumnIndex("location"))); 
 	    String strpricerating	= cf.decode(cur.getString(cur.getColumnIndex("price"))); 
 	   String strexternalfinalvalue	= cf.decode(cur.getString(cur.getColumnIndex("externalfeatures"))); 
 	  String strinternalfinalvalue	= cf.decode(cur.getString(cur.getColumnIndex("internalfeatures"))); 
 	   // home is read without cf.decode, matching how the SoapObject overload stores HomeValue as
 	   // a raw bound argument.
 	   String strhome	= cur.getString(cur.getColumnIndex("home"));
 	   String stradditinalcomments = cf.decode(cur.getString(cur.getColumnIndex("addcomments")));
 	 	
 	try {
  		dbh.CreateTable(7);
        // strhome and the home number are bound; the other rating values are encoded into the SQL
        // text.
        dbh.db.execSQL("insert into RatingSection"
        +" (overallnewhomeneeds,exterior,interior,location,price,externalfeatures,internalfeatures,home,addcomments,mynewhomeno,flag,userid) values('"
        + cf.encode(stroverallnewhomeneeds) + "','" +cf.encode(strexteriorrating) + "','"
        		+cf.encode(strinteriorrating) + "','"+cf.encode(strlocationrating) + "','"
        		+cf.encode(strpricerating) + "','"+cf.encode(strexternalfinalvalue) + "','"+cf.encode(strinternalfinalvalue) +"',"
        		+"?,'"+cf.encode(stradditinalcomments) + "',?,'3','"+dbh.UserId+"')",
        		new Object[] { strhome, strhomenumber });
 	} catch (Exception e) {
 		e.printStackTrace();
 		System.out.println("The rating section insert exception is " + e.getMessage());
 	}  	  
 	System.out.println("ratingsecion inserted");
	
	
	 String strgeneraloverallcondition   	= cf.decode(cur.getString(cur.getColumnIndex("generaloverallcondition"))); 
	 String strgeneraloverallconditionadditionalnotes	= cf.decode(cur.getString(cur.getColumnIndex("generaloverallconditionnotes"))); 
	 String strsignofneglect  		= cf.decode(cur.getString(cur.getColumnIndex("signofneglect"))); 
	 String strstructuralsettlement		= cf.decode(cur.getString(cur.getColumnIndex("signofstructuralsettlement"))); 
	 String strexteriorfinishes 	= cf.decode(cur.getString(cur.getColumnIndex("exteriorfinishes"))); 
	 String strroofcovering = cf.decode(cur.getString(cur.getColumnIndex("roofcovering"))); 
	 String strhvac = cf.decode(cur.getString(cur.getColumnIndex("hvac"))); 
	 String strelectricalsystem   = cf.decode(cur.getString(cur.getColumnIndex("electricalsystem")));
	 String strinteriorappliances  = cf.decode(cur.getString(cur.getColumnIndex("interiorappliances"))); 
	 String strevidenceofpasttermite	= cf.decode(cur.getString(cur.getColumnIndex("waterstains"))); 
	 String strtermitebond  	= cf.decode(cur.getString(cur.getColumnIndex("pasttermiteactivity"))); 
	 String strunusual	 	= cf.decode(cur.getString(cur.getColumnIndex("unusual")));
	 // Includehe is read as an int and written unencoded as includehe.
	 int strhe=	 	cur.getInt(cur.getColumnIndex("Includehe"));	
	 
	 
	 try {
			 dbh.CreateTable(9);
	        dbh.db.execSQL("insert into HomeExpert"
	        +" (generaloverallcondition,generaloverallconditionnotes,signofneglect,signofstructuralsettlement,"
	        +"exteriorfinishes,roofcovering,hvac,electricalsystem,interiorappliances,waterstains,pasttermiteactivity,"
	        +"unusual,includehe,mynewhomeno,flag,userid) values('"
	        + cf.encode(strgeneraloverallcondition) + "','" +cf.encode(strgeneraloverallconditionadditionalnotes) + "','"
	        		+cf.encode(strsignofneglect) + "','"+cf.encode(strstructuralsettlement) + "','"
	        		+cf.encode(strexteriorfinishes) + "','"+cf.encode(strroofcovering) + "','"+cf.encode(strhvac) +"','"
	        		+cf.encode(strelectricalsystem) + "','"+cf.encode(strinteriorappliances) + "','"+cf.encode(strevidenceofpasttermite)+"','"
	        		+cf.encode(strtermitebond) + "','"+cf.encode(strunusual) + "','"+strhe+"',?,'3','"+dbh.UserId+"')",
	        		new Object[] { strhomenumber });
	       								
	 	} catch (Exception e) {
	 		e.printStackTrace();
	 		System.out.println("The rating section insert exception is " + e.getMessage());
	 	}  	  
	System.out.println("homeexpert inserted");

	
	
	
	
	
		 imagelink = cf.decode(cur.getString(cur.getColumnIndex("coverpagelogo")));
		 System.out.println("the cover image link is "+imagelink);
   	 	// pd3 and ereport stay set until one of the download steps below ends; both image paths
   	 	// dismiss pd3 when they finish or fail.
   	 	pd3 = ProgressDialog.show(this, "", Html.fromHtml("<b><font color=#00FF33>Re-editng..please wait..</font></b>"), true);
	   	 	ereport = 1;
   	 		/** cover page logo selection starts here */
   	 		
   	 		dbh.CreateTable(8);
			dbh.CreateTable(4);
			// Only a link containing ".jpg", in any case, is downloaded as a cover logo; any other
			// link goes straight to the image download.
			if(imagelink.toLowerCase().contains(".jpg"))
	       	{
				Coverpagelogoinsert(imagelink, homeno);
	       	}
	       	else
	       	{
	       		System.out.println("No Cover Page Logo");	       		
	       		Addaimageinsert(homeno);
	       	}
		}
		 
		
		}
		 
		
	 

	 

	/**
	 * Downloads the cover logo at imagelink on a worker thread, saves it as a PNG under
	 * standalonehomebuyersimage, records the path in CoverPageLogo with flag 3, then hands over to
	 * Addaimageinsert on the main thread. Failures in the download or the insert are only logged
	 * and still end with code 5, so the image step runs either way; only a failure outside that
	 * inner block gives code 4.
	 */
	private void Coverpagelogoinsert(final String imagelink, final String homeno) {

		new Thread() {
			// Built while the thread object is constructed on the calling main thread, so
			// Addaimageinsert starts from the main thread.
			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (show_handler==3) {
						pd3.dismiss();
						show_handler=0;
						ereport=0;
						cf.show_toast("There is a problem on your Network. Please try again later with better Network.",1);
					}
					else if (show_handler==4) {
						pd3.dismiss();
						show_handler=0;
						ereport=0;
						cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
					}
				
					else if (show_handler==5) {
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
					
					File f = new File(Environment
							.getExternalStorageDirectory()
							+ "/standalonehomebuyersimage");
					// mkdir creates only this one folder, directly under external storage.
					if (!f.exists()) {
						f.mkdir();
					}
					try {
						System.out.println("imagelink=" + imagelink);
						URL ulrn = new URL(imagelink);
						HttpURLConnection con = (HttpURLConnection) ulrn
								.openConnection();
						InputStream is = con.getInputStream();
						Bitmap bmp = BitmapFactory.decodeStream(is);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// The image is compressed again as PNG; the base64 encode and decode
						// return the same bytes, so the file holds the PNG output.
						bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
						String logobase64 = Base64.encodeToString(
								baos.toByteArray(), Base64.DEFAULT);
						byte[] decode = Base64.decode(logobase64.toString(),
								Base64.DEFAULT);
						// There is one file per home and user, e.g. home 3 and UserId "42" give
						// "3_42Coverpagelogo.png". A later re-edit of the same home replaces the
						// earlier file.
						final String FILENAME=homeno+"_"+dbh.UserId+"Coverpagelogo.png";
						System.out.println("FILENAME "+FILENAME);
						File f1 = new File(f, FILENAME);
						if (f1.exists()) {
							f1.delete();
						}
						FileOutputStream fos = new FileOutputStream(f1);
						fos.write(decode);
						fos.close();
						
						try {
							dbh.CreateTable(8);
							// The stored path is encoded with dbh.encode, and Agent_Order decodes
							// it with dbh.decode before reading the file.
							dbh.db.execSQL("insert into CoverPageLogo"
									+ " (filepath,mynewhomeno,flag,userid) values('"
									+ dbh.encode(Environment.getExternalStorageDirectory()+"/standalonehomebuyersimage/"+FILENAME) + "',?"
									+ ",'3','" + dbh.UserId + "')", new Object[] { homeno });
							System.out.println("coverpage inserted");
							
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("The cover page logo insert exception is " + e.getMessage());
		
						}
					} catch (Exception e1) {
						System.out.println("the exception in coverpagelogo is "+e1.getMessage());
					}	
					// Code 5 is posted even when the inner block failed, so the image download
					// always follows.
					show_handler=5;
					handler.sendEmptyMessage(0);
					
					

				} catch (Exception e) {
					e.printStackTrace();
					show_handler = 4;
					handler.sendEmptyMessage(0);

				}

			}
		}.start();
		
		
		
	}

	/* Loads the home's images from the server, stores them on the sd card and records them in AddAImage */
	private void Addaimageinsert(final String homeno) {

		// Without a connection only a toast is shown and no thread starts.
		if (cf.isInternetOn()) {

			// Code 1 means every entry of the LOADHOMEIMAGES response was processed and opens
			// HomeDetails in edit mode; 3 is an IO or parse failure of the call and 4 any other
			// failure.
			new Thread() {
				SoapObject result;
				public void run() {

					Looper.prepare();

					try {
						SoapObject request = new SoapObject(cf.NAMESPACE,
								"LOADHOMEIMAGES");
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						envelope.dotNet = true;

						// Adding values to request object
						request.addProperty("Userid", dbh.UserId);
						request.addProperty("PrimarykeyID", (homeno));

						envelope.setOutputSoapObject(request);
						System.out.println("LOADHOMEIMAGES request is " + request);
						HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
						androidHttpTransport.call(new StringBuilder(String.valueOf(cf.NAMESPACE))
								.append("LOADHOMEIMAGES").toString(), envelope);
						// The response must be a SoapObject; a plain value fails the cast and ends
						// in code 4.
						result1 = (SoapObject) envelope.getResponse();
						System.out.println("LOADHOMEIMAGES result is");
						dbh.CreateTable(4);
						String status;
						String imagename = "";
						String elevation = "";
						String caption = "";
						int count = result1.getPropertyCount();
						System.out.println("Addaimagecount property count" + count);
						for (int i = 0; i < count; i++) {
							// Each child property is one image record with Caption, Elevationtype
							// and Imagepath.
							SoapObject imageinfo = (SoapObject) result1.getProperty(i);
							status = String.valueOf(imageinfo.getProperty("Caption"));
							System.out.println("Caption=" + status);

							// An entry whose Caption reads "n/a" in any case is skipped and gets
							// no file and no row.
							if (!status.toLowerCase().equals("n/a")) {
								imagename = String.valueOf(imageinfo.getProperty("image"));
								elevation = String.valueOf(imageinfo.getProperty("Elevationtype"));
								caption = String.valueOf(imageinfo.getProperty("Caption"));
								String imagepath = String.valueOf(imageinfo.getProperty("Imagepath"));
								System.out.println("imagepath=" + imagepath);
								// FILENAME stays "" unless the download below gets as far as
								// naming the file.
								String FILENAME = "";
								File f = new File(Environment.getExternalStorageDirectory()+ "/standalonehomebuyersimage");
								if (!f.exists()) {
									f.mkdir();
								}
								Bitmap bmp=null;
								InputStream is;
								try 
								{
									System.out.println("try");
									URL url = new URL(imagepath);
									HttpURLConnection con = (HttpURLConnection) url
											.openConnection();
									System.out.println("urln" + url);
									con.setDoInput(true);
									con.connect();
									System.out.println("conection");
									is = con.getInputStream();
									System.out.println("is");
									bmp = BitmapFactory.decodeStream(is);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
									byte[] b = baos.toByteArray();
									String bm = Base64.encodeToString(b, Base64.DEFAULT).toString();
									byte[] imageAsBytes = Base64.decode(bm, Base64.DEFAULT);

									// The name is the home number, the loop index and the user
									// id, e.g. home 3, index 2 and user "15" give
									// "3_215addaimage.png". A later re-edit of the same home
									// reuses the name, so the older file is deleted first.
									FILENAME = homeno + "_" + i + dbh.UserId + "addaimage.png";
									System.out.println("FILENAME " + FILENAME);
									File f1 = new File(f, FILENAME);
									if (f1.exists()) {
										f1.delete();
									}

									FileOutputStream fos = new FileOutputStream(f1);

									fos.write(imageAsBytes);
									fos.close();
								} catch (Exception e) 
								{
									e.printStackTrace();
									System.out
									.println("the exception in headshot is "
											+ e.getMessage());
								}

								// The row is inserted even when the download above failed; if that
								// happened before FILENAME was set, the stored path ends in the
								// folder name followed by "/".
								try {
									DataBaseHelper.db.execSQL("insert into "
											+ "AddAImage"
											+ " (caption,elevation,filepath,mynewhomeno,flag,userid) values(?,?,?,?,'3',?)",
											new Object[] {
													cf.encode(caption),
													cf.encode(elevation),
													dbh
													.encode(Environment
															.getExternalStorageDirectory()
															+ "/standalonehomebuyersimage/"
															+ FILENAME),
													homeno,
													dbh.UserId });
									System.out.println("image added");
								} catch (Exception e) {
									System.out.println("Error inserting DB "+ e.getMessage());
								}
								
							}

						}
						// Code 1 is posted after the loop, so every entry has been handled before
						// HomeDetails opens.
						show_handler = 1;
						handler.sendEmptyMessage(0);
					} catch (IOException e1) {
						e1.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);

					} catch (XmlPullParserException e1) {
						e1.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);

					}catch (Exception e) {
					e.printStackTrace();
					show_handler = 4;
					handler.sendEmptyMessage(0);

				}

				}

				// Built when the thread object is constructed on the main thread, so the dialog,
				// the toast and the new activity run there.
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (show_handler == 3) {

							pd3.dismiss();
							ereport = 0;
							show_handler = 0;
							cf.show_toast("There is a problem on your Network. Please try again later with better Network",1);

						} else if (show_handler == 4) {

							pd3.dismiss();
							ereport = 0;
							show_handler = 0;
							cf.show_toast("There is a problem on your application. Please contact Paperless administrator",1);

						}
						else if(show_handler==1){
							show_handler=0;
							pd3.dismiss();
							ereport = 0;
							Intent in = new Intent(CompletedSurveys.this,
									HomeDetails.class);
							// page "edit" is passed to HomeDetails.
							in.putExtra("page", "edit");
							startActivity(in);
							overridePendingTransition(R.anim.right_in,
									R.anim.left_out);
							
							// finish() closes this screen behind HomeDetails.
							finish();
							
						}
					}
				};
			}.start();

		} else {
			cf.show_toast("Internet connection not available", 1);
		}

	}

	/* Stores the images of an already loaded response on the sd card and records them in AddAImage */
	private void Addaimageinsert(SoapObject result, String homeno) {
		// Does the same per-image work as the threaded version, but on the calling thread and from
		// a response already at hand, then dismisses pd3 and opens HomeDetails in edit mode.
		String status;
		String imagename = "";
		String elevation = "";
		String caption = "";
		dbh.CreateTable(4);
		int count = result.getPropertyCount();
		System.out.println("Addaimagecount property count" + count);
		for (int i = 0; i < count; i++) {
			SoapObject imageinfo = (SoapObject) result.getProperty(i);
			status = String.valueOf(imageinfo.getProperty("Caption"));
			System.out.println("Caption=" + status);

			// As in the threaded version, an entry whose Caption reads "n/a" is skipped.
			if (!status.toLowerCase().equals("n/a")) {
				imagename = String.valueOf(imageinfo.getProperty("image"));
				elevation = String.valueOf(imageinfo.getProperty("Elevationtype"));
				caption = String.valueOf(imageinfo.getProperty("Caption"));
				String imagepath = String.valueOf(imageinfo.getProperty("Imagepath"));
				System.out.println("imagepath=" + imagepath);
				String FILENAME = "";
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/standalonehomebuyersimage");
				if (!f.exists()) {
					f.mkdir();
				}
				try {
					System.out.println("try");
					URL url = new URL(imagepath);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					System.out.println("urln" + url);
					con.setDoInput(true);
					con.connect();
					System.out.println("conection");
					InputStream is = con.getInputStream();
					System.out.println("is");
					Bitmap bmp = BitmapFactory.decodeStream(is);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] b = baos.toByteArray();
					String bm = Base64.encodeToString(b, Base64.DEFAULT)
							.toString();
					byte[] imageAsBytes = Base64.decode(bm, Base64.DEFAULT);

					// Same naming as the threaded version, so both write to the same file for the
					// same home, index and user.
					FILENAME = homeno + "_" + i + dbh.UserId + "addaimage.png";
					System.out.println("FILENAME " + FILENAME);
					File f1 = new File(f, FILENAME);
					if (f1.exists()) {
						f1.delete();
					}

					FileOutputStream fos = new FileOutputStream(f1);

					fos.write(imageAsBytes);
					fos.close();

				} catch (Exception e) {

					e.printStackTrace();
					System.out.println("the exception in headshot is "+ e.getMessage());

				}
				

				try {
					DataBaseHelper.db.execSQL("insert into "
							+ "AddAImage"
							+ " (caption,elevation,filepath,mynewhomeno,flag,userid) values(?,?,?,?,'3',?)",
							new Object[] {
									cf.encode(caption),
									cf.encode(elevation),
									dbh.encode(Environment
											.getExternalStorageDirectory()
											+ "/standalonehomebuyersimage/" + FILENAME),
									homeno,
									dbh.UserId });
					System.out.println("image added");
				} catch (Exception e) {
					System.out.println("Error inserting DB " + e.getMessage());
				}

			}

		}
		pd3.dismiss();
		ereport = 0;
		Intent in = new Intent(CompletedSurveys.this, HomeDetails.class);
		in.putExtra("page", "edit");
		startActivity(in);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		finish();
	}

	/* Opens the downloaded pdf in a pdf viewer, or in ViewPdfFile when none is installed */
	private void View_Pdf_File(String filename, String filepath) {
		// The local file is looked up under DownloadedPdfFile/StandaloneDIY; filepath is used only
		// for the fallback viewer.
		File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
		File file = new File(sdDir.getPath() + "/DownloadedPdfFile/StandaloneDIY/"+filename);
		Uri path = Uri.fromFile(file);
		System.out.println("pathdd="+path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		// FLAG_ACTIVITY_CLEAR_TOP is set on the viewer intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			System.out.println("try");
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}catch (ActivityNotFoundException e) {
			System.out.println("catchee");
			Intent intentview = new Intent(CompletedSurveys.this, ViewPdfFile.class);
			System.out.println("filepath="+filepath);
			intentview.putExtra("path", filepath);
			startActivity(intentview);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

/* Uploads each elevation image to the server */
	private void Save_AgentInspection_Image() {
		
		// Sends each image in file_name, in order, as its own HOMEINSPECTIONUPLOAD call on a
		// worker thread. With three images the calls carry ImageOrder 0, 1, 2 and Flag 0, 0, 1.
		// Only the last reply is kept in image_result, and an exception on any call stops the loop
		// with code 3 or 4.
		if (cf.isInternetOn()) {

			new Thread() {
				public void run() {

					Looper.prepare();

					try {
						byte[] byteimage = null;

						// The loop counter is the shared field i, the same one list() uses.
						for (i = 0; i < elevation_name.length; i++) 
						{
							String[] filenamesplit = file_name[i].split("/");
							String filename = filenamesplit[filenamesplit.length - 1];
							System.out.println("The File Name is " + filename);
							// The file is shrunk through cf.ShrinkBitmap with the arguments 400
							// and 400 before it is compressed.
							Bitmap bitmap = cf.ShrinkBitmap(file_name[i], 400, 400);
							System.out.println(" bimap " + bitmap);
							// If the file cannot be decoded, the request is still sent, with no
							// image bytes.
							byteimage = null;
							if (bitmap != null) 
							{
								marshal = new MarshalBase64();
								ByteArrayOutputStream out = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
								byteimage = out.toByteArray();
								System.out.println("the byte image 1 is "+ byteimage);
							}

							// Only the last image carries Flag 1.
							if ((i) == (elevation_name.length - 1)) {
								flag = 1;
							} else {
								flag = 0;
							}

							SoapObject request = new SoapObject(cf.NAMESPACE,
													"HOMEINSPECTIONUPLOAD");
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
																	SoapEnvelope.VER11);
							envelope.dotNet = true;
							// UserPkid is propertycount, which Agent_Order set to the home number.
							request.addProperty("UserPkid", Integer.valueOf(propertycount));
							request.addProperty("Usertype", Integer.valueOf(10));
							request.addProperty("Userid", Integer.parseInt(dbh.UserId));
							request.addProperty("ImageOrder", Integer.valueOf(i));
							request.addProperty("ElevationType", elevation_name[i]);
							request.addProperty("Caption", caption_name[i]);
							request.addProperty("Image", byteimage);
							// For UserId "42", propertycount 7 and image index 2, the name is
							// "HBDIY_42i82.jpg".
							request.addProperty("Imagename","HBDIY_" + dbh.UserId + "i"+ (propertycount + 1) + i + ".jpg");
							request.addProperty("Flag", Integer.valueOf(flag));
							envelope.setOutputSoapObject(request);
							// The marshal is registered on every envelope so the byte[] Image
							// property can be written as base64.
							marshal.register(envelope);
							System.out.println("HOMEINSPECTIONUPLOAD request is "+ request);
							HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
							System.out.println("Before http call");
							androidHttpTransport.call(
									new StringBuilder(String.valueOf(cf.NAMESPACE)).append("HOMEINSPECTIONUPLOAD").toString(), envelope);
									image_result = envelope.getResponse().toString();
									System.out.println("HOMEINSPECTIONUPLOAD result is"+ image_result);
							

						}
						// Code 5 is posted only after every image call has returned.
						show_handler = 5;
						handler.sendEmptyMessage(0);
					} catch (IOException e1) {
						e1.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);

					} catch (XmlPullParserException e1) {
						e1.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);

					} catch (Exception e) {
						e.printStackTrace();
						show_handler = 4;
						handler.sendEmptyMessage(0);
					}

				}

				// Built while the thread object is constructed on the main thread. Code 5
				// dismisses pd and acts only when the last call carried Flag 1: a "true" reply
				// marks the home flag 2 and fetches the report, and "false" shows a toast.
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (show_handler == 3) {

							pd.dismiss();
							show_handler = 0;
							imgupd = 0;
							export = 0;
							cf.show_toast("There is a problem on your Network. Please try again later with better Network.",1);

						} else if (show_handler == 4) {

							pd.dismiss();
							show_handler = 0;
							imgupd = 0;
							export = 0;
							cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);

						} else if (show_handler == 5) {
							show_handler = 0;
							pd.dismiss();

							// The six flag 2 updates bind the home number and user id; a failure
							// is swallowed and the report fetch still runs.
							if (flag == 1 && image_result.toLowerCase().equals("true")) {
								imgupd = 0;
								export = 0;
								
								try {
									DataBaseHelper.db.execSQL("UPDATE HomeDetails  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE GeneralInformation  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE RatingSection  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE HomeExpert  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE AddAImage  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE CoverPageLogo  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
								} catch (Exception e) {

								}
								Call_HomeBuyerInformationList(rwarr[s]);

							} else if (flag == 1 && image_result.toLowerCase().equals("false")) {
								pd.dismiss();
								imgupd = 0;
								export = 0;
								cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);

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
	 * Fetches the stored record of selectedhomeno with LOADHOMEINSPECTIONETAILS on a worker thread
	 * under pd1, then hands the response to the SoapObject overload on the main thread. pd, the
	 * upload dialog, is dismissed first, and the handler dismisses pd1 before it looks at the
	 * code.
	 */
	public void Call_HomeBuyerInformationList(final String selectedhomeno) {
		System.out.println("sdasd"+selectedhomeno);
		if(cf.isInternetOn())
		{
			pd.dismiss();
			pd1 = ProgressDialog.show(CompletedSurveys.this, "", Html.fromHtml("<b><font color=#00FF33>Creating report... Please wait.</font></b>"), true);
			new Thread() {
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) 
					{
						pd1.dismiss();
						if(show_handler==3)
						{
							show_handler=0;
							report=0;
							cf.show_toast("There is a problem on your Network. Please try again later with better Network.",1);
							
						}
						else if(show_handler==4)
						{
							show_handler=0;
							report=0;
							cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
							
						}
						else if(show_handler==5)
						{
							
							show_handler=0;
							// On success, the parsed rows are handed to the SoapObject overload
							// from the handler thread, since that overload touches views. inspectiondetails
							// is read here after the worker assigned it.
							Call_HomeBuyerInformationList(inspectiondetails,selectedhomeno);
							
							
						}
						
					}

				};

				public void run() 
				{
					Looper.prepare();
					// report is set on the worker so that a recreated screen shows pd1 again; the
					// handler and the overload clear it.
					report=1;
					try
					{
						
						inspectiondetails =Calling_WS_LOADHOMEINSPECTIONDETAILS(dbh.UserId,selectedhomeno,"LOADHOMEINSPECTIONETAILS");
						System.out.println("response LOADHOMEINSPECTIONETAILS"+inspectiondetails);
							
							show_handler=5;
						handler.sendEmptyMessage(0);

					} catch (SocketException e) {
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					} 
					catch (NetworkErrorException e)
					{
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					}
					catch (IOException e) 
					{
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					}
					catch (TimeoutException e) {
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					} 
					catch (XmlPullParserException e) {
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						show_handler=4;
						handler.sendEmptyMessage(0);
					}

				}
				// Written by run() before code 5 is posted and read by the handler after it.
				SoapObject inspectiondetails;
				
			}.start();
		}
		else
		{
			cf.show_toast("Internet connection not available",1);
		}
	}
	/**
	 * Sends one SOAP request with Userid and HomeNo as ints and returns the response cast to
	 * SoapObject. Both ids must be numeric strings: a home number "12" goes out as 12, while ""
	 * throws NumberFormatException before any network call.
	 */
	public SoapObject Calling_WS_LOADHOMEINSPECTIONDETAILS(String m_strUserID,String  mhomeno,
			String MethodName) throws SocketException, IOException,
			NetworkErrorException, TimeoutException, XmlPullParserException,Exception {
		final SoapObject request = new SoapObject(cf.NAMESPACE, MethodName);
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("Userid", Integer.parseInt(m_strUserID));
		request.addProperty("HomeNo", Integer.parseInt(mhomeno));
	
	
		
		envelope.setOutputSoapObject(request);
		System.out.println("LOADHOMEINSPECTIONETAILS request is "+request);
		final HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
		
		// The SOAP action is the namespace followed by MethodName, the same string used as the
		// request's method name.
		androidHttpTransport.call(cf.NAMESPACE + MethodName, envelope);
		final SoapObject response = (SoapObject) envelope.getResponse();
		return response;
		
	}
	
	/**
	 * Replaces the GetValuesFromServer rows of selectedhomeno with the rows in objInsert, then
	 * marks the clicked home's local rows flag 3 and redraws the list. A null response leaves the
	 * old rows deleted, stores nothing and only clears report; a response with no rows hides the
	 * list.
	 */
	public void Call_HomeBuyerInformationList(SoapObject objInsert,String selectedhomeno) {
		String  filename,Createddate,Createdtime,OwnerLastName,Ownerfirstname,address1,address2,City,state,county,Zip,
		
		  Homepreinspected,Squarefootage,Noofstories,Yearofhome,Noofbuilding,Dateofviewing,
		 Timeofviewing,Typeofstructure,Noofbedrooms,Noofbathrooms,Garage,Noofgarage,Homefeatures,
		 Homeappliances,Selleris,
		 Selleraskingprice,Myagentrecommendedprice,Homeoccuied,Ownermoveout,
		 Shortsale,Anticipatedtime,Florclosurehome,Previoussale,Sellerdiscloser,Additionalcomments,tittle
		 ,Generalcondition,Additionalnotes,Signsofneglect,Signofstructure,Exteriorpainting1,Roofcovering,HVAC,Electricalsystem,Interiorappliances,Evidence,Pastterminateactivity,Hazardcondtions,Homematches,
		 Exteriorrating,Interiorrating,Locationrating,Pricerating,Positiveexternalfeatures,Positiveinternalfeatures,Preinspectedvalue,Providegeninfo,Comments,HomeValue,Coverpagelogo;
		int hmeno=0,Pdfidentity,pkid,geninfo,includehe;
	
		dbh.CreateTable(11);
		// The old server rows for this pkid are deleted before the loop inserts the new ones, so
		// repeated fetches do not pile up rows.
		DataBaseHelper.db.execSQL(("delete from " + "GetValuesFromServer"
				+ " where pkid='"+selectedhomeno+"'"));
		System.out.println(("delete from " + "GetValuesFromServer"
				+ " where pkid='"+selectedhomeno+"'"));
		// propertycount is reset here and then holds the number of response rows instead of the
		// home number.
		propertycount=0;
		// String.valueOf gives "null" for a null reference, which is how a null response is
		// detected.
		if (String.valueOf(objInsert).equals("null")) {

		}else
		{
		
			propertycount=objInsert.getPropertyCount();		
			System.out.println("GetValuesFromServer property count"+propertycount);
			
			if (propertycount >= 1) 
			{
				for (int i = 0; i < propertycount; i++) 
				{
					SoapObject obj = (SoapObject) objInsert.getProperty(i);
					try 
					{
					filename=String.valueOf(obj.getProperty("Pdffilename")); System.out.println("the file name is "+filename);
					Createddate=String.valueOf(obj.getProperty("Createddate")); 
				
					Createdtime=String.valueOf(obj.getProperty("Createdtime"));
					
					Ownerfirstname=String.valueOf(obj.getProperty("Ownerfirstname"));
					OwnerLastName=String.valueOf(obj.getProperty("Owerlastname"));
					
					String homeno=String.valueOf(obj.getProperty("Homeno"));
				
					address1=String.valueOf(obj.getProperty("Address1"));
					address2=String.valueOf(obj.getProperty("Address2"));
					City=String.valueOf(obj.getProperty("City"));
					state=String.valueOf(obj.getProperty("State"));
					county=String.valueOf(obj.getProperty("County"));
					Zip=String.valueOf(obj.getProperty("Zip"));
					
					Homepreinspected=String.valueOf(obj.getProperty("Homepreinspected"));
					Squarefootage=String.valueOf(obj.getProperty("Squarefootage"));
					Noofstories=String.valueOf(obj.getProperty("Noofstories"));
					Yearofhome=String.valueOf(obj.getProperty("Yearofhome"));
					Noofbuilding=String.valueOf(obj.getProperty("Noofbuilding"));
					Dateofviewing=String.valueOf(obj.getProperty("Dateofviewing"));
					Timeofviewing=String.valueOf(obj.getProperty("Timeofviewing"));
					Typeofstructure=String.valueOf(obj.getProperty("Typeofstructure"));
					Noofbedrooms=String.valueOf(obj.getProperty("Noofbedrooms"));
					Noofbathrooms=String.valueOf(obj.getProperty("Noofbathrooms"));
					Garage=String.valueOf(obj.getProperty("Garage"));
					Noofgarage=String.valueOf(obj.getProperty("Noofgarage"));
					Homefeatures=String.valueOf(obj.getProperty("Homefeatures"));
					Homeappliances=String.valueOf(obj.getProperty("Homeappliances"));
					Selleris=String.valueOf(obj.getProperty("Selleris"));
					Selleraskingprice=String.valueOf(obj.getProperty("Selleraskingprice"));
					Myagentrecommendedprice=String.valueOf(obj.getProperty("Myagentrecommededlistprice"));
					Homeoccuied=String.valueOf(obj.getProperty("Homeoccuied"));
					Ownermoveout=String.valueOf(obj.getProperty("Ownermoveout"));
					Shortsale=String.valueOf(obj.getProperty("Shortsale"));
					Anticipatedtime=String.valueOf(obj.getProperty("Anticipatedtime"));
					Florclosurehome=String.valueOf(obj.getProperty("Florclosurehome"));
					Previoussale=String.valueOf(obj.getProperty("Previoussale"));
					Sellerdiscloser=String.valueOf(obj.getProperty("Sellerdiscloser"));
					Additionalcomments=String.valueOf(obj.getProperty("Additionalcomments"));
					tittle=String.valueOf(obj.getProperty("Tittle"));
					Comments=String.valueOf(obj.getProperty("Comments"));
					Preinspectedvalue=String.valueOf(obj.getProperty("Preinspectedvalue"));
					Providegeninfo=String.valueOf(obj.getProperty("Providegeninfo"));
					// Providegeninfo, Includehe, Pdf_Identity and PKID must parse as ints; a row
					// where any of them fails is skipped by the continue below, and so is one with
					// a non-blank, non-numeric Homeno.
					geninfo= Integer.parseInt(Providegeninfo);
					Generalcondition=String.valueOf(obj.getProperty("Generalcondition"));
					Additionalnotes=String.valueOf(obj.getProperty("Additionalnotes"));
					Signsofneglect=String.valueOf(obj.getProperty("Signsofneglect"));
					Signofstructure=String.valueOf(obj.getProperty("Signofstructure"));
					Exteriorpainting1=String.valueOf(obj.getProperty("Exteriorpainting"));
					Roofcovering=String.valueOf(obj.getProperty("Roofcovering"));
					HVAC=String.valueOf(obj.getProperty("HVAC"));
					Electricalsystem=String.valueOf(obj.getProperty("Electricalsystem"));
					Interiorappliances=String.valueOf(obj.getProperty("Interiorappliances"));
					Evidence=String.valueOf(obj.getProperty("Evidence"));
					Pastterminateactivity=String.valueOf(obj.getProperty("Pastterminateactivity"));
					Hazardcondtions=String.valueOf(obj.getProperty("Hazardcondtions"));
					String inclu=String.valueOf(obj.getProperty("Includehe"));
					includehe= Integer.parseInt(inclu);
					Homematches=String.valueOf(obj.getProperty("Homematches"));
					Exteriorrating=String.valueOf(obj.getProperty("Exteriorrating"));
					System.out.println("exterior="+Exteriorrating);
					Interiorrating=String.valueOf(obj.getProperty("Interiorrating")); 
					Locationrating=String.valueOf(obj.getProperty("Locationrating")); 
					Pricerating=String.valueOf(obj.getProperty("Pricerating")); 
					Positiveexternalfeatures=String.valueOf(obj.getProperty("Positiveexternalfeatures")); 
					Positiveinternalfeatures=String.valueOf(obj.getProperty("Positiveinternalfeatures")); 
					HomeValue=String.valueOf(obj.getProperty("HomeValue")); 
					Coverpagelogo=String.valueOf(obj.getProperty("Coverpagelogo")); 
					Pdfidentity=Integer.parseInt(String.valueOf(obj.getProperty("Pdf_Identity"))); 
					pkid=Integer.parseInt(String.valueOf(obj.getProperty("PKID"))); 
			
					System.out.println("Homeno="+homeno);
						// A blank Homeno is stored as home number 0.
						if (!homeno.trim().equals("")) {
							System.out.println("inside");
							hmeno = Integer.parseInt(homeno);

						} else {
							System.out.println("else");
							hmeno = 0;
						}
						System.out.println("negoe" + hmeno);
						} catch (Exception e) {
							System.out.println("the exception is "+e.getMessage());
							continue;
						}				
							try
							{
							
							// Most values are encoded into the SQL text, while Preinspectedvalue
							// and HomeValue are bound raw as the two arguments. waterstains
							// receives Pastterminateactivity and pasttermiteactivity receives
							// Evidence, mirroring upload(), which sent waterstains as
							// Pastterminateactivity and pasttermiteactivity as Evidence.
							// Additionalcomments fills both additionalnotes and addcomments.
							DataBaseHelper.db
									.execSQL(("insert into "
											+ "GetValuesFromServer"
											+ " (filename,Createddate,Createdtime," +
													"firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip," +
													"preinspected," +
													"squarefootage,noofstories,yearofhome,noofbuildings,dateofviewing," +
													"timeofviewing,typeofhome,noofbedrooms,noofbathrooms,garage," +
													"noofgarage,homefeatures,appliances,selleris,selleraskingprice,myintendedoffer," +
													"homeoccupied,noofdaysforhomeownertomoveout,shortsale,anticipatedtime,foreclosurehome,previoussalefallen,reviewedthesellerdisclosure,additionalnotes,title,comments," +
													"overallnewhomeneeds,exterior,interior,location,price,externalfeatures,internalfeatures," +
													"generaloverallcondition,generaloverallconditionnotes,signofneglect,signofstructuralsettlement,exteriorfinishes," +
													"roofcovering,hvac,electricalsystem,interiorappliances," +
													"waterstains,pasttermiteactivity,unusual,coverpagelogo," +
													"Includehe,preinspectedvalue,providegeninfo,home,addcomments,pdfidentity,pkid) values('"
										
													+ cf.encode(filename)
													+ "','"
													+ cf.encode(Createddate)
													+ "','"
													+ cf.encode(Createdtime)
													+ "','"
													+ cf.encode(Ownerfirstname)
													+ "','"
													+ cf.encode(OwnerLastName) 
													
													
													+ "','"
													+ hmeno
													+ "','"
													+ cf.encode(address1)
													+ "','"
													+ cf.encode(address2)
													+ "','"
													+ cf.encode(state)
													+ "','"
													+ cf.encode(county)
													+ "','"
													+ cf.encode(City)
													+ "','"
													+ cf.encode(Zip)
													+ "','"
													+ cf.encode(Homepreinspected)
													
													
													+ "','"
													+ cf.encode(Squarefootage)
													+ "','"
													+ cf.encode(Noofstories)
													+ "','"
													+ cf.encode(Yearofhome)
													+ "','"
													+ cf.encode(Noofbuilding)
													+ "','"
													+ cf.encode(Dateofviewing)
													+ "','"
													+ cf.encode(Timeofviewing)
													+ "','"
													+ cf.encode(Typeofstructure)
													+ "','"
													+ cf.encode(Noofbedrooms)
													+ "','"
													+ cf.encode(Noofbathrooms)
													+ "','"
													+ cf.encode(Garage)
													+ "','"
													+ cf.encode(Noofgarage)
													+ "','"
													+ cf.encode(Homefeatures)
													+ "','"
													+ cf.encode(Homeappliances)
													+ "','"
													+ cf.encode(Selleris)
													+ "','"
													+ cf.encode(Selleraskingprice)
													+ "','"
													+ cf.encode(Myagentrecommendedprice)
													+ "','"
													+ cf.encode(Homeoccuied)
													+ "','"
													+ cf.encode(Ownermoveout)
													+ "','"
													+ cf.encode(Shortsale)
													+ "','"
													+ cf.encode(Anticipatedtime)
													+ "','"
													+ cf.encode(Florclosurehome)
													+ "','"
													+ cf.encode(Previoussale)
													+ "','"
													+ cf.encode(Sellerdiscloser)
													+ "','"
													+ cf.encode(Additionalcomments)
													+ "','"
													+ cf.encode(tittle)
													+ "','"
													+ cf.encode(Comments)
													+ "','"
													+ cf.encode(Homematches)
													+ "','"
													+ cf.encode(Exteriorrating)
													+ "','"
													+ cf.encode(Interiorrating) 
													+ "','"
													+ cf.encode(Locationrating)
													+ "','"
													+ cf.encode(Pricerating)
													+ "','"
													+ cf.encode(Positiveexternalfeatures)
													+ "','"
													+ cf.encode(Positiveinternalfeatures)
													+ "','"
													+ cf.encode(Generalcondition)
													+ "','"
													+ cf.encode(Additionalnotes)
													+ "','"
													+ cf.encode(Signsofneglect)
													+ "','"
													+ cf.encode(Signofstructure)
													+ "','"
													+ cf.encode(Exteriorpainting1)
													+ "','"
													+ cf.encode(Roofcovering)
													+ "','"												 
											
													+ cf.encode(HVAC)
													+ "','"
													+ cf.encode(Electricalsystem)
													+ "','"
													+ cf.encode(Interiorappliances)
													+ "','"
													+ cf.encode(Pastterminateactivity)
													+ "','"
													+ cf.encode(Evidence)
													+ "','"
													+ cf.encode(Hazardcondtions) //unusual
													+ "','"
													+ cf.encode(Coverpagelogo)
													+ "','"
													+ includehe
													+ "',?,'"
													+ geninfo
													+ "',?,'"
													+cf.encode(Additionalcomments)
													+ "','"
													+Pdfidentity
													+ "','"
													+pkid
													+ "');"), new Object[] { Preinspectedvalue, HomeValue });
							// The toast is shown once for each stored row.
							cf.show_toast("Report created successfully",1);
							
						try
						{
							System.out.println("UPDATE HomeDetails  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'");
							
							// The completed flag is written by clickid, but the row read back
							// below is selected by selectedhomeno. Both must name the same home for the
							// buttons to reflect this update.
							DataBaseHelper.db
							.execSQL(("UPDATE HomeDetails  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE GeneralInformation  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE RatingSection  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE HomeExpert  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE AddAImage  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE CoverPageLogo  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
								
								// The upload and report markers are cleared only after the flag
								// updates succeed.
								export = 0;
								report = 0;
							
							
							// The home's flag is read back from HomeDetails to choose which
							// buttons to show.
							Cursor cur2= DataBaseHelper.db.rawQuery("select * from " + "HomeDetails" 
									+ " where mynewhomeno='"+selectedhomeno+"' and userid='"+dbh.UserId+"'", null);
							System.out.println("select * from " + "HomeDetails" 
									+ " where mynewhomeno='"+selectedhomeno+"' and userid='"+dbh.UserId+"'");
							cur2.moveToFirst();
							if (cur2.getCount() >= 1) {
								
								int flag = cur2.getInt(cur2.getColumnIndex("flag"));
								if(flag==3)
								{
									submit[i].setVisibility(View.GONE);
									view[i].setVisibility(View.VISIBLE);
									pter[i].setVisibility(View.VISIBLE);
									edit[i].setVisibility(View.VISIBLE);
									
								}
								else
								{
									submit[i].setVisibility(View.VISIBLE);
									view[i].setVisibility(View.GONE);
									pter[i].setVisibility(View.GONE);
									edit[i].setVisibility(View.GONE);
								}
								
								System.out.println("asfas");
								
							}
							cur2.close();
							
							// list() rebuilds every row, so each set of buttons follows the flags
							// just written.
							list();
							
						}catch (Exception e) {
							System.out.println("errore="+e.getMessage());
						}
								
							} 
						catch (Exception e) {
						}
							
				}
			}	
			else
			{
				// With no rows in the response, the header and footer are hidden together with the
				// list.
				rlnote.setVisibility(View.GONE);
				tvnorecordfound.setVisibility(View.VISIBLE);
			dynamic.setVisibility(View.GONE);
			llheader.setVisibility(View.GONE);
			llfooter.setVisibility(View.GONE);
			noofdatas.setText("0");
			}
			// report is cleared here whether or not rows were stored.
			report=0;
		}
	}

	/**
	 * Dismisses every progress dialog before the window goes away and saves the click and progress
	 * markers, which onRestoreInstanceState uses to show the same dialogs again. Running worker
	 * threads are not stopped; their handlers later dismiss whatever dialog the static fields then
	 * hold.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("submitclick", clicksubmit);
		savedInstanceState.putString("identifier", identifier);
		// The search text is saved only while results are filtered.
		if (identifier.equals("search")) {
			savedInstanceState.putString("strsearch", strsearch);
		}
		if(pd!=null && pd.isShowing()){pd.dismiss();}
		if(pd1!=null && pd1.isShowing()){pd1.dismiss();}
		if(pd2!=null && pd2.isShowing()){pd2.dismiss();}
		if(pd3!=null && pd3.isShowing()){pd3.dismiss();}
		// The four markers are static, but they are also put in the Bundle.
		savedInstanceState.putInt("export", export);
		savedInstanceState.putInt("report", report);
		savedInstanceState.putInt("vreport", vreport);
		savedInstanceState.putInt("ereport", ereport);
		savedInstanceState.putString("address", addresssource);
		savedInstanceState.putInt("viewclick", clickview);
		super.onSaveInstanceState(savedInstanceState);
	}
	/**
	 * Runs after onCreate, whose list() call has already filled rwarr, and restores state in this
	 * order: search results, the Create Report dialog, the four progress dialogs, then the View
	 * Report dialog.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		clicksubmit = savedInstanceState.getInt("submitclick");
		identifier = savedInstanceState.getString("identifier");
		if (identifier.equals("search")) {
			strsearch = savedInstanceState.getString("strsearch");
			list();
			
		}
		// A Create Report dialog that was open is shown again for the saved click.
		if (clicksubmit == 1) {
			submitinternetdialog();
		}
		export = savedInstanceState.getInt("export");
		report = savedInstanceState.getInt("report");
		vreport = savedInstanceState.getInt("vreport");
		ereport = savedInstanceState.getInt("ereport");
		addresssource = savedInstanceState.getString("address");
		System.out.println("export="+export);
		System.out.println("report-"+report);
		// The message is rebuilt from rwarr[s] and the saved address text; s is read from this new
		// instance.
		if(export==1) {
			pd = ProgressDialog
					.show(CompletedSurveys.this, "",Html
							.fromHtml("<b><font color=#00FF33>Please be patient as we compile your home buyers survey for your home viewing #"
									+ rwarr[s]
									+ addresssource
									+". Once processed please click the view report button on the list.</font></b>"), true);
		}
		if(report==1) {
			pd1 = ProgressDialog
					.show(CompletedSurveys.this, "",Html
							.fromHtml("<b><font color=#00FF33>Creating report... Please wait.</font></b>"), true);
		}
		if(vreport==1) {
			pd2 = ProgressDialog
					.show(CompletedSurveys.this, "",Html
							.fromHtml("<b><font color=#00FF33>Downloading..</font></b>"), true);
		}
		if(ereport==1) {
			pd3 = ProgressDialog
					.show(CompletedSurveys.this, "",Html
							.fromHtml("<b><font color=#00FF33>Re-editng..please wait..</font></b>"), true);
		}
		
		// A View Report dialog that was open is shown again.
		clickview = savedInstanceState.getInt("viewclick");
		if(clickview==1) {
			viewalert();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * Runs only for configuration changes the activity handles itself, so the views are kept.
	 * While search results are shown, the box text is set again, which fires Text_Watcher, and the
	 * list is rebuilt.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (identifier.equals("search")) {
			String consearch = etsearch.getText().toString();
			etsearch.setText(consearch);
		}
		if (identifier.equals("search")) {
			list();
		}
	}
	/**
	 * Back goes to HomeScreen and closes this screen instead of returning to whatever was below
	 * it.
	 */
	@Override
	public void onBackPressed() {
		Intent inthome = new Intent(CompletedSurveys.this, HomeScreen.class);
		startActivity(inthome);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
	/**
	 * Feeds the search box's autocomplete with the first names, last names, first address lines
	 * and second address lines of the user's listed homes that contain the typed text. Four
	 * queries run per edit and their results are appended in that order, so a home matching in two
	 * columns contributes two entries. Any exception is swallowed and the previous adapter stays.
	 */
	class Text_Watcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
			try {
				// The typed text is bound as the LIKE argument, with % on both sides, and only
				// flags 1 to 3 are searched, the same set list() shows.
				Cursor cur2 = DataBaseHelper.db.rawQuery(
						"select * from HomeDetails where firstname like ? and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
						new String[] { "%" + etsearch.getText()
										.toString() + "%" });
				// The array is sized from the cursor count before the loop, so an empty cursor
				// yields an empty array and skips the loop.
				String[] autofirstname = new String[cur2.getCount()];
				cur2.moveToFirst();
				if (cur2.getCount() != 0) {
					if (cur2 != null) {
						int i = 0;
						do {
							autofirstname[i] = cf.decode(cur2.getString(cur2
									.getColumnIndex("firstname")));
							// Every "null" inside a value is removed, not only a value that is
							// exactly "null"; "Knull" becomes "K".
							if (autofirstname[i].contains("null")) {
								autofirstname[i] = autofirstname[i].replace("null",
										"");
							}
							i++;
						} while (cur2.moveToNext());
					}
					cur2.close();
				}

				Cursor cur3 = DataBaseHelper.db.rawQuery(
						"select * from HomeDetails where lastname like ? and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
						new String[] { "%" + etsearch.getText()
										.toString() + "%" });
				String[] autolastname = new String[cur3.getCount()];
				cur3.moveToFirst();
				if (cur3.getCount() != 0) {
					if (cur3 != null) {
						int i = 0;
						do {
							autolastname[i] = cf.decode(cur3.getString(cur3
									.getColumnIndex("lastname")));
							if (autolastname[i].contains("null")) {
								autolastname[i] = autolastname[i].replace("null", "");
							}
							i++;
						} while (cur3.moveToNext());
					}
					cur3.close();
				}

				Cursor cur4 = DataBaseHelper.db.rawQuery(
						"select * from HomeDetails where address1 like ? and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
						new String[] { "%" + etsearch.getText()
										.toString() + "%" });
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
						"select * from HomeDetails where address2 like ? and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
						new String[] { "%" + etsearch.getText()
										.toString() + "%" });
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
				// The four arrays are joined in query order into one suggestion list.
				final List<String> suggestions = new ArrayList<String>();
				suggestions.addAll(Arrays.asList(autofirstname));
				suggestions.addAll(Arrays.asList(autolastname));
				suggestions.addAll(Arrays.asList(address1));
				suggestions.addAll(Arrays.asList(address2));

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						CompletedSurveys.this, R.layout.autocompletelist, suggestions);
				// A threshold of 1 shows suggestions from the first typed character.
				etsearch.setThreshold(1);
				etsearch.setAdapter(adapter);
			} catch (Exception e) {
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A leading space clears the box, so the text never starts with a space.
			if (etsearch.getText().toString().startsWith(" ")) {
				etsearch.setText("");
			}
		}
	}

	/**
	 * Fills the name and address fields from the flag=1 HomeDetails row of rwarr[s], clearing them
	 * first. A home with no such row, such as one already at flag 2, gets blank names and address
	 * and an empty home number, so Agent_Order uses 0 as propertycount and upload() falls back to
	 * rwarr[s] as the home number.
	 */
	private void Get_HomeDetails_ValuesFrom_DB() {
		Cursor cur = DataBaseHelper.db.rawQuery(
				"select * from HomeDetails where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'", null);
		System.out
				.println("submithomedetails"+"select * from HomeDetails where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'");
		System.out.println("the home details count is " + cur.getCount());
		strstate="";
		strfirstname="";
		strlastname="";
		strhomenumber="";
		strinspaddress1="";
		strinspaddress2="";
		strcounty="";
		strcity="";
		strzip="";
		// If several rows match, the last one read sets the fields.
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			do {
				strfirstname = cf.decode(cur.getString((cur
						.getColumnIndex("firstname"))));
				strlastname = cf.decode(cur.getString((cur
						.getColumnIndex("lastname"))));
				strhomenumber = cf.decode(cur.getString(cur
						.getColumnIndex("mynewhomeno")));
				strinspaddress1 = cf.decode(cur.getString((cur
						.getColumnIndex("address1"))));
				strinspaddress2 = cf.decode(cur.getString((cur
						.getColumnIndex("address2"))));
				strstate = cf.decode(cur.getString((cur
						.getColumnIndex("state"))));
				strcounty = cf.decode(cur.getString((cur
						.getColumnIndex("county"))));
				strcity = cf.decode(cur.getString((cur
						.getColumnIndex("city"))));
				strzip = cf.decode(cur.getString(cur.getColumnIndex("zip")));
			} while (cur.moveToNext());
		}
	}

	/**
	 * Fills the rating fields from the flag=1 RatingSection row of rwarr[s]. The fields are not
	 * cleared first, so with no such row they keep earlier values.
	 */
	private void Get_RatingSection_ValuesFrom_DB() {

		Cursor cur = DataBaseHelper.db.rawQuery(
				"select * from RatingSection where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'", null);
		System.out
				.println("submitrating="+"select * from RatingSection where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'");
		System.out.println("the rating section count is " + cur.getCount());
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			do {
				stroverallnewhomeneeds = cf.decode(cur.getString((cur
						.getColumnIndex("overallnewhomeneeds"))));
				strexteriorrating = cf.decode(cur.getString((cur
						.getColumnIndex("exterior"))));
				strinteriorrating = cf.decode(cur.getString((cur
						.getColumnIndex("interior"))));
				strlocationrating = cf.decode(cur.getString((cur
						.getColumnIndex("location"))));
				strpricerating = cf.decode(cur.getString((cur
						.getColumnIndex("price"))));
				strexternalfinalvalue = cf.decode(cur.getString((cur
						.getColumnIndex("externalfeatures"))));
				strinternalfinalvalue = cf.decode(cur.getString((cur
						.getColumnIndex("internalfeatures"))));
				// home is decoded here before upload() sends it as Homevalue.
				strhomevalue = cf.decode(cur.getString((cur.getColumnIndex("home"))));
				stradditionalcomments = cf.decode(cur.getString((cur
						.getColumnIndex("addcomments"))));

			} while (cur.moveToNext());
		}

	}
	/**
	 * Fills the home expert fields and inc from the flag=1 HomeExpert row of rwarr[s]. The fields
	 * are not cleared first, so with no such row they keep earlier values.
	 */
	private void Get_HomeExpert_ValuesFrom_DB() {
		Cursor cur = DataBaseHelper.db.rawQuery(
				"select * from HomeExpert where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'", null);
		System.out
				.println("expert="+"select * from RatingSection where flag=1 and mynewhomeno='"
						+ rwarr[s] + "'");
		System.out.println("the home expert count is " + cur.getCount());
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			do {
				strgeneraloverallcondition = cf.decode(cur.getString((cur
						.getColumnIndex("generaloverallcondition"))));
				strgeneraloverallconditionadditionalnotes = cf.decode(cur
						.getString((cur
								.getColumnIndex("generaloverallconditionnotes"))));
				strsignofneglect = cf.decode(cur.getString((cur
						.getColumnIndex("signofneglect"))));
				strstructuralsettlement = cf.decode(cur.getString((cur
						.getColumnIndex("signofstructuralsettlement"))));
				strexteriorfinishes = cf.decode(cur.getString((cur
						.getColumnIndex("exteriorfinishes"))));
				strroofcovering = cf.decode(cur.getString((cur
						.getColumnIndex("roofcovering"))));
				strhvac = cf.decode(cur.getString((cur
						.getColumnIndex("hvac"))));
				strelectricalsystem = cf.decode(cur.getString((cur
						.getColumnIndex("electricalsystem"))));
				strinteriorappliances = cf.decode(cur.getString((cur
						.getColumnIndex("interiorappliances"))));
				strevidenceofpasttermite = cf.decode(cur.getString((cur
						.getColumnIndex("waterstains"))));
				strtermitebond = cf.decode(cur.getString((cur
						.getColumnIndex("pasttermiteactivity"))));
				strunusual = cf.decode(cur.getString((cur
						.getColumnIndex("unusual"))));
				// includehe is read as an int and sent by upload() as Includehe.
				inc=cur.getInt(cur.getColumnIndex("includehe"));
			} while (cur.moveToNext());
		}
	}
}
