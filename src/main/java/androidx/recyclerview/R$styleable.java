/*
 * Pairs an attribute-identifier array with index constants, so attribute values resolved from
 * RecyclerView are read back at these positions.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    /**
     * Indices 0 to 2 select the first three array entries, which have no R$attr field.
     */
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    /**
     * From index 3 on, each entry equals the R$attr field with the same suffix; index 8 holds
     * layoutManager.
     */
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
    /**
     * Entry order must match the index constants, or lookups read the wrong attribute.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969371, 2130969790, 2130969898, 2130969920};
}
