/*
 * Checks DamanNet against a Portal and the shadow ConnectivityManager. retrieveStream is expected
 * to return the body for a served address and null for a missing or unreachable one. isConnected
 * and netMode are expected to follow the active network. Robolectric's default active network
 * counts as connected, so only the disconnected case is set by hand.
 */
package in.belverel.belverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network rules that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

	@Test
	public void retrieveStreamReadsAnAnswerOf200AndGivesNullOtherwise() throws Exception {
		try (Portal portal = new Portal()) {
			portal.files.put("portal.example/a.xml", "<items/>".getBytes());
			DamanNet dn = new DamanNet(Device.app());
			try (InputStream in = dn.retrieveStream("http://portal.example/a.xml")) {
				assertEquals("<items/>", new String(in.readAllBytes()));
			}
			// An address the Portal does not serve is expected to give null rather than an error
			// body.
			assertNull(dn.retrieveStream("http://portal.example/missing.xml"));
		}
		// The Portal is closed by now, and the reserved .invalid domain never resolves, so this
		// covers a failed connection.
		assertNull(new DamanNet(Device.app()).retrieveStream("http://unreachable.invalid/a.xml"));
	}

	@Test
	public void aNetworkThatIsNotConnectedCountsAsOffline() {
		DamanNet dn = new DamanNet(Device.app());
		assertTrue(dn.isConnected());
		// netMode is 0 while connected and 1 while offline, returned as an Integer.
		assertEquals(Integer.valueOf(0), dn.netMode());
		ConnectivityManager cm = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network that exists but is DISCONNECTED is a different case from Device.offline's null
		// network; both are expected to count as offline.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(dn.isConnected());
		assertEquals(Integer.valueOf(1), dn.netMode());
	}
}
