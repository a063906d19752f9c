// Stand-in for the ksoap2 library's SoapSerializationEnvelope: writes the request as SOAP 1.1 XML and
// reads the reply (the JDK's StAX parser) into SoapObject / SoapPrimitive values.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** As in ksoap2: true writes the properties in the request's namespace, as .NET expects. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The single child of the reply's METHODResponse element, or null when it has none. */
	public Object getResponse() {
		return bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0
				? ((SoapObject) bodyIn).getProperty(0) : null;
	}

	/** The request envelope, UTF-8 encoded. */
	public byte[] write() {
		StringBuilder sb = new StringBuilder("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\""
				+ " xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header /><v:Body>");
		String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace))
				.append("\" id=\"o0\" c:root=\"1\">");
		for (int i = 0; i < bodyOut.names.size(); i++) {
			String name = bodyOut.names.get(i);
			Object value = bodyOut.values.get(i);
			if (value == null) {
				sb.append('<').append(name).append(" i:null=\"true\" />");
				continue;
			}
			String type = value instanceof byte[] ? "base64Binary" : value instanceof Integer ? "int"
					: value instanceof Long ? "long" : value instanceof Boolean ? "boolean" : "string";
			String text = value instanceof byte[] ? Base64.getEncoder().encodeToString((byte[]) value) : value.toString();
			sb.append('<').append(name).append(" i:type=\"d:").append(type).append("\">").append(escape(text))
					.append("</").append(name).append('>');
		}
		sb.append("</").append(tag).append("></v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Reads a reply envelope; a SOAP Fault is thrown as an IOException carrying its faultstring. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		try {
			XMLStreamReader r = XMLInputFactory.newFactory().createXMLStreamReader(in);
			while (r.hasNext()) {
				if (r.next() == XMLStreamReader.START_ELEMENT && r.getLocalName().equals("Body")) {
					r.nextTag();
					Object body = r.isStartElement() ? read(r) : null;
					if (body instanceof SoapObject && ((SoapObject) body).name.equals("Fault")) {
						SoapObject fault = (SoapObject) body;
						throw new IOException("SOAP Fault: " + (fault.names.contains("faultstring")
								? fault.getProperty("faultstring") : fault));
					}
					bodyIn = body;
					return;
				}
			}
			throw new XmlPullParserException("no SOAP Body in the reply");
		} catch (XMLStreamException e) {
			throw new XmlPullParserException(e.getMessage());
		}
	}

	/**
	 * Reads the element the reader is on: child elements give a SoapObject, text alone a SoapPrimitive,
	 * an empty element an empty SoapObject, xsi:nil="true" null.
	 */
	private static Object read(XMLStreamReader r) throws XMLStreamException {
		SoapObject obj = new SoapObject(r.getNamespaceURI(), r.getLocalName());
		boolean nil = false;
		for (int i = 0; i < r.getAttributeCount(); i++) {
			String a = r.getAttributeLocalName(i);
			nil |= (a.equals("nil") || a.equals("null")) && r.getAttributeValue(i).equals("true");
		}
		StringBuilder text = new StringBuilder();
		for (int ev = r.next(); ev != XMLStreamReader.END_ELEMENT; ev = r.next()) {
			if (ev == XMLStreamReader.START_ELEMENT) {
				String name = r.getLocalName();
				obj.addProperty(name, read(r));
			} else if (ev == XMLStreamReader.CHARACTERS || ev == XMLStreamReader.CDATA) {
				text.append(r.getText());
			}
		}
		if (nil) {
			return null;
		}
		return obj.getPropertyCount() > 0 || text.length() == 0 ? obj
				: new SoapPrimitive(obj.namespace, obj.name, text.toString());
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
