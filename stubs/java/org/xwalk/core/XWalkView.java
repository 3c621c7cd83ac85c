/*
 * Stand-in for Crosswalk's XWalkView (org.xwalk.core, not served), which is a whole web engine:
 * this is no browser. It records what is loaded (the URL, a title that is the URL, the back/forward
 * list) and reports each load to the clients in the order an engine does, after the call returns.
 * It runs no script: evaluateJavascript answers "null", as a web view does for a script with no
 * value, or the JSON value that the page is given by setScriptResult. What it cannot do (scripts,
 * zoom, timers, results) is written to the log under "XWalkView". What the user does on a page
 * reaches it through followLink, setHitTestResult, chooseFile and setScriptResult.
 */
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class XWalkView extends FrameLayout {
    public static final int RELOAD_NORMAL = 0;
    public static final int RELOAD_IGNORE_CACHE = 1;
    private static final String TAG = "XWalkView";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final XWalkSettings mSettings = new XWalkSettings();
    private final XWalkNavigationHistory mHistory = new XWalkNavigationHistory(this);
    private final Map<String, Object> mJavascriptInterfaces = new HashMap<>();
    private XWalkUIClient mUIClient = new XWalkUIClient(this);
    private XWalkResourceClient mResourceClient = new XWalkResourceClient(this);
    private XWalkHitTestResult mHitTestResult = new XWalkHitTestResult(XWalkHitTestResult.type.UNKNOWN_TYPE, null);
    private String mUrl;
    private String mTitle;
    private String mScriptResult = "null";

    public XWalkView(Context context) {
        super(context);
    }

    /** A null or empty address loads nothing. */
    public void loadUrl(String url) {
        if (url == null || url.isEmpty()) return;
        mHistory.push(url);
        show(url);
    }

    void show(final String url) {
        mUrl = url;
        mTitle = url;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mUIClient.onPageLoadStarted(XWalkView.this, url);
                mResourceClient.onLoadStarted(XWalkView.this, url);
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mResourceClient.onProgressChanged(XWalkView.this, 100);
                mUIClient.onReceivedTitle(XWalkView.this, mTitle);
                mResourceClient.onLoadFinished(XWalkView.this, url);
                mUIClient.onPageLoadStopped(XWalkView.this, url, XWalkUIClient.LoadStatus.FINISHED);
            }
        });
    }

    public void reload(int mode) {
        Log.i(TAG, "reload " + mode);
        if (mUrl != null) show(mUrl);
    }

    /** The user follows a link on the page. */
    public void followLink(String url) {
        if (!mResourceClient.shouldOverrideUrlLoading(this, url)) loadUrl(url);
    }

    /** The user long-presses this on the page. */
    public void setHitTestResult(XWalkHitTestResult result) {
        mHitTestResult = result;
    }

    /** The user taps a file input on the page. */
    public void chooseFile(ValueCallback<Uri> uploadFile) {
        mUIClient.openFileChooser(this, uploadFile, "", "");
    }

    /** The page answers the scripts that follow with this JSON value. */
    public void setScriptResult(String value) {
        mScriptResult = value;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return mHistory;
    }

    public XWalkSettings getSettings() {
        return mSettings;
    }

    public XWalkHitTestResult getHitTestResult() {
        return mHitTestResult;
    }

    public void setUIClient(XWalkUIClient client) {
        mUIClient = client;
    }

    public void setResourceClient(XWalkResourceClient client) {
        mResourceClient = client;
    }

    public void setFindListener(XWalkFindListener listener) {
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        Log.i(TAG, "evaluateJavascript " + script);
        if (callback == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveValue(mScriptResult);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        mJavascriptInterfaces.put(name, object);
    }

    public void removeJavascriptInterface(String name) {
        mJavascriptInterfaces.remove(name);
    }

    public void zoomIn() {
        Log.i(TAG, "zoomIn");
    }

    public void zoomOut() {
        Log.i(TAG, "zoomOut");
    }

    public void zoomBy(float factor) {
        Log.i(TAG, "zoomBy " + factor);
    }

    public void pauseTimers() {
        Log.i(TAG, "pauseTimers");
    }

    public void resumeTimers() {
        Log.i(TAG, "resumeTimers");
    }

    public void onHide() {
        setVisibility(INVISIBLE);
    }

    public void onShow() {
        setVisibility(VISIBLE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent.getDataString());
    }
}
