package bb.bbgirlb;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpDownloader {

	/**
	 * Downloads urlStr into external storage as path + fileName. Returns 1 when that file is
	 * already there, -1 when the download fails, and 0 when it is written.
	 */
	public int download(String urlStr, String path, String fileName) {
		FileUtils fileUtils = new FileUtils();
		if (fileUtils.isExist(path + fileName)) {
			return 1;
		}
		InputStream input = null;
		try {
			input = new URL(urlStr).openStream();
			if (fileUtils.writeToSDPATHFromInput(path, fileName, input) == null) {
				return -1;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
}
