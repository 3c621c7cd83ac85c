/*
 * Main menu screen: each tile opens a page in BrowserActivity, shows an information dialog, opens
 * the saved list through ListActivity or pops up a history menu. onCreate sets the title text from
 * verity.pro. It also shows the update log once whenever the stored version code differs from the
 * installed one, and on Android M and above it offers a permission dialog. The history tile has a
 * context menu built from stored history, and picking an item with id 0 opens that item's title as
 * a URL.
 */
package com.belnora.rarebrowserpro.ui;

import android.Manifest.permission;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belnora.rarebrowserpro.History;
import com.belnora.rarebrowserpro.R;
import com.belnora.rarebrowserpro.fragment.WebsFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import belnora.verity;
import belnora.wear.dialog.WearDialog;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Reused by each branch that launches an activity.
     */
    private Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activitymainLinearLayoutVisit:
                intent = new Intent(this, BrowserActivity.class);
                intent.setData(Uri.parse("https://browser-home.example/brhome.html?vc=2"));
                startActivity(intent);
                break;

            case R.id.activitymainLinearLayoutDownloads:
                WearDialog d = new WearDialog(this);
                d.setMessage("正在下载的文件请通过手表通知栏查看。已经下载的文件在Download文件夹中。");
                d.setTitle("温馨提示");
                d.show();
                break;

            case R.id.activitymainLinearLayoutBilibili:
                intent = new Intent(this, BrowserActivity.class);
                intent.setData(Uri.parse("https://m.bilibili.com/space/1234567890"));
                startActivity(intent);
                break;

            case R.id.activitymainLinearLayoutHistory:
                // A plain tap on History opens the same menu a long-press would, since the view is
                // registered for it in onCreate.
                this.openContextMenu(v);
                break;

            case R.id.activitymainLinearLayoutStars:
                intent = new Intent(this, ListActivity.class);
                // ListActivity creates the class named here by reflection, so the fragment needs a
                // public no-argument constructor.
                intent.putExtra("name",WebsFragment.class.getName());
                startActivity(intent);
                break;
            case R.id.updatelog:
                updatelog();
                break;
        }
    }
   /**
    * Reads log.txt from assets into a dialog; if the asset can't be opened, a fixed error message
    * is shown instead.
    */
   private void updatelog(){
       WearDialog d = new WearDialog(this);
       d.setTitle("更新日志");
       try {
           d.setMessage(readTxt(getAssets().open("log.txt")).toString());
       } catch (IOException e) {
           d.setMessage("读取更新日志失败!");
       }
       d.show();
   }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views created afterwards.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Runtime permissions only exist from Android M, so older versions skip the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        }
        TextView title=findViewById(R.id.title);
        TextView hint=findViewById(R.id.hint);
        if (verity.pro){
            title.setText("RarePro浏览器");
            hint.setText("已购买版本");
        }else{
            title.setText("Rare浏览器");
            hint.setText("购买RarePro浏览器获得最佳体验！");
        }
        // Show the update log once after each version change
        SharedPreferences sp=getSharedPreferences("update",ContextWrapper.MODE_PRIVATE);
        try {
            // With no stored value the default 0 is read, so on first launch the log shows unless
            // the installed versionCode is itself 0.
            int vc=sp.getInt("ver",0);
            int now=getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if(vc!=now){
                // The new code is saved before the log is shown, so the log won't appear again
                // until the version changes.
                sp.edit().putInt("ver",now).apply();
                updatelog();
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        TextView tv=findViewById(R.id.activitymainTextViewVersion);
        try {
            tv.setText("当前版本:" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Each id here has to exist in activity_main, or findViewById returns null and
        // setOnClickListener throws.
        int[] lists = {R.id.activitymainLinearLayoutVisit, R.id.activitymainLinearLayoutDownloads, R.id.activitymainLinearLayoutBilibili, R.id.activitymainLinearLayoutHistory,R.id.activitymainLinearLayoutStars, R.id.updatelog};
        for (int id : lists) {
            findViewById(id).setOnClickListener(this);
        }
        // Only the History tile gets a context menu.
        registerForContextMenu(findViewById(R.id.activitymainLinearLayoutHistory));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // History.loadCommandHistoryFromPrefs is given 300 and the "history" name, and its result
        // fills the menu.
        History.loadCommandHistoryFromPrefs(300,this,"history").populateMenu(menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only items with id 0 open a page, and the item's title is used as the URL.
        if (item.getItemId() == 0) {
            intent = new Intent(this, BrowserActivity.class);
            intent.setData(Uri.parse(item.getTitle().toString()));
            startActivity(intent);
        }
        return super.onContextItemSelected(item);

    }

    /**
     * Reads the stream as UTF-8 one line at a time and ends each line with a newline; on any
     * exception it returns whatever was read so far.
     */
    private StringBuilder readTxt(InputStream input) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader isr = new InputStreamReader(input, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            sb.delete(0, sb.length());
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }
    private void initPermission() {
        // All of these are requested together with request code 1002, and the user may grant any
        // subset.
        final String[] permissions = {permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.ACCESS_WIFI_STATE, permission.ACCESS_NETWORK_STATE, permission.READ_PHONE_STATE, permission.CAMERA, permission.RECORD_AUDIO, permission.MODIFY_AUDIO_SETTINGS};
        WearDialog d = new WearDialog(this);
        d.setSingle(1);
        d.setTitle("权限申请");
        String msg="如果是第一次使用，建议看完说明并点击确认设置权限，之后再打开如果不想这么麻烦，直接划到底部点取消就行了。\n\n\n你愿意授予权限吗？在接下来的界面您可以自主选择授予所有或部分权限，根据需要选择即可。请注意，本应用没有强制性的权限要求！即使你什么权限也不给也是可以正常用的。以下是权限说明：储存权限是用于下载文件的。其他权限是为网页提供服务的，所以如果你不想授予网页权限只需要拒绝权限就好了。";
        d.setMessage(msg);
        d.setPositive("确认");
        d.setNegtive("取消");
        d.setOnClickBottomListener(new WearDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick(WearDialog dialog) {
                ActivityCompat.requestPermissions(MainActivity.this, permissions, 1002);
                dialog.dismiss();
            }
        });
        d.show();
    }
}
