/*
 * Pages through the files of one asset folder with next and previous buttons, or by tapping the
 * image to go forward, and saves what is on screen as a time-stamped PNG on external storage.
 * initimage lists the folder into filename and shows index 0; gotonextimage and gotopreimage move
 * imgnum and call showimg, which decodes the asset at filepath plus file name. saveimage captures
 * the image view's drawing cache and hands it to saveMyBitmap. The two menu items open web pages
 * in a browser.
 */
package bb.bbgirlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Shows images from the asset folder named by the "val" extra. imgnum is the index into filename
 * and imgsum is the number of files.
 */
public class imgshowfile extends Activity {
	private ImageView IV;
	private InputStream is;
	private Bitmap bmp;
	private String[] filename;
	private String filepath;
	private int imgnum = 0;
	private int imgsum = 0;
	TextView tv1;
	Button btngonext;
	Button btngopre;
	Button btsave;
	final int MENU_webbapk = Menu.FIRST + 1;
	final int MENU_webimgbapk = Menu.FIRST + 2;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgshowfile);

		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// 找到ID linearLayoutAD的布局，然后增加广告视图
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAD);
		layout.addView(adView);
		// 发起普通广告请求
		AdRequest re = new AdRequest();
		adView.loadAd(re);

		Intent intent = getIntent();
		// initimage and showimg both build asset paths from this folder, so it is read before
		// initimage runs.
		filepath = intent.getStringExtra("val");

		btngopre = (Button) findViewById(R.id.buttongopre);
		btngonext = (Button) findViewById(R.id.buttongonext);
		btsave = (Button) findViewById(R.id.buttonsave);
		IV = (ImageView) findViewById(R.id.imageViewShow);
		tv1 = (TextView) findViewById(R.id.textView1);

		// Tapping the image does the same as the next button.
		btnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == IV) {
					gotonextimage();
				} else if (v == btngopre) {
					gotopreimage();
				} else if (v == btngonext) {
					gotonextimage();
				} else if (v == btsave) {
					saveimage();
				}
			}
		};

		btngopre.setOnClickListener(btnClick);
		btngonext.setOnClickListener(btnClick);
		btsave.setOnClickListener(btnClick);
		IV.setOnClickListener(btnClick);

		initimage(filepath);
	}

	View.OnClickListener btnClick;

	private void initimage(String filepath) {
		try {
			// Only IOException is caught here; on success the counter shows a 1-based position,
			// for example "1//5" for the first of five files.
			filename = getAssets().list(filepath);
			imgsum = filename.length;
			tv1.setText(String.format("%d//%d", imgnum + 1, imgsum));
			showimg(filename[imgnum]);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Going past the last image shows a toast and parks imgnum at -1, so the next press shows
	 * index 0. Parked at imgsum before the first image, it steps on from the first image.
	 */
	private void gotonextimage() {
		if (imgnum == imgsum) {
			imgnum = 0;
		}
		imgnum = imgnum + 1;
		if (imgnum < imgsum) {
			showimg(filename[imgnum]);
			tv1.setText(String.format("%d//%d", imgnum + 1, imgsum));
		} else {
			showToast(Toast.LENGTH_SHORT, "已经是最后一张");
			imgnum = -1;
		}
	}

	/**
	 * Going before the first image parks imgnum at imgsum with no toast, so the next press shows
	 * the last image. Parked at -1 past the last image, it steps back from the last image.
	 */
	private void gotopreimage() {
		if (imgnum == -1) {
			imgnum = imgsum - 1;
		}
		// With imgsum 3, a parked -1 becomes 2 and then 1, so index 1 is shown.
		imgnum = imgnum - 1;
		if (imgnum >= 0) {
			showimg(filename[imgnum]);
			tv1.setText(String.format("%d//%d", imgnum + 1, imgsum));
		} else {
			// The counter is not updated here, so it keeps showing the first image's position.
			imgnum = imgsum;
		}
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

	private void showimg(String filestr) {
		// The same view as the IV field. The local is and bmp, not the fields of those names, hold
		// the stream and the image.
		IV = (ImageView) findViewById(R.id.imageViewShow);
		try {
			InputStream is = getAssets().open(filepath + "/" + filestr);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			// The stream is closed before the bitmap is set; a failed open leaves the previous
			// image on screen.
			is.close();
			IV.setImageBitmap(bmp);
		} catch (IOException e) {
			e.printStackTrace();
		}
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

	private void saveimage() {
		showToast(Toast.LENGTH_SHORT, "开始保存图片到DS卡");
		ImageView view = (ImageView) findViewById(R.id.imageViewShow);
		// The cache must be on for getDrawingCache below to return the view as drawn, at the
		// view's size rather than the asset's own size.
		view.setDrawingCacheEnabled(true);
		view.invalidate();
		Calendar c = Calendar.getInstance();
		// The fields after the year take two digits each, so month 1 day 12 gives "0112" and
		// month 11 day 2 gives "1102".
		String datetime = String.format("%d%02d%02d%02d%02d%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				c.get(Calendar.SECOND));

		try {
			saveMyBitmap(datetime, view.getDrawingCache());
			// Matches the path saveMyBitmap writes: folder, time stamp, then ".png".
			String FileStr = "图片保存到: /sdcard/mypicpath/" + datetime + ".png";
			showToast(Toast.LENGTH_SHORT, FileStr);
		} catch (IOException e) {
			e.printStackTrace();
			showToast(Toast.LENGTH_SHORT, "保存图片失败");
		}

	}

	/**
	 * Creates the folder if missing. Only an IOException from createNewFile reaches saveimage and
	 * shows the failure toast; errors from opening, flushing or closing are printed here. Two
	 * saves in the same second get the same name, and the second overwrites the first.
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		String sDir = "/sdcard/mypicpath/";
		File destDir = new File(sDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		File f = new File(sDir + bitName + ".png");
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// PNG is lossless, so the quality of 100 does not change the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts str into the content view of the toast layout; type is the duration, LENGTH_SHORT in
	 * this class.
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
