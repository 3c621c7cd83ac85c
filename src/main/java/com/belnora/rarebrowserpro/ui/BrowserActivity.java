/*
 * Runs a browser screen on a Crosswalk XWalkView. onCreate reads the saved favorites and inflates
 * the layout. Once the runtime reports ready, onCreate1 creates the view, loads the URL from the
 * launching intent, and wires the UI and resource clients, the toolbar and the option switches.
 * Page events come back through the resource client into the progress bar, updateShownInfo and the
 * two history stores, while toolbar taps go through onClick and onLongClick. Long-pressed images
 * pass from a worker thread through url2bitmap to save2Album and onSaveSuccess, and upload
 * requests go through filepicker, guarded by a flag so that each request is answered once.
 */
package com.belnora.rarebrowserpro.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.FilePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belnora.rarebrowserpro.C;
import com.belnora.rarebrowserpro.CNFM;
import com.belnora.rarebrowserpro.History;
import com.belnora.rarebrowserpro.R;
import com.belnora.rarebrowserpro.SrzaHelper;
import com.belnora.rarebrowserpro.entry.WebData;
import com.belnora.rarebrowserpro.net.mediafind;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONTokener;
import org.xwalk.core.XWalkActivity;
import org.xwalk.core.XWalkFindListener;
import org.xwalk.core.XWalkHitTestResult;
import org.xwalk.core.XWalkHttpAuthHandler;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;

import belnora.verity;
import belnora.wear.dialog.WearDialog;

/**
 * Implements both click interfaces so that one pair of handlers serves every toolbar view
 * registered in onCreate1; the view ID picks the action.
 */
