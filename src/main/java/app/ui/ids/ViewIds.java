/*
 * Holds one public static final int per name and nothing else: there are no methods, no mutable
 * state and no call order to respect. The 1611 fields run from 2131361792 for ALT up to 2131363402
 * for zxing_viewfinder_view, each one more than the field above it, so no two share a value.
 * Declaration order is ASCII order of the names: digits first, then capitals, then the underscore,
 * then lower-case letters. Code elsewhere reads the fields directly as ViewIds.NAME, and the value
 * it gets is fixed by that order.
 */
package app.ui.ids;

/**
 * The class is final and declares only static fields, so no subclass can add to it and no instance
 * is needed to read a value. Every field is a constant variable under the Java rules, so it can
 * serve as a switch case label. Code that reads one has the number copied in when it is compiled,
 * so a changed value reaches callers only after they are recompiled too.
 */
public final class ViewIds {
    /**
     * ALT holds the lowest value in the class. A field's value equals 2131361792 plus its
     * zero-based place among the fields. For example, Book is at place 1, so 2131361792 + 1 =
     * 2131361793.
     */
    public static final int ALT = 2131361792;

    /**
     * Book follows ALT because only the first differing character decides the order, and B comes
     * after A. The case of the letters after that plays no part, so Book with lower-case tail
     * still lands at 2131361793, one step after ALT.
     */
    public static final int Book = 2131361793;

    public static final int CTRL = 2131361794;

    public static final int FUNCTION = 2131361795;

    public static final int Heavy = 2131361796;

    public static final int Light = 2131361797;

    /**
     * META at 2131361798 sits between Light (2131361797) and Medium (2131361799), so the three
     * weight-like names are not contiguous. After the shared M, capital E in META sorts before
     * lower-case e in Medium.
     */
    public static final int META = 2131361798;

    public static final int Medium = 2131361799;

    public static final int NO_DEBUG = 2131361800;

    public static final int SHIFT = 2131361801;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131361802 to 2131361804 in a row. After the
     * shared SHOW_ prefix, A sorts before P, and SHOW_PATH precedes SHOW_PROGRESS because A sorts
     * before R.
     */
    public static final int SHOW_ALL = 2131361802;

    public static final int SHOW_PATH = 2131361803;

    public static final int SHOW_PROGRESS = 2131361804;

    /**
     * SYM at 2131361805 is the last field whose name starts with a capital. Every capital sorts
     * before every lower-case letter, so all fourteen capital-initial names fill places 0 to 13.
     */
    public static final int SYM = 2131361805;

    /**
     * accelerate is the first lower-case name, at place 14, so its value is 2131361792 + 14 =
     * 2131361806. Every lower-case field follows from here in one unbroken run.
     */
    public static final int accelerate = 2131361806;

    /**
     * The text after accessibility_ decides the order: action_clickable_span starts with a, which
     * precedes the c of custom_action_. That puts this field at 2131361807, just below the custom
     * action block.
     */
    public static final int accessibility_action_clickable_span = 2131361807;

    /**
     * The custom action suffixes are ordered as text, not as numbers: _0, _1, _10 to _19, then _2,
     * _20 to _29, then _3, _30, _31, then _4 to _9. Adding n to _0's value 2131361808 gives the
     * field at place n in that text order. For n = 2 this gives 2131361810, which is _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361808;

    public static final int accessibility_custom_action_1 = 2131361809;

    public static final int accessibility_custom_action_10 = 2131361810;

    public static final int accessibility_custom_action_11 = 2131361811;

    public static final int accessibility_custom_action_12 = 2131361812;

    public static final int accessibility_custom_action_13 = 2131361813;

    public static final int accessibility_custom_action_14 = 2131361814;

    public static final int accessibility_custom_action_15 = 2131361815;

    public static final int accessibility_custom_action_16 = 2131361816;

    public static final int accessibility_custom_action_17 = 2131361817;

    public static final int accessibility_custom_action_18 = 2131361818;

    public static final int accessibility_custom_action_19 = 2131361819;

    /**
     * accessibility_custom_action_2 holds 2131361820. That is one above _19 (2131361819) and one
     * below _20 (2131361821), so the numeric suffix and the value rise together only inside each
     * run of names that share their leading digit.
     */
    public static final int accessibility_custom_action_2 = 2131361820;

    public static final int accessibility_custom_action_20 = 2131361821;

    public static final int accessibility_custom_action_21 = 2131361822;

    public static final int accessibility_custom_action_22 = 2131361823;

    public static final int accessibility_custom_action_23 = 2131361824;

    public static final int accessibility_custom_action_24 = 2131361825;

    public static final int accessibility_custom_action_25 = 2131361826;

    public static final int accessibility_custom_action_26 = 2131361827;

    public static final int accessibility_custom_action_27 = 2131361828;

    public static final int accessibility_custom_action_28 = 2131361829;

    public static final int accessibility_custom_action_29 = 2131361830;

    public static final int accessibility_custom_action_3 = 2131361831;

    /**
     * accessibility_custom_action_30 at 2131361832 and _31 at 2131361833 follow _3 (2131361831)
     * directly. The names that start with 3 form their own short run here.
     */
    public static final int accessibility_custom_action_30 = 2131361832;

    public static final int accessibility_custom_action_31 = 2131361833;

    public static final int accessibility_custom_action_4 = 2131361834;

    public static final int accessibility_custom_action_5 = 2131361835;

    public static final int accessibility_custom_action_6 = 2131361836;

    public static final int accessibility_custom_action_7 = 2131361837;

    public static final int accessibility_custom_action_8 = 2131361838;

    /**
     * accessibility_custom_action_9 closes the 32 custom action fields, _0 through _31, at
     * 2131361839. That is _0's 2131361808 plus 31, because the block has no gaps even though its
     * suffixes are not in numeric order.
     */
    public static final int accessibility_custom_action_9 = 2131361839;

    /**
     * action0 at 2131361840 comes before action_bar because the digit 0 (ASCII 48) sorts before
     * the underscore (ASCII 95).
     */
    public static final int action0 = 2131361840;

    /**
     * action_bar (2131361841) comes before action_bar_activity_content (2131361842). A name that
     * is a prefix of a longer name always sorts first, so each stem here is directly followed by
     * its extensions.
     */
    public static final int action_bar = 2131361841;

    public static final int action_bar_activity_content = 2131361842;

    public static final int action_bar_container = 2131361843;

    public static final int action_bar_root = 2131361844;

    public static final int action_bar_spinner = 2131361845;

    public static final int action_bar_subtitle = 2131361846;

    public static final int action_bar_title = 2131361847;

    public static final int action_container = 2131361848;

    public static final int action_context_bar = 2131361849;

    public static final int action_divider = 2131361850;

    public static final int action_image = 2131361851;

    public static final int action_menu_divider = 2131361852;

    public static final int action_menu_presenter = 2131361853;

    public static final int action_mode_bar = 2131361854;

    public static final int action_mode_bar_stub = 2131361855;

    public static final int action_mode_close_button = 2131361856;

    public static final int action_text = 2131361857;

    /**
     * actions comes after the whole action_ run, not beside action0, because s sorts after the
     * underscore while 0 sorts before it. As a result action0 (2131361840) and actions
     * (2131361858) are eighteen apart.
     */
    public static final int actions = 2131361858;

    public static final int activityGuideLine = 2131361859;

    public static final int activity_chooser_view_content = 2131361860;

    public static final int add = 2131361861;

    public static final int adjust_height = 2131361862;

    public static final int adjust_width = 2131361863;

    /**
     * Names ending in Row are spread through the range by their first letter rather than grouped
     * together. alertRow is at 2131361864, altitudeRow at 2131361868, and workHourRow at
     * 2131363385, so no arithmetic on one Row value reaches another.
     */
    public static final int alertRow = 2131361864;

    public static final int alertTitle = 2131361865;

    public static final int aligned = 2131361866;

    public static final int all = 2131361867;

    public static final int altitudeRow = 2131361868;

    public static final int always = 2131361869;

    public static final int amPmPicker = 2131361870;

    public static final int amu_text = 2131361871;

    public static final int angleRow = 2131361872;

    public static final int animateToEnd = 2131361873;

    public static final int animateToStart = 2131361874;

    /**
     * The appBarLayout suffixes 10, 2, 5 and 9 sort as text. appBarLayout is at 2131361875,
     * appBarLayout10 at 2131361876, appBarLayout2 at 2131361877, then 5 and 9 at 2131361878 and
     * 2131361879.
     */
    public static final int appBarLayout = 2131361875;

    public static final int appBarLayout10 = 2131361876;

    public static final int appBarLayout2 = 2131361877;

    public static final int appBarLayout5 = 2131361878;

    public static final int appBarLayout9 = 2131361879;

    /**
     * appCompatImageView13 to appCompatImageView16 take 2131361880 to 2131361883.
     * appCompatImageView9 follows at 2131361884, because the character 9 sorts after the 1 that
     * begins the two-digit suffixes.
     */
    public static final int appCompatImageView13 = 2131361880;

    public static final int appCompatImageView14 = 2131361881;

    public static final int appCompatImageView15 = 2131361882;

    public static final int appCompatImageView16 = 2131361883;

    public static final int appCompatImageView9 = 2131361884;

    /**
     * appCompatTextView5 (2131361885) and appCompatTextView9 (2131361886) are adjacent. The
     * missing suffixes leave no hole in the values, so a name's number never says how far apart
     * two values are.
     */
    public static final int appCompatTextView5 = 2131361885;

    public static final int appCompatTextView9 = 2131361886;

    public static final int areaCodeRow = 2131361887;

    public static final int asConfigured = 2131361888;

    public static final int asteriskTextView4 = 2131361889;

    public static final int async = 2131361890;

    public static final int auto = 2131361891;

    public static final int autoComplete = 2131361892;

    public static final int autoCompleteToEnd = 2131361893;

    public static final int autoCompleteToStart = 2131361894;

    public static final int background = 2131361895;

    public static final int barChartDashboard = 2131361896;

    public static final int barChartTravelDetail = 2131361897;

    public static final int barrier = 2131361898;

    public static final int baseMapContainer = 2131361899;

    public static final int baseMapScaleView = 2131361900;

    public static final int baseline = 2131361901;

    public static final int batteryRow = 2131361902;

    public static final int beginning = 2131361903;

    public static final int bgBlink = 2131361904;

    public static final int bgStatus = 2131361905;

    public static final int blocking = 2131361906;

    /**
     * bottom (2131361907) is followed by bottomShadow, bottomSheet, bottomTabLayout and
     * bottomView, then bottom_sheet_background at 2131361912. Capital letters sort before the
     * underscore, so all the camel-case extensions come first.
     */
    public static final int bottom = 2131361907;

    public static final int bottomShadow = 2131361908;

    public static final int bottomSheet = 2131361909;

    public static final int bottomTabLayout = 2131361910;

    public static final int bottomView = 2131361911;

    public static final int bottom_sheet_background = 2131361912;

    public static final int bounce = 2131361913;

    /**
     * The camel-case btn names run without a break from btnActivate at 2131361914 to btnViewOnMap
     * at 2131361963. That is 50 values, ordered by the first capital after btn and then letter by
     * letter.
     */
    public static final int btnActivate = 2131361914;

    public static final int btnAdd = 2131361915;

    public static final int btnAddNewCondition = 2131361916;

    public static final int btnAlertType = 2131361917;

    public static final int btnBack = 2131361918;

    public static final int btnBarChart = 2131361919;

    public static final int btnBarToLineChart = 2131361920;

    public static final int btnCameraSelection = 2131361921;

    /**
     * btnCameraSelection2 (2131361922) sits directly after btnCameraSelection (2131361921). A stem
     * extended by a digit sorts right after the bare stem whenever no other name falls between
     * them.
     */
    public static final int btnCameraSelection2 = 2131361922;

    public static final int btnCancel = 2131361923;

    public static final int btnCancelEndTrip = 2131361924;

    public static final int btnCancelTrip = 2131361925;

    public static final int btnClose = 2131361926;

    public static final int btnCloseFull = 2131361927;

    public static final int btnCloseTripDetail = 2131361928;

    public static final int btnConnect = 2131361929;

    public static final int btnCritical = 2131361930;

    public static final int btnDateFilter = 2131361931;

    public static final int btnDriver = 2131361932;

    public static final int btnEndTrip = 2131361933;

    public static final int btnExit = 2131361934;

