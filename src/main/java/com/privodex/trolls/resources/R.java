package com.privodex.trolls.resources;

public final class R {
  private R() { }


  public static final class drawable {
    private drawable() { }

    public static final int ic_stat_ic_notification = 0x7f060086;
  };

  public static final class color {
    private color() { }

    public static final int mycolor = 0x7f040060;
  }
}
