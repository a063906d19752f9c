/*
 * Shows a fixed website in a WebView with JavaScript enabled, and on back reopens Info with the
 * same "name" value it was started with.
 */
package pelvitia.idepot.freeversionhomebuyersdiyinspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

public class Webview extends Activity {
	int getid=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpdffile);
		// The launching intent must carry an extras bundle. If the bundle lacks "name", getInt
		// returns 0.
		getid = getIntent().getExtras().getInt("name");
		WebView webView = (WebView) findViewById(R.id.viewpdffile_webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://www.homecheck.example");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		  if (keyCode == KeyEvent.KEYCODE_BACK) 
		  {
			  // Passes the id back so Info can restore what it showed, and plays a slide
			  // transition.
			  Intent i = new Intent(this,Info.class);
			  i.putExtra("name", getid);
				startActivity(i);
				 overridePendingTransition(R.anim.left_in,R.anim.right_out);
				 finish();
		    // Returning true consumes the back key, so the default back handling does not also
		    // run.
		    return true;
		  } 
		  else 
		  {
		    return super.onKeyDown(keyCode, event);
		  }
		}

}
