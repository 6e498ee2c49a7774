package models;

/**
 * A category of the content server: frames, festival frames or stickers.
 */
public class Category {

    private final String id;
    private final String name;
    /**
     * Categories with an image are also listed apart in CategoryCallback's categoryImages.
     */
    private final String imageUrl;

    public Category(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
