package com.elrino.androidreader;

public final class R {
  private R() {}

  public static final class array {
    public static final int arr_main_color_code = 0x7f030000;

    public static final int arr_main_color_name = 0x7f030001;

    private array() {}
  }

  public static final class attr {
    public static final int adsViewBottom = 0x7f04002f;

    public static final int adsViewTop = 0x7f040030;

    public static final int officeView = 0x7f040356;

    public static final int toolbar = 0x7f0404b5;

    private attr() {}
  }

  public static final class color {
    public static final int black = 0x7f060032;

    public static final int black_overlay = 0x7f060033;

    public static final int blue = 0x7f060034;

    public static final int blue_theme_color = 0x7f060036;

    public static final int blue_theme_darker_color = 0x7f060037;

    public static final int blue_theme_lighter_text_color = 0x7f060038;

    public static final int blue_theme_related_color = 0x7f060039;

    public static final int blue_theme_text_color = 0x7f06003a;

    public static final int button_background_primary = 0x7f060048;

    public static final int color54 = 0x7f060050;

    public static final int colorAccent = 0x7f060051;

    public static final int colorAdNative = 0x7f060052;

    public static final int colorAdsBtn = 0x7f060054;

    public static final int colorAmber = 0x7f060055;

    public static final int colorBlack = 0x7f060056;

    public static final int colorBlackAlpha80 = 0x7f060057;

    public static final int colorDarkGreen = 0x7f060058;

    public static final int colorDarkerGray = 0x7f060059;

    public static final int colorDividerLight = 0x7f06005a;

    public static final int colorEditBackground = 0x7f06005b;

    public static final int colorEmptyStateBg = 0x7f06005c;

    public static final int colorEmptyStateTextPrimary = 0x7f06005d;

    public static final int colorLightGray = 0x7f06005f;

    public static final int colorLightGreen = 0x7f060060;

    public static final int colorMoreInfo = 0x7f060061;

    public static final int colorNameOverlay = 0x7f060062;

    public static final int colorPDFViewBg = 0x7f060063;

    public static final int colorPrimary = 0x7f060064;

    public static final int colorPrimaryDark = 0x7f060065;

    public static final int colorPrimaryDarkNight = 0x7f060066;

    public static final int colorPrimaryNight = 0x7f060067;

    public static final int colorSelectedImage = 0x7f060068;

    public static final int colorSelectedPDFs = 0x7f060069;

    public static final int colorSeparator = 0x7f06006a;

    public static final int colorTitleTextLight = 0x7f06006b;

    public static final int colorTitleTextNight = 0x7f06006c;

    public static final int colorWhite = 0x7f06006d;

    public static final int color_007AFF = 0x7f06006e;

    public static final int color_PPT_file = 0x7f06006f;

    public static final int color_all_file = 0x7f060071;

    public static final int color_bg_btn_continue = 0x7f060072;

    public static final int color_bg_btn_facebook = 0x7f060073;

    public static final int color_bg_btn_google = 0x7f060074;

    public static final int color_bg_gray_toolbar = 0x7f060075;

    public static final int color_bg_line_toolbar = 0x7f060076;

    public static final int color_excel_file = 0x7f06007a;

    public static final int color_line_gray = 0x7f06007b;

    public static final int color_pdf_file = 0x7f06007c;

    public static final int color_tool_bar = 0x7f060081;

    public static final int color_word_file = 0x7f060082;

    public static final int gnt_red = 0x7f0600e5;

    public static final int grey_10 = 0x7f0600e8;

    public static final int grey_20 = 0x7f0600e9;

    public static final int grey_3 = 0x7f0600ea;

    public static final int grey_40 = 0x7f0600eb;

    public static final int grey_5 = 0x7f0600ec;

    public static final int grey_60 = 0x7f0600ed;

    public static final int grey_80 = 0x7f0600ee;

    public static final int grey_90 = 0x7f0600ef;

    public static final int home_item_background = 0x7f0600f4;

    public static final int jade_theme_color = 0x7f0600f5;

    public static final int jade_theme_darker_color = 0x7f0600f6;

    public static final int jade_theme_lighter_text_color = 0x7f0600f7;

    public static final int jade_theme_related_color = 0x7f0600f8;

    public static final int jade_theme_text_color = 0x7f0600f9;

    public static final int line = 0x7f0600fc;

    public static final int material_blue_grey_700 = 0x7f06023b;

    public static final int muPDFReaderView_bg = 0x7f060440;

    public static final int orange_theme_color = 0x7f060445;

    public static final int orange_theme_darker_color = 0x7f060446;

    public static final int orange_theme_lighter_text_color = 0x7f060447;

    public static final int orange_theme_related_color = 0x7f060448;

    public static final int orange_theme_text_color = 0x7f060449;

    public static final int overlayBlack = 0x7f06044a;

    public static final int soft_grey = 0x7f06045d;

    public static final int text_hint = 0x7f06046e;

    public static final int violet_theme_color = 0x7f060479;

    public static final int violet_theme_darker_color = 0x7f06047a;

    public static final int violet_theme_lighter_text_color = 0x7f06047b;

    public static final int violet_theme_related_color = 0x7f06047c;

    public static final int violet_theme_text_color = 0x7f06047d;

