package imageloader;

import com.squareup.picasso.Callback;

/**
 * Told on the main thread whether ImageLoader put the image into its view.
 */
public interface ImageLoadCallback extends Callback {

    /**
     * Called once the image has been set into the view.
     */
    @Override
    void onSuccess();

    @Override
    void onError();
}
