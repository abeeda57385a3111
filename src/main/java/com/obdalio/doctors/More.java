/*
 * Shows a list of other apps read from a local AppDatabase, and each entry opens its store page
 * when tapped. With a network, it shows a progress dialog and polls each second until syncAppdata
 * reports loaded, then fills the list once. Without a network, it shows a toast and fills the list
 * from any stored rows, or closes if the table is empty. loadlistadapter copies the rows into the
 * apppojos array, which the click handler indexes by list position.
 */
package com.obdalio.doctors;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import appdata.AppAdapter;
import appdata.AppDatabase;
import appdata.AppProgressDialog;
import appdata.Apppojo;
import appdata.SyncAppdata;

import java.util.ArrayList;

public class More extends Activity {

    ListView listView;
    ImageView imgview;
    Apppojo apppojos[];
    ArrayList<Apppojo> details = new ArrayList<>();
    Handler handler;
    Runnable runnable;
    /**
     * True while polling. It is set false once the list is built, so the runnable stops reposting
     * itself.
     */
    boolean view = true;
    SyncAppdata syncAppdata;
    /**
     * Number of rows copied by the last loadlistadapter call; it bounds the copy into details.
     */
    int apppojoIndex;
    AppDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.more_app_activity);
        syncAppdata = new SyncAppdata(this);

        imgview = (ImageView) findViewById(R.id.imageView1);
        listView = (ListView) findViewById(R.id.listView1);


        if (isNetworkAvailable()) {
            AppProgressDialog.Show(More.this);


            // Polls once per second until the first successful load, when view turns false and
            // loadlistadapter has run once. onDestroy stops it.
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (view) {

                        if (syncAppdata.isLoaded()) {

                            loadlistadapter();
                            view = false;
                        } else {
                            Log.e("", "Loading...");
                        }
                    }
                    // Checked again after a successful tick, so that tick does not post another.
                    if (view)
                        handler.postDelayed(runnable, 1000);
                }
            };
            handler.postDelayed(runnable, 1000);

        } else {
            Toast.makeText(More.this, "No Connection", Toast.LENGTH_SHORT).show();
            AppDatabase db = new AppDatabase(More.this);
            db.open();
            Cursor cursor = db.getall();
            // With no stored rows there is nothing to show offline, so the screen closes at once.
            if(cursor.getCount() !=0 ){
                loadlistadapter();
            }else {
                finish();
            }
            cursor.close();
            db.close();
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // Takes the text after the last = in the stored link as the package id for a
                // market link; a link ending in id=x.y gives x.y. If the link has no =,
                // lastIndexOf returns -1 and the whole link is used.
                Uri uri = Uri.parse("market://details?id="
                        + apppojos[position].link.substring(apppojos[position].link.lastIndexOf("=") + 1));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try
                {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e)
                {
                    // If no installed app handles market links, the stored link itself is opened
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(apppojos[position].link)));
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // handler is null when the offline path was taken, since polling never started.
        if (handler != null)
            handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Only Wi-Fi and mobile count, so an active connection of any other type returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Rebuilds details from the whole table on each call. Any exception while reading is printed,
     * and the list is still set from the rows copied before the exception.
     */
    public void loadlistadapter() {
        try {
            apppojoIndex = 0;
            database = new AppDatabase(More.this);
            database.open();
            Cursor cursor = database.getall();
            // Sized to the row count, so apppojoIndex ends at most at that count.
            apppojos = new Apppojo[cursor.getCount()];
            Log.e("", cursor.getCount() + "");
            if (cursor.moveToFirst()) {
                do {
                    apppojos[apppojoIndex] = new Apppojo();
                    // Columns are read by position: 0 number, 1 name, 2 link, 3 image.
                    apppojos[apppojoIndex].no = cursor.getString(0);
                    apppojos[apppojoIndex].name = cursor.getString(1);
                    apppojos[apppojoIndex].link = cursor.getString(2);
                    apppojos[apppojoIndex].image = cursor.getString(3);
                    apppojoIndex++;
                    Log.e("", apppojoIndex + "");
                } while (cursor.moveToNext());

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            cursor.close();
            database.close();
        } catch (Exception p) {
            p.printStackTrace();
        }
        details.clear();

        for (int i = 0; i < apppojoIndex; i++) {
            details.add(apppojos[i]);
        }

        listView.setAdapter(new AppAdapter(details, More.this));
        // The progress dialog is shown only on the online path, so it is dismissed only when
        // online.
        if (isNetworkAvailable()) {
            AppProgressDialog.dismiss();
        }
    }

}
