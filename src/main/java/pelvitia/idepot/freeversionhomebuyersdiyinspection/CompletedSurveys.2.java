package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CompletedSurveys extends Activity {
	CommonFunction cf;
	DataBaseHelper dbh;
	int start = 0;
	String UserId = "";
	int i = 0, s = 0, flag = 0, propertycount = 0,inc = 0, show_handler=0,imgupd=0;
	String strfirstname="",strlastname="",strhomenumber="",strchk="",realtorid="",strhomevalue="",strinspaddress1= "",strinspaddress2= "",
		   strzip= "",order_result="",strcity= "",strstate= "",strcounty= "",strpreinspected= "",strpreinspectedspinnervalue= "",
		   strsquarefootage= "",strnoofstories= "",stryearofhome= "",strnoofbuildings= "",strdateofsurvey= "",strtime= "",
		   strtypeofstructure= "",strnoofbedroom= "",strnoofbathroom= "",strgarage= "",strnoofgarage= "",
		   strhomefeaturesfinalvalue="",strappliancesfinalvalue="",selleris= "",strselleraskingprice= "",
		   strmyrecommendedlistingprice= "",strhomeoccupied= "",strnoofdaysforowner= "",strshortsale= "",stranticipatedtime= "",
		   strforeclosure= "",strprevioussale= "",strsellerdisclosure= "",strgeneraloverallcondition= "",
		   strgeneraloverallconditionadditionalnotes= "",strsignofneglect= "",strstructuralsettlement= "",
		   strexteriorfinishes= "",strroofcovering= "",strhvac= "",strelectricalsystem= "",
		   strinteriorappliances= "",strevidenceofpasttermite= "",strtermitebond= "",strunusual= "",title= "",comments= "",
		   strexteriorrating= "",stroverallnewhomeneeds= "",strinteriorrating= "",strlocationrating= "",strpricerating= "",
		   stradditionalcomments= "";
	String strexternalfinalvalue="",strinternalfinalvalue="",addresssource="";
	public static int export=0;
	public static ProgressDialog pd;
	MarshalBase64 marshal;
	byte[] bytecoverpagelogo;
	String[] rwarr, elevation_name, caption_name, file_name;
	
	private void upload() {
		addresssource="";
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);
		// Calendar.MONTH is zero-based, hence month + 1. The string is parsed and reformatted so
		// the date is zero-padded (a month of 3 becomes "03"), while currenttime stays unpadded,
		// e.g. 9:05:07 is sent as "9:5:7".
		String date = month + 1 + "/" + day + "/" + year + " " + hours + ":"
				+ minutes + ":" + seconds;
		String currentdate = sdf.format(Date.parse(date));
		String currenttime = hours + ":" + minutes + ":" + seconds;
		Get_HomeDetails_ValuesFrom_DB();
		if(strstate.equals("0")){
			strstate="";
		}
		if(strcounty.equals("0")){
			strcounty="";
		}
		// Address parts are appended only when none of the required ones is "N/A". Each part
		// carries its own ", " prefix so the text reads "#<home>, <addr1>, <state>, ...".
		if(!strinspaddress1.equals("N/A") && !strstate.equals("N/A") && !strcounty.equals("N/A") && !strcity.equals("N/A") && !strzip.equals("N/A"))
		{
			addresssource = addresssource + ", "+ strinspaddress1;
			if(!strinspaddress2.equals("N/A")){
				addresssource = addresssource + ", "+ strinspaddress2;
			}
			addresssource = addresssource + ", "+ strstate;
			addresssource = addresssource + ", "+ strcounty;
			addresssource = addresssource + ", "+ strcity;
			addresssource = addresssource + ", "+ strzip;
		}
		// When every address field is blank, the dialog shows only the home number.
		if ((strinspaddress1.trim().equals("")) && (strstate.trim().equals("")) && (strcounty.trim().equals(""))&&(strcity.trim().equals("")) &&(strzip.trim().equals(""))) {
			addresssource="";
		}
		pd = ProgressDialog.show(CompletedSurveys.this, "",Html.fromHtml("<b><font color=#00FF33>Please be patient as we compile your home buyers survey for your home viewing #"+rwarr[s] +addresssource+". Once processed please click the view report button on the list.</font></b>"), true);
		new Thread() {
			public void run() {
				Looper.prepare();// For Preparing Message Pool for the child
									// Thread
				SoapSerializationEnvelope envelope;
				
				// export stays 1 while the upload is in progress. It returns to 0 on a network or
				// parse error, or after a successful upload with flag == 1.
				export = 1;
				try {
					SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSPECTION");
					envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					String ii="";
					if(strhomenumber.equals("")){
						ii=rwarr[s];
					}
					
					request.addProperty("PKID", rwarr[s]);
					
					request.addProperty("Ownerfirstname", strfirstname);
					request.addProperty("Owerlastname", strlastname);
					// An empty home number is replaced by rwarr[s]. The field keeps that value
					// after this call.
					if(strhomenumber.equals("")){
						ii=rwarr[s];
						strhomenumber=ii;
					}
					request.addProperty("Homeno", strhomenumber);
					request.addProperty("Address1", strinspaddress1);
					request.addProperty("Address2", strinspaddress2);
					request.addProperty("Zip", strzip);
					request.addProperty("City", strcity);
					// State and county were blanked above only for the dialog text. They are set
					// back to "0" here for the request, so the blanking must stay before the
					// dialog and this reset after it.
					if(strstate.equals("")){
						strstate="0";
					}
					request.addProperty("State", strstate);
					if(strcounty.equals("")){
						strcounty="0";
					}
					request.addProperty("County", strcounty);
					request.addProperty("Homepreinspected", strpreinspected);
					if(strsquarefootage.equals("")){
						strsquarefootage="0";
					}
					request.addProperty("Squarefootage", strsquarefootage);
					if(strnoofstories.equals("")){
						strnoofstories="0";
					}
					request.addProperty("Noofstories", strnoofstories);
					// Spinner placeholders ("--Select--", "-") and blanks are sent as "0" rather
					// than as text.
					if(stryearofhome.equals("--Select--") || stryearofhome.equals("")){
						stryearofhome="0";
					}
					request.addProperty("Yearofhome", stryearofhome);
					if(strnoofbuildings.equals("")){
						strnoofbuildings="0";
					}
					request.addProperty("Noofbuilding", strnoofbuildings);
					request.addProperty("Dateofviewing", strdateofsurvey);
					request.addProperty("Timeofviewing", strtime);
					request.addProperty("Typeofstructure", strtypeofstructure);
					if(strnoofbedroom.equals("--Select--") || strnoofbedroom.equals("-")){
						strnoofbedroom="0";
					}
					request.addProperty("Noofbedrooms", strnoofbedroom);
					if(strnoofbathroom.equals("--Select--") || strnoofbathroom.equals("-")){
						strnoofbathroom="0";
					}
					request.addProperty("Noofbathrooms", strnoofbathroom);
					
					request.addProperty("Garage", strgarage);
					if(strnoofgarage.equals("--Select--") ||  strnoofgarage.equals("")){
						strnoofgarage="0";
					}
					request.addProperty("Noofgarage", strnoofgarage);
					if(strhomefeaturesfinalvalue.equals("--Select--") ||  strhomefeaturesfinalvalue.equals("")){
						strhomefeaturesfinalvalue="0";
					}
					request.addProperty("Homefeatures", strhomefeaturesfinalvalue);
					if(strappliancesfinalvalue.equals("--Select--") ||  strappliancesfinalvalue.equals("")){
						strappliancesfinalvalue="0";
					}
					request.addProperty("Homeappliances", strappliancesfinalvalue);
					if(selleris.equals("--Select--") ||  selleris.equals("")){
						selleris="0";
					}
					request.addProperty("Selleris", selleris);
					request.addProperty("Selleraskingprice", strselleraskingprice);
					if(strmyrecommendedlistingprice.equals("--Select--") ||  strmyrecommendedlistingprice.equals("")){
						strmyrecommendedlistingprice="0";
					}
					request.addProperty("Myagentrecommededlistprice", strmyrecommendedlistingprice);
					request.addProperty("Homeoccuied", strhomeoccupied);
					request.addProperty("Ownermoveout", strnoofdaysforowner);
					request.addProperty("Shortsale", strshortsale);
					request.addProperty("Anticipatedtime", stranticipatedtime);
					request.addProperty("Florclosurehome", strforeclosure);
					request.addProperty("Previoussale",strprevioussale);
					request.addProperty("Sellerdiscloser", strsellerdisclosure);
					request.addProperty("Generalcondition",strgeneraloverallcondition);
					request.addProperty("Additionalnotes",strgeneraloverallconditionadditionalnotes);
					request.addProperty("Signsofneglect", strsignofneglect);
					request.addProperty("Signofstructure",strstructuralsettlement);
					request.addProperty("Exteriorpainting",strexteriorfinishes);
					request.addProperty("Roofcovering", strroofcovering);
					request.addProperty("HVAC", strhvac);
					request.addProperty("Electricalsystem",strelectricalsystem);
					request.addProperty("Interiorappliances", strinteriorappliances);
					request.addProperty("Evidence", strtermitebond);
					request.addProperty("Pastterminateactivity",strevidenceofpasttermite);
					request.addProperty("Hazardcondtions", strunusual);
					request.addProperty("Tittle", title);
					request.addProperty("Comments", comments);
					request.addProperty("Exteriorrating", strexteriorrating);
					request.addProperty("Interiorrating", strinteriorrating);
					request.addProperty("Locationrating", strlocationrating);
					request.addProperty("Pricerating", strpricerating);
					request.addProperty("Homematches", stroverallnewhomeneeds);
					// A stored literal "null" string is sent as empty.
					if( stradditionalcomments.equals("null")){
						 stradditionalcomments="";
					}
					request.addProperty("Additionalcomments", stradditionalcomments);
					request.addProperty("Createddate", currentdate);
					request.addProperty("Createdtime", currenttime);
					// MarshalBase64, registered below, lets this byte array serialize as base64. A
					// null array is sent with an empty file name.
					request.addProperty("Coverpagelogo", bytecoverpagelogo);
					if(bytecoverpagelogo==null)
					{
					  request.addProperty("Coverpagelogoname","");
					}
					else
					{
					  // The name is built from propertycount + 1 and the user id, e.g.
					  // propertycount 2 and UserId "7" give "3HBDIY_Coverpagelogo7.jpg".
					  request.addProperty("Coverpagelogoname",(propertycount+1)+"HBDIY_Coverpagelogo"+dbh.UserId+".jpg");
					}
					request.addProperty("Flag", flag);
					// A non-numeric UserId throws NumberFormatException, which neither catch below
					// handles.
					request.addProperty("Userid",Integer.parseInt(dbh.UserId));
					System.out.println("strexternalfinalvalue="+strexternalfinalvalue);
					if(strexternalfinalvalue.equals("--Select--") ||  strexternalfinalvalue.equals("")){
						strexternalfinalvalue="0";
					}
					request.addProperty("Positiveexternalfeatures",strexternalfinalvalue);
					System.out.println("strinternalfinalvalue="+strinternalfinalvalue);
					if(strinternalfinalvalue.equals("--Select--") || strinternalfinalvalue.equals("")){
						strinternalfinalvalue="0";
					}
					System.out.println("asfdf");
					request.addProperty("Positiveinternalfeatures",strinternalfinalvalue);
					request.addProperty("Usertypeid",10);
					try{
						dbh.CreateTable(11);
		  	 			
						dbh.userid();		  	 			
		  	 			
		  	 			// Parentid comes from the Branding row for this user if one exists. Any
		  	 			// failure in this lookup is ignored. realtorid is a field, so a value
		  	 			// found on an earlier upload is kept when no row is found.
		  	 			Cursor cur = DataBaseHelper.db.rawQuery(
								"select * from Branding where userid = ?",
								new String[] { String.valueOf(dbh.UserId) });

		  	 			cur.moveToFirst();
		  	 			if(cur.getCount()>=1){
			  	 			realtorid= cur.getString(cur.getColumnIndex("userid"));
		  	 			}
					}catch(Exception e){
						
					}
					// With no Branding value, "0" is sent.
					if(realtorid.equals("")){
						realtorid="0";
					}else{
						realtorid=realtorid;
					}
					request.addProperty("Parentid",realtorid);
					
					request.addProperty("Homevalue",strhomevalue);
					request.addProperty("Preinspectedvalue",strpreinspectedspinnervalue);
					if(!strchk.equals("")){
						strchk=strchk;
					}else{
						strchk="0";
					}
					// An empty strchk is sent as 0. Any other non-numeric value throws
					// NumberFormatException.
					request.addProperty("Providegeninfo",Integer.parseInt(strchk));
					request.addProperty("Includehe",inc);
					envelope.setOutputSoapObject(request);
					System.out.println("env");
					marshal=new MarshalBase64();
					// The marshal must be registered before the call, or the byte[] logo cannot be
					// serialized.
					marshal.register(envelope); // serialization
					System.out.println("HOMEINSPECTION request is "+request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							cf.URL);
					System.out.println("Before http call");
					/** webservice call **/
					androidHttpTransport.call(cf.NAMESPACE+"HOMEINSPECTION", envelope); // add namespace with method name
					System.out.println("envhttp");
					order_result = envelope.getResponse().toString();
					System.out.println("HOMEINSPECTION result is"+order_result);
					// Handler codes: 3 reports a network or parse failure, 5 passes the response
					// on to Call_SaveImages.
					show_handler=5;
					handler.sendEmptyMessage(0);
				} catch (IOException io) {
					System.out.println("e=ss" + io.getMessage());
					io.printStackTrace();
					show_handler = 3;
					handler.sendEmptyMessage(0);	
				} catch (XmlPullParserException x) {
					System.out.println("esd=ss" + x.getMessage());
					x.printStackTrace();
					show_handler = 3;
					handler.sendEmptyMessage(0);
				}
			}

			// This handler is created when the thread object is constructed, so it binds to the
			// looper of the thread that calls upload(), and pd.dismiss() and the toasts run there,
			// not on the worker thread.
			private Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (show_handler == 3) {
						pd.dismiss();
						show_handler = 0;
						export = 0;
						cf.show_toast("There is a problem on your Network. Please try again later with better Network.", 1);
					} else if (show_handler == 4) {
						pd.dismiss();
						show_handler = 0;
						export = 0;
						cf.show_toast("There is a problem on your application. Please contact Contoso Support.", 1);

					}else if (show_handler == 5) {
						show_handler = 0;
						System.out.println("orde="+order_result);
						Call_SaveImages(order_result);
					}
				}
			};
		}.start();
	}
	
	

	private void Call_SaveImages(String result) {
		System.out.println("resinsoide" + flag + result);
		// The response is matched case-insensitively. With flag 1, "true" completes the upload.
		// With flag 0, "true" continues with the images. "false" shows an error. Any other
		// response leaves the dialog open.
		if (flag == 1 && result.toLowerCase().equals("true")) {
			System.out.println("correct");

			pd.dismiss();
			export=0;
			pd.dismiss();
			System.out.println("ends");
			
			// The same home number and user id select the rows in all six tables.
			Object[] whereArgs = new Object[] { String.valueOf(rwarr[s]), String.valueOf(dbh.UserId) };
			try{
				// Setting flag to '2' marks every section of this home as uploaded. If one update
				// fails, the rest of the block is skipped without notice.
				DataBaseHelper.db.execSQL("UPDATE HomeDetails  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
					
				DataBaseHelper.db.execSQL("UPDATE GeneralInformation  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
					
				DataBaseHelper.db.execSQL("UPDATE RatingSection  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
					
				DataBaseHelper.db.execSQL("UPDATE HomeExpert  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);

				DataBaseHelper.db.execSQL("UPDATE AddAImage  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
					
				DataBaseHelper.db.execSQL("UPDATE CoverPageLogo  SET flag='2' where mynewhomeno=? and userid=?", whereArgs);
			}catch (Exception e) {
			}
			
			 Call_HomeBuyerInformationList(rwarr[s]);
		} else if ((flag == 1 || flag == 0)	&& result.toLowerCase().equals("false")) {
			pd.dismiss();
			cf.show_toast("There is a problem on your application. Please contact Fabrikam administrator.", 1);
		} else if (flag == 0 && result.toLowerCase().equals("true")) {
				// imgupd records that the image upload step has started.
				imgupd=1;
				Save_AgentInspection_Image1();
		}
	}

	/**Loads the stored images of the current home and starts uploading them**/
	
	private void Save_AgentInspection_Image1() {
		dbh.CreateTable(4);
		Cursor cur = DataBaseHelper.db
					.rawQuery("select * from AddAImage where userid = ? and mynewhomeno=?",
							new String[] { String.valueOf(dbh.UserId), String.valueOf(rwarr[s]) });
		cur.moveToFirst();
		int cnt = cur.getCount();
		// The arrays are sized to the row count, so a home with no images gets empty arrays. In
		// that case list() still runs, but no image upload starts.
		elevation_name = new String[cnt];
		caption_name = new String[cnt];
		file_name = new String[cnt];
		if (cur.getCount() >= 1) {
			int i = 0;
			do {
					// Elevation and caption are decoded by cf, while the file path is decoded by
					// dbh.
					String	elevation =cf.decode(cur.getString(cur.getColumnIndex("elevation")));
					String	caption=cf.decode(cur
								.getString(cur.getColumnIndex("caption")));
					String	filepath=dbh.decode(cur.getString(cur.getColumnIndex("filepath")));
					elevation_name[i] = elevation;
					caption_name[i] = caption;
					file_name[i] = filepath;
					i++;
					} while (cur.moveToNext());
			
		}
		cur.close();
		list();
		if (elevation_name.length >= 1) {
			Save_AgentInspection_Image();
		} 
	}
}
