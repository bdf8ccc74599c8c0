/*
 * Covers start-up and the main menu. DamanStart.openDaman runs DamanBoot and builds Daman from the
 * intent that DamanBoot starts, while the other tests open Daman directly through Device. Row
 * checks build adapter views and read their title, description and icon. Button and menu checks
 * call the handlers and read each result from the queue of started intents, or from the status
 * that Device.exitStatus catches.
 */
package in.belverel.belverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, the main menu and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class DamanTest {

	@Test
	public void bootOpensTheMenuWithTheElevenRowsOfDamanXml() throws Exception {
		Daman daman;
		// The Portal stays open only while booting, so the id request made at start-up can be
		// checked.
		try (Portal portal = new Portal()) {
			daman = DamanStart.openDaman();
			// The first request is expected to carry the device id that openDaman sets, as the id
			// parameter.
			assertEquals("http://portal.example/res/misc/id.php?id=5e1f0c2a9b8d7e64", portal.asked.get(0));
		}
		// A null toast text means no toast was shown.
		assertNull("online: no offline toast", Device.toast());
		assertEquals(Daman.class.getName(), daman.getIntent().getComponent().getClassName());
		ListView list = (ListView) daman.findViewById(R.id.daman_listview);
		ListAdapter rows = list.getAdapter();
		assertEquals(11, rows.getCount());
		// A null convertView makes the adapter build a fresh view for row 6.
		View row = rows.getView(6, null, list);
		assertEquals("Phone Book", ((TextView) row.findViewById(R.id.listrow1_title)).getText().toString());
		assertEquals("Helpful contacts", ((TextView) row.findViewById(R.id.listrow1_dis)).getText().toString());
		assertEquals(R.drawable.phonebook, shadowOf(((ImageView) row.findViewById(R.id.listrow1_icon)).getDrawable()).getCreatedFromResId());
		// Online, the menu layout has no background; the offline test below expects bg2.
		assertNull(daman.findViewById(R.id.layout_daman).getBackground());
	}

	@Test
	public void offlineBootToastsAndTheMenuShowsTheOfflineBackground() throws Exception {
		Device.offline();
		// Only the boot's toast is checked here, so the Daman it starts is not used.
		Robolectric.buildActivity(DamanBoot.class).setup();
		assertEquals("OffLine mode ...", Device.toast());
		Daman daman = Device.open(Daman.class);
		assertEquals(R.drawable.bg2, shadowOf(daman.findViewById(R.id.layout_daman).getBackground()).getCreatedFromResId());
	}

	@Test
	public void eachRowOpensItsScreen() {
		Daman daman = Device.open(Daman.class);
		Class<?>[] screens = {DamanHome.class, Chapters.class, NoticeBoard.class, Communication.class, Channel.class, Events.class,
				PhoneBook.class, Daily.class, Resources.class, Share.class, MobileApp.class};
		// The array has eleven entries, one for each row position from 0 to 10.
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), Device.tap(daman, R.id.daman_listview, i).getComponent().getClassName());
		}
	}

	@Test
	public void helplinesDialTextAndHomeEndsTheApp() {
		Daman daman = Device.open(Daman.class);
		daman.callHelpline1(null);
		// started() takes intents off a queue in order, so each call reads the intent the handler
		// just before it started.
		Intent dial = Device.started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:05550100001"), dial.getData());
		daman.callHelpline2(null);
		assertEquals(Uri.parse("tel:05550100002"), Device.started().getData());
		daman.callHelpline3(null);
		assertEquals(Uri.parse("tel:05550100003"), Device.started().getData());
		daman.callHelpline4(null);
		Intent sms = Device.started();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// The SMS handler is expected to address four numbers at once, joined by commas in one
		// smsto URI.
		assertEquals(Uri.parse("smsto:05550100002,05550100003,05550100004,05550100005"), sms.getData());
		assertEquals("NEED URGENT HELP ...", sms.getStringExtra("sms_body"));
		// Home is expected to call System.exit(0). exitStatus refuses the exit and returns its
		// status, so the test goes on.
		assertEquals(0, Device.exitStatus(() -> daman.callHome(null)));
		assertTrue(daman.isFinishing());
	}

	@Test
	public void menuSharesSnapsReloadsAndExits() {
		Daman daman = Device.open(Daman.class);
		Device.pick(daman, R.id.daman_menu_share);
		// Share wraps its send intent in a chooser, and EXTRA_INTENT holds the inner intent.
		Intent share = Device.started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("NORTHWIND for ANDROID MOBILES"));
		Device.pick(daman, R.id.daman_menu_snap);
		File snap = new File(Environment.getExternalStorageDirectory(), "snapshot/snap_main.png");
		// The snapshot has to be written to external storage with content before it is shared.
		assertTrue(snap.length() > 0);
		Intent shared = Device.started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(snap), shared.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(daman.isFinishing());
		Device.pick(daman, R.id.daman_menu_reload);
		// Reload finishes the screen and is expected to start it again with its own intent.
		assertTrue(daman.isFinishing());
		assertEquals(daman.getIntent(), Device.started());
		// Exit is expected to ask for status 1, where Home asks for 0.
		assertEquals(1, Device.exitStatus(() -> Device.pick(daman, R.id.daman_menu_exit)));
	}
}
