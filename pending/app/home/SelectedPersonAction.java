/*
 * Navigates to the catalog page of a recommendation item when invoked.
 */
package app.home;

import catalog.CatalogRecommendationItem;
import catalog.CatalogTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectedPersonAction implements Function0 {
  public final CatalogRecommendationItem item;

  public final NavigationTargets navigation;

  public SelectedPersonAction(CatalogRecommendationItem item, NavigationTargets navigation) {
    this.item = item;
    this.navigation = navigation;
  }

  @Override
  public final Object invoke() {
    CatalogTarget target = this.item.getMediaRef();
    // A missing media reference skips navigation. Otherwise its media type and id are copied into
    // a new work id, which is handed to the openCatalog callback.
    if (target != null) {
      this.navigation.openCatalog.invoke(
          new HomePanoramaWorkId(target.getMediaType(), target.getTmdbId()));
    }

    return Unit.INSTANCE;
  }
}
