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

/**
 * Shows one CRPC section from the remote page, chosen by the "id" extra.
 */
public class CRPCLink extends ActionBarActivity {

    WebView wv1;
    String ID, urlOfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crpclink);

        ActionBar ab=getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0 ,ActionBar.DISPLAY_SHOW_TITLE);

        ab.setIcon(R.mipmap.crpc);
        int clr=getResources().getColor(R.color.daman_action);
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254,Color.red(clr),Color.green(clr),Color.blue(clr))));

        // The intent must carry "id". It is appended as-is, so id "12" gives crpc.php?id=12.
        ID=getIntent().getExtras().getString("id").toString();
        urlOfFile="http://m.helpinghands.example/ebooks/crpc.php?id="+ID;

        wv1=(WebView)findViewById(R.id.crpclink_webview);
        // Always loads the remote page; netMode is not checked here.
        wv1.loadUrl(urlOfFile);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_crpclink, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        View v1=findViewById(R.id.layout_crpclink);
        DamanOpt opt=new DamanOpt(getBaseContext());

        if(id==R.id.menu_crpclink_reload)
        {
            // Reload restarts with the same intent, so the same id is shown again.
            Intent intent=getIntent();
            finish();
            startActivity(intent);
            return true;
        }
        else if(id==R.id.menu_crpclink_share)
        {
            String URL_TO_SHARE ="HELPING HANDS GROUP - http://helpinghands.example";
            opt.shareText(v1,URL_TO_SHARE);
            return true;
        }
        else if(id==R.id.menu_crpclink_snap)
        {
            //does screen capture of this layout
            opt.saveScreen(v1,"/snapshot/snap_crpc.png"); //take snapshot and save it
            // Uses the same snapshot path as the CRPC list screen, so both screens write one file
            // name.
            opt.shareSnap(v1,"/snapshot/snap_crpc.png");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

}
