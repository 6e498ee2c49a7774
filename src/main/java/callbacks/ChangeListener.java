package callbacks;

import java.util.ArrayList;

import models.Quote;

/**
 * Callback of tasks.QuoteLoadTask; both methods run on the main thread.
 */
public interface ChangeListener {

    void onStart();

    /**
     * status is "1" when the server answered, verifyCode is "-1" (unauthorised), "-2" (invalid
     * user) or anything else for data, total counts all the items of the list, not only this page.
     */
    void onEnd(String status, String verifyCode, String message, ArrayList<Quote> quotes, int total);
}
