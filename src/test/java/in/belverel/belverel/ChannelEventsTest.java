/*
 * Drives the audio channel and event screens through the Device helpers. A tapped channel row's
 * intent is handed unchanged to AudioChannel, and that player's state is read through the
 * MediaPlayer shadow after each button handler. A tapped event row's intent opens EventsLink, and
 * that page's WebViewClient is called by hand to move its spinner. The last test turns the network
 * off before it opens any screen, so it sees only the bundled rows.
 */
package in.belverel.belverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The audio channel and the events. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEventsTest {

	@Test
	public void aChannelRowPlaysOnceStopsPlaysAgainAndIsReleasedOnLeaving() {
		Channel channel = Device.open(Channel.class);
		assertEquals("Morning Talk", Device.rows(channel, R.id.channel_listview).getItem(0));
		// Device.tap clicks the row and returns the next started intent, so the extras checked
		// here are the ones AudioChannel receives below.
		Intent row = Device.tap(channel, R.id.channel_listview, 0);
		assertEquals(AudioChannel.class.getName(), row.getComponent().getClassName());
		assertEquals("Bundled: a talk to start the day", row.getStringExtra("Dis"));

		String stream = "http://portal.example/res/channel/morning.mp3";
		// The shadow player can only prepare a source that has media info registered;
		// MediaInfo(60000, 0) gives it a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new MediaInfo(60000, 0));
		ActivityController<AudioChannel> screen = Robolectric.buildActivity(AudioChannel.class, row).setup();
		AudioChannel audio = screen.get();
		// With EMULATE, a call the current state does not allow puts the player into the ERROR
		// state instead of throwing, so each later STARTED check also shows that the handler made
		// no invalid call.
		shadowOf(audio.mp).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		// The handlers take the clicked View; null works because they are called directly, not
		// through a button.
		audio.callEnc(null);
		assertEquals(State.STARTED, shadowOf(audio.mp).getState());
		assertEquals(DataSource.toDataSource(stream), shadowOf(audio.mp).getDataSource());
		audio.callEnc(null);
		assertEquals("a second Play changes nothing", State.STARTED, shadowOf(audio.mp).getState());
		audio.callStop(null);
		assertEquals(State.STOPPED, shadowOf(audio.mp).getState());
		// Going from STOPPED to STARTED needs the player to be prepared again, so this checks that
		// callEnc prepares it and does not only call start.
		audio.callEnc(null);
		assertEquals("Play again after Stop", State.STARTED, shadowOf(audio.mp).getState());
		// destroy runs the rest of the lifecycle; END is the state a released player is left in.
		screen.destroy();
		assertEquals("leaving the screen releases the player", State.END, shadowOf(audio.mp).getState());
	}

	@Test
	public void anEventOpensWithItsSpinnerShownWhileThePageLoads() {
		Intent row = Device.tap(Device.open(Events.class), R.id.events_listview, 1);
		assertEquals(EventsLink.class.getName(), row.getComponent().getClassName());
		EventsLink page = Device.open(EventsLink.class, row);
		WebView web = (WebView) page.findViewById(R.id.eventslink_webview);
		View spinner = page.findViewById(R.id.eventslink_spin);
		assertEquals("http://supportgroup.example/gallery/event.php?id=2", shadowOf(web).getLastLoadedUrl());
		// The shadow WebView loads nothing, so the page callbacks never fire on their own and are
		// called here by hand.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "http://supportgroup.example/gallery/event.php?id=2", null);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		client.onPageFinished(web, "http://supportgroup.example/gallery/event.php?id=2");
		assertEquals(View.GONE, spinner.getVisibility());
		// A link followed inside the page is expected to load in the same WebView rather than
		// leave for a browser.
		client.shouldOverrideUrlLoading(web, "http://supportgroup.example/gallery/photo.php");
		assertEquals("http://supportgroup.example/gallery/photo.php", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void offlineChannelAndEventsListTheirAssetAndToast() {
		// Every screen opened after this in the test sees no active network.
		Device.offline();
		Channel channel = Device.open(Channel.class);
		// A null intent means the tap started nothing and only showed the toast.
		assertNull(Device.tap(channel, R.id.channel_listview, 1));
		assertEquals("OffLine Mode...", Device.toast());
		Events events = Device.open(Events.class);
		assertEquals("Monthly Meeting", Device.rows(events, R.id.events_listview).getItem(0));
		// Row 1's icon is read from its image view as a drawable resource id.
		assertEquals(R.drawable.cal01, Device.icon(events, R.id.events_listview, 1));
		assertNull(Device.tap(events, R.id.events_listview, 0));
	}
}
