package in.belverel.belverel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the host (Robolectric) launches DamanBoot, which opens Daman about a second later;
 * Daman is then created from that intent and its rows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class DamanStart {

	@Test
	public void start() throws Exception {
		Daman daman = openDaman();
		for (int i = 0; i < daman.title.length; i++) {
			System.out.println(daman.title[i] + " - " + daman.dis[i]);
		}
	}

	/** Starts DamanBoot as the launcher does and returns the Daman that it opens. */
	static Daman openDaman() throws InterruptedException {
		// A device has an id; Robolectric's leaves it unset.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b8d7e64");
		Activity boot = Robolectric.buildActivity(DamanBoot.class).setup().get();
		for (int i = 0; i < 50 && !boot.isFinishing(); i++) {
			Thread.sleep(100);
		}
		Intent next = shadowOf(boot).getNextStartedActivity();
		if (next == null) {
			throw new IllegalStateException("DamanBoot opened nothing");
		}
		return Robolectric.buildActivity(Daman.class, next).setup().get();
	}
}
