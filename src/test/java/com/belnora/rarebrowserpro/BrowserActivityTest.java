/*
 * Robolectric tests that start BrowserActivity with a URL in its intent and drive its buttons,
 * switches, long presses, file chooser and lifecycle, checking the web view's URL, its logged
 * calls, the clipboard, saved files and dialogs. open builds and sets up the activity, runs the
 * main looper and keeps the view found inside R.id.zwalk in xw, so every test that uses xw calls
 * open first. Work the activity posts to the main looper is run by idle, and work on other threads
 * is waited for by await. verity.pro is a static flag that several tests set, and the @After
 * method puts it back to false.
 */
package com.belnora.rarebrowserpro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.belnora.rarebrowserpro.entry.WebData;
import com.belnora.rarebrowserpro.net.mediafind;
import com.belnora.rarebrowserpro.ui.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkHitTestResult;
import org.xwalk.core.XWalkView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import belnora.verity;

import static com.belnora.rarebrowserpro.MainActivityTest.dialog;
import static com.belnora.rarebrowserpro.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * The URL the tests open, which is then expected back from the view's URL, the title text and
     * the address field.
     */
    private static final String HOME = "https://home.example/";

    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    private XWalkView xw;

    /**
     * verity.pro is static and so outlives a test; without this reset a pro test would change what
     * the next test sees, e.g. the dialog text in longPressWithoutProWarns.
     */
    @After
    public void notPro() {
        verity.pro = false;
    }

    /**
     * A null url leaves the intent without data, which is the case openWithoutUrlFinishes checks.
     * After setup the main looper is idled so posted start-up work has run. xw becomes null when
     * the activity put no child into R.id.zwalk.
     */
    private void open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        if (url != null) intent.setData(Uri.parse(url));
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = controller.get();
        idle();
        ViewGroup zwalk = (ViewGroup) activity.findViewById(R.id.zwalk);
        xw = zwalk.getChildCount() > 0 ? (XWalkView) zwalk.getChildAt(0) : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work the activity started on another thread. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 250 times with a 20 ms sleep, so about 5 seconds, idling the main looper
        // between polls so results posted back to it are delivered. The last call to the condition
        // fails the test if it never became true.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.call());
    }

    /**
     * Matches the whole message exactly, so "reload 0" and "reload 1" count as different calls.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the first item of the primary clip. A test that reaches this without
     * anything having been copied fails with an exception instead of an assertion.
     */
    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private File[] downloads(final String prefix) {
        // Looks only in the app's own external downloads folder, and only at names that start with
        // the prefix, e.g. "download_" for images saved from a long press.
        return activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles((dir, name) -> name.startsWith(prefix));
    }

    @Test
    public void openLoadsTheIntentsUrlWithSettingsAndMediaFind() {
        open(HOME);
        assertEquals(HOME, xw.getUrl());
        assertEquals(HOME, text(R.id.activitybrowserTextViewTitle));
        assertEquals(HOME, text(R.id.activitybrowserEditTextUrl));
        assertTrue(xw.getSettings().getJavaScriptEnabled());
        assertTrue(xw.getSettings().getUseWideViewPort());
        assertTrue(logged("rare", "invokeJs"));
        // The exact asset text has to show up in the engine's log, so any change to mediafind.js
        // still passes as long as it is injected whole.
        assertTrue(logged("XWalkView", "evaluateJavascript " + C.getFromAssets(activity, "mediafind.js")));
        assertTrue(C.getFromAssets(activity, "mediafind.js").contains("mediabridge.webViewPlayVideoAtURL("));
    }

    @Test
    public void openWithoutUrlFinishes() {
        // A missing URL has to produce a toast and finish the activity.
        open(null);
        assertEquals("没有网址传入捏", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goLoadsAddressesAndSearchesTheRest() {
        open(HOME);
        EditText edurl = (EditText) activity.findViewById(R.id.activitybrowserEditTextUrl);
        // Text with a space is not treated as an address: it becomes a search query with the space
        // encoded as "+", giving q=cats+dogs.
        edurl.setText("cats dogs");
        click(R.id.activitybrowserButtonGo);
        assertEquals("https://cn.bing.com/?q=cats+dogs", xw.getUrl());
        edurl.setText("http://a.example/x");
        click(R.id.activitybrowserButtonGo);
        assertEquals("http://a.example/x", xw.getUrl());
        // An address with a scheme, view-source: included, loads as typed.
        edurl.setText("view-source:http://a.example/x");
        click(R.id.activitybrowserButtonGo);
        assertEquals("view-source:http://a.example/x", xw.getUrl());

        // A long press on Go clears the address field and loads nothing new.
        activity.findViewById(R.id.activitybrowserButtonGo).performLongClick();
        assertEquals("", edurl.getText().toString());
    }

    @Test
    public void copyRefreshAndViewSource() {
        open(HOME);
        click(R.id.activitybrowserButtonCopy);
        assertEquals(HOME, clipboard());

        // A short press on refresh logs reload 0, a long press logs reload 1.
        click(R.id.activitybrowserButtonRef);
        assertTrue(logged("XWalkView", "reload 0"));
        activity.findViewById(R.id.activitybrowserButtonRef).performLongClick();
        assertTrue(logged("XWalkView", "reload 1"));

        activity.findViewById(R.id.activitybrowserButtonSavePaper).performLongClick();
        assertEquals("view-source:" + HOME, xw.getUrl());
        // A second long press leaves the URL unchanged, so the view-source: prefix is never added
        // twice.
        activity.findViewById(R.id.activitybrowserButtonSavePaper).performLongClick();
        assertEquals("view-source:" + HOME, xw.getUrl());
    }

    @Test
    public void savePageWritesTheEnginesAnswer() throws Exception {
        open(HOME);
        xw.setScriptResult("\"<p class=\\\"a\\\">1\\u003C2</p>\\n\"");
        click(R.id.activitybrowserButtonSavePaper);
        File[] saved = downloads("保存网页_");
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".html"));
        assertEquals("<p class=\"a\">1<2</p>\n", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
        // The success dialog's message has to end with the absolute path of the saved file.
        assertEquals("文件保存到：" + saved[0].getAbsolutePath(), MainActivityTest.text(dialog("保存成功!"), R.id.message));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void starIsStoredOnPause() {
        open(HOME);
        // Starring only changes memory; the list reaches the "star" key of SrzaHelper when the
        // activity pauses. Here the star's title and URL are both HOME.
        click(R.id.activitybrowserButtonStar);
        controller.pause();
        List<WebData> stars = (List<WebData>) SrzaHelper.read(activity, "star");
        assertEquals(1, stars.size());
        assertEquals(HOME, stars.get(0).url);
        assertEquals(HOME, stars.get(0).title);
    }

    @Test
    public void navigationPanelAndZoom() {
        open(HOME);
        // followLink adds a second page to the history, so Pev has a page to go back to and Next a
        // page to go forward to.
        xw.followLink("https://b.example/");
        idle();
        click(R.id.activitybrowserButtonPev);
        assertEquals(HOME, xw.getUrl());
        click(R.id.activitybrowserButtonNext);
        assertEquals("https://b.example/", xw.getUrl());

        View panel = activity.findViewById(R.id.activitybrowserScrollViewFloat);
        activity.findViewById(R.id.activitybrowserTextViewFloatToggle).performClick();
        // Only one queued task is run, so the panel is seen just after it is shown, with its 400
        // ms animation still set.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(400, panel.getAnimation().getDuration());
        click(R.id.activitybrowserButtonClose);
        assertEquals(View.GONE, panel.getVisibility());

        click(R.id.activitybrowserButtonZoomDef);
        click(R.id.activitybrowserButtonZoomIn);
        click(R.id.activitybrowserButtonZoomOut);
        List<String> zooms = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XWalkView")) {
            if (item.msg.startsWith("zoom")) zooms.add(item.msg);
        }
        // The expected list pins which engine zoom call each of the three clicks makes, in click
        // order.
        assertEquals("[zoomBy 1.0, zoomOut, zoomIn]", zooms.toString());
    }

    @Test
    public void followingALinkRecordsItAndLoadsItOnce() {
        open(HOME);
        xw.followLink("https://b.example/");
        // The address field takes the new URL at once, while the title only changes once the main
        // looper has been idled.
        assertEquals("https://b.example/", text(R.id.activitybrowserEditTextUrl));
        idle();
        assertEquals("https://b.example/", text(R.id.activitybrowserTextViewTitle));
        // The visit goes into the "history" preferences, newest first at key "0", and also into
        // the History entity table read through LitePal.
        assertEquals("https://b.example/", activity.getSharedPreferences("history", Context.MODE_PRIVATE).getString("0", null));
        assertEquals("https://b.example/", LitePal.findAll(com.belnora.rarebrowserpro.entry.History.class).get(0).getUrl());
        xw.getNavigationHistory().navigate(org.xwalk.core.XWalkNavigationHistory.Direction.BACKWARD, 1);
        assertEquals(HOME, xw.getUrl());

        EditText edurl = (EditText) activity.findViewById(R.id.activitybrowserEditTextUrl);
        // While the address field has focus, a followed link must not overwrite what the user is
        // typing.
        edurl.setText("typing");
        edurl.requestFocus();
        xw.followLink("https://c.example/");
        idle();
        assertEquals("typing", edurl.getText().toString());
    }

    @Test
    public void loadingShowsProgressAndLogsMediaUrls() {
        open(HOME);
        View bar = activity.findViewById(R.id.activitybrowserLinearLayoutW);
        assertEquals(View.GONE, bar.getVisibility());
        // The loading bar is hidden before the load, shown after one task and hidden again once
        // the looper is idle.
        xw.loadUrl("https://a.example/v.mp4");
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle();
        assertEquals(View.GONE, bar.getVisibility());

        for (String url : new String[]{"https://a.example/play?f=x.M3U8", "https://a.example/hls/1"}) {
            xw.loadUrl(url);
            idle();
        }
        // This page URL has mp4 only as a query value and is expected not to be logged. The three
        // URLs before it, a .mp4 path, an upper-case M3U8 in the query and an hls path, each have
        // to be logged under FoundVideo, in load order.
        xw.loadUrl("https://a.example/page.html?q=mp4");
        idle();
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FoundVideo")) found.add(item.msg);
        assertEquals("[https://a.example/v.mp4, https://a.example/play?f=x.M3U8, https://a.example/hls/1]", found.toString());
    }

    @Test
    public void mediaFindListsTheScanAndCopiesARow() {
        open(HOME);
        // The scan result is split on "$$:$$". The trailing separator adds no row, so two URLs
        // plus the close row at position 0 give three rows, and row 1 is the first URL.
        xw.setScriptResult("\"https://a.example/1.mp4$$:$$https://a.example/2.mp4$$:$$\"");
        click(R.id.activitybrowserButtonMediaFind);
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, rows.getCount());
        assertEquals("关闭", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 1, 1);
        assertEquals("https://a.example/1.mp4", clipboard());
    }

    @Test
    public void mediaBridgeReportsVideoUrlsAndErrors() throws Exception {
        final List<String> received = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        // The callbacks may run on another thread, so the lists are synchronized and the test
        // waits with await rather than checking right away.
        mediafind.Native bridge = new mediafind.Native(new mediafind.Native.Callback() {
            @Override
            public void onReceived(String[] urls) {
                synchronized (received) {
                    received.add(urls[0]);
                }
            }

            @Override
            public void onError(Throwable e) {
                synchronized (errors) {
                    errors.add(e);
                }
            }
        });
        bridge.webViewPlayVideoAtURL("{\"videoUrl\": \"https://a.example/v.mp4\"}");
        // JSON without a videoUrl field has to reach onError instead of onReceived, so the wait
        // ends only after one success and one error.
        bridge.webViewPlayVideoAtURL("{\"src\": \"x\"}");
        await(() -> received.size() == 1 && errors.size() == 1);
        assertEquals("https://a.example/v.mp4", received.get(0));
    }

    @Test
    public void longPressWithoutProWarns() {
        open(HOME);
        // Without pro, an image long press still asks first. Accepting closes that dialog and
        // shows the pro warning from C.prowarn instead of saving.
        xw.setHitTestResult(new XWalkHitTestResult(XWalkHitTestResult.type.IMAGE_TYPE, "https://a.example/i.png"));
        assertTrue(xw.performLongClick());
        Dialog save = dialog("提示");
        assertEquals("是否保存图片到本地(仅pro版可用)", MainActivityTest.text(save, R.id.message));
        save.findViewById(R.id.positive).performClick();
        assertNotNull(dialog("温馨提示"));
        assertFalse(save.isShowing());

        xw.setHitTestResult(new XWalkHitTestResult(XWalkHitTestResult.type.SRC_ANCHOR_TYPE, "https://a.example/l"));
        assertTrue(xw.performLongClick());
        assertEquals("是否复制所选链接(仅pro版可用)", MainActivityTest.text(dialog("提示"), R.id.message));

        // A long press on nothing the activity handles returns false and shows no dialog.
        xw.setHitTestResult(new XWalkHitTestResult(XWalkHitTestResult.type.UNKNOWN_TYPE, null));
        assertFalse(xw.performLongClick());
    }

    @Test
    public void longPressWithProSavesImagesAndCopiesLinks() throws Exception {
        verity.pro = true;
        open(HOME);
        String png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        // A data:image URL is saved with no network access, as a download_ file ending in .jpg
        // even though the source is PNG data.
        xw.setHitTestResult(new XWalkHitTestResult(XWalkHitTestResult.type.SRC_IMAGE_ANCHOR_TYPE, png));
        xw.performLongClick();
        assertEquals("是否保存图片到本地", MainActivityTest.text(dialog("提示"), R.id.message));
        dialog("提示").findViewById(R.id.positive).performClick();
        await(() -> downloads("download_").length == 1);
        assertTrue(downloads("download_")[0].getName().endsWith(".jpg"));

        File image = File.createTempFile("image", ".png");
        image.deleteOnExit();
        // Writes the payload bytes of the same data URL to a temporary file, so the second long
        // press covers a file: URI that gives the same image.
        Files.write(image.toPath(), android.util.Base64.decode(png.substring(png.indexOf(',') + 1), 0));
        xw.setHitTestResult(new XWalkHitTestResult(XWalkHitTestResult.type.IMAGE_TYPE, Uri.fromFile(image).toString()));
        xw.performLongClick();
        dialog("提示").findViewById(R.id.positive).performClick();
        await(() -> downloads("download_").length == 2);

        xw.setHitTestResult(new XWalkHitTestResult(XWalkHitTestResult.type.SRC_ANCHOR_TYPE, "https://a.example/l"));
        xw.performLongClick();
        // With pro, accepting the link dialog copies the link to the clipboard.
        dialog("提示").findViewById(R.id.positive).performClick();
        assertEquals("https://a.example/l", clipboard());
    }

    /** Answers collected from the page's side of the file chooser. */
    private static class Answers implements ValueCallback<Uri> {
        /**
         * Each value the chooser passed back, in order; the tests expect exactly one answer for
         * each chooseFile call.
         */
        final List<Uri> values = new ArrayList<>();

        @Override
        public void onReceiveValue(Uri value) {
            values.add(value);
        }
    }

    /**
     * Clicks the first row whose adapter item equals the label, and fails the test when no row
     * matches.
     */
    private static void clickRow(ListView rows, String label) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getAdapter().getItem(i).equals(label)) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void fileChooserWithoutProAnswersNull() {
        open(HOME);
        Answers answers = new Answers();
        // Without pro the chooser answers null right away and shows the pro warning, so the page
        // is not left waiting for a file.
        xw.chooseFile(answers);
        assertEquals(1, answers.values.size());
        assertEquals(null, answers.values.get(0));
        assertNotNull(dialog("温馨提示"));
    }

    @Test
    public void fileChooserWithProGivesOneAnswer() throws Exception {
        verity.pro = true;
        open(HOME);
        File file = File.createTempFile("pick", ".txt");
        file.deleteOnExit();
        Answers answers = new Answers();
        xw.chooseFile(answers);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog's content view holds the file list as its first child.
        ListView rows = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        clickRow(rows, "..");
        // The parent path is split after its leading slash, e.g. "/tmp" gives one click on "tmp/",
        // before the file's own row is clicked.
        for (String folder : file.getParentFile().getAbsolutePath().substring(1).split("/")) clickRow(rows, folder + "/");
        clickRow(rows, file.getName());
        idle();
        assertFalse(picker.isShowing());
        assertEquals(1, answers.values.size());
        assertEquals(file.getAbsolutePath(), answers.values.get(0).toString());

        answers = new Answers();
        xw.chooseFile(answers);
        // Closing the picker without choosing still answers once, with null.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(1, answers.values.size());
        assertEquals(null, answers.values.get(0));
    }

    @Test
    public void switchesNeedPro() {
        open(HOME);
        Switch js = (Switch) activity.findViewById(R.id.activitybrowserSwitchJs);
        // Without pro, the label says the switch needs pro.
        assertEquals("禁用JS(需要pro版本)", js.getText().toString());
        js.setChecked(true);
        long now = SystemClock.uptimeMillis();
        // obtain takes down time, event time, action, x, y and meta state, so this is a finger
        // lifting at 0,0. The switch must end unchecked even though it was checked just before.
        js.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(js.isChecked());
        js.performClick();
        assertNotNull(dialog("温馨提示"));
    }

    @Test
    public void switchesAndZoomBarWithPro() {
        verity.pro = true;
        open(HOME);
        ((Switch) activity.findViewById(R.id.activitybrowserSwitchWide)).setChecked(true);
        ((Switch) activity.findViewById(R.id.activitybrowserSwitchWide)).setChecked(false);
        assertFalse(xw.getSettings().getUseWideViewPort());
        ((Switch) activity.findViewById(R.id.activitybrowserSwitchJs)).setChecked(true);
        assertFalse(xw.getSettings().getJavaScriptEnabled());
        ((Switch) activity.findViewById(R.id.activitybrowserSwitchImage)).setChecked(true);
        assertFalse(xw.getSettings().getLoadsImagesAutomatically());

        SeekBar bar = (SeekBar) activity.findViewById(R.id.activitybrowserSeekBarZoom1);
        // Progress 3 is shown as "1/3", and when the touch ends that same fraction is written into
        // a document.body.style.zoom script.
        bar.setProgress(3);
        assertEquals("1/3", text(R.id.activitybrowserTextViewZoom1));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(logged("XWalkView", "evaluateJavascript document.body.style.zoom=1/3;"));

        ((Switch) activity.findViewById(R.id.activitybrowserSwitchZoom1)).setChecked(false);
        // Clearing the log means only calls made after this point count, so the reload below is
        // checked on its own.
        ShadowLog.clear();
        xw.reload(0);
        idle();
        assertTrue(logged("XWalkView", "reload 0"));
        // With the zoom switch off, a reload must not apply the saved zoom again.
        assertFalse(logged("XWalkView", "evaluateJavascript document.body.style.zoom=1/3;"));
    }

    @Test
    public void lifecycleReachesTheEngine() {
        open(HOME);
        // Pausing pauses the engine's timers and hides the view, and resuming undoes both.
        controller.pause();
        assertTrue(logged("XWalkView", "pauseTimers"));
        assertEquals(View.INVISIBLE, xw.getVisibility());
        controller.resume();
        assertTrue(logged("XWalkView", "resumeTimers"));
        assertEquals(View.VISIBLE, xw.getVisibility());
        // Activity results and new intents have to be passed on to the engine unchanged.
        shadowOf(activity).callOnActivityResult(7, 1, new Intent());
        assertTrue(logged("XWalkView", "onActivityResult 7 1"));
        controller.newIntent(new Intent().setData(Uri.parse("https://n.example/")));
        assertTrue(logged("XWalkView", "onNewIntent https://n.example/"));
        controller.pause().stop().destroy();
        // Destroying the activity takes the view out of R.id.zwalk.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.zwalk)).getChildCount());
    }

    @Test
    public void srzaHelperGivesNullForMissingOrUnreadableKeys() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(null, SrzaHelper.read(context, "none"));
        // The stored value is valid Base64 but not a serialized object, so read swallows the
        // failure and gives null.
        context.getSharedPreferences("srza", Context.MODE_PRIVATE).edit().putString("bad", "bm90IGFuIG9iamVjdA==").commit();
        assertEquals(null, SrzaHelper.read(context, "bad"));
        // The empty string works as a key for both write and read.
        SrzaHelper.write(context, "", "kept");
        assertEquals("kept", SrzaHelper.read(context, ""));
    }
}
