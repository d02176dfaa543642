/*
 * An X509TrustManager that checks server certificate chains with the platform's default trust
 * manager. The constructor obtains that manager from a TrustManagerFactory initialised with a null
 * KeyStore, which selects the system trust store.
 */
package com.midenix.meila.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllTrustManager implements X509TrustManager {
    final HttpClientFactory.TrustAllSslSocketFactory factory;
    // 系统默认的证书校验
    private final X509TrustManager systemTrustManager;

    TrustAllTrustManager(HttpClientFactory.TrustAllSslSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        // Takes the first manager the factory returns and assumes it is an X509TrustManager. If it
        // is not, the cast throws ClassCastException from the constructor.
        systemTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain the system trust store rejects raises CertificateException here.
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
