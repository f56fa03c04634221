/*
 * When invoked, opens the stored library row through the openLibrary callback of the navigation
 * targets and returns Unit; the row is passed on as captured, without checks.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectedEntryAction implements Function0 {
  public final NavigationTargets navigation;

  public final HomePanoramaLibraryRow library;

  public SelectedEntryAction(NavigationTargets navigation, HomePanoramaLibraryRow library) {
    this.navigation = navigation;
    this.library = library;
  }

  @Override
  public final Object invoke() {
    this.navigation.openLibrary.invoke(this.library);
    return Unit.INSTANCE;
  }
}
