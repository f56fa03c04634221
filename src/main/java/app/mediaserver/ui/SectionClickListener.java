/*
 * Click listener that reads the holder's currently bound section at click time and passes it to
 * the adapter's section-click callback. It does nothing when no section is bound.
 */
package app.mediaserver.ui;

import android.view.View;

import app.data.model.LibrarySection;

import kotlin.jvm.functions.Function1;

public final class SectionClickListener implements View.OnClickListener {

    public final HomeSectionAdapter callback;
    public final HomeSectionAdapter.SectionViewHolder2 holder;

    public SectionClickListener(HomeSectionAdapter adapter, HomeSectionAdapter.SectionViewHolder2 holder) {
        this.callback = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1 = callback.getOnSectionClick();
        LibrarySection librarySection = holder.getBoundItem();
        // The callback has already been fetched at this point; a null bound item only skips the
        // invoke.
        if (librarySection == null) {
            return;
        }
        function1.invoke(librarySection);
    }
}
