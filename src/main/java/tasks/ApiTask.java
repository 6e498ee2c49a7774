package tasks;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.HashMap;

import callbacks.ApiCallback;
import okhttp3.RequestBody;
import utils.ApiHelper;

/**
 * Posts a like or unlike to the content server and hands the status, the liked state and the
 * server's message to the callback. Status "0" tells that no answer came.
 */
public class ApiTask extends AsyncTask<String, Void, Void> {

    private final ApiCallback callback;
    private final RequestBody body;
    /**
     * status is set last in doInBackground, so if the post or the parse throws it stays "0"; liked
     * stays empty then.
     */
    private String status = "0";
    private String liked = "";
    private String message = "";

    public ApiTask(ApiCallback callback, RequestBody body) {
        this.callback = callback;
        this.body = body;
    }

    public ApiTask(ApiCallback callback, HashMap<String, String> params) {
        this(callback, ApiHelper.formBody(params));
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Runs off the main thread; post blocks until the server answers or fails.
            JSONObject answer = new JSONObject(ApiHelper.post(body));
            liked = answer.optString("verify");
            message = answer.optString("message");
            status = answer.optString("status");
        } catch (Exception e) {
            // valueOf turns a null exception message into the text "null", so the callback never
            // gets a null message.
            message = String.valueOf(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread, so the callback may touch views.
        callback.onResponse(status, liked, message);
    }
}
