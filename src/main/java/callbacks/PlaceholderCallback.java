package callbacks;

/**
 * Handed to ApiHelper by the list adapters; it has nothing to implement.
 */
public interface PlaceholderCallback {
}
