/*
 * Keeps a fixed set of eight certificate-authority distinguished names. It also offers wrap, which
 * puts an SSLSocketFactory inside DistrustedCertificatesSocketFactory so that SSL sockets it
 * creates come back as DistrustedCertificatesSocket. The set is filled once in the static
 * initializer.
 */
package io.sentry.transport;

import java.util.Collections;
import java.util.HashSet;

import javax.net.ssl.SSLSocketFactory;
import javax.security.auth.x500.X500Principal;

public abstract class DistrustedCertificates {
    /**
     * X500Principal equality compares canonical name forms, so a lookup matches even when case or
     * spacing in the name differs.
     */
    public static final HashSet DISTRUSTED_CAS;

    static {
        X500Principal x500Principal = new X500Principal("CN=EM DV TLS CA - G3B, O=eMudhra BV, C=NL");
        X500Principal x500Principal2 = new X500Principal("CN=EM EV TLS CA - G3B, O=eMudhra BV, C=NL");
        X500Principal x500Principal3 = new X500Principal("CN=EM OV TLS CA - G3B, O=eMudhra BV, C=NL");
        X500Principal x500Principal4 = new X500Principal("CN=EM OV CS CA - G3B, O=eMudhra BV, C=NL");
        X500Principal x500Principal5 = new X500Principal("CN=EM DV TLS CA - G3C, O=eMudhra Inc, C=US");
        X500Principal x500Principal6 = new X500Principal("CN=EM EV TLS CA - G3C, O=eMudhra Inc, C=US");
        X500Principal x500Principal7 = new X500Principal("CN=EM OV TLS CA - G3C, O=eMudhra Inc, C=US");
        X500Principal x500Principal8 = new X500Principal("CN=EM OV CS CA - G3C, O=eMudhra Inc, C=US");
        HashSet hashSet = new HashSet();
        // The field is assigned before the entries are added. Because both steps run inside the
        // static initializer, no other class can see the set partly filled.
        DISTRUSTED_CAS = hashSet;
        Collections.addAll(hashSet, x500Principal, x500Principal2, x500Principal3, x500Principal4, x500Principal5, x500Principal6, x500Principal7, x500Principal8);
    }

    /**
     * Returns a new wrapper on each call. Cipher-suite queries go straight to the given factory.
     */
    public static SSLSocketFactory wrap(SSLSocketFactory sSLSocketFactory) {
        return new DistrustedCertificatesSocketFactory(sSLSocketFactory);
    }
}
