/*
 * Tests that the Map screen geocodes the address of a HomeDetails row and marks it on a GoogleMap.
 * The first test reaches Map through Second_Header's map button, then waits for the marker that a
 * background thread posts to the main looper. The second test starts Map directly with an address
 * that yields no marker, and waits for the progress dialog pd to close.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;

/** Job 22: Second_Header's map button shows the home at its geocoded place. */
public class MapTest extends JobTestCase {

	@Test
	public void mapMarksTheHomeAtItsGeocodedPlace() throws Exception {
		// A bare Activity is enough to host Second_Header, which needs only a context and a
		// CommonFunction.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CommonFunction cf = new CommonFunction(host);
		// Table 5 is created before the insert. Values go through cf.encode as the app stores
		// them, and userid 7 matches the registered user.
		new DataBaseHelper(host).CreateTable(5);
		DataBaseHelper.db.execSQL("insert into HomeDetails (firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip,flag,userid)"
				+ " values(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{cf.encode("Ann"), cf.encode("Lee"), 1, cf.encode("12 Bay St"),
				cf.encode("Apt 4"), cf.encode("Florida"), cf.encode("Hillsborough"), cf.encode("Tampa"), cf.encode("33602"), 0, "7"});

		new Second_Header(host, cf).findViewById(R.id.secondheader_map).performClick();
		// Map is built from the intent the map button started, so any extras it carries reach the
		// screen.
		Map map = Robolectric.buildActivity(Map.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The map is read once. The lambda below polls its marker list.
		GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_mapview)).getMap();
		// The geocoding runs on a thread of its own and hands the marker to the main looper.
		waitFor(() -> !googleMap.getMarkers().isEmpty());

		assertEquals(1, googleMap.getMarkers().size());
		Marker marker = googleMap.getMarkers().get(0);
		assertEquals("Home Owner", marker.getTitle());
		// The snippet joins address1 and address2 with a comma and no space, then city, county and
		// state with ", ". The zip is left out.
		assertEquals("12 Bay St,Apt 4, Tampa, Hillsborough, Florida", marker.getSnippet());
		assertEquals(27.9506, marker.getPosition().latitude, 1e-9);
		assertEquals(-82.4572, marker.getPosition().longitude, 1e-9);
		// The camera is centred on the marker's latitude.
		assertEquals(27.9506, googleMap.getCameraPosition().target.latitude, 1e-9);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());
	}

	@Test
	public void mapPlacesNoMarkerWhereTheAddressIsNotFound() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new DataBaseHelper(host).CreateTable(5);
		// Only address1 is bound through enc. The other values are literals whose plain and
		// encoded forms are the same.
		DataBaseHelper.db.execSQL("insert into HomeDetails (firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip,flag,userid)"
				+ " values('Ann','Lee',1,?,'','Ohio','Clark','Springfield','45501',0,'7')", new Object[]{enc("5 Elm St")});

		// Built without the button's intent, so Map must read the HomeDetails row itself.
		Map map = Robolectric.buildActivity(Map.class).setup().get();
		// With no marker to wait for, the closing of pd marks the end of the lookup.
		waitFor(() -> !map.pd.isShowing());

		assertEquals(0, ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_mapview)).getMap().getMarkers().size());
	}
}
