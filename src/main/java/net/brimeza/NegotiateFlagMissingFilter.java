/*
 * Predicate that accepts an NtlmNegotiateFlag only when the captured challenge's negotiate-flag
 * collection does not contain it, so filtering flags with it keeps those the challenge lacks.
 */
package net.brimeza;

import com.hierynomus.ntlm.messages.NtlmChallenge;
import com.hierynomus.ntlm.messages.NtlmNegotiateFlag;

import java.util.function.Predicate;

public final class NegotiateFlagMissingFilter implements Predicate {
    public final NtlmChallenge challenge;

    public NegotiateFlagMissingFilter(NtlmChallenge ntlmChallenge) {
        this.challenge = ntlmChallenge;
    }

    @Override
    public final boolean test(Object obj) {
        NtlmNegotiateFlag ntlmNegotiateFlag = (NtlmNegotiateFlag) obj;
        return !this.challenge.getNegotiateFlags().contains(ntlmNegotiateFlag);
    }
}
