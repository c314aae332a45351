package com.example.mensajes;

public final class R {
    private R() {}

    public static final class color {
        public static int acento = 2131099675;
        public static int acento_dark = 2131099676;
        public static int acento_hover = 2131099677;
        public static int black = 2131099685;
        public static int bubble_border = 2131099692;
        public static int error = 2131099754;
        public static int exito = 2131099757;
        public static int msg_mine = 2131100361;
        public static int msg_other = 2131100362;
        public static int negro = 2131100418;
        public static int negro_card = 2131100419;
        public static int negro_hover = 2131100420;
        public static int negro_input = 2131100421;
        public static int negro_suave = 2131100422;
        public static int online_green = 2131100425;
        public static int platinum = 2131100426;
        public static int platinum_dark = 2131100427;
        public static int platinum_light = 2131100428;
        public static int texto = 2131100449;
        public static int texto_dark = 2131100450;
        public static int texto_muted = 2131100451;
        public static int transparent = 2131100454;
        public static int warning = 2131100455;
        public static int white = 2131100456;

        private color() {}
    }

    public static final class drawable {
        public static int bg_avatar_circle = 2131230842;
        public static int bg_badge = 2131230843;
        public static int bg_btn_primary = 2131230844;
        public static int bg_btn_secondary = 2131230845;
        public static int bg_conversation_item = 2131230846;
        public static int bg_glass_card = 2131230847;
        public static int bg_input = 2131230848;
        public static int bg_input_focused = 2131230849;
        public static int bg_msg_mine = 2131230850;
        public static int bg_msg_other = 2131230851;
        public static int bg_online_dot = 2131230852;
        public static int bg_send_btn = 2131230853;
        public static int fondo = 2131230888;
        public static int ic_launcher_background = 2131230901;
        public static int ic_launcher_foreground = 2131230902;
        public static int ic_notification = 2131230910;
        public static int input_selector = 2131230913;

        private drawable() {}
    }

    public static final class id {
        public static int appSettingsSection = 2131296338;
        public static int audioContainer = 2131296342;
        public static int biometricSection = 2131296352;
        public static int biometricStatus = 2131296353;
        public static int boxCodigoLocal = 2131296360;
        public static int btnAttach = 2131296361;
        public static int btnBack = 2131296362;
        public static int btnBackLogin = 2131296363;
        public static int btnBiometric = 2131296364;
        public static int btnFaceLogin = 2131296365;
        public static int btnGoRegister = 2131296366;
        public static int btnLogin = 2131296367;
        public static int btnLogout = 2131296368;
        public static int btnMic = 2131296369;
        public static int btnPlayAudio = 2131296370;
        public static int btnProfile = 2131296371;
        public static int btnRegister = 2131296372;
        public static int btnRegisterFace = 2131296373;
        public static int btnResend = 2131296374;
        public static int btnResetPassword = 2131296375;
        public static int btnSave = 2131296376;
        public static int btnSend = 2131296377;
        public static int btnSendReset = 2131296378;
        public static int btnSettings = 2131296379;
        public static int btnTakePhoto = 2131296380;
        public static int btnToggleBiometric = 2131296381;
        public static int btnUpdatePass = 2131296382;
        public static int btnUploadImage = 2131296383;
        public static int btnUsers = 2131296384;
        public static int btnVerify = 2131296385;
        public static int bubbleContainer = 2131296386;
        public static int dotOnline = 2131296447;
        public static int emailSection = 2131296465;
        public static int etApellidoM = 2131296472;
        public static int etApellidoP = 2131296473;
        public static int etCode = 2131296474;
        public static int etConfirm = 2131296475;
        public static int etConfirmNewPassword = 2131296476;
        public static int etConfirmPass = 2131296477;
        public static int etCorreo = 2131296478;
        public static int etCurrentPass = 2131296479;
        public static int etEmail = 2131296480;
        public static int etFilter = 2131296481;
        public static int etMessage = 2131296482;
        public static int etNewPass = 2131296483;
        public static int etNewPassword = 2131296484;
        public static int etNombre = 2131296485;
        public static int etPassword = 2131296486;
        public static int etResetEmail = 2131296487;
        public static int etSearch = 2131296488;
        public static int etTelefono = 2131296489;
        public static int etUsername = 2131296490;
        public static int ivAvatar = 2131296547;
        public static int ivHeaderAvatar = 2131296548;
        public static int ivImage = 2131296549;
        public static int main = 2131296564;
        public static int progressBar = 2131296678;
        public static int recordingBar = 2131296683;
        public static int resetSection = 2131296686;
        public static int rowChatbot = 2131296693;
        public static int rvConversations = 2131296695;
        public static int rvMessages = 2131296696;
        public static int rvUsers = 2131296697;
        public static int seekBarAudio = 2131296718;
        public static int spinnerKeepAlive = 2131296739;
        public static int swipeRefresh = 2131296761;
        public static int tvAudioDuration = 2131296811;
        public static int tvAvatarInitial = 2131296812;
        public static int tvBadge = 2131296813;
        public static int tvBiometricIcon = 2131296814;
        public static int tvBiometricStatus = 2131296815;
        public static int tvChatName = 2131296816;
        public static int tvChatStatus = 2131296817;
        public static int tvCodigoLocal = 2131296818;
        public static int tvContent = 2131296819;
        public static int tvEmail = 2131296820;
        public static int tvEmpty = 2131296821;
        public static int tvFaceIcon = 2131296822;
        public static int tvFaceStatus = 2131296823;
        public static int tvFileInfo = 2131296824;
        public static int tvForgotPassword = 2131296825;
        public static int tvHeaderInitial = 2131296826;
        public static int tvInitial = 2131296827;
        public static int tvLastMessage = 2131296828;
        public static int tvMessage = 2131296829;
        public static int tvName = 2131296830;
        public static int tvResetInfo = 2131296831;
        public static int tvSender = 2131296832;
        public static int tvSubtitle = 2131296833;
        public static int tvTime = 2131296834;
        public static int tvUsername = 2131296835;

