/*
 * Main menu screen that builds its list from the bundled daman.xml asset and opens one of eleven
 * screens by tapped position. Each item's title, description and icon name are parsed into
 * parallel arrays, and the icon names are turned into drawable IDs for DamanAdapter. Public view
 * callbacks open the dialer with fixed helpline numbers, open an SMS draft to several numbers, or
 * close the app. The options menu reloads the screen, ends the process, shares the app's store
 * link, or saves and shares a snapshot.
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

public class Daman extends ActionBarActivity {

	/**
	 * Parallel arrays filled once in onCreate; index i of each describes list row i.
	 */
	String[] title;
	String[] dis;
	Integer[] iconID;
	String[] icon;
	private ListView lv;
	Integer netMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daman);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setIcon(R.drawable.daman);
        int clr = getResources().getColor( R.color.daman_action );
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(254,Color.red(clr),Color.green(clr),Color.blue(clr))));

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout_daman);
		lv = (ListView) findViewById(R.id.daman_listview);
        DamanNet dn = new DamanNet(getApplicationContext());
        netMode = dn.netMode();        
        // Only a netMode of 1 switches to the bg2 background.
        if (netMode==1) {
            layout.setBackgroundResource(R.drawable.bg2); }
        
		List<String> titleList = new ArrayList<String>();
		List<String> disList = new ArrayList<String>();
		List<String> iconList = new ArrayList<String>();

		try {
			InputStream is_off = getAssets().open("daman.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is_off);
			Element element = doc.getDocumentElement();
			element.normalize();
			// Items are taken in document order, which fixes the row positions 0 to 10 that the
			// click switch below relies on.
			NodeList nList = doc.getElementsByTagName("item");

			for (int i = 0; i < nList.getLength(); i++) {

				Node node = nList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element element2 = (Element) node;
					titleList.add(getValue("title", element2));
					disList.add(getValue("dis", element2));
					iconList.add(getValue("icon", element2));
				}
			}

		} catch (Exception e) {
			// A failure is only logged; rows parsed before it are still shown, and with none the
			// list is empty.
			e.printStackTrace();
		}

		title = titleList.toArray(new String[titleList.size()]);
		dis = disList.toArray(new String[disList.size()]);
		icon = iconList.toArray(new String[iconList.size()]);
		iconID = new Integer[iconList.size()];

		// ChooseIcon maps each icon name from the asset to a drawable resource ID that
		// DamanAdapter can set on the row image.
		ChooseIcon ci = new ChooseIcon(getBaseContext());
		for (int i = 0; i < iconList.size(); i++) {
			iconID[i] = ci.getIcon(icon[i]);
		}

		DamanAdapter adapter = new DamanAdapter(this, title, dis, iconID);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// setClass below overrides the component; a position outside 0 to 10 sets no class
				// and leaves only this action and package to resolve the intent.
				Intent intent = new Intent("in.belverel.belverel.About");
				intent.setPackage("in.belverel.belverel");

				switch (position) {
				case 0:
					intent.setClass(Daman.this, DamanHome.class);
					break;
				case 1:
					intent.setClass(Daman.this, Chapters.class);
					break;
				case 2:
					intent.setClass(Daman.this, NoticeBoard.class);
					break;
				case 3:
					intent.setClass(Daman.this, Communication.class);
					break;
				case 4:
					intent.setClass(Daman.this, Channel.class);
					break;
				case 5:
					intent.setClass(Daman.this, Events.class);
					break;
				case 6:
					intent.setClass(Daman.this, PhoneBook.class);
					break;
				case 7:
					intent.setClass(Daman.this, Daily.class);
					break;
				case 8:
					intent.setClass(Daman.this, Resources.class);
					break;
				case 9:
					intent.setClass(Daman.this, Share.class);
					break;
				case 10:
					intent.setClass(Daman.this, MobileApp.class);
					break;
				}

				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
		});

	}

	/**
	 * Returns the text of the first tag element under element. A missing tag or an element with no
	 * child node makes the chained call throw, and the catch in onCreate handles it.
	 */
	private static String getValue(String tag, Element element) {
		NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
		Node node = nodeList.item(0);
		return node.getNodeValue();
	}

	/**
	 * The View parameter matches the signature Android requires for a layout onClick handler; the
	 * screen is finished and then System.exit(0) ends the process.
	 */
	public void callHome(View view) {
		finish();
		System.exit(0);
	}

	public void callHelpline1(View view) {
		// ACTION_DIAL only fills the number into the dialer and the user still places the call, so
		// no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:"+"05550100001"));
		startActivity(intent);
	}

	public void callHelpline2(View view) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:"+"05550100002"));
		startActivity(intent);
	}

	public void callHelpline3(View view) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:"+"05550100003"));
		startActivity(intent);
	}

	public void callHelpline4(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The comma-separated list after smsto addresses one draft to several recipients in
		// messaging apps that accept that form; sms_body prefills the message text.
		intent.setData(Uri.parse("smsto:"+"05550100002,05550100003,05550100004,05550100005"));
		intent.putExtra("sms_body", "NEED URGENT HELP ...");
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_daman, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.daman_menu_reload) {
			Intent intent = getIntent();
			finish(); 
			startActivity(intent);
			return true;
		}
		else if (id == R.id.daman_menu_exit) {
			// Exit ends the app's own process instead of only finishing this activity.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
			return true;
		}
		else if (id == R.id.daman_menu_share) {
			String URL_TO_SHARE = "NORTHWIND for ANDROID MOBILES https://play.google.com/store/apps/details?id=in.belverel.belverel";
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, URL_TO_SHARE);
			// createChooser always shows the app picker titled Share rather than using a default
			// sharing app.
			startActivity(Intent.createChooser(intent,"Share"));
			return true;
		}
		else if (id == R.id.daman_menu_snap) {
			DamanOpt opt=new DamanOpt(getBaseContext());
			// The snapshot is saved to this path and then shared from the same path; this branch
			// returns the superclass result rather than true.
			opt.saveScreen(findViewById(R.id.layout_daman), "/snapshot/snap_main.png");
			opt.shareSnap(findViewById(R.id.layout_daman), "/snapshot/snap_main.png");
		}

		return super.onOptionsItemSelected(item);
	}

}
