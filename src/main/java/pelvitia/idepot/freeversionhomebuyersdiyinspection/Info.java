/*
 * Shows the single locally stored user profile from the Registration_Credentials table and lets
 * the user edit it and submit it to a SOAP service named HOMEINSUSERREGISTRATION_EDIT. When the
 * service accepts the edit, the local row is rewritten from the returned values. Users of type
 * "Agent" also have a company name, a headshot and a logo. These images are picked from the
 * gallery or the camera, previewed in a dialog, and sent as PNG bytes. The string fields filled by
 * show() are shared by every screen method, et and editalert track view or edit mode, and the
 * image flags and picked paths are saved in onSaveInstanceState and replayed in
 * onRestoreInstanceState to rebuild dialogs and previews. The update runs on a worker thread and
 * reports back through a Handler keyed by the show_handler code.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class Info extends Activity {
	/**
	 * Decoded copies of the columns of the first Registration_Credentials row, filled by show().
	 * Until show() finds a row they stay empty, so every equals("Agent") check is false and the
	 * agent sections stay hidden.
	 */
	String strfirstname = "",strlastname = "",strphone = "",stremail = "",struser = "",strpass = "",struserid = "",userstatus="",strusertype="",strcompanyname="",
			strheadshot = "",strlogo="",name="",imgPath = "";
	/**
	 * A non-empty path means the user picked a new headshot or logo in this session. With an empty
	 * path, update() falls back to the stored file for the user, or sends an empty value when no
	 * image URL is stored.
	 */
	String hselectedImagePath = "",lselectedImagePath="",imagefilename = "";
	/**
	 * PNG bytes of the last headshot and logo that were prepared. update() overwrites them from
	 * the picked path or stored file before sending, and clicker nulls them when an image is
	 * cleared.
	 */
	DataBaseHelper dbh; byte[] headbyteimage,logobyteimage;
	TextView tvfirstname,tvlastname,tvphone,tvemail,tvusername,tvpassword,tvusertype,tvcompanyname,url,stfirst,stlast,stphone,stemail,stcompany;
	Button back,edit,update,cancel;
	EditText et_firstname,et_lastname,et_phone,et_email,et_username,et_password,et_usertype,et_company,et_headshot,et_logo;
	RelativeLayout relupdate;
	/**
	 * et is the mode, 0 for view and anything else for edit. editalert is 1 while the edit form is
	 * shown and is what rotation saves. show_handler carries the result code from the worker
	 * thread to the handler: 1 success, 2 server error message, 3 network or parse failure, 4 any
	 * other failure. hid and lid become 1 when the headshot or logo is cleared. uphid is 1 while
	 * the source picker is open and 2 while the preview dialog is open.
	 */
	int id_len,et = 0,editalert = 0,show_handler=0,keyDel,hid=0,lid=0,uphid=0,uplid=0;
	LinearLayout lincompany,linagent,linnamehead,linnamelogo,linshowhead,linshowlogo;
	ImageView headshotimg,logoimg,hclearimg,lclearimg,hupdimg,lupdimg;
	/**
	 * bitmapdb holds the preview decoded by Call_UploadPhoto_Dialog. hbitmapdb and lbitmapdb hold
	 * previews rebuilt after a restore, and each is recycled before it is replaced.
	 */
	View v; Bitmap bitmapdb=null,hbitmapdb=null,lbitmapdb=null;
	CommonFunction cf;
	/**
	 * All setup lives in initialize() so that onConfigurationChanged can rebuild the layout by the
	 * same path.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
	}
	/**
	 * Reads the mode from the "name" extra on the first build, where 0 means view and anything
	 * else means edit. On a rebuild, or without extras, et keeps its current value, so the screen
	 * stays in its mode. show() must run before the user type checks below.
	 */
	private void initialize() {
		Bundle extras = getIntent().getExtras();
		// dbh is assigned a few lines below, so a null dbh marks the first pass through
		// initialize().
		if (extras != null && dbh == null) {
			et = extras.getInt("name");
		}
		// setContentView creates a fresh view tree on every call, so every findViewById and
		// listener below must run again on each rebuild, or the fields would point at detached
		// views.
		setContentView(R.layout.info); dbh = new DataBaseHelper(Info.this); cf = new CommonFunction(this);
		url = (TextView) findViewById(R.id.info_url); url.setVisibility(TextView.INVISIBLE);
		back = (Button) findViewById(R.id.info_back); edit =(Button)findViewById(R.id.info_edit); cancel =(Button)findViewById(R.id.info_cancel);
		update = (Button) findViewById(R.id.info_update);tvfirstname = (TextView)findViewById(R.id.info_firstname); 
		tvlastname = (TextView)findViewById(R.id.info_lastname);tvphone = (TextView)findViewById(R.id.info_phonenumber);
		tvemail =(TextView)findViewById(R.id.info_email);tvusername = (TextView)findViewById(R.id.info_username);
		tvpassword = (TextView)findViewById(R.id.info_password); tvusertype = (TextView)findViewById(R.id.info_usertype);
		tvcompanyname = (TextView)findViewById(R.id.info_company);
		et_firstname = (EditText)findViewById(R.id.edit_firstname); et_lastname = (EditText)findViewById(R.id.edit_lastname);
		et_phone = (EditText)findViewById(R.id.edit_phonenumber); et_email =(EditText)findViewById(R.id.edit_email);
		et_username = (EditText)findViewById(R.id.edit_username); et_password = (EditText)findViewById(R.id.edit_password);
		et_usertype = (EditText)findViewById(R.id.edit_usertype);  et_company = (EditText)findViewById(R.id.edit_company); 
		stfirst = (TextView)findViewById(R.id.sfirst);stlast = (TextView)findViewById(R.id.slast);stphone = (TextView)findViewById(R.id.sphone);
		stemail = (TextView)findViewById(R.id.semail);stcompany = (TextView)findViewById(R.id.scompany);
		relupdate = (RelativeLayout)findViewById(R.id.update);lincompany = (LinearLayout)findViewById(R.id.lincompany);
		linagent = (LinearLayout)findViewById(R.id.showagent);headshotimg = (ImageView)findViewById(R.id.headshot);
		logoimg = (ImageView)findViewById(R.id.logo);hclearimg = (ImageView)findViewById(R.id.up_hclear); lclearimg = (ImageView)findViewById(R.id.up_lclear);
		et_headshot = (EditText) findViewById(R.id.et_headshot);  hupdimg = (ImageView) findViewById(R.id.up_headshot);
		et_logo = (EditText) findViewById(R.id.et_logo);  lupdimg = (ImageView) findViewById(R.id.up_logo);
		linshowhead = (LinearLayout)findViewById(R.id.showhead); linshowlogo=(LinearLayout)findViewById(R.id.showlogo);
		linnamehead = (LinearLayout)findViewById(R.id.namehead);linnamelogo = (LinearLayout)findViewById(R.id.namelogo);
		// Two watchers end up on the phone box, this one and the one added further down. Both fire
		// on every change, in the order they were added.
		et_phone.addTextChangedListener(new phone_nowatcher(et_phone));
		// show() must run before the checks below because they read strusertype and the other
		// fields it fills. With no row in the table, the fields keep their earlier values.
		show();
		// show() sets the same two sections only when a row exists. This check also hides them
		// when there is no row.
		if(strusertype.equals("Agent")){
			lincompany.setVisibility(lincompany.VISIBLE);linagent.setVisibility(linagent.VISIBLE);
		}else{
			lincompany.setVisibility(lincompany.GONE);linagent.setVisibility(linagent.GONE);
			
		}
		// View mode writes the fields into the read-only labels. Edit mode goes through
		// editshow(), which fills the edit boxes instead.
		if(et==0){
			tvfirstname.setText(strfirstname);tvlastname.setText(strlastname);tvphone.setText(strphone);tvemail.setText(stremail);
			tvusername.setText(struser);tvpassword.setText(strpass);tvusertype.setText(strusertype);tvcompanyname.setText(strcompanyname);
		}
		else{editshow();}
		// Code for version
			try {
					
	            // versionName of this app's own package. If the lookup fails, the exception is
	            // printed and the version label keeps its layout text.
	            String vcode = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
	            TextView tvversion=(TextView)findViewById(R.id.info_version);
	            tvversion.setText("Version : "+vcode);
				
		     } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
			}
		// To redirect into website
		url.setText("www.sample-site.example");
		// Combining with the current flags by OR adds the underline without dropping any paint
		// flag already set.
		url.setPaintFlags(url.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		url.setOnClickListener(new OnClickListener()  {
			public void onClick(View v) {
				
				// The current mode is passed under the same "name" key this screen reads at start.
				// The screen finishes only when a connection is available; otherwise it just shows
				// a toast.
				if(cf.isInternetOn()==true)
				{					
					
						Intent i = new Intent(Info.this,Webview.class);
						i.putExtra("name", et);
						startActivity(i);
						finish();
					
				}
				else
				{
					cf.show_toast("Internet connection not available",1);
					
				}
			}
		});
		
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// The back button and the hardware back key in onKeyDown do the same thing: open
				// HomeScreen with the same slide animation and finish.
				startActivity(new Intent(Info.this,HomeScreen.class));
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
				finish();
				
			}
		});
		edit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// et is set before editshow() so that a later rebuild in onConfigurationChanged,
				// which rereads et, stays in edit mode.
				et=1;editshow();
				
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				cancel();
				
			}
		});
		
		
		// Each rebuild inflates new edit boxes, so these watchers attach to the new views and do
		// not pile up on old ones.
		et_firstname.addTextChangedListener(new CustomTextWatcher(et_firstname));
		et_lastname.addTextChangedListener(new CustomTextWatcher(et_lastname));
		et_phone.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// A leading space clears the whole box. The setText inside the callback fires the
				// watchers again with empty text, which passes both checks.
				if(et_phone.getText().toString().startsWith(" ")){
				    et_phone.setText("");}
				// matches() must match the whole string, so only a trimmed value of exactly "0" is
				// cleared. For example "0" is cleared but "0123" is kept.
				if(et_phone.getText().toString().trim().matches("^0")){
				    et_phone.setText("");}
			}

			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		et_email.addTextChangedListener(new CustomTextWatcher(et_email));
		
		update.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Checks run in a fixed order: first name, last name, then the phone branch. A
				// non-empty phone must be at least 10 characters, then the email must be present
				// and pass cf.eMailValidation, and an Agent must give a company. Only the first
				// failure is reported, and update() runs only when every check passes.
				if(et_firstname.getText().toString().trim().equals("")){
					cf.show_toast("Please enter First Name",1);et_firstname.requestFocus();
				}else if(et_lastname.getText().toString().trim().equals("")){
					cf.show_toast("Please enter Last Name",1);et_lastname.requestFocus();
				}else if(!et_phone.getText().toString().equals(""))
				{
					// The length counts every character left after trimming, including any the
					// phone watcher adds. For example "12345" gets the phone toast, and focus is
					// not moved.
					if((et_phone.getText().toString().trim().length())< 10)
					{
						cf.show_toast("Please enter valid Phone Number",1);
					}
					else if(et_email.getText().toString().trim().equals(""))
					 {cf.show_toast("Please enter Email",1);et_email.requestFocus();
					}else{boolean chkmail = cf.eMailValidation(et_email.getText().toString()); 
					// Whether the company is required depends on the loaded strusertype, not on
					// the user-type box.
					if(chkmail==true){if(strusertype.equals("Agent")){if(et_company.getText().toString().trim().equals("")){
									cf.show_toast("Please enter Company Name",1);et_company.requestFocus();
								}else{update();
						
							}
						}
						else{update();}
					}else{cf.show_toast("Please enter valid Email",1); }
				
				}
				
			}else if(et_email.getText().toString().trim().equals(""))
			{cf.show_toast("Please enter Email",1);et_email.requestFocus();
			}else{boolean chkmail = cf.eMailValidation(et_email.getText().toString()); 
					// This is the branch for an empty phone box. It repeats the email and company
					// checks, so the phone number is optional.
					if(chkmail==true)
					{
						if(strusertype.equals("Agent"))
						{if(et_company.getText().toString().trim().equals(""))
									{
									cf.show_toast("Please enter Company Name",1);et_company.requestFocus();
								}else{
						
							update();
							
					}
				}
				else
				{
					update();
					}
			}else{
				cf.show_toast("Please enter valid Email",1);
			} 

			}
				
			}
		});
		}
	/**
	 * Sends the edited profile to the service on a worker thread and shows the outcome through the
	 * handler, which also dismisses the progress dialog. Without a connection, only a toast is
	 * shown.
	 */
	protected void update() {
		if(cf.isInternetOn()==true)
		{		
		// The handler dismisses cf.pd for every message, so each path of the worker must send at
		// least one message or the dialog stays up.
		cf.show_ProgressDialog("Editing profile...");
		
		new Thread() {
			// This field initializer runs while the Thread object is built inside update(), so the
			// Handler binds to the caller's looper and handleMessage runs on that thread, not on
			// the worker.
			private Handler handler = new Handler() {
				// The worker sets show_handler before each sendEmptyMessage, and each branch
				// resets it to 0. Any other value only dismisses the progress dialog.
				public void handleMessage(Message msg) {
							cf.pd.dismiss();
					/** Show the toast **/
					if (show_handler == 3) {
						show_handler = 0;
						cf.show_toast("There is a problem on your Network. Please try again later with better Network",1);
					}
					else if(show_handler==4)
					{
						show_handler = 0;
						cf.show_toast("There is a problem on your application. Please contact Paperless administrator",1);
					}
					else  if(show_handler==2)
					{
						show_handler = 0;
						cf.show_toast(userstatus,1);
					}
					
					else if (show_handler == 1) {
						show_handler = 0;
						cf.show_toast("Updated Successfully", 1);
						editalert = 0;
						// cancel() calls show(), so the labels are refilled from the local row
						// that the worker has just rewritten.
						cancel();
					}
				}
			};

			public void run() {
				// Gives the worker thread its own Looper. Each update() starts a new thread, so
				// prepare() is called only once per thread.
				Looper.prepare();
				try {
					
					SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSUSERREGISTRATION_EDIT");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// Marks the envelope for a .NET-style service, which changes how ksoap2 writes
					// the request elements.
					envelope.dotNet = true;
					request.addProperty("Firstname", et_firstname.getText().toString());
					request.addProperty("Lastname", et_lastname.getText().toString());
					request.addProperty("Phoneno", et_phone.getText().toString());
					request.addProperty("Email", et_email.getText().toString());
					request.addProperty("Username", et_username.getText().toString());
					request.addProperty("Password", et_password.getText().toString());
					request.addProperty("Usertype", et_usertype.getText().toString());
					// The agent branch here is chosen from the user-type edit box text, while
					// validation used strusertype.
					if(et_usertype.getText().toString().equals("Agent")){
						request.addProperty("Companyname", et_company.getText().toString());
						System.out.println("inn"+hselectedImagePath);
						// The headshot comes from the first available source: a newly picked path
						// shrunk by cf.ShrinkBitmap, then the stored file <userid>.png when a
						// headshot URL is stored, then an empty string.
						if(!hselectedImagePath.equals(""))
						{
							Bitmap bitmap = cf.ShrinkBitmap(hselectedImagePath,400, 400);
					        System.out.println(" bimap "+bitmap);
					        // Registering MarshalBase64 lets ksoap2 write the byte[] property as
					        // base64 text.
					        MarshalBase64 marshal1 = new MarshalBase64();
							marshal1.register(envelope);
							
						    ByteArrayOutputStream out = new ByteArrayOutputStream();
							// PNG is lossless, so the quality of 100 has no effect on the output.
							bitmap.compress(Bitmap.CompressFormat.PNG,100, out);
							headbyteimage = out.toByteArray();
							request.addProperty("Headshot", headbyteimage);
						}else{
							System.out.println("else="+strheadshot);
							if(!strheadshot.trim().equals(""))
							{
								// Same file name that a successful update writes and that show()
								// reads, all derived from struserid.
								File outputFile = new File(Info.this.getFilesDir() + "/" +struserid+".png");
								BitmapFactory.Options o = new BitmapFactory.Options();
								o.inJustDecodeBounds = true;
								// A bounds-only decode fills outWidth and outHeight without
								// allocating pixels, so the sample size can be chosen first.
								BitmapFactory.decodeStream( new FileInputStream(outputFile), null, o);
								final int REQUIRED_SIZE=200;
								int width_tmp=o.outWidth, height_tmp=o.outHeight;
								int scale=1;
								// Halves both sides while both halves stay at least 200. For
								// example 1000x800 gives 500x400 with scale 2, then 250x200 with
								// scale 4, then stops because 125 < 200, so the image is decoded
								// at inSampleSize 4.
								while ((width_tmp / 2) >= REQUIRED_SIZE && (height_tmp / 2) >= REQUIRED_SIZE){
								        width_tmp /= 2;
								        height_tmp /= 2;
								        scale *= 2;
								}
								//Decode with inSampleSize
								BitmapFactory.Options o2 = new BitmapFactory.Options();
								o2.inSampleSize = scale;
								// The second decode opens a new stream because the bounds pass has
								// already read the first one.
								Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(outputFile), null, o2);
						        System.out.println(" bimap "+bitmap);
						        MarshalBase64 marshal1 = new MarshalBase64();
								marshal1.register(envelope);
								
							    ByteArrayOutputStream out = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.PNG,100, out);
								headbyteimage = out.toByteArray();
								request.addProperty("Headshot", headbyteimage);
							}else{
								request.addProperty("Headshot", "");
							}
						}
						System.out.println("lselectedImagePath="+lselectedImagePath+"\n"+strlogo);
						// The logo follows the same order of sources as the headshot, with the
						// stored file named <userid>Logo.png.
						if(!lselectedImagePath.equals("")){
							Bitmap bitmap = cf.ShrinkBitmap(lselectedImagePath,400, 400);
					        System.out.println(" bimap1 "+bitmap);
					        MarshalBase64 marshal2 = new MarshalBase64();
							marshal2.register(envelope);
						    
						    ByteArrayOutputStream out1 = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.PNG,100, out1);
							logobyteimage = out1.toByteArray();
							
							request.addProperty("Logo", logobyteimage);
							}
							else{
								if(!strlogo.trim().equals(""))
								{
									File outputFile = new File(Info.this.getFilesDir() + "/" +struserid+"Logo.png");
									BitmapFactory.Options o = new BitmapFactory.Options();
									o.inJustDecodeBounds = true;
									BitmapFactory.decodeStream( new FileInputStream(outputFile), null, o);
									final int REQUIRED_SIZE=200;
									int width_tmp=o.outWidth, height_tmp=o.outHeight;
									int scale=1;
									while ((width_tmp / 2) >= REQUIRED_SIZE && (height_tmp / 2) >= REQUIRED_SIZE){
									        width_tmp /= 2;
									        height_tmp /= 2;
									        scale *= 2;
									}
									//Decode with inSampleSize
									BitmapFactory.Options o2 = new BitmapFactory.Options();
									o2.inSampleSize = scale;
									Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(outputFile), null, o2);
							        System.out.println(" bimap "+bitmap);
							        MarshalBase64 marshal1 = new MarshalBase64();
									marshal1.register(envelope);
									
								    ByteArrayOutputStream out = new ByteArrayOutputStream();
									bitmap.compress(Bitmap.CompressFormat.PNG,100, out);
									logobyteimage = out.toByteArray();
									request.addProperty("Logo", logobyteimage);
								}else{
									request.addProperty("Logo", "");
								}
							}
						
					}else{
						// Non-agent users always send an empty company, headshot and logo,
						// whatever the boxes hold.
						request.addProperty("Companyname", "");
						request.addProperty("Headshot","");
						request.addProperty("Logo", "");
					}
					// The request must be attached to the envelope before call(), which serializes
					// the request it holds.
					envelope.setOutputSoapObject(request);
					System.out.println("HOMEINSUSERREGISTRATION_EDIT request is "+request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
					// This call blocks the worker. IOException and XmlPullParserException map to
					// code 3, and every other exception maps to code 4.
					androidHttpTransport.call(cf.NAMESPACE+"HOMEINSUSERREGISTRATION_EDIT", envelope);
					// If the response is not a SoapObject, the cast throws and the generic catch
					// reports code 4.
					SoapObject result = (SoapObject)envelope.getResponse();
					System.out.println("HOMEINSUSERREGISTRATION_EDIT result is"+result);
					String status = String.valueOf(result.getProperty("Status"));
					System.out.println("status="+status);
					// Only a Status of "true", in any letter case, counts as success. Anything
					// else shows the server's Errormsg.
					if(status.toLowerCase().equals("true"))
					{
						
						String userid = String.valueOf(result.getProperty("Userid"));
						System.out.println("userid="+userid);
						String Firstname = String.valueOf(result.getProperty("FirstName"));
						String Lastname = String.valueOf(result.getProperty("LastName"));
						String Phoneno = String.valueOf(result.getProperty("Phoneno"));
						String Email = String.valueOf(result.getProperty("Email"));
						String Username = String.valueOf(result.getProperty("Username"));
						String Password = String.valueOf(result.getProperty("Password"));
						String Usertype = String.valueOf(result.getProperty("Usertype"));
						String Companyname = String.valueOf(result.getProperty("Companyname"));
						// For agents, Headshot and Logo in the response are URLs that are
						// downloaded below. They are also stored in the local row as they are.
						String Headshot = String.valueOf(result.getProperty("Headshot"));
						String Logo = String.valueOf(result.getProperty("Logo"));
						userstatus = String.valueOf(result.getProperty("Errormsg"));
						// Each image is downloaded, re-encoded as PNG and written to private
						// storage under the name show() and update() read. Doing this before the
						// database write means the next show() finds both the URL and the file.
						if(Usertype.equals("Agent")){
							try
							{
							if(!Headshot.trim().equals(""))
							{
								Bitmap bmp = BitmapFactory.decodeStream(
										((HttpURLConnection) new URL(Headshot).openConnection())
												.getInputStream());
								 ByteArrayOutputStream baos = new ByteArrayOutputStream();
								 bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
								 byte[] bytes = baos.toByteArray();
								 // The Base64 encode followed by decode gives back the same bytes,
								 // so the written file holds the PNG from baos.
								 String strImage = Base64.encodeToString(bytes, Base64.DEFAULT);
								 byte[] encodeByte = Base64.decode(strImage.toString(), Base64.DEFAULT);
								 String FILENAME = userid+ ".png";
								System.out.println("FILENAME " + FILENAME);
								// MODE_PRIVATE replaces any existing file with this name.
								FileOutputStream fos = Info.this.openFileOutput(
										FILENAME, Context.MODE_PRIVATE); 
								fos.write(encodeByte);
								fos.close();
							}
							}catch(Exception e)
							{
								// A failed headshot download posts code 4 without leaving the
								// method. The code goes on to the logo and database steps and then
								// posts code 1 as well.
								System.out.println("the exception in headshot is "+e.getMessage());
								show_handler = 4;
								handler.sendEmptyMessage(0);
							}
							try
							{
							 // A failed logo download is caught with no message and no code.
							 if(!Logo.trim().equals(""))
							 {
								Bitmap bmp = BitmapFactory.decodeStream(
										((HttpURLConnection) new URL(Logo).openConnection())
												.getInputStream());
								 ByteArrayOutputStream baos = new ByteArrayOutputStream();
								 bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
								 byte[] bytes = baos.toByteArray();
								 String strImage = Base64.encodeToString(bytes, Base64.DEFAULT);
								 byte[] encodeByte = Base64.decode(strImage.toString(), Base64.DEFAULT);
								 String FILENAME = userid+ "Logo" + ".png";
								System.out.println("FILENAME " + FILENAME);
								FileOutputStream fos = Info.this.openFileOutput(
										FILENAME, Context.MODE_PRIVATE); 
								fos.write(encodeByte);
								fos.close();
							}
							}catch(Exception e)
							{
							}
						
						}
						
						try
						{
							
							// Rewrites the row with the edit-box values and the URLs returned by
							// the service, each passed through cf.encode to match the cf.decode in
							// show(). The userid is passed raw, which matches show(), whose last
							// read of userid is not decoded. Username and password are not written
							// here.
							DataBaseHelper.db.execSQL("UPDATE Registration_Credentials  SET firstname=?,lastname=?,phonenum=?,email=?,usertype=?,companyname=?,headshot=?,logo=? where userid=?",
									new Object[]{cf.encode(et_firstname.getText().toString()),cf.encode(et_lastname.getText().toString()),cf.encode(et_phone.getText().toString()),cf.encode(et_email.getText().toString()),cf.encode(et_usertype.getText().toString()),cf.encode(et_company.getText().toString()),cf.encode(Headshot),cf.encode(Logo),struserid});
						}
						catch(Exception e)
						{
							
						}
						// Code 1 is sent even when the database write failed, because that
						// exception is swallowed.
						show_handler = 1;
						handler.sendEmptyMessage(0);
					}
					else
					{
						// On a non-true status the server's Errormsg goes into userstatus, and the
						// handler shows it as the toast.
						userstatus = String.valueOf(result.getProperty("Errormsg"));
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
				}catch (Exception e) {
					e.printStackTrace();
					show_handler = 4;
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
	/**
	 * Returns to view mode: clears the mode flags, blanks the edit boxes and picked paths, swaps
	 * the boxes for labels, reloads the row and refills the labels from it.
	 */
	protected void cancel() {
		
		et=0;editalert=0;hid=0;lid=0;
		et_firstname.setText("");et_lastname.setText("");et_phone.setText("");et_email.setText("");et_username.setText("");
		et_password.setText("");et_usertype.setText("");et_company.setText("");et_headshot.setText("");et_logo.setText("");
		hselectedImagePath = "";lselectedImagePath = "";
		tvfirstname.setVisibility(tvfirstname.VISIBLE);tvlastname.setVisibility(tvlastname.VISIBLE);tvphone.setVisibility(tvphone.VISIBLE);
		tvemail.setVisibility(tvemail.VISIBLE);tvusername.setVisibility(tvusername.VISIBLE);tvpassword.setVisibility(tvpassword.VISIBLE);
		tvusertype.setVisibility(tvusertype.VISIBLE);tvcompanyname.setVisibility(tvcompanyname.VISIBLE);et_firstname.setVisibility(et_firstname.GONE);
		et_lastname.setVisibility(et_lastname.GONE);et_phone.setVisibility(et_phone.GONE);et_email.setVisibility(et_email.GONE);
		et_username.setVisibility(et_username.GONE);et_password.setVisibility(et_password.GONE);et_usertype.setVisibility(et_usertype.GONE);
		et_company.setVisibility(et_company.GONE);stfirst.setVisibility(TextView.INVISIBLE);stlast.setVisibility(TextView.INVISIBLE);stphone.setVisibility(TextView.INVISIBLE);
		stemail.setVisibility(TextView.INVISIBLE);stcompany.setVisibility(TextView.INVISIBLE);hclearimg.setVisibility(hclearimg.INVISIBLE);
		// show() runs after the boxes are hidden and before the labels are filled, so the labels
		// show the freshly read row. It also sets the image sections for an agent.
		lclearimg.setVisibility(lclearimg.INVISIBLE);show();
		// These calls run after show() so that the upload controls end up hidden and both image
		// views visible, whatever show() decided.
		et_headshot.setVisibility(et_headshot.GONE);hupdimg.setVisibility(hupdimg.GONE);hclearimg.setVisibility(hclearimg.INVISIBLE);headshotimg.setVisibility(headshotimg.VISIBLE);
		et_logo.setVisibility(et_logo.GONE);lupdimg.setVisibility(lupdimg.GONE);lclearimg.setVisibility(lclearimg.INVISIBLE);logoimg.setVisibility(logoimg.VISIBLE);
		tvfirstname.setText(strfirstname);tvlastname.setText(strlastname);tvphone.setText(strphone);tvemail.setText(stremail);
		tvusername.setText(struser);tvpassword.setText(strpass);tvusertype.setText(strusertype);tvcompanyname.setText(strcompanyname);
		relupdate.setVisibility(relupdate.GONE);edit.setVisibility(edit.VISIBLE);
	}
	 /**
	  * Handles the image buttons in the layout. Clearing sets hid or lid, drops the cached name,
	  * the picked path and the bytes, and shows the upload controls.
	  */
	 public void clicker(View v) {
	  switch (v.getId()) {
	  
	  // uphid = 1 records that the source picker is open, so onRestoreInstanceState can reopen it
	  // after a rotation.
	  case R.id.up_headshot:
		   name="headshot"; uphid = 1;Gallery_Camera_Dialog();
	    break;
	    
	  case R.id.up_hclear:
		   hid = 1;strheadshot ="";hselectedImagePath = "";et_headshot.setVisibility(et_headshot.VISIBLE);et_headshot.setText("");hupdimg.setVisibility(hupdimg.VISIBLE);
		   hclearimg.setVisibility(hclearimg.GONE);headshotimg.setImageBitmap(null);headshotimg.setVisibility(headshotimg.GONE);headbyteimage=null;
	    break;
	    
	   case R.id.up_logo:
		   name="logo";Gallery_Camera_Dialog();
	    break;
	   case R.id.up_lclear:
		   lid = 1;strlogo ="";lselectedImagePath = "";et_logo.setVisibility(et_logo.VISIBLE);et_logo.setText("");lupdimg.setVisibility(lupdimg.VISIBLE);
		   lclearimg.setVisibility(lclearimg.GONE);logoimg.setVisibility(logoimg.GONE);logoimg.setImageBitmap(null);logobyteimage=null;
		    break;
	    
	  }
	 }
	 private void Gallery_Camera_Dialog() {
 		// The dialog is not cancelable, so it closes only through the close icon or one of the two
 		// buttons.
 		final Dialog dialog = new Dialog(Info.this,android.R.style.Theme_Translucent_NoTitleBar);
	     dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
	     dialog.setContentView(R.layout.alert);
	     dialog.setCancelable(false);
	     WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
	        wmlp.windowAnimations = R.style.up_animation;
	     
	    Button btnchoosefromgallery = (Button)dialog.findViewById(R.id.alert_choosefromgallery);
	    Button btntakeapicturefromcamera = (Button)dialog.findViewById(R.id.alert_takeapicturefromcamera);
	    ImageView ivclose = (ImageView)dialog.findViewById(R.id.alert_helpclose);
	    ivclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the picker resets uphid, so a later restore does not reopen it.
				uphid=0;dialog.dismiss();
			}
		});
	    btnchoosefromgallery.setOnClickListener(new OnClickListener()  {
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				// Request code 0 is the gallery case in onActivityResult. The pick targets the
				// internal image store.
				Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				i.setType("image/*");
				startActivityForResult(i, 0);
			}
		});
	   
	    btntakeapicturefromcamera.setOnClickListener(new OnClickListener()  {
			@Override
			public void onClick(View v) {
				 dialog.dismiss();
				 // setImageUri() stores the output path in imgPath, which onActivityResult reads
				 // back for CAPTURE_IMAGE.
				 uphid=0;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
				startActivityForResult(intent, CAPTURE_IMAGE);
			}
		});
	   
	    dialog.show();
	 }
	 /**
	  * Request code for the camera. The gallery uses 0, so the two results can be told apart.
	  */
	 private final int CAPTURE_IMAGE = 2;
	 	protected Uri setImageUri() {

			File file = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/", "image" + new Date().getTime() + ".png");
			Uri imgUri = Uri.fromFile(file);

			this.imgPath = file.getAbsolutePath();
			System.out.println("imgPath="+imgPath);
			return imgUri;
		}
		// Get Image Path
		public String getImagePath() {
			return imgPath;
		}
		  protected void onActivityResult(int requestCode,int resultCode, Intent data)
		    {
		        // A gallery result turns the content Uri into a file path, rejects files of 2 MB
		        // or more, and rejects files that do not decode. It then stores the path in the
		        // slot chosen by name and opens the preview.
		        if (requestCode==0 && resultCode == RESULT_OK ) // IF GET THE IMAGE FROM GALLERY
		        {  boolean decodeflag = false;
		            Bitmap bitmapdb = null;
		            Uri selectedImage = data.getData(); //ADD THE SELECTED IMAGE
		            String[] filePathColumn = {MediaStore.Images.Media.DATA};
		            // Reads the MediaStore DATA column of the picked item to get its file path,
		            // which the size check and the decoders need.
		            Cursor cursor = getContentResolver().query(selectedImage,  filePathColumn, null, null, null);
		            cursor.moveToFirst();
		            //GET THE IMAGE FILE PATH LOCATION   
			           int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			            String filePath = cursor.getString(columnIndex);//GET THE IMAGE FILE PATH LOCATION  
			            File f = new File(filePath);
						  double length=f.length();
						  // Size in MiB. For example 2,621,440 bytes is 2.5 and is rejected,
						  // 1,572,864 bytes is 1.5 and is accepted, and exactly 2,097,152 bytes is
						  // 2.0 and is rejected.
						  double  mb =(length / 1024.0)/1024.0;
						  System.out.println("The file length is" +length);
						  if(mb>=2.0)
						  {
							  cf.show_toast("File size exceeds!! Too large to attach",1);
						  }else
						  {
						    if (decodeflag == true) {bitmapdb.recycle();}
						    	
						    	
						        try {
							    	// A full decode is used only to test that the file is an
							    	// image. A null result shows the corrupted-file toast.
							    	bitmapdb=BitmapFactory.decodeFile(filePath);
							    	System.out.println("The bitmap is "+bitmapdb);
							    	
									if(bitmapdb==null)
									{
										System.out.println("Inside if");
										cf.show_toast("File corrupted!! Cant able to attach",1);
										
									}else{
									// name was set by the button that opened the picker and
									// decides whether the path is a headshot or a logo.
									if (name.equals("headshot")){
										hselectedImagePath=filePath;
										}
								    else if(name.equals("logo"))
								    {
								     lselectedImagePath=filePath;
								    	}
									// The preview dialog decodes the file again with its own
									// scaling.
									Call_UploadPhoto_Dialog(filePath);
									}
								} catch (OutOfMemoryError e) {
									cf.show_toast("File size exceedscatch!! Too large to attach",1);
									
								}
					}
		            }
		            
		        else if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) { // IF CAPTURED FROM CAMERA
					
					String selectedImagePath =  getImagePath();
					File f = new File(selectedImagePath);
					  double length=f.length();
					  double  mb =(length / 1024.0)/1024.0;
					  if(mb>=2.0)
					  {
						  cf.show_toast("File size exceeds capture!! Too large to attach",1);
					  }else
					  {
						
						// decodeFile returns a downsampled bitmap, or null when the file is
						// missing or unreadable.
						Bitmap bitmapdb = decodeFile(selectedImagePath);
						
						// The bitmap is only needed for the null test below. Recycling frees its
						// pixels but leaves the reference non-null, so the test still sees a valid
						// decode.
						if (bitmapdb != null) {bitmapdb.recycle();}
							  try
							  {
								if(bitmapdb==null)
								{
									cf.show_toast("File corrupted!! Cant able to attach",1);	
								}else{
									if (name.equals("headshot")){
									hselectedImagePath=selectedImagePath;
									}
							else if(name.equals("logo"))
							{
								lselectedImagePath=selectedImagePath;
							}
								Call_UploadPhoto_Dialog(selectedImagePath);
								}
							  }catch (OutOfMemoryError e) {
								  cf.show_toast("File size exceeds capture catch!! Too large to attach",1);
									
								}
					  }
				}
		    }
		  /**
		   * Picks a power-of-two sample size by doubling while both halved sides stay at least
		   * 150. For example 1200x900: scale 2 gives 300 and 225, scale 4 gives 150 and 112, 112 <
		   * 150 so scale is 4. A missing file returns null.
		   */
		  private static Bitmap decodeFile(String file) {
				Bitmap bitmap=null;
				try{
			        File f = new File(file);
			        BitmapFactory.Options o = new BitmapFactory.Options();
			        o.inJustDecodeBounds = true;
			        BitmapFactory.decodeStream(new FileInputStream(f),null,o);

			        int width_tmp = o.outWidth, height_tmp = o.outHeight;

			        int scale = 1;
			        while (true)
		            {
		                if ((width_tmp/scale)/2 < 150 || (height_tmp/scale)/2 < 150)
		                    break;
		                scale *= 2;
		            }

			        BitmapFactory.Options o2 = new BitmapFactory.Options(); 
			        o2.inSampleSize = scale;
			        o.inJustDecodeBounds = false;
			       bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
			        
			       }
				catch(FileNotFoundException e)
				{
					
				}
				return bitmap;
			}
		  /**
		   * uphid = 2 marks the preview as open so a restore can show it again with the saved
		   * path. Save puts the preview in the chosen image view, hides the upload controls and
		   * prepares the PNG bytes. Cancel and close only reset uphid.
		   */
		  private void Call_UploadPhoto_Dialog(String filePath) {
			   
				uphid=2;
				// decode() returns null on a missing file or out of memory, and the preview then
				// shows no image.
				bitmapdb = decode(filePath);
			
				final Dialog dialog = new Dialog(Info.this,android.R.style.Theme_Translucent_NoTitleBar);
			     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			     dialog.setContentView(R.layout.upload_photo_alert);
			      dialog.setCancelable(false);
			        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
				        wmlp.windowAnimations = R.style.up_animation;
			     
			     ImageView ivimage1 = (ImageView)dialog.findViewById(R.id.upload_photo_alertimage);
			     ImageView ivclose = (ImageView)dialog.findViewById(R.id.upload_photo_alert_close);
			    Button btnsave = (Button)dialog.findViewById(R.id.upload_photo_alert_save);
			    Button btncancel = (Button)dialog.findViewById(R.id.upload_photo_alert_cancel);
			   
			    ivimage1.setImageBitmap(bitmapdb); //Setting the captured Image to the ImageView
			    btnsave.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						dialog.dismiss();
							uphid=0;
								if (name.equals("headshot"))
									{
									headshotimg.setVisibility(headshotimg.VISIBLE);
								    headshotimg.setImageBitmap(bitmapdb);
								    hclearimg.setVisibility(hclearimg.VISIBLE);
									et_headshot.setText(filePath);et_headshot.setVisibility(et_headshot.GONE);hupdimg.setVisibility(hupdimg.GONE);
				 		    		}
								else if(name.equals("logo"))
									{
									logoimg.setVisibility(logoimg.VISIBLE);
									logoimg.setImageBitmap(bitmapdb);
									lclearimg.setVisibility(lclearimg.VISIBLE);
									et_logo.setText(filePath);et_logo.setVisibility(et_logo.GONE);lupdimg.setVisibility(lupdimg.GONE);
									}
								System.out.println("The filepath is "+filePath);
							// Keeps the last path segment, for example "/a/b/photo.png" gives
							// "photo.png".
							String filenamesplit[] = filePath.split("/");
							imagefilename = filenamesplit[filenamesplit.length -1];
							System.out.println("The File Name is "+imagefilename);
							// These bytes are not sent as they are. update() rebuilds
							// headbyteimage and logobyteimage from the picked path before sending.
							Bitmap bitmap = cf.ShrinkBitmap(filePath,400, 400);
					        System.out.println(" bimap "+bitmap);
					        MarshalBase64 marshal = new MarshalBase64();
							
						    ByteArrayOutputStream out = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.PNG,100, out);
							if(name.equals("headshot"))
							{
								headbyteimage = out.toByteArray();	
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
			    btncancel.setOnClickListener(new OnClickListener()  {
					public void onClick(View v) 
					{
						uphid=0;
						dialog.dismiss();
					}
			    });
			    
			    ivclose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();uphid=0;
					}
				});
			    
				dialog.show();
		      }      
		   
	/**
	 * Switches to the edit form: sets editalert, swaps labels for edit boxes, and shows the
	 * company box only for an agent. It reloads the row with show(), shows upload controls for any
	 * image with no stored URL, then fills the boxes from the fields and shows the update bar.
	 */
	protected void editshow() {
		      
		        	editalert = 1;
				  tvfirstname.setVisibility(tvfirstname.GONE);tvlastname.setVisibility(tvlastname.GONE);tvphone.setVisibility(tvphone.GONE);
				     tvemail.setVisibility(tvemail.GONE);tvusername.setVisibility(tvusername.GONE);tvpassword.setVisibility(tvpassword.GONE);
				     tvusertype.setVisibility(tvusertype.GONE);tvcompanyname.setVisibility(tvcompanyname.GONE);et_firstname.setVisibility(et_firstname.VISIBLE);
				     et_lastname.setVisibility(et_lastname.VISIBLE);et_phone.setVisibility(et_phone.VISIBLE);et_email.setVisibility(et_email.VISIBLE);
				     et_username.setVisibility(et_username.VISIBLE);et_password.setVisibility(et_password.VISIBLE);et_usertype.setVisibility(et_usertype.VISIBLE);
				     if(strusertype.equals("Agent"))
				     {
				    	 lincompany.setVisibility(lincompany.VISIBLE);et_company.setVisibility(et_company.VISIBLE);linagent.setVisibility(linagent.VISIBLE);stcompany.setVisibility(stcompany.VISIBLE);
				     }
				     else{ lincompany.setVisibility(LinearLayout.GONE); linagent.setVisibility(linagent.GONE); et_company.setVisibility(et_company.GONE);stcompany.setVisibility(stcompany.GONE);}
				     stfirst.setVisibility(TextView.VISIBLE);stlast.setVisibility(TextView.VISIBLE);stphone.setVisibility(TextView.INVISIBLE);stemail.setVisibility(TextView.INVISIBLE);
				     // show() runs after the clear icons are made visible and before the image
				     // checks, so strheadshot and strlogo are current. show() may hide the image
				     // sections, but the checks below make them visible again.
				     hclearimg.setVisibility(hclearimg.VISIBLE);lclearimg.setVisibility(lclearimg.VISIBLE);show();linnamelogo.setVisibility(linnamelogo.VISIBLE);linnamehead.setVisibility(linnamehead.VISIBLE);
				     System.out.println("show"+strheadshot);
				     if(strheadshot.trim().equals(""))
				     {
				    	 hclearimg.setVisibility(hclearimg.INVISIBLE);
				     linshowhead.setVisibility(linshowhead.VISIBLE);et_headshot.setVisibility(et_headshot.VISIBLE);et_headshot.setText("");hupdimg.setVisibility(hupdimg.VISIBLE);headshotimg.setVisibility(headshotimg.GONE);
				     }
				     else{
				    	 linshowhead.setVisibility(linshowhead.VISIBLE);hclearimg.setVisibility(hclearimg.VISIBLE);
				     }
				     if(strlogo.trim().equals(""))
				     {
				    	 lclearimg.setVisibility(lclearimg.INVISIBLE);
				     linshowlogo.setVisibility(linshowlogo.VISIBLE);et_logo.setVisibility(et_logo.VISIBLE);et_logo.setText("");lupdimg.setVisibility(lupdimg.VISIBLE);logoimg.setVisibility(logoimg.GONE);
				     }
				     else{
				    	 lclearimg.setVisibility(lclearimg.VISIBLE);linshowlogo.setVisibility(linshowlogo.VISIBLE);
				     }
				     // The boxes take the freshly loaded values. onConfigurationChanged and the
				     // framework's state restore can later overwrite them with typed text.
				     et_firstname.setText(strfirstname);et_lastname.setText(strlastname);et_phone.setText(strphone);et_email.setText(stremail);
			    	 et_username.setText(struser);et_password.setText(strpass);et_usertype.setText(strusertype);et_company.setText(strcompanyname);
				     relupdate.setVisibility(relupdate.VISIBLE);edit.setVisibility(edit.INVISIBLE);
		  }
	 /**
	  * CreateTable(1) runs before the query so the select has a table to read. Only the first row
	  * is used, and each text column goes through cf.decode. For an agent, the stored headshot and
	  * logo files are decoded downsampled into the image views.
	  */
	 private void show()
	 {
		 dbh.CreateTable(1);
		 try {
				Cursor c = DataBaseHelper.db.rawQuery("select * from Registration_Credentials", null);
				// An empty table leaves every field and view as it was.
				if(c.getCount()>0)
				 	{
				 		c.moveToFirst();
				 		struserid = cf.decode(c.getString(c.getColumnIndex("userid")));
				 		strfirstname = cf.decode(c.getString(c.getColumnIndex("firstname")));
						strlastname  = cf.decode(c.getString(c.getColumnIndex("lastname")));
						strphone = cf.decode(c.getString(c.getColumnIndex("phonenum")));
						stremail = cf.decode(c.getString(c.getColumnIndex("email")));
						struser = cf.decode(c.getString(c.getColumnIndex("username")));
						// userid is read twice. This later raw read replaces the decoded one, so
						// file names and the database update use the value as stored.
						strpass = cf.decode(c.getString(c.getColumnIndex("password")));struserid = c.getString(c.getColumnIndex("userid"));
						strcompanyname = cf.decode(c.getString(c.getColumnIndex("companyname")));
						strusertype = cf.decode(c.getString(c.getColumnIndex("usertype")));
						strheadshot = cf.decode(c.getString(c.getColumnIndex("headshot")));
						strlogo = cf.decode(c.getString(c.getColumnIndex("logo")));
						System.out.println("showh="+strheadshot);
						// The image sections show only when a URL is stored. An empty URL hides
						// both the image and its name row.
						if(strusertype.equals("Agent"))
						{ 
							lincompany.setVisibility(lincompany.VISIBLE);linagent.setVisibility(linagent.VISIBLE);
							if(!strheadshot.trim().equals(""))
								{
								System.out.println("headinside"+struserid);
								linshowhead.setVisibility(linshowhead.VISIBLE);linnamehead.setVisibility(linnamehead.VISIBLE);headshotimg.setVisibility(headshotimg.VISIBLE);
							  
								try
								{
							      File outputFile = new File(Info.this.getFilesDir() + "/" +struserid+".png");
							      BitmapFactory.Options o = new BitmapFactory.Options();
									o.inJustDecodeBounds = true;
									BitmapFactory.decodeStream( new FileInputStream(outputFile), null, o);
									final int REQUIRED_SIZE=200;
									int width_tmp=o.outWidth, height_tmp=o.outHeight;
									int scale=1;
									// Halves while both halved sides stay at least 200. For
									// example 800x600 gives scale 2 (400x300), then stops because
									// 300/2 = 150 < 200.
									while (true) {
									    if (width_tmp / 2 < REQUIRED_SIZE
									       || height_tmp / 2 < REQUIRED_SIZE) {
									        break;
									    }
									    width_tmp /= 2;
									    height_tmp /= 2;
									    scale *= 2;
									}
									//Decode with inSampleSize
									BitmapFactory.Options o2 = new BitmapFactory.Options();
									o2.inSampleSize = scale;
									Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(outputFile), null, o2);
									// If the file is missing or fails to decode, the catch prints
									// the error and the view keeps its earlier image.
									BitmapDrawable bmd = new BitmapDrawable(bitmap);
									headshotimg.setImageDrawable(bmd);
									System.out.println("headinsideends");
							      
									}catch(Exception e)
								{
										System.out.println("err0r"+e.getMessage());
									
								}
							  
							  
								}else{
									linshowhead.setVisibility(linshowhead.GONE);linnamehead.setVisibility(linnamehead.GONE);
								}
							if(!strlogo.trim().equals(""))
							{
							 linshowlogo.setVisibility(linshowlogo.VISIBLE);linnamelogo.setVisibility(linnamelogo.VISIBLE);
							 try
							 {
							      File outputFile = new File(Info.this.getFilesDir() + "/" +struserid+"Logo.png");
							      BitmapFactory.Options o = new BitmapFactory.Options();
									o.inJustDecodeBounds = true;
									BitmapFactory.decodeStream( new FileInputStream(outputFile), null, o);
									final int REQUIRED_SIZE=200;
									int width_tmp=o.outWidth, height_tmp=o.outHeight;
									int scale=1;
									while (true) {
									    if (width_tmp / 2 < REQUIRED_SIZE
									       || height_tmp / 2 < REQUIRED_SIZE) {
									        break;
									    }
									    width_tmp /= 2;
									    height_tmp /= 2;
									    scale *= 2;
									}
									//Decode with inSampleSize
									BitmapFactory.Options o2 = new BitmapFactory.Options();
									o2.inSampleSize = scale;
									Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(outputFile), null, o2);
									BitmapDrawable bmd = new BitmapDrawable(bitmap);
									logoimg.setImageDrawable(bmd);
									
							    	}catch(Exception e)
							    	{
							    		System.out.println("the exception in agencylogo is "+e.getMessage());
							    		
							    	}
							}else{
								linshowlogo.setVisibility(linshowlogo.GONE);linnamelogo.setVisibility(linnamelogo.GONE);
							}
						
						}
						
						else{lincompany.setVisibility(lincompany.GONE);linagent.setVisibility(linagent.GONE); }
				 	}
	
				
			} catch (Exception e) {
				System.out.println("error="+e.getMessage());
			}
		 
	 }
	 /**
	  * Android calls this only for configuration changes the manifest lets the activity handle
	  * itself. Otherwise the activity is recreated and the saved-state methods run instead.
	  */
	 public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			
			// The typed text must be read before initialize(), because its setContentView replaces
			// these boxes and editshow() refills them from the database.
			String confirst =et_firstname.getText().toString();
			String conlast = et_lastname.getText().toString();
			String conphone = et_phone.getText().toString();
			String conemail = et_email.getText().toString();
			String conuser = et_username.getText().toString();
			String conpass = et_password.getText().toString();
			String conusertype = et_usertype.getText().toString();
			String concompany = et_company.getText().toString();
		
			// initialize() keeps et, so the rebuilt screen reopens in the same mode before the
			// typed text is put back.
			initialize();
		
			et_firstname.setText(confirst);
			et_lastname.setText(conlast);
			et_phone.setText(conphone);
			et_email.setText(conemail);
			et_username.setText(conuser);
			et_password.setText(conpass);
			et_usertype.setText(conusertype);
			et_company.setText(concompany);
		

		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// Back is consumed (true) and leads to HomeScreen. Every other key goes to the default
			// handling.
			boolean flag=false;
					if(keyCode==KeyEvent.KEYCODE_BACK)
					{

							startActivity(new Intent(Info.this,HomeScreen.class));
							overridePendingTransition(R.anim.left_in, R.anim.right_out);
							finish();
							flag=true;
					}
					else {
						flag = super.onKeyDown(keyCode, event);
					}
			return flag;
		}
	//  ORIENTATION MODE	
		  
		 protected void onSaveInstanceState(Bundle outState) {
		        
		        // editalert and the user type are always saved. The image state is saved only for
		        // an agent, which is the only case the restore reads it.
		        outState.putInt("edit", editalert); 
		        outState.putString("user", strusertype); 
		        // Matches the agent check in onRestoreInstanceState, so the image keys are read
		        // only when they were written.
		        if(strusertype.equals("Agent"))
		        {
		        outState.putInt("hid", hid); 
		        outState.putInt("lid", lid); 
		        System.out.println("hselectedImagePath="+hselectedImagePath);
		        outState.putString("hpath", hselectedImagePath); 
		        outState.putString("lpath", lselectedImagePath); 
		        outState.putString("imgname", name);
		        outState.putInt("upid", uphid);
		        }
		        super.onSaveInstanceState(outState);

		    }
		
		  @Override
		    protected void onRestoreInstanceState(Bundle savedState) {
		        // Edit mode is rebuilt first because editshow() reloads the row and resets the
		        // image views. The restored image state below is then applied on top.
		        if(savedState.getInt("edit")==1)
				  {
					  editalert = 1;
					  editshow();
				  }
		        
		        // Replaces the loaded user type with the saved one before the agent check.
		        strusertype = savedState.getString("user");
		        if(strusertype.equals("Agent"))
				{
		        	lincompany.setVisibility(lincompany.VISIBLE);linagent.setVisibility(linagent.VISIBLE);
		        hid=savedState.getInt("hid");
		        lid=savedState.getInt("lid");
		        uphid=savedState.getInt("upid");
		        hselectedImagePath= savedState.getString("hpath");
		        System.out.println("hid="+hid+"sdhselectedImagePath="+hselectedImagePath);
		        lselectedImagePath= savedState.getString("lpath");
		        name = savedState.getString("imgname");
		        
		        // Reopens whichever dialog was open at save time. For the preview, the saved path
		        // for the current name is used.
		        if (uphid==1)
				{
				     Gallery_Camera_Dialog();
				}else if (uphid==2)
				{
					if (name.equals("headshot"))
					{
				 	 Call_UploadPhoto_Dialog(hselectedImagePath);
					}else if (name.equals("logo"))
					{
				 	 Call_UploadPhoto_Dialog(lselectedImagePath);
					}
				}
		       // A cleared headshot shows the upload controls instead of the image.
		       if (hid == 1) {
		  	        headshotimg.setVisibility(headshotimg.GONE); hclearimg.setVisibility(hclearimg.GONE); et_headshot.setVisibility(et_headshot.VISIBLE); hupdimg.setVisibility(hupdimg.VISIBLE);                                                                                   
		  	        }
		        // A picked and not cleared headshot rebuilds its preview from the saved path,
		        // which replaces whatever show() loaded.
		        if(!hselectedImagePath.equals("")&&hid==0)
		        {
		        	if(hbitmapdb!=null)
		      		{
		      		try
		      		{
		      			hbitmapdb.recycle();
		      		}catch(Exception e)
		      		{
		      			System.out.println("heade="+e.getMessage());
		      		}
		      		
		      		}
		      		// The old preview is dropped and a collection is requested before the new
		      		// decode, to lower peak memory.
		      		hbitmapdb=null;System.gc();
		      		hbitmapdb=decode(hselectedImagePath);
		        	headshotimg.setVisibility(headshotimg.VISIBLE);headshotimg.setImageBitmap(hbitmapdb);hclearimg.setVisibility(hclearimg.VISIBLE);
				    et_headshot.setText(hselectedImagePath);et_headshot.setVisibility(et_headshot.GONE);hupdimg.setVisibility(hupdimg.GONE);
		        }
		        if (lid == 1) {
		        	
		        	logoimg.setVisibility(logoimg.GONE); lclearimg.setVisibility(lclearimg.GONE); et_logo.setVisibility(et_logo.VISIBLE); lupdimg.setVisibility(lupdimg.VISIBLE);
		        	
				}
		        if(!lselectedImagePath.equals(""))
		        {
		        	if(lbitmapdb!=null)
		      		{
		      		try
		      		{
		      			lbitmapdb.recycle();
		      		}catch(Exception e)
		      		{
		      			System.out.println("heade="+e.getMessage());
		      		}
		      		
		      		}
		      		lbitmapdb=null;System.gc();
		      		lbitmapdb=decode(lselectedImagePath);
		      		logoimg.setVisibility(logoimg.VISIBLE);logoimg.setImageBitmap(lbitmapdb);lclearimg.setVisibility(lclearimg.VISIBLE);
				    et_logo.setText(lselectedImagePath);et_logo.setVisibility(et_logo.GONE);lupdimg.setVisibility(lupdimg.GONE);
		       
		        }
		        
		    }else {
		    	lincompany.setVisibility(lincompany.GONE);linagent.setVisibility(linagent.GONE); 
			 }
		 
		        // The base call runs last, so the framework's saved view state, such as typed
		        // text, is applied after editshow() has filled the boxes.
		        super.onRestoreInstanceState(savedState);
		    }
		  /**
		   * The target size comes from shrinking the bounds by 1.5 until both sides are under 300.
		   * For example 1200x900 gives 800x600, then 533x400, then 355x266, where 236 and 177 are
		   * both under 300. A missing file returns null.
		   */
		  private Bitmap decode(String imagePath) {
				Bitmap scaledBitmapGallery = null;
				
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				o.inDither=false;                     //Disable Dithering mode
				o.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
				o.inInputShareable=true;			  //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		
					try {
						BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
							
					final int REQUIRED_SIZE = 300;
					int scale = 1;
					int width_tmp = o.outWidth, height_tmp = o.outHeight;
					// Each step truncates to int, so the target size can be slightly below an
					// exact division by 1.5.
					while (true) {
						if ((width_tmp / 1.5) < REQUIRED_SIZE
								&& (height_tmp / 1.5) < REQUIRED_SIZE) {
							break;
						}
						width_tmp = (int) (width_tmp / 1.5);
				        height_tmp = (int) (height_tmp / 1.5);
				        scale =  (int) (scale * 1.5);
					}							
					BitmapFactory.Options o2 = new BitmapFactory.Options();
					o2.inSampleSize = scale;
					o2.inDither=false;                     //Disable Dithering mode
		            o2.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		            o2.inInputShareable=true;			  //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		
					try
						{
						// Decode at full size, then scale to the computed dimensions
						Bitmap sourceBitmap = BitmapFactory.decodeStream(
								new FileInputStream(imagePath), null, null);
						
						System.out.println(" IW " + width_tmp);
						System.out.println("IHH " + height_tmp);
						// The full-size bitmap decoded just above is scaled to the computed
						// width_tmp x height_tmp, with filtering on.
						scaledBitmapGallery = Bitmap.createScaledBitmap(
								sourceBitmap, width_tmp, height_tmp, true);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
						scaledBitmapGallery = null;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						scaledBitmapGallery = null;
					}		   
				return scaledBitmapGallery;
			}
		
	 
}