public class BrowserActivity extends XWalkActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Loaded in onCreate from SrzaHelper under the key "star", or a new empty list when that read
     * yields null, and written back under the same key in onPause; the star button appends to it
     * without checking for duplicates.
     */
    public ArrayList<WebData> favor ;
    /**
     * While true, each load start, load finish and seek bar release runs a script that sets
     * document.body.style.zoom to 1 divided by the seek bar value; in the pro branch switch sw2
     * sets it.
     */
    private boolean zoom1b=true;


    /**
     * Holds the divisor for the page zoom script; in the pro branch its range is 1 to 10. Example:
     * progress 4 makes the script set zoom to 1/4, which is 0.25.
     */
    private SeekBar zoom1c ;
    /**
     * Shows the current divisor as "1/" followed by the seek bar value.
     */
    private TextView zoom1t ;
    /**
     * updateShownInfo rewrites this field only while it has no focus, so page loads don't
     * overwrite what the user is typing; Go reads it and a long press on Go clears it.
     */
    private EditText edurl;
    @Override
    protected void onXWalkReady() {
        // onCreate1 runs here rather than from onCreate, so the XWalkView is created only after
        // Crosswalk reports its runtime ready; onCreate1 is posted to the UI thread because it
        // touches views.
        runOnUiThread(new Runnable() {
            public void run() {
                BrowserActivity.this.onCreate1(null);
            }
        });

    }

    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()) {
            // Views that are not listed return false, which leaves the long press unconsumed.
            default:return false;
            case R.id.activitybrowserButtonDetail:break;
            case R.id.activitybrowserButtonGo:edurl.getText().clear();break;
            case R.id.activitybrowserButtonMediaFind:break;
            case R.id.activitybrowserButtonCopy:break;
            case R.id.activitybrowserButtonRef: xw.reload(XWalkView.RELOAD_IGNORE_CACHE);break;
            case R.id.activitybrowserButtonSavePaper:{
                if(!xw.getUrl().startsWith("view-source:"))xw.loadUrl("view-source:"+xw.getUrl());
                else xw.reload(XWalkView.RELOAD_NORMAL);
            }break;
            case R.id.activitybrowserButtonNext:break;
            case R.id.activitybrowserButtonPev:break;
            case R.id.activitybrowserTextViewTitle:break;
            case R.id.activitybrowserButtonZoomDef:break;
            case R.id.activitybrowserButtonZoomIn:break;
            case R.id.activitybrowserButtonZoomOut:break;
            case R.id.activitybrowserButtonClose:
                finish();
                break;
        }
        return true;
    }
    /**
     * Floating control panel; the float toggle slides it up into view and the Close button hides
     * it.
     */
    private ScrollView svf ;
    /**
     * Reset to 0 without animation when a load starts, then advanced with animation by
     * onProgressChanged.
     */
    private ProgressBar pb ;
    /**
     * Container of the progress bar; shown by onLoadStarted and hidden by onLoadFinished.
     */
    private LinearLayout pbl ;

    /**
     * Handed to mediafind.invokeJs in onCreate1; both of its methods only log under the tag
     * "rare".
     */
    private mediafind.Native.Callback mediafindcl;
    @Override
    public void onClick(View v) {
        // Fetched before the switch because the Next and Previous cases use it.
        final XWalkNavigationHistory navigationHistory = xw.getNavigationHistory();
        switch (v.getId()) {
            default:break;
            case R.id.activitybrowserButtonDetail:break;
            case R.id.activitybrowserButtonGo:{
                String url = edurl.getText().toString();
                goif(url);
            }break;
            case R.id.activitybrowserButtonMediaFind:{
                // The script joins the currentSrc of every video element, putting "$$:$$" after
                // each one, and evaluateJavascript returns the result as a JSON string that
                // unicodeDecode unwraps before the split. Example: videos a and b give
                // "a$$:$$b$$:$$", which splits into "a" and "b" because Java drops trailing empty
                // strings; with no videos the result is "" and the menu gets a single empty row.
                xw.evaluateJavascript("function tt(){text='';for(x of document.getElementsByTagName('video')) text+=x.currentSrc+'$$:$$';return text;}tt();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // The list is rebuilt on every scan. Index 0 is the close row, which
                        // resmenu's click handler skips, so found sources start at index 1.
                        selectedItems.clear();
                        selectedItems.add("关闭");
                        for (String s : unicodeDecode(value).split(Pattern.quote("$$:$$"))) {
                            selectedItems.add(s);
                        }
                        resmenu();

                    }
                });

            }break;
            case R.id.activitybrowserButtonCopy:{
                // Copies the text of the URL field rather than xw.getUrl(), so an edited but
                // unsubmitted address is what gets copied.
                ClipboardManager cmb = (ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Url",edurl.getText().toString()));
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
            }break;
            case R.id.activitybrowserButtonRef: xw.reload(XWalkView.RELOAD_NORMAL);break;
            case R.id.activitybrowserButtonSavePaper:{
                // outerHTML arrives as a JSON string literal and is unwrapped by unicodeDecode
                // before it is written. The millisecond timestamp in the name gives each save its
                // own file, so the append mode of saveAsFileWriter does not mix two pages.
                xw.evaluateJavascript("document.documentElement.outerHTML", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        File f=new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "保存网页_" + System.currentTimeMillis() + ".html");
                        saveAsFileWriter(f, unicodeDecode(value));
                        WearDialog dialog = new WearDialog(BrowserActivity.this);
                        dialog.setTitle("保存成功!");
                        dialog.setMessage("文件保存到："+f.getAbsolutePath());
                        dialog.show();

                    }
                });
            }break;
            case R.id.activitybrowserButtonStar:{
                // The entry lives only in memory until onPause persists favor.
                WebData k = new WebData();
                k.title = xw.getTitle();
                k.url = xw.getUrl();
                favor.add(k);
                Toast.makeText(this, "收藏成功了喵\n₍˄·͈༝·͈˄*₎◞ ̑̑", Toast.LENGTH_SHORT).show();
            }break;
            // Moves one step through the XWalkView's navigation history; the Previous case below
            // moves one step back.
            case R.id.activitybrowserButtonNext:navigationHistory.navigate(XWalkNavigationHistory.Direction.FORWARD,1);break;
            case R.id.activitybrowserButtonPev:navigationHistory.navigate(XWalkNavigationHistory.Direction.BACKWARD,1);break;
            case R.id.activitybrowserTextViewFloatToggle:{
                // Starts one full height of the panel below its resting place and slides up to it
                // over 400 ms. Posting to svf makes it visible and starts the animation in the
                // same later pass of the UI loop.
                final TranslateAnimation ctrlAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                ctrlAnimation.setDuration(400);
                svf.post(new Runnable() {
                    @Override
                    public void run() {
                        svf.setVisibility(View.VISIBLE);
                        svf.startAnimation(ctrlAnimation);}
                });
            }break;
            case R.id.activitybrowserTextViewTitle:break;
            case R.id.activitybrowserButtonZoomDef:xw.zoomBy(1f);break;
            case R.id.activitybrowserButtonZoomIn:xw.zoomOut();break;
            case R.id.activitybrowserButtonZoomOut:xw.zoomIn();break;
            case R.id.activitybrowserButtonClose:svf.setVisibility(View.GONE);break;
        }
    }
    private void goif(String url) {
        try {
            if (url.startsWith("http") || url.startsWith("view-source")) {
                xw.loadUrl(url);
        } else xw.loadUrl("https://cn.bing.com/?q=" + URLEncoder.encode(url, "UTF-8"));

        } catch (UnsupportedEncodingException ignored) {
        }
    }
    //网页视口
    private XWalkView xw;
    //网址
    private String url;
    //主题
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Favorites are read before super.onCreate. A null result is replaced with an empty list,
        // so onPause and the star button can use favor without a null check.
        favor=(ArrayList<WebData>) SrzaHelper.read(this,"star");
        if(favor==null){favor=new ArrayList<>();}
        // The theme is set before super.onCreate, and requestWindowFeature must run before
        // setContentView or Android throws.
        setTheme(R.style.NoSwipeTheme);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_browser);
        getTheme().applyStyle(R.style.NoSwipeTheme,true);
    }

    /**
     * Called from onXWalkReady with null. Everything that needs the XWalkView is set up here, not
     * in onCreate.
     */
    protected void onCreate1(Bundle savedInstanceState) {
        selectedItems = new ArrayList<>();
        // shouldOverrideUrlLoading adds each navigated URL to this store and saves it immediately.
        history = History.loadCommandHistoryFromPrefs(300, this, "history");
        //自定义标题
        title=findViewById(R.id.activitybrowserTextViewTitle);
        //自定义浮层
        svf=findViewById(R.id.activitybrowserScrollViewFloat);
        pbl=findViewById(R.id.activitybrowserLinearLayoutW);
        pb=findViewById(R.id.activitybrowserProgressBarW);
        edurl=findViewById(R.id.activitybrowserEditTextUrl);
        // When the intent carries no data, the activity finishes before any XWalkView is created.
        // This is why the lifecycle methods below check xw for null.
        url=getIntent().getDataString();
        zoom1c=findViewById(R.id.activitybrowserSeekBarZoom1);
        zoom1t=findViewById(R.id.activitybrowserTextViewZoom1);
        title.setFocusable(false);
        title.setClickable(false);
        title.setSelectAllOnFocus(true);
        pbl.setFocusable(false);
        pbl.setClickable(false);
        //网址必填
        if(url==null||url.isEmpty()){
            Toast.makeText(this,"没有网址传入捏",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        //实例化xweb
        xw=new XWalkView(this);
        ((ViewGroup)findViewById(R.id.zwalk)).addView(xw,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        //加载网址
        xw.loadUrl(url);
        //配置
        final XWalkSettings xwst=xw.getSettings();
        // JavaScript is switched on here because media find, save page and the zoom script all go
        // through evaluateJavascript. Pages start at a scale of 0.8 with the wide viewport and
        // overview mode on.
        xwst.setMediaPlaybackRequiresUserGesture(true);
        xwst.setUseWideViewPort(true);
        xwst.setDatabaseEnabled(true);
        xwst.setJavaScriptEnabled(true);
        xwst.setJavaScriptCanOpenWindowsAutomatically(false);
        xwst.setSupportMultipleWindows(false);
        xwst.setSupportZoom(true);
        xwst.setDomStorageEnabled(true);
        xwst.setSupportSpatialNavigation(true);
        xwst.setLoadWithOverviewMode(true);
        xwst.setInitialPageScale(.8f);
        //资源嗅探
        mediafindcl= new mediafind.Native.Callback() {
            @Override
            public void onError(Throwable throwable) {
                Log.e("rare",throwable.toString());
            }

            @Override
            public void onReceived(String[] strings) {
                Log.e("rare",strings.toString());
            }
        };
        // Called once, right after the first loadUrl, with the logging callback above.
        mediafind.invokeJs(xw, mediafindcl);
        //xw监听
        xw.setFindListener(new XWalkFindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
            }
        });
        // Only the title update and the file chooser do any work; the other overrides are empty.
        xw.setUIClient(new XWalkUIClient(xw) {
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
            }

            @Override
            public void onReceivedIcon(XWalkView view, String url, Bitmap icon) {
            }

            @Override
            public void onReceivedTitle(XWalkView view, String title) {
                // Reads the title back from the view instead of using the title argument.
                BrowserActivity.this.title.setText(view.getTitle());
            }

            @Override
            public void onUnhandledKeyEvent(XWalkView view, KeyEvent event) {

            }

            @Override
            public void openFileChooser(XWalkView xwView, final ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // When C.prowarn returns true, the upload is answered with null at once and no
                // picker opens.
                if (C.prowarn(BrowserActivity.this)) {
                    uploadFile.onReceiveValue(null);
                    return;
                }
                // Reset for each new request. The pick listener and the dismiss listener both try
                // to answer, and this flag lets only the first one reach uploadFile. Example:
                // picking a file sends its Uri and the dismissal that follows is ignored, while a
                // cancel sends null.
                answered = false;
                filepicker(BrowserActivity.this, new FilePicker.OnFilePickListener() {
                    @Override
                    public synchronized void onFilePicked(String currentPath) {
                        if (!answered) uploadFile.onReceiveValue(Uri.parse(currentPath));
                        answered = true;
                    }
                }, new ValueCallback<String>() {
                    @Override
                    public synchronized void onReceiveValue(String value) {
                        if (!answered) uploadFile.onReceiveValue(null);
                        answered = true;
                    }
                });
            }

            // Belongs to this UI client instance, so its value carries over between upload
            // requests until the reset in openFileChooser.
            private boolean answered = false;
        });
        //url监听,嗅探
        xw.setResourceClient(new XWalkResourceClient(xw) {
            @Override
            public void onLoadFinished(XWalkView view, String url) {
                // On finish: hides the progress container, refreshes the URL field and title, and
                // re-applies the zoom script. Example: progress 2 runs
                // "document.body.style.zoom=1/2;".
                super.onLoadFinished(view, url);
                pbl.setVisibility(View.GONE);
                BrowserActivity.this.updateShownInfo(view, url);

                if(zoom1b)xw.evaluateJavascript("document.body.style.zoom=1/"+zoom1c.getProgress()+";", null);
            }


            @Override
            public void onDocumentLoadedInFrame(XWalkView view, long frameId) {
                super.onDocumentLoadedInFrame(view, frameId);
            }

            @Override
            public void onProgressChanged(XWalkView view, int progressInPercent) {
                // The two-argument setProgress animates toward the new value.
                BrowserActivity.this.pb.setProgress(progressInPercent,true);
                super.onProgressChanged(view, progressInPercent);
            }

            @Override
            public void onLoadStarted(XWalkView view, String url) {
                super.onLoadStarted(view, url);
                BrowserActivity.this.pb.setProgress(0,false);
                BrowserActivity.this.pbl.setVisibility(View.VISIBLE);
                //资源嗅探
                try {
                    boolean ok = false;
                    String[] s = new String[]{".m3u",".m3u8",".mp4",".mp3",".avi",".flv",".ass",".srt"};
                    String[] urlParts = url.toLowerCase().split("\\?");
                    for (String k : s) {
                        if(url.toLowerCase().endsWith(k)||(urlParts.length>1&&urlParts[1].endsWith(k))){ok=true;break;}
                    }
                    String[] s1 = new String[]{"stream", "vod", "rstp", "hls", "video"};
                    for (String k : s1) {
                        if(url.toLowerCase().contains(k)){ok=true;break;}
                    }

                    if (ok) {
                        Log.e("FoundVideo", url);
                    }
                }catch (Throwable e){Log.e("ee",e.toString());}
                // Saves the JavaScript setting, forces it on so the zoom script can run even when
                // sw3 has turned scripts off, then restores the saved value.
                if(zoom1b){boolean a=xwst.getJavaScriptEnabled();xwst.setJavaScriptEnabled(true);xw.evaluateJavascript("document.body.style.zoom=1/"+zoom1c.getProgress()+";", null);xwst.setJavaScriptEnabled(a);}
            }


            @Override
            public void onReceivedResponseHeaders(XWalkView view, XWalkWebResourceRequest request, XWalkWebResourceResponse response) {
                super.onReceivedResponseHeaders(view, request, response);
            }

            @Override
            public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
                super.onReceivedLoadError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // Each navigation is recorded twice: in the preference history, which is saved at
                // once, and as a new entry.History row that uses the URL as its title and carries
                // the current time. The view then loads the URL itself, and returning true stops a
                // second load.
                BrowserActivity.this.updateShownInfo(view, url);
                history.add(url);
                history.save();
                // Fully qualified because the imported History is a different class with the same
                // simple name.
                com.belnora.rarebrowserpro.entry.History visit = new com.belnora.rarebrowserpro.entry.History();
                visit.setUrl(url);
                visit.setTitle(url);
                visit.setUpdatetime(System.currentTimeMillis());
                visit.save();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedHttpAuthRequest(XWalkView view, XWalkHttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedSslError(XWalkView xwView, ValueCallback<Boolean> callback, SslError error) {
                super.onReceivedSslError(xwView, callback, error);
            }
        });
        //长按事件
        xw.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Images and image links offer saving, plain links offer copying, and any other
                // hit returns false, so the default long-press handling goes on.
                final XWalkHitTestResult hitTestResult = xw.getHitTestResult();
                if (hitTestResult.getType() == XWalkHitTestResult.type.IMAGE_TYPE
                        || hitTestResult.getType() == XWalkHitTestResult.type.SRC_IMAGE_ANCHOR_TYPE) {
                    final WearDialog dialog = new WearDialog(BrowserActivity.this);
                    dialog.setTitle("提示");
                    // The pro-only note is added when verity.pro is false; the positive button
                    // still checks C.prowarn before doing anything.
                    dialog.setMessage("是否保存图片到本地" + (verity.pro ? "" : "(仅pro版可用)"));
                    dialog.setOnClickBottomListener(new WearDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick(WearDialog dialog) {
                            if (C.prowarn(BrowserActivity.this)) {
                                dialog.dismiss();
                                return;
                            }
                            // The hit test's extra is the image source that url2bitmap receives.
                            final String picUrl = hitTestResult.getExtra();

                            // url2bitmap does file I/O, so it runs on a new thread; it posts its
                            // toasts back with runOnUiThread.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    url2bitmap(picUrl);
                                }
                            }).start();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                } else if (hitTestResult.getType()== XWalkHitTestResult.type.SRC_ANCHOR_TYPE) {
                    final WearDialog dialog = new WearDialog(BrowserActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("是否复制所选链接" + (verity.pro ? "" : "(仅pro版可用)"));
                    dialog.setOnClickBottomListener(new WearDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick(WearDialog dialog) {
                            if(!C.prowarn(BrowserActivity.this)){
                                // The extra is the link target. copyStr's result is ignored and no
                                // toast is shown here.
                                String str = hitTestResult.getExtra();
                                copyStr(str);}
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                }
                return false;

            }
        });



        // Every ID in this array must exist in the layout, because findViewById would return null
        // and the setter calls would throw.
        for (int i:new int[]{R.id.activitybrowserButtonClose,
                R.id.activitybrowserButtonCopy,
                R.id.activitybrowserButtonDetail,
                R.id.activitybrowserButtonGo,
                R.id.activitybrowserButtonMediaFind,
                R.id.activitybrowserButtonNext,
                R.id.activitybrowserButtonPev,
                R.id.activitybrowserButtonRef,
                R.id.activitybrowserButtonSavePaper,
                R.id.activitybrowserButtonZoomDef,
                R.id.activitybrowserButtonZoomIn,
                R.id.activitybrowserButtonZoomOut,
                R.id.activitybrowserTextViewTitle,
                R.id.activitybrowserTextViewFloatToggle,
                R.id.activitybrowserButtonStar
        }){

            View c=findViewById(i);
            c.setOnClickListener(this);
            c.setOnLongClickListener(this);
        }
        //开关处理
        final Switch sw1=findViewById(R.id.activitybrowserSwitchWide);
        // sws groups all four switches so the non-pro branch can lock them in one loop.
        final Switch sw2=findViewById(R.id.activitybrowserSwitchZoom1);
        final Switch sw3=findViewById(R.id.activitybrowserSwitchJs);
        final Switch sw4=findViewById(R.id.activitybrowserSwitchImage);
        final Switch[] sws=new Switch[]{sw1,sw2,sw3,sw4};
        //vip检测
        if(!verity.pro){
            //不是专业版，禁用Switch开关
            for (final Switch sw:sws) {
                // Without pro, each switch shows the pro warning when clicked, gets a label
                // suffix, and has a touch listener that forces it off and consumes the touch. The
                // seek bar's touch listener consumes every touch, so it keeps its layout value.
                sw.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View p1) {
                        C.prowarn(BrowserActivity.this);
                    }
                });
                sw.setText(sw.getText() + "(需要pro版本)");
                sw.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View p1, MotionEvent event) {
                        sw.setChecked(false);
                        return true;
                    }
                });
            }
            zoom1c.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View p1, MotionEvent event) {
                    return true;
                }
            });
        }else{
            //pro版本
            zoom1c.setMax(10);
            try{zoom1c.setMin(1);}catch(Exception|NoSuchMethodError ignored){}
            zoom1c.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                    // Example: progress 3 shows "1/3".
                    zoom1t.setText("1/" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar){
                    // The zoom is applied when the finger lifts, not while dragging.
                    if(zoom1b)xw.evaluateJavascript("document.body.style.zoom=1/"+seekBar.getProgress()+";", null);
                }
            });

            // Both branches keep NARROW_COLUMNS and overview mode; only the wide viewport follows
            // the switch.
            sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    XWalkSettings st=xw.getSettings();
                    if (isChecked) {
                        st.setLayoutAlgorithm(XWalkSettings.LayoutAlgorithm.NARROW_COLUMNS);
                        st.setUseWideViewPort(true);
                        st.setLoadWithOverviewMode(true);
                    } else {
                        st.setLayoutAlgorithm(XWalkSettings.LayoutAlgorithm.NARROW_COLUMNS);
                        st.setUseWideViewPort(false);
                        st.setLoadWithOverviewMode(true);
                    }
                }

            });
            // Checked before the listener is attached, so no change event fires for the initial
            // state; zoom1b already starts as true.
            sw2.setChecked(true);
            sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    zoom1b=isChecked; }
            });

            sw3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked means blocking: turning sw3 on disables JavaScript.
                    xw.getSettings().setJavaScriptEnabled(!isChecked);
                }

            });

            sw4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same inverted sense: turning sw4 on stops images from loading automatically.
                    xw.getSettings().setLoadsImagesAutomatically(!isChecked);
                }

            });

        }

    }
    @Override
    protected void onPause() {
        // Pauses timers and hides the view only if one was created. Favorites are written on every
        // pause, which also covers leaving the screen.
        super.onPause();
        if(xw!=null){
            xw.pauseTimers();
            xw.onHide();
        }
        SrzaHelper.write(this, "star", favor);
    }
    @Override
    protected void onResume() {
        // Mirrors onPause by resuming timers and showing the view again.
        super.onResume();
        if(xw!=null){
            xw.resumeTimers();
            xw.onShow();
        }
    }
    @Override
    protected void onDestroy() {
        // Detaches the XWalkView from its container before the activity is destroyed.
        if(xw!=null){
            ((ViewGroup)findViewById(R.id.zwalk)).removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are forwarded to the view so it can handle activities it started.
        if(xw!=null)xw.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New intents go to the view rather than loading a new URL here.
        if(xw!=null)xw.onNewIntent(intent);
    }
    /**
     * Write and close failures are only printed, so callers can't tell whether the file was
     * written; the save-page dialog reports success either way.
     */
    private static void saveAsFileWriter(File file,String content) {
        FileWriter fwriter = null;
        try {
            // true表示不覆盖原来的内容，而是加到文件的后面。若要覆盖原来的内容，直接省略这个参数就好
            fwriter = new FileWriter(file,true);
            fwriter.write(content);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (fwriter != null) {
                try {
                    // Flush and close run in finally, so the writer is released even after a
                    // failed write.
                    fwriter.flush();
                    fwriter.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * Gives the text of the JSON string that evaluateJavascript answers; a value that is no JSON
     * only has its unicode escapes decoded.
     */
    private String unicodeDecode(String string) {
        try {
            // evaluateJavascript returns JSON text, and nextValue parses a quoted literal into its
            // plain string. Example: "\"<html>\"" becomes <html>.
            return new JSONTokener(string).nextValue().toString();
        } catch (JSONException ignored) {
        }
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(string);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            string = string.replace(matcher.group(1), ch + "");
        }
        return string;
    }
    /**
     * Filled by the media-find callback and read by index in resmenu, so it must be built before
     * the menu opens.
     */
    private ArrayList<String> selectedItems;
    private History history;
    private TextView title;
    private void resmenu(){
        // The adapter wraps selectedItems itself. Rows are centered by setting the gravity of the
        // default text row.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("资源嗅探").setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, selectedItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the close row, so choosing it just dismisses the dialog. The toast
                // appears even if copyStr reports failure.
                if (which != 0) {
                    copyStr(selectedItems.get(which));
                    Toast.makeText(BrowserActivity.this, "已复制链接到剪贴板上", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }
    private boolean copyStr(String str){
        try {
            // Any exception, such as a missing clipboard service, makes the method return false
            // instead of throwing.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", str);
            // 将ClipData内容放到系统剪贴板里。
            clipboard.setPrimaryClip(mClipData);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    private static void filepicker(Activity activity,FilePicker.OnFilePickListener call,final ValueCallback<String> dismissCallback){
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Opens a full-screen, cancelable picker rooted at "/sdcard/" that shows hidden, up and
        // home entries.
        final FilePicker picker = new FilePicker(activity, FilePicker.FILE);
        picker.setRootPath("/sdcard/");
        picker.setFillScreen(true);
        picker.setCancelable(true);
        picker.setShowHideDir(true);
        picker.setShowUpDir(true);
        picker.setShowHomeDir(true);
        picker.setOnFilePickListener(call);
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal always reports null, including after a file was picked; the answered
                // flag in openFileChooser drops that second answer.
                dismissCallback.onReceiveValue(null);
            }
        });
        picker.show();
        final ViewGroup cc= (ViewGroup) picker.getContentView();
        // Side padding is 10% of the display width. Example: a 400 px wide display gets 40 px on
        // the left and right, with 20 px at the top and bottom.
        cc.setPadding(display.getWidth()*10/100,20,display.getWidth()*10/100,20);
        makeblack(cc);
        // makeblack runs three times: right after show, on each global layout, and once after 1000
        // ms, so rows the picker adds later are recolored too.
        cc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public synchronized void onGlobalLayout() {
                makeblack(cc);
            }
        });
        cc.postDelayed(new Runnable(){

            @Override
            public void run() {
                makeblack(cc);
            }
        }, 1000);

    }

    public static synchronized void makeblack(View c){
        // Walks the view tree breadth-first with a queue and stops when poll returns null, that
        // is, once the queue is empty.
        Queue<View> queue = new LinkedList<>();
        queue.offer(c);

        while (true) {
            View view=queue.poll();
            if (view == null) {
                return;
            }
            // Every view gets a black background, and text views also get white text.
            view.setBackgroundColor(Color.BLACK);
            if (view instanceof TextView) ((TextView)view).setTextColor(Color.WHITE);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    queue.offer(viewGroup.getChildAt(i));
                }
            }
        }
    }
    private boolean updateShownInfo(XWalkView view, String uri) {
        // Returns true only when it updated something; the callers ignore the result. While the
        // URL field has focus, both the field and the title are left alone.
        if (!edurl.isFocused()) {
            edurl.getText().clear();
            edurl.getText().append(uri);
            this.title.setText(view.getTitle());
            return true;
        }
        return false;
    }
    /**
     * frombase64 is tried first and its image saved. Glide is only used when that gives null or
     * throws ClassNotFoundException.
     */
    public void url2bitmap(final String picUrl) {
        // Runs on the worker thread started by the long-press dialog.
        Bitmap bitmap = null;
        try {
            // A ClassNotFoundException from frombase64 is ignored, and the Glide path is taken.
            bitmap = CNFM.frombase64(picUrl);
        } catch (ClassNotFoundException e) {}
        if (bitmap != null) save2Album(bitmap);
        else try {
            SimpleTarget mSimpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        save2Album(resource);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BrowserActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            };
            // Glide's into must be called on the main thread, so the request is posted there; its
            // onResourceReady then calls save2Album on the main thread too.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(BrowserActivity.this).load(picUrl).asBitmap().into(mSimpleTarget);

                }
            });
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BrowserActivity.this, "保存失败\n" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();

        }
    }
    private void save2Album(Bitmap resource) {
        // Saves into the app's external Downloads directory with a millisecond timestamp, so
        // successive saves don't collide.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "download_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG quality. The stream is closed in finally whether
                // or not compress succeeds.
                resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Reached only after the stream has closed without an IOException.
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BrowserActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();

        }
    }
    private void onSaveSuccess(final File file) {
        // save2Album can run on the worker thread, so the broadcast and toast are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Asks the media scanner to index the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(BrowserActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
