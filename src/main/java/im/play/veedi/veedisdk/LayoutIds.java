/*
 * Maps layout names to int ids; PlayerActivity passes player_activity to setContentView, and that
 * field alone is set in the static block, so it is read at runtime, not inlined.
 */
package im.play.veedi.veedisdk;

public final class LayoutIds {

    public static final int place_autocomplete_fragment = 0x7f030000;
    public static final int place_autocomplete_item_powered_by_google = 0x7f030001;
    public static final int place_autocomplete_item_prediction = 0x7f030002;
    public static final int place_autocomplete_progress = 0x7f030003;
    public static final int player_activity;

    static {
        player_activity = 0x7f030004;
    }
}
