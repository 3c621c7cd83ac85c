/* Stand-in for Crosswalk's XWalkHttpAuthHandler (org.xwalk.core, not served): the stand-in engine asks for no login. */
package org.xwalk.core;

public interface XWalkHttpAuthHandler {
}
