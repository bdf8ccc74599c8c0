/*
 * Shows one web page in a WebView. The page address comes from the "mylink" string extra of the
 * launching intent. onCreate styles the action bar and loads that address. The options menu can
 * relaunch the activity with the same intent, share a fixed text, or save and share a snapshot of
 * the layout through DamanOpt. Going back plays a slide-out animation.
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

public class JudgementsLink extends ActionBarActivity {
    WebView wv1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judgements_link);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.judgements);
        int clr = getResources().getColor(R.color.daman_action);
        // Keeps the red, green and blue of the daman_action colour and sets alpha to 254, so
        // 0xFF336699 becomes 0xFE336699.
        ColorDrawable colorDrawable = new ColorDrawable(Color.argb(254,Color.red(clr), Color.green(clr), Color.blue(clr)));
        ab.setBackgroundDrawable(colorDrawable);


        wv1=(WebView)findViewById(R.id.judgementslink_webview);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry "mylink" as a string, and the WebView loads that value
        // unchanged.
        String myLink = extras.getString("mylink").toString();
        wv1.loadUrl(myLink);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_judgements_link, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        boolean status = true;
        final View v1 = findViewById(R.id.layout_judgementslink);
        DamanOpt opt = new DamanOpt(getBaseContext());
        if(id == R.id.menu_judgementslink_reload)
        {
            // Reload finishes this activity and starts it again with its own intent. The same
            // "mylink" extra is read again and the page loads from scratch.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
        else if(id == R.id.menu_judgementslink_share)
        {
            final String URL_TO_SHARE = "HELPING HANDS GROUP - http://helpinghands.example";
            opt.shareText(v1,URL_TO_SHARE);
        }
        else if(id == R.id.menu_judgementslink_snap)
        {
            // Both calls get the same relative path, so the file written by saveScreen is the one
            // passed to shareSnap; change both together.
            opt.saveScreen(v1, "/snapshot/snap_jg.png");
            opt.shareSnap(v1, "/snapshot/snap_jg.png");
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
        // Runs after super.onBackPressed has finished the activity, so these animations replace
        // the default exit transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
