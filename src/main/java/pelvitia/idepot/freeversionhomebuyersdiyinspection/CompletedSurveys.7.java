package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeoutException;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CompletedSurveys extends Activity {
	/**
	 * report is 1 while a report request is in flight and 0 otherwise.
	 */
	public static int  export=0,report=0;
	RelativeLayout rlnote;
	TextView tvnorecordfound,noofdatas;
	int start = 0;
	LinearLayout dynamic,llfooter,llheader;
	/**
	 * Indexed by row position in the list, one entry per home row.
	 */
	public static Button[] edit,view,pter,submit;
	CommonFunction cf;
	DataBaseHelper dbh;
	String clickid="0",UserId="";
	int i = 0 ,s=0,flag = 0;
	public static ProgressDialog pd,pd1;
	int  propertycount=0,show_handler=0;
	String FirstName = "",LastName = "",selleris = "",title = "",comments = "";
	public void Call_HomeBuyerInformationList(final String rwarr2) {
		System.out.println("sdasd"+rwarr2);
		if(cf.isInternetOn())
		{
			// pd must already exist before this call, because it is dismissed unconditionally once
			// the connection check passes.
			pd.dismiss();
			pd1 = ProgressDialog.show(CompletedSurveys.this, "", Html.fromHtml("<b><font color=#00FF33>Creating report... Please wait.</font></b>"), true);
			new Thread() {
				// The Handler is created by this field initializer, which runs on the thread that
				// constructs the anonymous Thread. It is therefore bound to the caller's looper,
				// not the worker's. If it were moved into run(), handleMessage would run on the
				// worker.
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) 
					{
						pd1.dismiss();
						// show_handler is a shared status code set by the worker just before
						// sending the message. 3 means a network, IO, timeout or XML parse
						// failure, 4 means any other exception, and 5 means the response arrived.
						if(show_handler==3)
						{
							show_handler=0;
							report=0;
							cf.show_toast("There is a problem on your Network. Please try again later with better Network.",1);
							
						}
						else if(show_handler==4)
						{
							show_handler=0;
							report=0;
							cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
							
						}
						else if(show_handler==5)
						{
							
							show_handler=0;
							// On success, the parsed rows are handed to the SoapObject overload
							// from the handler thread, since that overload touches views. chklogin
							// is read here after the worker assigned it.
							Call_HomeBuyerInformationList(chklogin,rwarr2);
							
							
						}
						
					}

				};

				public void run() 
				{
					// A looper is prepared for the worker thread, but the handler above is not
					// attached to it.
					Looper.prepare();
					// report stays 1 while a report is being fetched and stored. It is reset on
					// each failure path and after parsing.
					report=1;
					try
					{
						
						chklogin =Calling_WS_LOADVEHICLEDETAILS(dbh.UserId,rwarr2,"LOADHOMEINSPECTIONETAILS");
						System.out.println("response LOADHOMEINSPECTIONETAILS"+chklogin);
							
							show_handler=5;
						handler.sendEmptyMessage(0);

					} catch (SocketException e) {
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					} 
					catch (NetworkErrorException e)
					{
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					}
					catch (IOException e) 
					{
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					}
					catch (TimeoutException e) {
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					} 
					catch (XmlPullParserException e) {
						e.printStackTrace();
						show_handler=3;
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						show_handler=4;
						handler.sendEmptyMessage(0);
					}

				}
				// Holds the worker's SOAP response for handleMessage to pick up. It stays null if
				// the call threw.
				SoapObject chklogin;
				
			}.start();
		}
		else
		{
			cf.show_toast("Internet connection not available",1);
		}
	}
	/**
	 * Sends a SOAP 1.1 request (envelope version 110) to cf.URL, using the namespace plus method
	 * name as the SOAP action. A non-numeric user id or home number makes Integer.parseInt throw
	 * NumberFormatException before any network call. The caller reports that with show_handler 4.
	 */
	public SoapObject Calling_WS_LOADVEHICLEDETAILS(String m_strUserID,String  mhomeno,
			String MethodName) throws SocketException, IOException,
			NetworkErrorException, TimeoutException, XmlPullParserException,Exception {
		final SoapObject request = new SoapObject(cf.NAMESPACE, MethodName);
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// Serializes the request the way a .NET web service expects.
		envelope.dotNet = true;

		request.addProperty("Userid", Integer.parseInt(m_strUserID));
		request.addProperty("HomeNo", Integer.parseInt(mhomeno));
	
	
		
		envelope.setOutputSoapObject(request);
		System.out.println("LOADHOMEINSPECTIONETAILS request is "+request);
		final HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
		
		androidHttpTransport.call(cf.NAMESPACE + MethodName, envelope);
		final SoapObject response = (SoapObject) envelope.getResponse();
		return response;
		
	}
	
	/**
	 * Stores each returned report row in GetValuesFromServer. It then marks the home's rows in six
	 * tables with flag 3 and sets the row's buttons from the stored flag. Must run on the UI
	 * thread, because it changes views and shows toasts.
	 */
	public void Call_HomeBuyerInformationList(SoapObject objInsert,String rwarr2) {
		String  filename,Createddate,Createdtime,OwnerLastName,Ownerfirstname,address1,address2,City,state,county,Zip,
		
		  Homepreinspected,Squarefootage,Noofstories,Yearofhome,Noofbuilding,Dateofviewing,
		 Timeofviewing,Typeofstructure,Noofbedrooms,Noofbathrooms,Garage,Noofgarage,Homefeatures,
		 Homeappliances,Selleris,
		 Selleraskingprice,Myagentrecommendedprice,Homeoccuied,Ownermoveout,
		 Shortsale,Anticipatedtime,Florclosurehome,Previoussale,Sellerdiscloser,Additionalcomments,tittle
		 ,Generalcondition,Additionalnotes,Signsofneglect,Signofstructure,Exteriorpainting1,Roofcovering,HVAC,Electricalsystem,Interiorappliances,Evidence,Pastterminateactivity,Hazardcondtions,Homematches,
		 Exteriorrating,Interiorrating,Locationrating,Pricerating,Positiveexternalfeatures,Positiveinternalfeatures,Preinspectedvalue,Providegeninfo,Comments,HomeValue,Coverpagelogo;
		int hmeno=0,Pdfidentity,pkid,dd,cc;
	
		dbh.CreateTable(11);
		// Rows for this key are deleted before the response is checked. A null or empty response
		// therefore leaves no rows for it, and re-running does not duplicate rows.
		DataBaseHelper.db.execSQL(("delete from " + "GetValuesFromServer"
				+ " where pkid='"+rwarr2+"'"));
		System.out.println(("delete from " + "GetValuesFromServer"
				+ " where pkid='"+rwarr2+"'"));
		propertycount=0;
		// String.valueOf of a null reference yields "null", so this branch is taken when the
		// service returned nothing. In that case report is not reset, because the assignment at
		// the end of the else branch is never reached.
		if (String.valueOf(objInsert).equals("null")) {

		}else
		{
		
			propertycount=objInsert.getPropertyCount();		
			System.out.println("GetValuesFromServer property count"+propertycount);
			
			// An empty property list hides the list and header and shows the no-record message
			// with a count of 0.
			if (propertycount >= 1) 
			{
				for (int i = 0; i < propertycount; i++) 
				{
					SoapObject obj = (SoapObject) objInsert.getProperty(i);
					// A missing property, or a non-numeric Providegeninfo, Includehe,
					// Pdf_Identity, PKID or non-blank Homeno, skips only this row through
					// continue. A blank Homeno is stored as 0.
					try 
					{
					filename=String.valueOf(obj.getProperty("Pdffilename")); System.out.println("the file name is "+filename);
					Createddate=String.valueOf(obj.getProperty("Createddate")); 
				
					Createdtime=String.valueOf(obj.getProperty("Createdtime"));
					
					Ownerfirstname=String.valueOf(obj.getProperty("Ownerfirstname"));
					OwnerLastName=String.valueOf(obj.getProperty("Owerlastname"));
					
					String homeno=String.valueOf(obj.getProperty("Homeno"));
				
					address1=String.valueOf(obj.getProperty("Address1"));
					address2=String.valueOf(obj.getProperty("Address2"));
					City=String.valueOf(obj.getProperty("City"));
					state=String.valueOf(obj.getProperty("State"));
					county=String.valueOf(obj.getProperty("County"));
					Zip=String.valueOf(obj.getProperty("Zip"));
					
					Homepreinspected=String.valueOf(obj.getProperty("Homepreinspected"));
					Squarefootage=String.valueOf(obj.getProperty("Squarefootage"));
					Noofstories=String.valueOf(obj.getProperty("Noofstories"));
					Yearofhome=String.valueOf(obj.getProperty("Yearofhome"));
					Noofbuilding=String.valueOf(obj.getProperty("Noofbuilding"));
					Dateofviewing=String.valueOf(obj.getProperty("Dateofviewing"));
					Timeofviewing=String.valueOf(obj.getProperty("Timeofviewing"));
					Typeofstructure=String.valueOf(obj.getProperty("Typeofstructure"));
					Noofbedrooms=String.valueOf(obj.getProperty("Noofbedrooms"));
					Noofbathrooms=String.valueOf(obj.getProperty("Noofbathrooms"));
					Garage=String.valueOf(obj.getProperty("Garage"));
					Noofgarage=String.valueOf(obj.getProperty("Noofgarage"));
					Homefeatures=String.valueOf(obj.getProperty("Homefeatures"));
					Homeappliances=String.valueOf(obj.getProperty("Homeappliances"));
					Selleris=String.valueOf(obj.getProperty("Selleris"));
					Selleraskingprice=String.valueOf(obj.getProperty("Selleraskingprice"));
					Myagentrecommendedprice=String.valueOf(obj.getProperty("Myagentrecommededlistprice"));
					Homeoccuied=String.valueOf(obj.getProperty("Homeoccuied"));
					Ownermoveout=String.valueOf(obj.getProperty("Ownermoveout"));
					Shortsale=String.valueOf(obj.getProperty("Shortsale"));
					Anticipatedtime=String.valueOf(obj.getProperty("Anticipatedtime"));
					Florclosurehome=String.valueOf(obj.getProperty("Florclosurehome"));
					Previoussale=String.valueOf(obj.getProperty("Previoussale"));
					Sellerdiscloser=String.valueOf(obj.getProperty("Sellerdiscloser"));
					Additionalcomments=String.valueOf(obj.getProperty("Additionalcomments"));
					tittle=String.valueOf(obj.getProperty("Tittle"));
					Comments=String.valueOf(obj.getProperty("Comments"));
					Preinspectedvalue=String.valueOf(obj.getProperty("Preinspectedvalue"));
					Providegeninfo=String.valueOf(obj.getProperty("Providegeninfo"));
					dd= Integer.parseInt(Providegeninfo);
					Generalcondition=String.valueOf(obj.getProperty("Generalcondition"));
					Additionalnotes=String.valueOf(obj.getProperty("Additionalnotes"));
					Signsofneglect=String.valueOf(obj.getProperty("Signsofneglect"));
					Signofstructure=String.valueOf(obj.getProperty("Signofstructure"));
					Exteriorpainting1=String.valueOf(obj.getProperty("Exteriorpainting"));
					Roofcovering=String.valueOf(obj.getProperty("Roofcovering"));
					HVAC=String.valueOf(obj.getProperty("HVAC"));
					Electricalsystem=String.valueOf(obj.getProperty("Electricalsystem"));
					Interiorappliances=String.valueOf(obj.getProperty("Interiorappliances"));
					Evidence=String.valueOf(obj.getProperty("Evidence"));
					Pastterminateactivity=String.valueOf(obj.getProperty("Pastterminateactivity"));
					Hazardcondtions=String.valueOf(obj.getProperty("Hazardcondtions"));
					String inclu=String.valueOf(obj.getProperty("Includehe"));
					cc= Integer.parseInt(inclu);
					Homematches=String.valueOf(obj.getProperty("Homematches"));
					Exteriorrating=String.valueOf(obj.getProperty("Exteriorrating"));
					System.out.println("exterior="+Exteriorrating);
					Interiorrating=String.valueOf(obj.getProperty("Interiorrating")); 
					Locationrating=String.valueOf(obj.getProperty("Locationrating")); 
					Pricerating=String.valueOf(obj.getProperty("Pricerating")); 
					Positiveexternalfeatures=String.valueOf(obj.getProperty("Positiveexternalfeatures")); 
					Positiveinternalfeatures=String.valueOf(obj.getProperty("Positiveinternalfeatures")); 
					HomeValue=String.valueOf(obj.getProperty("HomeValue")); 
					Coverpagelogo=String.valueOf(obj.getProperty("Coverpagelogo")); 
					// Pdf_Identity and PKID must parse as integers, or the row is skipped.
					Pdfidentity=Integer.parseInt(String.valueOf(obj.getProperty("Pdf_Identity"))); 
					pkid=Integer.parseInt(String.valueOf(obj.getProperty("PKID"))); 
			
					System.out.println("Homeno="+homeno);
						if (!homeno.trim().equals("")) {
							System.out.println("inside");
							hmeno = Integer.parseInt(homeno);

						} else {
							System.out.println("else");
							hmeno = 0;
						}
						System.out.println("negoe" + hmeno);
						} catch (Exception e) {
							System.out.println("the exception is "+e.getMessage());
							continue;
						}				
							try
							{
							
							// Preinspectedvalue and HomeValue are bound to the two ? placeholders
							// in that order, so they land in preinspectedvalue and home. Every
							// other text value goes through cf.encode and is quoted inline. The
							// value list must stay in the same order as the column list.
							DataBaseHelper.db
									.execSQL(("insert into "
											+ "GetValuesFromServer"
											+ " (filename,Createddate,Createdtime," +
													"firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip," +
													"preinspected," +
													"squarefootage,noofstories,yearofhome,noofbuildings,dateofviewing," +
													"timeofviewing,typeofhome,noofbedrooms,noofbathrooms,garage," +
													"noofgarage,homefeatures,appliances,selleris,selleraskingprice,myintendedoffer," +
													"homeoccupied,noofdaysforhomeownertomoveout,shortsale,anticipatedtime,foreclosurehome,previoussalefallen,reviewedthesellerdisclosure,additionalnotes,title,comments," +
													"overallnewhomeneeds,exterior,interior,location,price,externalfeatures,internalfeatures," +
													"generaloverallcondition,generaloverallconditionnotes,signofneglect,signofstructuralsettlement,exteriorfinishes," +
													"roofcovering,hvac,electricalsystem,interiorappliances," +
													"waterstains,pasttermiteactivity,unusual,coverpagelogo," +
													"Includehe,preinspectedvalue,providegeninfo,home,addcomments,pdfidentity,pkid) values('"
										
													+ cf.encode(filename)
													+ "','"
													+ cf.encode(Createddate)
													+ "','"
													+ cf.encode(Createdtime)
													+ "','"
													+ cf.encode(Ownerfirstname)
													+ "','"
													+ cf.encode(OwnerLastName) 
													
													
													+ "','"
													+ hmeno
													+ "','"
													+ cf.encode(address1)
													+ "','"
													+ cf.encode(address2)
													+ "','"
													+ cf.encode(state)
													+ "','"
													+ cf.encode(county)
													+ "','"
													+ cf.encode(City)
													+ "','"
													+ cf.encode(Zip)
													+ "','"
													+ cf.encode(Homepreinspected)
													
													
													+ "','"
													+ cf.encode(Squarefootage)
													+ "','"
													+ cf.encode(Noofstories)
													+ "','"
													+ cf.encode(Yearofhome)
													+ "','"
													+ cf.encode(Noofbuilding)
													+ "','"
													+ cf.encode(Dateofviewing)
													+ "','"
													+ cf.encode(Timeofviewing)
													+ "','"
													+ cf.encode(Typeofstructure)
													+ "','"
													+ cf.encode(Noofbedrooms)
													+ "','"
													+ cf.encode(Noofbathrooms)
													+ "','"
													+ cf.encode(Garage)
													+ "','"
													+ cf.encode(Noofgarage)
													+ "','"
													+ cf.encode(Homefeatures)
													+ "','"
													+ cf.encode(Homeappliances)
													+ "','"
													+ cf.encode(Selleris)
													+ "','"
													+ cf.encode(Selleraskingprice)
													+ "','"
													+ cf.encode(Myagentrecommendedprice)
													+ "','"
													+ cf.encode(Homeoccuied)
													+ "','"
													+ cf.encode(Ownermoveout)
													+ "','"
													+ cf.encode(Shortsale)
													+ "','"
													+ cf.encode(Anticipatedtime)
													+ "','"
													+ cf.encode(Florclosurehome)
													+ "','"
													+ cf.encode(Previoussale)
													+ "','"
													+ cf.encode(Sellerdiscloser)
													+ "','"
													+ cf.encode(Additionalcomments)
													+ "','"
													+ cf.encode(tittle)
													+ "','"
													+ cf.encode(Comments)
													+ "','"
													+ cf.encode(Homematches)
													+ "','"
													+ cf.encode(Exteriorrating)
													+ "','"
													+ cf.encode(Interiorrating) 
													+ "','"
													+ cf.encode(Locationrating)
													+ "','"
													+ cf.encode(Pricerating)
													+ "','"
													+ cf.encode(Positiveexternalfeatures)
													+ "','"
													+ cf.encode(Positiveinternalfeatures)
													+ "','"
													+ cf.encode(Generalcondition)
													+ "','"
													+ cf.encode(Additionalnotes)
													+ "','"
													+ cf.encode(Signsofneglect)
													+ "','"
													+ cf.encode(Signofstructure)
													+ "','"
													+ cf.encode(Exteriorpainting1)
													+ "','"
													+ cf.encode(Roofcovering)
													+ "','"												 
											
													+ cf.encode(HVAC)
													+ "','"
													+ cf.encode(Electricalsystem)
													+ "','"
													+ cf.encode(Interiorappliances)
													+ "','"
													+ cf.encode(Pastterminateactivity)
													+ "','"
													+ cf.encode(Evidence)
													+ "','"
													+ cf.encode(Hazardcondtions) //unusual
													+ "','"
													+ cf.encode(Coverpagelogo)
													+ "','"
													+ cc
													+ "',?,'"
													+ dd
													+ "',?,'"
													+cf.encode(Additionalcomments)
													+ "','"
													+Pdfidentity
													+ "','"
													+pkid
													+ "');"), new Object[] { Preinspectedvalue, HomeValue });
							// The toast is shown once per row that was inserted.
							cf.show_toast("Report created successfully",1);
							
						try
						{
							System.out.println("UPDATE HomeDetails  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'");
							
							// The completed flag is written by clickid, but the row read back
							// below is selected by rwarr2. Both must name the same home for the
							// buttons to reflect this update.
							DataBaseHelper.db
							.execSQL(("UPDATE HomeDetails  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE GeneralInformation  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE RatingSection  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE HomeExpert  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE AddAImage  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
							DataBaseHelper.db
							.execSQL(("UPDATE CoverPageLogo  SET flag='3' where mynewhomeno='"+clickid+"' and userid='"+dbh.UserId+"'"));
								
								// The flags are cleared only after all six updates succeed. If any
								// update throws, the catch below leaves them as they were.
								export = 0;
								report = 0;
							
							
							Cursor cur2= DataBaseHelper.db.rawQuery("select * from " + "HomeDetails" 
									+ " where mynewhomeno='"+rwarr2+"' and userid='"+dbh.UserId+"'", null);
							System.out.println("select * from " + "HomeDetails" 
									+ " where mynewhomeno='"+rwarr2+"' and userid='"+dbh.UserId+"'");
							// Columns are read only when at least one row matched, since
							// moveToFirst on an empty cursor leaves no current row.
							cur2.moveToFirst();
							if (cur2.getCount() >= 1) {
								
								int flag = cur2.getInt(cur2.getColumnIndex("flag"));
								// Flag 3 hides submit and shows view, pter and edit. Any other
								// value shows only submit.
								if(flag==3)
								{
									// Inside the loop, i is the loop's local index and shadows the
									// field i. Each button array must have at least propertycount
									// entries. Otherwise the exception is caught below, and list()
									// is skipped for that row.
									submit[i].setVisibility(View.GONE);
									view[i].setVisibility(View.VISIBLE);
									pter[i].setVisibility(View.VISIBLE);
									edit[i].setVisibility(View.VISIBLE);
									
								}
								else
								{
									submit[i].setVisibility(View.VISIBLE);
									view[i].setVisibility(View.GONE);
									pter[i].setVisibility(View.GONE);
									edit[i].setVisibility(View.GONE);
								}
								
								System.out.println("asfas");
								
							}
							cur2.close();
							
							list();
							
						}catch (Exception e) {
							System.out.println("errore="+e.getMessage());
						}
								
							} 
						catch (Exception e) {
						}
							
				}
			}	
			else
			{
				rlnote.setVisibility(View.GONE);
				tvnorecordfound.setVisibility(View.VISIBLE);
			dynamic.setVisibility(View.GONE);
			llheader.setVisibility(View.GONE);
			llfooter.setVisibility(View.GONE);
			noofdatas.setText("0");
			}
			report=0;
		}
	}
		
}
