/*
 * Runs one content request off the main thread. doInBackground posts the body through
 * ApiHelper.post and turns each entry of "items" into a Quote. onPostExecute, on the main thread,
 * then delivers the status, verify code, message, list and total in one onEnd call. Each task
 * holds its own results and shares nothing static.
 */
package tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import callbacks.ChangeListener;
import models.Quote;
import okhttp3.RequestBody;
import utils.ApiHelper;

/**
 * Posts a request to the content server and hands its answer to the listener: a page of frames,
 * stickers or quotes, or the item whose view or download was counted. Status "0" tells that no
 * answer came.
 */
public class QuoteLoadTask extends AsyncTask<String, Void, Void> {

    private final ChangeListener listener;
    private final RequestBody body;
    private String status = "0";
    private String verifyCode = "";
    private String message = "";
    private final ArrayList<Quote> quotes = new ArrayList<>();
    /**
     * This comes from the answer's "total" field. optInt gives 0 when that field is missing or not
     * a number.
     */
    private int total;

    public QuoteLoadTask(ChangeListener listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            JSONObject answer = new JSONObject(ApiHelper.post(body));
            JSONArray items = answer.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Missing counters default to "0". liked and approved are true only for the exact
                // string "1", so "true" or a missing field gives false.
                quotes.add(new Quote(item.optString("id"), item.optString("title"), item.optString("image"),
                        item.optString("download"), item.optString("text"), item.optString("color"),
                        item.optString("font"), item.optString("likes", "0"), item.optString("views", "0"),
                        item.optString("downloads", "0"), "1".equals(item.optString("liked")),
                        "1".equals(item.optString("approved"))));
            }
            total = answer.optInt("total");
            verifyCode = answer.optString("verify");
            message = answer.optString("message");
            status = answer.optString("status");
        } catch (Exception e) {
            // The list is emptied so the listener gets no partial page. total and status, which
            // are read after the loop, keep 0 and "0".
            quotes.clear();
            message = String.valueOf(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onEnd(status, verifyCode, message, quotes, total);
    }
}
