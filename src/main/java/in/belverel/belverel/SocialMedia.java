/*
 * Builds a list of links from social.xml, downloaded through DamanNet.retrieveStream in mode 0 or
 * read from the bundled communication_social.xml asset in any other mode or when the download
 * returns null. Each "item" element gives a title, link, description and icon name in parallel
 * arrays, and DamanAdapter shows the title, description and icon. In mode 0 every tap opens that
 * row's link with ACTION_VIEW; in other modes it only shows a toast. The options menu restarts the
 * screen, shares a fixed text, or saves and shares a snapshot of the layout.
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

public class SocialMedia extends ActionBarActivity {

    String Title [];
    /**
     * Link[i] is the address opened for row i; it is index-aligned with Title, Dis, Icon and
     * iconID.
     */
    String Link [];
    String Dis [];
    String Icon [];
    Integer iconID [];

    private ListView lv;
    /**
     * Captured once from DamanNet in onCreate; the click listener checks this stored value rather
     * than asking again.
     */
    Integer netMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_media);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0,ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.socialmedia);


        int clr = getResources().getColor(R.color.daman_action);
        // Keeps the colour's red, green and blue but sets alpha to 254 of 255.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));

        lv = (ListView) findViewById(R.id.socialmedia_listview);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_socialmedia);
        DamanNet dn = new DamanNet(getApplicationContext());
        netMode = dn.netMode();

        // Only mode 1 changes the background; mode 0 and any other value keep the default.
        if (netMode == 1) {
            layout.setBackgroundResource(R.drawable.bg2);
        }

        List<String> titleList = new ArrayList<>();
        List<String> linkList = new ArrayList<>();
        List<String> disList = new ArrayList<>();
        List<String> iconList = new ArrayList<>();


        InputStream is_off = null;

        try   {
            // The remote copy is requested only in mode 0; otherwise is_off stays null and the
            // asset is opened below.
            if (netMode == 0) {
                is_off = dn.retrieveStream("http://community-app.example/res/communication/social.xml");
            }
            // fall back to the bundled copy when offline or the download failed
            if (is_off == null) {
                is_off = getAssets().open("communication_social.xml");
            }
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is_off);
            Element element=doc.getDocumentElement();
            // Merging adjacent text nodes lets getValue take a tag's whole text from its first
            // child.
            element.normalize();
            NodeList nList = doc.getElementsByTagName("item");
            for (int i=0; i<nList.getLength(); i++) {
                Node node = nList.item(i);
                if(node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element2 = (Element) node;
                    // Reading all four tags before adding means an exception in any of them skips
                    // the whole item, so the lists never differ in length.
                    String title = getValue("title", element2), link = getValue("link",element2), dis = getValue("dis",element2), icon = getValue("icon",element2);
                    titleList.add(title);
                    linkList.add(link);
                    disList.add(dis);
                    iconList.add(icon);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; items parsed before it are still shown.
            e.printStackTrace();
        }

        Title = titleList.toArray(new String[titleList.size()]);
        Link = linkList.toArray(new String[linkList.size()]);
        Dis = disList.toArray(new String[disList.size()]);
        Icon = iconList.toArray(new String[iconList.size()]);

        iconID = new Integer[iconList.size()];
        ChooseIcon ci = new ChooseIcon(getBaseContext());
        // Maps each icon name to a drawable id in the same order, so row i gets iconID[i].
        for (int i=0; i<iconList.size(); i++) {
            iconID[i] = ci.getIcon(Icon[i]);
        }


        DamanAdapter adapter = new DamanAdapter (SocialMedia.this, Title, Dis, iconID);

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (netMode == 0) {
                    // The row position indexes Link directly, so row 0 opens Link[0] in whichever
                    // app handles ACTION_VIEW for that URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Link[position]));
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else {
                    Toast.makeText(getApplicationContext(),"OffLine Mode...", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Returns the text of the first child of the first matching tag; a missing tag or an empty
     * element throws a NullPointerException, which onCreate catches.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        return node.getNodeValue();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_social_media, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean handled = true;
        int id = item.getItemId();
        // Looked up once and passed to both the share and the snapshot calls.
        View layoutView = findViewById(R.id.layout_socialmedia);
        DamanOpt opt=new DamanOpt(getBaseContext());

        // Finishing and then restarting the same intent runs onCreate again, which re-reads the
        // mode and refetches the list.
        if (id == R.id.menu_socialmedia_reload) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else if (id == R.id.menu_socialmedia_share) {
            String URL_TO_SHARE = "SAMPLE COMMUNITY GROUP - http://community-app.example";
            opt.shareText(layoutView, URL_TO_SHARE);
        } else {
            // The same path is passed to saveScreen and then to shareSnap; afterwards the
            // superclass result is returned for this item and for any unknown id.
            if (id == R.id.menu_socialmedia_snap) {
                opt.saveScreen(layoutView,"/snapshot/snap_social.png");
                opt.shareSnap(layoutView,"/snapshot/snap_social.png");
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Called after super.onBackPressed so that the left-in, right-out pair animates leaving
        // this screen.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
