/* Stand-in for Crosswalk's XWalkWebResourceResponse (org.xwalk.core, not served): the stand-in engine fetches nothing. */
package org.xwalk.core;

public interface XWalkWebResourceResponse {
}
