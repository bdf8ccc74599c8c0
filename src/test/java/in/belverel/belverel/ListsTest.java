/*
 * Checks the Daily, Share and PhoneBook lists by tapping rows through Device and reading the
 * intent that each tap starts. Share mixes two kinds of row: some open a link in the browser and
 * others open a screen. When offline, a screen row in Share starts nothing and shows a toast.
 */
package in.belverel.belverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Daily, Share and the phone book. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@Test
	public void dailyRowsOpenTheirScreens() {
		Daily daily = Device.open(Daily.class);
		Class<?>[] opens = {DailyMedia.class, Articles.class, RSS.class, Cyber.class, Wallpaper.class};
		// The count is checked so that the loop below covers every row.
		assertEquals(5, Device.rows(daily, R.id.daily_listview).getCount());
		for (int i = 0; i < opens.length; i++) {
			assertEquals(opens[i].getName(), Device.tap(daily, R.id.daily_listview, i).getComponent().getClassName());
		}
	}

	@Test
	public void shareRowsOpenTheirScreenOrLinkOnlineAndToastOffline() {
		Share share = Device.open(Share.class);
		Intent facebook = Device.tap(share, R.id.share_listview, 0);
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals(Uri.parse("http://community-app.example/share/facebook.php"), facebook.getData());
		assertEquals(DailyMedia.class.getName(), Device.tap(share, R.id.share_listview, 1).getComponent().getClassName());
		assertEquals(Uri.parse("http://community-app.example/share/twitter.php"), Device.tap(share, R.id.share_listview, 2).getData());
		assertEquals(Cyber.class.getName(), Device.tap(share, R.id.share_listview, 3).getComponent().getClassName());
		assertEquals(Wallpaper.class.getName(), Device.tap(share, R.id.share_listview, 4).getComponent().getClassName());
		// Offline mode comes after the online taps, and a fresh Share screen is opened after it.
		Device.offline();
		assertNull(Device.tap(Device.open(Share.class), R.id.share_listview, 1));
		assertEquals("OffLine Mode...", Device.toast());
	}

	@Test
	public void phoneBookRowsDialTheirNumber() {
		PhoneBook book = Device.open(PhoneBook.class);
		assertEquals("Meena Rao", Device.rows(book, R.id.phonebook_listview).getItem(1));
		// The icon differs by row: male for row 0 and female for row 1.
		assertEquals(R.drawable.male, Device.icon(book, R.id.phonebook_listview, 0));
		assertEquals(R.drawable.female, Device.icon(book, R.id.phonebook_listview, 1));
		// A phone book row starts ACTION_DIAL, which opens the dialler with the number and does
		// not place the call.
		Intent dial = Device.tap(book, R.id.phonebook_listview, 1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:05550100012"), dial.getData());
	}
}