    public static final int btnGenerateInvoice = 2131361935;

    public static final int btnGeofence = 2131361936;

    public static final int btnLineChart = 2131361937;

    public static final int btnMajor = 2131361938;

    public static final int btnMaxCam = 2131361939;

    public static final int btnMinor = 2131361940;

    public static final int btnNext = 2131361941;

    public static final int btnPieChart = 2131361942;

    public static final int btnPlaceOrder = 2131361943;

    public static final int btnPlaybackExit = 2131361944;

    public static final int btnPlaybackPlay = 2131361945;

    public static final int btnPrevious = 2131361946;

    public static final int btnRecord = 2131361947;

    public static final int btnRegisterUser = 2131361948;

    public static final int btnRenewalDueSoon = 2131361949;

    public static final int btnRenewalOverDue = 2131361950;

    public static final int btnSavePdf = 2131361951;

    public static final int btnSendEmail = 2131361952;

    public static final int btnServiceDueSoon = 2131361953;

    public static final int btnServiceOverDue = 2131361954;

    public static final int btnShareLocation = 2131361955;

    public static final int btnSignUp = 2131361956;

    public static final int btnStartTrip = 2131361957;

    public static final int btnSubmit = 2131361958;

    public static final int btnSwitchCam = 2131361959;

    public static final int btnTextualData = 2131361960;

    public static final int btnUpload = 2131361961;

    public static final int btnVideoPlay = 2131361962;

    public static final int btnViewOnMap = 2131361963;

    /**
     * btn_apply_filter (2131361964) follows btnViewOnMap because the underscore sorts after every
     * capital letter. The four btn_ fields end with btn_update at 2131361967.
     */
    public static final int btn_apply_filter = 2131361964;

    public static final int btn_delete = 2131361965;

    public static final int btn_login_connect = 2131361966;

    public static final int btn_update = 2131361967;

    /**
     * The five bubble_ fields take 2131361968 to 2131361972, ordered by their text after the
     * prefix: description, image, moreinfo, subdescription, title.
     */
    public static final int bubble_description = 2131361968;

    public static final int bubble_image = 2131361969;

    public static final int bubble_moreinfo = 2131361970;

    public static final int bubble_subdescription = 2131361971;

    public static final int bubble_title = 2131361972;

    public static final int buttonOk = 2131361973;

    public static final int buttonPanel = 2131361974;

    /**
     * buttonTab0 (2131361975) and buttonTab1 (2131361976) differ by one, as do tab0 and tab1 and
     * also picker_tab_0 and picker_tab_1 further down. Within each of these pairs the trailing
     * digit matches the offset from the first field of the pair.
     */
    public static final int buttonTab0 = 2131361975;

    public static final int buttonTab1 = 2131361976;

    public static final int cancel_action = 2131361977;

    public static final int cardFindNearBy = 2131361978;

    public static final int cardImage = 2131361979;

    public static final int cardPOIType = 2131361980;

    public static final int cbChannel = 2131361981;

    public static final int cbPort = 2131361982;

    public static final int cdView = 2131361983;

    public static final int cellIdRow = 2131361984;

    public static final int cellProviderPortRow = 2131361985;

    public static final int cellProviderRow = 2131361986;

    public static final int center = 2131361987;

    public static final int centerCrop = 2131361988;

    public static final int center_horizontal = 2131361989;

    public static final int center_vertical = 2131361990;

    /**
     * chMain (2131361991) and ch_main (2131361992) differ only in naming style but hold different
     * values. Code using one name never matches a value stored under the other.
     */
    public static final int chMain = 2131361991;

    public static final int ch_main = 2131361992;

    public static final int ch_remember_me = 2131361993;

    public static final int chain = 2131361994;

    public static final int chains = 2131361995;

    public static final int chartDashboard = 2131361996;

    public static final int checkbox = 2131361997;

    public static final int checked = 2131361998;

    public static final int chkSound = 2131361999;

    public static final int chronometer = 2131362000;

    public static final int clip_horizontal = 2131362001;

    public static final int clip_vertical = 2131362002;

    public static final int collapseActionView = 2131362003;

    public static final int constraintLayout = 2131362004;

    public static final int constraintLayout6 = 2131362005;

    public static final int constraintLayout8 = 2131362006;

    /**
     * constraintLayout9 at 2131362007 closes the camel-case constraint names. constraint_alert
     * follows at 2131362008, because the underscore sorts after the capital L.
     */
    public static final int constraintLayout9 = 2131362007;

    public static final int constraint_alert = 2131362008;

    public static final int constraint_main = 2131362009;

    public static final int constraint_splash = 2131362010;

    /**
     * container (2131362011), containerMain (2131362012) and container_about_us (2131362013)
     * follow the usual pattern: the bare stem first, then the capital extension, then the
     * underscore extension.
     */
    public static final int container = 2131362011;

    public static final int containerMain = 2131362012;

    public static final int container_about_us = 2131362013;

    public static final int content = 2131362014;

    public static final int contentPanel = 2131362015;

    public static final int coordinator = 2131362016;

    public static final int cos = 2131362017;

    public static final int custom = 2131362018;

    public static final int customPanel = 2131362019;

    public static final int dark = 2131362020;

    public static final int date = 2131362021;

    public static final int datetime = 2131362022;

    /**
     * daysOfMonthPicker (2131362023) precedes daysPicker (2131362024) because capital O sorts
     * before capital P. The other Picker names, such as hoursPicker and yearPicker, lie far away
     * in the range.
     */
    public static final int daysOfMonthPicker = 2131362023;

    public static final int daysPicker = 2131362024;

    public static final int decelerate = 2131362025;

    public static final int decelerateAndComplete = 2131362026;

    public static final int decor_content_parent = 2131362027;

    public static final int default_activity_button = 2131362028;

    public static final int deltaRelative = 2131362029;

    public static final int design_bottom_sheet = 2131362030;

    public static final int design_menu_item_action_area = 2131362031;

    public static final int design_menu_item_action_area_stub = 2131362032;

    public static final int design_menu_item_text = 2131362033;

    public static final int design_navigation_view = 2131362034;

    public static final int details_label = 2131362035;

    public static final int dialog_button = 2131362036;

    public static final int dimensions = 2131362037;

    public static final int direct = 2131362038;

    public static final int disableHome = 2131362039;

    public static final int divider = 2131362040;

    public static final int divider_line = 2131362041;

    /**
     * door1Row to door4Row hold 2131362042 to 2131362045 and doorRow holds 2131362046. Digits sort
     * before capitals, so the numbered names come ahead of the plain one, and door1Row's value
     * plus 3 is door4Row's value.
     */
    public static final int door1Row = 2131362042;

    public static final int door2Row = 2131362043;

    public static final int door3Row = 2131362044;

    public static final int door4Row = 2131362045;

    public static final int doorRow = 2131362046;

    /**
     * down (2131362047) is immediately followed by dragDown, dragLeft, dragRight and dragUp at
     * 2131362048 to 2131362051. The four drag names are ordered by the letter after drag: D, L, R,
     * U.
     */
    public static final int down = 2131362047;

    public static final int dragDown = 2131362048;

    public static final int dragLeft = 2131362049;

    public static final int dragRight = 2131362050;

    public static final int dragUp = 2131362051;

    public static final int drawerLayout = 2131362052;

    public static final int driverRow = 2131362053;

    public static final int easeIn = 2131362054;

    public static final int easeInOut = 2131362055;

    public static final int easeOut = 2131362056;

    /**
     * The ed fields with a capital after ed run from edNewPass at 2131362057 to edServerConnect at
     * 2131362060. The ed_ fields follow from ed_end_night at 2131362061, ahead of edit_query and
     * edt_search.
     */
    public static final int edNewPass = 2131362057;

    public static final int edOldPass = 2131362058;

    public static final int edRetypePass = 2131362059;

    public static final int edServerConnect = 2131362060;

    public static final int ed_end_night = 2131362061;

    public static final int ed_end_over_stay = 2131362062;

    public static final int ed_end_temp = 2131362063;

    public static final int ed_end_travel_distance = 2131362064;

    public static final int ed_end_zone_overtime = 2131362065;

    public static final int ed_minutes_idle = 2131362066;

    public static final int ed_password = 2131362067;

    public static final int ed_repeat_every = 2131362068;

    public static final int ed_schedule_time = 2131362069;

    public static final int ed_start_night = 2131362070;

    public static final int ed_start_over_stay = 2131362071;

    public static final int ed_start_temp = 2131362072;

    public static final int ed_start_travel_distance = 2131362073;

    public static final int ed_start_zone_overtime = 2131362074;

    /**
     * ed_user_name at 2131362075 closes the ed_ run. Its value is unrelated to tvUserName,
     * tv_username, user_name and rdEtUserName, which lie elsewhere in the range.
     */
    public static final int ed_user_name = 2131362075;

    /**
     * edit_query (2131362076) and edt_search (2131362077) follow every ed_ name because the
     * lower-case letters i and t both sort after the underscore.
     */
    public static final int edit_query = 2131362076;

    public static final int edt_search = 2131362077;

    public static final int end = 2131362078;

    public static final int end_padder = 2131362079;

    public static final int enterAlways = 2131362080;

    public static final int enterAlwaysCollapsed = 2131362081;

    public static final int etIMEINumber = 2131362082;

    public static final int etTripName = 2131362083;

    public static final int exitUntilCollapsed = 2131362084;

    public static final int expand_activities_button = 2131362085;

    public static final int expanded_menu = 2131362086;

    public static final int externalPowerRow = 2131362087;

    /**
     * f_container (2131362088) comes before fabLocateMe (2131362089) because the underscore sorts
     * before lower-case a.
     */
    public static final int f_container = 2131362088;

    /**
     * The camel-case fab names, fabLocateMe to fabNavigation (2131362089 to 2131362092), come
     * before any fab_ name. fabMainHorizontal sits right after fabMain because it extends that
     * stem.
     */
    public static final int fabLocateMe = 2131362089;

    public static final int fabMain = 2131362090;

    public static final int fabMainHorizontal = 2131362091;

    public static final int fabNavigation = 2131362092;

    /**
     * Each fab_Nx is immediately followed by its fab_Nx_Horizontal, so the horizontal field is
     * always its partner plus one. For example, fab_1x is 2131362093 and fab_1x_Horizontal is
     * 2131362094.
     */
    public static final int fab_1x = 2131362093;

    public static final int fab_1x_Horizontal = 2131362094;

    public static final int fab_2x = 2131362095;

    public static final int fab_2x_Horizontal = 2131362096;

    public static final int fab_3x = 2131362097;

    /**
     * fab_3x_Horizontal holds 2131362098, one above fab_3x at 2131362097. Stepping from fab_1x to
     * fab_Nx therefore adds 2 × (N − 1): for fab_3x that is 2131362093 + 4.
     */
    public static final int fab_3x_Horizontal = 2131362098;

    public static final int fab_4x = 2131362099;

    public static final int fab_4x_Horizontal = 2131362100;

    public static final int fab_5x = 2131362101;

    public static final int fab_5x_Horizontal = 2131362102;

    public static final int fab_6x = 2131362103;

    public static final int fab_6x_Horizontal = 2131362104;

    /**
     * fab_expand_menu_button (2131362105) follows fab_6x_Horizontal (2131362104) because
     * lower-case e sorts after every digit. fab_label comes next at 2131362106.
     */
    public static final int fab_expand_menu_button = 2131362105;

    public static final int fab_label = 2131362106;

    public static final int fade = 2131362107;

    public static final int fill = 2131362108;

    public static final int fill_horizontal = 2131362109;

    public static final int fill_vertical = 2131362110;

    public static final int filled = 2131362111;

    public static final int findNearByRow = 2131362112;

    public static final int fitCenter = 2131362113;

    public static final int fitXY = 2131362114;

    public static final int fixTableLayout = 2131362115;

    public static final int fixed = 2131362116;

    public static final int flip = 2131362117;

    public static final int forever = 2131362118;

    public static final int fragment = 2131362119;

    public static final int fragment_container_view_tag = 2131362120;

    public static final int frameContainer = 2131362121;

    public static final int frameLayout = 2131362122;

    public static final int frame_left = 2131362123;

    public static final int fuelRow = 2131362124;

    public static final int fullScreeImageProgress = 2131362125;

    public static final int geoFenceMapContainer = 2131362126;

    public static final int ghost_view = 2131362127;

