package pelvitia.idepot.freeversionhomebuyersdiyinspection;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Screen for completed surveys: loads a home's images from the server into local storage and the
 * AddAImage table, opens downloaded PDFs, and uploads elevation images.
 */
public class CompletedSurveys extends Activity {
	DataBaseHelper dbh;
	String[] rwarr;
	String[] caption_name;
	String[] elevation_name;
	String[] file_name;
	/**
	 * These are static, so they outlive this activity instance. Every outcome of a load or upload
	 * run resets them to 0.
	 */
	public static int ereport = 0, export = 0;
	public static ProgressDialog pd, pd3;
	int start = 0;
	String UserId = "";
	MarshalBase64 marshal;
	CommonFunction cf;
	SoapObject result1;
	int i = 0;
	int s = 0;
	int flag = 0;
	int propertycount = 0;
	int show_handler = 0;
	int imgupd = 0;
	String image_result = "";

	/* Loads the home's images from the server, stores them on the sd card and records them in AddAImage */
	private void Addaimageinsert(final String homeno) {

		if (cf.isInternetOn()) {

			new Thread() {
				SoapObject result;
				public void run() {

					// Gives the worker thread its own Looper so that code run here that builds a
					// Handler does not throw. That loop is never started.
					Looper.prepare();

					try {
						SoapObject request = new SoapObject(cf.NAMESPACE,
								"LOADHOMEIMAGES");
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						envelope.dotNet = true;

						// Adding values to request object
						request.addProperty("Userid", dbh.UserId);
						request.addProperty("PrimarykeyID", (homeno));

						envelope.setOutputSoapObject(request);
						System.out.println("LOADHOMEIMAGES request is " + request);
						HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
						androidHttpTransport.call(new StringBuilder(String.valueOf(cf.NAMESPACE))
								.append("LOADHOMEIMAGES").toString(), envelope);
						result1 = (SoapObject) envelope.getResponse();
						System.out.println("LOADHOMEIMAGES result is");
						dbh.CreateTable(4);
						String status;
						String imagename = "";
						String elevation = "";
						String caption = "";
						int count = result1.getPropertyCount();
						System.out.println("Addaimagecount property count" + count);
						for (int i = 0; i < count; i++) {
							SoapObject j = (SoapObject) result1.getProperty(i);
							status = String.valueOf(j.getProperty("Caption"));
							System.out.println("Caption=" + status);

							// Entries captioned "n/a", in any letter case, are skipped: no file is
							// written and no row is added.
							if (!status.toLowerCase().equals("n/a")) {
								imagename = String.valueOf(j.getProperty("image"));
								elevation = String.valueOf(j.getProperty("Elevationtype"));
								caption = String.valueOf(j.getProperty("Caption"));
								String imagepath = String.valueOf(j.getProperty("Imagepath"));
								System.out.println("imagepath=" + imagepath);
								String FILENAME = "";
								File f = new File(Environment.getExternalStorageDirectory()+ "/standalonehomebuyersimage");
								if (!f.exists()) {
									f.mkdir();
								}
								Bitmap bmp=null;
								InputStream is;
								try 
								{
									System.out.println("try");
									URL url = new URL(imagepath);
									HttpURLConnection con = (HttpURLConnection) url
											.openConnection();
									System.out.println("urln" + url);
									con.setDoInput(true);
									con.connect();
									System.out.println("conection");
									is = con.getInputStream();
									System.out.println("is");
									bmp = BitmapFactory.decodeStream(is);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									// The Base64 encode and decode return the same bytes, so the
									// file holds the PNG bytes. The quality value 100 has no
									// effect for PNG.
									bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
									byte[] b = baos.toByteArray();
									String bm = Base64.encodeToString(b, Base64.DEFAULT).toString();
									byte[] imageAsBytes = Base64.decode(bm, Base64.DEFAULT);

									// The name is the loop index plus the user id, e.g. index 2
									// and user "15" give "215addaimage.png". The same index for
									// another home reuses the name, so the older file is deleted
									// first.
									FILENAME = i + dbh.UserId + "addaimage.png";
									System.out.println("FILENAME " + FILENAME);
									File f1 = new File(f, FILENAME);
									if (f1.exists()) {
										f1.delete();
									}

									FileOutputStream fos = new FileOutputStream(f1);

									fos.write(imageAsBytes);
									fos.close();
								} catch (Exception e) 
								{
									e.printStackTrace();
									System.out
									.println("the exception in headshot is "
											+ e.getMessage());
								}

								// This runs even when the download failed. FILENAME is then still
								// empty, so the stored path ends at the folder.
								try {
									// Rows loaded from the server are inserted with flag '3'. A
									// successful upload later sets flag '2'.
									DataBaseHelper.db.execSQL("insert into "
											+ "AddAImage"
											+ " (caption,elevation,filepath,mynewhomeno,flag,userid) values(?,?,?,?,'3',?)",
											new Object[] {
													cf.encode(caption),
													cf.encode(elevation),
													dbh
													.encode(Environment
															.getExternalStorageDirectory()
															+ "/standalonehomebuyersimage/"
															+ FILENAME),
													homeno,
													dbh.UserId });
									System.out.println("image added");
								} catch (Exception e) {
									System.out.println("Error inserting DB "+ e.getMessage());
								}
								
							}

						}
						// The handler reads show_handler, not the message, so the code must be set
						// before sending. 1 means loaded, 3 means a network or SOAP parse failure,
						// and 4 means any other failure.
						show_handler = 1;
						handler.sendEmptyMessage(0);
					} catch (IOException e1) {
						e1.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);

					} catch (XmlPullParserException e1) {
						e1.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);

					}catch (Exception e) {
					e.printStackTrace();
					show_handler = 4;
					handler.sendEmptyMessage(0);

				}

				}

				// This field is initialised when the Thread object is constructed, on the thread
				// calling Addaimageinsert. So handleMessage runs there, which is why it can
				// dismiss dialogs and start activities.
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (show_handler == 3) {

							pd3.dismiss();
							ereport = 0;
							show_handler = 0;
							cf.show_toast("There is a problem on your Network. Please try again later with better Network",1);

						} else if (show_handler == 4) {

							pd3.dismiss();
							ereport = 0;
							show_handler = 0;
							cf.show_toast("There is a problem on your application. Please contact Paperless administrator",1);

						}
						else if(show_handler==1){
							show_handler=0;
							pd3.dismiss();
							ereport = 0;
							Intent in = new Intent(CompletedSurveys.this,
									HomeDetails.class);
							in.putExtra("page", "edit");
							startActivity(in);
							overridePendingTransition(R.anim.right_in,
									R.anim.left_out);
							
							finish();
							
						}
					}
				};
			}.start();

		} else {
			cf.show_toast("Internet connection not available", 1);
		}

	}

	/* Stores the images of an already loaded response on the sd card and records them in AddAImage */
	private void Addaimageinsert(SoapObject result, String homeno) {
		String status;
		String imagename = "";
		String elevation = "";
		String caption = "";
		dbh.CreateTable(4);
		int count = result.getPropertyCount();
		System.out.println("Addaimagecount property count" + count);
		for (int i = 0; i < count; i++) {
			SoapObject j = (SoapObject) result.getProperty(i);
			status = String.valueOf(j.getProperty("Caption"));
			System.out.println("Caption=" + status);

			if (!status.toLowerCase().equals("n/a")) {
				imagename = String.valueOf(j.getProperty("image"));
				elevation = String.valueOf(j.getProperty("Elevationtype"));
				caption = String.valueOf(j.getProperty("Caption"));
				String imagepath = String.valueOf(j.getProperty("Imagepath"));
				System.out.println("imagepath=" + imagepath);
				String FILENAME = "";
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/standalonehomebuyersimage");
				if (!f.exists()) {
					f.mkdir();
				}
				try {
					System.out.println("try");
					URL url = new URL(imagepath);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					System.out.println("urln" + url);
					con.setDoInput(true);
					con.connect();
					System.out.println("conection");
					InputStream is = con.getInputStream();
					System.out.println("is");
					Bitmap bmp = BitmapFactory.decodeStream(is);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] b = baos.toByteArray();
					String bm = Base64.encodeToString(b, Base64.DEFAULT)
							.toString();
					byte[] imageAsBytes = Base64.decode(bm, Base64.DEFAULT);

					FILENAME = i + dbh.UserId + "addaimage.png";
					System.out.println("FILENAME " + FILENAME);
					File f1 = new File(f, FILENAME);
					if (f1.exists()) {
						f1.delete();
					}

					FileOutputStream fos = new FileOutputStream(f1);

					fos.write(imageAsBytes);
					fos.close();

				} catch (Exception e) {

					e.printStackTrace();
					System.out.println("the exception in headshot is "+ e.getMessage());

				}
				

				try {
					DataBaseHelper.db.execSQL("insert into "
							+ "AddAImage"
							+ " (caption,elevation,filepath,mynewhomeno,flag,userid) values(?,?,?,?,'3',?)",
							new Object[] {
									cf.encode(caption),
									cf.encode(elevation),
									dbh.encode(Environment
											.getExternalStorageDirectory()
											+ "/standalonehomebuyersimage/" + FILENAME),
									homeno,
									dbh.UserId });
					System.out.println("image added");
				} catch (Exception e) {
					System.out.println("Error inserting DB " + e.getMessage());
				}

			}

		}
		pd3.dismiss();
		ereport = 0;
		Intent in = new Intent(CompletedSurveys.this, HomeDetails.class);
		in.putExtra("page", "edit");
		startActivity(in);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		finish();
	}

	/* Opens the downloaded pdf in a pdf viewer, or in ViewPdfFile when none is installed */
	private void View_Pdf_File(String filename, String filepath) {
		File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
		// The viewer is given only the file name inside the fixed DownloadedPdfFile/StandaloneDIY
		// folder. The filepath argument is used only by the ViewPdfFile fallback.
		File file = new File(sdDir.getPath() + "/DownloadedPdfFile/StandaloneDIY/"+filename);
		Uri path = Uri.fromFile(file);
		System.out.println("pathdd="+path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			System.out.println("try");
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}catch (ActivityNotFoundException e) {
			System.out.println("catchee");
			Intent intentview = new Intent(CompletedSurveys.this, ViewPdfFile.class);
			System.out.println("filepath="+filepath);
			intentview.putExtra("path", filepath);
			startActivity(intentview);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

/* Uploads each elevation image to the server */
	private void Save_AgentInspection_Image() {
		
		if (cf.isInternetOn()) {

			new Thread() {
				public void run() {

					Looper.prepare();

					try {
						byte[] byteimage = null;

						// The loop uses the field i. file_name and caption_name must be at least
						// as long as elevation_name.
						for (i = 0; i < elevation_name.length; i++) 
						{
							String[] filenamesplit = file_name[i].split("/");
							String filename = filenamesplit[filenamesplit.length - 1];
							System.out.println("The File Name is " + filename);
							Bitmap bitmap = cf.ShrinkBitmap(file_name[i], 400, 400);
							System.out.println(" bimap " + bitmap);
							// If the file cannot be decoded, the request is still sent with the
							// previous byteimage (null on the first pass) and the previous flag.
							if (bitmap != null) 
							{
								marshal = new MarshalBase64();
								ByteArrayOutputStream out = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
								byteimage = out.toByteArray();
								System.out.println("the byte image 1 is "+ byteimage);
								
								// flag is 1 only for the last index and 0 for the others. The
								// handler later uses it to tell whether the final upload was
								// reached.
								if ((i) == (elevation_name.length - 1)) {
									flag = 1;
								} else {
									flag = 0;
								}

							}
							SoapObject request = new SoapObject(cf.NAMESPACE,
													"HOMEINSPECTIONUPLOAD");
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
																	SoapEnvelope.VER11);
							envelope.dotNet = true;
							request.addProperty("UserPkid", Integer.valueOf(propertycount));
							request.addProperty("Usertype", Integer.valueOf(10));
							// UserId must be numeric text for parseInt.
							request.addProperty("Userid", Integer.parseInt(dbh.UserId));
							request.addProperty("ImageOrder", Integer.valueOf(i));
							request.addProperty("ElevationType", elevation_name[i]);
							request.addProperty("Caption", caption_name[i]);
							request.addProperty("Image", byteimage);
							// For example, user "15", propertycount 3 and i 2 give
							// "HBDIY_15i42.jpg".
							request.addProperty("Imagename","HBDIY_" + dbh.UserId + "i"+ (propertycount + 1) + i + ".jpg");
							request.addProperty("Flag", Integer.valueOf(flag));
							envelope.setOutputSoapObject(request);
							marshal.register(envelope);
							System.out.println("HOMEINSPECTIONUPLOAD request is "+ request);
							HttpTransportSE androidHttpTransport = new HttpTransportSE(cf.URL);
							System.out.println("Before http call");
							androidHttpTransport.call(
									new StringBuilder(String.valueOf(cf.NAMESPACE)).append("HOMEINSPECTIONUPLOAD").toString(), envelope);
									// Each response overwrites image_result, so the handler sees
									// only the last image's result.
									image_result = envelope.getResponse().toString();
									System.out.println("HOMEINSPECTIONUPLOAD result is"+ image_result);
							

						}
						// 5 means the loop finished. Codes 3 and 4 mean the same as in
						// Addaimageinsert.
						show_handler = 5;
						handler.sendEmptyMessage(0);
					} catch (IOException e1) {
						e1.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);

					} catch (XmlPullParserException e1) {
						e1.printStackTrace();
						show_handler = 3;
						handler.sendEmptyMessage(0);

					}

				}

				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (show_handler == 3) {

							pd.dismiss();
							show_handler = 0;
							imgupd = 0;
							export = 0;
							cf.show_toast("There is a problem on your Network. Please try again later with better Network.",1);

						} else if (show_handler == 4) {

							pd.dismiss();
							show_handler = 0;
							imgupd = 0;
							export = 0;
							cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);

						} else if (show_handler == 5) {
							show_handler = 0;
							pd.dismiss();

							// Only when the last upload returns "true" are all six tables marked
							// '2' for rwarr[s], and then the list call follows. Any failure in
							// these updates is ignored.
							if (flag == 1 && image_result.toLowerCase().equals("true")) {
								imgupd = 0;
								export = 0;
								
								try {
									DataBaseHelper.db.execSQL("UPDATE HomeDetails  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE GeneralInformation  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE RatingSection  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE HomeExpert  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE AddAImage  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
									DataBaseHelper.db.execSQL("UPDATE CoverPageLogo  SET flag='2' where mynewhomeno=? and userid=?", new Object[] { rwarr[s], dbh.UserId });
								} catch (Exception e) {

								}
								Call_HomeBuyerInformationList(rwarr[s]);

							} else if (flag == 1 && image_result.toLowerCase().equals("false")) {
								pd.dismiss();
								imgupd = 0;
								export = 0;
								cf.show_toast("There is a problem on your application. Please contact Paperless administrator.",1);

							}

						}

					}
				};
			}.start();
		} else {
			cf.show_toast("Internet connection not available", 1);
		}
	}

}
