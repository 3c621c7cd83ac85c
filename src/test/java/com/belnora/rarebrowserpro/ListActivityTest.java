/*
 * Robolectric tests that start ListActivity with a fragment class name in the "name" extra and
 * check the lists it shows: stars stored by SrzaHelper under "star", visits saved as History
 * entities, and media stored under the empty key. They also cover the player dialog and the
 * settings fragment. Data is written before open so the opened list can find it. rows waits for
 * the loading row to go away and lays the RecyclerView out so its rows exist, and texts and menu
 * work on those rows. verity.pro is reset after each test so pro behaviour does not leak into
 * later tests.
 */
package com.belnora.rarebrowserpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnora.rarebrowserpro.entry.History;
import com.belnora.rarebrowserpro.entry.WebData;
import com.belnora.rarebrowserpro.fragment.CommonList3Fragment;
import com.belnora.rarebrowserpro.fragment.HistoryFragment;
import com.belnora.rarebrowserpro.fragment.MediaFragment;
import com.belnora.rarebrowserpro.fragment.PlayerFragmentDialog;
import com.belnora.rarebrowserpro.fragment.SettingsFragment;
import com.belnora.rarebrowserpro.fragment.WebsFragment;
import com.belnora.rarebrowserpro.ui.BrowserActivity;
import com.belnora.rarebrowserpro.ui.ListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belnora.verity;

