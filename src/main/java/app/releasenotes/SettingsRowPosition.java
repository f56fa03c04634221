/*
 * Holds whether a settings row is first and last in its group, with value equality over both
 * flags.
 */
package app.releasenotes;

public final class SettingsRowPosition {
  public final boolean first;
  public final boolean last;
  
  public SettingsRowPosition(boolean first, boolean last) {
    this.first = first;
    this.last = last;
  }
  
  /**
   * Two positions are equal exactly when both flags match; null and other types are never equal.
   */
  public final boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof SettingsRowPosition))
      return false; 
    if (this.first != ((SettingsRowPosition)other).first)
      return false; 
    return (this.last == ((SettingsRowPosition)other).last);
  }
  
  public final int hashCode() {
    // For example, first true and last false gives 1231 * 31 + 1237 = 39398.
    return (Boolean.hashCode(this.first) * 31 + Boolean.hashCode(this.last));
  }
  
  public final String toString() {
    return "SettingsRowPosition(first=" + this.first + ", last=" + this.last + ")";
  }
}
