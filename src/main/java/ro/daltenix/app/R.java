package ro.daltenix.app;

public final class R {

    public static final class color {
        public static int bg_hint = 2131099681;
        public static int black = 2131099682;
        public static int green_accent_600 = 2131100481;
        public static int ic_launcher_background = 2131099780;
        public static int pager_indicator_active = 2131100438;
        public static int pager_indicator_active_bg = 2131100439;
        public static int pager_indicator_inactive = 2131100440;
        public static int pager_indicator_inactive_bg = 2131100441;
        public static int player_fullscreen = 2131100442;
        public static int primary = 2131100443;
        public static int text_field_background = 2131100464;
        public static int text_field_border = 2131100465;
        public static int text_field_border_dark = 2131100466;
        public static int text_field_divider = 2131100467;
        public static int text_field_divider_light = 2131100468;
        public static int text_field_error_divider = 2131100469;
        public static int text_field_indicator = 2131100470;
        public static int text_field_pin = 2131100471;
        public static int text_hint = 2131100472;
        public static int text_primary = 2131100473;
        public static int text_secondary = 2131100474;
        public static int transparent = 2131100477;
        public static int white = 2131100480;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_fullplayer_blur = 2131230846;
        public static int bg_header = 2131230847;
        public static int bg_play_circle = 2131231076;
        public static int bg_radio_shape = 2131230848;
        public static int bg_window = 2131230849;
        public static int exo_styled_controls_pause = 2131230966;
        public static int exo_styled_controls_play = 2131230967;
        public static int ic_bnav_account = 2131230985;
        public static int ic_bnav_account_selected = 2131230986;
        public static int ic_bnav_home = 2131230987;
        public static int ic_bnav_home_selected = 2131230988;
        public static int ic_bnav_podcasts = 2131230989;
        public static int ic_bnav_podcasts_selected = 2131230990;
        public static int ic_bnav_recordings = 2131230991;
        public static int ic_bnav_recordings_selected = 2131230992;
        public static int ic_btn_auth_apple = 2131230993;
        public static int ic_btn_auth_facebook = 2131230994;
        public static int ic_btn_auth_google = 2131230995;
        public static int ic_buffering = 2131230996;
        public static int ic_bullet_point = 2131230997;
        public static int ic_check = 2131231004;
        public static int ic_checkbox_off = 2131231005;
        public static int ic_checkbox_on = 2131231006;
        public static int ic_chevron_right = 2131231007;
        public static int ic_close = 2131231077;
        public static int ic_delete = 2131231010;
        public static int ic_edit = 2131231011;
        public static int ic_episode_play = 2131231012;
        public static int ic_error = 2131231013;
        public static int ic_field_password_hide = 2131231014;
        public static int ic_field_password_show = 2131231015;
        public static int ic_follow = 2131231016;
        public static int ic_fullplayer_pause = 2131231017;
        public static int ic_fullplayer_play = 2131231018;
        public static int ic_hourglass_empty = 2131231019;
        public static int ic_illustration_connection_error = 2131231020;
        public static int ic_illustration_unauthenticated = 2131231021;
        public static int ic_logo_nav = 2131231023;
        public static int ic_minimise = 2131231027;
        public static int ic_miniplayer_pause = 2131231028;
        public static int ic_miniplayer_play = 2131231029;
        public static int ic_miniplayer_tv = 2131231030;
        public static int ic_more_interests = 2131231031;
        public static int ic_more_logout = 2131231032;
        public static int ic_more_notifications = 2131231033;
        public static int ic_more_privacy = 2131231034;
        public static int ic_more_terms_conditions = 2131231035;
        public static int ic_nav_close = 2131231040;
        public static int ic_nav_close_secondary = 2131231041;
        public static int ic_nav_link_primary = 2131231078;
        public static int ic_nav_logout = 2131231042;
        public static int ic_nav_share = 2131231043;
        public static int ic_nav_up = 2131231044;
        public static int ic_nav_up_secondary = 2131231045;
        public static int ic_navbar_back = 2131231046;
        public static int ic_notif_close = 2131231047;
        public static int ic_pause = 2131231048;
        public static int ic_ph_cover_16_9 = 2131231049;
        public static int ic_ph_cover_8_6 = 2131231050;
        public static int ic_ph_thumbnail_square = 2131231051;
        public static int ic_play_arrow = 2131231052;
        public static int ic_social_facebook = 2131231054;
        public static int ic_social_instagram = 2131231055;
        public static int ic_social_more = 2131231056;
        public static int ic_social_tiktok = 2131231057;
        public static int ic_stop = 2131231058;
        public static int ic_videoplayer_pause = 2131231059;
        public static int ic_videoplayer_play = 2131231060;
        public static int ic_watch_on_youtube = 2131231061;
        public static int ic_widget_pause = 2131231062;
        public static int ic_widget_play = 2131231063;
        public static int ic_widget_visual_player = 2131231064;
        public static int icon_notif = 2131231065;
        public static int illustration_access = 2131231066;
        public static int illustration_nointernet = 2131231067;
        public static int illustration_notfound = 2131231068;
        public static int illustration_onboarding_01 = 2131231069;
        public static int illustration_onboarding_02 = 2131231070;
        public static int illustration_onboarding_03 = 2131231071;
        public static int illustration_onboarding_04 = 2131231072;
        public static int illustration_verify_email = 2131231073;
        public static int logo_app = 2131231075;

