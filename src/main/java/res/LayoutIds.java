/*
 * Holds two public int constants, inlined at each use.
 */
package res;

public final class LayoutIds {

    public static final int firstLayout = 2131558694;
    public static final int secondLayout = 2131558699;
}
