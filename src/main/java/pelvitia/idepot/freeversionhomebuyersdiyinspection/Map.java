/*
 * Shows the saved home's location on a satellite Google Map. onCreate builds a display string and
 * a geocoding query from the HomeDetails table, opens a progress dialog, checks connectivity and
 * starts itself as a Runnable. run geocodes the query over HTTP when the network is up and then
 * posts to handler. The handler dismisses the dialog and, if coordinates were found, drops a
 * marker and centres the camera there. getGeoPoint stores the first result's latitude and
 * longitude in static fields that the handler reads, and clicker and the back key close this
 * screen.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.GeoPoint;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Map extends FragmentActivity implements Runnable {

	private static final String TAG = null;
	/**
	 * Static state shared between the background geocode and the UI handler. getGeoPoint
	 * overwrites lat and lon, and point stays null when geocoding fails, which keeps the marker
	 * off the map.
	 */
	static GeoPoint point;
	static Double lon = new Double(0);
	static Double lat = new Double(0);
	GoogleMap googleMap;
	static final int MAX_RESULT = 10;
	CommonFunction cf;
	DataBaseHelper dbh;
	String state, address1,address2, county, city, zip;
	ProgressDialog pd;
	Drawable drawable;
	/**
	 * show_handler is 1 after a geocode attempt and 2 when there was no network. ichk is 0 when
	 * onCreate found a connected network and 1 otherwise.
	 */
	int show_handler, ichk;
	String straddress="";
	String naddress1;
	String activityname;
	static String addr1, addr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		Intent in = getIntent();
		in.getExtras();
		// Simple name of the screen that opened the map; clicker uses it to finish that screen
		// when going home.
		activityname = in.getStringExtra("Name");
		System.out.println("the activity name is " + activityname);
		// Without Play Services, only the error dialog is shown: the map is not set up, no thread
		// starts and pd stays null.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		if (status != ConnectionResult.SUCCESS) {
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,this, requestCode);
			dialog.show();
		} else {
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_mapview);
			googleMap = fm.getMap();
			googleMap.setMyLocationEnabled(true);
			googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
			String sql = "select * from " + "HomeDetails";
			Cursor cur = DataBaseHelper.db.rawQuery(sql, null);
			System.out.println("the home details count is " + cur.getCount());
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				// Each row overwrites the fields, so with several rows the last one is used.
				// address1 appends address2 with no separator for the query, while naddress1 joins
				// them with a comma for the marker text.
				do {
					address1 = cf.decode(cur.getString(cur.getColumnIndex("address1")));
					address1 = address1 + cf.decode(cur.getString(cur.getColumnIndex("address2")));
					state = cf.decode(cur.getString(cur.getColumnIndex("state")));
					county = cf.decode(cur.getString(cur.getColumnIndex("county")));
					city = cf.decode(cur.getString(cur.getColumnIndex("city")));
					zip = cf.decode(cur.getString(cur.getColumnIndex("zip")));

					naddress1 = cf.decode(cur.getString(cur.getColumnIndex("address1")));
					naddress1 = naddress1 + "," + cf.decode(cur.getString(cur.getColumnIndex("address2")));
					straddress = naddress1 + ", " + city + ", " + county + ", " + state;
				} while (cur.moveToNext());
				cur.close();
				try
				{
					// Spaces become '+' so each part can be placed in the URL query.
					if(address1.contains(""))
					{
						address1=address1.replace(" ","+");
					}
					if(city.contains(""))
					{
						city=city.replace(" ","+");
					}
					if(state.contains(""))
					{
						state=state.replace(" ","+");
					}
					// In the county a hyphen also turns into '+'; for example, "A-B C" becomes
					// "A+B+C".
					if(county.contains("-"))
					{
						county=county.replace("-","+");
						if(county.contains(""))
						{
							county=county.replace(" ","+");
						}
					}
					else
					{
						if(county.contains(""))
						{
							county=county.replace(" ","+");
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				// The query joins the parts with commas in the order street, city, state, county.
				addr=address1+","+city+","+state+","+county;
			}
			else
			{
				// With no saved home, the marker text is "Florida" and the geocode query is
				// "florida".
				straddress="Florida";
				addr="florida";
			}
				pd = ProgressDialog
						.show(this, "", Html.fromHtml("<b><font color=#00FF33>Loading map. Please wait...</font></b>"),true);
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = conMgr.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					ichk = 0;
				} else {
					ichk = 1;
				}
				// run executes on this new thread, so the HTTP request stays off the UI thread;
				// handler then carries the result back.
				Thread thread = new Thread(this);
				thread.start();
		}

	}

	@Override
	public void run() {
		if (ichk == 0) {
			getLocationInfo(addr);
			show_handler = 1;
		} else {
			show_handler = 2;
		}
		handler.sendEmptyMessage(0);
	}

	/**
	 * Created as a field while the activity is constructed on the UI thread, so handleMessage runs
	 * there and may update the map and the dialog.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("comes comes");
			pd.dismiss();
			if (show_handler == 1) {

				{
					System.out.println("no more ieuse " + point);
					// point is null when the request or parsing failed, and then no marker is
					// added. The position comes from the static lat and lon set by the last
					// successful parse.
					if (googleMap != null && point != null) {
						System.out.println("comes correc2");

						googleMap
								.addMarker(new MarkerOptions()
										.position(new LatLng(lat, lon))
										.title("Home Owner")
										.icon(BitmapDescriptorFactory
												.fromResource(R.drawable.iconmarker))
										.snippet(straddress));
						googleMap.moveCamera(CameraUpdateFactory
								.newLatLng(new LatLng(lat, lon)));
					}

				}

			} else if (show_handler == 2) {
				cf.show_toast("Sorry, There is no Network availability.", 1);
			}
		}
	};

	public JSONObject getLocationInfo(String address) {

		StringBuilder stringBuilder = new StringBuilder();
		// Reset first so that a failure below leaves null instead of an earlier result.
		point = null;
		try {
			HttpGet httpGet = new HttpGet(
					getString(R.string.geocode_url)
							+ address + "&sensor=false");
			System.out
					.println("url" + getString(R.string.geocode_url)
							+ address + "&sensor=false");
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			int b;
			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (ClientProtocolException e) {
			Log.i(TAG, "ClientProtocolException" + e.getMessage());
		} catch (IOException e) {
			Log.i(TAG, "IOException" + e.getMessage());
		} catch (IllegalArgumentException e) {
			System.out.println("Illegal Arguement Exception " + e.getMessage());
		}
		// If the request failed, the builder is empty and parsing throws JSONException. An empty
		// object is then returned and point stays null.
		JSONObject jsonObject = new JSONObject();
		try {
			Log.i(TAG, "before json object");

			jsonObject = new JSONObject(stringBuilder.toString());
			Log.i(TAG, "json object=" + jsonObject);

			point = getGeoPoint(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@SuppressWarnings("deprecation")
	public static GeoPoint getGeoPoint(JSONObject jsonObject) {
		Log.i(TAG, "get GeoPoint");
		try {
			// Takes the first entry of results. An empty or missing array throws JSONException and
			// the method returns null.
			lon = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lng");
			lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lat");

			Log.i(TAG, "lat=" + lat + lon);
		} catch (JSONException e) {
			System.out.println("the json exception is " + e.getMessage());
			e.printStackTrace();
			return null;
		}
		// GeoPoint stores microdegrees as ints; for example, lat 27.5 becomes 27500000.
		GeoPoint point=new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		return point;
	}

	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.map_home:
			// Closes the screen that opened the map through its static activity field, chosen by
			// the Name extra, then opens HomeScreen.
			if (activityname.equals("AddImages")) {
				AddImages.activity.finish();
			} else if (activityname.equals("GeneralInfo")) {
				GeneralInfo.activity.finish();
			} else if (activityname.equals("HomeDetails")) {
				HomeDetails.activity.finish();
			} else if (activityname.equals("HomeExpert")) {
				HomeExpert.activity.finish();
			} else if (activityname.equals("HomeNovice")) {
				HomeNovice.activity.finish();
			} else if (activityname.equals("UploadCoverPageLogo")) {
				UploadCoverPageLogo.activity.finish();
			}
			Intent inthome = new Intent(this, HomeScreen.class);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			startActivity(inthome);
			finish();
			break;

		case R.id.map_back:
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}

	
}
