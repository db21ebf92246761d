/*
 * Returns a certificate chain, and the action number decides where the chain comes from. For
 * action 1, arg2 is a chain and arg3 a host name; the chain is cleaned when the CertPinner's
 * cleaner can do it and then copied into a new list of X509Certificate. For any other action, arg2
 * is a TlsHandshake and arg3 a ServerAddress, and the cleaner's result for that server's host is
 * returned directly. arg1 is always the CertPinner.
 */
package app.wordedit;

import app.collections.ListUtils;
import app.http.CertPinner;
import app.http.ServerAddress;
import app.http.TlsHandshake;
import app.security.ChainCleaner;
import w8.Checks;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * OkHttp certificate pinner steps (actions 1 and 2) R8 merged into PhraseFilterTask; no app code
 * uses them. The real OkHttp does this work, so this file stays out of the build.
 */
final class PhraseFilterTaskInternals {
    final int action;
    final Object arg1;
    final Object arg2;
    final Object arg3;

    /**
     * The action number comes last, after the three arguments whose meaning it selects.
     */
    PhraseFilterTaskInternals(Object arg1, Object arg2, Object arg3, int action) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public final List collectCertificates() {
        switch (this.action) {
            case 1:
                CertPinner certPinner = (CertPinner) this.arg1;
                ChainCleaner chainCleaner = certPinner.chainCleaner;
                // Uses the cleaned chain when a cleaner exists and returns non-null; otherwise the
                // chain is used as given.
                List cleaned = chainCleaner == null ? null : chainCleaner.clean((String) this.arg3, (List) this.arg2);
                if (cleaned == null) {
                    cleaned = (List) this.arg2;
                }
                Iterable iterable = (Iterable) cleaned;
                // The copy is a fresh ArrayList, so later changes to the returned list never reach
                // the chain that was passed in or cleaned.
                ArrayList arrayList = new ArrayList(ListUtils.sizeHint(iterable));
                for (Certificate certificate : (Iterable<Certificate>) iterable) {
                    // Every entry must be an X509Certificate, or this cast throws.
                    arrayList.add((X509Certificate) certificate);
                }
                return arrayList;
            // Every action other than 1 comes here, not just action 2.
            default:
                CertPinner certPinner2 = (CertPinner) this.arg1;
                ChainCleaner chainCleaner2 = certPinner2.chainCleaner;
                // This path requires a chain cleaner, which cleans the handshake's peer
                // certificates for the server's host.
                Checks.checkNotNull(chainCleaner2);
                List peerCertificates = ((TlsHandshake) this.arg2).peerCertificates();
                // The cleaner's list is returned as it is, without the X509 copy that action 1
                // makes.
                return chainCleaner2.clean(((ServerAddress) this.arg3).url.host, peerCertificates);
        }
    }
}
