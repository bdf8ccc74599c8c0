/*
 * Shows one IPC entry in a WebView. onCreate appends the id extra from IPC to a fixed page address
 * and loads it. The menu restarts the activity with the same intent, or shares text or a
 * screenshot through DamanOpt.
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
import android.view.View;
import android.webkit.WebView;

public class IPCLink extends ActionBarActivity {
	String ID, urlOfFile;
	View content;
    WebView wv1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ipclink);
		content = findViewById(R.id.layout_ipc);
		/* Action Bar Changes..*/
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		ab.setIcon(R.drawable.ipc);
		int clr = getResources().getColor(R.color.daman_action);
		ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));
		
		Bundle extras = getIntent().getExtras();
		// Requires the id extra; an intent with no extras, or without this key, throws here.
		ID = extras.getString("id").toString(); /*Reference ID..*/
		// The id is appended as given, so an id of 12 yields ipc.php?id=12.
		urlOfFile = "http://m.supportgroup.example/ebooks/ipc.php?id="+ID;
		wv1 = (WebView) findViewById(R.id.ipclink_webview);
		// Loads with the WebView's default settings, so JavaScript stays off and no WebViewClient
		// is attached.
		wv1.loadUrl(urlOfFile);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_ipclink, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		View v1 = findViewById(R.id.layout_ipclink);
		DamanOpt opt = new DamanOpt(getBaseContext());
		
		// Restarting with the same intent keeps the id, so the same page loads again.
		if (id == R.id.menu_ipclink_reload) {
			Intent intent = getIntent();
		    finish();
		    startActivity(intent);
		    return true;
		} else if (id == R.id.menu_ipclink_share) {
			String URL_TO_SHARE = "EXAMPLE SUPPORT GROUP - http://supportgroup.example";
			opt.shareText(v1, URL_TO_SHARE);
			return true;
		} else if (id == R.id.menu_ipclink_snap) {
			// Uses the same snap_ipc.png path as the IPC list screen; this branch returns super's
			// result rather than true.
			opt.saveScreen(v1, "/snapshot/snap_ipc.png");
			opt.shareSnap(v1, "/snapshot/snap_ipc.png");
		}
		
		return super.onOptionsItemSelected(item);
	}
    
    /*Animation on BackPress*/
    @Override
    public void onBackPressed() {
		super.onBackPressed();
	    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}
