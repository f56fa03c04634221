/*
 * Builds XMSS^MT parameters from a tree height, a layer count and a digest identifier, and stores
 * them in the given map under key, replacing any earlier entry.
 */
package app.crypto.xmss;

import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

public abstract class XmssMtRegistry {
    public static void registerParameters(int height, int layers, ASN1ObjectIdentifier identifier, HashMap registry, Integer key) {
        registry.put(key, new XMSSMTParameters(height, layers, identifier));
    }
}
