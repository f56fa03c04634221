/*
 * Zero-argument tap callback that forwards the captured provider's type string to a one-argument
 * selection function. The provider is bound when the callback is built, and its type is read only
 * when the callback fires.
 */
package app.sources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Passes the provider's type to the selection callback. */
public final class ProviderTapCallback implements Function0<Unit> {

  public final Function1<String, Unit> onSelect;
  public final LandingProviderSpec spec;

  public ProviderTapCallback(Function1<String, Unit> onSelect, LandingProviderSpec spec) {
    this.onSelect = onSelect;
    this.spec = spec;
  }

  @Override
  public Unit invoke() {
    onSelect.invoke(spec.type);
    return Unit.INSTANCE;
  }
}
