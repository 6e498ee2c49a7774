package event;

/**
 * A like or unlike that the server accepted: the item, its position in the list, its new like
 * count, its image and its kind ("image").
 */
public class LikeEvent {

    private final String id;
    private final int position;
    private final String likes;
    private final String imageUrl;
    private final String type;

    public LikeEvent(String id, int position, String likes, String imageUrl, String type) {
        this.id = id;
        this.position = position;
        this.likes = likes;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    @Override
    public String toString() {
        // For the log line, e.g. "image 7 at 3: 12 likes, " followed by the image address.
        return type + " " + id + " at " + position + ": " + likes + " likes, " + imageUrl;
    }
}
