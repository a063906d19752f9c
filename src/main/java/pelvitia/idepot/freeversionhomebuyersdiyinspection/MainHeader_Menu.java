/*
 * Builds a header view holding a spinner that lists six inspection screens and switches to the one
 * the user picks. The menu argument (1 to 6) selects the label of the current screen, which is
 * preselected. The listener compares each selection with that label, and only a different choice
 * starts the matching activity and finishes the host. The context passed in must therefore be an
 * Activity.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;

public class MainHeader_Menu extends LinearLayout{
	CommonFunction cf;
	Spinner sp;
	ArrayAdapter menuadapter;
	String curmenu="";
	int menu_no;
	Context con;
	Class gotoclass;
	String arrmenuitems[]={"Home Details","General Information","Birds Eye","Eagle Eye",
			"Add Images","Upload Front Elevation Cover Photograph"};
	/**
	 * Kept in step with arrmenuitems, so a label's spinner position is also the index of its
	 * target activity.
	 */
	Class pageno[]={HomeDetails.class,GeneralInfo.class,HomeNovice.class,HomeExpert.class,
			AddImages.class,UploadCoverPageLogo.class};
	public MainHeader_Menu(Context context, int menu,CommonFunction cf) {
		super(context);
		con=context;
		this.menu_no=menu;
		this.cf=cf;
		create_menu();
	}
	
	/**
	 * Sets up the same menu as the constructor above.
	 */
	public MainHeader_Menu(Context con,
			AttributeSet attr,int menu,CommonFunction cf) {
		super(con);
		this.con=con;
		this.menu_no=menu;
		this.cf=cf;
		create_menu();
	}

	private void create_menu() {
		LayoutInflater mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.header_menuhd, this,true);
		sp = (Spinner) findViewById(R.id.menu);
		menuadapter = new ArrayAdapter(con, android.R.layout.simple_spinner_item, arrmenuitems);
		menuadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(menuadapter);
		switch(menu_no){
		case 1: curmenu="Home Details";
				break;
		case 2: curmenu="General Information";
				break;
		case 3: curmenu="Birds Eye";
				break;
		case 4: curmenu="Eagle Eye";
				break;
		case 5: curmenu="Add Images";
				break;
		case 6: curmenu="Upload Front Elevation Cover Photograph";
				break;
		}
		// The selection is set before the listener is attached. When the spinner reports its
		// initial item, that item equals curmenu, so no navigation happens.
		sp.setSelection(menuadapter.getPosition(curmenu));
		sp.setOnItemSelectedListener(new MenuSelect(con,curmenu));
	}
	class	MenuSelect implements AdapterView.OnItemSelectedListener
	{
		Context c;
		String smenu;
		public MenuSelect(Context con, String curmenu) {
			c=con;
			this.smenu=curmenu;
		}
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		{	
			String selmenu= sp.getSelectedItem().toString();
			System.out.println("selmenu="+selmenu+sp.getSelectedItemPosition());
			// Positions 0 to 5 map straight onto pageno; for example, position 3 is "Eagle Eye"
			// and selects HomeExpert.class.
			switch(sp.getSelectedItemPosition())
			{
			case 0: gotoclass=pageno[0];
					break;
			case 1: gotoclass=pageno[1];
					break;
			case 2: gotoclass=pageno[2];
					break;
			case 3: gotoclass=pageno[3];
					break;
			case 4: gotoclass=pageno[4];
					break;
			case 5: gotoclass=pageno[5];
					break;
			}
			
			System.out.println("smenu="+smenu);
			if(!smenu.equals(selmenu))
			{
				System.out.println("go"+gotoclass);			
				Intent in = new Intent(con, gotoclass);				
				con.startActivity(in);
				((Activity) con).finish();
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
}
