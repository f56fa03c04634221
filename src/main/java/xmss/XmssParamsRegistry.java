/*
 * Two static helpers: one stores XMSSMTParameters built from height, layers and oid in the map
 * under key n, replacing any entry for n, and the other throws ClassCastException for any non-null
 * argument.
 */
package xmss;

import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

public abstract class XmssParamsRegistry {

    public static void putParameters(int height, int layers, ASN1ObjectIdentifier oid, HashMap map, Integer n) {
        map.put(n, new XMSSMTParameters(height, layers, oid));
    }

    public static void requireNull(Object ignored) {
        if (ignored != null) {
            throw new ClassCastException();
        }
    }

}
