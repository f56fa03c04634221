/*
 * Reads the element at index in an ASN.1 sequence as an OCTET STRING and returns its bytes.
 */
package asn1;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;

public abstract class Asn1Octets {

    public static byte[] getOctetsAt(ASN1Sequence seq, int index) {
        // Arrays.clone hands back a copy, so a caller can change the result without touching the
        // parsed octet string. Fails if the element is not an octet string or the index is out of
        // range.
        return Arrays.clone(ASN1OctetString.getInstance(seq.getObjectAt(index)).getOctets());
    }

}
