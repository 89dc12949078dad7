package com.ralsadex.oemair;

public final class R {

	public static final class anim {
		public static final int air_speed_rotate = 0x7f040000;
		public static final int alpha_in_anim = 0x7f040001;
		public static final int alpha_out_anim = 0x7f040002;
		public static final int dialog_enter = 0x7f040003;
		public static final int move_bar_anim = 0x7f040004;
		public static final int push_up_in = 0x7f040005;
		public static final int push_up_out = 0x7f040006;
		public static final int slide_in_from_bottom = 0x7f040007;
		public static final int slide_in_from_top = 0x7f040008;
		public static final int slide_out_to_bottom = 0x7f040009;
		public static final int slide_out_to_top = 0x7f04000a;
	}
	
	public static final class array {
		public static final int chose_picture_array=0x7f0b0000;
		public static final int swing_array=0x7f0b0001;
		public static final int more_array=0x7f0b0002;
		public static final int mode_array=0x7f0b0003;
	}
	
	public static final class attr {
		public static final int ptrRefreshableViewBackground=0x7f010000;
		public static final int ptrHeaderBackground=0x7f010001;
		public static final int ptrHeaderTextColor=0x7f010002;
		public static final int ptrHeaderSubTextColor=0x7f010003;
		public static final int ptrMode=0x7f010004;
		public static final int ptrShowIndicator=0x7f010005;
		public static final int ptrDrawable=0x7f010006;
		public static final int ptrDrawableStart=0x7f010007;
		public static final int ptrDrawableEnd=0x7f010008;
		public static final int ptrOverScroll=0x7f010009;
		public static final int ptrHeaderTextAppearance=0x7f01000a;
		public static final int ptrSubHeaderTextAppearance=0x7f01000b;
		public static final int ptrAnimationStyle=0x7f01000c;
		public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
		public static final int ptrListViewExtrasEnabled=0x7f01000e;
		public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
		public static final int ptrAdapterViewBackground=0x7f010010;
		public static final int ptrDrawableTop=0x7f010011;
		public static final int ptrDrawableBottom=0x7f010012;
		public static final int guidelines=0x7f010013;
		public static final int fixAspectRatio=0x7f010014;
		public static final int aspectRatioX=0x7f010015;
		public static final int aspectRatioY=0x7f010016;
		public static final int imageResource=0x7f010017;
		public static final int max=0x7f010018;
		public static final int fill=0x7f010019;
		public static final int Paint_Width=0x7f01001a;
		public static final int Paint_Color=0x7f01001b;
		public static final int Inside_Interval=0x7f01001c;
		public static final int Paint_BG_Color=0x7f01001d;
		public static final int value_text_color=0x7f01001e;
		public static final int text_size=0x7f01001f;
		public static final int value_text_size=0x7f010020;
	}
	
	public static final class color {
		public static final int black_translucent=0x7f090000;
		public static final int white=0x7f090001;
		public static final int color_black=0x7f090002;
		public static final int color_gray=0x7f090003;
		public static final int color_air_bad=0x7f090004;
		public static final int color_air_normal=0x7f090005;
		public static final int color_air_good=0x7f090006;
		public static final int color_air_best=0x7f090007;
		public static final int color_standby=0x7f090008;
		public static final int green_360=0x7f090009;
		public static final int color_filter_text=0x7f09000a;
		public static final int color_filter_warn_text=0x7f09000b;
		public static final int viewfinder_frame=0x7f09000c;
		public static final int viewfinder_laser=0x7f09000d;
		public static final int viewfinder_mask=0x7f09000e;
		public static final int possible_result_points=0x7f09000f;
		public static final int result_view=0x7f090010;
		public static final int color_black_gray=0x7f090011;
		public static final int color_blue=0x7f090012;
		public static final int color_light_blue=0x7f090013;
		public static final int color_white=0x7f090014;
		public static final int color_bg_blue=0x7f090015;
		public static final int color_light_gray=0x7f090016;
		public static final int line_func_grey=0x7f090017;
		public static final int text_device_close=0x7f090018;
		public static final int text_device_temp=0x7f090019;
		public static final int btn_mode_text_color_selector=0x7f09001a;
		public static final int btn_text_color_selector=0x7f09001b;
	}

