/*
 * Lets the user attach up to 30 photos, each with a heading picked from a fixed list (or typed
 * under Other) and a caption, stores them as rows of the AddAImage table and lists them as table
 * rows with Edit and Delete buttons. Images come from the gallery (request code 0) or the camera
 * (request code 1, written to a file under DCIM). onActivityResult checks size, duplicates and
 * decodability before opening the heading dialog, whose Save inserts a row and rebuilds the list
 * through Show_Saved_Values and Dynamic_image_list. Edit and Delete buttons carry their row's data
 * in a tag string and open dialogs that update or delete the row matched by its stored path; the
 * edit dialog can swap the image through a gallery pick under request code 2. HomeDetails.ckhname
 * chooses the rows: "edit" means flag 3 rows of HomeDetails.strhomenumber, anything else means
 * flag 0 rows, and the open dialog's state survives recreation through showalert, editalert and
 * the saved instance state.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcher;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Dialogs, click handlers and the result handler all share this class's instance fields. The order
 * in which a dialog is opened, an image is picked and Save is pressed therefore decides which path
 * and which values get written to the table.
 */
public class AddImages extends Activity{
	private final int CAPTURE_IMAGE=1;
	CommonFunction cf;
	String UserName, UserId, UserEmail;
	LinearLayout.LayoutParams llparams,llparams2,llparams3;
	TableLayout.LayoutParams tlparams;
	TableRow.LayoutParams trparams;
	RelativeLayout.LayoutParams rlparams,rlparams1,rlimageparams;
	Spinner spinnerelevation;
	LinearLayout llimagecount;
	TextView tvimagecount;
	public Uri CapturedImageURI;
	EditText edittextcaption,edittextelevationother;
	ArrayAdapter elevationadapter;
	/**
	 * Last bitmap decoded for the add dialog. The camera branch of onActivityResult and
	 * Call_Elevationdialog assign this field, while both gallery branches decode into local
	 * variables of the same name.
	 */
	Bitmap bitmapdb;
	/**
	 * showalert and editalert are set to 1 when the add or edit dialog opens. orientsave is 1
	 * while the add dialog is rebuilt after recreation. imgedit is 1 once a replacement image is
	 * picked in the edit dialog, until a row's edit dialog is opened again.
	 */
	int showalert=0,editalert=0,rows=0,orientsave=0,imgedit=0,fl=0,row1=0;
	/**
	 * filePath is the image the add dialog will insert. filePath2 is the replacement picked in the
	 * edit dialog; an empty filePath2 at Save means the row keeps its original path. The old*
	 * values are what the edit dialog opened with and are used to detect a change.
	 */
	String strcaptionvalue,oldcaptionvalue="",oldelevationvalue="",filePath="",tagvalue="",tagrows="",filePath2="";
	byte [] image;
	/**
	 * Parallel arrays, one entry per saved row in query order. Show_Saved_Values sizes them to
	 * rows, and Dynamic_image_list reads index i for row i, so both must see the same rows count.
	 */
	String[] arrelevation,arrcaption,arrfilepath;
	ImageView ivimageedit;
	int arraylistfilepahlength=0;
	/**
	 * Plain paths of every image currently listed, used for the duplicate check. Show_Saved_Values
	 * adds paths it has not seen, Save in the add dialog adds, delete removes, and the edit Save
	 * swaps the old path for the new one.
	 */
	ArrayList<String> arraylistfilepah=new ArrayList<String>();
	DataBaseHelper dbh;
	/**
	 * Fields filled from a button's tag when Edit or Delete is pressed. They keep the caption,
	 * heading and path of that row for the dialog, for the request code 2 fallback and for
	 * onSaveInstanceState.
	 */
	String tagelevation="",tagcaption="",tagfilepath="",strelevother="",strelevationvalue="";
	/**
	 * One TableRow per listed image, rebuilt on every call to Dynamic_image_list; delete_onclicker
	 * keeps a reference to its own row so the confirm dialog can remove exactly that view.
	 */
	TableRow[] tr;
	String updatefilepath;
	/**
	 * Static, yet reassigned by every initialize call, so after recreation they refer to the
	 * newest layout's tables.
	 */
	static TableLayout tldynamiclist,tldynamiclistheader;
	/**
	 * Per-row view arrays rebuilt by Dynamic_image_list. The single-view fields ending in 1 hold
	 * the views of the row whose Edit was pressed last; the edit Save sets the new thumbnail on
	 * ivimage1, and onRestoreInstanceState passes these fields back into editalert.
	 */
	static ImageView[] ivimage;
	static ImageView ivimage1;
	static TextView[] tvcaption,tvelevation;
	static TextView tvcaption1,tvelevation1;
	static Button[] btndelete,btnedit;
	static Button btndelete1,btnedit1;
	/**
	 * Set to the current instance in initialize, so it always points at the most recently set up
	 * screen.
	 */
	public static Activity activity;
	String[] array_caption={"--Select--","Add photo caption"};
	/**
	 * Index order matters: "Other" sits at index 10, which editalert selects directly for custom
	 * headings. Typed Other headings are also checked against every entry here, "--Select--" and
	 * "Other" included.
	 */
	String[] array_elevation=new String[]{"--Select--","Front elevation","Right elevation","Rear elevation","Left elevation","Roof system","Interior photograph","HVAC","Electrical","Plumbing","Other"};
	/**
	 * Set only by a touch on the edit dialog's spinner; while false, that dialog's selection
	 * listener ignores callbacks, so selections made in code leave the stored caption in place.
	 */
	boolean elevationidentifier=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup lives in initialize so that onConfigurationChanged can repeat it on the same
		// instance.
		initialize();
	}
private void initialize() {
	    // The "page" extra overwrites the shared HomeDetails.ckhname only when present. Without
	    // it, the value left by an earlier screen decides which flag and home number every query
	    // here uses.
	    Bundle b = this.getIntent().getExtras();
        if(b!=null&&b.getString("page")!=null)
        HomeDetails.ckhname=b.getString("page");
		// The content view must be set before any findViewById below. Each repeat of initialize
		// therefore builds a fresh layout, and views from the previous layout are dropped.
		setContentView(R.layout.addimages);
		this.activity = this;
		cf = new CommonFunction(this);
		dbh=new DataBaseHelper(this);
		// Called before any AddAImage query in this class; the same call also precedes each
		// insert, update and delete further down.
		dbh.CreateTable(4);
		RelativeLayout secondheader = (RelativeLayout) findViewById(R.id.addimages_rlsecondheader);
		secondheader.addView(new Second_Header(this,cf));
		Display display = getWindowManager().getDefaultDisplay(); 
    	int width = display.getWidth();
    	int height = display.getHeight();
    	System.out.println("widthj="+width+height);
    	// Exact sizes built from 320, 480 and 800 (for example 480x800 or 800x480) get
    	// MainHeader_Menu. Any other size, for example 720x1280, gets MainHeader_Menu too.
    	if((width==320 || width==480 || width==800)&&(height==480 || height==320 || height==800))
    	{
    		LinearLayout menu = (LinearLayout) findViewById(R.id.addimages_llmenu);
	    	menu.addView(new MainHeader_Menu(this,5,cf));	
    	}
    	else
    	{
    		LinearLayout menu = (LinearLayout) findViewById(R.id.addimages_llmenu);
	    	menu.addView(new MainHeader_Menu(this,5,cf));
    	}
		// dbh.userid() runs before Show_Saved_Values, whose query reads dbh.UserId.
		dbh.CreateTable(1);
		dbh.userid();
		
		llimagecount=(LinearLayout)findViewById(R.id.addimages_linearlayoutnoofimages);
		 tvimagecount=(TextView)findViewById(R.id.addimages_tvimagecount);
		tldynamiclist=(TableLayout)findViewById(R.id.addimages_tladdaphoto);
		tldynamiclistheader=(TableLayout)findViewById(R.id.addimages_tladdaphotoheader);
		// Fills the list from the table right away, so rows saved earlier appear on entry and
		// again after every initialize.
		Show_Saved_Values();
		
		

	}

