/*
 * Lists IPC entries read from XML. onCreate gets netMode from DamanNet, then reads the feed from a
 * URL when online or the resources_ipc.xml asset otherwise. It fills parallel arrays with each
 * item's title, file, dis and id. Every row gets the same ipc.png icon name, resolved through
 * ChooseIcon. A click passes only the row's id to IPCLink, which builds the page address itself,
 * and unlike Events it does not check netMode first.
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

public class IPC extends ActionBarActivity {
	
	private ListView lv;
	Integer netMode; /*0 = online, 1 = offline*/
	/**
	 * Parallel arrays indexed by list position; Link holds the file field and ID the id field, and
	 * only ID is read when a row is clicked.
	 */
	String[] Title, Link, Dis, Icon, ID;
	Integer[] iconID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ipc);
		/* Action Bar Changes..*/
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		ab.setIcon(R.drawable.ipc);
		int clr = getResources().getColor(R.color.daman_action);
		// Same colour as daman_action, with alpha forced to 254 out of 255.
		ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));
		lv = (ListView) findViewById(R.id.ipc_listview);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_ipc);
		DamanNet dn = new DamanNet(getApplicationContext());
		netMode = dn.netMode();
		if(netMode == 1) {
			layout.setBackgroundResource(R.drawable.bg2);
		}
		
		List<String> titleList = new ArrayList<String>();
		List<String> linkList = new ArrayList<String>();
		List<String> disList = new ArrayList<String>();
		List<String> iconList = new ArrayList<String>();
		List<String> idList = new ArrayList<String>();
		
		InputStream is_off = null; 	//XML source stream
		 
		try {
			if(netMode == 0) /*Online Mode*/ {
				is_off = dn.retrieveStream("http://supportgroup.example/res/resources/ipc.xml");
			}
			
			// Reached when offline or when the online fetch returned null, so the bundled asset
			// serves both cases.
			if(is_off == null) /*Offline or Error..*/ {
				
				is_off = getAssets().open("resources_ipc.xml"); /*IPC File...*/
			}

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is_off);
			Element element = doc.getDocumentElement();
			// Merges adjacent text nodes so that getValue's first-child read returns an element's
			// whole text.
			element.normalize();
			NodeList nList = doc.getElementsByTagName("item");
			for (int i = 0; i < nList.getLength(); i++) {
				
				Node node = nList.item(i);
				
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element2 = (Element) node;
					// Reads all four tags before adding anything. An item lacking any of them
					// throws, the catch ends parsing, and only earlier items remain.
					String title = getValue("title", element2), file = getValue("file", element2), dis = getValue("dis", element2), itemID = getValue("id", element2);
					titleList.add(title);
					linkList.add(file);
					disList.add(dis);
					// The feed supplies no icon here, so every row gets the fixed name ipc.png.
					iconList.add("ipc.png");
					idList.add(itemID);
				}
			}
		} catch (Exception e) {
			// Parse and I/O failures are only printed; the screen is built from the items
			// collected so far, possibly none.
			e.printStackTrace();
		}
		
		Title = titleList.toArray(new String[titleList.size()]);
		Link = linkList.toArray(new String[linkList.size()]);
		Dis = disList.toArray(new String[disList.size()]);
		Icon = iconList.toArray(new String[iconList.size()]);
		ID = idList.toArray(new String[idList.size()]);
		
		/*Load Icons For the Items...*/
		iconID = new Integer[iconList.size()];
		ChooseIcon ci = new ChooseIcon(getBaseContext());
		
		for (int i = 0; i < iconList.size(); i++) {
			iconID[i] = ci.getIcon(Icon[i]);
		}
		
		DamanAdapter adapter = new DamanAdapter(IPC.this ,Title, Dis, iconID);
		lv.setAdapter(adapter);
				
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	
            	/*Start Transition of new Layout...*/
        		Intent intent = new Intent("in.belverel.belverel.EBooks2");
                intent.setPackage("in.belverel.belverel");
        		intent.setClass(IPC.this, IPCLink.class);
                // Only the id is sent; IPCLink turns it into the page URL, so Link is not used on
                // click.
                intent.putExtra("id", ID[position]);
                startActivity(intent);
                /*Transition animation*/
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
					
	}
	
	/**
	 * Returns the first child's value of the first descendant named tag. A missing tag or an empty
	 * element throws NullPointerException into onCreate's catch.
	 */
	private static String getValue(String tag, Element element) {
		
		NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
		Node node = nodeList.item(0);
		return node.getNodeValue();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_ipc, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		View v1 = findViewById(R.id.layout_ipc);
		DamanOpt opt = new DamanOpt(getBaseContext());
		
		// Restarting with the same intent reruns onCreate, re-reading netMode and the feed.
		if (id == R.id.menu_ipc_reload) {
			Intent intent = getIntent();
		    finish();
		    startActivity(intent);
		    return true;
		} else if (id == R.id.menu_ipc_share) {
			String URL_TO_SHARE = "EXAMPLE SUPPORT GROUP - http://supportgroup.example";
			opt.shareText(v1, URL_TO_SHARE);
			return true;
		} else if (id == R.id.menu_ipc_snap) {
			// Saves, then shares the same path; this branch falls through to super's result
			// instead of returning true.
			opt.saveScreen(v1, "/snapshot/snap_ipc.png");
			opt.shareSnap(v1, "/snapshot/snap_ipc.png");
		}
		
		return super.onOptionsItemSelected(item);
	}
    
    /*Animation on BackPress*/
    @Override
    public void onBackPressed() {
		super.onBackPressed();
	    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}
