package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file from the server. **/
public class Downloader {

	/**
	 * Writes the body of an HTTP GET of fileURL into file, replacing what it held. A failed
	 * connection or an HTTP error status throws IOException to the caller.
	 */
	public static void DownloadFile(String fileURL, File file) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(fileURL).openConnection();
		try {
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + c.getResponseCode() + " for " + fileURL);
			}
			InputStream in = c.getInputStream();
			FileOutputStream f = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) > 0) {
					f.write(buffer, 0, len);
				}
			} finally {
				f.close();
				in.close();
			}
		} finally {
			c.disconnect();
		}
	}
}
