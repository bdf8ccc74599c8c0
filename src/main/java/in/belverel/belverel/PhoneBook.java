/*
 * Builds a list of phone entries from the bundled phonebook.xml asset and hands a tapped entry's
 * number to the dialer. onCreate styles the action bar and checks connectivity only to choose the
 * offline background. It then parses each <item> into title, number and icon-name arrays, turns
 * the icon names into ids through ChooseIcon, and gives titles, numbers and ids to DamanAdapter.
 * No network fetch is made, so online and offline show the same entries.
 */
package in.belverel.belverel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

public class PhoneBook extends ActionBarActivity {
	private ListView lv;
	/**
	 * For items carrying all three tags, index i of Title, Dis and Icon is the same <item>; iconID
	 * follows Icon, and the click handler reads Dis by list position.
	 */
	String[] Title, Dis, Icon;
	Integer[] iconID;
	Integer netMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_book);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.phonebook);
        int clr = getResources().getColor(R.color.daman_action);
        // Alpha 254 of 255 keeps the theme colour's red, green and blue but leaves the bar a shade
        // short of opaque.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));

		lv = (ListView) findViewById(R.id.phonebook_listview);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_phonebook);
		DamanNet dn = new DamanNet(getApplicationContext());
		netMode = dn.netMode();   	        
		  
		// netMode 1 means offline; here it only swaps the background.
		if(netMode == 1){
	  		layout.setBackgroundResource(R.drawable.bg2);
	    }
		
		List<String> titleList = new ArrayList<String>();
		List<String> disList = new ArrayList<String>();
		List<String> iconList = new ArrayList<String>();
	    try {
	        
	    	InputStream is_off = getAssets().open("phonebook.xml");
		    DocumentBuilderFactory dbFactory   = DocumentBuilderFactory.newInstance();  
		    DocumentBuilder dBuilder           = dbFactory.newDocumentBuilder();  
		    Document doc                       = dBuilder.parse(is_off);  
		    Element element                    = doc.getDocumentElement();  
			
			// Merges adjacent text nodes so the first child that getValue reads holds an element's
			// whole text.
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
		    e.printStackTrace();  
		}      			

	 	Title = titleList.toArray(new String[titleList.size()]);
	 	Dis = disList.toArray(new String[disList.size()]);
	 	Icon = iconList.toArray(new String[iconList.size()]);
	    
	 	iconID = new Integer[iconList.size()];
	 	ChooseIcon ci = new ChooseIcon(getBaseContext());
	 	for(int i=0; i<iconList.size(); i++){
	   		 
	   		iconID[i] = ci.getIcon(Icon[i]);
	   	}

		DamanAdapter adapter = new DamanAdapter(this, Title, Dis, iconID);
		lv.setAdapter(adapter);
		
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){		
			    		
			@Override			
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			        
				// ACTION_DIAL only fills in the dialer with the row's number, as Daman's helplines do.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// The row's Dis value becomes a tel: URI, so a Dis of 2250123 gives tel:2250123.
				intent.setData(Uri.parse("tel:"+Dis[position]));
	    		startActivity(intent);
	    		// Called right after startActivity so the slide-in animation applies to this
	    		// transition.
	    		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

			}

		});
		
	}
	
	/**
	 * Returns the text of the first <tag> under element. An absent tag makes item(0) null and an
	 * empty one has no child; either way this throws NullPointerException, and onCreate's catch
	 * then ends parsing.
	 */
	private static String getValue(String tag, Element element) {
	    final NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
	    final Node node = nodeList.item(0);
	    return node.getNodeValue();
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_phone_book, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Runs after the default back handling so the reverse slide replaces the standard exit
		// animation.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
 }
