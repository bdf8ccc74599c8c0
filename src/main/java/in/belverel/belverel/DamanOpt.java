package in.belverel.belverel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The options menus' actions: share a text, save and share a snapshot of the screen, open a link.
 * The context is no Activity, so every intent starts a new task.
 */
public class DamanOpt {

	private Context _context;

	public DamanOpt(Context context){
		this._context = context;
	}

	public void shareText(View view, String text) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		startChooser(shareIntent);
	}

	/**
	 * Saves the root view of the screen as a PNG at external storage + path.
	 */
	public void saveScreen(View view, String path) {
		View v = view.getRootView();
		v.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);

		File file = new File(Environment.getExternalStorageDirectory() + path);
		try {
			file.getParentFile().mkdirs();
			FileOutputStream ostream = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			ostream.flush();
			ostream.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shareSnap(View view, String path) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/png");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + path)));
		startChooser(shareIntent);
	}

	public void openLink(View view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(intent);
	}

	private void startChooser(Intent intent) {
		Intent chooser = Intent.createChooser(intent, "Share");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(chooser);
	}
}
