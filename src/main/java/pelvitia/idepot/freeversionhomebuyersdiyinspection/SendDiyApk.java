/*
 * Lets the user email a message through a SOAP web service, and can show a dialog with the
 * registered user's branding details. The clicker method sends the view button to the dialog and
 * the home and cancel buttons back to HomeScreen. The send button goes to validation, which calls
 * send_mail only when every field passes. send_mail reads the stored user id and runs the web
 * service call on a worker thread. The outcome comes back as the shared code show_handler through
 * a Handler bound to the UI thread. The flags vp and sm are saved and restored so the dialog can
 * reappear after the activity is recreated.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcher;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SendDiyApk extends Activity{
	
	EditText etto,etsubject,etbody;
	CommonFunction cf;
	DataBaseHelper dbh;
	
	String version;
	/**
	 * send_mail fills this from the first Registration_Credentials row, and it stays empty when
	 * that table has no rows. Calling_WS_SendApk later parses it as an int for the request.
	 */
	String struserid="";
	/**
	 * vp is 1 while the prospect dialog is open, and sm is 1 while a send is running. Both are
	 * saved; a restore shows the dialog again, but a send runs on in the instance that started
	 * it, so the restored one shows no progress indicator for it. show_handler
	 * tells the UI handler the outcome: 3 network failure, 4 other failure, 5 response received.
	 */
	int show_handler,vp=0,sm=0;
	ImageView ivagentheadshot,ivagencylogo;
	TextView  tvagentfirstname,tvagentcompany,tvagentemail,tvagentphone;
	String agentid, to,address,subject,body,classidentifier ;
	String name;
	LinearLayout llreport;
	CheckBox cbattachreport;
	TextView tvpercentage,tvname;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
	}

	/** Class Initialization Method */
	private void initialize() 
	{
		setContentView(R.layout.senddiyapk);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		
		etto= (EditText)findViewById(R.id.senddiyapk_etto);
		
		etsubject= (EditText)findViewById(R.id.senddiyapk_etsubject);
		
		etbody= (EditText)findViewById(R.id.senddiyapk_etbody);
		
		llreport= (LinearLayout)findViewById(R.id.senddiyapk_llreport);
		
		cbattachreport=(CheckBox)findViewById(R.id.senddiyapk_ckattachreport);
		
		tvpercentage=(TextView)findViewById(R.id.senddiyapk_tvpercentage);
		etto.setText(address);
		etto.addTextChangedListener(new CustomTextWatcher(etto));
	
		etsubject.addTextChangedListener(new CustomTextWatcher(etsubject));
		
		// Keeps a rough fill percentage of the body up to date as the user types.
		etbody.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				// A leading space clears the whole body. setText fires this watcher again with
				// empty text, and that second pass shows 0%.
				if(etbody.getText().toString().startsWith(" "))
				{
					etbody.setText("");
				}
				int someNumber = etbody.getText().toString().length();
			   if((someNumber)==0)
			   {
				   tvpercentage.setText("0%");
			   }
			   else
			   {
				   // The percentage is the length divided by three with integer division. For
				   // example, 2 characters show 0%, 150 show 50%, 300 show 100%, and longer text
				   // shows more than 100%.
				   someNumber=someNumber/3;
				   tvpercentage.setText(String.valueOf(someNumber)+"%");
			   }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		}); 
		
	 	    try
	   	    {
	   	       // Reads the versionName of this app's own package. If the lookup fails, version
	   	       // stays null.
	   	       PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),0);
	   	          version=pinfo.versionName;
	   	     } catch (PackageManager.NameNotFoundException e1)
	   	     {				
	   	    	e1.printStackTrace();
	   	     }
	   	    
		 
	 	    cf.Device_Information();
	}

	/** Click Listener Event Method */
	public void clicker(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.view:
			vp=1;
			viewprospect();
			break;
		case R.id.senddiyapk_home:/** Launch back home screen **/
			 Intent intent = new Intent(SendDiyApk.this,HomeScreen.class);
			 startActivity(intent);  
			 finish();
			break;
			
		case R.id.senddiyapk_btncancel:/** Shut Down Current Screen **/
			 Intent intentback = new Intent(SendDiyApk.this,HomeScreen.class);
			 startActivity(intentback);  
			 finish();		
			break;
		case R.id.senddiyapk_btnsend:
			
			check_validation();
			break;
		
		}

	}
	
	

	/**Shows the prospect dialog with the agent's branding details**/
	private void  viewprospect()
	{
		
		final Dialog dialog1 = new Dialog(SendDiyApk.this,android.R.style.Theme_Translucent_NoTitleBar);
		
		dialog1.setContentView(R.layout.prospectview);
		// Because the dialog is not cancelable, the back key does not dismiss it. The close image
		// below is the only way to close it, and that also resets vp.
		dialog1.setCancelable(false);
		dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		tvagentfirstname = (TextView) dialog1.findViewById(R.id.homescreen_tvagentfirstname);
		tvagentphone = (TextView) dialog1.findViewById(R.id.homescreen_tvagentcontactno);
		tvagentemail   = (TextView) dialog1.findViewById(R.id.homescreen_tvagentemail);
		tvagentcompany = (TextView) dialog1.findViewById(R.id.homescreen_tvagentcompanyname);
		
		ivagentheadshot= (ImageView) dialog1.findViewById(R.id.homescreen_ivheadshot);
		ivagencylogo= (ImageView) dialog1.findViewById(R.id.homescreen_ivlogo);
		TextView tvfooter=(TextView)dialog1.findViewById(R.id.homescreen_tvfooter);
		String source="<b><font color=#A0ECFF>If you have any questions or need assistance with finding a qualified inspector, please call 1 555 010 0100 or go to </font><a href='http://www.homecheck.example'><font color=#0505E3>www.homecheck.example</font></a><font color=#A0ECFF> and search our find inspector module.</font></b>";
		 tvfooter.setText(Html.fromHtml(source));
		
		try
		{
			// This local shadows the field, so the field struserid is left unchanged by the
			// dialog.
			String struserid="";
			dbh.CreateTable(1);
			Cursor c = dbh.db.rawQuery("select * from " + "Registration_Credentials", null);
			if(c.getCount()>0)
			{
			       c.moveToFirst();
			       struserid=cf.decode(c.getString(c.getColumnIndex("userid")));
			}
			c.close();
			dbh.CreateTable(12);
			// Only the Branding row for the first registered user id is read. With no matching
			// row, the dialog keeps its layout defaults.
			Cursor cur1=dbh.db.rawQuery("select * from " + "Branding"+" where userid='"+struserid+"'", null);
			System.out.println("select * from "+"Branding"+" where userid='"+HomeScreen.struserid+"'");
			if(cur1.getCount()>=1)
			{
				cur1.moveToFirst();
			    String stragentfirstname = cf.decode(cur1.getString(cur1.getColumnIndex("firstname")));
			    stragentfirstname=stragentfirstname+" "+cf.decode(cur1.getString(cur1.getColumnIndex("lastname")));
			    String stragentphone= cf.decode(cur1.getString(cur1.getColumnIndex("phonenum")));
				String stragentemail = cf.decode(cur1.getString(cur1.getColumnIndex("email")));
				String stragentcompany = cf.decode(cur1.getString(cur1.getColumnIndex("agencyname")));
				String stragentheadshot = cf.decode(cur1.getString(cur1.getColumnIndex("headshot")));
				String stragencylogo = cf.decode(cur1.getString(cur1.getColumnIndex("logo")));
				
				System.out.println("stragentfirstname="+stragentfirstname);
				tvagentfirstname.setText(stragentfirstname);
				tvagentphone.setText(stragentphone);
				tvagentemail.setText(stragentemail);
				tvagentcompany.setText(stragentcompany.toUpperCase());
				// An empty path skips loading, and a path to a missing file leaves the image view
				// unchanged.
				if(!stragentheadshot.equals(""))
				{

					try {
						BitmapDrawable bmd;
				    	File outputFile = new File(stragentheadshot);
				        if(outputFile.exists()){
				        BitmapFactory.Options o = new BitmapFactory.Options();
				        // This first pass reads only the image bounds, not the pixels, so the
				        // sample size can be chosen before a bitmap is allocated.
				        o.inJustDecodeBounds = true;
				        FileInputStream fis = new FileInputStream(outputFile);
				        BitmapFactory.decodeStream(fis,null,o);
				        fis.close();
				        final int REQUIRED_SIZE = 200;
				        int width_tmp = o.outWidth, height_tmp = o.outHeight;
				        int scale = 1;
				        
				        // Halves the size until one more halving would drop either side below 200.
				        // For example, 1600x1200 becomes 800x600 (scale 2), then 400x300 (scale
				        // 4), then stops because 150 < 200, so inSampleSize is 4. An image under
				        // 400 on either side keeps scale 1.
				        while (true) {
				            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				                break;
				                
				            }
				            width_tmp /= 2;
				            height_tmp /= 2;
				            scale *= 2;
				        }
				        BitmapFactory.Options o2 = new BitmapFactory.Options();
				        o2.inSampleSize = scale;
				        // The first stream was consumed by the bounds pass, so a new stream is
				        // opened for the real decode.
				        fis = new FileInputStream(outputFile);
				        Bitmap bitmap1 = BitmapFactory.decodeStream(fis, null, o2);
				        fis.close();
				        bmd = new BitmapDrawable(bitmap1);
						ivagentheadshot.setImageDrawable(bmd);
				      }
					} catch (Exception e) {
						// On failure the message is printed and the headshot view keeps its layout
						// default.
						System.out.println("the exception in agencylogo is "+e.getMessage());
					}
					
				}
					
				// Applies the same bounds pass and power-of-two sampling to the logo.
				if(!stragencylogo.equals(""))
				{

					try {
						BitmapDrawable bmd;
				    	File outputFile = new File(stragencylogo);
				        System.out.println("logofileexists"+outputFile.exists());
				        if(outputFile.exists()){
				        BitmapFactory.Options o = new BitmapFactory.Options();
				        o.inJustDecodeBounds = true;
				        FileInputStream fis = new FileInputStream(outputFile);
				        BitmapFactory.decodeStream(fis,null,o);
				        fis.close();
				        final int REQUIRED_SIZE = 200;
				        int width_tmp = o.outWidth, height_tmp = o.outHeight;
				        int scale = 1;
				        
				        while (true) {
				            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				                break;
				                
				            }
				            width_tmp /= 2;
				            height_tmp /= 2;
				            scale *= 2;
				        }
				        BitmapFactory.Options o2 = new BitmapFactory.Options();
				        o2.inSampleSize = scale;
				        fis = new FileInputStream(outputFile);
				        Bitmap bitmap1 = BitmapFactory.decodeStream(fis, null, o2);
				        fis.close();
				        bmd = new BitmapDrawable(bitmap1);
						ivagencylogo.setImageDrawable(bmd);
				      }
					} catch (Exception e) {
						System.out.println("the exception in agencylogo is "+e.getMessage());
					}
				}
			}
		    cur1.close();
			
		}
		catch (Exception e) {
			
		}
		
		
	
		// The close button is wired even when the lookups above throw, because that catch ignores
		// the error. The dialog then opens with only the fields filled before the failure.
		ImageView close = (ImageView) dialog1.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {

			dialog1.dismiss();
			vp=0;
		}
		});
		dialog1.show();

	}

	/**
	 * Checks the to address, then its email format, then the subject, then the body. The first
	 * failure shows a toast, clears that field and focuses it, and no later field is checked.
	 * Checks use trimmed text, but send_mail sends the text as typed.
	 */
	private void check_validation() 
	{
				if(!etto.getText().toString().trim().equals("")){
			
					 if(cf.eMailValidation(etto.getText().toString().trim())){
					
						 if(!etsubject.getText().toString().trim().equals("")){
								
					    	  if(!etbody.getText().toString().trim().equals("")){
				    	
				    	send_mail();
			    	  }
			    	  else{
		    	
		    		  cf.show_toast("Please enter comments", 1);
			    		  etbody.setText("");
			    		  etbody.requestFocus();
		    	  }
			  }
		     	  else{
	    	 
	    		  cf.show_toast("Please enter subject", 1);
	    		  	etsubject.setText("");
	    		  	etsubject.requestFocus();
		     	  }
				 }
				else{
				
			  cf.show_toast("Please enter a valid email address", 1);
			  etto.setText("");
				etto.requestFocus(); 
				 }
		}
				else
	{
	   	 	
	   	 cf.show_toast("Please enter to address", 1);
	   	  etto.setText("");
   	  etto.requestFocus();
		     	  
	}
	
 }

 

	private void send_mail() 
	{
		  dbh=new DataBaseHelper(this);
		 // The user id is read again on every send, so a registration stored after this screen
		 // opened is picked up.
		 dbh.CreateTable(1);
		 Cursor c = dbh.db.rawQuery("select * from " + "Registration_Credentials", null);
			if(c.getCount()>0)
			{
			       c.moveToFirst();
			       struserid=cf.decode(c.getString(c.getColumnIndex("userid")));
			}
			c.close();
		// When offline, only a toast is shown and sm stays 0.
		if(cf.isInternetOn())
		{
		            cf.show_ProgressDialog("Processing...");
		         // sm is set before the thread starts so a state save during the send records it.
		         sm=1;
					// Runs the blocking web service call on a worker thread. The result is kept in
					// mailresult for the handler to read.
					new Thread() {
						String mailresult;
					
			   			 public void run() {
			   				// Prepares a Looper for this worker thread. The handler below does not
			   				// use it, because the handler is bound when the Thread object is
			   				// constructed.
			   				Looper.prepare();
			   				try {

			   		     // struserid is passed as agentid, but the request's Userid is parsed from
			   		     // the field itself.
			   		     mailresult = Calling_WS_SendApk(struserid, etto.getText().toString(), etsubject.getText().toString(),etbody.getText().toString(),"SENDAPKMAIL");

			   			 System.out.println("response SENDAPKMAIL"+mailresult);
			   				
			   				// show_handler is written before the message is posted, so the handler
			   				// reads the code for this send.
			   				show_handler=5;
			   					
			   				handler.sendEmptyMessage(0);
			   				
			   				} catch (SocketException e) {
			   					// SocketException must be caught before IOException, its
			   					// superclass. Every network or parsing failure here maps to code
			   					// 3.
			   					e.printStackTrace();
			   					
			   					show_handler=3;
				   				
				   				sm=0;
			   					handler.sendEmptyMessage(0);
			   				} catch (NetworkErrorException e) {
			   					e.printStackTrace();
			   					show_handler=3;
				   				
				   				sm=0;
				   				handler.sendEmptyMessage(0);
			   				} catch (IOException e) {
			   					e.printStackTrace();
			   					show_handler=3;
				   				
				   				sm=0;
				   				handler.sendEmptyMessage(0);
			   				} catch (TimeoutException e) {
			   					e.printStackTrace();
			   					show_handler=3;
				   				
				   				sm=0;
				   				handler.sendEmptyMessage(0);
			   				} catch (XmlPullParserException e) {
			   					e.printStackTrace();
			   					show_handler=3;
				   				
				   				sm=0;
				   				handler.sendEmptyMessage(0);
			   				} catch (Exception e) {
			   					// Any other failure maps to code 4. One example is the
			   					// NumberFormatException thrown when no user id was stored.
			   					e.printStackTrace();
			   					
			   					show_handler=4;
				   				
				   				sm=0;
				   				handler.sendEmptyMessage(0);
			   				}

			   			}

			   			// This field initializer runs while the Thread object is being built on
			   			// the calling UI thread. That binds the handler to the UI looper, so
			   			// handleMessage runs on the UI thread and may update views.
			   			private Handler handler = new Handler() {
			   		
			   			@Override
			   				public void handleMessage(Message msg) {

			   					// Every outcome first dismisses the indicator shown at the start
			   					// of send_mail.
			   					cf.pd.dismiss();
			   					if(show_handler==3)
			   					{
			   						/**Shows the alert when the network request failed**/
			   						show_handler=0;
			   						sm=0;
				   					cf.show_toast("There is a problem on your Network. Please try again later with better Network.", 1);
					
			   					}
								else if(show_handler==4)
									{
									show_handler=0;
									sm=0;
	
										cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
									
								}
			   				
								else if(show_handler==5)
			   				{
			   					show_handler=0;
			   					// Success means the response text is "true", ignoring case. Both
			   					// branches return to HomeScreen and finish this screen, and they
			   					// differ only in the toast.
			   					if(mailresult.toLowerCase().equals("true"))
			   					{
			   						sm=0;
						   			  Intent intenthome = new Intent(SendDiyApk.this,HomeScreen.class);
									  startActivity(intenthome);  
									  finish();
									  cf.show_toast("Offer Gauge DIY Home Buyer Inspection sent successfully.", 1);
									 
			   					}
			   					else
			   					{
			   						sm=0;
			   						Intent intenthome = new Intent(SendDiyApk.this,HomeScreen.class);
									 startActivity(intenthome);  
									 finish();
									 cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
									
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
	 * Builds a SOAP 1.1 request named methodName with .NET-style encoding, posts it over HTTP and
	 * returns the response as a string. The SOAPAction is the namespace followed by the method
	 * name. An empty or non-numeric struserid throws NumberFormatException before any network
	 * call.
	 */
	public String Calling_WS_SendApk(String agentid, String to, String subject,
			String comments, String methodName) throws SocketException, IOException, NetworkErrorException, TimeoutException, XmlPullParserException, Exception 
	{
				
		 SoapObject request = new SoapObject(cf.NAMESPACE, methodName);
		 // dotNet set to true makes ksoap2 write the namespace the way .NET services expect.
		 SoapSerializationEnvelope  envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	     envelope.dotNet = true; 

	     request.addProperty("Usertypeid", 10); 
	     request.addProperty("Userid", Integer.parseInt(struserid)); 
	     request.addProperty("Emailid", to);
	     request.addProperty("Subject", subject);
	     request.addProperty("Comments", comments);
	     System.out.println("Request is "+ request);
	     System.out.println("SENDAPKMAIL request is "+request);
	     envelope.setOutputSoapObject(request);
	     
	     HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
	   
	     androidHttpTransport.call(cf.NAMESPACE+methodName, envelope);
	     
	     // getResponse returns the single result value, and toString turns it into the text the
	     // handler compares with "true".
	     String result = envelope.getResponse().toString();
	    
	   		return result;
	     
	}
	
	/**
	 * The keys "view" and "mail" must match the ones onRestoreInstanceState reads.
	 */
	@Override
	  protected void onSaveInstanceState(Bundle outState) {
		// The progress dialog is dismissed before saving state.
		if(cf.pd!=null)
		{
	    	 if (cf.pd.isShowing())
			 {
	    		 System.out.println("isshowing");
	    		 cf.pd.dismiss();
	    		 
	   	    }
		}
		outState.putInt("view",vp);
		outState.putInt("mail", sm);
	    super.onSaveInstanceState(outState);
	 }

	
	/**
	 * Runs only when the activity handles the configuration change itself instead of being
	 * recreated. initialize re-inflates the layout and rebinds every view field, so the three
	 * texts are copied out first and written back afterwards. vp is copied too, and the dialog is
	 * rebuilt when it was open.
	 */
	public void onConfigurationChanged(Configuration newConfig) 
	{
			
	    super.onConfigurationChanged(newConfig);
	  
	      	int vp1=vp;
	      
	      	String conto,conbody,consubject;
	      	conto=etto.getText().toString();
	      	conbody=etbody.getText().toString();
	      	consubject=etsubject.getText().toString();
	        initialize();
	        etto.setText(conto);
	        etbody.setText(conbody);
	        etsubject.setText(consubject);
	        
	        if(vp1==1)
	        {
	        	vp=1;
	        	viewprospect();
	        }
	    }
         	 

	 /**
	  * Restoring reopens the dialog from the saved flag. It does not restart a send, and no send
	  * runs for this instance, so sm goes back to 0 and no progress indicator is shown.
	  */
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
		    // Missing keys read as 0, so a bundle saved without them restores neither the dialog
		    // nor the send flag.
		    vp=savedInstanceState.getInt("view");
		    sm=savedInstanceState.getInt("mail");
		    if(vp==1)
		     {
		    	viewprospect();
		     }
		    if(sm==1)
		     {
		    	 sm=0;
		     }
		  
		    // super then restores the views' own saved state, including the text in the EditTexts.
		    super.onRestoreInstanceState(savedInstanceState);
		  }


	@Override
	public void onBackPressed() {
		
         // Back always returns to a new HomeScreen and finishes this screen, whatever activity
         // came before.
         Intent intent = new Intent(SendDiyApk.this,HomeScreen.class);
		 startActivity(intent);  
		 finish();
	}
}
