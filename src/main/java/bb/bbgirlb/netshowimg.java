/*
 * Shows network images one at a time from a comma-separated list passed in the "val" extra. Each
 * entry becomes a URL by dropping its first two characters and appending the rest to a fixed
 * prefix. onCreate splits the list into pathtemp, wires one shared listener to four buttons and
 * the image, and then initimage shows entry 0. imgnum is the index that both navigation methods
 * share, and they park it at -1 or imgsum to mark a wrap. The save button and the options menu
 * take the image view's drawing cache and write it to a timestamped PNG or set it as the
 * wallpaper.
 */
package bb.bbgirlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class netshowimg extends Activity {

	/**
	 * Dialog ids that onCreateDialog switches on.
	 */
	final int DIALOG_Str=1;
	final int DIALOG_ABOUT=2;
	
	/**
	 * Menu item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	final int MENU_SAVE=3;
	final int MENU_WALL=4;
	final int MENU_ABOUT=5;
	
	View.OnClickListener btnClick;
	
	/**
	 * Holds the message from the last successful save, which is the text of the DIALOG_Str dialog.
	 */
	String FileStr="";
	
	Button btngopre,btngonext,btnup,btsave;
	TextView tv1;
	private ImageView IV;
	/**
	 * Index of the shown image in pathtemp, apart from the -1 and imgsum values the navigation
	 * methods use as wrap markers.
	 */
	private int imgnum=0;
	
	private int imgsum=0; 
	private String[] pathtemp;
	/** Loads the pictures one at a time, in the order they were asked for. */
	private ExecutorService worker=Executors.newSingleThreadExecutor();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netshowimg);
		
		
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAD);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);		
		
		Intent tt=getIntent();
		// With "ab/p1.jpg,ab/p2.jpg" this gives two entries, and the first maps to the prefix plus
		// "/p1.jpg".
		pathtemp=tt.getStringExtra("val").split(",");
		
		btngopre=(Button)findViewById(R.id.buttongopre);
		btngonext=(Button)findViewById(R.id.buttongonext);
		btnup=(Button)findViewById(R.id.buttonold);
		btsave=(Button)findViewById(R.id.buttonsave);
		
		tv1=(TextView)findViewById(R.id.textView1);
		IV=(ImageView)findViewById(R.id.imageViewShow);
		
		// Views are matched by identity, so tapping the image itself does the same as the next
		// button.
		btnClick = new View.OnClickListener() {

			public void onClick(View v) {

				if(v==IV){
					gotonextimage();
				}else if(v==btnup){
					gonettree();
				}else if(v==btngopre){
					gotopreimage();
				}else if(v==btngonext){
					gotonextimage();
				}else if(v==btsave){
					saveimage();
				}
			}
		    };
			
			btngopre.setOnClickListener(btnClick);
			btngonext.setOnClickListener(btnClick);
			btnup.setOnClickListener(btnClick);
			btsave.setOnClickListener(btnClick);
			IV.setOnClickListener(btnClick);			
			
		    // This runs last because initimage writes to tv1 and IV, which must already be looked
		    // up.
		    initimage();
	}
	
	
	private void gonettree(){
		Intent tt=new Intent(this,imgnettree.class);
		startActivity(tt);
	}
	
	
	/**
	 * Moving past the end sets imgnum to -1 and loads nothing, so the following tap wraps to index
	 * 0. With 3 images, a tap at index 2 gives 3, then -1, and the next tap loads index 0. Parked
	 * at imgsum before the first image, it steps on from the first image.
	 */
	private void gotonextimage(){
		if(imgnum==imgsum){
			imgnum=0;
		}
		imgnum++;
		
		if(imgnum<imgsum){
	        String temppath="http://img.picsite.example/admin"+pathtemp[imgnum].substring(2);
	      
			Log.v("TAG",String.format("pathtest:%s", temppath));
			Log.v("TAG",String.format("imgsum:%d", imgsum));
			Log.v("TAG",String.format("imgnum:%d", imgnum));
			
			tv1.setText("开始加载图片");
			// The picture loads on the worker thread and is shown on the UI thread.
			worker.execute(new Runnable(){ public void run(){
			final Drawable temp=loadImageFromUrl(temppath);
			runOnUiThread(new Runnable(){ public void run(){
			if(temp!=null){
				IV.setImageDrawable(temp);
				// imgnum is read when the load finishes rather than when it was requested, so a
				// later tap can change the number shown.
				tv1.setText(String.format("图片:%d//%d",imgnum+1,imgsum));
			}else{
				setTitle("错误");
				// A failed load parks imgnum at -1, so the next forward tap increments it to 0 and
				// loads the first image.
				imgnum=-1;
			}
			}});
			}});
				
		}else{
			imgnum=-1;
		}
	}
	
	/**
	 * This mirrors gotonextimage. Stepping below 0 sets imgnum to imgsum, so the next tap lands on
	 * the last index, imgsum-1. Parked at -1 past the last image, it steps back from the last image.
	 */
	private void gotopreimage(){
	    if(imgnum==-1){
	    	imgnum=imgsum-1;
	    }
	    imgnum--;
	    
	    if(imgnum>=0){
	        String temppath="http://img.picsite.example/admin"+pathtemp[imgnum].substring(2);
	      
			Log.v("TAG",String.format("pathtest:%s", temppath));
			Log.v("TAG",String.format("imgsum:%d", imgsum));
			Log.v("TAG",String.format("imgnum:%d", imgnum));
			
			tv1.setText("开始加载图片");
			
			worker.execute(new Runnable(){ public void run(){
			final Drawable temp=loadImageFromUrl(temppath);
			runOnUiThread(new Runnable(){ public void run(){
			if(temp!=null){
				IV.setImageDrawable(temp);
				tv1.setText(String.format("图片:%d//%d",imgnum+1,imgsum));
			}else{
				setTitle("错误");
				// A failed load sets imgnum to 0, so the next back tap drops to -1 and parks at
				// imgsum, and the tap after that loads the last image.
				imgnum=0;
			}
			}});
			}});
			
		}else{
			imgnum=imgsum;
		}	    
	}
	
	
	private void initimage(){
		imgsum=pathtemp.length;
		// The counter shows "1//n" here because imgnum is still 0. imgsum must be set first, since
		// both navigation methods bound against it.
		tv1.setText(String.format("图片:%d//%d",imgnum+1,imgsum));
	    // Index 0 is used directly here, so the first image loads even though imgnum is not read.
	    String temppath="http://img.picsite.example/admin"+pathtemp[0].substring(2);
	    worker.execute(new Runnable(){ public void run(){
	    final Drawable temp=loadImageFromUrl(temppath);
	    runOnUiThread(new Runnable(){ public void run(){
	    if(temp!=null)
			IV.setImageDrawable(temp);
	    }});
	    }});
	}
	
	
	/**
	 * Any failure, whether a bad URL, a network error or undecodable data, returns null. Callers
	 * treat null as a failed load. The stream is closed once it is read.
	 */
	protected Drawable loadImageFromUrl(String imageUrl) {
		Drawable drawable = null;
		try (InputStream is = new URL(imageUrl).openStream()) {
			drawable = Drawable.createFromStream(is, "src");
		} catch (Exception e) {
		}
		return drawable;
	}	
	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The ids passed here are the values onOptionsItemSelected switches on.
		menu.add(0, MENU_SAVE, 0, "保存").setIcon(R.drawable.save);
		menu.add(0, MENU_WALL, 0, "壁纸").setIcon(R.drawable.gallery);
		menu.add(0, MENU_ABOUT, 0, "关于").setIcon(R.drawable.about);
		return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) { 
		
			case MENU_SAVE:
			saveimage();
			break; 
		case MENU_ABOUT: 
			showDialog(DIALOG_ABOUT);
			break; 
		case MENU_WALL: 
			setwall();
			break; 
		}
		// The result is false whichever item was chosen.
		return false;
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// An id not listed in the switch leaves dialog as null.
		Dialog dialog=null;
		switch (id) {
		case DIALOG_ABOUT:
			dialog=new AlertDialog.Builder(this)
			.setTitle("关于")
			.setMessage("程序来源：示例工作室")
			.setPositiveButton("确定", null)
			.create();
			break;
		case DIALOG_Str:
			dialog=new AlertDialog.Builder(this)
			.setTitle("保存路径显示")
			.setMessage(FileStr)
			.setPositiveButton("确定", null)
			.create();
			break;
		}
		return dialog;
	}
	
	
	
	/**
	 * Sends a fixed JPEG file URI through an ACTION_SEND intent addressed to a named messaging
	 * activity, wrapped in a chooser. Any exception is printed and then dropped.
	 */
	private void sendmessage()
	{
		try {
        Intent intent = new Intent(Intent.ACTION_SEND); 
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("compose_mode", false);
        intent.putExtra("exit_on_sent", true); 
        intent.putExtra("subject", "彩信测试"); 
        intent.putExtra("sms_body", "this is mms send auto "); 
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/ima.jpg")); 

        intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(intent, "Send MMS To"));
        } catch(Exception e) {
			System.out.print("exception ");
		}
	}
	
	
	private void setwall(){
        ImageView mImageView = (ImageView) findViewById(R.id.imageViewShow);
        WallpaperManager wallManage = WallpaperManager.getInstance(this);
        // With the cache enabled, getDrawingCache returns a bitmap of the view as it is drawn on
        // screen, not the downloaded data.
        mImageView.setDrawingCacheEnabled(true);
        mImageView.invalidate();
        try {
			wallManage.setBitmap(mImageView.getDrawingCache());
		} catch (IOException e) {
			e.printStackTrace();
			// Only an IOException from setBitmap is caught, and it produces the failure toast.
			showToast(Toast.LENGTH_SHORT,"设置壁纸失败");
		}
	}
	
	private void saveimage(){
		showToast(Toast.LENGTH_SHORT,"开始保存图片到DS卡");
		
		ImageView mImageView = (ImageView) findViewById(R.id.imageViewShow);
		// The saved PNG is the view's on-screen rendering, taken from its drawing cache in the
		// same way as in setwall.
		mImageView.setDrawingCacheEnabled(true);
		mImageView.invalidate();
		
		
		Calendar cc=Calendar.getInstance();
		// The fields after the year take two digits each, so hour 9, minute 5 and second 3 add
		// "090503" to the name.
		String datetime=String.format("%d%02d%02d%02d%02d%02d", cc.get(Calendar.YEAR),cc.get(Calendar.MONTH)+1,cc.get(Calendar.DAY_OF_MONTH),cc.get(Calendar.HOUR_OF_DAY),cc.get(Calendar.MINUTE),cc.get(Calendar.SECOND));
		
		try {
			this.saveMyBitmap(datetime,mImageView.getDrawingCache());
			// This path must match sDir in saveMyBitmap. It is stored only after the save returns
			// without throwing, so a failed save leaves the previous FileStr in place.
			FileStr="图片保存到: "+"/sdcard/mypicpath/"+datetime+".png";
			showToast(Toast.LENGTH_SHORT,FileStr);
		} catch (IOException e) {
			e.printStackTrace();
			showToast(Toast.LENGTH_SHORT,"保存图片失败");
		}
		

	}
	
	
    /**
     * Inflates the custom toast layout, puts str into its R.id.content TextView and shows it. type
     * goes straight to setDuration.
     */
    protected void showToast(int type,String str ){
    	   	
    	
    	View toastRoot = inflateView(R.layout.toast);
        TextView content = (TextView)toastRoot.findViewById(R.id.content); 
        content.setText(str);
        
        Toast toastStart = new Toast(this);
        toastStart.setView(toastRoot);
        toastStart.setDuration(type); //0：短，1：长
        toastStart.show();
    }
	
	private View inflateView (int resource){
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing a null root inflates the view without attaching it to a parent, so Toast.setView
		// can take it.
		return vi.inflate(resource, null);
	}
	
    /**
     * Creates the folder if it is missing and then writes the bitmap as a PNG named bitName. Two
     * saves within the same second produce the same name, and the second overwrites the first,
     * because FileOutputStream truncates an existing file. An IOException from createNewFile
     * reaches the caller, which reports it as a failed save.
     */
    public void saveMyBitmap(String bitName,Bitmap mBitmap) throws IOException {
        String sDir="/sdcard/mypicpath/";
        //建立文件夹
        File destDir =new File(sDir);
        if(!destDir.exists()){ 
        	destDir.mkdirs();
        }

        File f = new File(sDir+bitName + ".png");
        f.createNewFile();
        
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
                e.printStackTrace();
        }
        // A FileNotFoundException on open is only printed, so fOut can still be null when it is
        // used here.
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
	
}
