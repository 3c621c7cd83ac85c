/* Stand-in for Crosswalk's XWalkSettings (org.xwalk.core, not served): keeps the settings it is given. */
package org.xwalk.core;

/**
 * Each setter here only stores its value, and nothing reads most of them; in the library these
 * settings change how the engine loads and shows pages, such as whether scripts run.
 */
public class XWalkSettings {
    public enum LayoutAlgorithm { NORMAL, NARROW_COLUMNS }

    private boolean mediaPlaybackRequiresUserGesture;
    private boolean useWideViewPort;
    private boolean databaseEnabled;
    private boolean javaScriptEnabled;
    private boolean javaScriptCanOpenWindowsAutomatically;
    private boolean supportMultipleWindows;
    private boolean supportZoom;
    private boolean domStorageEnabled;
    private boolean supportSpatialNavigation;
    private boolean loadWithOverviewMode;
    private boolean loadsImagesAutomatically = true;
    private float initialPageScale;
    private LayoutAlgorithm layoutAlgorithm = LayoutAlgorithm.NORMAL;

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        mediaPlaybackRequiresUserGesture = require;
    }

    public void setUseWideViewPort(boolean use) {
        useWideViewPort = use;
    }

    public boolean getUseWideViewPort() {
        return useWideViewPort;
    }

    public void setDatabaseEnabled(boolean flag) {
        databaseEnabled = flag;
    }

    public void setJavaScriptEnabled(boolean flag) {
        javaScriptEnabled = flag;
    }

    public boolean getJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        javaScriptCanOpenWindowsAutomatically = flag;
    }

    public void setSupportMultipleWindows(boolean support) {
        supportMultipleWindows = support;
    }

    public void setSupportZoom(boolean support) {
        supportZoom = support;
    }

    public void setDomStorageEnabled(boolean flag) {
        domStorageEnabled = flag;
    }

    public void setSupportSpatialNavigation(boolean enable) {
        supportSpatialNavigation = enable;
    }

    public void setLoadWithOverviewMode(boolean overview) {
        loadWithOverviewMode = overview;
    }

    public void setInitialPageScale(float scaleInPercent) {
        initialPageScale = scaleInPercent;
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        layoutAlgorithm = algorithm;
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        loadsImagesAutomatically = flag;
    }

    public boolean getLoadsImagesAutomatically() {
        return loadsImagesAutomatically;
    }
}
