/*
 * Maps view names to int ids; PlayerActivity finds its WebView, loading image and loading spinner
 * through the three fields assigned in the static block, which are therefore read at runtime
 * rather than inlined into callers.
 */
package im.play.veedi.veedisdk;

/**
 * Holds only static ids, listed by name rather than by value.
 */
public final class ViewIds {

    /**
     * Each of the 54 values from 0x7f070000 to 0x7f070035 belongs to exactly one field; standard
     * holds the lowest and loading_image the highest.
     */
    public static final int activity_main_veedi = 0x7f070032;
    /**
     * PlayerActivity casts the view with this id to WebView, so the layout must give it that type
     * or onCreate throws ClassCastException.
     */
    public static final int activity_view_veedi;
    public static final int adjust_height = 0x7f070009;
    public static final int adjust_width = 0x7f070008;
    public static final int android_pay = 0x7f070028;
    public static final int android_pay_dark = 0x7f070022;
    public static final int android_pay_light = 0x7f070023;
    public static final int android_pay_light_with_border = 0x7f070024;
    public static final int auto = 0x7f070005;
    public static final int book_now = 0x7f07001d;
    public static final int buyButton = 0x7f070014;
    public static final int buy_now = 0x7f07001c;
    public static final int buy_with = 0x7f070018;
    public static final int buy_with_google = 0x7f07001b;
    public static final int cast_notification_id = 0x7f070006;
    public static final int classic = 0x7f070025;
    public static final int dark = 0x7f070003;
    public static final int donate_with = 0x7f07001a;
    public static final int donate_with_google = 0x7f07001e;
    public static final int google_wallet_classic = 0x7f07001f;
    public static final int google_wallet_grayscale = 0x7f070020;
    public static final int google_wallet_monochrome = 0x7f070021;
    public static final int grayscale = 0x7f070026;
    public static final int holo_dark = 0x7f07000e;
    public static final int holo_light = 0x7f07000f;
    public static final int hybrid = 0x7f07000d;
    public static final int icon_only = 0x7f070002;
    public static final int light = 0x7f070004;
    /**
     * PlayerActivity casts this view to ImageView and sets the loader drawable as its background.
     */
    public static final int loading_image;
    /**
     * PlayerActivity casts this view to FrameLayout and fades it out once the page shows.
     */
    public static final int loading_spinner;
    public static final int logo_only = 0x7f070019;
    public static final int match_parent = 0x7f070016;
    public static final int monochrome = 0x7f070027;
    public static final int none = 0x7f070007;
    public static final int normal = 0x7f07000a;
    public static final int place_autocomplete_clear_button = 0x7f07002c;
    public static final int place_autocomplete_powered_by_google = 0x7f07002e;
    public static final int place_autocomplete_prediction_primary_text = 0x7f070030;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f070031;
    public static final int place_autocomplete_progress = 0x7f07002f;
    public static final int place_autocomplete_search_button = 0x7f07002a;
    public static final int place_autocomplete_search_input = 0x7f07002b;
    public static final int place_autocomplete_separator = 0x7f07002d;
    public static final int production = 0x7f070010;
    public static final int sandbox = 0x7f070012;
    public static final int satellite = 0x7f07000b;
    public static final int selectionDetails = 0x7f070015;
    public static final int slide = 0x7f070029;
    public static final int standard = 0x7f070000;
    public static final int strict_sandbox = 0x7f070013;
    public static final int terrain = 0x7f07000c;
    public static final int test = 0x7f070011;
    public static final int wide = 0x7f070001;
    public static final int wrap_content = 0x7f070017;

    static {
        // Runs on first initialization of the class, such as PlayerActivity.onCreate's first read
        // of one of these three fields.
        activity_view_veedi = 0x7f070033;
        loading_image = 0x7f070035;
        loading_spinner = 0x7f070034;
    }
}
