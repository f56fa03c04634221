package app.home;

import android.view.View;

import models.CatalogTarget;

/** Opens the detail view for the item on tap, if there is an item. */
public final class ItemClickListener implements View.OnClickListener {
    public final CatalogTarget item;
    public final BannerViewHolder holder;

    public ItemClickListener(CatalogTarget catalogTarget, BannerViewHolder bannerViewHolder) {
        this.item = catalogTarget;
        this.holder = bannerViewHolder;
    }

    @Override
    public final void onClick(View v) {
        CatalogTarget catalogTarget = this.item;
        // With a null item, the tap is silently ignored and onOpenDetail is never called.
        if (catalogTarget != null) {
            this.holder.onOpenDetail.invoke(catalogTarget);
        }
    }
}
