/*
 * Runs the rating step for one home: five rating bars, a home radio choice, two checkbox dialogs
 * for external and internal features, each with an "Other" free-text field, and a comment box.
 * initialize builds the screen and calls Show_Saved_Values, which reads a RatingSection row picked
 * by HomeDetails.ckhname and fills the views. The listeners then keep the rating and choice
 * strings current. The next button runs Check_Validation, then Check_Externalvalidation, then
 * Allocate_Values, which writes the row keyed by HomeDetails.strhomenumber before HomeExpert
 * starts. The selection strings finalselstrval1 and finalselstrval2 and the ext_alert and
 * int_alert flags carry across configuration changes and saved instance state, so an open dialog
 * comes back.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcherComments;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.util.ArrayList;

public class HomeNovice extends Activity {
	/**
	 * Set to the current instance on each initialize call, including the second call made after a
	 * configuration change.
	 */
	public static Activity activity;
	CommonFunction cf;
	EditText etexternalfeatures,  etinternalfeatures,etadditionalcomments;
	DataBaseHelper dbh;
	TextView tvexternalfeatures,tvinternalfeatures,tvadditionalpercentage;
	RatingBar ratingbarexterior,ratingbarinterior,ratingbarlocation,ratingbarprice,ratingbaroverallnewhomeneeds;
	/**
	 * Static, so every instance shares it. It holds the labels of the list the latest dialog
	 * shows, and every loop over ch uses its size as the checkbox count, so it must be refilled
	 * from the same array that built ch.
	 */
	static ArrayList<String> str_arrlst=new ArrayList<String>();
	Dialog dialog;// dialog variable
	LinearLayout lin,llexternalfeatures,llinternalfeatures;
	/**
	 * Checkboxes of the latest dialog, rebuilt on each show_alert call. onSaveInstanceState and
	 * onConfigurationChanged read them only while ext_alert or int_alert is 1.
	 */
	CheckBox ch[];
	TextView tvdisplay_extfeatures,tvdisplay_intfeatuers;
	int extalret = 0,intalret = 0;
	/**
	 * finalselstrval1 and finalselstrval2 hold the external and internal selections as
	 * comma-joined labels in checkbox order. After OK in the dialog the trailing ", " is cut off,
	 * and Allocate_Values turns "Other" into "Other(text)" before storing.
	 */
	String finalselstrval1="",finalselstrval2="",externalfeatval="",internalfeatval="";
	String strexteriorrating="",strinteriorrating="",strextother="",strlocationrating="",strpricerating="";
	/**
	 * strexternalfinalvalue and strinternalfinalvalue keep the stored feature values from the
	 * database row, with "0" mapped to empty. They are the fallback whenever the matching
	 * selection string is empty.
	 */
	String strexternal="",strexternalfinalvalue="",strinternal="",strinternalfinalvalue="",stroverallnewhomeneeds="";
	/**
	 * getrdg holds the tag of the checked home radio button. It is written to the home column
	 * without encoding, and buttons are found again by this same tag.
	 */
	String getrdg = "", strhome ="",stradditinalcomments ="";
	/**
	 * Each flag is 1 while its feature dialog is open. Cancel or a valid OK sets it back to 0, and
	 * save, restore and configuration changes use it to decide whether to reopen the dialog.
	 */
	int ext_alert=0,int_alert=0;
	ArrayAdapter menuadapter;
	RadioGroup rdghome;
	View v1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup is in initialize so that onConfigurationChanged can rebuild the screen the
		// same way.
		initialize();
	}
	private void initialize() {
		// The "page" extra is copied into the static HomeDetails.ckhname, which Show_Saved_Values
		// reads to choose the edit query and which is passed on to the next or previous screen.
		// With no extra the earlier value stays.
		Bundle extras = getIntent().getExtras();
		if(extras!=null)
		{
			if(extras.getString("page")!=null)
			{
				 HomeDetails.ckhname=extras.getString("page");
			}
		}
		// Must come before every findViewById below. After a configuration change this replaces
		// all views, so each field bound below then points at the new ones.
		this.setContentView(R.layout.homenovice);
		activity = this;
		cf = new CommonFunction(HomeNovice.this);
		dbh = new DataBaseHelper(HomeNovice.this);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.ratingsection_rlsecondheader); 
		layout.addView(new Second_Header(HomeNovice.this,cf)); 
		// Width and height are in pixels and are used only in the log line and the branch
		// condition below.
		Display display = getWindowManager().getDefaultDisplay(); 
		int width  = display.getWidth();  // deprecated 
		int height = display.getHeight();
		System.out.println("widthj="+width+height);
		// Both branches add the same MainHeader_Menu, whatever the pixel size.
		if((width ==320 || width ==480 || width ==800) && (height ==480 || height ==320|| height ==800))
		{
			LinearLayout menu = (LinearLayout) findViewById(R.id.ratingsection_llmenu);
			menu.addView(new MainHeader_Menu(HomeNovice.this,3,cf));
		}
		else
		{
			LinearLayout menu = (LinearLayout) findViewById(R.id.ratingsection_llmenu);
	    	menu.addView(new MainHeader_Menu(HomeNovice.this,3,cf));
		}
		// Called before anything reads dbh.UserId, which both the load query and the save use.
		dbh.userid();
		ratingbarexterior = (RatingBar) findViewById(R.id.ratingsection_ratingbaroverallconditionofexterior);
		ratingbarinterior = (RatingBar) findViewById(R.id.ratingsection_ratingbaroverallconditionofinterior);
		ratingbarlocation = (RatingBar) findViewById(R.id.ratingsection_ratingbaroveralllocationofhome);
		ratingbarprice = (RatingBar) findViewById(R.id.ratingsection_ratingbaroverallprice);
		ratingbaroverallnewhomeneeds = (RatingBar) findViewById(R.id.ratingsection_ratingbaroverallnewhome);
		etexternalfeatures = (EditText) findViewById(R.id.ratingsection_etexternalfeaturesother);
		tvexternalfeatures = (TextView) findViewById(R.id.ratingsection_tvexternalfeatures);
		llexternalfeatures =(LinearLayout) findViewById(R.id.ratingsection_llexternalfeaturesother);
		etinternalfeatures= (EditText) findViewById(R.id.ratingsection_etinternalfeaturesother);
		tvinternalfeatures= (TextView) findViewById(R.id.ratingsection_tvinternalfeatures);
		llinternalfeatures= (LinearLayout) findViewById(R.id.ratingsection_llinternalfeaturesother);
		etadditionalcomments=(EditText) findViewById(R.id.generalinfo_etcomments);
		rdghome=(RadioGroup) findViewById(R.id.ratingsection_homerating);
		// Stores the tag string of the newly checked button. Show_Saved_Values,
		// onRestoreInstanceState and onConfigurationChanged look the button up again with
		// findViewWithTag, so each button's tag must be unique within the group.
		rdghome.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rdg= (RadioButton)group.findViewById(checkedId);
				 getrdg=rdg.getTag().toString();
			}
		});
		// Each rating listener keeps its bar's value as String.valueOf(float), so 3.5 stars gives
		// "3.5". An empty string means no rating yet, which Check_Validation rejects.
		ratingbarexterior.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		        System.out.println("the rating is "+rating);
		        strexteriorrating=String.valueOf(rating);
		        
		    }
		});
		ratingbarinterior.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		        System.out.println("the rating is "+rating);
		        strinteriorrating=String.valueOf(rating);
		    }
		});
		ratingbarlocation.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		        System.out.println("the rating is "+rating);
		        strlocationrating=String.valueOf(rating);
		    }
		});
		ratingbarprice.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		        System.out.println("the rating is "+rating);
		        strpricerating=String.valueOf(rating);
		    }
		});
		ratingbaroverallnewhomeneeds.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		        System.out.println("the rating is "+rating);
		        stroverallnewhomeneeds=String.valueOf(rating);
		    }
		});
		tvadditionalpercentage = (TextView) findViewById(R.id.generalinfo_tvpercentage);
		// The watcher is attached before Show_Saved_Values sets any saved text, so that text also
		// goes through it.
		etadditionalcomments.addTextChangedListener(new CustomTextWatcherComments(etadditionalcomments,tvadditionalpercentage));
		// Right after setContentView the box holds only layout text, so stradditinalcomments
		// changes here only if that text is non-blank. Show_Saved_Values may then replace it from
		// the stored row.
		if(!etadditionalcomments.getText().toString().trim().equals(""))
			stradditinalcomments=etadditionalcomments.getText().toString();  
	   tvdisplay_extfeatures = (TextView)findViewById(R.id.tvexternalfeatures);
	   tvdisplay_intfeatuers = (TextView)findViewById(R.id.tvinternalfeatures);
	   // Runs after every view is bound, because it sets ratings, the radio choice, text and
	   // visibility on them.
	   Show_Saved_Values();
	   // The flag is set before the dialog opens, so a configuration change or state save while it
	   // is showing knows to reopen it.
	   tvexternalfeatures.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			  ext_alert=1;
			  str_arrlst.clear();
			  show_alert(1);
			}
	    });
	   tvinternalfeatures.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			  int_alert=1;
			  str_arrlst.clear();
			  show_alert(2);
			}
       });
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {	
		 super.onConfigurationChanged(newConfig);		
		 // These are read before initialize(), because setContentView inside it replaces every
		 // view and the typed text and displayed selections would be lost. Show_Saved_Values then
		 // reloads the fields from a saved row when one exists, so the unsaved ratings, home
		 // choice, feature selections and comment are put back after it, and the code below
		 // reapplies them to the new bars.
		 String strdisplayexternalfeatures = tvdisplay_extfeatures.getText().toString();
		 String strdisplayinternalfeatures = tvdisplay_intfeatuers.getText().toString();
		 String extcomments = etexternalfeatures.getText().toString();
		 String intcomments = etinternalfeatures.getText().toString();
		 System.out.println("ext_alert="+ext_alert+etexternalfeatures.getText().toString());
		 stradditinalcomments=etadditionalcomments.getText().toString();
		 String conoverall=stroverallnewhomeneeds,conexterior=strexteriorrating,coninterior=strinteriorrating,conlocation=strlocationrating,
				 conprice=strpricerating,conrdg=getrdg,conext=finalselstrval1,conint=finalselstrval2,concomments=stradditinalcomments;
		 // The open dialog belongs to the old views, so it is dismissed here. It is rebuilt below
		 // when its flag is set.
		 if (dialog!=null && dialog.isShowing())
		 {
			 dialog.dismiss();
		 }
		System.out.println("finalselstrval1="+finalselstrval1);
		 initialize();
		 stroverallnewhomeneeds=conoverall;strexteriorrating=conexterior;strinteriorrating=coninterior;strlocationrating=conlocation;
		 strpricerating=conprice;getrdg=conrdg;finalselstrval1=conext;finalselstrval2=conint;stradditinalcomments=concomments;
		 // Each non-empty rating string is parsed back onto its new bar, so "4.0" restores four
		 // stars.
		 if(!stroverallnewhomeneeds.equals(""))
	   	 {
	   		
			ratingbaroverallnewhomeneeds.setRating(Float.parseFloat(stroverallnewhomeneeds));
	   	 }	
		 if(!strexteriorrating.equals(""))
	   	 {   		
			ratingbarexterior.setRating(Float.parseFloat(strexteriorrating));
	   	 }
		 if(!strinteriorrating.equals(""))
	   	 {
	   		
			ratingbarinterior.setRating(Float.parseFloat(strinteriorrating));
	   	 }
		 if(!strlocationrating.equals(""))
	   	 {
	   		
			ratingbarlocation.setRating(Float.parseFloat(strlocationrating));
	   	 }
		 if(!strpricerating.equals(""))
	   	 {
	   		
			ratingbarprice.setRating(Float.parseFloat(strpricerating));
	   	 }
		 if(!getrdg.equals(""))
	   	 {
			 // The button is found by the tag the radio listener stored, in the freshly inflated
			 // group.
			 RadioButton rb = (RadioButton)rdghome.findViewWithTag(getrdg);
			 rb.setChecked(true);
			
	   	 }
		 if(!stradditinalcomments.trim().equals(""))
	   	 {
	   		 etadditionalcomments.setText(stradditinalcomments);
	   	 }
		 // initialize does not touch ch, so while the external dialog was open ch still holds its
		 // checkboxes. Their ticks are read into finalselstrval1, each with ", " after it, so the
		 // dialog reopened below ticks them again through setvaluechk1. If nothing was ticked,
		 // show_alert falls back to the stored value.
		 if(ext_alert==1)
		 {
			 str_arrlst.clear();
			 System.out.println("strextother="+strextother);
			 // str_arrlst is refilled from the external labels so its size matches the length of
			 // ch from the external dialog.
			 for(int k=0;k<array_extenal.length;k++)
			 {
				str_arrlst.add(array_extenal[k]); 
			 }
			 finalselstrval1="";
			 for(int i=0;i<str_arrlst.size();i++)
			 {
				if(ch[i].isChecked())
				 {
					finalselstrval1 = finalselstrval1.concat(ch[i].getText().toString()).concat(", ");
				 }
			 }
		 }	
		 if(finalselstrval1.equals(""))
		 {
			
		 }
		 else
		 {
			 // With "Other" ticked, the free-text row is shown and the text read before initialize
			 // is put back, replacing any stored text Show_Saved_Values placed there.
			 if (( finalselstrval1).contains("Other"))
			 {
				
				 llexternalfeatures.setVisibility(View.VISIBLE);
				 if(!extcomments.equals(""))
				 {
					  etexternalfeatures.setText(extcomments);
				 }
			 }
		 }
		  // Reopened only after finalselstrval1 is rebuilt, so show_alert finds it non-empty and
		  // uses it instead of the stored value.
		  if(ext_alert==1)
		  {
		    	   show_alert(1);
		  }
		  // Same capture as the external case, using array_internal and finalselstrval2.
		  if(int_alert==1)
		  {
			  str_arrlst.clear();
				 for(int k=0;k<array_internal.length;k++)
				 {
					str_arrlst.add(array_internal[k]); 
				 }
				 finalselstrval2="";
				 for(int i=0;i<str_arrlst.size();i++)
				 {
					if(ch[i].isChecked())
					 {
						finalselstrval2 = finalselstrval2.concat(ch[i].getText().toString()).concat(", ");
					 }
				 }
		  }
		  if(finalselstrval2.equals(""))
		  {
			
		  }
		  else
		  {
			 if (( finalselstrval2).contains("Other"))
			 {
				
				 llinternalfeatures.setVisibility(View.VISIBLE);
				 if(!intcomments.equals(""))
					 {
						  etinternalfeatures.setText(intcomments);
					 }
			 }
		  }
		  if(int_alert==1)
		  {
			       show_alert(2);
		  }
		  // The "You have selected" text read before initialize replaces what Show_Saved_Values
		  // wrote from the stored row.
		  if(!strdisplayexternalfeatures.equals(""))
		  {    tvdisplay_extfeatures.setVisibility(View.VISIBLE); 
		        
		  		tvdisplay_extfeatures.setText(strdisplayexternalfeatures);
		  }
		  if(!strdisplayinternalfeatures.equals(""))
		  {
			  tvdisplay_intfeatuers.setVisibility(View.VISIBLE);
			  tvdisplay_intfeatuers.setText(strdisplayinternalfeatures);
		  }
	}
	/**
	 * Rebuilds checkbox state from a stored selection string. Bracketed free text is turned into
	 * one more token, so "New Roof, Other(pond)" becomes "New Roof, Other,pond" and splits into
	 * "New Roof", " Other" and "pond". Tokens are matched after trimming and are expected in
	 * checkbox order, which is the order the save loop writes them in. A token that matches
	 * nothing in a pass checks the last checkbox and is consumed, so "pond" lands on "Other". An
	 * empty string leaves every box unchecked. The string is trimmed first, so the trailing ", "
	 * of captured unsaved ticks adds no empty token.
	 */
	public  void setvaluechk1(String typechk_val,CheckBox[] typechk) {
		if(!typechk_val.equals(""))
		 {
		   int j = 0;
		   String str=typechk_val.trim();
           String[] temp;
           if(str.contains("(")){
			str=str.replace(")", "");
			str = str.replace("(",",");
           }
         /* given string will be split by the comma delimiter. */
         temp = str.replace(",","&#126;").split("&#126;");
		   // Trace for "New Roof, Other,pond": the first pass matches "New Roof" at index 3 and "
		   // Other" at the last index, which leaves j at 2. "pond" matches nothing, so the last
		   // box is checked again and j reaches 3, which ends the loop.
		   do
           {
			   for(int i =0;i<typechk.length;i++)
			   {
				  // After a match j moves on within the same pass, so the next token is compared
				  // only with the later checkboxes.
				  if(temp[j].trim().equals(typechk[i].getText().toString().trim()))
				  {
					  typechk[i].setChecked(true); 
					  j++;
					  if(j==temp.length)
					  {
						  break;						
					  }
				  }
			   }
			   if(j!=temp.length)
			   {
				   typechk[typechk.length-1].setChecked(true);
				   j++;				  
			   }
           }while(j<temp.length);
		 }
	}
	/**
	 * listtype is 1 for the external feature list and any other value for the internal list. The dialog
	 * is not cancelable, so only the two buttons close it.
	 */
	public void show_alert(final int listtype)
	  {
		  // Every call builds a new dialog and a new set of checkboxes. The dialog and ch fields
		  // then point at this latest one, which the button handlers, onSaveInstanceState and
		  // onConfigurationChanged rely on.
		  dialog = new Dialog(HomeNovice.this,android.R.style.Theme_Translucent_NoTitleBar);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setCancelable(false);
		  dialog.getWindow().setContentView(R.layout.customizedialog);
		  dialog.getWindow().getAttributes().windowAnimations =
		  R.style.up_animation;
		  lin = (LinearLayout) dialog.findViewById(R.id.chk);
		  lin.setOrientation(LinearLayout.VERTICAL);
		  TextView header = (TextView) dialog.findViewById(R.id.header);
		  
		  if(listtype==1)
			{
			  header.setText("External Features");
			}
		  else
		  {
			  header.setText("Internal Features");  
		  }
         // Refilled here so that its size equals the length of ch, which the OK loop and the
         // capture loops elsewhere use as the checkbox count.
         str_arrlst.clear();
         if(listtype==1)
		 {
          for(int k=0;k<array_extenal.length;k++)
          {
		  	str_arrlst.add(array_extenal[k]);
          } 
		 }
         else
         {
        	 for(int k=0;k<array_internal.length;k++)
	          {
			  	str_arrlst.add(array_internal[k]);
	          }  
         }
				/* Defining the CheckBox and add the string array values into check box text */ 
          ch = new CheckBox[str_arrlst.size()];
			 for(int i=0;i<str_arrlst.size();i++)
			 {
				ch[i] = new CheckBox(this);
				ch[i].setText(str_arrlst.get(i));
				ch[i].setTextColor(Color.BLACK);
				lin.addView(ch[i]);
			 }
	  // With no current selection, the stored database value is copied into the selection string
	  // and ticked. If both are empty, setvaluechk1 leaves every box unchecked.
	  if(listtype==1)
	     {
		       if(finalselstrval1.equals(""))
		       {
			      finalselstrval1 = strexternalfinalvalue;
		        }
		       setvaluechk1(finalselstrval1,ch);
	      }
	       else
	       {
	    	   if(finalselstrval2.equals(""))
			       {
				      finalselstrval2 = strinternalfinalvalue;
			        }
			       setvaluechk1(finalselstrval2,ch);
	       }
		  /* Define the Button widget and Biding with id of widget */
		  Button btncancel = (Button) dialog.findViewById(R.id.cancel);
		  btncancel.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
				 // Cancel only clears the flag. The selection string, the "You have selected" text
				 // and the Other row keep what they held, including any stored value copied in
				 // when the dialog opened.
				 if(listtype==1)
				 {
				        ext_alert=0;
				  }
				 else if(listtype==2)
				  {
					  int_alert=0;
				  }
				   dialog.dismiss();
				}
		  }); 
		  Button btnsave = (Button) dialog.findViewById(R.id.ok);
		  btnsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("sfgdfg"+finalselstrval1);
					// The selection is rebuilt from scratch in checkbox order, with ", " after
					// each label, so ticking "New Roof" and "Other" gives "New Roof, Other, ".
					if(listtype==1)
					 {
						finalselstrval1="";
					 }
					 else if(listtype==2)
					  {
						finalselstrval2="";
					  }
				for(int i=0;i<str_arrlst.size();i++)
				 {
					if(ch[i].isChecked())
					 {
						if(listtype==1)
						 {
							finalselstrval1 = finalselstrval1.concat(ch[i].getText().toString()).concat(", ");
						 }
						else
						{
							finalselstrval2 = finalselstrval2.concat(ch[i].getText().toString()).concat(", ");
						}
					 }
				 }	
				System.out.println("sdfg"+finalselstrval1);
				// With nothing ticked the dialog stays open with a toast. The selection string has
				// already been cleared to "", so if the dialog is then cancelled, the next open
				// falls back to the stored value.
				if((listtype==1 && finalselstrval1.equals(""))||((listtype==2 && finalselstrval2.equals(""))))
				{
					cf.show_toast("Please check atleast any 1 option to save", 0);
				}
				else
				{
					System.out.println("dismiss");
					dialog.dismiss();
					if(listtype==1)
					{
						externalfeatval=finalselstrval1;
						System.out.println("firexternalfeatval"+externalfeatval);
						// After a non-empty OK loop the string always ends in ", ", so two
						// characters are cut, turning "New Roof, Other, " into "New Roof, Other".
						if(externalfeatval.endsWith(", "))
						{   System.out.println("inside");
							externalfeatval=externalfeatval.substring(0,externalfeatval.length()-2);
							finalselstrval1=externalfeatval;
						}
						System.out.println("externalfeatval="+externalfeatval);
						tvdisplay_extfeatures.setVisibility(View.VISIBLE);
						tvdisplay_extfeatures.setText("You have selected : "+externalfeatval);
						ext_alert=0;
						// "Other" shows the free-text row. Any other selection hides the row and
						// empties the text, so Allocate_Values does not store old free text.
						if(finalselstrval1.contains("Other")){						
							llexternalfeatures.setVisibility(View.VISIBLE);
						}
						else
						{
							llexternalfeatures.setVisibility(View.GONE);
							etexternalfeatures.setText("");
						}
					 }
					 else if(listtype==2)
					 {
						 // Same trimming and display as the external branch, for the internal
						 // selection.
						 internalfeatval=finalselstrval2;
						 if(internalfeatval.endsWith(", "))
							{
								internalfeatval=internalfeatval.substring(0,internalfeatval.length()-2);
								finalselstrval2=internalfeatval;
							}
						 System.out.println("internalfeatval="+internalfeatval);
						 tvdisplay_intfeatuers.setVisibility(View.VISIBLE);
						 tvdisplay_intfeatuers.setText("You have selected : "+internalfeatval);
						 int_alert=0;
						 if(finalselstrval2.contains("Other"))
						 {
							 llinternalfeatures.setVisibility(View.VISIBLE);
						 }
						 else
						 {
							 llinternalfeatures.setVisibility(View.GONE);
							 etinternalfeatures.setText("");
						 }
					 }
				}
			}
		});
		  dialog.show();
	   }
	
	/**
	 * In edit mode it reads rows with flag 3 for this user and the current home number; otherwise
	 * it reads rows with flag '0' for this user. Every matching row is visited and each one
	 * overwrites the fields, so the last row's values win. When no row matches, the views keep
	 * their layout state.
	 */
	private void Show_Saved_Values() {
		Cursor cur;
		if(HomeDetails.ckhname.equals("edit"))
		 {
			  cur = DataBaseHelper.db.rawQuery("select * from RatingSection where flag=3 and userid=? and mynewhomeno=?",
					  new String[]{String.valueOf(dbh.UserId), String.valueOf(HomeDetails.strhomenumber)});
		 }
		else
		{
			 cur = DataBaseHelper.db.rawQuery("select * from RatingSection where flag='0' and userid=?",
					 new String[]{String.valueOf(dbh.UserId)});
		}
		System.out.println("the count is "+cur.getCount());
		if(cur.getCount()>0)
		{
			 cur.moveToFirst();
			 do
			 {
				 // Every text column is passed through cf.decode except home, which
				 // Allocate_Values stores without encoding.
				 stroverallnewhomeneeds	 = cf.decode(cur.getString(cur.getColumnIndex("overallnewhomeneeds")));
				  strexteriorrating = cf.decode(cur.getString(cur.getColumnIndex("exterior")));
				  strinteriorrating = cf.decode(cur.getString(cur.getColumnIndex("interior")));
				  strlocationrating = cf.decode(cur.getString(cur.getColumnIndex("location")));
				  strpricerating = cf.decode(cur.getString(cur.getColumnIndex("price")));
				  strexternalfinalvalue = cf.decode(cur.getString(cur.getColumnIndex("externalfeatures")));
				  // A stored "0" in a features column counts as no selection.
				  if(strexternalfinalvalue.equals("0"))
				  {
					  strexternalfinalvalue="";
				  }
				  strinternalfinalvalue = cf.decode(cur.getString(cur.getColumnIndex("internalfeatures")));
				  if(strinternalfinalvalue.equals("0"))
				  {
					  strinternalfinalvalue="";
				  }
				  strhome = cur.getString(cur.getColumnIndex("home"));
				  System.out.println("strhome= "+strhome);
				 stradditinalcomments = cf.decode(cur.getString(cur.getColumnIndex("addcomments")));
			 }
			 while(cur.moveToNext());
			 System.out.println("stroverallnewhomeneeds="+stroverallnewhomeneeds);
			 // Non-blank stored ratings are parsed as floats in the form the listeners write, for
			 // example "3.5". A blank one leaves the bar at its layout value.
			 if(!stroverallnewhomeneeds.trim().equals(""))
			 {
				ratingbaroverallnewhomeneeds.setRating(Float.parseFloat(stroverallnewhomeneeds));
			 }
			 System.out.println("strexteriorrating="+strexteriorrating);
			 if(!strexteriorrating.trim().equals(""))
			 {
				ratingbarexterior.setRating(Float.parseFloat(strexteriorrating));
			 }
			 if(!strinteriorrating.trim().equals(""))
			 {
				 ratingbarinterior.setRating(Float.parseFloat(strinteriorrating));
		 	 }
			 if(!strlocationrating.trim().equals(""))
			 {
				ratingbarlocation.setRating(Float.parseFloat(strlocationrating));
			 }
			 if(!strpricerating.trim().equals(""))
			 {
				 ratingbarprice.setRating(Float.parseFloat(strpricerating));
			 }
			 // "N/A" is treated like empty for the home choice and the comment. The stored home
			 // value must match one radio button's tag.
			 if(!strhome.trim().equals("") && !strhome.equals("N/A"))
			 {
				 RadioButton rdb = (RadioButton)rdghome.findViewWithTag(strhome);
				 rdb.setChecked(true);
			 }
			 if(!stradditinalcomments.trim().equals("") && !stradditinalcomments.equals("N/A"))
			 {
				 etadditionalcomments.setText(stradditinalcomments);
			 }
			 // The selection strings start as the stored values, so the first dialog opened ticks
			 // the stored choices.
			 finalselstrval1 = strexternalfinalvalue;
			 System.out.println("strexternalfinalvalue="+strexternalfinalvalue);
			 finalselstrval2 = strinternalfinalvalue;
			 if(!finalselstrval1.equals(""))
			 {
				 tvdisplay_extfeatures.setVisibility(View.VISIBLE);
				 externalfeatval=finalselstrval1;
				 // "Other()" means "Other" was ticked with no text, and it is shown as plain
				 // "Other".
				 if(externalfeatval.contains("Other()"))
				 {
					 externalfeatval=externalfeatval.replace("Other()", "Other");
					 
				 } 
				 // Drops the leading comma of a value stored as ", Other(pond)"; only the comma is
				 // removed and the space stays.
				 if(externalfeatval.startsWith(", ")) 
				 {
					 externalfeatval=externalfeatval.substring(1, externalfeatval.length());
					 
				 }
				 tvdisplay_extfeatures.setText("You have selected : "+externalfeatval);
			 }
			 else
			 {
				 tvdisplay_extfeatures.setVisibility(View.GONE);
			 }
			 if(!finalselstrval2.equals(""))
			 {
				 tvdisplay_intfeatuers.setVisibility(View.VISIBLE);
				 internalfeatval=finalselstrval2;
				 if(internalfeatval.contains("Other()"))
				 {
					 internalfeatval=internalfeatval.replace("Other()", "Other");
				 }
				 if(internalfeatval.startsWith(", ")) 
				 {
					 internalfeatval=internalfeatval.substring(1, internalfeatval.length());
					 
				 }
				 tvdisplay_intfeatuers.setText("You have selected : "+internalfeatval);
			 }
			 else
			 {
				 tvdisplay_intfeatuers.setVisibility(View.GONE);
			 }			
			 // Expects the stored form "Other(text)". ")" is removed and "(" becomes the marker,
			 // so "New Roof, Other(pond)" becomes "New Roof, Other&#46;pond" and temp[1] is
			 // "pond".
			 if(finalselstrval1.contains("Other"))
			 {
				    String str=finalselstrval1;
					str=str.replace(")", "");
					str = str.replace("(","&#46;");
				 	/* delimiter */
					String delimiter = "&#46;";
					/* given string will be split by the argument delimiter provided. */
					String[] temp = str.split(delimiter);
					llexternalfeatures.setVisibility(View.VISIBLE);
					etexternalfeatures.setText(temp[1]);
			}
			 else
			 {
				 	llexternalfeatures.setVisibility(View.GONE);
					etexternalfeatures.setText("");
			 }
			 if(finalselstrval2.contains("Other"))
			 {
				    String str=finalselstrval2;
					str=str.replace(")", "");
					str = str.replace("(","&#46;");
				 	/* delimiter */
					String delimiter = "&#46;";
					/* given string will be split by the argument delimiter provided. */
					String[] temp = str.split(delimiter);
					llinternalfeatures.setVisibility(View.VISIBLE);
					etinternalfeatures.setText(temp[1]);
			}
			 else
			 {
				 	llinternalfeatures.setVisibility(View.GONE);
					etinternalfeatures.setText("");
			 }
			 
		}
	}
	/**
	 * Only the next button's id is handled; any other view id only logs.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.ratingsection_next:
			
			  Check_Validation();
			  break;
		default:
			System.out.println("default called");
			break;
		}	
	}
	/**
	 * Empty selection strings first fall back to the stored values. Ratings are then required in a
	 * fixed order: overall needs, exterior, interior, location, price, and only the first missing
	 * one gets a toast. The radio choice, the features and the comment are optional, but an
	 * "Other" external selection needs non-blank free text before Check_Externalvalidation runs.
	 */
	private void Check_Validation() {
		if(stroverallnewhomeneeds.equals(""))
		 {
			 stroverallnewhomeneeds = "";
		 }
		if(strexteriorrating.equals(""))
		 {
			 strexteriorrating = "";
		 }
		if(strinteriorrating.equals(""))
		 {
			 strinteriorrating = "";
		 }
		if(strlocationrating.equals(""))
		 {
			 strlocationrating = "";
		 }
		if(strpricerating.equals(""))
		 {
			 strpricerating = "";
		 }
		if(finalselstrval1.equals(""))
		 {
			finalselstrval1 = strexternalfinalvalue;
		 }
		if(stradditinalcomments.equals(""))
		 {
			stradditinalcomments="";
		 }
		if(finalselstrval2.equals(""))
		 {
			 finalselstrval2=strinternalfinalvalue;
		 }
		  if(!stroverallnewhomeneeds.equals(""))
			{
			  	
				 if(!strexteriorrating.equals(""))
				 {
					
					 if(!strinteriorrating.equals(""))
					 {						
						 if(!strlocationrating.equals(""))
						 {
							
								 if(!strpricerating.equals(""))
								 {
									
									 if(((finalselstrval1).contains("Other")) && (etexternalfeatures.getText()
												.toString().trim()).equals(""))
						   			 {
						   				cf.show_toast("Please enter Other external features value",1);
						   			 }
									 else
									 {
										 Check_Externalvalidation();
									 }
								 }
								 else
								 {
									 cf.show_toast("How would you rate the overall price of this home to match your budget?",1);
								 }
						 }
						 else
						 {
							 cf.show_toast("How would you rate the overall location of this home to meet your needs?",1);
						 }
					 }
					 else
					 {
						 cf.show_toast("How would you rate the overall condition of the interior of this home?",1);
					 }
				 }
				 else
				 {
						
				   cf.show_toast("Please give a rating for How would you rate the overall condition of the exterior of this home from a maintenance and update perspective?",1);
				 }
			}
			 else
			{
				cf.show_toast("Please give a rating for How close does this home match your overall new home needs?",1);
			}
		}

	/**
	 * Applies the same "Other" free-text rule to the internal selection. When it passes, the row
	 * is saved, HomeExpert starts with the same page mode, and this screen finishes.
	 */
	private void Check_Externalvalidation() {
		if(((finalselstrval2).contains("Other")) && 
		   (etinternalfeatures.getText().toString().trim()).equals(""))
		   {
			cf.show_toast("Please enter Other internal features value",1);
		   }
		else
		{	
			Allocate_Values();
	  	    Intent in = new Intent(HomeNovice.this,HomeExpert.class);	
			in.putExtra("page", HomeDetails.ckhname);
			startActivity(in);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
		}
	
	       
	}
	private void Allocate_Values() 
	{
		// Folds the free text into the stored value. Everything from "Other", the last item, on is
		// replaced, so "New Roof, Other" and a loaded "New Roof, Other(lake)" both become
		// "New Roof, " plus "Other(pond)", giving "New Roof, Other(pond)".
		if((finalselstrval1).contains("Other"))
		   {
			finalselstrval1=finalselstrval1.substring(0, finalselstrval1.indexOf("Other"));
			finalselstrval1 += "Other("+etexternalfeatures.getText().toString().trim()+")";
		   }
		if((finalselstrval2).contains("Other"))
		   {
			finalselstrval2=finalselstrval2.substring(0, finalselstrval2.indexOf("Other"));
			finalselstrval2 += "Other("+etinternalfeatures.getText().toString().trim()+")";
		   }
		System.out.println("insfinalselstrval1="+finalselstrval1);
		System.out.println("kst"+finalselstrval1);
		// Called before any query on RatingSection below.
		dbh.CreateTable(7);
		// The comment box text is read again here, untrimmed, and replaces any value captured
		// earlier.
		stradditinalcomments = etadditionalcomments.getText().toString();
		
		System.out.println("insert into RatingSection (overallnewhomeneeds,exterior,interior,location,price,externalfeatures,internalfeatures,home,addcomments) " +
				"values('"+ cf.encode(stroverallnewhomeneeds)+"','"+cf.encode(strexteriorrating)+"','"+cf.encode(strinteriorrating)+"','"+cf.encode(strlocationrating)+"','"+cf.encode(strpricerating)+"','"+
				cf.encode(finalselstrval1)+"','"+cf.encode(finalselstrval2)+"','"+getrdg+"','"+cf.encode(etadditionalcomments.getText().toString().trim())+"')");
		try
	     {
		
			// The row is looked up by home number alone. If one exists it is updated, userid
			// included; otherwise a new row with the home number and user id is inserted. Values
			// go in as bind arguments, and each text field passes through cf.encode except the
			// home tag.
			Cursor cur = DataBaseHelper.db.rawQuery("select * from RatingSection where mynewhomeno=?",
					new String[]{String.valueOf(HomeDetails.strhomenumber)});
			System.out.println("the count is "+cur.getCount());
			if(cur.getCount()>0)
			{

				System.out.println("update RatingSection set overallnewhomeneeds='"+cf.encode(stroverallnewhomeneeds)+"',exterior='"+
						cf.encode(strexteriorrating)+"', interior = '"+cf.encode(strinteriorrating)+"',location = '"+cf.encode(strlocationrating)+"',price='"+cf.encode(strpricerating)+"', " +
								"externalfeatures = '"+cf.encode(finalselstrval1)+"',internalfeatures = '"+cf.encode(finalselstrval2)+"',home = '"+getrdg+"', addcomments = '"+cf.encode(stradditinalcomments)+"',userid='"+dbh.UserId+"' where mynewhomeno='"+HomeDetails.strhomenumber+"'");
				DataBaseHelper.db.execSQL("update RatingSection set overallnewhomeneeds=?,exterior=?, interior = ?,location = ?,price=?, " +
								"externalfeatures = ?,internalfeatures = ?,home = ?, addcomments = ?,userid=? where mynewhomeno=?",
						new Object[]{cf.encode(stroverallnewhomeneeds), cf.encode(strexteriorrating), cf.encode(strinteriorrating),
								cf.encode(strlocationrating), cf.encode(strpricerating), cf.encode(finalselstrval1), cf.encode(finalselstrval2),
								getrdg, cf.encode(stradditinalcomments), String.valueOf(dbh.UserId), String.valueOf(HomeDetails.strhomenumber)});
			}
			else
			{
				DataBaseHelper.db.execSQL("insert into RatingSection (overallnewhomeneeds,exterior,interior,location,price,externalfeatures,internalfeatures,home," +
						"addcomments,mynewhomeno,userid) values(?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{cf.encode(stroverallnewhomeneeds), cf.encode(strexteriorrating), cf.encode(strinteriorrating),
								cf.encode(strlocationrating), cf.encode(strpricerating), cf.encode(finalselstrval1), cf.encode(finalselstrval2),
								getrdg, cf.encode(stradditinalcomments), String.valueOf(HomeDetails.strhomenumber), String.valueOf(dbh.UserId)});	
			}
     }
     catch (Exception e) {
     }
	// Only the total row count is logged.
	Cursor cur =  DataBaseHelper.db.rawQuery("select * from RatingSection", null);
	System.out.println("the count is "+cur.getCount());

		
	}			
	@Override
	public void onBackPressed() {
		 // Goes back to GeneralInfo with the same page mode. CLEAR_TOP removes the activities
		 // above an existing GeneralInfo in the task, and nothing on this screen is saved.
		 Intent in = new Intent(HomeNovice.this,GeneralInfo.class);	
		 in.putExtra("page", HomeDetails.ckhname);
		 in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(in);
		 overridePendingTransition(R.anim.left_in, R.anim.right_out);
		 finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle ext) {

		// posinternam and posexternam save strinternal and strexternal, which nothing on this
		// screen assigns after their empty start.
		ext.putString("rdiohome", getrdg);
		ext.putString("posinternam", strinternal);
		ext.putString("posexternam", strexternal);
		ext.putInt("external_alert", ext_alert);
		// With the external dialog open, its current ticks are captured, each followed by ", ", so
		// restore can reopen the dialog with them ticked.
		if(ext_alert==1)
		{
			finalselstrval1="";
			for(int i=0;i<str_arrlst.size();i++)
			 {
				if(ch[i].isChecked())
				 {
					finalselstrval1 = finalselstrval1.concat(ch[i].getText().toString()).concat(", ");
				 }
			 }		
		}
		ext.putString("ext_chkvalues", finalselstrval1);
		// The free text is saved only when the selection contains "Other", and strextother keeps a
		// copy of it.
		if(ext.getString("ext_chkvalues").contains("Other"))
		{
			strextother=etexternalfeatures.getText().toString().trim();
			ext.putString("ext_other", etexternalfeatures.getText().toString().trim());
		}
		ext.putInt("internal_alert", int_alert);
		// Same capture for the internal dialog, reading the same ch, which belongs to the internal
		// list while int_alert is 1.
		if(int_alert==1)
		{
			finalselstrval2="";
			for(int i=0;i<str_arrlst.size();i++)
			 {
				if(ch[i].isChecked())
				 {
					finalselstrval2 = finalselstrval2.concat(ch[i].getText().toString()).concat(", ");
				 }
			 }		
		}
		ext.putString("int_chkvalues", finalselstrval2);
		if(ext.getString("int_chkvalues").contains("Other"))
		{
			ext.putString("int_other", etinternalfeatures.getText().toString().trim());
		}
		// The displayed selection texts and the comment are saved as well, so restore can override
		// what the database load shows.
		ext.putString("tvexternalfeat", tvdisplay_extfeatures.getText().toString().trim());
		ext.putString("tvinternalfeat", tvdisplay_intfeatuers.getText().toString().trim());
		ext.putString("additinalcomments", stradditinalcomments);
	super.onSaveInstanceState(ext);
	}
	@Override
	protected void onRestoreInstanceState(Bundle ext) {
		// Runs after onCreate, whose Show_Saved_Values has already loaded the stored row, so the
		// values saved here take precedence over it.
		if(!ext.getString("rdiohome").equals(""))
		{
			getrdg= ext.getString("rdiohome");
		}
		
		str_arrlst.clear();
		// The saved selection replaces the stored one, so a dialog reopened below ticks exactly
		// what was saved.
		finalselstrval1 = ext.getString("ext_chkvalues");
		System.out.println("restore="+finalselstrval1);
		if(!finalselstrval1.equals("") && finalselstrval1.contains("Other"))
		{
			llexternalfeatures.setVisibility(View.VISIBLE);
		    etexternalfeatures.setText(strextother);
		    if(!ext.getString("ext_other").equals(""))
		    	etexternalfeatures.setText(ext.getString("ext_other"));
		}
		// show_alert runs after finalselstrval1 is restored, so the reopened dialog shows the
		// captured ticks.
		if(ext.getInt("external_alert")==1)
	  	  {
			   ext_alert=1;
			   show_alert(1);
	  	  }
		// Same restore as the external case, for the internal selection, free text and dialog.
		finalselstrval2 = ext.getString("int_chkvalues");
		if(!finalselstrval2.equals("") && finalselstrval2.contains("Other"))
		{
			llinternalfeatures.setVisibility(View.VISIBLE);
			if(!ext.getString("int_other").equals(""))
				etinternalfeatures.setText(ext.getString("int_other"));
		}
		if(ext.getInt("internal_alert")==1)
	  	  {
			  int_alert=1;
			      show_alert(2);
	  	  }
		if(!ext.getString("tvexternalfeat").equals(""))
	  	  {
				tvdisplay_extfeatures.setVisibility(View.VISIBLE);
				tvdisplay_extfeatures.setText(ext.getString("tvexternalfeat"));
	  	  }
		if(!ext.getString("tvinternalfeat").equals(""))
	  	  {
				tvdisplay_intfeatuers.setVisibility(View.VISIBLE);
				tvdisplay_intfeatuers.setText(ext.getString("tvinternalfeat"));
	  	  }
		 // The comment saved from stradditinalcomments is put back only when non-blank, so a blank
		 // one leaves the text Show_Saved_Values loaded.
		 stradditinalcomments= ext.getString("additinalcomments");
		 if(!stradditinalcomments.trim().equals(""))
		 {
			 etadditionalcomments.setText(stradditinalcomments);
		 }	
		 // The home radio button is checked again by the restored tag, using the same lookup as
		 // Show_Saved_Values.
		 if(!getrdg.equals(""))
	   	 {
			 RadioButton rb = (RadioButton)rdghome.findViewWithTag(getrdg);
			 rb.setChecked(true);
			
	   	 }
		super.onRestoreInstanceState(ext);
	}

		 /**
		  * External checkbox labels in display order. "Other" must stay last, because setvaluechk1
		  * puts unmatched tokens on the last checkbox and Allocate_Values drops everything from
		  * "Other" onward.
		  */
		 String array_extenal[] = {"Newly Painted",
				"Manicured Landscaping",
				"New Windows",
				"New Roof",
				"New Doors",
				"New Garage Door Opener",
				"New Siding",
				"Fenced Back Yard",
				"Cul De Sac",
				"Large Lot",
				"Water Front",
				"Lake Front",
				"Quiet Street",
				"Close to Shopping",
				"Close to Work",
				"Close to Places of Worship",
				"Swimming Pool",
				"Sprinkler System",
				"Guarded Neighborhood",
				"Security System",
				"Private Driveway",
				"Fenced Yard",
				"Patio/Deck",
				"Spare room for den/office",
				"Workshop",
				"Garage Door Opener",
				"Fireplace",
				"Wood Stove",
                "Other"};

		  /**
		   * Internal checkbox labels, which follow the same rule: "Other" must stay last.
		   */
		  String array_internal[] ={"Updated Kitchen",
				"Updated Appliances",
				"Updated Master Bathroom",
				"Updated Bathrooms",
				"Newly Decorated",
				"Newly Modernized",
				"New Carpeting",
				"Recently Painted",
				"Dishwasher",
				"Stove",
				"Oven",
				"Double Oven",
				"Refrigerator",
				"Freezer",
				"Washer",
				"Dryer",
				"Disposal",
				"Bread Warmer",
				"Gas Stove",
				"Gas Oven",
				"Other"};
			 
			String arrmenuitems[] = {"Home Details", "General Information",
									 "Home Novice", "Home Expert", "Add Images", "Upload Front Elevation Cover Photograph"};
	 

}
