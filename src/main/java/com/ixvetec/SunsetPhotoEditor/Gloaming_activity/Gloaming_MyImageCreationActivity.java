/*
 * Lists images saved under the app-named folder in the public Pictures directory, in a two-column
 * grid. loadCreatedImages clears and refills the shared AppConfig.createdImages list through
 * collectImages, reverses it, pads it with null slots, and hands it to CreationAdapter. Back
 * navigation waits for an interstitial ad to close before finishing. A granted result for request
 * code 1 runs the load again.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import recycler.RecyclerCounts;

import app.adapters.CreationAdapter;

import utils.AppConfig;

public class Gloaming_MyImageCreationActivity extends AppCompatActivity {

    RecyclerView imageList;
    CreationAdapter imageAdapter;
    TextView emptyMessage;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_my_creation__activity_);
        imageList = (RecyclerView) findViewById(R.id.Image_list);
        emptyMessage = (TextView) findViewById(R.id.no_Image_list);
         // Item changes do not resize the RecyclerView itself.
         imageList.setHasFixedSize(true);

        // Two columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,2);
        imageList.setLayoutManager(mLayoutManager);

        loadCreatedImages();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * finish runs only inside onAdClosed. Exceptions and OutOfMemoryError from the ad call are
     * swallowed, and in that case the activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialByFrequency(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {
        }
    }
    /**
     * Shared list: the clear comes first, so reloading after a permission grant does not append
     * duplicates to the entries of an earlier load or earlier padding.
     */
    private void loadCreatedImages() {
        AppConfig.createdImages.clear();
        // Folder path is the public Pictures directory plus "/" plus the app_name string.
        String uriFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" +getString(R.string.app_name);
        File root = new File(uriFolder);
        AppConfig.collectImages(root);
        // Reverses whatever order collectImages added the files in.
        Collections.reverse(AppConfig.createdImages);
        if (AppConfig.createdImages != null && AppConfig.createdImages.size() > 0) {
            emptyMessage.setVisibility(View.GONE);
            imageList.setVisibility(View.VISIBLE);
            // Padding must run before the adapter is built, because it replaces
            // AppConfig.createdImages with a new padded list and the adapter receives that list.
            addGridPadding();
            imageAdapter = new CreationAdapter(this, AppConfig.createdImages);
            imageList.setAdapter(imageAdapter);
        } else {
            emptyMessage.setVisibility(View.VISIBLE);
            imageList.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts a null slot before every creationRecyclerInt-th image. For example, with an interval of
     * 4 and 5 images the result is null,a,b,c,d,null,e, which is 7 entries. The null slots must be
     * handled by CreationAdapter.
     */
    private void addGridPadding() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        int i = 0;
        if (AppConfig.createdImages.size() == 0) {
            arrayList.add(null);
        } else {
            for (int i2 = 0; i2 < AppConfig.createdImages.size(); i2++) {
                // i counts the images already added, so a null is inserted at image indices 0, N,
                // 2N and so on, where N is creationRecyclerInt.
                if (i % RecyclerCounts.creationRecyclerInt == 0) {
                    arrayList.add(null);
                }
                i++;
                arrayList.add(AppConfig.createdImages.get(i2));
            }
        }
        Log.e("#addd", arrayList.size() + "");
        // Swaps the shared reference for the padded list; earlier holders of the old list keep the
        // unpadded one.
        AppConfig.createdImages = arrayList;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 with a first result of PERMISSION_GRANTED reloads the images.
        // Otherwise read access is requested again under the same code.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadCreatedImages();
            } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // A fresh request under code 1 brings its answer back into this method, so read
                // access is asked for each time a denial is returned.
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
            }
        }
    }

}
