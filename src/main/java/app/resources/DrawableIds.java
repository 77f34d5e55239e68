/*
 * Holds a fixed table of named int identifiers, one public static final field per name, that other
 * code reads to refer to an entry by a stable number. None of the fields has a value where it is
 * declared; the static block below assigns each one exactly once when the JVM initializes the
 * class, which happens at the latest on the first read of any field. Because the fields are blank
 * finals rather than constant expressions, the compiler does not copy their values into callers.
 * Readers fetch them from this class at run time, and they cannot be used as switch case labels.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; it has no methods and no written constructor, so the
 * compiler supplies a default one and all use goes through the static fields.
 */
public final class DrawableIds
{	
	/**
	 * Declarations are in alphabetical order of name, and the static block assigns them in the
	 * same order with strictly increasing values, so no two fields in this class share a value. A
	 * new field declared here must also get exactly one assignment below, or compilation fails.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	public static final int abc_action_bar_item_background_material;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	public static final int abc_btn_check_to_on_mtrl_000;
	public static final int abc_btn_check_to_on_mtrl_015;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000;
	public static final int abc_btn_radio_to_on_mtrl_015;
	public static final int abc_btn_switch_to_on_mtrl_00001;
	public static final int abc_btn_switch_to_on_mtrl_00012;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp;
	public static final int abc_ic_clear_material;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material;
	public static final int abc_ic_star_black_16dp;
	public static final int abc_ic_star_black_36dp;
	public static final int abc_ic_star_black_48dp;
	public static final int abc_ic_star_half_black_16dp;
	public static final int abc_ic_star_half_black_36dp;
	public static final int abc_ic_star_half_black_48dp;
	public static final int abc_ic_voice_search_api_material;
	public static final int abc_item_background_holo_dark;
	public static final int abc_item_background_holo_light;
	public static final int abc_list_divider_material;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo;
	public static final int abc_list_longpressed_holo;
	public static final int abc_list_pressed_holo_dark;
	public static final int abc_list_pressed_holo_light;
	public static final int abc_list_selector_background_transition_holo_dark;
	public static final int abc_list_selector_background_transition_holo_light;
	public static final int abc_list_selector_disabled_holo_dark;
	public static final int abc_list_selector_disabled_holo_light;
	public static final int abc_list_selector_holo_dark;
	public static final int abc_list_selector_holo_light;
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha;
	public static final int abc_scrubber_control_to_pressed_mtrl_000;
	public static final int abc_scrubber_control_to_pressed_mtrl_005;
	public static final int abc_scrubber_primary_mtrl_alpha;
	public static final int abc_scrubber_track_mtrl_alpha;
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	public static final int abc_vector_test;
	/**
	 * Values resume here after a gap, so any new name that sorts between abc_vector_test and this
	 * field can take a number in that gap and keep the ascending order.
	 */
	public static final int btn_checkbox_checked_mtrl;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation;
	public static final int btn_checkbox_unchecked_mtrl;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation;
	public static final int btn_radio_off_mtrl;
	public static final int btn_radio_off_to_on_mtrl_animation;
	public static final int btn_radio_on_mtrl;
	public static final int btn_radio_on_to_off_mtrl_animation;
	/**
	 * The notification fields start a new range well above the btn_ fields, and within that range
	 * the values are not all adjacent.
	 */
	public static final int notification_action_background;
	public static final int notification_bg;
	public static final int notification_bg_low;
	public static final int notification_bg_low_normal;
	public static final int notification_bg_low_pressed;
	public static final int notification_bg_normal;
	public static final int notification_bg_normal_pressed;
	public static final int notification_icon_background;
	public static final int notification_template_icon_bg;
	public static final int notification_template_icon_low_bg;
	public static final int notification_tile_bg;
	public static final int notify_panel_notification_icon_bg;
	public static final int tooltip_frame_dark;
	/**
	 * Last declared field; it also holds the highest value in the class, so a name that sorts
	 * after it needs a value above 2131165466 to keep the order.
	 */
	public static final int tooltip_frame_light;
	
