/*
 * Reads the element at the given index of an ASN.1 sequence as an octet string and returns its
 * bytes after passing them through a clone helper.
 */
package app.crypto.asn1;

import androidx.core.math.MathUtils;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

public abstract class Asn1OctetReader {
    public static byte[] getOctetsAt(ASN1Sequence sequence, int index) {
        return MathUtils.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets());
    }
}
