/*
 * Lists magazines parsed from an XML feed and opens the chosen one in MagazinesLink. When DamanNet
 * reports mode 0, onCreate first fetches the remote magazines.xml. Otherwise, or if no stream
 * comes back, it reads a bundled asset instead. Each item element fills parallel lists of title,
 * file, description, icon name and id, which become index-aligned arrays. A row tap uses its
 * position to pick the matching ID and starts MagazinesLink with it. The options menu can relaunch
 * the screen, share a fixed text, or save and share a snapshot.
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

public class Magazines extends ActionBarActivity{
    Integer[] iconID;
    /**
     * Parallel arrays built in onCreate. The index of a ListView row is also its index in each
     * array, which the click listener relies on.
     */
    String[] Title,Link,Dis,Icon,ID;
    private ListView lv;
    /**
     * Value from DamanNet. 0 makes onCreate try the remote XML, and 1 switches the background
     * image.
     */
    Integer netMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazines);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.magazines);
        int clr = getResources().getColor(R.color.daman_action);
        ColorDrawable colorDrawable = new ColorDrawable(Color.argb(254,Color.red(clr), Color.green(clr), Color.blue(clr)));
        ab.setBackgroundDrawable(colorDrawable);

        lv = (ListView) findViewById(R.id.magazines_listview);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_magazines);
        DamanNet dn = new DamanNet(getApplicationContext());
        netMode = dn.netMode();
        if(netMode==1)//Change background from net availability
        {
            layout.setBackgroundResource(R.drawable.bg2);
        }
        InputStream is_off = null;
        List<String> titleList = new ArrayList<>();
        List<String> linkList = new ArrayList<>();
        List<String> disList = new ArrayList<>();
        List<String> iconList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        //Retrieve Resources
        try {
            // The remote feed is only attempted in mode 0. In mode 1 is_off stays null and the
            // asset below is used.
            if (netMode == 0) {
                is_off = dn.retrieveStream("http://helpinghands.example/res/resources/magazines.xml");
            }
            // Falls back to the bundled resources_magazines.xml asset whenever no remote stream
            // was obtained, so the list can be filled without network.
            if(is_off==null)
            is_off = getAssets().open("resources_magazines.xml");
            //Read XML
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is_off);

            // Merges adjacent text nodes so getValue can take a tag's full text from its first
            // child node.
            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("item");
            for (int i = 0; i < nList.getLength(); i++) {
                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    // Each item needs title, file, dis and id children, and each value is the text
                    // of the first matching descendant.
                    String title = getValue("title", element), file = getValue("file", element), dis = getValue("dis", element), itemID = getValue("id",element);

                    titleList.add(title);
                    linkList.add(file);
                    disList.add(dis);
                    // Every row gets the same icon name, which ChooseIcon maps to one drawable id
                    // below.
                    iconList.add("magazines.png");
                    idList.add(itemID);
                }
            }
        } catch (Exception e)
        {
            // The stack trace is printed and the items parsed before the failure are still shown,
            // because conversion to arrays happens after the try block.
            e.printStackTrace();
        }
        Title=titleList.toArray(new String[titleList.size()]);
        Link=linkList.toArray(new String[linkList.size()]);
        Dis=disList.toArray(new String[disList.size()]);
        Icon=iconList.toArray(new String[iconList.size()]);
        ID=idList.toArray(new String[idList.size()]);
        //---Display Section---//
        iconID = new Integer[iconList.size()];
        ChooseIcon ci = new ChooseIcon(getBaseContext());
        // Resolves each icon name to a drawable id, keeping iconID aligned with Title and Dis for
        // DamanAdapter.
        for(int i=0;i<iconList.size();i++)
        {
            iconID[i]=ci.getIcon(Icon[i]);
        }

        //Create Adapter
        DamanAdapter adapter = new DamanAdapter(this,Title,Dis,iconID);
        lv.setAdapter(adapter);
        // The adapter was given Title, Dis and iconID in parse order, so position indexes the same
        // item in ID.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The action string and package are set, but setClass names MagazinesLink
                // directly, so that activity is the one started.
                Intent intent = new Intent("in.belverel.belverel.Magazines");
                intent.setPackage("in.belverel.belverel");
                intent.setClass(Magazines.this,MagazinesLink.class);
                // MagazinesLink reads this "id" extra as a string and builds its page address from
                // it.
                intent.putExtra("id",ID[position]);
                startActivity(intent);
                // Slides the new screen in from the right. onBackPressed in MagazinesLink plays
                // the mirrored animation.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });
        //Display End

    }
    private static String getValue(String tag,Element element)
    {
        // Returns the value of the first child node of the first element with this tag. For
        // <id>7</id> that is "7".
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        return node.getNodeValue();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_magazines, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        boolean status = true;
        final View v1 = findViewById(R.id.layout_magazines);
        DamanOpt opt = new DamanOpt(getBaseContext());
        if(id == R.id.menu_magazines_reload)
        {
            // Relaunching with the same intent runs onCreate again, which checks the network mode
            // and reloads the XML.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
        else if(id == R.id.menu_magazines_share)
        {
            final String URL_TO_SHARE = "HELPING HANDS GROUP - http://helpinghands.example";
            opt.shareText(v1,URL_TO_SHARE);
        }
        else if(id == R.id.menu_magazines_snap)
        {
            // saveScreen and shareSnap get the same relative path, so the saved file is the one
            // that gets shared.
            opt.saveScreen(v1, "/snapshot/snap_mg.png");
            opt.shareSnap(v1, "/snapshot/snap_mg.png");
            status = super.onOptionsItemSelected(item);
        }
        else
            status = super.onOptionsItemSelected(item);

        return status;
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after the activity finishes so the slide-out animation replaces the default
        // transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
