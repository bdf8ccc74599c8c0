/*
 * Shows a web page in a WebView: the online index page when netMode is 0, otherwise the bundled
 * offline.htm asset. The options menu can reload the activity or send a fixed text through a share
 * chooser. It can also capture the window to a PNG on external storage and share that file, or
 * open the page through DamanOpt.
 */
package in.belverel.belverel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

public class Chapters extends ActionBarActivity {
 
	WebView wv1;
	View content;
	Integer netMode;
		
	@SuppressWarnings("deprecation")
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapters);
		content = findViewById(R.id.layout_chapters);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.chapters);
        int clr = getResources().getColor(R.color.daman_action);
        // Uses the R.color.daman_action colour with alpha forced to 254, so the bar is almost
        // opaque.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));

		wv1 = (WebView) findViewById(R.id.chapters_webview);
	    DamanNet dn = new DamanNet(getApplicationContext());
		netMode = dn.netMode();   

		// Any netMode other than 0 falls through to the offline page.
		if (netMode==0){
		   	wv1.loadUrl("http://m.portal.example/chapters/index.php");
		}
		
		else{
			wv1.loadUrl("file:///android_asset/offline.htm");						
		}
		
	   
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chapters, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean a = true;
		int id = item.getItemId();
		DamanOpt opt = new DamanOpt(getBaseContext());  
		
	    if (id == R.id.menu_chapters_reload) {
		   	Intent intent = getIntent();
		   	// Finishing and restarting with the same intent runs onCreate again, which re-checks
		   	// netMode and reloads the page.
		   	finish();
		   	startActivity(intent);	
		}
	    else if (id == R.id.menu_chapters_share) {

	    	final String URL_TO_SHARE = "EXAMPLE COMMUNITY - http://portal.example";
	    	Intent shareIntent = new Intent();  
	    	shareIntent.setAction(Intent.ACTION_SEND);  
			shareIntent.setType("text/plain");  
			shareIntent.putExtra(Intent.EXTRA_TEXT, URL_TO_SHARE);  
			startActivity(Intent.createChooser(shareIntent, "Share")); 
		}
	    else if (id == R.id.menu_chapters_snap){
	    	// getScreen writes the PNG synchronously before the chooser opens, so the shared URI
	    	// points at a fresh file unless writing failed; a failure is only printed and the
	    	// share still goes ahead.
	    	getScreen();
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			Uri photoUri = Uri.parse("file:///sdcard/snapshot/snap-chap.png");
			shareIntent.setDataAndType(photoUri, "image/png");
			shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
			startActivity(Intent.createChooser(shareIntent, "Share"));	
		}
	    else if (id == R.id.menu_chapters_browser) {
			opt.openLink(findViewById(R.id.layout_chapters), "http://m.portal.example/chapters/index.html");			
			// After the link is handed to DamanOpt, the default handler's result is what gets
			// returned.
			a = super.onOptionsItemSelected(item);
		}
	   else{
	    	
		   a = super.onOptionsItemSelected(item);
	    }
		return a;
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
	/**
	 * Captures the whole window through the root view's drawing cache. The bitmap is copied with
	 * createBitmap before the cache is disabled, because disabling it may discard the cached
	 * image. The file path must match the URI shared in onOptionsItemSelected.
	 */
	private void getScreen() {
		View v = content.getRootView();
		v.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		
		File file = new File("/sdcard/snapshot/snap-chap.png");
		try {
			// Creates the snapshot directory if absent; createNewFile returns false for an
			// existing file, and the stream then overwrites it.
			file.getParentFile().mkdirs();
			file.createNewFile();
			FileOutputStream ostream = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			b.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			ostream.flush();
			ostream.close();
		 }
		catch (Exception e) {
      	e.printStackTrace();
      	}
		
	}	
}
