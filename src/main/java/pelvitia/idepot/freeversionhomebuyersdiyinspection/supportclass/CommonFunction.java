package pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Functions every screen shares: text encoding for the database, toasts, the progress dialog,
 * checks, and two web-service calls. It must not create a DataBaseHelper, because
 * DataBaseHelper's constructor creates a CommonFunction.
 */
public class CommonFunction {

	Context con;
	/** Set by show_ProgressDialog; the callers dismiss it. */
	public ProgressDialog pd;
	public String versionname;
	public boolean value;
	/** Web-service endpoint and namespace (R.string.ws_url, R.string.ws_namespace). The SOAP
	 * action is NAMESPACE followed directly by the method name, so NAMESPACE ends with '/'. */
	public String URL, NAMESPACE;

	public CommonFunction(Context con) {
		this.con = con;
		URL = con.getString(R.string.ws_url);
		NAMESPACE = con.getString(R.string.ws_namespace);
	}

	/** URL-encodes a string as UTF-8, treating null as empty **/
	public String encode(String oldstring) {
		if (oldstring == null) {
			oldstring = "";
		}
		try {
			// Spaces become '+' and reserved characters, quotes included, become %XX bytes, so
			// the result is safe inside a '...' SQL literal.
			oldstring = URLEncoder.encode(oldstring, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return oldstring;
	}

	/** URL-decodes a UTF-8 encoded string, treating null as empty **/
	public String decode(String newstring) {
		if (newstring == null) {
			newstring = "";
		}
		try {
			newstring = URLDecoder.decode(newstring, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newstring;
	}

	/** len is the Toast duration: 0 short, 1 long. */
	public void show_toast(String msg, int len) {
		Toast.makeText(con, msg, len).show();
	}

	/** Shows a progress dialog that only the caller's handler dismisses (through pd). */
	public void show_ProgressDialog(String msg) {
		pd = ProgressDialog.show(con, "", Html.fromHtml("<b><font color=#00FF33>" + msg + "</font></b>"), true);
	}

	/** True when a network is connected or connecting. */
	public boolean isInternetOn() {
		ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	/** Checks one e-mail address; blanks around it are ignored. */
	public boolean eMailValidation(String email) {
		return email.trim().matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}

	/** Decodes the image file scaled down by a power of two to fit width x height; null if the
	 * file cannot be decoded. */
	public Bitmap ShrinkBitmap(String file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		int sample = 1;
		while (options.outWidth / sample > width || options.outHeight / sample > height) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, options);
	}

	public void hidekeyboard(EditText et) {
		InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	/** Logs the device model and Android version. */
	public void Device_Information() {
		System.out.println("Device " + Build.MANUFACTURER + " " + Build.MODEL + ", Android "
				+ Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
	}

	/** The app's version name, "" if the package cannot be read. */
	public String getdeviceversionname() {
		try {
			return con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** True when a web-service response holds a usable value. */
	public boolean checkresponce(Object response) {
		String s = String.valueOf(response);
		return !(s.equals("") || s.equals("null") || s.equals("anyType{}"));
	}

	/**
	 * HOMEINSREPORTSREADYMAIL: mails the report of one home. Returns the service's answer,
	 * "true" on success.
	 */
	public String Calling_WS_EmailReport(String userid, String to, String cc, String subject,
			String body, String pdfpath, String address1, String state, String county,
			String city, String zip, String methodName) throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Userid", Integer.parseInt(userid));
		request.addProperty("To", to);
		request.addProperty("Cc", cc);
		request.addProperty("Subject", subject);
		request.addProperty("Body", body);
		request.addProperty("Pdfpath", pdfpath);
		request.addProperty("Address1", address1);
		request.addProperty("State", state);
		request.addProperty("County", county);
		request.addProperty("City", city);
		request.addProperty("Zip", zip);
		envelope.setOutputSoapObject(request);
		System.out.println(methodName + " request is " + request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(NAMESPACE + methodName, envelope);
		return envelope.getResponse().toString();
	}

	/**
	 * LOADHOMEINSPECTIONETAILS for every survey of the user. Returns the list, or null when the
	 * service sent none.
	 */
	public SoapObject Calling_WS_LOADHOMEINSPECTIONDETAILS(String userid, String methodName) throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Userid", Integer.parseInt(userid));
		envelope.setOutputSoapObject(request);
		System.out.println(methodName + " request is " + request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(NAMESPACE + methodName, envelope);
		return (SoapObject) envelope.getResponse();
	}
}
