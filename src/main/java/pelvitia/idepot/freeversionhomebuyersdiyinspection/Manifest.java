/*
 * Declares the app's map-receive permission name as a string constant.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

public final class Manifest {
    public static final class permission {
		public static final String MAPS_RECEIVE = "pelvitia.idepot.freeversionhomebuyersdiyinspection.permission.MAPS_RECEIVE";
	}
}
