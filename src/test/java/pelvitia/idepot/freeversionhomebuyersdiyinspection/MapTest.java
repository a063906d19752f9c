package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.CommonFunction;
import pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass.DataBaseHelper;
import wsstub.WebServiceStub;

/** Job 22: Second_Header's map button shows the home at its geocoded place. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void mapMarksTheHomeAtItsGeocodedPlace() throws Exception {
		WebServiceStub ws = WebServiceStub.start(8089, Files.createTempDirectory("wsstub").toFile());
		try {
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			CommonFunction cf = new CommonFunction(host);
			new DataBaseHelper(host).CreateTable(5);
			DataBaseHelper.db.execSQL("insert into HomeDetails (firstname,lastname,mynewhomeno,address1,address2,state,county,city,zip,flag,userid)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{cf.encode("Ann"), cf.encode("Lee"), 1, cf.encode("12 Bay St"),
					cf.encode("Apt 4"), cf.encode("Florida"), cf.encode("Hillsborough"), cf.encode("Tampa"), cf.encode("33602"), 0, "7"});

			new Second_Header(host, cf).findViewById(R.id.secondheader_map).performClick();
			Map map = Robolectric.buildActivity(Map.class, shadowOf(host).getNextStartedActivity()).setup().get();
			GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_mapview)).getMap();
			// The geocoding runs on a thread of its own and hands the marker to the main looper.
			for (int i = 0; i < 200 && googleMap.getMarkers().isEmpty(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}

			assertEquals(1, googleMap.getMarkers().size());
			Marker marker = googleMap.getMarkers().get(0);
			assertEquals("Home Owner", marker.getTitle());
			assertEquals("12 Bay St,Apt 4, Tampa, Hillsborough, Florida", marker.getSnippet());
			assertEquals(27.9506, marker.getPosition().latitude, 1e-9);
			assertEquals(-82.4572, marker.getPosition().longitude, 1e-9);
			assertEquals(27.9506, googleMap.getCameraPosition().target.latitude, 1e-9);
			assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());
		} finally {
			ws.stop();
		}
	}
}