@Override
public void onConfigurationChanged(Configuration newConfig) {
  super.onConfigurationChanged(newConfig);
  // Repeats the whole setup on a configuration change: the layout is inflated again and the list
  // rebuilt from the table. arraylistfilepah survives because it is an instance field, and the
  // contains check in Show_Saved_Values keeps its paths from doubling.
  initialize();  
}
private void Show_Saved_Values() {
	Cursor cur;
	// Edit mode reads flag 3 rows of the current user and home number; otherwise flag '0' rows of
	// the current user. Other queries in this class must use the same flag to agree with this
	// list.
	if(HomeDetails.ckhname.equals("edit"))
	{
		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where flag=3 and userid='"+dbh.UserId+"' and mynewhomeno='"+HomeDetails.strhomenumber+"'", null);
	}
	else
	{
	cur=DataBaseHelper.db.rawQuery("select * from AddAImage where flag='0' and userid='"+dbh.UserId+"'", null);
	}
	System.out.println("the addaimage count is "+cur.getCount());
		// rows sizes both the arrays below and every array in Dynamic_image_list, so it must be
		// set before that method runs.
		rows=cur.getCount();
		if(rows>0)
		{
			arrelevation = new String[rows];
			arrcaption = new String[rows];
			arrfilepath = new String[rows];
			// The do-while reads the first row without checking moveToNext; that is sound here
			// only because rows is above zero in this branch.
			cur.moveToFirst();
			int i=0;
				do
				{
					// Heading and caption go through cf.decode, the path through dbh.decode.
					// Inserts and updates encode with the matching helper, and deletes and updates
					// match the path in its dbh.encode form.
					arrelevation[i]=cf.decode(cur.getString(cur.getColumnIndex("elevation")));
					arrcaption[i]=cf.decode(cur.getString(cur.getColumnIndex("caption")));
					arrfilepath[i]=dbh.decode(cur.getString(cur.getColumnIndex("filepath")));
					// The contains check matters because this method runs after every save, delete
					// and edit, and again on each initialize; without it each rebuild would add
					// every path once more.
					if(!arraylistfilepah.contains(arrfilepath[i]))
					{
						arraylistfilepah.add(arrfilepath[i]);
					}
					System.out.println("the array list file path count is "+arraylistfilepah.size()+"filepath="+arrfilepath[i]);
					i++;
				}while(cur.moveToNext());
		tldynamiclist.setVisibility(View.VISIBLE);
		tldynamiclistheader.setVisibility(View.VISIBLE);
		llimagecount.setVisibility(View.VISIBLE);
		// Shows the row count against the limit, for example "3/30" with three saved images.
		tvimagecount.setText(String.valueOf(cur.getCount())+"/30");
		Dynamic_image_list();
		}
		else
		{
			tldynamiclist.removeAllViews();
			tldynamiclist.setVisibility(View.GONE);
			tldynamiclistheader.setVisibility(View.GONE);
		}
}


/**
 * Handles the gallery, camera and next buttons. The limit counts children of tldynamiclist, one
 * per row built by Dynamic_image_list: with 29 rows a pick is allowed and becomes the 30th, while
 * with 30 rows it is refused.
 */
public void clicker(View v)
{
	switch(v.getId())
	{
		case R.id.addimages_gallery:
			int count=tldynamiclist.getChildCount();
			
			if(count<30)
			{
			// Gallery picks start from empty values, so the add dialog opens with nothing
			// selected. The camera branch leaves these values as they are.
			strelevationvalue="";
			strelevother="";
			strcaptionvalue="";
			Gallery_Open();
			}
			else
			{
				cf.show_toast("You cannot upload images more than 30", 1);
			}
			break;
		case R.id.addimages_camera:
			 count=tldynamiclist.getChildCount();
			if(count<30)
			{
			Camera_Open();
			}
			else
			{
				cf.show_toast("You cannot upload images more than 30", 1);
			}
			break;
		case R.id.addimages_next:
			// Moves on to UploadCoverPageLogo, passing the same page mode forward, and finishes
			// this screen so Back does not return to it.
			Intent in = new Intent(this,UploadCoverPageLogo.class);
			in.putExtra("page",HomeDetails.ckhname);
			startActivity(in);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish(); 
			break;
	}
}
private void Gallery_Open() {
	// Request code 0 is matched in onActivityResult as a fresh gallery pick. Request code 2 is the
	// same pick made from the edit dialog.
	Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
       i.setType("image/*");
       startActivityForResult(i, 0);

}

private void Camera_Open() {
	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	// With EXTRA_OUTPUT the camera writes the full picture into the given file, and the result
	// Intent is not read. The path is kept in filePath by setImageUri before the camera starts.
	intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
	startActivityForResult(intent, 1);

}
protected Uri setImageUri() {
    // Store image in dcim
	File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".png");
    Uri imgUri = Uri.fromFile(file);
    // Recorded here because the camera branch of onActivityResult reads it back through
    // getImagePath. A later gallery pick or a restore that replaces filePath in between would
    // change which file that branch opens.
    this.filePath = file.getAbsolutePath();
    System.out.println("file="+file.getAbsolutePath());
    System.out.println("imgPath="+this.filePath);
    return imgUri;
}

public String getImagePath() {
    return filePath;
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Every branch runs only for RESULT_OK; a cancelled pick or capture leaves all state
	// untouched.
	if (requestCode == 0 && resultCode == RESULT_OK) {
		//galllery image
	       Uri selectedImage = data.getData();
	       String[] filePathColumn = { MediaStore.Images.Media.DATA };
	       Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
	       cursor.moveToFirst();
	       int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	       filePath = cursor.getString(columnIndex);
	       File f = new File(filePath);
	       // The size is in binary megabytes: 2,097,152 bytes gives exactly 2.0 and is refused,
	       // while 2,000,000 bytes gives about 1.91 and passes.
	       double filelen=f.length();
	       double kb=filelen/1024;
	       double mb=kb/1024;
	       System.out.println("The file length is"+filelen);
	       System.out.println("The file length in kb is"+kb);
	       System.out.println("The file length in mb is"+mb);
	       if(mb>=2.0)
	       {
	    	   cf.show_toast("File size exceeds!! Too large to attach", 1);
	       }
	       else
	       {
	    try{
	       // Duplicate check with three outcomes: no listed images accepts at once, a path already
	       // listed is refused without decoding, and any other path is compared pixel by pixel
	       // against every listed image.
	       this.arraylistfilepahlength=arraylistfilepah.size();
	       boolean filecheck=false;
	       System.out.println("array list file length "+arraylistfilepahlength);
	       if(this.arraylistfilepahlength==0)
	       {
				filecheck=true;
	       }
	       else
	       {
	    	   if(arraylistfilepah.contains(filePath))
	    	   {
	    		   System.out.println("inside arraylist contains if");
	    		   filecheck=false;
		       }
	    	   else
	    	   {
	    		   System.out.println("inside arraylist contains else");
	    		   filecheck=Check_Duplicate_Image(filePath);
	    	   }
	       }
	       System.out.println("filecheck value is "+filecheck);
		   if(filecheck)
		   {
			   // A null bitmap means the file was missing or could not be decoded as an image.
			   // Only a non-null result opens the heading dialog.
			   Bitmap bitmapdb=decodeFile(filePath);
			   System.out.println("The bitmap is "+bitmapdb);
			   if(bitmapdb==null)
			   {
				   System.out.println("Inside if");
				   cf.show_toast("File corrupted!! Cant able to attach", 1);
			   }
			   else
			   {
			       Call_Elevationdialog(filePath);   
			   }
			}
		   else
		   {	
			   cf.show_toast("Image already selected, Please choose different one", 1);
		   }
	       }
		catch(OutOfMemoryError  e)
		 {
			 System.out.println("Out of memory error "+e.getMessage());
			 cf.show_toast("File size exceeds!! Too large to attach", 1);
		 }
	        }
		}
		else if (requestCode == 1 && resultCode == RESULT_OK) {
			//camera image
			System.out.println("incie camer a image");
			// The camera result carries no path, so the one recorded by setImageUri before capture
			// is used. The duplicate check is not run for camera images.
			filePath = getImagePath();
 	   	    System.out.println("imgPath="+filePath);
    	    System.out.println("selectedImagePath= c"+filePath);
		    File f = new File(filePath);
		    long filelen=f.length();
		    double kb=(double)filelen/1024;
		    double mb=kb/1024;
		    if(mb>=2.0)
		    {
		    	cf.show_toast("File size exceeds!! Too large to attach", 1);
		    }
		    else
		    {
		    	// The result goes into the bitmapdb field rather than a local;
		    	// Call_Elevationdialog assigns the field again when it opens.
		    	this.bitmapdb=decodeFile(filePath);
		    	if(this.bitmapdb==null)
		    	{
		    		cf.show_toast("File corrupted!! Cant able to attach", 1);
		    	}
		    	else
		    	{
		    		System.out.println("Call_Elevationdialog="+filePath);
		    		Call_Elevationdialog(filePath);	
		    	}	
		    }
	   
}
		else if(requestCode==2 && resultCode==RESULT_OK)
		{
			//gallery image chosen from the edit dialog
			   Uri selectedImage = data.getData();
		       String[] filePathColumn = { MediaStore.Images.Media.DATA };
		       Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		       cursor.moveToFirst();
		       int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		       // The replacement path goes to filePath2 and not filePath, so a pending add dialog
		       // path is left alone. The edit Save reads filePath2.
		       filePath2 = cursor.getString(columnIndex);
		       File f = new File(filePath2);
		       double filelen=f.length();
		       double kb=filelen/1024;
		       double mb=kb/1024;
		       System.out.println("The file length is"+filelen);
		       System.out.println("The file length in kb is"+kb);
		       System.out.println("The file length in mb is"+mb);
		       if(mb>=2.0)
		       {
		    	   cf.show_toast("File size exceeds!! Too large to attach", 1);
		       }
		       else
		       {
		    try{
		       arraylistfilepahlength=arraylistfilepah.size();
		       boolean filecheck=false;
		       System.out.println("array list file length "+arraylistfilepahlength);
		       if(arraylistfilepahlength==0)
		       {
					filecheck=true;
		       }
		       else
		       {
		    	   if(arraylistfilepah.contains(filePath2))
		    	   {
		    		   System.out.println("inside arraylist contains if");
		    		   filecheck=false;
			       }
		    	   else
		    	   {
		    		   System.out.println("inside arraylist contains else");
		    		   filecheck=Check_Duplicate_Image(filePath2);
		    	   }
		       }
		       System.out.println("filecheck value is "+filecheck);
			   if(filecheck)
			   {
				   // An undecodable replacement resets filePath2 to the row's own path and shows
				   // the original image again, so Save keeps the old file.
				   Bitmap bitmapdb=decodeFile(filePath2);
				   if(bitmapdb==null)
					   {
					   cf.show_toast("File corrupted!! Cant able to attach", 1);
					   filePath2=tagfilepath;
					   System.out.println("filepath2 is "+filePath2);
					   Bitmap bm=decodeFile(tagfilepath);
					   ivimageedit.setImageBitmap(bm);
					   }
					   else
					   {
						   // imgedit=1 records that a replacement was chosen; editalert uses it
						   // after recreation to show filePath2 instead of the original.
						   imgedit=1;
						   System.out.println("Inside else request 2");
						   ivimageedit.setImageBitmap(bitmapdb);
						   
					   }
					}
			   else
			   {	
				   cf.show_toast("Image already selected, Please choose different one", 1);
			   }
		       }
			catch(OutOfMemoryError  e)
			 {
				 System.out.println("Out of memory error "+e.getMessage());
				 cf.show_toast("File size exceeds!! Too large to attach", 1);
			 }
		        }
 	   
			
		}
}


