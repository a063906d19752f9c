package pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The e-mail check of the forms, and the text encoding every stored value goes through. */
@RunWith(RobolectricTestRunner.class)
public class CommonFunctionTest {

	@Test
	public void eMailValidationAcceptsAddressesAndRejectsTheRest() {
		CommonFunction cf = new CommonFunction(Robolectric.buildActivity(Activity.class).setup().get());
		// " b@y.com" is what EmailReport gets from splitting "a@x.com, b@y.com" at the comma.
		for (String ok : new String[]{"a@x.com", " b@y.com", "first.last+tag@mail.example.org"}) {
			assertTrue(ok, cf.eMailValidation(ok));
		}
		for (String bad : new String[]{"", "plain", "a@b", "a@@x.com", "a b@x.com", "@x.com", "a@x."}) {
			assertFalse(bad, cf.eMailValidation(bad));
		}
	}

	@Test
	public void encodedTextIsReadBackByUserid() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CommonFunction cf = new CommonFunction(host);
		DataBaseHelper dbh = new DataBaseHelper(host);
		dbh.CreateTable(1);
		String first = "Mary Ann & O'Brien \"Jr\"", last = "Müller-Łódź 東京";
		// Encoded text goes into '...' SQL literals elsewhere, so it must hold no quote.
		assertFalse(cf.encode(first).contains("'"));
		// Stored the way Registration stores it: text encoded, userid raw.
		DataBaseHelper.db.execSQL("INSERT INTO Registration_Credentials (firstname,lastname,phonenum,email,userid,username,password,companyname,usertype,headshot,logo)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?)", new Object[]{cf.encode(first), cf.encode(last), cf.encode("(813)555-0100"),
				cf.encode("mary@x.com"), "42", cf.encode("mary"), cf.encode("p w"), cf.encode(""), cf.encode("Agent"), cf.encode(null), cf.encode("")});

		dbh.userid();

		assertEquals("42", dbh.UserId);
		assertEquals(first, dbh.Userfirstname);
		assertEquals(last, dbh.Userlastname);
		assertEquals("(813)555-0100", dbh.UserPhoneNum);
		assertEquals("mary@x.com", dbh.UserEmail);
		assertEquals("", dbh.UserHeadshot);
	}
}
