/*
 * Builds a label by concatenation, e.g. formatLabel("Ep", 3, 'b') gives "Ep3b".
 */
package app.text.savers;

public abstract class TextFormatUtils {
    public static String formatLabel(String str, int i, char suffix) {
        return str + i + suffix;
    }
}
