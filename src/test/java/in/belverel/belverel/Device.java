package in.belverel.belverel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.security.Permission;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** What the tests do to the device that Robolectric plays: the network, taps, started intents, exits. */
final class Device {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** No active network. */
	static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Creates, starts and shows the screen from the intent that its caller started. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app(), screen));
	}

	/** The next intent that anything in the app started, or null. */
	static Intent started() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Taps row `position` of the screen's list and returns what that started. */
	static Intent tap(Activity screen, int listId, int position) {
		shadowOf((ListView) screen.findViewById(listId)).performItemClick(position);
		return started();
	}

	static ListAdapter rows(Activity screen, int listId) {
		return ((ListView) screen.findViewById(listId)).getAdapter();
	}

	/** The drawable that row `position` of the list shows. */
	static int icon(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		ImageView icon = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.listrow1_icon);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** Opens the screen's options menu and picks the item, which the menu must hold. */
	static void pick(Activity screen, int itemId) {
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(itemId);
		assertNotNull("menu item " + screen.getResources().getResourceEntryName(itemId), item);
		screen.onOptionsItemSelected(item);
	}

	static String loaded(Activity screen, int webViewId) {
		return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The status that `action` asks System.exit for; the exit itself is refused. */
	static int exitStatus(Runnable action) {
		class Exit extends SecurityException {
			final int status;
			Exit(int status) {
				this.status = status;
			}
		}
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			action.run();
		} catch (Exit exit) {
			return exit.status;
		} finally {
			System.setSecurityManager(before);
		}
		fail("no exit");
		return -1;
	}
}
