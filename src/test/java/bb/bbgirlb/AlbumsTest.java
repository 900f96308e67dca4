/*
 * Drives the local album flow under Robolectric. The local-file button opens the album list, an
 * album tap starts the viewer, and then the viewer's buttons, image tap, save button and menu are
 * exercised. Each step reads what the previous screen started, the latest toast, or the save
 * folder. The @After hook empties that folder so that one test's save cannot reach another.
 */
package bb.bbgirlb;

import static bb.bbgirlb.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
	@After
	public void removeSaved() {
		clear(SAVED);
	}

	@Test
	public void albumPagesThroughItsPicturesAndSavesOne() throws Exception {
		Activity list = open(launch(), R.id.buttonlocalfile);
		ViewGroup albums = (ViewGroup) list.findViewById(R.id.linearLayout3);
		// Index 1 is an album of three pictures, as the 1//3 counter shows.
		assertEquals(8, albums.getChildCount());
		albums.getChildAt(1).performClick();
		Activity show = start(started(list));
		assertEquals("1//3", text(show, R.id.textView1));
		show.findViewById(R.id.buttongonext).performClick();
		// A tap on the big picture advances like the next button, so 1 → 2 → 3.
		show.findViewById(R.id.imageViewShow).performClick();
		assertEquals("3//3", text(show, R.id.textView1));
		// At 3//3 the first next press only toasts, and the second wraps to 1//3; two pre presses
		// from 1//3 mirror this and end at 3//3.
		show.findViewById(R.id.buttongonext).performClick();
		assertEquals("已经是最后一张", toast());
		show.findViewById(R.id.buttongonext).performClick();
		assertEquals("1//3", text(show, R.id.textView1));
		show.findViewById(R.id.buttongopre).performClick();
		show.findViewById(R.id.buttongopre).performClick();
		assertEquals("3//3", text(show, R.id.textView1));

		show.findViewById(R.id.buttonsave).performClick();
		File[] saved = SAVED.listFiles();
		assertEquals(1, saved.length);
		assertEquals("图片保存到: /sdcard/mypicpath/" + saved[0].getName(), toast());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the image header, so positive sizes prove that the saved
		// file decodes as a picture without loading its pixels.
		BitmapFactory.decodeFile(saved[0].getPath(), size);
		assertTrue(size.outWidth > 0 && size.outHeight > 0);
	}

	@Test
	public void menuOpensThePages() throws Exception {
		Activity list = open(launch(), R.id.buttonlocalfile);
		((ViewGroup) list.findViewById(R.id.linearLayout3)).getChildAt(0).performClick();
		Activity show = start(started(list));
		// The viewer's menu starts the same kind of ACTION_VIEW intents as the main screen's.
		menu(show, "超市");
		assertView(show, "http://www.appmarket.example/wap/default.aspx");
		menu(show, "美女");
		assertView(show, "http://img.appmarket.example/wap/default.aspx");
	}
}
