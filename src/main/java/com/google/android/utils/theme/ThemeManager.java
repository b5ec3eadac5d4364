/*
 * Maps each theme accent color to a style resource and picks the activity theme from the user's
 * saved choice. The colors offered come from the theme_color integer array, kept only where
 * colorThemeMap has a style for them. The saved preference is an index into that filtered list, so
 * getThemeResId repeats the same filtering before it reads the index.
 */
package com.google.android.utils.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.utils.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.blankj.utilcode.util.ColorUtils;

public class ThemeManager {
    /**
     * Keys are resolved color ints, filled once when the class loads; if two color resources
     * resolve to the same int, the later put replaces the earlier style.
     */
    public static HashMap<Integer, Integer> colorThemeMap = new HashMap<Integer, Integer>() {{
        put(ColorUtils.getColor(R.color.colorPrimary), R.style.AppTheme);
        put(ColorUtils.getColor(R.color.md_red_500), R.style.AppTheme_Red);
        put(ColorUtils.getColor(R.color.md_pink_500), R.style.AppTheme_Pink);
        put(ColorUtils.getColor(R.color.md_purple_500), R.style.AppTheme_Purple);
        put(ColorUtils.getColor(R.color.md_deep_purple_500), R.style.AppTheme_DeepPurple);
        put(ColorUtils.getColor(R.color.md_indigo_500), R.style.AppTheme_Indigo);
        put(ColorUtils.getColor(R.color.md_blue_500), R.style.AppTheme_Blue);
        put(ColorUtils.getColor(R.color.md_light_blue_500), R.style.AppTheme_LightBlue);
        put(ColorUtils.getColor(R.color.md_cyan_500), R.style.AppTheme_Cyan);
        put(ColorUtils.getColor(R.color.md_teal_500), R.style.AppTheme_Teal);
        put(ColorUtils.getColor(R.color.md_green_500), R.style.AppTheme_Green);
        put(ColorUtils.getColor(R.color.md_light_green_500), R.style.AppTheme_LightGreen);
        put(ColorUtils.getColor(R.color.md_lime_500), R.style.AppTheme_Lime);
        put(ColorUtils.getColor(R.color.md_yellow_500), R.style.AppTheme_Yellow);
        put(ColorUtils.getColor(R.color.md_amber_500), R.style.AppTheme_Amber);
        put(ColorUtils.getColor(R.color.md_orange_500), R.style.AppTheme_Orange);
        put(ColorUtils.getColor(R.color.md_deep_orange_500), R.style.AppTheme_DeepOrange);
        put(ColorUtils.getColor(R.color.md_brown_500), R.style.AppTheme_Brown);
        put(ColorUtils.getColor(R.color.md_grey_500), R.style.AppTheme_Grey);
        put(ColorUtils.getColor(R.color.md_blue_grey_500), R.style.AppTheme_BlueGrey);
        put(ColorUtils.getColor(R.color.md_white), R.style.AppTheme_White);
        put(ColorUtils.getColor(R.color.md_black), R.style.AppTheme_Black);
    }};

    /**
     * Unboxes the elements one by one into a new array of the same length, keeping list order.
     */
    public static int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = list.get(i);
        return ret;
    }

    /**
     * Matching is on the exact color value, so an array entry that differs from a mapped color,
     * even only in alpha, is dropped. Array order is kept, which fixes what each saved index
     * means.
     */
    public static int[] getAvailableThemeColors(Context context) {
        int[] colors = context.getResources().getIntArray(R.array.theme_color);
        ArrayList<Integer> themeColors = new ArrayList<>();
        for (int c : colors)
            if (colorThemeMap.containsKey(c))
                themeColors.add(c);
        return toIntArray(themeColors);
    }

    public static int getSelectedIndex(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Gives index 0 when nothing has been saved yet.
        return preferences.getInt("THEME_SELECTED", 0);
    }

    public static int getThemeResId(AppCompatActivity activity) {
        int[] colors = getAvailableThemeColors(activity);
        int selected = getSelectedIndex(activity);
        // A stale index past the filtered list falls back to the first color: with three available
        // colors, a saved 5 becomes 0. The list must hold at least one mapped color for colors[0]
        // to exist.
        if (selected >= colors.length)
            selected = 0;
        return colorThemeMap.get(colors[selected]);
    }
}
