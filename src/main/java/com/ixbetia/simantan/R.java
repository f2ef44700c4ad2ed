package com.ixbetia.simantan;

/*
 * aapt v1 always gives attr the first type id (0x01) and stops with "First type is not attr!"
 * otherwise, so anim and attr trade type bytes: anim 0x7f01xxxx -> 0x7f03xxxx, attr and
 * styleable.verticaltextview 0x7f03xxxx -> 0x7f01xxxx. res/values/public.xml pins every resource
 * the app defines at the id given here.
 */
public final class R {
    private R() {}

    public static final class anim {
        public static final int enter_left_to_right = 2130903068;
        public static final int enter_right_to_left = 2130903069;
        public static final int exit_left_to_right = 2130903070;
        public static final int exit_right_to_left = 2130903071;
        public static final int fade_in = 2130903072;
        public static final int fade_out = 2130903073;
        public static final int slide_in_down = 2130903088;
        public static final int slide_in_up = 2130903089;
        public static final int slide_out_down = 2130903090;
        public static final int slide_out_up = 2130903091;

        private anim() {}
    }

    public static final class attr {
        public static final int direction = 2130772357;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int black_background = 2131034146;
        public static final int black_transparant = 2131034147;
        public static final int blue_200 = 2131034148;
        public static final int brown_200 = 2131034155;
        public static final int button = 2131034160;
        public static final int cyan_100 = 2131034178;
        public static final int cyan_110 = 2131034179;
        public static final int cyan_200 = 2131034180;
        public static final int cyan_200_transparant = 2131034181;
        public static final int cyan_400 = 2131034182;
        public static final int primary = 2131034856;
        public static final int purple_200 = 2131034865;
        public static final int purple_500 = 2131034866;
        public static final int purple_700 = 2131034867;
        public static final int teal_200 = 2131034880;
        public static final int teal_700 = 2131034881;
        public static final int white = 2131034884;
        public static final int year = 2131034885;

        private color() {}
    }

    public static final class drawable {
        public static final int background_login = 2131165306;
        public static final int background_main = 2131165307;
        public static final int badge = 2131165308;
        public static final int baseline_keyboard_arrow_down_24 = 2131165309;
        public static final int baseline_playlist_add_24 = 2131165310;
        public static final int button_background = 2131165319;
        public static final int camera = 2131165320;
        public static final int ic_launcher_background = 2131165351;
        public static final int ic_launcher_foreground = 2131165352;
        public static final int logo_google_small = 2131165361;
        public static final int meeting = 2131165383;
        public static final int oval_background = 2131165434;
        public static final int people = 2131165435;
        public static final int progress_bar_background_1 = 2131165436;
        public static final int progress_bar_background_2 = 2131165437;
        public static final int rounded_button = 2131165438;
        public static final int rounded_button_background = 2131165439;
        public static final int usertile = 2131165443;
        public static final int work = 2131165444;

        private drawable() {}
    }