	public static final class dimen {
		public static final int indicator_right_padding=0x7f070000;
		public static final int indicator_corner_radius=0x7f070001;
		public static final int indicator_internal_padding=0x7f070002;
		public static final int header_footer_left_right_padding=0x7f070003;
		public static final int header_footer_top_bottom_padding=0x7f070004;
		public static final int timer_on_mode_textsize=0x7f070005;
	}
	
	public static final class drawable {
		public static final int open_bg=0x7f020062;
		public static final int arrow_right=0x7f020009;
		public static final int bg_selected=0x7f02000c;
		public static final int bg_unselected=0x7f02000d;
		public static final int btn_open_normal=0x7f020022;
		public static final int btn_open_press=0x7f020023;
		public static final int btn_open_selector=0x7f020024;
		public static final int btn_open_timer_selector=0x7f020025;
		public static final int btn_right_normal=0x7f020026;
		public static final int btn_right_press=0x7f020027;
		public static final int btn_right_selector=0x7f020028;
		public static final int check_normal=0x7f020032;
		public static final int check_press=0x7f020033;
		public static final int enter=0x7f020048;
		public static final int error=0x7f020049;
		public static final int gb_w=0x7f02004b;
		public static final int input_bg=0x7f020051;
		public static final int pop_mid_selector=0x7f02006b;
		public static final int alert_item_normal=0x7f020006;
		public static final int alert_item_press=0x7f020007;
		public static final int alert_item_selector=0x7f020008;
		public static final int pop_down_selector=0x7f02006a;
		public static final int pop_up_selector=0x7f02006c;
		public static final int seek_bar_nor=0x7f020072;
		public static final int seek_img=0x7f020073;
		public static final int swing_leftright=0x7f020078;
		public static final int swing_updown=0x7f020079;
		public static final int thumb=0x7f02007d;
		public static final int default_ptr_flip=0x7f020043;
		public static final int default_ptr_rotate=0x7f020044;
		public static final int wait=0x7f02007e;
		public static final int btn_cancel_selector=0x7f020016;
		public static final int btn_normal=0x7f020021;
		public static final int config_progress_bg=0x7f020035;
		public static final int progress_dialog_bg=0x7f02006d;
		public static final int left=0x7f020052;
		public static final int right=0x7f020070;
		public static final int tem_unit_c=0x7f02007b;
		public static final int tem_unit=0x7f02007a;
		public static final int tem_unit_f=0x7f02007c;
		public static final int point=0x7f020066;
		public static final int dpoint=0x7f020047;
		public static final int on=0x7f020060;
		public static final int off=0x7f02005f;
		public static final int activation_selector=0x7f020003;
		public static final int btn_time_moral=0x7f02002b;
		public static final int btn_time_press=0x7f02002c;
		public static final int activation=0x7f020001;
		public static final int activation_pre=0x7f020002;
		public static final int coper_confim=0x7f020036;
		public static final int coper_return=0x7f020037;
		public static final int coper_rotate=0x7f020038;
		public static final int mm_trans=0x7f020054;
		public static final int qr_input_box=0x7f02006e;
		public static final int scan_qr_shine=0x7f020071;
		public static final int point_check_box=0x7f020069;
		public static final int point1=0x7f020067;
		public static final int point2=0x7f020068;
		public static final int auto_pre=0x7f02000a;
		public static final int blast_pre=0x7f02000e;
		public static final int dehumidification_pre=0x7f020045;
		public static final int heating_pre=0x7f02004c;
		public static final int open_anim_image=0x7f020061;
		public static final int refrigeration_pre=0x7f02006f;
		public static final int btn_mode_bg_color_selector=0x7f02001c;
		public static final int btn_mode_normal=0x7f02001d;
		public static final int btn_mode_press=0x7f02001e;
		public static final int btn_mode_selector=0x7f02001f;
		public static final int open_bg_fragment=0x7f020063;
		public static final int btn_more=0x7f020020;
		public static final int more_up_pre=0x7f02005e;
		public static final int more_mid_pre=0x7f02005d;
		public static final int more_down_pre=0x7f02005c;
		public static final int btn_timer_pressed=0x7f02002e;
		public static final int btn_timer=0x7f02002d;
		public static final int btn_timer_selector=0x7f02002f;
		public static final int shape_func_bg=0x7f020075;
		public static final int btn_swing_unchoose=0x7f02002a;
		public static final int more=0x7f02005b;
		public static final int bg_more=0x7f02000b;
		public static final int btn_swing_choose=0x7f020029;
		public static final int btn_cancel2=0x7f020015;
		public static final int wallpaper=0x7f02007f;
		public static final int sound_on=0x7f020077;
		public static final int sound_off=0x7f020076;
		public static final int air_home_cricle=0x7f020005;
		public static final int air_bg=0x7f020004;
		public static final int indicator_bg_bottom=0x7f02004f;
		public static final int indicator_bg_top=0x7f020050;
		public static final int indicator_arrow=0x7f02004e;
		public static final int about_icon=0x7f020000;
		public static final int device_icon=0x7f020046;
		public static final int func_bg=0x7f02004a;
		public static final int d0=0x7f020039;
		public static final int d1=0x7f02003a;
		public static final int d2=0x7f02003b;
		public static final int d3=0x7f02003c;
		public static final int d4=0x7f02003d;
		public static final int d5=0x7f02003e;
		public static final int d6=0x7f02003f;
		public static final int d7=0x7f020040;
		public static final int d8=0x7f020041;
		public static final int d9=0x7f020042;
		public static final int btn_blue_pressed=0x7f020011;
		public static final int btn_blue_unpressed=0x7f020013;
		public static final int btn_blue_selector=0x7f020012;
		public static final int mode_dehumidify=0x7f020057;
		public static final int mode_heat=0x7f020059;
		public static final int mode_fan=0x7f020058;
		public static final int mode_cool=0x7f020056;
		public static final int mode_auto=0x7f020055;
		public static final int mode_heat_bg=0x7f02005a;
		public static final int plus=0x7f020065;
		public static final int minus=0x7f020053;
		public static final int btn_circle=0x7f020017;
		public static final int circle_input_bg=0x7f020034;
		public static final int box=0x7f02000f;
		public static final int box_1=0x7f020010;
		public static final int check_box=0x7f020031;
		public static final int set=0x7f020074;
		public static final int other=0x7f020064;
		public static final int icon=0x7f02004d;
		public static final int btn_cancel=0x7f020014;
		public static final int btn_close_normal=0x7f020018;
		public static final int btn_close_press=0x7f020019;
		public static final int btn_close_selector=0x7f02001a;
		public static final int btn_enable=0x7f02001b;
		public static final int btn_unenable=0x7f020030;
	}
	
