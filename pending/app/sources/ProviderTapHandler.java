/*
 * Zero-argument tap handler that reads the captured provider's type when it fires and passes that
 * string to the selection function. It always returns Unit, whatever the selection function does.
 */
package app.sources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Passes the provider's type to the selection callback. */
public final class ProviderTapHandler implements Function0<Unit> {

  public final Function1<String, Unit> onSelect;
  public final LandingProviderSpec provider;

  public ProviderTapHandler(Function1<String, Unit> onSelect, LandingProviderSpec provider) {
    this.onSelect = onSelect;
    this.provider = provider;
  }

  @Override
  public Unit invoke() {
    onSelect.invoke(provider.type);
    return Unit.INSTANCE;
  }
}
