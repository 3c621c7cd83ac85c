/* Stand-in for Crosswalk's XWalkResourceClient (org.xwalk.core, not served): the load events the stand-in XWalkView reports. */
package org.xwalk.core;

import android.net.http.SslError;
import android.webkit.ValueCallback;

/**
 * The stub's callbacks do nothing, except that shouldOverrideUrlLoading answers false and
 * onReceivedSslError refuses the certificate at once.
 */
public class XWalkResourceClient {

    public XWalkResourceClient(XWalkView view) {
    }

    public void onLoadStarted(XWalkView view, String url) {
    }

    public void onLoadFinished(XWalkView view, String url) {
    }

    public void onDocumentLoadedInFrame(XWalkView view, long frameId) {
    }

    public void onProgressChanged(XWalkView view, int progressInPercent) {
    }

    public void onReceivedResponseHeaders(XWalkView view, XWalkWebResourceRequest request, XWalkWebResourceResponse response) {
    }

    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
    }

    /** False lets the view load the link itself. */
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }

    public void onReceivedHttpAuthRequest(XWalkView view, XWalkHttpAuthHandler handler, String host, String realm) {
    }

    public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
        callback.onReceiveValue(false);
    }
}
