/*
 * Shows the daily web page in a WebView when DamanNet reports online mode, and a bundled offline
 * page otherwise. Link taps load inside the same WebView, and the Back key walks back through its
 * history before leaving the screen. The options menu reloads the screen, shares the page address
 * as text, or saves and shares a snapshot through DamanOpt.
 */
package in.belverel.belverel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DailyMedia extends ActionBarActivity {

    WebView wv1;
    Integer netMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_media);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.newspaper);
        int clr = getResources().getColor( R.color.daman_action );
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254,Color.red(clr),Color.green(clr),Color.blue(clr))));

		wv1 = (WebView) findViewById(R.id.dailymedia_webview);
		WebSettings webSettings = wv1.getSettings();
		// JavaScript is turned on for the remote page and for any page reached from it inside this
		// view.
		webSettings.setJavaScriptEnabled(true);
        DamanNet dn = new DamanNet(getApplicationContext());
        netMode = dn.netMode();        
		
    	// Loading the URL here and returning true keeps every followed link inside this WebView
    	// instead of handing it to another app.
    	wv1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true; 
			}
		});

	    // Only a netMode of 0 loads the remote page; any other value shows the offline asset.
	    if (netMode==0) {
	    	wv1.loadUrl("http://m.northwind.example/daily/index.php");
	    }
	    else {
	    	wv1.loadUrl("file:///android_asset/offline.htm");
	    }

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_daily_media, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		DamanOpt opt=new DamanOpt(getBaseContext());
		
		if (id==R.id.menu_dailymedia_reload) {
			Intent intent=getIntent();
			// Restarting with the same intent re-checks the network mode and reloads the page from
			// scratch.
			finish(); 
			startActivity(intent);
			return true;
		}
		else if (id==R.id.menu_dailymedia_share) {
			String URL_TO_SHARE="NORTHWIND CARE NETWORK - http://m.northwind.example/daily/index.php";
			opt.shareText(findViewById(R.id.layout_dailymedia), URL_TO_SHARE);
			return true;
		}
		else if (id==R.id.menu_dailymedia_snap) {
			opt.saveScreen(findViewById(R.id.layout_dailymedia), "/snapshot/snap_dailymedia.png");
			opt.shareSnap(findViewById(R.id.layout_dailymedia), "/snapshot/snap_dailymedia.png");
		}
		
		return super.onOptionsItemSelected(item);
	}

	//press back button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first steps through the WebView history; only when there is none does the key fall
	    // through to the activity's default back handling and its slide-out animation.
	    if(keyCode == KeyEvent.KEYCODE_BACK && wv1.canGoBack()) {
	    	wv1.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }    

}
