/*
 * Maps drawable resource names to integer resource IDs. Every value carries package byte 0x7f and
 * type byte 0x08 in its upper 16 bits and a distinct entry index in the lower 16. Down the list
 * the IDs strictly rise, matching a byte-wise sort of the names, where digits sort before upper
 * case, upper case before underscore, and underscore before lower case. The fields are plain
 * statics on an abstract class, shared by every caller in the process.
 */
package com.example.ornet;

/**
 * Non-final fields are not compile-time constants, so each use reads the field at run time, none
 * can label a switch case, and a write to any of them is seen by code that reads it afterwards.
 */
public abstract class R$drawable {
    /**
     * First entry, 0x0088 (136): the full ID 0x7f080088 is 2131230856 in decimal, which equals
     * 0x7f080000 (2131230720) plus 136.
     */
    public static int app_compact_button_background = 0x7f080088;
    public static int bg_circle = 0x7f08008b;
    public static int bg_connect_bridge = 0x7f08008c;
    public static int bg_connecting_types_with_border = 0x7f08008d;
    public static int bg_connection_launch_mode = 0x7f08008e;
    public static int bg_connection_mode_round_corners = 0x7f08008f;
    public static int bg_for_rv_category = 0x7f080090;
    public static int bg_frequent_visit = 0x7f080091;
    public static int bg_frequent_visit_new = 0x7f080092;
    public static int bg_frequent_visit_without_corners = 0x7f080093;
    public static int bg_recommeded_img = 0x7f080094;
    public static int bg_round_corner = 0x7f080095;
    public static int bg_round_corner_no_bg_color = 0x7f080096;
    /**
     * bg_round_corners (0x97) follows bg_round_corner_no_bg_color (0x96) because after the shared
     * prefix '_' (0x5F) is below 's' (0x73); bg_round_top_corners and bg_rounded come later for
     * the same kind of reason.
     */
    public static int bg_round_corners = 0x7f080097;
    public static int bg_round_corners_more = 0x7f080098;
    public static int bg_round_corners_with_grey_color = 0x7f080099;
    public static int bg_round_corners_with_navcolor = 0x7f08009a;
    public static int bg_round_corners_with_purple_color = 0x7f08009b;
    public static int bg_round_top_corners = 0x7f08009c;
    public static int bg_rounded = 0x7f08009d;
    public static int bg_rounded_home = 0x7f08009e;
    public static int bg_rounded_home_news_large = 0x7f08009f;
    public static int bg_rounded_purple = 0x7f0800a0;
    public static int bg_stroke_and_round_corner = 0x7f0800a1;
    public static int bg_stroke_and_round_corner_selected = 0x7f0800a2;
    public static int bg_tab_image_item = 0x7f0800a3;
    public static int bottom_overlay_upgrade = 0x7f0800a4;
    /**
     * Indices skip here, from bottom_overlay_upgrade at 0xa4 (164) to bubble_empty at 0xad (173),
     * so the entry index does not tell how many fields precede it.
     */
    public static int bubble_empty = 0x7f0800ad;
    public static int bubble_filled = 0x7f0800ae;
    public static int checkmark = 0x7f0800af;
    public static int checkmark_step = 0x7f0800b0;
    public static int circular_bg = 0x7f0800b1;
    /**
     * close is entry 0xb2 (178); with the type byte 0x08 and package byte 0x7f, its full value is
     * 2131230898.
     */
    public static int close = 0x7f0800b2;
    public static int cursor_color = 0x7f0800c8;
    public static int custom_line = 0x7f0800c9;
    public static int custom_progress = 0x7f0800ca;
    public static int custom_track_switch = 0x7f0800cb;
    public static int duck = 0x7f0800d1;
    /**
     * duck (0xd1) precedes duck_ic (0xd2) because a name that is a prefix of another sorts first.
     */
    public static int duck_ic = 0x7f0800d2;
    public static int edit_text_background = 0x7f0800d3;
    public static int error_load_img_big = 0x7f0800d4;
    public static int error_load_img_small = 0x7f0800d5;
    public static int experiment_close_icon = 0x7f0800d6;
    public static int experiment_flag = 0x7f0800d7;
    public static int experiment_lock = 0x7f0800d8;
    public static int experiment_shield = 0x7f0800d9;
    public static int failed_step = 0x7f0800da;
    public static int feature_gradient = 0x7f0800db;
    public static int find_in_page = 0x7f0800dc;
    public static int hide_and_show_passoowrd = 0x7f0800e1;
    public static int home_bg = 0x7f0800e2;
    public static int ic_audio = 0x7f0800e5;
    public static int ic_bing = 0x7f0800e6;
    public static int ic_browsing_clear_data = 0x7f0800e7;
    /**
     * The double underscore belongs to the field name, so references must spell it exactly; it
     * sorts after ic_browsing_clear_data on 'c' versus 'b' and before ic_cancel_white because 'c'
     * is below 'n'.
     */
    public static int ic_cache__clear_data = 0x7f0800e8;
    public static int ic_cancel_white = 0x7f0800ef;
    public static int ic_change_password = 0x7f0800f0;
    public static int ic_circle_pulse_blue = 0x7f0800f1;
    public static int ic_clear_selected_text = 0x7f0800f3;
    public static int ic_clear_text = 0x7f0800f4;
    public static int ic_close_filled = 0x7f0800f6;
    public static int ic_connection_alert = 0x7f0800f7;
    public static int ic_contact_us_vector = 0x7f0800f8;
    public static int ic_cookies__clear_data = 0x7f0800f9;
    public static int ic_crown = 0x7f0800fa;
    public static int ic_delete = 0x7f0800fb;
    public static int ic_delete_24dp = 0x7f0800fc;
    public static int ic_downloaded = 0x7f0800fd;
    public static int ic_drop_box = 0x7f0800fe;
    public static int ic_duck = 0x7f0800ff;
    public static int ic_duck_duck_go = 0x7f080100;
    public static int ic_edit = 0x7f080101;
    public static int ic_file_incomplete = 0x7f080104;
    public static int ic_finder_cancel = 0x7f080105;
    public static int ic_finder_down = 0x7f080106;
    public static int ic_finder_up = 0x7f080107;
    public static int ic_google = 0x7f080109;
    public static int ic_home = 0x7f08010a;
    public static int ic_home_header = 0x7f08010b;
    public static int ic_home_header_background = 0x7f08010c;
    /**
     * ic_home_header_forground must be referenced letter for letter as spelled; it sorts after
     * ic_home_header_background on 'f' versus 'b'.
     */
    public static int ic_home_header_forground = 0x7f08010d;
    public static int ic_home_header_land = 0x7f08010e;
    public static int ic_home_header_private = 0x7f08010f;
    public static int ic_home_header_private_land = 0x7f080110;
    public static int ic_improved_privacy = 0x7f080111;
    public static int ic_info = 0x7f080112;
    public static int ic_info_link = 0x7f080113;
    public static int ic_instant_support = 0x7f080114;
    public static int ic_launcher_foreground = 0x7f080116;
    public static int ic_line = 0x7f080117;
    public static int ic_lock = 0x7f080118;
    public static int ic_multiple_loc = 0x7f080121;
    public static int ic_new_tab = 0x7f080122;
    public static int ic_no_bookmarks_banner = 0x7f080123;
    public static int ic_no_internet = 0x7f080124;
    /**
     * ic_no_internet (0x124) precedes ic_not_connected (0x125) because, after the shared ic_no,
     * '_' (0x5F) sorts below 't' (0x74).
     */
    public static int ic_not_connected = 0x7f080125;
    public static int ic_not_reached = 0x7f080126;
    public static int ic_not_secured = 0x7f080127;
    public static int ic_one_sub = 0x7f080128;
    /**
     * ic_p2p (0x129) sorts before ic_pdf (0x12a) because the digit '2' (0x32) is below any letter.
     */
    public static int ic_p2p = 0x7f080129;
    public static int ic_pdf = 0x7f08012a;
    public static int ic_play = 0x7f08012b;
    public static int ic_popup_tor = 0x7f08012c;
    public static int ic_popup_vpn = 0x7f08012d;
    public static int ic_ppt = 0x7f08012e;
    public static int ic_private = 0x7f08012f;
    public static int ic_profile = 0x7f080130;
    public static int ic_rate_us = 0x7f080131;
    public static int ic_reset = 0x7f080132;
    public static int ic_resume = 0x7f080133;
    public static int ic_right_arrow = 0x7f080134;
    public static int ic_right_arrow_small = 0x7f080135;
    public static int ic_search_bar_bottom_selected = 0x7f080136;
    public static int ic_search_bar_bottom_unselected = 0x7f080137;
    public static int ic_search_bar_top_selected = 0x7f080138;
    public static int ic_search_bar_top_unselected = 0x7f080139;
    public static int ic_search_clear_data = 0x7f08013b;
    public static int ic_secure = 0x7f08013c;
    public static int ic_share = 0x7f08013d;
    public static int ic_splash_logo = 0x7f08013e;
    public static int ic_start_download = 0x7f08013f;
    public static int ic_start_page = 0x7f080140;
    public static int ic_stat_direct = 0x7f080141;
    public static int ic_stat_name = 0x7f080142;
    public static int ic_stat_proxy = 0x7f080143;
    public static int ic_stat_tor = 0x7f080144;
    /**
     * ic_status (0x145) follows the four ic_stat_ entries and precedes ic_step_circle_failed,
     * since '_' sorts below 'u' and 'a' below 'e'.
     */
    public static int ic_status = 0x7f080145;
    public static int ic_step_circle_failed = 0x7f080146;
    public static int ic_step_circle_succeeded = 0x7f080147;
    public static int ic_step_circle_waiting = 0x7f080148;
    public static int ic_subscription_policy = 0x7f080149;
    public static int ic_subscriptions = 0x7f08014a;
    public static int ic_test = 0x7f08014b;
    public static int ic_text_file_placeholder = 0x7f08014c;
    public static int ic_tick_bg = 0x7f08014d;
    public static int ic_tick_blue = 0x7f08014e;
    public static int ic_tick_circular = 0x7f08014f;
    public static int ic_tor_connected_n = 0x7f080150;
    /**
     * ic_tor_connected_n (0x150) precedes ic_tor_connecting_n (0x151) since 'e' sorts below 'i' at
     * the first difference.
     */
    public static int ic_tor_connecting_n = 0x7f080151;
    public static int ic_tor_logo = 0x7f080152;
    public static int ic_tor_not_connected = 0x7f080153;
    public static int ic_tor_offline_n = 0x7f080154;
    public static int ic_trouble_shoot = 0x7f080155;
    public static int ic_troubleshoot_circle = 0x7f080156;
    public static int ic_ultra_fast = 0x7f080157;
    public static int ic_unlock_all = 0x7f080158;
    public static int ic_up = 0x7f080159;
    public static int ic_upgrade_no_limit = 0x7f08015a;
    public static int ic_warn = 0x7f08015b;
    public static int ic_warn_invalid = 0x7f08015c;
    public static int ic_world = 0x7f08015d;
    public static int ic_yahoo = 0x7f08015e;
    /**
     * ic_zip, entry 0x15f (351), closes the ic_ names; the next entry, 0x160, starts the icc_
     * names.
     */
    public static int ic_zip = 0x7f08015f;
    /**
     * Every ic_ name sorts ahead of every icc_ name because the fourth character is '_' (0x5F) in
     * one and 'c' (0x63) in the other; the icc_ names then occupy a gap-free run of 98 entries,
     * 0x160 through 0x1c1.
     */
    public static int icc_about_us = 0x7f080160;
    public static int icc_ad = 0x7f080161;
    public static int icc_add_bookmark = 0x7f080162;
    public static int icc_add_favorite = 0x7f080163;
    public static int icc_addfolder = 0x7f080164;
    public static int icc_aip = 0x7f080165;
    public static int icc_apperence = 0x7f080166;
    public static int icc_arrow_down = 0x7f080167;
    public static int icc_arrow_up = 0x7f080168;
    public static int icc_back_on = 0x7f080169;
    public static int icc_back_round = 0x7f08016a;
    public static int icc_bookmark = 0x7f08016b;
    public static int icc_bookmarks_small = 0x7f08016c;
    public static int icc_cancel = 0x7f08016d;
    /**
     * icc_checkbox_state_checked and icc_checkbox_state_uncheck hold adjacent entries 0x16e and
     * 0x16f, so their IDs differ only in the lowest bit.
     */
    public static int icc_checkbox_state_checked = 0x7f08016e;
    public static int icc_checkbox_state_uncheck = 0x7f08016f;
    public static int icc_circle_tick_green = 0x7f080170;
    public static int icc_clear_arrow = 0x7f080171;
    public static int icc_clear_data = 0x7f080172;
    public static int icc_clear_history = 0x7f080173;
    public static int icc_close_gray = 0x7f080174;
    public static int icc_close_round = 0x7f080175;
    public static int icc_close_tab = 0x7f080176;
    public static int icc_close_white = 0x7f080177;
    public static int icc_close_white_normal = 0x7f080178;
    public static int icc_contact_us = 0x7f080179;
    public static int icc_copy = 0x7f08017a;
    public static int icc_credit = 0x7f08017b;
    public static int icc_crown = 0x7f08017c;
    public static int icc_delete = 0x7f08017d;
    public static int icc_desktop_site = 0x7f08017e;
    public static int icc_downloads = 0x7f08017f;
    public static int icc_email = 0x7f080180;
    public static int icc_error_load = 0x7f080181;
    public static int icc_error_load_img_big = 0x7f080182;
    public static int icc_faq = 0x7f080183;
    public static int icc_fast = 0x7f080184;
    public static int icc_filled_circle = 0x7f080185;
    public static int icc_folder = 0x7f080186;
    public static int icc_general = 0x7f080187;
    public static int icc_hand_raise = 0x7f080188;
    public static int icc_help = 0x7f080189;
    public static int icc_hide = 0x7f08018a;
    public static int icc_history = 0x7f08018b;
    public static int icc_hollow_circle = 0x7f08018c;
    public static int icc_homeon = 0x7f08018d;
    public static int icc_incognito = 0x7f08018e;
    public static int icc_info_big = 0x7f08018f;
    public static int icc_location = 0x7f080190;
    public static int icc_lock = 0x7f080191;
    public static int icc_lock_custom_passcode = 0x7f080192;
    public static int icc_lock_purple = 0x7f080193;
    public static int icc_menu = 0x7f080194;
    public static int icc_mobile_site = 0x7f080195;
    public static int icc_more = 0x7f080196;
    public static int icc_nav_add_bookmark = 0x7f080197;
    public static int icc_nav_folder = 0x7f080198;
    public static int icc_new = 0x7f080199;
    public static int icc_new_tab = 0x7f08019a;
    public static int icc_news_error_globe = 0x7f08019b;
    /**
     * icc_news_error_globe follows icc_new_tab because after icc_new the underscore sorts below
     * 's'.
     */
    public static int icc_news_error_recctangle = 0x7f08019c;
    public static int icc_news_refresh = 0x7f08019d;
    public static int icc_nexton = 0x7f08019e;
    public static int icc_no_downloads = 0x7f08019f;
    public static int icc_no_history = 0x7f0801a0;
    public static int icc_onion_pro = 0x7f0801a1;
    public static int icc_open = 0x7f0801a2;
    public static int icc_plus_popup = 0x7f0801a3;
    public static int icc_preference = 0x7f0801a4;
    public static int icc_privacy = 0x7f0801a5;
    public static int icc_privacy_policy = 0x7f0801a6;
    public static int icc_profile = 0x7f0801a7;
    public static int icc_promo_close = 0x7f0801a8;
    public static int icc_refresh = 0x7f0801a9;
    public static int icc_refresh_purple = 0x7f0801aa;
    public static int icc_request_country = 0x7f0801ab;
    public static int icc_right_arrow = 0x7f0801ac;
    public static int icc_screenshot = 0x7f0801ad;
    public static int icc_search = 0x7f0801ae;
    public static int icc_search_engine = 0x7f0801af;
    public static int icc_share = 0x7f0801b0;
    public static int icc_share_bg_purple = 0x7f0801b1;
    public static int icc_share_tor_browser = 0x7f0801b2;
    public static int icc_shield = 0x7f0801b3;
    public static int icc_sign_in = 0x7f0801b4;
    public static int icc_subscription_policy = 0x7f0801b5;
    public static int icc_tabs = 0x7f0801b6;
    public static int icc_terms = 0x7f0801b7;
    public static int icc_tick = 0x7f0801b8;
    public static int icc_tick_white = 0x7f0801b9;
    public static int icc_tor_connecting = 0x7f0801ba;
    public static int icc_troubleshoot = 0x7f0801bb;
    public static int icc_unlimited = 0x7f0801bc;
    public static int icc_view = 0x7f0801bd;
    public static int icc_vpn_connecting = 0x7f0801be;
    public static int icc_vpn_lock = 0x7f0801bf;
    public static int icc_white_tick = 0x7f0801c0;
    public static int icc_write_review = 0x7f0801c1;
    /**
     * img_no_internet is entry 0x1c3, two past the last icc_ entry at 0x1c1, another skip in the
     * index sequence.
     */
    public static int img_no_internet = 0x7f0801c3;
    public static int layered_shadow = 0x7f0801c4;
    public static int loading_color = 0x7f0801c5;
    /**
     * most_popular_bg jumps to 0x216 (534) from loading_color at 0x1c5 (453), the widest skip in
     * this class.
     */
    public static int most_popular_bg = 0x7f080216;
    /**
     * onboarding1 (0x24b) sorts before onion because 'b' is below 'i'; the digit at the end of its
     * name does not affect its place here.
     */
    public static int onboarding1 = 0x7f08024b;
    public static int onion = 0x7f08024c;
    public static int ornet_hat = 0x7f08024d;
    /**
     * popular_tag (0x24e) precedes popup_background (0x24f) because the names first differ at 'l'
     * versus 'p'.
     */
    public static int popular_tag = 0x7f08024e;
    public static int popup_background = 0x7f08024f;
    public static int popup_connections_bg = 0x7f080250;
    public static int preview_globe = 0x7f080252;
    public static int rounded_button = 0x7f080257;
    public static int rounded_dialog_bg_context_menu = 0x7f080258;
    public static int rounded_progress_bar = 0x7f080259;
    /**
     * Between rounded_progress_bar (0x259) and settings (0x25e) the index skips 0x25a through
     * 0x25d.
     */
    public static int settings = 0x7f08025e;
    public static int shimmer_background = 0x7f08025f;
    public static int text_cursor = 0x7f080261;
    public static int upgrade_item_bg = 0x7f080264;
    public static int upgrade_overlay = 0x7f080265;
    /**
     * video_placeholder holds the largest value here, entry 0x266 (614), full ID 2131231334.
     */
    public static int video_placeholder = 0x7f080266;
}
