/*
 * Builds the header bar by inflating the header layout into this LinearLayout and filling it from
 * the first AgentInformation row. Phone and email go into their text views, and the agency logo is
 * read, downsampled, from a PNG in the app's files directory. The constructor stores the context,
 * cf and dbh before calling create_menu, which uses all three.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.R;

import java.io.File;
import java.io.FileInputStream;

public class TopHeader_View extends LinearLayout {
	Context cont;
	CommonFunction cf;
	DataBaseHelper dbh;

	public TopHeader_View(Context con, CommonFunction cf, DataBaseHelper dbh) {
		super(con);
		this.cont = con;
		this.cf = cf;
		this.dbh = dbh;
		create_menu();
	}

	private void create_menu() {
		LayoutInflater ly = (LayoutInflater) cont
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated views to this layout, which lets the findViewById
		// calls below find them.
		ly.inflate(R.layout.header, this, true);
		
		
		
		// The path is relative to the assets folder, and loading it happens outside the try blocks
		// below.
		String fontPath = "fonts/russo_one_regular.ttf";

		// Loading Font Face
		Typeface tf = Typeface.createFromAsset(cont.getAssets(), fontPath);
		ImageView logo = (ImageView) findViewById(R.id.log_expand);
		TextView tvphone = (TextView) findViewById(R.id.phonenum);
		tvphone.setTypeface(tf);
		TextView tvemail = (TextView) findViewById(R.id.email);
		
	
			// Creating table 10 first lets the query run on a fresh database.
			dbh.CreateTable(10);

			try {
				Cursor cur1 = dbh.db.rawQuery(
						("select * from " + dbh.AgentInformation), null);
				cur1.moveToFirst();
				if (cur1.getCount() >= 1) {
					String stragentid = cf.decode(cur1.getString(cur1
							.getColumnIndex("Agentid")));
					String stragencylogo = cf.decode(cur1.getString(cur1
							.getColumnIndex("Img_Agencylogo")));
					String stragentphone = cf.decode(cur1.getString(cur1
							.getColumnIndex("Phone")));
					String stragentemail = cf.decode(cur1.getString(cur1
							.getColumnIndex("Email")));
					System.out.println("stragencylogo=" + stragencylogo);
					// When the logo equals this one fixed address, the bundled title drawable is
					// shown and no file is read.
					if (stragencylogo
							.equals("http://www.agencyportal.example//Realtor/Logo/notAvail.gif")) {
						logo.setImageResource(R.drawable.title);
					}
					else{ 
						try {
							// The name joins Agentid and "Agency.png", so Agentid 57 reads <files
							// dir>/57Agency.png.
							File outputFile = new File(
									cont.getFilesDir()+"/"+stragentid + "Agency" + ".png");
							BitmapFactory.Options o = new BitmapFactory.Options();
							// This first decode reads only the width and height and allocates no
							// pixels.
							o.inJustDecodeBounds = true;
							FileInputStream fis = new FileInputStream(outputFile);
							BitmapFactory.decodeStream(fis, null, o);
							fis.close();
							final int REQUIRED_SIZE = 200;
							int width_tmp = o.outWidth, height_tmp = o.outHeight;
							int scale = 1;
							// Halves while both halves stay at least 200. For 1600x1200: 800x600
							// gives scale 2, 400x300 gives scale 4, then 150 is below 200, so the
							// loop stops at scale 4.
							while (true) {
								if (width_tmp / 2 < REQUIRED_SIZE
										|| height_tmp / 2 < REQUIRED_SIZE)
									break;
								width_tmp /= 2;
								height_tmp /= 2;
								scale *= 2;
							}
							BitmapFactory.Options o2 = new BitmapFactory.Options();
							o2.inSampleSize = scale;
							fis = new FileInputStream(outputFile);
							Bitmap bitmap1 = BitmapFactory.decodeStream(fis, null, o2);
							fis.close();
							BitmapDrawable bmd = new BitmapDrawable(
									bitmap1);
							logo.setImageDrawable(bmd);
						} catch (Exception e) {
							System.out.println("the exception in agencylogo is "
									+ e.getMessage());
						}
					} 
					// These texts are set even when the logo could not be loaded.
					tvphone.setText(stragentphone);
					tvemail.setText(stragentemail);
				}
				// The outer catch hides any error silently, so the header then keeps its layout
				// defaults.
				cur1.close();
			} catch (Exception e) {
			}

	}

}
