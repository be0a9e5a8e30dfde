/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance state, and
 * the only code that runs is the static initializer at the end. Most entries carry their value on
 * the declaration, which makes them compile-time constants that the Java compiler copies into
 * every class that reads them. Twelve entries are blank finals filled in by the static block
 * instead. Callers read those from this class at run time, and the first such read triggers its
 * initialization. Recompiling only this file therefore updates the static-block values seen by
 * already-compiled callers, but not the inlined ones.
 */
package com.pellator.photoses.resources;

/**
 * Declared final with no constructor, so the compiler supplies a public no-argument one. An
 * instance can be created but carries no fields, and every member is reached through the class
 * name.
 */
public final class DimenIds {
	/**
	 * Each declaration with an initializer is a constant variable, so it may appear as a switch
	 * case label or an annotation element. Its value is fixed into callers when they are compiled,
	 * so a changed number here only reaches callers that are recompiled too.
	 */
	public static final int abc_action_bar_content_inset_material = 2131100248;
	public static final int abc_action_bar_content_inset_with_nav = 2131100249;
	public static final int abc_action_bar_default_height_material = 2131100250;
	public static final int abc_action_bar_default_padding_end_material = 2131100251;
	public static final int abc_action_bar_default_padding_start_material = 2131100252;
	public static final int abc_action_bar_elevation_material = 2131100253;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131100254;
	public static final int abc_action_bar_overflow_padding_end_material = 2131100255;
	public static final int abc_action_bar_overflow_padding_start_material = 2131100256;
	/**
	 * Left blank and assigned in the static block, so this is not a constant expression: it cannot
	 * serve as a case label, and reading it loads and initializes DimenIds first. Its value
	 * 2131100257 sits between the 2131100256 above and the 2131100259 below, so the values still
	 * rise in declaration order.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100259;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131100260;
	public static final int abc_action_button_min_height_material = 2131100261;
	public static final int abc_action_button_min_width_material = 2131100262;
	public static final int abc_action_button_min_width_overflow_material = 2131100263;
	public static final int abc_alert_dialog_button_bar_height = 2131100264;
	public static final int abc_alert_dialog_button_dimen = 2131100265;
	public static final int abc_button_inset_horizontal_material = 2131100266;
	public static final int abc_button_inset_vertical_material = 2131100267;
	public static final int abc_button_padding_horizontal_material = 2131100268;
	public static final int abc_button_padding_vertical_material = 2131100269;
	/**
	 * Another blank pair. The static block gives them 2131100270 and 2131100271, filling the gap
	 * between 2131100269 on the line above and 2131100272 below.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	public static final int abc_config_prefDialogWidth;
	public static final int abc_control_corner_material = 2131100272;
	public static final int abc_control_inset_material = 2131100273;
	public static final int abc_control_padding_material = 2131100274;
	public static final int abc_dialog_corner_radius_material = 2131100275;
	public static final int abc_dialog_fixed_height_major = 2131100276;
	public static final int abc_dialog_fixed_height_minor = 2131100277;
	public static final int abc_dialog_fixed_width_major = 2131100278;
	public static final int abc_dialog_fixed_width_minor = 2131100279;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100280;
	public static final int abc_dialog_list_padding_top_no_title = 2131100281;
	public static final int abc_dialog_min_width_major = 2131100282;
	public static final int abc_dialog_min_width_minor = 2131100283;
	public static final int abc_dialog_padding_material = 2131100284;
	public static final int abc_dialog_padding_top_material = 2131100285;
	public static final int abc_dialog_title_divider_material = 2131100286;
	public static final int abc_disabled_alpha_material_dark = 2131100287;
	public static final int abc_disabled_alpha_material_light = 2131100288;
	/**
	 * Only the first two dropdown entries are blank. The third keeps its initializer and stays an
	 * inlined compile-time constant, even though the three are declared side by side.
	 */
	public static final int abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left;
	public static final int abc_dropdownitem_text_padding_right = 2131100291;
	public static final int abc_edit_text_inset_bottom_material = 2131100292;
	public static final int abc_edit_text_inset_horizontal_material = 2131100293;
	public static final int abc_edit_text_inset_top_material = 2131100294;
	public static final int abc_floating_window_z = 2131100295;
	public static final int abc_list_item_height_large_material = 2131100296;
	public static final int abc_list_item_height_material = 2131100297;
	public static final int abc_list_item_height_small_material = 2131100298;
	public static final int abc_list_item_padding_horizontal_material = 2131100299;
	public static final int abc_panel_menu_list_width = 2131100300;
	public static final int abc_progress_bar_height_material = 2131100301;
	/**
	 * Blank pair filled by the static block with 2131100302 and 2131100303, the two values missing
	 * between 2131100301 and 2131100304.
	 */
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	public static final int abc_seekbar_track_background_height_material = 2131100304;
	public static final int abc_seekbar_track_progress_height_material = 2131100305;
	public static final int abc_select_dialog_padding_start_material = 2131100306;
	public static final int abc_switch_padding = 2131100307;
	public static final int abc_text_size_body_1_material = 2131100308;
	public static final int abc_text_size_body_2_material = 2131100309;
	public static final int abc_text_size_button_material = 2131100310;
	public static final int abc_text_size_caption_material = 2131100311;
	public static final int abc_text_size_display_1_material = 2131100312;
	public static final int abc_text_size_display_2_material = 2131100313;
	public static final int abc_text_size_display_3_material = 2131100314;
	public static final int abc_text_size_display_4_material = 2131100315;
	public static final int abc_text_size_headline_material = 2131100316;
	public static final int abc_text_size_large_material = 2131100317;
	public static final int abc_text_size_medium_material = 2131100318;
	public static final int abc_text_size_menu_header_material = 2131100319;
	public static final int abc_text_size_menu_material = 2131100320;
	public static final int abc_text_size_small_material = 2131100321;
	public static final int abc_text_size_subhead_material = 2131100322;
	public static final int abc_text_size_subtitle_material_toolbar = 2131100323;
	public static final int abc_text_size_title_material = 2131100324;
	public static final int abc_text_size_title_material_toolbar = 2131100325;
	/**
	 * The compat_ entries start at 2131100333 rather than straight after 2131100325, so adjacent
	 * names in this list do not mean adjacent values across groups.
	 */
	public static final int compat_button_inset_horizontal_material = 2131100333;
	public static final int compat_button_inset_vertical_material = 2131100334;
	public static final int compat_button_padding_horizontal_material = 2131100335;
	public static final int compat_button_padding_vertical_material = 2131100336;
	public static final int compat_control_corner_material = 2131100337;
	public static final int compat_notification_large_icon_max_height = 2131100338;
	public static final int compat_notification_large_icon_max_width = 2131100339;
	/**
	 * The alpha entries from here to hint_pressed_alpha_material_light are all initialized in
	 * place, in two unbroken runs: 2131100387 to 2131100388, then 2131100392 to 2131100398.
	 */
	public static final int disabled_alpha_material_dark = 2131100387;
	public static final int disabled_alpha_material_light = 2131100388;
	public static final int highlight_alpha_material_colored = 2131100392;
	public static final int highlight_alpha_material_dark = 2131100393;
	public static final int highlight_alpha_material_light = 2131100394;
	public static final int hint_alpha_material_dark = 2131100395;
	public static final int hint_alpha_material_light = 2131100396;
	public static final int hint_pressed_alpha_material_dark = 2131100397;
	public static final int hint_pressed_alpha_material_light = 2131100398;
	/**
	 * The notification_ entries run from 2131100552 through 2131100566 without gaps, one value per
	 * line, and all are inline compile-time constants.
	 */
	public static final int notification_action_icon_size = 2131100552;
	public static final int notification_action_text_size = 2131100553;
	public static final int notification_big_circle_margin = 2131100554;
	public static final int notification_content_margin_start = 2131100555;
	public static final int notification_large_icon_height = 2131100556;
	public static final int notification_large_icon_width = 2131100557;
	public static final int notification_main_column_padding_top = 2131100558;
	public static final int notification_media_narrow_margin = 2131100559;
	public static final int notification_right_icon_size = 2131100560;
	public static final int notification_right_side_padding_top = 2131100561;
	public static final int notification_small_icon_background_padding = 2131100562;
	public static final int notification_small_icon_size_as_large = 2131100563;
	public static final int notification_subtext_size = 2131100564;
	public static final int notification_top_pad = 2131100565;
	public static final int notification_top_pad_large_text = 2131100566;
	public static final int tooltip_corner_radius = 2131100568;
	public static final int tooltip_horizontal_padding = 2131100569;
	public static final int tooltip_margin = 2131100570;
	/**
	 * The tooltip_ group mixes both forms: four of its eight entries are blank finals. Reading any
	 * of those four goes through class initialization, while the other four are inlined into
	 * callers.
	 */
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 2131100573;
	public static final int tooltip_y_offset_non_touch;
	public static final int tooltip_y_offset_touch;

	static {
		// Runs once, when the class is first initialized, and must assign every blank final
		// exactly once. Dropping a line here, or assigning a field twice, is a compile error.
		abc_action_bar_stacked_max_height = 2131100257;
		abc_action_bar_stacked_tab_max_width = 2131100258;
		abc_cascading_menus_min_smallest_width = 2131100270;
		abc_config_prefDialogWidth = 2131100271;
		abc_dropdownitem_icon_width = 2131100289;
		abc_dropdownitem_text_padding_left = 2131100290;
		abc_search_view_preferred_height = 2131100302;
		abc_search_view_preferred_width = 2131100303;
		// The tooltip assignments come last, matching their declaration order. Moving any of these
		// values onto its declaration would turn the field into an inlined constant, and
		// already-compiled callers would then no longer see later edits to it.
		tooltip_precise_anchor_extra_offset = 2131100571;
		tooltip_precise_anchor_threshold = 2131100572;
		tooltip_y_offset_non_touch = 2131100574;
		tooltip_y_offset_touch = 2131100575;
	}
}
