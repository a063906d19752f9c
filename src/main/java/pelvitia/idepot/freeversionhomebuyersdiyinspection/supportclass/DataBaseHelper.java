/*
 * Wraps one private SQLite database file behind a static handle that all instances share. The
 * constructor opens or creates the file, CreateTable builds one table chosen by number, and
 * SelectTablefunction and check_value_inTable run whole-row queries against any table name. Every
 * table is created with "if not exists", so callers such as Delete_registration_credentials and
 * userid call CreateTable just before touching a table, and a fresh install works on first use.
 * userid copies the signed-in user's Registration row into the public User* fields, and encode and
 * decode convert strings to and from UTF-8 URL encoding.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class DataBaseHelper {


			//***********************.DB******************
			public String MY_DATABASE_NAME = "DIY.db";
			//********************************Table name*************************************
			public static final String Registration 		="Registration_Credentials";
			/**
			 * These names are concatenated straight into SQL here and by other classes, so each
			 * must stay a bare identifier with no spaces or quotes.
			 */
			public static final String HomeDetails 			="HomeDetails";
			public static final String GeneralInformation 	="GeneralInformation";
			public static final String RatingSection 		="RatingSection";
			public static final String HomeExpert			="HomeExpert";
			public static final String CoverPageLogo		="CoverPageLogo";
			public static final String AddAImage			="AddAImage";
			public static final String AgentInformation 	="AgentInformation";
			public static final String GetValuesFromServer	="GetValuesFromServer";
			public static final String Version	="Version";
			public static final String Branding = "Branding";
			
			/**
			 * Only userid() fills these. Until it runs, or when no row has logoutflag 0, they keep
			 * their earlier values, which are null on a new instance.
			 */
			public String UserId,Userfirstname,Userlastname,UserPhoneNum,UserEmail,UserHeadshot,UserLogo;
			/**
			 * Static, so every DataBaseHelper and every class reading dbh.db share one handle.
			 * Each new instance reopens the file and replaces the handle.
			 */
			public static SQLiteDatabase db;
			Context con;
			CommonFunction cf;
			
	/******************** Constructor**********************************************************/
		public DataBaseHelper(Context con) {
			
			// Opens DIY.db in the app's private storage and creates an empty file on first run.
			// Tables exist only after CreateTable is called for them.
			db=con.openOrCreateDatabase(MY_DATABASE_NAME, Context.MODE_PRIVATE, null);
			this.con=con;
			this.cf=new CommonFunction(con);
			
		}
		/**
		 * Runs the create statement for tableno: 1 Registration, 2 Version, 4 AddAImage, 5
		 * HomeDetails, 6 GeneralInformation, 7 RatingSection, 8 CoverPageLogo, 9 HomeExpert, 10
		 * AgentInformation, 11 GetValuesFromServer, 12 Branding. Any other number matches no case
		 * and does nothing. Because of "if not exists", a repeat call is a no-op that never drops
		 * data. Any SQL error is printed and swallowed, so it only shows when the table is later
		 * queried.
		 */
		public void CreateTable(int tableno) {
			
			switch(tableno) {
			
							
		                //*************Registration_Credentials**********//
			
						case 1:
								try {
									// logoutflag defaults to 0, so a newly inserted credential row
									// is picked up by userid() without setting the flag.
									db.execSQL("create table if not exists " + Registration+" (rid integer primary key autoincrement,firstname varchar(50),lastname varchar2(50),phonenum varcahr(50)," +
											"email varchar(50),userid varchar(50),username varchar(50),password varchar2(50),companyname varchar(100)," +
											"usertype varchar(50),headshot varchar(1000),logo varchar(1000),logoutflag integer default '0')");

								} catch (Exception e) {
									e.printStackTrace();
								}
							break;
							
					//*************Version**********//
						case 2:
							try {
								// Neither column is a key, so each insert adds a row instead of
								// replacing one.
								db.execSQL("create table if not exists "
										+ Version
										+ " (VersionCode varchar2,VersionName varchar2)");

							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
				//*************AddAImage**********//
						case 4:
								
								try{
									// Each row ends with mynewhomeno, a flag defaulting to 0 and
									// userid. Tables 5 to 9 carry the same three columns.
									db.execSQL("create table if not exists "+AddAImage+" (id integer primary key autoincrement,caption varchar2(50),elevation varchar2(50),filepath varchar2,mynewhomeno varchar2,flag integer default '0',userid varchar2)");
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
				//*************HomeDetails**********//
						case 5:
								
								try{
									// SQLite accepts varchar2 with no length, and these columns
									// get text affinity.
									db.execSQL("create table if not exists "+HomeDetails+" (id integer primary key autoincrement,firstname varchar2,lastname varchar2,mynewhomeno Integer," +
											"address1 varchar2,address2 varchar2,state varchar2,county varchar2,city varchar2,zip varchar2,flag integer default '0',userid varchar2)");
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
				//*************GeneralInformation**********//
						case 6:
								
								try{
									// providegeninfo defaults to an empty string, so rows inserted
									// without it read back as '' rather than null.
									db.execSQL("create table if not exists "+GeneralInformation+" (id integer primary key autoincrement,preinspected varhar2," +
											"preinspectedspinnervalue varhar2,squarefootage varchar2,noofstories varchar2,yearofhome varchar2," +
											"noofbuildings varchar2,dateofviewing varchar2,timeofviewing varchar2,typeofhome varchar2,noofbedrooms varchar2," +
											"noofbathrooms varchar2,garage varchar2,noofgarage varchar2,homefeatures varchar2,appliances varchar2,selleris varchar2," +
											"selleraskingprice varchar2,myintendedoffer varchar2,homeoccupied varchar2," +
											"noofdaysforhomeownertomoveout varchar2,shortsale varchar2,anticipatedtime varchar2," +
											"foreclosurehome varchar2,previoussalefallen varchar2,reviewedthesellerdisclosure varchar2," +
											"additionalnotes varchar2,title varchar2,comments varchar2," +
											"providegeninfo varchar2 default '',mynewhomeno varchar2,flag integer default '0',userid varchar2)");
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
				//*************RatingSection**********//
						case 7:
								
								try{
									// home defaults to '' and addcomments has no declared type, so
									// SQLite stores whatever value is bound to addcomments without
									// converting it.
									db.execSQL("create table if not exists "+RatingSection+" (id integer primary key autoincrement,overallnewhomeneeds varchar2,exterior varchar2,interior varchar2," +
											"location varchar2,price varchar2,externalfeatures varchar2,internalfeatures varchar2," +
											"home default '',addcomments,mynewhomeno varchar2,flag integer default '0',userid varchar2)");
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
				//*************CoverPageLogo**********//
						case 8:
								
								try{
									// Holds one logo file path per home number and user, with the
									// same flag default of 0.
									db.execSQL("create table if not exists "+CoverPageLogo+" (id integer primary key autoincrement,filepath varchar2,mynewhomeno varchar2,flag integer default '0',userid varchar2)");
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
				//*************HomeExpert**********//
						case 9:
								
								try{
									db.execSQL("create table if not exists "+HomeExpert+" (id integer primary key autoincrement,generaloverallcondition varchar2," +
											"generaloverallconditionnotes varchar2,signofneglect varchar2," +
											"signofstructuralsettlement varchar2,exteriorfinishes varchar2," +
											"roofcovering varchar2,hvac varchar2,electricalsystem varchar2," +
											"interiorappliances varchar2,waterstains varchar2," +
											"pasttermiteactivity varchar2,unusual varchar2,includehe varchar,mynewhomeno varchar2,flag integer default '0',userid varchar2)");
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
				//*************AgentInformation**********//
						case 10:
								
								try{
									// TopHeader_View reads only the first row of this table, using
									// its Agentid, Img_Agencylogo, Phone and Email.
									db.execSQL("create table if not exists "+AgentInformation+" (id integer primary key autoincrement,Agentid varchar2(50),FirstName" +
											" varchar2(50),LastName varchar2(50)," +
											"AgencyName varchar2(50),Email varchar2(50)," +
											"Phone varchar2(50)," +
											"Img_Headshot varchar2(50)," +
											"Img_Agencylogo varchar2(50),Activationkey varchar2(50))");
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
				//*************GetValuesFromServer**********//
						case 11:
								
								try{
									// Repeats in one flat row the columns of HomeDetails,
									// GeneralInformation, RatingSection and HomeExpert. It adds
									// filename, creation date and time, coverpagelogo, pdfidentity
									// and pkid.
									db.execSQL("create table if not exists "+GetValuesFromServer+" (id integer primary key autoincrement,filename varchar2," +
											"Createddate varchar2,Createdtime varchar2," +
											"firstname varchar2," +
											"lastname varchar2," +
											"mynewhomeno integer," +
											"address1 varchar2," +
											"address2 varchar2," +
											"state varchar2," +
											"county varchar2," +
											"city varchar2," +
											"zip varchar2," +
											"preinspected varchar2," +
											"squarefootage varchar2," +
											"noofstories varchar2," +
											"yearofhome varchar2," +
											"noofbuildings varchar2," +
											"dateofviewing varchar2," +
											"timeofviewing varchar2," +
											"typeofhome varchar2," +
											"noofbedrooms varchar2," +
											"noofbathrooms varchar2," +
											"garage varchar2," +
											"noofgarage varchar2," +
											"homefeatures varchar2," +
											"appliances varchar2," +
											"selleris varchar2," +
											"selleraskingprice varchar2," +
											"myintendedoffer varchar2," +
											"homeoccupied varchar2," +
											"noofdaysforhomeownertomoveout varchar2," +
											"shortsale varchar2," +
											"anticipatedtime varchar2," +
											"foreclosurehome varchar2," +
											"previoussalefallen varchar2," +
											"reviewedthesellerdisclosure varchar2," +
											"additionalnotes varchar2," +
											"title varchar2," +
											"comments varchar2," +
											"overallnewhomeneeds varchar2," +
											"exterior varchar2," +
											"interior varchar2," +
											"location varchar2," +
											"price varchar2," +
											"externalfeatures varchar2," +
											"internalfeatures varchar2," +
											"generaloverallcondition varchar2," +
											"generaloverallconditionnotes varchar2," +
											"signofneglect varchar2," +
											"signofstructuralsettlement varchar2," +
											"exteriorfinishes varchar2," +
											"roofcovering varchar2," +
											"hvac varchar2," +
											"electricalsystem varchar2," +
											"interiorappliances varchar2," +
											"waterstains varchar2," +
											"pasttermiteactivity varchar2," +
											"unusual varchar2," +
											"coverpagelogo varchar2," +
											"Includehe Integer," +
											"preinspectedvalue varchar," +
											"providegeninfo Integer," +
											"home varchar," +
											"addcomments varchar," +
											"pdfidentity integer," +
											"pkid integer)" );
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
				//*************Branding**********//
						case 12:
								
								try{
									// Branding keeps its own contact and address columns keyed by
									// bid, separate from Registration. Its headshot and logo allow
									// 1000 characters, as in Registration.
									db.execSQL("create table if not exists "+Branding +" (bid integer primary key autoincrement,userid varchar(100),firstname varchar(50),lastname varchar2(50),phonenum varcahr(50)," +
											"email varchar(200),address varchar(200),zip varchar(50),state varchar2(200),county varchar(200),city varchar(200)," +
											"agencyname varchar(200),headshot varchar(1000),logo varchar(1000))");
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							break;
						
			}
			
		
		}
		/**
		 * Builds "select * from <table> <condition>" by plain concatenation, so condition must be
		 * a whole clause or empty. For example, ("Version", "where VersionCode='3'") runs select *
		 * from Version where VersionCode='3', and "" returns every row. The caller owns the
		 * returned cursor and must close it.
		 */
		public Cursor SelectTablefunction(String table, String condition) {
			Cursor cur=db.rawQuery("select * from "+table+" "+condition, null);
			return cur;

		}
	
		/** URL-encodes a string as UTF-8, treating null as empty **/
		public String encode(String oldstring) {
			
			// Null becomes "" so the encoder never receives null and callers can store the result
			// directly.
			if (oldstring == null) {
				oldstring = "";
			}
			
			try {
				
				// Spaces become "+" and reserved characters become percent escapes, so "A&B Co"
				// becomes "A%26B+Co".
				oldstring = URLEncoder.encode(oldstring, "UTF-8");
				
			} catch (UnsupportedEncodingException e) {
				// Java requires every platform to support UTF-8, so this branch is not expected to
				// run. If it did, the unencoded input would be returned.
				e.printStackTrace();
			}
			
			return oldstring;

		}

		/** URL-decodes a UTF-8 encoded string **/
		public String decode(String newstring) {
			try {
				
				// Reverses encode, so "A%26B+Co" gives back "A&B Co". On failure the input is
				// returned unchanged.
				newstring = URLDecoder.decode(newstring, "UTF-8");
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			return newstring;

		}
		
		/** Checking value already Presents or not in Table**/
		public boolean check_value_inTable(String tbl_name,String Where) {
			Cursor c=SelectTablefunction(tbl_name, Where);
			// True when the query yields at least one row. The cursor is closed before returning,
			// so callers get only the boolean.
			boolean found=c.getCount()>0? true:false;
			c.close();
			return found;
			
		}
		
		
		/** Clears the stored registration credentials **/
		public void Delete_registration_credentials() {
			// Creating the table first keeps the delete from failing with "no such table" on a
			// fresh database.
			CreateTable(1);	
			// Removes every row, whatever its logoutflag.
			db.execSQL("delete from "+Registration);
		}
		/** Loads the details of the logged-in user **/
		public void userid() {
			// Same reason as in Delete_registration_credentials: the query below needs the table
			// to exist.
			CreateTable(1);
			Cursor cur = db.rawQuery("select * from "+ Registration+" where logoutflag=0",null);
			 cur.moveToFirst();
			 // Only the first matching row is read. Further rows with logoutflag 0 are ignored,
			 // and with no match the fields stay as they were.
			 if(cur.getCount()>=1)
			 {
				 // Each column passes through cf.decode before it is stored in the public fields.
				 UserId=cf.decode(cur.getString(cur.getColumnIndex("userid")));
				 Userfirstname=cf.decode(cur.getString(cur.getColumnIndex("firstname")));
				 Userlastname=cf.decode(cur.getString(cur.getColumnIndex("lastname")));
				 UserPhoneNum=cf.decode(cur.getString(cur.getColumnIndex("phonenum")));
				 UserEmail=cf.decode(cur.getString(cur.getColumnIndex("email")));
				 UserHeadshot=cf.decode(cur.getString(cur.getColumnIndex("headshot")));
				 UserLogo=cf.decode(cur.getString(cur.getColumnIndex("logo")));
			 }
			 cur.close();
		}
}
