/*
 * Groups the attribute id arrays that the custom views hand to obtainStyledAttributes. There is
 * one public constant per styleable, and each lists its attributes in alphabetical order.
 */
package com.torlerio.alosong.streamer;

import vn.alosong.streamer.app.R;

/**
 * Attribute sets the custom views read with obtainStyledAttributes. Each view reads its values by
 * index, so every array keeps the order of its declare-styleable in res/values/attrs.xml.
 */
public class StyleableIds {

    // HeartAnimator.Config.fromAttributes
    public static final int[] HeartLayout = {
            R.attr.animLength, R.attr.animLengthRand, R.attr.anim_duration, R.attr.bezierFactor,
            R.attr.heart_height, R.attr.heart_width, R.attr.initX, R.attr.initY,
            R.attr.xPointFactor, R.attr.xRand
    };

    /**
     * Twelve entries; the title text is read at index 9 (tba_title), so adding an attribute that
     * sorts earlier moves it and every later index.
     */
    public static final int[] ToolBarApp = {
            R.attr.tba_background, R.attr.tba_color_title, R.attr.tba_icon_left, R.attr.tba_icon_right,
            R.attr.tba_show_icon_left, R.attr.tba_show_icon_right, R.attr.tba_show_text_center,
            R.attr.tba_size_title, R.attr.tba_text_right_visible, R.attr.tba_title,
            R.attr.tba_title_style, R.attr.tba_title_visible
    };

    /**
     * bti_icon sits at index 3 and bti_icon_enabled at 4, so a reader using the wrong index swaps
     * the two icons without any error.
     */
    public static final int[] ButtonTextIcon = {
            R.attr.bti_background, R.attr.bti_background_pressed, R.attr.bti_color_text, R.attr.bti_icon,
            R.attr.bti_icon_enabled, R.attr.bti_size_text, R.attr.bti_text, R.attr.bti_text_style,
            R.attr.bti_text_visible
    };

    public static final int[] ItemLayout = {
            R.attr.il_bottom_divider, R.attr.il_detail, R.attr.il_icon, R.attr.il_item_background,
            R.attr.il_title, R.attr.il_title_color, R.attr.il_title_detail, R.attr.il_view_height,
            R.attr.il_view_icon_height, R.attr.il_view_icon_width
    };

    public static final int[] ItemEditProfileLayout = {
            R.attr.iep_hint, R.attr.iep_icon, R.attr.iep_text
    };

    /**
     * Two entries: ipl_info at index 0 and ipl_title at index 1.
     */
    public static final int[] ItemProfileLayout = {
            R.attr.ipl_info, R.attr.ipl_title
    };
}