/**
 * Returns true when fp matches none of the listed images. Both sides go through decodeFile, so the
 * comparison is done on the scaled-down bitmaps: two files that differ only in detail lost by
 * sampling count as equal.
 */
private boolean Check_Duplicate_Image(String fp)
{
	String res="";
	for(int i=0;i<arraylistfilepah.size();i++)
	{
		String filepath2=arraylistfilepah.get(i);
		// The new image is decoded again on every pass, once per listed path, along with the saved
		// one.
		Bitmap newbitmap=decodeFile(fp);
		Bitmap savedbitmap=decodeFile(filepath2);
		boolean result=imagesAreEqual(newbitmap,savedbitmap);
		if(!result)
		{
			res+="true";
			System.out.println("res="+res);
		}
		else
		{
			res+="false";
			System.out.println("res="+res);
		}
		
	}
	// Each pass appends "true" for a mismatch or "false" for a match, so one match anywhere
	// refuses the image. An empty list leaves res empty and returns true.
	return !res.contains("false");
}

/**
 * Images are equal only when both were decoded, the dimensions match and every pixel is identical. The labelled break
 * stops at the first differing pixel, so a full scan happens only for equal images.
 */
public  boolean imagesAreEqual(Bitmap image1, Bitmap image2){
    boolean equal = false;
    if(image1 != null && image2 != null && image1.getHeight() == image2.getHeight() &&
        image1.getWidth() == image2.getWidth()){
         equal = true;
            outerloop:
            for(int y = 0; y < image1.getHeight(); y++){
                for(int x = 0; x < image1.getWidth(); x++){
                    if(image1.getPixel(x, y) != image2.getPixel(x, y)){
                        equal = false;
                        break outerloop;
                    }
                }
            }
        
    }
    return equal;
}

/**
 * Builds and shows the add dialog for the given path. showalert=1 tells onSaveInstanceState to
 * store the dialog's values so onRestoreInstanceState can call this again with orientsave=1.
 */
private void Call_Elevationdialog(final String filePath) {
	System.out.println("Call_Elevationdialog filePath="+filePath+this.orientsave);
	showalert=1;
	// On a normal open the previous heading and caption are cleared; during a restore they are
	// kept so the dialog is refilled with what the user had entered.
	if(this.orientsave!=1){
		strelevationvalue="";
		strcaptionvalue="";
		}

	final Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.elevationtype_and_caption1);
	// Not cancelable, so only Save, Cancel or the close icon end the dialog.
	dialog.setCancelable(false);
	dialog.getWindow().getAttributes().windowAnimations = R.style.up_animation;
	
	// The spinner and text fields are shared fields reassigned for each dialog, and
	// onSaveInstanceState reads whichever dialog set them last.
	spinnerelevation=(Spinner)dialog.findViewById(R.id.elevation_elevationtype);
	edittextcaption=(EditText)dialog.findViewById(R.id.elevation_caption);
	ImageView ivimage=(ImageView)dialog.findViewById(R.id.elevation_image);
	Button btnsave=(Button)dialog.findViewById(R.id.elevation_save);
	Button btncancel=(Button)dialog.findViewById(R.id.elevation_cancel);
	final ImageView ivclose=(ImageView)dialog.findViewById(R.id.elevation_close);
	 final LinearLayout llcaption=(LinearLayout)dialog.findViewById(R.id.elevation_llcaption);
	 final LinearLayout llotherelevation=(LinearLayout)dialog.findViewById(R.id.elevation_llotherelevation);
	 edittextelevationother=(EditText)dialog.findViewById(R.id.elevation_etelevationother);
	 this.bitmapdb=decodeFile(filePath);
	 ivimage.setImageBitmap(this.bitmapdb);
	 elevationadapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,array_elevation);
		elevationadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerelevation.setAdapter(elevationadapter);
		// Restores the heading chosen before recreation; on a normal open strelevationvalue is
		// empty and the spinner stays on "--Select--".
		if(!strelevationvalue.equals(""))
			{
				spinnerelevation.setSelection(elevationadapter.getPosition(strelevationvalue));
			}
		// The spinner also reports its initial selection and selections set in code here, so this
		// runs when the dialog opens and again after a restore selection.
		spinnerelevation.setOnItemSelectedListener(new OnItemSelectedListener() {
			 

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   strelevationvalue=spinnerelevation.getSelectedItem().toString();
                   dbh.CreateTable(4);
                   // With nothing chosen the caption area is hidden; any other heading shows it
                   // and may fill it.
                   if(strelevationvalue.equals("--Select--")) {
                        llcaption.setVisibility(view.GONE);
                   }
                   else{
                	   llcaption.setVisibility(view.VISIBLE);
                        // The caption is suggested from the number of rows whose caption starts
                        // with the heading's first word. Example: two saved captions beginning
                        // "Front" give "Front elevation photograph 3". A caption the user renamed
                        // away from that prefix is not counted.
                        if(strelevationvalue.equals("Front elevation")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                        		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Front%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                        		System.out.println("select * from AddAImage where caption like 'Front%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'");
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Front%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                        edittextcaption.setText("Front elevation photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                        }
                        else if(strelevationvalue.equals("Rear elevation")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                              cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Rear%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Rear%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                            edittextcaption.setText("Rear elevation photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Left elevation")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                        		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Left%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Left%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                            edittextcaption.setText("Left elevation photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Right elevation")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                        		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Right%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Right%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                            edittextcaption.setText("Right elevation photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Roof system")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                        		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Roof%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Roof%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                            edittextcaption.setText("Roof system photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Interior photograph")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                        		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Interior%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Interior%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                            edittextcaption.setText("Interior photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("HVAC")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                        		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'HVAC%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'HVAC%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                            edittextcaption.setText("HVAC photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Electrical")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                        		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Electrical%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Electrical%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                            edittextcaption.setText("Electrical photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Plumbing")){
                        	Cursor cur;
                        	if(HomeDetails.ckhname.equals("edit"))
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Plumbing%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Plumbing%' and flag=0",null);
                    		}
                        int count=cur.getCount();
                            edittextcaption.setText("Plumbing photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Other")){
                           llotherelevation.setVisibility(view.VISIBLE);
                           if(orientsave==1)
							{
                       edittextelevationother.setText(strelevother);
                       edittextcaption.setText(strcaptionvalue);
							}
                       else
                       {
						strcaptionvalue="";
                       edittextelevationother.setText("");
                       edittextcaption.setText("");
                       }
                         }
                        
                   }
                            
               }

            public void onNothingSelected(AdapterView<?> parent) 
            {
            // Do nothing.
            }
       });
		edittextelevationother.addTextChangedListener(new CustomTextWatcher(edittextelevationother));	
		btnsave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Save validates in this order: a heading must be chosen, an Other heading must
				// not be blank, and a typed Other heading must not equal any list entry. Example:
				// typing "HVAC" is refused, while "Garage" passes and is stored as the heading.
				strcaptionvalue=edittextcaption.getText().toString().trim();
				strelevationvalue=spinnerelevation.getSelectedItem().toString();
				boolean ele=false;
				if(strelevationvalue.equals("--Select--"))
				{
					ele=false;
				}
				else if(strelevationvalue.equals("Other")&&edittextelevationother.getText().toString().trim().equals(""))
				{
					ele=false;
				}
				else if(strelevationvalue.equals("Other"))
				{
					strelevationvalue=edittextelevationother.getText().toString().trim();
					System.out.println("the new value is "+strelevationvalue);
					boolean b=Arrays.asList(array_elevation).contains(strelevationvalue);
					if(b)
					{
						System.out.println("inside array if");
						
						ele=false;
					}
					else
					{
						System.out.println("inside array else");
						ele=true;
					}
				}
				else
				{
					ele=true;
				}
					if(ele)
					{
					// The caption is checked after trimming, so a caption of only spaces counts as
					// empty.
					if (!strcaptionvalue.equals("")) {
					
				    dialog.dismiss();
					dbh.CreateTable(4);
					if(HomeDetails.ckhname.equals("edit"))
					{
						// The flag written here must match what Show_Saved_Values reads, 3 in edit
						// mode and 0 otherwise, or the new row would not appear in the list.
						fl=3;
					}
					else
					{
						fl=0;
					}
					// Values are bound as parameters in the column order caption, elevation,
					// filepath, mynewhomeno, flag, userid. The path is stored in its dbh.encode
					// form, which the delete and update statements later match against.
					DataBaseHelper.db.execSQL("insert into AddAImage (caption,elevation,filepath,mynewhomeno,flag,userid) values(?,?,?,?,?,?)",new Object[]{String.valueOf(cf.encode(strcaptionvalue)),String.valueOf(cf.encode(strelevationvalue)),String.valueOf(dbh.encode(filePath)),String.valueOf(HomeDetails.strhomenumber),String.valueOf(fl),String.valueOf(dbh.UserId)});
					// Adding the path right after the insert makes a second pick of the same file
					// be refused without a pixel comparison.
					arraylistfilepah.add(filePath);
					Cursor cur;
					if(HomeDetails.ckhname.equals("edit"))
					{
						cur=DataBaseHelper.db.rawQuery("select * from AddAImage where flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
					}
					else
					{
						cur=DataBaseHelper.db.rawQuery("select * from AddAImage where flag=0",null);
					}
					System.out.println("Add a Image count is "+cur.getCount());
					cf.show_toast(strelevationvalue+" saved successfully",1);
					// Show_Saved_Values rebuilds the whole list from the table; the counter is
					// then set from the second query's count.
					Show_Saved_Values();
					int rows=cur.getCount();
					llimagecount.setVisibility(View.VISIBLE);
					tvimagecount.setText(String.valueOf(rows)+"/30");
					// Cleared only after a successful save, so a restore no longer reopens this
					// dialog.
					showalert=0;
					} else {
						cf.show_toast("Please enter Caption", 1);
					}
				}
				else
				{
					// Each failed check gets its own message. For a typed heading found in the
					// list, strelevationvalue is set back to the spinner's value so a later
					// restore sees "Other".
					if(strelevationvalue.equals("--Select--"))
					{
						cf.show_toast("Please choose photo caption heading", 1);
					}
					else if(strelevationvalue.equals("Other")&&edittextelevationother.getText().toString().trim().equals(""))
					{
						cf.show_toast("Please enter Other photo caption heading", 1);
						edittextelevationother.setText("");
						edittextelevationother.requestFocus();
					}
					else if(Arrays.asList(array_elevation).contains(strelevationvalue))
					{
						cf.show_toast("Please enter Elevation Type that is not in the Type list", 1);
						strelevationvalue=spinnerelevation.getSelectedItem().toString();
					}
				}
					
				}
	});