    /**
     * gl_id, gl_lo, gl_oty and gl_zos hold 2131362128 to 2131362131, ordered by the letters after
     * gl_. glide_custom_view_target_tag follows at 2131362132, because lower-case i sorts after
     * the underscore.
     */
    public static final int gl_id = 2131362128;

    public static final int gl_lo = 2131362129;

    public static final int gl_oty = 2131362130;

    public static final int gl_zos = 2131362131;

    public static final int glide_custom_view_target_tag = 2131362132;

    public static final int gone = 2131362133;

    public static final int graph = 2131362134;

    public static final int graphProgress = 2131362135;

    public static final int graph_wrap = 2131362136;

    /**
     * The camel-case group names run from groupAlertType at 2131362137 to groupSupport at
     * 2131362154. group_divider and group_schedule_time come next, and groups closes the family at
     * 2131362157 because s sorts after the underscore.
     */
    public static final int groupAlertType = 2131362137;

    public static final int groupAppliedSpeed = 2131362138;

    public static final int groupChangePassword = 2131362139;

    public static final int groupCheckbox = 2131362140;

    public static final int groupCustomSound = 2131362141;

    public static final int groupDashboardData = 2131362142;

    public static final int groupDeviceActivation = 2131362143;

    public static final int groupDuration = 2131362144;

    public static final int groupEmail = 2131362145;

    public static final int groupExpense = 2131362146;

    public static final int groupExpensePanel = 2131362147;

    public static final int groupFaq = 2131362148;

    public static final int groupGeofence = 2131362149;

    public static final int groupMail = 2131362150;

    public static final int groupMobile = 2131362151;

    public static final int groupReminder = 2131362152;

    public static final int groupShare = 2131362153;

    public static final int groupSupport = 2131362154;

    public static final int group_divider = 2131362155;

    public static final int group_schedule_time = 2131362156;

    public static final int groups = 2131362157;

    public static final int gsmRow = 2131362158;

    /**
     * guideline at 2131362159 is followed by guideline2 to guideline4 at 2131362160 to 2131362162.
     * With no guideline1, the suffix is one more than the offset from guideline, not equal to it.
     */
    public static final int guideline = 2131362159;

    public static final int guideline2 = 2131362160;

    public static final int guideline3 = 2131362161;

    public static final int guideline4 = 2131362162;

    public static final int hDopRow = 2131362163;

    public static final int handleView = 2131362164;

    public static final int home = 2131362165;

    public static final int homeAsUp = 2131362166;

    public static final int honorRequest = 2131362167;

    public static final int hoursPicker = 2131362168;

    public static final int hs_main = 2131362169;

    public static final int humidityRow = 2131362170;

    public static final int hybrid = 2131362171;

    public static final int icon = 2131362172;

    public static final int icon_group = 2131362173;

    public static final int icon_only = 2131362174;

    public static final int ifRoom = 2131362175;

    public static final int ignore = 2131362176;

    public static final int ignoreRequest = 2131362177;

    public static final int image = 2131362178;

    public static final int imageProgress = 2131362179;

    public static final int imeiNumber = 2131362180;

    public static final int imgFrom = 2131362181;

    public static final int imgPort = 2131362182;

    public static final int img_marker = 2131362183;

    public static final int img_next_faq = 2131362184;

    public static final int img_next_support = 2131362185;

    public static final int img_stoppage = 2131362186;

    public static final int immobilizeRow = 2131362187;

    public static final int info = 2131362188;

    public static final int invisible = 2131362189;

    public static final int italic = 2131362190;

    public static final int item_touch_helper_previous_elevation = 2131362191;

    /**
     * The camel-case iv names run from ivAdasImage at 2131362192 to ivWorkHourIcon at 2131362257,
     * which is 66 values. The iv_ names follow from iv_alert at 2131362258.
     */
    public static final int ivAdasImage = 2131362192;

    public static final int ivAddressProof = 2131362193;

    public static final int ivAlerts = 2131362194;

    public static final int ivAnnouncement = 2131362195;

    public static final int ivAnnouncementArrow = 2131362196;

    public static final int ivAppSelection = 2131362197;

    public static final int ivArrow = 2131362198;

    public static final int ivArtWork1 = 2131362199;

    public static final int ivBack = 2131362200;

    public static final int ivBgDashboard = 2131362201;

    /**
     * ivClose (2131362202) and iv_close (2131362263) are separate constants 61 apart. The same
     * naming split shows up in many other pairs in this class.
     */
    public static final int ivClose = 2131362202;

    public static final int ivDashCamSnapshot = 2131362203;

    public static final int ivDashboardCircle = 2131362204;

    public static final int ivDelete = 2131362205;

    public static final int ivDeviceActivation = 2131362206;

    public static final int ivDoorHistory = 2131362207;

    public static final int ivEdit = 2131362208;

    public static final int ivEndLocation = 2131362209;

    public static final int ivEngineStatus = 2131362210;

    public static final int ivEventOrMap = 2131362211;

    /**
     * ivFullScreen (2131362212), ivFullSnapshot (2131362213) and ivFullscreen (2131362214) show
     * that case matters in the ordering. Capital S sorts before lower-case s, so a differently
     * spelled name lands on its own value.
     */
    public static final int ivFullScreen = 2131362212;

    public static final int ivFullSnapshot = 2131362213;

    public static final int ivFullscreen = 2131362214;

    public static final int ivGif = 2131362215;

    public static final int ivHelp = 2131362216;

    public static final int ivIdentityProof = 2131362217;

    public static final int ivImmobilizeHistory = 2131362218;

    public static final int ivLabelIcon = 2131362219;

    public static final int ivLocateMe = 2131362220;

    public static final int ivLogo = 2131362221;

    /**
     * ivLogoAboutUs (2131362222) and iv_logo_about_us (2131362271) spell the same words in two
     * styles and hold values 49 apart.
     */
    public static final int ivLogoAboutUs = 2131362222;

    public static final int ivMapType = 2131362223;

    public static final int ivMdvrSnapshot = 2131362224;

    public static final int ivNavigateIcon = 2131362225;

    public static final int ivObject = 2131362226;

    public static final int ivObjectType = 2131362227;

    public static final int ivOdometerIcon = 2131362228;

    public static final int ivParking = 2131362229;

    public static final int ivPlayPause = 2131362230;

    public static final int ivPlaybackOverviewBack = 2131362231;

    public static final int ivPlaybackVideo = 2131362232;

    public static final int ivProfile = 2131362233;

    public static final int ivQrCode = 2131362234;

    public static final int ivRunningDistance = 2131362235;

    public static final int ivRunningDuration = 2131362236;

    public static final int ivSearch = 2131362237;

    public static final int ivSecurityHistory = 2131362238;

    public static final int ivSelectedDate = 2131362239;

    public static final int ivSelectedSpeed = 2131362240;

    public static final int ivSelectedStoppage = 2131362241;

    public static final int ivSensors = 2131362242;

    public static final int ivSetting = 2131362243;

    public static final int ivSpeed = 2131362244;

    public static final int ivStartEnd = 2131362245;

    public static final int ivStartLocation = 2131362246;

    public static final int ivStartup = 2131362247;

    public static final int ivStatus = 2131362248;

    public static final int ivStoppage = 2131362249;

    public static final int ivSupportPersonProfile = 2131362250;

    public static final int ivTemperatureIcon = 2131362251;

    public static final int ivTemperatureNavigateIcon = 2131362252;

    public static final int ivType = 2131362253;

    public static final int ivUndo = 2131362254;

    public static final int ivUserName = 2131362255;

    public static final int ivVehicleProof = 2131362256;

    public static final int ivWorkHourIcon = 2131362257;

    /**
     * The iv_ fields run from iv_alert at 2131362258 to iv_tab_icon at 2131362280. They come after
     * every camel-case iv name because the underscore sorts after capitals.
     */
    public static final int iv_alert = 2131362258;

    public static final int iv_arrow = 2131362259;

    public static final int iv_car_parking = 2131362260;

    public static final int iv_circle_one = 2131362261;

    public static final int iv_circle_two = 2131362262;

    public static final int iv_close = 2131362263;

    public static final int iv_distance = 2131362264;

    public static final int iv_drawer_img = 2131362265;

    public static final int iv_driver = 2131362266;

    public static final int iv_drop_down = 2131362267;

    public static final int iv_duration = 2131362268;

    public static final int iv_duration_trip = 2131362269;

    public static final int iv_location = 2131362270;

    public static final int iv_logo_about_us = 2131362271;

    public static final int iv_next = 2131362272;

    public static final int iv_phone = 2131362273;

    public static final int iv_playback_end = 2131362274;

    public static final int iv_playback_start = 2131362275;

    public static final int iv_port = 2131362276;

    public static final int iv_sort = 2131362277;

    public static final int iv_speed = 2131362278;

    public static final int iv_status = 2131362279;

    public static final int iv_tab_icon = 2131362280;

    /**
     * End sorts before Start, so in each ToEnd/ToStart pair the ToEnd field gets the lower value.
     * jumpToEnd is 2131362281 and jumpToStart is 2131362282, and the same holds for animateToEnd
     * (2131361873) and animateToStart.
     */
    public static final int jumpToEnd = 2131362281;

    public static final int jumpToStart = 2131362282;

    public static final int kintan = 2131362283;

    public static final int label = 2131362284;

    public static final int labeled = 2131362285;

    public static final int largeLabel = 2131362286;

    /**
     * lay (2131362287) opens a run of camel-case lay names that ends at layVideo (2131362312). The
     * lay_ names follow from lay_detail (2131362313), and layout comes last at 2131362318 because
     * o sorts after the underscore.
     */
    public static final int lay = 2131362287;

    public static final int layAddGeofence = 2131362288;

    public static final int layAppSelection = 2131362289;

    public static final int layCallMail = 2131362290;

    public static final int layChart = 2131362291;

    public static final int layCustomDateRange = 2131362292;

    public static final int layDateRangePanel = 2131362293;

    public static final int layDialogTitle = 2131362294;

    public static final int layFindNearBy = 2131362295;

    public static final int layImage = 2131362296;

    public static final int layInMaintenance = 2131362297;

    public static final int layPlaybackBottom = 2131362298;

    public static final int layPlaybackController = 2131362299;

    public static final int layPlaybackOverview = 2131362300;

    public static final int layPlaybackSetting = 2131362301;

    public static final int layPlaybackStoppage = 2131362302;

    public static final int layPlaybackTrip = 2131362303;

    public static final int layPlaybackVideo = 2131362304;

    public static final int layRenewalReminder = 2131362305;

    public static final int layReseller = 2131362306;

    public static final int layServiceReminder = 2131362307;

    public static final int laySpeedPanel = 2131362308;

    public static final int layStoppageDetail = 2131362309;

    public static final int layStoppagePanel = 2131362310;

    /**
     * layTop (2131362311) and lay_top (2131362317) hold different values six apart, with layVideo
     * and four lay_ names between them.
     */
    public static final int layTop = 2131362311;

    public static final int layVideo = 2131362312;

    public static final int lay_detail = 2131362313;

    public static final int lay_root = 2131362314;

    public static final int lay_start_end = 2131362315;

    public static final int lay_title = 2131362316;

    public static final int lay_top = 2131362317;

    public static final int layout = 2131362318;

    public static final int left = 2131362319;

    public static final int leftViews = 2131362320;

    public static final int left_bottom_view = 2131362321;

    public static final int left_top_view = 2131362322;

    public static final int light = 2131362323;

    /**
     * line (2131362324) is followed by numbered names in text order: line1, line10 to line19,
     * line2, line20, line21, line23 to line25, line3 to line9. A suffix therefore does not give a
     * value: line2 is 2131362336, not line1 plus 1.
     */
    public static final int line = 2131362324;

    public static final int line1 = 2131362325;

    public static final int line10 = 2131362326;

    public static final int line11 = 2131362327;

    public static final int line12 = 2131362328;

    public static final int line13 = 2131362329;

    public static final int line14 = 2131362330;

    public static final int line15 = 2131362331;

    public static final int line16 = 2131362332;

    public static final int line17 = 2131362333;

    public static final int line18 = 2131362334;

    public static final int line19 = 2131362335;

    public static final int line2 = 2131362336;

    public static final int line20 = 2131362337;

    public static final int line21 = 2131362338;

    /**
     * line23 at 2131362339 directly follows line21 at 2131362338. There is no line22 field, and
     * the values stay consecutive across the missing name.
     */
    public static final int line23 = 2131362339;

    public static final int line24 = 2131362340;

