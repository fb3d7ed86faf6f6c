package de.zalrevia.rblhd;

/**
 * Holds ids of layout resources, passed to setContentView or LayoutInflater.inflate to build a
 * view tree. All values share the prefix 0x7f03 and count upward from 2130903040, which is
 * 0x7f030000, in alphabetical name order, so the first layout abc_action_bar_title_item gets
 * offset 0 and the last, u23_lv_item_tabelle, gets offset 106.
 */
public final class R$layout {
	/**
	 * The abc_ and notification_ and select_dialog_ layouts come from support libraries merged
	 * into the app; changing or removing those names in app resources can clash with library
	 * lookups.
	 */
	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_list_item = 2130903048;
	public static final int abc_alert_dialog_material = 2130903049;
	public static final int abc_dialog_title_material = 2130903050;
	public static final int abc_expanded_menu_layout = 2130903051;
	public static final int abc_list_menu_item_checkbox = 2130903052;
	public static final int abc_list_menu_item_icon = 2130903053;
	public static final int abc_list_menu_item_layout = 2130903054;
	public static final int abc_list_menu_item_radio = 2130903055;
	public static final int abc_popup_menu_item_layout = 2130903056;
	public static final int abc_screen_content_include = 2130903057;
	public static final int abc_screen_simple = 2130903058;
	public static final int abc_screen_simple_overlay_action_mode = 2130903059;
	public static final int abc_screen_toolbar = 2130903060;
	public static final int abc_search_dropdown_item_icons_2line = 2130903061;
	public static final int abc_search_view = 2130903062;
	public static final int abc_select_dialog_material = 2130903063;
	public static final int abc_simple_dropdown_hint = 2130903064;
	public static final int action_item = 2130903065;
	/**
	 * From here the activity_, fragment_, lv_item_ and similar names are app layouts; each value
	 * is consumed wherever the matching screen or list row is inflated.
	 */
	public static final int activity_html = 2130903066;
	public static final int activity_push = 2130903067;
	public static final int activity_spielerinfo = 2130903068;
	public static final int activity_spielinfo = 2130903069;
	public static final int activity_startseite = 2130903070;
	public static final int activity_umfrage = 2130903071;
	public static final int artikel_info = 2130903072;
	public static final int artikel_info_lvitem = 2130903073;
	public static final int basis_layout = 2130903074;
	public static final int dialog_nachfrage = 2130903075;
	public static final int dummy = 2130903076;
	public static final int example1 = 2130903077;
	public static final int example2 = 2130903078;
	public static final int fragment_archiv = 2130903079;
	public static final int fragment_artikel = 2130903080;
	public static final int fragment_dateninfo = 2130903081;
	public static final int fragment_kader = 2130903082;
	public static final int fragment_ligateams = 2130903083;
	public static final int fragment_linkliste = 2130903084;
	public static final int fragment_neuigkeiten = 2130903085;
	public static final int fragment_nextmatch = 2130903086;
	public static final int fragment_nextmatch_neu = 2130903087;
	public static final int fragment_presse = 2130903088;
	public static final int fragment_radio = 2130903089;
	public static final int fragment_spielinfo_allgemein = 2130903090;
	public static final int fragment_spielinfo_aufstellung = 2130903091;
	public static final int fragment_spielplan = 2130903092;
	public static final int fragment_spieltag = 2130903093;
	public static final int fragment_startseite = 2130903094;
	public static final int fragment_startseite_23 = 2130903095;
	public static final int fragment_statistik = 2130903096;
	public static final int fragment_tabelle = 2130903097;
	public static final int fragment_tn_main = 2130903098;
	public static final int fragment_twitter = 2130903099;
	public static final int fragment_web = 2130903100;
	public static final int fragment_webkit = 2130903101;
	public static final int item_spielerinfo = 2130903102;
	public static final int item_umfrage = 2130903103;
	public static final int list = 2130903104;
	public static final int lv_header_tabelle = 2130903105;
	public static final int lv_item_artikelarchiv = 2130903106;
	public static final int lv_item_kader = 2130903107;
	public static final int lv_item_kader_trenner = 2130903108;
	public static final int lv_item_ligateam = 2130903109;
	public static final int lv_item_links = 2130903110;
	public static final int lv_item_news = 2130903111;
	public static final int lv_item_pressearchiv = 2130903112;
	public static final int lv_item_push = 2130903113;
	public static final int lv_item_radio = 2130903114;
	public static final int lv_item_spieltag = 2130903115;
	public static final int lv_item_tabelle = 2130903116;
	public static final int lv_item_twitter = 2130903117;
	/**
	 * main directly follows lv_item_twitter because ids follow sorted name order; adding a new
	 * layout name earlier in that order shifts every later value in the next build, which is why
	 * stored or hard-coded numbers would break.
	 */
	public static final int main = 2130903118;
	public static final int navdrawer_item = 2130903119;
	public static final int navdrawer_section = 2130903120;
	public static final int notification_media_action = 2130903121;
	public static final int notification_media_cancel_action = 2130903122;
	public static final int notification_template_big_media = 2130903123;
	public static final int notification_template_big_media_narrow = 2130903124;
	public static final int notification_template_lines = 2130903125;
	public static final int notification_template_media = 2130903126;
	public static final int notification_template_part_chronometer = 2130903127;
	public static final int notification_template_part_time = 2130903128;
	public static final int presse_info = 2130903129;
	public static final int presse_info_lvitem = 2130903130;
	public static final int quickaction = 2130903131;
	public static final int select_dialog_item_material = 2130903132;
	public static final int select_dialog_multichoice_material = 2130903133;
	public static final int select_dialog_singlechoice_material = 2130903134;
	public static final int sptag_zeile = 2130903135;
	public static final int sptag_zeile_datum = 2130903136;
	public static final int sptag_zeile_neu = 2130903137;
	public static final int support_simple_spinner_dropdown_item = 2130903138;
	public static final int testlayout = 2130903139;
	/**
	 * The u23_ layouts form a parallel set to fragment_kader, fragment_spielplan,
	 * fragment_startseite and fragment_tabelle and their list rows; code picking between the two
	 * sets needs both ids present.
	 */
	public static final int u23_fragment_kader = 2130903140;
	public static final int u23_fragment_spielplan = 2130903141;
	public static final int u23_fragment_startseite = 2130903142;
	public static final int u23_fragment_tabelle = 2130903143;
	public static final int u23_lv_item_kader = 2130903144;
	public static final int u23_lv_item_spielplan = 2130903145;
	public static final int u23_lv_item_tabelle = 2130903146;

	/**
	 * As with the other resource classes, this constructor is unused by the static lookups.
	 */
	public R$layout() {
	}
}
