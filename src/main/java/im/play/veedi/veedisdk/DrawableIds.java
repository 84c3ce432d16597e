/*
 * Maps drawable names to int ids, one static field per name, with no methods. Most fields are
 * compile-time constants, which javac copies into any class that reads them, so a changed value
 * reaches those callers only once they are recompiled. loader is the one field left blank and
 * assigned in the static block, so reads of it go through this class at runtime. PlayerActivity
 * reads loader to set the loading image's background and casts the result to an AnimationDrawable,
 * so the resource it names must produce one.
 */
package im.play.veedi.veedisdk;

/**
 * Holds only static fields; with no declared constructor it still gets Java's default public one,
 * so instances can be made but carry no state.
 */
public final class DrawableIds {

    /**
     * Values climb by one in declaration order from 0x7f020000 to 0x7f02005a, so each of the 90
     * fields holds a different id; the only value in that range held by no field is 0x7f020034,
     * just before loader.
     */
    public static final int cast_ic_notification_0 = 0x7f020000;
    public static final int cast_ic_notification_1 = 0x7f020001;
    public static final int cast_ic_notification_2 = 0x7f020002;
    public static final int cast_ic_notification_connecting = 0x7f020003;
    public static final int cast_ic_notification_on = 0x7f020004;
    public static final int common_full_open_on_phone = 0x7f020005;
    public static final int common_google_signin_btn_icon_dark = 0x7f020006;
    public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020007;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f020008;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f020009;
    public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02000a;
    public static final int common_google_signin_btn_icon_light = 0x7f02000b;
    public static final int common_google_signin_btn_icon_light_disabled = 0x7f02000c;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f02000d;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f02000e;
    public static final int common_google_signin_btn_icon_light_pressed = 0x7f02000f;
    public static final int common_google_signin_btn_text_dark = 0x7f020010;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f020011;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f020012;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f020013;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f020014;
    public static final int common_google_signin_btn_text_light = 0x7f020015;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f020016;
    public static final int common_google_signin_btn_text_light_focused = 0x7f020017;
    public static final int common_google_signin_btn_text_light_normal = 0x7f020018;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f020019;
    public static final int common_ic_googleplayservices = 0x7f02001a;
    public static final int common_plus_signin_btn_icon_dark = 0x7f02001b;
    public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02001c;
    public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02001d;
    public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02001e;
    public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f02001f;
    public static final int common_plus_signin_btn_icon_light = 0x7f020020;
    public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020021;
    public static final int common_plus_signin_btn_icon_light_focused = 0x7f020022;
    public static final int common_plus_signin_btn_icon_light_normal = 0x7f020023;
    public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020024;
    public static final int common_plus_signin_btn_text_dark = 0x7f020025;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020026;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f020027;
    public static final int common_plus_signin_btn_text_dark_normal = 0x7f020028;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020029;
    public static final int common_plus_signin_btn_text_light = 0x7f02002a;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f02002b;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f02002c;
    public static final int common_plus_signin_btn_text_light_normal = 0x7f02002d;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f02002e;
    public static final int ic_launcher = 0x7f02002f;
    public static final int ic_plusone_medium_off_client = 0x7f020030;
    public static final int ic_plusone_small_off_client = 0x7f020031;
    public static final int ic_plusone_standard_off_client = 0x7f020032;
    public static final int ic_plusone_tall_off_client = 0x7f020033;
    /**
     * A blank final must be assigned exactly once, which the static block does; because it is not
     * a constant expression it cannot be a switch case label, and callers read whatever value the
     * static block sets.
     */
    public static final int loader;
    /**
     * loader0001 to loader0033 are 33 consecutive ids, each equal to loader plus its number:
     * loader0001 is 0x7f020035 + 1 = 0x7f020036, and loader0033 is 0x7f020035 + 33 = 0x7f020056.
     */
    public static final int loader0001 = 0x7f020036;
    public static final int loader0002 = 0x7f020037;
    public static final int loader0003 = 0x7f020038;
    public static final int loader0004 = 0x7f020039;
    public static final int loader0005 = 0x7f02003a;
    public static final int loader0006 = 0x7f02003b;
    public static final int loader0007 = 0x7f02003c;
    public static final int loader0008 = 0x7f02003d;
    public static final int loader0009 = 0x7f02003e;
    public static final int loader0010 = 0x7f02003f;
    public static final int loader0011 = 0x7f020040;
    public static final int loader0012 = 0x7f020041;
    public static final int loader0013 = 0x7f020042;
    public static final int loader0014 = 0x7f020043;
    public static final int loader0015 = 0x7f020044;
    public static final int loader0016 = 0x7f020045;
    public static final int loader0017 = 0x7f020046;
    public static final int loader0018 = 0x7f020047;
    public static final int loader0019 = 0x7f020048;
    public static final int loader0020 = 0x7f020049;
    public static final int loader0021 = 0x7f02004a;
    public static final int loader0022 = 0x7f02004b;
    public static final int loader0023 = 0x7f02004c;
    public static final int loader0024 = 0x7f02004d;
    public static final int loader0025 = 0x7f02004e;
    public static final int loader0026 = 0x7f02004f;
    public static final int loader0027 = 0x7f020050;
    public static final int loader0028 = 0x7f020051;
    public static final int loader0029 = 0x7f020052;
    public static final int loader0030 = 0x7f020053;
    public static final int loader0031 = 0x7f020054;
    public static final int loader0032 = 0x7f020055;
    public static final int loader0033 = 0x7f020056;
    /**
     * Ids resume right after loader0033 and end at 0x7f02005a, the highest value in the class.
     */
    public static final int places_ic_clear = 0x7f020057;
    public static final int places_ic_search = 0x7f020058;
    public static final int powered_by_google_dark = 0x7f020059;
    public static final int powered_by_google_light = 0x7f02005a;

    static {
        // Runs once, when the class is first initialized, for example at PlayerActivity.onCreate's
        // read of DrawableIds.loader; reading one of the compile-time constant fields does not by
        // itself trigger it.
        loader = 0x7f020035;
    }
}
