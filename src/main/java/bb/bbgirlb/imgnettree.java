/*
 * Shows a row of category labels and a paged list of image sets fetched by HTTP POST from one
 * server endpoint, with a small frame animation running while the first data loads. onStart starts
 * two threads: one sends an animation tick to the handler every 200 ms until isRunningshowStop is
 * set, and the other fetches the categories and then the first list page, handing each reply to
 * the handler with a code in arg1. Later loads (category tap, next and previous buttons, scrolling
 * to the bottom) run on the single worker executor and apply their reply on the UI thread through
 * runOnUiThread. Each request is a parameterHttp call followed by doPost, because parameterHttp
 * fills the client, post and form-pair fields that doPost reads. A list reply is rows joined by
 * "|" with the page count as its last segment, and each row splits on "-" into id, title and a
 * comma list of image paths.
 */
package bb.bbgirlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import java.net.URL;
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

/**
 * Paging state lives in fields shared by the handler, the button methods and the scroll listener,
 * so every load path changes mypage, sumpage and ttypeid in the same way.
 */
public class imgnettree extends Activity { 

	Button btnhome,btnlocal,btnsearch,btnpre,btngo;// 按钮
	View.OnClickListener btnClick;
	
	private SimpleAdapter adapter;// 适配器
	private SimpleAdapter listItemAdapter; // 适配器
	private ListView list; // 列表
	private ArrayList<HashMap<String, Object>> listItem; // 资源文件
	/**
	 * mypage is the page on screen, starting at 1; sumpage is the count taken from the last reply
	 * segment; ttypeid is the category that next, previous and scroll loads ask for, 0 until a
	 * category load succeeds.
	 */
	private int mypage=1,sumpage=1,ttypeid=0;//分页参数
	private boolean isRunning=false;//线程控制
	private boolean indexshow=false;//首页动画控制
	/**
	 * Set to true by the handler after the first list reply or a bad page count, which ends the
	 * animation loop in onStart; no code here sets it back to false.
	 */
	private boolean isRunningshowStop=false;//关闭
	
	ImageView IVan;
	/**
	 * Filled by initBitmap with six frames: setan cycles through indexes 0 to 4 and setanClose
	 * shows index 5.
	 */
	private Bitmap bmpBackScreen[];  //动画图片
	
	/**
	 * Filled by parameterHttp and read by doPost and doPosttest, so each parameterHttp call must
	 * be followed by its own post before another parameterHttp call replaces these fields.
	 */
	private DefaultHttpClient httpclient;//访问连接对象
	private HttpPost httppost;
	private ArrayList<BasicNameValuePair> pairs;//参数
	/**
	 * doPost stores each successful reply here, and each load path clears it to "" before it
	 * starts.
	 */
	private String returnConnection ;
	private String returnConnectionT ;
	private InputStream content;
	private boolean isAuthenticated;
	/** Runs the page requests one at a time, in the order they were made. */
	private ExecutorService worker=Executors.newSingleThreadExecutor();
	/** Requests whose reply is not shown yet; the scroll listener loads no page until it is 0. */
	private int loading=0;//未显示的请求数

	
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
			  setContentView(R.layout.nettree);
		// 图片菜单按钮 
		btnhome = (Button)findViewById(R.id.buttonhome); 
		btnlocal = (Button)findViewById(R.id.buttonlocal); 
		btnsearch= (Button)findViewById(R.id.buttonsearchn);
		btnpre= (Button)findViewById(R.id.buttonpre);
		btngo= (Button)findViewById(R.id.buttonnext);
		tv1 = (TextView)findViewById(R.id.textViewshow);
		tv1.setText("页数:");

		// 设置按钮事件
		btnClick = new View.OnClickListener(){ 
			public void onClick(View v) { 
				if(v==btnhome){
					gohome();
				}else if(v==btnlocal){
					goimgshowlocal();
				}else if(v==btngo){
					GetNextPage(String.valueOf(ttypeid));
				}else if(v==btnpre){
					GetPrePage(String.valueOf(ttypeid));
				}else if(v==btnsearch){
					goSearch();
				}else{//标签点击
					// The tag is the category id string that initview set on the label.
					initimageview(v.getTag().toString());
				}
			} 
		};
		
