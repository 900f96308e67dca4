/*
 * Checks the launch screen: the welcome toast that depends on connectivity, the buttons and menu
 * items that start ACTION_VIEW intents for two web pages, the about dialog, and the local button
 * that opens imgshow. offline() has to run before launch(), because the toast read right after
 * launch reflects the network state when the activity starts.
 */
package bb.bbgirlb;

import static bb.bbgirlb.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void startsOnlineWithItsButtons() throws Exception {
		Activity a = launch();
		assertTrue(a instanceof imgbapk);
		assertEquals("网络图片", text(a, R.id.buttonnet));
		assertEquals("欢迎你的使用，网络功能正常", toast());
	}

	@Test
	public void offlineStartAndNetButtonStayLocal() throws Exception {
		offline();
		Activity a = launch();
		assertEquals("欢迎你的使用，无网络只能访问本地资源", toast());
		a.findViewById(R.id.buttonnet).performClick();
		assertEquals("无网络只能访问本地资源", toast());
		// Offline, the net button only toasts and starts nothing, so no intent is pending.
		assertNull(started(a));
	}

	@Test
	public void buttonsAndMenuOpenPagesAndAbout() throws Exception {
		Activity a = launch();
		a.findViewById(R.id.buttonwap).performClick();
		assertView(a, "http://img.store.example/wap/default.aspx");
		a.findViewById(R.id.buttonbapk).performClick();
		assertView(a, "http://www.store.example/wap/default.aspx");
		menu(a, "超市");
		// The menu's two page items start the same intents as the two buttons.
		assertView(a, "http://www.store.example/wap/default.aspx");
		menu(a, "美女");
		assertView(a, "http://img.store.example/wap/default.aspx");
		menu(a, "关于");
		assertEquals("程序来源：示例工作室",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void localButtonShowsTheAppsPictures() throws Exception {
		Activity show = open(launch(), R.id.buttonlocal);
		ImageSwitcher switcher =
				(ImageSwitcher) show.findViewById(R.id.switcher);
		// getCurrentView is the view the last setImageResource filled, so its drawable's resource
		// id tells which picture is shown.
		ImageView shown = (ImageView) switcher.getCurrentView();
		assertEquals(R.drawable.m66, shadowOf(shown.getDrawable()).getCreatedFromResId());
		((Gallery) show.findViewById(R.id.gallery)).setSelection(1);
		// Idling the main looper lets the new selection reach onItemSelected before the switcher
		// is read.
		ShadowLooper.idleMainLooper();
		shown = (ImageView) switcher.getCurrentView();
		assertEquals(R.drawable.m67, shadowOf(shown.getDrawable()).getCreatedFromResId());
	}
}