    public static final int line25 = 2131362341;

    public static final int line3 = 2131362342;

    public static final int line4 = 2131362343;

    public static final int line5 = 2131362344;

    public static final int line6 = 2131362345;

    public static final int line7 = 2131362346;

    public static final int line8 = 2131362347;

    /**
     * line9 at 2131362348 closes the numbered line names. lineAnchor at 2131362349 starts the
     * camel-case ones, because capitals sort after digits.
     */
    public static final int line9 = 2131362348;

    public static final int lineAnchor = 2131362349;

    public static final int lineAppSelection = 2131362350;

    public static final int lineChart = 2131362351;

    public static final int lineChartDashboard = 2131362352;

    public static final int lineDisconnect = 2131362353;

    public static final int lineFaq = 2131362354;

    public static final int lineFull = 2131362355;

    public static final int lineMap = 2131362356;

    /**
     * line_show_label (2131362357) and line_show_label_bottom (2131362358) come after lineMap
     * (2131362356) and before linear (2131362359), because the underscore sorts between capitals
     * and lower-case letters.
     */
    public static final int line_show_label = 2131362357;

    public static final int line_show_label_bottom = 2131362358;

    public static final int linear = 2131362359;

    public static final int linearLayout = 2131362360;

    public static final int linearLayout3 = 2131362361;

    public static final int listMode = 2131362362;

    public static final int list_item = 2131362363;

    public static final int ll_item = 2131362364;

    public static final int ll_swipe = 2131362365;

    public static final int loadingNodePlayer = 2131362366;

    public static final int main_layout = 2131362367;

    public static final int maintenanceRow = 2131362368;

    /**
     * mapContainer, mapScaleView and mapView take 2131362369 to 2131362371, and map_container,
     * map_scale_view and map_view take 2131362372 to 2131362374. Each camel-case name is three
     * below its underscore twin.
     */
    public static final int mapContainer = 2131362369;

    public static final int mapScaleView = 2131362370;

    public static final int mapView = 2131362371;

    public static final int map_container = 2131362372;

    public static final int map_scale_view = 2131362373;

    public static final int map_view = 2131362374;

    public static final int masked = 2131362375;

    public static final int media_actions = 2131362376;

    /**
     * The menu_ fields run from menu_add at 2131362377 to menu_window at 2131362409, which is 33
     * values, ordered by their text after menu_.
     */
    public static final int menu_add = 2131362377;

    public static final int menu_apply = 2131362378;

    public static final int menu_back = 2131362379;

    public static final int menu_channel_filter_save = 2131362380;

    public static final int menu_close = 2131362381;

    public static final int menu_delete = 2131362382;

    public static final int menu_done = 2131362383;

    public static final int menu_download = 2131362384;

    public static final int menu_excel = 2131362385;

    public static final int menu_filter = 2131362386;

    public static final int menu_front = 2131362387;

    public static final int menu_help = 2131362388;

    public static final int menu_kyc_verification = 2131362389;

    public static final int menu_list_grid = 2131362390;

    public static final int menu_live = 2131362391;

    public static final int menu_live_streaming_filter = 2131362392;

    public static final int menu_maintenance = 2131362393;

    public static final int menu_maintenance_add = 2131362394;

    public static final int menu_more = 2131362395;

    public static final int menu_pdf = 2131362396;

    public static final int menu_playback = 2131362397;

    public static final int menu_record = 2131362398;

    public static final int menu_recording = 2131362399;

    public static final int menu_recovery = 2131362400;

    public static final int menu_reset = 2131362401;

    public static final int menu_save = 2131362402;

    public static final int menu_schedule = 2131362403;

    public static final int menu_search = 2131362404;

    public static final int menu_send = 2131362405;

    /**
     * menu_snap (2131362406) is directly followed by menu_snap_shot (2131362407), because the
     * longer name extends the shorter one and nothing sorts between them.
     */
    public static final int menu_snap = 2131362406;

    public static final int menu_snap_shot = 2131362407;

    public static final int menu_video = 2131362408;

    public static final int menu_window = 2131362409;

    public static final int message = 2131362410;

    public static final int middle = 2131362411;

    public static final int mini = 2131362412;

    public static final int minutesPicker = 2131362413;

    public static final int monthPicker = 2131362414;

    public static final int motionContainer = 2131362415;

    public static final int motion_base = 2131362416;

    public static final int movementRow = 2131362417;

    public static final int mtrl_child_content_container = 2131362418;

    public static final int mtrl_internal_children_alpha_tag = 2131362419;

    public static final int multiply = 2131362420;

    public static final int navigation_header_container = 2131362421;

    public static final int nearByRow = 2131362422;

    public static final int nestedScrollView = 2131362423;

    public static final int networkModeRow = 2131362424;

    public static final int never = 2131362425;

    /**
     * noDataView (2131362426), no_data_view (2131362427) and no_data_view_white (2131362428) are
     * three distinct constants. The camel-case name comes first because capital D sorts before the
     * underscore.
     */
    public static final int noDataView = 2131362426;

    public static final int no_data_view = 2131362427;

    public static final int no_data_view_white = 2131362428;

    public static final int nodePlayerView = 2131362429;

    public static final int none = 2131362430;

    public static final int normal = 2131362431;

    public static final int notification_background = 2131362432;

    public static final int notification_main_column = 2131362433;

    public static final int notification_main_column_container = 2131362434;

    /**
     * nsv (2131362435) opens the nsv names, which end with nsvTravelDetail at 2131362440. The
     * capital after nsv sets their order.
     */
    public static final int nsv = 2131362435;

    public static final int nsvAddGeofenceMap = 2131362436;

    public static final int nsvAddPoi = 2131362437;

    public static final int nsvEngineTemprature = 2131362438;

    public static final int nsvMaintenance = 2131362439;

    public static final int nsvTravelDetail = 2131362440;

    /**
     * number (2131362441) is followed by numberDecimal, numberPassword and numberSigned up to
     * 2131362444, ordered by the capital that starts each tail.
     */
    public static final int number = 2131362441;

    public static final int numberDecimal = 2131362442;

    public static final int numberPassword = 2131362443;

    public static final int numberSigned = 2131362444;

    public static final int obdParameterRow = 2131362445;

    public static final int odometerLineAnchor = 2131362446;

    public static final int off = 2131362447;

    public static final int oilPressureRow = 2131362448;

    public static final int on = 2131362449;

    public static final int outline = 2131362450;

    public static final int pDopRow = 2131362451;

    public static final int packed = 2131362452;

    /**
     * The camel-case panel names run from panelAlert at 2131362453 to panelVideo at 2131362495.
     * The underscore names follow from panel_addview (2131362496) to panel_update (2131362506).
     */
    public static final int panelAlert = 2131362453;

    public static final int panelBottom = 2131362454;

    public static final int panelBottomButton = 2131362455;

    public static final int panelBottomShadow = 2131362456;

    public static final int panelBottomSheet = 2131362457;

    public static final int panelCamera = 2131362458;

    public static final int panelCheckBox = 2131362459;

    public static final int panelCustomSound = 2131362460;

    public static final int panelDTC = 2131362461;

    public static final int panelDashboardActivity = 2131362462;

    public static final int panelDashboardGraph = 2131362463;

    public static final int panelDisconnect = 2131362464;

    public static final int panelDoor = 2131362465;

    public static final int panelDoorButton = 2131362466;

    public static final int panelDoorLastActivity = 2131362467;

    public static final int panelEmail = 2131362468;

    public static final int panelEvent = 2131362469;

    public static final int panelFtp = 2131362470;

    public static final int panelFullScreen = 2131362471;

    public static final int panelGallery = 2131362472;

    public static final int panelGraph = 2131362473;

    public static final int panelImageFullScreen = 2131362474;

    public static final int panelImmobilize = 2131362475;

    public static final int panelImmobilizeButton = 2131362476;

    public static final int panelImmobilizeLastActivity = 2131362477;

    /**
     * panelMain (2131362478) and panel_main (2131362501) are 23 apart. Each is matched only by its
     * own value.
     */
    public static final int panelMain = 2131362478;

    public static final int panelNoPort = 2131362479;

    public static final int panelObjectType = 2131362480;

    public static final int panelPlaybackOverviewToolbar = 2131362481;

    public static final int panelPort = 2131362482;

    public static final int panelPortVertical = 2131362483;

    public static final int panelProfile = 2131362484;

    public static final int panelProjectSelection = 2131362485;

    public static final int panelSecurity = 2131362486;

    public static final int panelSecurityButton = 2131362487;

    public static final int panelSecurityLastActivity = 2131362488;

    public static final int panelSettingDrawer = 2131362489;

    public static final int panelSingleVehicleTooltip = 2131362490;

    public static final int panelTemperature = 2131362491;

    public static final int panelTooltipPort = 2131362492;

    public static final int panelTripVehicleTooltip = 2131362493;

    public static final int panelType = 2131362494;

    public static final int panelVideo = 2131362495;

    public static final int panel_addview = 2131362496;

    public static final int panel_alert_setting = 2131362497;

    public static final int panel_deport_from_poi = 2131362498;

    public static final int panel_divider = 2131362499;

    public static final int panel_history = 2131362500;

    public static final int panel_main = 2131362501;

    public static final int panel_menu = 2131362502;

    public static final int panel_object_general = 2131362503;

    public static final int panel_play = 2131362504;

    public static final int panel_system_dialog = 2131362505;

    public static final int panel_update = 2131362506;

    public static final int parallax = 2131362507;

    public static final int parent = 2131362508;

    public static final int parentPanel = 2131362509;

    public static final int parentRelative = 2131362510;

    public static final int parent_matrix = 2131362511;

    public static final int parkingGroup = 2131362512;

    public static final int password = 2131362513;

    public static final int path = 2131362514;

    public static final int pathRelative = 2131362515;

    public static final int percent = 2131362516;

    public static final int phone = 2131362517;

    /**
     * picker (2131362518) and pickerTitleHeader (2131362519) come before picker_tab_0 (2131362520)
     * and picker_tab_1 (2131362521), because capital T sorts before the underscore.
     */
    public static final int picker = 2131362518;

    public static final int pickerTitleHeader = 2131362519;

    public static final int picker_tab_0 = 2131362520;

    public static final int picker_tab_1 = 2131362521;

    public static final int pieChartDashboard = 2131362522;

    public static final int pin = 2131362523;

    /**
     * The 25 places_autocomplete_ fields run from 2131362524 to 2131362548, in the order of their
     * text after the shared prefix.
     */
    public static final int places_autocomplete_action_bar = 2131362524;

    public static final int places_autocomplete_back_button = 2131362525;

    public static final int places_autocomplete_clear_button = 2131362526;

    public static final int places_autocomplete_content = 2131362527;

    public static final int places_autocomplete_edit_text = 2131362528;

    public static final int places_autocomplete_error = 2131362529;

    public static final int places_autocomplete_error_message = 2131362530;

    public static final int places_autocomplete_error_progress = 2131362531;

    public static final int places_autocomplete_list = 2131362532;

    public static final int places_autocomplete_overlay_content = 2131362533;

    public static final int places_autocomplete_overlay_root = 2131362534;

    public static final int places_autocomplete_powered_by_google = 2131362535;

    public static final int places_autocomplete_powered_by_google_separator = 2131362536;

    public static final int places_autocomplete_prediction_primary_text = 2131362537;

    public static final int places_autocomplete_prediction_secondary_text = 2131362538;

    public static final int places_autocomplete_progress = 2131362539;

    public static final int places_autocomplete_sad_cloud = 2131362540;

    public static final int places_autocomplete_search_bar = 2131362541;

    public static final int places_autocomplete_search_bar_container = 2131362542;

    public static final int places_autocomplete_search_bar_separator = 2131362543;

    public static final int places_autocomplete_search_button = 2131362544;

    public static final int places_autocomplete_search_input = 2131362545;

    public static final int places_autocomplete_separator = 2131362546;

    public static final int places_autocomplete_try_again = 2131362547;

    public static final int places_autocomplete_try_again_progress = 2131362548;

    public static final int playback_top_shadow = 2131362549;

    public static final int playerView = 2131362550;

    public static final int position = 2131362551;

    public static final int postLayout = 2131362552;

    public static final int powerByLabel = 2131362553;

    public static final int powerByValue = 2131362554;

