/*
 * Stand-in for Crosswalk's XWalkNavigationHistory (org.xwalk.core, not served): the back/forward
 * list of the stand-in XWalkView.
 */
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {
    public enum Direction { BACKWARD, FORWARD }

    private final XWalkView mView;
    private final List<String> mUrls = new ArrayList<>();
    private int mCurrent = -1;

    XWalkNavigationHistory(XWalkView view) {
        mView = view;
    }

    /** A new page drops the entries ahead of the current one. */
    void push(String url) {
        mUrls.subList(mCurrent + 1, mUrls.size()).clear();
        mUrls.add(url);
        mCurrent++;
    }

    public void navigate(Direction direction, int steps) {
        int target = direction == Direction.FORWARD ? mCurrent + steps : mCurrent - steps;
        if (target < 0 || target >= mUrls.size()) return;
        mCurrent = target;
        mView.show(mUrls.get(target));
    }
}
