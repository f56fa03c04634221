/*
 * Moves focus to the first Button among a LinearLayout's direct children and records on the
 * activity whether the focus request succeeded.
 */
package app.iptv.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrelio.app.ui.iptv.IptvActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class FocusFirstButtonRunnable implements Runnable {
    public final LinearLayout linearLayout;
    public final IptvActivity activity;

    public FocusFirstButtonRunnable(LinearLayout linearLayout, IptvActivity activity) {
        this.linearLayout = linearLayout;
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = IptvActivity.classInit;
        // Collects the children into a list before searching, from index 0 up to getChildCount()
        // minus one, so the search follows child order.
        Iterable<Integer> indices = RangesKt.until(0, linearLayout.getChildCount());
        ArrayList<View> children = new ArrayList<>(CollectionsKt.i(indices));
        IntIterator indexIterator = (IntIterator) indices.iterator();
        while (indexIterator.hasNext()) {
            children.add(linearLayout.getChildAt(indexIterator.nextInt()));
        }
        // Only the first Button in child order is tried. If there are no children or none is a
        // Button, nothing gets focus and activity.focused is left unchanged.
        for (View child : children) {
            if (child instanceof Button) {
                // Stores the boolean from requestFocus, so a Button that refuses focus leaves
                // focused set to false.
                activity.focused = child.requestFocus();
                return;
            }
        }
    }
}
