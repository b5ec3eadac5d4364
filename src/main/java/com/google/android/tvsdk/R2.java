/*
 * Mirrors the resource groups of R as nested classes, but only id has entries. Its constants cover
 * the league-table row cells (position, club name, matches, won, drawn, lost, goals for, goals
 * against, goal difference, points), the club logo, the season and tournament spinners and the
 * filter button. Each constant is a plain copy of the R.id value with the same name, so renaming
 * an id in R means renaming it here too. The remaining nested classes are empty.
 */
package com.google.android.tvsdk;

public final class R2 {
  public static final class anim {
  }

  public static final class array {
  }

  public static final class attr {
  }

  public static final class bool {
  }

  public static final class color {
  }

  public static final class dimen {
  }

  public static final class drawable {
  }

  public static final class id {
    // ButterKnife's R2 repeats R's ids as constants; these are the ones the tables screen binds.
    public static final int tv_stt = R.id.tv_stt;
    public static final int tv_name_club = R.id.tv_name_club;
    public static final int tv_number_match = R.id.tv_number_match;
    public static final int tv_won = R.id.tv_won;
    public static final int tv_drawn = R.id.tv_drawn;
    public static final int tv_lost = R.id.tv_lost;
    public static final int tv_goals_for = R.id.tv_goals_for;
    public static final int tv_goals_against = R.id.tv_goals_against;
    public static final int tv_goals_different = R.id.tv_goals_different;
    public static final int tv_points = R.id.tv_points;
    public static final int img_logo_club = R.id.img_logo_club;
    public static final int spinner_season = R.id.spinner_season;
    public static final int spinner_tournament = R.id.spinner_tournament;
    public static final int btn_filter = R.id.btn_filter;
  }

  public static final class integer {
  }

  public static final class layout {
  }

  public static final class menu {
  }

  public static final class plurals {
  }

  public static final class string {
  }

  public static final class style {
  }

  public static final class styleable {
  }
}
