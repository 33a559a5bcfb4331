package com.chuanglan.shanyan_sdk;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_ctcc_privacy_protocol = 2131361821;
        public static final int activity_oauth = 2131361827;
        public static final int oauth_loading_dialog = 2131361894;
        public static final int sysdk_activity_onekey_login = 2131361902;

        private layout() {
        }
    }

    public static final class id {
        public static final int agreement_title = 2131230779;
        public static final int app_name = 2131230783;
        public static final int authorize_agreement = 2131230785;
        public static final int authorize_app = 2131230786;
        public static final int baseweb_webview = 2131230795;
        public static final int brand = 2131230799;
        public static final int bt_one_key_login = 2131230800;
        public static final int ctcc_agree_checkbox = 2131230835;
        public static final int ctcc_agreement_back = 2131230836;
        public static final int ctcc_return_button = 2131230837;
        public static final int cuc_webview = 2131230838;
        public static final int cucc_agree_checkbox = 2131230839;
        public static final int cucc_authorize_agreement = 2131230840;
        public static final int cucc_return_button = 2131230841;
        public static final int is_agree = 2131230919;
        public static final int loading = 2131230957;
        public static final int loading_parent = 2131230958;
        public static final int login_before_text = 2131230962;
        public static final int navigation_bar = 2131230996;
        public static final int navigation_bar_line = 2131230997;
        public static final int oauth_back = 2131231013;
        public static final int oauth_help = 2131231014;
        public static final int oauth_loading_dialog_img = 2131231015;
        public static final int oauth_loading_dialog_txt = 2131231016;
        public static final int oauth_login = 2131231017;
        public static final int oauth_logo = 2131231018;
        public static final int oauth_mobile_et = 2131231019;
        public static final int oauth_title = 2131231020;
        public static final int other_login = 2131231025;
        public static final int protocol = 2131231038;
        public static final int service_and_privacy = 2131231086;
        public static final int shanyan_onkeylogin_loading = 2131231087;
        public static final int small_logo = 2131231096;
        public static final int sy_ctcc_agreement_ll = 2131231115;
        public static final int sy_ctcc_cb = 2131231116;
        public static final int sy_cucc_boby = 2131231117;
        public static final int sy_cucc_title_head = 2131231118;
        public static final int sysdk_authority_finish = 2131231119;
        public static final int sysdk_ctcc_login_layout = 2131231120;
        public static final int sysdk_cucc_login_layout = 2131231121;
        public static final int sysdk_cucc_slogan = 2131231122;
        public static final int sysdk_cucc_slogan_tv = 2131231123;
        public static final int sysdk_identify_tv = 2131231124;
        public static final int sysdk_log_image = 2131231125;
        public static final int sysdk_login_boby = 2131231126;
        public static final int sysdk_login_head = 2131231127;
        public static final int sysdk_title_return_button = 2131231128;
        public static final int tv_per_code = 2131231173;
        public static final int umcsdk_login_text = 2131231187;
        public static final int umcsdk_title_name_text = 2131231188;

        private id() {
        }
    }

    public static final class drawable {
        public static final int btn_bg_blue = 2131165278;
        public static final int login_bg_gray = 2131165304;
        public static final int oauth_anim_loading_dialog = 2131165350;
        public static final int oauth_loading_bg = 2131165351;
        public static final int preoperaicon = 2131165353;
        public static final int progress_bar_states = 2131165355;
        public static final int sy_check = 2131165398;
        public static final int sy_sdk_left = 2131165399;
        public static final int sy_uncheck = 2131165400;
        public static final int sysdk_anim = 2131165401;
        public static final int umcsdk_anim_loading = 2131165404;
        public static final int umcsdk_checkbox_bg = 2131165405;
        public static final int umcsdk_load_dot_white = 2131165406;
        public static final int umcsdk_return_bg = 2131165407;
        public static final int umcsdk_shap_bg = 2131165408;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131034160;
        public static final int blue = 2131034161;
        public static final int blue_ctc = 2131034162;
        public static final int gray = 2131034221;
        public static final int red = 2131034282;
        public static final int translucent = 2131034304;
        public static final int white = 2131034332;

        private color() {
        }
    }

    public static final class anim {
        public static final int umcsdk_anim_loading = 2130771990;

        private anim() {
        }
    }
}
