// Stand-in for the app's web service: the SOAP 1.1 (.asmx) methods at /HomeInspection.asmx, the files
// it hands out by URL (/files/..., /download/<apk>) and the geocoding API the Map screen calls
// (/maps/api/geocode/json). Users and surveys live in memory; photos, report PDFs and the outbox
// (mail is written there as files instead of being sent) live in the data folder. Settings:
// stubs/server.properties, places: stubs/places.tsv (the folder is the system property wsstub.home,
// default "stubs" in the working directory).
package wsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Runs a loopback HTTP server whose SOAP handler parses each request body into a method name and a
 * flat property map, then dispatches it in call under a lock on this, so the user and survey maps,
 * the mail counter and the PDF stamp are touched by one request at a time. Results are wrapped in
 * a SOAP envelope, and any exception becomes a 500 Fault. Surveys are keyed by "Userid/PKID"; any
 * stored change clears the survey's PDF name, and makePdf rebuilds the report the next time it is
 * needed.
 */
public class WebServiceStub {
	/** The fields of one LOADHOMEINSPECTIONETAILS item, as the app reads them. */
	static final String[] SURVEY_FIELDS = ("Pdffilename Createddate Createdtime Ownerfirstname Owerlastname Homeno"
			+ " Address1 Address2 City State County Zip Homepreinspected Squarefootage Noofstories Yearofhome"
			+ " Noofbuilding Dateofviewing Timeofviewing Typeofstructure Noofbedrooms Noofbathrooms Garage Noofgarage"
			+ " Homefeatures Homeappliances Selleris Selleraskingprice Myagentrecommededlistprice Homeoccuied"
			+ " Ownermoveout Shortsale Anticipatedtime Florclosurehome Previoussale Sellerdiscloser Additionalcomments"
			+ " Tittle Comments Preinspectedvalue Providegeninfo Generalcondition Additionalnotes Signsofneglect"
			+ " Signofstructure Exteriorpainting Roofcovering HVAC Electricalsystem Interiorappliances Evidence"
			+ " Pastterminateactivity Hazardcondtions Includehe Homematches Exteriorrating Interiorrating"
			+ " Locationrating Pricerating Positiveexternalfeatures Positiveinternalfeatures HomeValue Coverpagelogo"
			+ " Pdf_Identity PKID").split(" ");
	/** The user fields every registration / profile reply carries. */
	static final String[] USER_FIELDS = { "Userid", "FirstName", "LastName", "Phoneno", "Email", "Username",
			"Password", "Usertype", "Companyname", "Headshot", "Logo" };

	/** One stored survey: the HOMEINSPECTION properties, its files (paths under files/) and photos by order. */
	static class Survey {
		Map<String, String> f;
		String cover, pdf;
		int pdfIdentity;
		final TreeMap<Integer, String[]> photos = new TreeMap<Integer, String[]>(); // {elevation, caption, file}
	}

	private final File home = new File(System.getProperty("wsstub.home", "stubs"));
	private final File files, outbox;
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Survey> surveys = new LinkedHashMap<String, Survey>(); // by "Userid/PKID"
	private final SecureRandom random = new SecureRandom();
	private int mails;
	private long lastStamp;

