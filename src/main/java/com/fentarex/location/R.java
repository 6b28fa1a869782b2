package com.fentarex.location;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int array_dot_active = 0x7f030002;

    public static int array_dot_inactive = 0x7f030003;
  }

  public static final class color {
    private color() {}

    public static int bg_screen1 = 0x7f060040;

    public static int bg_screen2 = 0x7f060041;

    public static int bg_screen3 = 0x7f060042;

    public static int bg_screen4 = 0x7f060043;

    public static int bg_screen5 = 0x7f060044;

    public static int bg_screen6 = 0x7f060045;

    public static int colorAccent = 0x7f060058;

    public static int colorGray = 0x7f060059;

    public static int colorGreen = 0x7f06005a;

    public static int colorPrimary = 0x7f06005b;

    public static int colorPrimaryDark = 0x7f06005c;

    public static int dot_dark_screen1 = 0x7f060092;

    public static int dot_dark_screen2 = 0x7f060093;

    public static int dot_dark_screen3 = 0x7f060094;

    public static int dot_dark_screen4 = 0x7f060095;

    public static int dot_dark_screen5 = 0x7f060096;

    public static int dot_dark_screen6 = 0x7f060097;

    public static int dot_light_screen1 = 0x7f060098;

    public static int dot_light_screen2 = 0x7f060099;

    public static int dot_light_screen3 = 0x7f06009a;

    public static int dot_light_screen4 = 0x7f06009b;

    public static int dot_light_screen5 = 0x7f06009c;

    public static int dot_light_screen6 = 0x7f06009d;

    public static int gri = 0x7f0600a2;

    public static int ic_launcher_background = 0x7f0600a5;

    public static int kirmizi = 0x7f0600a6;

    public static int koyuyesil = 0x7f0600a7;

    public static int navigationBarColor = 0x7f0602ea;

    public static int siyah = 0x7f0602fd;

    public static int tabrenk = 0x7f060304;

    public static int textColorPrimary = 0x7f060305;

    public static int white = 0x7f060317;

    public static int windowBackground = 0x7f060318;

    public static int yesil = 0x7f060319;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 0x7f0702e5;

    public static int activity_vertical_margin = 0x7f0702e6;

    public static int desc_padding = 0x7f070322;

    public static int dlg_one_button_icon_size = 0x7f070355;

    public static int dlg_two_buttons_icon_size = 0x7f070356;

    public static int dots2_height = 0x7f070357;

    public static int dots_height = 0x7f070358;

    public static int dots_margin_bottom = 0x7f070359;

    public static int fab_margin = 0x7f07035a;

    public static int img_width_height = 0x7f070365;

    public static int slide_desc = 0x7f070598;

    public static int slide_title = 0x7f070599;

    public static int spacing_huge = 0x7f07059b;

    public static int spacing_large = 0x7f07059c;

    public static int spacing_normal = 0x7f07059d;

    public static int spacing_small = 0x7f07059e;

    public static int spacing_tiny = 0x7f07059f;
  }

  public static final class drawable {
    private drawable() {}

    public static int alarm = 0x7f0800b0;

    public static int alarmclock = 0x7f0800b1;

    public static int alarmlinen = 0x7f0800b2;

    public static int app_ico = 0x7f0800b3;

    public static int ara = 0x7f08010b;

    public static int ayarlar = 0x7f08010e;

    public static int background_btn_black = 0x7f08010f;

    public static int beb = 0x7f080111;

    public static int bell = 0x7f080112;

    public static int bg_dialog = 0x7f080113;

    public static int border = 0x7f080114;

    public static int bos = 0x7f080115;

    public static int brosur_bottom = 0x7f080116;

    public static int brosur_top = 0x7f080117;

    public static int car = 0x7f080120;

    public static int cogwheel = 0x7f080121;

    public static int cok = 0x7f080122;

    public static int cop = 0x7f080137;

    public static int dolu = 0x7f08013d;

    public static int earth = 0x7f08013e;

    public static int edit = 0x7f08013f;

    public static int elekt = 0x7f080140;

    public static int ev = 0x7f080141;

    public static int f = 0x7f080142;

    public static int geri = 0x7f080143;

    public static int giyim = 0x7f080144;

    public static int goruldu = 0x7f080147;

    public static int heart = 0x7f080148;

    public static int ic_server = 0x7f080165;

    public static int ic_share_black = 0x7f080166;

    public static int ico_brosur = 0x7f080168;

    public static int ico_can = 0x7f080169;

    public static int ico_education = 0x7f08016a;

    public static int ico_favorite = 0x7f08016b;

    public static int ico_firma = 0x7f08016c;

    public static int ico_interface = 0x7f08016d;

    public static int ico_kalp = 0x7f08016e;

    public static int ico_sepet = 0x7f08016f;

    public static int ileri = 0x7f080170;

    public static int iletisim = 0x7f080171;

    public static int inbos = 0x7f080172;

    public static int indolu = 0x7f080173;

    public static int kaydet = 0x7f080174;

    public static int knife = 0x7f080175;

    public static int koz = 0x7f080176;

    public static int like = 0x7f080177;

    public static int logo = 0x7f080178;

    public static int marka_nav_bar = 0x7f080184;

    public static int moda = 0x7f080228;

    public static int nav_back_green = 0x7f080254;

    public static int nav_back_orange = 0x7f080255;

    public static int nav_background = 0x7f080256;

    public static int noadstr = 0x7f080258;

    public static int notification = 0x7f080259;

    public static int open_book = 0x7f080269;

    public static int policy = 0x7f08026a;

    public static int premium = 0x7f08026b;

    public static int puan = 0x7f08026c;

    public static int rule = 0x7f08026d;

    public static int settings = 0x7f08026e;

    public static int share = 0x7f08026f;

    public static int silik_cizgi = 0x7f080270;

    public static int splash = 0x7f080271;

    public static int tek = 0x7f080274;

    public static int toolbar = 0x7f080278;

    public static int www = 0x7f0802d6;

    public static int yapi = 0x7f0802d7;

    public static int yonlendiriliyor = 0x7f0802d8;

    public static int yukleniyor = 0x7f0802d9;
  }

  public static final class font {
    private font() {}

    public static int flexo_bold = 0x7f090000;

    public static int nunito_sans_semi_bold = 0x7f090001;
  }

  public static final class id {
    private id() {}

    public static int RelativeLayout1 = 0x7f0a0007;

    public static int acilis_resim = 0x7f0a0031;

    public static int acilis_yazi = 0x7f0a0032;

    public static int action_search = 0x7f0a0048;

    public static int activity_main = 0x7f0a004f;

    public static int ad = 0x7f0a0050;

    public static int adView = 0x7f0a0051;

    public static int adsoyad = 0x7f0a0059;

    public static int alar_tur_resim = 0x7f0a0084;

    public static int alarm_tur = 0x7f0a0085;

    public static int ayarlar_recyc = 0x7f0a00ab;

    public static int baslik = 0x7f0a00b2;

    public static int baslikresim = 0x7f0a00b3;

    public static int bildirim_durum = 0x7f0a00b7;

    public static int bildirim_ekle = 0x7f0a00b8;

    public static int bildirimayarlar = 0x7f0a00b9;

    public static int bitenler = 0x7f0a00ba;

    public static int bos = 0x7f0a00bc;

    public static int brosur_ad = 0x7f0a00c2;

    public static int brosur_not = 0x7f0a00c3;

    public static int brosur_recyc = 0x7f0a00c4;

    public static int brosur_tarih_sec = 0x7f0a00c5;

    public static int btn_gonder = 0x7f0a00cb;

    public static int btn_next = 0x7f0a00cc;

    public static int btn_skip = 0x7f0a00cd;

    public static int button_try_again = 0x7f0a00d3;

    public static int buy1 = 0x7f0a00d4;

    public static int cview = 0x7f0a00fd;

    public static int drawerLayout = 0x7f0a011d;

    public static int email = 0x7f0a0126;

    public static int favori_ekle = 0x7f0a0139;

    public static int fl_nav_1 = 0x7f0a0148;

    public static int fl_nav_2 = 0x7f0a0149;

    public static int fl_nav_3 = 0x7f0a014a;

    public static int geri = 0x7f0a0151;

    public static int gizlilik = 0x7f0a0158;

    public static int goruldu = 0x7f0a015b;

    public static int icon = 0x7f0a0168;

    public static int ileri = 0x7f0a016e;

    public static int iletisim = 0x7f0a016f;

    public static int image_preview = 0x7f0a0172;

    public static int item_overview = 0x7f0a017f;

    public static int iv_1 = 0x7f0a0181;

    public static int iv_brosur = 0x7f0a0182;

    public static int iv_nav_1 = 0x7f0a0183;

    public static int iv_nav_2 = 0x7f0a0184;

    public static int iv_nav_3 = 0x7f0a0185;

    public static int kaldir = 0x7f0a0188;

    public static int kategori_ad = 0x7f0a0189;

    public static int kaydedilen_list_recyc = 0x7f0a018a;

    public static int kaydedilenler = 0x7f0a018b;

    public static int kaydet = 0x7f0a018c;

    public static int layoutDots = 0x7f0a018f;

    public static int linearLayout = 0x7f0a0197;

    public static int ll_1 = 0x7f0a019b;

    public static int ll_2 = 0x7f0a019c;

    public static int ll_3 = 0x7f0a019d;

    public static int loading = 0x7f0a019e;

    public static int marka = 0x7f0a01a2;

    public static int marka_recy = 0x7f0a01a3;

    public static int marka_recyc = 0x7f0a01a4;

    public static int maybe = 0x7f0a01be;

    public static int mesaj = 0x7f0a0279;

    public static int navigationView = 0x7f0a02a6;

    public static int never = 0x7f0a02ae;

    public static int pager = 0x7f0a02c9;

    public static int paylas = 0x7f0a02d2;

    public static int progressBar = 0x7f0a02da;

    public static int puan = 0x7f0a02dd;

    public static int rate_star = 0x7f0a02df;

    public static int reklamsiz = 0x7f0a02e2;

    public static int relative_layout_user = 0x7f0a02e3;

    public static int resim = 0x7f0a02e6;

    public static int restart = 0x7f0a02e7;

    public static int sayfa = 0x7f0a02f7;

    public static int sayi = 0x7f0a02f8;

    public static int search_view = 0x7f0a030d;

    public static int sec = 0x7f0a031c;

    public static int spinner = 0x7f0a0336;

    public static int star_button = 0x7f0a0341;

    public static int swipeToRefresh = 0x7f0a0353;

    public static int switch1 = 0x7f0a0354;

    public static int switch1_bildirim_durum = 0x7f0a0355;

    public static int switch1_bitenler = 0x7f0a0356;

    public static int tabs = 0x7f0a0358;

    public static int tamam = 0x7f0a0366;

    public static int tarih = 0x7f0a0367;

    public static int tarihlayout = 0x7f0a0368;

    public static int textView = 0x7f0a0370;

    public static int toolbar = 0x7f0a0380;

    public static int toolbar_container = 0x7f0a0381;

    public static int tumalarm = 0x7f0a038e;

    public static int tumfavori = 0x7f0a038f;

    public static int tv_1 = 0x7f0a0390;

    public static int tv_2 = 0x7f0a0391;

    public static int tv_bildirimayarlar = 0x7f0a0392;

    public static int tv_firma = 0x7f0a0393;

    public static int tv_gizlilik = 0x7f0a0394;

    public static int tv_gun = 0x7f0a0395;

    public static int tv_iletisim = 0x7f0a0396;

    public static int tv_kaydedilenler = 0x7f0a0397;

    public static int tv_marka = 0x7f0a0398;

    public static int tv_page = 0x7f0a0399;

    public static int tv_paylas = 0x7f0a039a;

    public static int tv_puan = 0x7f0a039b;

    public static int tv_reklamsiz = 0x7f0a039c;

    public static int tv_title = 0x7f0a039e;

    public static int tv_uygulamaayarlar = 0x7f0a039f;

    public static int uygulamaayarlar = 0x7f0a03a5;

    public static int view_pager = 0x7f0a03aa;

    public static int viewpager = 0x7f0a03b0;

    public static int webview = 0x7f0a03b3;

    public static int yazi = 0x7f0a03bf;

    public static int yukleniyor = 0x7f0a03c0;
  }

  public static final class layout {
    private layout() {}

    public static int activity_ayarlar = 0x7f0d001c;

    public static int activity_bildirim_ayarlar = 0x7f0d001d;

    public static int activity_hata = 0x7f0d001e;

    public static int activity_iletisim = 0x7f0d001f;

    public static int activity_kaydedilenler = 0x7f0d0020;

    public static int activity_main = 0x7f0d0021;

    public static int activity_marka_brosurler = 0x7f0d0022;

    public static int activity_site_ac = 0x7f0d0023;

    public static int activity_splash = 0x7f0d0024;

    public static int activity_welcome = 0x7f0d0025;

    public static int activity_yonlendiriliyor = 0x7f0d0026;

    public static int alarm_dialog = 0x7f0d0028;

    public static int dialog_rat = 0x7f0d0049;

    public static int error_layout = 0x7f0d004b;

    public static int fragment_brosurler = 0x7f0d004c;

    public static int fragment_favoriler = 0x7f0d004d;

    public static int fragment_image_slider = 0x7f0d004e;

    public static int fragment_markalar = 0x7f0d004f;

    public static int header_type_layout = 0x7f0d0050;

    public static int image_fullscreen_preview = 0x7f0d0051;

    public static int item_overview = 0x7f0d0054;

    public static int main = 0x7f0d005c;

    public static int navigation_drawer_header = 0x7f0d00ce;

    public static int navigation_menu = 0x7f0d00cf;

    public static int recycler_view_brosur_item = 0x7f0d00e1;

    public static int satir_alarm_liste = 0x7f0d00e2;

    public static int satir_ayar = 0x7f0d00e3;

    public static int satir_baslik = 0x7f0d00e4;

    public static int satir_brosur = 0x7f0d00e5;

    public static int satir_kategori = 0x7f0d00e6;

    public static int satir_kaydedilen = 0x7f0d00e7;

    public static int satir_marka = 0x7f0d00e8;

    public static int satir_test = 0x7f0d00e9;

    public static int tum_dialog = 0x7f0d00f2;

    public static int welcome_slide1 = 0x7f0d00f3;

    public static int welcome_slide2 = 0x7f0d00f4;

    public static int welcome_slide3 = 0x7f0d00f5;

    public static int welcome_slide4 = 0x7f0d00f6;

    public static int welcome_slide5 = 0x7f0d00f7;
  }

  public static final class menu {
    private menu() {}

    public static int menu_main = 0x7f0f0002;

    public static int navigation_drawer_items = 0x7f0f0003;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_background = 0x7f100001;

    public static int ic_launcher_foreground = 0x7f100002;

    public static int ic_launcher_monochrome = 0x7f100003;

    public static int ic_launcher_round = 0x7f100004;

    public static int ic_launcher_round_background = 0x7f100005;

    public static int ic_launcher_round_foreground = 0x7f100006;

    public static int ic_launcher_round_monochrome = 0x7f100007;
  }

  public static final class raw {
    private raw() {}

    public static int ses = 0x7f120008;
  }

  public static final class string {
    private string() {}

    public static int admob_baner = 0x7f13001b;

    public static int admob_gecis = 0x7f13001c;

    public static int admob_key = 0x7f13001d;

    public static int app_name = 0x7f130056;

    public static int close = 0x7f130077;

    public static int default_web_client_id = 0x7f13008b;

    public static int firebase_database_url = 0x7f1300a8;

    public static int gcm_defaultSenderId = 0x7f1300a9;

    public static int google_api_key = 0x7f1300aa;

    public static int google_app_id = 0x7f1300ab;

    public static int google_crash_reporting_api_key = 0x7f1300ac;

    public static int google_storage_bucket = 0x7f1300ad;

    public static int hello_blank_fragment = 0x7f1300ae;

    public static int next = 0x7f13013a;

    public static int open = 0x7f130148;

    public static int play_again = 0x7f130151;

    public static int play_again_desc = 0x7f130152;

    public static int project_id = 0x7f130153;

    public static int skip = 0x7f130162;

    public static int slide_1_desc = 0x7f130163;

    public static int slide_1_title = 0x7f130164;

    public static int slide_2_desc = 0x7f130165;

    public static int slide_2_title = 0x7f130166;

    public static int slide_3_desc = 0x7f130167;

    public static int slide_3_title = 0x7f130168;

    public static int slide_4_desc = 0x7f130169;

    public static int slide_4_title = 0x7f13016a;

    public static int slide_5_desc = 0x7f13016b;

    public static int slide_5_title = 0x7f13016c;

    public static int start = 0x7f13016d;

    public static int subscription_period_monthly = 0x7f13016f;

    public static int subscription_period_prompt = 0x7f130170;

    public static int subscription_period_sixmonth = 0x7f130171;

    public static int subscription_period_threemonth = 0x7f130172;

    public static int subscription_period_yearly = 0x7f130173;

    public static int subscription_prompt_cancel = 0x7f130174;

    public static int subscription_prompt_continue = 0x7f130175;

    public static int subscription_resignup_prompt = 0x7f130176;

    public static int subscription_update_prompt = 0x7f130177;

    public static int title_activity_welcome = 0x7f130178;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14002b;

    public static int AppTheme_AppBarOverlay = 0x7f14002c;

    public static int AppTheme_PopupOverlay = 0x7f14002d;

    public static int ListItemOverview = 0x7f140142;

    public static int SCBSwitch = 0x7f140178;

    public static int Theme_Dialog = 0x7f140303;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 0x7f160001;

    public static int network_security_config = 0x7f160004;
  }
}
