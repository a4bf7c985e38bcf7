package com.cyrevio.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int launcher_background = 0x7f020013;
    }

    public static final class drawable {
        private drawable() {}

        public static int holylink_app_logo = 0x7f040016;

        public static int holylink_ios_app_icon = 0x7f040017;

        public static int holylink_wordmark = 0x7f040018;

        public static int ic_launcher_foreground = 0x7f04001f;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f080000;

        public static int ic_launcher_round = 0x7f080001;
    }

    public static final class plurals {
        private plurals() {}

        public static int notification_unread_announcements_title = 0x7f090000;
    }

    public static final class string {
        private string() {}

        public static int announcements_count_plural = 0x7f0b0003;

        public static int announcements_count_single = 0x7f0b0004;

        public static int announcements_current_subtitle = 0x7f0b0005;

        public static int announcements_date_missing = 0x7f0b0006;

        public static int announcements_default_title = 0x7f0b0007;

        public static int announcements_empty_message = 0x7f0b0008;

        public static int announcements_empty_title = 0x7f0b0009;

        public static int announcements_empty_unread_message = 0x7f0b000a;

        public static int announcements_empty_unread_title = 0x7f0b000b;

        public static int announcements_expire_on = 0x7f0b000c;

        public static int announcements_filter_all = 0x7f0b000d;

        public static int announcements_filter_unread = 0x7f0b000e;

        public static int announcements_mark_all_read = 0x7f0b000f;

        public static int announcements_message = 0x7f0b0010;

        public static int announcements_new = 0x7f0b0011;

        public static int announcements_title = 0x7f0b0012;

        public static int announcements_type_general = 0x7f0b0013;

        public static int announcements_type_targeted = 0x7f0b0014;

        public static int announcements_unread_label = 0x7f0b0015;

        public static int announcements_unread_subtitle = 0x7f0b0016;

        public static int app_name = 0x7f0b0017;

        public static int back = 0x7f0b0018;

        public static int birthday_count_plural = 0x7f0b0019;

        public static int birthday_count_single = 0x7f0b001a;

        public static int birthday_empty_message = 0x7f0b001b;

        public static int birthday_empty_subtitle = 0x7f0b001c;

        public static int birthday_empty_title = 0x7f0b001d;

        public static int birthday_hero_subtitle = 0x7f0b001e;

        public static int birthday_this_month = 0x7f0b001f;

        public static int birthday_title = 0x7f0b0020;

        public static int cancel = 0x7f0b0028;

        public static int close = 0x7f0b0029;

        public static int donation_checkout_created = 0x7f0b0040;

        public static int donations_action_contribute = 0x7f0b0041;

        public static int donations_action_donate = 0x7f0b0042;

        public static int donations_action_first_fruits = 0x7f0b0043;

        public static int donations_action_offering = 0x7f0b0044;

        public static int donations_action_tithe = 0x7f0b0045;

        public static int donations_active_campaign_plural = 0x7f0b0046;

        public static int donations_active_campaign_single = 0x7f0b0047;

        public static int donations_amount_label = 0x7f0b0048;

        public static int donations_amount_placeholder = 0x7f0b0049;

        public static int donations_anonymous = 0x7f0b004a;

        public static int donations_available_campaigns = 0x7f0b004b;

        public static int donations_choose_amount = 0x7f0b004c;

        public static int donations_collected = 0x7f0b004d;

        public static int donations_empty_message = 0x7f0b004e;

        public static int donations_empty_subtitle = 0x7f0b004f;

        public static int donations_empty_title = 0x7f0b0050;

        public static int donations_free = 0x7f0b0051;

        public static int donations_general = 0x7f0b0052;

        public static int donations_give_amount = 0x7f0b0053;

        public static int donations_inactive = 0x7f0b0054;

        public static int donations_message_label = 0x7f0b0055;

        public static int donations_message_placeholder = 0x7f0b0056;

        public static int donations_minimum = 0x7f0b0057;

        public static int donations_minimum_error = 0x7f0b0058;

        public static int donations_missing_public_page = 0x7f0b0059;

        public static int donations_objective = 0x7f0b005a;

        public static int donations_optional = 0x7f0b005b;

        public static int donations_payment_notice = 0x7f0b005c;

        public static int donations_preparing_payment = 0x7f0b005d;

        public static int donations_receipt = 0x7f0b005e;

        public static int donations_scripture_subtitle = 0x7f0b005f;

        public static int donations_secure_free_amount = 0x7f0b0060;

        public static int donations_secure_payment = 0x7f0b0061;

        public static int donations_title = 0x7f0b0062;

        public static int donations_web_redirect_subtitle = 0x7f0b0063;

        public static int gcm_defaultSenderId = 0x7f0b0069;

        public static int google_api_key = 0x7f0b006a;

        public static int google_app_id = 0x7f0b006b;

        public static int google_crash_reporting_api_key = 0x7f0b006c;

        public static int google_storage_bucket = 0x7f0b006d;

        public static int home_active_caption = 0x7f0b006e;

        public static int home_announcements_detail = 0x7f0b006f;

        public static int home_birthdays_detail = 0x7f0b0070;

        public static int home_birthdays_title = 0x7f0b0071;

        public static int home_church_default = 0x7f0b0072;

        public static int home_connected_female = 0x7f0b0073;

        public static int home_connected_male = 0x7f0b0074;

        public static int home_credo = 0x7f0b0075;

        public static int home_credo_missing = 0x7f0b0076;

        public static int home_donation_plural = 0x7f0b0077;

        public static int home_donation_single = 0x7f0b0078;

        public static int home_donations_detail = 0x7f0b0079;

        public static int home_donations_title = 0x7f0b007a;

        public static int home_greeting_female = 0x7f0b007b;

        public static int home_greeting_male = 0x7f0b007c;

        public static int home_member_default = 0x7f0b007d;

        public static int home_member_holylink = 0x7f0b007e;

        public static int home_member_space_subtitle = 0x7f0b007f;

        public static int home_member_space_title = 0x7f0b0080;

        public static int home_sainte_scene_caption = 0x7f0b0081;

        public static int home_sainte_scene_detail = 0x7f0b0082;

        public static int home_sainte_scene_title = 0x7f0b0083;

        public static int home_this_month_caption = 0x7f0b0084;

        public static int home_unread_caption = 0x7f0b0085;

        public static int home_welcome_home = 0x7f0b0086;

        public static int home_workers_detail = 0x7f0b0087;

        public static int home_workers_title = 0x7f0b0088;

        public static int home_your_church = 0x7f0b0089;

        public static int language_english = 0x7f0b008c;

        public static int language_french = 0x7f0b008d;

        public static int language_system = 0x7f0b008e;

        public static int loading = 0x7f0b008f;

        public static int login_back_to_sign_in = 0x7f0b0090;

        public static int login_define_password = 0x7f0b0091;

        public static int login_email = 0x7f0b0092;

        public static int login_forgot_password = 0x7f0b0093;

        public static int login_identifier = 0x7f0b0094;

        public static int login_identifier_placeholder = 0x7f0b0095;

        public static int login_missing_token = 0x7f0b0096;

        public static int login_new_password = 0x7f0b0097;

        public static int login_password = 0x7f0b0098;

        public static int login_password_placeholder = 0x7f0b0099;

        public static int login_receive_code = 0x7f0b009a;

        public static int login_reset_code = 0x7f0b009b;

        public static int login_reset_title = 0x7f0b009c;

        public static int login_sign_in = 0x7f0b009d;

        public static int login_signing_in = 0x7f0b009e;

        public static int login_tagline = 0x7f0b009f;

        public static int login_verify_code = 0x7f0b00a0;

        public static int member_accepted_christ = 0x7f0b00e3;

        public static int member_activity = 0x7f0b00e4;

        public static int member_address = 0x7f0b00e5;

        public static int member_baptism_church = 0x7f0b00e6;

        public static int member_baptism_date = 0x7f0b00e7;

        public static int member_baptism_date_format = 0x7f0b00e8;

        public static int member_baptized = 0x7f0b00e9;

        public static int member_baptized_value = 0x7f0b00ea;

        public static int member_birth_country = 0x7f0b00eb;

        public static int member_birth_date = 0x7f0b00ec;

        public static int member_certified = 0x7f0b00ed;

        public static int member_change_photo = 0x7f0b00ee;

        public static int member_church = 0x7f0b00ef;

        public static int member_church_address = 0x7f0b00f0;

        public static int member_city = 0x7f0b00f1;

        public static int member_completion = 0x7f0b00f2;

        public static int member_contact_info = 0x7f0b00f3;

        public static int member_country = 0x7f0b00f4;

        public static int member_edit_contact = 0x7f0b00f5;

        public static int member_edit_description = 0x7f0b00f6;

        public static int member_edit_file = 0x7f0b00f7;

        public static int member_edit_future = 0x7f0b00f8;

        public static int member_edit_professional = 0x7f0b00f9;

        public static int member_edit_religious = 0x7f0b00fa;

        public static int member_editable = 0x7f0b00fb;

        public static int member_education_level = 0x7f0b00fc;

        public static int member_email = 0x7f0b00fd;

        public static int member_emergency_contact = 0x7f0b00fe;

        public static int member_emergency_contact_name = 0x7f0b00ff;

        public static int member_file_label = 0x7f0b0100;

        public static int member_file_unavailable = 0x7f0b0101;

        public static int member_first_name = 0x7f0b0102;

        public static int member_last_name = 0x7f0b0103;

        public static int member_marital_status = 0x7f0b0104;

        public static int member_not_certified = 0x7f0b0105;

        public static int member_parental_link = 0x7f0b0106;

        public static int member_pastor = 0x7f0b0107;

        public static int member_pastor_name = 0x7f0b0108;

        public static int member_pastor_phone = 0x7f0b0109;

        public static int member_personal_info = 0x7f0b010a;

        public static int member_phone = 0x7f0b010b;

        public static int member_postal_code = 0x7f0b010c;

        public static int member_profession = 0x7f0b010d;

        public static int member_professional_activity = 0x7f0b010e;

        public static int member_professional_info = 0x7f0b010f;

        public static int member_province = 0x7f0b0110;

        public static int member_read = 0x7f0b0111;

        public static int member_read_only = 0x7f0b0112;

        public static int member_religious_info = 0x7f0b0113;

        public static int member_sex = 0x7f0b0114;

        public static int member_spiritual_life = 0x7f0b0115;

        public static int member_status = 0x7f0b0116;

        public static int member_talents = 0x7f0b0117;

        public static int member_to_complete = 0x7f0b0118;

        public static int member_type = 0x7f0b0119;

        public static int member_wedding_date = 0x7f0b011a;

        public static int more_application_title = 0x7f0b011b;

        public static int more_delete_account_subtitle = 0x7f0b011c;

        public static int more_delete_account_title = 0x7f0b011d;

        public static int more_hero_subtitle = 0x7f0b011e;

        public static int more_language_subtitle = 0x7f0b011f;

        public static int more_language_title = 0x7f0b0120;

        public static int more_legal_title = 0x7f0b0121;

        public static int more_logout_subtitle = 0x7f0b0122;

        public static int more_logout_title = 0x7f0b0123;

        public static int more_privacy_subtitle = 0x7f0b0124;

        public static int more_privacy_title = 0x7f0b0125;

        public static int more_session_title = 0x7f0b0126;

        public static int more_support_subtitle = 0x7f0b0127;

        public static int more_support_title = 0x7f0b0128;

        public static int nav_announcements = 0x7f0b0129;

        public static int nav_home = 0x7f0b012a;

        public static int nav_member_file = 0x7f0b012b;

        public static int nav_more = 0x7f0b012c;

        public static int no = 0x7f0b012e;

        public static int not_provided = 0x7f0b012f;

        public static int notification_latest_announcement_body = 0x7f0b0131;

        public static int notification_unread_announcements_body = 0x7f0b0132;

        public static int payment_checkout_error = 0x7f0b0133;

        public static int project_id = 0x7f0b0134;

        public static int sainte_scene_accuracy = 0x7f0b0137;

        public static int sainte_scene_can_confirm_now = 0x7f0b0138;

        public static int sainte_scene_check_location = 0x7f0b0139;

        public static int sainte_scene_confirm_presence = 0x7f0b013a;

        public static int sainte_scene_confirmed = 0x7f0b013b;

        public static int sainte_scene_distance = 0x7f0b013c;

        public static int sainte_scene_inside = 0x7f0b013d;

        public static int sainte_scene_location_unavailable = 0x7f0b013e;

        public static int sainte_scene_no_current = 0x7f0b013f;

        public static int sainte_scene_open_confirmed = 0x7f0b0140;

        public static int sainte_scene_open_today = 0x7f0b0141;

        public static int sainte_scene_outside = 0x7f0b0142;

        public static int sainte_scene_permission_denied = 0x7f0b0143;

        public static int sainte_scene_ready = 0x7f0b0144;

        public static int sainte_scene_refresh = 0x7f0b0145;

        public static int sainte_scene_subtitle = 0x7f0b0146;

        public static int sainte_scene_title = 0x7f0b0147;

        public static int save = 0x7f0b0148;

        public static int session_expired = 0x7f0b014a;

        public static int workers_active_plural = 0x7f0b0155;

        public static int workers_active_single = 0x7f0b0156;

        public static int workers_empty_message = 0x7f0b0157;

        public static int workers_empty_title = 0x7f0b0158;

        public static int workers_gallery_title = 0x7f0b0159;

        public static int workers_hero_subtitle = 0x7f0b015a;

        public static int workers_level_plural = 0x7f0b015b;

        public static int workers_level_single = 0x7f0b015c;

        public static int yes = 0x7f0b015d;
    }

    public static final class style {
        private style() {}

        public static int Theme_HolyLink = 0x7f0c0009;
    }
}
