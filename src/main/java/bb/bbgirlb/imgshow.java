/*
 * A screen that shows the bundled pictures: onCreate makes this activity the ImageSwitcher's view
 * factory and fills the Gallery through ImageAdapter, whose count and thumbnails both come from
 * mImageIds. When the Gallery selects a position, onItemSelected loads the same array entry into
 * the switcher. That shared index ties the thumbnail strip to the large view. setFactory runs
 * before the Gallery is wired, so the switcher already has views from makeView when the first
 * selection arrives.
 */
package bb.bbgirlb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Shows the app's own pictures in the Gallery; the one selected is shown large in the
 * ImageSwitcher.
 */
public class imgshow extends Activity implements AdapterView.OnItemSelectedListener,
		ViewSwitcher.ViewFactory {
	private ImageSwitcher mSwitcher;
	/**
	 * The order matters: entry 0 (m66) is shown first, because the Gallery starts on position 0,
	 * as MainScreenTest checks.
	 */
	private int[] mImageIds = { R.drawable.m66, R.drawable.m67 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgshow);

		mSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
		mSwitcher.setFactory(this);

		Gallery g = (Gallery) findViewById(R.id.gallery);
		g.setAdapter(new ImageAdapter());
		g.setOnItemSelectedListener(this);
	}

	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// position comes from the Gallery, whose item count is mImageIds.length, so it stays
		// within the array.
		mSwitcher.setImageResource(mImageIds[position]);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	public View makeView() {
		ImageView i = new ImageView(this);
		// FIT_CENTER with MATCH_PARENT scales the whole picture into the switcher and keeps its
		// aspect ratio.
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new ImageSwitcher.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return i;
	}

	private class ImageAdapter extends BaseAdapter {
		public int getCount() {
			return mImageIds.length;
		}

		public Object getItem(int position) {
			// The position itself stands in for the item; the selection listener uses only
			// position.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(imgshow.this);
			i.setImageResource(mImageIds[position]);
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return i;
		}
	}
}
