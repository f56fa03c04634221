/*
 * Derives four child identifiers from the given identifier by calling branch with each suffix
 * string in order. Nothing is returned.
 */
package crypto.oids;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract class OidBranches {
    public static void addBranches(ASN1ObjectIdentifier ASN1ObjectIdentifier, String string, String string2, String string3, String string4) {
        ASN1ObjectIdentifier.branch(string);
        ASN1ObjectIdentifier.branch(string2);
        ASN1ObjectIdentifier.branch(string3);
        ASN1ObjectIdentifier.branch(string4);
    }
}
