/*
 * Builds a list screen from an XML feed of items. When netMode is 0 it tries to download the feed;
 * if it is offline or gets no stream, it reads the bundled audio.xml asset instead. Each item's
 * title, link, dis and icon texts go into parallel arrays. The icon names become resource ids
 * through ChooseIcon, and everything is shown through a DamanAdapter. A row tap uses the same
 * index to pass that row's data to AudioChannel, but only while netMode is 0.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Channel extends ActionBarActivity {
    private ListView lv;
	/**
	 * Parallel arrays filled once in onCreate; index i in every array describes row i, and the
	 * click listener reads them by list position.
	 */
	String[] Title, Link, Dis, Icon;
	Integer[] iconID;
	/**
	 * Set from DamanNet.netMode() in onCreate only: 0 enables the download and row taps, and 1
	 * swaps in the bg2 background.
	 */
	Integer netMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.articles);
        int clr = getResources().getColor(R.color.daman_action);
        // Keeps the colour's red, green and blue but forces alpha to 254, so a resource colour
        // 0xFF3366CC becomes 0xFE3366CC, almost opaque.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));

		lv = (ListView) findViewById(R.id.channel_listview);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_channel);
		DamanNet dn = new DamanNet(getApplicationContext());
		netMode = dn.netMode();   	        

		if(netMode == 1){
	  		layout.setBackgroundResource(R.drawable.bg2);
	    }
		InputStream is_off = null;
		
		List<String> titleList = new ArrayList<String>();
		List<String> linkList = new ArrayList<String>();
		List<String> disList = new ArrayList<String>();
		List<String> iconList = new ArrayList<String>();
   	    try {
	        
	        if (netMode == 0) {

		    	is_off = dn.retrieveStream("http://portal.example/res/channel/audio.xml");
		        
		    }
		    // Fall back to the bundled copy when offline or the download failed
		    if(is_off == null){

	  		    is_off=getAssets().open("audio.xml");
		    }

			DocumentBuilderFactory dbFactory   = DocumentBuilderFactory.newInstance();  
			DocumentBuilder dBuilder           = dbFactory.newDocumentBuilder();  
			Document doc                       = dBuilder.parse(is_off);  
			Element element                    = doc.getDocumentElement();  
			
			// Merges adjacent text nodes so that the first child getValue reads holds a tag's
			// whole text.
			element.normalize();  
		   	NodeList nList = doc.getElementsByTagName("item");  
		   
		   	for (int i=0; i<nList.getLength(); i++) {  
		   		
		    	Node node = nList.item(i);  
		    
		    	if (node.getNodeType() == Node.ELEMENT_NODE)   {  
		      
		    		Element element2 = (Element) node;  
		    		// All four values are read before any list is added to, so if getValue throws
		    		// for one field the four lists still have equal length.
		    		String title = getValue("title", element2), link = getValue("link", element2), dis = getValue("dis", element2), icon = getValue("icon", element2);
		    		titleList.add(title);  
		    		linkList.add(link);  
		    		disList.add(dis);  
		    		iconList.add(icon);  
		   		}                   	
		   	}
		} 
	   	catch (Exception e) {  
		    // A read or parse failure ends the loop early; the items gathered so far are still
		    // shown, and the list is empty if nothing was read.
		    e.printStackTrace();  
		}      			

   	    Title = titleList.toArray(new String[titleList.size()]);
   	    Link = linkList.toArray(new String[linkList.size()]);
   	    Dis = disList.toArray(new String[disList.size()]);
   	    Icon = iconList.toArray(new String[iconList.size()]);
	    
	   	// iconID lines up with Icon by index; a name ChooseIcon does not recognise still yields
	   	// its default drawable.
	   	iconID = new Integer[iconList.size()];
	   	ChooseIcon ci =  new ChooseIcon(getBaseContext());
	    for(int i=0; i<iconList.size(); i++){
	   		 
	   		iconID[i] = ci.getIcon(Icon[i]);
	   	}

		DamanAdapter adapter = new DamanAdapter(this, Title, Dis, iconID);
		lv.setAdapter(adapter);
        
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){		
			    		
			@Override			
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(netMode == 0){
	 				Intent intent = new Intent("in.belverel.belverel.Channel");
					intent.setPackage("in.belverel.belverel");
					// setClass makes the intent explicit, so AudioChannel starts whatever the
					// action string is; it receives the row's title, its link under the key
					// mylink, and its description.
					intent.setClass(Channel.this, AudioChannel.class);  
					intent.putExtra("Title", Title[position]);
					intent.putExtra("mylink", Link[position]);
					intent.putExtra("Dis", Dis[position]);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);					
	  				}						
						
		        else{
					Toast.makeText(getApplicationContext(), "OffLine Mode...", Toast.LENGTH_LONG).show();
			    }
						 
			}

		});
		
	}

	private static String getValue(String tag, Element element) {
		// Returns the text of the first matching child element. A missing tag or an empty element
		// causes a NullPointerException, which the catch in onCreate turns into the end of
		// parsing.
		final NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
		final Node node = nodeList.item(0);
		return node.getNodeValue();
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_blogs, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean a = true;
		int id = item.getItemId();
		View view = findViewById(R.id.layout_channel);
		DamanOpt opt = new DamanOpt(getBaseContext());
	    // Reload finishes this activity and restarts it with its own intent, so onCreate runs
	    // again and re-reads the feed.
	    if (id == R.id.menu_blogs_reload) {
		   	Intent intent = getIntent();
		   	finish();
		   	startActivity(intent);
		}
	
	    else if (id == R.id.menu_blogs_share) {
	    	final String URL_TO_SHARE = "EXAMPLE COMMUNITY - http://portal.example";
	    	opt.shareText(view, URL_TO_SHARE);  
		}
	    
	    else if (id == R.id.menu_blogs_snap){
	    	// saveScreen is called before shareSnap with the same path string, so the share step
	    	// is handed the path the save step was given.
	    	opt.saveScreen(view, "/snapshot/snap_blogs.png");
			opt.shareSnap(view, "/snapshot/snap_blogs.png");	
			a = super.onOptionsItemSelected(item);
		}
	    
	    else{
	    	a = super.onOptionsItemSelected(item);
	    }
	
	    return  a;
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Called after super so the pull_in_left/push_out_right pair replaces the default exit
		// animation, mirroring the pair used when opening AudioChannel.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
	
 }
