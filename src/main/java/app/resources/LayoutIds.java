/*
 * Holds named int identifiers as blank static finals that the static block fills in once at class
 * initialization. Values are assigned in the same alphabetical order as the declarations and rise
 * strictly, so no two fields share one. As with the drawable table, callers read the values from
 * this class at run time instead of having them inlined, so the fields cannot serve as switch case
 * labels.
 */
package app.resources;

public final class LayoutIds
{
	/**
	 * Every field declared here must get exactly one assignment in the static block. Leaving one
	 * out or assigning it twice is a compile error.
	 */
	public static final int abc_action_bar_title_item;
	public static final int abc_action_bar_up_container;
	public static final int abc_action_menu_item_layout;
	public static final int abc_action_menu_layout;
	public static final int abc_action_mode_bar;
	public static final int abc_action_mode_close_item_material;
	public static final int abc_activity_chooser_view;
	public static final int abc_activity_chooser_view_list_item;
	public static final int abc_alert_dialog_button_bar_material;
	public static final int abc_alert_dialog_material;
	public static final int abc_alert_dialog_title_material;
	public static final int abc_cascading_menu_item_layout;
	public static final int abc_dialog_title_material;
	public static final int abc_expanded_menu_layout;
	public static final int abc_list_menu_item_checkbox;
	public static final int abc_list_menu_item_icon;
	public static final int abc_list_menu_item_layout;
	public static final int abc_list_menu_item_radio;
	public static final int abc_popup_menu_header_item_layout;
	public static final int abc_popup_menu_item_layout;
	public static final int abc_screen_content_include;
	public static final int abc_screen_simple;
	public static final int abc_screen_simple_overlay_action_mode;
	public static final int abc_screen_toolbar;
	public static final int abc_search_dropdown_item_icons_2line;
	public static final int abc_search_view;
	public static final int abc_select_dialog_material;
	public static final int abc_tooltip;
	public static final int custom_dialog;
	public static final int notification_action;
	public static final int notification_action_tombstone;
	public static final int notification_template_custom_big;
	public static final int notification_template_icon_group;
	public static final int notification_template_part_chronometer;
	public static final int notification_template_part_time;
	public static final int select_dialog_item_material;
	public static final int select_dialog_multichoice_material;
	public static final int select_dialog_singlechoice_material;
	public static final int support_simple_spinner_dropdown_item;
	
	static
	{
		// The first 28 values are one apart, from 2131492864 here to 2131492891 for abc_tooltip:
		// 2131492891 minus 2131492864 is 27, plus one gives 28.
		abc_action_bar_title_item = 2131492864;
		abc_action_bar_up_container = 2131492865;
		abc_action_menu_item_layout = 2131492866;
		abc_action_menu_layout = 2131492867;
		abc_action_mode_bar = 2131492868;
		abc_action_mode_close_item_material = 2131492869;
		abc_activity_chooser_view = 2131492870;
		abc_activity_chooser_view_list_item = 2131492871;
		abc_alert_dialog_button_bar_material = 2131492872;
		abc_alert_dialog_material = 2131492873;
		abc_alert_dialog_title_material = 2131492874;
		abc_cascading_menu_item_layout = 2131492875;
		abc_dialog_title_material = 2131492876;
		abc_expanded_menu_layout = 2131492877;
		abc_list_menu_item_checkbox = 2131492878;
		abc_list_menu_item_icon = 2131492879;
		abc_list_menu_item_layout = 2131492880;
		abc_list_menu_item_radio = 2131492881;
		abc_popup_menu_header_item_layout = 2131492882;
		abc_popup_menu_item_layout = 2131492883;
		abc_screen_content_include = 2131492884;
		abc_screen_simple = 2131492885;
		abc_screen_simple_overlay_action_mode = 2131492886;
		abc_screen_toolbar = 2131492887;
		abc_search_dropdown_item_icons_2line = 2131492888;
		abc_search_view = 2131492889;
		abc_select_dialog_material = 2131492890;
		abc_tooltip = 2131492891;
		// Jumps to 2131492916, leaving 2131492892 through 2131492915 unassigned in this class.
		// Later entries skip too; for example, going from 2131492986 to 2131492993 leaves six
		// numbers unused.
		custom_dialog = 2131492916;
		notification_action = 2131492985;
		notification_action_tombstone = 2131492986;
		notification_template_custom_big = 2131492993;
		notification_template_icon_group = 2131492994;
		notification_template_part_chronometer = 2131492998;
		notification_template_part_time = 2131492999;
		// Jumps from 2131492999 to 2131493010, leaving ten numbers unused here. The three
		// select_dialog values that follow are adjacent.
		select_dialog_item_material = 2131493010;
		select_dialog_multichoice_material = 2131493011;
		select_dialog_singlechoice_material = 2131493012;
		// Last and highest value; it skips 2131493013, which no field in this class holds.
		support_simple_spinner_dropdown_item = 2131493014;
	}
}