    public static final int white = 0x7f06047e;

    public static final int white_totally = 0x7f060480;

    private color() {}
  }

  public static final class dimen {
    public static final int font_size_normal = 0x7f0703e7;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_dialog = 0x7f080097;

    public static final int ic_action_search = 0x7f080145;

    public static final int ic_back_pdf = 0x7f080150;

    public static final int ic_more = 0x7f0801d2;

    public static final int page_number_bg = 0x7f080241;

    public static final int ss_sheetbar_bg = 0x7f080258;

    public static final int ss_sheetbar_button_focus_left = 0x7f080259;

    public static final int ss_sheetbar_button_focus_middle = 0x7f08025a;

    public static final int ss_sheetbar_button_focus_right = 0x7f08025b;

    public static final int ss_sheetbar_button_normal_left = 0x7f08025c;

    public static final int ss_sheetbar_button_normal_middle = 0x7f08025d;

    public static final int ss_sheetbar_button_normal_right = 0x7f08025e;

    public static final int ss_sheetbar_button_push_left = 0x7f08025f;

    public static final int ss_sheetbar_button_push_middle = 0x7f080260;

    public static final int ss_sheetbar_button_push_right = 0x7f080261;

    public static final int ss_sheetbar_separated_horizontal = 0x7f080262;

    public static final int ss_sheetbar_shadow_left = 0x7f080263;

    public static final int ss_sheetbar_shadow_right = 0x7f080264;

    private drawable() {}
  }

  public static final class id {
    public static final int bannerLayout = 0x7f0a0091;

    public static final int container = 0x7f0a0126;

    public static final int edt_input = 0x7f0a01aa;

    public static final int imgBack = 0x7f0a026c;

    public static final int imgMore = 0x7f0a0275;

    public static final int imvAction = 0x7f0a0281;

    public static final int imvBack = 0x7f0a0282;

    public static final int imvSwitchMode = 0x7f0a0283;

    public static final int pdfView = 0x7f0a038e;

    public static final int readerLayout = 0x7f0a03c7;

    public static final int relativeLayout = 0x7f0a03d1;

    public static final int toolbar = 0x7f0a04e0;

    public static final int toolbarLayout = 0x7f0a04e1;

    public static final int tvError = 0x7f0a04f1;

    public static final int tvPdfPageNumbers = 0x7f0a04f2;

    public static final int tvTitle = 0x7f0a04f5;

    public static final int txtNameFile = 0x7f0a050a;

    public static final int customToolbar = 0x7f0a0136;

    public static final int officeView = 0x7f0a0368;

    public static final int root_view = 0x7f0a03f3;

    private id() {}
  }

  public static final class layout {
    public static final int activity_elrino_reader = 0x7f0d001d;

    public static final int activity_office_reader = 0x7f0d0028;

    public static final int activity_pdf_viewer = 0x7f0d002a;

    public static final int activity_view_office = 0x7f0d0035;

    public static final int edittext_entry = 0x7f0d0081;

    public static final int layout_custom_toolbar = 0x7f0d00b0;

    public static final int layout_toolbar_read_file = 0x7f0d00b9;

    public static final int partial_mu_pdf_view = 0x7f0d011d;

    public static final int partial_office_reader = 0x7f0d011e;

    public static final int partial_reader_view = 0x7f0d011f;

    public static final int view_dialog_input_pass = 0x7f0d014b;

    public static final int view_office_readder = 0x7f0d014c;

    public static final int view_toolbar = 0x7f0d014d;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f120033;

    public static final int cancel = 0x7f12005f;

    public static final int cannot_open_buffer = 0x7f120061;

    public static final int cannot_open_file_Path = 0x7f120062;

    public static final int choose_value = 0x7f12006c;

    public static final int file_toolsbar_rename = 0x7f12014b;

    public static final int fill_out_text_field = 0x7f120152;

    public static final int input_password = 0x7f120199;

    public static final int load_file_error = 0x7f1201bb;

    public static final int no_match_found = 0x7f12023e;

    public static final int not_support_file = 0x7f120245;

    public static final int not_supported = 0x7f120246;

    public static final int ok = 0x7f120252;

    public static final int pg_toolsbar_note = 0x7f12027a;

    public static final int request_permission = 0x7f1202a6;

    public static final int request_permission_all_file = 0x7f1202a7;

    public static final int searching = 0x7f1202c5;

    public static final int select_certificate_and_sign = 0x7f1202ca;

    public static final int signature_checked = 0x7f1202e0;

    public static final int sys_button_cancel = 0x7f1202fd;

    public static final int sys_button_ok = 0x7f1202fe;

    public static final int text_msg_pdf_uri_null = 0x7f120307;

    public static final int title_request_permission = 0x7f120310;

    public static final int type_your_pass_file = 0x7f12033d;

    private string() {}
  }

  public static final class styleable {
    public static final int OfficeReaderView_adsViewBottom = 0;

    public static final int OfficeReaderView_adsViewTop = 1;

    public static final int OfficeReaderView_officeView = 2;

    public static final int OfficeReaderView_toolbar = 3;

    public static final int[] OfficeReaderView = {
      0x7f04002f, 0x7f040030, 0x7f040356, 0x7f0404b5
    };

    private styleable() {}
  }
}
