/*
 * Checks the Resources menu and the screens it leads to: which activity each row opens, and which
 * address a list row's page loads. It also checks that lists stop at an item holding only a title,
 * that Add to library writes a book's bytes to storage, and what the Library lists from its file.
 * The download test uses Portal, a server on this machine set as the default proxy, so the app's
 * request is answered with the test bytes.
 */
package in.belverel.belverel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Resources, the law and book lists, adding to the library and the library. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void resourceRowsOpenTheirListsOnlineAndToastOffline() {
		Resources resources = Device.open(Resources.class);
		// Kept in row order: tapping row i must start opens[i], and Library is the seventh row.
		Class<?>[] opens = {IPC.class, CRPC.class, Judgements.class, EBooks1.class, EBooks2.class, Magazines.class, Library.class};
		for (int i = 0; i < opens.length; i++) {
			assertEquals(opens[i].getName(), Device.tap(resources, R.id.resources_listview, i).getComponent().getClassName());
		}
		Device.offline();
		// Offline, a tap starts nothing, so no intent is returned and a toast is shown instead.
		assertNull(Device.tap(Device.open(Resources.class), R.id.resources_listview, 0));
		assertEquals("OffLine Mode...", Device.toast());
	}

	@Test
	public void aRowOpensItsPageById() {
		// Each call taps row 1, so every id comes from that row. Judgements is the one page whose
		// host has no "m." prefix.
		assertEquals("http://m.supportgroup.example/ebooks/ipc.php?id=304b", page(IPC.class, R.id.ipc_listview, IPCLink.class, R.id.ipclink_webview));
		assertEquals("http://m.helpinghands.example/ebooks/crpc.php?id=41", page(CRPC.class, R.id.crpc_listview, CRPCLink.class, R.id.crpclink_webview));
		assertEquals("http://m.portal.example/ebooks/ebooks1.php?id=2", page(EBooks1.class, R.id.ebooks1_listview, EBooks1Link.class, R.id.ebooks1link_webview));
		assertEquals("http://m.portal.example/ebooks/ebooks2.php?id=2", page(EBooks2.class, R.id.ebooks2_listview, EBooks2Link.class, R.id.ebooks2link_webview));
		assertEquals("http://m.helpinghands.example/ebooks/magazines.php?id=2", page(Magazines.class, R.id.magazines_listview, MagazinesLink.class, R.id.magazineslink_webview));
		assertEquals("http://supportgroup.example/judgements/view.php?id=2", page(Judgements.class, R.id.judgements_listview, JudgementsLink.class, R.id.judgementslink_webview));
		// Row 0 of EBooks2 is expected to use this icon.
		assertEquals(R.drawable.religious, Device.icon(Device.open(EBooks2.class), R.id.ebooks2_listview, 0));
	}

	@Test
	public void anItemWithOnlyItsTitleEndsEachListBeforeIt() throws Exception {
		// Each entry gives the list activity, its ListView id and the host-plus-path its items are
		// fetched from.
		CommunicationTest.assertAnItemWithOnlyItsTitleEndsEachList(new Object[][] {{IPC.class, R.id.ipc_listview, "supportgroup.example/res/resources/ipc.xml"},
				{CRPC.class, R.id.crpc_listview, "helpinghands.example/res/resources/crpc.xml"},
				{Judgements.class, R.id.judgements_listview, "supportgroup.example/res/resources/judgements.xml"},
				{EBooks1.class, R.id.ebooks1_listview, "portal.example/res/resources/ebooks1.xml"},
				{EBooks2.class, R.id.ebooks2_listview, "portal.example/res/resources/ebooks2.xml"},
				{Magazines.class, R.id.magazines_listview, "helpinghands.example/res/resources/magazines.xml"}});
	}

	@Test
	public void addToLibraryDownloadsTheBooksFile() throws Exception {
		// Only the bytes are compared, so any content will do. The header just makes it look like
		// a PDF.
		byte[] pdf = "%PDF-1.4 a book".getBytes();
		try (Portal portal = new Portal()) {
			portal.files.put("www.portal.example/res/resources/ebooks1/know-the-law.pdf", pdf);
			Intent book = Device.tap(Device.open(EBooks1.class), R.id.ebooks1_listview, 0);
			EBooks1Link page = Device.open(EBooks1Link.class, book);
			// Invoked directly, with no view, in place of a click. The download ends later, hence
			// the wait below.
			page.addLibrary(null);
			// The first book of the list is expected to be saved as 1.pdf.
			File saved = new File(Environment.getExternalStorageDirectory(), "Daman4Men/Library/1.pdf");
			// Polls at most 100 times, 50 ms apart, so it waits up to 5 seconds, and it stops
			// early once the file is as long as the book.
			for (int i = 0; i < 100 && saved.length() < pdf.length; i++) {
				Thread.sleep(50);
			}
			assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
		}
	}

	@Test
	public void libraryListsTheBooksOfItsFileAndNothingWithoutIt() throws Exception {
		File file = new File("/sdcard/BelveRel/Library/library.xml");
		// The file is removed first so that the next open finds none and its list has no rows.
		file.delete();
		assertEquals(0, Device.rows(Device.open(Library.class), R.id.library_listview).getCount());
		file.getParentFile().mkdirs();
		// The second item holds only a title, so only the first item is expected in the list.
		Files.write(file.toPath(), "<items><item><title>Saved Book</title><file>1.pdf</file><dis>d</dis><id>1</id></item><item><title>Half</title></item></items>".getBytes());
		try {
			Library library = Device.open(Library.class);
			assertEquals(1, Device.rows(library, R.id.library_listview).getCount());
			assertEquals("Saved Book", Device.rows(library, R.id.library_listview).getItem(0));
			assertEquals(R.mipmap.library, Device.icon(library, R.id.library_listview, 0));
		} finally {
			// Deletes the file, then each parent folder while deleting succeeds. A folder that
			// still holds anything fails to delete, which ends the walk.
			for (File f = file; f != null && f.delete(); f = f.getParentFile()) {
			}
		}
	}

	/** Taps row 1 of the list and returns what the page it opens loads. */
	private static String page(Class<? extends android.app.Activity> list, int listId, Class<? extends android.app.Activity> link, int webViewId) {
		// The intent from the tap is passed to the opened page, so the page can load the row's own
		// address.
		Intent row = Device.tap(Device.open(list), listId, 1);
		assertEquals(link.getName(), row.getComponent().getClassName());
		return Device.loaded(Device.open(link, row), webViewId);
	}
}
