package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * View binding for a progress indicator layout.
 *
 * <p>This class is built from the LinearLayout, LinearProgressIndicator,
 * RecyclerView, and TextView widgets and keeps references to the progress indicator
 * and the label.
 *
 */
public final class ProgressBinding {
	public final LinearProgressIndicator progressIndicator;
	public final TextView label;

	/**
	 * Only the progress indicator and the label are kept. rootLayout and recyclerView are accepted
	 * but dropped.
	 */
	public ProgressBinding(LinearLayout rootLayout, LinearProgressIndicator progressIndicator, RecyclerView recyclerView, TextView label) {
		this.progressIndicator = progressIndicator;
		this.label = label;
	}
}
