package imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads an image by address or Uri into an ImageView, with a placeholder until it arrives; hands
 * the work to Picasso.
 */
public class ImageLoader {

    private final Picasso picasso;
    /**
     * Holds the latest load; placeholder and into need a load on the same instance first, or
     * request is null.
     */
    private RequestCreator request;

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoader with(Context context) {
        // Picasso.with hands back its shared instance, so loaders share one cache.
        return new ImageLoader(Picasso.with(context));
    }

    public ImageLoader load(String path) {
        // Each load replaces the previous request, so one loader serves one image at a time.
        request = picasso.load(path);
        return this;
    }

    public ImageLoader load(Uri uri) {
        request = picasso.load(uri);
        return this;
    }

    public ImageLoader placeholder(int drawableRes) {
        request.placeholder(drawableRes);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }

    public void into(ImageView view, ImageLoadCallback callback) {
        request.into(view, callback);
    }
}
