/*
 * Runs one category-list request off the main thread. doInBackground posts the body through
 * ApiHelper.post and parses the answer into two lists. onPostExecute, back on the main thread,
 * first publishes the festival fields and then makes a single onResult call. Because the festival
 * fields are static, they outlive the task and keep the previous values when an answer has no
 * festival.
 */
package tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import callbacks.CategoryCallback;
import models.Category;
import okhttp3.RequestBody;
import utils.ApiHelper;

/**
 * Posts a category-list request to the content server and hands the categories to the callback.
 * When the answer names the festival (get_cat_list__1), its name, banner and category id are kept
 * in the static fields before the callback runs.
 */
public class CategoryLoadTask extends AsyncTask<String, Void, Void> {

    public static String categoryId;
    public static String festivalName;
    public static String bannerImageUrl;

    private final CategoryCallback callback;
    private final RequestBody body;
    /**
     * This stays "0" unless the whole answer parsed, because it is assigned last inside the try
     * block.
     */
    private String status = "0";
    private String verifyCode = "";
    private String message = "";
    /**
     * categoryImages is a subset holding the same Category objects. Items whose image is missing
     * get "" from optString, so they are left out instead of failing.
     */
    private final ArrayList<Category> categories = new ArrayList<>();
    private final ArrayList<Category> categoryImages = new ArrayList<>();
    private JSONObject festival;

    public CategoryLoadTask(CategoryCallback callback, RequestBody body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            JSONObject answer = new JSONObject(ApiHelper.post(body));
            JSONArray items = answer.optJSONArray("items");
            // A missing or non-array "items" value gives null, which ends the loop at once with
            // empty lists rather than an error.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Category category = new Category(item.optString("id"), item.optString("name"), item.optString("image"));
                categories.add(category);
                if (!category.getImageUrl().isEmpty()) {
                    categoryImages.add(category);
                }
            }
            festival = answer.optJSONObject("festival");
            verifyCode = answer.optString("verify");
            message = answer.optString("message");
            status = answer.optString("status");
        } catch (Exception e) {
            // Both lists are cleared so the callback never receives a half-parsed page. festival
            // stays null because it is read only after the loop.
            categories.clear();
            categoryImages.clear();
            message = String.valueOf(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (festival != null) {
            festivalName = festival.optString("name");
            bannerImageUrl = festival.optString("banner");
            categoryId = festival.optString("cat_id");
        }
        callback.onResult(status, verifyCode, message, categories, categoryImages);
    }
}
