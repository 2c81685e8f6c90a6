package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A bar of two buttons that step back (left) and forward (right) in a WebView's history.
 */
public abstract class BaseBarView extends LinearLayout implements View.OnClickListener {

	protected ImageButton leftButton;
	protected ImageButton rightButton;
	private WebView webView;

	public BaseBarView(Context context) {
		super(context);
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
		updateState();
	}

	@Override
	public void onFinishInflate() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		super.onFinishInflate();
	}

	@Override
	public void onClick(View button) {
		if (button == leftButton) {
			webView.goBack();
		} else {
			webView.goForward();
		}
		updateState();
	}

	// Enables each button only when its step is possible.
	public void updateState() {
		leftButton.setEnabled(webView != null && webView.canGoBack());
		rightButton.setEnabled(webView != null && webView.canGoForward());
	}
}
