package recycler;

/**
 * How many list items come between two ad slots on each screen, stored by the splash from the
 * config. Not 0 by default: some screens divide by them unguarded.
 */
public class RecyclerCounts {

    /**
     * All five start at 4 so a screen read before the splash stores the config still gets a
     * nonzero spacing.
     */
    public static int frameRecyclerInt = 4;
    public static int creationRecyclerInt = 4;
    public static int mainCategoryActivityCount = 4;
    public static int upCommingFestiActivityCount = 4;
    public static int appFrameActivityCount = 4;
}
