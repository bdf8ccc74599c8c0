/*
 * Walks the options menu of every screen that has one. check opens a screen, then picks share,
 * snapshot, browser when one is expected, and reload, in that order, reading the intent that each
 * pick starts. Menu ids are looked up by name from a key, because each screen has its own ids.
 * Reload comes last because it finishes the screen. The second test covers screens whose only item
 * is settings.
 */
package in.belverel.belverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options menus of the screens. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	/**
	 * One link is given to every link page through the mylink extra, and the browser item of three
	 * pages is expected to open it.
	 */
	private static final String LINK = "http://community-app.example/videos/watch.php?v=1";

	@Test
	public void reloadShareSnapshotAndBrowser() {
		check(Chapters.class, null, "chapters", null, "http://m.portal.example/chapters/index.html");
		check(NoticeBoard.class, null, "noticeboard", "snap_notice", "http://m.helpinghands.example/noticeboard/index.html");
		check(DamanHome.class, null, "damanhome", "snap_home", "http://m.northwind.example/aboutus/index.html");
		check(Communication.class, null, "communication", "snap_comm", null);
		// Channel's menu uses the blogs ids and the blogs snapshot name, so its key here is blogs.
		check(Channel.class, null, "blogs", "snap_blogs", null);
		check(Events.class, null, "events", "snap_events", null);
		check(Daily.class, null, "daily", "snap_daily", null);
		check(Resources.class, null, "resources", "snap_res", null);
		check(SocialMedia.class, null, "socialmedia", "snap_social", null);
		check(Blogs.class, null, "blogs", "snap_blogs", null);
		check(Websites.class, null, "websites", "snap_websites", null);
		check(Videos.class, null, "videos", "snap_videos", null);
		check(RSS.class, null, "rss", "snap_rss", null);
		check(DailyMedia.class, null, "dailymedia", "snap_dailymedia", null);
		check(Articles.class, null, "articles", "snap_articles", null);
		check(Cyber.class, null, "cyber", "snap_cyber", null);
		check(Wallpaper.class, null, "wallpaper", "snap_wallpaper", null);
		check(IPC.class, null, "ipc", "snap_ipc", null);
		check(CRPC.class, null, "crpc", "snap_crpc", null);
		check(Judgements.class, null, "judgements", "snap_jg", null);
		check(EBooks1.class, null, "ebooks1", "snap_eb1", null);
		check(EBooks2.class, null, "ebooks2", "snap_eb2", null);
		check(Magazines.class, null, "magazines", "snap_mg", null);
		// One intent carries every extra any link page reads, so the same extras open all nine
		// pages.
		Intent row = new Intent().putExtra("mylink", LINK).putExtra("id", "7").putExtra("title", "t").putExtra("link", "t.pdf");
		check(BlogsLink.class, row, "blogslink", "snap_blog", LINK);
		// VideoLink's browser item is expected to add &app=mobile to the link.
		check(VideoLink.class, row, "videolink", "snap_video", LINK + "&app=mobile");
		check(EventsLink.class, row, "eventslink", "snap_events", LINK);
		check(IPCLink.class, row, "ipclink", "snap_ipc", null);
		check(CRPCLink.class, row, "crpclink", "snap_crpc", null);
		check(JudgementsLink.class, row, "judgementslink", "snap_jg", null);
		check(EBooks1Link.class, row, "ebooks1link", "snap_eb1", null);
		check(EBooks2Link.class, row, "ebooks2link", "snap_eb2", null);
		check(MagazinesLink.class, row, "magazineslink", "snap_mg", null);
	}

	@Test
	public void settingsIsTheOnlyItemOfTheOtherScreensAndDoesNothing() {
		Intent row = new Intent().putExtra("Title", "t").putExtra("mylink", LINK).putExtra("Dis", "d");
		// Each screen picks settings and is expected to start nothing and to stay open.
		for (Class<? extends Activity> screen : java.util.List.of(MobileApp.class, Share.class, PhoneBook.class, Library.class, AudioChannel.class)) {
			Activity shown = Device.open(screen, new Intent(row).setClass(Device.app(), screen));
			Device.pick(shown, R.id.action_settings);
			assertNull(Device.started());
			assertTrue(!shown.isFinishing());
		}
	}

	private void check(Class<? extends Activity> screen, Intent extras, String key, String snap, String browser) {
		// The intent is kept so that the reload at the end can be compared with it.
		Intent intent = extras == null ? new Intent(Device.app(), screen) : new Intent(extras).setClass(Device.app(), screen);
		Activity shown = Device.open(screen, intent);
		String name = screen.getSimpleName();

		// Judgements' share id uses the singular form; every other share id is menu_<key>_share.
		Device.pick(shown, id(shown, key.equals("judgements") ? "menu_judgement_share" : "menu_" + key + "_share"));
		Intent share = Device.started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(name, "text/plain", share.getType());
		assertTrue(name, share.getStringExtra(Intent.EXTRA_TEXT).contains("http://"));
		// Draining the queue makes the snapshot's chooser the next intent read.
		while (Device.started() != null) {
		}

		Device.pick(shown, id(shown, "menu_" + key + "_snap"));
		Intent chooser = Device.started();
		Intent snapped = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(name, "image/png", snapped.getType());
		// A null snap marks Chapters, which uses a fixed path instead of a name under external
		// storage.
		if (snap == null) {
			// Chapters saves and shares its own hard-wired path.
			assertEquals(Uri.parse("file:///sdcard/snapshot/snap-chap.png"), snapped.getParcelableExtra(Intent.EXTRA_STREAM));
			assertEquals(Uri.parse("file:///sdcard/snapshot/snap-chap.png"), snapped.getData());
			// Deletes the file, then its parent folders upward, and stops at the first delete that
			// fails, so an empty snapshot folder does not remain for later screens.
			for (File f = new File("/sdcard/snapshot/snap-chap.png"); f != null && f.delete(); f = f.getParentFile()) {
			}
		} else {
			File file = new File(Environment.getExternalStorageDirectory(), "snapshot/" + snap + ".png");
			assertTrue(name + " saved " + file, file.length() > 0);
			assertEquals(name, Uri.fromFile(file), snapped.getParcelableExtra(Intent.EXTRA_STREAM));
			// The snapshot chooser is expected to carry FLAG_ACTIVITY_NEW_TASK.
			assertTrue(name, (chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			file.delete();
		}

		if (browser != null) {
			Device.pick(shown, id(shown, "menu_" + key + "_browser"));
			Intent view = Device.started();
			assertEquals(name, Intent.ACTION_VIEW, view.getAction());
			assertEquals(name, Uri.parse(browser), view.getData());
			assertTrue(name, (view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}

		// Reload is expected to finish the screen and start the intent it was opened with.
		Device.pick(shown, id(shown, "menu_" + key + "_reload"));
		assertTrue(name, shown.isFinishing());
		assertEquals(name, intent, Device.started());
	}

	private static int id(Activity screen, String name) {
		// getIdentifier returns 0 when no id has that name.
		return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
	}
}