	public static final class id {
		public static final int btn_weed=0x7f060030;
		public static final int btn_tem_red=0x7f060031;
		public static final int btn_mode=0x7f060032;
		public static final int btn_time=0x7f060033;
		public static final int btn_close=0x7f060034;
		public static final int btn_sure=0x7f060035;
		public static final int content_list=0x7f060036;
		public static final int popup_layout=0x7f060037;
		public static final int popup_text=0x7f060038;
		public static final int item=0x7f060039;
		public static final int mode_grilview=0x7f06003a;
		public static final int btn_swing_leftright=0x7f06003b;
		public static final int btn_swing_updown=0x7f06003c;
		public static final int wind_1=0x7f06003d;
		public static final int wind_2=0x7f06003e;
		public static final int wind_3=0x7f06003f;
		public static final int wind_4=0x7f060040;
		public static final int wind_bar=0x7f060041;
		public static final int more_grilview=0x7f060042;
		public static final int config_layout=0x7f060043;
		public static final int config_start_layout=0x7f060044;
		public static final int ssid=0x7f060045;
		public static final int password=0x7f060046;
		public static final int pass_show=0x7f060047;
		public static final int btn_start=0x7f060048;
		public static final int CropOverlayView=0x7f06004a;
		public static final int cropImageView=0x7f06004b;
		public static final int btn_cancel=0x7f06004c;
		public static final int btn_rotate=0x7f06004d;
		public static final int btn_save=0x7f06004e;
		public static final int device_icon=0x7f06004f;
		public static final int device_name=0x7f060050;
		public static final int layout_open=0x7f060051;
		public static final int tv_close=0x7f060052;
		public static final int pull_refresh_scrollview=0x7f060054;
		public static final int tv_state=0x7f060053;
		public static final int device_list_view=0x7f060055;
		public static final int add_device_layout=0x7f060056;
		public static final int user_name=0x7f060057;
		public static final int device_lock_layout=0x7f060058;
		public static final int lock=0x7f060059;
		public static final int mac=0x7f06005a;
		public static final int tv_firmware_version=0x7f06005b;
		public static final int tv_server_version=0x7f06005c;
		public static final int iv_auto_switch=0x7f06005d;
		public static final int tv_url=0x7f06005e;
		public static final int et_url=0x7f06005f;
		public static final int tv_force_update=0x7f060060;
		public static final int tv_about=0x7f060061;
		public static final int tv_popwindow=0x7f060063;
		public static final int lv_popwindow=0x7f060064;
		public static final int layout_popwindow=0x7f060062;
		public static final int layout_root=0x7f060065;
		public static final int progressBar1=0x7f060066;
		public static final int message=0x7f060067;
		public static final int notify_icon=0x7f060068;
		public static final int notify_text=0x7f060069;
		public static final int notify_pb=0x7f06006a;
		public static final int fl_inner=0x7f06006b;
		public static final int pull_to_refresh_image=0x7f06006c;
		public static final int pull_to_refresh_progress=0x7f06006d;
		public static final int pull_to_refresh_text=0x7f06006e;
		public static final int pull_to_refresh_sub_text=0x7f06006f;
		public static final int iv_enable=0x7f060070;
		public static final int layout_interval=0x7f060071;
		public static final int tv_interval=0x7f060072;
		public static final int timer_layout=0x7f060077;
		public static final int preview_view=0x7f060073;
		public static final int viewfinder_view=0x7f060074;
		public static final int btn_return=0x7f060075;
		public static final int move_bar=0x7f060076;
		public static final int set_timeon_layout=0x7f060078;
		public static final int btn_timeon_switch=0x7f06007b;
		public static final int tag_timeon=0x7f060079;
		public static final int tag_show_timeon=0x7f06007a;
		public static final int set_timeoff_layout=0x7f06007c;
		public static final int btn_timeoff_switch=0x7f06007f;
		public static final int tag_timeoff=0x7f06007d;
		public static final int tag_show_timeoff=0x7f06007e;
		public static final int select_layout_on=0x7f060080;
		public static final int tag_timeron=0x7f060081;
		public static final int wheel_hour_on=0x7f060082;
		public static final int wheel_min_on=0x7f060083;
		public static final int select_layout_off=0x7f060084;
		public static final int tag_timeroff=0x7f060085;
		public static final int wheel_hour_off=0x7f060086;
		public static final int wheel_min_off=0x7f060087;
		public static final int tv_show_byte=0x7f060089;
		public static final int body_bg=0x7f06008d;
		public static final int btn_activation=0x7f06008c;
		public static final int title_layout=0x7f06008f;
		public static final int title=0x7f060090;
		public static final int body=0x7f06008e;
		public static final int choose_mode=0x7f060088;
		public static final int verification_code=0x7f06008b;
		public static final int scan_activation=0x7f06008a;
		public static final int btn_right=0x7f060091;
		public static final int iv_right=0x7f060092;
		public static final int decode=0x7f060010;
		public static final int decode_failed=0x7f060011;
		public static final int decode_succeeded=0x7f060012;
		public static final int encode_failed=0x7f060013;
		public static final int encode_succeeded=0x7f060014;
		public static final int launch_product_query=0x7f060015;
		public static final int quit=0x7f060016;
		public static final int restart_preview=0x7f060017;
		public static final int return_scan_result=0x7f060018;
		public static final int search_book_contents_failed=0x7f060019;
		public static final int search_book_contents_succeeded=0x7f06001a;
		public static final int v_center=0x7f06001b;
		public static final int iv_icon=0x7f06001c;
		public static final int tv_version_tag=0x7f06001d;
		public static final int tv_version=0x7f06001e;
		public static final int tv_update=0x7f06001f;
		public static final int tv_latest_version=0x7f060020;
		public static final int iv_sound=0x7f060027;
		public static final int open_layout=0x7f060025;
		public static final int open_view=0x7f060021;
		public static final int layout_open_main=0x7f060028;
		public static final int v_temp_center=0x7f06002a;
		public static final int tv_temp=0x7f06002c;
		public static final int btn_open=0x7f060022;
		public static final int tv_temp_unit=0x7f06002d;
		public static final int layout_temp=0x7f060029;
		public static final int tv_open_time=0x7f060023;
		public static final int close_layout=0x7f060024;
		public static final int iv_mode=0x7f06002b;
		public static final int iv_plus=0x7f06002f;
		public static final int iv_minus=0x7f06002e;
		public static final int iv_more=0x7f060026;
		public static final int gridview=0x7f060009;
		public static final int webview=0x7f06000a;
		public static final int scrollview=0x7f06000b;
		public static final int pullFromStart=0x7f060001;
		public static final int pullFromEnd=0x7f060002;
		public static final int both=0x7f060003;
		public static final int manualOnly=0x7f060004;
		public static final int disabled=0x7f060000;
		public static final int pullDownFromTop=0x7f060005;
		public static final int pullUpFromBottom=0x7f060006;
		public static final int rotate=0x7f060007;
		public static final int flip=0x7f060008;
		public static final int SecondaryProgress=0x01010000;
		public static final int ImageView_image=0x7f060049;
		public static final int on=0x7f06000c;
		public static final int onTouch=0x7f06000d;
		public static final int off=0x7f06000e;
		public static final int auto_focus=0x7f06000f;
	}
	
