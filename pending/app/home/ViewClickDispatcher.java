package app.home;

import android.view.View;

import app.library.ui.LibrarySourceAdapter;

import app.model.PlayerSource;

import models.CatalogTarget;

/**
 * Kind 0 reads target as a CatalogTarget and item as an EngineOption. Any other kind reads target
 * as a LibrarySourceAdapter and item as a PlayerSource.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final Object item;
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                CatalogTarget catalogTarget = (CatalogTarget) this.target;
                // A null target makes the tap do nothing.
                if (catalogTarget != null) {
                    ((EngineOption) this.item).onSelect.invoke(catalogTarget);
                    break;
                }
                break;
            default:
                // There is no null check here, so a null adapter throws.
                LibrarySourceAdapter librarySourceAdapter = (LibrarySourceAdapter) this.target;
                librarySourceAdapter.onClick.invoke((PlayerSource) this.item);
                break;
        }
    }
}
