/*
 * Appends the RecyclerView's exception label to the builder, then returns all of the builder's
 * text.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLabelAppender {
	public static String appendLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
		stringBuilder.append(recyclerView.exceptionLabel());
		return stringBuilder.toString();
	}
}
