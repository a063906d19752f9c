// Stand-in for the ksoap2 library's MarshalBase64. This stand-in always writes byte[] values as
// base64 (xsd:base64Binary), so registering it changes nothing; the call is kept for the app.
package org.ksoap2.serialization;

public class MarshalBase64 {
	public void register(SoapSerializationEnvelope envelope) {
	}
}
