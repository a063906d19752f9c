// Stand-in for Google Maps' GoogleMap (not served to this build): it keeps the map type, markers and
// camera position it is given, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
	private final List<Marker> markers = new ArrayList<Marker>();

	GoogleMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	/** With nothing drawn, animating ends where moving does. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = new CameraPosition(update.target != null ? update.target : cameraPosition.target,
				Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom);
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** Stand-in only (the real map lists no markers): the markers added, in order. */
	public List<Marker> getMarkers() {
		return markers;
	}
}
