/*
 * Fills a search box from typed text or from tappable preset words, then posts the term as a form
 * on one background worker and builds a result list on the UI thread. parameterHttp stores the
 * client, request and form pairs in fields, doPost sends them and returns the body, and
 * convertStreamToString reads that body. The reply is split on "#" into records, the last piece
 * being the page count, and each record on "%" into id, title and image paths. Tapping a row opens
 * netshowimg with that row's paths in "val".
 */
package bb.bbgirlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class imgserch extends Activity {
	EditText ev;
	Button btnsearch;
	private ListView list;
	private SimpleAdapter adapter;
	private ArrayList<HashMap<String, Object>> listItem;
	private SimpleAdapter listItemAdapter;
	private String[] Searchname = { "mm", "风俗", "古代", "清纯", "校花","美女","淘女郎","小龙女"};
	private String returnConnection;
	private InputStream content;
	private ArrayList<BasicNameValuePair> pairs;
	private DefaultHttpClient httpclient;
	private HttpPost httppost;
	private boolean isAuthenticated;
	private int sumpage = 1;
	/** Runs the searches one at a time, in the order they were made. */
	private ExecutorService worker = Executors.newSingleThreadExecutor();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgsearch);
		btnsearch = (Button) findViewById(R.id.buttonSearch);
		ev = (EditText) findViewById(R.id.editText1);

		// btnClick must be built before inittext runs, because initview attaches this same
		// listener to every preset word; any clicked view other than btnsearch is read as a preset
		// word through getTag.
		btnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == btnsearch) {
					String str = ev.getText().toString();
					mysearch(str);
				} else {
					setextext(v.getTag().toString());
				}
			}
		};
		btnsearch.setOnClickListener(btnClick);

		inittext();
	}

	View.OnClickListener btnClick;

	private void setextext(String str) {
		ev = (EditText) findViewById(R.id.editText1);
		ev.setText(str);
	}

	private void inittext() {
		for (int i = 0; i < Searchname.length; i++) {
			initview(Searchname[i]);
		}
	}

	private void initview(String filename) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout3);
		TextView tv = new TextView(this);
		tv.setTextColor(Color.BLACK);
		tv.setText(filename + " ");
		tv.setTag(filename);
		tv.setOnClickListener(btnClick);
		layout.addView(tv);
	}

	private void mysearch(String str) {
		// The term is percent-encoded here and the form entity in doPost encodes the result again,
		// so "a b" becomes "a+b" here and is sent as "a%2Bb".
		String s = URLEncoder.encode(str);
		Log.v("TAG", String.format("test:%s", "1"));
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("str", s);
		vars.put("page", "1");
		// parameterHttp must run before doPost because it creates the client, request and pairs
		// that doPost uses. The search runs on the worker thread, and its reply is shown on the UI
		// thread.
		worker.execute(new Runnable() { public void run() {
		parameterHttp("http://img.picserver.example/api/search.aspx", vars);
		// A local copy, so the UI step shows the reply of this search even if a later search has
		// already run.
		final String reply = doPost();
		runOnUiThread(new Runnable() { public void run() {
		Log.v("TAG", String.format("test:%s", "2"));
		// doPost returns the reply of this search, or "" when the request fails.
		if (reply.length() > 0) {
			Log.v("TAG", String.format("test:%s", "3"));
			// The reply ends with a newline added by convertStreamToString, hence the trim; a bare
			// 0 means no results.
			if (!reply.trim().equals("0")) {
				Log.v("TAG", String.format("test:%s", "4"));
				String[] sArray = reply.split("#");

				list = (ListView) findViewById(R.id.listView1);
				// A new list on each search drops the old results; the row click listener reads
				// this field, so it sees the same rows the adapter shows.
				listItem = new ArrayList<HashMap<String, Object>>();
				String temppage = sArray[sArray.length - 1].trim();
				try {
					sumpage = Integer.parseInt(temppage);
				} catch (Exception e) {
					// A last piece that is not a number ends the update here, leaving the previous
					// list on screen.
					return;
				}
				// The last piece is the page count, so it is skipped. Example:
				// "7%Title%~/p/a.jpg,~/p/b.jpg#3" gives one row with id 7, text Title, icon the
				// base address plus "/p/a.jpg" (two characters dropped) and sumpage 3. Each record
				// needs three %-fields and a first path of at least two characters.
				for (int i = 0; i < sArray.length - 1; i++) {
					String[] temp = sArray[i].split("%");
					String[] tempp = temp[2].split(",");
					String temppath = "http://img.picserver.example/admin"
							+ tempp[0].substring(2);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("id", temp[0]);
					map.put("text", temp[1]);
					map.put("icon", temppath);
					map.put("imgpath", temp[2]);
					listItem.add(map);
				}

				adapter = new SimpleAdapter(imgserch.this, listItem,
						R.layout.listinfos, new String[] { "text" },
						new int[] { R.id.textViewNames });
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						// The whole comma-separated path list of the row, not just the first path,
						// goes to netshowimg.
						String sid = (String) listItem.get(position).get("imgpath");
						goimgshownet(sid);
					}
				});
				list.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
			} else {
				showToast(Toast.LENGTH_SHORT, "无资源");
			}
		}
		}});
		}});
	}

	private void goimgshownet(String id) {
		Intent tt = new Intent(imgserch.this, netshowimg.class);
		tt.putExtra("val", id);
		startActivity(tt);
	}

	/**
	 * Replaces the client, request and pairs fields on each call; a null map gives an empty form.
	 * Pair order follows HashMap iteration, not insertion order.
	 */
	public void parameterHttp(String url, Map<String, String> variables) {
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(url);
		pairs = new ArrayList<BasicNameValuePair>();
		if (variables != null) {
			Set<String> keys = variables.keySet();
			for (Iterator<String> i = keys.iterator(); i.hasNext();) {
				String key = i.next();
				pairs.add(new BasicNameValuePair(key, variables.get(key)));
				Log.v("TAG", String.format("key:%s pairs:%s", key, variables.get(key)));
			}
		}
	}

	public String doPost() {
		// The reply of this call alone, or "" when the request fails.
		String reply = "";
		UrlEncodedFormEntity p_entity;
		try {
			p_entity = new UrlEncodedFormEntity(pairs, HTTP.ISO_8859_1);

			httppost.setEntity(p_entity);
			// Any failure to encode, send or read is swallowed and the caller gets "". A status of
			// 300 or more still returns the body; only isAuthenticated records it.
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			content = entity.getContent();
			reply = convertStreamToString(content);
			returnConnection = reply;

			if (response.getStatusLine().getStatusCode() >= 300) {
				isAuthenticated = false;
			} else {
				isAuthenticated = true;
			}

		} catch (UnsupportedEncodingException e) {
		} catch (IllegalStateException | IOException e) {
		}

		return reply;
	}

	public String convertStreamToString(InputStream is) {
		// Reads with the platform default charset and adds "\n" after every line, so "a\nb" comes
		// back as "a\nb\n". A read error returns what was read so far, and the stream is closed in
		// every case.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * False until a request gets a status below 300; unchanged when doPost fails, and written on
	 * the worker thread.
	 */
	public boolean isAuthenticated() {

		return isAuthenticated;
	}

	/**
	 * Puts str into the content view of the toast layout; type is the duration, LENGTH_SHORT or
	 * LENGTH_LONG in this class.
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
