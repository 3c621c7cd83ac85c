/* Stand-in for Crosswalk's XWalkFindListener (org.xwalk.core, not served): the stand-in engine finds nothing. */
package org.xwalk.core;

public interface XWalkFindListener {
    void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
}
