/*
 * Shows the articles page in a WebView, inside an activity with a styled action bar. onCreate asks
 * DamanNet for a mode, then loads either the remote articles page or the bundled offline.htm
 * asset. The options menu reloads the activity, shares a fixed line of text, or captures the
 * layout to an image and shares it through DamanOpt. Back navigation plays a slide-out animation.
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

public class Articles extends ActionBarActivity {
    WebView wv1;
    /**
     * Read once in onCreate. A value of 0 loads the remote page, and any other value loads the
     * offline asset.
     */
    Integer netMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles);

        ActionBar ab=getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        // The mask is DISPLAY_SHOW_TITLE and the value is 0, so only the title flag is cleared.
        // The home and icon flags set just above are kept.
        ab.setDisplayOptions(0 ,ActionBar.DISPLAY_SHOW_TITLE);

        ab.setIcon(R.drawable.articles);
        int clr=getResources().getColor(R.color.daman_action);
        // Rebuilds the resource colour with alpha forced to 255, so the bar is opaque whatever
        // alpha the resource holds. For example, 0x80336699 becomes 0xFF336699.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(255,Color.red(clr),Color.green(clr),Color.blue(clr))));


        wv1=(WebView)findViewById(R.id.articles_webview);
        WebSettings webSettings=wv1.getSettings();
        webSettings.setJavaScriptEnabled(true);

        DamanNet dn=new DamanNet(getApplicationContext());
        netMode=dn.netMode();
        // The choice is fixed for this instance. Only the reload item, which recreates the
        // activity, reads the mode again.
        if(netMode==0)
            wv1.loadUrl("http://m.helpinghands.example/articles/index.php");
        else
            wv1.loadUrl("file:///android_asset/offline.htm");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_articles, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        DamanOpt opt=new DamanOpt(getBaseContext());

        if(id==R.id.menu_articles_reload)
        {
            // Finishing and restarting with the same intent runs onCreate again, so netMode is
            // re-read and the page is loaded fresh.
            Intent intent=getIntent();
            finish();
            startActivity(intent);
            return true;
        }
        else if(id==R.id.menu_articles_share)
        {
            String URL_TO_SHARE ="HELPING HANDS GROUP - http://m.helpinghands.example/articles/index.php";
            opt.shareText(findViewById(R.id.layout_phonebook),URL_TO_SHARE);
            return true;
        }
        else if(id==R.id.menu_articles_snap)
        {
            //does screen capture of this layout
            opt.saveScreen(findViewById(R.id.layout_articles),"/snapshot/snap_articles.png"); //take snapshot and save it
            // saveScreen writes the capture to this path, then shareSnap shares the file at the
            // same path, so both calls must name one path. This branch has no return, so the item
            // also goes on to the superclass.
            opt.shareSnap(findViewById(R.id.layout_articles),"/snapshot/snap_articles.png");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after super.onBackPressed so the slide pair applies to the activity that is
        // finishing.
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }
}
