/*
 * Holds two public int constants, inlined wherever they are read.
 */
package res;

public final class DimenIds {

    public static final int firstDimen = 2131099946;
    public static final int secondDimen = 2131099947;
}
