// Stand-in for the ksoap2 library's HttpTransportSE: POSTs the envelope to the service URL over
// java.net.HttpURLConnection and hands the reply to the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** An HTTP error or a SOAP Fault in the reply is thrown as an IOException. */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.write();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(20000);
			c.setReadTimeout(20000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			c.setRequestProperty("SOAPAction", soapAction);
			c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			c.setFixedLengthStreamingMode(request.length);
			try (OutputStream out = c.getOutputStream()) {
				out.write(request);
			}
			int code = c.getResponseCode();
			try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream()) {
				if (code == 500 && in != null) {
					try {
						envelope.parse(in); // a SOAP Fault throws here with its faultstring
					} catch (XmlPullParserException notSoap) {
						// not a SOAP reply: reported as the HTTP error below
					}
				}
				if (code != 200) {
					throw new IOException("HTTP request failed, HTTP status: " + code);
				}
				envelope.parse(in);
			}
		} finally {
			c.disconnect();
		}
	}
}
