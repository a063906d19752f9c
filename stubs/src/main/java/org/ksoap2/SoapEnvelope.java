// Stand-in for the ksoap2 library's org.ksoap2.SoapEnvelope (no registry serves ksoap2): only what the app uses.
package org.ksoap2;

public class SoapEnvelope {
	/** SOAP 1.1, the only version this stand-in writes. */
	public static final int VER11 = 110;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
