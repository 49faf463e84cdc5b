package com.raltano.visearch.android;

public final class R
{
  public static final class attr
  {
    public static final int buttonSize = 2130968642;
    public static final int circleCrop = 2130968652;
    public static final int colorScheme = 2130968676;
    public static final int imageAspectRatio = 2130968775;
    public static final int imageAspectRatioAdjust = 2130968776;
    public static final int scopeUris = 2130968959;
  }

  public static final class color
  {
    public static final int common_google_signin_btn_text_dark = 2131099811;
    public static final int common_google_signin_btn_text_dark_default = 2131099812;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099813;
    public static final int common_google_signin_btn_text_dark_focused = 2131099814;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099815;
    public static final int common_google_signin_btn_text_light = 2131099816;
    public static final int common_google_signin_btn_text_light_default = 2131099817;
    public static final int common_google_signin_btn_text_light_disabled = 2131099818;
    public static final int common_google_signin_btn_text_light_focused = 2131099819;
    public static final int common_google_signin_btn_text_light_pressed = 2131099820;
  }

  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2131230963;
    public static final int common_google_signin_btn_icon_dark = 2131230964;
    public static final int common_google_signin_btn_icon_dark_disabled = 2131230965;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230966;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230967;
    public static final int common_google_signin_btn_icon_dark_pressed = 2131230968;
    public static final int common_google_signin_btn_icon_light = 2131230969;
    public static final int common_google_signin_btn_icon_light_disabled = 2131230970;
    public static final int common_google_signin_btn_icon_light_focused = 2131230971;
    public static final int common_google_signin_btn_icon_light_normal = 2131230972;
    public static final int common_google_signin_btn_icon_light_pressed = 2131230973;
    public static final int common_google_signin_btn_text_dark = 2131230974;
    public static final int common_google_signin_btn_text_dark_disabled = 2131230975;
    public static final int common_google_signin_btn_text_dark_focused = 2131230976;
    public static final int common_google_signin_btn_text_dark_normal = 2131230977;
    public static final int common_google_signin_btn_text_dark_pressed = 2131230978;
    public static final int common_google_signin_btn_text_light = 2131230979;
    public static final int common_google_signin_btn_text_light_disabled = 2131230980;
    public static final int common_google_signin_btn_text_light_focused = 2131230981;
    public static final int common_google_signin_btn_text_light_normal = 2131230982;
    public static final int common_google_signin_btn_text_light_pressed = 2131230983;
  }

  public static final class id
  {
    public static final int adjust_height = 2131296297;
    public static final int adjust_width = 2131296298;
    public static final int auto = 2131296307;
    public static final int center = 2131296351;
    public static final int dark = 2131296384;
    public static final int icon_only = 2131296476;
    public static final int light = 2131296741;
    public static final int none = 2131296806;
    public static final int normal = 2131296807;
    public static final int progressBar = 2131296821;
    public static final int radio = 2131296828;
    public static final int standard = 2131297226;
    public static final int text = 2131297239;
    public static final int text2 = 2131297240;
    public static final int wide = 2131297796;
    public static final int wrap_content = 2131297799;
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131361798;
  }

  public static final class raw
  {
    public static final int gtm_analytics = 2131623936;
  }

  public static final class string
  {
    public static final int common_google_play_services_enable_button = 2131689520;
    public static final int common_google_play_services_enable_text = 2131689521;
    public static final int common_google_play_services_enable_title = 2131689522;
    public static final int common_google_play_services_install_button = 2131689523;
    public static final int common_google_play_services_install_text = 2131689524;
    public static final int common_google_play_services_install_title = 2131689525;
    public static final int common_google_play_services_notification_ticker = 2131689526;
    public static final int common_google_play_services_unknown_issue = 2131689527;
    public static final int common_google_play_services_unsupported_text = 2131689528;
    public static final int common_google_play_services_update_button = 2131689529;
    public static final int common_google_play_services_update_text = 2131689530;
    public static final int common_google_play_services_update_title = 2131689531;
    public static final int common_google_play_services_updating_text = 2131689532;
    public static final int common_google_play_services_wear_update_text = 2131689533;
    public static final int common_open_on_phone = 2131689534;
    public static final int common_signin_button_text = 2131689535;
    public static final int common_signin_button_text_long = 2131689536;
  }

  public static final class styleable
  {
    public static final int[] LoadingImageView = { 2130968652, 2130968775, 2130968776 };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = { 2130968642, 2130968676, 2130968959 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
