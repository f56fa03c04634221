/*
 * Registers a new SPHINCS+ key factory with the Bouncy Castle provider as the key-info converter
 * for the given object identifier, so the provider can turn encoded keys carrying that identifier
 * into key objects.
 */
package crypto.provider;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.jcajce.provider.sphincsplus.SPHINCSPlusKeyFactorySpi;

public abstract class SphincsPlusKeyRegistrar {
    public static void registerKeyInfo(ASN1ObjectIdentifier ASN1ObjectIdentifier) {
        BouncyCastleProvider.addKeyInfoConverter(ASN1ObjectIdentifier, new SPHINCSPlusKeyFactorySpi());
    }
}
