// Part of the web-service stand-in (see WebServiceStub): makes the inspection report PDF with Apache
// PDFBox from a stored survey's own fields, its cover photograph and photos, and the user's logo and headshot.
package wsstub;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

final class ReportPdf {
	/** "#" starts a section; else "field=label" of a HOMEINSPECTION property. */
	private static final String[] LINES = { "#Home and owner", "Ownerfirstname=Owner's first name",
			"Owerlastname=Owner's last name", "Homeno=Home viewing number", "Address1=Address", "Address2=Address line 2",
			"City=City", "County=County", "State=State", "Zip=Zip", "Dateofviewing=Date of viewing",
			"Timeofviewing=Time of viewing", "#General information", "Homepreinspected=Home pre-inspected",
			"Preinspectedvalue=Pre-inspection", "Squarefootage=Square footage", "Noofstories=Stories",
			"Noofbuilding=Buildings", "Yearofhome=Year built", "Typeofstructure=Type of structure",
			"Noofbedrooms=Bedrooms", "Noofbathrooms=Bathrooms", "Garage=Garage", "Noofgarage=Garage spaces",
			"Homefeatures=Home features", "Homeappliances=Appliances", "Selleris=Seller is",
			"Selleraskingprice=Seller's asking price", "Myagentrecommededlistprice=Intended offer",
			"Homeoccuied=Home occupied", "Ownermoveout=Days for the owner to move out", "Shortsale=Short sale",
			"Anticipatedtime=Anticipated time to close", "Florclosurehome=Foreclosure",
			"Previoussale=Previous sale fallen through", "Sellerdiscloser=Seller's disclosure reviewed", "Tittle=Title",
			"Comments=Comments", "#Birds Eye ratings", "Exteriorrating=Exterior", "Interiorrating=Interior",
			"Locationrating=Location", "Pricerating=Price", "Homematches=Match to my needs",
			"Positiveexternalfeatures=Positive external features", "Positiveinternalfeatures=Positive internal features",
			"Homevalue=Home value", "Additionalcomments=Comments", "#Eagle Eye checklist",
			"Generalcondition=General overall condition", "Additionalnotes=Notes", "Signsofneglect=Signs of neglect",
			"Signofstructure=Signs of structural settlement", "Exteriorpainting=Exterior finishes",
			"Roofcovering=Roof covering", "HVAC=HVAC", "Electricalsystem=Electrical system",
			"Interiorappliances=Interior appliances", "Evidence=Past termite activity", "Pastterminateactivity=Water stains",
			"Hazardcondtions=Unusual conditions" };
	private static final float MARGIN = 50, WIDTH = PDRectangle.LETTER.getWidth() - 2 * MARGIN;

	private final PDDocument doc = new PDDocument();
	private final PDFont font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
	private final PDFont bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
	private PDPageContentStream page;
	private float y;

	/** survey: the HOMEINSPECTION properties; user may be null; cover and each photo's [2] are paths under files. */
	static void write(File out, Map<String, String> survey, Map<String, String> user, File files, String cover,
			Collection<String[]> photos) throws IOException {
		ReportPdf r = new ReportPdf();
		try {
			r.newPage();
			r.text(r.bold, 18, "Home Inspection Report");
			r.text(r.font, 12, join(survey.get("Address1"), survey.get("City"), survey.get("State"), survey.get("Zip")));
			r.text(r.font, 9, "Created " + join(survey.get("Createddate"), survey.get("Createdtime")));
			if (user != null) {
				r.image(user.get("Logo").isEmpty() ? null : new File(files, user.get("Logo")), 160, 60);
				r.image(user.get("Headshot").isEmpty() ? null : new File(files, user.get("Headshot")), 80, 80);
				r.text(r.bold, 10, "Prepared by " + join(user.get("FirstName") + " " + user.get("LastName"),
						user.get("Companyname"), user.get("Email"), user.get("Phoneno")));
			}
			r.image(cover == null ? null : new File(files, cover), WIDTH, 300);
			boolean skip = false;
			for (String line : LINES) {
				if (line.startsWith("#")) {
					skip = line.equals("#Eagle Eye checklist") && "0".equals(survey.get("Includehe"));
					r.y -= 8;
					r.text(r.bold, 13, line.substring(1) + (skip ? ": not included" : ""));
				} else if (!skip) {
					String[] f = line.split("=");
					String value = survey.get(f[0]);
					r.text(r.font, 10, f[1] + ": " + (value == null ? "" : value));
				}
			}
			if (!photos.isEmpty()) {
				r.y -= 8;
				r.text(r.bold, 13, "Photographs");
			}
			for (String[] photo : photos) {
				r.text(r.bold, 10, join(photo[0], photo[1]));
				r.image(new File(files, photo[2]), WIDTH, 250);
			}
			r.page.close();
			out.getParentFile().mkdirs();
			r.doc.save(out);
		} finally {
			r.doc.close();
		}
	}

	private void newPage() throws IOException {
		if (page != null) {
			page.close();
		}
		PDPage p = new PDPage(PDRectangle.LETTER);
		doc.addPage(p);
		page = new PDPageContentStream(doc, p);
		y = p.getMediaBox().getHeight() - MARGIN;
	}

	/** Writes text in lines wrapped at the page width; characters the font cannot show become '?'. */
	private void text(PDFont f, float size, String s) throws IOException {
		StringBuilder clean = new StringBuilder();
		for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1)) {
			String c = new String(Character.toChars(s.codePointAt(i)));
			try {
				f.encode(c.equals("\n") ? " " : c);
				clean.append(c);
			} catch (IllegalArgumentException e) {
				clean.append(c.equals("\t") ? " " : "?");
			}
		}
		for (String paragraph : clean.toString().split("\n")) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String longer = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && f.getStringWidth(longer) / 1000 * size > WIDTH) {
					show(f, size, line);
					longer = word;
				}
				line = longer;
			}
			show(f, size, line);
		}
	}

	private void show(PDFont f, float size, String line) throws IOException {
		if (y - size * 1.4f < MARGIN) {
			newPage();
		}
		y -= size * 1.4f;
		page.beginText();
		page.setFont(f, size);
		page.newLineAtOffset(MARGIN, y);
		page.showText(line);
		page.endText();
	}

	/** Draws a PNG / JPEG file scaled to fit maxW x maxH; an unreadable one is noted instead. */
	private void image(File file, float maxW, float maxH) throws IOException {
		if (file == null || !file.isFile()) {
			return;
		}
		PDImageXObject img;
		try {
			img = PDImageXObject.createFromFileByContent(file, doc);
		} catch (IOException | IllegalArgumentException e) {
			text(font, 9, "(image " + file.getName() + " could not be read)");
			return;
		}
		float scale = Math.min(1, Math.min(maxW / img.getWidth(), maxH / img.getHeight()));
		float w = img.getWidth() * scale, h = img.getHeight() * scale;
		if (y - h - 6 < MARGIN) {
			newPage();
		}
		y -= h + 6;
		page.drawImage(img, MARGIN, y, w, h);
	}

	/** The non-empty values joined with ", ". */
	private static String join(String... values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			if (v != null && !v.trim().isEmpty()) {
				sb.append(sb.length() == 0 ? "" : ", ").append(v.trim());
			}
		}
		return sb.toString();
	}
}
