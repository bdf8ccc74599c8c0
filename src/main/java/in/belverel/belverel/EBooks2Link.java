/*
 * Shows one item of the second e-book list. onCreate takes the id extra sent by EBooks2 and loads
 * the matching ebooks2.php page into the WebView. The options menu reloads the screen by
 * restarting its intent, shares a fixed text, or saves and shares a layout snapshot, and back
 * navigation slides the reverse way.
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

public class EBooks2Link extends ActionBarActivity {

	WebView wv1;
	/**
	 * Only the id is kept, since EBooks2 sends no title or link extras.
	 */
	String ID;
	String urlOfFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebooks2_link);
		
		// Action Bar Settings //
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		ab.setIcon(R.drawable.religious);
		int clr = getResources().getColor(R.color.daman_action);
		ColorDrawable colorDrawable = new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr)));
		ab.setBackgroundDrawable(colorDrawable);
		
		// Setting the Link ///
		ID = getIntent().getExtras().getString("id").toString();
		
		// The id is appended as it stands, so an id of 7 loads ebooks2.php?id=7.
		urlOfFile = "http://m.portal.example/ebooks/ebooks2.php?id="+ID;
		wv1 = (WebView) findViewById(R.id.ebooks2link_webview);
		wv1.loadUrl(urlOfFile);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present. //
		getMenuInflater().inflate(R.menu.menu_ebooks2_link, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean handledHere = true;
        int id = item.getItemId();
        View v1 = findViewById(R.id.layout_ebooks2link);
    	DamanOpt opt = new DamanOpt(getBaseContext());
        
        if (id == R.id.menu_ebooks2link_reload) {
    		// Finishing and restarting with the same intent reloads the page for the same id.
    		Intent intent = getIntent();
    		finish();
            startActivity(intent);
        }
        else if (id == R.id.menu_ebooks2link_share) {
    		String URL_TO_SHARE = "SAMPLE COMMUNITY GROUP - http://portal.example";
    		opt.shareText(v1, URL_TO_SHARE);
        }
        else {
            // Once the snapshot is saved and shared, the superclass still handles the item and its
            // answer is returned.
            if (id == R.id.menu_ebooks2link_snap) {
			opt.saveScreen(v1, "/snapshot/snap_eb2.png");
			opt.shareSnap(v1, "/snapshot/snap_eb2.png");
            }
            handledHere = super.onOptionsItemSelected(item);
        }
	        return handledHere;
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
	
}
