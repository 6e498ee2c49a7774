package callbacks;

import java.util.ArrayList;

import models.Category;

/**
 * Callback of tasks.CategoryLoadTask; both methods run on the main thread.
 */
public interface CategoryCallback {

    void onStart();

    /**
     * status is "1" when the server answered, verifyCode "-1" or "-2" when it refused. categories
     * holds every category of the list, categoryImages those of them that have an image.
     */
    void onResult(String status, String verifyCode, String message, ArrayList<Category> categories,
                  ArrayList<Category> categoryImages);
}
