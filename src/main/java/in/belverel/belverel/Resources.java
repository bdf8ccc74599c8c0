/*
 * Builds a list screen from the bundled resources.xml asset, turning each "item" element into a
 * title, a description and an icon id held in parallel arrays that DamanAdapter displays in the
 * ListView. A tap on a row opens one of seven activities chosen by the row position, but only when
 * DamanNet reported mode 0 at creation; otherwise a toast appears instead. The options menu
 * restarts the screen, shares a text containing a link, or saves and shares a snapshot of the
 * layout. onCreate fills the arrays before the adapter and click listener are attached, because
 * both rely on the same row indices.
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

public class Resources extends ActionBarActivity {

    /**
     * Parallel arrays filled once in onCreate from the same "item" elements: index i of Title,
     * Dis, Icon and iconID all describe list row i.
     */
    String Title [];
    String Dis [];
    String Icon [];
    /**
     * Drawable ids that ChooseIcon resolves from the names in Icon, one per name and in the same
     * order.
     */
    Integer iconID [];

    private ListView lv;
    /**
     * Mode read from DamanNet once in onCreate and read again by the click listener, so a change
     * after creation only takes effect after a reload.
     */
    Integer netMode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        // Passing 0 with the DISPLAY_SHOW_TITLE mask clears only that flag, so the action bar
        // shows the icon set next but no title text.
        ab.setDisplayOptions(0,ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.resources);

        int clr = getResources().getColor(R.color.daman_action);
        // Rebuilds the theme colour with alpha 254 of 255, keeping its red, green and blue but
        // ignoring whatever alpha the colour resource carries.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254, Color.red(clr), Color.green(clr), Color.blue(clr))));
        lv = (ListView) findViewById(R.id.resources_listview);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_resources);
        DamanNet dn = new DamanNet(getApplicationContext());
        netMode = dn.netMode();

        // Mode 1 swaps in the bg2 background; in any other mode the layout keeps its own
        // background.
        if (netMode == 1) {
            layout.setBackgroundResource(R.drawable.bg2);
        }

        List<String> titleList = new ArrayList<>();
        List<String> disList = new ArrayList<>();
        List<String> iconList = new ArrayList<>();

        InputStream is_off = null;

        // Any exception here, including one thrown by getValue for a missing tag, is only logged;
        // items read before it stay in the lists and the screen still opens.
        try   {

            is_off = getAssets().open("resources.xml");
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is_off);
            Element element=doc.getDocumentElement();
            // normalize merges adjacent text nodes, so the first child that getValue reads holds
            // the whole text of a tag.
            element.normalize();
            NodeList nList = doc.getElementsByTagName("item");
            for (int i=0; i<nList.getLength(); i++) {
                Node node = nList.item(i);
                if(node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element2 = (Element) node;
                    titleList.add(getValue("title", element2));
                    disList.add(getValue("dis",element2));
                    iconList.add(getValue("icon",element2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If nothing was parsed these arrays are empty and the list simply shows no rows.
        Title = titleList.toArray(new String[titleList.size()]);
        Dis = disList.toArray(new String[disList.size()]);
        Icon = iconList.toArray(new String[iconList.size()]);

        iconID = new Integer[iconList.size()];
        ChooseIcon ci = new ChooseIcon(getBaseContext());
        // iconList.size() equals Icon.length, so iconID lines up with Icon index for index.
        for (int i=0; i<iconList.size(); i++) {
            iconID[i] = ci.getIcon(Icon[i]);
        }


        DamanAdapter adapter = new DamanAdapter (Resources.this, Title, Dis, iconID);

        lv.setAdapter(adapter);

        // The row position alone picks the target, and it follows the order of items in
        // resources.xml, so reordering that file changes which screen each row opens.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (netMode == 0) {
                    // setClass below replaces the component that the action would otherwise
                    // resolve; the action and package stay on the intent.
                    Intent intent = new Intent("in.belverel.belverel.Communication");
                    intent.setPackage("in.belverel.belverel");
                    switch (position) {
                        case 0: intent.setClass(Resources.this,IPC.class);
                            break;
                        case 1: intent.setClass(Resources.this,CRPC.class);
                            break;
                        case 2: intent.setClass(Resources.this,Judgements.class);
                            break;
                        case 3: intent.setClass(Resources.this,EBooks1.class);
                            break;
                        case 4: intent.setClass(Resources.this,EBooks2.class);
                            break;
                        case 5: intent.setClass(Resources.this,Magazines.class);
                            break;
                        case 6: intent.setClass(Resources.this,Library.class);
                            break;
                    }

                    startActivity(intent);

                    // Right-in, left-out animation for moving forward; onBackPressed uses the
                    // mirror pair.
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else {
                        Toast.makeText(getApplicationContext(),"OffLine Mode...",Toast.LENGTH_LONG).show();
                   }
            }
        });
    }

    /**
     * Returns the text of the first child node of the first matching tag under element, e.g.
     * <title>IPC</title> gives "IPC". A missing tag makes item(0) null and an empty tag has no
     * child, and both cases throw a NullPointerException that onCreate's catch absorbs.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        return node.getNodeValue();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_resources, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        boolean handled = true;
        int id = item.getItemId();
        DamanOpt opt=new DamanOpt(getBaseContext());
        // Reload finishes this instance and starts the same intent again, so onCreate runs anew,
        // reading netMode and the asset again.
        if (id == R.id.menu_resources_reload) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else if (id == R.id.menu_resources_share) {
            String URL_TO_SHARE = "SAMPLE COMMUNITY GROUP - http://community-app.example/";
            opt.shareText(findViewById(R.id.layout_cyber), URL_TO_SHARE);
        } else {
            // The snapshot is saved and then shared under the same path; control then falls
            // through to the superclass, whose result is returned for this item and for any
            // unknown id.
            if (id == R.id.menu_resources_snap) {
                opt.saveScreen(findViewById(R.id.layout_resources),"/snapshot/snap_res.png");
                opt.shareSnap(findViewById(R.id.layout_resources),"/snapshot/snap_res.png");
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Called after super.onBackPressed so that the left-in, right-out pair animates this
        // screen's exit.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