        private id() {}
    }

    public static final class layout {
        public static int activity_chat = 2131492892;
        public static int activity_forgot_password = 2131492893;
        public static int activity_login = 2131492894;
        public static int activity_main = 2131492895;
        public static int activity_profile = 2131492896;
        public static int activity_register = 2131492897;
        public static int activity_verify = 2131492898;
        public static int dialog_users = 2131492915;
        public static int item_conversation = 2131492919;
        public static int item_message = 2131492920;
        public static int item_user = 2131492921;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int btn_back_login = 2131820580;
        public static int btn_login = 2131820581;
        public static int btn_register = 2131820582;
        public static int btn_register_submit = 2131820583;
        public static int btn_resend = 2131820584;
        public static int btn_save = 2131820585;
        public static int btn_update_pass = 2131820586;
        public static int btn_verify = 2131820587;
        public static int connected = 2131820618;
        public static int disconnected = 2131820620;
        public static int gcm_defaultSenderId = 2131820634;
        public static int google_api_key = 2131820638;
        public static int google_app_id = 2131820639;
        public static int google_crash_reporting_api_key = 2131820640;
        public static int google_storage_bucket = 2131820641;
        public static int hint_apellido_m = 2131820643;
        public static int hint_apellido_p = 2131820644;
        public static int hint_code = 2131820645;
        public static int hint_confirm_new_pass = 2131820646;
        public static int hint_confirm_pass = 2131820647;
        public static int hint_current_pass = 2131820648;
        public static int hint_email = 2131820649;
        public static int hint_filter_users = 2131820650;
        public static int hint_message = 2131820651;
        public static int hint_name = 2131820652;
        public static int hint_new_pass = 2131820653;
        public static int hint_password = 2131820654;
        public static int hint_phone = 2131820655;
        public static int hint_search = 2131820656;
        public static int hint_server_url = 2131820657;
        public static int hint_username = 2131820658;
        public static int project_id = 2131820766;
        public static int subtitle_encrypted = 2131820774;
        public static int subtitle_profile = 2131820775;
        public static int title_change_pass = 2131820776;
        public static int title_profile = 2131820777;
        public static int title_users = 2131820778;
        public static int title_verify = 2131820779;
        public static int voice_note = 2131820780;

        private string() {}
    }

    public static final class style {
        public static int ChuchoEditText = 2131886370;
        public static int Theme_Mensajes = 2131886709;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {}
    }
}
