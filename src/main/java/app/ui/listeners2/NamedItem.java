/*
 * Abstract base that holds one name, set once through its constructor.
 */
package app.ui.listeners2;

public abstract class NamedItem {
  public final String name;

  public NamedItem(String name) {
      this.name = name;
  }
}
