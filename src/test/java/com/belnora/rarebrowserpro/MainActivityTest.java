/*
 * Robolectric tests of MainActivity's home screen. Each test builds a fresh activity through
 * start(), clicks its views, and checks the texts, started intents and dialogs that follow.
 * dialog() finds dialogs by title, and intents are read in order from the activity's shadow.
 * Within one test, shared preferences and saved history carry over between start() calls, and the
 * update-log and history tests depend on that. The static verity.pro flag switches between the
 * free and bought texts.
 */
package com.belnora.rarebrowserpro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.ListView;
import android.widget.TextView;

import com.belnora.rarebrowserpro.fragment.WebsFragment;
import com.belnora.rarebrowserpro.ui.BrowserActivity;
import com.belnora.rarebrowserpro.ui.ListActivity;
import com.belnora.rarebrowserpro.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import belnora.verity;
import belnora.wear.dialog.WearDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Reads no log.txt: the framework's assets hold none. */
    public static class NoLogActivity extends MainActivity {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    /**
     * verity.pro is a static field, so a true set by one test could otherwise carry over into the
     * tests that run after it.
     */
    @After
    public void notPro() {
        verity.pro = false;
    }

    /**
     * The cast is unchecked, so an id missing from the dialog fails the test with a
     * NullPointerException, and a view that is not a TextView fails it with a ClassCastException.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The shown dialog with this title, or null. */
    static WearDialog dialog(String title) {
        WearDialog found = null;
        // getShownDialogs keeps every dialog shown since the test began, including those from
        // earlier start() calls, so the loop does not stop at the first match. The last dialog
        // that is still showing and has the title wins, and dismissed ones are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof WearDialog && d.isShowing() && text(d, R.id.title).equals(title)) found = (WearDialog) d;
        }
        return found;
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // any dialog opened during start-up is already showing when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheTextsOfTheVersionBought() {
        MainActivity activity = start();
        assertEquals("Rare浏览器", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("购买RarePro浏览器获得最佳体验！", ((TextView) activity.findViewById(R.id.hint)).getText().toString());
        assertEquals("当前版本:1.0", ((TextView) activity.findViewById(R.id.activitymainTextViewVersion)).getText().toString());

        verity.pro = true;
        activity = start();
        assertEquals("RarePro浏览器", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("已购买版本", ((TextView) activity.findViewById(R.id.hint)).getText().toString());
    }

    @Test
    public void updateLogShowsOncePerVersionAndOnRequest() {
        MainActivity activity = start();
        assertTrue(text(dialog("更新日志"), R.id.message).startsWith("1.0\n"));
        dialog("更新日志").dismiss();

        // With the preferences left by the first start, a second start is expected to show no log.
        start();
        assertNull(dialog("更新日志"));

        // Writing 0 under "ver" in the "update" preferences makes the next start show the log
        // again. commit() writes synchronously, so the value is stored before that start reads it.
        activity.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putInt("ver", 0).commit();
        start();
        assertNotNull(dialog("更新日志"));
        dialog("更新日志").dismiss();

        activity.findViewById(R.id.updatelog).performClick();
        assertNotNull(dialog("更新日志"));
    }

    @Test
    public void unreadableUpdateLogSaysSo() {
        // getAssets is overridden, so the activity cannot open its log file. The dialog is still
        // expected, with the failure message in place of the log text.
        Robolectric.buildActivity(NoLogActivity.class).setup();
        assertEquals("读取更新日志失败!", text(dialog("更新日志"), R.id.message));
    }

    @Test
    public void permissionDialogAsksOnlyOnConfirm() {
        MainActivity activity = start();
        WearDialog d = dialog("权限申请");
        d.findViewById(R.id.negtive).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity = start();
        d = dialog("权限申请");
        assertEquals("确认", text(d, R.id.positive));
        d.findViewById(R.id.positive).performClick();
        assertFalse(d.isShowing());
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tilesOpenTheirPages() {
        MainActivity activity = start();
        activity.findViewById(R.id.activitymainLinearLayoutVisit).performClick();
        // getNextStartedActivity removes intents from the shadow's queue in order, so each call
        // made after a click returns the intent that click started.
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("https://browser-home.example/brhome.html?vc=2", visit.getDataString());

        activity.findViewById(R.id.activitymainLinearLayoutBilibili).performClick();
        assertEquals("https://m.bilibili.com/space/1234567890", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.activitymainLinearLayoutStars).performClick();
        Intent stars = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), stars.getComponent().getClassName());
        assertEquals(WebsFragment.class.getName(), stars.getStringExtra("name"));

        activity.findViewById(R.id.activitymainLinearLayoutDownloads).performClick();
        WearDialog d = dialog("温馨提示");
        assertTrue(text(d, R.id.message).contains("Download"));
        d.findViewById(R.id.positive).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void historyMenuListsSavedUrlsNewestFirstAndOpensOne() {
        MainActivity activity = start();
        activity.findViewById(R.id.activitymainLinearLayoutHistory).performClick();
        // With no saved history, the click must not open a list dialog. The latest dialog can
        // still be one shown at start-up, so the check is on its type rather than on null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        History history = History.loadCommandHistoryFromPrefs(300, activity, "history");
        history.add("https://a.example/");
        history.add("https://b.example/");
        history.save();
        activity.findViewById(R.id.activitymainLinearLayoutHistory).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, items.getCount());
        // Rows are newest first: b.example, added last, is row 0, so clicking row 1 must open
        // a.example.
        items.performItemClick(null, 1, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://a.example/", open.getDataString());

        RoboMenu newest = new RoboMenu();
        // With 1 as the first argument, the loaded history is expected to hold one entry, the URL
        // added last.
        History.loadCommandHistoryFromPrefs(1, activity, "history").populateMenu(newest);
        assertEquals(1, newest.size());
        assertEquals("https://b.example/", newest.getItem(0).getTitle().toString());
    }
}
