/*
 * Builds a list of library entries from an XML file that DamanNet reads from a fixed path on
 * external storage. onCreate parses each item element into parallel lists of title, file,
 * description, icon name and id. It turns these into arrays and maps each icon name to a drawable
 * id with ChooseIcon. Titles, descriptions and icons then go to DamanAdapter for the ListView. The
 * arrays stay aligned by index, so slot i in each array describes the same item. The background
 * changes when DamanNet reports network mode 1.
 */
package in.belverel.belverel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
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

public class Library extends ActionBarActivity {
    /**
     * Drawable ids resolved from Icon, aligned index for index with Title and Dis.
     */
    Integer[] iconID;
    /**
     * Parallel arrays filled in onCreate, one slot per parsed item element, in document order.
     */
    String[] Title,Link,Dis,Icon,ID;
    private ListView lv;
    Integer netMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.mipmap.library);
        int clr = getResources().getColor(R.color.daman_action);
        ColorDrawable colorDrawable = new ColorDrawable(Color.argb(254,Color.red(clr), Color.green(clr), Color.blue(clr)));
        ab.setBackgroundDrawable(colorDrawable);

        lv = (ListView) findViewById(R.id.library_listview);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_library);

        DamanNet dn = new DamanNet(getApplicationContext());
        netMode = dn.netMode();
        if(netMode==1)//Change background from net availability
        {
            layout.setBackgroundResource(R.drawable.bg1);
        }
        InputStream is_off = null;
        List<String> titleList = new ArrayList<>();
        List<String> linkList = new ArrayList<>();
        List<String> disList = new ArrayList<>();
        List<String> iconList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        //Retrieve Resources
        try {
            // Only this one path is read. If reading or parsing throws, the catch below runs and
            // only the items gathered so far reach the list, possibly none.
            is_off = dn.retrieveStream("/sdcard/BelveRel/Library/library.xml");
            //Read XML
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is_off);

            // Merges adjacent text nodes, so getValue can read a tag's whole text from its first
            // child node.
            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("item");
            for (int i = 0; i < nList.getLength(); i++) {
                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    // Each item needs title, file, dis and id children. Each value is the text of
                    // the first matching descendant element.
                    String title = getValue("title", element), file = getValue("file", element), dis = getValue("dis", element), itemID = getValue("id",element);
                    titleList.add(title);
                    linkList.add(file);
                    disList.add(dis);
                    // Every entry gets the same icon name, so every row resolves to the same
                    // drawable.
                    iconList.add("library.png");
                    idList.add(itemID);
                }
            }
        } catch (Exception e)
        {
            // The stack trace is printed and onCreate goes on. The lists are converted after the
            // try block, so the items parsed before the failure are still shown.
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
        for(int i=0;i<iconList.size();i++)
        {
            // ChooseIcon turns a file name such as "library.png" into a drawable id for the
            // adapter.
            iconID[i]=ci.getIcon(Icon[i]);
        }
        //Create Adapter
        DamanAdapter adapter = new DamanAdapter(this,Title,Dis,iconID);
        lv.setAdapter(adapter);
        //Display End
    }
    private static String getValue(String tag,Element element)
    {
        // Takes the first element with this tag under element and returns the value of its first
        // child node. For <title>Acts</title> that is "Acts".
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        return node.getNodeValue();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_library, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
