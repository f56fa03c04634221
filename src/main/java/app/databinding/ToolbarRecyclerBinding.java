package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelio.app.ui.common.HMToolbar;

/**
 * View binding for a toolbar with list layout.
 *
 * <p>This class holds references to the FrameLayout, HMToolbar, TextView, and RecyclerView
 * widgets defined in the corresponding XML layout file.
 *
 */
public final class ToolbarRecyclerBinding {
    public final FrameLayout frameLayout;
    public final TextView textView;
    public final HMToolbar toolbar;
    public final RecyclerView recyclerView;

    /**
     * The toolbar comes before textView among the parameters, unlike the field order. All views
     * are stored unchecked.
     */
    public ToolbarRecyclerBinding(FrameLayout frameLayout, HMToolbar toolbar, TextView textView, RecyclerView recyclerView) {
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }
}
