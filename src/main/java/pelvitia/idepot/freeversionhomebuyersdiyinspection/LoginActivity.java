package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

import java.util.ArrayList;

/**
 * Launcher. Checks the user name and password against the Registration_Credentials row that
 * Registration stored (no login web method exists), sets its logoutflag to 0 and opens
 * HomeScreen. Registration, ForgotPassword and HomeScreen's reset return here with a "status".
 */
public class LoginActivity extends Activity {
	CommonFunction cf;
	DataBaseHelper dbh;
	AutoCompleteTextView etusername;
	EditText etpassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		cf = new CommonFunction(this);
		dbh = new DataBaseHelper(this);
		dbh.CreateTable(1);
		etusername = (AutoCompleteTextView) findViewById(R.id.loginpage_autocomtvusername);
		etpassword = (EditText) findViewById(R.id.loginpage_etpassword);
		ArrayList<String> users = new ArrayList<String>();
		Cursor cur = DataBaseHelper.db.rawQuery("select username from Registration_Credentials", null);
		while (cur.moveToNext()) {
			users.add(cf.decode(cur.getString(0)));
		}
		cur.close();
		etusername.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, users));
		// The extras come first: Registration stores its row with logoutflag 0 before it returns
		// here, and that user must still log in.
		if (!show_status(getIntent()) && dbh.check_value_inTable("Registration_Credentials", "where logoutflag=0")) {
			startActivity(new Intent(this, HomeScreen.class));
			finish();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		show_status(intent);
	}
	/**
	 * Fills the fields from the "status" extras; a password from forgot or resetpassword replaces
	 * the stored one, which the reset dialog compares with. Returns false without a status.
	 */
	private boolean show_status(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null || extras.getString("status") == null) {
			return false;
		}
		String status = extras.getString("status");
		String user = "", pass = "";
		if (status.equals("register")) {
			user = extras.getString("user");
		} else if (status.equals("forgot")) {
			user = extras.getString("retuser");
			pass = extras.getString("retpass");
		} else if (status.equals("resetpassword")) {
			user = extras.getString("username");
			pass = extras.getString("password");
		}
		etusername.setText(user);
		etpassword.setText(pass);
		if (pass != null && !pass.equals("")) {
			DataBaseHelper.db.execSQL("update Registration_Credentials set password=? where username=?",
					new Object[]{cf.encode(pass), cf.encode(user)});
		}
		return true;
	}
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.loginpage_btnlogin:
			login();
			break;
		case R.id.loginpage_register:
			startActivity(new Intent(this, Registration.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
			break;
		case R.id.loginpage_forgotpassword:
			startActivity(new Intent(this, ForgotPassword.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
			break;
		}
	}
	private void login() {
		String user = etusername.getText().toString().trim();
		String pass = etpassword.getText().toString();
		if (user.equals("")) {
			cf.show_toast("Please enter Username", 1);
			etusername.requestFocus();
		} else if (pass.equals("")) {
			cf.show_toast("Please enter Password", 1);
			etpassword.requestFocus();
		} else {
			Cursor cur = DataBaseHelper.db.rawQuery("select rid from Registration_Credentials where username=? and password=?",
					new String[]{cf.encode(user), cf.encode(pass)});
			if (cur.moveToFirst()) {
				// Only this user stays logged in, so dbh.userid() finds this row.
				String rid = cur.getString(0);
				DataBaseHelper.db.execSQL("update Registration_Credentials set logoutflag=1 where rid<>?", new Object[]{rid});
				DataBaseHelper.db.execSQL("update Registration_Credentials set logoutflag=0 where rid=?", new Object[]{rid});
				startActivity(new Intent(this, HomeScreen.class));
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			} else {
				cf.show_toast("Invalid Username or Password", 1);
			}
			cur.close();
		}
	}
}
