/*
 * Holds the attribute array and the index that VeediView uses to read its test flag.
 */
package im.play.veedi.veedisdk;

/**
 * Fixed styleable ids for VeediView's XML attributes.
 */
public final class StyleIds {

    /**
     * Holds the id of the boolean attribute test.
     */
    public static final int[] VeediView = { 0x7f010000 };
    public static final int VeediView_test = 0;
}
