/*
 * Appends the list's string form and then the suffix to sb, and returns the whole buffer,
 * including any earlier content.
 */
package app.util.format;

import java.util.List;

public abstract class ListTextBuilder {

    public static String buildListText(StringBuilder sb, List list, String str) {
        sb.append(list);
        sb.append(str);
        return sb.toString();
    }
}
