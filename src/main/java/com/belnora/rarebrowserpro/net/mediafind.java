/*
 * Runs a script asset in a Crosswalk XWalkView and receives video URLs back from it through a
 * JavaScript bridge object. invokeJs registers a new Native that wraps the callback under the name
 * mediabridge, then evaluates mediafind.js in the page. When the page calls webViewPlayVideoAtURL
 * with a JSON string, its videoUrl field goes to onReceived, or the parse error goes to onError.
 */
package com.belnora.rarebrowserpro.net;

import android.util.Log;

import com.belnora.rarebrowserpro.C;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkView;

public class mediafind {
    public static void invokeJs(XWalkView xWalkView,Native.Callback callback){
        Log.e("rare","invokeJs");
        // Removing the old bridge first means each call replaces any earlier callback registered
        // under that name.
        xWalkView.removeJavascriptInterface("mediabridge");
        xWalkView.addJavascriptInterface(new Native(callback),"mediabridge");
        xWalkView.evaluateJavascript(C.getFromAssets(xWalkView.getContext(),"mediafind.js"),null);
    }
    public static class Native{
        private Callback callback;
        public interface Callback{
            public void onReceived(String[]urls);
            public void onError(Throwable e);
        }
        public Native(Callback callback){
            this.callback=callback;
        }
        @JavascriptInterface
        public void webViewPlayVideoAtURL(final String json){
            new Thread(){
                @Override
                public void run() {
                    try {
                        JSONObject jo=new JSONObject(json);
                        String url=jo.getString("videoUrl");
                        callback.onReceived(new String[]{url});
                    } catch (JSONException e) {
                        // A missing videoUrl field also throws JSONException and lands here.
                        callback.onError(e);
                    }
                }
            }.start();
        }
    }
}
