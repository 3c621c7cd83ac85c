/*
 * Stand-in for Crosswalk's XWalkHitTestResult (org.xwalk.core, not served): what lies under the
 * user's long press, as the stand-in XWalkView is told it.
 */
package org.xwalk.core;

public class XWalkHitTestResult {
    public enum type { UNKNOWN_TYPE, SRC_ANCHOR_TYPE, IMAGE_TYPE, SRC_IMAGE_ANCHOR_TYPE }

    private final type mType;
    private final String mExtra;

    public XWalkHitTestResult(type hitType, String extra) {
        mType = hitType;
        mExtra = extra;
    }

    public type getType() {
        return mType;
    }

    public String getExtra() {
        return mExtra;
    }
}