		// 注册事件 
		btnhome.setOnClickListener(btnClick); 
		btnlocal.setOnClickListener(btnClick);
		btngo.setOnClickListener(btnClick); 
		btnpre.setOnClickListener(btnClick);
		btnsearch.setOnClickListener(btnClick);
		//动画
        initBitmap(this);
	}
	
	 /**
     * 初始化所有要画的图形
     * @param context 上下文环境
     */
    public void initBitmap(Context context){
    	// The frames are decoded once in onCreate, so every tick of setan and setanClose reuses
    	// the same bitmaps.
    	Resources r = context.getResources();
    	bmpBackScreen = new Bitmap[6];
    	bmpBackScreen[0] = BitmapFactory.decodeResource(r, R.drawable.d1);
    	bmpBackScreen[1] = BitmapFactory.decodeResource(r, R.drawable.d2);
    	bmpBackScreen[2] = BitmapFactory.decodeResource(r, R.drawable.d3);
    	bmpBackScreen[3] = BitmapFactory.decodeResource(r, R.drawable.d4);
    	bmpBackScreen[4] = BitmapFactory.decodeResource(r, R.drawable.d5);
    	bmpBackScreen[5] = BitmapFactory.decodeResource(r, R.drawable.d6);
    }
	
	
	
	
	private int ani=1;//动画参数
    
	/**
	 * ani is raised before it is checked, so starting from 1 the ticks show frames 1, 2, 3 and 4;
	 * at 6 nothing is drawn and ani drops to 0; the next tick shows frame 0. The cycle is six
	 * ticks, one of which keeps the previous frame.
	 */
	private void setan(){
    	
    		ani=ani+1;
    		IVan = (ImageView)findViewById(R.id.imageViewshowAn);
    		if(ani<=5){
    			IVan.setImageBitmap(bmpBackScreen[ani-1]);
    		}else{
    			ani=0;
    		}
    		
    	
	}
	
	/**
	 * Shows the sixth frame and is called once the animation loop sends code 3.
	 */
	private void setanClose(){
		 IVan = (ImageView)findViewById(R.id.imageViewshowAn);
		 IVan.setImageBitmap(bmpBackScreen[5]);
	}
	
	
	
	
	
	// 子线程消息处理
	Handler handler = new Handler() { 
		// The worker threads put the message code in arg1: 1 is an animation tick, 2 the category
		// reply, 4 the first list page, and 3 stops the animation. Codes 2 and 4 carry their reply
		// in obj.
		public void handleMessage(Message msg) { 
		   // For codes 1 and 3 obj holds the short strings "1" and "3", which no branch uses.
		   String reply=(String)msg.obj;
		   if(msg.arg1==1){
			   Log.v("TAG", String.format("show:%s", "1") );
			   imgnettree.this.setan();
		   }else if(msg.arg1==2){
			   Log.v("TAG", String.format("test:%s", "2") );
			   if(reply.length()>0){
						 			  
					   if(!indexshow){//标签显示
						   // A category reply looks like "3,Cats|5,Dogs": each segment gives an id
						   // and a label, here two labels tagged "3" and "5".
						   String[] sArray=reply.split("\\|");
                           for(int i=0;i<sArray.length ;i++){
                        	   
                        	   String[] temp=sArray[i].split(",");
         					   initview(temp[0], temp[1]);
                           }
                           
					   }
					   // Set only after a non-empty reply. onStart runs again each time the
					   // activity returns to the screen and sends code 2 again, and this flag
					   // stops the labels from being added twice.
					   indexshow=true;//只显示一次
					   

			   }
    		returnConnection="";	
    			
           }else if(msg.arg1==4){
        	   //设置页码
        	   if(reply.length()>0){
	        		   	 
					             // Example: "12-Sunset-xx/p/a.jpg,xx/p/b.jpg|4\n" gives one row
					             // and a count segment "4\n", which trim turns into 4 because
					             // convertStreamToString ends each line with a newline.
					             String[] sArray=reply.split("\\|");
					  			  // 首先取得资源
					  			  list = (ListView) findViewById(R.id.listView1);
					  			  listItem = new ArrayList<HashMap<String, Object>>(); 
					  			//设置页数
					  		      String temppage= sArray[sArray.length-1].trim();
					  		      try{	  	
					  		    	// A fresh first page always restarts the counter at page 1.
					  		    	mypage=1;
					  		    	sumpage=Integer.parseInt(temppage);
					  		    	
					  		     tv1.setText(String.format("页数:%d/%d",mypage,sumpage));
					  		      }
					  		      catch(Exception ex){
					  		    	  // A count that does not parse leaves the list and paging as
					  		    	  // they were, and stops the animation.
					  		    	  isRunningshowStop=true;
					  		    	  return ;
					  		      }	 
					  		     //设置显示所有的内容
					             for(int i=0;i<sArray.length-1 ;i++){
					          	 //item
					       	     String[] temp=sArray[i].split("-");
					       	     String[] tempp=temp[2].split(",");
					       	     // The first path in the comma list loses its first two characters
					       	     // before the host prefix is added, so "xx/p/a.jpg" becomes the
					       	     // prefix followed by "/p/a.jpg".
					       	     String temppath="http://img.picsite.example/admin"+tempp[0].substring(2);
					       	     HashMap<String,Object>map=new HashMap<String,Object>(); 
					       	     map.put("id", temp[0]); 
					       	     map.put("text", temp[1]); 
					       	     map.put("icon", temppath);
					       	     // The full comma list of paths is kept under "imgpath" and handed
					       	     // to netshowimg when the row is tapped.
					       	     map.put("imgpath", temp[2]);
					       	     listItem.add(map); 
					       		 }
					       	  //绑定ListView
					  	       // 将资源文件添加到ListView组件中
					  			  adapter = new SimpleAdapter(imgnettree.this, listItem, 
					  					R.layout.listinfos, new String[] { "text" },
					  					new int[] {R.id.textViewNames }); 
					  	
					             list.setAdapter(adapter); 
					             //点击绑定
					             list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
					  		    	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
					  		    		 
					  		    		 // listItem is read when the tap happens, not when the
					  		    		 // listener is made, so the position indexes whatever list
					  		    		 // the field holds at that moment.
					  		    		 String sid=(String)listItem.get(position).get("imgpath"); 
					  		                
					  		    		 goimgshownet(sid);
					  		  
					  		    	 
					  		    	}
					  			 });
				
			   //滚动绑定
			   list.setOnScrollListener(new AbsListView.OnScrollListener(){
					        @Override
						    public void onScroll(AbsListView view, int firstVisibleItem,
						  		        int visibleItemCount, int totalItemCount) {
						  		       
						  			   // Loads the next page once the last row is on screen and
						  			   // more pages remain. PrepareData appends those rows to
						  			   // listItem, unless a page is still loading.
						  			   if ((firstVisibleItem+visibleItemCount == totalItemCount) && mypage<sumpage && loading==0) {
						  				   
						  				   showToast(Toast.LENGTH_SHORT,"开始加载....");
						  		    	   PrepareData(String.valueOf(ttypeid));
						  		   		   // This refresh runs before the reply arrives;
						  		   		   // PrepareData refreshes the adapter again once it has
						  		   		   // appended the new rows.
						  		   		   adapter.notifyDataSetChanged();						  				   
						  				}
						  			}
						   		@Override
						   		public void onScrollStateChanged(AbsListView view, int scrollState) {
						   		}
			   	    });
          }
			   
		   // Both steps run whether the reply was empty or not, so the animation ends even when
		   // the first page fails to load.
		   returnConnection="";
		   isRunningshowStop=true;
		   }else if(msg.arg1==3){//停止线程
			   // Code 3 is the last message the animation thread sends.
			   imgnettree.this.setanClose();
	   }

		} 
	}; 
		
	/**
	 * The page label: shows the requested page over the total and is updated before each request
	 * is sent.
	 */
	TextView tv1; //公用标签
	//页面显示
	@Override 
	protected void onStart() {
		super.onStart();
		// The loop checks the flag every 200 ms. If the flag is already true when onStart runs
		// again, the loop ends at once and only code 3 is sent.
		Thread backshow=new Thread(new Runnable(){
			@Override	
			public void run(){
				// Any exception, including an interrupt during sleep, ends the thread silently,
				// and then code 3 is never sent.
				try {
					while(!isRunningshowStop){//刷新操作
						  Log.v("TAG", String.format("show:%s", "1") );
						  Thread.sleep(200);	  
						  // obtainMessage takes what, arg1, arg2 and obj in that order; the
						  // handler only reads arg1 and obj.
						  Message m = handler.obtainMessage(1, 1, 1, "1");
					      handler.sendMessage(m);
					}
					Message m = handler.obtainMessage(3, 3, 3, "3");
				    handler.sendMessage(m);	
				} catch (Throwable t) {
				}
			}
		});
		
		backshow.start();
		// The two requests run in sequence on this thread and not on the worker, since each
		// parameterHttp and doPost pair rewrites the same connection fields.
		Thread background=new Thread(new Runnable(){
			@Override	
			public void run(){
				try {
					
				Log.v("TAG", String.format("test:%s", "1") );
				//获取菜单
				Map<String,String> vars=new HashMap<String,String>(); 
				vars.put("action", "gettype");
				vars.put("id", "0");
				vars.put("testpage", "1");
                // "gettype" asks for the category list, while "getsoft" in every other request
                // asks for a page of image sets.
                parameterHttp("http://img.picsite.example/api/GetSoft.aspx",vars);
				//执行
				String types=doPost();
				  Thread.sleep(1);						  
				  Message m = handler.obtainMessage(2, 2, 2, types);
			      handler.sendMessage(m);
			      
				Log.v("TAG", String.format("test:%s", "4") );
				//获取首页列表
				Map<String,String> varstt=new HashMap<String,String>();
				varstt.put("action", "getsoft");
				varstt.put("id", "0");
				varstt.put("testpage", "1");
				parameterHttp("http://img.picsite.example/api/GetSoft.aspx",varstt);
				//执行
				String firstpage=doPost();
				  Thread.sleep(1);						  
				  Message mt = handler.obtainMessage(4, 4, 4, firstpage);
			      handler.sendMessage(mt);

				} catch (Throwable t) {
				}
			}
		});
		background.start();
		isRunning=true;
		
	
	}
	
	/**
	 * The threads started in onStart are not stopped here; the animation loop ends only through
	 * isRunningshowStop.
	 */
	@Override
	    protected void onStop() {
	        super.onStop();
	    }
	  
	/**
	 * Adds one white clickable label per category to linearLayout2; a tap goes through btnClick to
	 * initimageview with the id stored as the tag.
	 */
	private void initview(String id,String str){
		//创建
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.linearLayout2);
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setText(". "+str+" ");
		tv.setTag(id);
		tv.setOnClickListener(btnClick);
		ll.addView(tv);
	}
	


	
	//转到搜索界面
	private void goSearch(){

		Intent tt = new Intent(this,imgserch.class);
		startActivity(tt);			
			
		
	}

	

	//获取下一页操作
	private void GetNextPage(String id){
		// With mypage 2 and sumpage 3, a press asks for page 3; the next press gives 4, shows the
		// last-page toast and sets mypage to 0, so the press after that asks for page 1 again.
		mypage=mypage+1;
		if(mypage<=sumpage){
		tv1.setText(String.format("页数:%d/%d",mypage,sumpage));
		
		// doPost leaves the field as it was on error but returns "" then, so an empty reply means
		// the request failed. The request runs on the worker thread, and the reply is shown on the
		// UI thread.
		returnConnection="";
		Map<String,String> varstest=new HashMap<String,String>();
		varstest.put("id", id);
		varstest.put("testpage", String.valueOf(mypage));
		varstest.put("action","getsoft");
		// Raised before the task is queued and lowered on the UI thread before the reply is
		// checked, so a failed request still lets the scroll listener load again.
		loading++;
		worker.execute(new Runnable(){ public void run(){
		parameterHttp("http://img.picsite.example/api/GetSoft.aspx",varstest);
		final String reply=doPost();
		runOnUiThread(new Runnable(){ public void run(){
		loading--;
		//显示
		  if(reply.length()>0){
	  				   
			  	      String[] sArray=reply.split("\\|");
			  			  // 首先取得资源,清空资源
			  			  list = (ListView) findViewById(R.id.listView1);
			  			  listItem = new ArrayList<HashMap<String, Object>>(); 
			             // The loop stops before the last segment, which is the page count; this
			             // path does not update sumpage from it.
			             for(int i=0;i<sArray.length-1 ;i++){
			          	 //item
			       	     String[] temp=sArray[i].split("-");
			       	     String[] tempp=temp[2].split(",");
			       	     String temppath="http://img.picsite.example/admin"+tempp[0].substring(2);
			       	     HashMap<String,Object>map=new HashMap<String,Object>(); 
			       	     map.put("id", temp[0]); 
			       	     map.put("text", temp[1]); 
			       	     map.put("icon", temppath);
			       	     map.put("imgpath", temp[2]);
			       	   Log.v("TAG", String.format("softid:%s", temp[1]) );
			       	     listItem.add(map); 
			       		 }
			       	  //绑定ListView
			  	       // 将资源文件添加到ListView组件中
			  			  adapter = new SimpleAdapter(imgnettree.this, listItem, 
			  					R.layout.listinfos, new String[] { "text" },
			  					new int[] {R.id.textViewNames }); 
			  	
			             list.setAdapter(adapter); 
			             //点击绑定
			             list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			  		    	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
			  		    		 
			  		    		 String sid=(String)listItem.get(position).get("imgpath"); 
			  		                
			  		    		 goimgshownet(sid);
			  		  
			  		    	 
			  		    	}
			  			 });
		}
		}});
		}});
		
		
		}else{
			showToast(Toast.LENGTH_LONG,"最后一页了！");
			mypage=0;
		}
		
	}	
		
	//获取上一页操作
		private void GetPrePage(String id){
			// After "first page", mypage becomes sumpage+1, so the next press loads the last page.
			mypage=mypage-1;
			// With mypage 1 a press gives 0, shows the first-page toast and moves mypage past the
			// last page.
			if(mypage>0){
			tv1.setText(String.format("页数:%d/%d",mypage,sumpage));
			returnConnection="";
			Map<String,String> varstest=new HashMap<String,String>();
			varstest.put("id", id);
			varstest.put("testpage", String.valueOf(mypage));
			varstest.put("action","getsoft");
			loading++;
			worker.execute(new Runnable(){ public void run(){
			parameterHttp("http://img.picsite.example/api/GetSoft.aspx",varstest);
			final String reply=doPost();
			runOnUiThread(new Runnable(){ public void run(){
			loading--;
			//显示
			  if(reply.length()>0){
		  				   
				  	      String[] sArray=reply.split("\\|");
				  			  // 首先取得资源,清空资源
				  			  list = (ListView) findViewById(R.id.listView1);
				  			  listItem = new ArrayList<HashMap<String, Object>>(); 
				             for(int i=0;i<sArray.length-1 ;i++){
				          	 //item
				       	     String[] temp=sArray[i].split("-");
				       	     String[] tempp=temp[2].split(",");
				       	     String temppath="http://img.picsite.example/admin"+tempp[0].substring(2);
				       	     HashMap<String,Object>map=new HashMap<String,Object>(); 
				       	     map.put("id", temp[0]); 
				       	     map.put("text", temp[1]); 
				       	     map.put("icon", temppath);
				       	     map.put("imgpath", temp[2]);
				       	   Log.v("TAG", String.format("softid:%s", temp[1]) );
				       	     listItem.add(map); 
				       		 }
				       	  //绑定ListView
				  	       // 将资源文件添加到ListView组件中
				  			  adapter = new SimpleAdapter(imgnettree.this, listItem, 
				  					R.layout.listinfos, new String[] { "text" },
				  					new int[] {R.id.textViewNames }); 
				  	
				             list.setAdapter(adapter); 
				             //点击绑定
				             list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				  		    	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				  		    		 
				  		    		 String sid=(String)listItem.get(position).get("imgpath"); 
				  		                
				  		    		 goimgshownet(sid);
				  		  
				  		    	 
				  		    	}
				  			 });
			}
			}});
			}});
			
			
			}else{
				showToast(Toast.LENGTH_LONG,"第一页了！");
				mypage=sumpage+1;
			}
			
		}	
		

	
	/**
	 * Loads page 1 of the tapped category, and only takes on the new category once the reply's
	 * page count parses.
	 */
	private void initimageview(String id){
		returnConnection="";
		//按分类读取列表
		Map<String,String> vars=new HashMap<String,String>();
		vars.put("action", "getsoft");
		vars.put("id", id);
		vars.put("testpage", "1");
		loading++;
		worker.execute(new Runnable(){ public void run(){
		parameterHttp("http://img.picsite.example/api/GetSoft.aspx",vars);
		//执行
		final String reply=doPost();
		runOnUiThread(new Runnable(){ public void run(){
		loading--;
		//显示
		  if(reply.length()>0){
	  				       		 
					             String[] sArray=reply.split("\\|");
					             
					             String temppage= sArray[sArray.length-1].trim();
						  		      try{	  								  		    	
						  		    	// ttypeid is set before the count is parsed: with id "5"
						  		    	// and a count that does not parse, ttypeid becomes 5 and
						  		    	// mypage 1 while sumpage and the list stay as they were.
						  		    	ttypeid=Integer.parseInt(id.trim());
						  		    	mypage=1;
						  		    	sumpage=Integer.parseInt(temppage);
						  		     tv1.setText(String.format("页数:%d/%d",mypage,sumpage));
						  		      }
						  		      catch(Exception ex){
						  		    	  return ;
						  		      }
					             
					  			  // 首先取得资源
					  			  list = (ListView) findViewById(R.id.listView1);
					  			  listItem = new ArrayList<HashMap<String, Object>>(); 
					             for(int i=0;i<sArray.length-1 ;i++){
					          	 //item
					       	     String[] temp=sArray[i].split("-");
					       	     String[] tempp=temp[2].split(",");
					       	     String temppath="http://img.picsite.example/admin"+tempp[0].substring(2);
					       	     HashMap<String,Object>map=new HashMap<String,Object>(); 
					       	     map.put("id", temp[0]); 
					       	   
					       	     map.put("text", temp[1]); 
					       	    
					       	     map.put("icon", temppath);
					       	     map.put("imgpath", temp[2]);
					       	     listItem.add(map); 

					       		 }
					       	  //绑定ListView
					  	       // 将资源文件添加到ListView组件中
					  			  adapter = new SimpleAdapter(imgnettree.this, listItem, 
					  					R.layout.listinfos, new String[] { "text" },
					  					new int[] {R.id.textViewNames }); 
					  	
					             list.setAdapter(adapter); 
					             //点击绑定
					             list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
					  		    	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
					  		    		 
					  		    		 String sid=(String)listItem.get(position).get("imgpath"); 
					  		                
					  		    		 goimgshownet(sid);
					  		    	 }
					  			 });
		          }
		}});
		}});
	}

	/**
	 * Appends the next page to the current listItem instead of replacing it. The request runs on
	 * the worker thread; the rows are appended and the adapter refreshed once its reply is in, and
	 * loading holds the scroll listener back until then.
	 */
	public void PrepareData(String id)
	 {
		//加载下一页数据
        mypage=mypage+1;
	    // From the scroll listener mypage is below sumpage, so the increment stays within range
	    // and this branch is taken.
	    if(mypage<=sumpage){
	    	tv1.setText(String.format("页数:%d/%d",mypage,sumpage));
	       returnConnection="";
		Map<String,String> varstest=new HashMap<String,String>();
		varstest.put("id", id);
		varstest.put("testpage", String.valueOf(mypage));
		varstest.put("action","getsoft");
		loading++;
		worker.execute(new Runnable(){ public void run(){
		parameterHttp("http://img.picsite.example/api/GetSoft.aspx",varstest);
		//执行
		final String reply=doPost();
		runOnUiThread(new Runnable(){ public void run(){
		loading--;
		//追加到现有列表
		  if(reply.length()>0){
	  				   
			  	      String[] sArray=reply.split("\\|");
			             // Rows are added to the same listItem the adapter holds, so
			             // notifyDataSetChanged shows them below the existing rows.
			             for(int i=0;i<sArray.length-1 ;i++){
			          	 //item
			       	     String[] temp=sArray[i].split("-");
			       	     String[] tempp=temp[2].split(",");
			       	     String temppath="http://img.picsite.example/admin"+tempp[0].substring(2);
			       	     HashMap<String,Object>map=new HashMap<String,Object>(); 
			       	     map.put("id", temp[0]); 
			       	     map.put("text", temp[1]); 
			       	     map.put("icon", temppath);
			       	     map.put("imgpath", temp[2]);
			       	   Log.v("TAG", String.format("softid:%s", temp[1]) );
			       	     listItem.add(map); 
			       		 }
			             adapter.notifyDataSetChanged();
	        }
		}});
		}});
		
	    }
	 }

	private void gohome(){

		// Opens the imgbapk screen on top of this one; this activity stays in the back stack.
		Intent tt = new Intent(this,imgbapk.class);
		startActivity(tt);			
			
		
	}
	
	private void goimgshowlocal(){

		// Opens the imgshow screen for local images, with no extras.
		Intent tt = new Intent(this,imgshow.class);
		startActivity(tt);			
			
		
	}
	
	private void goimgshownet(String id){

		// The "val" extra carries the comma list of image paths stored under "imgpath" for the
		// tapped row.
		Intent tt = new Intent(this,netshowimg.class);
		tt.putExtra("val",id );
		startActivity(tt);			
			
		
	}
	
	/**
	 * Opens a network stream and blocks the calling thread; any failure comes back as a
	 * RuntimeException wrapping the cause.
	 */
	protected Drawable loadImageFromUrl(String imageUrl) { 
            try {
                    return Drawable.createFromStream( new URL(imageUrl).openStream(), "src"); 
            } catch (Exception e) {
                    throw new RuntimeException(e);
            }

    }

	//http请求
	public void parameterHttp(String urls,Map<String,String> variables) {

		// Each call makes a new client and post object, so no cookies or connection state carry
		// over between requests.
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(urls);

		pairs = new ArrayList<BasicNameValuePair>();

		if (variables != null) {
			Set<String> keys = variables.keySet();
			// Pairs follow the HashMap key order, which Java leaves unspecified, so the form
			// fields may be sent in any order; a null map gives an empty form.
			for (Iterator<String> i = keys.iterator(); i.hasNext();) {
				String key = i.next();
				pairs.add(new BasicNameValuePair(key, variables.get(key)));
				Log.v("TAG", String.format("key:%s pairs:%s", key,variables.get(key)) );
			}
		}

	}
	
	/**
	 * Posts the form encoded as ISO-8859-1 and reads the whole body even when the status is 300 or
	 * higher; such a status only sets isAuthenticated to false. After a caught exception
	 * isAuthenticated keeps its earlier value, and exception types other than the three caught
	 * reach the caller's thread.
	 */
	public String doPost(){
		// The reply of this call alone, or "" when the request fails.
		String reply="";
		try {

			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(pairs, "ISO-8859-1");
			httppost.setEntity(p_entity);

			HttpResponse response = httpclient.execute(httppost);

			HttpEntity entity = response.getEntity();
			content = entity.getContent();
			reply = convertStreamToString(content);
			returnConnection = reply;

			if (response.getStatusLine().getStatusCode() >= 300 ) {
				this.isAuthenticated = false;
			} else {
				this.isAuthenticated = true;
			}

		} catch (UnsupportedEncodingException e) {
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		return reply;
	}
	
	//http请求 别处
		public String doPosttest(){
			try {

				UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(pairs, "ISO-8859-1");
				httppost.setEntity(p_entity);

				HttpResponse response = httpclient.execute(httppost);

				HttpEntity entity = response.getEntity();
				content = entity.getContent();
				returnConnectionT = convertStreamToString(content);

				if (response.getStatusLine().getStatusCode() >= 300 ) {
					this.isAuthenticated = false;
				} else {
					this.isAuthenticated = true;
				}

			} catch (UnsupportedEncodingException e) {
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
			return returnConnectionT;
		}

	/**
	 * Reads with the platform default charset and adds "\n" after every line, so the result always
	 * ends with a newline unless it is empty; a read error returns the text read so far, and the
	 * stream is closed either way.
	 */
	public String convertStreamToString(InputStream is) {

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
	 * Reflects the status code of the last request that got a response: true below 300.
	 */
	public boolean isAuthenticated() {
		return isAuthenticated;
	}
	
	 /**
	  * type is passed to setDuration, so callers give Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	  */
	 protected void showToast(int type, String str) {

			View view = inflateView(R.layout.toast);
			TextView tv = (TextView) view.findViewById(R.id.content);
			tv.setText(str);
			Toast toast = new Toast(this);
			toast.setView(view);
			toast.setDuration(type);
			toast.show();
			
		}

		/**
		 * Inflates with no parent, so the layout's root parameters are not applied to the returned
		 * view.
		 */
		private View inflateView(int resource) {
			LayoutInflater vi = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return vi.inflate(resource, null);
		}
	
	
	
}
