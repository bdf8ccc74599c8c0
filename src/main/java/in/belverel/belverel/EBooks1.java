/*
 * Builds the first e-book list screen. onCreate reads an XML catalogue from the portal or from the
 * bundled asset, parses every item element into five index-aligned arrays, maps the icon names to
 * drawable ids, and hands titles, descriptions and icons to DamanAdapter for the ListView. A tap
 * reads the same index from ID, Title and Link and opens EBooks1Link with those values. The
 * options menu reloads the screen by restarting its own intent, shares a fixed text, or saves and
 * shares a snapshot of the layout.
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EBooks1 extends ActionBarActivity {

	private ListView lv;
	
	/**
	 * Title, Link, Dis, Icon and ID are filled together from one pass over the items in onCreate,
	 * so index i in each array refers to the same item and to list row i.
	 */
	String[] Title;
	String[] Link;
	String[] Dis;
	String[] Icon;
	Integer[] iconID;
	String[] ID;
	
	/**
	 * Read once from DamanNet in onCreate. Only the value 0 fetches the remote catalogue, and only
	 * 1 changes the background; any other value does neither.
	 */
	Integer netMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebooks1);
		
		// Action Bar Settings //
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		ab.setIcon(R.drawable.ebooks);
		int clr = getResources().getColor(R.color.daman_action);
		// Keeps the RGB of the theme color but sets alpha to 254 of 255, so the bar is drawn
		// nearly opaque.
		ColorDrawable colorDrawable = new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr)));
		ab.setBackgroundDrawable(colorDrawable);
		
		// Background Resource Settings
		lv = (ListView) findViewById(R.id.ebooks1_listview);
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout_ebooks1);
		DamanNet dn = new DamanNet(getApplicationContext());
		netMode = dn.netMode();
		if (netMode == 1) {
			layout.setBackgroundResource(R.drawable.bg2);
		}
		
		// XML SECTION //
		List<String> titleList = new ArrayList<String>();
		List<String> linkList = new ArrayList<String>();
		List<String> disList = new ArrayList<String>();
		List<String> iconList = new ArrayList<String>();
		List<String> idList = new ArrayList<String>();
		
		InputStream is_off = null;
		
		try {
			
		    if (netMode == 0) {
			    String url = "http://portal.example/res/resources/ebooks1.xml";
			    is_off = dn.retrieveStream(url);         			
		    } 
		    // fall back to the bundled copy when offline or the download failed
		    if (is_off == null) {
		    		is_off = getAssets().open("resources_ebooks1.xml");
		    }
			
		    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		    // Entity references stay as reference nodes instead of being replaced by their text.
		    dbFactory.setExpandEntityReferences(false);
	        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	        Document doc = dBuilder.parse(is_off);
	      
	        Element element = doc.getDocumentElement();
	        // Merges adjacent text nodes, so text that would otherwise be split across several
	        // nodes sits in the first child, which is the only one getValue reads.
	        element.normalize();
	 
	        NodeList nList = doc.getElementsByTagName("item");
	      
	        for (int i = 0; i < nList.getLength(); i++) {
	 
	            Node node = nList.item(i);
	            if (node.getNodeType() == Node.ELEMENT_NODE) {
	 
	                Element element2 = (Element) node;
	                String title = getValue("title", element2), file = getValue("file", element2), dis = getValue("dis", element2), itemID = getValue("id", element2);
	 	            	
	                titleList.add(title);
	                linkList.add(file);
	                disList.add(dis);
	                // The icon name is fixed rather than read from the item, so every row shows
	                // the same icon.
	                iconList.add("ebooks.png");
	                idList.add(itemID);
	            }
	        }
	        
		} catch (Exception e) {
	        // Any failure here is only logged, including a missing or empty tag in getValue. Items
	        // added before the failure are kept, so the list can show a partial or empty
	        // catalogue.
	        e.printStackTrace();
	    }
		
		// XML TO ARRAY  // 
		Title = titleList.toArray(new String[titleList.size()]);
		Link = linkList.toArray(new String[linkList.size()]);
		Dis = disList.toArray(new String[disList.size()]);
		Icon = iconList.toArray(new String[iconList.size()]);
		ID = idList.toArray(new String[idList.size()]);
		
		// ICON SELECTION //
		iconID = new Integer[iconList.size()];
		ChooseIcon ci = new ChooseIcon(getBaseContext());
		for (int i=0; i< iconList.size();i++) {
			iconID[i] = ci.getIcon(Icon[i]);
		}
		// ICON SELECTED //

		DamanAdapter adapter = new DamanAdapter(this,Title,Dis,iconID);
		lv.setAdapter(adapter);  		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
   	   @Override  
	    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {  

   		Intent intent = new Intent("in.belverel.belverel.EBooks2");
   		intent.setPackage("in.belverel.belverel");
   		
   		// setClass names the target explicitly, so EBooks1Link starts whatever action string the
   		// intent carries.
   		intent.setClass(EBooks1.this, EBooks1Link.class);
   		// position is the row index, and it matches the array index because the adapter and these
   		// arrays share one order.
   		intent.putExtra("id", ID[position]);
   		intent.putExtra("title", Title[position]);
   		intent.putExtra("link", Link[position]);
   		startActivity(intent);
   		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	    }  
	   });
	   
		}
	
	/**
	 * Returns the value of the first child of the first descendant with this tag; for example,
	 * <title>Intro</title> gives Intro. A missing or empty tag leaves a null node and throws
	 * NullPointerException, which ends parsing in onCreate.
	 */
	private static String getValue(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        return node.getNodeValue();    
	 }
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present. //
		getMenuInflater().inflate(R.menu.menu_ebooks1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean handledHere = true;
        int id = item.getItemId();
        View v1 = findViewById(R.id.layout_ebooks1);
    	DamanOpt opt = new DamanOpt(getBaseContext());
        
        if (id == R.id.menu_ebooks1_reload) {
    		// Finishing and restarting with the same intent runs onCreate again, so the catalogue
    		// is fetched and parsed again.
    		Intent intent = getIntent();
    		finish();
            startActivity(intent);
        }
        else if (id == R.id.menu_ebooks1_share) {
        		String URL_TO_SHARE = "SAMPLE COMMUNITY GROUP - http://portal.example";
        		opt.shareText(v1, URL_TO_SHARE);        	
        }
        else {
            // The snapshot branch shares the else with unmatched items, so after saving and
            // sharing it still returns the superclass's answer. Reload and share return true.
            if (id == R.id.menu_ebooks1_snap) {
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
		// Plays the opposite slide to the one used when a row is opened.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}
