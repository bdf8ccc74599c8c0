/*
 * Builds a menu screen from the bundled communication.xml asset. Each item's title, dis and icon
 * texts become parallel arrays shown through a DamanAdapter, with icon names turned into resource
 * ids by ChooseIcon. netMode from DamanNet only decides the background, since this list is always
 * read from assets. Tapping a row opens one of four screens chosen purely by position; the menu
 * reloads the activity, shares text, or saves and shares a screenshot.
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

public class Communication extends ActionBarActivity {
	private ListView lv;
	/**
	 * Index i of each array belongs to row i; the arrays are sized from the lists after parsing,
	 * so they are empty if the asset could not be read.
	 */
	String[] Title, Dis, Icon;
	Integer[] iconID;
	Integer netMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.communication);
        int clr = getResources().getColor(R.color.daman_action);
        // Same action bar colour as R.color.daman_action, with alpha forced to 254 so it is nearly
        // opaque.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));

		lv = (ListView) findViewById(R.id.communication_listview);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_communication);
		DamanNet dn = new DamanNet(getApplicationContext());
		netMode = dn.netMode();   	        
		  
		// Only netMode 1 changes the background; the list itself is built the same way in every
		// mode.
		if(netMode == 1){
	  		layout.setBackgroundResource(R.drawable.bg2);
	    }
		
		List<String> titleList = new ArrayList<String>();
		List<String> disList = new ArrayList<String>();
		List<String> iconList = new ArrayList<String>();
	    try {
	        
	    	InputStream is_off = getAssets().open("communication.xml");
		    DocumentBuilderFactory dbFactory   = DocumentBuilderFactory.newInstance();  
		    DocumentBuilder dBuilder           = dbFactory.newDocumentBuilder();  
		    Document doc                       = dBuilder.parse(is_off);  
		    Element element                    = doc.getDocumentElement();  
			
			// Merges adjacent text nodes so getValue's first child holds a tag's whole text.
			element.normalize();  
		   	NodeList nList = doc.getElementsByTagName("item");  
		   
		   	for (int i=0; i<nList.getLength(); i++) {  
		   		
		    	Node node = nList.item(i);  
		    
		    	if (node.getNodeType() == Node.ELEMENT_NODE)   {  
		      
		    		Element element2 = (Element) node;  
		    		titleList.add(getValue("title", element2));  
		    		disList.add(getValue("dis", element2));  
		    		iconList.add(getValue("icon", element2));
		   		}                   	
		   	}
		} 
	 	catch (Exception e) {  
		    // A read or parse error is only printed; whatever rows were collected before it are
		    // still shown.
		    e.printStackTrace();  
		}      			

	 	Title = titleList.toArray(new String[titleList.size()]);
	 	Dis = disList.toArray(new String[disList.size()]);
	 	Icon = iconList.toArray(new String[iconList.size()]);
	    
	 	iconID = new Integer[iconList.size()];
	 	ChooseIcon ci = new ChooseIcon(getBaseContext());
	 	// Names are resolved one by one; any name ChooseIcon does not recognise gets its default
	 	// drawable.
	 	for(int i=0; i<iconList.size(); i++){
	   		 
	   		iconID[i] = ci.getIcon(Icon[i]);
	   	}

		DamanAdapter adapter = new DamanAdapter(this, Title, Dis, iconID);
		lv.setAdapter(adapter);
		
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){		
			    		
			@Override			
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			        
				Intent intent = new Intent("in.belverel.belverel.Communication");
				intent.setPackage("in.belverel.belverel");
				// The destination depends only on the row position: 0 opens SocialMedia, 1 Blogs,
				// 2 Websites and 3 Videos. The order of items in communication.xml has to match
				// this switch.
				switch(position){
					case 0:
						intent.setClass(Communication.this, SocialMedia.class);					
						break;
					case 1:
						intent.setClass(Communication.this, Blogs.class);					
						break;
					case 2:
						intent.setClass(Communication.this,Websites.class);					
						break;
					case 3:
						intent.setClass(Communication.this,Videos.class);					
						break;
	    

	    		}
	    		// Starts the chosen screen with the pull_in_right/push_out_left pair;
	    		// onBackPressed plays the mirrored pair when returning.
	    		startActivity(intent);
	    		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

			}

		});
		
	}
	
	private static String getValue(String tag, Element element) {
	    // Returns the text of the first matching child element; a missing tag or an empty element
	    // causes a NullPointerException that the catch in onCreate absorbs.
	    final NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
	    final Node node = nodeList.item(0);
	    return node.getNodeValue();
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_communication, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean a = true;
		int id = item.getItemId();
		DamanOpt opt = new DamanOpt(getBaseContext());  
		
	    // Finishing and restarting with the same intent makes onCreate rebuild the list from the
	    // asset.
	    if (id == R.id.menu_communication_reload) {
		   	Intent intent = getIntent();
		   	finish();
		   	startActivity(intent);	
		}
	    else if (id == R.id.menu_communication_share) {

	    	final String URL_TO_SHARE = "EXAMPLE COMMUNITY - http://portal.example";
	    	opt.shareText(findViewById(R.id.layout_communication), URL_TO_SHARE);
		}
	    
	    else if (id == R.id.menu_communication_snap){
	    	// saveScreen runs before shareSnap with the same path string, and the snapshot branch
	    	// returns the default handler's result.
	    	opt.saveScreen(findViewById(R.id.layout_communication), "/snapshot/snap_comm.png");
			opt.shareSnap(findViewById(R.id.layout_communication), "/snapshot/snap_comm.png");	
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
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
 }
