package utils;

import java.util.ArrayList;

import models.Quote;

/**
 * Holds the lists of quotes and frames that one screen hands to the next.
 */
public class AppState {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AppState instance = new AppState();

    private final ArrayList<Quote> quotes = new ArrayList<>();
    private final ArrayList<Quote> frameItems = new ArrayList<>();

    public static AppState getInstance() {
        return instance;
    }

    public ArrayList<Quote> getQuotes() {
        // The live list, not a copy: a screen's changes are seen by the next one.
        return quotes;
    }

    public ArrayList<Quote> getFrameItems() {
        return frameItems;
    }
}