    /**
     * progressBar (2131362555) and progressbar (2131362558) differ only in the case of b.
     * progress_circular and progress_horizontal fall between them, because capital B sorts before
     * the underscore and the underscore sorts before lower-case b.
     */
    public static final int progressBar = 2131362555;

    public static final int progress_circular = 2131362556;

    public static final int progress_horizontal = 2131362557;

    public static final int progressbar = 2131362558;

    /**
     * progressbarIdle, progressbarInactive, progressbarRunning and progressbarStop follow
     * progressbar at 2131362559 to 2131362562. Within these, Idle precedes Inactive because d
     * sorts before n.
     */
    public static final int progressbarIdle = 2131362559;

    public static final int progressbarInactive = 2131362560;

    public static final int progressbarRunning = 2131362561;

    public static final int progressbarStop = 2131362562;

    public static final int radio = 2131362563;

    public static final int radioButton = 2131362564;

    public static final int ratio = 2131362565;

    /**
     * rbADASEvent (2131362566) comes before rbAppName (2131362567) because capital D sorts before
     * lower-case p. The camel-case rb run ends with rbVehicleModel at 2131362592.
     */
    public static final int rbADASEvent = 2131362566;

    public static final int rbAppName = 2131362567;

    public static final int rbBranch = 2131362568;

    public static final int rbBusiness = 2131362569;

    public static final int rbCompany = 2131362570;

    public static final int rbDashboard = 2131362571;

    public static final int rbDeviceType = 2131362572;

    public static final int rbDriver = 2131362573;

    public static final int rbHybrid = 2131362574;

    public static final int rbLiveTracking = 2131362575;

    /**
     * rbMain (2131362576) and rb_main (2131362593) hold values 17 apart. rb_main sits right after
     * rbVehicleModel, the last camel-case rb name.
     */
    public static final int rbMain = 2131362576;

    public static final int rbMaintenance = 2131362577;

    public static final int rbName = 2131362578;

    public static final int rbNormal = 2131362579;

    public static final int rbObjectStatus = 2131362580;

    public static final int rbPersonal = 2131362581;

    public static final int rbPoiType = 2131362582;

    public static final int rbRagScore = 2131362583;

    public static final int rbRating = 2131362584;

    public static final int rbRentStatus = 2131362585;

    public static final int rbSatellite = 2131362586;

    public static final int rbStatus = 2131362587;

    public static final int rbTerrain = 2131362588;

    public static final int rbTireBrand = 2131362589;

    public static final int rbType = 2131362590;

    public static final int rbVehicle = 2131362591;

    public static final int rbVehicleModel = 2131362592;

    public static final int rb_main = 2131362593;

    /**
     * The rd names begin here with rdChkAction at 2131362594 and run to rdTvZoneOverSpeedingArea
     * at 2131362757. They are ordered by the full text after rd, so the Et, Rb and Tv groups are
     * separated by single names such as rdMaintenanceDate.
     */
    public static final int rdChkAction = 2131362594;

    /**
     * rdEngineHour (2131362595) and rdEtEngineHour (2131362607) are different constants twelve
     * apart. rdEngineHour sorts first because n precedes t.
     */
    public static final int rdEngineHour = 2131362595;

    public static final int rdEstimateRecoveryDate = 2131362596;

    /**
     * The 63 rdEt fields run contiguously from rdEtAddress at 2131362597 to
     * rdEtZoneOverSpeedingValue at 2131362659.
     */
    public static final int rdEtAddress = 2131362597;

    public static final int rdEtAddressProofNumber = 2131362598;

    public static final int rdEtAlertName = 2131362599;

    public static final int rdEtAmount = 2131362600;

    public static final int rdEtApn = 2131362601;

    public static final int rdEtCharges = 2131362602;

    public static final int rdEtContactNumber = 2131362603;

    public static final int rdEtDescription = 2131362604;

    public static final int rdEtEmail = 2131362605;

    public static final int rdEtEmailBody = 2131362606;

    public static final int rdEtEngineHour = 2131362607;

    public static final int rdEtEngineNumber = 2131362608;

    public static final int rdEtFenceOverStayMinutes = 2131362609;

    public static final int rdEtFilledLitre = 2131362610;

    public static final int rdEtFuelValue = 2131362611;

    public static final int rdEtGeofenceName = 2131362612;

    public static final int rdEtHostAddress = 2131362613;

    public static final int rdEtIdentityProofNumber = 2131362614;

    public static final int rdEtImeiNumber = 2131362615;

    public static final int rdEtIncorrectIgnitionDuration = 2131362616;

    public static final int rdEtIncorrectIgnitionSpeedTolerance = 2131362617;

    public static final int rdEtInitialPayment = 2131362618;

    public static final int rdEtLbsRadius = 2131362619;

    public static final int rdEtLowBattery = 2131362620;

    public static final int rdEtMessage = 2131362621;

    public static final int rdEtMileageDistance = 2131362622;

    public static final int rdEtMileageDuration = 2131362623;

    public static final int rdEtMinutes = 2131362624;

    public static final int rdEtMinutesPoiOverStay = 2131362625;

    public static final int rdEtMobileNumber = 2131362626;

    public static final int rdEtName = 2131362627;

    public static final int rdEtNonStopDriveDuration = 2131362628;

    public static final int rdEtObjectName = 2131362629;

    public static final int rdEtOdometer = 2131362630;

    public static final int rdEtOverStayMinutes = 2131362631;

    public static final int rdEtPOIDescription = 2131362632;

    public static final int rdEtPassword = 2131362633;

    public static final int rdEtPayableAmount = 2131362634;

    public static final int rdEtPlaceName = 2131362635;

    public static final int rdEtPlateNumber = 2131362636;

    public static final int rdEtPort = 2131362637;

    public static final int rdEtReTypePassword = 2131362638;

    public static final int rdEtRefundableAmount = 2131362639;

    public static final int rdEtRegistrationNumber = 2131362640;

    public static final int rdEtRemark = 2131362641;

    public static final int rdEtRentDuration = 2131362642;

    public static final int rdEtRentTax = 2131362643;

    public static final int rdEtReportName = 2131362644;

    public static final int rdEtSecondarySimNumber = 2131362645;

    public static final int rdEtService = 2131362646;

    public static final int rdEtSimNumber = 2131362647;

    public static final int rdEtSpeedLimit = 2131362648;

    public static final int rdEtSubject = 2131362649;

    public static final int rdEtText = 2131362650;

    public static final int rdEtTotalAmount = 2131362651;

    public static final int rdEtTravelDistanceLimit = 2131362652;

    public static final int rdEtUserName = 2131362653;

    public static final int rdEtVINNumber = 2131362654;

    public static final int rdEtValueOverSpeed = 2131362655;

    public static final int rdEtValueOverSpeedMinutes = 2131362656;

    public static final int rdEtValueZoneOverSpeedSeconds = 2131362657;

    public static final int rdEtVehicleProofNumber = 2131362658;

    public static final int rdEtZoneOverSpeedingValue = 2131362659;

    /**
     * rdMaintenanceDate (2131362660) and rdNotificationSound (2131362661) sit between the rdEt and
     * rdRb groups, placed there by their capital M and N.
     */
    public static final int rdMaintenanceDate = 2131362660;

    public static final int rdNotificationSound = 2131362661;

    /**
     * The 19 rdRb fields run from rdRbAction at 2131362662 to rdRbZoneOverSpeedingAsPerTrip at
     * 2131362680.
     */
    public static final int rdRbAction = 2131362662;

    public static final int rdRbAirCondition = 2131362663;

    public static final int rdRbDoor = 2131362664;

    public static final int rdRbEngine = 2131362665;

    public static final int rdRbFenceOverStayValue = 2131362666;

    public static final int rdRbFileFormat = 2131362667;

    public static final int rdRbFillingType = 2131362668;

    public static final int rdRbIdProof = 2131362669;

    public static final int rdRbLocationScheduleType = 2131362670;

    public static final int rdRbPower = 2131362671;

    public static final int rdRbReportType = 2131362672;

    public static final int rdRbScheduleType = 2131362673;

    public static final int rdRbSecurity = 2131362674;

    public static final int rdRbShipEngine3 = 2131362675;

    public static final int rdRbSmsGprs = 2131362676;

    public static final int rdRbTankLid = 2131362677;

    public static final int rdRbTripStatus = 2131362678;

    public static final int rdRbValueOverSpeed = 2131362679;

    public static final int rdRbZoneOverSpeedingAsPerTrip = 2131362680;

    /**
     * rdRecoveryDate (2131362681) falls after every rdRb name, because lower-case e sorts after
     * lower-case b. It does not sit next to rdEstimateRecoveryDate (2131362596).
     */
    public static final int rdRecoveryDate = 2131362681;

    /**
     * The 76 rdTv fields run from rdTvActualDuration at 2131362682 to rdTvZoneOverSpeedingArea at
     * 2131362757.
     */
    public static final int rdTvActualDuration = 2131362682;

    public static final int rdTvAddPoi = 2131362683;

    public static final int rdTvAddPoiOverStay = 2131362684;

    public static final int rdTvAddress = 2131362685;

    /**
     * rdTvAddressProofAttachment, rdTvAddressProofLabel and rdTvAddressProofType take 2131362686
     * to 2131362688. The identity and vehicle proof triples repeat the same Attachment, Label,
     * Type order.
     */
    public static final int rdTvAddressProofAttachment = 2131362686;

    public static final int rdTvAddressProofLabel = 2131362687;

    public static final int rdTvAddressProofType = 2131362688;

    public static final int rdTvAdmin = 2131362689;

    public static final int rdTvAlertType = 2131362690;

    public static final int rdTvAttachment = 2131362691;

    public static final int rdTvBranch = 2131362692;

    public static final int rdTvCharges = 2131362693;

    public static final int rdTvCommand = 2131362694;

    public static final int rdTvCompany = 2131362695;

    public static final int rdTvCondition = 2131362696;

    public static final int rdTvConditionFor = 2131362697;

    public static final int rdTvContactNumber = 2131362698;

    public static final int rdTvDate = 2131362699;

    public static final int rdTvDeviceTimezone = 2131362700;

    public static final int rdTvDeviceType = 2131362701;

    public static final int rdTvDistanceCounter = 2131362702;

    public static final int rdTvEmail = 2131362703;

    public static final int rdTvEndGeofenceArea = 2131362704;

    public static final int rdTvEnterInGeofence = 2131362705;

    public static final int rdTvExecutionDay = 2131362706;

    public static final int rdTvExecutionHour = 2131362707;

    public static final int rdTvExecutionTime = 2131362708;

    public static final int rdTvExpenseType = 2131362709;

    public static final int rdTvFenceOverStayArea = 2131362710;

    public static final int rdTvFuelStation = 2131362711;

    public static final int rdTvGenerationTime = 2131362712;

    public static final int rdTvGeofenceCategory = 2131362713;

    public static final int rdTvIdentityProofAttachment = 2131362714;

    public static final int rdTvIdentityProofLabel = 2131362715;

    public static final int rdTvIdentityProofType = 2131362716;

    public static final int rdTvInstallationDate = 2131362717;

    public static final int rdTvInventoryImeiNumber = 2131362718;

    public static final int rdTvInvoiceNumber = 2131362719;

    public static final int rdTvMaintenanceType = 2131362720;

    public static final int rdTvManufactureDate = 2131362721;

    public static final int rdTvName = 2131362722;

    public static final int rdTvNightDrivingValue = 2131362723;

    public static final int rdTvNotification = 2131362724;

    public static final int rdTvObject = 2131362725;

    public static final int rdTvObjectType = 2131362726;

    public static final int rdTvPOIType = 2131362727;

    public static final int rdTvPOITypeOverStay = 2131362728;

    public static final int rdTvPurchaseDate = 2131362729;

    public static final int rdTvRemainingPayment = 2131362730;

    public static final int rdTvRemark = 2131362731;

    public static final int rdTvRentDuration = 2131362732;

    public static final int rdTvRentTime = 2131362733;

    public static final int rdTvReseller = 2131362734;

    public static final int rdTvReturnTime = 2131362735;

    public static final int rdTvScale = 2131362736;

    public static final int rdTvScheduleFor = 2131362737;

    public static final int rdTvScheduleType = 2131362738;

    public static final int rdTvSms = 2131362739;

    public static final int rdTvSpeedDetection = 2131362740;

    public static final int rdTvStartGeofenceArea = 2131362741;

    public static final int rdTvSubAccount = 2131362742;

    public static final int rdTvSubReseller = 2131362743;

