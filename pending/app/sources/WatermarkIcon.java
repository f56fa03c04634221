/*
 * IconSource with no state: every instance equals every other, and hashCode and toString are
 * constants built from one fixed resource id.
 */
package app.sources;

/** Watermark drawable icon. */
public final class WatermarkIcon implements IconSource {

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    return o instanceof WatermarkIcon;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(2131231112);
  }

  @Override
  public final String toString() {
    return "Watermark(resId=2131231112)";
  }
}