	public static final class layout {
		public static final int about_layout=0x7f030000;
		public static final int air_close_layout=0x7f030001;
		public static final int air_control_layout=0x7f030002;
		public static final int air_open_layout=0x7f030003;
		public static final int air_set_mode_layout=0x7f030004;
		public static final int alert_dialog_menu_layout=0x7f030005;
		public static final int alert_dialog_menu_list_layout=0x7f030006;
		public static final int alert_dialog_menu_list_layout_cancel=0x7f030007;
		public static final int alert_dialog_menu_list_layout_title=0x7f030008;
		public static final int alert_fan_item_layout=0x7f030009;
		public static final int alert_mode_layout=0x7f03000a;
		public static final int alert_wind_layout=0x7f03000b;
		public static final int bl_more_type_hang_layout=0x7f03000c;
		public static final int config_device_layout=0x7f03000d;
		public static final int crop_image_view=0x7f03000e;
		public static final int crop_layout=0x7f03000f;
		public static final int device_list_item_layout=0x7f030010;
		public static final int device_list_layout=0x7f030011;
		public static final int edit_device_info_layout=0x7f030012;
		public static final int firmware_layout=0x7f030013;
		public static final int func_layout=0x7f030014;
		public static final int item_popwindow=0x7f030015;
		public static final int layout_popwindow=0x7f030016;
		public static final int loading_layout=0x7f030017;
		public static final int my_progress_layout=0x7f030018;
		public static final int notification_layout=0x7f030019;
		public static final int pull_to_refresh_header_horizontal=0x7f03001a;
		public static final int pull_to_refresh_header_vertical=0x7f03001b;
		public static final int refresh_setting_layout=0x7f03001c;
		public static final int scan_qr_layout=0x7f03001d;
		public static final int set_timer_layout=0x7f03001e;
		public static final int set_timer_off_layout=0x7f03001f;
		public static final int set_timer_on_layout=0x7f030020;
		public static final int show_byte_layout=0x7f030021;
		public static final int start_scan_qr_layout=0x7f030022;
		public static final int title_layout=0x7f030023;
	}
	
