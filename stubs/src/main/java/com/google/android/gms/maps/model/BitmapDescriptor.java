// Stand-in for Google Maps' BitmapDescriptor (not served to this build): the drawable resource of an icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
