/* Stand-in for Crosswalk's XWalkUIClient (org.xwalk.core, not served): the page events the stand-in XWalkView reports. */
package org.xwalk.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

public class XWalkUIClient {
    public enum LoadStatus { FINISHED }

    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }

    public void onReceivedIcon(XWalkView view, String url, Bitmap icon) {
    }

    public void onReceivedTitle(XWalkView view, String title) {
    }

    public void onUnhandledKeyEvent(XWalkView view, KeyEvent event) {
    }

    /** Without a chooser the page's file input gets no file. */
    public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}
