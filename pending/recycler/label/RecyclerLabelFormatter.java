/*
 * Appends the RecyclerView's exception label to the given builder and returns the builder's full
 * text.
 */
package recycler.label;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLabelFormatter {
    /**
     * The caller's builder is changed in place, so any text already in it comes first in the
     * returned string.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }
}
