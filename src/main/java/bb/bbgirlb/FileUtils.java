/*
 * Resolves file names against the external storage root and copies an input stream into a file
 * there. The root, with a trailing slash, is read once in the constructor and put in front of
 * every name, so callers pass relative names. writeToSDPATHFromInput makes the directory, then
 * creates the file, then copies the stream in 1024-byte chunks.
 */
package bb.bbgirlb;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	private String SDPATH = null;

	public FileUtils() {
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * @description:返回SD卡路径
	 */
	public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * @description:在SD卡上创建文件
	 */
	public File createFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// createNewFile leaves an existing file in place, and the FileOutputStream opened later
		// truncates it, so an earlier copy is overwritten.
		file.createNewFile();
		return file;
	}

	/**
	 * @description:在SD卡上创建目录
	 */
	public File createDir(String fileName) throws IOException {
		File dir = new File(SDPATH + fileName);
		// mkdir creates only the last path element, and its result is ignored, so a directory that
		// already exists is not an error.
		dir.mkdir();
		return dir;
	}

	/**
	 * @description:判断SD卡上文件是否存在
	 */
	public boolean isExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * @description:将一个InoutStream里面的数据写入到SD卡中
	 * */
	public File writeToSDPATHFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			createDir(path);
			// The path and name are joined with no separator added, so path must end with its own
			// slash, e.g. "bapk/" plus "a.apk".
			file = createFile(path + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int length;
			// read returns -1 at end of stream, and only length bytes are written each pass, so a
			// short final chunk writes no stale buffer bytes.
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A copy that fails partway leaves no partial file behind and returns null.
			if (file != null) {
				file.delete();
			}
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
