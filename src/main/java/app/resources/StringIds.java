/*
 * Holds named int identifiers, declared in alphabetical order with strictly rising values from
 * 2131689474 to 2131689863, but set in two ways. Most fields have an initializer and are
 * compile-time constants, so the compiler copies their values into any class that reads them, and
 * those callers must be recompiled if a value changes. The remaining fields are blank finals
 * filled in by the static block and read from this class at run time.
 */
package app.resources;

public final class StringIds
{
	/**
	 * Blank final, set in the static block. It is not a constant expression and cannot be a switch
	 * case label, unlike initialized neighbours such as abc_action_menu_overflow_description.
	 */
	public static final int abc_action_bar_home_description;
	public static final int abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = 2131689476;
	public static final int abc_action_mode_done = 2131689477;
	public static final int abc_activity_chooser_view_see_all = 2131689478;
	public static final int abc_activitychooserview_choose_application = 2131689479;
	public static final int abc_capital_off = 2131689480;
	public static final int abc_capital_on = 2131689481;
	public static final int abc_menu_alt_shortcut_label;
	public static final int abc_menu_ctrl_shortcut_label;
	public static final int abc_menu_delete_shortcut_label;
	public static final int abc_menu_enter_shortcut_label;
	public static final int abc_menu_function_shortcut_label;
	public static final int abc_menu_meta_shortcut_label;
	public static final int abc_menu_shift_shortcut_label;
	public static final int abc_menu_space_shortcut_label;
	public static final int abc_menu_sym_shortcut_label;
	public static final int abc_prepend_shortcut_label = 2131689491;
	public static final int abc_search_hint = 2131689492;
	public static final int abc_searchview_description_clear = 2131689493;
	public static final int abc_searchview_description_query = 2131689494;
	/**
	 * Its value falls between 2131689494 and 2131689496, but it is assigned in the static block.
	 * Within this run it alone is not inlined into callers.
	 */
	public static final int abc_searchview_description_search;
	public static final int abc_searchview_description_submit = 2131689496;
	public static final int abc_searchview_description_voice = 2131689497;
	public static final int abc_shareactionprovider_share_with = 2131689498;
	public static final int abc_shareactionprovider_share_with_application = 2131689499;
	public static final int abc_toolbar_collapse_description = 2131689500;
	/**
	 * Values jump from 2131689500 to 2131689828 here, leaving 327 numbers unused by this class.
	 */
	public static final int search_menu_title = 2131689828;
	public static final int status_bar_notification_info_overflow = 2131689863;
	
	static
	{
		// Supplies the 12 values the declarations leave out. With the 17 initialized fields, each
		// of the 29 fields is set exactly once.
		abc_action_bar_home_description = 2131689474;
		abc_action_bar_up_description = 2131689475;
		abc_menu_alt_shortcut_label = 2131689482;
		abc_menu_ctrl_shortcut_label = 2131689483;
		abc_menu_delete_shortcut_label = 2131689484;
		abc_menu_enter_shortcut_label = 2131689485;
		abc_menu_function_shortcut_label = 2131689486;
		abc_menu_meta_shortcut_label = 2131689487;
		abc_menu_shift_shortcut_label = 2131689488;
		abc_menu_space_shortcut_label = 2131689489;
		abc_menu_sym_shortcut_label = 2131689490;
		abc_searchview_description_search = 2131689495;
	}
}