btncancel.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
});
ivclose.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
});

dialog.show();
}
/**
 * Rebuilds every row of the list from the arrays filled by Show_Saved_Values. Each row holds the
 * heading text, a thumbnail, the caption and an Edit and a Delete button, and the layout sizes
 * depend on the screen size in pixels.
 */
private void Dynamic_image_list()
{
	try
	{
	System.out.println("rows="+rows);
	// Old rows are removed first, so the table's child count equals rows afterwards and the
	// 30-image check in clicker stays right.
	tldynamiclist.removeAllViews();
	tr=new TableRow[rows];
	RelativeLayout[] rlelevation=new RelativeLayout[rows];
	RelativeLayout[] rlcaption=new RelativeLayout[rows];
	LinearLayout[] llbutton=new LinearLayout[rows];
	RelativeLayout[] rlimage=new RelativeLayout[rows];
	tvelevation=new TextView[rows];
	tvcaption=new TextView[rows];
	ivimage=new ImageView[rows];
	btnedit=new Button[rows];
	btndelete=new Button[rows];
	Bitmap bitmap;
	tldynamiclistheader.setVisibility(View.VISIBLE);
	tldynamiclist.setVisibility(View.VISIBLE);
	// Real pixel sizes from DisplayMetrics choose the layout. The branches below compare against
	// these numbers and set their sizes in pixels.
	Display display = getWindowManager().getDefaultDisplay(); 
	DisplayMetrics dm = new DisplayMetrics();
	display.getMetrics(dm);
	int width = dm.widthPixels;
	int height = dm.heightPixels;
	System.out.println("The width is "+width);
	System.out.println("The height is "+height);
	for (int i = 0; i < rows; i++) {
		System.out.println("i value"+i);
		// Both sides at most 1023 with width above 599 and height above 975 takes the first
		// layout, for example 600x1000. Exactly 800x480 takes the second, any other size within
		// 1023 the third, for example 480x800, and a side above 1023 the last, for example
		// 1280x800.
		if(width<=1023 && height<=1023){
			if(width>599 && height>975){
				System.out.println("599");
				tlparams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tlparams.setMargins(1, 1, 1, 1);
				trparams = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				trparams.setMargins(1, 1, 1, 1);
				rlparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				rlparams.setMargins(10, 0, 0, 0);
				rlparams.addRule(RelativeLayout.CENTER_IN_PARENT);
				rlparams1 = new RelativeLayout.LayoutParams(140, LayoutParams.WRAP_CONTENT);
				rlparams1.setMargins(30, 0, 0, 0);
				rlparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
				// The thumbnail area is fixed at 120 by 120 pixels here, while the other layouts
				// let the scaled bitmap keep its own size.
				rlimageparams = new RelativeLayout.LayoutParams(120, 120);
				rlimageparams.setMargins(10, 10, 10, 10);
				rlimageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
				llparams = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
				llparams.setMargins(10, 30, 0, 0);
				llparams2 = new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
				llparams2.setMargins(5, 30, 10, 0);
				llparams3 = new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
				llparams3.setMargins(10, 5, 10, 0);
				tr[i]=new TableRow(this);
				tr[i].setLayoutParams(tlparams);
				tr[i].setBackgroundResource(R.drawable.imageborder);
				tldynamiclist.addView(tr[i]);
				
				rlelevation[i]=new RelativeLayout(this);
				rlelevation[i].setLayoutParams(trparams);
				tr[i].addView(rlelevation[i]);
				
				tvelevation[i]=new TextView(this);
				tvelevation[i].setLayoutParams(rlparams);
				tvelevation[i].setText(arrelevation[i]);
				tvelevation[i].setTextSize(16);
				tvelevation[i].setTextColor(Color.parseColor("#5A5C80"));
				tvelevation[i].setTypeface(null,Typeface.BOLD);
				rlelevation[i].addView(tvelevation[i]);
				
				rlimage[i]=new RelativeLayout(this);
				rlimage[i].setLayoutParams(trparams);
				tr[i].addView(rlimage[i]);
				System.out.println("aaa"+arrfilepath[i]);
				bitmap=decodeFile(arrfilepath[i]);
				ivimage[i]=new ImageView(this);
				ivimage[i].setLayoutParams(rlimageparams);
				ivimage[i].setImageBitmap(bitmap);
				rlimage[i].addView(ivimage[i]);
				
				rlcaption[i]=new RelativeLayout(this);
				rlcaption[i].setLayoutParams(trparams);
				tr[i].addView(rlcaption[i]);
				
				tvcaption[i]=new TextView(this);
				tvcaption[i].setLayoutParams(rlparams1);
				tvcaption[i].setText(arrcaption[i]);
				tvcaption[i].setTextSize(16);
				tvcaption[i].setTextColor(Color.parseColor("#5A5C80"));
				tvcaption[i].setTypeface(null,Typeface.BOLD);
				rlcaption[i].addView(tvcaption[i]);
				
				llbutton[i]=new LinearLayout(this);
				llbutton[i].setOrientation(LinearLayout.VERTICAL);
				llbutton[i].setLayoutParams(trparams);
				tr[i].addView(llbutton[i]);
				
				btnedit[i]=new Button(this);
				btnedit[i].setLayoutParams(llparams2);
				btnedit[i].setText("Edit");
				// The tag packs caption, heading, path and row index, separated by "&#40". The
				// click handlers split on that marker, so a value containing it would shift the
				// fields.
				btnedit[i].setTag(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
				System.out.println(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
				btnedit[i].setBackgroundColor(Color.parseColor("#0098BF"));
				btnedit[i].setTextColor(Color.WHITE);
				llbutton[i].addView(btnedit[i]);
				
				btndelete[i]=new Button(this);
				btndelete[i].setLayoutParams(llparams3);
				btndelete[i].setText("Delete");
				btndelete[i].setTag(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
				System.out.println("btndelete"+arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
				btndelete[i].setBackgroundColor(Color.parseColor("#0098BF"));
				btndelete[i].setTextColor(Color.WHITE);
				llbutton[i].addView(btndelete[i]);
			}
			else{
				// The 800x480 case and the general small-screen case below use the same sizes: 195
				// by 150 pixel cells with the buttons stacked vertically.
				if(width==800 && height==480){
					System.out.println("800");
					tlparams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tlparams.setMargins(1, 1, 1, 1);
					trparams = new TableRow.LayoutParams(195, 150);
					trparams.setMargins(1, 1, 1, 1);
					rlparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					rlparams.setMargins(80, 0, 0, 0);
					rlparams.addRule(RelativeLayout.CENTER_IN_PARENT);
					rlparams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					rlparams1.setMargins(10, 0, 0, 0);
					rlparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
					rlimageparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					rlimageparams.setMargins(10, 10, 10, 10);
					rlimageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
					llparams = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
					llparams.setMargins(10, 30, 0, 10);
					llparams2 = new LinearLayout.LayoutParams(130, LayoutParams.WRAP_CONTENT);
					llparams2.setMargins(10, 30, 10, 10);
					llparams3 = new LinearLayout.LayoutParams(130, LayoutParams.WRAP_CONTENT);
					llparams3.setMargins(10, 5, 10, 10);
					tr[i]=new TableRow(this);
					tr[i].setLayoutParams(tlparams);
					tr[i].setBackgroundResource(R.drawable.imageborder);
					tldynamiclist.addView(tr[i]);
					
					rlelevation[i]=new RelativeLayout(this);
					rlelevation[i].setLayoutParams(trparams);
					tr[i].addView(rlelevation[i]);
					
					tvelevation[i]=new TextView(this);
					tvelevation[i].setLayoutParams(rlparams);
					tvelevation[i].setText(arrelevation[i]);
					tvelevation[i].setTextSize(16);
					tvelevation[i].setTextColor(Color.parseColor("#5A5C80"));
					tvelevation[i].setTypeface(null,Typeface.BOLD);
					rlelevation[i].addView(tvelevation[i]);
					
					rlimage[i]=new RelativeLayout(this);
					rlimage[i].setLayoutParams(trparams);
					tr[i].addView(rlimage[i]);
					System.out.println("aaa"+arrfilepath[i]);
					bitmap=decodeFile(arrfilepath[i]);
					ivimage[i]=new ImageView(this);
					ivimage[i].setLayoutParams(rlimageparams);
					ivimage[i].setImageBitmap(bitmap);
					rlimage[i].addView(ivimage[i]);
					
					rlcaption[i]=new RelativeLayout(this);
					rlcaption[i].setLayoutParams(trparams);
					tr[i].addView(rlcaption[i]);
					
					tvcaption[i]=new TextView(this);
					tvcaption[i].setLayoutParams(rlparams1);
					tvcaption[i].setText(arrcaption[i]);
					tvcaption[i].setTextSize(16);
					tvcaption[i].setTextColor(Color.parseColor("#5A5C80"));
					tvcaption[i].setTypeface(null,Typeface.BOLD);
					rlcaption[i].addView(tvcaption[i]);
					
					llbutton[i]=new LinearLayout(this);
					llbutton[i].setOrientation(LinearLayout.VERTICAL);
					llbutton[i].setLayoutParams(trparams);
					tr[i].addView(llbutton[i]);
					
					btnedit[i]=new Button(this);
					btnedit[i].setLayoutParams(llparams2);
					btnedit[i].setText("Edit");
					btnedit[i].setTag(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
					System.out.println(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
					btnedit[i].setBackgroundColor(Color.parseColor("#0098BF"));
					btnedit[i].setTextColor(Color.WHITE);
					llbutton[i].addView(btnedit[i]);
					
					btndelete[i]=new Button(this);
					btndelete[i].setLayoutParams(llparams3);
					btndelete[i].setText("Delete");
					btndelete[i].setTag(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
					System.out.println("btndelete"+arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
					btndelete[i].setBackgroundColor(Color.parseColor("#0098BF"));
					btndelete[i].setTextColor(Color.WHITE);
					llbutton[i].addView(btndelete[i]);
				}
				else{
					System.out.println("Phone agent inspection");
					tlparams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tlparams.setMargins(1, 1, 1, 1);
					trparams = new TableRow.LayoutParams(195, 150);
					trparams.setMargins(1, 1, 1, 1);
					rlparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					rlparams.setMargins(80, 0, 0, 0);
					rlparams.addRule(RelativeLayout.CENTER_IN_PARENT);
					rlparams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					rlparams1.setMargins(10, 0, 0, 0);
					rlparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
					rlimageparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					rlimageparams.setMargins(10, 10, 10, 10);
					rlimageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
					llparams = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
					llparams.setMargins(10, 30, 0, 10);
					llparams2 = new LinearLayout.LayoutParams(130, LayoutParams.WRAP_CONTENT);
					llparams2.setMargins(10, 30, 10, 10);
					llparams3 = new LinearLayout.LayoutParams(130, LayoutParams.WRAP_CONTENT);
					llparams3.setMargins(10, 5, 10, 10);
					tr[i]=new TableRow(this);
					tr[i].setLayoutParams(tlparams);
					tr[i].setBackgroundResource(R.drawable.imageborder);
					tldynamiclist.addView(tr[i]);
					
					rlelevation[i]=new RelativeLayout(this);
					rlelevation[i].setLayoutParams(trparams);
					tr[i].addView(rlelevation[i]);
					
					tvelevation[i]=new TextView(this);
					tvelevation[i].setLayoutParams(rlparams);
					tvelevation[i].setText(arrelevation[i]);
					tvelevation[i].setTextSize(16);
					tvelevation[i].setTextColor(Color.parseColor("#5A5C80"));
					tvelevation[i].setTypeface(null,Typeface.BOLD);
					rlelevation[i].addView(tvelevation[i]);
					
					rlimage[i]=new RelativeLayout(this);
					rlimage[i].setLayoutParams(trparams);
					tr[i].addView(rlimage[i]);
					System.out.println("aaa"+arrfilepath[i]);
					bitmap=decodeFile(arrfilepath[i]);
					ivimage[i]=new ImageView(this);
					ivimage[i].setLayoutParams(rlimageparams);
					ivimage[i].setImageBitmap(bitmap);
					rlimage[i].addView(ivimage[i]);
					
					rlcaption[i]=new RelativeLayout(this);
					rlcaption[i].setLayoutParams(trparams);
					tr[i].addView(rlcaption[i]);
					
					tvcaption[i]=new TextView(this);
					tvcaption[i].setLayoutParams(rlparams1);
					tvcaption[i].setText(arrcaption[i]);
					tvcaption[i].setTextSize(16);
					tvcaption[i].setTextColor(Color.parseColor("#5A5C80"));
					tvcaption[i].setTypeface(null,Typeface.BOLD);
					rlcaption[i].addView(tvcaption[i]);
					
					llbutton[i]=new LinearLayout(this);
					llbutton[i].setOrientation(LinearLayout.VERTICAL);
					llbutton[i].setLayoutParams(trparams);
					tr[i].addView(llbutton[i]);
					
					btnedit[i]=new Button(this);
					btnedit[i].setLayoutParams(llparams2);
					btnedit[i].setText("Edit");
					btnedit[i].setTag(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
					System.out.println(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
					btnedit[i].setBackgroundColor(Color.parseColor("#0098BF"));
					btnedit[i].setTextColor(Color.WHITE);
					llbutton[i].addView(btnedit[i]);
					
					btndelete[i]=new Button(this);
					btndelete[i].setLayoutParams(llparams3);
					btndelete[i].setText("Delete");
					btndelete[i].setTag(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
					System.out.println("btndelete"+arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
					btndelete[i].setBackgroundColor(Color.parseColor("#0098BF"));
					btndelete[i].setTextColor(Color.WHITE);
					llbutton[i].addView(btndelete[i]);
				}
			}
		}
		else{			
				// Screens with a side above 1023 pixels use 215 by 100 pixel cells. The button
				// container gets no orientation, so Edit and Delete sit side by side, and both use
				// llparams2.
				System.out.println("came herer");				
				tlparams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tlparams.setMargins(1, 1, 1, 1);
				trparams = new TableRow.LayoutParams(215, 100);
				trparams.setMargins(1, 1, 1, 1);
				rlparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				rlparams.setMargins(80, 0, 0, 0);
				rlparams.addRule(RelativeLayout.CENTER_IN_PARENT);
				rlparams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rlparams1.setMargins(80, 0, 0, 0);
				rlparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
				rlimageparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rlimageparams.setMargins(10, 10, 10, 10);
				rlimageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
				llparams = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
				llparams.setMargins(20, 30, 0, 0);
				llparams2 = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
				llparams2.setMargins(20, 30, 0, 0);				
				tr[i]=new TableRow(this);
				tr[i].setLayoutParams(tlparams);
				tr[i].setBackgroundResource(R.drawable.imageborder);
				tldynamiclist.addView(tr[i]);
				
				rlelevation[i]=new RelativeLayout(this);
				rlelevation[i].setLayoutParams(trparams);
				tr[i].addView(rlelevation[i]);
				
				tvelevation[i]=new TextView(this);
				tvelevation[i].setLayoutParams(rlparams);
				tvelevation[i].setText(arrelevation[i]);
				tvelevation[i].setTextSize(16);
				tvelevation[i].setTextColor(Color.parseColor("#5A5C80"));
				tvelevation[i].setTypeface(null,Typeface.BOLD);
				rlelevation[i].addView(tvelevation[i]);
				
				rlimage[i]=new RelativeLayout(this);
				rlimage[i].setLayoutParams(trparams);
				tr[i].addView(rlimage[i]);
				System.out.println("aaa"+arrfilepath[i]);
				bitmap=decodeFile(arrfilepath[i]);
				ivimage[i]=new ImageView(this);
				ivimage[i].setLayoutParams(rlimageparams);				
				ivimage[i].setImageBitmap(bitmap);
				rlimage[i].addView(ivimage[i]);
				
				rlcaption[i]=new RelativeLayout(this);
				rlcaption[i].setLayoutParams(trparams);
				tr[i].addView(rlcaption[i]);
				
				tvcaption[i]=new TextView(this);
				tvcaption[i].setLayoutParams(rlparams1);
				tvcaption[i].setText(arrcaption[i]);
				tvcaption[i].setTextSize(16);
				tvcaption[i].setTextColor(Color.parseColor("#5A5C80"));
				tvcaption[i].setTypeface(null,Typeface.BOLD);
				rlcaption[i].addView(tvcaption[i]);
				
				llbutton[i]=new LinearLayout(this);
				llbutton[i].setLayoutParams(trparams);
				tr[i].addView(llbutton[i]);
				btnedit[i]=new Button(this);
				btnedit[i].setLayoutParams(llparams2);
				btnedit[i].setText("Edit");
				btnedit[i].setTag(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
				System.out.println(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
				btnedit[i].setBackgroundColor(Color.parseColor("#0098BF"));
				btnedit[i].setTextColor(Color.WHITE);
				llbutton[i].addView(btnedit[i]);
				
				btndelete[i]=new Button(this);
				btndelete[i].setLayoutParams(llparams2);
				btndelete[i].setText("Delete");
				btndelete[i].setTag(arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
				System.out.println("btndelete"+arrcaption[i]+"&#40"+arrelevation[i]+"&#40"+arrfilepath[i]+"&#40"+i);
				btndelete[i].setBackgroundColor(Color.parseColor("#0098BF"));
				btndelete[i].setTextColor(Color.WHITE);
				llbutton[i].addView(btndelete[i]);				
		}
		
		
		// The listeners are attached after the layout branch so every branch gets them. Edit gets
		// the row's views and its index; Delete gets only its TableRow.
		btnedit[i].setOnClickListener(new edit_onclicker(tvelevation[i],tvcaption[i],ivimage[i],btnedit[i],btndelete[i],i));
		btndelete[i].setOnClickListener(new delete_onclicker(tr[i]));
	}
	}
	catch(OutOfMemoryError  e)
	 {
		 System.out.println("Out of memory error "+e.getMessage());
		 cf.show_toast("File size exceeds!! Too large to attach", 1);
	 }
}
/**
 * Delete click handler bound to one table row. It reads caption, heading and path from the
 * button's tag and passes them with the row to the confirm dialog.
 */
class delete_onclicker implements OnClickListener
{
	TableRow tr;
	Button edit,delete;
	ImageView imgelev;
	public delete_onclicker(TableRow tr) {
		this.tr=tr;
	}
	@Override
	public void onClick(View v) {
		System.out.println("vvi="+v.getTag().toString());
		// Splitting the tag gives caption, heading, path and index in that order. Only the first
		// three are used here, and the index stays as text in arraytag[3].
		String[] arraytag=v.getTag().toString().split("&#40");
		tagcaption=arraytag[0];
		tagelevation=arraytag[1];
		tagfilepath=arraytag[2];
		deletealert(tagcaption,tagelevation,tagfilepath,tr);
	}
	
}
/**
 * Asks for confirmation naming the row's heading. Only Yes changes anything: it removes the row
 * view, the path from the duplicate list and the matching table row, then rebuilds the list.
 */
private void deletealert(String tagcaption2, String tagelevation2,final String tagfilepath2, final TableRow tr) {
	final Dialog dialog3 = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
	dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog3.setContentView(R.layout.confirm_delete);
	dialog3.setCancelable(false);
	dialog3.getWindow().getAttributes().windowAnimations = R.style.up_animation;
	Button btnyes=(Button)dialog3.findViewById(R.id.confirmdelete_yes);
	Button btnno=(Button)dialog3.findViewById(R.id.confirmdelete_no);
	TextView tvtext=(TextView)dialog3.findViewById(R.id.confirmdelete_tvtext);
	tvtext.setText("Are you sure you want to delete "+tagelevation2+"?");
	btnyes.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Removing the view first gives direct feedback. With two rows, deleting one leaves
			// one child and hides the table, but Show_Saved_Values below finds one row and shows
			// it again.
			tldynamiclist.removeView(tr);
			if(tldynamiclist.getChildCount()<2)
			{
				tldynamiclist.setVisibility(View.GONE);
			}
			dialog3.dismiss();
			dbh.CreateTable(4);
			// Dropping the path lets the same image be attached again later.
			arraylistfilepah.remove(tagfilepath2);
			System.out.println("arraylistfilepah length is "+arraylistfilepah.size());
			// The row is matched by its dbh.encode path. In edit mode only flag 3 rows of the
			// current home match; otherwise any flag 0 row with that path is deleted.
			if(HomeDetails.ckhname.equals("edit"))
			{
				DataBaseHelper.db.execSQL("delete from AddAImage where filepath=? and flag=3 and mynewhomeno=?",new Object[]{String.valueOf(dbh.encode(tagfilepath2)),String.valueOf(HomeDetails.strhomenumber)});
			}
			else
			{
			DataBaseHelper.db.execSQL("delete from AddAImage where filepath=? and flag=0",new Object[]{String.valueOf(dbh.encode(tagfilepath2))});
			}
			System.out.println("delete from AddAImage where filepath='"+dbh.encode(tagfilepath2)+"'");
			Cursor cur;
			if(HomeDetails.ckhname.equals("edit"))
			{
				cur=DataBaseHelper.db.rawQuery("select * from AddAImage where flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
			}
			else
			{
				cur=DataBaseHelper.db.rawQuery("select * from AddAImage where flag=0",null);
			}
			System.out.println("Add a Image count is "+cur.getCount());
			// The list is rebuilt from the table; with zero rows left the counter area is hidden
			// as well.
			Show_Saved_Values();
		int rows=cur.getCount();
		llimagecount.setVisibility(View.VISIBLE);
		tvimagecount.setText(String.valueOf(rows)+"/30");
		if(rows==0)
		{
			llimagecount.setVisibility(View.GONE);
		}
		}
	});
	btnno.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog3.dismiss();
		}
	});
	dialog3.show();
}

/**
 * Edit click handler bound to one row's heading, caption, image and buttons and its index. The
 * click copies the tag fields and these views into shared fields before opening the edit dialog.
 */
class edit_onclicker implements OnClickListener
{
	TextView tvelevation,tvcaption;
	ImageView ivimage;
	Button btnedit,btndelete;
	int rows;
	public edit_onclicker(TextView tvelev,TextView tvcaption,ImageView imgelev,Button edit,Button delete,int rows) {
		this.tvelevation=tvelev;
		this.tvcaption=tvcaption;
		this.ivimage=imgelev;
		this.btnedit=edit;
		this.btndelete=delete;
		this.rows=rows;
	}
	@Override
	public void onClick(View v) {
		System.out.println("vvi="+v.getTag().toString());
		tagvalue=v.getTag().toString();
		String[] arraytag=tagvalue.split("&#40");
		tagcaption=arraytag[0];
		tagelevation=arraytag[1];
		tagfilepath=arraytag[2];
		tagrows=arraytag[3];
		// Kept in static fields so the edit Save can update this row's thumbnail and
		// onRestoreInstanceState can reopen the dialog for it.
		tvelevation1=tvelevation;
		tvcaption1=tvcaption;
		ivimage1=ivimage;
		btnedit1=btnedit;
		btndelete1=btndelete;
		row1=rows;
		// A fresh Edit click starts with no replacement image, so editalert clears filePath2 and
		// Save keeps the row's path unless a new one is picked.
		imgedit=0;
		editalert(tagcaption,tagelevation,tagfilepath,tvelevation1,tvcaption1,ivimage1,btnedit1,btndelete1,row1);
	}
	
}
/**
 * Builds the edit dialog for one row from its stored caption, heading and path. editalert=1 marks
 * the dialog as open for onSaveInstanceState. elevationidentifier=false keeps the spinner listener
 * quiet until the user touches it.
 */
private void editalert(String tagcaption2, String tagelevation2, final String tagfilepath2,final TextView tvelev,final TextView tvcaption,ImageView imgelev,Button edit,Button delete,final int rows) {
	editalert=1;
		elevationidentifier=false;
		editalert=1;
	System.out.println("whait is editaler="+tagcaption2+"tagelevation"+tagelevation2+"tagfilepath"+tagfilepath2+"rows"+rows);
	final Dialog dialog2 = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
	dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog2.setContentView(R.layout.elevationtype_and_caption1);
	dialog2.setCancelable(false);
	dialog2.getWindow().getAttributes().windowAnimations = R.style.up_animation;
	spinnerelevation=(Spinner)dialog2.findViewById(R.id.elevation_elevationtype);
	edittextcaption=(EditText)dialog2.findViewById(R.id.elevation_caption);
	ivimageedit=(ImageView)dialog2.findViewById(R.id.elevation_image);
	Button btnsave=(Button)dialog2.findViewById(R.id.elevation_save);
	Button btncancel=(Button)dialog2.findViewById(R.id.elevation_cancel);
	ImageView ivclose=(ImageView)dialog2.findViewById(R.id.elevation_close);
	 final LinearLayout llcaption=(LinearLayout)dialog2.findViewById(R.id.elevation_llcaption);
	 final LinearLayout llotherelevation=(LinearLayout)dialog2.findViewById(R.id.elevation_llotherelevation);
	 edittextelevationother=(EditText)dialog2.findViewById(R.id.elevation_etelevationother);
	 // The row's stored image is shown first. After a restore with imgedit=1 the chosen
	 // replacement in filePath2 replaces it; otherwise filePath2 is cleared.
	 Bitmap bm=decodeFile(tagfilepath2);
	 ivimageedit.setImageBitmap(bm);
	 System.out.println("imgedit="+imgedit+"edit="+editalert);
	 if(imgedit==1&&editalert==1)
	 {
		 System.out.println("filepah1="+filePath2);
		bm=decodeFile(filePath2);
		ivimageedit.setImageBitmap(bm);
	 }
	 else
	 {
		filePath2=""; 
	 }
	 
	 // Tapping the image starts a gallery pick under request code 2, handled in onActivityResult,
	 // which fills filePath2 and the preview.
	 ivimageedit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			       i.setType("image/*");
			       startActivityForResult(i, 2);

			}
		});
	
	 // Kept to detect whether Save changed anything and to preset the fields below.
	 oldcaptionvalue=tagcaption2;
	 oldelevationvalue=tagelevation2;
	 // A heading of exactly "Other" arrives here when onRestoreInstanceState passes the saved
	 // spinner value. The Other field is then refilled from strelevother, which held the typed
	 // text at save time.
	 if(oldelevationvalue.equals("Other"))
     {
        llotherelevation.setVisibility(View.VISIBLE);
        if(!strelevother.equals(""))
        edittextelevationother.setText(strelevother);
        else
        edittextelevationother.setText("");
     }
	 ArrayAdapter<String> elevationadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,array_elevation);
		elevationadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerelevation.setAdapter(elevationadapter);
		// A stored heading that is not in the list was typed under Other. Example: "Garage"
		// selects index 10, "Other", and puts "Garage" in the Other field; "HVAC" simply selects
		// its own entry.
		boolean b=Arrays.asList(array_elevation).contains(oldelevationvalue);
		if(b)
		{
		spinnerelevation.setSelection(elevationadapter.getPosition(oldelevationvalue));
		}
		else
		{
			spinnerelevation.setSelection(10);
			llotherelevation.setVisibility(View.VISIBLE);
			llcaption.setVisibility(View.VISIBLE);
			edittextelevationother.setText(oldelevationvalue);
		}
		// The stored caption is set after the selection so it shows when the dialog opens; the
		// listener's guard keeps the code-made selection from replacing it.
		llcaption.setVisibility(View.VISIBLE);
		edittextcaption.setText(oldcaptionvalue);
		// Returning false lets the spinner handle the touch as usual; the flag only marks that the
		// next selection came from the user.
		spinnerelevation.setOnTouchListener(new View.OnTouchListener()
		{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		elevationidentifier = true;
		return false;

		}
		});
		spinnerelevation.setOnItemSelectedListener(new OnItemSelectedListener() {
			 

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	// Same caption suggestion as in the add dialog, but only after a user touch.
            	// Picking "Roof system" with one matching row suggests "Roof system photograph 2".
            	if(elevationidentifier)
            	{
                   strelevationvalue=spinnerelevation.getSelectedItem().toString();
                   dbh.CreateTable(4);
                   if(strelevationvalue.equals("--Select--")) {
                        llcaption.setVisibility(view.GONE);
                   }
                   else{
                	   llcaption.setVisibility(view.VISIBLE);
                        if(strelevationvalue.equals("Front elevation")){
                        	Cursor cur;
                    		if(HomeDetails.ckhname.equals("edit"))
                    		{
                        	cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Front%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Front%' and flag=0",null);
                    		}
                           int count=cur.getCount();
                            edittextcaption.setText("Front elevation photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Rear elevation")){
                        	Cursor cur;
                    		if(HomeDetails.ckhname.equals("edit"))
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Rear%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Rear%' and flag=0",null);
                    		}
                          int count=cur.getCount();
                            edittextcaption.setText("Rear elevation photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Left elevation")){
                        	Cursor cur;
                    		if(HomeDetails.ckhname.equals("edit"))
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Left%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Left%' and flag=0",null);
                    		}
                          int count=cur.getCount();
                            edittextcaption.setText("Left elevation photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Right elevation")){
                        	Cursor cur;
                    		if(HomeDetails.ckhname.equals("edit"))
                    		{
                          cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Right%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                    		cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Right%' and flag=0",null);
                    		}
                          int count=cur.getCount();
                            edittextcaption.setText("Right elevation photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Roof system")){
                        	Cursor cur;
                    		if(HomeDetails.ckhname.equals("edit"))
                    		{
                                    cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Roof%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                                    cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Roof%' and flag=0",null);
                    		}
                          int count=cur.getCount();
                            edittextcaption.setText("Roof system photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Interior photograph")){
                        	 Cursor cur;
                     		if(HomeDetails.ckhname.equals("edit"))
                     		{
                                    cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Interior%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                     		}
                     		else
                     		{
                                    cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Interior%' and flag=0",null);
                     		}
                           int count=cur.getCount();
                            edittextcaption.setText("Interior photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("HVAC")){
                        	Cursor cur;
                    		if(HomeDetails.ckhname.equals("edit"))
                    		{
                                   cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'HVAC%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                                   cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'HVAC%' and flag=0",null);
                    		}
                           int count=cur.getCount();
                            edittextcaption.setText("HVAC photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Electrical")){
                        	Cursor cur;
                    		if(HomeDetails.ckhname.equals("edit"))
                    		{
                                    cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Electrical%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                                    cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Electrical%' and flag=0",null);
                    		}
                           int count=cur.getCount();
                            edittextcaption.setText("Electrical photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Plumbing")){
                        	Cursor cur;
                    		if(HomeDetails.ckhname.equals("edit"))
                    		{
                                cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Plumbing%' and flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
                    		}
                    		else
                    		{
                                cur=DataBaseHelper.db.rawQuery("select * from AddAImage where caption like 'Plumbing%' and flag=0",null);
                    		}
                           int count=cur.getCount();
                            edittextcaption.setText("Plumbing photograph "+(count+1));
                           llotherelevation.setVisibility(view.GONE);
                         }
                        else if(strelevationvalue.equals("Other")){
                        	System.out.println("what is othere");
                        	edittextelevationother.setVisibility(View.VISIBLE);
                        	if(elevationidentifier)
                        	{
                        		llotherelevation.setVisibility(view.VISIBLE);
                        		 edittextelevationother.setText(strelevother);
                        		 edittextcaption.setText(strcaptionvalue);
                        	}
                         }
                        
                   }
            	}
                            
               }

            public void onNothingSelected(AdapterView<?> parent) 
            {
            		
            // Do nothing.
            }
       });
		edittextelevationother.addTextChangedListener(new CustomTextWatcher(edittextelevationother));	
		btnsave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				strcaptionvalue=edittextcaption.getText().toString().trim();
				strelevationvalue=spinnerelevation.getSelectedItem().toString();
				boolean ele=false;
				if(strelevationvalue.equals("--Select--"))
				{
					ele=false;
				}
				else if(strelevationvalue.equals("Other")&&edittextelevationother.getText().toString().trim().equals(""))
				{
					ele=false;
				}
				else if(strelevationvalue.equals("Other"))
				{
					strelevationvalue=edittextelevationother.getText().toString().trim();
					boolean b=Arrays.asList(array_elevation).contains(strelevationvalue);
					if(b)
					{
						ele=false;
					}
					else
					{
						ele=true;
					}
				}
				else
				{
					ele=true;
				}
				System.out.println("lelee"+ele+"rows"+rows+"strelevationvalue"+strelevationvalue);
					if(ele)
					{
						
					if (!strcaptionvalue.equals("")) {
						
				    dialog2.dismiss();
				    
				    System.out.println("filePattesth2"+filePath2);
				    // No replacement picked means the row keeps its own path, so the update below
				    // writes the same path back.
				    if(filePath2.equals(""))
					{
						filePath2=tagfilepath2;
					}
				    Bitmap bitmapdb=decodeFile(filePath2);
				    System.out.println("bitmap is "+bitmapdb);
				    // The thumbnail of the edited row is changed directly through ivimage1, set by
				    // edit_onclicker. Show_Saved_Values then rebuilds the list from the table as
				    // well.
				    ivimage1.setImageBitmap(bitmapdb);
				    System.out.println("filepath 2 is "+filePath2);
				    System.out.println("tagfile="+tagfilepath2);
					// The old path is swapped for the new one so duplicate checks see the row's
					// current image.
					arraylistfilepah.remove(tagfilepath2);
					arraylistfilepah.add(filePath2);
					dbh.CreateTable(4);
					System.out.println("update AddAImage set caption='"+cf.encode(strcaptionvalue)+"',elevation='"+cf.encode(strelevationvalue)+"',filepath='"+dbh.encode(filePath2)+"' where filepath='"+dbh.encode(tagfilepath2)+"'");
					// The row is found by its stored encoded path with no flag or home condition,
					// so every row holding that path gets the new caption, heading and path.
					DataBaseHelper.db.execSQL("update AddAImage set caption=?,elevation=?,filepath=? where filepath=?",new Object[]{String.valueOf(cf.encode(strcaptionvalue)),String.valueOf(cf.encode(strelevationvalue)),String.valueOf(dbh.encode(filePath2)),String.valueOf(dbh.encode(tagfilepath2))});
					Cursor cur;
					if(HomeDetails.ckhname.equals("edit"))
					{
						cur=DataBaseHelper.db.rawQuery("select * from AddAImage where flag=3 and mynewhomeno='"+HomeDetails.strhomenumber+"'",null);
					}
					else
					{
						cur=DataBaseHelper.db.rawQuery("select * from AddAImage where flag=0",null);
					}
					System.out.println("Add a Image count is "+cur.getCount());
					Show_Saved_Values();
					// The message and the reset of editalert happen only when caption, heading or
					// path differ from the values the dialog opened with.
					if(!oldcaptionvalue.equals(strcaptionvalue)||!oldelevationvalue.equals(strelevationvalue)||!tagfilepath2.equals(filePath2))
					{
						cf.show_toast(strelevationvalue+" updated successfully",1);
						editalert=0;
					}
					} else {
						cf.show_toast("Please enter Caption", 1);
					}
					}
					else
					{
						if(strelevationvalue.equals("--Select--"))
						{
							cf.show_toast("Please select photo caption heading", 1);
						}
						else if(strelevationvalue.equals("Other")&&edittextelevationother.getText().toString().trim().equals(""))
						{
							cf.show_toast("Please enter Other photo caption heading", 1);
							edittextelevationother.setText("");
							edittextelevationother.requestFocus();
						}
						else if(Arrays.asList(array_elevation).contains(strelevationvalue))
						{
							cf.show_toast("Please enter Elevation Type that is not in the Type list", 1);
						}
					}
					
				}
	});
btncancel.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// Clearing editalert on Cancel or close stops onSaveInstanceState from storing this dialog
		// and a restore from reopening it.
		editalert=0;
		cf.hidekeyboard(edittextcaption);
		dialog2.dismiss();
	}
});
ivclose.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		editalert=0;
		cf.hidekeyboard(edittextcaption);
		dialog2.dismiss();
	}
});
dialog2.show();
}
/**
 * Decodes a thumbnail in two passes: the first reads only the dimensions, the second decodes with
 * a power-of-two sample size. Returns null when the file is missing or cannot be decoded.
 */
