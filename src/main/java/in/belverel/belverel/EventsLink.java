/*
 * Shows the event page chosen in Events inside a WebView. onCreate takes the URL from the mylink
 * extra, enables JavaScript, attaches a MyWebViewClient holding the progress bar and loads the
 * page. myLink is kept as a field so the menu can hand the same URL to DamanOpt for opening
 * elsewhere.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class EventsLink extends ActionBarActivity {
	String myLink;
	private ProgressBar spinner;
    WebView wv1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_link);
		/* Action Bar Changes..*/
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		ab.setIcon(R.drawable.events);
		int clr = getResources().getColor(R.color.daman_action);
		ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, and getString returns null for
		// a missing key. Either case makes this line throw, so callers must put mylink as Events
		// does.
		myLink = extras.getString("mylink").toString(); /*Reference Link..*/
		
		wv1 = (WebView) findViewById(R.id.eventslink_webview);
		spinner = (ProgressBar)findViewById(R.id.eventslink_spin);
		spinner.setVisibility(View.GONE);
		WebSettings webSettings = wv1.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The spinner is passed to the client so page callbacks can reach it; it is hidden here
		// both before and after loadUrl.
		wv1.setWebViewClient(new MyWebViewClient(spinner));
		wv1.loadUrl(myLink);
		spinner.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_events_link, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		View v1 = findViewById(R.id.layout_eventslink);
		DamanOpt opt = new DamanOpt(getBaseContext());
		// Restarting with the same intent keeps the mylink extra, so the same page loads again.
		if (id == R.id.menu_eventslink_reload) {
			Intent intent = getIntent();
		    finish();
		    startActivity(intent);
		    return true;
		} else if (id == R.id.menu_eventslink_share) {
			String URL_TO_SHARE = "EXAMPLE SUPPORT GROUP - http://supportgroup.example";
			opt.shareText(v1, URL_TO_SHARE);
			return true;
		} else if (id == R.id.menu_eventslink_snap) {
			opt.saveScreen(v1, "/snapshot/snap_events.png");
			opt.shareSnap(v1, "/snapshot/snap_events.png");
		} else if(id == R.id.menu_eventslink_browser) {
			// Uses the URL from the extra, not the WebView's current page.
			opt.openLink(v1, myLink);
			return true;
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
