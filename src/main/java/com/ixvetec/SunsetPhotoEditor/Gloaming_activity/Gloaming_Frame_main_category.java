/*
 * Shows a shuffled, one-column list of frame categories fetched from the server, with null ad
 * slots inserted at a fixed interval. onCreate asks for storage permission, wires the back button
 * and calls initViews, which picks the category request from AppConfig.frameType. The load
 * callback fills categories and categoryImages. showCategories then shuffles the list, inserts ad
 * slots and attaches a new adapter.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import app.adapters.CategoryAdapter;

import callbacks.CategoryCallback;


import models.Category;

import utils.ApiHelper;
import utils.AppConfig;

import tasks.CategoryLoadTask;

import recycler.RecyclerCounts;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;

public class Gloaming_Frame_main_category extends AppCompatActivity {
    /**
     * After showCategories this field refers to the new list holding ad-slot nulls as well as
     * categories, and a later load clears that list.
     */
    private ArrayList<Category> categories;
    private ArrayList<Category> categoryImages;
    private RecyclerView recyclerView;
    CircularProgressBar progressBar;
    private String categoryType;
    private ImageView imageBack;
    private ApiHelper helper;
    private ArrayList<Category> extraItems;

    /**
     * Rebuilds categories with a null before every mainCategoryActivityCount-th real entry. With interval
     * 3 and 7 categories the result is null,c0,c1,c2,null,c3,c4,c5,null,c6. An interval of 0
     * throws ArithmeticException here; unlike the quote screen there is no guard.
     */
    private void insertAdSlots() {
        int categoryCounter = 0;
        ArrayList<Category> itemsWithAds = new ArrayList<>();
        itemsWithAds.clear();
        for (int i = 0; i < categories.size(); i++) {
            // a null entry marks an ad slot in the list
            if (AppConfig.mainCategoryActivity.equals("1")) {
                if (categoryCounter % RecyclerCounts.mainCategoryActivityCount == 0) {
                    itemsWithAds.add(null);
                }
                categoryCounter++;
            }
            itemsWithAds.add(categories.get(i));
        }
        categories = itemsWithAds;
    }

    private void checkStoragePermission() {
        // Asked on API levels above 21 whenever the version's storage permission is not yet granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasStoragePermission()) {
            requestStoragePermission();
        }
    }

    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and up use READ_MEDIA_IMAGES; older versions need both read and write external
            // storage.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Offline, nothing is requested and the spinner and list keep their layout state. An errCode
     * of -1 shows the unauthorized dialog and leaves the list hidden from onStart.
     */
    private void loadCategories(String method) {
        if (helper.isNetworkAvailable()) {
            Log.e("#methodCat", method);
            new CategoryLoadTask(new CategoryCallback() {
                public void onStart() {
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    categories.clear();
                    categoryImages.clear();
                }

                public void onResult(String status, String errCode, String message, ArrayList<Category> categories, ArrayList<Category> categoryImages) {
                    if (getApplicationContext() != null) {
                        if (status.equals("1")) {
                            if (!errCode.equals("-1")) {
                                Gloaming_Frame_main_category.this.categories.addAll(categories);
                                Gloaming_Frame_main_category.this.categoryImages.addAll(categoryImages);
                                progressBar.setVisibility(View.INVISIBLE);
                                showCategories(true);
                            } else {
                                helper.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            showCategories(false);
                            helper.showError(getString(R.string.err_server));
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, helper.getAPIRequest(method, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[0]);
        }
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request code 1 is used for both permission sets.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    private void showCategories(Boolean status) {
        if (status) {
            recyclerView.setVisibility(View.VISIBLE);
            // Shuffling happens before ad slots are inserted, so the slots keep their fixed
            // spacing whatever the order.
            Collections.shuffle(this.categories);
            insertAdSlots();
            CategoryAdapter adapter = new CategoryAdapter(this, categories, categoryType);
            Log.e("#arraylistss", String.valueOf(categories));
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.scrollToPosition(recyclerView.getBottom());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            // Must come before setAdapter, since RecyclerView.Adapter throws IllegalStateException
            // when stable ids change while an observer is registered.
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setupTransition() {
        Fade fade = new Fade();
        fade.setDuration(800);
        getWindow().setEnterTransition(fade);
    }

    /**
     * The lists, helper, recyclerView and progressBar are set before loadCategories, whose onStart
     * uses all of them.
     */
    void initViews() {
        recyclerView = findViewById(R.id.bg_cat_recycler);
        progressBar = (CircularProgressBar) findViewById(R.id.pb_quote_by_cat);
        helper = new ApiHelper(this);
        categories = new ArrayList<>();
        categoryImages = new ArrayList<>();
        extraItems = new ArrayList<>();

        // frameType 101 selects the "get_cat_list" method, and frameType is set again to record which list
        // was requested for later screens.
        if (AppConfig.frameType == 101) {
            loadCategories("get_cat_list");
            AppConfig.frameType = 101;
        } else {
            loadCategories("get_cat_list1");
            AppConfig.frameType = 102;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception | OutOfMemoryError ignored) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_frame_main_category);
        setupTransition();
        // Loading does not wait for the permission answer, because requestPermissions returns at
        // once.
        checkStoragePermission();

        imageBack = findViewById(R.id.imgback);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the main screen without finishing this one, unlike the system back press,
                // which only finishes.
                Intent intent = new Intent(Gloaming_Frame_main_category.this, Gloaming_MainActivity.class);
                startActivity(intent);
            }
        });


        try {
            initViews();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
