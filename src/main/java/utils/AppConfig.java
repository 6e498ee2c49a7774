package utils;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

/**
 * State the screens share: the entry mode the main screen sets, the ad switches the splash stores,
 * the current user, and the pictures handed from one screen to the next.
 */
public class AppConfig {

    /**
     * The current user, sent with every request that needs one. Never null.
     */
    public static final User currentUser = new User(UUID.randomUUID().toString());

    /**
     * The entry mode the main screen sets: 100 festival frames, 101 app frames, 102 categories,
     * 103 festival categories. The frame, editor and like requests follow it.
     */
    public static int screenType;
    /**
     * Which category list was asked for: 101 from the start button, 102 from the festival button.
     */
    public static int frameType;
    /**
     * Set by the main screen beside screenType (103, 101 or 102).
     */
    public static int categoryType;
    /**
     * Which frames method the frames screen used last: 101 plain, 102 the festival one.
     */
    public static int activeQuotesMode;

    /**
     * "maincat" or "festicat": the kind of category a picked frame came from.
     */
    public static String categoryMode;
    /**
     * The category whose frames are shown, also paged by the editor's frame strip.
     */
    public static String selectedCatId;
    public static String selectedQuoteId;

    /**
     * Ad switches of the screens ("1" shows ads), stored by the splash from the config.
     */
    public static String frameActivity = "0";
    /**
     * Every switch starts at "0", so ads stay off until the splash stores the config.
     */
    public static String upCommingFestiActivity = "0";
    public static String mainCategoryActivity = "0";
    public static String appFrameActivity = "0";
    public static int quotesSwipeAd;
    public static int quotesSwipeCount;

    /**
     * The downloaded frame the editor opens with.
     */
    public static Uri imageUri;
    public static Bitmap selectedBitmap;
    public static int imageSource;
    public static Bitmap croppedBitmap;
    /**
     * The saved picture the share screen shows.
     */
    public static Bitmap sharedBitmap;

    public static int limit;
    public static String defaultTheme = "default";
    public static String theme = defaultTheme;

    /**
     * Paths of the saved pictures ("my creations").
     */
    public static ArrayList<String> createdImages = new ArrayList<>();

    /**
     * Adds the pictures saved in root to createdImages, oldest first; hidden files and folders are
     * left out.
     */
    public static void collectImages(File root) {
        File[] files = root.listFiles();
        // listFiles returns null when root is missing or not a directory; then nothing is added.
        if (files == null) {
            return;
        }
        // Arrays.sort is stable for objects, so files with equal times keep their listFiles order.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            // Lowercased so that ".JPG" and ".PNG" match too.
            String name = file.getName().toLowerCase();
            if (file.isFile() && !name.startsWith(".")
                    && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                // Appends and never clears, so a second call on the same root adds the same paths
                // again.
                createdImages.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Only AppConfig creates a User, with a new random UUID each time the process starts.
     */
    public static class User {
        private final String id;

        User(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
