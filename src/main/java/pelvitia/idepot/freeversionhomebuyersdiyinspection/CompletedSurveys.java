package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcherNumber;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;

public class CompletedSurveys extends Activity {
	DataBaseHelper dbh;
	Random rand;
	String[] file_name,caption_name,elevation_name; int i=0,chkflg=0,s=0,flag = 0,propertycount=0;
	TextView noofdatas,inspectionname,tvnote,tvnorecordfound,tvshowingresults,tvnoofpages;
	int start = 0,end=3,pagestart=0,pageend=10,total,totalrecords,pagenumber=0,remainder;
	public static Button edit[],view[],pter[],download[],submit[];
	String FirstName="",LastName="",Address1="",Address2="",City="",State="",County="",Zip="",HomeNum="",path="";
	String[] data;Button search,home,btngotopage,placeorder,cancel;
	String strfirstname="",strlastname="",strhomenumber="",strchk="",realtorid="",strhomevalue="",imagelink="";
	String strinspaddress1="",strinspaddress2="",strzip="",order_result="",image_result="";
	String strcity="",strstate="",strcounty="",imgPath="";
	String strpreinspected="",strpreinspectedspinnervalue="",strsquarefootage="",strnoofstories="";
	String stryearofhome="",strnoofbuildings="",strdateofsurvey="",strtime="",strtypeofstructure="",strnoofbedroom="",strnoofbathroom="";
	String strgarage="",strnoofgarage="",strhomefeaturesfinalvalue="",strappliancesfinalvalue="",selleris="";
	String strselleraskingprice="",strmyrecommendedlistingprice="",strhomeoccupied="",strnoofdaysforowner="",strshortsale="";
	String stranticipatedtime="",strforeclosure="",strprevioussale="",strsellerdisclosure="",title="",comments="";
	String strgeneraloverallcondition="",strgeneraloverallconditionadditionalnotes="",strsignofneglect="",strstructuralsettlement="";
	String strexteriorfinishes="",strroofcovering="",strhvac="",strelectricalsystem="",strinteriorappliances="",randomid="";
	String strevidenceofpasttermite="",strtermitebond="",strunusual="",strexteriorrating="",stroverallnewhomeneeds="";
	String strinteriorrating="",strlocationrating="",strpricerating="",ckhname="",stradditionalcomments="";
	String strexternalfinalvalue="",strinternalfinalvalue="";
	int inc=0,show_handler=0,clicksubmit=0,clickview=0,imgupd=0;
	public static int export=0,report=0,vreport=0,ereport=0;
	public static ProgressDialog pd,pd1,pd2,pd3;
	SoapObject result1;
	AutoCompleteTextView etsearch;
	static CompletedSurveys cl;
	String[] rwarr;
	Integer[] rwchk;
	String clickid="0";
	byte[] addaimage,bytecoverpagelogo;
	String UserId="",strsearch="",viewfilename = "",identifier="",addresssource="";
	EditText etpage;
	static String reportpath;
	LinearLayout dynamic,llheader,llfooter;RelativeLayout rlnote;
	int rows=0;
	CommonFunction cf;
	MarshalBase64 marshal;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intialize();
    }
   
    /**
     * Binds the views, prepares the database and the page-number and search watchers, then fills
     * the list. list() must run last because it uses the views bound here.
     */
    private void intialize()
    {
    	setContentView(R.layout.onlinelist);
    	rand = new Random();
    	dynamic = (LinearLayout)findViewById(R.id.onlinelist_tablelayoutdynamic);
		cf=new CommonFunction(this);
    	dbh = new DataBaseHelper(this);
   	      Display display = getWindowManager().getDefaultDisplay();
   	   int  width = display.getWidth();  // deprecated
  	 int height = display.getHeight();  // deprecated
  	 System.out.println("widthj="+width+height);
  	 // Static handle to the current instance; it is replaced each time this screen is created.
  	 cl=this;
		noofdatas = (TextView) this.findViewById(R.id.onlinelist_noofdatas);
    	 inspectionname = (TextView) this.findViewById(R.id.onlinelist_inspectionname);
    	 dbh.CreateTable(1);
		 dbh.userid();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		 // The id is the current time to the second plus a random 0 to 999. Two ids made in the
		 // same second match only if their random parts match.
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
		etsearch.addTextChangedListener(new Text_Watcher());
		
		 /**** Get all values from the db ****/
		list();
    }
	 public void clicker(View v) {
	  	  Intent k;
	  	  switch (v.getId()) {
	  	  case R.id.onlinelist_home:
	  		  k= new Intent(CompletedSurveys.this,HomeScreen.class);
	            startActivity(k);
	            overridePendingTransition(R.anim.left_in, R.anim.right_out);
	            finish();
	      break;
	  	  case R.id.onlinelist_search:
	  		// The text is encoded before the emptiness check. Only a non-empty result runs a
	  		// filtered list().
	  		strsearch =  cf.encode(etsearch.getText().toString());
	  		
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
	  		  int count = dynamic.getChildCount();
	  		  System.out.println("the dynamic child count is "+count);
	  		  // The list is reloaded without a filter only when it currently has rows. Otherwise
	  		  // the search box is just cleared.
	  		  if(count>0)
	  		  {
	  			  etsearch.setText("");
	  			  dbh.CreateTable(11);
	  			  Cursor cur1 = DataBaseHelper.db.rawQuery("select * from "+"HomeDetails"+" order by mynewhomeno desc", null);
	  			  cf.hidekeyboard(etsearch);
	  			  identifier="cancel";
	  			  list();
					// The cursor is closed after list() has run.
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
	 * Copies the flagged GeneralInformation row for the home at rwarr[s] into the fields. s must
	 * be a valid index into rwarr. If several rows match, the last one wins. If none match, the
	 * fields keep their earlier values.
	 */
	private void Get_GeneralInformation_ValuesFrom_DB() {
			Cursor cur = DataBaseHelper.db.rawQuery("select * from GeneralInformation where flag=1 and mynewhomeno='"+rwarr[s]+"'", null);
			System.out.println("genrealinfo=select * from RatingSection where flag=1 and mynewhomeno='"+rwarr[s]+"'");
			System.out.println("the general info count is "+cur.getCount());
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
		    			 // providegeninfo is stored as read, not passed through cf.decode like the
		    			 // other columns.
		    			 strchk=cur.getString(cur.getColumnIndex("providegeninfo"));
		    			 title=cf.decode(cur.getString(cur.getColumnIndex("title")));
		    			 comments=cf.decode(cur.getString(cur.getColumnIndex("comments")));
		    		 }while (cur.moveToNext());
				 }
	}
	
	 /**
	  * Gathers the image flag and cover logo for the home at rwarr[s], then uploads only when a
	  * connection is available. An empty strhomenumber counts as 0; any other non-numeric value
	  * makes parseInt throw.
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
		 // flag is 1 when no AddAImage rows exist for this user and home, and 0 otherwise.
		 if(cur1.getCount()<1)
		 {
			 flag =1;
		 }
		 else
		 {
			 flag =0;
		 }
		 cur1.close();
		// Any exception in this block is swallowed and leaves bytecoverpagelogo as it was,
		// including when decodeFile returns null and compress is called on it.
		try{
			 	dbh.CreateTable(8);
				Cursor c1 = DataBaseHelper.db.rawQuery("select * from CoverPageLogo where userid = '" + dbh.UserId + "' and mynewhomeno='"+rwarr[s]+"'", null);
				System.out.println("select * from CoverPageLogo where userid = '" + dbh.UserId + "' and mynewhomeno='"+rwarr[s]+"'");
				int rws = c1.getCount();
				if (rws > 0) {
					c1.moveToFirst();
					String strfilepath = dbh.decode(c1.getString(c1
							.getColumnIndex("filepath")));
					// An empty stored path means the home has no cover logo, so no bytes are sent
					// for it.
					if(strfilepath.equals(""))
					{
						bytecoverpagelogo = null;
					}
					else
					{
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
		 		 
		   if (cf.isInternetOn() == true) {
    	    	upload();
		   }else{
			   cf.show_toast("Internet connection not available", 1);
		   }
	 }
	 /**
	  * Builds a scaled-down bitmap of the file at f, or returns null if the file cannot be opened.
	  * The first pass reads only the image size; the second decodes pixels at the chosen sample
	  * size.
	  */
	 private static Bitmap decodeFile(String f) {
			Bitmap b = null;
			final int IMAGE_MAX_SIZE = 150;

			try {
				File file = new File(f);

				FileInputStream fis = new FileInputStream(file);
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis, null, o);

				int scale = 1;
				// Doubles the scale while halving both sides again would still leave each at 150
				// or more. A 1200x900 image gives scale 4 and decodes to about 300x225; an image
				// under 300 on either side keeps scale 1.
				while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
						&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
					scale *= 2;
				}

				// Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				o.inJustDecodeBounds = false;
				// The bounds pass has already read the first stream, so the file is opened again
				// for the pixel decode.
				fis = new FileInputStream(file);
				b = BitmapFactory.decodeStream(fis, null, o2);

			} catch (FileNotFoundException e) {
			}
			return b;
		}
}