	public static final class raw {
		public static final int beep=0x7f050000;
	}
	
	public static final class string {
		public static final int scan_qr_hint=0x7f080065;
		public static final int app_name=0x7f080008;
		public static final int add_device=0x7f080032;
		public static final int warn_sdcard_miss=0x7f08000a;
		public static final int double_click_exit=0x7f08000b;
		public static final int use_rom=0x7f08000c;
		public static final int yes=0x7f08000d;
		public static final int cancel=0x7f08000e;
		public static final int close=0x7f080010;
		public static final int exit=0x7f08000f;
		public static final int update_title=0x7f080011;
		public static final int update_content=0x7f080012;
		public static final int err_on_network=0x7f080013;
		public static final int err_network=0x7f080014;
		public static final int err_system=0x7f080015;
		public static final int error_get_skin=0x7f080016;
		public static final int err_network_ont_wifi=0x7f080017;
		public static final int no_update=0x7f080072;
		public static final int save=0x7f080018;
		public static final int forbidden=0x7f08003f;
		public static final int min_value=0x7f080040;
		public static final int max_value=0x7f080041;
		public static final int swing_fan=0x7f080042;
		public static final int more_func=0x7f080043;
		public static final int mode_select=0x7f080044;
		public static final int mode=0x7f080045;
		public static final int mode_auto=0x7f080046;
		public static final int mode_cool=0x7f080047;
		public static final int mode_arefaction=0x7f080048;
		public static final int mode_hot=0x7f080049;
		public static final int mode_blast=0x7f08004a;
		public static final int wind_select=0x7f08004c;
		public static final int wind_swing=0x7f08004b;
		public static final int wind_mid=0x7f08004e;
		public static final int wind_low=0x7f08004f;
		public static final int wind_auto=0x7f080050;
		public static final int wind_high=0x7f08004d;
		public static final int timeron=0x7f080051;
		public static final int timeroff=0x7f080052;
		public static final int timer_set=0x7f080053;
		public static final int timer_canle=0x7f080054;
		public static final int timer_on=0x7f080055;
		public static final int timer_off=0x7f080056;
		public static final int hour=0x7f080057;
		public static final int min=0x7f080058;
		public static final int format_timer_on=0x7f080059;
		public static final int format_timer_off=0x7f08005a;
		public static final int format_timer_tag=0x7f08005b;
		public static final int timeon_set_error=0x7f08005c;
		public static final int timeoff_set_error=0x7f08005d;
		public static final int mode_error=0x7f08005e;
		public static final int more_set=0x7f08005f;
		public static final int health=0x7f080060;
		public static final int mould_proof=0x7f080061;
		public static final int or=0x7f080062;
		public static final int start_scan_qr_hint=0x7f080064;
		public static final int activate_title=0x7f080063;
		public static final int scan_activation_code=0x7f080067;
		public static final int scan_activation=0x7f080068;
		public static final int input_verification_code_activation=0x7f080066;
		public static final int activation=0x7f080069;
		public static final int activation_success=0x7f08006c;
		public static final int downloading=0x7f08006a;
		public static final int download_fail=0x7f08006b;
		public static final int version_tag_=0x7f08006e;
		public static final int latest_version=0x7f08006f;
		public static final int querying=0x7f080073;
		public static final int firmware=0x7f080074;
		public static final int firmware_version=0x7f080075;
		public static final int server_version=0x7f080076;
		public static final int auto_update=0x7f080077;
		public static final int url_=0x7f080078;
		public static final int force_update=0x7f080079;
		public static final int about=0x7f08006d;
		public static final int start_update=0x7f080071;
		public static final int update=0x7f080070;
		public static final int update_success=0x7f08007a;
		public static final int background=0x7f08007b;
		public static final int setting=0x7f08007c;
		public static final int auto_refresh=0x7f08007d;
		public static final int interval=0x7f08007e;
		public static final int swing_and_fan=0x7f08007f;
		public static final int function_more=0x7f080080;
		public static final int mode_fan_cannot_set_fan_auto=0x7f080081;
		
