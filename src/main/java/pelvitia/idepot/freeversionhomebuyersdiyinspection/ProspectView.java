/*
 * Shows the branding details saved for the registered user on the prospect screen. It reads a user
 * id from the first Registration_Credentials row, looks up that user's Branding row, and fills the
 * name, phone, email and company labels. It also fills the headshot and logo images from file
 * paths stored in that row, each downsampled by a power of two so the decoded image is no smaller
 * than 200 pixels on either side. The back button and the device back key both return to
 * HomeScreen with a slide animation and finish this activity.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.File;
import java.io.FileInputStream;

public class ProspectView extends Activity {
	/**
	 * Helpers and the views that initialize() fills; they are set once, in onCreate.
	 */
	CommonFunction cf;
	DataBaseHelper dbh;
	TextView tvagentfirstname,tvagentphone,tvagentemail,tvagentcompany,tvname;
	ImageView ivagentheadshot,ivagencylogo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
	}
	private void initialize() {
		setContentView(R.layout.prospectview);
		cf = new CommonFunction(ProspectView.this);
		dbh = new DataBaseHelper(ProspectView.this);
		tvagentfirstname = (TextView) this.findViewById(R.id.homescreen_tvagentfirstname);
		tvagentphone = (TextView) this.findViewById(R.id.homescreen_tvagentcontactno);
		tvagentemail = (TextView) this.findViewById(R.id.homescreen_tvagentemail);
		tvagentcompany = (TextView) this.findViewById(R.id.homescreen_tvagentcompanyname);
		ivagentheadshot = (ImageView) this.findViewById(R.id.homescreen_ivheadshot);
		ivagencylogo = (ImageView) this.findViewById(R.id.homescreen_ivlogo);
		
		TextView tvfooter = (TextView) this.findViewById(R.id.homescreen_tvfooter);
		// The footer text is built from HTML so one string can carry bold text, several font
		// colours and a link span.
		tvfooter.setText(Html.fromHtml("<b><font color=#A0ECFF>If you have any questions or need assistance with finding a qualified inspector, please call 1 800 555 0100 or go to </font><a href='http://www.sample-vendor.example'>" +
		 		"<font color=#0505E3>www.sample-vendor.example</font></a><font color=#A0ECFF> and search our find inspector module.</font></b>"));		
		// Any exception thrown by the database or view work below is caught at the end of this
		// method, so the screen keeps whatever was filled before the failure.
		try
		{
			// Stays empty when no credentials row exists; the Branding query then looks up userid
			// = ''.
			String struserid="";
			dbh.CreateTable(1);
			Cursor c = DataBaseHelper.db.rawQuery("select * from "+"Registration_Credentials", null);
			// Only the first credentials row is read, even if there are several.
			if(c.getCount()>0)
			{
				c.moveToFirst();
				struserid = cf.decode(c.getString(c.getColumnIndex("userid")));
			}
			c.close();
			dbh.CreateTable(12);
			// The user id is bound as a query argument rather than joined into the SQL text.
			Cursor cur1 = DataBaseHelper.db.rawQuery("select * from "+"Branding"+" where userid=?", new String[]{struserid});
			System.out.println("select * from "+"Branding"+" where userid='"+HomeScreen.struserid+"'");
			String stragentfirstname,stragentphone,stragentemail,stragentcompany,stragentheadshot,stragencylogo;
			// With no matching Branding row, every label and image keeps what the layout gives it.
			if(cur1.getCount()>=1)
			{
				cur1.moveToFirst();
				 stragentfirstname = cf.decode(cur1.getString(cur1.getColumnIndex("firstname")));
				 // The shown name is first name, a space, then last name; "Ann" and "Lee" become
				 // "Ann Lee".
				 stragentfirstname=stragentfirstname+" "+cf.decode(cur1.getString(cur1.getColumnIndex("lastname")));
				 stragentphone = cf.decode(cur1.getString(cur1.getColumnIndex("phonenum")));
				 stragentemail = cf.decode(cur1.getString(cur1.getColumnIndex("email")));
				 stragentcompany= cf.decode(cur1.getString(cur1.getColumnIndex("agencyname")));
				 stragentheadshot = cf.decode(cur1.getString(cur1.getColumnIndex("headshot"))); 
				  stragencylogo = cf.decode(cur1.getString(cur1.getColumnIndex("logo")));
				 System.out.println("stragentfirstname="+stragentfirstname);
				 tvagentfirstname.setText(stragentfirstname);
				 tvagentphone.setText(stragentphone);
				 tvagentemail.setText(stragentemail);
				 tvagentcompany.setText(stragentcompany.toUpperCase());
				 // An empty path skips the headshot, and so does a path whose file does not exist.
				 if(!stragentheadshot.equals("")){
				 try
					{
						File outputFile=new File(stragentheadshot);
						if(outputFile.exists())
						{
							BitmapFactory.Options o = new BitmapFactory.Options();
							// The first pass reads only the image size into outWidth and
							// outHeight, without allocating pixels.
							o.inJustDecodeBounds = true;
							FileInputStream fis = new FileInputStream(outputFile);
							BitmapFactory.decodeStream(fis, null, o);
							fis.close();
							final int REQUIRED_SIZE=200;
							int width_tmp=o.outWidth, height_tmp=o.outHeight;
							int scale=1;
							// The scale doubles while both halved sides stay at least 200. For a
							// 1000x800 image: 500x400 gives scale 2, 250x200 gives scale 4, then
							// 125 is below 200, so the loop stops at 4 and the image decodes to
							// 250x200. Any image under 400 on either side keeps scale 1.
							while(true)
							{
								if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
									break;
								width_tmp/=2;
								height_tmp/=2;
								scale*=2;
							}
							BitmapFactory.Options o2 = new BitmapFactory.Options();
							o2.inSampleSize=scale;
							// The first decode read through the stream, so the file is opened
							// again for the real decode.
							fis = new FileInputStream(outputFile);
							Bitmap bitmap1 = BitmapFactory.decodeStream(fis, null, o2);
							fis.close();
							BitmapDrawable bmd = new  BitmapDrawable(bitmap1);
	                    	ivagentheadshot.setImageDrawable(bmd);
						}
					}catch (Exception e) {
						System.out.println("the exception in agencylogo is "+e.getMessage());
					}
				 }
				 // The logo is loaded with the same two-pass, power-of-two downsampling as the
				 // headshot.
				 if(!stragencylogo.equals("")){
				 try
					{
						File outputFile=new File(stragencylogo);
						System.out.println("logofileexists"+outputFile.exists());
						if(outputFile.exists())
						{
							BitmapFactory.Options o = new BitmapFactory.Options();
							o.inJustDecodeBounds = true;
							FileInputStream fis = new FileInputStream(outputFile);
							BitmapFactory.decodeStream(fis, null, o);
							fis.close();
							final int REQUIRED_SIZE=200;
							int width_tmp=o.outWidth, height_tmp=o.outHeight;
							int scale=1;
							while(true)
							{
								if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
									break;
								width_tmp/=2;
								height_tmp/=2;
								scale*=2;
							}
							BitmapFactory.Options o2 = new BitmapFactory.Options();
							o2.inSampleSize=scale;
							fis = new FileInputStream(outputFile);
							Bitmap bitmap1 = BitmapFactory.decodeStream(fis, null, o2);
							fis.close();
							BitmapDrawable bmd = new  BitmapDrawable(bitmap1);
	                    	ivagencylogo.setImageDrawable(bmd);
						}
					}catch (Exception e) {
						System.out.println("the exception in agencylogo is "+e.getMessage());
					}
				 }
			}
			cur1.close();
		}
		catch (Exception e) {
		}
	}
	/**
	 * Only the back view acts; clicks from any other id fall through and do nothing.
	 */
	public void clicker(View v)
	{   switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		// This override does not call super. It opens HomeScreen and then finishes this activity,
		// so back always leads to HomeScreen.
		Intent inthome = new Intent(ProspectView.this,HomeScreen.class);
		startActivity(inthome);
		this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
}
