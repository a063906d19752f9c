/*
 * Lets the user attach one cover photograph to the current home survey and sends the survey to a
 * SOAP web service. A picked or captured image is size-checked and previewed in a dialog, and its
 * path is stored encoded in the CoverPageLogo table, keyed by HomeDetails.strhomenumber. That row
 * gets flag 3 in edit mode and 0 otherwise. The submit button marks the home's rows in six tables
 * with flag 1 and returns to HomeDetails without calling the service. The upload chain runs from
 * submit_alert through the Get_*_ValuesFrom_DB readers, Agent_Order, upload, Call_SaveImages and
 * Save_AgentInspection_Image. Each network step runs on a worker thread whose Handler reads the
 * shared show_handler code, and dialog and progress flags are saved and restored across
 * recreation.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The whole survey is held as string fields filled from the database, so the readers must run
 * before Agent_Order and upload read those fields.
 */
public class UploadCoverPageLogo extends Activity{
	
	/**
	 * Holds the connection prompt from submit_alert so onSaveInstanceState can dismiss it; the
	 * submit dialog in clicker uses a local variable of the same name instead.
	 */
	AlertDialog altdialog;
	
	String UserName, UserId,UserEmail;
	
	/**
	 * alert is 1 while the gallery/camera chooser is open; onSaveInstanceState saves it so
	 * onRestoreInstanceState can reopen the chooser.
	 */
	int alert=0;
	/**
	 * 1 while the photo preview dialog is open; saved with the previewed path so a recreated
	 * activity can show the same preview again.
	 */
	int uploadalert=0;
	/**
	 * Registered on each SOAP envelope so byte array properties, such as the cover image and
	 * survey photos, are written as base64.
	 */
	MarshalBase64 marshal;
	public Uri CapturedImageURI;
	
	/**
	 * Request code the camera result is matched against in onActivityResult; the gallery pick uses
	 * the literal 0.
	 */
	private final int CAPTURE_IMAGE = 2;
	/**
	 * Static reference reassigned to the current instance each time initialize runs.
	 */
	public static Activity activity;
	
	EditText etcoverpagelogo;
	
	CommonFunction cf;
	DataBaseHelper dbh;
	
	/**
	 * flag is sent to the server as Flag. Agent_Order sets it to 1 when AddAImage is empty and 0
	 * otherwise, and the image loop sets it to 1 only for the last image. i is the index of that
	 * loop.
	 */
	int flag,i;
	/**
	 * One progress dialog shared by all upload steps; a later step dismisses the dialog an earlier
	 * step showed.
	 */
	ProgressDialog pd;
	
	/**
	 * PNG bytes sent as Coverpagelogo, or null when no cover image is attached. The preview dialog
	 * sets them, and Agent_Order rebuilds them from the stored path.
	 */
	byte[] bytecoverpagelogo;
	
	ImageView ivcoverpagelogo,ivcoverpagelogoclose,ivcoverpagelogoselectedimage;
	
	String strcoverpagelogofilename;
	
	/**
	 * Parallel arrays filled by Save_AgentInspection_Image1, one slot per AddAImage row, with
	 * index i matching across all three.
	 */
	String[] elevation_name,caption_name,file_name;
	
	
	/**
	 * Result code passed from a worker thread to its Handler: 3 for socket, network, IO, timeout
	 * or XML errors, 4 for any other exception, 5 for success. Each handler resets it to 0 after
	 * reading it.
	 */
	int show_handler;
	String order_result,image_result;
	/**
	 * 1 while the details load or the main HOMEINSPECTION call is running, so a restored activity
	 * shows the progress dialog again.
	 */
	int export=0;
	/**
	 * filePath is the last gallery pick or restored preview path. takenimagepath is the file shown
	 * in the preview dialog and saved in state. realtorid is the Branding userid sent as Parentid.
	 */
	String filePath="",realtorid="",strhomevalue="",takenimagepath="";
	
	
	/**
	 * The table counts are only logged. propertycount becomes the survey id sent as PKID and as
	 * UserPkid for every image.
	 */
	int homedetailscount=0,generalinformationcount=0,ratingsectioncount=0,
			homeexpertcount=0,addaimagecount=0,propertycount=0;
	
	
	
	
	/**
	 * fl is 3 in edit mode and 0 otherwise, and is written as the CoverPageLogo flag on save.
	 */
	int fl=0;
	/**
	 * imgupd is 1 while the image uploads are pending so a restore can show progress again. inc is
	 * the includehe value sent as Includehe.
	 */
	int imgupd=0,inc=0;

	/**
	 * Saved and restored so the connection prompt reopens after recreation; both of its buttons
	 * reset it to 0.
	 */
	int submitflag=0;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		 // All setup lives in initialize so onConfigurationChanged can repeat it.
		 initialize();
		
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	 
	// handle configuration change here

	super.onConfigurationChanged(newConfig);
	 
