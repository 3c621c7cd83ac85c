/*
 * Stand-in for the FilePicker of cn.qqtheme.framework (not served by any registry): a dialog that
 * lists the real files under a folder. "~" goes back to the root folder, ".." up one folder; a tap
 * on a folder opens it, a tap on a file picks it and closes the dialog.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePicker {
    /** Picks files; the only mode served. */
    public static final int FILE = 1;

    private final Dialog mDialog;
    private final ListView mList;
    private final List<File> mFiles = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private File mRoot = new File("/");
    private boolean mFillScreen, mShowHideDir, mShowUpDir, mShowHomeDir;
    private OnFilePickListener mListener;

    public interface OnFilePickListener {
        void onFilePicked(String currentPath);
    }

    /**
     * The mode is ignored here, so every picker lists files and picks a file; the library's
     * FilePicker also has a directory mode, in which a folder is what gets picked.
     */
    public FilePicker(Activity activity, int mode) {
        mDialog = new Dialog(activity);
        mList = new ListView(activity);
        mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = mFiles.get(position);
                if (!f.isFile()) {
                    open(f);
                } else {
                    if (mListener != null) mListener.onFilePicked(f.getAbsolutePath());
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setContentView(mList);
    }

    public void setRootPath(String path) {
        mRoot = new File(path);
    }

    public void setFillScreen(boolean fillScreen) {
        mFillScreen = fillScreen;
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setShowHideDir(boolean show) {
        mShowHideDir = show;
    }

    public void setShowUpDir(boolean show) {
        mShowUpDir = show;
    }

    public void setShowHomeDir(boolean show) {
        mShowHomeDir = show;
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        mListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void show() {
        open(mRoot);
        mDialog.show();
        if (mFillScreen) mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getContentView() {
        return mList;
    }

    private void open(File dir) {
        mFiles.clear();
        mAdapter.clear();
        if (mShowHomeDir) add(mRoot, "~");
        File parent = dir.getAbsoluteFile().getParentFile();
        if (mShowUpDir && parent != null) add(parent, "..");
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (mShowHideDir || !f.isHidden()) add(f, f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }

    private void add(File file, String label) {
        mFiles.add(file);
        mAdapter.add(label);
    }
}
