package com.belnora.rarebrowserpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;

import java.util.LinkedList;

/**
 * The visited URLs, newest first and at most max of them, kept in SharedPreferences as "size" and
 * one entry per index.
 */
public class History {
    private final LinkedList<String> urls = new LinkedList<>();
    private final int max;
    private final SharedPreferences prefs;

    private History(int max, SharedPreferences prefs) {
        this.max = max;
        this.prefs = prefs;
    }

    public static History loadCommandHistoryFromPrefs(int max, Context context, String name) {
        History history = new History(max, context.getSharedPreferences(name, Context.MODE_PRIVATE));
        int size = Math.min(max, history.prefs.getInt("size", 0));
        for (int i = 0; i < size; i++) {
            history.urls.add(history.prefs.getString(String.valueOf(i), ""));
        }
        return history;
    }

    /** A URL visited again moves to the front instead of being listed twice. */
    public void add(String url) {
        urls.remove(url);
        urls.addFirst(url);
        while (urls.size() > max) urls.removeLast();
    }

    public void save() {
        SharedPreferences.Editor editor = prefs.edit().clear().putInt("size", urls.size());
        int i = 0;
        for (String url : urls) editor.putString(String.valueOf(i++), url);
        editor.apply();
    }

    /** Each URL becomes an item with id 0 and the URL as its title. */
    public void populateMenu(Menu menu) {
        for (String url : urls) menu.add(Menu.NONE, 0, Menu.NONE, url);
    }
}
