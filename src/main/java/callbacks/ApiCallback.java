package callbacks;

/**
 * Callback of tasks.ApiTask; both methods run on the main thread.
 */
public interface ApiCallback {

    void onStart();

    /**
     * status is "1" when the server answered; for a like, liked is "1" when the item is now liked
     * and "0" when not ("-1" or "-2" when the server refused); message is the server's text.
     */
    void onResponse(String status, String liked, String message);
}
