package event;

import android.util.Log;

/**
 * Where like results are posted. Nothing in the app subscribes, so a post is only logged.
 */
public class LikeEventBus {

    /**
     * One shared instance, created when the class loads.
     */
    private static final LikeEventBus instance = new LikeEventBus();

    public static LikeEventBus getInstance() {
        return instance;
    }

    public void post(LikeEvent event) {
        Log.d("LikeEventBus", String.valueOf(event));
    }
}