	    public static final int pull_to_refresh_pull_label=0x7f080000;
	    public static final int pull_to_refresh_refreshing_label=0x7f080002;
	    public static final int pull_to_refresh_release_label=0x7f080001;
	    
	    public static final int pull_to_current_refresh_time=0x7f080005;
	    public static final int pull_to_refresh_time=0x7f080006;
	    public static final int pull_to_last_refresh_time=0x7f080007;
	    public static final int pull_to_load_more=0x7f080003;
	    public static final int pull_to_no_data=0x7f080004;
	    
	    public static final int err_default=0x7f08001d;
	    public static final int err_not_access=0x7f08001a;
	    public static final int err_not_support=0x7f080019;
	    public static final int err_not_auth=0x7f08001b;
	    public static final int err_auth_fail=0x7f08001c;
	    public static final int err_not_network_pause=0x7f08001e;
	    public static final int err_not_init=0x7f08001f;
	    public static final int err_not_exist=0x7f080021;
	    public static final int err_no_memory=0x7f080020;
	    public static final int device_reset=0x7f080022;
	    public static final int waiting=0x7f080023;
	    public static final int new_off_line=0x7f080024;
	    public static final int new_off_remote=0x7f080025;
	    public static final int new_off_local=0x7f080026;
	    public static final int initing=0x7f080027;

