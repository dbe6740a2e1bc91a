package com.lorletro.xiaoche;

public final class R {
    public static final class drawable {
        public static final int btn_back_white=0x7f020000;
        public static final int com_alibaba_bc_auth_cancle_btn=0x7f020001;
        public static final int com_alibaba_bc_auth_ll_bg=0x7f020002;
        public static final int com_alibaba_bc_auth_success_btn=0x7f020003;
        public static final int com_alibc_trade_auth_close=0x7f020004;
        public static final int com_taobao_nb_sdk_web_view_title_bar_back=0x7f020005;
        public static final int com_taobao_nb_sdk_web_view_title_bar_close=0x7f020006;
        public static final int com_taobao_tae_sdk_web_view_title_bar_back=0x7f020007;
        public static final int com_taobao_tae_sdk_web_view_title_bar_close=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int icon2=0x7f02000b;
        public static final int loading_animation=0x7f02000c;
        public static final int loading_image0=0x7f02000d;
        public static final int loading_image1=0x7f02000e;
        public static final int loading_image2=0x7f02000f;
        public static final int loading_image3=0x7f020010;
        public static final int loading_image4=0x7f020011;
        public static final int loading_image5=0x7f020012;
        public static final int loading_image6=0x7f020013;
        public static final int loading_image7=0x7f020014;
        public static final int play_start=0x7f020015;
        public static final int push=0x7f020016;
        public static final int screen=0x7f020017;
        public static final int tubiao=0x7f020018;
        public static final int wx_zf=0x7f020019;
        public static final int yw_1222=0x7f02001a;
    }
    public static final class color {
        public static final int alibc_transparent=0x7f060000;
    }
    public static final class id {
        public static final int btnPlay=0x7f070019;
        public static final int com_alibc_auth_progressbar=0x7f070007;
        public static final int com_taobao_nb_sdk_web_view_title_bar=0x7f070009;
        public static final int com_taobao_nb_sdk_web_view_title_bar_back_button=0x7f07000a;
        public static final int com_taobao_nb_sdk_web_view_title_bar_close_button=0x7f07000c;
        public static final int com_taobao_nb_sdk_web_view_title_bar_title=0x7f07000b;
        public static final int com_taobao_nb_sdk_webview_click=0x7f070000;
        public static final int com_taobao_tae_sdk_web_view_title_bar=0x7f070008;
        public static final int com_taobao_tae_sdk_web_view_title_bar_back_button=0x7f07000d;
        public static final int com_taobao_tae_sdk_web_view_title_bar_close_button=0x7f07000f;
        public static final int com_taobao_tae_sdk_web_view_title_bar_title=0x7f07000e;
        public static final int footer=0x7f070017;
        public static final int ibtn_back=0x7f070015;
        public static final int loadingImageView=0x7f07001a;
        public static final int login_layout=0x7f07001b;
        public static final int open_auth_btn_cancel=0x7f070006;
        public static final int open_auth_btn_close=0x7f070002;
        public static final int open_auth_btn_grant=0x7f070005;
        public static final int open_auth_desc=0x7f070004;
        public static final int open_auth_rl=0x7f070001;
        public static final int open_auth_title=0x7f070003;
        public static final int rl_back=0x7f070014;
        public static final int rl_header_bar=0x7f070013;
        public static final int root1=0x7f070010;
        public static final int tv_bottom_time=0x7f070018;
        public static final int tv_top_title=0x7f070016;
        public static final int video_view=0x7f070012;
        public static final int videoviewholder=0x7f070011;
    }
    public static final class layout {
        public static final int com_alibc_auth_actiivty=0x7f030000;
        public static final int com_taobao_nb_sdk_web_view_activity=0x7f030001;
        public static final int com_taobao_nb_sdk_web_view_title_bar=0x7f030002;
        public static final int com_taobao_tae_sdk_web_view_activity=0x7f030003;
        public static final int com_taobao_tae_sdk_web_view_title_bar=0x7f030004;
        public static final int live_play=0x7f030005;
        public static final int login_hidden=0x7f030006;
    }
    public static final class raw {
        public static final int keep=0x7f050000;
    }
    public static final class string {
        public static final int activity_name=0x7f080000;
        public static final int alisdk_message_10008_action=0x7f080001;
        public static final int alisdk_message_10008_message=0x7f080002;
        public static final int alisdk_message_10008_name=0x7f080003;
        public static final int alisdk_message_10008_type=0x7f080004;
        public static final int alisdk_message_10009_action=0x7f080005;
        public static final int alisdk_message_10009_message=0x7f080006;
        public static final int alisdk_message_10009_name=0x7f080007;
        public static final int alisdk_message_10009_type=0x7f080008;
        public static final int alisdk_message_14_message=0x7f080009;
        public static final int alisdk_message_17_action=0x7f08000a;
        public static final int alisdk_message_17_message=0x7f08000b;
        public static final int alisdk_message_17_name=0x7f08000c;
        public static final int alisdk_message_17_type=0x7f08000d;
        public static final int alisdk_message_801_action=0x7f08000e;
        public static final int alisdk_message_801_message=0x7f08000f;
        public static final int alisdk_message_801_name=0x7f080010;
        public static final int alisdk_message_801_type=0x7f080011;
        public static final int alisdk_message_802_action=0x7f080012;
        public static final int alisdk_message_802_message=0x7f080013;
        public static final int alisdk_message_802_name=0x7f080014;
        public static final int alisdk_message_802_type=0x7f080015;
        public static final int alisdk_message_803_action=0x7f080016;
        public static final int alisdk_message_803_message=0x7f080017;
        public static final int alisdk_message_803_name=0x7f080018;
        public static final int alisdk_message_803_type=0x7f080019;
        public static final int alisdk_message_804_action=0x7f08001a;
        public static final int alisdk_message_804_message=0x7f08001b;
        public static final int alisdk_message_804_name=0x7f08001c;
        public static final int alisdk_message_804_type=0x7f08001d;
        public static final int alisdk_message_805_action=0x7f08001e;
        public static final int alisdk_message_805_message=0x7f08001f;
        public static final int alisdk_message_805_name=0x7f080020;
        public static final int alisdk_message_805_type=0x7f080021;
        public static final int alisdk_message_806_action=0x7f080022;
        public static final int alisdk_message_806_message=0x7f080023;
        public static final int alisdk_message_806_name=0x7f080024;
        public static final int alisdk_message_806_type=0x7f080025;
        public static final int alisdk_message_807_action=0x7f080026;
        public static final int alisdk_message_807_message=0x7f080027;
        public static final int alisdk_message_807_name=0x7f080028;
        public static final int alisdk_message_807_type=0x7f080029;
        public static final int alisdk_message_808_action=0x7f08002a;
        public static final int alisdk_message_808_message=0x7f08002b;
        public static final int alisdk_message_808_name=0x7f08002c;
        public static final int alisdk_message_808_type=0x7f08002d;
        public static final int alisdk_message_809_message=0x7f08002e;
        public static final int aliusersdk_network_error=0x7f08002f;
        public static final int aliusersdk_session_error=0x7f080030;
        public static final int app_name=0x7f080031;
        public static final int auth_sdk_message_10003_action=0x7f080032;
        public static final int auth_sdk_message_10003_message=0x7f080033;
        public static final int auth_sdk_message_10003_name=0x7f080034;
        public static final int auth_sdk_message_10003_type=0x7f080035;
        public static final int auth_sdk_message_10004_action=0x7f080036;
        public static final int auth_sdk_message_10004_message=0x7f080037;
        public static final int auth_sdk_message_10004_name=0x7f080038;
        public static final int auth_sdk_message_10004_type=0x7f080039;
        public static final int auth_sdk_message_10005_action=0x7f08003a;
        public static final int auth_sdk_message_10005_message=0x7f08003b;
        public static final int auth_sdk_message_10005_name=0x7f08003c;
        public static final int auth_sdk_message_10005_type=0x7f08003d;
        public static final int auth_sdk_message_10010_action=0x7f08003e;
        public static final int auth_sdk_message_10010_message=0x7f08003f;
        public static final int auth_sdk_message_10010_name=0x7f080040;
        public static final int auth_sdk_message_10010_type=0x7f080041;
        public static final int auth_sdk_message_10015_action=0x7f080042;
        public static final int auth_sdk_message_10015_message=0x7f080043;
        public static final int auth_sdk_message_10015_name=0x7f080044;
        public static final int auth_sdk_message_10015_type=0x7f080045;
        public static final int auth_sdk_message_10101_action=0x7f080046;
        public static final int auth_sdk_message_10101_message=0x7f080047;
        public static final int auth_sdk_message_10101_name=0x7f080048;
        public static final int auth_sdk_message_10101_type=0x7f080049;
        public static final int auth_sdk_message_15_action=0x7f08004a;
        public static final int auth_sdk_message_15_message=0x7f08004b;
        public static final int auth_sdk_message_15_name=0x7f08004c;
        public static final int auth_sdk_message_15_type=0x7f08004d;
        public static final int com_taobao_nb_sdk_loading_progress_message=0x7f08004e;
        public static final int com_taobao_tae_sdk_alert_message=0x7f08004f;
        public static final int com_taobao_tae_sdk_authorize_title=0x7f080050;
        public static final int com_taobao_tae_sdk_back_message=0x7f080051;
        public static final int com_taobao_tae_sdk_bind_title=0x7f080052;
        public static final int com_taobao_tae_sdk_close_message=0x7f080053;
        public static final int com_taobao_tae_sdk_confirm=0x7f080054;
        public static final int com_taobao_tae_sdk_confirm_cancel=0x7f080055;
        public static final int com_taobao_tae_sdk_loading_progress_message=0x7f080056;
        public static final int com_taobao_tae_sdk_login_progress_message=0x7f080057;
        public static final int com_taobao_tae_sdk_logout_fail_message=0x7f080058;
        public static final int com_taobao_tae_sdk_network_not_available_message=0x7f080059;
        public static final int com_taobao_tae_sdk_ssl_error_info=0x7f08005a;
        public static final int com_taobao_tae_sdk_ssl_error_title=0x7f08005b;
        public static final int com_taobao_tae_sdk_system_exception=0x7f08005c;
        public static final int init_success=0x7f08005d;
        public static final int launcher_name=0x7f08005e;
    }
    public static final class style {
        public static final int alibc_auth_dialog=0x7f090000;
        public static final int tae_sdk_login_qr_activity_style=0x7f090001;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
    public static final class attr {
    }
}
