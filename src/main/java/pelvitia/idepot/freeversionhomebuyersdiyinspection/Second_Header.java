/*
 * Builds a header bar that inflates its own layout and wires three buttons. The agent-info button
 * is set to GONE, so its dialog can be opened only if that button is made visible again. Home
 * starts HomeScreen and finishes the host screen. Map opens Map and passes the host's simple class
 * name under "Name". Both handlers cast the context to Activity, so the header must be built with
 * an Activity. Show_Agentinfo shows a translucent dialog whose panel slides in. It fills the
 * dialog from the first AgentInformation row and from PNG files in the app's files directory that
 * are named after the agent id.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.File;
import java.io.FileInputStream;

public class Second_Header extends LinearLayout {
	/**
	 * Index 0 is agent info, 1 is home and 2 is map, in the order create_menu looks them up.
	 */
	Button[] menus = new Button[3];
	Context con;
	CommonFunction cf;
	DataBaseHelper dbh;
	View v;
	int menu_no;

	/**
	 * The caller's cf is shared rather than a new one being made; the context must be an Activity
	 * for the button handlers' casts to work.
	 */
	public Second_Header(Context context,CommonFunction cf) {
		super(context);
		con = context;
		this.cf=cf;
		dbh = new DataBaseHelper(con);
		create_menu();

	}

	private void create_menu() {
		LayoutInflater lay = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
		// which is why findViewById on this finds the buttons.
		lay.inflate(R.layout.second_header, this, true);
		menus[0] = (Button) findViewById(R.id.secondheader_agentinfo);
		menus[1] = (Button) findViewById(R.id.secondheader_home);
		menus[2] = (Button) findViewById(R.id.secondheader_map);
		menus[0].setVisibility(View.GONE);
		menus[0].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Show_Agentinfo();
			}
		});
		menus[1].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent in = new Intent(con,HomeScreen.class);
				con.startActivity(in);
				((Activity) con).overridePendingTransition(R.anim.left_in, R.anim.right_out);
				((Activity) con).finish();
				
				
			}
		});
		menus[2].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host's simple class name, for example "ProspectView" when the header sits on
				// that screen, goes to Map under "Name".
				String name = con.getClass().getSimpleName();
				Intent in = new Intent(con,Map.class);
				in.putExtra("Name", name);
				con.startActivity(in);
				((Activity) con).overridePendingTransition(R.anim.right_in, R.anim.left_out);
			
			}
		
		});
	}
	private void Show_Agentinfo() {
		// A translucent, title-less theme lets the screen behind show around the panel.
		final Dialog dialog1 = new Dialog(con,android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.setContentView(R.layout.agentinfo);
		dialog1.setCancelable(true);
		dialog1.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The panel starts 310 pixels to the right and slides to its place over 500 ms; fillAfter
		// keeps it at the end position.
		final TranslateAnimation trans = new TranslateAnimation(310, 0, 0, 0);
		trans.setDuration(500); // duration in ms
		trans.setFillAfter(true);

		final LinearLayout l = (LinearLayout) dialog1.findViewById(R.id.agentinfo_ll);
		l.setAnimation(trans);
		trans.start();
		ImageView close = (ImageView) dialog1.findViewById(R.id.agentinfo_ivclose);
		TextView tvagentfirstname,tvagentphone,tvagentemail,tvagentcompany;
		 ImageView ivagentheadshot,ivlogo;
		 LinearLayout llparent;
		tvagentfirstname = (TextView) dialog1.findViewById(R.id.agentinfo_tvagentfirstname);
		tvagentphone = (TextView) dialog1.findViewById(R.id.agentinfo_tvagentcontactno);
		tvagentemail = (TextView) dialog1.findViewById(R.id.agentinfo_tvagentemail);
		tvagentcompany = (TextView) dialog1.findViewById(R.id.agentinfo_tvagentcompanyname);
		ivagentheadshot = (ImageView) dialog1.findViewById(R.id.agentinfo_ivheadshot);
		ivlogo = (ImageView) dialog1.findViewById(R.id.agentinfo_ivlogo);
		 llparent = (LinearLayout) dialog1.findViewById(R.id.agentinfo_llparent);
		 dbh.CreateTable(10);//AgentInformation
		 Cursor cur1 = DataBaseHelper.db.rawQuery("select * from "+"AgentInformation", null);
		 String stragentid,stragentfirstname,stragentphone,stragentemail,stragentcompany,stragentheadshot,stragencylogo;
		 // On an empty table moveToFirst simply returns false and the count check skips the whole
		 // fill.
		 cur1.moveToFirst();
		 if(cur1.getCount()>=1)
			{
				 // The agent id is used later to build both image file names, so it is read first.
				 stragentid = cf.decode(cur1.getString(cur1.getColumnIndex("Agentid")));
				 stragentfirstname = cf.decode(cur1.getString(cur1.getColumnIndex("FirstName")));
				 stragentfirstname=stragentfirstname+" "+cf.decode(cur1.getString(cur1.getColumnIndex("LastName")));
				 stragentphone = cf.decode(cur1.getString(cur1.getColumnIndex("Phone")));
				 stragentemail = cf.decode(cur1.getString(cur1.getColumnIndex("Email")));
				 stragentcompany= cf.decode(cur1.getString(cur1.getColumnIndex("AgencyName")));
				 stragentheadshot = cf.decode(cur1.getString(cur1.getColumnIndex("Img_Headshot"))); 
				 stragencylogo = cf.decode(cur1.getString(cur1.getColumnIndex("Img_Agencylogo"))); 
				 System.out.println("the agent id is "+stragentid);
				 System.out.println("the name is "+stragentfirstname);
				 System.out.println("the phone is "+stragentphone);
				 System.out.println("the email is "+stragentemail);
				 System.out.println("the company name is "+stragentcompany);
				 System.out.println("the Headshot is "+stragentheadshot);
				 tvagentfirstname.setText(stragentfirstname);
				 tvagentphone.setText(stragentphone);
				 tvagentemail.setText(stragentemail);
				 tvagentcompany.setText(stragentcompany);
				 // Each image is loaded in its own try, so a missing headshot does not stop the
				 // logo from loading.
				 try
					{
						// The headshot path is <filesDir>/<agentid>.png; for id "A12" that is
						// ".../A12.png". If the file is missing, opening it throws, the exception
						// is caught, and the image view keeps its layout default.
						File outputFile=new File(con.getFilesDir()+"/"+stragentid+".png");
						BitmapFactory.Options o = new BitmapFactory.Options();
						o.inJustDecodeBounds = true;
						FileInputStream fis = new FileInputStream(outputFile);
						BitmapFactory.decodeStream(fis, null, o);
						fis.close();
						final int REQUIRED_SIZE=200;
						int width_tmp=o.outWidth, height_tmp=o.outHeight;
						int scale=1;
						// The same halving rule as in the prospect screen: a 1000x800 image gets
						// scale 4 and decodes to 250x200.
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
                    	ivagentheadshot.setImageDrawable(bmd);
					}catch (Exception e) {
						System.out.println("the exception in headshot is "+e.getMessage());
					}
				 try
					{
						// The logo file takes "Agency" after the id, so id "A12" reads
						// ".../A12Agency.png".
						File outputFile=new File(con.getFilesDir()+"/"+stragentid+"Agency"+".png");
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
                    	ivlogo.setImageDrawable(bmd);
					}catch (Exception e) {
						System.out.println("the exception in agencylogo is "+e.getMessage());
					}
			}
		cur1.close();
		// The dialog closes from the close icon or from a tap on the parent area;
		// setCancelable(true) also lets the back key close it.
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		llparent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		dialog1.show();
	}
	
}
