package app.download.functions;

public abstract class StringConcat {
  /**
   * Joins four strings in argument order through one StringBuilder and returns the result.
   */
  public static String concatStrings(String a, String b, String c, String d) {
    StringBuilder sb = new StringBuilder(a);
    sb.append(b);
    sb.append(c);
    sb.append(d);
    return sb.toString();
  }
}
