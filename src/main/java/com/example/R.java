package com.example;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131099682;

    public static int purple_200 = 2131099737;

    public static int purple_500 = 2131099738;

    public static int purple_700 = 2131099739;

    public static int teal_200 = 2131099752;

    public static int teal_700 = 2131099753;

    public static int white = 2131099758;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 2131230836;

    public static int ic_launcher_foreground = 2131230837;

    public static int ic_notification_tt = 2131230838;

    public static int ic_telegram = 2131230842;

    public static int ic_tt_logo = 2131230843;
  }

  public static final class font {
    private font() {}

    public static int montserrat = 2131296256;

    public static int poppins = 2131296257;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131755038;

    public static int change_cover = 2131755046;

    public static int equalizer = 2131755072;

    public static int folder_filter = 2131755089;

    public static int folders_tab = 2131755090;

    public static int grant_permission = 2131755094;

    public static int lyrics = 2131755097;

    public static int no_songs_found = 2131755156;

    public static int now_playing = 2131755158;

    public static int search_hint = 2131755161;

    public static int sleep_timer = 2131755164;

    public static int songs_tab = 2131755165;
  }

  public static final class style {
    private style() {}

    public static int Theme_MyApplication = 2131820821;
  }

  public static final class xml {
    private xml() {}

    public static int automotive_app_desc = 2131951616;

    public static int backup_rules = 2131951617;

    public static int data_extraction_rules = 2131951618;

    public static int file_paths = 2131951619;

    public static int network_security_config = 2131951620;
  }
}
