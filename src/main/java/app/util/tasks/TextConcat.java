/*
 * Builds prefix, number and suffix into a StringBuilder; for example, (3, "S", "E") gives "S3E".
 */
package app.util.tasks;

public abstract class TextConcat {
   public static StringBuilder concat(int number, String prefix, String suffix) {
      return (new StringBuilder(prefix)).append(number).append(suffix);
   }
}
