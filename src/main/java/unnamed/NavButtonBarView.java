/*
 * Builds a navigation bar with left and right image buttons by inflating a layout into itself; the
 * static factory triggers that inflation directly.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageButton;

import com.telrolia.redline.R;

public final class NavButtonBarView extends BaseBarView {

	private Context context;
	private boolean inflated = false;

	public NavButtonBarView(Context context) {
		super(context);
		resolveContext();
	}

	private void resolveContext() {
		context = getContext();
	}

	private void bindButtons() {
		// These lookups only find the buttons once the layout has been inflated into this view.
		leftButton = (ImageButton) this.findViewById(R.id.gesture_navigation_left);
		rightButton = (ImageButton) this.findViewById(R.id.gesture_navigation_right);
		updateState();
	}

	// Inflates the layout only once, also when called directly from create()
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			// Set before inflating so that a later call skips inflating and binding again.
			inflated = true;
			inflate(getContext(), R.layout.gesture_navigation, this);
			bindButtons();
		}
		super.onFinishInflate();
	}
	
	public static BaseBarView create(Context context) {
		NavButtonBarView view = new NavButtonBarView(context);
		view.onFinishInflate();
		return view;
	}
}
