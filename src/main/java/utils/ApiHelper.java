package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import callbacks.PlaceholderCallback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the content server and shows its messages: builds the form of a request, tells whether
 * a network is up, styles a screen's window, and shows dialogs and toasts on the given context.
 */
public class ApiHelper {

    /**
     * Where the content server answers. A setting: the start command and the tests point it at the
     * stand-in (stubs/stubserver) on this machine.
     */
    public static String serverUrl = "http://127.0.0.1:8642/api";

    /**
     * Field names of the 18 positional request slots; slots that every caller leaves empty keep a
     * plain numbered name.
     */
    private static final String[] SLOTS = {"method", "page", "id", "s3", "like", "cat_id", "s6", "s7", "s8",
            "s9", "s10", "s11", "s12", "s13", "s14", "user_id", "s16", "s17"};

    /**
     * One shared client for every post, so its connections are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;

    public ApiHelper(Context context) {
        this.context = context;
    }

    /**
     * The callback is not kept.
     */
    public ApiHelper(Context context, PlaceholderCallback callback) {
        this(context);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The request as form fields: the method name, the page, the item id, the like flag, the
     * category id and the user id fill their slots; null slots are left out.
     */
    public HashMap<String, String> getParams(String method, int page, String id, String s3, String like, String catId,
                                             String s6, String s7, String s8, String s9, String s10, String s11,
                                             String s12, String s13, String s14, String userId, String s16, String s17) {
        // The order must match SLOTS. page is always sent, since an int is never null.
        String[] values = {method, String.valueOf(page), id, s3, like, catId, s6, s7, s8, s9, s10, s11, s12, s13,
                s14, userId, s16, s17};
        // LinkedHashMap keeps the SLOTS order, so the form fields go out in that order.
        HashMap<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < SLOTS.length; i++) {
            // Only null drops a field; an empty string is still sent.
            if (values[i] != null) {
                params.put(SLOTS[i], values[i]);
            }
        }
        return params;
    }

    /**
     * The same request as getParams, as a form body.
     */
    public RequestBody getAPIRequest(String method, int page, String id, String s3, String like, String catId,
                                     String s6, String s7, String s8, String s9, String s10, String s11,
                                     String s12, String s13, String s14, String userId, String s16, String s17) {
        return formBody(getParams(method, page, id, s3, like, catId, s6, s7, s8, s9, s10, s11, s12, s13, s14,
                userId, s16, s17));
    }

    public static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // The fields go out in the map's own iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Posts a request to serverUrl and returns the answer's text. Runs on the caller's thread, so
     * only the tasks call it, from the background.
     */
    public static String post(RequestBody body) throws IOException {
        // execute blocks. On the main thread Android throws NetworkOnMainThreadException, so only
        // the background tasks call this.
        Request request = new Request.Builder().url(serverUrl).post(body).build();
        // try-with-resources closes the response, and with it the connection, on every path.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx answer or one without a body becomes an IOException, which the tasks
            // report with status "0".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /**
     * First of the two window calls a screen makes: lets the window colour the system bars.
     */
    public void setupWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Second window call: a black status bar over the screen's dark header.
     */
    public void applyWindowStyle(Window window) {
        // Takes effect only once setupWindow has cleared the translucent flag and added
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.setStatusBarColor(Color.BLACK);
    }

    /**
     * The server's message for an invalid user (verify code "-2").
     */
    public void showMessageDialog(String message) {
        // context must be an Activity; a dialog shown on an application context has no window
        // token.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * A titled message, e.g. unauthorised access (verify code "-1").
     */
    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * A short toast: a server's answer, or why nothing was sent.
     */
    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A count as shown under an item: 950, 1.2K, 3.4M.
     */
    public String formatCount(double count) {
        // 999.9 gives "999", because the fraction is dropped. 1234 gives "1.2K". 999999 gives
        // "1000.0K", because rounding happens after the branch.
        if (count < 1000) {
            return String.valueOf((long) count);
        }
        if (count < 1000000) {
            // Locale.US keeps the dot as decimal separator whatever the device locale.
            return String.format(Locale.US, "%.1fK", count / 1000);
        }
        return String.format(Locale.US, "%.1fM", count / 1000000);
    }

    /**
     * The address of an item's image: the server's answers carry full addresses, which are kept; a
     * bare name is taken relative to serverUrl. The list type does not change the address.
     */
    public String buildImageUrl(String url, String type) {
        // null passes through unchanged, and so does any address with a scheme.
        if (url == null || url.contains("://")) {
            return url;
        }
        return URI.create(serverUrl).resolve(url).toString();
    }
}
