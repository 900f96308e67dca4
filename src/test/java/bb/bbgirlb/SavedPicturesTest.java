/*
 * Covers the saved-pictures screen opened by buttonsdk, which lists /sdcard/mypicpath. With three
 * pictures there, it checks paging, the edge toasts and wrap-around. It also checks three cases
 * with no pictures: a missing folder, an empty folder and a plain file at the folder's path. The
 * @After hook removes SAVED so that neither test leaves files for the other.
 */
package bb.bbgirlb;

import static bb.bbgirlb.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ImageView;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {
	@After
	public void removeSaved() {
		clear(SAVED);
	}

	@Test
	public void pagesThroughTheSavedPictures() throws Exception {
		SAVED.mkdirs();
		File picture = new File("src/main/res/drawable/m66.png");
		for (int i = 1; i <= 3; i++) {
			// Three copies of one bundled drawable are enough, since only counts and positions are
			// checked.
			Files.copy(picture.toPath(), new File(SAVED, i + ".png").toPath());
		}
		Activity sdk = open(launch(), R.id.buttonsdk);
		assertEquals("共  1/3 ", text(sdk, R.id.textViewshow));
		assertNotNull(((ImageView) sdk.findViewById(R.id.imageViewsdkn)).getDrawable());
		// At 1/3 the first pre only toasts and the second wraps to 3/3; next does the same at the
		// end, wrapping to 1/3, and the image tap then moves to 2/3.
		sdk.findViewById(R.id.buttonpre).performClick();
		assertEquals("第一张了！", toast());
		sdk.findViewById(R.id.buttonpre).performClick();
		assertEquals("共  3/3 ", text(sdk, R.id.textViewshow));
		sdk.findViewById(R.id.buttonnext).performClick();
		assertEquals("最后一张了！", toast());
		sdk.findViewById(R.id.buttonnext).performClick();
		sdk.findViewById(R.id.imageViewsdkn).performClick();
		assertEquals("共  2/3 ", text(sdk, R.id.textViewshow));
		assertOpens(sdk, R.id.buttonhome, imgbapk.class);
	}

	@Test
	public void emptyOrMissingFolderHasNoPictures() throws Exception {
		// A missing folder shows its own counter text, while an empty folder shows a count of 0;
		// both toast that there are no pictures.
		clear(SAVED);
		Activity sdk = open(launch(), R.id.buttonsdk);
		assertEquals("目录不存在", text(sdk, R.id.textViewshow));
		assertEquals("保存目录无图片!", toast());
		SAVED.mkdirs();
		sdk = open(launch(), R.id.buttonsdk);
		assertEquals("SD卡图片数目：0", text(sdk, R.id.textViewshow));
		assertEquals("保存目录无图片!", toast());
		SAVED.delete();
		// A regular file where the folder was is treated like a missing folder.
		SAVED.createNewFile();
		sdk = open(launch(), R.id.buttonsdk);
		assertEquals("目录不存在", text(sdk, R.id.textViewshow));
		assertEquals("保存目录无图片!", toast());
	}
}