private static Bitmap decodeFile(String file)
{
	 Bitmap bitmap = null;  
	    try {  
	        //Decode image size  
	    	File f=new File(file);
	        BitmapFactory.Options o = new BitmapFactory.Options();  
	        o.inJustDecodeBounds = true;  
	        // With inJustDecodeBounds set no pixels are loaded, only outWidth and outHeight. For a
	        // file that is not an image these stay at -1, so the loop below does not run and the
	        // second pass returns null.
	        BitmapFactory.decodeStream(new FileInputStream(f), null, o);  
	        // The new size we want to scale to
	        final int REQUIRED_SIZE=150;  
	        int scale=1;  
	        // The scale doubles while halving again would keep both sides at least 150. Example:
	        // 3264x2448 steps through 2, 4 and 8 to 16 and decodes to about 204x153; 500x400 stops
	        // at 2 and gives 250x200; images under 300 on a side load at full size.
	        while(o.outWidth/scale/2>=REQUIRED_SIZE && o.outHeight/scale/2>=REQUIRED_SIZE)  
	             scale*=2;  
	        //decode with inSampleSize  
	        BitmapFactory.Options o2 = new BitmapFactory.Options(); 
	        // o2 is a fresh Options with inJustDecodeBounds off, so this pass loads the pixels at
	        // the chosen sample size. A new stream is opened because the first pass read the
	        // previous one.
	        o2.inSampleSize=scale;  
	        o.inJustDecodeBounds = false;
	        bitmap=BitmapFactory.decodeStream(new FileInputStream(f), null, o2);  
	       
	    } catch (FileNotFoundException e) {  
	    }
	    
    return bitmap;
}