	 // Re-runs the whole setup, which inflates the layout again, adds the headers again and
	 // redisplays the saved cover image for the new configuration.
	 initialize();

	}
	
	private void initialize() {
		Bundle extras = getIntent().getExtras();
		// The page extra is copied into the static HomeDetails.ckhname. "edit" makes loading,
		// saving and deleting work on flag 3 rows, and any other value on flag 0 rows. Without the
		// extra, the previous value stays.
		if (extras != null) {
			if(extras.getString("page")!=null)
			HomeDetails.ckhname = extras.getString("page");	
		}
		setContentView(R.layout.uploadcoverpagelogo);
		activity=this;
		cf = new CommonFunction(this);
		
		dbh = new DataBaseHelper(this);
		RelativeLayout mainmenu = (RelativeLayout)findViewById(R.id.uploadcoverpagelogo_rlsecondheader);
		mainmenu.addView(new Second_Header(this, cf));
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		int height = display.getHeight();
		System.out.println("widthj="+width+height);
		// Each size is listed in both positions so a matching screen gets MainHeader_Menu in
		// either orientation, for example 480x800 or 800x480. All other sizes get MainHeader_Menu too.
		if((width == 320 || width == 480 || width == 800) && (height == 480 || height == 320 || height == 800)){ 
			LinearLayout smenu = (LinearLayout)findViewById(R.id.uploadcoverpagelogo_llmenu);
			smenu.addView(new MainHeader_Menu(this,6,cf));
		}
		else
		{

			LinearLayout subsmenu = (LinearLayout)findViewById(R.id.uploadcoverpagelogo_llmenu);
			subsmenu.addView(new MainHeader_Menu(this,6,cf));
		}
		
		
		// dbh.userid() runs before Show_Saved_Values, which reads dbh.UserId in its queries.
		dbh.CreateTable(1);
		dbh.userid();
		// Only the first Registration_Credentials row is read. With no row, UserName, UserId and
		// UserEmail stay null, and Integer.parseInt(UserId) in upload then throws, which its catch
		// reports as code 4.
		Cursor cur1 = DataBaseHelper.db.rawQuery("select * from " + "Registration_Credentials", null);
		cur1.moveToFirst();
		if (cur1.getCount() >= 1) {
			UserName = cf.decode(cur1.getString(cur1
					.getColumnIndex("firstname")));
			UserName = UserName + " "
					+ cf.decode(cur1.getString(cur1.getColumnIndex("lastname")));
			UserId = cf.decode(cur1.getString(cur1.getColumnIndex("userid")));
			// The stored email is passed through decode twice, one call nested in the other.
			UserEmail = cf.decode(cf.decode(cur1.getString(cur1.getColumnIndex("email"))));
			
		}
		cur1.close();
		
		ivcoverpagelogo=(ImageView)findViewById(R.id.uploadcoverpagelogo_coverpagelogo);
		ivcoverpagelogoclose=(ImageView)findViewById(R.id.uploadcoverpagelogo_coverpagelogoclose);
		ivcoverpagelogoselectedimage=(ImageView)findViewById(R.id.uploadcoverpagelogo_coverpagelogoselectedimage);
		
		
		etcoverpagelogo=(EditText)findViewById(R.id.uploadcoverpagelogo_etcoverpagelogo);
		
		
		Show_Saved_Values();
	}


	/**
	 * Edit mode loads the flag 3 row for this user and home. Otherwise it takes flag 0 rows for
	 * the user across all homes. A found path goes into etcoverpagelogo, which Agent_Order later
	 * checks to decide whether to send a cover image.
	 */
	private void Show_Saved_Values() {
		
		Cursor cur;
		if(HomeDetails.ckhname.equals("edit")){
			cur = DataBaseHelper.db.rawQuery("select * from CoverPageLogo where flag=3 and userid=? and mynewhomeno=?", new String[]{String.valueOf(dbh.UserId), String.valueOf(HomeDetails.strhomenumber)});
		}
		else{
			cur = DataBaseHelper.db.rawQuery("select * from CoverPageLogo where flag='0' and userid=?", new String[]{String.valueOf(dbh.UserId)});
		}
		
		System.out.println("the count is "+cur.getCount());

		if(cur.getCount()>0)
		{
			
			cur.moveToFirst();
			
			String filepath;
			// the last saved row wins
			do{
				
				filepath=dbh.decode(cur.getString(cur.getColumnIndex("filepath")));
				
			}while(cur.moveToNext());
			
			// A path whose file no longer exists decodes to null, and the ImageView is then left
			// blank.
			Bitmap bitmapdb = decodeFile(filepath);
			
			ivcoverpagelogoclose.setVisibility(View.VISIBLE);
			ivcoverpagelogoselectedimage.setVisibility(View.VISIBLE);
			ivcoverpagelogoselectedimage.setImageBitmap(bitmapdb);
			etcoverpagelogo.setText(filepath);
			findViewById(R.id.uploadcoverpagelogo_coverpagelogo).setVisibility(View.GONE);	
			
		}
		
	}
	
	/**
	 * Opens the address and decodes the stream directly. A malformed address or an IO failure
	 * leaves the result null. The read blocks on the network, so it belongs on a worker thread.
	 */
	public static Bitmap createBitmapFromUrl(String imageWebAddress) {
		Bitmap bitmap = null;
		try {
			URL imageUrl = new URL(imageWebAddress);
			InputStream imageStream = imageUrl.openStream();
			bitmap = BitmapFactory.decodeStream(imageStream);
			imageStream.close();
		} catch (MalformedURLException e) {

		} catch (IOException e) {

		}

		return bitmap;
	}
	
	
	/**
	 * Dispatches on the clicked view's id. The add button and the preview both open the chooser,
	 * the close icon asks before deleting, and submit marks the survey completed.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
		
		case R.id.uploadcoverpagelogo_coverpagelogo:
			
			Gallery_Camera_Dialog();
			
			break;
			
		case R.id.uploadcoverpagelogo_coverpagelogoclose:
		
			// Not cancelable, so the user must answer yes or no.
			final Dialog dialog3 = new Dialog(this);
			dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog3.setContentView(R.layout.confirm_delete);
			dialog3.setCancelable(false);
			Button btnyes=(Button)dialog3.findViewById(R.id.confirmdelete_yes);
			Button btnno=(Button)dialog3.findViewById(R.id.confirmdelete_no);	
			
			TextView tvtext=(TextView)dialog3.findViewById(R.id.confirmdelete_tvtext);
			tvtext.setText("Are you sure you want to delete the Front Elevation Cover Photograph?");
			
			btnyes.setOnClickListener(new OnClickListener() {					

				@Override
				public void onClick(View v) {
					
								ivcoverpagelogo.setVisibility(ivcoverpagelogo.VISIBLE);
								ivcoverpagelogoclose.setVisibility(ivcoverpagelogoclose.GONE);
								etcoverpagelogo.setText("");
								ivcoverpagelogoselectedimage.setImageBitmap(null);
								ivcoverpagelogoselectedimage.setVisibility(ivcoverpagelogoselectedimage.GONE);
								dialog3.dismiss();
								cf.show_toast("Front Elevation Cover Photograph deleted successfully", 1);
								
								// Cleared so a removed image is not sent; Agent_Order also nulls
								// the bytes when etcoverpagelogo is empty.
								bytecoverpagelogo=null;
								 
						    	   // Only this home's row is removed: flag 3 in edit mode, flag 0 for a
						    	   // new survey, as the save writes it.
						    	   DataBaseHelper.db.execSQL("delete from " + "CoverPageLogo"+ " where flag=? and mynewhomeno=?",
						    			   new Object[]{HomeDetails.ckhname.equals("edit") ? "3" : "0", String.valueOf(HomeDetails.strhomenumber)});
								
							}
						});
					
						btnno.setOnClickListener(new OnClickListener() {							

							@Override
							public void onClick(View v) {
								dialog3.dismiss();
							}
						});
						
						dialog3.show();
			
			
			
			break;
		
		case R.id.uploadcoverpagelogo_coverpagelogoselectedimage:
			
			Gallery_Camera_Dialog();
			
			break;
			
		case R.id.uploadcoverpagelogo_submit:
			
			
			
			try
			{
				// Marks every section of the current home with flag 1. Any exception is caught and
				// ignored, and the success dialog shows either way.
				Object[] homeno = new Object[]{String.valueOf(HomeDetails.strhomenumber)};
				DataBaseHelper.db.execSQL("update HomeDetails set flag='1' where mynewhomeno=?", homeno);
				DataBaseHelper.db.execSQL("update GeneralInformation set flag='1' where mynewhomeno=?", homeno);
				DataBaseHelper.db.execSQL("update RatingSection set flag='1' where mynewhomeno=?", homeno);
				DataBaseHelper.db.execSQL("update HomeExpert set flag='1' where mynewhomeno=?", homeno);
				DataBaseHelper.db.execSQL("update AddAImage set flag='1' where mynewhomeno=?", homeno);
				DataBaseHelper.db.execSQL("update CoverPageLogo set flag='1' where mynewhomeno=?", homeno);
				
			}
			catch (Exception e) 
			{
				
			}

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	 
						alertDialogBuilder.setTitle("Submitted Successfully");
	 
						alertDialogBuilder
							.setMessage("Offer Gauge Survey Details  has been successfully moved to Completed Surveys tab. ")
							.setCancelable(false)
							.setNeutralButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									// OK returns to HomeDetails with page "home" and closes this
									// activity.
									Intent in= new Intent(UploadCoverPageLogo.this,HomeDetails.class);
									in.putExtra("page","home");
									startActivity(in);
									overridePendingTransition(R.anim.right_in, R.anim.left_out);
									finish();
								}
							  });

							AlertDialog altdialog = alertDialogBuilder.create();
	 
						altdialog.show();
			
		break;
	}
}
	
	
	
	
	/**
	 * OK counts the section tables for logging, loads every section into the fields and calls
	 * Agent_Order, which starts the upload. Cancel only resets submitflag.
	 */
	private void submit_alert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
		alertDialogBuilder.setTitle("Internet Connection");
 
		alertDialogBuilder
			.setMessage("You must have an internet connection to package your report!")
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					submitflag=0;
					Cursor cur = DataBaseHelper.db.rawQuery("select * from " + "HomeDetails", null);
					homedetailscount=cur.getCount();
					System.out.println("the home details count is "+cur.getCount());
					
					Cursor cur1 = DataBaseHelper.db.rawQuery("select * from " + "GeneralInformation", null);
					generalinformationcount=cur1.getCount();
					System.out.println("the general information count is "+cur1.getCount());
					
					
					Cursor cur2 = DataBaseHelper.db.rawQuery("select * from " + "RatingSection", null);
					ratingsectioncount=cur2.getCount();
					System.out.println("the rating section count is "+cur2.getCount());
					
					
					Cursor cur4 = DataBaseHelper.db.rawQuery("select * from " + "HomeExpert", null);
					homeexpertcount=cur4.getCount();
					System.out.println("the count is "+cur4.getCount());
					
					
					Cursor cur3 = DataBaseHelper.db.rawQuery("select * from " + "AddAImage", null);
					addaimagecount=cur3.getCount();
					System.out.println("the image count is "+cur3.getCount());
					{
						System.out.println("Successsssssssss");
						// All four readers must finish before Agent_Order builds the request from
						// their fields. They write separate fields, so their order among
						// themselves does not matter.
						Get_HomeDetails_ValuesFrom_DB();
						Get_GeneralInformation_ValuesFrom_DB();
					
						Get_RatingSection_ValuesFrom_DB();
						
						Get_HomeExpert_ValuesFrom_DB();
				
						Agent_Order();
						
					}
				
					}
			  })
			.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
					submitflag=0;
				}
			});

			altdialog = alertDialogBuilder.create();
 
			altdialog.show();				   
	
		
	}
	
	
	
	String strfirstname="",strlastname="",strhomenumber="",strinspaddress1="",strinspaddress2="",
			strstate="",strcity="",strcounty="",strzip="",strpreinspected="",
			strpreinspectedspinnervalue="";
	String strsquarefootage="",strnoofstories="",stryearofhome="",strnoofbuildings="";
	
	String strdateofsurvey="",strtime="",strtypeofstructure="",strnoofbedroom="",strnoofbathroom="",
			strgarage="",strnoofgarage="";
	
	String strhomefeaturesfinalvalue="",strappliancesfinalvalue="",
			selleris="",strselleraskingprice="",strmyrecommendedlistingprice="";
	String strhomeoccupied="",strnoofdaysforowner="",strshortsale="",stranticipatedtime="",
			strforeclosure="",strprevioussale="",
			strsellerdisclosure="";
	String strgeneraloverallcondition="",strgeneraloverallconditionadditionalnotes="",strsignofneglect="",
			strstructuralsettlement="",strexteriorfinishes="",strroofcovering="",
			strhvac="",strelectricalsystem="",strinteriorappliances="",strevidenceofpasttermite="",
			strtermitebond="",strunusual="";
	String strchk="";
	
	
	/**
	 * Loads inspection details for UserId on a worker thread and, on success, continues with
	 * Agent_Order. Without a connection it only shows a toast.
	 */
	public void Call_HomeBuyerInformationList()
	{
				if(cf.isInternetOn())
				{			

						pd = ProgressDialog.show(this, "",  Html.fromHtml("<b><font color=#00FF33>Please be patient as we compile your home buyers survey for your home viewing "+strhomenumber+" need to identify home. Once processed please click the completed surveys button on the main dashboard</font></b>") , true);
						
						new Thread()
						{
							// Kept on the thread object so the handler, running on the calling
							// thread, can read the response.
							SoapObject inspectiondetails;
							
							public void run()
							{
								// Looper.prepare gives this worker its own looper. The handler
								// below was already built while the thread object was constructed
								// on the calling thread, so its messages go to that thread.
								Looper.prepare();
								export=1;
								
			 					try {						
			 						
			 						inspectiondetails = cf.Calling_WS_LOADHOMEINSPECTIONDETAILS(UserId,"LOADHOMEINSPECTIONETAILS");
			 						
			 						System.out.println("response LOADHOMEINSPECTIONETAILS"+inspectiondetails);
			 						// The code is set before the message is sent, so the handler
			 						// sees 5; show_handler is a plain shared field written here
			 						// and read by the handler.
			 						show_handler = 5;
			 						handler.sendEmptyMessage(0);
			 						
								} 
			 					catch (SocketException e) 
			 					{
			 						e.printStackTrace();
			 						show_handler = 3;
			 						handler.sendEmptyMessage(0);
			 						
								}
								catch (NetworkErrorException e) 
								{
									e.printStackTrace();
			 						show_handler = 3;
			 						handler.sendEmptyMessage(0);
			 						
								}
			 					catch (IOException e) 
								{
									e.printStackTrace();
			 						show_handler = 3;
			 						handler.sendEmptyMessage(0);
			 						
								}
			 					catch (TimeoutException e) 
			 					{
			 						e.printStackTrace();
			 						show_handler = 3;
			 						handler.sendEmptyMessage(0);
			 						
								}
			 					catch (XmlPullParserException e)
	 	 						{
	 	 							e.printStackTrace();
	 	 							show_handler = 3;
	 	 							handler.sendEmptyMessage(0);
	 	 						}
			 					catch (Exception e) 
			 					{
			 						e.printStackTrace();
		 	 						show_handler = 4;
		 	 						handler.sendEmptyMessage(0);
			 					}
						     }
						    // Created as a field initializer of the anonymous Thread, so it binds
						    // to the looper of the thread that called
						    // Call_HomeBuyerInformationList, not to the worker.
						    private Handler handler = new Handler() {
						        @Override public void handleMessage(Message msg) {
						        	if(show_handler==3)
						        	{
						        		pd.dismiss();
										show_handler=0;
										
										    cf.show_toast("There is a problem on your Network. Please try again later with better Network.",1);
											
						        	
						        	}
						        	else if(show_handler==4)
						        	{
						        		pd.dismiss();
										show_handler=0;
										cf.show_toast("There is a problem on your application. Please contact Bluefield Software.",1);
										
						        	
						        	}
						        	else if (show_handler == 5) {
										show_handler = 0;			
										
										propertycount=0;export=0;
										// String.valueOf turns a null response into "null", so a
										// missing response skips Agent_Order.
										if(!String.valueOf(inspectiondetails).equals("null"))
										{
										propertycount = inspectiondetails.getPropertyCount();
										System.out.println("HomeBuyerInspection property count"+propertycount);
										Agent_Order();
										
										}
										
						        	
						        	}
						        }
						    };

				 
							
						}.start();


				}
				else
				{
					cf.show_toast("Internet connection not available",1);
				}
		
	}
	
	
	/**
	 * Reads every HomeDetails row and decodes each column into the name and address fields. Each
	 * row overwrites the last, so the final row's values remain. An empty table leaves the fields
	 * at their earlier values.
	 */
	private void Get_HomeDetails_ValuesFrom_DB() {
		Cursor cur = DataBaseHelper.db.rawQuery("select * from " + "HomeDetails", null);
		System.out.println("the home details count is "+cur.getCount());

		if(cur.getCount()>0)
		{
			cur.moveToFirst();
			
			do{				
				
				strfirstname=cf.decode(cur.getString(cur.getColumnIndex("firstname")));
				
				strlastname=cf.decode(cur.getString(cur.getColumnIndex("lastname")));
				
				// strhomenumber later feeds propertycount through Integer.parseInt in Agent_Order,
				// so it must hold digits or be empty.
				strhomenumber=cf.decode(cur.getString(cur.getColumnIndex("mynewhomeno")));
				
				strinspaddress1=cf.decode(cur.getString(cur.getColumnIndex("address1")));

				strinspaddress2=cf.decode(cur.getString(cur.getColumnIndex("address2")));

				strstate=cf.decode(cur.getString(cur.getColumnIndex("state")));
				
				strcounty=cf.decode(cur.getString(cur.getColumnIndex("county")));

				strcity=cf.decode(cur.getString(cur.getColumnIndex("city")));
				
				
				strzip=cf.decode(cur.getString(cur.getColumnIndex("zip")));

				
			}while(cur.moveToNext());
		}
		
		
	}
	
	/**
	 * Same last-row-wins reading for the ratings, feature lists, home value and additional
	 * comments.
	 */
	private void Get_RatingSection_ValuesFrom_DB() {
		Cursor cur = DataBaseHelper.db.rawQuery("select * from " + "RatingSection", null);
		System.out.println("the rating section count is "+cur.getCount());

		if(cur.getCount()>0)
		{
			cur.moveToFirst();
			
			do{	
				
				stroverallnewhomeneeds=cf.decode(cur.getString(cur.getColumnIndex("overallnewhomeneeds")));

				strexteriorrating=cf.decode(cur.getString(cur.getColumnIndex("exterior")));
				strinteriorrating=cf.decode(cur.getString(cur.getColumnIndex("interior")));
				strlocationrating=cf.decode(cur.getString(cur.getColumnIndex("location")));
				strpricerating=cf.decode(cur.getString(cur.getColumnIndex("price")));
				strexternalfinalvalue=cf.decode(cur.getString(cur.getColumnIndex("externalfeatures")));
				
				strinternalfinalvalue=cf.decode(cur.getString(cur.getColumnIndex("internalfeatures")));
				
				strhomevalue=cf.decode(cur.getString(cur.getColumnIndex("home")));
				stradditionalcomments=cf.decode(cur.getString(cur.getColumnIndex("addcomments")));
				
			}while(cur.moveToNext());
		}
		
		
	}
	
	
	
	/**
	 * Same last-row-wins reading for the condition notes. includehe is read as an int without
	 * decoding, unlike the text columns.
	 */
	private void Get_HomeExpert_ValuesFrom_DB() {
		Cursor cur = DataBaseHelper.db.rawQuery("select * from " + "HomeExpert", null);
		System.out.println("the home expert count is "+cur.getCount());

		if(cur.getCount()>0)
		{
			cur.moveToFirst();
			
			do{				
				
				strgeneraloverallcondition=cf.decode(cur.getString(cur.getColumnIndex("generaloverallcondition")));

				strgeneraloverallconditionadditionalnotes=cf.decode(cur.getString(cur.getColumnIndex("generaloverallconditionnotes")));
				
				strsignofneglect=cf.decode(cur.getString(cur.getColumnIndex("signofneglect")));
				strstructuralsettlement=cf.decode(cur.getString(cur.getColumnIndex("signofstructuralsettlement")));
				strexteriorfinishes=cf.decode(cur.getString(cur.getColumnIndex("exteriorfinishes")));
				
				strroofcovering=cf.decode(cur.getString(cur.getColumnIndex("roofcovering")));
				
				strhvac=cf.decode(cur.getString(cur.getColumnIndex("hvac")));
				strelectricalsystem=cf.decode(cur.getString(cur.getColumnIndex("electricalsystem")));
				strinteriorappliances=cf.decode(cur.getString(cur.getColumnIndex("interiorappliances")));
				// The waterstains column lands in strevidenceofpasttermite, which upload sends as
				// Pastterminateactivity. pasttermiteactivity lands in strtermitebond, sent as
				// Evidence.
				strevidenceofpasttermite=cf.decode(cur.getString(cur.getColumnIndex("waterstains")));
				strtermitebond=cf.decode(cur.getString(cur.getColumnIndex("pasttermiteactivity")));
				strunusual=cf.decode(cur.getString(cur.getColumnIndex("unusual")));
				
				inc=cur.getInt(cur.getColumnIndex("includehe"));
				
			}while(cur.moveToNext());
		}
		
		
	}
	
	
	/**
	 * Reads the general information columns the same way, last row winning. providegeninfo is kept
	 * raw because upload parses it as an int.
	 */
	private void Get_GeneralInformation_ValuesFrom_DB() {
		Cursor cur = DataBaseHelper.db.rawQuery("select * from " + "GeneralInformation", null);
		System.out.println("the general info count is "+cur.getCount());

		if(cur.getCount()>0)
		{
			cur.moveToFirst();
			
			do{				
				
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
				
			
				// Not decoded. Empty is turned into "0" in upload before Integer.parseInt.
				strchk=cur.getString(cur.getColumnIndex("providegeninfo"));

				title=cf.decode(cur.getString(cur.getColumnIndex("title")));

				comments=cf.decode(cur.getString(cur.getColumnIndex("comments")));
				
				
				
			}while(cur.moveToNext());
		}
		
		
	}
	
	
	String stradditionalcomments;
	String title="",comments="",strexteriorrating="",stroverallnewhomeneeds="",strinteriorrating="",strlocationrating="",
			strpricerating="",strexternalfinalvalue="",strinternalfinalvalue="";
	
	String imgPath="";
	/**
	 * Prepares what upload needs: the survey id, whether images follow, the cover bytes and the
	 * address text for the progress message. It then starts upload only when online.
	 */
	private void Agent_Order() {
		
		
		
		// An empty home number gives 0 here, and upload then substitutes HomeDetails.sel.
		if(!strhomenumber.equals("")){
		propertycount=Integer.parseInt(strhomenumber);
		}
		else
		{
			propertycount=0;
		}
				
		dbh.CreateTable(4);
		Cursor cur3 = DataBaseHelper.db.rawQuery("select * from " + "AddAImage", null);
		
		// flag 1 means no images follow, so Call_SaveImages finishes after the main request. flag
		// 0 means Save_AgentInspection_Image1 runs next.
		if(cur3.getCount()<1)
		{
			flag=1;
		}
		else
		{
			flag=0;
		}
		
		cur3.close();
		
		
		// An empty path field means no cover image, and Coverpagelogo is sent as null.
		if(etcoverpagelogo.getText().toString().trim().equals(""))
		{
			bytecoverpagelogo=null;
		}
		else
		{
			try
			{
				dbh.CreateTable(8);
				Cursor cur = DataBaseHelper.db.rawQuery("select * from CoverPageLogo where mynewhomeno=?", new String[]{String.valueOf(HomeDetails.strhomenumber)});
				
				
				cur.moveToFirst();
				
				
				String file=dbh.decode(cur.getString(cur.getColumnIndex("filepath")));
				
				// The bytes are rebuilt from this home's CoverPageLogo row through decodeFile, so
				// the image sent is the small preview decode, not the 400-pixel one from the photo
				// dialog. If there is no such row or anything throws, the bytes set earlier are
				// kept.
				Bitmap bitmap = decodeFile(file);
				
				 ByteArrayOutputStream out = new ByteArrayOutputStream();
		         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		         bytecoverpagelogo = out.toByteArray();
		        
		         System.out.println("bytecoverpagelogo length is "+bytecoverpagelogo.length);
		         
			}catch (Exception e) 
			{
			}
		   
		}
		
		
		// A state or county of "0" counts as unset and is left out of the text; upload turns empty
		// values back into "0" for the request.
		if(strstate.equals("0")){strstate="";}
	    if(strcounty.equals("0")){strcounty="";}

		// Unless all five parts are "N/A", each part is added with a leading comma. Parts A, S, C,
		// T, Z with address2 "N/A" give ", A, S, C, T, Z", which follows the home number in the
		// progress text. The text is appended to the field's current value.
		if(strinspaddress1.equals("N/A") && strstate.equals("N/A") && strcounty.equals("N/A") && strcity.equals("N/A") && strzip.equals("N/A"))
		{
			
		}
		else
		{
			addresssource =addresssource+ ", "+strinspaddress1+"";
			if(strinspaddress2.equals("N/A")){
				
			}else{
				addresssource =addresssource+ ", "+strinspaddress2+"";
			}
			addresssource =addresssource+ ", "+strstate+"";
			addresssource =addresssource+ ", "+strcounty+"";
			addresssource =addresssource+ ", "+strcity+"";
			addresssource =addresssource+ ", "+strzip+"";
			
		}
		// Five blank parts clear the text, so the progress message shows only the number.
		if(strinspaddress1.trim().equals("") && strstate.trim().equals("") && strcounty.trim().equals("") && strcity.trim().equals("") && strzip.trim().equals(""))
		{
			addresssource ="";
		}
		else
		{
			
		}
		if(cf.isInternetOn())
		 {
			upload();
	     }
		 else
		 {
			 cf.show_toast("Internet connection not available",1);
		 }
	
	}
	String addresssource="";
	
	/**
	 * Sends the whole survey as one HOMEINSPECTION request on a worker thread. Call_SaveImages
	 * then uses the response string to decide whether images follow.
	 */
	private void upload() {
		SimpleDateFormat time_format = new SimpleDateFormat("MM/dd/yyyy");
        final Calendar c = Calendar.getInstance();
        
        int year=c.get(Calendar.YEAR) ;
        int month=c.get(Calendar.MONTH) ;
        int day=c.get(Calendar.DAY_OF_MONTH) ;
        
        int hours=c.get(Calendar.HOUR_OF_DAY)  ;
        int minutes=c.get(Calendar.MINUTE) ;
        int seconds=c.get(Calendar.SECOND) ;
        
        
        // Calendar.MONTH is zero-based, hence the +1. The string is parsed back with Date.parse
        // and reformatted zero-padded, so month index 2 and day 5 give "3/5/..." and then
        // "03/05/...". The time is sent unpadded, so 9:07:03 becomes "9:7:3".
        String date= (month+1) + "/" + day + "/" + year + " " + hours+ ":" + minutes+ ":" + seconds;
        final String currentdate= time_format.format(Date.parse(date));
      
        final String currenttime=hours+":" + minutes+":" + seconds;
        
		// The text uses HomeDetails.sel and the addresssource built in Agent_Order;
		// onRestoreInstanceState rebuilds the same text.
		pd = ProgressDialog.show(UploadCoverPageLogo.this, "",  Html.fromHtml("<b><font color=#00FF33>Please be patient as we compile your home buyers survey for your home viewing #"+HomeDetails.sel+addresssource+". Once processed please click the completed surveys button on the main dashboard.</font></b>") , true);
		
		new Thread()
		{
			public void run()
			{               			   
			
				export=1;
				Looper.prepare();
				 try {
                	  
                	 SoapObject request = new SoapObject(cf.NAMESPACE, "HOMEINSPECTION");
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						envelope.dotNet = true;
						// Without a home number, HomeDetails.sel supplies both PKID and Homeno.
						if(strhomenumber.equals(""))
						{
							propertycount=HomeDetails.sel;
						}
						request.addProperty("PKID",Integer.valueOf(propertycount)); 
						request.addProperty("Ownerfirstname", strfirstname);
						request.addProperty("Owerlastname", strlastname);
						if(strhomenumber.equals(""))
						{
							int ii=HomeDetails.sel;
							strhomenumber=String.valueOf(ii);
						}
						request.addProperty("Homeno", strhomenumber);
						request.addProperty("Address1", strinspaddress1);
						request.addProperty("Address2", strinspaddress2);
						request.addProperty("Zip", strzip);
						request.addProperty("City", strcity);
						// Empty numeric values, and spinner values of "--Select--" (nothing
						// chosen), become "0" before sending. The replacements are written back to
						// the fields.
						if(strstate.equals("")){ strstate="0";}
						request.addProperty("State", strstate);
						if(strcounty.equals("")){ strcounty="0";}
						request.addProperty("County", strcounty);
						request.addProperty("Homepreinspected", strpreinspected);
						if(strsquarefootage.equals(""))
						{
							strsquarefootage="0";
						}
						request.addProperty("Squarefootage", strsquarefootage);
						if(strnoofstories.equals(""))
						{
							strnoofstories="0";
						}
						request.addProperty("Noofstories", strnoofstories);
						
						if(stryearofhome.equals("--Select--") || stryearofhome.equals("") )
						{
							stryearofhome="0";
						}

						request.addProperty("Yearofhome", stryearofhome);
						if(strnoofbuildings.equals(""))
						{
							strnoofbuildings="0";
						}
						request.addProperty("Noofbuilding", strnoofbuildings);
						request.addProperty("Dateofviewing", strdateofsurvey);
						request.addProperty("Timeofviewing", strtime);
						request.addProperty("Typeofstructure", strtypeofstructure);
						
						if(strnoofbedroom.equals("--Select--") || strnoofbedroom.equals("-") )
						{
							strnoofbedroom="0";
						}
						request.addProperty("Noofbedrooms", strnoofbedroom);
						
						if(strnoofbathroom.equals("--Select--")|| strnoofbathroom.equals("-"))
						{
							strnoofbathroom="0";
						}
						request.addProperty("Noofbathrooms", strnoofbathroom);
						request.addProperty("Garage", strgarage);
						
						if(strnoofgarage.equals("--Select--") || strnoofgarage.equals(""))
						{
							strnoofgarage="0";
						}
						request.addProperty("Noofgarage", strnoofgarage);
						if(strhomefeaturesfinalvalue.equals("--Select--") || strhomefeaturesfinalvalue.equals(""))
						{
							strhomefeaturesfinalvalue="0";
						}
						request.addProperty("Homefeatures", strhomefeaturesfinalvalue);
						if(strappliancesfinalvalue.equals("--Select--") || strappliancesfinalvalue.equals(""))
						{
							strappliancesfinalvalue="0";
						}
						request.addProperty("Homeappliances", strappliancesfinalvalue);
						
						if(selleris.equals("--Select--") || selleris.equals("") )
						{
							selleris="0";
						}
						request.addProperty("Selleris", selleris);
						request.addProperty("Selleraskingprice", strselleraskingprice);
						if(strmyrecommendedlistingprice.equals("--Select--") || strmyrecommendedlistingprice.equals("") )
						{
							strmyrecommendedlistingprice="0";
						}

						request.addProperty("Myagentrecommededlistprice", strmyrecommendedlistingprice);
						request.addProperty("Homeoccuied", strhomeoccupied);
						request.addProperty("Ownermoveout", strnoofdaysforowner);
						request.addProperty("Shortsale", strshortsale);
						request.addProperty("Anticipatedtime", stranticipatedtime);
						request.addProperty("Florclosurehome", strforeclosure);
						request.addProperty("Previoussale", strprevioussale);
						request.addProperty("Sellerdiscloser", strsellerdisclosure);
						request.addProperty("Generalcondition", strgeneraloverallcondition);
						request.addProperty("Additionalnotes", strgeneraloverallconditionadditionalnotes);
						request.addProperty("Signsofneglect", strsignofneglect);
						request.addProperty("Signofstructure", strstructuralsettlement);
						request.addProperty("Exteriorpainting", strexteriorfinishes);
						request.addProperty("Roofcovering", strroofcovering);
						request.addProperty("HVAC", strhvac);
						request.addProperty("Electricalsystem", strelectricalsystem);
						request.addProperty("Interiorappliances", strinteriorappliances);
						request.addProperty("Evidence", strtermitebond);
						request.addProperty("Pastterminateactivity", strevidenceofpasttermite);
						request.addProperty("Hazardcondtions", strunusual);
						request.addProperty("Tittle", title);
						request.addProperty("Comments", comments);
						request.addProperty("Exteriorrating", strexteriorrating);
						request.addProperty("Interiorrating", strinteriorrating);
						request.addProperty("Locationrating", strlocationrating);
						request.addProperty("Pricerating", strpricerating);
						request.addProperty("Homematches", stroverallnewhomeneeds);
						request.addProperty("Additionalcomments",stradditionalcomments);
				request.addProperty("Createddate",currentdate);
				request.addProperty("Createdtime",currenttime);
				
				// May be null when no cover image is attached. MarshalBase64, registered below,
				// writes a byte array as base64.
				request.addProperty("Coverpagelogo",bytecoverpagelogo);
				// The name joins propertycount+1, a fixed text and UserId. With propertycount 7
				// and UserId 42 it is "8HBDIY_Coverpagelogo42.jpg".
				request.addProperty("Coverpagelogoname",(propertycount+1)+"HBDIY_Coverpagelogo"+UserId+".jpg");
				
				request.addProperty("Flag",Integer.valueOf(flag));
				// Integer.parseInt throws when UserId is null or not numeric, and the catch below
				// reports that as code 4.
				request.addProperty("Userid",Integer.parseInt(UserId));
				System.out.println("strexternalfinalvalue="+strexternalfinalvalue);
				if(strexternalfinalvalue.equals("--Select--") || strexternalfinalvalue.equals(""))
				{
					strexternalfinalvalue="0";
				}
				request.addProperty("Positiveexternalfeatures",strexternalfinalvalue);
				System.out.println("strinternalfinalvalue="+strinternalfinalvalue);
				if(strinternalfinalvalue.equals("--Select--") || strinternalfinalvalue.equals(""))
				{
					strinternalfinalvalue="0";
				}
				System.out.println("asfdf");
				request.addProperty("Positiveinternalfeatures",strinternalfinalvalue);
				request.addProperty("Usertypeid",10);
				// Parentid comes from the first Branding row's userid. It is "0" when there is no
				// row or the query throws.
				try
				{
					dbh.CreateTable(11);
					Cursor cur = DataBaseHelper.db.rawQuery("select * from " + "Branding",null);
					cur.moveToFirst();
					if(cur.getCount()>=1)
					{
						realtorid=cur.getString(cur.getColumnIndex("userid"));
						
					}
				}catch (Exception e) 
				{
				}
				
				if(realtorid.equals(""))
				{ 
					realtorid="0";
				}
				else
				{
					realtorid=realtorid;
				}
				request.addProperty("Parentid",realtorid);
				request.addProperty("Homevalue",strhomevalue);
				request.addProperty("Preinspectedvalue",strpreinspectedspinnervalue);
				if(!strchk.equals(""))
				{
					strchk=strchk;
				}
				else
				{
					strchk="0";
				}
				// An empty providegeninfo has already become "0" here, so only a non-numeric
				// stored value can make this parse throw.
				request.addProperty("Providegeninfo",Integer.parseInt(strchk));
				request.addProperty("Includehe",inc);

				envelope.setOutputSoapObject(request);
				System.out.println("env");
			    // Registration must follow envelope creation and precede the call so the byte
			    // array can be serialized.
			    marshal = new MarshalBase64();
				marshal.register(envelope);
				System.out.println("HOMEINSPECTION request is "+request);
				
				HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
				System.out.println("Before http call");
				androidHttpTransport.call(cf.NAMESPACE + "HOMEINSPECTION",
						envelope);
				System.out.println("envhttp");
				// The response text is kept in order_result for the handler.
				order_result=envelope.getResponse().toString();
				System.out.println("HOMEINSPECTION result is"+order_result);
				show_handler = 5;
				handler.sendEmptyMessage(0);
				
				
				} 
				catch (IOException e) 
				{
	        		 System.out.println("e=ss"+e.getMessage());
					e.printStackTrace();
					show_handler = 3;
					handler.sendEmptyMessage(0);
				}
				catch (XmlPullParserException e) 
				{
	        		 System.out.println("esd=ss"+e.getMessage());
					e.printStackTrace();
					show_handler = 3;
					handler.sendEmptyMessage(0);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					show_handler = 4;
					handler.sendEmptyMessage(0);
				}
	        	 
	        	 
	         }
	        // Built on the calling thread, like the details handler, so Call_SaveImages runs
	        // there.
	        private Handler handler = new Handler() {
	            @Override public void handleMessage(Message msg) {

	            	if(show_handler==3)
	            	{
	            		pd.dismiss();
						show_handler=0;
						cf.show_toast("There is a problem on your Network. Please try again later with better Network.",1);
						
	            	}
	            	else if(show_handler==4)
	            	{
	            		pd.dismiss();
						show_handler=0;
						cf.show_toast("There is a problem on your application. Please contact Bluefield Software.",1);
	            	}
	            	else if(show_handler==5)
	            	{
	            		
						// The progress dialog stays up here; Call_SaveImages either dismisses it
						// or leaves it for the image uploads.
						show_handler=0;
						
						System.out.println("orde="+order_result);
						Call_SaveImages(order_result);
						
						
	            	}
	            }
	        };

	       	
	    	

		}.start();	
	}	
	

	/**
	 * Compares the HOMEINSPECTION response case-insensitively. "true" with flag 1 clears the local
	 * survey tables and opens HomeScreen. "false" shows an error. "true" with flag 0 sets imgupd
	 * for state saving and starts the image uploads.
	 */
	private void Call_SaveImages(String result)
	{
		System.out.println("resinsoide"+flag+result);
		if((flag==1) && (result.toLowerCase().equals("true")))
		{
			System.out.println("correct");
			pd.dismiss();
			System.out.println("ends");

			cf.show_toast("Home Buyers DIY Inspection submitted successfully", 1);
			
			Delete_Record_Tables();
			Intent in= new Intent(UploadCoverPageLogo.this,HomeScreen.class);
			startActivity(in);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();		
			
		}
		else if(((flag==1) || (flag==0)) && (result.toLowerCase().equals("false")))
		{
			pd.dismiss();
			cf.show_toast("There is a problem on your application. Please contact Paperless administrator.", 1);
		}
		else
		{
			if(flag==0 && result.toLowerCase().equals("true"))
			{
				imgupd=1;
				Save_AgentInspection_Image1();
			}
		}
			


		}
		
	
	/**
	 * Copies every AddAImage row into the three parallel arrays, decoding elevation and caption
	 * with cf and the path with dbh. The uploads start only when at least one row exists.
	 */
	private void Save_AgentInspection_Image1()
	{
		
			dbh.CreateTable(4);
			Cursor cur3 = DataBaseHelper.db.rawQuery("select * from " + "AddAImage", null);
			cur3.moveToFirst();
			int cnt=cur3.getCount();
			elevation_name=new String[cnt];
			caption_name=new String[cnt];
			file_name=new String[cnt];
			if(cnt>=1)
			{
				int i=0;
				do 
				{		
					String elevation=cf.decode(cur3.getString(cur3.getColumnIndex("elevation")));
					String caption=cf.decode(cur3.getString(cur3.getColumnIndex("caption")));
					String filepath=dbh.decode(cur3.getString(cur3.getColumnIndex("filepath")));
					
					elevation_name[i]=elevation;
					caption_name[i]=caption;
					file_name[i]=filepath;
					i++;
					
				}while(cur3.moveToNext());
				
			}
			cur3.close();
				
			
			// With no rows the arrays have length 0 and nothing is sent.
			if(elevation_name.length>=1)
			{
				Save_AgentInspection_Image();
			}
		
		
	}	
	
	/**
	 * Sends each image as its own HOMEINSPECTIONUPLOAD call, in order, on one worker thread, then
	 * reports once. The first exception ends the loop, so later images are not sent, and only the
	 * last response is kept in image_result.
	 */
	private void Save_AgentInspection_Image()
	{
		
		if(cf.isInternetOn())
		 {       	
			
			new Thread()
			{
				
				public void run()	            			
				{
					
					Looper.prepare();
					
					
						 try {
							 
							
							 // The loop index is the class field i, not a local.
							 for( i=0;i<elevation_name.length;i++)
							 {
								 // The file name is only logged; the name sent is built below.
								 String[] filenamesplit=file_name[i].split("/");
									String filename=filenamesplit[filenamesplit.length-1];
									System.out.println("The File Name is "+filename);
									
									
									Bitmap bitmap=null;
									// Shrunk to 400 by 400 through cf.ShrinkBitmap and compressed
									// as PNG; the quality argument has no effect on PNG because it
									// is lossless.
									bitmap=cf.ShrinkBitmap(file_name[i], 400, 400);
									
									System.out.println(" bimap "+bitmap);
									
									marshal = new MarshalBase64();
									ByteArrayOutputStream out = new ByteArrayOutputStream();
							       
									bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
									byte[] byteimage = out.toByteArray();
									System.out.println("the byte image 1 is "+byteimage);
									

								// the last image tells the server the upload is complete
								if(i==elevation_name.length-1)
								{
									flag=1;
								}
								else
								{
									flag=0;
								}

								 
									 SoapObject request = new SoapObject(cf.NAMESPACE, "HOMEINSPECTIONUPLOAD");
									SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
											SoapEnvelope.VER11);
									envelope.dotNet = true;
									
									// UserPkid repeats the propertycount sent as PKID, tying each
									// image to the survey just created.
									request.addProperty("UserPkid",propertycount); 
									request.addProperty("Usertype",10);
									request.addProperty("Userid",Integer.parseInt(UserId));
									
									request.addProperty("ImageOrder",i);
									request.addProperty("ElevationType",elevation_name[i]);
									request.addProperty("Caption",caption_name[i]);
									request.addProperty("Image",byteimage);
									// Digits are concatenated, not added. With UserId 42,
									// propertycount 7 and i 1, the name is "HBDIY_42i81.jpg".
									request.addProperty("Imagename","HBDIY_"+UserId+"i"+(propertycount+1)+i+".jpg");
									request.addProperty("Flag",flag);
									
									
									envelope.setOutputSoapObject(request);
							        
									marshal.register(envelope);
									System.out.println("HOMEINSPECTIONUPLOAD request is "+request);
									HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
									System.out.println("Before http call");
									androidHttpTransport.call(cf.NAMESPACE + "HOMEINSPECTIONUPLOAD",
											envelope);
									
									image_result=envelope.getResponse().toString();
									System.out.println("HOMEINSPECTIONUPLOAD result is"+image_result);
								
							 }
								show_handler = 5;
								handler.sendEmptyMessage(0);
							
								
							 } 
						 catch (IOException e) 
						 {
								e.printStackTrace();
								show_handler = 3;
								handler.sendEmptyMessage(0);
						 }
						 catch (XmlPullParserException e) 
						 {
							   e.printStackTrace();
								show_handler = 3;
								handler.sendEmptyMessage(0);
						 }
						 catch (Exception e) 
						 {
								e.printStackTrace();
								show_handler = 4;
								handler.sendEmptyMessage(0);
						 }
			        	 
			        	 
			         }
					    private Handler handler = new Handler() {
					        @Override public void handleMessage(Message msg) {

					        	if(show_handler==3)
					        	{
					        		pd.dismiss();
					        		show_handler=0;
					        		// The flags are reset so a later restore shows no progress
					        		// dialog.
					        		imgupd=0;export=0;
									cf.show_toast("There is a problem on your Network. Please try again later with better Network.",1);
									
					        	}
					        	else if(show_handler==4)
					        	{
					        		pd.dismiss();
					        		show_handler=0;
					        		imgupd=0;export=0;
									cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
									
					        	}
					        	else if(show_handler==5)
					        	{
					        		show_handler=0;
					        		pd.dismiss();
								
					        		
									// A finished loop leaves flag at 1, so the outcome depends on
									// the last image's response alone.
									if(flag==1 && (image_result.toLowerCase().equals("true")))
									{
										
										imgupd=0;export=0;

										cf.show_toast("Home Buyers DIY Inspection submitted successfully", 1);
										
										Delete_Record_Tables();
										Intent in= new Intent(UploadCoverPageLogo.this,HomeScreen.class);
										startActivity(in);
										overridePendingTransition(R.anim.left_in, R.anim.right_out);
										finish();		
										
									}
									else if(flag==1 && 	image_result.toLowerCase().equals("false")	)
									{
										pd.dismiss();
										imgupd=0;export=0;
										cf.show_toast("There is a problem on your application. Please contact Paperless administrator.", 1);
										
										
									}
					        	}
					        }
					    };

				}.start();	
				
		 }
		 else
		 {
			 // Reaching here means the main request already succeeded. The dialog is closed and
			 // the flags reset so a restore does not reopen progress.
			 pd.dismiss();
			 imgupd=0;export=0;
			 cf.show_toast("Internet connection not available",1);
		 }		
		
	
	}
	
	
	/**
	 * Empties all six survey tables, rows of every home included. Each delete follows the
	 * CreateTable number this class pairs with that table elsewhere.
	 */
	private void Delete_Record_Tables()
	{
		dbh.CreateTable(4);
		DataBaseHelper.db.execSQL("delete from "+"AddAImage");
		
		dbh.CreateTable(5);
		DataBaseHelper.db.execSQL("delete from "+"HomeDetails");
		
		dbh.CreateTable(6);
		DataBaseHelper.db.execSQL("delete from "+"GeneralInformation");
		
		dbh.CreateTable(7);
		DataBaseHelper.db.execSQL("delete from "+"RatingSection");
		
		dbh.CreateTable(8);
		DataBaseHelper.db.execSQL("delete from "+"CoverPageLogo");
																
		dbh.CreateTable(9);
		DataBaseHelper.db.execSQL("delete from "+"HomeExpert");
				
	}
	
	
	/**
	 * Sets alert to 1 while the chooser is open. The close icon resets it, and onActivityResult
	 * resets it after an accepted pick or a capture. The gallery uses request code 0 and the
	 * camera code 2, matching CAPTURE_IMAGE.
	 */
	private void Gallery_Camera_Dialog() {
		
		alert=1;
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations=R.style.up_animation;
		Button btnchoosefromgallery,btntakeapicturefromcamera;
		
		btnchoosefromgallery=(Button) dialog.findViewById(R.id.alert_choosefromgallery);
		btntakeapicturefromcamera=(Button) dialog.findViewById(R.id.alert_takeapicturefromcamera);
		
		ImageView ivclose=(ImageView) dialog.findViewById(R.id.alert_helpclose);
		ivclose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert=0;
				dialog.dismiss();
			}
		});
		btnchoosefromgallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				Intent i = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.INTERNAL_CONTENT_URI
						
						);

				i.setType("image/*");

				startActivityForResult(i, 0);
				
						
			}
		});
		btntakeapicturefromcamera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
		        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to the file chosen by setImageUri, and onActivityResult reads
                // that path from imgPath, not from the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
              
                startActivityForResult(intent, 2);
			}
		});
		
		dialog.show();
		
		
	}	
	
	  /**
	   * Names a new DCIM file from the current time in milliseconds so each capture gets its own
	   * file, and remembers its absolute path for onActivityResult.
	   */
	  protected Uri setImageUri() {
			// Store image in dcim
		  
			File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".png");
			Uri imgUri = Uri.fromFile(file);
			this.imgPath = file.getAbsolutePath();
			System.out.println("imgPath="+imgPath);
			return imgUri;
			
			
		}

		public String getImagePath() {
			return imgPath;
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   
	   
		// Request 0 is the gallery pick, and only RESULT_OK is taken, so a cancelled pick is
		// ignored.
		if (requestCode == 0
	             && resultCode == RESULT_OK) {
			
			// The MediaStore DATA column yields the file path behind the picked content URI.
			Uri selectedImage = data.getData();
		       String[] filePathColumn = { MediaStore.Images.Media.DATA };

		       Cursor cursor = getContentResolver().query(selectedImage,
		         filePathColumn, null, null, null);
		       cursor.moveToFirst();

		       int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		        filePath = cursor.getString(columnIndex);
		        
		        File f=new File(filePath);
		        
		        // Bytes become MB by two divisions by 1024, and 2 MB or more is rejected.
		        // 3,145,728 bytes (3.0) is refused and 1,572,864 bytes (1.5) is accepted.
		        double length=f.length();
		        double  length1=length/1024;
				double  length2=length1/1024;

				System.out.println("The file length is"+length);
				System.out.println("The file length in kb is"+length1);
				System.out.println("The file length in mb is"+length2);
			    
				if(length2>=2)
				{
					cf.show_toast("File size exceeds!! Too large to attach", 1);
				}
				else
				{
					
					// A null decode means the file is not a readable image.
					Bitmap bm = decodeFile(filePath);
			        
			        System.out.println("The bitmap is "+bm);
			        
			        if(bm==null)
					{
						System.out.println("Inside if");
						cf.show_toast("File corrupted!! Cant able to attach", 1);
					}
					else
					{
						Call_UploadPhoto_Dialog(filePath);
					}
					
					alert=0;
				}
				 
		      
		} 
		else if (requestCode == CAPTURE_IMAGE) {
			
				// A cancelled capture leaves no file, so f.length() is 0, decodeFile returns null
				// and the corrupted-file toast shows.
				String capturedImageFilePath= getImagePath();
				
				File f=new File(capturedImageFilePath);
				
				double length=f.length();
		        double  length1=length/1024;
				double  length2=length1/1024;
				
				if(length2>=2)
				{
					cf.show_toast("File size exceeds capture!! Too large to attach", 1);
				}
				else
				{
					// This decode only tests that the file is readable and is recycled at once;
					// Call_UploadPhoto_Dialog decodes its own copy.
					Bitmap bitmapdb = decodeFile(capturedImageFilePath);					
					if(bitmapdb!=null){
						bitmapdb.recycle();
					}
					try
					{
		     
						if(bitmapdb==null)
						{
							cf.show_toast("File corrupted!! Cant able to attach", 1);
						}
						else
						{
							String selectedImagePath = capturedImageFilePath;
							Call_UploadPhoto_Dialog(selectedImagePath);
						}
					}
					catch (OutOfMemoryError e) 
					{
						cf.show_toast("File size exceeds capture catch!! Too large to attach", 1);
					}
		    	
				}
				
				alert=0;
		}
		
		
	}
	
	/**
	 * On Save the file becomes the cover image. The page preview and path field update,
	 * bytecoverpagelogo gets a 400 by 400 PNG, and the path is stored. uploadalert and
	 * takenimagepath let a recreated activity reopen the dialog on the same file.
	 */
	private void Call_UploadPhoto_Dialog(final String filePath)
	{
		uploadalert=1;
		
		takenimagepath=filePath;
		
		// Decoded once with decodeFile's 150-pixel sampling; the same bitmap serves the dialog
		// and, after Save, the page preview.
		final Bitmap bitmapdb = decodeFile(filePath);
		
		final Dialog dialog=new Dialog(UploadCoverPageLogo.this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.upload_photo_alert);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations=R.style.up_animation;
		
		ImageView ivimage,ivclose;
		Button btnsave,btncancel;
		
		ivimage=(ImageView)dialog.findViewById(R.id.upload_photo_alertimage);
		ivclose=(ImageView)dialog.findViewById(R.id.upload_photo_alert_close);
		
		btnsave=(Button)dialog.findViewById(R.id.upload_photo_alert_save);
		btncancel=(Button)dialog.findViewById(R.id.upload_photo_alert_cancel);
		
		
		
		ivimage.setImageBitmap(bitmapdb);
		
		btnsave.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
				
				
				
				ivcoverpagelogoclose.setVisibility(View.VISIBLE);
				ivcoverpagelogoselectedimage.setVisibility(View.VISIBLE);
				ivcoverpagelogoselectedimage.setImageBitmap(bitmapdb);
				etcoverpagelogo.setText(filePath);
				findViewById(R.id.uploadcoverpagelogo_coverpagelogo).setVisibility(View.GONE);	
				
				System.out.println("The filepath is "+filePath);

				String[] filenamesplit=filePath.split("/");
				
				strcoverpagelogofilename=filenamesplit[filenamesplit.length-1];
				
				System.out.println("The File Name is "+strcoverpagelogofilename);
				
				
				Bitmap bitmap=null;
				bitmap=cf.ShrinkBitmap(filePath, 400, 400);
				
				System.out.println(" bimap "+bitmap);
				
				marshal = new MarshalBase64();
				 ByteArrayOutputStream out = new ByteArrayOutputStream();
		         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				bytecoverpagelogo = out.toByteArray();
				System.out.println("bytecoverpagelogo length is "+bytecoverpagelogo.length);
				
				cf.show_toast("Front Elevation Cover Photograph has been uploaded successfully", 1);
								
				
				dbh.CreateTable(8);
				
				if(HomeDetails.ckhname.equals("edit")){
					fl=3;
				}
				else
				{
					fl=0;
				}
				
				
				
				try
				{
					Cursor cur = DataBaseHelper.db.rawQuery("select * from CoverPageLogo where mynewhomeno=?", new String[]{String.valueOf(HomeDetails.strhomenumber)});
					System.out.println("the count is "+cur.getCount());
					
					// One row per home number: an existing row gets the new path and flag,
					// otherwise a row is inserted with the user id. Errors are caught and ignored,
					// so the screen updates even when the row does not.
					if(cur.getCount()>0)
					{
						DataBaseHelper.db.execSQL("update CoverPageLogo set filepath=?,flag=? where mynewhomeno=?",
								new Object[]{cf.encode(filePath), String.valueOf(fl), String.valueOf(HomeDetails.strhomenumber)});
						
					}
					else
					{
						DataBaseHelper.db.execSQL("insert into CoverPageLogo (filepath,mynewhomeno,flag,userid) values(?,?,?,?)",
																	new Object[]{dbh.encode(filePath),
																	String.valueOf(HomeDetails.strhomenumber),
																	String.valueOf(fl),String.valueOf(dbh.UserId)});
						
					}
					
					
				}
				catch(Exception e)
				{
					
				}
				
				// This count is only logged.
				Cursor cur = DataBaseHelper.db.rawQuery("select * from " + "CoverPageLogo", null);
				System.out.println("the CoverPageLogo count is "+cur.getCount());
					
								
				uploadalert=0;
			}
		});

		btncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploadalert=0;
				dialog.dismiss();
			}
		});
		
		ivclose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploadalert=0;
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	/**
	 * Reads only the bounds first, then doubles the sample size while both sides halved again stay
	 * at least 150 pixels. For 1200 by 900 the scale goes 2 then 4 and stops because 900/4/2 =
	 * 112, giving 300 by 225. A missing file returns null.
	 */
	private static Bitmap decodeFile(String f) {
		File f1;
		Bitmap b = null;
		try {
			f1 = new File(f);
			// Decode image size only
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f1), null, o);
			final int IMAGE_MAX_SIZE = 150;
			 
	            int scale = 1;
	            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && 
	                o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
	                scale *= 2;
	            }

	            // Decode with inSampleSize
	            BitmapFactory.Options o2 = new BitmapFactory.Options();
	            o2.inSampleSize = scale;
	            o.inJustDecodeBounds = false;
				b = BitmapFactory.decodeStream(new FileInputStream(f1), null, o2);
		} catch (FileNotFoundException e) {
			
		}
		return b;
	}

	/**
	 * Back opens AddImages with the current page mode, clearing activities above it in the task.
	 */
	@Override
	public void onBackPressed() {
	    Intent intenthome = new Intent(this, AddImages.class);
	   
	    intenthome.putExtra("page", HomeDetails.ckhname);
	    intenthome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intenthome);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	  
	    finish();
		return;
	}
	
	/**
	 * Open dialogs are dismissed so they do not outlive the window, then each state flag is saved.
	 * The preview path is saved only when the preview dialog is open.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		
		if (altdialog != null && altdialog.isShowing()) {
			altdialog.dismiss();
		}
		
		outState.putInt("gallery_alert", alert);
		
		System.out.println("uploadalert="+uploadalert);
		outState.putInt("upload_alert", uploadalert);
		
		
		outState.putInt("export_chk", export);
		
		outState.putInt("submit_check", submitflag);
		
		outState.putInt("image", imgupd);
		

	    if(outState.getInt("upload_alert") == 1)
	    {
	    	outState.putString("path", takenimagepath);
	    }
	    super.onSaveInstanceState(outState);
	}
	
	/**
	 * Reopens whatever was showing before recreation: the chooser, the connection prompt, a
	 * progress dialog for a running upload, and the preview dialog on the saved path.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		
		
		if(savedState.getInt("gallery_alert")==1)
		{
			alert=1;
			Gallery_Camera_Dialog();
		}
		
		
		submitflag=savedState.getInt("submit_check");
		if(submitflag==1)
		{
			submit_alert();	
		}
		
		
		export=savedState.getInt("export_chk");
		if(export==1)
		{
			pd = ProgressDialog.show(this, "",  Html.fromHtml("<b><font color=#00FF33>Please be patient as we compile your home buyers survey for your home viewing #"+HomeDetails.sel+addresssource+". Once processed please click the completed surveys button on the main dashboard.</font></b>") , true);
			
		}
		
		imgupd=savedState.getInt("image");
		// The image upload runs with export still 1, so its dialog is already shown above.
		if(imgupd==1 && export!=1)
		{
			pd = ProgressDialog.show(this, "",  Html.fromHtml("<b><font color=#00FF33>Please be patient as we compile your home buyers survey for your home viewing #"+HomeDetails.sel+addresssource+". Once processed please click the completed surveys button on the main dashboard.</font></b>") , true);
			
		}
		
		System.out.println("imageres="+savedState.getInt("image"));
		
		if(savedState.getInt("upload_alert") == 1)
		{
			uploadalert=1;
			filePath=savedState.getString("path");
			
			System.out.println("filePath"+filePath);
			// Reopens the preview on the restored path, which decodes the file again.
			Call_UploadPhoto_Dialog(filePath);
			
		}
		super.onRestoreInstanceState(savedState);
	}

	

}
