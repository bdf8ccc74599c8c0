/*
 * Shows the notice board in a WebView, choosing a remote page or a bundled offline page from the
 * network mode that DamanNet reports at creation. The options menu relaunches the activity, shares
 * a fixed text, or saves and shares a snapshot of the layout. It can also hand a notice board
 * address to DamanOpt.openLink. Menu actions look up the layout by id each time rather than
 * caching it.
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

public class NoticeBoard extends ActionBarActivity{
    WebView wv1;
    /**
     * Value from DamanNet, read once in onCreate, that decides which page is loaded.
     */
    Integer netMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.noticeboard);
        int clr = getResources().getColor(R.color.daman_action);
        ColorDrawable colorDrawable = new ColorDrawable(Color.argb(254,Color.red(clr), Color.green(clr), Color.blue(clr)));
        ab.setBackgroundDrawable(colorDrawable);

        wv1=(WebView)findViewById(R.id.noticeboard_webview);
        DamanNet dn = new DamanNet(getApplicationContext());
        netMode = dn.netMode();
        // Mode 0 loads the remote notice board, and any other value loads the offline.htm asset.
        if(netMode==0)
            wv1.loadUrl("http://m.helpinghands.example/noticeboard/index.php");
        else
            wv1.loadUrl("file:///android_asset/offline.htm");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notice_board, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        boolean status = true;
        DamanOpt opt = new DamanOpt(getBaseContext());
        if(id == R.id.menu_noticeboard_reload)
        {
            // The relaunch runs onCreate again, so the network mode is checked afresh and the page
            // may switch between remote and offline.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
        else if(id == R.id.menu_noticeboard_share)
        {
            final String URL_TO_SHARE = "HELPING HANDS GROUP - http://helpinghands.example";
            // The text goes to DamanOpt.shareText. Then a plain-text ACTION_SEND intent with the
            // same text is shown through the system chooser titled "Share".
            opt.shareText(findViewById(R.id.layout_noticeboard),URL_TO_SHARE);
            Intent shareIntent = new Intent();
            shareIntent.setAction(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, URL_TO_SHARE);
            startActivity(Intent.createChooser(shareIntent, "Share"));
        }
        else if(id == R.id.menu_noticeboard_snap)
        {
            // The same relative path is passed to saveScreen and shareSnap, so the saved file is
            // the one shared.
            opt.saveScreen(findViewById(R.id.layout_noticeboard), "/snapshot/snap_notice.png");
            opt.shareSnap(findViewById(R.id.layout_noticeboard),"/snapshot/snap_notice.png");
            status = super.onOptionsItemSelected(item);
        }
        else if(id == R.id.menu_noticeboard_browser)
        {
            // Passes a fixed notice board address to DamanOpt.openLink. The branch then returns
            // whatever the superclass handler returns.
            opt.openLink(findViewById(R.id.layout_noticeboard),"http://m.helpinghands.example/noticeboard/index.html");
            status = super.onOptionsItemSelected(item);
        }
        else
            status = super.onOptionsItemSelected(item);
        return status;
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after the activity finishes, so this slide-out animation replaces the default
        // transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