@Override
public void onBackPressed() {
	// Back returns to HomeExpert with the page mode. CLEAR_TOP removes activities above an
	// existing HomeExpert instead of stacking a new copy on top.
	Intent in = new Intent(this,HomeExpert.class);
	in.putExtra("page",HomeDetails.ckhname);
	in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(in);
	overridePendingTransition(R.anim.left_in, R.anim.right_out);
	finish();
}
/**
 * Stores the state of whichever dialog is open so onRestoreInstanceState can rebuild it.
 * Add-dialog values go under show_dialog, filepath, elevvale, captiontext and elevother;
 * edit-dialog values under edit_id, elevation, caption, elevationother, filepathedit, filepath2,
 * imgedit and row.
 */
@Override
protected void onSaveInstanceState(Bundle outState) {
	outState.putInt("show_dialog", showalert);
	// orientsave is cleared here and set again only in onRestoreInstanceState, so it marks just
	// the rebuild that follows a restore.
	orientsave=0;
	if(outState.getInt("show_dialog")==1){
			outState.putString("filepath", this.filePath);
		// Reads the shared spinner and text fields, which belong to the dialog built last. When
		// both flags are 1, both blocks read the same widgets.
		outState.putString("elevvale", this.spinnerelevation.getSelectedItem().toString());
	    outState.putString("captiontext", this.edittextcaption.getText().toString().trim());
	    // The typed Other heading is stored only when the spinner shows "Other"; for other
	    // headings elevother stays absent and is restored as null.
	    if(outState.getString("elevvale").equals("Other")) {
	    	outState.putString("elevother", this.edittextelevationother.getText().toString().trim());
	    }
		}
	System.out.println("savefilePath="+filePath);
	outState.putInt("edit_id", editalert);
	
if(outState.getInt("edit_id")==1){
	
	 outState.putString("elevation", this.spinnerelevation.getSelectedItem().toString());
	    outState.putString("caption", this.edittextcaption.getText().toString().trim());
	    if(outState.getString("elevation").equals("Other")) {
	    	 outState.putString("elevationother", this.edittextelevationother.getText().toString().trim());
	    }
	    // The row's original path, any replacement path, whether one was picked and the row index
	    // are kept so editalert can show the same image after recreation.
	    outState.putString("filepathedit", this.tagfilepath);
	    outState.putString("filepath2", this.filePath2);
	    outState.putInt("imgedit", this.imgedit);
	    outState.putInt("row", this.row1);
	    System.out.println("Onsaveelev="+outState.getString("elevation"));
	    System.out.println("Onsavecap="+outState.getString("caption"));
	    System.out.println("Onsavefilepathedit="+outState.getString("filepathedit"));
	    System.out.println("Onsavefilepath2="+outState.getString("filepath2"));
	    System.out.println("Onsaverow="+outState.getString("row"));
	  
}
// Called last so the framework saves view state alongside these values.
super.onSaveInstanceState(outState);
}

