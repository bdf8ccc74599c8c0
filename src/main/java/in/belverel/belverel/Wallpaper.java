/*
 * Shows a web page in a WebView with JavaScript on, choosing a remote page when online and a
 * bundled offline page otherwise. netMode is read once in onCreate. The options menu relaunches
 * the activity, shares a fixed text, or saves and shares a screen snapshot.
 */
package in.belverel.belverel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class Wallpaper extends ActionBarActivity {
 
	WebView wv1;
	Integer netMode;
		
	@SuppressWarnings("deprecation")
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.wallpapers);
        int clr = getResources().getColor(R.color.daman_action);
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));

		wv1 = (WebView) findViewById(R.id.wallpaper_webview);
		WebSettings webSettings = wv1.getSettings();
		webSettings.setJavaScriptEnabled(true);						

	    DamanNet dn = new DamanNet(getApplicationContext());
		netMode = dn.netMode();   

		// netMode 0 means DamanNet saw an active, connected network.
		if (netMode==0){
		   	wv1.loadUrl("http://m.portal.example/wallpapers/index.php");
		}
		
		else{
			wv1.loadUrl("file:///android_asset/offline.htm");						
		}

		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_wallpaper, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean a = true;
		int id = item.getItemId();
		DamanOpt opt = new DamanOpt(getBaseContext());
		
	    if (id == R.id.menu_wallpaper_reload) {
		   	// Taking the intent before finish lets the relaunched activity run onCreate again and
		   	// pick its page from the current connection.
		   	Intent intent = getIntent();
		   	finish();
		   	startActivity(intent);	
		}
	    else if (id == R.id.menu_wallpaper_share) {

	    	final String URL_TO_SHARE = "EXAMPLE COMMUNITY - http://m.portal.example/wallpapers/index.php";
	    	opt.shareText(findViewById(R.id.layout_wallpaper), URL_TO_SHARE);
		}
	    
	    else if (id == R.id.menu_wallpaper_snap){
	    	// The PNG is saved first because shareSnap only builds a file URI to the same path.
	    	opt.saveScreen(findViewById(R.id.layout_wallpaper), "/snapshot/snap_wallpaper.png");
			opt.shareSnap(findViewById(R.id.layout_wallpaper), "/snapshot/snap_wallpaper.png");	
			// The snap branch returns super's result, while reload and share return true.
			a = super.onOptionsItemSelected(item);
		}
	    
	    else{
	    	
		   a = super.onOptionsItemSelected(item);
	    }
	
	    return  a;
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}
