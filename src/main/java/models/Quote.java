package models;

import java.io.Serializable;

/**
 * One item of the content server: a frame, a sticker or a text quote. Counts are kept as strings,
 * the way the server sends them and the screens parse them. Serializable, since a list of quotes
 * goes into an intent.
 */
public class Quote implements Serializable {

    private final String id;
    private final String title;
    private final String imageUrl;
    private final String downloadUrl;
    private final String text;
    private final String textColor;
    private final String font;
    /**
     * Only likes, views and liked have setters; every other field is fixed at construction.
     */
    private String likes;
    private String views;
    private final String downloads;
    /**
     * Whether the current user likes the item, changed through setLiked.
     */
    private boolean liked;
    private final boolean approved;

    public Quote(String id, String title, String imageUrl, String downloadUrl, String text, String textColor,
                 String font, String likes, String views, String downloads, boolean liked, boolean approved) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.downloadUrl = downloadUrl;
        this.text = text;
        this.textColor = textColor;
        this.font = font;
        this.likes = likes;
        this.views = views;
        this.downloads = downloads;
        this.liked = liked;
        this.approved = approved;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The thumbnail shown in lists. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** The full-size file that is downloaded when the item is picked. */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** The quote's text; empty for frames and stickers. */
    public String getText() {
        return text;
    }

    /** "#RRGGBB", or empty for the default colour. */
    public String getTextColor() {
        return textColor;
    }

    /** A font file name under assets/fonts/quotes/, or empty. */
    public String getFont() {
        return font;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * Takes the count as a string, in the same form as the server's.
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getViews() {
        return views;
    }

    /**
     * Takes the count as a string, in the same form as the server's.
     */
    public void setViews(String views) {
        this.views = views;
    }

    public String getDownloads() {
        return downloads;
    }

    /** Whether the current user likes this item. */
    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isApproved() {
        return approved;
    }
}