    public static final class id {
        public static final int blurViewAkun = 2131230815;
        public static final int blurViewKegiatan = 2131230816;
        public static final int blurViewTarget = 2131230817;
        public static final int buttonCancel = 2131230829;
        public static final int buttonLogin = 2131230830;
        public static final int buttonLogout = 2131230831;
        public static final int buttonOK = 2131230832;
        public static final int civProfile = 2131230850;
        public static final int cv_main = 2131230873;
        public static final int downtoup = 2131230895;
        public static final int fabAddList = 2131230920;
        public static final int fabDownBottom = 2131230921;
        public static final int googleLogin = 2131230942;
        public static final int ivBackground = 2131230969;
        public static final int lefttoright = 2131230977;
        public static final int llKom1B = 2131230985;
        public static final int llKom2B = 2131230986;
        public static final int llKom3B = 2131230987;
        public static final int llMain = 2131230988;
        public static final int llRapatMitra = 2131230989;
        public static final int llTA = 2131230990;
        public static final int llTinjauanLapangan = 2131230991;
        public static final int ll_main = 2131230992;
        public static final int pb_1A = 2131231086;
        public static final int pb_1B = 2131231087;
        public static final int pb_2A = 2131231088;
        public static final int pb_2B = 2131231089;
        public static final int pb_3A = 2131231090;
        public static final int pb_3B = 2131231091;
        public static final int picker_year = 2131231094;
        public static final int restart = 2131231105;
        public static final int righttoleft = 2131231113;
        public static final int rl_failure = 2131231114;
        public static final int rl_loading = 2131231115;
        public static final int rl_main = 2131231116;
        public static final int rvSupervision = 2131231119;
        public static final int sflMainShimmer = 2131231157;
        public static final int sflMainShimmerCount = 2131231158;
        public static final int sflSupervisionShimmer = 2131231159;
        public static final int tietKataSandi = 2131231228;
        public static final int tietNama = 2131231229;
        public static final int toolbar = 2131231235;
        public static final int trAkun = 2131231240;
        public static final int trKegiatan = 2131231241;
        public static final int trKom1B = 2131231242;
        public static final int trKom2B = 2131231243;
        public static final int trKom3B = 2131231244;
        public static final int trTarget = 2131231245;
        public static final int tvBulan = 2131231254;
        public static final int tvCounter = 2131231255;
        public static final int tvEmail = 2131231256;
        public static final int tvFailure = 2131231257;
        public static final int tvHeader = 2131231258;
        public static final int tvJumlahRealisasi = 2131231259;
        public static final int tvJumlahTarget = 2131231260;
        public static final int tvKegiatan = 2131231261;
        public static final int tvMateri = 2131231262;
        public static final int tvNama = 2131231263;
        public static final int tvNamaShimmer = 2131231264;
        public static final int tvPersen = 2131231265;
        public static final int tvPersenRealisasiKom1A = 2131231266;
        public static final int tvPersenRealisasiKom1B = 2131231267;
        public static final int tvPersenRealisasiKom2A = 2131231268;
        public static final int tvPersenRealisasiKom2B = 2131231269;
        public static final int tvPersenRealisasiKom3A = 2131231270;
        public static final int tvPersenRealisasiKom3B = 2131231271;
        public static final int tvTA = 2131231272;
        public static final int tvTanggal = 2131231273;
        public static final int tvTargetRealisasiKom1A = 2131231274;
        public static final int tvTargetRealisasiKom1B = 2131231275;
        public static final int tvTargetRealisasiKom2A = 2131231276;
        public static final int tvTargetRealisasiKom2B = 2131231277;
        public static final int tvTargetRealisasiKom3A = 2131231278;
        public static final int tvTargetRealisasiKom3B = 2131231279;
        public static final int tvUraianPengawasan = 2131231280;
        public static final int tvUraianPengawasanShimmer = 2131231281;
        public static final int uptodown = 2131231286;
        public static final int vTextView = 2131231288;
        public static final int vpMain = 2131231298;

        private id() {}
    }

    public static final class layout {
        public static final int activity_account = 2131427356;
        public static final int activity_login = 2131427357;
        public static final int activity_main = 2131427358;
        public static final int activity_main_shimmer = 2131427359;
        public static final int activity_main_shimmer_count = 2131427360;
        public static final int activity_main_template = 2131427361;
        public static final int activity_measure = 2131427362;
        public static final int activity_measure_backup = 2131427363;
        public static final int activity_supervision = 2131427364;
        public static final int activity_supervision_template_general = 2131427365;
        public static final int activity_supervision_template_header = 2131427366;
        public static final int activity_supervision_view = 2131427367;
        public static final int custom_dialog_transparent = 2131427371;
        public static final int custom_dialog_year_picker = 2131427372;
        public static final int fragment_measure_chart = 2131427388;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int default_web_client_id = 2131755067;
        public static final int email = 2131755068;
        public static final int firebase_database_url = 2131755077;
        public static final int gcm_defaultSenderId = 2131755078;
        public static final int google_api_key = 2131755079;
        public static final int google_app_id = 2131755080;
        public static final int google_crash_reporting_api_key = 2131755081;
        public static final int google_login = 2131755082;
        public static final int google_storage_bucket = 2131755083;
        public static final int kata_sandi = 2131755087;
        public static final int keluar = 2131755088;
        public static final int masuk = 2131755104;
        public static final int nama = 2131755189;
        public static final int nama_akun = 2131755190;
        public static final int project_id = 2131755196;
        public static final int sub_judul = 2131755204;
        public static final int ta = 2131755205;
        public static final int welcome = 2131755206;

        private string() {}
    }

    public static final class style {
        public static final int MyAppTheme_NumberPicker = 2131820848;
        public static final int Theme_SIMANTAN = 2131821161;

        private style() {}
    }

    public static final class styleable {
        public static final int verticaltextview_direction = 0;
        public static final int[] verticaltextview = {2130772357};

        private styleable() {}
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int network_security_config = 2131951619;

        private xml() {}
    }
}