    public static final int rdTvTolerance = 2131362744;

    public static final int rdTvTravelledDistance = 2131362745;

    public static final int rdTvTravelledDuration = 2131362746;

    public static final int rdTvType = 2131362747;

    public static final int rdTvUnitOfDistance = 2131362748;

    public static final int rdTvValidity = 2131362749;

    public static final int rdTvValueOverStay = 2131362750;

    public static final int rdTvValueSelection = 2131362751;

    public static final int rdTvValueTravelDistance = 2131362752;

    public static final int rdTvVehicle = 2131362753;

    public static final int rdTvVehicleProofAttachment = 2131362754;

    public static final int rdTvVehicleProofLabel = 2131362755;

    public static final int rdTvVehicleProofType = 2131362756;

    public static final int rdTvZoneOverSpeedingArea = 2131362757;

    public static final int rectangles = 2131362758;

    public static final int recyclerFilter = 2131362759;

    public static final int recyclerView = 2131362760;

    public static final int refreshLayout = 2131362761;

    public static final int relative = 2131362762;

    public static final int reverseSawtooth = 2131362763;

    /**
     * rgChart (2131362764) through rgTripType (2131362767) are followed by rgbStartUpScreen
     * (2131362768), because lower-case b sorts after every capital.
     */
    public static final int rgChart = 2131362764;

    public static final int rgGrpFilter = 2131362765;

    public static final int rgMapType = 2131362766;

    public static final int rgTripType = 2131362767;

    public static final int rgbStartUpScreen = 2131362768;

    public static final int right = 2131362769;

    public static final int right_icon = 2131362770;

    public static final int right_side = 2131362771;

    public static final int rlvPort = 2131362772;

    public static final int root_view = 2131362773;

    public static final int rpmRow = 2131362774;

    /**
     * The 34 rv fields run from rvAlertType at 2131362775 to rvViolationObject at 2131362808,
     * ordered by the capital after rv.
     */
    public static final int rvAlertType = 2131362775;

    public static final int rvAnnouncement = 2131362776;

    public static final int rvAppSelection = 2131362777;

    public static final int rvCauses = 2131362778;

    public static final int rvChannelList = 2131362779;

    public static final int rvCheckbox = 2131362780;

    public static final int rvCondition = 2131362781;

    public static final int rvDashCamSnapshotList = 2131362782;

    public static final int rvDashCamVideoList = 2131362783;

    public static final int rvData = 2131362784;

    public static final int rvDateRange = 2131362785;

    public static final int rvFaq = 2131362786;

    public static final int rvHistory = 2131362787;

    public static final int rvMapType = 2131362788;

    public static final int rvOBDList = 2131362789;

    public static final int rvObject = 2131362790;

    public static final int rvPlaybackChannelList = 2131362791;

    public static final int rvPlaybackTrips = 2131362792;

    public static final int rvPlaybackVideoList = 2131362793;

    public static final int rvPlayer = 2131362794;

    public static final int rvPortHorizontal = 2131362795;

    public static final int rvPortSpecification = 2131362796;

    public static final int rvPortVertical = 2131362797;

    public static final int rvReportDrawer = 2131362798;

    public static final int rvScheduleDetail = 2131362799;

    public static final int rvSettingDrawer = 2131362800;

    public static final int rvSnapshotChannelList = 2131362801;

    public static final int rvSpeed = 2131362802;

    public static final int rvStoppage = 2131362803;

    public static final int rvSymptoms = 2131362804;

    public static final int rvSystemLog = 2131362805;

    public static final int rvTopLine = 2131362806;

    public static final int rvVehicleActivity = 2131362807;

    public static final int rvViolationObject = 2131362808;

    public static final int satellite = 2131362809;

    public static final int satelliteRow = 2131362810;

    public static final int save_image_matrix = 2131362811;

    public static final int save_non_transition_alpha = 2131362812;

    public static final int save_scale_type = 2131362813;

    public static final int sawtooth = 2131362814;

    public static final int sbRadius = 2131362815;

    public static final int scale = 2131362816;

    public static final int scatterChart = 2131362817;

    public static final int screen = 2131362818;

    public static final int scroll = 2131362819;

    public static final int scrollIndicatorDown = 2131362820;

    public static final int scrollIndicatorUp = 2131362821;

    public static final int scrollView = 2131362822;

    public static final int scrollable = 2131362823;

    /**
     * searchDataDialog (2131362824) and searchView (2131362825) come before the search_ run, which
     * goes from search_badge at 2131362826 to search_voice_btn at 2131362835.
     */
    public static final int searchDataDialog = 2131362824;

    public static final int searchView = 2131362825;

    public static final int search_badge = 2131362826;

    public static final int search_bar = 2131362827;

    public static final int search_button = 2131362828;

    public static final int search_close_btn = 2131362829;

    public static final int search_edit_frame = 2131362830;

    public static final int search_go_btn = 2131362831;

    public static final int search_mag_icon = 2131362832;

    public static final int search_plate = 2131362833;

    public static final int search_src_text = 2131362834;

    public static final int search_voice_btn = 2131362835;

    public static final int seatBeltRow = 2131362836;

    public static final int secondSelector = 2131362837;

    public static final int seekBar = 2131362838;

    public static final int select_dialog_listview = 2131362839;

    public static final int selected = 2131362840;

    public static final int sheetContentLayout = 2131362841;

    public static final int sheetTitle = 2131362842;

    public static final int sheetTitleLayout = 2131362843;

    public static final int shortcut = 2131362844;

    public static final int showCustom = 2131362845;

    public static final int showHome = 2131362846;

    public static final int showTitle = 2131362847;

    public static final int sin = 2131362848;

    public static final int sleepModeRow = 2131362849;

    public static final int smallLabel = 2131362850;

    public static final int snackbar_action = 2131362851;

    public static final int snackbar_text = 2131362852;

    public static final int snap = 2131362853;

    public static final int snapMargins = 2131362854;

    public static final int spacer = 2131362855;

    public static final int spline = 2131362856;

    public static final int split_action_bar = 2131362857;

    public static final int spread = 2131362858;

    public static final int spread_inside = 2131362859;

    public static final int square = 2131362860;

    public static final int src_atop = 2131362861;

    public static final int src_in = 2131362862;

    public static final int src_over = 2131362863;

    public static final int standard = 2131362864;

    /**
     * start (2131362865), startHorizontal (2131362866) and startVertical (2131362867) follow the
     * stem-first rule. H precedes V, so the horizontal name is the lower of the pair.
     */
    public static final int start = 2131362865;

    public static final int startHorizontal = 2131362866;

    public static final int startVertical = 2131362867;

    public static final int staticLayout = 2131362868;

    public static final int staticPostLayout = 2131362869;

    public static final int status_bar_latest_event_content = 2131362870;

    public static final int stop = 2131362871;

    public static final int streetViewRow = 2131362872;

    public static final int stretch = 2131362873;

    public static final int submenuarrow = 2131362874;

    public static final int submit_area = 2131362875;

    /**
     * The sw fields run from swNoSpeed at 2131362876 to swTrafficLayer at 2131362885. They are
     * kept apart from switchCustomSound (2131362889) by three swipe names, because lower-case i
     * sorts after the capitals used by sw.
     */
    public static final int swNoSpeed = 2131362876;

    public static final int swPark = 2131362877;

    public static final int swShowAlert = 2131362878;

    public static final int swShowCluster = 2131362879;

    public static final int swShowIdle = 2131362880;

    public static final int swShowInactive = 2131362881;

    public static final int swShowLabel = 2131362882;

    public static final int swShowPass = 2131362883;

    public static final int swShowRoute = 2131362884;

    public static final int swTrafficLayer = 2131362885;

    /**
     * swipeRefresh (2131362886) and swipe_refresh (2131362887) are adjacent but distinct, and
     * swipe_support_contact follows at 2131362888.
     */
    public static final int swipeRefresh = 2131362886;

    public static final int swipe_refresh = 2131362887;

    public static final int swipe_support_contact = 2131362888;

    public static final int switchCustomSound = 2131362889;

    public static final int switchNotification = 2131362890;

    public static final int switchSound = 2131362891;

    public static final int switchVibrate = 2131362892;

    public static final int tab0 = 2131362893;

    public static final int tab1 = 2131362894;

    public static final int tabFindNearBy = 2131362895;

    public static final int tabLayout = 2131362896;

    public static final int tabLayoutSpeed = 2131362897;

    public static final int tabMode = 2131362898;

    /**
     * The eight tag_ fields take 2131362899 to 2131362906, from tag_accessibility_actions to
     * tag_unhandled_key_listeners.
     */
    public static final int tag_accessibility_actions = 2131362899;

    public static final int tag_accessibility_clickable_spans = 2131362900;

    public static final int tag_accessibility_heading = 2131362901;

    public static final int tag_accessibility_pane_title = 2131362902;

    public static final int tag_screen_reader_focusable = 2131362903;

    public static final int tag_transition_group = 2131362904;

    public static final int tag_unhandled_key_event_manager = 2131362905;

    public static final int tag_unhandled_key_listeners = 2131362906;

    public static final int temperatureRow = 2131362907;

    public static final int terrain = 2131362908;

    /**
     * text (2131362909) and text2 (2131362910) open a run whose camel-case part ends at
     * textVisiblePassword (2131362926). text_input_password_toggle (2131362927) and the textinput_
     * names follow, the latter because lower-case i sorts after the underscore.
     */
    public static final int text = 2131362909;

    public static final int text2 = 2131362910;

    public static final int textAutoComplete = 2131362911;

    public static final int textAutoCorrect = 2131362912;

    public static final int textCapCharacters = 2131362913;

    public static final int textCapSentences = 2131362914;

    public static final int textCapWords = 2131362915;

    public static final int textEmailAddress = 2131362916;

    public static final int textEmailSubject = 2131362917;

    public static final int textPassword = 2131362918;

    public static final int textPersonName = 2131362919;

    public static final int textPostalAddress = 2131362920;

    public static final int textShortMessage = 2131362921;

    public static final int textSpacerNoButtons = 2131362922;

    public static final int textSpacerNoTitle = 2131362923;

    public static final int textStart = 2131362924;

    public static final int textUri = 2131362925;

    public static final int textVisiblePassword = 2131362926;

    public static final int text_input_password_toggle = 2131362927;

    public static final int textinput_counter = 2131362928;

    public static final int textinput_error = 2131362929;

    public static final int textinput_helper_text = 2131362930;

    public static final int tilActivation = 2131362931;

    public static final int time = 2131362932;

    /**
     * title (2131362933) is unrelated in value to tvTitle (2131363156) and tv_title (2131363227).
     * Each of these three is its own constant.
     */
    public static final int title = 2131362933;

    public static final int titleDividerNoCustom = 2131362934;

    public static final int titleView = 2131362935;

    public static final int title_template = 2131362936;

    public static final int toggle = 2131362937;

    public static final int toolbar = 2131362938;

    public static final int toolbarCustom = 2131362939;

    public static final int top = 2131362940;

    public static final int topPanel = 2131362941;

    public static final int top_shadow = 2131362942;

    public static final int touch_outside = 2131362943;

    public static final int tpmsRow = 2131362944;

    public static final int transitionToEnd = 2131362945;

    public static final int transitionToStart = 2131362946;

    public static final int transition_current_scene = 2131362947;

    public static final int transition_layout_save = 2131362948;

    public static final int transition_position = 2131362949;

    public static final int transition_scene_layoutid_cache = 2131362950;

    public static final int transition_transform = 2131362951;

    public static final int translationX = 2131362952;

    public static final int translationY = 2131362953;

    public static final int triangle = 2131362954;

    public static final int tripClassificationRow = 2131362955;

    public static final int tripName = 2131362956;

    /**
     * The camel-case tv fields run from tvActionBy at 2131362957 to tvWorkHourLabel at 2131363195,
     * which is 239 values, the largest prefix group in the class.
     */
    public static final int tvActionBy = 2131362957;

    public static final int tvActivityLabel = 2131362958;

    public static final int tvAddAddress = 2131362959;

    public static final int tvAddGeoFence = 2131362960;

    public static final int tvAddress = 2131362961;

    public static final int tvAlert = 2131362962;

    public static final int tvAlertLabel = 2131362963;

    public static final int tvAlertTypeCount = 2131362964;

    public static final int tvAlertTypeName = 2131362965;

    public static final int tvAlerts = 2131362966;

    public static final int tvAnnouncement = 2131362967;

