package app.download.functions;

public abstract class StringBuilderFactory {
  /**
   * Builds a StringBuilder from five strings in argument order and returns it, so the caller can
   * keep appending.
   */
  public static StringBuilder buildStringBuilder(String a, String b, String c, String d, String e) {
    StringBuilder sb = new StringBuilder(a);
    sb.append(b);
    sb.append(c);
    sb.append(d);
    sb.append(e);
    return sb;
  }
}
