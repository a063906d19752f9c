/*
 * Runs a survey screen of home-condition questions, each answered with a set of radio buttons and
 * some with an optional comment, and stores the answers as a HomeExpert database row found by home
 * number. initialize builds the views and loads any saved row through Show_Saved_Values, which
 * passes the stored strings to Sel_Selection to tick the radios and split comments back into their
 * boxes. Each answer lives in a string field that clicker rewrites on every tap, while a checkbox
 * switches the whole section between real answers and "N/A" placeholders and records the choice in
 * inc. The next button runs Check_Validation, which calls Allocate_Values to fold comments into
 * "Answer - Comments(text)" strings, encode them and write the row before opening AddImages.
 * Rotation handling and instance-state saving carry the answer strings and typed comments across
 * rebuilt views.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CustomTextWatcherComments;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

/**
 * All answers live in instance fields shared by the methods below. initialize looks every view up
 * again each time it runs, so any field holding a view is replaced whenever the layout is rebuilt.
 */
public class HomeExpert extends Activity{
	/**
	 * Reassigned to this instance each time initialize runs, so after a rotation rebuild it still
	 * refers to this same object.
	 */
	public static Activity activity;
	/**
	 * Panels that each hold one question's comment box, shown only when the answer calls for a
	 * comment; llinfo instead wraps the whole block of questions and is hidden while the section
	 * is excluded.
	 */
	LinearLayout llgeneraloverallcondition,llinteriorappliances,llhvac,llelectricalsystem,llexteriorfinishes,llroofcovering,llstructuralsettlement,llinfo,
	llunusualcomments,llsignsofneglectcomments;
   /**
    * Three buttons per question. Every piece of code here that ticks one of them also unticks its
    * two siblings itself, so new code that ticks a button must untick the other two of that
    * question as well.
    */
   RadioButton rbgeneraloverallconditiongood,rbgeneraloverallconditionaverage,rbgeneraloverallconditionpoor,rbelectricalsystemyes,rbelectricalsystemno,rbelectricalsystemnd,
   			rbtermitebondyes,rbtermitebondno,rbtermitebondnd,rbevidenceofpasttermiteyes,rbevidenceofpasttermiteno,
   			rbevidenceofpasttermitenotdetermined,rbstructuralsettlementyes,rbstructuralsettlementno,rbstructuralsettlementnd,rbexteriorfinishesyes,rbexteriorfinishesno,rbexteriorfinishesnd,
   			rbinteriorappliancesyes,rbinteriorappliancesno,rbhazardyes,rbhazardno,rbhazardnotapplicable, rbinteriorappliancesnd,rbroofcoberingyes,rbroofcoberingno,rbroofcoberingnd,rbhvacyes,rbhvacno,rbhvacnd,
   			rbsignsofneglectyes , rbsignsofneglectnotapplicable,rbsignsofneglectnone;
   /**
    * Each label is paired in initialize with one comment box, and both are handed together to a
    * CustomTextWatcherComments.
    */
   TextView tvgeneraloverallconditionpercentage,tvstructuralstvtlementpercentage,tvexteriorfinishespercentage,
   			tvroofcoveringpercentage,tvhvacpercentage,tvelectricalsystempercentage,tvinteriorappliancespercentage,tvsignofneglectpercentage,
   			tvunusualpercentage;
   /**
    * Comment boxes. Their text is folded into the answer strings only at save time by
    * Allocate_Values, or during a rotation rebuild; until then the answer fields hold the bare
    * answer.
    */
   EditText etgeneraloverallconditionother,etroofcovering,ethvacother,etstructuralsettlement,
   			etelectricalsystemother,etunusualcommnents,etexteriorfinishes,etinteriorappliancesother,etsignofneglectcomments;
   /**
    * Ticked means the section is included and its questions are shown; unticked means every answer
    * is stored as "N/A".
    */
   CheckBox checkboxna;
   /**
    * Empty means no general condition picked yet; the other values used are "Good", "Average",
    * "Poor" and "N/A". Unlike the fields below it starts empty, and Check_Validation never
    * requires it.
    */
   String strgeneraloverallcondition="";
   /**
    * These answers start at the "not determined" value, so a form saved without touching these
    * questions still passes Check_Validation. A commented answer takes the longer "Answer -
    * Comments(text)" form only once Allocate_Values or the rotation path builds it, and
    * Sel_Selection splits it back.
    */
   String strstructuralsettlement = "Not Determined",strexteriorfinishes="Not Determined",strroofcovering="Not Determined",strhvac="Not Determined",
          strelectricalsystem="Not Determined",strinteriorappliances="Not Determined",strtermitebond = "Not Determined",strevidenceofpasttermite = "Not Determined";
   /**
    * "N/A" stands for no notes: Sel_Selection never writes that value into the notes box, and
    * Allocate_Values stores it when the box is blank.
    */
   String strgeneraloverallconditionadditionalnotes="N/A";
   /**
    * The hazard question defaults to "Not Applicable" rather than "Not Determined", matching the
    * value its third button leads to; neglect uses "Not Determined".
    */
   String strunusual="Not Applicable",strsignofneglect="Not Determined";
   DataBaseHelper dbh;
   CommonFunction cf;
   /**
    * inc is 1 while the section checkbox is ticked and 0 otherwise, and is written to the
    * includehe column as the string "1" or "0"; strinc holds that column as read back by
    * Show_Saved_Values.
    */
   int inc = 0,strinc=0;
   View v;
   int show_hand =0 ;
   @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// All setup sits in initialize so that onConfigurationChanged can run the same steps again
		// to rebuild the screen.
		super.onCreate(savedInstanceState);
		initialize();
	}
   private void initialize()
	{
		// A "page" extra, when present, is copied into the shared HomeDetails.ckhname; with no
		// extras or no such key the previous value stays. Show_Saved_Values picks its query from
		// this value, and it is forwarded to the next and previous screens.
		Bundle extras = getIntent().getExtras();	
		if (extras != null)
		{
    	   if(extras.getString("page")!=null)
    		   HomeDetails.ckhname=extras.getString("page");
		}		
		// Inflating replaces every view, so this must come before the lookups below; a second call
		// rebuilds the screen from scratch and discards whatever the old views showed.
		setContentView(R.layout.homeexpert);
		activity = this;
		// cf supplies the encode, decode and show_toast calls used below; dbh supplies the table
		// setup and the user id that the queries read.
		cf=new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		RelativeLayout secondheader = (RelativeLayout) findViewById(R.id.homeexpert_rlsecondheader);
		secondheader.addView(new Second_Header(this,cf));
		
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		int height = display.getHeight();
		
		System.out.println("widthj="+ width + height);
		// Exact pixel sizes on both axes, in either orientation, pick MainHeader_Menu. Any other
		// size, such as 480x854, uses MainHeader_Menu too.
		if((width==320 || width==480 || width==800) && (height==480 || height==320 || height==800))
		{
			LinearLayout menu = (LinearLayout) findViewById(R.id.homeexpert_llmenu);
			menu.addView(new MainHeader_Menu(this, 4, cf));
		}
		else
		{
			LinearLayout menu = (LinearLayout) findViewById(R.id.homeexpert_llmenu);
			menu.addView(new MainHeader_Menu(this, 4, cf));
		}
		// Runs before Show_Saved_Values and Allocate_Values, whose queries read dbh.UserId.
		dbh.userid();
		
		 TextView tvfooter = (TextView) findViewById(R.id.bottomtext);
		    String source = "<b>If you have any questions on your findings, you can email Acme Homes with your completed survey at <a href='http://www.acmehomes.example'><font color=#0505E3>contact@acmehomes.example</font></a>. " +
		    		"Once received a representative will review the information and get back to you the information you have requested.</b>";
		    // Html.fromHtml turns the bold, font and anchor tags of the footer into styled text
		    // before it is set on the view.
		    tvfooter.setText(Html.fromHtml(source));
		// Runs before the first HomeExpert query in Show_Saved_Values; Allocate_Values calls it
		// again before writing.
		dbh.CreateTable(9);
			
		etunusualcommnents = (EditText) findViewById(R.id.homeexpert_etunusualcomments);
		etgeneraloverallconditionother = (EditText) findViewById(R.id.homeexpert_etgeneraloverallconditioncomments);
		ethvacother = (EditText) findViewById(R.id.homeexpert_ethvaccomments);
		etelectricalsystemother = (EditText) findViewById(R.id.homeexpert_etelectricalsyatemcomments);
		etinteriorappliancesother = (EditText) findViewById(R.id.homeexpert_etinteriorappliancescomments);
		etstructuralsettlement = (EditText) findViewById(R.id.homeexpert_etstructuralsettlementcomments);
		etexteriorfinishes = (EditText) findViewById(R.id.homeexpert_etexteriorfinishescomments);
		etroofcovering = (EditText) findViewById(R.id.homeexpert_etroofcoveringcomments);
		etsignofneglectcomments = (EditText) findViewById(R.id.homeexpert_etarethereanysignsofneglectcomments);
		tvgeneraloverallconditionpercentage = (TextView) findViewById(R.id.homeexpert_tvgeneraloverallconditionpercentage);
		tvhvacpercentage = (TextView) findViewById(R.id.homeexpert_tvhvacpercentage);
		tvelectricalsystempercentage = (TextView) findViewById(R.id.homeexpert_tvelectricalsyatempercentage);
		tvinteriorappliancespercentage = (TextView) findViewById(R.id.homeexpert_tvinteriorappliancespercentage);
		tvstructuralstvtlementpercentage = (TextView) findViewById(R.id.homeexpert_tvstructuralsettlementpercentage);
		tvexteriorfinishespercentage = (TextView) findViewById(R.id.homeexpert_tvexteriorfinishespercentage);
		tvroofcoveringpercentage = (TextView) findViewById(R.id.homeexpert_tvroofcoveringpercentage);
		tvsignofneglectpercentage = (TextView) findViewById(R.id.homeexpert_tvarethereanysignsofneglectpercentage);
		tvunusualpercentage = (TextView) findViewById(R.id.homeexpert_tvunusualpercentage);
		llsignsofneglectcomments = (LinearLayout) findViewById(R.id.homeexpert_llarethereanysignsofneglectcomments);
		llunusualcomments = (LinearLayout) findViewById(R.id.homeexpert_llunusualcomments);
		rbsignsofneglectyes = (RadioButton) findViewById(R.id.homeexpert_neglectyes);
		rbsignsofneglectnotapplicable = (RadioButton) findViewById(R.id.homeexpert_neglectnotapplicable);
		rbsignsofneglectnone = (RadioButton) findViewById(R.id.homeexpert_neglectnonenoted);
		rbhazardyes = (RadioButton) findViewById(R.id.homeexpert_unusualyes);
		rbhazardno = (RadioButton) findViewById(R.id.homeexpert_unusualno);
		rbhazardnotapplicable = (RadioButton) findViewById(R.id.homeexpert_unusualnotapplicable);
		rbgeneraloverallconditiongood = (RadioButton) findViewById(R.id.homeexpert_generaloverallconditiongood);
		rbgeneraloverallconditionaverage = (RadioButton) findViewById(R.id.homeexpert_generaloverallconditionaverage);
		rbgeneraloverallconditionpoor = (RadioButton) findViewById(R.id.homeexpert_generaloverallconditionpoor);
		rbstructuralsettlementyes = (RadioButton) findViewById(R.id.homeexpert_structuralsettlementyes);
		rbstructuralsettlementno = (RadioButton) findViewById(R.id.homeexpert_structuralsettlementno);
		rbstructuralsettlementnd = (RadioButton) findViewById(R.id.homeexpert_structuralsettlementnotdetermined);
		rbexteriorfinishesyes = (RadioButton) findViewById(R.id.homeexpert_exteriorfinishesyes);
		rbexteriorfinishesno = (RadioButton) findViewById(R.id.homeexpert_exteriorfinishesno);
		rbexteriorfinishesnd = (RadioButton) findViewById(R.id.homeexpert_exteriorfinishesnotdetermined);
		rbroofcoberingyes = (RadioButton) findViewById(R.id.homeexpert_roofcoveringyes);
		rbroofcoberingno = (RadioButton) findViewById(R.id.homeexpert_roofcoveringno);
		rbroofcoberingnd = (RadioButton) findViewById(R.id.homeexpert_roofcoveringnotdetermined);
		rbhvacyes = (RadioButton) findViewById(R.id.homeexpert_hvacyes);
		rbhvacno = (RadioButton) findViewById(R.id.homeexpert_hvacno);
		rbhvacnd = (RadioButton) findViewById(R.id.homeexpert_hvacnotdetermined);
		rbelectricalsystemyes = (RadioButton) findViewById(R.id.homeexpert_electricalsyatemyes);
		rbelectricalsystemno = (RadioButton) findViewById(R.id.homeexpert_electricalsyatemno);
		rbelectricalsystemnd = (RadioButton) findViewById(R.id.homeexpert_electricalsyatemnotdetermined);
		rbinteriorappliancesyes = (RadioButton) findViewById(R.id.homeexpert_interiorappliancesyes);
		rbinteriorappliancesno = (RadioButton) findViewById(R.id.homeexpert_interiorappliancesno);
		rbinteriorappliancesnd = (RadioButton) findViewById(R.id.homeexpert_interiorappliancesnotdetermined);
		rbtermitebondyes = (RadioButton) findViewById(R.id.homeexpert_termitebondyes);
		rbtermitebondno = (RadioButton) findViewById(R.id.homeexpert_termitebondno);
		rbtermitebondnd = (RadioButton) findViewById(R.id.homeexpert_termitebondnotdetermined);
		rbevidenceofpasttermiteyes = (RadioButton) findViewById(R.id.homeexpert_evidenceofpasttermiteyes);
		rbevidenceofpasttermiteno = (RadioButton) findViewById(R.id.homeexpert_evidenceofpasttermiteno);
		rbevidenceofpasttermitenotdetermined = (RadioButton) findViewById(R.id.homeexpert_evidenceofpasttermitenotdetermined);
		llgeneraloverallcondition = (LinearLayout) findViewById(R.id.homeexpert_llgeneraloverallconditioncomments);
		llhvac = (LinearLayout) findViewById(R.id.homeexpert_llhvaccomments);
		llelectricalsystem = (LinearLayout) findViewById(R.id.homeexpert_llelectricalsyatemcomments);
		llinteriorappliances = (LinearLayout) findViewById(R.id.homeexpert_llinteriorappliancescomments);
		llstructuralsettlement = (LinearLayout) findViewById(R.id.homeexpert_llstructuralsettlementcomments);
		llexteriorfinishes = (LinearLayout) findViewById(R.id.homeexpert_llexteriorfinishescomments);
		llroofcovering = (LinearLayout) findViewById(R.id.homeexpert_llroofcoveringcomments);
		llinfo = (LinearLayout) findViewById(R.id.homeexpert_llinfo);
		checkboxna = (CheckBox) findViewById(R.id.homeexpert_checkboxna);
		// Each comment box gets its own watcher tied to the percentage label beside it, nine pairs
		// in all, the general-condition notes box included. Since initialize builds new views each
		// run, these are attached fresh every time.
		etsignofneglectcomments.addTextChangedListener(new CustomTextWatcherComments(
				etsignofneglectcomments,tvsignofneglectpercentage));
		etunusualcommnents.addTextChangedListener(new CustomTextWatcherComments(
				etunusualcommnents,tvunusualpercentage));
		etgeneraloverallconditionother.addTextChangedListener(new CustomTextWatcherComments(
				etgeneraloverallconditionother,tvgeneraloverallconditionpercentage));
		ethvacother.addTextChangedListener(new CustomTextWatcherComments(
				ethvacother,tvhvacpercentage));
		etelectricalsystemother.addTextChangedListener(new CustomTextWatcherComments(
				etelectricalsystemother,tvelectricalsystempercentage));
		etinteriorappliancesother.addTextChangedListener(new CustomTextWatcherComments(
				etinteriorappliancesother,tvinteriorappliancespercentage));
		etstructuralsettlement.addTextChangedListener(new CustomTextWatcherComments(
				etstructuralsettlement,tvstructuralstvtlementpercentage));
		etexteriorfinishes.addTextChangedListener(new CustomTextWatcherComments(
				etexteriorfinishes,tvexteriorfinishespercentage));
		etroofcovering.addTextChangedListener(new CustomTextWatcherComments(
				etroofcovering,tvroofcoveringpercentage));
		
		// Attached before Show_Saved_Values runs, because the setChecked calls there and in
		// onConfigurationChanged go through this listener. CompoundButton only calls the listener
		// when the ticked state really changes, so setting the state the box already has does
		// nothing here.
		checkboxna.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					 // Ticking shows the question block and marks the section included.
					 if (isChecked) {
						 llinfo.setVisibility(llinfo.VISIBLE);
						 inc  = 1;
						 // Counts every row of HomeExpert, whatever the user or home number; the
						 // count is only logged. Answers left as "N/A" by an earlier uncheck or an
						 // excluded saved row are reset to the defaults and shown again.
						 Cursor cur = DataBaseHelper.db.rawQuery("select * from HomeExpert",null);
						    System.out.println("the count is "+cur.getCount());
						    if(strgeneraloverallcondition.equals("N/A"))
						    {
						    	strgeneraloverallcondition ="";
								strstructuralsettlement ="Not Determined";
								strexteriorfinishes ="Not Determined";
								strroofcovering ="Not Determined";
								strhvac ="Not Determined";
								strelectricalsystem ="Not Determined";
								strinteriorappliances ="Not Determined";
								strtermitebond ="Not Determined";
								strevidenceofpasttermite="Not Determined";
								strgeneraloverallconditionadditionalnotes ="";
								strunusual="Not Applicable";
								strsignofneglect ="Not Determined";
								Sel_Selection();
						    }
					 }
					 else {
						 // Unticking replaces every answer with "N/A" but leaves the radio buttons
						 // and comment boxes as they were. Ticking again does not bring the old
						 // choices back: an HVAC answer of "No" becomes "N/A" here, and the tick
						 // branch above then resets it to "Not Determined".
						 inc  = 0;
						 llinfo.setVisibility(llinfo.GONE);
						 
						 strgeneraloverallcondition ="N/A";
						strstructuralsettlement ="N/A";
						strexteriorfinishes ="N/A";
						strroofcovering ="N/A";
						strhvac ="N/A";
						strelectricalsystem ="N/A";
						strinteriorappliances ="N/A";
						strtermitebond ="N/A";
						strevidenceofpasttermite = "N/A";
						strgeneraloverallconditionadditionalnotes ="N/A";
						strunusual="N/A";
						strsignofneglect ="N/A";
						
			 
					}
				}
			});
		
		Show_Saved_Values();/**Show the saved values which are already been entered**/
		
	}
   @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The tick state is read now because initialize replaces checkboxna with a new view whose
		// state comes from the saved row.
		int ck =  0;
		if(checkboxna.isChecked())
		{
			ck = 1;
		}
		 // The answers and comment text are copied before initialize, since Show_Saved_Values
		 // overwrites the answer fields with the stored row and the new comment boxes hold only
		 // what the layout and the stored row give them, not what was typed.
		 String conoverallcon = strgeneraloverallcondition,conoverallcomments=etgeneraloverallconditionother.getText().toString(),
				conneglect =strsignofneglect,conneglectcomments=etsignofneglectcomments.getText().toString(),
				constructural = strstructuralsettlement,constructuralcomments=etstructuralsettlement.getText().toString(),
				conexterior = strexteriorfinishes,conexteriorcomments=etexteriorfinishes.getText().toString(),
				conroofcovering = strroofcovering,conroofcoveringcomments=etroofcovering.getText().toString(),
				conhvac = strhvac,conhvaccomments=ethvacother.getText().toString(),
				conelectrical = strelectricalsystem,conelectricalcomments=etelectricalsystemother.getText().toString(),
				coninterior = strinteriorappliances,coninteriorcomments=etinteriorappliancesother.getText().toString(),
				conwaterstains = strevidenceofpasttermite,contermite = strtermitebond,conunusual = strunusual,conunusualcomments=etunusualcommnents.getText().toString();
		 
		initialize();
		
		// Excluded section: hide the questions and put every answer back to "N/A", whatever the
		// stored row held. Unticking also runs the listener, which does the same when the box was
		// ticked.
		if(ck==0){
			llinfo.setVisibility(llinfo.GONE);
			checkboxna.setChecked(false);
			strgeneraloverallcondition ="N/A";
			strstructuralsettlement ="N/A";
			strexteriorfinishes ="N/A";
			strroofcovering ="N/A";
			strhvac ="N/A";
			strelectricalsystem ="N/A";
			strinteriorappliances ="N/A";
			strtermitebond ="N/A";
			strevidenceofpasttermite = "N/A";
			strgeneraloverallconditionadditionalnotes ="N/A";
			strunusual="N/A";
			strsignofneglect ="N/A";
			
			
		}else {
			// Included section. The box is ticked before the answers are copied back: if ticking
			// fires the listener and the reloaded row had "N/A", the listener resets all answers
			// to defaults, and the copies below then overwrite those defaults instead of being
			// overwritten by them.
			llinfo.setVisibility(llinfo.VISIBLE);
			checkboxna.setChecked(true);
			strgeneraloverallcondition=conoverallcon;
			strgeneraloverallconditionadditionalnotes = conoverallcomments;
			// The neglect comment is put into the new box first, and the suffix is added only when
			// that box then holds text, so Sel_Selection's "Yes - " branch can split it out again.
			strsignofneglect = conneglect;
			if(strsignofneglect.equals("Yes"))
			{
				etsignofneglectcomments.setText(conneglectcomments);
				if(!etsignofneglectcomments.getText().toString().trim().equals(""))
				{
					strsignofneglect =strsignofneglect+" - Comments("+conneglectcomments.trim()+")";
				}
			}
			strstructuralsettlement = constructural;
			// Same rebuild for each commented answer: structural settlement "Yes" with the typed
			// text "crack by garage" becomes "Yes - Comments(crack by garage)", which
			// Sel_Selection turns back into a ticked Yes button, that text in the box and a bare
			// "Yes".
			if(strstructuralsettlement.equals("Yes") && !constructuralcomments.trim().equals(""))
			{
				strstructuralsettlement =strstructuralsettlement+" - Comments("+constructuralcomments.trim()+")";
			}
			// Exterior finishes, roof, HVAC, electrical and appliances take their comment on "No"
			// rather than on "Yes".
			strexteriorfinishes = conexterior;
			if(strexteriorfinishes.equals("No") && !conexteriorcomments.trim().equals(""))
			{
				strexteriorfinishes =strexteriorfinishes+" - Comments("+conexteriorcomments.trim()+")";
			}
			strroofcovering = conroofcovering;
			if(strroofcovering.equals("No") && !conroofcoveringcomments.trim().equals(""))
			{
				strroofcovering =strroofcovering+" - Comments("+conroofcoveringcomments.trim()+")";
			}
			strhvac = conhvac;
			if(strhvac.equals("No") && !conhvaccomments.trim().equals(""))
			{
				strhvac =strhvac+" - Comments("+conhvaccomments.trim()+")";
			}
			strelectricalsystem = conelectrical;
			if(strelectricalsystem.equals("No") && !conelectricalcomments.trim().equals(""))
			{
				strelectricalsystem =strelectricalsystem+" - Comments("+conelectricalcomments.trim()+")";
			}
			strinteriorappliances = coninterior;
			if(strinteriorappliances.equals("No") && !coninteriorcomments.trim().equals(""))
			{
				strinteriorappliances =strinteriorappliances+" - Comments("+coninteriorcomments.trim()+")";
			}
			// Water stains and termite questions have no comment box, so their answers are copied
			// back as they were.
			strevidenceofpasttermite = conwaterstains;
			strtermitebond = contermite;
			strunusual = conunusual;
			if(strunusual.equals("Yes") && !conunusualcomments.trim().equals(""))
			{
				strunusual =strunusual+" - Comments("+conunusualcomments.trim()+")";
			}
			// Splits each suffixed answer back into its box, e.g. HVAC "No - Comments(noisy fan)"
			// becomes a ticked No button, "noisy fan" in the box and a bare "No" in strhvac, and
			// fills the general notes box from the restored notes.
			Sel_Selection();
			System.out.println("strgeneraloverallcondition="+strgeneraloverallcondition);
			// The general notes panel follows the restored condition: one of the three ratings
			// shows it, while "" or "N/A" hides it.
			if(strgeneraloverallcondition.equals("Good") || strgeneraloverallcondition.equals("Average") || strgeneraloverallcondition.equals("Poor"))
				{
					llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.VISIBLE);
				}else
				{
					llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.GONE);
				}
		}
}
	/**
	 * Loads the stored answers for the current user into the fields and onto the screen. In "edit"
	 * mode it reads rows with flag 3 for the current home number; otherwise it reads rows with
	 * flag '0' for the user whatever the home number. The stored strings pass through cf.decode
	 * and then Sel_Selection, and the includehe value decides whether the section checkbox ends
	 * ticked.
	 */
	private void Show_Saved_Values() {
		  Cursor cur;
		  if(HomeDetails.ckhname.equals("edit")){ 
			  cur = DataBaseHelper.db.rawQuery("select * from HomeExpert where flag=3 and userid=? and mynewhomeno=?",
					  new String[]{String.valueOf(dbh.UserId), String.valueOf(HomeDetails.strhomenumber)});
			}else{				
				cur = DataBaseHelper.db.rawQuery("select * from HomeExpert where flag='0' and userid=?",
						new String[]{String.valueOf(dbh.UserId)});
			}
	    
		   System.out.println("the count is "+cur.getCount());
		    // With several matching rows the loop overwrites the fields on each pass, so the row
		    // the cursor returns last wins; without ORDER BY, SQL does not promise a row order.
		    if (cur.getCount() > 0) 
		    {
		    	 
		    	 cur.moveToFirst();
		          do
		          {
		        	  // includehe is read as an integer; Allocate_Values writes it as the text "1"
		        	  // or "0".
		        	  strinc = cur.getInt(cur.getColumnIndex("includehe"));
		        	  // Each column is decoded with cf.decode, the counterpart of the cf.encode
		        	  // calls in Allocate_Values.
		        	  strgeneraloverallcondition = cf.decode(cur.getString(cur.getColumnIndex("generaloverallcondition")));
		        	  System.out.println("dbstrgeneraloverallcondition="+strgeneraloverallcondition);
		        	  strgeneraloverallconditionadditionalnotes = cf.decode(cur.getString(cur.getColumnIndex("generaloverallconditionnotes")));
		        	  strsignofneglect = cf.decode(cur.getString(cur.getColumnIndex("signofneglect")));
		        	  System.out.println("strsignofneglect="+strsignofneglect);
		        	  strstructuralsettlement = cf.decode(cur.getString(cur.getColumnIndex("signofstructuralsettlement")));
		        	  strexteriorfinishes = cf.decode(cur.getString(cur.getColumnIndex("exteriorfinishes")));
		        	  System.out.println("strexteriorfinishes="+strexteriorfinishes);
		        	  strroofcovering = cf.decode(cur.getString(cur.getColumnIndex("roofcovering")));
		        	  strhvac = cf.decode(cur.getString(cur.getColumnIndex("hvac")));
		        	  strelectricalsystem = cf.decode(cur.getString(cur.getColumnIndex("electricalsystem")));
		        	  strinteriorappliances = cf.decode(cur.getString(cur.getColumnIndex("interiorappliances")));
		        	  strevidenceofpasttermite = cf.decode(cur.getString(cur.getColumnIndex("waterstains")));
		        	  strtermitebond = cf.decode(cur.getString(cur.getColumnIndex("pasttermiteactivity")));
		        	  strunusual = cf.decode(cur.getString(cur.getColumnIndex("unusual")));
		        	  System.out.println("strunusual="+strunusual);
		          }
		          while (cur.moveToNext());
		          // A stored general condition of "N/A" marks a row saved with the section
		          // excluded.
		          if(strgeneraloverallcondition.equals("N/A")){
		        	  llinfo.setVisibility(llinfo.GONE);
		        	}else{
		        		llinfo.setVisibility(llinfo.VISIBLE);
		        	}
		          // Sel_Selection runs before the checkbox is set, so the radios already show the
		          // stored answers when the listener fires. For a row saved as excluded it turns
		          // the "N/A" answers into defaults but leaves the general condition at "N/A",
		          // which lets the listener's reset branch run if the box later changes to ticked.
		          Sel_Selection();
		         // The includehe flag has the last word: both branches set llinfo and the
		         // checkbox, whatever was set above.
		         if(strinc ==1)
					{
			    	  inc = 1;
			    	  llinfo.setVisibility(llinfo.VISIBLE);
			    	  checkboxna.setChecked(true);
			      }
					else
					{
						inc = 0;
						llinfo.setVisibility(llinfo.GONE);
						checkboxna.setChecked(false);
					}
		    } else {
				// No stored row: the section starts excluded and the answer fields keep their
				// current values, the declared defaults when the screen is first created.
				checkboxna.setChecked(false);
				llinfo.setVisibility(llinfo.GONE);
		}
	
	}
	/**
	 * Pushes the answer strings onto the radio buttons and comment fields, and rewrites the fields
	 * as it goes. A value that matches no branch is replaced by the default: "Not Determined", or
	 * "Not Applicable" for hazards. That includes "N/A" and any commented answer that lacks its
	 * suffix. For example, a bare roof "No" becomes "Not Determined", and a bare neglect "Yes"
	 * does too. A suffixed answer is split: its comment goes into the field and the answer is
	 * left bare. So calling this changes what Allocate_Values later stores.
	 */
	private void Sel_Selection() {
		
		
		  // General overall condition
		System.out.println("general overall condition "+strgeneraloverallcondition);
		// Only the three ratings are handled; any other value, such as "" or "N/A", leaves the
		// general radios, the panel and the field as they are, unlike the questions below.
		if(strgeneraloverallcondition.equals("Good")){
			rbgeneraloverallconditiongood.setChecked(true);
			rbgeneraloverallconditionpoor.setChecked(false);
			rbgeneraloverallconditionaverage.setChecked(false);
			llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.VISIBLE);
		}else if(strgeneraloverallcondition.equals("Average")){
			rbgeneraloverallconditionaverage.setChecked(true);
			rbgeneraloverallconditiongood.setChecked(false);
			rbgeneraloverallconditionpoor.setChecked(false);
			llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.VISIBLE);
		}else if(strgeneraloverallcondition.equals("Poor")){
			rbgeneraloverallconditionpoor.setChecked(true);
			rbgeneraloverallconditiongood.setChecked(false);
			rbgeneraloverallconditionaverage.setChecked(false);
			llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.VISIBLE);
		}
		// The notes box gets any value except "N/A"; an empty string clears it.
		if(!strgeneraloverallconditionadditionalnotes.equals("N/A"))
			{etgeneraloverallconditionother.setText(strgeneraloverallconditionadditionalnotes);}
		
		// Neglect accepts a bare "No" and "Not Determined" as they are, but a "Yes" only in its
		// suffixed form.
		if(strsignofneglect.equals("No"))
		{   System.out.println("noenter");
			rbsignsofneglectnone.setChecked(true);
			rbsignsofneglectnotapplicable.setChecked(false);
			rbsignsofneglectyes.setChecked(false);
		}
		else if(strsignofneglect.equals("Not Determined"))
		{
			rbsignsofneglectnotapplicable.setChecked(true);
			rbsignsofneglectnone.setChecked(false);
			rbsignsofneglectyes.setChecked(false);
		}
		else if(strsignofneglect.contains("Yes - "))
		{
			rbsignsofneglectyes.setChecked(true);
			rbsignsofneglectnone.setChecked(false);
			rbsignsofneglectnotapplicable.setChecked(false);
			// When the text holds no "(", indexOf gives -1, so the substring starts at 0 and the
			// whole answer, such as "Yes - x", lands in the box.
			if(strsignofneglect.length()>3)
    		{
    			// Recovers the comment from the stored "Yes - Comments(text)" form: what lies
    			// between the first "(" and the closing ")", trimmed. Example: "Yes - Comments(crack
    			// (left) by door)" becomes "crack (left) by door". The answer is kept bare, so
    			// Allocate_Values stores the comment as it then reads in the field.
    			String value = strsignofneglect.substring(strsignofneglect.indexOf("(")+1);
    			etsignofneglectcomments.setText(value.endsWith(")") ? value.substring(0, value.length()-1).trim() : value.trim());
    			strsignofneglect = "Yes";
    		}
			// This is the only place the neglect comment panel is shown; the other branches leave
			// its visibility as it was.
			llsignsofneglectcomments.setVisibility(llsignsofneglectcomments.VISIBLE);
		}
		else
		{   
			System.out.println("signelse");
			strsignofneglect="Not Determined";
			rbsignsofneglectnotapplicable.setChecked(true);
			rbsignsofneglectnone.setChecked(false);
			rbsignsofneglectyes.setChecked(false);
		}
		
		// Structural settlement
		if(strstructuralsettlement.equals("No")){
			rbstructuralsettlementno.setChecked(true);
			rbstructuralsettlementyes.setChecked(false);
			rbstructuralsettlementnd.setChecked(false);
		}
		else if(strstructuralsettlement.equals("Not Determined")){
			rbstructuralsettlementnd.setChecked(true);
			rbstructuralsettlementyes.setChecked(false);
			rbstructuralsettlementno.setChecked(false);
		}
        else if(strstructuralsettlement.contains("Yes - "))
		{
        	rbstructuralsettlementyes.setChecked(true);
    		rbstructuralsettlementno.setChecked(false);
    		rbstructuralsettlementnd.setChecked(false);
    		if(strstructuralsettlement.length()>3)
    		{
    			String value = strstructuralsettlement.substring(strstructuralsettlement.indexOf("(")+1);
    			etstructuralsettlement.setText(value.endsWith(")") ? value.substring(0, value.length()-1).trim() : value.trim());
    			strstructuralsettlement = "Yes";
    		}
    		llstructuralsettlement.setVisibility(llstructuralsettlement.VISIBLE);
		}
		else
		{
			strstructuralsettlement ="Not Determined";
			rbstructuralsettlementnd.setChecked(true);
			rbstructuralsettlementyes.setChecked(false);
			rbstructuralsettlementno.setChecked(false);
		}
		
		// Exterior finishes and painting maintained
		if(strexteriorfinishes.equals("Yes"))
		{
			rbexteriorfinishesyes.setChecked(true);
			rbexteriorfinishesno.setChecked(false);
			rbexteriorfinishesnd.setChecked(false);
		}
		else if(strexteriorfinishes.equals("Not Determined"))
		{
			System.out.println("extnotdet");
			rbexteriorfinishesnd.setChecked(true);
			rbexteriorfinishesyes.setChecked(false);
			rbexteriorfinishesno.setChecked(false);
		}
        else if(strexteriorfinishes.contains("No - "))
		{
			rbexteriorfinishesno.setChecked(true);
			rbexteriorfinishesyes.setChecked(false);
			rbexteriorfinishesnd.setChecked(false);
			if(strexteriorfinishes.length()>2)
    		{
    			// Same recovery for the "No - Comments(text)" form: "No - Comments(peeling paint)"
    			// becomes "peeling paint", and the answer is kept as "No".
    			String value = strexteriorfinishes.substring(strexteriorfinishes.indexOf("(")+1);
    			etexteriorfinishes.setText(value.endsWith(")") ? value.substring(0, value.length()-1).trim() : value.trim());
    			strexteriorfinishes = "No";
    		}
			llexteriorfinishes.setVisibility(llexteriorfinishes.VISIBLE);
		}
		else
		{
			System.out.println("exteno");
			strexteriorfinishes ="Not Determined";
			rbexteriorfinishesnd.setChecked(true);
			rbexteriorfinishesyes.setChecked(false);
			rbexteriorfinishesno.setChecked(false);
		}
		
		// Roof covering appears in good condition
		System.out.println("strroofcovering="+strroofcovering);
		if(strroofcovering.equals("Yes"))
		{
			rbroofcoberingyes.setChecked(true);
			rbroofcoberingno.setChecked(false);
			rbroofcoberingnd.setChecked(false);
		}
		else if(strroofcovering.equals("Not Determined"))
		{
			rbroofcoberingnd.setChecked(true);
			rbroofcoberingyes.setChecked(false);
			rbroofcoberingno.setChecked(false);
		}
        else if(strroofcovering.contains("No - "))
		{
			rbroofcoberingno.setChecked(true);
			rbroofcoberingyes.setChecked(false);
			rbroofcoberingnd.setChecked(false);
			if(strroofcovering.length()>2)
    		{
    			String value = strroofcovering.substring(strroofcovering.indexOf("(")+1);
    			etroofcovering.setText(value.endsWith(")") ? value.substring(0, value.length()-1).trim() : value.trim());
    			strroofcovering = "No";
    		}
			llroofcovering.setVisibility(llroofcovering.VISIBLE);
		}
		else
		{
			strroofcovering ="Not Determined";
			rbroofcoberingnd.setChecked(true);
			rbroofcoberingyes.setChecked(false);
			rbroofcoberingno.setChecked(false);
		}
		
		// HVAC
		if(strhvac.equals("Yes"))
		{
			rbhvacyes.setChecked(true);
			rbhvacno.setChecked(false);
			rbhvacnd.setChecked(false);
		}
		else if(strhvac.equals("Not Determined"))
		{
			rbhvacnd.setChecked(true);
			rbhvacyes.setChecked(false);
			rbhvacno.setChecked(false);
		}
        else if(strhvac.contains("No - "))
		{
			rbhvacno.setChecked(true);
			rbhvacyes.setChecked(false);
			rbhvacnd.setChecked(false);
			if(strhvac.length()>2)
    		{
    			String value = strhvac.substring(strhvac.indexOf("(")+1);
    			ethvacother.setText(value.endsWith(")") ? value.substring(0, value.length()-1).trim() : value.trim());
    			strhvac = "No";
    		}
			llhvac.setVisibility(llhvac.VISIBLE);
		}
		else
		{
			strhvac ="Not Determined";
			rbhvacnd.setChecked(true);
			rbhvacyes.setChecked(false);
			rbhvacno.setChecked(false);
		}
		
		// Electrical system appears in good condition
		if(strelectricalsystem.equals("Yes"))
		{
			rbelectricalsystemyes.setChecked(true);
			rbelectricalsystemno.setChecked(false);
			rbelectricalsystemnd.setChecked(false);
		}
		else if(strelectricalsystem.equals("Not Determined"))
		{
			rbelectricalsystemnd.setChecked(true);
			rbelectricalsystemyes.setChecked(false);
			rbelectricalsystemno.setChecked(false);
		}
        else if(strelectricalsystem.contains("No - "))
		{
			rbelectricalsystemno.setChecked(true);
			rbelectricalsystemyes.setChecked(false);
			rbelectricalsystemnd.setChecked(false);
			if(strelectricalsystem.length()>2)
    		{
    			String value = strelectricalsystem.substring(strelectricalsystem.indexOf("(")+1);
    			etelectricalsystemother.setText(value.endsWith(")") ? value.substring(0, value.length()-1).trim() : value.trim());
    			strelectricalsystem = "No";
    		}
			llelectricalsystem.setVisibility(llelectricalsystem.VISIBLE);
		}
		else
		{
			strelectricalsystem ="Not Determined";
			rbelectricalsystemnd.setChecked(true);
			rbelectricalsystemyes.setChecked(false);
			rbelectricalsystemno.setChecked(false);
		}
		
		// Interior Appliances appear in good condition
		if(strinteriorappliances.equals("Yes"))
		{
			rbinteriorappliancesyes.setChecked(true);
			rbinteriorappliancesno.setChecked(false);
			rbinteriorappliancesnd.setChecked(false);
		}
		else if(strinteriorappliances.equals("Not Determined"))
		{
			rbinteriorappliancesnd.setChecked(true);
			rbinteriorappliancesyes.setChecked(false);
			rbinteriorappliancesno.setChecked(false);
		}
        else if(strinteriorappliances.contains("No - "))
		{
			rbinteriorappliancesno.setChecked(true);
			rbinteriorappliancesyes.setChecked(false);
			rbinteriorappliancesnd.setChecked(false);
			if(strinteriorappliances.length()>2)
    		{
    			String value = strinteriorappliances.substring(strinteriorappliances.indexOf("(")+1);
    			etinteriorappliancesother.setText(value.endsWith(")") ? value.substring(0, value.length()-1).trim() : value.trim());
    			strinteriorappliances = "No";
    		}
			llinteriorappliances.setVisibility(llinteriorappliances.VISIBLE);
		}
		else
		{
			strinteriorappliances ="Not Determined";
			rbinteriorappliancesnd.setChecked(true);
			rbinteriorappliancesyes.setChecked(false);
			rbinteriorappliancesno.setChecked(false);
		}	
		
		//select Water stains
		if(strevidenceofpasttermite.equals("Yes"))
		{
			rbevidenceofpasttermiteyes.setChecked(true);
			rbevidenceofpasttermiteno.setChecked(false);
			rbevidenceofpasttermitenotdetermined.setChecked(false);	
		}
		else if(strevidenceofpasttermite.equals("Not Determined"))
		{
			rbevidenceofpasttermitenotdetermined.setChecked(true);
			rbevidenceofpasttermiteyes.setChecked(false);
			rbevidenceofpasttermiteno.setChecked(false);
		}
		else if(strevidenceofpasttermite.equals("No"))
		{
			rbevidenceofpasttermiteno.setChecked(true);
			rbevidenceofpasttermiteyes.setChecked(false);
			rbevidenceofpasttermitenotdetermined.setChecked(false);	
		}
		else
		{
			strevidenceofpasttermite ="Not Determined";
			rbevidenceofpasttermitenotdetermined.setChecked(true);
			rbevidenceofpasttermiteyes.setChecked(false);
			rbevidenceofpasttermiteno.setChecked(false);
		}
		
		
		//select Termite
		if(strtermitebond.equals("Yes"))
		{
			rbtermitebondyes.setChecked(true);
			rbtermitebondno.setChecked(false);	
			rbtermitebondnd.setChecked(false);
		}
		else if(strtermitebond.equals("Not Determined"))
		{
			rbtermitebondnd.setChecked(true);	
			rbtermitebondyes.setChecked(false);
			rbtermitebondno.setChecked(false);	
		}
		else if(strtermitebond.equals("No"))
		{
			rbtermitebondno.setChecked(true);
			rbtermitebondyes.setChecked(false);	
			rbtermitebondnd.setChecked(false);
		}
		else
		{
			strtermitebond ="Not Determined";
			rbtermitebondnd.setChecked(true);
			rbtermitebondyes.setChecked(false);
			rbtermitebondno.setChecked(false);
		}
		
		// Unusual/obvious hazard conditions
				if(strunusual.contains("Yes - "))
				{
					rbhazardyes.setChecked(true);
					rbhazardno.setChecked(false);
					rbhazardnotapplicable.setChecked(false);
					if(strunusual.length()>3)
		    		{
		    			String value = strunusual.substring(strunusual.indexOf("(")+1);
		    			etunusualcommnents.setText(value.endsWith(")") ? value.substring(0, value.length()-1).trim() : value.trim());
		    			strunusual = "Yes";
		    		}
					llunusualcomments.setVisibility(llunusualcomments.VISIBLE);
				}
				else if(strunusual.equals("Not Applicable"))
				{
					rbhazardnotapplicable.setChecked(true);
					rbhazardyes.setChecked(false);
					rbhazardno.setChecked(false);
				}

				else if(strunusual.equals("No"))
				{
					rbhazardno.setChecked(true);
					rbhazardyes.setChecked(false);		
					rbhazardnotapplicable.setChecked(false);
				}
				else
				{
					strunusual ="Not Applicable";
					rbhazardnotapplicable.setChecked(true);
					rbhazardyes.setChecked(false);
					rbhazardno.setChecked(false);
				}
	}
	/**
	 * Handles clicks by view id for the answer buttons, help icons and next button listed in its
	 * cases; an id not listed does nothing. Each answer case sets the answer field, ticks one
	 * button, unticks its siblings, and shows or hides that question's comment panel.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
		// Any general rating, even re-picking the same one, clears the notes box and shows its
		// panel.
		case R.id.homeexpert_generaloverallconditiongood:
					strgeneraloverallcondition ="Good";
					rbgeneraloverallconditiongood.setChecked(true);
					rbgeneraloverallconditionaverage.setChecked(false);
					rbgeneraloverallconditionpoor.setChecked(false);
					llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.VISIBLE);
					etgeneraloverallconditionother.setText("");
		break;
		case R.id.homeexpert_generaloverallconditionaverage:
					strgeneraloverallcondition ="Average";
					rbgeneraloverallconditiongood.setChecked(false);
					rbgeneraloverallconditionaverage.setChecked(true);
					rbgeneraloverallconditionpoor.setChecked(false);
					llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.VISIBLE);
					etgeneraloverallconditionother.setText("");
		break;
		case R.id.homeexpert_generaloverallconditionpoor:
					strgeneraloverallcondition ="Poor";
					rbgeneraloverallconditiongood.setChecked(false);
					rbgeneraloverallconditionaverage.setChecked(false);
					rbgeneraloverallconditionpoor.setChecked(true);
					llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.VISIBLE);
					etgeneraloverallconditionother.setText("");
		break;
		// Neglect and hazard answers take the button's label text rather than a literal, so
		// Sel_Selection and Check_Validation only recognise them if the labels read exactly the
		// values those methods compare against, such as "Yes", "No", "Not Determined" or "Not
		// Applicable". Picking Yes keeps any comment already typed.
		case  R.id.homeexpert_neglectyes:
					rbsignsofneglectyes.setChecked(true);
					rbsignsofneglectnotapplicable.setChecked(false);
					rbsignsofneglectnone.setChecked(false);
					strsignofneglect =rbsignsofneglectyes.getText().toString();
					llsignsofneglectcomments.setVisibility(llsignsofneglectcomments.VISIBLE);
		break;
		// Leaving Yes clears and hides the neglect comment, so no stale comment waits in the box
		// if Yes is picked again.
		case R.id.homeexpert_neglectnonenoted:
					rbsignsofneglectyes.setChecked(false);
					rbsignsofneglectnotapplicable.setChecked(false);
					rbsignsofneglectnone.setChecked(true);
					strsignofneglect =rbsignsofneglectnone.getText().toString();
					etsignofneglectcomments.setText("");
					llsignsofneglectcomments.setVisibility(llsignsofneglectcomments.GONE);
		break;
		case R.id.homeexpert_neglectnotapplicable:
					rbsignsofneglectyes.setChecked(false);
					rbsignsofneglectnotapplicable.setChecked(true);
					rbsignsofneglectnone.setChecked(false);
					strsignofneglect =rbsignsofneglectnotapplicable.getText().toString();
					etsignofneglectcomments.setText("");
					llsignsofneglectcomments.setVisibility(llsignsofneglectcomments.GONE);
		break;
		
		// Help icons only show a toast; no answer changes.
		case R.id.homeexpert_imageviewhelpsigns:
				cf.show_toast("Take photograph of Signs of neglect under Add Images section",1);
		break;
		// Structural Yes opens the comment panel and keeps any earlier text; No and Not Determined
		// clear it.
		case R.id.homeexpert_structuralsettlementyes:
				strstructuralsettlement ="Yes";
				rbstructuralsettlementyes.setChecked(true);
				rbstructuralsettlementno.setChecked(false);
				rbstructuralsettlementnd.setChecked(false);
				llstructuralsettlement.setVisibility(llstructuralsettlement.VISIBLE);
		break;
		case R.id.homeexpert_structuralsettlementno:
				strstructuralsettlement ="No";
				rbstructuralsettlementyes.setChecked(false);
				rbstructuralsettlementno.setChecked(true);
				rbstructuralsettlementnd.setChecked(false);
				llstructuralsettlement.setVisibility(llstructuralsettlement.GONE);
				etstructuralsettlement.setText("");
		break;
		case R.id.homeexpert_structuralsettlementnotdetermined:
				strstructuralsettlement="Not Determined";
				rbstructuralsettlementyes.setChecked(false);
				rbstructuralsettlementno.setChecked(false);
				rbstructuralsettlementnd.setChecked(true);
				llstructuralsettlement.setVisibility(llstructuralsettlement.GONE);
				etstructuralsettlement.setText("");
		break;
		// Exterior finishes take a comment on No, so Yes closes and clears the panel while No
		// opens it and keeps its text.
		case R.id.homeexpert_exteriorfinishesyes:
				strexteriorfinishes ="Yes";
				rbexteriorfinishesyes.setChecked(true);
				rbexteriorfinishesno.setChecked(false);
				rbexteriorfinishesnd.setChecked(false);
				llexteriorfinishes.setVisibility(llexteriorfinishes.GONE);
				etexteriorfinishes.setText("");
		break;
		case R.id.homeexpert_exteriorfinishesno:
				strexteriorfinishes ="No";
				rbexteriorfinishesyes.setChecked(false);
				rbexteriorfinishesno.setChecked(true);
				rbexteriorfinishesnd.setChecked(false);
				llexteriorfinishes.setVisibility(llexteriorfinishes.VISIBLE);
		break;
		case R.id.homeexpert_exteriorfinishesnotdetermined:
				strexteriorfinishes="Not Determined";
				rbexteriorfinishesyes.setChecked(false);
				rbexteriorfinishesno.setChecked(false);
				rbexteriorfinishesnd.setChecked(true);
				llexteriorfinishes.setVisibility(llexteriorfinishes.GONE);
				etexteriorfinishes.setText("");
		break;
		case R.id.homeexpert_roofcoveringyes:
				strroofcovering ="Yes";
				rbroofcoberingyes.setChecked(true);
				rbroofcoberingno.setChecked(false);
				rbroofcoberingnd.setChecked(false);
				llroofcovering.setVisibility(llroofcovering.GONE);
				etroofcovering.setText("");
		break;
		// Roof works like exterior finishes: No shows the panel without clearing it.
		case R.id.homeexpert_roofcoveringno:
				strroofcovering ="No";
				rbroofcoberingyes.setChecked(false);
				rbroofcoberingno.setChecked(true);
				rbroofcoberingnd.setChecked(false);
				llroofcovering.setVisibility(llroofcovering.VISIBLE);
		break;
		case R.id.homeexpert_roofcoveringnotdetermined:
				strroofcovering="Not Determined";
				rbroofcoberingyes.setChecked(false);
				rbroofcoberingno.setChecked(false);
				rbroofcoberingnd.setChecked(true);
				llroofcovering.setVisibility(llroofcovering.GONE);
				etroofcovering.setText("");
		break;
		case R.id.homeexpert_imageviewhelproof:
			cf.show_toast("Take photograph of Roof Covering under Add Images section",1);
		break;
		case R.id.homeexpert_hvacyes:
				strhvac="Yes";
				rbhvacyes.setChecked(true);
				rbhvacno.setChecked(false);
				rbhvacnd.setChecked(false);
				llhvac.setVisibility(llhvac.GONE);
				ethvacother.setText("");
		break;
		// Unlike exterior and roof, HVAC clears its comment box when No is picked, as do
		// electrical and appliances.
		case R.id.homeexpert_hvacno:
				strhvac="No";
				rbhvacyes.setChecked(false);
				rbhvacno.setChecked(true);
				rbhvacnd.setChecked(false);
				llhvac.setVisibility(llhvac.VISIBLE);
				ethvacother.setText("");
		break;
		case R.id.homeexpert_hvacnotdetermined:
				strhvac="Not Determined";
				rbhvacyes.setChecked(false);
				rbhvacno.setChecked(false);
				rbhvacnd.setChecked(true);
				llhvac.setVisibility(llhvac.GONE);
				ethvacother.setText("");
		break;
		case R.id.homeexpert_imageviewhelphvac:
			cf.show_toast("Take photograph of HVAC system under Add Images section",1);
		break;
		case R.id.homeexpert_electricalsyatemyes:
				strelectricalsystem = "Yes";
				rbelectricalsystemyes.setChecked(true);
				rbelectricalsystemno.setChecked(false);
				rbelectricalsystemnd.setChecked(false);
				llelectricalsystem.setVisibility(llelectricalsystem.GONE);
				etelectricalsystemother.setText("");
		break;
		case R.id.homeexpert_electricalsyatemno:
				strelectricalsystem = "No";
				rbelectricalsystemyes.setChecked(false);
				rbelectricalsystemno.setChecked(true);
				rbelectricalsystemnd.setChecked(false);
				llelectricalsystem.setVisibility(llelectricalsystem.VISIBLE);
				etelectricalsystemother.setText("");
		break;
		case R.id.homeexpert_electricalsyatemnotdetermined:
				strelectricalsystem = "Not Determined";
				rbelectricalsystemyes.setChecked(false);
				rbelectricalsystemno.setChecked(false);
				rbelectricalsystemnd.setChecked(true);
				llelectricalsystem.setVisibility(llelectricalsystem.GONE);
				etelectricalsystemother.setText("");
		break;
		case R.id.homeexpert_imageviewhelpelectrical:
			cf.show_toast("Take photograph of Electrical panel under Add Images section",1);
		break;
		case R.id.homeexpert_interiorappliancesyes:
				strinteriorappliances = "Yes";
				rbinteriorappliancesyes.setChecked(true);
				rbinteriorappliancesno.setChecked(false);
				rbinteriorappliancesnd.setChecked(false);
				llinteriorappliances.setVisibility(llinteriorappliances.GONE);
				etinteriorappliancesother.setText("");
		break;
		case R.id.homeexpert_interiorappliancesno:
				strinteriorappliances = "No";
				rbinteriorappliancesyes.setChecked(false);
				rbinteriorappliancesno.setChecked(true);
				rbinteriorappliancesnd.setChecked(false);
				llinteriorappliances.setVisibility(llinteriorappliances.VISIBLE);
				etinteriorappliancesother.setText("");
		break;
		case R.id.homeexpert_interiorappliancesnotdetermined:
				strinteriorappliances = "Not Determined";
				rbinteriorappliancesyes.setChecked(false);
				rbinteriorappliancesno.setChecked(false);
				rbinteriorappliancesnd.setChecked(true);
				llinteriorappliances.setVisibility(llinteriorappliances.GONE);
				etinteriorappliancesother.setText("");
		break;
		case R.id.homeexpert_imageviewhelpinterior:
			cf.show_toast("Take photograph of Appliances under Add Images section",1);
		break;
		// Water stains and termite have no comment panel, so these cases only set the answer and
		// the ticks.
		case R.id.homeexpert_evidenceofpasttermiteyes:
				strevidenceofpasttermite ="Yes";
				rbevidenceofpasttermiteyes.setChecked(true);
				rbevidenceofpasttermiteno.setChecked(false);
				rbevidenceofpasttermitenotdetermined.setChecked(false);	
		break;
		case R.id.homeexpert_evidenceofpasttermiteno:
				strevidenceofpasttermite ="No";
				rbevidenceofpasttermiteyes.setChecked(false);
				rbevidenceofpasttermiteno.setChecked(true);
				rbevidenceofpasttermitenotdetermined.setChecked(false);	
		break;
		case R.id.homeexpert_evidenceofpasttermitenotdetermined:
				strevidenceofpasttermite ="Not Determined";
				rbevidenceofpasttermiteyes.setChecked(false);
				rbevidenceofpasttermiteno.setChecked(false);
				rbevidenceofpasttermitenotdetermined.setChecked(true);	
		break;
		case R.id.homeexpert_imageviewhelpwater:
			cf.show_toast("Take photograph of Water stains under Add Images section",1);
		break;
		case R.id.homeexpert_termitebondyes:
				strtermitebond = "Yes";
				rbtermitebondyes.setChecked(true);
				rbtermitebondno.setChecked(false);	
				rbtermitebondnd.setChecked(false);
		break;
		case R.id.homeexpert_termitebondno:
				strtermitebond ="No";
				rbtermitebondyes.setChecked(false);
				rbtermitebondno.setChecked(true);	
				rbtermitebondnd.setChecked(false);
		break;
		case R.id.homeexpert_termitebondnotdetermined:
				strtermitebond ="Not Determined";
				rbtermitebondyes.setChecked(false);
				rbtermitebondno.setChecked(false);
				rbtermitebondnd.setChecked(true);	
		break;
		// Hazard Yes takes the label text as its answer and opens the comment panel, keeping
		// earlier text.
		case R.id.homeexpert_unusualyes:
				rbhazardyes.setChecked(true);
				rbhazardno.setChecked(false);
				rbhazardnotapplicable.setChecked(false);
				strunusual =rbhazardyes.getText().toString();
				llunusualcomments.setVisibility(llunusualcomments.VISIBLE);
		  break;
		case R.id.homeexpert_unusualno:
				rbhazardyes.setChecked(false);
				rbhazardno.setChecked(true);
				rbhazardnotapplicable.setChecked(false);
				strunusual =rbhazardno.getText().toString();
				etunusualcommnents.setText("");
				llunusualcomments.setVisibility(llunusualcomments.GONE);
		 break;
		case R.id.homeexpert_unusualnotapplicable:
				rbhazardyes.setChecked(false);
				rbhazardno.setChecked(false);
				rbhazardnotapplicable.setChecked(true);
				strunusual = rbhazardnotapplicable.getText().toString();
				etunusualcommnents.setText("");
				llunusualcomments.setVisibility(llunusualcomments.GONE);
		  break;
		// The next button validates and, on success, saves and moves on.
		case R.id.homeexpert_next:
				Check_Validation();
		 break;
		case R.id.homeexpert_imageviewhelpunusal:
				cf.show_toast("Take photograph of Unusual hazards under Add Images section",1);
		break;
}
	}
	/**
	 * Checks answers in this order: neglect, structural settlement, exterior, roof, HVAC,
	 * electrical, appliances, water stains, termite, hazards. The first empty one, or the first
	 * commented answer whose comment is empty, gets a toast and nothing is saved. Every field checked here starts with a non-empty default, so the form
	 * passes without any radio being touched. The general condition is not checked.
	 */
	private void Check_Validation() {
		
		// Each flag is false when its answer is empty, or when the answer needs a comment and the
		// box is blank after trimming. E.g. roof "No" with a box holding only spaces fails, while
		// roof "Yes" passes whatever the box holds.
		boolean boolsignofneglect,boolstructuralsettlement,boolexteriorfinishes,boolroofcovering,boolhvac,boolelectricalsystem,boolinteriorappliances,
		boolunusual;
		
		if(strsignofneglect.equals("") || (strsignofneglect.equals("Yes") && etsignofneglectcomments.getText().toString().trim().equals("")))
		{boolsignofneglect = false;}else{boolsignofneglect = true;}
		
		if(strstructuralsettlement.equals("") || (strstructuralsettlement.equals("Yes") && etstructuralsettlement.getText().toString().trim().equals("")))
		{boolstructuralsettlement = false;}else{boolstructuralsettlement = true;}

		if(strexteriorfinishes.equals("") || (strexteriorfinishes.equals("No") && etexteriorfinishes.getText().toString().trim().equals("")))
		{boolexteriorfinishes = false;}else{boolexteriorfinishes = true;}

		if(strroofcovering.equals("") || (strroofcovering.equals("No") && etroofcovering.getText().toString().trim().equals("")))
		{boolroofcovering = false;}else{boolroofcovering = true;}

		if(strhvac.equals("") || (strhvac.equals("No") && ethvacother.getText().toString().trim().equals("")))
		{boolhvac = false;}else{boolhvac = true;}

		if(strelectricalsystem.equals("") || (strelectricalsystem.equals("No") && etelectricalsystemother.getText().toString().trim().equals("")))
		{boolelectricalsystem = false;}else{boolelectricalsystem = true;}

		if(strinteriorappliances.equals("") || (strinteriorappliances.equals("No") && etinteriorappliancesother.getText().toString().trim().equals("")))
		{boolinteriorappliances = false;}else{boolinteriorappliances = true;}

		if(strunusual.equals("") || (strunusual.equals("Yes") && etunusualcommnents.getText().toString().trim().equals("")))
		{boolunusual = false;}else{boolunusual = true;}
		// The nested tests follow the same order as the flags, and each else branch repeats its
		// flag's two conditions to pick between the "select" and "enter comments" toasts, so one
		// failure yields exactly one toast.
		if(boolsignofneglect)
		{
			if(boolstructuralsettlement)
			{
				if(boolexteriorfinishes)
				{
					if(boolroofcovering)
					{
						if(boolhvac)
						{
							if(boolelectricalsystem)
							{
								if(boolinteriorappliances)
								{
									// Water stains and termite have no comment, so only an empty
									// answer stops them.
									if(!strevidenceofpasttermite.equals(""))
									{
										if(!strtermitebond.equals(""))
										{
											if(boolunusual)
											{	
												// An excluded section passes every test, since every
												// answer is then "N/A": non-empty and neither "Yes"
												// nor "No".
												System.out.println("General Information Success");
											
												// Saving runs before finish because Allocate_Values
												// reads this screen's comment boxes.
												Allocate_Values();
						
												// AddImages receives the same "page" value, so edit
												// mode carries on to the next screen.
												Intent next = new Intent(HomeExpert.this,
														AddImages.class);
												next.putExtra("page",HomeDetails.ckhname);
												startActivity(next);
												overridePendingTransition(R.anim.right_in, R.anim.left_out);
												finish();
												
											}
											else if(strunusual.equals("")){
												cf.show_toast("Please select the option for Was there any unusual/obvious hazard conditions observed? under Home Expert",1);
											}
											else if(strunusual.equals("Yes") && etunusualcommnents.getText().toString().trim().equals(""))
											{
												cf.show_toast("Please enter comments for Was there any unusual/obvious hazard conditions observed? under Home Expert",1);
											}
										}
										else
										{
											cf.show_toast("Please select the option for Has any past termite activity been disclosed by current owner? under Home Expert",1);
										}
									}
									else
									{
										cf.show_toast("Please select the option for Were any water stains noted on the ceilings or other areas under Home Expert",1);
									}
								}
								else if(strinteriorappliances.equals(""))
								{
									cf.show_toast("Please select the option for Interior appliances appears to be operational under Home Expert",1);
								}
								else if(strinteriorappliances.equals("No") && etinteriorappliancesother.getText().toString().trim().equals(""))
								{
									cf.show_toast("Please enter the comments for Interior appliances appears to be operational under Home Expert",1);
								}
							}
							else if(strelectricalsystem.equals(""))
							{
								cf.show_toast("Please select the option for Electrical system appears in good condition under Home Expert",1);
							}
							else if(strelectricalsystem.equals("No") && etelectricalsystemother.getText().toString().trim().equals(""))
							{
								cf.show_toast("Please enter the comments for Electrical system appears in good condition under Home Expert",1);
							}
						}
						else if(strhvac.equals(""))
						{
							cf.show_toast("Please select the option for HVAC appears optional under Home Expert",1);
						}
						else if(strhvac.equals("No") && ethvacother.getText().toString().trim().equals(""))
						{
							cf.show_toast("Please enter the comments for HVAC appears optional under Home Expert",1);
						}
					}
					else if(strroofcovering.equals(""))
					{
						cf.show_toast("Please select the option for Roof covering appears in good condition under Home Expert",1);
					}
					else if(strroofcovering.equals("No") && etroofcovering.getText().toString().trim().equals(""))
					{
						cf.show_toast("Please enter the comments for Roof covering appears in good condition under Home Expert",1);
					}
				}
				else if(strexteriorfinishes.equals(""))
				{
					cf.show_toast("Please select the option for Exterior finishes and painting maintained under Home Expert",1);
				}
				else if(strexteriorfinishes.equals("No") && etexteriorfinishes.getText().toString().trim().equals(""))
				{
					cf.show_toast("Please enter the comments for Exterior finishes and painting maintained under Home Expert",1);
				}
			}
			else if(strstructuralsettlement.equals(""))
			{
				cf.show_toast("Please select the option for Are there obvious signs of structural settlement or were any disclosed? under Home Expert",1);
			}
			else if(strstructuralsettlement.equals("Yes") && etstructuralsettlement.getText().toString().trim().equals(""))
			{
				cf.show_toast("Please enter the comments for Are there obvious signs of structural settlement or were any disclosed? under Home Expert",1);
			}
		}
		else if(strsignofneglect.equals(""))
		{
			cf.show_toast("Please select the option for Are there any sign of neglect? under Home Expert",1);
		}
		else if(strsignofneglect.equals("Yes") && etsignofneglectcomments.getText().toString().trim().equals(""))
		{
			cf.show_toast("Please enter the comments for Are there any sign of neglect? under Home Expert",1);
		}
		
	}
	/**
	 * Folds each typed comment into its answer, blanks the section to "N/A" when it is excluded,
	 * and writes the row for the current home number. The answer fields are changed in place, so
	 * after this call they hold the suffixed form rather than the bare answer.
	 */
	private void Allocate_Values() {
		// Notes come from the box, trimmed; a blank box is stored as "N/A", which Sel_Selection
		// later keeps out of the box.
		if(!etgeneraloverallconditionother.getText().toString().trim().equals("")){
			strgeneraloverallconditionadditionalnotes = etgeneraloverallconditionother.getText().toString().trim();
		}else{
			strgeneraloverallconditionadditionalnotes="N/A";
			}
		// Only the answer that takes a comment gets the suffix, built from the trimmed text:
		// neglect "Yes" with "  moss on roof " becomes "Yes - Comments(moss on roof)". A blank box
		// leaves the answer bare.
		if(strsignofneglect.equals("Yes") && !etsignofneglectcomments.getText().toString().trim().equals(""))
		{
			strsignofneglect =strsignofneglect+ " - Comments("+etsignofneglectcomments.getText().toString().trim()+")";			
		}
		if(strstructuralsettlement.equals("Yes") && !etstructuralsettlement.getText().toString().trim().equals(""))
		{
			strstructuralsettlement =strstructuralsettlement+ " - Comments("+etstructuralsettlement.getText().toString().trim()+")";
		}
		if(strexteriorfinishes.equals("No") && !etexteriorfinishes.getText().toString().trim().equals(""))
		{
			strexteriorfinishes =strexteriorfinishes+" - Comments("+etexteriorfinishes.getText().toString().trim() +")";
		}
		if(strroofcovering.equals("No") && !etroofcovering.getText().toString().trim().equals(""))
		{
			strroofcovering =strroofcovering+ " - Comments("+etroofcovering.getText().toString().trim()+")";
		}
		if(strhvac.equals("No") && !ethvacother.getText().toString().trim().equals(""))
		{
			strhvac =strhvac+ " - Comments("+ethvacother.getText().toString().trim()+")";
		}
		if(strelectricalsystem.equals("No") && !etelectricalsystemother.getText().toString().trim().equals(""))
		{
			strelectricalsystem =strelectricalsystem+ " - Comments("+etelectricalsystemother.getText().toString().trim()+")";
		}
		if(strinteriorappliances.equals("No") && !etinteriorappliancesother.getText().toString().trim().equals(""))
		{
			strinteriorappliances =strinteriorappliances+ " - Comments("+etinteriorappliancesother.getText().toString().trim()+")";
		}
		if(strunusual.equals("Yes") && !etunusualcommnents.getText().toString().trim().equals(""))
		{
			strunusual =strunusual+ " - Comments("+etunusualcommnents.getText().toString().trim()+")";
		}
		dbh.CreateTable(9);
		// The exclusion overwrite comes after the suffixes, so an excluded section stores "N/A"
		// everywhere and any typed comments are dropped.
		if (inc == 0)
		{
		  strgeneraloverallcondition ="N/A";
		  strstructuralsettlement ="N/A";
		  strexteriorfinishes ="N/A";
		  strroofcovering ="N/A";
		  strhvac ="N/A";
		  strelectricalsystem ="N/A";
		  strinteriorappliances ="N/A";
		  strtermitebond ="N/A";
		  strevidenceofpasttermite ="N/A";
		  strgeneraloverallconditionadditionalnotes ="N/A";
		  strunusual="N/A";
		  strsignofneglect ="N/A";
		}
		
		 System.out.println("strgeneraloverallcondition="+strgeneraloverallcondition+"strsignofneglect="+strsignofneglect);
		// UPDATE Home Expert INFO
		try {
			// The row is found by home number alone, not by user or flag, and the count decides
			// between update and insert. This method never writes the flag column that
			// Show_Saved_Values filters on.
			Cursor cur = DataBaseHelper.db.rawQuery("select * from HomeExpert where mynewhomeno=?",
					new String[]{String.valueOf(HomeDetails.strhomenumber)});
			System.out.println("the count is "+cur.getCount());
			if (cur.getCount() > 0) 
			{			
				// Updates every row with this home number and also sets its user id to the current
				// one. The parameters follow the SET list, ending with the user id and then the
				// home number for the WHERE clause.
				DataBaseHelper.db.execSQL("update HomeExpert set generaloverallcondition=?,generaloverallconditionnotes=?, signofneglect = ?,"
						+ "signofstructuralsettlement = ?,exteriorfinishes=?, roofcovering = ?,hvac = ?,electricalsystem = ?, interiorappliances = ?,"
						+ "waterstains=?, pasttermiteactivity=?,unusual=?,includehe=?, userid =? where mynewhomeno=?",
						new Object[]{
						cf.encode(strgeneraloverallcondition),
						cf.encode(strgeneraloverallconditionadditionalnotes),
						cf.encode(strsignofneglect),
						cf.encode(strstructuralsettlement),
						cf.encode(strexteriorfinishes),
						cf.encode(strroofcovering),
						cf.encode(strhvac),
						cf.encode(strelectricalsystem),
						cf.encode(strinteriorappliances),
						cf.encode(strevidenceofpasttermite),
						cf.encode(strtermitebond),
						cf.encode(strunusual),String.valueOf(inc),String.valueOf(dbh.UserId),String.valueOf(HomeDetails.strhomenumber)});					
			} else 
			{
				// In the insert the home number comes before the user id, matching the column
				// list; keep the column list and the value array in the same order when adding a
				// column.
				DataBaseHelper.db
						.execSQL("insert into HomeExpert"
								+ " (generaloverallcondition,generaloverallconditionnotes,signofneglect,signofstructuralsettlement,"
								+ "exteriorfinishes,roofcovering,hvac,electricalsystem,interiorappliances,waterstains,pasttermiteactivity,unusual,includehe,mynewhomeno,userid) "
								+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
								new Object[]{ cf.encode(strgeneraloverallcondition), cf.encode(strgeneraloverallconditionadditionalnotes), cf.encode(strsignofneglect),
								cf.encode(strstructuralsettlement), cf.encode(strexteriorfinishes), cf.encode(strroofcovering),
								cf.encode(strhvac), cf.encode(strelectricalsystem),cf.encode(strinteriorappliances),cf.encode(strevidenceofpasttermite),
								cf.encode(strtermitebond), cf.encode(strunusual),String.valueOf(inc),String.valueOf(HomeDetails.strhomenumber),String.valueOf(dbh.UserId)});
			}
			 
		} catch (Exception e) {
		}
	}
	public void onBackPressed()
	{
		// Going back returns to HomeNovice without saving; the "page" value goes along, and
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing HomeNovice in the task.
		Intent back = new Intent(HomeExpert.this,HomeNovice.class);
		back.putExtra("page",HomeDetails.ckhname);
		back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(back);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}
	 /**
	  * Saves the answers and the trimmed comment text.
	  */
	 protected void onSaveInstanceState(Bundle savedInstanceState) {
		    // The general notes are taken from the box here;
		    // strgeneraloverallconditionadditionalnotes itself is not saved. Neither the section
		    // checkbox nor inc is put in the bundle.
		    savedInstanceState.putString("genovecond", strgeneraloverallcondition) ;
		    savedInstanceState.putString("genovecondother", etgeneraloverallconditionother.getText().toString().trim()) ;
		    savedInstanceState.putString("signsofneglect", strsignofneglect) ;
		    savedInstanceState.putString("signsofneglectother",etsignofneglectcomments.getText().toString().trim()) ;
		    savedInstanceState.putString("strusett", strstructuralsettlement) ;
		    savedInstanceState.putString("strusettother",etstructuralsettlement.getText().toString().trim()) ;
		    savedInstanceState.putString("exteriorfinishes", strexteriorfinishes) ;
		    savedInstanceState.putString("exteriorfiniother",etexteriorfinishes.getText().toString().trim()) ;
		    savedInstanceState.putString("roofcovering", strroofcovering) ;
		    savedInstanceState.putString("roofcoveringother",etroofcovering.getText().toString().trim()) ;
		    savedInstanceState.putString("hvacappears", strhvac) ;
		    savedInstanceState.putString("hvacappearsother",ethvacother.getText().toString().trim()) ;
		    savedInstanceState.putString("electsys", strelectricalsystem) ;
		    savedInstanceState.putString("electsysother",etelectricalsystemother.getText().toString().trim()) ;		    
		    savedInstanceState.putString("interiorappl", strinteriorappliances) ;
		    savedInstanceState.putString("interiorapplother",etinteriorappliancesother.getText().toString().trim()) ;
		    savedInstanceState.putString("hazcond", strunusual) ;
		    savedInstanceState.putString("hazcondother",etunusualcommnents.getText().toString().trim());
		    savedInstanceState.putString("waterstains", strevidenceofpasttermite) ;
		    savedInstanceState.putString("termite", strtermitebond) ;
		    super.onSaveInstanceState(savedInstanceState);
		}
	   /**
	    * Android calls this after onCreate, so these values replace the ones Show_Saved_Values
	    * just loaded from the database. The radio buttons are not set here.
	    */
	   @Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
			
		   // Every answer is restored; the general condition only when non-empty. The comment field
		   // is shown again only for the bare value that takes a comment.
		   if(!savedInstanceState.getString("genovecond").equals(""))
		   {
			 
			   strgeneraloverallcondition=savedInstanceState.getString("genovecond");
			   llgeneraloverallcondition.setVisibility(llgeneraloverallcondition.VISIBLE);
			   etgeneraloverallconditionother.setText(savedInstanceState.getString("genovecondother"));
		   }
		  // clicker and Sel_Selection leave answers bare, which is the form these comparisons with
		  // "Yes" or "No" expect when deciding whether to reopen a comment panel.
		  strsignofneglect=savedInstanceState.getString("signsofneglect");
		  if(savedInstanceState.getString("signsofneglect").equals("Yes"))
		   {
			   llsignsofneglectcomments.setVisibility(llsignsofneglectcomments.VISIBLE);
			   etsignofneglectcomments.setText(savedInstanceState.getString("signsofneglectother"));
		   }
		  strstructuralsettlement=savedInstanceState.getString("strusett");
		  if(savedInstanceState.getString("strusett").equals("Yes"))
		   {
			   llstructuralsettlement.setVisibility(llstructuralsettlement.VISIBLE);
			   etstructuralsettlement.setText(savedInstanceState.getString("strusettother"));
		   }
		  strexteriorfinishes=savedInstanceState.getString("exteriorfinishes");
		  if(savedInstanceState.getString("exteriorfinishes").equals("No"))
		   {
			   llexteriorfinishes.setVisibility(llexteriorfinishes.VISIBLE);
			   etexteriorfinishes.setText(savedInstanceState.getString("exteriorfiniother"));
		   }
		  
		  strroofcovering=savedInstanceState.getString("roofcovering");
		  if(savedInstanceState.getString("roofcovering").equals("No"))
		   {
			   llroofcovering.setVisibility(llroofcovering.VISIBLE);
			   etroofcovering.setText(savedInstanceState.getString("roofcoveringother"));
		   }
		  
		  strhvac=savedInstanceState.getString("hvacappears");
		  if(savedInstanceState.getString("hvacappears").equals("No"))
		   {
			   llhvac.setVisibility(llhvac.VISIBLE);
			   ethvacother.setText(savedInstanceState.getString("hvacappearsother"));
		   }
		  
		  strelectricalsystem=savedInstanceState.getString("electsys");
		  if(savedInstanceState.getString("electsys").equals("No"))
		   {
			   llelectricalsystem.setVisibility(llelectricalsystem.VISIBLE);
			   etelectricalsystemother.setText(savedInstanceState.getString("electsysother"));
		   }
		  strinteriorappliances=savedInstanceState.getString("interiorappl");
		  if(savedInstanceState.getString("interiorappl").equals("No"))
		   {
			  llinteriorappliances.setVisibility(llinteriorappliances.VISIBLE);
			   etinteriorappliancesother.setText(savedInstanceState.getString("interiorapplother"));
		   }
		   strunusual=savedInstanceState.getString("hazcond");
		   if(savedInstanceState.getString("hazcond").equals("Yes"))
		   {
			   llunusualcomments.setVisibility(llunusualcomments.VISIBLE);
			   etunusualcommnents.setText(savedInstanceState.getString("hazcondother"));
		   }
		  
		   // Water stains and termite take no comment, so only the answers come back.
		   strevidenceofpasttermite=savedInstanceState.getString("waterstains");
		   strtermitebond=savedInstanceState.getString("termite");
		  // The base call comes last and restores the views' own saved state, such as the checkbox
		  // and typed text; a checkbox change there runs the listener, which can overwrite the
		  // answers set above with defaults or "N/A".
		  super.onRestoreInstanceState(savedInstanceState);
		  }

}
