/*
 * Shows, in a WebView, the address passed in the intent extra "mylink" with "&app=mobile"
 * appended. Links followed inside the page load in the same WebView, and the back key walks back
 * through that page history before leaving the screen. The options menu restarts the screen,
 * shares a fixed text, saves and shares a snapshot, or passes the stored link to
 * DamanOpt.openLink.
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
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoLink extends ActionBarActivity {

    WebView wv1;
    /**
     * The extra plus the suffix, set once in onCreate; the browser menu item uses this starting
     * address, not the page currently shown.
     */
    String myLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_link);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0,ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.videos);


        int clr = getResources().getColor(R.color.daman_action);
        // Alpha forced to 254 of 255 while keeping the theme colour's red, green and blue.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));

        Bundle extras = getIntent().getExtras();
        // link handed over by the calling activity
        myLink = extras.getString("mylink").toString()+"&app=mobile";
        setTitle(myLink);
        wv1 = (WebView) findViewById(R.id.videolink_webview);

        wv1.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every URL in the same view and returning true keeps navigation in the
                // app and builds the history that onKeyDown walks back through.
                view.loadUrl(url);
                return true;
            }
        });
        wv1.loadUrl(myLink);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // While the WebView has history, back only steps one page back and is consumed; once it
        // has none, the key goes to normal handling, which closes the screen through
        // onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv1.canGoBack()) {
            wv1.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video_link, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        boolean handled = true;
        int id = item.getItemId();
        View layoutView = findViewById(R.id.layout_videolink);
        DamanOpt opt=new DamanOpt(getBaseContext());

        if (id == R.id.menu_videolink_reload) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else if (id == R.id.menu_videolink_share) {
            String URL_TO_SHARE = "SAMPLE COMMUNITY GROUP - http://community-app.example";
            opt.shareText(layoutView, URL_TO_SHARE);
        } else {
            // The snapshot is saved and shared under the same path, then the superclass result is
            // returned.
            if (id == R.id.menu_videolink_snap) {
                opt.saveScreen(layoutView,"/snapshot/snap_video.png");
                opt.shareSnap(layoutView,"/snapshot/snap_video.png");
            } else if (id == R.id.menu_videolink_browser) {
                opt.openLink(findViewById(R.id.layout_videolink),myLink);
                // Returns true at once so that the superclass does not also receive the browser
                // item.
                return handled;
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Does the same as the reload menu item: the original intent, with its "mylink" extra, is
     * started again, so it reloads the starting address rather than the current page.
     */
    public void onReload() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Called after super.onBackPressed so that the reverse animation applies to this exit.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
