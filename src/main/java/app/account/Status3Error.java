/*
 * ApiException2 built from a bare code, with a shared instance using code 3.
 */
package app.account;

public final class Status3Error extends ApiException2 {
    public static final Status3Error instance = new Status3Error(3);

    public Status3Error(int i) {
        super(i);
    }
}
