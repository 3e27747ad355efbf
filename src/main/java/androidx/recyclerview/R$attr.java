/*
 * Maps attribute names for the list widget to integer resource identifiers, and the same values
 * reappear in R$styleable.RecyclerView.
 */
package androidx.recyclerview;

public abstract class R$attr {
    /**
     * Each value equals the entry at its matching R$styleable index: fastScrollEnabled is position
     * 3.
     */
    public static int fastScrollEnabled = 2130969160;
    public static int fastScrollHorizontalThumbDrawable = 2130969161;
    public static int fastScrollHorizontalTrackDrawable = 2130969162;
    public static int fastScrollVerticalThumbDrawable = 2130969163;
    public static int fastScrollVerticalTrackDrawable = 2130969164;
    public static int layoutManager = 2130969371;
    public static int recyclerViewStyle = 2130969783;
    public static int reverseLayout = 2130969790;
    public static int spanCount = 2130969898;
    public static int stackFromEnd = 2130969920;
}
