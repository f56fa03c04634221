/*
 * Separate ApiException2 type whose shared instance also uses code 3, like Status3Error.
 */
package app.account;

public final class Status3ErrorAlt extends ApiException2 {
    public static final Status3ErrorAlt instance = new Status3ErrorAlt(3);

    public Status3ErrorAlt(int i) {
        super(i);
    }
}
