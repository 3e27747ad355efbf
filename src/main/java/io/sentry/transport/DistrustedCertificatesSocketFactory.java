/*
 * Decorates an SSLSocketFactory. Every createSocket overload first delegates to the wrapped
 * factory and then passes the result through wrap. SSL sockets come back wrapped in
 * DistrustedCertificatesSocket, and other sockets come back unchanged. On Android devices below
 * API level 23, the layering overload also sets the SNI host name through reflection before
 * wrapping.
 */
package io.sentry.transport;

import io.sentry.util.Platform;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class DistrustedCertificatesSocketFactory extends SSLSocketFactory {
    public static final boolean ENABLE_SNI_BY_REFLECTION;
    public final SSLSocketFactory delegate;

    static {
        // The default is false, so SNI stays off on non-Android platforms.
        boolean z = false;
        if (Platform.isAndroid()) {
            // The API level is read by reflection so this class also loads where android.os is
            // absent. If that lookup fails, the level stays at Integer.MAX_VALUE and SNI remains
            // disabled.
            int i = Integer.MAX_VALUE;
            try {
                i = Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException unused) {
            }
            if (i < 23) {
                z = true;
            }
        }
        ENABLE_SNI_BY_REFLECTION = z;
    }

    public DistrustedCertificatesSocketFactory(SSLSocketFactory sSLSocketFactory) {
        this.delegate = sSLSocketFactory;
    }

    public static Socket wrap(Socket socket) {
        // Only SSLSocket instances are wrapped, so a plain socket from the delegate is returned
        // unchanged.
        return socket instanceof SSLSocket ? new DistrustedCertificatesSocket((SSLSocket) socket) : socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return wrap(this.delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String str, int i) throws IOException {
        return wrap(this.delegate.createSocket(str, i));
    }

    @Override
    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        return wrap(this.delegate.createSocket(str, i, inetAddress, i2));
    }

    @Override
    public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // This overload layers TLS over a socket that is already connected. The host argument str
        // is the name sent for SNI.
        Socket createSocket = this.delegate.createSocket(socket, str, i, z);
        if (ENABLE_SNI_BY_REFLECTION) {
            try {
                // Sets SNI by calling setHostname found at runtime. If the method is missing or
                // the call fails, the error is swallowed and the socket is still wrapped and
                // returned without a host name.
                Method method = createSocket.getClass().getMethod("setHostname", new Class[]{String.class});
                method.invoke(createSocket, new Object[]{str});
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
            }
        }
        return wrap(createSocket);
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return wrap(this.delegate.createSocket(inetAddress, i));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        return wrap(this.delegate.createSocket(inetAddress, i, inetAddress2, i2));
    }
}
