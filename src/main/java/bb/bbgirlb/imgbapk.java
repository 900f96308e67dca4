/*
 * Opens other screens or web pages from a start screen. One shared click listener, matched by view
 * identity, sends each of seven views to a method that either starts another activity or gives a
 * web address to the system viewer. Network state is checked at creation to pick the welcome
 * toast, and checked again before the network browser opens; when offline that screen is refused
 * with a toast. The options menu repeats the two web shortcuts and adds an about dialog, which
 * showDialog builds through onCreateDialog. Toasts use an inflated custom layout.
 */
package bb.bbgirlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class imgbapk extends Activity {
	Button buttonlocal;
	Button buttonbapk;
	Button buttonnet;
	Button buttonsdk;
	Button buttonwap;
	Button buttonlocalfile;
	ImageView  IVSearch;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	final int DIALOG_Str = 1;
	final int DIALOG_ABOUT = 2;
	/**
	 * These are final and set from the constant Menu.FIRST, which makes them compile-time
	 * constants, so they can be case labels in onOptionsItemSelected. They are 1, 2 and 3.
	 */
	final int MENU_ABOUT = Menu.FIRST;
	final int MENU_webbapk = Menu.FIRST +1;
	final int MENU_webimgbapk = Menu.FIRST +2;
	/**
	 * This is the message of DIALOG_Str. The Activity keeps a dialog once it is created, so a
	 * change made here after the first showing is not shown again.
	 */
	String FileStr = "";

	OnClickListener btnClick;
 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.imgmain);
 		
 		buttonlocal = (Button) this.findViewById(R.id.buttonlocal);
 		buttonnet = (Button) this.findViewById(R.id.buttonnet);
 		buttonsdk= (Button)this.findViewById(R.id.buttonsdk);
 		buttonwap= (Button)this.findViewById(R.id.buttonwap);
 		IVSearch = (ImageView)findViewById(R.id.imageViewSearch);
 		buttonlocalfile=(Button) findViewById(R.id.buttonlocalfile);
 		buttonbapk = (Button) this.findViewById(R.id.buttonbapk);
 		
 		// Views are matched by reference against the stored fields, and a view that matches none
 		// of them does nothing.
 		btnClick = new OnClickListener(){
			
			public void onClick(View v) {
				if(v == buttonlocal){
					goimgshowlocal();
				}else if(v == buttonnet){
					goimgshownet();
				}else if(v == buttonsdk){
					goimgshowsdk();
				}else if(v == buttonwap){
					gowap();
				}else if(v == IVSearch){
					goSearch();
				}else if(v == buttonlocalfile){
					goimgshowfile();
				}else if(v == buttonbapk){
					gobapkwap();
				}
					
			}
		};
		buttonlocal.setOnClickListener(btnClick);
		buttonnet.setOnClickListener(btnClick);
		buttonsdk.setOnClickListener(btnClick);
		buttonwap.setOnClickListener(btnClick);
		IVSearch.setOnClickListener(btnClick);
		buttonlocalfile.setOnClickListener(btnClick);
		buttonbapk.setOnClickListener(btnClick);
		
		// This runs only once per creation. Later changes in connectivity are caught by
		// goimgshownet at click time.
		if(isNetworkConnected(this)){
			showToast(Toast.LENGTH_SHORT,"欢迎你的使用，网络功能正常");
		}else{
			showToast(Toast.LENGTH_SHORT,"欢迎你的使用，无网络只能访问本地资源");
		}
 	}
 	private void testdown(){
 		Intent it=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.store.example/down/test.apk"));
 		startActivity(it);
 		}
 	private void testdownfile(){
 		// The download is run on a new thread so the blocking network work stays off the UI
 		// thread. Its result is only logged, and exceptions are printed and then dropped.
 		new Thread(){
 	  		public void run(){
 	   			try {
 					
 					//下载函数
 					HttpDownloader httpDownloader=new HttpDownloader();

 					int result=httpDownloader.download("http://www.store.example/manage/UpLoad/soft/2011513/171419771289mgbapk.apk","bapk/","mgba123.apk");
 					
 					System.out.println(result);
 					Log.v("TAG",String.format("testggggg:%d", result));
 					}catch (Exception e) {
 					e.printStackTrace();
 					}

 	   	
 	  		}
	  	}.start(); 
 		}
 	private void gowap(){

 		Uri wapUri = Uri.parse("http://img.store.example/wap/default.aspx");
 		Intent returnIt = new Intent(Intent.ACTION_VIEW, wapUri);
 		startActivity(returnIt);
 		
 	}
 	private void gobapkwap(){

 		Uri wapUri = Uri.parse("http://www.store.example/wap/default.aspx");
 		Intent returnIt = new Intent(Intent.ACTION_VIEW, wapUri);
 		startActivity(returnIt);
 		
 	}
 	private void goimgshowlocal(){
 		Intent tt=new Intent(imgbapk.this,imgshow.class);
 		startActivity(tt);
 		}
 	private void goSearch(){
 		Intent tt=new Intent(imgbapk.this,imgserch.class);
 		startActivity(tt);
 		}
 	private void goimgshowsdk(){
 		Intent tt=new Intent(imgbapk.this,imgsdk.class);
 		startActivity(tt);
 		}
 	private void goimgshowfile(){
 		Intent tt=new Intent(imgbapk.this,imgshowlist.class);
 		startActivity(tt);
 		}
 	private void goimgshownet(){
 		// Connectivity is checked again here because it may have changed since onCreate.
 		if(isNetworkConnected(this)){
 		Intent tt=new Intent(imgbapk.this,imgnettree.class);
 		startActivity(tt);
 		}else{
 			showToast(Toast.LENGTH_LONG,"无网络只能访问本地资源");
 		}
 		}
 	public boolean isNetworkConnected(Context context) {  
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
         .getSystemService(Context.CONNECTIVITY_SERVICE);   
        NetworkInfo mNetworkInfo =mConnectivityManager.getActiveNetworkInfo();   
        // getActiveNetworkInfo gives null when there is no default network, so that case counts as
        // offline. Otherwise the result of isAvailable decides.
        if (mNetworkInfo != null) {  
        	Log.v("TAG",String.format("test:%s","true"));
            return mNetworkInfo.isAvailable();   
        }else{
        	Log.v("TAG",String.format("test:%s","false"));
        	
        }
        return false;  
    }
 	
 	@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	// Each item uses group 0 and order 0, so the items appear in the order they are added.
	    	// The item ids are the ones the selection switch matches.
	    	menu.add(0, MENU_webbapk, 0, "超市").setIcon(R.drawable.bapklogo);
	    	menu.add(0, MENU_webimgbapk, 0, "美女").setIcon(R.drawable.imgmm);
	    	menu.add(0, MENU_ABOUT, 0, "关于").setIcon(R.drawable.about);
	    	return true;	
	    }
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// Each case handles its action itself. Returning false afterwards does not undo what
	    	// the case has already done.
	    	super.onOptionsItemSelected(item);
	    	switch (item.getItemId()) {
			case MENU_webbapk:
				gobapkwap();
				break;
			case MENU_ABOUT:
				showDialog(DIALOG_ABOUT);
				break;
			case MENU_webimgbapk:
				gowap();
				break;
			default:
				break;
			}
			return false;	
	    }
  /**
   * type is passed to setDuration, so callers pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
   */
  protected void showToast(int type,String str) {
		View toastRoot = inflateView(R.layout.toast);
		TextView TV=(TextView) toastRoot.findViewById(R.id.content );
		TV.setText(str);

		Toast toast = new Toast(this);
		toast.setView(toastRoot);
		toast.setDuration(type);
		toast.show();

	}
   private View inflateView(int resource) {
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so it gets no layout params from a container.
		// Toast.setView takes the view as it is.
		return vi.inflate(resource, null);
	}

    /**
     * showDialog calls this once for each id. An unknown id returns null, and showDialog then
     * shows nothing.
     */
    protected Dialog  onCreateDialog(int id) {
		Dialog result= null;  	
		AlertDialog.Builder builder=null;
		switch (id) {
		case DIALOG_Str:
			 builder = new AlertDialog.Builder(this);
         	 builder.setTitle("保存路径显示");
         	 builder.setMessage(FileStr); 
         	 builder.setPositiveButton("确定", null);
         	 result=builder.create();
			break;
		case DIALOG_ABOUT:
			 builder = new AlertDialog.Builder(this);
         	 builder.setTitle("关于");
         	 builder.setMessage("程序来源：示例工作室");
         	 builder.setPositiveButton("确定", null);
         	 result=builder.create();
			break;
		default:

			break;
		}       
        return result;
	}

}
