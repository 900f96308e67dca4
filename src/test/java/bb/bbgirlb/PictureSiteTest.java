package bb.bbgirlb;

import static bb.bbgirlb.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import picsite.PicSite;

@RunWith(RobolectricTestRunner.class)
public class PictureSiteTest {
	static HttpServer site;

	@BeforeClass
	public static void startSite() throws Exception {
		// Each start builds a new PicSite, which rereads catalogue.txt relative to the working
		// directory; binding port 80 needs the right to do so.
		site = PicSite.start(new File("stubs/picsite"), 80);
	}

	@AfterClass
	public static void stopSite() {
		// stop(0) closes the server without waiting for exchanges still in progress.
		site.stop(0);
	}

	@After
	public void removeSaved() {
		clear(SAVED);
	}

	/** imgnettree opened from the main screen, once its first page is in. */
	static Activity tree() throws Exception {
		Activity tree = open(launch(), R.id.buttonnet);
		// The full list has 18 items at PAGE_SIZE 8, so PicSite reports (18 + 7) / 8 = 3 pages.
		await(() -> text(tree, R.id.textViewshow).equals("页数:1/3"));
		return tree;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView1);
	}

	static void scrollToEnd(ListView list) {
		// Selecting the last row and idling lays out the list's end, which the screen takes as the
		// cue to append the next page.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
	}

	static int exactly(int size) {
		// An EXACTLY spec makes a measure pass keep the given size unchanged.
		return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
	}

	/** The title in row i of the list. */
	static Object row(Activity a, int i) {
		// Rows are the adapter's maps, whose "text" key holds the item title.
		return ((Map<?, ?>) list(a).getItemAtPosition(i)).get("text");
	}

	/** The loading animation shows its closing frame. */
	static boolean stoppedLoading(Activity tree) {
		ImageView an = (ImageView) tree.findViewById(R.id.imageViewshowAn);
		// A null drawable counts as still loading; only a bitmap created from R.drawable.d6 counts
		// as stopped.
		return an.getDrawable() != null
				&& shadowOf(((BitmapDrawable) an.getDrawable()).getBitmap())
				.getCreatedFromResId() == R.drawable.d6;
	}

	static int shownWidth(Activity a) {
		ImageView iv = (ImageView) a.findViewById(R.id.imageViewShow);
		// Zero while nothing is shown; otherwise the width, which tells this item's three pictures
		// apart (64, 72 and 80).
		return iv.getDrawable() == null ? 0 : ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void browsingAppendsAndPagesThroughTheList() throws Exception {
		Activity tree = tree();
		// One tag view per category in the gettype reply.
		assertEquals(3, ((ViewGroup) tree.findViewById(R.id.linearLayout2)).getChildCount());
		assertEquals(8, list(tree).getCount());
		await(() -> stoppedLoading(tree));
		// The tap returns at once, and the page's rows follow from the worker thread.
		tree.findViewById(R.id.buttonnext).performClick();
		// The counter changes during the tap, while row 0 still holds page 1's first title until
		// the worker replaces the list.
		assertEquals("页数:2/3", text(tree, R.id.textViewshow));
		assertEquals("古风美女", row(tree, 0));
		await(() -> "古风雪景".equals(row(tree, 0)));
		scrollToEnd(list(tree));
		// Page 3's two rows are appended to page 2's eight, giving 10, and the counter follows the
		// appended page.
		await(() -> list(tree).getCount() == 10);
		assertEquals("页数:3/3", text(tree, R.id.textViewshow));

		click(tree, R.id.buttonpre);
		click(tree, R.id.buttonnext);
		assertEquals("页数:3/3", text(tree, R.id.textViewshow));
		// Moving back and then forward with click loads page 3 on its own, so the list holds just
		// its 2 rows.
		await(() -> list(tree).getCount() == 2);
		click(tree, R.id.buttonnext);
		assertEquals("最后一页了！", toast());
		click(tree, R.id.buttonpre);
		assertEquals("第一页了！", toast());
		click(tree, R.id.buttonpre);
		assertEquals("页数:3/3", text(tree, R.id.textViewshow));
		// The short list laid out again while page 2 is on its way loads no page of its own.
		tree.findViewById(R.id.buttonpre).performClick();
		ListView shown = list(tree);
		shown.requestLayout();
		// Measuring and laying out at the current size forces the 2-row list through layout again
		// without a scroll.
		shown.measure(exactly(shown.getWidth()), exactly(shown.getHeight()));
		shown.layout(shown.getLeft(), shown.getTop(), shown.getRight(), shown.getBottom());
		assertEquals("页数:2/3", text(tree, R.id.textViewshow));
		await(() -> "古风雪景".equals(row(tree, 0)));
		scrollToEnd(list(tree));
		await(() -> list(tree).getCount() == 10);

		// With the site out of reach, the screen shows no tags and stops its loading animation.
		site.stop(0);
		// The finally block restarts the server even if an assertion fails, so the class's later
		// tests and stopSite still find it.
		try {
			Activity offline = open(launch(), R.id.buttonnet);
			await(() -> stoppedLoading(offline));
			assertEquals(0, ((ViewGroup) offline.findViewById(R.id.linearLayout2)).getChildCount());
		} finally {
			startSite();
		}
	}

	@Test
	public void tagsItemsAndButtonsOpenTheirScreens() throws Exception {
		Activity tree = tree();
		// The tag view tagged "1" limits the list to one category, which has two pages.
		tree.findViewById(R.id.linearLayout2).findViewWithTag("1").performClick();
		await(() -> text(tree, R.id.textViewshow).equals("页数:1/2"));
		scrollToEnd(list(tree));
		// 9 rows are page 1's 8 plus page 2's 1; tapping row 8, the appended one, starts a screen
		// with that item's picture paths in the "val" extra.
		await(() -> list(tree).getCount() == 9);
		list(tree).performItemClick(null, 8, 8);
		assertEquals("../pictures/2.png", started(tree).getStringExtra("val"));

		assertOpens(tree, R.id.buttonhome, imgbapk.class);
		assertOpens(tree, R.id.buttonlocal, imgshow.class);
		assertOpens(tree, R.id.buttonsearchn, imgserch.class);
		// The saved-pictures screen's net button also leads to the net list.
		assertOpens(open(launch(), R.id.buttonsdk), R.id.buttonnet, imgnettree.class);
	}

	@Test
	public void netPicturesPageSaveAndSetTheWallpaper() throws Exception {
		Activity tree = tree();
		// Row 2's item has three pictures, told apart by width.
		list(tree).performItemClick(null, 2, 2);
		Activity show = start(started(tree));
		assertEquals("图片:1//3", text(show, R.id.textView1));
		await(() -> shownWidth(show) == 64);
		// The tap returns at once, and the picture follows from the worker thread.
		show.findViewById(R.id.buttongonext).performClick();
		// The width is still 64 right after the tap.
		assertEquals(64, shownWidth(show));
		show.findViewById(R.id.imageViewShow).performClick();
		// The image tap advances like next, so next plus tap lands on picture 3 (width 80).
		await(() -> shownWidth(show) == 80);
		assertEquals("图片:3//3", text(show, R.id.textView1));
		show.findViewById(R.id.buttongopre).performClick();
		await(() -> shownWidth(show) == 72);
		assertEquals("图片:2//3", text(show, R.id.textView1));

		show.findViewById(R.id.buttonsave).performClick();
		File[] saved = SAVED.listFiles();
		assertEquals(1, saved.length);
		// A non-empty file shows that the displayed picture's bytes were written.
		assertTrue(Files.size(saved[0].toPath()) > 0);
		assertEquals("图片保存到: /sdcard/mypicpath/" + saved[0].getName(), toast());
		// The folder is emptied so that the menu's save is counted alone.
		clear(SAVED);
		menu(show, "保存");
		assertEquals(1, SAVED.listFiles().length);

		menu(show, "壁纸");
		// The shadow keeps the bitmap handed to WallpaperManager for the system wallpaper.
		assertNotNull(shadowOf(WallpaperManager.getInstance(show)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		menu(show, "关于");
		assertEquals("关于", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertOpens(show, R.id.buttonold, imgnettree.class);
	}

	@Test
	public void searchListsTheMatchingItems() throws Exception {
		Activity search = open(launch(), R.id.imageViewSearch);
		ViewGroup terms = (ViewGroup) search.findViewById(R.id.linearLayout3);
		assertEquals(8, terms.getChildCount());
		// A term tag copies its text into the edit box.
		terms.findViewWithTag("校花").performClick();
		assertEquals("校花", text(search, R.id.editText1));
		search.findViewById(R.id.buttonSearch).performClick();
		ListView results = list(search);
		// The reply comes from a worker thread, so the list is still empty right after the tap.
		assertEquals(0, results.getCount());
		await(() -> results.getCount() == 2);
		results.performItemClick(null, 1, 1);
		// Row 1's two paths come back comma-joined, as PicSite's page() builds them.
		assertEquals("../pictures/1.png,../pictures/6.png", started(search).getStringExtra("val"));

		((EditText) search.findViewById(R.id.editText1)).setText("无此图片");
		// A term that matches nothing makes PicSite reply "0", which the screen reports with a
		// toast.
		search.findViewById(R.id.buttonSearch).performClick();
		await(() -> "无资源".equals(toast()));
	}

	@Test
	public void downloaderWritesOnceAndReportsFailures() throws Exception {
		// PicSite's picture handler keeps only the last path segment and looks it up under
		// stubs/picsite/pictures.
		String url = "http://img.picsite.example/admin/pictures/3.png";
		HttpDownloader downloader = new HttpDownloader();
		// 0 means written, and the bytes must equal the source file exactly.
		assertEquals(0, downloader.download(url, "bapk/", "three.png"));
		File written = new File(new FileUtils().getSDPATH() + "bapk/three.png");
		assertArrayEquals(Files.readAllBytes(new File("stubs/picsite/pictures/3.png").toPath()),
				Files.readAllBytes(written.toPath()));
		// With the file present, download returns 1 before any request.
		assertEquals(1, downloader.download(url, "bapk/", "three.png"));
		// The unknown name gets a 404, so openStream throws and download returns -1, leaving no
		// file.
		assertEquals(-1, downloader.download(url + ".missing", "bapk/", "none.png"));
		assertFalse(new FileUtils().isExist("bapk/none.png"));

		InputStream cut = new InputStream() {
			// Reads 1 through 10 each return the byte 1, and read 11 throws, so the write fails
			// midway.
			int left = 10;

			public int read() throws IOException {
				if (left-- > 0) {
					return 1;
				}
				throw new IOException("connection lost");
			}
		};
		// On that failure writeToSDPATHFromInput returns null and removes the partly written file.
		assertNull(new FileUtils().writeToSDPATHFromInput("bapk/", "cut.png", cut));
		assertFalse(new FileUtils().isExist("bapk/cut.png"));
	}
}
