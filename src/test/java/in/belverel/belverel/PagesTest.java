/*
 * Checks, under Robolectric, which address each page activity loads into its WebView, both online
 * and after Device.offline(), and how the back key moves through a WebView's history. Each test
 * opens an activity with Device.open and reads the last loaded URL with Device.loaded. The offline
 * test changes the device state before it opens any page. The static helper at the end works on
 * any activity and WebView id, and it drives the WebViewClient and the key handling directly.
 */
package in.belverel.belverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About, the web pages and Mobile App. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Expected from every one of the six pages once offline, so they all share one bundled
	 * fallback page.
	 */
	private static final String OFFLINE = "file:///android_asset/offline.htm";

	@Test
	public void aboutShowsTheBundledPage() {
		assertEquals("file:///android_asset/about.htm", Device.loaded(Device.open(DamanHome.class), R.id.damanhome_webview));
	}

	@Test
	public void webPagesLoadTheirRemotePageOnline() {
		assertEquals("http://m.portal.example/chapters/index.php", Device.loaded(Device.open(Chapters.class), R.id.chapters_webview));
		assertEquals("http://m.helpinghands.example/noticeboard/index.php", Device.loaded(Device.open(NoticeBoard.class), R.id.noticeboard_webview));
		assertEquals("http://m.northwind.example/daily/index.php", Device.loaded(Device.open(DailyMedia.class), R.id.dailymedia_webview));
		assertEquals("http://m.helpinghands.example/articles/index.php", Device.loaded(Device.open(Articles.class), R.id.articles_webview));
		assertEquals("http://m.portal.example/cyber/index.php", Device.loaded(Device.open(Cyber.class), R.id.cyber_webview));
		assertEquals("http://m.portal.example/wallpapers/index.php", Device.loaded(Device.open(Wallpaper.class), R.id.wallpaper_webview));
	}

	@Test
	public void webPagesShowTheOfflinePageOffline() {
		// Called before any page opens, so each Device.open below starts in the offline state.
		Device.offline();
		assertEquals(OFFLINE, Device.loaded(Device.open(Chapters.class), R.id.chapters_webview));
		assertEquals(OFFLINE, Device.loaded(Device.open(NoticeBoard.class), R.id.noticeboard_webview));
		assertEquals(OFFLINE, Device.loaded(Device.open(DailyMedia.class), R.id.dailymedia_webview));
		assertEquals(OFFLINE, Device.loaded(Device.open(Articles.class), R.id.articles_webview));
		assertEquals(OFFLINE, Device.loaded(Device.open(Cyber.class), R.id.cyber_webview));
		assertEquals(OFFLINE, Device.loaded(Device.open(Wallpaper.class), R.id.wallpaper_webview));
	}

	@Test
	public void dailyMediaBackStepsThroughThePagesFirst() {
		DailyMedia page = Device.open(DailyMedia.class);
		assertLinksStayAndBackSteps(page, R.id.dailymedia_webview);
	}

	@Test
	public void mobileAppShowsItsPage() {
		MobileApp app = Device.open(MobileApp.class);
		// The page only has to be on screen; no URL is checked for it.
		assertTrue(app.getWindow().getDecorView().isShown());
		// Back on this page closes the activity instead of stepping through any history.
		app.onBackPressed();
		assertTrue(app.isFinishing());
	}

	/** A clicked link stays in the WebView; back goes to the page before it, then no further. */
	static void assertLinksStayAndBackSteps(Activity page, int webViewId) {
		WebView web = (WebView) page.findViewById(webViewId);
		String first = shadowOf(web).getLastLoadedUrl();
		// The shadow records no history for the first load, so that entry is pushed by hand to
		// give back something to return to.
		shadowOf(web).pushEntryToHistory(first);
		// A true result means the client handled the link itself and loaded it into this same
		// WebView, as the next assertion confirms.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/next"));
		assertEquals("http://example.org/next", shadowOf(web).getLastLoadedUrl());
		// This gives a second history entry, so back now has a page to step back to.
		shadowOf(web).pushEntryToHistory("http://example.org/next");
		// With two entries the key is consumed: the WebView goes back once and the activity stays
		// open.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// Only the first entry remains now, so the WebView cannot go back and this key must not
		// call goBack again.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("no page left: the key goes to the screen", 1, shadowOf(web).getGoBackInvocations());
	}
}
