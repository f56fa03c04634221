package app.download.functions;

import kotlin.jvm.functions.Function0;

/**
 * A stateless Function0 that returns Boolean.TRUE on every call.
 */
public final class AlwaysTrueSupplier implements Function0 {

  @Override
  public final Object invoke() {
    return Boolean.TRUE;
  }
}
