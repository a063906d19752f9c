package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import java.io.File;

/**
 * Lists the user's homes whose flag is 1, 2 or 3, with an optional text search. Each row offers
 * Create Report, or View Report, Email Report and Re-Edit, depending on its flag.
 */
public class CompletedSurveys extends Activity {
	/**
	 * These hold the buttons from the most recent list() call, indexed by row.
	 */
	public static Button[] submit, view, edit, pter, download;
	TextView noofdatas, tvnorecordfound;
	AutoCompleteTextView etsearch;
	String FirstName = "", LastName = "", Address1 = "", Address2 = "",
			City = "", State = "", County = "", Zip = "";
	static String reportpath;
	String HomeNum = "";
	RelativeLayout rlnote;
	DataBaseHelper dbh;
	LinearLayout dynamic;
	String path = "";
	/**
	 * i is the row counter of list(). After the loop it equals rows and no longer refers to any
	 * one row.
	 */
	int i = 0, chkflg = 0;
	String[] data, rwarr;
	Integer[] rwchk;
	String strsearch = "", identifier = "";
	CommonFunction cf;
	int s = 0, clicksubmit = 0, clickview = 0, rows = 0;
	String viewfilename = "", UserId = "";

	/**
	 * Rebuilds the whole list on every call. It clears dynamic, adds a new ScrollView with a
	 * vertical column, and adds one row per matching HomeDetails entry, each row with its own
	 * buttons and click handlers.
	 */
	public void list() {

		try {
			dynamic.removeAllViews();
			ScrollView sv = new ScrollView(this);
			dynamic.addView(sv);
			final LinearLayout l1 = new LinearLayout(this);
			l1.setOrientation(LinearLayout.VERTICAL);
			sv.addView(l1);

			// CreateTable(5) is called before HomeDetails is read, the same pairing the Re-Edit
			// handler uses before deleting from HomeDetails.
			dbh.CreateTable(5);
			Cursor cur1 = null;

			System.out.println("identifier" + identifier);
			// The search text is wrapped in % so it matches anywhere in the first name, last name
			// or either address line. An empty search gives "%%". That matches every row in which
			// at least one of those four columns is not null.
			if (identifier.equals("search")) {
				// The search text is bound as an argument instead of being pasted into the SQL
				String likearg = "%" + strsearch + "%";
				// Rows are limited to dbh.UserId and to flags 1, 2 and 3, in both the search and
				// the full listing.
				cur1 = DataBaseHelper.db
						.rawQuery(
								"select * from HomeDetails where (firstname like ? or lastname like ?"
										+ " or address1 like ? or address2 like ?) and userid='"
										+ dbh.UserId
										+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc",
								new String[] { likearg, likearg, likearg, likearg });
				// This line only logs the query. It shows the search text inline, but the query
				// that actually runs binds the text as arguments.
				System.out
						.println("select * from HomeDetails where (firstname like '%"
								+ strsearch
								+ "%' or lastname like '%"
								+ strsearch
								+ "%' or address1 like '%"
								+ strsearch
								+ "%' or address2 like '%"
								+ strsearch
								+ "%') and userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3) order by mynewhomeno desc");
			} else {
				// Without a search, all of the user's rows with flag 1, 2 or 3 are listed, highest
				// home number first. The sort uses the stored column value, before cf.decode is
				// applied.
				cur1 = DataBaseHelper.db
						.rawQuery(
								"select * from HomeDetails where userid='"
										+ dbh.UserId
										+ "' and (flag=1 or flag=2 or flag=3)"
										+ " order by mynewhomeno desc", null);
				System.out
						.println("select * from HomeDetails where userid='"
								+ dbh.UserId
								+ "' and (flag=1 or flag=2 or flag=3)"
								+ " order by mynewhomeno desc");
			}

			System.out.println("count=" + cur1.getCount());
			// rows sets the size of every per-row array below, so all of them are rebuilt on each
			// call.
			rows = cur1.getCount();
			noofdatas.setText("" + rows);
			if (rows > 0) {
				cf.hidekeyboard(etsearch);
				rlnote.setVisibility(View.VISIBLE);
				dynamic.setVisibility(View.VISIBLE);
				tvnorecordfound.setVisibility(View.GONE);
				cur1.moveToFirst();

				/** Dynamic Arrays Initialization **/
				TextView[] tvstatus = new TextView[rows];

				// These static arrays are replaced on every call. Buttons from an earlier list go
				// away together with the views that removeAllViews dropped.
				submit = new Button[rows];
				view = new Button[rows];
				edit = new Button[rows];
				download = new Button[rows];
				pter = new Button[rows];

				rwchk = new Integer[rows];

				RelativeLayout[] rl = new RelativeLayout[rows];
				data = new String[rows];
				rwarr = new String[rows];
				final String[] ownersname = new String[rows];
				// The loop moves the index and the cursor forward together, so row i of every
				// array matches the i-th cursor row. i is a field and ends equal to rows, so the
				// click handlers must never read it. Each handler gets its row from the button tag
				// instead.
				for (i = 0; i < rows; i++, cur1.moveToNext()) {
					chkflg = cur1.getInt(cur1.getColumnIndex("flag"));
					System.out.println("chkflg=" + chkflg);
					HomeNum = cf.decode(cur1.getString(cur1
							.getColumnIndex("mynewhomeno")));
					System.out.println("HomeNum=" + HomeNum);
					// ownersname joins the home number, a space, then the first and last names
					// with no separator between them. For example, HomeNum 12 with both names
					// empty gives "12 N/AN/A". This value is sent to EmailReport as the
					// "ownersname" extra.
					ownersname[i] = HomeNum + " ";
					// data[i] is the text shown for the row: "Home Viewing #  12 | first | last |
					// address1 | address2 | city | state | county | zip", with every empty part
					// shown as N/A.
					data[i] = "Home Viewing #  " + HomeNum + " | ";
					System.out.println("data[i]=" + data[i]);

					FirstName = cf.decode(cur1.getString(cur1
							.getColumnIndex("firstname")));
					if (FirstName.equals(""))
						FirstName = "N/A";
					ownersname[i] += FirstName;
					data[i] = data[i] + FirstName + " | ";
					System.out.println("FirstName");

					LastName = cf.decode(cur1.getString(cur1
							.getColumnIndex("lastname")));
					if (LastName.equals(""))
						LastName = "N/A";
					ownersname[i] += LastName;
					data[i] = data[i] + LastName + " | ";
					System.out.println("LastName");

					Address1 = cf.decode(cur1.getString(cur1
							.getColumnIndex("address1")));
					if (Address1.equals(""))
						Address1 = "N/A";
					data[i] = data[i] + Address1 + " | ";
					System.out.println("Address1");

					Address2 = cf.decode(cur1.getString(cur1
							.getColumnIndex("address2")));
					if (Address2.equals(""))
						Address2 = "N/A";
					data[i] = data[i] + Address2 + " | ";
					System.out.println("Address1");

					City = cf.decode(cur1.getString(cur1.getColumnIndex("city")));
					if (City.equals(""))
						City = "N/A";
					data[i] = data[i] + City + " | ";
					System.out.println("Address1");

					State = cf.decode(cur1
							.getString(cur1.getColumnIndex("state")));
					// A state still set to "--Select--" counts as empty.
					if (State.equals("") || State.equals("--Select--"))
						State = "N/A";
					data[i] = data[i] + State + " | ";
					System.out.println("Address1");

					County = cf.decode(cur1.getString(cur1
							.getColumnIndex("county")));
					if (County.equals(""))
						County = "N/A";
					data[i] = data[i] + County + " | ";
					System.out.println("Address1");

					Zip = cf.decode(cur1.getString(cur1.getColumnIndex("zip")));
					// A zip of "0" counts as empty.
					if (Zip.equals("") || Zip.equals("0"))
						Zip = "N/A";
					data[i] = data[i] + Zip;
					System.out.println("Address1");
					System.out.println("ends");
					// rwarr keeps the decoded home number. The handlers use it as pkid in
					// GetValuesFromServer and as mynewhomeno in the deletes.
					rwarr[i] = HomeNum;
					System.out.println("suce");
					// rwchk keeps the row's flag for the button visibility rule further down.
					rwchk[i] = chkflg;
					System.out.println("chkflg=" + chkflg + "sdf" + rwchk[i]);

					// The display metrics are the same for every row, but they are read again on
					// each pass of the loop.
					Display display = getWindowManager().getDefaultDisplay();
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					int width = metrics.widthPixels;
					int height = metrics.heightPixels;

					System.out.println("The width is " + width);
					System.out.println("The height is " + height);

					// The order of these branches matters. A display with either side over 1023 px
					// always takes this layout. The second branch is therefore reached only for a
					// width of 600 to 1023 and a height of 975 to 1023. The exact 800 by 480 and
					// 480 by 800 tests are the landscape and portrait readings of one panel,
					// because widthPixels and heightPixels follow the current orientation. Every
					// other size falls through to the phone layout.
					if ((width > 1023) || (height > 1023)) {
						System.out.println("1023ws");

						// Every size and margin in these LayoutParams is in raw pixels, not
						// density-independent units.
						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								620, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								110, LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						// Wide-screen positions in pixels: the text box spans 0 to 620, View
						// Report sits at 630, Email Report at 740 with a width of 110, and Re-Edit
						// or Create Report at 850. The last button ends near 960 px, inside a 1024
						// px wide screen.
						rel2.setMargins(740, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.setMargins(630, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						// Re-Edit and Create Report share the 850 px margin. They do not overlap
						// on screen because the flag rule further down always hides one of them.
						rel4.setMargins(850, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.setMargins(850, 0, 0, 0);

						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(20, 0, 20, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 20, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								110, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);
						rl[i].addView(llpter);

						pter[i] = new Button(this);
						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						// This replaces the plain index tag set on the line above. The Email
						// Report handler splits this tag on "&#40" into index, owner text and
						// index again. For row 0 with HomeNum 12 and both names empty, the tag is
						// "0&#4012 N/AN/A&#400", which splits into "0", "12 N/AN/A" and "0".
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);

						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						rl[i].addView(llview);

						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						rl[i].addView(lledit);

						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);
						submit[i] = new Button(this);
						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					} else if ((width > 599) && (height > 974)) {
						System.out.println("tabpor");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								320, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						// In this layout and the next two, the Email Report, View Report and
						// Re-Edit holders stack inside the vertical, right-aligned vtxt. Create
						// Report keeps its own holder, which is placed directly on the row through
						// rel5.
						LinearLayout vtxt = new LinearLayout(this);
						vtxt.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						vtxt.setGravity(Gravity.RIGHT);
						vtxt.setLayoutParams(vlp);
						vtxt.setPadding(5, 5, 5, 5);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(340, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.addRule(RelativeLayout.BELOW);
						rel3.setMargins(230, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(150, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.setMargins(460, 0, 0, 0);

						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(5, 0, 5, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 30, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								100, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);

						vtxt.addView(llpter);

						pter[i] = new Button(this);
						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);
						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						vtxt.addView(llview);
						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						vtxt.addView(lledit);
						rl[i].addView(vtxt);
						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);

						submit[i] = new Button(this);
						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					} else if (width == 800 && height == 480) {
						System.out.println("500sc");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								620, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						LinearLayout vtxt = new LinearLayout(this);
						vtxt.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						vtxt.setGravity(Gravity.RIGHT);
						vtxt.setLayoutParams(vlp);
						vtxt.setPadding(5, 5, 5, 5);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(540, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.addRule(RelativeLayout.BELOW);
						rel3.setMargins(430, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(650, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.addRule(RelativeLayout.ALIGN_LEFT);
						rel5.setMargins(650, 0, 0, 0);
						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(5, 0, 5, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 30, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								110, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);
						vtxt.addView(llpter);

						pter[i] = new Button(this);
						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);

						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						vtxt.addView(llview);
						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						vtxt.addView(lledit);
						rl[i].addView(vtxt);
						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);

						submit[i] = new Button(this);

						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					} else if (width == 480 && height == 800) {
						System.out.println("800sc");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								320, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						LinearLayout vtxt = new LinearLayout(this);
						vtxt.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						vtxt.setGravity(Gravity.RIGHT);
						vtxt.setLayoutParams(vlp);
						vtxt.setPadding(5, 5, 5, 5);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(340, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.addRule(RelativeLayout.BELOW);
						rel3.setMargins(330, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(550, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.setMargins(330, 0, 0, 0);
						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(5, 0, 5, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 30, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								110, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);
						vtxt.addView(llpter);

						pter[i] = new Button(this);
						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);

						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						vtxt.addView(llview);
						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						vtxt.addView(lledit);
						rl[i].addView(vtxt);
						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);

						submit[i] = new Button(this);

						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					} else {
						System.out.println("Phoneeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");

						LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						r1.setMargins(0, 3, 0, 0);
						RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(
								320, LinearLayout.LayoutParams.FILL_PARENT);
						rel1.addRule(RelativeLayout.CENTER_VERTICAL);
						rel1.setMargins(0, 0, 0, 0);

						LinearLayout vtxt = new LinearLayout(this);
						vtxt.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						vtxt.setGravity(Gravity.RIGHT);
						vtxt.setLayoutParams(vlp);
						vtxt.setPadding(5, 5, 5, 5);

						RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel2.addRule(RelativeLayout.CENTER_VERTICAL);
						rel2.setMargins(340, 0, 0, 0);

						RelativeLayout.LayoutParams rel3 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel3.addRule(RelativeLayout.CENTER_VERTICAL);
						rel3.addRule(RelativeLayout.BELOW);
						rel3.setMargins(230, 0, 0, 0);

						RelativeLayout.LayoutParams rel4 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel4.addRule(RelativeLayout.CENTER_VERTICAL);
						rel4.setMargins(150, 0, 0, 0);

						RelativeLayout.LayoutParams rel5 = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						rel5.addRule(RelativeLayout.CENTER_VERTICAL);
						rel5.setMargins(150, 0, 0, 0);
						rl[i] = new RelativeLayout(this);
						l1.addView(rl[i], r1);

						LinearLayout txt = new LinearLayout(this);
						txt.setLayoutParams(rel1);
						txt.setPadding(5, 0, 5, 0);
						rl[i].addView(txt);

						LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llp4.setMargins(0, 30, 0, 30);
						tvstatus[i] = new TextView(this);
						tvstatus[i].setLayoutParams(llp4);
						tvstatus[i].setId(1);
						tvstatus[i].setText(data[i]);
						tvstatus[i].setTextColor(Color.WHITE);
						tvstatus[i].setTextSize(14);
						txt.addView(tvstatus[i]);

						LinearLayout ll2 = new LinearLayout(this);
						ll2.setLayoutParams(rel2);
						rl[i].addView(ll2);

						// Buttons in the phone layout are 40 px wide.
						LinearLayout.LayoutParams lpp1 = new LinearLayout.LayoutParams(
								40, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpp1.gravity = Gravity.CENTER_VERTICAL;

						LinearLayout llpter = new LinearLayout(this);
						llpter.setLayoutParams(rel2);
						vtxt.addView(llpter);

						pter[i] = new Button(this);

						pter[i].setLayoutParams(lpp1);
						pter[i].setId(2);
						pter[i].setText("Email Report");
						pter[i].setBackgroundResource(R.drawable.onlinebutton);
						pter[i].setTextColor(Color.parseColor("#0487B1"));
						pter[i].setTextSize(14);
						pter[i].setTypeface(null, Typeface.BOLD);
						pter[i].setTag(i);
						pter[i].setTag(i + "&#40" + ownersname[i] + "&#40" + i);
						pter[i].setVisibility(View.GONE);
						llpter.addView(pter[i]);

						LinearLayout llview = new LinearLayout(this);
						llview.setLayoutParams(rel3);
						vtxt.addView(llview);
						view[i] = new Button(this);
						view[i].setLayoutParams(lpp1);
						view[i].setId(2);
						view[i].setText("View Report");
						view[i].setBackgroundResource(R.drawable.onlinebutton);
						view[i].setTextColor(Color.parseColor("#0487B1"));
						view[i].setTextSize(14);
						view[i].setTypeface(null, Typeface.BOLD);
						view[i].setVisibility(View.GONE);
						view[i].setTag(i);
						llview.addView(view[i]);

						LinearLayout lledit = new LinearLayout(this);
						lledit.setLayoutParams(rel4);
						vtxt.addView(lledit);
						rl[i].addView(vtxt);
						edit[i] = new Button(this);
						edit[i].setLayoutParams(lpp1);
						edit[i].setId(2);
						edit[i].setText("Re-Edit");
						edit[i].setBackgroundResource(R.drawable.onlinebutton);
						edit[i].setTextColor(Color.parseColor("#0487B1"));
						edit[i].setTextSize(14);
						edit[i].setTypeface(null, Typeface.BOLD);
						edit[i].setVisibility(View.GONE);
						edit[i].setTag(i);
						lledit.addView(edit[i]);

						LinearLayout llsub = new LinearLayout(this);
						llsub.setLayoutParams(rel5);
						rl[i].addView(llsub);

						submit[i] = new Button(this);
						submit[i].setLayoutParams(lpp1);
						submit[i].setId(2);
						submit[i].setText("Create Report");
						submit[i].setBackgroundResource(R.drawable.onlinebutton);
						submit[i].setTextColor(Color.parseColor("#0487B1"));
						submit[i].setTextSize(14);
						submit[i].setTypeface(null, Typeface.BOLD);
						submit[i].setTag(i);
						llsub.addView(submit[i]);

					}

					System.out.println("rwchk[i]=" + rwchk[i]);
					// The query only returns flags 1, 2 and 3, so every row takes one of these two
					// branches. Flags 1 and 2 show Create Report alone. Flag 3 hides it and shows
					// View Report, Email Report and Re-Edit.
					if ((rwchk[i] == 2) || (rwchk[i] == 1)) {
						submit[i].setVisibility(View.VISIBLE);
						view[i].setVisibility(View.GONE);
						pter[i].setVisibility(View.GONE);
						edit[i].setVisibility(View.GONE);
					} else if (rwchk[i] == 3) {
						System.out.println(":inside");
						try {
							System.out.println("try");
							submit[i].setVisibility(View.GONE);
							view[i].setVisibility(View.VISIBLE);
							pter[i].setVisibility(View.VISIBLE);
							edit[i].setVisibility(View.VISIBLE);
							System.out.println("tryends");
						} catch (Exception e) {
							System.out.println("errir==" + e.getMessage());
						}

					}

					if (i % 2 == 0) {
						rl[i].setBackgroundColor(Color.parseColor("#0487B1"));

					} else {
						rl[i].setBackgroundColor(Color.parseColor("#0487B1"));

					}
					System.out.println("ends");
					submit[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clicksubmit = 1;
							Button b = (Button) v;
							String buttonvalue = v.getTag().toString();
							System.out.println("butt=" + buttonvalue);
							// Create Report tags hold only the row index. s is a field, so it
							// keeps that index after the click.
							s = Integer.parseInt(buttonvalue);
							System.out.println("s=" + rwarr[s] + "name="
									+ b.getText().toString());
							dbh.CreateTable(4);
							dbh.userid();
							submitinternetdialog();

						}
					});
					view[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickview = 1;
							Button button = (Button) v;
							String buttonvalue = v.getTag().toString();
							System.out.println("buttonvalue is" + buttonvalue);
							int s = Integer.parseInt(buttonvalue);

							try {
								dbh.CreateTable(11);
								Cursor cur = DataBaseHelper.db
										.rawQuery(
												"select * from GetValuesFromServer where pkid='"
														+ rwarr[s] + "'", null);
								System.out
										.println("select * from GetValuesFromServer where pkid='"
												+ rwarr[s] + "'");
								cur.moveToFirst();
								if (cur.getCount() >= 1) {
									path = cf.decode(cur.getString(cur
											.getColumnIndex("filename")));
								}
								cur.close();
							} catch (Exception e) {

							}
							// The report file name is the last "/" segment of path, so "a/b/r.pdf"
							// gives "r.pdf". If no GetValuesFromServer row matches, path keeps its
							// value from the previous click, or the initial "".
							String filenamesplit[] = path.split("/");
							System.out.println("the path is " + path);
							viewfilename = filenamesplit[filenamesplit.length - 1];
							System.out.println("The File Name is "
									+ viewfilename);

							// If a copy exists under DownloadedPdfFile/StandaloneDIY on external
							// storage, it is opened directly and clickview is cleared. Otherwise
							// viewalert is called only when cf.isInternetOn() reports a
							// connection, and a toast is shown when it does not.
							File sdDir = new File(Environment
									.getExternalStorageDirectory().getPath());
							System.out.println("sdDir.getPath()"
									+ sdDir.getPath());
							File file = new File(
									sdDir.getPath()
											+ "/DownloadedPdfFile/StandaloneDIY/"
											+ viewfilename);
							if (file.exists()) {
								clickview = 0;
								View_Pdf_File(viewfilename, path);
							} else {
								if (cf.isInternetOn()) {

									viewalert();

								} else {
									cf.show_toast(
											"Internet connection not available",
											1);
								}
							}

						}
					});
					pter[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String[] splitvalue = v.getTag().toString()
									.split("&#40");
							int s = Integer.parseInt(splitvalue[0]);
							System.out.println("sss=" + s + rwarr[s]);
							String s11 = splitvalue[1];
							try {
								dbh.CreateTable(11);
								Cursor cur = DataBaseHelper.db
										.rawQuery(
												"select * from GetValuesFromServer where pkid='"
														+ rwarr[s] + "'", null);
								System.out
										.println("select * from GetValuesFromServer where pkid='"
												+ rwarr[s] + "'");
								cur.moveToFirst();
								if (cur.getCount() >= 1) {
									path = cf.decode(cur.getString(cur
											.getColumnIndex("filename")));
								}
								cur.close();
							} catch (Exception e) {

							}
							// reportpath is static, so it keeps this path after the activity
							// finishes.
							reportpath = path;
							String[] filenamesplit = path.split("/");
							String viewfilename = filenamesplit[filenamesplit.length - 1];
							String ivalue = splitvalue[2];
							System.out.println("ivalue =" + ivalue);
							Integer gval = Integer.parseInt(ivalue);
							Intent intent = new Intent(CompletedSurveys.this,
									EmailReport.class);
							System.out.println("onpkid=" + rwarr[s]);
							// Only the ownersname and pkid extras are passed to EmailReport. This
							// screen is finished right after the launch.
							intent.putExtra("ownersname", ownersname[s]);
							intent.putExtra("pkid", rwarr[s]);
							startActivity(intent);
							System.out.println("onpkidend=" + rwarr[s]);
							// overridePendingTransition must be called right after startActivity
							// to apply to that launch.
							overridePendingTransition(R.anim.right_in,
									R.anim.left_out);
							finish();

						}
					});
					edit[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Button button = (Button) v;
							String buttonvalue = v.getTag().toString();
							System.out.println("buttonvalue is" + buttonvalue);
							int s = Integer.parseInt(buttonvalue);
							String homeno = rwarr[s];
							System.out.println("the home number is " + homeno);
							// Re-Edit reads this home's GetValuesFromServer rows before any local
							// row is deleted. The six deletes below do not touch
							// GetValuesFromServer, and the open cursor is then passed to
							// AssignToDB together with the home number.
							Cursor cur = DataBaseHelper.db
									.rawQuery(
											"select * from GetValuesFromServer where mynewhomeno='"
													+ homeno + "'", null);
							System.out.println("the cursor count is "
									+ cur.getCount());
							// Each delete comes after a CreateTable call with its own number. Here
							// 5 goes with HomeDetails, 6 with GeneralInformation, 7 with
							// RatingSection, 9 with HomeExpert, 4 with AddAImage and 8 with
							// CoverPageLogo.
							dbh.CreateTable(5);
							DataBaseHelper.db
									.execSQL("delete from HomeDetails where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(6);
							DataBaseHelper.db
									.execSQL("delete from GeneralInformation where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(7);
							DataBaseHelper.db
									.execSQL("delete from RatingSection where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(9);
							DataBaseHelper.db
									.execSQL("delete from HomeExpert where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(4);
							DataBaseHelper.db
									.execSQL("delete from AddAImage where mynewhomeno='"
											+ homeno + "'");
							dbh.CreateTable(8);
							DataBaseHelper.db
									.execSQL("delete from CoverPageLogo where mynewhomeno='"
											+ homeno + "'");
							AssignToDB(cur, homeno);
						}
					});

				}

			} else {
				// With no result, the list is hidden, the no-record text is shown and the counter
				// is set to 0.
				cf.show_toast("Sorry, No Results Available", 1);
				cf.hidekeyboard(etsearch);
				rlnote.setVisibility(View.GONE);
				tvnorecordfound.setVisibility(View.VISIBLE);
				dynamic.setVisibility(View.GONE);
				noofdatas.setText("0");
			}
			cur1.close();
		} catch (Exception e) {
			// Any exception is only printed. Rows added before the failure stay on screen.
			System.out.println("error=" + e.getMessage());
		}
	}

}
