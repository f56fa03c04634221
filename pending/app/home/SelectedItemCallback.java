/*
 * When invoked, opens the catalog for a ranked work using the key taken from that work. A null key
 * makes the call a no-op, so works without a key cannot be navigated to.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectedItemCallback implements Function0 {
  public final RankedWork source;

  public final NavigationTargets callback;

  public SelectedItemCallback(RankedWork source, NavigationTargets callback) {
    this.source = source;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    HomePanoramaWorkId workId = this.source.key();
    if (workId != null) {
      this.callback.openCatalog.invoke(workId);
    }

    return Unit.INSTANCE;
  }
}
