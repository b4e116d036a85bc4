/*
 * Holds two public int constants, inlined where referenced.
 */
package res;

public final class StyleIds {

    public static final int firstStyle = 2131951884;
    public static final int secondStyle = 2131951892;
}