import static com.belnora.rarebrowserpro.MainActivityTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<ListActivity> controller;
    private ListActivity activity;

    @After
    public void notPro() {
        verity.pro = false;
    }

    /**
     * Each call builds a new activity and replaces controller and activity, leaving earlier
     * activities as they are.
     */
    private void open(String name) {
        controller = Robolectric.buildActivity(ListActivity.class, new Intent(context, ListActivity.class).putExtra("name", name)).setup();
        activity = controller.get();
    }

    private Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits for the list to leave its loading row, lays it out and gives its row views. */
    private List<View> rows() throws InterruptedException {
        // A RecyclerView only creates row views after measure and layout, so each pass lays it out
        // at a fixed 480 by 4000 size. Up to 250 passes with 20 ms sleeps, about 5 seconds, wait
        // for the first child to exist and not be the loading row. If that never happens, whatever
        // children exist are returned.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.base_fragment_rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            View first = list.getChildAt(0);
            if (first != null && !(first instanceof TextView && "加载中…".equals(((TextView) first).getText().toString()))) break;
            Thread.sleep(20);
        }
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private List<String> texts(int id) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (View row : rows()) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Builds an entry with only a title and URL set.
     */
    private static WebData web(String title, String url) {
        WebData data = new WebData();
        data.title = title;
        data.url = url;
        return data;
    }

    private void saveStars(String... names) {
        ArrayList<WebData> stars = new ArrayList<>();
        for (String name : names) stars.add(web(name, "https://" + name + ".example/"));
        SrzaHelper.write(context, "star", stars);
    }

    @SuppressWarnings("unchecked")
    private List<String> storedStars() {
        List<String> titles = new ArrayList<>();
        for (WebData data : (List<WebData>) SrzaHelper.read(context, "star")) titles.add(data.title);
        return titles;
    }

    /** Long-presses the row and picks the menu item with this title. */
    private void menu(View row, String item) {
        row.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (menu.getListView().getAdapter().getItem(i).toString().equals(item)) menu.getListView().performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheNamedFragmentOrFinishes() {
        open(WebsFragment.class.getName());
        assertTrue(fragment() instanceof WebsFragment);
        // An unknown class name and a class that is not a fragment both make the activity finish.
        open("no.such.Fragment");
        assertTrue(activity.isFinishing());
        open(String.class.getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void starsListAndOpenTheirPages() throws Exception {
        open(WebsFragment.class.getName());
        // With nothing stored, the list shows a single placeholder row instead of rows.
        assertEquals("暂无内容", ((TextView) rows().get(0)).getText().toString());

        saveStars("a", "b");
        open(WebsFragment.class.getName());
        assertEquals(Arrays.asList("a", "b"), texts(R.id.text1));
        assertEquals(Arrays.asList("https://a.example/", "https://b.example/"), texts(R.id.text2));
        // Clicking a star starts BrowserActivity with the star's URL as the intent data.
        rows().get(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://b.example/", intent.getDataString());
    }

    @Test
    public void starMenuNeedsPro() throws Exception {
        saveStars("a", "b", "c");
        open(WebsFragment.class.getName());
        // Without pro, moving a star to the top shows the pro warning, and neither the stored list
        // nor the shown rows change.
        menu(rows().get(2), "置顶");
        assertNotNull(dialog("温馨提示"));
        assertEquals(Arrays.asList("a", "b", "c"), storedStars());
        assertEquals(Arrays.asList("a", "b", "c"), texts(R.id.text1));
    }

    @Test
    public void starMenuMovesToTopAndRemoves() throws Exception {
        verity.pro = true;
        saveStars("a", "b", "c");
        open(WebsFragment.class.getName());
        // Moving "c" to the top gives c, a, b; deleting row 1, which is now "a", leaves c, b. Each
        // step updates the stored list as well as the rows shown.
        menu(rows().get(2), "置顶");
        assertEquals(Arrays.asList("c", "a", "b"), storedStars());
        assertEquals(Arrays.asList("c", "a", "b"), texts(R.id.text1));
        menu(rows().get(1), "删除");
        assertEquals(Arrays.asList("c", "b"), storedStars());
        assertEquals(Arrays.asList("c", "b"), texts(R.id.text1));
    }

    /**
     * Saves a visit through LitePal with the URL as its title too and the given time as its update
     * time.
     */
    private static void visit(String url, long time) {
        History visit = new History();
        visit.setUrl(url);
        visit.setTitle(url);
        visit.setUpdatetime(time);
        visit.save();
    }

    @Test
    public void historyListsNewestFirst() throws Exception {
        visit("https://old.example/", 1);
        visit("https://new.example/", 3);
        visit("https://mid.example/", 2);
        open(HistoryFragment.class.getName());
        assertNotNull(dialog("温馨提示"));
        // Visits were saved with times 1, 3 and 2 but are listed 3, 2, 1, newest first. Opening
        // the history without pro shows the pro warning, yet the list still loads and rows still
        // open their pages.
        assertEquals(Arrays.asList("https://new.example/", "https://mid.example/", "https://old.example/"), texts(R.id.text2));

        rows().get(1).performClick();
        assertEquals("https://mid.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        dialog("温馨提示").dismiss();
        // Deleting a visit without pro shows the warning again.
        menu(rows().get(0), "删除");
        assertNotNull(dialog("温馨提示"));

        visit("https://newest.example/", 4);
        ((CommonList3Fragment) fragment()).onPullRefresh();
        assertEquals("https://newest.example/", texts(R.id.text2).get(0));
    }

    @Test
    public void mediaListsItsItemsAndOpensThePlayer() throws Exception {
        ArrayList<WebData> media = new ArrayList<>();
        media.add(web("clip", "https://a.example/v.mp4"));
        // The media list is stored under the empty key, and opening it shows a dialog.
        SrzaHelper.write(context, "", media);
        open(MediaFragment.class.getName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        rows().get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player dialog is added with the empty tag and shows the item's title and URL. After
        // the activity is recreated it is found again under the same tag with the same title.
        DialogFragment player = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("clip", ((TextView) player.getView().findViewById(R.id.text1)).getText().toString());
        assertEquals("https://a.example/v.mp4", ((TextView) player.getView().findViewById(R.id.text2)).getText().toString());
        activity = controller.recreate().get();
        player = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("clip", ((TextView) player.getView().findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void playerButtonsSendTheUrlOrClose() {
        open(WebsFragment.class.getName());
        PlayerFragmentDialog player = new PlayerFragmentDialog();
        player.item = web("clip", "https://a.example/v.mp4");
        player.show(activity.getSupportFragmentManager(), "player");
        shadowOf(Looper.getMainLooper()).idle();
        // lwvideo and others both start an activity with the item's URL as data, wearvideo starts
        // one for a result, and back dismisses the dialog.
        player.getView().findViewById(R.id.lwvideo).performClick();
        assertEquals("https://a.example/v.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
        player.getView().findViewById(R.id.others).performClick();
        assertEquals("https://a.example/v.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
        player.getView().findViewById(R.id.wearvideo).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        player.getView().findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isAdded());
    }

    @Test
    public void settingsShowItsPreference() {
        open(SettingsFragment.class.getName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The settings screen shows a dialog on open, and its preference with the empty key has a
        // click listener that reports the click as handled.
        Preference preference = ((SettingsFragment) fragment()).findPreference("");
        assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
    }
}
