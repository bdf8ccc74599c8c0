/*
 * Shows one blog page, whose address arrives in the "mylink" intent extra, in a WebView that keeps
 * each followed link inside itself. The back key steps through the page history before it leaves
 * the activity. The menu reloads the activity, shares the address as text, captures the layout to
 * an image and shares it, or hands the address to DamanOpt.openLink.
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

public class BlogsLink extends ActionBarActivity {

    WebView wv1;
    String myLink;
    /**
     * Root layout, used as the view for text sharing and for screen capture.
     */
    View content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogs_link);

        content=findViewById(R.id.layout_blogslink);

        ActionBar ab=getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0 ,ActionBar.DISPLAY_SHOW_TITLE);

        ab.setIcon(R.drawable.blogs);
        int clr=getResources().getColor(R.color.daman_action);
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254,Color.red(clr),Color.green(clr),Color.blue(clr))));

        // Requires the "mylink" extra. Without extras or without that key, this line throws and
        // the activity does not start.
        myLink=getIntent().getExtras().getString("mylink").toString();

        wv1=(WebView)findViewById(R.id.blogslink_webview);
        wv1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Loading the URL here and returning true keeps link clicks inside this WebView
                // instead of passing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        wv1.loadUrl(myLink);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back first steps through the page history. Only when there is none does the key reach
        // the activity, whose onBackPressed plays the exit animation.
        if(keyCode==KeyEvent.KEYCODE_BACK && wv1.canGoBack()){
            wv1.goBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blogs_link, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        DamanOpt opt=new DamanOpt(getBaseContext());

        if(id==R.id.menu_blogslink_reload)
        {
            // Relaunching with the same intent keeps the same "mylink" extra, so the starting page
            // loads again, not the page last viewed.
            Intent intent=getIntent();
            finish();
            startActivity(intent);
            return true;
        }
        else if(id==R.id.menu_blogslink_share)
        {
            // Uses myLink, the starting address, so the shared text ignores any pages the WebView
            // has moved to since.
            String URL_TO_SHARE ="Read New Blog "+ myLink;
            opt.shareText(content,URL_TO_SHARE);
            return true;
        }
        else if(id==R.id.menu_blogslink_snap)
        {
            //does screen capture of this layout
            opt.saveScreen(content,"/snapshot/snap_blog.png"); //take snapshot and save it
            opt.shareSnap(content,"/snapshot/snap_blog.png");
            return true;
        }
        else if(id==R.id.menu_blogslink_browser)
        {
            // Passes the same starting address to DamanOpt.openLink, with the root layout looked
            // up again by id.
            opt.openLink(findViewById(R.id.layout_blogslink),myLink);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

}
