/*
 * Lets the user request a forgotten password by username, email or both. The request goes out as a
 * SOAP call on a worker thread, and the screen then returns to the login screen with the result.
 * The submit click validates the fields and calls forgot_password, which starts the thread. The
 * thread stores its outcome in shared fields (show_handler, retpassword, retusername, errormsg)
 * and posts a message. The handler then dismisses the progress dialog and either shows a toast or
 * calls show_popup. The forgot flag marks a request in flight, so a rotation or state restore can
 * show the progress dialog again.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcher;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ForgotPassword extends Activity {
	EditText forgot_et_username, forgot_et_email;
	CommonFunction cf;
	/**
	 * True from the moment a request starts until the handler processes its outcome. It is read on
	 * configuration change and saved into the instance state so the progress dialog can be shown
	 * again.
	 */
	boolean forgot=false;
	String retpassword="",errormsg="",retusername="";
	/**
	 * Outcome code written by the worker thread before it posts a message: 1 success, 2 server
	 * refused with errormsg, 3 network or XML parse failure, 4 any other exception. The handler
	 * resets it to 0.
	 */
	int show_handler;
	String savuser="",savemail="";
@Override
protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    initialize();
}
private void initialize() 
{
	setContentView(R.layout.forgotpassword);
	cf=new CommonFunction(this);
	forgot_et_username = (EditText)findViewById(R.id.forgot_username);	
	forgot_et_email = (EditText)findViewById(R.id.forgot_email);
	forgot_et_username.addTextChangedListener(new CustomTextWatcher(forgot_et_username));
	forgot_et_email.addTextChangedListener(new CustomTextWatcher(forgot_et_email));
}
public void clicker(View v) {
	switch(v.getId())
	{
	case R.id.clear:
		forgot_et_username.setText("");
		forgot_et_email.setText("");
		forgot_et_username.requestFocus();
		break;
	case R.id.submit:
		// At least one field is required. With only the email filled, it must pass validation.
		// With only the username filled, the request is sent directly. With both filled, the email
		// must still validate, so a bad email blocks the request even when a username is given.
		if(forgot_et_username.getText().toString().trim().equals("") && forgot_et_email.getText().toString().trim().equals(""))
			cf.show_toast("Please enter atleast any one option", 1);
		else if(forgot_et_username.getText().toString().trim().equals(""))
		{
			if(!forgot_et_email.getText().toString().trim().equals(""))
			{
				boolean chkmail=cf.eMailValidation(forgot_et_email.getText().toString());
				if(chkmail)
				{
					forgot_password();
				}
				else
				{
					cf.show_toast("Please enter valid Email", 1);
					forgot_et_email.requestFocus();
				}
			}
		}
		else if(forgot_et_email.getText().toString().trim().equals(""))
		{
			forgot_password();
		}
		else
		{
			boolean chkmail=cf.eMailValidation(forgot_et_email.getText().toString());
			if(chkmail)
			{
				forgot_password();
			}
			else
			{
				cf.show_toast("Please enter valid Email", 1);
				forgot_et_email.requestFocus();
			}
		}
		break;
	case R.id.back:
		Intent n=new Intent(ForgotPassword.this,LoginActivity.class);
		startActivity(n);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
		break;
	}
}
private void forgot_password() {
	if(cf.isInternetOn())
	{
		forgot=true;
		cf.show_ProgressDialog("Retrieving password..");
		new Thread() {
        	// Created as a field of the Thread subclass, so it is built on the thread that
        	// constructs the Thread, here the UI thread. handleMessage therefore runs there, where
        	// views and toasts may be touched.
        	private Handler handler = new Handler() {
		        @Override
		        public void handleMessage(Message msg) {				         	
		         // Reads the outer cf field at message time, so after a configuration change it
		         // dismisses the dialog shown through the new CommonFunction.
		         cf.pd.dismiss();
		         if(show_handler==3)
				 {
		        	 forgot=false;
					 show_handler=0;
					 cf.show_toast("There is a problem on your Network. Please try again later with better Network", 1);
				 }
				 else if(show_handler==4){
					 forgot=false;
					 show_handler=0;
					 cf.show_toast("There is a problem on your application. Please contact Paperless administrator", 1);
					 }
				 else if(show_handler==2){
					 forgot=false;
					 show_handler=0;
					 cf.show_toast(errormsg, 1);
					 }
				 else if(show_handler==1){
					 forgot=false;
					 show_handler=0;	
					 show_popup();
					 }
		                 
	}
};

@Override
public void run() {
	 Looper.prepare();
	  try{
		  SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSFORGOTPASSWORD");
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		  envelope.dotNet=true;
		  // Both fields are sent as typed, untrimmed, even when one of them is empty.
		  request.addProperty("Username",forgot_et_username.getText().toString());
		  request.addProperty("Emailid",forgot_et_email.getText().toString());
	      envelope.setOutputSoapObject(request);
	      System.out.println("HOMEINSFORGOTPASSWORD request is "+request);
	      HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
	      androidHttpTransport.call(cf.NAMESPACE+"HOMEINSFORGOTPASSWORD", envelope);
	      SoapObject result = (SoapObject) envelope.getResponse();
	      String status=String.valueOf(result.getProperty("Status"));
	      System.out.println("status="+status);
	      // Status is lowercased before comparing, so "True" and "true" both count as success; any
	      // other value takes the error path with the server's Errormsg.
	      if(status.toLowerCase().equals("true"))
	      {
	    	  retpassword=String.valueOf(result.getProperty("Password"));
	    	  retusername=String.valueOf(result.getProperty("Username"));
	    	  show_handler=1;
	    	  handler.sendEmptyMessage(0);
	      }
	      else
	      {
	    	  errormsg=String.valueOf(result.getProperty("Errormsg"));
	    	  show_handler=2;
	    	  handler.sendEmptyMessage(0);
	      }
	  }
	  catch (IOException e) {
			e.printStackTrace();
			show_handler=3;
			handler.sendEmptyMessage(0);
	    }
		catch (XmlPullParserException e) {
			e.printStackTrace();
			show_handler=3;
			handler.sendEmptyMessage(0);
		}
		catch (Exception e) {
			e.printStackTrace();
			show_handler=4;
			handler.sendEmptyMessage(0);
		}

}
	}.start();
}
else
{
	cf.show_toast("Internet connection not available", 1);
}
	
}
public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	    // initialize below replaces cf with a new CommonFunction, so the old one's dialog is
	    // closed here. It is reopened on the new one at the end if a request is still in flight.
	    if(cf.pd!=null)
	       {
	          if(cf.pd.isShowing())
	          {
	        	  cf.pd.dismiss();
	          	 
	          }
	       }
	    // setContentView in initialize recreates the text fields, so their contents are copied out
	    // first and written back afterwards.
	    savuser=forgot_et_username.getText().toString();
	    savemail=forgot_et_email.getText().toString();
	    Boolean cforgot=forgot;
	          	 initialize();
	          	forgot_et_username.setText(savuser);
	    	    forgot_et_email.setText(savemail);
	    	    if(cforgot)
	    	    {
	    	    	cf.show_ProgressDialog("Retrieving password..");
	    	    }	    
}
private void show_popup() {
	cf.show_toast("Password sent to your registered email", 1);
	Intent in=new Intent(ForgotPassword.this,LoginActivity.class);
	// REORDER_TO_FRONT brings an existing LoginActivity in the task forward instead of stacking a
	// new one. The extras carry the returned username and password plus the status marker
	// "forgot".
	in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    in.putExtra("status", "forgot");
    in.putExtra("retpass", retpassword);
    in.putExtra("retuser", retusername);
	startActivity(in);
	overridePendingTransition(R.anim.left_in, R.anim.right_out);
	finish();
}
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean status;
	// The hardware back key behaves like the back button in clicker: it opens LoginActivity,
	// finishes this screen and reports the key as handled.
	if (keyCode == KeyEvent.KEYCODE_BACK)
    {
		Intent n=new Intent(ForgotPassword.this,LoginActivity.class);
		startActivity(n);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
		status=true;
    }
	else
	{
		status=super.onKeyDown(keyCode, event);
	}
	return status;
}
@Override
protected void onSaveInstanceState(Bundle outState) {
	System.out.println("forgot" +forgot);
	// The dialog is closed before saving so it is not left attached to the old window. Only the
	// in-flight flag is saved, and onRestoreInstanceState reopens the dialog from it.
	if(cf.pd!=null)
    {
       if(cf.pd.isShowing())
       {
       	cf.pd.dismiss();
       }
    }
	outState.putBoolean("forgot", forgot);
	super.onSaveInstanceState(outState);
}
@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
	if(savedInstanceState.getBoolean("forgot"))
	{
		forgot=true;
		cf.show_ProgressDialog("Retrieving password..");
	}
	super.onRestoreInstanceState(savedInstanceState);
}
}
