package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.widget.Button;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import java.io.File;
import java.io.IOException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CompletedSurveys extends Activity {
	
	
	int start = 0;
	Integer[] rwchk;
	String clickid = "0";
	CommonFunction cf;
	Button cancel;
	
	String UserId = "";
	DataBaseHelper dbh;
	 public static int vreport = 0;
	 
	String viewfilename = "";
	String[] rwarr;
	public static ProgressDialog pd2 ;
	int s = 0,show_handler=0;
	/**
	 * Non-cancelable, so the flag is only cleared through OK or Cancel. OK downloads the report
	 * and opens it.
	 */
	protected void viewalert() {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CompletedSurveys.this);
			alertDialogBuilder.setTitle("Internet Connection");
			alertDialogBuilder
					.setMessage("You must have an internet connection to view your report!")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Both buttons put clickview back to 0.
									clickview=0;
									
									String source = "<b><font color=#00FF33>Downloading..</font></b>";
							          pd2 = ProgressDialog.show(CompletedSurveys.this, "", Html.fromHtml(source), true);
								          new Thread() {
								              // This initializer runs in onClick on the UI thread,
								              // so the Handler is bound to the main Looper.
								              // handleMessage can therefore dismiss pd2 and open
								              // the viewer.
								              private Handler handler = new Handler()
								              {

								                  @Override
								                  public void handleMessage(Message msg)
								                  {

									      			 // show_handler 1 means the download failed and 2
									      			 // means it finished. It is reset to 0 once handled.
									      			 if(show_handler==1)
								                	  {
								                		  pd2.dismiss(); show_handler=0;vreport=0;
								                		 cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);
								                	  
								                	  }
								                	  else if(show_handler==2)
								                	  {
								                		  show_handler=0;System.out.println("show2handler");
								                		  pd2.dismiss();vreport=0;
								                		  View_Pdf_File(viewfilename,path);
								                	  }
								                  }
								              };
								              public void run()
								              {
								                  // Gives the worker thread a Looper in case code here
								                  // needs one. loop() is never called.
								                  Looper.prepare();                         
								                  // vreport stays 1 until the handler clears it. It is
								                  // static, so it can be seen outside this instance.
								                  vreport = 1;
								                  try 
								                  {
								                	  String extStorageDirectory = Environment.getExternalStorageDirectory()
				                          					.toString();
			
				                          			  File folder = new File(extStorageDirectory, "DownloadedPdfFile/StandaloneDIY");
				                          			  folder.mkdir();
			
				                          			  File file = new File(folder, viewfilename);
				                          			  // An IOException from creating or downloading the
				                          			  // file is handled here. The outer path then still
				                          			  // sends code 2, and the viewer is opened.
				                          			  try {
				                          					file.createNewFile();
				                          					Downloader.DownloadFile(path,file);
				                          					identityupdate();
				                          			  } catch (IOException e1) {
				                          					e1.printStackTrace();System.out.println("e1="+e1.getMessage());
				                          			  }
	                								
								                	  show_handler=2;
										      		  handler.sendEmptyMessage(0);
								                	 
								                  } 
								                  catch (Exception e) 
								                  {
								                	  System.out.println("The error is "+e.getMessage());
								                    e.printStackTrace();
								                    // Any other exception ends with code 1: the dialog
								                    // is dismissed and an error toast is shown.
								                    show_handler=1;
										      		  handler.sendEmptyMessage(0);
								                  }                
								              }
											// Reports the downloaded PDF to the server and, on success, flags the record locally.
											private void identityupdate() {
												 try {
													  // A non-numeric dbh.UserId makes parseInt throw. The
													  // generic catch below ends the update silently.
													  dbh.userid();
													  
														 SoapObject request = new SoapObject(cf.NAMESPACE,"HOMEINSPECTION_PDFUPDATE"); 
														 
														 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
														 envelope.dotNet = true;
														    request.addProperty("Userid", Integer.valueOf(Integer.parseInt(dbh.UserId)));
														    
														    // rwarr[s] is the PKID of the selected row. The same
														    // index is used for the local update.
														    request.addProperty("PKID", rwarr[s]);
														    
														    envelope.setOutputSoapObject(request);
														
														  System.out.println("HOMEINSPECTION_PDFUPDATE request is "+request);
														 HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
														
														 androidHttpTransport.call(cf.NAMESPACE+"HOMEINSPECTION_PDFUPDATE", envelope);System.out.println("sucees");
														 System.out.println("ee+"+envelope.getResponse());
														 System.out.println("HOMEINSPECTION_PDFUPDATE result is"+ envelope.getResponse());
														 String status =  envelope.getResponse().toString();
														 System.out.println("status="+status+rwchk[s]);
														 // parseBoolean accepts only "true", in any case. Any
														 // other response leaves pdfidentity unchanged.
														 if(Boolean.parseBoolean(status))
														 {
															 try
															 {
																
																 // A failure here is ignored, so the server may be
																 // updated while the local flag is not.
																 DataBaseHelper.db.execSQL("UPDATE GetValuesFromServer  SET pdfidentity='1' where pkid=?", new Object[] { rwarr[s] });
																 System.out.println("UPDATE GetValuesFromServer  SET pdfidentity='1' where pkid='"+rwarr[s]+"'");
															 }
															 catch(Exception e)
															 {
																 
															 }
															 
														 }
													  }
													  catch (IOException e) {
														  e.printStackTrace();System.out.println("IOException e="+e.getMessage());	
													  }
													  catch(Exception e)
													  {
														  System.out.println("erroee="+e.getMessage());	  
													  }
												
											}

								              
								          }.start();
							        
								    
								}
							}).setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											clickview=0;
											dialog.cancel();
										}
									});
					

			// create alert dialog
			AlertDialog altdialog = alertDialogBuilder.create();

			// show alert
			altdialog.show();
		}
	int clicksubmit=0,clickview=0;
	String path = "";
	protected void submitinternetdialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				CompletedSurveys.this);
		alertDialogBuilder.setTitle("Internet Connection");
		// Non-cancelable, so clicksubmit is reset only by OK or Cancel.
		alertDialogBuilder
				.setMessage("You must have an internet connection to create your report!")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								
								// The selected row's key is stored before the loaders and
								// Agent_Order run.
								clickid = rwarr[s];
							  clicksubmit= 0;
							 
							  Get_HomeDetails_ValuesFrom_DB();
							  Get_GeneralInformation_ValuesFrom_DB();
							  Get_RatingSection_ValuesFrom_DB();
							  Get_HomeExpert_ValuesFrom_DB();
							  
							  Agent_Order();
							 
								
							}
						 }).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									  clicksubmit= 0;
									  dialog.cancel();
										
										
									}
								});

		
          // create alert dialog
          AlertDialog altdialog = alertDialogBuilder.create();

          // show alert
          altdialog.show();
	}
	
	
}
