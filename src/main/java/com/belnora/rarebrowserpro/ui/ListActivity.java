/*
 * Hosts one fragment whose class name arrives in the "name" extra of the starting intent. The
 * class is loaded by reflection and created with its no-argument constructor, then placed into
 * fragment_container. If the class can't be found or created, or isn't a Fragment, the activity
 * finishes without showing anything.
 */
package com.belnora.rarebrowserpro.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.belnora.rarebrowserpro.R;

public class ListActivity extends FragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, which is why it sits here.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fragment);
        Fragment f;
        try {
            // The fragment class to show is passed by name in the "name" extra
            Object o= Class.forName(getIntent().getStringExtra("name")).newInstance();
            if(o instanceof Fragment){
                f=(Fragment)o;
            }else {
                finish();
                return;
            }
        } catch (InstantiationException e) {
            finish();
            return;
        } catch (IllegalAccessException e) {
            finish();
            return;
        } catch (ClassNotFoundException e) {
            finish();
            return;
        }
        // Only reached with a Fragment in f, because every failure path above returns.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, f);
        transaction.commit();
    }
}
