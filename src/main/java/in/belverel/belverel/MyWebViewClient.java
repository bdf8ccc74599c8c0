/*
 * Ties a page's loading state to a spinner supplied by the caller and keeps navigation inside the
 * WebView.
 */
package in.belverel.belverel;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the spinner while a page loads and keeps clicked links in the WebView.
 */
public class MyWebViewClient extends WebViewClient {

	private ProgressBar spinner;

	public MyWebViewClient(ProgressBar spinner) {
		this.spinner = spinner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url here and returning true keeps clicked links in this same view instead of
		// handing them to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		spinner.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		spinner.setVisibility(View.GONE);
	}
}
