/*
 * Checks the Communication menu and the link lists it leads to, against three sources of rows:
 * items this test hands to a Portal, the bundled asset when nothing is served, and the asset again
 * when offline. The tests give the Portal rows through list and raw bytes through files, keyed by
 * an address without its scheme. Each Portal is closed by try-with-resources when its block ends.
 * One helper runs the same cut-off check over eight list screens. assertView reads the ACTION_VIEW
 * intent that a link row starts.
 */
package in.belverel.belverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Communication and its lists, and the lists' rules. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

	@Test
	public void communicationRowsOpenTheirScreens() {
		Communication screen = Device.open(Communication.class);
		Class<?>[] opens = {SocialMedia.class, Blogs.class, Websites.class, Videos.class};
		// The count is checked first so that the loop over four rows covers every row.
		assertEquals(4, Device.rows(screen, R.id.communication_listview).getCount());
		for (int i = 0; i < opens.length; i++) {
			assertEquals(opens[i].getName(), Device.tap(screen, R.id.communication_listview, i).getComponent().getClassName());
		}
	}

	@Test
	public void linkListsShowThePortalsRowsAndOpenTheirLinksInTheBrowser() throws Exception {
		try (Portal portal = new Portal()) {
			// Each String[] is one item, written as tag and value pairs.
			portal.list("community-app.example/res/communication/social.xml",
					new String[] {"title", "Group", "link", "http://a.example/1", "dis", "d", "icon", "twitter.png"});
			portal.list("community-app.example/res/communication/websites.xml",
					new String[] {"title", "Aid", "link", "http://a.example/2", "dis", "d", "icon", "www.png"});
			// The RSS screen reads an rss, channel and item feed instead of an items list, so its
			// bytes are put in directly.
			portal.files.put("m.northwind.example/daily/rss.xml", ("<rss><channel><title>Feed</title><item><title>News</title>"
					+ "<link>http://a.example/3</link><description>Told</description></item></channel></rss>").getBytes());

			SocialMedia social = Device.open(SocialMedia.class);
			assertEquals("Group", Device.rows(social, R.id.socialmedia_listview).getItem(0));
			// The icon value names a file, twitter.png, and the row is expected to show the
			// drawable with the same base name.
			assertEquals(R.drawable.twitter, Device.icon(social, R.id.socialmedia_listview, 0));
			assertView("http://a.example/1", Device.tap(social, R.id.socialmedia_listview, 0));

			Websites websites = Device.open(Websites.class);
			assertEquals("Aid", Device.rows(websites, R.id.websites_listview).getItem(0));
			assertView("http://a.example/2", Device.tap(websites, R.id.websites_listview, 0));

			RSS rss = Device.open(RSS.class);
			ListAdapter rows = Device.rows(rss, R.id.rss_listview);
			assertEquals(1, rows.getCount());
			assertEquals("News", rows.getItem(0));
			// The description is read from the screen's Dis array, not from a view.
			assertEquals("Told", rss.Dis[0]);
			// The feed has no icon tag, yet the row is expected to show R.drawable.newsfeed.
			assertEquals(R.drawable.newsfeed, Device.icon(rss, R.id.rss_listview, 0));
			assertView("http://a.example/3", Device.tap(rss, R.id.rss_listview, 0));
		}
	}

	@Test
	public void linkListsShowTheirAssetWhenThePortalCannotBeReached() {
		// No Portal is opened in this test, and each list is expected to show the first row of its
		// bundled asset.
		assertEquals("Facebook", Device.rows(Device.open(SocialMedia.class), R.id.socialmedia_listview).getItem(0));
		assertEquals("Helping Hands", Device.rows(Device.open(Websites.class), R.id.websites_listview).getItem(0));
		assertEquals("Bundled: court hears family cases faster", Device.rows(Device.open(RSS.class), R.id.rss_listview).getItem(0));
	}

	@Test
	public void offlineTheListsShowTheirAssetAndATapOnlyToasts() throws Exception {
		try (Portal portal = new Portal()) {
			Device.offline();
			SocialMedia social = Device.open(SocialMedia.class);
			Websites websites = Device.open(Websites.class);
			RSS rss = Device.open(RSS.class);
			Blogs blogs = Device.open(Blogs.class);
			Videos videos = Device.open(Videos.class);
			// An empty asked list shows that none of the five screens requested anything while
			// offline.
			assertEquals("nothing fetched offline", 0, portal.asked.size());
			assertEquals("Twitter", Device.rows(social, R.id.socialmedia_listview).getItem(1));
			assertNull(Device.tap(social, R.id.socialmedia_listview, 1));
			assertEquals("OffLine Mode...", Device.toast());
			assertNull(Device.tap(websites, R.id.websites_listview, 0));
			assertNull(Device.tap(rss, R.id.rss_listview, 0));
			assertNull(Device.tap(blogs, R.id.blogs_listview, 0));
			assertNull(Device.tap(videos, R.id.videos_listview, 0));
		}
	}

	@Test
	public void anItemMissingATagEndsTheListThereAndABadListGivesTheRowsBeforeIt() throws Exception {
		try (Portal portal = new Portal()) {
			// The second item has no title. The list is expected to stop there, so "After" is
			// dropped even though it is whole.
			portal.list("community-app.example/res/communication/social.xml",
					new String[] {"title", "Kept", "link", "http://a.example/1", "dis", "d", "icon", "twitter.png"},
					new String[] {"link", "http://a.example/2", "dis", "no title", "icon", "twitter.png"},
					new String[] {"title", "After", "link", "http://a.example/3", "dis", "d", "icon", "twitter.png"});
			// These bytes break off inside an item, so the document cannot be parsed, and the
			// expected row count is the rows read before the break, here 0.
			portal.files.put("helpinghands.example/res/communication/blogs.xml", "<items><item><title>Cut".getBytes());
			ListAdapter rows = Device.rows(Device.open(SocialMedia.class), R.id.socialmedia_listview);
			assertEquals(1, rows.getCount());
			assertEquals("Kept", rows.getItem(0));
			assertEquals(0, Device.rows(Device.open(Blogs.class), R.id.blogs_listview).getCount());
		}
	}

	@Test
	public void anItemWithOnlyItsTitleEndsEachListBeforeIt() throws Exception {
		assertAnItemWithOnlyItsTitleEndsEachList(new Object[][] {
				{SocialMedia.class, R.id.socialmedia_listview, "community-app.example/res/communication/social.xml"},
				{Blogs.class, R.id.blogs_listview, "helpinghands.example/res/communication/blogs.xml"},
				{Websites.class, R.id.websites_listview, "community-app.example/res/communication/websites.xml"},
				{Videos.class, R.id.videos_listview, "community-app.example/res/communication/videos.xml"},
				{RSS.class, R.id.rss_listview, "m.northwind.example/daily/rss.xml"},
				{Share.class, R.id.share_listview, "community-app.example/res/misc/share.xml"},
				{Channel.class, R.id.channel_listview, "portal.example/res/channel/audio.xml"},
				{Events.class, R.id.events_listview, "supportgroup.example/res/gallery/events.xml"}});
	}

	/** Each list {screen, list id, portal address} gets a whole item, then one with only its title. */
	@SuppressWarnings("unchecked")
	static void assertAnItemWithOnlyItsTitleEndsEachList(Object[][] lists) throws Exception {
		// The whole item carries every tag that any of the eight screens reads, so the same item
		// fits each of them.
		String[] whole = {"title", "Whole", "file", "1.pdf", "link", "http://a.example/1", "dis", "d", "description", "d", "icon", "ipc.png", "id", "1"};
		try (Portal portal = new Portal()) {
			for (Object[] list : lists) {
				// Each screen has its own address, so the loop writes a fresh list for each screen
				// under the one Portal.
				portal.list((String) list[2], whole, new String[] {"title", "Half"});
				Activity screen = Device.open((Class<? extends Activity>) list[0]);
				// One row is expected: the whole item is kept, and "Half" ends the list.
				assertEquals(list[0] + " rows", 1, Device.rows(screen, (Integer) list[1]).getCount());
			}
		}
	}

	@Test
	public void aBlogPostOpensInBlogsLinkWhichKeepsItsLinksAndStepsBack() {
		Blogs blogs = Device.open(Blogs.class);
		Intent post = Device.tap(blogs, R.id.blogs_listview, 0);
		assertEquals(BlogsLink.class.getName(), post.getComponent().getClassName());
		// The post's link travels to BlogsLink in the "mylink" extra.
		assertEquals("http://helpinghands.example/blogs/post.php?id=1", post.getStringExtra("mylink"));
		BlogsLink page = Device.open(BlogsLink.class, post);
		assertEquals("http://helpinghands.example/blogs/post.php?id=1", Device.loaded(page, R.id.blogslink_webview));
		PagesTest.assertLinksStayAndBackSteps(page, R.id.blogslink_webview);
	}

	@Test
	public void aVideoOpensInVideoLinkForMobile() {
		Intent video = Device.tap(Device.open(Videos.class), R.id.videos_listview, 1);
		assertEquals(VideoLink.class.getName(), video.getComponent().getClassName());
		VideoLink page = Device.open(VideoLink.class, video);
		// VideoLink is expected to load the row's link with &app=mobile appended.
		assertEquals("http://community-app.example/videos/watch.php?v=2&app=mobile", Device.loaded(page, R.id.videolink_webview));
	}

	/**
	 * Both sides go through Uri.parse, so the check compares parsed URIs.
	 */
	private static void assertView(String link, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(link), intent.getData());
	}
}