	/**
	 * Runs once, in textual order, during class initialization. No assignment reads another field,
	 * so the order of these lines does not change any result. Since callers read the fields at run
	 * time, changing a value here takes effect for them without recompiling them.
	 */
	static
	{
		// The first 86 assignments are one apart, from 2131165190 here through 2131165275 for
		// abc_vector_test: 2131165275 minus 2131165190 is 85, plus one gives 86 values.
		abc_ab_share_pack_mtrl_alpha = 2131165190;
		abc_action_bar_item_background_material = 2131165191;
		abc_btn_borderless_material = 2131165192;
		abc_btn_check_material = 2131165193;
		abc_btn_check_material_anim = 2131165194;
		abc_btn_check_to_on_mtrl_000 = 2131165195;
		abc_btn_check_to_on_mtrl_015 = 2131165196;
		abc_btn_colored_material = 2131165197;
		abc_btn_default_mtrl_shape = 2131165198;
		abc_btn_radio_material = 2131165199;
		abc_btn_radio_material_anim = 2131165200;
		abc_btn_radio_to_on_mtrl_000 = 2131165201;
		abc_btn_radio_to_on_mtrl_015 = 2131165202;
		abc_btn_switch_to_on_mtrl_00001 = 2131165203;
		abc_btn_switch_to_on_mtrl_00012 = 2131165204;
		abc_cab_background_internal_bg = 2131165205;
		abc_cab_background_top_material = 2131165206;
		abc_cab_background_top_mtrl_alpha = 2131165207;
		abc_control_background_material = 2131165208;
		abc_dialog_material_background = 2131165209;
		abc_edit_text_material = 2131165210;
		abc_ic_ab_back_material = 2131165211;
		abc_ic_arrow_drop_right_black_24dp = 2131165212;
		abc_ic_clear_material = 2131165213;
		abc_ic_commit_search_api_mtrl_alpha = 2131165214;
		abc_ic_go_search_api_material = 2131165215;
		abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
		abc_ic_menu_cut_mtrl_alpha = 2131165217;
		abc_ic_menu_overflow_material = 2131165218;
		abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
		abc_ic_menu_selectall_mtrl_alpha = 2131165220;
		abc_ic_menu_share_mtrl_alpha = 2131165221;
		abc_ic_search_api_material = 2131165222;
		abc_ic_star_black_16dp = 2131165223;
		abc_ic_star_black_36dp = 2131165224;
		abc_ic_star_black_48dp = 2131165225;
		abc_ic_star_half_black_16dp = 2131165226;
		abc_ic_star_half_black_36dp = 2131165227;
		abc_ic_star_half_black_48dp = 2131165228;
		abc_ic_voice_search_api_material = 2131165229;
		abc_item_background_holo_dark = 2131165230;
		abc_item_background_holo_light = 2131165231;
		abc_list_divider_material = 2131165232;
		abc_list_divider_mtrl_alpha = 2131165233;
		abc_list_focused_holo = 2131165234;
		abc_list_longpressed_holo = 2131165235;
		abc_list_pressed_holo_dark = 2131165236;
		abc_list_pressed_holo_light = 2131165237;
		abc_list_selector_background_transition_holo_dark = 2131165238;
		abc_list_selector_background_transition_holo_light = 2131165239;
		abc_list_selector_disabled_holo_dark = 2131165240;
		abc_list_selector_disabled_holo_light = 2131165241;
		abc_list_selector_holo_dark = 2131165242;
		abc_list_selector_holo_light = 2131165243;
		abc_menu_hardkey_panel_mtrl_mult = 2131165244;
		abc_popup_background_mtrl_mult = 2131165245;
		abc_ratingbar_indicator_material = 2131165246;
		abc_ratingbar_material = 2131165247;
		abc_ratingbar_small_material = 2131165248;
		abc_scrubber_control_off_mtrl_alpha = 2131165249;
		abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
		abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
		abc_scrubber_primary_mtrl_alpha = 2131165252;
		abc_scrubber_track_mtrl_alpha = 2131165253;
		abc_seekbar_thumb_material = 2131165254;
		abc_seekbar_tick_mark_material = 2131165255;
		abc_seekbar_track_material = 2131165256;
		abc_spinner_mtrl_am_alpha = 2131165257;
		abc_spinner_textfield_background_material = 2131165258;
		abc_switch_thumb_material = 2131165259;
		abc_switch_track_mtrl_alpha = 2131165260;
		abc_tab_indicator_material = 2131165261;
		abc_tab_indicator_mtrl_alpha = 2131165262;
		abc_text_cursor_material = 2131165263;
		abc_text_select_handle_left_mtrl_dark = 2131165264;
		abc_text_select_handle_left_mtrl_light = 2131165265;
		abc_text_select_handle_middle_mtrl_dark = 2131165266;
		abc_text_select_handle_middle_mtrl_light = 2131165267;
		abc_text_select_handle_right_mtrl_dark = 2131165268;
		abc_text_select_handle_right_mtrl_light = 2131165269;
		abc_textfield_activated_mtrl_alpha = 2131165270;
		abc_textfield_default_mtrl_alpha = 2131165271;
		abc_textfield_search_activated_mtrl_alpha = 2131165272;
		abc_textfield_search_default_mtrl_alpha = 2131165273;
		abc_textfield_search_material = 2131165274;
		abc_vector_test = 2131165275;
		// Jumps from 2131165275 to 2131165285, leaving the nine numbers 2131165276 through
		// 2131165284 unused by this class. The eight btn_ fields then run one apart up to
		// 2131165292.
		btn_checkbox_checked_mtrl = 2131165285;
		btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165286;
		btn_checkbox_unchecked_mtrl = 2131165287;
		btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165288;
		btn_radio_off_mtrl = 2131165289;
		btn_radio_off_to_on_mtrl_animation = 2131165290;
		btn_radio_on_mtrl = 2131165291;
		btn_radio_on_to_off_mtrl_animation = 2131165292;
		// Jumps from 2131165292 to 2131165435, leaving 142 numbers unused here, from 2131165293
		// through 2131165434.
		notification_action_background = 2131165435;
		// Skips 2131165436, so notification_bg is two above notification_action_background rather
		// than one.
		notification_bg = 2131165437;
		notification_bg_low = 2131165438;
		notification_bg_low_normal = 2131165439;
		notification_bg_low_pressed = 2131165440;
		// Together with the next line this closes a run of six adjacent values, 2131165437 through
		// 2131165442.
		notification_bg_normal = 2131165441;
		notification_bg_normal_pressed = 2131165442;
		// Skips 2131165443 through 2131165445, three numbers no field here holds.
		notification_icon_background = 2131165446;
		// Skips 2131165447 and 2131165448. From here the next four values run one apart, up to
		// 2131165452 for notify_panel_notification_icon_bg.
		notification_template_icon_bg = 2131165449;
		notification_template_icon_low_bg = 2131165450;
		notification_tile_bg = 2131165451;
		notify_panel_notification_icon_bg = 2131165452;
		// Jumps from 2131165452 to 2131165465, leaving twelve numbers unused, 2131165453 through
		// 2131165464. The two tooltip fields close the table one apart.
		tooltip_frame_dark = 2131165465;
		tooltip_frame_light = 2131165466;
	}
}