        private drawable() {
        }
    }

    public static final class font {
        public static int roboto_bold = 2131296256;
        public static int roboto_medium = 2131296257;
        public static int roboto_regular = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static int iv_exit = 2131362085;

        private id() {
        }
    }

    public static final class layout {
        public static int exo_player_control_view = 2131558455;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int api_base_url = 2131886591;
        public static int account_app_version = 2131886107;
        public static int account_dialog_logout_negative = 2131886108;
        public static int account_dialog_logout_positive = 2131886109;
        public static int account_dialog_logout_title = 2131886110;
        public static int account_section_interests = 2131886111;
        public static int account_section_logout = 2131886112;
        public static int account_section_notification = 2131886113;
        public static int account_section_privacy = 2131886114;
        public static int account_section_terms = 2131886115;
        public static int app_name = 2131886117;
        public static int auth_intro_facebook = 2131886119;
        public static int auth_intro_google = 2131886120;
        public static int auth_intro_login = 2131886121;
        public static int auth_intro_login_now = 2131886527;
        public static int auth_intro_register = 2131886122;
        public static int auth_intro_subtitle = 2131886123;
        public static int auth_intro_title = 2131886124;
        public static int bottom_nav_account = 2131886125;
        public static int bottom_nav_home = 2131886126;
        public static int bottom_nav_podcast = 2131886127;
        public static int bottom_nav_recording = 2131886128;
        public static int change_password_confirm_password = 2131886142;
        public static int change_password_password = 2131886143;
        public static int change_password_password_error = 2131886144;
        public static int change_password_subtitle = 2131886145;
        public static int change_password_success = 2131886146;
        public static int change_password_title = 2131886147;
        public static int channel_description = 2131886148;
        public static int channel_general_topic = 2131886149;
        public static int channel_id = 2131886150;
        public static int channel_name = 2131886151;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886158;
        public static int contentDescription = 2131886200;
        public static int default_web_client_id = 2131886204;
        public static int delete_account_confirm_hint = 2131886205;
        public static int delete_account_confirm_hint_error = 2131886206;
        public static int delete_account_delete = 2131886207;
        public static int delete_account_delete_success = 2131886208;
        public static int delete_account_description_1 = 2131886209;
        public static int delete_account_description_2 = 2131886210;
        public static int delete_account_description_3 = 2131886211;
        public static int delete_account_subtitle = 2131886212;
        public static int delete_account_title = 2131886213;
        public static int dialog_no_internet_hint_1 = 2131886214;
        public static int dialog_no_internet_hint_2 = 2131886215;
        public static int edit_email_save = 2131886217;
        public static int edit_email_subtitle = 2131886218;
        public static int edit_email_success = 2131886219;
        public static int edit_email_title = 2131886220;
        public static int error_general = 2131886528;
        public static int facebook_app_id = 2131886295;
        public static int facebook_client_token = 2131886296;
        public static int firebase_database_url = 2131886298;
        public static int gcm_defaultSenderId = 2131886299;
        public static int general_error_info = 2131886300;
        public static int generic_all = 2131886301;
        public static int generic_continue = 2131886302;
        public static int generic_dialog_error_message = 2131886303;
        public static int generic_dialog_error_title = 2131886304;
        public static int generic_email_error = 2131886305;
        public static int generic_episodes = 2131886306;
        public static int generic_error_title = 2131886307;
        public static int generic_follow_title = 2131886308;
        public static int generic_hey = 2131886309;
        public static int generic_input_email = 2131886310;
        public static int generic_input_password = 2131886311;
        public static int generic_invalid_email = 2131886312;
        public static int generic_listen_zu = 2131886313;
        public static int generic_ok = 2131886314;
        public static int generic_password_error = 2131886315;
        public static int generic_play = 2131886316;
        public static int generic_play_youtube = 2131886317;
        public static int generic_recommended = 2131886318;
        public static int generic_retry = 2131886319;
        public static int generic_upcomings = 2131886320;
        public static int google_api_key = 2131886321;
        public static int google_app_id = 2131886322;
        public static int google_crash_reporting_api_key = 2131886323;
        public static int google_oauth_id = 2131886324;
        public static int google_storage_bucket = 2131886325;
        public static int interests_dialog_negative = 2131886330;
        public static int interests_dialog_positive = 2131886331;
        public static int interests_dialog_subtitle = 2131886332;
        public static int interests_dialog_title = 2131886333;
        public static int interests_min_selection = 2131886334;
        public static int interests_save = 2131886335;
        public static int interests_select_title = 2131886336;
        public static int interests_subtitle = 2131886337;
        public static int interests_update_title = 2131886338;
        public static int login_btn = 2131886340;
        public static int login_forgot_pass_btn = 2131886341;
        public static int login_reset_password = 2131886529;
        public static int login_subtitle = 2131886342;
        public static int login_title = 2131886343;
        public static int notifications_title = 2131886452;
        public static int onboarding_continue_btn = 2131886453;
        public static int onboarding_auth_intro_btn = 2131886530;
        public static int onboarding_first_subtitle = 2131886454;
        public static int onboarding_first_title = 2131886455;
        public static int onboarding_forth_subtitle = 2131886456;
        public static int onboarding_forth_title = 2131886457;
        public static int onboarding_login_btn = 2131886458;
        public static int onboarding_second_subtitle = 2131886459;
        public static int onboarding_second_title = 2131886460;
        public static int onboarding_third_subtitle = 2131886461;
        public static int onboarding_third_title = 2131886462;
        public static int podcast_details_description_less = 2131886468;
        public static int podcast_details_description_more = 2131886469;
        public static int podcast_details_follow = 2131886470;
        public static int podcast_details_unfollow = 2131886471;
        public static int podcast_title = 2131886472;
        public static int preview_profile_change_password = 2131886473;
        public static int preview_profile_remove_account = 2131886474;
        public static int preview_profile_subtitle = 2131886475;
        public static int preview_profile_title = 2131886476;
        public static int project_id = 2131886477;
        public static int recording_details_see_all = 2131886480;
        public static int recording_title = 2131886481;
        public static int register_input_last_name = 2131886482;
        public static int register_last_name_error = 2131886483;
        public static int register_password_error = 2131886484;
        public static int register_social_subtitle = 2131886485;
        public static int register_social_title = 2131886486;
        public static int register_subtitle = 2131886487;
        public static int register_title = 2131886488;
        public static int reset_password_btn = 2131886489;
        public static int reset_password_subtitle = 2131886490;
        public static int reset_password_success_subtitle = 2131886491;
        public static int reset_password_success_title = 2131886492;
        public static int reset_password_title = 2131886493;
        public static int update_password_btn = 2131886510;
        public static int update_password_new = 2131886511;
        public static int update_password_new_confirm = 2131886512;
        public static int update_password_subtitle = 2131886513;
        public static int update_password_title = 2131886514;
        public static int validation_can_retry_btn = 2131886515;
        public static int validation_hint = 2131886516;
        public static int validation_hint_error = 2131886517;
        public static int validation_not_retry_btn = 2131886518;
        public static int validation_subtitle = 2131886519;
        public static int validation_title = 2131886520;
        public static int validation_validate = 2131886521;
        public static int widget_anonymous_description_1 = 2131886522;
        public static int widget_anonymous_description_2 = 2131886523;
        public static int widget_anonymous_description_3 = 2131886524;
        public static int widget_anonymous_login = 2131886525;
        public static int widget_anonymous_title = 2131886526;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_Transparent = 2131951627;
        public static int Theme_DalteNix = 2131952285;
        public static int Theme_DalteNix_Splash = 2131952286;

        private style() {
        }
    }

    public static final class xml {
        public static int automotive_app_desc = 2132082689;
        public static int backup_rules = 2132082690;
        public static int data_extraction_rules = 2132082691;

        private xml() {
        }
    }

    private R() {
    }
}