	public static void main(String[] args) throws Exception {
		WebServiceStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
				new File(args.length > 1 ? args[1] : "stubs/data-run"));
		System.out.println("Web service stand-in on http://127.0.0.1:" + stub.port() + "/HomeInspection.asmx, data in "
				+ stub.files.getParentFile().getAbsolutePath());
		Thread.currentThread().join();
	}

	/** Starts the server on 127.0.0.1:port (0 = any free port), keeping its files in dataDir. */
	public static WebServiceStub start(int port, File dataDir) throws IOException {
		return new WebServiceStub(port, dataDir);
	}

	private WebServiceStub(int port, File dataDir) throws IOException {
		files = new File(dataDir, "files");
		outbox = new File(dataDir, "outbox");
		files.mkdirs();
		outbox.mkdirs();
		mails = outbox.list().length;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/HomeInspection.asmx", this::soap);
		server.createContext("/files/", this::file);
		server.createContext("/download/", this::file);
		server.createContext("/maps/api/geocode/json", this::geocode);
		server.setExecutor(pool);
		server.start();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public File outboxDir() {
		return outbox;
	}

	/** The mails written so far, oldest first: "To:", "Cc:", "Subject:", maybe "Attachment:", a blank line, the body. */
	public List<String> outbox() throws IOException {
		String[] names = outbox.list();
		Arrays.sort(names);
		List<String> texts = new ArrayList<String>();
		for (String n : names) {
			texts.add(new String(Files.readAllBytes(new File(outbox, n).toPath()), StandardCharsets.UTF_8));
		}
		return texts;
	}

	// ---- SOAP ----

	private void soap(HttpExchange ex) throws IOException {
		int code = 200;
		String body;
		try {
			Map<String, String> p = new HashMap<String, String>();
			String[] method = new String[2]; // local name, namespace
			readRequest(ex.getRequestBody(), method, p);
			String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
			String m = method[0] != null ? method[0] : action.substring(action.lastIndexOf('/') + 1);
			String ns = method[1] != null && !method[1].isEmpty() ? method[1] : "http://tempuri.org/";
			String host = ex.getRequestHeaders().getFirst("Host");
			String result;
			synchronized (this) {
				result = call(m, p, "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/files/");
			}
			body = "<" + m + "Response xmlns=\"" + esc(ns) + "\"><" + m + "Result>" + result + "</" + m + "Result></" + m
					+ "Response>";
		} catch (Exception e) {
			code = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		send(ex, code, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
	}

	/** The body's first element gives the method; its children, by local name, the properties (nil ones are left out). */
	private static void readRequest(InputStream in, String[] method, Map<String, String> p) throws XMLStreamException {
		XMLStreamReader r = XMLInputFactory.newFactory().createXMLStreamReader(in);
		int depth = 0, body = -1;
		while (r.hasNext()) {
			int ev = r.next();
			if (ev == XMLStreamReader.END_ELEMENT) {
				depth--;
			}
			if (ev != XMLStreamReader.START_ELEMENT) {
				continue;
			}
			depth++;
			if (body < 0 && r.getLocalName().equals("Body")) {
				body = depth;
			} else if (body > 0 && depth == body + 1) {
				method[0] = r.getLocalName();
				method[1] = r.getNamespaceURI();
			} else if (body > 0 && depth == body + 2) {
				String name = r.getLocalName();
				boolean nil = false;
				for (int i = 0; i < r.getAttributeCount(); i++) {
					String a = r.getAttributeLocalName(i);
					nil |= (a.equals("nil") || a.equals("null")) && r.getAttributeValue(i).equals("true");
				}
				String text = r.getElementText();
				depth--;
				if (!nil) {
					p.put(name, text);
				}
			}
		}
	}

	/** Runs one web method; the result is the XML inside <METHODResult>. */
	private String call(String method, Map<String, String> p, String filesUrl) throws IOException {
		switch (method) {
		case "HOMEINSCHECKAVAILABILITY": {
			boolean free = user(v(p, "Username")) == null;
			return fields("Status", String.valueOf(free), "Errormsg",
					free ? "Username is available" : "Username already exists");
		}
		case "HOMEINSUSERREGISTRATION": {
			if (user(v(p, "Username")) != null) {
				return fields("Status", "false", "Errormsg", "Username already exists");
			}
			Map<String, String> u = new HashMap<String, String>();
			u.put("Userid", String.valueOf(users.size() + 1));
			u.put("Username", v(p, "Username"));
			u.put("Password", newPassword());
			updateUser(u, p);
			users.put(u.get("Userid"), u);
			mail(u.get("Email"), "", "Your new account", "Hello " + u.get("FirstName") + ",\n\nYour account is ready."
					+ "\nUser name: " + u.get("Username") + "\nPassword: " + u.get("Password") + "\n", null);
			return userReply(u, filesUrl, "Registration successful");
		}
		case "HOMEINSUSERREGISTRATION_EDIT": {
			Map<String, String> u = user(v(p, "Username"));
			if (u == null || !u.get("Password").equals(v(p, "Password"))) {
				return fields("Status", "false", "Errormsg", "Invalid user name or password");
			}
			updateUser(u, p);
			return userReply(u, filesUrl, "Updated successfully");
		}
		case "HOMEINSFORGOTPASSWORD": {
			String name = v(p, "Username"), email = v(p, "Emailid");
			for (Map<String, String> u : users.values()) {
				if ((name + email).length() > 0 && (name.isEmpty() || u.get("Username").equalsIgnoreCase(name))
						&& (email.isEmpty() || u.get("Email").equalsIgnoreCase(email))) {
					mail(u.get("Email"), "", "Your password", "Hello " + u.get("FirstName") + ",\n\nUser name: "
							+ u.get("Username") + "\nPassword: " + u.get("Password") + "\n", null);
					return fields("Status", "true", "Errormsg", "", "Username", u.get("Username"), "Password",
							u.get("Password"));
				}
			}
			return fields("Status", "false", "Errormsg", "No account matches this user name or email");
		}
		case "HOMEINSCHANGEPASSWORD": {
			Map<String, String> u = user(v(p, "Username"));
			if (u == null || !u.get("Password").equals(v(p, "Currentpwd"))) {
				return "false";
			}
			u.put("Password", v(p, "Newpwd"));
			return "true";
		}
		case "GETHOMEVERSIONINFORMATION": {
			Properties s = settings();
			return "<VersionInfo>" + fields("VersionCode", s.getProperty("version.code", ""), "VersionName",
					s.getProperty("version.name", "")) + "</VersionInfo>";
		}
		case "GETCURRENTAPKFILE":
			return Base64.getEncoder().encodeToString(Files.readAllBytes(apk().toPath()));
		case "HOMEINSPECTION": {
			Survey s = surveys.get(v(p, "Userid") + "/" + v(p, "PKID"));
			if (s == null) {
				s = new Survey();
				surveys.put(v(p, "Userid") + "/" + v(p, "PKID"), s);
			}
			String logo = v(p, "Coverpagelogo"), name = v(p, "Coverpagelogoname");
			p.remove("Coverpagelogo");
			s.f = p;
			s.photos.clear();
			s.pdf = null;
			s.pdfIdentity = 0;
			s.cover = logo.isEmpty() ? null : save(safe(v(p, "Userid")) + "/" + safe(name.isEmpty()
					? v(p, "PKID") + "_cover.jpg" : name), Base64.getMimeDecoder().decode(logo));
			if (v(p, "Flag").equals("1")) {
				makePdf(s);
			}
			return "true";
		}
		case "HOMEINSPECTIONUPLOAD": {
			Survey s = surveys.get(v(p, "Userid") + "/" + v(p, "UserPkid"));
			if (s == null) {
				return "false";
			}
			if (!v(p, "Image").isEmpty()) {
				String file = save(safe(v(p, "Userid")) + "/" + safe(v(p, "UserPkid") + "_" + v(p, "ImageOrder") + "_"
						+ v(p, "Imagename")), Base64.getMimeDecoder().decode(v(p, "Image")));
				s.photos.put(Integer.valueOf(v(p, "ImageOrder")), new String[] { v(p, "ElevationType"), v(p, "Caption"), file });
				s.pdf = null;
			}
			if (v(p, "Flag").equals("1")) {
				makePdf(s);
			}
			return "true";
		}
		case "LOADHOMEINSPECTIONETAILS": {
			// With HomeNo: that survey only; without it (or empty): every survey of the user.
			StringBuilder sb = new StringBuilder();
			for (Survey s : surveys.values()) {
				if (!v(s.f, "Userid").equals(v(p, "Userid"))
						|| !(v(p, "HomeNo").isEmpty() || v(p, "HomeNo").equals(v(s.f, "PKID")))) {
					continue;
				}
				makePdf(s);
				sb.append("<HomeInspection>");
				for (String n : SURVEY_FIELDS) {
					String value = n.equals("Pdffilename") ? filesUrl + s.pdf
							: n.equals("Coverpagelogo") ? (s.cover == null ? "" : filesUrl + s.cover)
							: n.equals("Pdf_Identity") ? String.valueOf(s.pdfIdentity)
							: v(s.f, n.equals("HomeValue") ? "Homevalue" : n);
					sb.append(fields(n, value));
				}
				sb.append("</HomeInspection>");
			}
			return sb.toString();
		}
		case "HOMEINSPECTION_PDFUPDATE": {
			Survey s = surveys.get(v(p, "Userid") + "/" + v(p, "PKID"));
			if (s == null) {
				return "false";
			}
			s.pdfIdentity = 1;
			return "true";
		}
		case "LOADHOMEIMAGES": {
			Survey s = surveys.get(v(p, "Userid") + "/" + v(p, "PrimarykeyID"));
			StringBuilder sb = new StringBuilder();
			for (String[] ph : s == null ? new ArrayList<String[]>() : s.photos.values()) {
				sb.append("<HomeImage>").append(fields("Caption", ph[1], "image", Base64.getEncoder().encodeToString(
						Files.readAllBytes(new File(files, ph[2]).toPath())), "Elevationtype", ph[0], "Imagepath",
						filesUrl + ph[2])).append("</HomeImage>");
			}
			return sb.toString();
		}
		case "SENDAPKMAIL": {
			if (v(p, "Emailid").isEmpty()) {
				return "false";
			}
			Map<String, String> u = users.get(v(p, "Userid"));
			mail(v(p, "Emailid"), "", v(p, "Subject"), v(p, "Comments") + "\n\nDownload the app: "
					+ filesUrl.replace("/files/", "/download/") + apk().getName() + (u == null ? "" : "\n\nSent by "
					+ u.get("FirstName") + " " + u.get("LastName") + ", " + u.get("Companyname") + ", " + u.get("Email")
					+ ", " + u.get("Phoneno")) + "\n", null);
			return "true";
		}
		case "HOMEINSREPORTSREADYMAIL": {
			String pdf = v(p, "Pdfpath");
			int at = pdf.indexOf("/files/");
			File attachment = at < 0 ? null : inFiles(pdf.substring(at + "/files/".length()));
			if (v(p, "To").isEmpty() || !pdf.isEmpty() && (attachment == null || !attachment.isFile())) {
				return "false";
			}
			mail(v(p, "To"), v(p, "Cc"), v(p, "Subject"), v(p, "Body") + "\n\nProperty: " + String.join(", ",
					v(p, "Address1"), v(p, "City"), v(p, "County"), v(p, "State"), v(p, "Zip")) + "\n", attachment);
			return "true";
		}
		default:
			throw new IOException("Unknown web method " + method);
		}
	}

	private Map<String, String> user(String username) {
		for (Map<String, String> u : users.values()) {
			if (u.get("Username").equalsIgnoreCase(username)) {
				return u;
			}
		}
		return null;
	}

	/** Takes the profile fields of a registration or edit request; an empty Headshot / Logo clears the image. */
	private void updateUser(Map<String, String> u, Map<String, String> p) throws IOException {
		String[][] names = { { "FirstName", "Firstname" }, { "LastName", "Lastname" }, { "Phoneno", "Phoneno" },
				{ "Email", "Email" }, { "Usertype", "Usertype" }, { "Companyname", "Companyname" } };
		for (String[] n : names) {
			u.put(n[0], v(p, n[1]));
		}
		for (String image : new String[] { "Headshot", "Logo" }) {
			u.put(image, v(p, image).isEmpty() ? "" : save(u.get("Userid") + "/" + image.toLowerCase() + ".png",
					Base64.getMimeDecoder().decode(v(p, image))));
		}
	}

	private String userReply(Map<String, String> u, String filesUrl, String message) {
		StringBuilder sb = new StringBuilder(fields("Status", "true", "Errormsg", message));
		for (String n : USER_FIELDS) {
			boolean image = n.equals("Headshot") || n.equals("Logo");
			sb.append(fields(n, image && !u.get(n).isEmpty() ? filesUrl + u.get(n) : u.get(n)));
		}
		return sb.toString();
	}

	private String newPassword() {
		String chars = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** Writes the survey's report PDF under a new name, unless the current one is still up to date. */
	private void makePdf(Survey s) throws IOException {
		if (s.pdf != null) {
			return;
		}
		lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
		String uid = safe(v(s.f, "Userid"));
		String pdf = uid + "/Report_" + uid + "_" + safe(v(s.f, "PKID")) + "_" + lastStamp + ".pdf";
		ReportPdf.write(new File(files, pdf), s.f, users.get(v(s.f, "Userid")), files, s.cover, s.photos.values());
		s.pdf = pdf;
	}

	private void mail(String to, String cc, String subject, String body, File attachment) throws IOException {
		String text = "To: " + to + "\nCc: " + cc + "\nSubject: " + subject + "\n"
				+ (attachment == null ? "" : "Attachment: " + attachment.getAbsolutePath() + "\n") + "\n" + body;
		Files.write(new File(outbox, String.format("mail-%04d.txt", ++mails)).toPath(),
				text.getBytes(StandardCharsets.UTF_8));
	}

	private Properties settings() throws IOException {
		Properties s = new Properties();
		try (InputStream in = new FileInputStream(new File(home, "server.properties"))) {
			s.load(in);
		}
		return s;
	}

	private File apk() throws IOException {
		return new File(home, settings().getProperty("apk.file"));
	}

	// ---- plain HTTP ----

	/** GET /files/<path> from the data folder, GET /download/<name> the APK of server.properties. */
	private void file(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File f = path.startsWith("/download/") ? (path.equals("/download/" + apk().getName()) ? apk() : null)
				: inFiles(path.substring("/files/".length()));
		if (f == null || !f.isFile()) {
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String n = f.getName().toLowerCase();
		send(ex, 200, n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png"
				: n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".apk") ? "application/vnd.android.package-archive"
				: "application/octet-stream", Files.readAllBytes(f.toPath()));
	}

	/** The first row of places.tsv whose place name occurs in the address (any case) answers. */
	private void geocode(HttpExchange ex) throws IOException {
		String address = "";
		String query = ex.getRequestURI().getRawQuery();
		for (String part : (query == null ? "" : query).split("&")) {
			if (part.startsWith("address=")) {
				address = URLDecoder.decode(part.substring(8), "UTF-8").toLowerCase();
			}
		}
		String json = "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
		for (String line : Files.readAllLines(new File(home, "places.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] c = line.split("\t");
			if (!line.startsWith("#") && c.length == 3 && address.contains(c[0].toLowerCase())) {
				// Unlike the Google Geocoding API, which resolves any address and returns further
				// fields such as address_components and place_id, this stub answers only when a
				// place name listed in places.tsv occurs in the address, and it gives only
				// formatted_address and location. It reads only the address parameter and ignores
				// key and all other parameters.
				json = "{\"results\":[{\"formatted_address\":\"" + c[0] + "\",\"geometry\":{\"location\":{\"lat\":" + c[1]
						+ ",\"lng\":" + c[2] + "}}}],\"status\":\"OK\"}";
				break;
			}
		}
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	// ---- helpers ----

	private static String v(Map<String, String> p, String name) {
		String s = p.get(name);
		return s == null ? "" : s;
	}

	private static String fields(String... nameValue) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nameValue.length; i += 2) {
			sb.append('<').append(nameValue[i]).append('>').append(esc(nameValue[i + 1])).append("</")
					.append(nameValue[i]).append('>');
		}
		return sb.toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A client-given name as a plain file name. */
	private static String safe(String s) {
		return s.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	private String save(String path, byte[] data) throws IOException {
		File f = new File(files, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return path;
	}

	/** A path under files/, or null when it points outside. */
	private File inFiles(String path) throws IOException {
		File f = new File(files, path).getCanonicalFile();
		return f.getPath().startsWith(files.getCanonicalPath() + File.separator) ? f : null;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
