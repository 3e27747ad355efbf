/*
 * Holds one resource identifier constant referenced by field name.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static int view_tree_lifecycle_owner = 0x7f0a0275;
}
