/*
 * Shows one e-book from the first list. onCreate reads the id, title and link extras sent by
 * EBooks1 and loads the portal page for that id into a WebView. addLibrary starts a background
 * thread that runs downloadPdfContent, which streams the book named by Link into a PDF named after
 * the id, in a library folder on external storage. The options menu offers the same reload, share
 * and snapshot actions as EBooks1.
 */
package in.belverel.belverel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EBooks1Link extends ActionBarActivity {

	WebView wv1;
	/**
	 * ID and Link are set in onCreate and read again by downloadPdfContent, to name the saved file
	 * and to build the download URL.
	 */
	String ID;
	String Title;
	String Link;
	String urlOfFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebooks1_link);
		
		// Action Bar Settings //
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		ab.setIcon(R.drawable.ebooks);
		int clr = getResources().getColor(R.color.daman_action);
		ColorDrawable colorDrawable = new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr)));
		ab.setBackgroundDrawable(colorDrawable);
		
		// Setting the Link ///
		ID = getIntent().getExtras().getString("id").toString();
		Title = getIntent().getExtras().getString("title").toString();
		Link = getIntent().getExtras().getString("link").toString();
		
		// The id is appended as it stands; for an id of 12, the page loaded is ebooks1.php with
		// id=12.
		urlOfFile = "http://m.portal.example/ebooks/ebooks1.php?id="+ID;
		wv1 = (WebView) findViewById(R.id.ebooks1link_webview);
		wv1.loadUrl(urlOfFile);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present. //
		getMenuInflater().inflate(R.menu.menu_ebooks1_link, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean handledHere = true;
        int id = item.getItemId();
        View v1 = findViewById(R.id.layout_ebooks1link);
    	DamanOpt opt = new DamanOpt(getBaseContext());
        
        if (id == R.id.menu_ebooks1link_reload) {
    		Intent intent = getIntent();
    		finish();
            startActivity(intent);
        }
        else if (id == R.id.menu_ebooks1link_share) {
    		String URL_TO_SHARE = "SAMPLE COMMUNITY GROUP - http://portal.example";
    		opt.shareText(v1, URL_TO_SHARE);
        }
        else {
            if (id == R.id.menu_ebooks1link_snap) {
			opt.saveScreen(v1, "/snapshot/snap_eb1.png");
			opt.shareSnap(v1, "/snapshot/snap_eb1.png");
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
	
	/**
	 * The download runs on a new thread because Android refuses network calls on the main thread.
	 * Nothing reports the outcome back to the screen.
	 */
	public void addLibrary(View view) {
		new Thread(new Runnable() {
		    @Override
		    public void run() {
		    		downloadPdfContent(Link);
		    }
		}).start();
	}
	
	public void downloadPdfContent(String urlToDownload) {
		   try {
			    // Books are saved in a Library folder under the external storage root. mkdirs
			    // creates any missing folders and does nothing when they already exist.
			    String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Daman4Men/Library/";
			   
			    File file = new File(PATH);
			    file.mkdirs();
			    File outputFile = new File(file, ID+".pdf");
			    // Canonical paths resolve segments such as .., so an id like ../x, which would put
			    // the file outside the library folder, is refused with an IOException before any
			    // connection is made.
			    if (!outputFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
			        throw new IOException("Invalid library file name: " + ID);
			    }
			    // Link is appended to a fixed base, so a Link of book.pdf fetches that name from
			    // the ebooks1 folder.
			    URL url = new URL("http://www.portal.example/res/resources/ebooks1/"+urlToDownload);
			    HttpURLConnection c = (HttpURLConnection) url.openConnection();
			    c.setRequestMethod("GET");
			    c.setDoInput(true);
			    c.connect();

			    InputStream in1 = c.getInputStream();
			    // the file is made only once the portal answers with the book
			    FileOutputStream f = new FileOutputStream(outputFile);

			    byte[] buffer = new byte[1024];
			    int len1 = 0;
			    // read returns -1 at the end of the stream, which stops the loop. Each pass writes
			    // only the len1 bytes actually read, at most 1024.
			    while ((len1 = in1.read(buffer)) > 0) {
			        f.write(buffer, 0, len1);
			    }
			    f.close();

			  } catch (Exception e) {
			    // Every failure, the path check included, is only logged; the user sees no
			    // message.
			    e.printStackTrace();
			  }
	}
	
}