    public static final int tvApplication = 2131362968;

    /**
     * tvAvgSpeed (2131362969) is followed by tvAvgSpeed_label (2131362970), which mixes camel case
     * with an underscore tail. The next name, tvCauses, is at 2131362971.
     */
    public static final int tvAvgSpeed = 2131362969;

    public static final int tvAvgSpeed_label = 2131362970;

    public static final int tvCauses = 2131362971;

    public static final int tvChannelTitle = 2131362972;

    public static final int tvCollectData = 2131362973;

    /**
     * tvCommandDoor (2131362974) and tvCommandDoorOnOff (2131362975) are adjacent, and the
     * Immobilize and Security command pairs follow the same stem-then-OnOff layout.
     */
    public static final int tvCommandDoor = 2131362974;

    public static final int tvCommandDoorOnOff = 2131362975;

    public static final int tvCommandImmobilize = 2131362976;

    public static final int tvCommandImmobilizeOnOff = 2131362977;

    public static final int tvCommandSecurity = 2131362978;

    public static final int tvCommandSecurityOnOff = 2131362979;

    public static final int tvConditionName = 2131362980;

    public static final int tvContent = 2131362981;

    public static final int tvCount = 2131362982;

    /**
     * In label pairs such as tvCritical (2131362983) and tvCriticalLabel (2131362984), the Label
     * name is one above its stem whenever no other name sorts between them. tvDistance and
     * tvDistanceLabel are another such pair at 2131362995 and 2131362996.
     */
    public static final int tvCritical = 2131362983;

    public static final int tvCriticalLabel = 2131362984;

    public static final int tvDataDuration = 2131362985;

    public static final int tvDataLocation = 2131362986;

    public static final int tvDataString = 2131362987;

    public static final int tvDataTime = 2131362988;

    public static final int tvDate = 2131362989;

    public static final int tvDateFilterTitle = 2131362990;

    public static final int tvDateRangeTitle = 2131362991;

    public static final int tvDateTime = 2131362992;

    public static final int tvDeviceActivation = 2131362993;

    public static final int tvDisconnect = 2131362994;

    public static final int tvDistance = 2131362995;

    public static final int tvDistanceLabel = 2131362996;

    public static final int tvDoor = 2131362997;

    public static final int tvDoorAcknowledgement = 2131362998;

    public static final int tvDoorButton = 2131362999;

    public static final int tvDoorHistory = 2131363000;

    public static final int tvDoorInactive = 2131363001;

    public static final int tvDoorLabel = 2131363002;

    public static final int tvDoorOnOff = 2131363003;

    public static final int tvDriverName = 2131363004;

    public static final int tvDtcLabel = 2131363005;

    public static final int tvDtcValue = 2131363006;

    public static final int tvDuration = 2131363007;

    public static final int tvDurationLabel = 2131363008;

    public static final int tvEndLocation = 2131363009;

    public static final int tvEndLocationLabel = 2131363010;

    public static final int tvEndTime = 2131363011;

    public static final int tvEndTimeLabel = 2131363012;

    public static final int tvEventOrMap = 2131363013;

    public static final int tvExpense = 2131363014;

    public static final int tvExpenseLabel = 2131363015;

    public static final int tvFaqAnswer = 2131363016;

    public static final int tvFaqQuestion = 2131363017;

    public static final int tvFromDate = 2131363018;

    public static final int tvFromDateLabel = 2131363019;

    public static final int tvFromTo = 2131363020;

    public static final int tvFuelLabel = 2131363021;

    public static final int tvFuelValue = 2131363022;

    public static final int tvGeofence = 2131363023;

    public static final int tvGraphLabel = 2131363024;

    public static final int tvIdle = 2131363025;

    public static final int tvIdleDuration = 2131363026;

    public static final int tvIdleLabel = 2131363027;

    public static final int tvIdlePercentage = 2131363028;

    public static final int tvImmobilize = 2131363029;

    public static final int tvImmobilizeAcknowledgement = 2131363030;

    public static final int tvImmobilizeButton = 2131363031;

    public static final int tvImmobilizeHistory = 2131363032;

    public static final int tvImmobilizeInactive = 2131363033;

    public static final int tvImmobilizeLabel = 2131363034;

    public static final int tvImmobilizeOnOff = 2131363035;

    public static final int tvInactive = 2131363036;

    public static final int tvInactiveDuration = 2131363037;

    public static final int tvInactiveLabel = 2131363038;

    public static final int tvInactivePercentage = 2131363039;

    public static final int tvKm = 2131363040;

    public static final int tvLabel = 2131363041;

    public static final int tvLabelText = 2131363042;

    public static final int tvLabelTooltipText = 2131363043;

    public static final int tvLastActivity = 2131363044;

    public static final int tvLastParkingDuration = 2131363045;

    public static final int tvLastParkingDurationLabel = 2131363046;

    public static final int tvLastRunningDistance = 2131363047;

    public static final int tvLastRunningDistanceLabel = 2131363048;

    public static final int tvLastRunningDuration = 2131363049;

    public static final int tvLastRunningDurationLabel = 2131363050;

    public static final int tvLoad = 2131363051;

    public static final int tvLocation = 2131363052;

    public static final int tvMajor = 2131363053;

    public static final int tvMajorLabel = 2131363054;

    public static final int tvMap = 2131363055;

    public static final int tvMaxSpeed = 2131363056;

    public static final int tvMessage = 2131363057;

    public static final int tvMinor = 2131363058;

    public static final int tvMinorLabel = 2131363059;

    public static final int tvName = 2131363060;

    /**
     * tvNoData (2131363061) and tv_no_data (2131363214) are 153 apart. Neither shares a value with
     * noDataView or no_data_view.
     */
    public static final int tvNoData = 2131363061;

    public static final int tvNotTripFound = 2131363062;

    public static final int tvNotification = 2131363063;

    public static final int tvOBDName = 2131363064;

    public static final int tvOBDValue = 2131363065;

    public static final int tvObjectNo = 2131363066;

    public static final int tvOdometer = 2131363067;

    public static final int tvOdometerLabel = 2131363068;

    public static final int tvOldPassword = 2131363069;

    public static final int tvParked = 2131363070;

    public static final int tvParkingLabel = 2131363071;

    public static final int tvPlaybackDate = 2131363072;

    public static final int tvPlaybackDistance = 2131363073;

    public static final int tvPlaybackEndTime = 2131363074;

    public static final int tvPlaybackSpeed = 2131363075;

    public static final int tvPlaybackStartTime = 2131363076;

    public static final int tvPlaybackTime = 2131363077;

    public static final int tvPort = 2131363078;

    public static final int tvPortName = 2131363079;

    public static final int tvProfile = 2131363080;

    public static final int tvProfileLabel = 2131363081;

    public static final int tvRadius = 2131363082;

    public static final int tvRadiusLabel = 2131363083;

    public static final int tvRenewalDueSoon = 2131363084;

    public static final int tvRenewalDueSoonLabel = 2131363085;

    public static final int tvRenewalOverDue = 2131363086;

    public static final int tvRenewalOverDueLabel = 2131363087;

    public static final int tvRenewalReminderLabel = 2131363088;

    public static final int tvRenewelLabel = 2131363089;

    public static final int tvRenewelValue = 2131363090;

    public static final int tvRunning = 2131363091;

    public static final int tvRunningDistanceLabel = 2131363092;

    public static final int tvRunningDuration = 2131363093;

    public static final int tvRunningDurationLabel = 2131363094;

    public static final int tvRunningLabel = 2131363095;

    public static final int tvRunningPercentage = 2131363096;

    public static final int tvScheduleName = 2131363097;

    public static final int tvSecLabel = 2131363098;

    public static final int tvSeconds = 2131363099;

    public static final int tvSecurity = 2131363100;

    public static final int tvSecurityAcknowledgement = 2131363101;

    public static final int tvSecurityButton = 2131363102;

    public static final int tvSecurityHistory = 2131363103;

    public static final int tvSecurityInactive = 2131363104;

    public static final int tvSecurityLabel = 2131363105;

    public static final int tvSecurityLastActivity = 2131363106;

    public static final int tvSecurityOnOff = 2131363107;

    public static final int tvSelectedApp = 2131363108;

    public static final int tvSensors = 2131363109;

    public static final int tvServiceDueSoon = 2131363110;

    public static final int tvServiceDueSoonLabel = 2131363111;

    public static final int tvServiceLabel = 2131363112;

    public static final int tvServiceOverDue = 2131363113;

    public static final int tvServiceOverDueLabel = 2131363114;

    public static final int tvServiceReminderLabel = 2131363115;

    public static final int tvServiceValue = 2131363116;

    public static final int tvShareLink = 2131363117;

    public static final int tvSoundLabel = 2131363118;

    public static final int tvSoundValue = 2131363119;

    public static final int tvSpeed = 2131363120;

    public static final int tvSpeedLabel = 2131363121;

    public static final int tvSpeedTitle = 2131363122;

    public static final int tvSpeedUnit = 2131363123;

    public static final int tvStartLocation = 2131363124;

    public static final int tvStartLocationLabel = 2131363125;

    public static final int tvStartTime = 2131363126;

    public static final int tvStartTimeLabel = 2131363127;

    public static final int tvStartup = 2131363128;

    public static final int tvStatus = 2131363129;

    public static final int tvStop = 2131363130;

    public static final int tvStopDuration = 2131363131;

    public static final int tvStopLabel = 2131363132;

    public static final int tvStopPercentage = 2131363133;

    public static final int tvStoppage = 2131363134;

    public static final int tvStoppageAddress = 2131363135;

    public static final int tvStoppageDistance = 2131363136;

    public static final int tvStoppageLabel = 2131363137;

    public static final int tvStoppageTime = 2131363138;

    public static final int tvStoppageTitle = 2131363139;

    public static final int tvSupportEmail = 2131363140;

    public static final int tvSupportMailLabel = 2131363141;

    public static final int tvSupportMailValue = 2131363142;

    public static final int tvSupportMobile = 2131363143;

    public static final int tvSupportMobileLabel = 2131363144;

    public static final int tvSupportMobileValue = 2131363145;

    public static final int tvSupportPersonName = 2131363146;

    public static final int tvSymptoms = 2131363147;

    public static final int tvSystemErrorCode = 2131363148;

    public static final int tvSystemLogStatusCodeTitle = 2131363149;

    public static final int tvTemperature = 2131363150;

    public static final int tvTemperatureLabel = 2131363151;

    public static final int tvTemperaturePort = 2131363152;

    public static final int tvTemperatureValue = 2131363153;

    public static final int tvTime = 2131363154;

    public static final int tvTimeValue = 2131363155;

    /**
     * tvTitle holds 2131363156, while tv_title holds 2131363227 and title holds 2131362933.
     */
    public static final int tvTitle = 2131363156;

    public static final int tvToDate = 2131363157;

    public static final int tvToDateLabel = 2131363158;

    public static final int tvTotal = 2131363159;

    public static final int tvTotalDuration = 2131363160;

    public static final int tvTotalParkingDuration = 2131363161;

    public static final int tvTotalParkingDurationLabel = 2131363162;

    public static final int tvTotalRunningDistance = 2131363163;

    public static final int tvTotalRunningDistanceLabel = 2131363164;

    public static final int tvTotalRunningDuration = 2131363165;

    public static final int tvTotalRunningDurationLabel = 2131363166;

    public static final int tvTripAlert = 2131363167;

    public static final int tvTripAlertLabel = 2131363168;

    public static final int tvTripAvgSpeed = 2131363169;

    public static final int tvTripAvgSpeedLabel = 2131363170;

    public static final int tvTripCount = 2131363171;

    public static final int tvTripDistance = 2131363172;

    public static final int tvTripDistanceLabel = 2131363173;

    public static final int tvTripEndLocation = 2131363174;

    public static final int tvTripEndTime = 2131363175;

    public static final int tvTripHeaderDate = 2131363176;

    public static final int tvTripHeaderValue = 2131363177;

    public static final int tvTripRunningDuration = 2131363178;

    public static final int tvTripRunningLabel = 2131363179;

    public static final int tvTripStartLocation = 2131363180;

    public static final int tvTripStartTime = 2131363181;

    public static final int tvTripType = 2131363182;

    public static final int tvTripTypeLabel = 2131363183;

    public static final int tvUnit = 2131363184;

    /**
     * tvUserName (2131363185), tv_username (2131363229) and user_name (2131363239) are three
     * distinct values.
     */
    public static final int tvUserName = 2131363185;

