// Stand-in for gomobile's go.Seq (the Go runtime bridge of the libbox library; not served): holds
// the Android context handed to the Go side before its first use.
package go;

public final class Seq {
    private static volatile Object context;

    private Seq() {
    }

    public static void setContext(Object ctx) {
        context = ctx;
    }

}
