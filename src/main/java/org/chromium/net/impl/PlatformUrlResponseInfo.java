package org.chromium.net.impl;

import java.util.List;
import java.util.Map;

import org.chromium.net.UrlResponseInfo;

/** A wrapper around a platform {@link android.net.http.UrlResponseInfo}. */
public final class PlatformUrlResponseInfo extends UrlResponseInfo {
  public final android.net.http.UrlResponseInfo platformInfo;
  public final String proxyServer;

  public PlatformUrlResponseInfo(
      android.net.http.UrlResponseInfo platformInfo, String proxyServer) {
    this.platformInfo = platformInfo;
    this.proxyServer = proxyServer;
  }

  /** Returns a new instance of {@link PlatformUrlResponseInfo}, or null if none can be made. */
  public static PlatformUrlResponseInfo fromPlatform(
      android.net.http.UrlResponseInfo platformInfo) {
    if (platformInfo == null) {
      return null;
    }
    try {
      platformInfo.getHeaders();
    } catch (NullPointerException e) {
      // Reading the headers may throw an NPE; no wrapper is made for such a response.
      return null;
    }
    return new PlatformUrlResponseInfo(platformInfo, null);
  }

  /** Returns a new instance for {@link PlatformUrlResponseInfo} with a non-null proxyServer. */
  public static PlatformUrlResponseInfo fromPlatformWithProxy(
      android.net.http.UrlResponseInfo platformInfo) {
    if (platformInfo == null) {
      return null;
    }
    try {
      platformInfo.getHeaders();
    } catch (NullPointerException e) {
      // Reading the headers may throw an NPE; no wrapper is made for such a response.
      return null;
    }
    return new PlatformUrlResponseInfo(platformInfo, ":0");
  }

  @Override
  public String getUrl() {
    return platformInfo.getUrl();
  }

  @Override
  public List<String> getUrlChain() {
    return platformInfo.getUrlChain();
  }

  @Override
  public int getHttpStatusCode() {
    return platformInfo.getHttpStatusCode();
  }

  @Override
  public String getHttpStatusText() {
    return platformInfo.getHttpStatusText();
  }

  @Override
  public Map<String, List<String>> getAllHeaders() {
    return platformInfo.getHeaders().getAsMap();
  }

  @Override
  public List<Map.Entry<String, String>> getAllHeadersAsList() {
    return platformInfo.getHeaders().getAsList();
  }

  @Override
  public boolean wasCached() {
    return platformInfo.wasCached();
  }

  @Override
  public String getNegotiatedProtocol() {
    return platformInfo.getNegotiatedProtocol();
  }

  @Override
  public String getProxyServer() {
    return proxyServer;
  }

  @Override
  public long getReceivedByteCount() {
    return platformInfo.getReceivedByteCount();
  }
}
