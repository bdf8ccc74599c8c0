/*
 * Shows a menu list built from the bundled daily.xml asset and opens one of five screens when a
 * row is tapped. onCreate parses each item element into title, description and icon-name lists. It
 * turns the icon names into drawable IDs through ChooseIcon and hands the three parallel arrays to
 * DamanAdapter. The row position alone picks the target screen, so the order of items in the asset
 * must match the switch in the click listener. The options menu reloads the screen by restarting
 * its own intent, or shares text or a snapshot through DamanOpt.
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

public class Daily extends ActionBarActivity {

    /**
     * Parallel arrays filled once in onCreate; index i of Title, Dis, Icon and iconID all describe
     * list row i.
     */
    String[] Title;          
    String[] Dis;
    Integer[] iconID;
    String[] Icon;
    private ListView lv;
    Integer netMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.newspaper);
        int clr = getResources().getColor( R.color.daman_action );
        // Rebuilds the theme colour with a fixed alpha of 254 out of 255, so the bar is drawn
        // almost fully opaque whatever alpha the colour resource holds.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254,Color.red(clr),Color.green(clr),Color.blue(clr))));

		lv = (ListView) findViewById(R.id.daily_listview);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout_daily);
        DamanNet dn = new DamanNet(getApplicationContext());
        // Only a netMode of 1 switches the background to bg2; any other value keeps the layout's
        // own background.
        netMode = dn.netMode();        
        if (netMode==1) {
            layout.setBackgroundResource(R.drawable.bg2); }
        
        List<String> titleList = new ArrayList<String>();
        List<String> disList = new ArrayList<String>();
        List<String> iconList = new ArrayList<String>();

        try {
    		InputStream is_off = getAssets().open("daily.xml");
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is_off);
            Element element=doc.getDocumentElement();
            element.normalize();
            // getElementsByTagName on the document finds item elements at any depth in document
            // order, and that order becomes the row order and therefore the switch positions
            // below.
            NodeList nList = doc.getElementsByTagName("item");

            for (int i=0; i<nList.getLength(); i++) {

                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element2 = (Element) node;
                    // Each item is expected to have title, dis and icon children; getValue reads
                    // the text of the first match of each.
                    titleList.add(getValue("title", element2));
                    disList.add(getValue("dis", element2));
                    iconList.add(getValue("icon", element2));
                } }

            } 
            catch (Exception e) {
                // A read or parse failure is only logged, and whatever was added to the lists
                // before it is still shown; if nothing was added, the list is empty.
                e.printStackTrace();
            }

		
		Title = titleList.toArray(new String[titleList.size()]);
		Dis = disList.toArray(new String[disList.size()]);
		Icon = iconList.toArray(new String[iconList.size()]);
		// Sized from iconList so that each icon name gets exactly one resolved resource ID in the
		// loop below.
		iconID = new Integer[iconList.size()];
		
		ChooseIcon ci=new ChooseIcon(getBaseContext());
		for(int i=0; i<iconList.size(); i++) { 
			iconID[i] = ci.getIcon(Icon[i]); }
		
		DamanAdapter adapter=new DamanAdapter(this,Title,Dis,iconID);
		lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setClass below replaces the target component, so the intent goes straight to the
                // chosen class; a position past 4 sets no class and leaves only this action and
                // package to resolve it.
                Intent intent = new Intent("in.belverel.belverel.Communication");
                intent.setPackage("in.belverel.belverel");
                switch (position) {
                    case 0:
                        intent.setClass(Daily.this, DailyMedia.class);
                        break;
                    case 1:
                        intent.setClass(Daily.this, Articles.class);
                        break;
					case 2:
		                intent.setClass(Daily.this, RSS.class);
		                break;
		            case 3:
		                intent.setClass(Daily.this, Cyber.class);
		                break;
		            case 4:
		                intent.setClass(Daily.this, Wallpaper.class);
		                break;
                }
                startActivity(intent);
                // Slide-in from the right marks forward navigation; onBackPressed uses the
                // mirrored pair.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });

	}

    /**
     * Returns the value of the first child node of the first tag element, which is its text, for
     * example Media for a title element holding Media. A missing tag makes item(0) null and an
     * empty element has no child node; in both cases the chained call throws, and the catch in
     * onCreate handles it.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        return node.getNodeValue();
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_daily, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		DamanOpt opt=new DamanOpt(getBaseContext());
		
		if (id==R.id.menu_daily_reload) {
			// Finishing and restarting with the same intent rebuilds the whole screen, so it
			// rereads the asset and the network mode.
			Intent intent=getIntent();
			finish(); 
			startActivity(intent);
			return true;
		}
		else if (id==R.id.menu_daily_share) {
			String URL_TO_SHARE="NORTHWIND CARE NETWORK - http://m.northwind.example/daily/index.php";
			opt.shareText(findViewById(R.id.layout_daily), URL_TO_SHARE);
			return true;
		}
		else if (id==R.id.menu_daily_snap) {
			// The snapshot is saved to this path first and then shared from the same path, so both
			// calls must use the same string; this branch returns the superclass result rather
			// than true.
			opt.saveScreen(findViewById(R.id.layout_daily), "/snapshot/snap_daily.png");
			opt.shareSnap(findViewById(R.id.layout_daily), "/snapshot/snap_daily.png");
		}
		
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }    

}
