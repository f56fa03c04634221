package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrelio.app.ui.common.HMToolbar;

/**
 * Holds the source picker screen's FrameLayout root with its toolbar, empty-state text and source
 * list. The activity looks the children up itself and hands them in.
 */
public final class ContentScreen implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HMToolbar appBar;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView rvSources;

    public ContentScreen(@NonNull FrameLayout rootView, @NonNull HMToolbar appBar,
            @NonNull TextView emptyText, @NonNull RecyclerView rvSources) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.emptyText = emptyText;
        this.rvSources = rvSources;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
