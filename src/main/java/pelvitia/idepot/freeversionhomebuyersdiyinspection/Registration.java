/*
 * Drives a sign-up screen where the user enters name, phone, email and username, picks a Home
 * Buyer/Seller or Agent role, and, as an Agent, may attach a headshot and a logo from the gallery
 * or camera. The username availability check and the final registration are SOAP calls made with
 * ksoap2 on worker threads. Each worker reports back through a Handler built on the UI thread and
 * a shared show_handler code: 1 success, 2 server refusal with message, 3 network or XML failure,
 * 4 any other failure. After a successful registration the returned profile goes into the local
 * Registration_Credentials table, Agent images are downloaded to external and private storage, and
 * the user is sent to LoginActivity. The fields regchk, hid, name and the two selected image paths
 * carry the screen's state across configuration changes and instance-state restore, where dialogs,
 * thumbnails and the progress indicator are rebuilt.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcher;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.phone_nowatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Registration  extends Activity
{
	public Uri CapturedImageURI;
	CommonFunction cf;
	DataBaseHelper dbh;
	/**
	 * regchk is 1 while a registration request is in flight and goes back to 0 when its handler
	 * runs. hid records which image dialog is open: 1 for the picker opened for a headshot, 2 for
	 * the preview, 0 for none. A restore uses hid to reopen that dialog.
	 */
	int regchk = 0,hid =0, lid =0;
	boolean phonevalidation;
	/**
	 * getrdg holds the tag of the checked role button and starts as Home Buyer/Seller, matching
	 * the button that initialize checks. The con* strings buffer field text across
	 * onConfigurationChanged. status_userid carries the server's Errormsg to the UI handler.
	 */
	String status_userid="",confirst="",conlast="",conphone="",conemail="",conuser="",getrdg="Home Buyer/Seller";
	RadioGroup rdg;
	LinearLayout lincompanyname,linagent;
	EditText reg_et_firstname,reg_et_lastname,reg_et_phnnum,reg_et_email,reg_username,et_companyname,et_headshot,et_logo,reg_logo;
	ImageView headshotimg,headshotclear,headshotupd,logoimage,logoclear,logoupd;
	String firstname,lastname,phonenum,email,username,password,usertype,headshot,logo,companyname;
	/**
	 * name says which slot, headshot or logo, the current pick is for. The two selected paths are
	 * what register reads, and an empty string means no image. imgPath is the camera output file
	 * chosen by setImageUri.
	 */
	String imagefilename="",name="",hselectedImagePath="",lselectedImagePath="",imgPath="",concompany="";
	/**
	 * show_handler is written by the worker threads and read by the UI handler as a result code;
	 * the handler resets it to 0 after acting.
	 */
	int id_len,show_handler,keyDel;
	/**
	 * PNG bytes of the shrunk images; register recomputes them from the selected paths just before
	 * sending.
	 */
	byte[] headbyteimage,logobyteimage;
	/**
	 * Request code for the camera intent; the gallery intent uses 0, and onActivityResult tells
	 * the two apart by this value.
	 */
	private final int CAPTURE_IMAGE = 2;
	String userid;
	View v;
	/**
	 * hbitmapdb and lbitmapdb are the rebuilt thumbnails. bitmapdb is the full-size image decoded
	 * for the preview dialog and reused by its save button.
	 */
	Bitmap lbitmapdb=null,hbitmapdb=null,bitmapdb=null;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		initialize();
	}
	/**
	 * Inflates the layout, binds views and listeners, and checks Home Buyer/Seller.
	 * onConfigurationChanged calls it a second time, so every step must be able to rerun on a
	 * fresh layout. Because it resets the checked role, callers restore the role afterwards.
	 */
	private void initialize()
	{
		cf=new CommonFunction(this);
		dbh=new DataBaseHelper(this);
		setContentView(R.layout.newegistration);
		/** EditText Declaration's**/
		reg_et_firstname=(EditText)findViewById(R.id.reg_firstname);
		reg_et_lastname=(EditText)findViewById(R.id.reg_lastname);
		reg_et_phnnum=(EditText)findViewById(R.id.reg_phonenumber);
		reg_et_email=(EditText)findViewById(R.id.reg_email);
		reg_username=(EditText)findViewById(R.id.reg_username);
		/** RadioButton Declaration's**/
		rdg =(RadioGroup) findViewById(R.id.rdg_identity) ;
		((RadioButton)rdg.findViewWithTag("Home Buyer/Seller")).setChecked(true);
		/** Company Name Declaration's**/
		lincompanyname = (LinearLayout) findViewById(R.id.companyname);
		et_companyname = (EditText) findViewById(R.id.reg_companyname);
		/** Agent Declaration's**/
		linagent = (LinearLayout) findViewById(R.id.showagent);
		headshotimg = (ImageView) findViewById(R.id.headshot);
		headshotclear = (ImageView) findViewById(R.id.up_hclear);	
		et_headshot = (EditText) findViewById(R.id.reg_headshot);
		headshotupd = (ImageView) findViewById(R.id.up_headshot);	
		logoimage = (ImageView) findViewById(R.id.logo);	
		logoclear = (ImageView) findViewById(R.id.up_lclear);	
		et_logo = (EditText) findViewById(R.id.reg_logo);
		logoupd = (ImageView) findViewById(R.id.up_logo);
		// The phone field has two watchers; this one is added first and so runs first on each
		// change.
		reg_et_phnnum.addTextChangedListener(new phone_nowatcher(reg_et_phnnum));
		// Visibility of the company and agent sections follows the checked tag. setChecked calls
		// made during a restore also pass through here and update getrdg.
		rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rd=(RadioButton)group.findViewById(checkedId);
				// The role is identified by the button's tag, not its id, so the tags Agent and
				// Home Buyer/Seller must match the string comparisons used throughout the class.
				getrdg = rd.getTag().toString();
				if(getrdg.equals("Agent")){
					lincompanyname.setVisibility(rd.VISIBLE);
					linagent.setVisibility(rd.VISIBLE);
				}else{
					lincompanyname.setVisibility(rd.GONE);
					linagent.setVisibility(rd.GONE);
				}
			}
		});
		reg_et_firstname.addTextChangedListener(new CustomTextWatcher(reg_et_firstname));
		reg_et_lastname.addTextChangedListener(new CustomTextWatcher(reg_et_lastname));
		reg_username.addTextChangedListener(new CustomTextWatcher(reg_username));
		reg_et_phnnum.addTextChangedListener(new TextWatcher() {
			// Clears the field if it starts with a space, or if its trimmed text is exactly "0",
			// because String.matches must match the whole string. The setText call re-enters this
			// watcher with an empty string that passes neither test, so the recursion stops after
			// one level.
			public void onTextChanged(CharSequence s, int start, int before, int count)
		    {	if(reg_et_phnnum.getText().toString().startsWith(" "))
			   	{
		   			reg_et_phnnum.setText("");
		    	}
		    	if(reg_et_phnnum.getText().toString().trim().matches("^0")){
					reg_et_phnnum.setText("");
				}
		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
		    }
		    @Override
		    public void afterTextChanged(Editable s) {
		    }
		 });
		reg_et_email.addTextChangedListener(new CustomTextWatcher(reg_et_email));
		TextView availablechk = (TextView)findViewById(R.id.checkavailablity); 
		availablechk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// A blank username is rejected locally before any connectivity check or
					// request.
					if(reg_username.getText().toString().trim().equals("")){
						cf.show_toast("Please enter Username", 1);
					}else{
						if (cf.isInternetOn() == true) {
							cf.show_ProgressDialog("Checking availability...");
							// The Handler field below is initialized when this Thread object is
							// constructed on the UI thread. It therefore binds to the main looper,
							// and handleMessage runs there even though run executes on the worker.
							final Thread checkavail = new Thread() {
								public void run() {
									// Gives the worker thread its own message queue, which Android
									// requires before a Handler or Toast is created on that
									// thread.
									Looper.prepare();
									try {
										SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSCHECKAVAILABILITY");
										SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
										// Switches ksoap2 to the encoding style a .NET web service
										// expects.
										envelope.dotNet = true;
										request.addProperty("Username", reg_username.getText().toString());
										envelope.setOutputSoapObject(request);
										System.out.println("HOMEINSCHECKAVAILABILITY request is "+request);
										HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
										androidHttpTransport.call(cf.NAMESPACE+ "HOMEINSCHECKAVAILABILITY", envelope);
										SoapObject result = (SoapObject) envelope.getResponse();
										System.out.println("HOMEINSCHECKAVAILABILITY result is" + result);
										// Status is compared as lowercase text. Both branches pass
										// Errormsg through unchanged; they differ only in the
										// code, so the handler can tell success from refusal.
										String status = String.valueOf(result.getProperty("Status"));
										System.out.println("status=" + status);
										if (status.toLowerCase().equals("true")) {
											status_userid = String.valueOf(result.getProperty("Errormsg"));
											show_handler = 1;
											handler.sendEmptyMessage(0);
										} else {
											status_userid = String.valueOf(result.getProperty("Errormsg"));
											show_handler = 2;
											handler.sendEmptyMessage(0);
										}
									} catch (IOException e) {
										e.printStackTrace();
										show_handler = 3;
										handler.sendEmptyMessage(0);
									} catch (XmlPullParserException e) {
										e.printStackTrace();
										show_handler = 3;
										handler.sendEmptyMessage(0);
									} catch (Exception e) {
										e.printStackTrace();
										show_handler = 4;
										handler.sendEmptyMessage(0);
									}
								}
								private Handler handler = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										// The progress dialog is dismissed first; each of the four
										// codes then shows its toast and resets show_handler to 0.
										cf.pd.dismiss();
										if (show_handler == 3) {
											show_handler = 0;
											cf.show_toast("There is a problem on your Network. Please try again later with better Network",1);
										} else if (show_handler == 4) {
											show_handler = 0;
											cf.show_toast("There is a problem on your application. Please contact Paperless administrator",1);
										} else if (show_handler == 2) {
											show_handler = 0;
											cf.show_toast(status_userid, 1);
										} else if (show_handler == 1) {
											show_handler = 0;
											cf.show_toast(status_userid, 1);
										}
									}
								};
							};
							checkavail.start();
						}else{
							// No request is made and no progress dialog is shown when the device
							// reports no connection.
							cf.show_toast("Internet connection not available", 1);
						}
					}
				}
		});
	}
	/**
	 * Android calls this, instead of recreating the activity, for configuration changes the
	 * activity declares it handles. Fields survive, but initialize inflates the layout again, so
	 * the method snapshots every field's text and the role, rebuilds, and then writes them back.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The old dialog belongs to the layout being replaced; it is shown again at the end if a
		// registration is still running.
		if (cf.pd != null && cf.pd.isShowing())
			cf.pd.dismiss();
		System.out.println("regchk="+regchk);
		int st=regchk;
		String rd = getrdg;
		String confhpath,conflpath,confhselpath,conflselpath;
		confhpath =  et_headshot.getText().toString();
		conflpath = et_logo.getText().toString();
		confhselpath = hselectedImagePath;
		conflselpath = lselectedImagePath;
		confirst = reg_et_firstname.getText().toString();
		conlast = reg_et_lastname.getText().toString();
		conphone = reg_et_phnnum.getText().toString();
		conemail = reg_et_email.getText().toString();
		conuser = reg_username.getText().toString();
		concompany = et_companyname.getText().toString();
		System.out.println("consphone= "+conphone);
		initialize();
		System.out.println("st==");
		((RadioButton)rdg.findViewWithTag(rd)).setChecked(true);
		// Writing the text back fires the watchers that initialize attached, exactly as if the
		// user had typed it.
		reg_et_firstname.setText(confirst);
		reg_et_lastname.setText(conlast);
		reg_et_phnnum.setText(conphone);
		reg_et_email.setText(conemail);
		reg_username.setText(conuser);
		et_companyname.setText(concompany);
		et_headshot.setText(confhpath);
		et_logo.setText(conflpath);
		// A non-empty path field means an image was attached. The thumbnail is rebuilt from the
		// remembered selected path with decode, after recycling the previous bitmap to free its
		// memory first.
		if(!confhpath.equals(""))
		{
			if(hbitmapdb!=null)
			{
				try{
					hbitmapdb.recycle();
				}
				catch (Exception e) {
					System.out.println("heade="+e.getMessage());
				}
			}
			hbitmapdb=null;
			System.gc();
			// decode returns null when the file cannot be opened, and setImageBitmap(null) then
			// just leaves the view empty.
			hbitmapdb = decode(confhselpath);
			headshotimg.setVisibility(v.VISIBLE);
			headshotimg.setImageBitmap(hbitmapdb);
			headshotclear.setVisibility(v.VISIBLE);
			et_headshot.setText(hselectedImagePath);
			headshotupd.setVisibility(v.GONE);
		}
		if(!conflpath.equals(""))
		{
			if(lbitmapdb!=null)
			{
				try{
					lbitmapdb.recycle();
				}
				catch (Exception e) {
					System.out.println("logoe="+e.getMessage());
				}
			}
			lbitmapdb=null;
			System.gc();
			System.out.println("conflselpath="+conflselpath);
			lbitmapdb =  decode(conflselpath);
			logoimage.setVisibility(v.VISIBLE);
			logoimage.setImageBitmap(lbitmapdb);
			logoclear.setVisibility(v.VISIBLE);
			et_logo.setText(lselectedImagePath);
			logoupd.setVisibility(v.GONE);
		}
		// Shows progress again for a registration still in flight; the worker's handler dismisses
		// it when the result arrives.
		if (st == 1) {
			cf.show_ProgressDialog("Registering... ");
		} 

	}
	
	/**
	 * Routes each button click by view id.
	 */
	public void clicker(View v) {

		switch (v.getId()) {
		case R.id.btnback:
			/** Back to the login screen **/
			startActivity(new Intent(Registration.this,LoginActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		case R.id.up_headshot:
			name = "headshot";
			// hid=1 marks the headshot picker as open so a restore can show it again; the logo
			// branch leaves hid unchanged.
			hid=1;
			Gallery_Camera_Dialog();
			break;
		case R.id.up_hclear:
			hid=0;
			headshotclear();
			break;
		case R.id.up_logo:
			name = "logo";
			Gallery_Camera_Dialog();
			break;
		case R.id.up_lclear:
			logoclear();
			break;		
		// Clear empties the text fields, and only when the Agent role is checked also the company
		// name and both image slots.
		case R.id.clear:
			reg_et_firstname.setText("");
			reg_et_lastname.setText("");
			((EditText) findViewById(R.id.reg_phonenumber)).setText("");
			((EditText) findViewById(R.id.reg_email)).setText("");
			reg_username.setText("");
			reg_et_firstname.requestFocus();
			if(getrdg.equals("Agent")){
				et_companyname.setText("");
				headshotclear();
				logoclear();
			}
			break;
		case R.id.submit:
			submit_validation();
			break;
		}
	}
	
	/**
	 * Returns the logo slot to its empty state. The upload button is shown, the thumbnail hidden
	 * and the path emptied, and register then sends an empty Logo property.
	 */
	private void logoclear()
	{
		logoupd.setVisibility(v.VISIBLE);
		logoclear.setVisibility(v.GONE);
		et_logo.setText("");
		logoimage.setImageBitmap(null);
		logoimage.setVisibility(v.GONE);
		logobyteimage = null;
		lselectedImagePath = "";
	}
	
	/**
	 * Same reset as logoclear for the headshot slot; an empty hselectedImagePath makes register
	 * send an empty Headshot.
	 */
	private void headshotclear()
	{
		headshotupd.setVisibility(v.VISIBLE);
		headshotclear.setVisibility(v.GONE);
		et_headshot.setText("");
		headshotimg.setImageBitmap(null);
		headshotimg.setVisibility(v.GONE);
		headbyteimage = null;
		hselectedImagePath = "";
	}
	/**
	 * Shows a non-cancelable picker offering gallery or camera. Each choice dismisses it and
	 * starts an activity for result, handled in onActivityResult under request code 0 or
	 * CAPTURE_IMAGE. Closing the picker or choosing the camera resets hid to 0; choosing the
	 * gallery leaves hid as it was.
	 */
	private void Gallery_Camera_Dialog()
	{
		final Dialog dialog = new Dialog(Registration.this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.up_animation;
		Button btnchoosefromgallery = (Button) dialog.findViewById(R.id.alert_choosefromgallery);
		Button btntakeapicturefromcamera= (Button) dialog.findViewById(R.id.alert_takeapicturefromcamera);
		ImageView ivclose = (ImageView) dialog.findViewById(R.id.alert_helpclose);
		ivclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hid=0;
				dialog.dismiss();
			}
		});
		  
		btnchoosefromgallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Picks from the internal media store content URI, limited to image types.
				Intent j = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				j.setType("image/*");
				startActivityForResult(j, 0);
			}
		});
		btntakeapicturefromcamera.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				hid=0;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// setImageUri also stores the destination in imgPath. onActivityResult later finds
				// the photo there, since it never reads the camera's result intent.
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
						setImageUri());
				startActivityForResult(intent, CAPTURE_IMAGE);
			}
			
		});
		dialog.show();
	}
	
	/**
	 * Builds a DCIM file named from the current time in milliseconds, so each capture gets a new
	 * name. The absolute path is kept in imgPath for getImagePath.
	 */
	protected Uri setImageUri() 
	{
		// Store image in dcim
		File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".png");

		Uri imgUri = Uri.fromFile(file);
		this.imgPath = file.getAbsolutePath();
		System.out.println("imgPath="+imgPath);
		return imgUri;
	}
	public String getImagePath() 
	{
		return imgPath;
	}
	
	/**
	 * Handles both image sources. Request code 0 is the gallery, whose content URI is resolved to
	 * a file path; CAPTURE_IMAGE is the camera, whose file is read from imgPath. Either file is
	 * rejected at 2 MB or more, checked for decodability, recorded as the selected path for the
	 * slot in name, and shown in the preview dialog.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
			if (requestCode == 0)
			{
				if (resultCode == RESULT_OK)
				{
					boolean flag  =false;				
					Bitmap bitmapdb = null;

					// The MediaStore DATA column turns the content URI into a file path, because
					// the size check and all later decoding work on files.
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String filePath = cursor.getString(columnIndex);
					
					File file = new File(filePath);
					double length = file.length();
					// Size in MiB as a fraction. 1,572,864 bytes gives 1.5 and is accepted;
					// 3,145,728 gives 3.0 and is rejected. Exactly 2,097,152 bytes is also
					// rejected because the test is >=.
					double filesize = length / (1024 * 1024);
					System.out.println("The file length is" + length);

					if(filesize>=2)
					{
						cf.show_toast("File size exceeds!! Too large to attach", 1);                   
					}
					else
					{
						if(flag)
							bitmapdb.recycle();
						try
						{                      
							// This full decode serves as a validity check: null means the file is
							// not a readable image. An OutOfMemoryError from a very large image is
							// caught below and reported as too large.
							bitmapdb = BitmapFactory.decodeFile(filePath);
							System.out.println("The bitmap is "+bitmapdb);
							if(bitmapdb!=null)
							{
								if (name.equals("headshot")) {
									hselectedImagePath = filePath;
								} else if (name.equals("logo")) {
									lselectedImagePath = filePath;
								}
								Call_UploadPhoto_Dialog(filePath);
								
							}else{
								System.out.println("Inside if");
								cf.show_toast("File corrupted!! Cant able to attach", 1);     
							}
						}
						catch (OutOfMemoryError e)
						{
							cf.show_toast("File size exceedscatch!! Too large to attach", 1);                       
						}
					}
				}
			}
			else if(requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK)
			{
				boolean flags  =true;
				String selectedImagePath = getImagePath();
				File file = new File(selectedImagePath);
				double length = file.length();
				double filesize = length / (1024 * 1024);
				if(filesize>=2)
				{
					cf.show_toast("File size exceeds capture!! Too large to attach", 1);   
				}
				else
				{
					Bitmap bitmapdb=null;
					// decodeFile samples the photo down, so this check costs far less memory than
					// a full decode.
					bitmapdb=decodeFile(selectedImagePath);
					
					if(flags)
					{

						if(bitmapdb!=null)
						{
							bitmapdb.recycle();
						}
					}
					try
					{
						if(bitmapdb!=null)
						{
							if (name.equals("headshot"))
								hselectedImagePath = selectedImagePath;
							else if (name.equals("logo"))
								lselectedImagePath = selectedImagePath;
							Call_UploadPhoto_Dialog(selectedImagePath);
							
						}
						else
						{
							cf.show_toast("File corrupted!! Cant able to attach", 1);     
						}
					}
					catch (OutOfMemoryError e)
					{
						cf.show_toast("File size exceeds capture catch!! Too large to attach", 1);  
					}
					
				}
			}	

	}
	
	/**
	 * Decodes in two passes. The first reads only the dimensions through inJustDecodeBounds; the
	 * second reads the pixels with inSampleSize set to a power of two. For a 1200x900 image the
	 * loop tests 600/450, both at least 150, giving scale 2; then 300/225, giving scale 4; then
	 * 150/112, which fails. The result is scale 4 and a 300x225 bitmap. A missing file leaves the
	 * size at zero and the method returns null.
	 */
	private static Bitmap decodeFile(String f)
	{
	    Bitmap b = null;

	        File f1=new File(f);

	        //Decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;

	        FileInputStream fis = null;
			try {
				fis = new FileInputStream(f1);
				BitmapFactory.decodeStream(fis, null, o);
				fis.close();
			} catch (FileNotFoundException e) {

			} catch (IOException e) {
				e.printStackTrace();
			}
	        

	        int IMAGE_MAX_SIZE = 150;
	        int scale = 1;
	        // Integer division. The loop stops as soon as either side, halved at the current
	        // scale, would fall below 150, so images under 300 on either side keep scale 1.
	        while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
	            scale *= 2;
	        }

	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        o.inJustDecodeBounds = false;

			try {
				fis = new FileInputStream(f1);
				 b = BitmapFactory.decodeStream(fis, null, o2);
				fis.close();
			} catch (FileNotFoundException e) {

			} catch (IOException e) {
				e.printStackTrace();
			}
	        


	    return b;
	}

	/**
	 * Shows a non-cancelable preview of the chosen file with save, cancel and close. hid is 2
	 * while it is up, so instance-state restore can reopen it with the same path. Only save puts
	 * the image into the slot named by name; the selected path field was already set by
	 * onActivityResult before this dialog opens.
	 */
	private void Call_UploadPhoto_Dialog(final String filePath)
	{
		hid = 2;
		// Decodes the file at full size into the shared bitmapdb field; the save handler shows
		// this same bitmap in the slot.
		bitmapdb = BitmapFactory.decodeFile(filePath);
		final Dialog dialog_mid = new Dialog(Registration.this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog_mid.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_mid.setContentView(R.layout.upload_photo_alert);
		dialog_mid.setCancelable(false);
		dialog_mid.getWindow().getAttributes().windowAnimations = R.style.up_animation;
		ImageView ivimage1 = (ImageView) dialog_mid.findViewById(R.id.upload_photo_alertimage);
		ImageView ivclose = (ImageView) dialog_mid.findViewById(R.id.upload_photo_alert_close);
		Button btnsave = (Button) dialog_mid.findViewById(R.id.upload_photo_alert_save);
		Button btncancel = (Button) dialog_mid.findViewById(R.id.upload_photo_alert_cancel);
		ivimage1.setImageBitmap(bitmapdb);
		btnsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				dialog_mid.dismiss();
				hid = 0;
				/* This is for to display the image in corresponding contentwise captured positions*/	
				if (name.equals("headshot")) 
				{
					headshotimg.setVisibility(v.VISIBLE);	
					headshotimg.setImageBitmap(bitmapdb);
					headshotclear.setVisibility(v.VISIBLE);
					et_headshot.setText(filePath);
					headshotupd.setVisibility(v.GONE);
				}
				else if(name.equals("logo"))
				{		
					logoimage.setVisibility(v.VISIBLE);	
					logoimage.setImageBitmap(bitmapdb);
					logoclear.setVisibility(v.VISIBLE);
					et_logo.setText(filePath);
					logoupd.setVisibility(v.GONE);
				}
				
				System.out.println("The filepath is "+filePath);
				
				// Takes the last path segment: /sdcard/DCIM/image42.png gives image42.png.
				String[] filenamesplit = filePath.split("/");
				imagefilename = filenamesplit[filenamesplit.length-1];
				System.out.println("The File Name is "+imagefilename);
				// ShrinkBitmap gets 400x400 bounds, and the result is PNG-encoded. The quality
				// argument of 100 has no effect because PNG is lossless.
				Bitmap bmp = cf.ShrinkBitmap(filePath, 400, 400);
				System.out.println(" bimap "+bmp);
				MarshalBase64 marshal = new MarshalBase64();	
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				if(name.equals("headshot"))
				{
					headbyteimage= out.toByteArray();
					System.out.println("bytecoverpagelogo length is "+headbyteimage.length);
					cf.show_toast("Headshot uploaded successfully", 1);
				}
				else if(name.equals("logo"))
				{
					logobyteimage = out.toByteArray();
					System.out.println("logobyteimage length is "+logobyteimage.length);
					cf.show_toast("Agency Logo uploaded successfully", 1);
				}
			
			}
		});
		
		// Cancel and close only dismiss the preview and reset hid; the slot's thumbnail and path
		// field stay as they were.
		btncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hid = 0;
				dialog_mid.dismiss();
			}
		});
		ivclose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_mid.dismiss();
				hid = 0;
				
			}
		});
		dialog_mid.show();
	}
	
	/**
	 * Checks fields in a fixed order and stops at the first failure with a toast: first name, last
	 * name, phone, email presence, email format, username, then company name for Agents. Phone is
	 * optional, but a non-empty value must be at least 10 characters after trimming, so 9 digits
	 * fail and 10 pass. register is reached only when every check passes for one of the two known
	 * roles.
	 */
	private void submit_validation() 
	{
		if (reg_et_firstname.getText().toString().trim().equals("")) {
			cf.show_toast("Please enter First Name", 1);
			reg_et_firstname.requestFocus();
		}else if (reg_et_lastname.getText().toString().trim().equals("")) {
			cf.show_toast("Please enter Last Name", 1);
			reg_et_lastname.requestFocus();
		}else if ((!reg_et_phnnum.getText().toString().equals(""))&&(reg_et_phnnum.getText().toString().trim().length()<10)) {
			cf.show_toast("Please enter valid Phone Number", 1);
		}else if (reg_et_email.getText().toString().trim().equals("")) {
			cf.show_toast("Please enter Email", 1);
			reg_et_email.requestFocus();
		}else{
			boolean chkmail=cf.eMailValidation(reg_et_email.getText().toString());
			if (chkmail == true) {
				if (reg_username.getText().toString().trim().equals("")) {
					cf.show_toast("Please enter Username", 1);
					reg_username.requestFocus();
				} else {
					if(getrdg.equals("Agent")){
						if (et_companyname.getText().toString().trim().equals("")) {
							cf.show_toast("Please enter Company Name", 1);
							et_companyname.requestFocus();
						} else {
							register();
						}
					}else if(getrdg.equals("Home Buyer/Seller")){
						register();
					}
				}
			} else {
				cf.show_toast("Please enter valid Email", 1);
			}
		}
	}
	/**
	 * Asks for confirmation in a non-cancelable dialog. OK checks connectivity, sets regchk to 1,
	 * shows progress and starts a worker that sends HOMEINSUSERREGISTRATION and reports through
	 * the same code scheme as the availability check. Cancel only closes the dialog.
	 */
	private void register() 
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Registration.this);
		// set title
		alertDialogBuilder.setTitle("Registration");
		// set dialog message
		alertDialogBuilder
			.setMessage("You must have an internet connection to register!")
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) 
				{
					if (cf.isInternetOn() == true) 
					{
						// onSaveInstanceState saves this flag and onConfigurationChanged reads it,
						// so the progress dialog comes back while the worker runs.
						regchk = 1;
						cf.show_ProgressDialog("Registering...");
					  	final Thread checkverify = new Thread() {
                            public void run() {
                            		Looper.prepare();
								try {
									
									SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSUSERREGISTRATION");
									SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									envelope.dotNet = true;	
									request.addProperty("Firstname", reg_et_firstname.getText().toString());
									request.addProperty("Lastname", reg_et_lastname.getText().toString());
									request.addProperty("Phoneno", reg_et_phnnum.getText().toString());
									request.addProperty("Email", reg_et_email.getText().toString());
									request.addProperty("Username", reg_username.getText().toString());
									request.addProperty("Usertype", getrdg);
									request.addProperty("Flag", "market");
									// Only Agents send a company name and images. Other roles send
									// empty strings for all three, so the request always carries
									// the same set of properties.
									if(getrdg.equals("Agent")){
										request.addProperty("Companyname", et_companyname.getText().toString());
										if(!hselectedImagePath.equals("")){
											Bitmap bmp = cf.ShrinkBitmap(hselectedImagePath,400, 400);
											System.out.println(" bimap " + bmp);	
											MarshalBase64 marshal = new MarshalBase64();
											// Registering MarshalBase64 lets ksoap2 serialize the
											// byte-array property as base64. The image is shrunk
											// again from the stored path rather than taken from
											// headbyteimage, so it matches the current selection.
											marshal.register(envelope); 
											ByteArrayOutputStream out = new ByteArrayOutputStream();
											bmp.compress(Bitmap.CompressFormat.PNG, 100,out);
											headbyteimage = out.toByteArray();							
											request.addProperty("Headshot",headbyteimage);
										}else{
											request.addProperty("Headshot","");
										}
										if(!lselectedImagePath.equals("")){
											Bitmap bmp1 = cf.ShrinkBitmap(lselectedImagePath,400, 400);
											System.out.println(" bimap1 " + bmp1);	
											MarshalBase64 marshal = new MarshalBase64();
											marshal.register(envelope); 
											ByteArrayOutputStream out = new ByteArrayOutputStream();
											bmp1.compress(Bitmap.CompressFormat.PNG, 100,out);
											logobyteimage = out.toByteArray();							
											request.addProperty("Logo",logobyteimage);
										}else{
											request.addProperty("Logo","");
										}
									}else{
										request.addProperty("Companyname","");
										request.addProperty("Headshot","");
										request.addProperty("Logo","");
									}
									envelope.setOutputSoapObject(request); 
									System.out.println("HOMEINSUSERREGISTRATION request is "+request);
									HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
									System.out.println("sdsf");
									androidHttpTransport.call(cf.NAMESPACE+ "HOMEINSUSERREGISTRATION", envelope);
									System.out.println("fvvvxv");
									final SoapObject result = (SoapObject) envelope.getResponse();
									final String status = String.valueOf(result.getProperty("Status"));
									System.out.println("status=" + status);
									if (status.toLowerCase().equals("true")) {
										dbh.CreateTable(1);
										// Profile values come from the response rather than the
										// form, including Password, which the form never asks for.
										// username is also what showsucess_popup passes to the
										// login screen.
										userid = String.valueOf(result.getProperty("Userid"));
										firstname = String.valueOf(result.getProperty("FirstName"));
										lastname = String.valueOf(result.getProperty("LastName"));
										phonenum = String.valueOf(result.getProperty("Phoneno"));
										email = String.valueOf(result.getProperty("Email"));
										username = String.valueOf(result.getProperty("Username"));
										password = String.valueOf(result.getProperty("Password"));
										usertype = String.valueOf(result.getProperty("Usertype"));
										companyname = String.valueOf(result.getProperty("Companyname"));
										headshot = String.valueOf(result.getProperty("Headshot"));
										logo = String.valueOf(result.getProperty("Logo"));
										// Agent images come back as URLs. Each is downloaded,
										// re-encoded as PNG and written twice: into the OG folder
										// on external storage and into app-private storage under a
										// name built from the user id.
										if (usertype.equals("Agent")) {
											File direct = new File(Environment.getExternalStorageDirectory() +"/OG");
											if (!direct.exists()) {
												direct.mkdir();
											}
											try {
												// An empty URL skips the download. Any failure is
												// caught here, so registration still completes and
												// the profile is stored.
												if(!headshot.equals("")){
													String FILENAME="";
													URL url = new URL(headshot);
													HttpURLConnection connection = (HttpURLConnection) url.openConnection();
													Bitmap bmp = BitmapFactory.decodeStream(connection.getInputStream());
													ByteArrayOutputStream baos = new ByteArrayOutputStream();
													bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
													byte[] b = baos.toByteArray();
													// The base64 encode and decode return the same
													// bytes, so what gets written is the PNG produced
													// just above.
													String encodedImage = Base64.encodeToString(b, Base64.DEFAULT).toString();
													byte[] decoded = Base64.decode(encodedImage, Base64.DEFAULT);
													// For user id 57 the files are OGHeadshot57.png
													// externally and 57.png privately.
													FILENAME = "OGHeadshot" + userid + ".png";
													System.out.println("FILENAME " + FILENAME);
													File f = new File(direct, FILENAME);
													FileOutputStream fos = new FileOutputStream(f);
													fos.write(decoded);
													fos.close();
													fos = Registration.this.openFileOutput(userid + ".png", Context.MODE_PRIVATE);
													fos.write(decoded);
													fos.close();
												}
											} catch (Exception e) {
												System.out.println("the exception in headshot is " + e.getMessage());
											}
											try {
												if(!logo.equals("")){
													String FILENAME="";
													URL url = new URL(logo);
													HttpURLConnection connection = (HttpURLConnection) url.openConnection();
													Bitmap bmp = BitmapFactory.decodeStream(connection.getInputStream());
													ByteArrayOutputStream baos = new ByteArrayOutputStream();
													bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
													byte[] b = baos.toByteArray();
													String encodedImage = Base64.encodeToString(b, Base64.DEFAULT).toString();
													byte[] decoded = Base64.decode(encodedImage, Base64.DEFAULT);
													// For user id 57 the files are 57OGLogo.png
													// externally and 57Logo.png privately.
													FILENAME = userid + "OGLogo" + ".png";
													System.out.println("FILENAME " + FILENAME);
													File f = new File(direct, FILENAME);
													FileOutputStream fos = new FileOutputStream(f);
													fos.write(decoded);
													fos.close();
													fos = Registration.this.openFileOutput(userid + "Logo" + ".png", Context.MODE_PRIVATE);
													fos.write(decoded);
													fos.close();
												}
											} catch (Exception e) {
												
											}
										}
										// Stores the profile with cf.encode applied to every text
										// value except userid. The checked role getrdg is stored
										// as usertype, not the response's Usertype. A failed
										// insert reports code 4.
										try {
											DataBaseHelper.db.execSQL("INSERT INTO Registration_Credentials (firstname,lastname,phonenum,email,userid,username,password,companyname,usertype,headshot,logo)" +
															" VALUES (?,?,?,?,?,?,?,?,?,?,?)",
													new Object[] { cf.encode(firstname), cf.encode(lastname),
															cf.encode(phonenum), cf.encode(email),
															userid, cf.encode(username), cf.encode(password),
															cf.encode(companyname), cf.encode(getrdg), cf.encode(headshot), cf.encode(logo) });
											show_handler = 1;
											handler.sendEmptyMessage(0);
										} catch (Exception e) {
											show_handler = 4;
											handler.sendEmptyMessage(0);
										}
									} else {
										// Refusal: the server's message is shown as a toast, and
										// regchk is cleared here and again by the handler.
										status_userid = String.valueOf(result.getProperty("Errormsg"));
										show_handler = 2;
										regchk = 0;
										handler.sendEmptyMessage(0);
									}
								 }catch (IOException e) {
									System.out.println("IO"+e.getMessage());
									e.printStackTrace();
									show_handler = 3;
									handler.sendEmptyMessage(0);
								} catch (XmlPullParserException e) {
									System.out.println("xml"+e.getMessage());
									e.printStackTrace();
									show_handler = 3;
									handler.sendEmptyMessage(0);
								} catch (Exception e) {
									System.out.println("e"+e.getMessage());
									e.printStackTrace();
									show_handler = 4;
									handler.sendEmptyMessage(0);
								}
							}

							// Created on the UI thread along with the Thread object. Each code
							// clears regchk, and only code 1 moves on to showsucess_popup.
							private Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									cf.pd.dismiss();
									if (show_handler == 3) {
										show_handler = 0;
										regchk = 0;
										cf.show_toast("There is a problem on your Network. Please try again later with better Network",1);
									} else if (show_handler == 4) {
										show_handler = 0;
										regchk = 0;
										cf.show_toast("There is a problem on your application. Please contact Paperless administrator",1);
									} else if (show_handler == 2) {
										show_handler = 0;
										regchk = 0;
										cf.show_toast(status_userid, 1);
									} else if (show_handler == 1) {
										show_handler = 0;	
										regchk = 0;
										showsucess_popup();
									}
								}
							};
						};
						checkverify.start();
					}else{
						cf.show_toast("Internet connection not available", 1);
					}
				}
			})
			.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();				}
			});

		AlertDialog altdialog = alertDialogBuilder.create();
		altdialog.show();		
	}
	
	/**
	 * REORDER_TO_FRONT brings an existing LoginActivity in the task forward instead of stacking a
	 * new one. The intent passes status=register and the username returned by the server, and
	 * finish removes this screen from the task.
	 */
	private void showsucess_popup() 
	{
		cf.show_toast("Registration Successful",1);
		Intent i =new Intent(Registration.this, LoginActivity.class);
	    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    i.putExtra("status", "register");
	    i.putExtra("user", username); 
		startActivity(i);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
	/**
	 * Back is consumed and always returns to LoginActivity with the same slide animation as the
	 * back button in clicker; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			startActivity(new Intent(Registration.this,LoginActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			

			result = true;
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	/**
	 * Always saves the registration flag and the role; the image dialog state and paths are saved
	 * only for Agents, and onRestoreInstanceState reads them back under the same keys. The
	 * progress dialog is dismissed here and shown again on restore when regist is 1.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (cf.pd != null && cf.pd.isShowing())
			cf.pd.dismiss();
		outState.putInt("regist", regchk);
		outState.putString("name", getrdg);
		if (getrdg.equals("Agent")) {
			outState.putInt("hid", hid);
			outState.putString("hpath", hselectedImagePath);
			outState.putString("headshotpath",et_headshot.getText().toString());
			outState.putString("lpath", lselectedImagePath);
			outState.putString("logopath",et_logo.getText().toString());
			outState.putString("imgname", name);
		}
		super.onSaveInstanceState(outState);
	}
	/**
	 * Rebuilds what onSaveInstanceState recorded. It first shows progress if a registration was
	 * running, then rechecks the role and its sections. For Agents it then reopens any image
	 * dialog (hid 1 is the picker, 2 the preview for the slot in imgname) and redecodes both
	 * thumbnails from the saved selected paths, using the saved text fields only to decide whether
	 * a slot held an image.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		System.out.println("egist"+savedState.getInt("regist"));
		if (savedState.getInt("regist") == 1) {
			regchk = 1;
			cf.show_ProgressDialog("Registering... ");
		}
		getrdg = savedState.getString("name");
		((RadioButton) rdg.findViewWithTag(getrdg)).setChecked(true);
		if (getrdg.equals("Agent")) {
			lincompanyname.setVisibility(View.VISIBLE);
			linagent.setVisibility(View.VISIBLE);
			hid = savedState.getInt("hid");
			hselectedImagePath = savedState.getString("hpath");
			lselectedImagePath = savedState.getString("lpath");
			name = savedState.getString("imgname");
			if (hid == 1) {
				Gallery_Camera_Dialog();
			} else if (hid==2) {
				if (name.equals("headshot"))
					Call_UploadPhoto_Dialog(hselectedImagePath);
				else if (name.equals("logo"))
					Call_UploadPhoto_Dialog(lselectedImagePath);
			}
			// headshotpath and logopath are saved only for Agents, which this branch already
			// requires.
			if (!savedState.getString("headshotpath").equals("")){
				if(hbitmapdb!=null)
				{
					try{
						hbitmapdb.recycle();
					}
					catch (Exception e) {
						System.out.println("heade="+e.getMessage());
					}
				}
				hbitmapdb=null;
				System.gc();
				hbitmapdb = decode(hselectedImagePath);
				headshotimg.setVisibility(v.VISIBLE);
				headshotimg.setImageBitmap(hbitmapdb);
				headshotclear.setVisibility(v.VISIBLE);
				et_headshot.setText(hselectedImagePath);
				headshotupd.setVisibility(v.GONE);
			}


			if (!savedState.getString("logopath").equals("")){
				if(lbitmapdb!=null)
				{
					try{
						lbitmapdb.recycle();
					}
					catch (Exception e) {
						System.out.println("logoe="+e.getMessage());
					}
				}		
					lbitmapdb=null;
					System.gc();
					System.out.println("lselectedImagePath="+lselectedImagePath);
					lbitmapdb = decode(lselectedImagePath);
					logoimage.setVisibility(v.VISIBLE);
					logoimage.setImageBitmap(lbitmapdb);
					logoclear.setVisibility(v.VISIBLE);
					et_logo.setText(lselectedImagePath);
					logoupd.setVisibility(v.GONE);
			}
		}  
		else if (getrdg.equals("Home Buyer/Seller")) {
			lincompanyname.setVisibility(View.GONE);
			linagent.setVisibility(View.GONE);
		}
		super.onRestoreInstanceState(savedState);
	}
	/**
	 * Reads the image size first, then divides both sides by 1.5 until one more division would
	 * bring both under 300. The whole file is then decoded and scaled to that size. For 1200x900
	 * the steps are 800x600, 533x400 and 355x266, and it stops there because 355/1.5 and 266/1.5
	 * are both under 300. A 400x300 image keeps its size. Returns null when the file cannot be
	 * opened or memory runs out.
	 */
	private Bitmap decode(String imagePath)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		o.inDither = false; 
		o.inPurgeable=true;
		o.inInputShareable=true;
		FileInputStream fis;
		Bitmap bitmapdb = null;
		int width_tmp = 0,height_tmp=0,scale=1;
		try {
			fis = new FileInputStream(imagePath);
			BitmapFactory.decodeStream(fis, null, o);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		/** Find the correct scale value. **/
		width_tmp = o.outWidth;
		height_tmp = o.outHeight;
		
		while(true){
	        // Both sides must fall below 300 after one more division for the loop to stop, so a
	        // 1000x200 image still shrinks, to 666x133 and then 444x88.
	        if(width_tmp/1.5 < 300 && height_tmp/1.5 < 300){
	            break;            
	        }
	        // The compound assignment casts back to int, so each step truncates: 800/1.5 becomes
	        // 533.
	        width_tmp /= 1.5;
	        height_tmp /= 1.5;
	        scale *= 1.5;
	    }
		
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o.inDither = false; 
		o.inPurgeable=true;
		o.inInputShareable=true;
		try {
			fis = new FileInputStream(imagePath);
			// Decodes at full resolution before scaling down; an OutOfMemoryError here is caught
			// and yields null.
			bitmapdb = BitmapFactory.decodeStream(fis, null, null);
			int IW = width_tmp;
			int IHH = height_tmp;					
			System.out.println(" IW " + IW);
			System.out.println("IHH " + IHH);
			bitmapdb = Bitmap.createScaledBitmap(bitmapdb, IW, IHH, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			bitmapdb = null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmapdb = null;
		}
		return bitmapdb;
	}
}
