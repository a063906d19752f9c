package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * In-app report viewer, used when no PDF viewer app is installed. The "path" extra is the server
 * URL (a String, from CompletedSurveys and OnlineList) or a file Uri (from EmailReport and
 * EmailPreview). A WebView cannot draw a PDF, so the downloaded copy in
 * <ext>/DownloadedPdfFile/StandaloneDIY/ is drawn page by page into it; without a local copy
 * the WebView loads the path itself. Back finishes, returning to the caller.
 */
public class ViewPdfFile extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpdffile);
		String path = String.valueOf(getIntent().getExtras().get("path"));
		WebView webView = (WebView) findViewById(R.id.viewpdffile_webView1);
		webView.getSettings().setBuiltInZoomControls(true);
		File file = path.startsWith("file:") ? new File(Uri.parse(path).getPath())
				: new File(Environment.getExternalStorageDirectory() + "/DownloadedPdfFile/StandaloneDIY/" + Uri.parse(path).getLastPathSegment());
		String html = file.exists() ? render(file) : null;
		if (html != null) {
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		} else {
			webView.loadUrl(path);
		}
	}
	/** Every page as a PNG <img>, or null when the file cannot be read as a PDF. */
	private String render(File file) {
		try {
			PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
			StringBuilder html = new StringBuilder("<html><body style='margin:0'>");
			for (int i = 0; i < renderer.getPageCount(); i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				Bitmap bmp = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
				bmp.eraseColor(Color.WHITE);
				page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				page.close();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				bmp.recycle();
				html.append("<img style='width:100%' src='data:image/png;base64,")
						.append(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)).append("'/>");
			}
			renderer.close();
			return html.append("</body></html>").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
