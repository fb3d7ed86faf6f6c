package de.zalrevia.rblhd;

/**
 * Holds one int constant per view or menu id that the app's layouts, menus and library resources
 * declare, so Java code can refer to them by name. The value is what findViewById,
 * setContentView's inflated views, or menu item checks compare against. Names map one-to-one to
 * ids, but the numbers carry no meaning beyond equality and may differ between builds, so code
 * should always use the field name rather than a literal number. All ids here share the upper bits
 * 0x7f0e, marking them as application-package resources of the id type; values are distinct within
 * the class.
 */
public final class R$id {
	public static final int ImageView01 = 2131624163;
	public static final int LinearLayout1 = 2131624244;
	public static final int RelativeLayout1 = 2131624223;
	public static final int ScrollView1 = 2131624169;
	/**
	 * Many of the following names, such as action0, action_bar and the abc_ related entries,
	 * belong to the support library's own layouts; they live in this class because the app build
	 * merges library resource ids into one table.
	 */
	public static final int action0 = 2131624249;
	public static final int action_bar = 2131624028;
	public static final int action_bar_activity_content = 2131623936;
	public static final int action_bar_container = 2131624027;
	public static final int action_bar_root = 2131624023;
	public static final int action_bar_spinner = 2131623937;
	public static final int action_bar_subtitle = 2131624000;
	public static final int action_bar_title = 2131623999;
	public static final int action_context_bar = 2131624029;
	public static final int action_delete = 2131624290;
	public static final int action_divider = 2131624253;
	public static final int action_menu_divider = 2131623938;
	public static final int action_menu_presenter = 2131623939;
	public static final int action_mode_bar = 2131624025;
	public static final int action_mode_bar_stub = 2131624024;
	public static final int action_mode_close_button = 2131624001;
	public static final int action_update = 2131624284;
	public static final int activity_chooser_view_content = 2131624002;
	/**
	 * Entries like adjust_height, always, beginning or bottom are enum values of XML attributes
	 * declared by libraries; they get an id slot even though they are not views.
	 */
	public static final int adjust_height = 2131623958;
	public static final int adjust_width = 2131623959;
	public static final int alertTitle = 2131624012;
	public static final int always = 2131623963;
	public static final int arrow_down = 2131624272;
	public static final int arrow_up = 2131624268;
	/**
	 * The numbered fields like av1 to av3 or pv1 to pv5 are separate ids, not an array; code that
	 * loops over them needs its own list of these constants because consecutive names need not
	 * have consecutive numbers.
	 */
	public static final int av1 = 2131624085;
	public static final int av2 = 2131624086;
	public static final int av3 = 2131624087;
	public static final int beginning = 2131623955;
	public static final int book_now = 2131623992;
	public static final int bottom = 2131623977;
	public static final int btn1 = 2131624076;
	public static final int btn2 = 2131624077;
	public static final int but_nsptag = 2131624176;
	public static final int but_vote = 2131624203;
	public static final int but_vsptag = 2131624174;
	public static final int button1 = 2131624196;
	public static final int buttonPanel = 2131624018;
	public static final int buttonPlayStop = 2131624120;
	public static final int buyButton = 2131623989;
	public static final int buy_now = 2131623993;
	public static final int buy_with_google = 2131623994;
	public static final int cancel_action = 2131624250;
	public static final int checkbox = 2131624020;
	public static final int chronometer = 2131624256;
	public static final int classic = 2131623996;
	public static final int collapseActionView = 2131623964;
	public static final int contentPanel = 2131624013;
	public static final int content_frame = 2131624072;
	public static final int contentfragment = 2131624074;
	public static final int custom = 2131624017;
	public static final int customPanel = 2131624016;
	public static final int decor_content_parent = 2131624026;
	public static final int default_activity_button = 2131624005;
	public static final int description = 2131624222;
	public static final int dialog = 2131623972;
	public static final int disableHome = 2131623948;
	public static final int donate_with_google = 2131623995;
	public static final int drawer_layout = 2131624071;
	public static final int dropdown = 2131623973;
	public static final int edit_query = 2131624030;
	public static final int end = 2131623956;
	public static final int end_padder = 2131624261;
	public static final int expand_activities_button = 2131624003;
	public static final int expanded_menu = 2131624019;
	public static final int feedDatum = 2131624229;
	public static final int feedInhalt = 2131624228;
	public static final int feedName = 2131624227;
	public static final int feedTitle = 2131624226;
	public static final int feed_image = 2131624225;
	public static final int fieberkurve = 2131624195;
	public static final int footer = 2131624271;
	public static final int fragment_container_artikel = 2131624183;
	public static final int fragment_container_presse = 2131624184;
	public static final int grayscale = 2131623997;
	public static final int header2 = 2131624267;
	public static final int holo_dark = 2131623984;
	public static final int holo_light = 2131623985;
	public static final int home = 2131623940;
	public static final int homeAsUp = 2131623949;
	public static final int hybrid = 2131623960;
	public static final int i_more = 2131624205;
	public static final int icon = 2131624007;
	public static final int ifRoom = 2131623965;
	public static final int image = 2131624004;
	public static final int imageButton1 = 2131624121;
	public static final int imageView1 = 2131624190;
	public static final int imagelayout = 2131624224;
	public static final int indicator_NextMatch = 2131624181;
	public static final int info = 2131624260;
	public static final int ivPresseQuelle = 2131624264;
	public static final int iv_ausw = 2131624103;
	public static final int iv_foto = 2131624050;
	public static final int iv_heim = 2131624098;
	public static final int iv_icon = 2131624043;
	public static final int iv_kbild = 2131624279;
	public static final int iv_kopfbild = 2131624066;
	public static final int iv_ltarrrow = 2131624217;
	public static final int iv_ltwappen = 2131624218;
	public static final int iv_picon = 2131624230;
	public static final int iv_spielbericht = 2131624109;
	public static final int iv_sptausw = 2131624275;
	public static final int iv_sptheim = 2131624276;
	public static final int iv_wappen = 2131624238;
	public static final int l_list = 2131624078;
	public static final int layoutFragen = 2131624063;
	public static final int left_drawer = 2131624075;
	public static final int line1 = 2131624254;
	public static final int line3 = 2131624258;
	public static final int linearLayout1 = 2131624060;
	public static final int linearLayout2 = 2131624123;
	public static final int linearLayout4 = 2131624186;
	public static final int linearLayoutstart = 2131624200;
	public static final int lininhalt = 2131624233;
	public static final int lintweet = 2131624245;
	public static final int listMode = 2131623945;
	public static final int list_item = 2131624006;
	public static final int llPresseFragment = 2131624081;
	public static final int llPresseView = 2131624262;
	public static final int llPresseViewOben = 2131624263;
	public static final int llSpieltagFragment = 2131624170;
	public static final int ll_ausw = 2131624102;
	public static final int ll_filler_top = 2131624182;
	public static final int ll_heim = 2131624097;
	public static final int ll_info = 2131624052;
	public static final int ll_spieleintrag = 2131624107;
	public static final int ll_spieltag = 2131624173;
	public static final int ll_tabzeile = 2131624236;
	public static final int ll_top = 2131624095;
	public static final int ll_vp = 2131624179;
	public static final int ll_zinfos = 2131624054;
	public static final int logo = 2131624220;
	public static final int lv_archiv = 2131624079;
	public static final int lv_kader = 2131624089;
	public static final int lv_ligateams = 2131624091;
	public static final int lv_linkliste = 2131624093;
	public static final int lv_news = 2131624094;
	public static final int lv_push = 2131624048;
	public static final int lv_radioarchiv = 2131624124;
	public static final int lv_spielplan = 2131624166;
	public static final int lv_tabelle = 2131624197;
	/**
	 * The id values come from resource compilation, so two entries that look related, such as
	 * lv_tabelle and lv_twitter, may sit next to each other numerically only by name order;
	 * nothing guarantees such adjacency.
	 */
	public static final int lv_twitter = 2131624198;
	public static final int match_parent = 2131623991;
	public static final int media_actions = 2131624252;
	/**
	 * The menu_ fields identify menu items; an onOptionsItemSelected handler switches on these
	 * values, and since they are final compile-time constants they may be used as case labels in
	 * this module.
	 */
	public static final int menu_kader = 2131624291;
	public static final int menu_kader_mannschaft = 2131624292;
	public static final int menu_kader_team = 2131624293;
	public static final int menu_push = 2131624285;
	public static final int menu_spielplan_alle = 2131624298;
	public static final int menu_spielplan_pkt = 2131624299;
	public static final int menu_spielplan_pok = 2131624300;
	public static final int menu_spielplan_rel = 2131624302;
	public static final int menu_spielplan_test = 2131624301;
	public static final int menu_tabelle = 2131624297;
	public static final int menu_tabelle_akt = 2131624303;
	public static final int menu_tabelle_ausw = 2131624305;
	public static final int menu_tabelle_heim = 2131624304;
	public static final int menu_tabelle_hinrunde = 2131624306;
	public static final int menu_tabelle_rueckrunde = 2131624307;
	public static final int mi_sichtbar = 2131624296;
	public static final int mi_unsichtbar = 2131624295;
	public static final int middle = 2131623957;
	public static final int monochrome = 2131623998;
	public static final int multiply = 2131623979;
	public static final int navmenuitem_icon = 2131624246;
	public static final int navmenuitem_label = 2131624247;
	public static final int navmenusection_label = 2131624248;
	public static final int never = 2131623966;
	public static final int none = 2131623950;
	public static final int normal = 2131623946;
	public static final int pBar_stimmen = 2131624202;
	public static final int pBar_umfrage = 2131624062;
	public static final int pager = 2131624056;
	public static final int pager_title_strip = 2131624057;
	public static final int parentPanel = 2131624009;
	public static final int pb_artikel = 2131624083;
	public static final int pb_presse = 2131624113;
	public static final int pb_spielplan = 2131624167;
	public static final int pb_spinfo = 2131624049;
	public static final int production = 2131623986;
	public static final int progressBar1 = 2131624045;
	public static final int progress_circular = 2131623941;
	public static final int progress_horizontal = 2131623942;
	public static final int push_filter_1 = 2131624287;
	public static final int push_filter_2 = 2131624288;
	public static final int push_filter_3 = 2131624289;
	public static final int pushgroup = 2131624286;
	public static final int pv1 = 2131624115;
	public static final int pv2 = 2131624116;
	public static final int pv3 = 2131624117;
	public static final int pv4 = 2131624118;
	public static final int pv5 = 2131624119;
	public static final int radio = 2131624022;
	public static final int refresh_twitter = 2131624308;
	public static final int sandbox = 2131623987;
	public static final int satellite = 2131623961;
	public static final int screen = 2131623980;
	public static final int scroll = 2131624269;
	public static final int scrollView = 2131624014;
	public static final int scrollView1 = 2131624059;
	public static final int search_badge = 2131624032;
	public static final int search_bar = 2131624031;
	public static final int search_button = 2131624033;
	public static final int search_close_btn = 2131624038;
	public static final int search_edit_frame = 2131624034;
	public static final int search_go_btn = 2131624040;
	public static final int search_mag_icon = 2131624035;
	public static final int search_plate = 2131624036;
	public static final int search_src_text = 2131624037;
	public static final int search_voice_btn = 2131624041;
	public static final int select_dialog_listview = 2131624042;
	public static final int selectionDetails = 2131623990;
	public static final int separator = 2131624065;
	public static final int shortcut = 2131624021;
	public static final int showCustom = 2131623951;
	public static final int showHome = 2131623952;
	public static final int showTitle = 2131623953;
	public static final int sichtbarkeit = 2131624294;
	public static final int smoothProgressBar1 = 2131624278;
	public static final int spBild = 2131624211;
	public static final int spName = 2131624212;
	public static final int spb_interpolator_accelerate = 2131623968;
	public static final int spb_interpolator_acceleratedecelerate = 2131623969;
	public static final int spb_interpolator_decelerate = 2131623970;
	public static final int spb_interpolator_linear = 2131623971;
	public static final int spbar = 2131624073;
	public static final int split_action_bar = 2131623943;
	public static final int src_atop = 2131623981;
	public static final int src_in = 2131623982;
	public static final int src_over = 2131623983;
	public static final int status_bar_latest_event_content = 2131624251;
	public static final int strict_sandbox = 2131623988;
	public static final int submit_area = 2131624039;
	public static final int sv_aufstellung = 2131624162;
	public static final int sv_spielinfo = 2131624125;
	public static final int sv_statistik = 2131624193;
	public static final int swipe_container = 2131624168;
	public static final int t_name = 2131624206;
	public static final int tabMode = 2131623947;
	public static final int tableRow00 = 2131624127;
	public static final int tableRow1 = 2131624130;
	public static final int tableRow2 = 2131624132;
	public static final int tableRow3 = 2131624135;
	public static final int tableRow4 = 2131624137;
	public static final int tabs = 2131624058;
	public static final int terrain = 2131623962;
	public static final int text = 2131624259;
	public static final int text2 = 2131624257;
	public static final int textSpacerNoButtons = 2131624015;
	public static final int textView12 = 2131624140;
	public static final int textView3 = 2131624122;
	public static final int textView4 = 2131624208;
	public static final int textView5 = 2131624209;
	public static final int textView6 = 2131624210;
	public static final int textbalken = 2131624235;
	public static final int time = 2131624255;
	public static final int title = 2131624008;
	public static final int title_template = 2131624011;
	public static final int top = 2131623978;
	public static final int topPanel = 2131624010;
	public static final int tracks = 2131624270;
	public static final int triangle = 2131623975;
	public static final int tv03 = 2131624128;
	public static final int tv04 = 2131624131;
	public static final int tv05 = 2131624133;
	public static final int tv06 = 2131624136;
	public static final int tv07 = 2131624138;
	public static final int tv08 = 2131624144;
	public static final int tv09 = 2131624148;
	public static final int tv10 = 2131624152;
	public static final int tv11 = 2131624160;
	/**
	 * tv12 has a smaller value than tv11; the ids are assigned in layout-processing order, not in
	 * the order suggested by the name, so no arithmetic between these constants is meaningful.
	 */
	public static final int tv12 = 2131624156;
	public static final int tvPresseInhalt = 2131624266;
	public static final int tvPresseName = 2131624265;
	public static final int tv_Version = 2131624188;
	public static final int tv_ainfo = 2131624084;
	public static final int tv_antwort = 2131624201;
	public static final int tv_anzspiele = 2131624240;
	public static final int tv_artikel = 2131624082;
	public static final int tv_aufstellung_ausw = 2131624143;
	public static final int tv_aufstellung_heim = 2131624141;
	public static final int tv_ausw = 2131624104;
	public static final int tv_autor = 2131624070;
	public static final int tv_bemerkungen = 2131624161;
	public static final int tv_bez = 2131624199;
	public static final int tv_bez_entwicklerhinweis = 2131624191;
	public static final int tv_bez_spieltag = 2131624171;
	public static final int tv_bez_update = 2131624185;
	public static final int tv_bezeichner = 2131624096;
	public static final int tv_countdown = 2131624105;
	public static final int tv_datum = 2131624069;
	public static final int tv_dinfo = 2131624088;
	public static final int tv_ehinweis = 2131624192;
	public static final int tv_empty = 2131624080;
	public static final int tv_ersatzbank_ausw = 2131624147;
	public static final int tv_ersatzbank_heim = 2131624145;
	public static final int tv_gegner = 2131624283;
	public static final int tv_heim = 2131624099;
	public static final int tv_hergebnis = 2131624108;
	public static final int tv_hinweis = 2131624177;
	public static final int tv_hzergebnis = 2131624101;
	public static final int tv_info = 2131624172;
	public static final int tv_inhalt = 2131624067;
	public static final int tv_karten_ausw = 2131624159;
	public static final int tv_karten_heim = 2131624157;
	public static final int tv_laenge = 2131624234;
	public static final int tv_ltbottom = 2131624092;
	public static final int tv_ltname = 2131624219;
	public static final int tv_lttop = 2131624090;
	public static final int tv_manname = 2131624239;
	public static final int tv_name = 2131624280;
	public static final int tv_ort = 2131624068;
	public static final int tv_pinfo = 2131624114;
	public static final int tv_platz = 2131624237;
	public static final int tv_presseticker = 2131624112;
	public static final int tv_prozent = 2131624204;
	public static final int tv_punkte = 2131624243;
	public static final int tv_pushcontent = 2131624047;
	public static final int tv_pushheadline = 2131624231;
	public static final int tv_pushinfo = 2131624207;
	public static final int tv_rbfanspons = 2131624189;
	public static final int tv_schiedsrichter = 2131624139;
	public static final int tv_schlagzeile = 2131624064;
	public static final int tv_sinfo = 2131624165;
	public static final int tv_spielbezeichner = 2131624129;
	public static final int tv_spielername = 2131624051;
	public static final int tv_spielindikator = 2131624126;
	public static final int tv_spielort = 2131624111;
	public static final int tv_sptausw = 2131624277;
	public static final int tv_sptdatum = 2131624273;
	public static final int tv_sptergebnis = 2131624100;
	public static final int tv_sptheim = 2131624164;
	public static final int tv_sptloader = 2131624175;
	public static final int tv_sptrikot = 2131624216;
	public static final int tv_sptuhrzeit = 2131624274;
	public static final int tv_stadion = 2131624134;
	public static final int tv_statueberschrift = 2131624194;
	public static final int tv_status = 2131624282;
	public static final int tv_titel = 2131624232;
	public static final int tv_title = 2131624044;
	public static final int tv_tnr = 2131624281;
	public static final int tv_tordiff = 2131624242;
	public static final int tv_tore = 2131624241;
	public static final int tv_tore_ausw = 2131624155;
	public static final int tv_tore_heim = 2131624153;
	public static final int tv_trainer_ausw = 2131624151;
	public static final int tv_trainer_heim = 2131624149;
	public static final int tv_trenner1 = 2131624142;
	public static final int tv_trenner2 = 2131624146;
	public static final int tv_trenner3 = 2131624150;
	public static final int tv_trenner4 = 2131624154;
	public static final int tv_trenner5 = 2131624158;
	public static final int tv_ueberschrift_zinfo = 2131624053;
	public static final int tv_uhrzeit = 2131624110;
	public static final int tv_umfragetitel = 2131624061;
	public static final int tv_update = 2131624187;
	public static final int tv_wichtigerhinweis = 2131624178;
	public static final int tv_zeile1 = 2131624213;
	public static final int tv_zeile2 = 2131624214;
	public static final int tv_zeile3 = 2131624215;
	public static final int tv_zinfos = 2131624055;
	public static final int tv_zuschauer = 2131624106;
	/**
	 * tweet1 to tweet4 have consecutive values, but this is a result of how they were declared
	 * together, not a rule code can depend on.
	 */
	public static final int tweet1 = 2131624310;
	public static final int tweet2 = 2131624311;
	public static final int tweet3 = 2131624312;
	public static final int tweet4 = 2131624313;
	public static final int twittergroup = 2131624309;
	public static final int underline = 2131623976;
	public static final int up = 2131623944;
	public static final int url = 2131624221;
	public static final int useLogo = 2131623954;
	public static final int viewpager_NextMatch = 2131624180;
	public static final int webview = 2131624046;
	public static final int withText = 2131623967;
	public static final int wrap_content = 2131623974;

	/**
	 * The public no-argument constructor exists only because the class is an ordinary Java class;
	 * all members are static, so no instance is needed.
	 */
	public R$id() {
	}
}
