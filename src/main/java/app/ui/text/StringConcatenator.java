package app.ui.text;

public abstract class StringConcatenator {

    /**
     * Returns a new builder holding strA followed by strB.
     */
    public static StringBuilder concat(String strA, String strB) {
        // The builder stays open for more appends. A null argument is appended as the text "null".
        return new StringBuilder().append(strA).append(strB);
    }
}
