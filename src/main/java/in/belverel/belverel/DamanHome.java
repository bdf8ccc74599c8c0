/*
 * Shows the bundled about.htm page in a WebView. The options menu reloads the screen, shares a
 * text link, saves and shares a snapshot, or opens the web version through DamanOpt.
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
import android.webkit.WebView;

public class DamanHome extends ActionBarActivity {

	WebView wv1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daman_home);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.daman);
        int clr = getResources().getColor( R.color.daman_action );
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254,Color.red(clr),Color.green(clr),Color.blue(clr))));

        wv1 = (WebView) findViewById(R.id.damanhome_webview);
		// The page comes from the app's assets, so it shows the same whatever DamanNet reports.
		wv1.loadUrl("file:///android_asset/about.htm");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_daman_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		DamanOpt opt=new DamanOpt(getBaseContext());
		
		if (id==R.id.menu_damanhome_reload) {
			// Finishing and restarting with the same intent rebuilds the screen and reloads the
			// page.
			Intent intent=getIntent();
			finish();
			startActivity(intent);
			return true;
		}
		else if (id==R.id.menu_damanhome_share) {
			String URL_TO_SHARE="NORTHWIND CARE NETWORK - http://northwind.example";
			opt.shareText(findViewById(R.id.layout_damanhome), URL_TO_SHARE);
			return true;
		}
		else if (id==R.id.menu_damanhome_snap) {
			// The snapshot is saved to this path and then shared from the same path.
			opt.saveScreen(findViewById(R.id.layout_damanhome), "/snapshot/snap_home.png");
			opt.shareSnap(findViewById(R.id.layout_damanhome), "/snapshot/snap_home.png");
		}
		else if (id==R.id.menu_damanhome_browser) {
			// Unlike reload and share, the snap and browser branches fall through to the
			// superclass result instead of returning true.
			opt.openLink(findViewById(R.id.layout_damanhome), "http://m.northwind.example/aboutus/index.html");
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide-out to the right mirrors the forward transition used when this screen was opened.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }    

}