/**
 * Runs after onCreate has rebuilt the list, so the dialogs reopen over a current list. The add
 * dialog is rebuilt first, then the edit dialog if its flag was saved.
 */
@Override
protected void onRestoreInstanceState(Bundle savedState) {
// showalert and orientsave are set before calling Call_Elevationdialog, so it keeps the restored
// heading and caption instead of clearing them, and the spinner listener refills the Other fields.
if(savedState.getInt("show_dialog")==1){
	showalert=1;
	orientsave=1;
	filePath=savedState.getString("filepath");
	strelevationvalue=savedState.getString("elevvale");
	strelevother=savedState.getString("elevother");
	strcaptionvalue=savedState.getString("captiontext");
	System.out.println("filePath="+filePath+"strcaptionvalue"+strcaptionvalue);
	Call_Elevationdialog(filePath);
	}
// The saved spinner value becomes tagelevation, so a custom heading arrives as "Other" and
// editalert fills the Other field from strelevother. The view fields ending in 1 are static and
// are passed as they stand.
if(savedState.getInt("edit_id")==1)
{
	editalert=1;
	tagcaption=savedState.getString("caption");
	tagelevation=savedState.getString("elevation");
	if(tagelevation.contains("Other"))
    {
    strelevother=savedState.getString("elevationother");
    }
	 tagfilepath=savedState.getString("filepathedit");
	 filePath2=savedState.getString("filepath2");
	 row1=savedState.getInt("row");
	 imgedit=savedState.getInt("imgedit");
	 System.out.println("OnRestcap="+tagcaption);
	 System.out.println("OnRestelev="+tagelevation);
	 System.out.println("OnResttagfilepath="+tagfilepath);
	 System.out.println("OnRestfilePath2="+filePath2);
	 System.out.println("OnRestrow1="+row1);
	 editalert(tagcaption,tagelevation,tagfilepath,tvelevation1,tvcaption1,ivimage1,btnedit1,btndelete1,row1);
}
// Called after the dialogs are rebuilt, so the framework then restores the saved state of the
// activity's own views.
super.onRestoreInstanceState(savedState);
}

}
