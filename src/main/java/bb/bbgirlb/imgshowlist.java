/*
 * Builds a tappable list of eight labelled text entries inside an existing layout and opens
 * imgshowfile when one is tapped. onCreate creates the single shared click listener before
 * initform runs, because initview attaches that listener to each new TextView. Each TextView
 * carries its filetemp string as its tag, and the listener passes that tag on as the "val" extra.
 */
package bb.bbgirlb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class imgshowlist extends Activity {

	/**
	 * Read in step with filename by the same index in initform, so filename needs at least as many
	 * entries as this array.
	 */
	private String[] filetemp={"1","2","3","4","5","6","7","8"};
	private String[] filename={"百位超级美女精选1",
			                   "百位超级美女精选2", 				
			                   "百位超级美女精选3", 
			                   "百位超级美女精选4", 
			                   "百位超级美女精选5", 
			                   "百位超级美女精选6",
			                   "百位超级美女精选7",
			                   "百位超级美女精选8",
			                   };
	
	View.OnClickListener btnClick;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgshowlist);
		
		btnClick=new View.OnClickListener() {

			public void onClick(View v) {
				                // The tag is the filetemp entry set in initview, so tapping the
				                // third entry sends "3".
				                gotoshow(v.getTag().toString());
			}
			
		};
		
		initform();
	}

	private void gotoshow(String str){
		Intent tt=new Intent(this,imgshowfile.class);
		tt.putExtra("val", str);
		startActivity(tt);
	}
	
	private void initform(){
		for(int i=0;i<filetemp.length;i++){
			initview(filename[i],filetemp[i]);
		}
	}
	
	
	private void initview(String filename,String filepath){
		
		// The layout is looked up again on every call, and each call appends one more row below
		// the earlier ones.
		LinearLayout layout=(LinearLayout)findViewById(R.id.linearLayout3); 
	
		TextView tv=new TextView(this);
		tv.setTextColor(Color.BLACK);
		tv.setText(filename);
		tv.setTag(filepath);
		tv.setOnClickListener(btnClick);
		
		layout.addView(tv);
	}	
	
}
