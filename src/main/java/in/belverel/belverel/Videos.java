/*
 * Builds a list of video rows from an XML document of item elements, each holding title, link, dis
 * and icon. onCreate chooses the source with DamanNet.netMode: online, it tries the remote address
 * and falls back to the bundled asset when retrieveStream gives null; offline, it goes straight to
 * the asset and swaps the background. Parsed values go into four parallel lists, which become
 * arrays indexed by row position. Icon names become drawable ids through ChooseIcon, and
 * DamanAdapter shows the rows. The netMode read once in onCreate also decides whether a tap opens
 * VideoLink with that row's link or only shows a toast.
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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lists videos read from XML. The XML is fetched remotely when online, and the bundled asset
 * is used when offline or when the fetch returns null.
 */
public class Videos extends ActionBarActivity {

    private ListView lv;
    /**
     * Parallel arrays: index i of each holds the ith parsed item, so Link[position] matches the
     * row the adapter draws at that position.
     */
    String[] Title, Link, Dis, Icon;
    Integer[] iconID;
    /**
     * 0 means online and 1 offline. It is set only in onCreate, so the click listener sees the
     * state from when the screen was built.
     */
    Integer netMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        ActionBar ab=getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        // A mask of DISPLAY_SHOW_TITLE with value 0 clears just the title flag and leaves the
        // other display flags as they are.
        ab.setDisplayOptions(0 ,ActionBar.DISPLAY_SHOW_TITLE);

        ab.setIcon(R.drawable.videos);
        int clr=getResources().getColor(R.color.daman_action);
        // Rebuilds the resource color with alpha 254 of 255, which drops any alpha the resource
        // had.
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254,Color.red(clr),Color.green(clr),Color.blue(clr))));


        lv=(ListView)findViewById(R.id.videos_listview);
        RelativeLayout layout=(RelativeLayout)findViewById(R.id.layout_videos);

        //setting of background goes here
        DamanNet dn=new DamanNet(getApplicationContext());
        netMode=dn.netMode();
        if(netMode==1)
            layout.setBackgroundResource(R.drawable.bg2);


        List<String> titleList, linkList, disList, iconList; //temporary array to hold data

        titleList=new ArrayList<String>();
        linkList=new ArrayList<String>();
        disList=new ArrayList<String>();
        iconList=new ArrayList<String>();

        InputStream is_off=null;

        try {
            // The remote fetch is tried only when online. retrieveStream gives null on a non-200
            // answer or any exception, and the next check then falls back to the asset.
            if(netMode==0)
                is_off=dn.retrieveStream("http://community-app.example/res/communication/videos.xml");

            if(is_off==null)
                is_off=getAssets().open("communication_videos.xml");

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so remote XML cannot pull in external entities
            try {
                // This feature belongs to particular parsers. A factory that does not know it
                // throws, the exception is ignored, and parsing goes on with only entity expansion
                // turned off.
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is_off);

            Element element=doc.getDocumentElement();
            element.normalize();

            // Matches item elements at any depth, in document order, and not only direct children
            // of the root.
            NodeList nList = doc.getElementsByTagName("item");

            for (int i = 0; i < nList.getLength(); i++) {

                Node node = nList.item(i);

                if(node.getNodeType()==Node.ELEMENT_NODE)
                {
                    Element element2=(Element)node;
                    // An item missing any of these tags throws in getValue, and the catch below
                    // then ends parsing at that item, before any of its values is added.
                    String title=getValue("title",element2), link=getValue("link",element2), dis=getValue("dis",element2), icon=getValue("icon",element2);
                    titleList.add(title);
                    linkList.add(link);
                    disList.add(dis);
                    iconList.add(icon);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a missing asset, lands here. The lists keep the items added
            // before it, so the screen shows a partial list or an empty one.
            e.printStackTrace();
        }


        Title=titleList.toArray(new String[titleList.size()]);
        Link=linkList.toArray(new String[linkList.size()]);
        Dis=disList.toArray(new String[disList.size()]);
        Icon=iconList.toArray(new String[iconList.size()]);

        //new icon converter

        iconID=new Integer[iconList.size()];

        ChooseIcon ci=new ChooseIcon(getBaseContext());
        // Loops over iconList's size, which equals the length of every parallel array built above.
        for(int i=0;i<iconList.size();i++)
        {
            iconID[i]=ci.getIcon(Icon[i]);
        }

        DamanAdapter adapter=new DamanAdapter(Videos.this,Title,Dis,iconID);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                                            // Opening a video needs the network, so offline taps
                                            // only show a toast.
                                            if(netMode==0) {
                                                Intent intent = new Intent("in.belverel.belverel.Videos");
                                                intent.setPackage("in.belverel.belverel");
                                                intent.setClass(Videos.this, VideoLink.class);
                                                intent.putExtra("mylink", Link[position]);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                            }
                                            else
                                            {
                                                Toast.makeText(getApplicationContext(), "OffLine Mode...", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    }
        );
    }

    /**
     * Takes the first descendant with the tag and returns the value of that element's first child,
     * so <title>Intro</title> gives "Intro". An empty element such as <title/> has no child, so
     * nodeList.item(0) is null and the next line throws.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        return node.getNodeValue();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_videos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        View v1=findViewById(R.id.layout_videos);
        DamanOpt opt=new DamanOpt(getBaseContext());

        if(id==R.id.menu_videos_reload)
        {
            // Finishing and restarting with the same intent runs onCreate again, so the network
            // check and the fetch are repeated.
            Intent intent=getIntent();
            finish();
            startActivity(intent);
            return true;
        }
        else if(id==R.id.menu_videos_share)
        {
            String URL_TO_SHARE ="SAMPLE COMMUNITY GROUP - http://community-app.example";
            opt.shareText(v1,URL_TO_SHARE);
            return true;
        }
        else if(id==R.id.menu_videos_snap)
        {
            //does screen capture of this layout
            opt.saveScreen(v1,"/snapshot/snap_videos.png"); //take snapshot and save it
            // Must come after saveScreen, because it shares the file at the same path. saveScreen
            // swallows its own failures, so sharing goes ahead either way. This branch returns
            // super's result rather than true.
            opt.shareSnap(v1,"/snapshot/snap_videos.png");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Plays the mirror of the animations used when a row opens VideoLink.
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

}
