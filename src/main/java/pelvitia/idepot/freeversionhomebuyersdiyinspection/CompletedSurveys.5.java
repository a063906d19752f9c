package pelvitia.idepot.freeversionhomebuyersdiyinspection;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Base64;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies a completed survey from a cursor row into the local section tables and then fetches its
 * cover page logo.
 */
public class CompletedSurveys extends Activity {
	public static ProgressDialog pd3;
	public static int ereport=0;
	CommonFunction cf;
	DataBaseHelper dbh;
	int start=0;
	String UserId="";
	int show_handler=0;
	String strfirstname="",strlastname="",strhomenumber="",strchk="";
	String imagelink="";
	String strinspaddress1="",strinspaddress2="",strzip="",strcity="",strstate="",strcounty="";
	String strpreinspected="",strpreinspectedspinnervalue="",strsquarefootage="",strnoofstories="",strnoofbuildings="",strtime="";
	String strtypeofstructure="",strnoofbedroom="",strnoofbathroom="",strgarage="",strnoofgarage="",strhomefeaturesfinalvalue="";
	String strappliancesfinalvalue="",selleris="",strselleraskingprice="",strmyrecommendedlistingprice="",strhomeoccupied="";
	String strnoofdaysforowner="",strshortsale="",stranticipatedtime="",strforeclosure="",strprevioussale="",strsellerdisclosure="";
	String strgeneraloverallcondition="",strgeneraloverallconditionadditionalnotes="",strsignofneglect="",strstructuralsettlement="";
	String strexteriorfinishes="",strroofcovering="",strhvac="",strelectricalsystem="",strinteriorappliances="",strevidenceofpasttermite="";
	String strtermitebond="",strunusual="",title="",comments="",strexteriorrating="",stroverallnewhomeneeds="",strinteriorrating="";
	String strlocationrating="",strpricerating="",stradditionalcomments="",strexternalfinalvalue="",strinternalfinalvalue="";

	/**
	 * Reads only the first row of cur. Each row it inserts carries flag '3' and dbh.UserId and is
	 * keyed by the row's mynewhomeno.
	 */
	private void AssignToDB(Cursor cur, String homeno) {
		 
        cur.moveToFirst();
		// An empty cursor skips every insert, and no progress dialog is shown.
		if (cur.getCount() >= 1)
		{
			
			// These locals shadow the fields of the same names, so the fields keep their empty
			// defaults.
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
				// Each section insert has its own try, so a failed insert is logged and the
				// following sections are still written. Values are decoded from the cursor and
				// encoded again for storage.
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
			
		// providegeninfo is read as an int and written into the statement as quoted text.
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
		// preinspectedvalue is read only when preinspected is neither "No" nor "Not Determined".
		// Otherwise the spinner value stays "".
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
		
		// The placeholder is cleared only when both fields hold it. If only one does, both are
		// kept as they are.
		if(title.equals("anyType{}") && comments.equals("anyType{}"))
		{
			title="";comments="";
		}
		try {
			dbh.CreateTable(6);
			// mynewhomeno goes in as a bind argument, while every other value is concatenated into
			// the statement.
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
 	   // home is stored raw, without cf.decode or cf.encode, and is passed as a bind argument.
 	   String strhome	= cur.getString(cur.getColumnIndex("home"));
 	   String stradditinalcomments = cf.decode(cur.getString(cur.getColumnIndex("addcomments")));
 	 	
 	try {
  		dbh.CreateTable(7);
        // The bind arguments fill the two ? in order: home first, then mynewhomeno.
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
	 // Includehe is read as an int and written as quoted text.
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
   	 	// The dialog and ereport=1 are set before branching. In the code here, only the error
   	 	// states in the logo handler clear them.
   	 	pd3 = ProgressDialog.show(this, "", Html.fromHtml("<b><font color=#00FF33>Re-editng..please wait..</font></b>"), true);
	   	 	ereport = 1;
   	 		/** cover page logo selection starts here */
   	 		
   	 		dbh.CreateTable(8);
			// Tables 8 and 4 are both prepared here because either branch ends in Addaimageinsert.
			dbh.CreateTable(4);
			// The match ignores case and looks anywhere in the link, e.g. "LOGO.JPG" matches.
			// Other links skip the download and go straight to Addaimageinsert.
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
		 
		
	 

	 

	private void Coverpagelogoinsert(final String imagelink, final String homeno) {

		new Thread() {
			// This Handler is created when the Thread object is constructed, so it binds to the
			// caller's Looper, not the worker's. handleMessage, with its dialog dismissal and
			// toasts, therefore runs on the thread that called Coverpagelogoinsert.
			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The message itself is empty, so the outcome travels in the show_handler
					// field, which is reset to 0 once handled.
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
						// Unlike states 3 and 4, this keeps pd3 showing and ereport at 1 while the
						// next insert step runs.
						show_handler=0;	
						System.out.println("Comes True");
						Addaimageinsert(homeno);
						
					}
				}
			};

			@Override
			public void run() {
				// This gives the worker its own Looper. The Handler above is not tied to it.
				Looper.prepare();
		
				try {
					
					// mkdir creates only the last directory level, directly under external
					// storage.
					File f = new File(Environment
							.getExternalStorageDirectory()
							+ "/standalonehomebuyersimage");
					if (!f.exists()) {
						f.mkdir();
					}
					try {
						System.out.println("imagelink=" + imagelink);
						URL ulrn = new URL(imagelink);
						HttpURLConnection con = (HttpURLConnection) ulrn
								.openConnection();
						InputStream is = con.getInputStream();
						// decodeStream returns null for data it cannot decode. compress then
						// throws, and the inner catch absorbs it.
						Bitmap bmp = BitmapFactory.decodeStream(is);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// PNG is lossless and ignores the quality argument. The Base64 encode and
						// decode below return the same bytes as baos.
						bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
						String headshot_insp = Base64.encodeToString(
								baos.toByteArray(), 0);
						byte[] decode = Base64.decode(headshot_insp.toString(),
								0);
						// There is one file per user, e.g. UserId "42" gives
						// "42Coverpagelogo.png". A later survey for the same user replaces the
						// earlier file.
						final String FILENAME=dbh.UserId+"Coverpagelogo.png";
						System.out.println("FILENAME "+FILENAME);
						File f1 = new File(f, FILENAME);
						// This removes any earlier logo for this user so the stream below starts
						// from an empty file.
						if (f1.exists()) {
							f1.delete();
						}
						FileOutputStream fos = new FileOutputStream(f1);
						fos.write(decode);
						fos.close();
						
						try {
							dbh.CreateTable(8);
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
					// This is reached even when the download or the insert failed, because the
					// inner catch swallows those errors. Addaimageinsert therefore runs after
					// every logo attempt. Only an exception outside the inner try leads to state
					// 4.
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
	
	
	
	
}
