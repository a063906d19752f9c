/*
 * Activity that previews an emailed survey report: a header with the current date and time, a
 * comment text from the launching intent, and a property address read from the GetValuesFromServer
 * row whose pkid matches. Tapping the pdf view opens the report from external storage under
 * DownloadedPdfFile/StandaloneDIY. If that file is absent, it first downloads it on a worker
 * thread, which reports back through a Handler by setting show_handler before each message. The
 * download flag survives instance-state saving so the progress dialog can be shown again, and back
 * navigation returns to EmailReport with ownersname and pkid.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EmailPreview extends Activity{
	CommonFunction cf;
	DataBaseHelper dbh;
	String ownersname="",content="";
	// show_handler: 1 = download failed, 2 = download finished
	int show_handler=0,download=0;
	/**
	 * Stays "0" when the intent has no extras; it is parsed to an int for the address query and
	 * passed back to EmailReport.
	 */
	String pkid="0";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		Bundle bundle= intent.getExtras();
		if(bundle!=null)
		{
			ownersname = bundle.getString("ownersname");
			content = bundle.getString("body");
			pkid = bundle.getString("pkid");

		}
		initialize();
	}
	/**
	 * Builds the whole screen and rebinds the click listener; onConfigurationChanged calls it
	 * again, so cf and dbh are recreated each time.
	 */
	private void initialize() {
		
		setContentView(R.layout.emailpreview);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		Date now = new Date();
		// Full weekday and month names with an unpadded day; the date view below uses the numeric
		// MM/dd/yyyy form.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, MMMM d, yyyy");
		
	
		
	
		((TextView) findViewById(R.id.dateview)).setText(dateFormatter.format(now));
		Calendar c =Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		String formattedDate = df.format(c.getTime());
		((TextView) findViewById(R.id.date)).setText(formattedDate);
		Date dt = new Date();
		 
		 // The parts are not zero-padded, so 9 h 5 min 3 s shows as "9:5:3".
		 int hours= dt.getHours();
		 int minutes = dt.getMinutes();
		 int seconds = dt.getSeconds();
		 
		 String curTime= hours+":"+ minutes+":"+seconds;
		 ((TextView) findViewById(R.id.time)).setText(curTime);
		 
		 // An empty body falls back to a default line built from the owner's name.
		 if(content.equals(""))
			((TextView) findViewById(R.id.comments)).setText("Offer Gauge Survey for "+ownersname);
		 else
			((TextView) findViewById(R.id.comments)).setText(content);
		 
		   
		  	// Any exception in the block below, including a pkid that does not parse, is caught
		  	// and leaves the address view as the layout set it.
		  	dbh.CreateTable(11);
			try
			{
			   // For pkid "42" this reads where pkid='42'.
			   Cursor cur=    DataBaseHelper.db.rawQuery("select * from GetValuesFromServer where pkid='"+Integer.parseInt(pkid)+ "'", null);
			   System.out.println("select * from GetValuesFromServer where pkid='"+Integer.parseInt(pkid)+ "'");
			   if(cur.getCount()>0)
			   {   
			      cur.moveToFirst();
			      // Every matching row writes the address view, so the last row's values are what
			      // stay on screen.
			      do
			      {   
			    	// Each decoded field that comes back empty becomes "N/A", and the five are
			    	// joined in the order address, state, county, city, zip, for example "12 Main
			    	// St, N/A, N/A, Springfield, N/A".
			    	String strinspaddress1=cf.decode(cur.getString(cur.getColumnIndex("address1")));
			    	System.out.println("strinspaddress1="+strinspaddress1);
			    	if(strinspaddress1.equals(""))
			    		strinspaddress1="N/A";
			    	  
			    	String strstate=cf.decode(cur.getString(cur.getColumnIndex("state")));
			    	if(strstate.equals(""))
			    		strstate="N/A";
			    	 
			    	String strcounty=cf.decode(cur.getString(cur.getColumnIndex("county")));
			    	if(strcounty.equals(""))
			    		strcounty="N/A";
			    	 
			    	String strcity=cf.decode(cur.getString(cur.getColumnIndex("city")));
			    	if(strcity.equals(""))
			    		strcity="N/A";
			    	
			    	String strzip=cf.decode(cur.getString(cur.getColumnIndex("zip")));
			    	if(strzip.equals(""))
			    		strzip="N/A";
			    	((TextView) findViewById(R.id.address)).setText(strinspaddress1+", "+ strstate+", "+strcounty+", "+strcity+", "+strzip);
			    	
			      }while(cur.moveToNext());
			   }
			   
				
			   
			}
			
			catch (Exception e) {
				
				
				  
			}
			
		 
		 
		 
		 ((TextView) findViewById(R.id.pdf)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The file name is the last "/" segment of the report path, so
					// ".../reports/a.pdf" gives "a.pdf". A copy already on storage is opened
					// without downloading.
					final String path = CompletedSurveys.reportpath;
					String[] filenamesplit = path.split("/");
					final String  filename = filenamesplit[filenamesplit.length-1];
					System.out.println("The File Name is " + filename);
					final File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
					File file = new File(sdDir.getPath()+"/DownloadedPdfFile/StandaloneDIY/"+filename);
					if(file.exists()){
						View_Pdf_File(filename);
					}
					else {
						if(cf.isInternetOn())
						{
							// Set before the thread starts so onSaveInstanceState can record a
							// download in progress.
							download=1;
							cf.show_ProgressDialog("Downloading...");
							new Thread() {
								// This field is initialised while the Thread is constructed on the
								// UI thread, so handleMessage runs on the UI thread and can
								// dismiss the dialog and start activities.
								private Handler handler = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										cf.pd.dismiss();
										if (show_handler == 1) {
											show_handler = 0;
											download = 0;
											cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
										} 
										else if(show_handler==2) {
											show_handler = 0;
											download = 0;
											View_Pdf_File(filename);
												
										}
									}
								};
								public void run() {
									Looper.prepare();
									try {
										File file1;
										String extStorageDirectory = Environment.getExternalStorageDirectory()
												.toString();
										// The folder is created before the file so createNewFile
										// has a parent directory.
										File folder = new File(extStorageDirectory, "DownloadedPdfFile/StandaloneDIY");
										folder.mkdirs();
										file1 = new File(folder, filename);
										// An IOException here removes the file and ends the run
										// with show_handler = 1.
										try {
											file1.createNewFile();
											Downloader.DownloadFile(path, file1);
										} catch (IOException e) {
											e.printStackTrace();
											file1.delete();
											throw e;
										}
										// Set before sending the message, because handleMessage
										// decides what to do only from show_handler.
										show_handler = 2;
										handler.sendEmptyMessage(0);
									} catch (Exception e) {
										System.out.println("The error is " + e.getMessage());
										e.printStackTrace();
										show_handler = 1;
										download=0;
										handler.sendEmptyMessage(0);
									}
								}

							}.start();
						}
						else
						{
							cf.show_toast("Internet connection not available",1);
						}
					}

				}
			});
	}
	/**
	 * Rebuilds the same path as the click handler. It tries an external viewer for application/pdf
	 * and, if none is installed, opens ViewPdfFile with the file Uri in the "path" extra.
	 */
	private void View_Pdf_File(String filename) {
		
		    final File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
			File file = new File(sdDir.getPath()+"/DownloadedPdfFile/StandaloneDIY/"+filename);
			Uri path = Uri.fromFile(file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path, "application/pdf");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					startActivity(intent);
					 overridePendingTransition(R.anim.right_in, R.anim.left_out);
				} catch (ActivityNotFoundException e) {
					Intent intentview=new Intent(this,ViewPdfFile.class);
					intentview.putExtra("path", path);
					startActivity(intentview);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);	
				}
	}

	

	
		
		
		
	
	
	@Override
	public
	void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initialize();
	}
	/**
	 * The dialog is dismissed so it does not stay attached to the outgoing instance, and download
	 * is saved to reopen it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (cf.pd != null && cf.pd.isShowing())
			cf.pd.dismiss();
		outState.putInt("download", download);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// cf exists here because onCreate has already run initialize.
		if (savedInstanceState.getInt("download") == 1)
			cf.show_ProgressDialog("Downloading...");
		super.onRestoreInstanceState(savedInstanceState);
	}
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.home:
			Intent intenthome=new Intent(this,HomeScreen.class);
			startActivity(intenthome);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		}
	}
	/**
	 * REORDER_TO_FRONT brings an existing EmailReport forward instead of stacking a new one. It
	 * receives ownersname and pkid, and this screen finishes.
	 */
	private void back() {
		Intent intent=new Intent(this,EmailReport.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("ownersname", ownersname);
		intent.putExtra("pkid", pkid);
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
	@Override
	public void onBackPressed() {
		// The system back key takes the same path as the back view.
		back();
	}
}
