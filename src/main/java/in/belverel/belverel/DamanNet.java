package in.belverel.belverel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network helpers: the connection check behind netMode, fetching a list and reporting the device id.
 */
public class DamanNet {

	private Context _context;

	public DamanNet(Context context){
		this._context = context;
	}

	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 0 = online, 1 = offline.
	 */
	public Integer netMode() {
		return isConnected() ? 0 : 1;
	}

	/**
	 * Returns what the address holds: an http address is fetched, anything else is opened as a
	 * file path. Returns null when it can't be had, so that callers fall back to their asset.
	 */
	public InputStream retrieveStream(String address) {
		try {
			if (!address.startsWith("http")) {
				return new FileInputStream(address);
			}
			HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
			c.setRequestMethod("GET");
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				c.disconnect();
				return null;
			}
			return c.getInputStream();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reports the device id to the portal. A failure is ignored.
	 */
	public void postID(String id) {
		try {
			InputStream is = retrieveStream("http://portal.example/res/misc/id.php?id=" + id);
			if (is != null) {
				is.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
