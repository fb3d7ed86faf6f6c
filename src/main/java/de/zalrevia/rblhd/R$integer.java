package de.zalrevia.rblhd;

/**
 * Holds ids of integer resources; each field is a handle passed to Resources.getInteger, not the
 * integer value itself. The shared prefix 0x7f0b marks these as application integer resources, and
 * the low bits count up from zero in resource-table order.
 */
public final class R$integer {
	public static final int abc_config_activityDefaultDur = 2131427329;
	public static final int abc_config_activityShortDur = 2131427330;
	public static final int abc_max_action_buttons = 2131427328;
	public static final int cancel_button_image_alpha = 2131427331;
	public static final int default_circle_indicator_orientation = 2131427332;
	public static final int default_title_indicator_footer_indicator_style = 2131427333;
	public static final int default_title_indicator_line_position = 2131427334;
	public static final int default_underline_indicator_fade_delay = 2131427335;
	public static final int default_underline_indicator_fade_length = 2131427336;
	/**
	 * This one names the integer resource that holds the Play services version the app was built
	 * against; the number shown is the resource handle, not that version.
	 */
	public static final int google_play_services_version = 2131427337;
	public static final int spb_default_interpolator = 2131427338;
	public static final int spb_default_sections_count = 2131427339;
	public static final int status_bar_notification_info_maxnum = 2131427340;

	/**
	 * Instances carry no state; the constructor is never needed to read the static fields.
	 */
	public R$integer() {
	}
}