		public static final int err_delete=0x7f080028;
		public static final int logining=0x7f080029;
		public static final int hint=0x7f08002a;
		public static final int device_list=0x7f08002b;
		public static final int delete_device_hint=0x7f08002c;
		public static final int name=0x7f08002d;
		public static final int name_empt=0x7f08003b;
		public static final int device_lock=0x7f08002e;
		public static final int saving=0x7f08002f;
		public static final int edit_name=0x7f080030;
		public static final int mac=0x7f080031;
		public static final int config_page_hint=0x7f080033;
		public static final int ssid=0x7f080034;
		public static final int wifi_password=0x7f080035;
		public static final int show_password=0x7f080036;
		public static final int start=0x7f080037;
		public static final int configing_hint=0x7f080038;
		public static final int config_fail=0x7f080039;
		public static final int config_success=0x7f08003a;
		public static final int format_location_weather=0x7f08003c;
		public static final int format_tem_c=0x7f08003d;
		public static final int format_tem_f=0x7f08003e;
		public static final int device_default_name=0x7f080009;

	}
	
	public static final class styleable {
	    
	    public static final int[] PullToRefresh = {
			R.attr.ptrRefreshableViewBackground,
			R.attr.ptrHeaderBackground,
			R.attr.ptrHeaderTextColor,
			R.attr.ptrHeaderSubTextColor,
			R.attr.ptrMode,
			R.attr.ptrShowIndicator,
			R.attr.ptrDrawable,
			R.attr.ptrDrawableStart,
			R.attr.ptrDrawableEnd,
			R.attr.ptrOverScroll,
			R.attr.ptrHeaderTextAppearance,
			R.attr.ptrSubHeaderTextAppearance,
			R.attr.ptrAnimationStyle,
			R.attr.ptrScrollingWhileRefreshingEnabled,
			R.attr.ptrListViewExtrasEnabled,
			R.attr.ptrRotateDrawableWhilePulling,
			R.attr.ptrAdapterViewBackground,
			R.attr.ptrDrawableTop,
			R.attr.ptrDrawableBottom};
		

		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		
		
		public static final int[] CropImageView = { R.attr.guidelines,
			R.attr.fixAspectRatio, R.attr.aspectRatioX, R.attr.aspectRatioY,
			R.attr.imageResource };

		public static final int CropImageView_guidelines = 0;
		public static final int CropImageView_fixAspectRatio = 1;
		public static final int CropImageView_aspectRatioX = 2;
		public static final int CropImageView_aspectRatioY = 3;
		public static final int CropImageView_imageResource = 4;
		
		
		public static final int[] CircleProgressBar = { R.attr.max,
			R.attr.fill, R.attr.Paint_Width, R.attr.Paint_Color,
			R.attr.Inside_Interval, R.attr.Paint_BG_Color };

		public static final int CircleProgressBar_max = 0;
		public static final int CircleProgressBar_fill = 1;
		public static final int CircleProgressBar_Paint_Width = 2;
		public static final int CircleProgressBar_Paint_Color = 3;
		public static final int CircleProgressBar_Inside_Interval = 4;
		public static final int CircleProgressBar_Paint_BG_Color = 5;
		
		
		public static final int[] wheel_atter = {R.attr.value_text_color,
			R.attr.text_size, R.attr.value_text_size };
		public static final int wheel_atter_value_text_color = 0;
		public static final int wheel_atter_text_size = 1;
		public static final int wheel_atter_value_text_size = 2;

	}
	
	public static final class style {
		public static final int AppBaseTheme=0x7f0a0000;
		public static final int AppTheme=0x7f0a0001;
		public static final int DataSheetAnimation=0x7f0a0002;
		public static final int CustomDialog=0x7f0a0003;
		public static final int CustomProgressDialog=0x7f0a0004;
		public static final int MMTheme_DataSheet=0x7f0a0005;
	}

}
