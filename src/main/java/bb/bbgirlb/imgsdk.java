package bb.bbgirlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;

/**
 * Pages through the files in /sdcard/mypicpath/, the folder imgshowfile saves into. shownum is the
 * index into the directory listing and imgsum is the listing's length.
 */
public class imgsdk extends Activity {
	private ImageView IV;
	Button btnhome;
	Button btnnet;
	Button btnpre;
	Button btngo;
	TextView tv1;
	final int MENU_webbapk = Menu.FIRST + 1;
	final int MENU_webimgbapk = Menu.FIRST + 2;
	private int imgsum = 0;
	private int shownum = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imgsdkk);

		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// 找到ID linearLayoutAD的布局，然后增加广告视图
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAD);
		layout.addView(adView);
		// 发起普通广告请求
		AdRequest re = new AdRequest();
		adView.loadAd(re);

		IV = (ImageView) findViewById(R.id.imageViewsdkn);

		btnhome = (Button) findViewById(R.id.buttonhome);
		btnnet = (Button) findViewById(R.id.buttonnet);
		btnpre = (Button) findViewById(R.id.buttonpre);
		btngo = (Button) findViewById(R.id.buttonnext);

		tv1 = (TextView) findViewById(R.id.textViewshow);

		// One listener serves all four buttons and the image, and it branches on view identity. A
		// new clickable view needs both a branch here and its own setOnClickListener call.
		btnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == btnhome) {
					gohome();
				} else if (v == btnnet) {
					goimgshownet();
				} else if (v == btngo) {
					gonext();
				} else if (v == btnpre) {
					gopre();
				} else if (v == IV) {
					gonext();
				}
			}
		};

		btnhome.setOnClickListener(btnClick);
		btnnet.setOnClickListener(btnClick);
		btngo.setOnClickListener(btnClick);
		btnpre.setOnClickListener(btnClick);
		IV.setOnClickListener(btnClick);

		// openfilesdk must run first because it sets imgsum. While imgsum is still 0, openimg only
		// shows the "no pictures" toast.
		openfilesdk();
		openimg();
	}

	View.OnClickListener btnClick;

	private void openfilesdk() {
		String sDir = "/sdcard/mypicpath/";
		File filePath = new File(sDir);
		// list() gives null when the directory is missing or cannot be listed.
		String[] childs = filePath.list();
		if (childs != null) {
			// imgsum is only set when the directory exists and can be listed. Otherwise it stays 0.
			imgsum = childs.length;
			tv1.setText(String.format("SD卡图片数目：%d", childs.length));
		} else {
			tv1.setText("目录不存在");
		}
	}

	private void openimg() {
		String sDir = "/sdcard/mypicpath/";
		File filePath = new File(sDir);
		String[] childs = filePath.list();
		if (imgsum > 0) {
			if (shownum < imgsum) {
				String myJpgPath = "/sdcard/mypicpath/"
						+ childs[shownum];
				// from SD card
				BitmapFactory.Options options = new BitmapFactory.Options();
				Bitmap bm = BitmapFactory.decodeFile(myJpgPath, options);
				IV.setImageBitmap(bm);
			} else {
				// An index at or past the end is reset to 0 without redrawing, and the counter
				// below then reads 1/N.
				shownum = 0;
			}
			// The counter is 1-based, so shownum 0 with 5 files reads "共  1/5".
			tv1.setText(String.format("共  %d/%d ", shownum + 1, childs.length));
		} else {
			showToast(Toast.LENGTH_SHORT, "保存目录无图片!");
		}
	}

	private void gopre() {
		// Stepping back from the first image shows a toast and parks shownum at imgsum. The next
		// press then decrements to imgsum-1 and shows the last image. Parked at -1 past the last
		// image, it steps back from the last image.
		if (shownum == -1) {
			shownum = imgsum - 1;
		}
		shownum = shownum - 1;
		if (shownum > -1) {
			openimg();
		} else {
			showToast(Toast.LENGTH_SHORT, "第一张了！");
			shownum = imgsum;
		}
	}

	private void gonext() {
		// Stepping past the last image shows a toast and parks shownum at -1. The next press then
		// increments to 0 and shows the first image. Parked at imgsum before the first image, it
		// steps on from the first image.
		if (shownum == imgsum) {
			shownum = 0;
		}
		shownum = shownum + 1;
		if (shownum < imgsum) {
			openimg();
		} else {
			showToast(Toast.LENGTH_SHORT, "最后一张了！");
			shownum = -1;
		}
	}

	private void gohome() {
		Intent tt = new Intent(imgsdk.this, imgbapk.class);
		startActivity(tt);
	}

	private void goimgshownet() {
		if (isNetworkConnected(imgsdk.this)) {
			Intent tt = new Intent(imgsdk.this, imgnettree.class);
			startActivity(tt);
		} else {
			showToast(Toast.LENGTH_LONG, "无网络只能访问本地资源");
		}
	}

	/**
	 * Returns true only when there is an active network and it reports itself available. A null
	 * active network gives false.
	 */
	public boolean isNetworkConnected(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接管理的对象
		NetworkInfo network = cm.getActiveNetworkInfo();
		boolean connected = false;
		if (network != null) {
			// 判断当前网络是否已经连接
			Log.v("TAG", String.format("test:%s", "true"));
			connected = network.isAvailable();
		} else {
			Log.v("TAG", String.format("test:%s", "false"));
		}

		return connected;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, MENU_webbapk, 0, "超市").setIcon(R.drawable.bapklogo);
		menu.add(0, MENU_webimgbapk, 0, "美女").setIcon(R.drawable.imgmm);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case MENU_webbapk:
			gobapkwap();
			break;
		case MENU_webimgbapk:
			gowap();
			break;
		}
		return false;
	}

	private void gowap() {
		Uri wapUri = Uri.parse("http://img.appmarket.example/wap/default.aspx");
		Intent returnIt = new Intent(Intent.ACTION_VIEW, wapUri);
		startActivity(returnIt);
	}

	private void gobapkwap() {
		Uri wapUri = Uri.parse("http://www.appmarket.example/wap/default.aspx");
		Intent returnIt = new Intent(Intent.ACTION_VIEW, wapUri);
		startActivity(returnIt);
	}

	/**
	 * type is a Toast duration constant, and str goes into R.id.content of the custom toast
	 * layout.
	 */
	protected void showToast(int type, String str) {
		View view = inflateView(R.layout.toast);
		TextView tv = (TextView) view.findViewById(R.id.content);
		tv.setText(str);
		Toast n = new Toast(this);
		n.setView(view);
		n.setDuration(type);
		n.show();
	}

	private View inflateView(int resource) {
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return vi.inflate(resource, null);
	}
}