    public static final int tvValue = 2131363186;

    public static final int tvVehicleName = 2131363187;

    public static final int tvVehicleNumber = 2131363188;

    public static final int tvVersion = 2131363189;

    public static final int tvVorAvailable = 2131363190;

    public static final int tvVorAvailableLabel = 2131363191;

    public static final int tvVorOnRent = 2131363192;

    public static final int tvVorOnRentLabel = 2131363193;

    public static final int tvWorkHour = 2131363194;

    public static final int tvWorkHourLabel = 2131363195;

    /**
     * tv_ at 2131363196 is the shortest tv_ name, so it opens the 38 tv_ fields, which end with
     * tv_welcome_message at 2131363233.
     */
    public static final int tv_ = 2131363196;

    public static final int tv_about_us = 2131363197;

    public static final int tv_bold_line = 2131363198;

    public static final int tv_change_password = 2131363199;

    public static final int tv_collect_data = 2131363200;

    public static final int tv_count = 2131363201;

    public static final int tv_distance_label = 2131363202;

    public static final int tv_faq = 2131363203;

    public static final int tv_header = 2131363204;

    public static final int tv_idle = 2131363205;

    public static final int tv_idle_label = 2131363206;

    public static final int tv_label = 2131363207;

    public static final int tv_logo = 2131363208;

    public static final int tv_logout = 2131363209;

    public static final int tv_maptype = 2131363210;

    public static final int tv_max = 2131363211;

    public static final int tv_name = 2131363212;

    public static final int tv_new_password = 2131363213;

    /**
     * tv_no_data holds 2131363214, inside the tv_ run and well above every camel-case tv name.
     */
    public static final int tv_no_data = 2131363214;

    public static final int tv_object_name = 2131363215;

    public static final int tv_parking_violation = 2131363216;

    public static final int tv_port = 2131363217;

    public static final int tv_re_type_password = 2131363218;

    public static final int tv_repeat_every = 2131363219;

    public static final int tv_schedule_time = 2131363220;

    public static final int tv_section = 2131363221;

    public static final int tv_show_pass = 2131363222;

    public static final int tv_spinner_id = 2131363223;

    public static final int tv_spinner_title = 2131363224;

    public static final int tv_support = 2131363225;

    public static final int tv_tab_title = 2131363226;

    public static final int tv_title = 2131363227;

    public static final int tv_total = 2131363228;

    public static final int tv_username = 2131363229;

    public static final int tv_value_greater_than = 2131363230;

    public static final int tv_vehicle_no = 2131363231;

    public static final int tv_vehicle_speed = 2131363232;

    public static final int tv_welcome_message = 2131363233;

    public static final int unchecked = 2131363234;

    public static final int uniform = 2131363235;

    public static final int unlabeled = 2131363236;

    public static final int up = 2131363237;

    public static final int useLogo = 2131363238;

    /**
     * user_name (2131363239) comes after useLogo (2131363238), because capital L sorts before the
     * underscore.
     */
    public static final int user_name = 2131363239;

    public static final int verticalGuideline = 2131363240;

    public static final int vgCustomSound = 2131363241;

    public static final int vgNotification = 2131363242;

    public static final int vgSound = 2131363243;

    public static final int vgVibrate = 2131363244;

    /**
     * view (2131363245) is followed by view1 to view4 and then view9 at 2131363250. Since view5 to
     * view8 are absent, view9 is view plus 5, not view plus 9.
     */
    public static final int view = 2131363245;

    public static final int view1 = 2131363246;

    public static final int view2 = 2131363247;

    public static final int view3 = 2131363248;

    public static final int view4 = 2131363249;

    public static final int view9 = 2131363250;

    /**
     * The camel-case view names run from viewActivityDuration at 2131363251 to viewUpperShadow at
     * 2131363353, ahead of every view_ name.
     */
    public static final int viewActivityDuration = 2131363251;

    public static final int viewAlertBG = 2131363252;

    public static final int viewAlertType = 2131363253;

    public static final int viewAlertTypeEnd = 2131363254;

    public static final int viewApp = 2131363255;

    public static final int viewAppSelection = 2131363256;

    public static final int viewAvailable = 2131363257;

    public static final int viewBgAvailable = 2131363258;

    public static final int viewBgOnRent = 2131363259;

    public static final int viewBgPlaybackPlay = 2131363260;

    public static final int viewBottomDivider = 2131363261;

    public static final int viewBottomLeftShadow = 2131363262;

    public static final int viewBottomSheetHeight = 2131363263;

    public static final int viewButtonDivider = 2131363264;

    public static final int viewChannelSelection = 2131363265;

    public static final int viewCommandDoorBG = 2131363266;

    public static final int viewCommandImmobilizeBG = 2131363267;

    public static final int viewCommandSecurityBG = 2131363268;

    public static final int viewCritical = 2131363269;

    public static final int viewCustomDivider = 2131363270;

    public static final int viewDashboardActivity = 2131363271;

    public static final int viewDashboardCircleChart = 2131363272;

    public static final int viewDeviceActivation = 2131363273;

    public static final int viewDeviceActivationBG = 2131363274;

    public static final int viewDisconnect = 2131363275;

    public static final int viewDivider = 2131363276;

    public static final int viewDividerActivity = 2131363277;

    public static final int viewDividerAlertType = 2131363278;

    public static final int viewDividerRenewalReminder = 2131363279;

    public static final int viewDividerServiceReminder = 2131363280;

    public static final int viewDoorBG = 2131363281;

    public static final int viewDoorButton = 2131363282;

    public static final int viewDoorButtonBG = 2131363283;

    public static final int viewDoorHistory = 2131363284;

    public static final int viewDoorHistoryBG = 2131363285;

    public static final int viewDtc = 2131363286;

    public static final int viewDtcEnd = 2131363287;

    public static final int viewExpanse = 2131363288;

    public static final int viewExpanseBg = 2131363289;

    public static final int viewExpanseEnd = 2131363290;

    public static final int viewFuel = 2131363291;

    public static final int viewFullScreen = 2131363292;

    public static final int viewGeofenceBg = 2131363293;

    public static final int viewGraph = 2131363294;

    public static final int viewHeight = 2131363295;

    public static final int viewIdle = 2131363296;

    public static final int viewIdleBG = 2131363297;

    public static final int viewImmobilizeBG = 2131363298;

    public static final int viewImmobilizeButton = 2131363299;

    public static final int viewImmobilizeButtonBG = 2131363300;

    public static final int viewImmobilizeHistory = 2131363301;

    public static final int viewImmobilizeHistoryBG = 2131363302;

    public static final int viewInactive = 2131363303;

    public static final int viewInactiveBG = 2131363304;

    public static final int viewMailClick = 2131363305;

    public static final int viewMajor = 2131363306;

    public static final int viewMap = 2131363307;

    public static final int viewMapType = 2131363308;

    public static final int viewMinor = 2131363309;

    public static final int viewMobileClick = 2131363310;

    public static final int viewNotification = 2131363311;

    public static final int viewOnRent = 2131363312;

    public static final int viewPagerGraph = 2131363313;

    public static final int viewParking = 2131363314;

    public static final int viewPlaybackSpeedDivider = 2131363315;

    public static final int viewPoint = 2131363316;

    public static final int viewPort = 2131363317;

    public static final int viewProfile = 2131363318;

    public static final int viewProfileBG = 2131363319;

    public static final int viewRenewal = 2131363320;

    public static final int viewRenewalDueSoon = 2131363321;

    public static final int viewRenewalOverDue = 2131363322;

    public static final int viewRenewalReminderEnd = 2131363323;

    public static final int viewRouteBG = 2131363324;

    public static final int viewRunning = 2131363325;

    public static final int viewRunningDistance = 2131363326;

    public static final int viewRunningDuration = 2131363327;

    public static final int viewSecurityBG = 2131363328;

    public static final int viewSecurityButton = 2131363329;

    public static final int viewSecurityButtonBG = 2131363330;

    public static final int viewSecurityHistory = 2131363331;

    public static final int viewSecurityHistoryBG = 2131363332;

    public static final int viewSensors = 2131363333;

    public static final int viewSensorsBG = 2131363334;

    public static final int viewService = 2131363335;

    public static final int viewServiceDueSoon = 2131363336;

    public static final int viewServiceOverDue = 2131363337;

    public static final int viewServiceReminderEnd = 2131363338;

    public static final int viewShadow = 2131363339;

    /**
     * viewSpeed (2131363340) and view_speed (2131363370) are 30 apart, one in the camel-case run
     * and one in the underscore run.
     */
    public static final int viewSpeed = 2131363340;

    public static final int viewSpeedApplyBG = 2131363341;

    public static final int viewSpeedBG = 2131363342;

    public static final int viewStartup = 2131363343;

    public static final int viewStop = 2131363344;

    public static final int viewStoppage = 2131363345;

    public static final int viewStoppageBG = 2131363346;

    public static final int viewStoppageController = 2131363347;

    public static final int viewTopCheckbox = 2131363348;

    public static final int viewTrafficLayer = 2131363349;

    public static final int viewTripHeaderDivider = 2131363350;

    public static final int viewUpperBackground = 2131363351;

    public static final int viewUpperDivider = 2131363352;

    public static final int viewUpperShadow = 2131363353;

    /**
     * The view_ fields run from view_about_us at 2131363354 to view_touch at 2131363372.
     */
    public static final int view_about_us = 2131363354;

    public static final int view_alert = 2131363355;

    public static final int view_all = 2131363356;

    public static final int view_change_password = 2131363357;

    public static final int view_distance = 2131363358;

    public static final int view_duration = 2131363359;

    public static final int view_faq = 2131363360;

    public static final int view_line = 2131363361;

    public static final int view_location = 2131363362;

    public static final int view_logout = 2131363363;

    public static final int view_offset_helper = 2131363364;

    public static final int view_pager = 2131363365;

    public static final int view_port = 2131363366;

    public static final int view_searchview = 2131363367;

    public static final int view_show_cluster = 2131363368;

    public static final int view_show_label = 2131363369;

    public static final int view_speed = 2131363370;

    public static final int view_support = 2131363371;

    public static final int view_touch = 2131363372;

    /**
     * visible (2131363373) and visible_removing_fragment_view_tag (2131363374) are adjacent,
     * because the longer name extends the shorter one.
     */
    public static final int visible = 2131363373;

    public static final int visible_removing_fragment_view_tag = 2131363374;

    public static final int volumeControl = 2131363375;

    public static final int vorTabLayout = 2131363376;

    public static final int vorViewPager = 2131363377;

    public static final int vsSetting = 2131363378;

    /**
     * web_view (2131363379) sorts before webview (2131363380), because the underscore precedes
     * lower-case v.
     */
    public static final int web_view = 2131363379;

    public static final int webview = 2131363380;

    public static final int wide = 2131363381;

    public static final int window = 2131363382;

    public static final int withText = 2131363383;

    public static final int workHourLineAnchor = 2131363384;

    public static final int workHourRow = 2131363385;

    /**
     * wrap (2131363386) and wrap_content (2131363387) are adjacent and distinct. yearPicker
     * follows at 2131363389, after wvSupportContact.
     */
    public static final int wrap = 2131363386;

    public static final int wrap_content = 2131363387;

    public static final int wvSupportContact = 2131363388;

    public static final int yearPicker = 2131363389;

    /**
     * The 13 zxing_ fields end the class, running from zxing_back_button at 2131363390 to
     * zxing_viewfinder_view at 2131363402. They come last because z is the highest starting letter
     * used.
     */
    public static final int zxing_back_button = 2131363390;

    public static final int zxing_barcode_scanner = 2131363391;

    public static final int zxing_barcode_surface = 2131363392;

    public static final int zxing_camera_closed = 2131363393;

    public static final int zxing_camera_error = 2131363394;

    public static final int zxing_decode = 2131363395;

    public static final int zxing_decode_failed = 2131363396;

    public static final int zxing_decode_succeeded = 2131363397;

    public static final int zxing_possible_result_points = 2131363398;

    public static final int zxing_preview_failed = 2131363399;

    public static final int zxing_prewiew_size_ready = 2131363400;

    public static final int zxing_status_view = 2131363401;

    /**
     * zxing_viewfinder_view holds the highest value, 2131363402, which is 2131361792 plus 1610,
     * its zero-based place among the fields.
     */
    public static final int zxing_viewfinder_view = 2131363402;
}
