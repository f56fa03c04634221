package app.download.functions;

/**
 * Appends four strings to a caller's builder in argument order, returning nothing.
 */
public abstract class StringAppender {
  public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
    sb.append(a);
    sb.append(b);
    sb.append(c);
    sb.append(d);
  }
}
