package com.zensatro.stylusmobile.v3_2_store;

/** Automatically generated file. DO NOT MODIFY */
public final class R {

    public static final class attr {

        /** Selectable item background for banners. */
        public static final int selectableItemBackgroundBanners=0x7f010000;

        /** icon to represent the website action */
        public static final int vo_rm_ui_icon_website=0x7f010001;

        /** icon to represent the remove page action */
        public static final int vo_rm_ui_icon_remove=0x7f010002;

        /** icon to represent the refresh page action */
        public static final int vo_rm_ui_icon_refresh=0x7f010003;

        /** icon to represent the edit page action */
        public static final int vo_rm_ui_icon_edit=0x7f010004;

        /** icon to represent the delete label action */
        public static final int vo_rm_ui_icon_delete=0x7f010005;

        /** icon to represent the select all label action */
        public static final int vo_rm_ui_icon_selectall=0x7f010006;

        /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".</p>
         */
        public static final int ReturnActionButtonTextColor=0x7f010007;

        /** <p>May be one or more (separated by '|') of the following constant values.</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>normal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>bold</code></td><td>1</td><td></td></tr>
         * <tr><td><code>italic</code></td><td>2</td><td></td></tr>
         * </table>
         */
        public static final int ReturnActionButtonTextStyle=0x7f010008;

        /** <p>May be a floating point value, such as "<code>1.2</code>".
         */
        public static final int ReturnActionButtonTextSize=0x7f010009;

        /** Theme for the HWR Widget */
        public static final int HWRWidget=0x7f01000a;

        /** default theme */
        public static final int Default=0x7f01000b;

        /** Theme for the Help Widget */
        public static final int Help=0x7f01000d;

        /** Theme for the QuickStartWidget */
        public static final int QuickStart=0x7f01000c;

        /** Theme for the Toolbar */
        public static final int Toolbar=0x7f01000e;

        /** Theme for the watermark */
        public static final int Watermark=0x7f01000f;

        /** Default Theme for the watermark lang button */
        public static final int WatermarkLang=0x7f010010;

        /** Theme for the lang button */
        public static final int ButtonLang=0x7f010011;

        /** Theme for the space button */
        public static final int ImageButtonSpace=0x7f010016;

        /** Theme for the delete button */
        public static final int ImageButtonDelete=0x7f010014;

        /** Theme for the keyboard button */
        public static final int ImageButtonKeyboard=0x7f010015;

        /** Theme for the action button */
        public static final int ImageButtonAction=0x7f010013;

        /** Theme for the settings button */
        public static final int ImageButtonSettings=0x7f010012;

        /** Theme for the left button caret */
        public static final int ImageButtonNavigLeft=0x7f010017;

        /** Theme for right button caret */
        public static final int ImageButtonNavigRight=0x7f010018;

        /** Theme for up button caret */
        public static final int ImageButtonNavigUp=0x7f010019;

        /** Theme for the down button caret */
        public static final int ImageButtonNavigDown=0x7f01001a;

        public static final int SpacerLeft=0x7f01001b;

        /** Theme for the Candidates View */
        public static final int CandidatesView=0x7f01001c;

        /** Theme for the Candidates Layout */
        public static final int CandidatesLayout=0x7f01001d;

        /** Theme for the Candidates Group */
        public static final int CandidatesGroup=0x7f01001e;

        /** Theme for the Candidates Separator */
        public static final int CandidatesSeparator=0x7f01001f;

        /** Theme for the Candidate Text */
        public static final int CandidateText=0x7f010020;

        public static final int background=0x7f010021;

        public static final int scrollbar=0x7f010022;

        public static final int scrollbarMask=0x7f010023;

        public static final int scrollbarBackground=0x7f010024;

        public static final int scrollArrowLeft=0x7f010025;

        public static final int scrollArrowRight=0x7f010026;

        public static final int cursor=0x7f010027;

        public static final int cursorHandle=0x7f010028;

        public static final int insertHandle=0x7f010029;

        public static final int guidedBox=0x7f01002a;

        public static final int fontFamily=0x7f01002b;

        public static final int textColor=0x7f01002c;

        public static final int textSize=0x7f01002d;

        public static final int inkColor=0x7f01002e;

        public static final int inkWidth=0x7f01002f;

        public static final int inkCap=0x7f010030;

        public static final int baselinePosition=0x7f010031;

        public static final int baselineThickness=0x7f010032;

        public static final int baselineColor=0x7f010033;
    }

    public static final class bool {

        /** This should be true for Tablet devices. */
        public static final int vo_mb_is_tablet=0x7f080000;

        /** This should be true for Phone devices. */
        public static final int vo_mb_is_phone=0x7f080002;

        /** This should be false for Phone and Tablet devices, and true for Phablet devices. */
        public static final int vo_mb_is_phablet=0x7f080001;

        /** When this bool is set to true, the data tracker is activated on this product. */
        public static final int vo_tp_data_tracking_activated=0x7f080003;

        public static final int vo_tp_help_ending_by_join_gplus=0x7f080004;

        /** true to display social media, false to hide them for this sku */
        public static final int vo_tp_preference_show_social_media=0x7f080005;

        /** Whether the acceptance popup is shown. */
        public static final int vo_tp_show_acceptance_dlg=0x7f080006;

        /** Whether banners are enabled. */
        public static final int vo_tp_banners_is_enabled=0x7f080007;

        /** Used for DataTracker use. */
        public static final int vo_tp_data_tracking_is_tablet=0x7f080008;

        /** Used for DataTracker use. */
        public static final int vo_tp_data_tracking_is_phablet=0x7f080009;

        /** Used for DataTracker use. */
        public static final int vo_tp_data_tracking_is_phone=0x7f08000a;
    }

    public static final class color {

        /** Default color for paints. */
        public static final int foreground_color=0x7f070000;

        /** White. */
        public static final int vo_tp_white=0x7f070001;

        public static final int vo_tp_background=0x7f070002;

        /** Ink color. */
        public static final int vo_tp_ink_color=0x7f070003;

        /** Color of the toolbar when not tinted. */
        public static final int vo_tp_toolbar_background_color=0x7f070004;

        /** Color of the button text. */
        public static final int vo_tp_toolbar_button_text_color=0x7f070005;

        /** Background color of the candidate view. */
        public static final int vo_tp_candidatesview_background_color=0x7f070006;

        /** Text color for a candidate item. */
        public static final int vo_tp_candidates_text_color=0x7f070007;

        /** Text color for a selected candidate item. */
        public static final int vo_tp_candidates_text_selected_color=0x7f070008;

        public static final int vo_tp_quickstart_step_checked=0x7f070009;

        /** Color of the text for title and subtitle. */
        public static final int vo_tp_quickstart_button_text=0x7f07000a;

        /** Color of the text for title and subtitle of an inactive button. */
        public static final int vo_tp_quickstart_button_text_inactive=0x7f07000b;

        /** Background color for the writing settings. */
        public static final int vo_tp_writing_settings_bgcolor=0x7f07000c;

        /** Color for the colors available for the writing settings when the ink color setting is selected. */
        public static final int vo_tp_writing_settings_ink1=0x7f07000d;

        /** Color for the colors available for the selected writing settings. */
        public static final int vo_tp_writing_settings_select1=0x7f07000e;

        /** Color for the colors available for the writing settings when the ink color setting is selected. */
        public static final int vo_tp_writing_settings_ink2=0x7f07000f;

        /** Color for the colors available for the selected writing settings. */
        public static final int vo_tp_writing_settings_select2=0x7f070010;

        /** Color for the colors available for the writing settings when the ink color setting is selected. */
        public static final int vo_tp_writing_settings_ink3=0x7f070011;

        /** Color for the colors available for the selected writing settings. */
        public static final int vo_tp_writing_settings_select3=0x7f070012;

        /** Color for the colors available for the writing settings when the ink color setting is selected. */
        public static final int vo_tp_writing_settings_ink4=0x7f070013;

        /** Color for the colors available for the selected writing settings. */
        public static final int vo_tp_writing_settings_select4=0x7f070014;

        /** Language color for the watermark. */
        public static final int vo_tp_watermark_lang_color=0x7f070015;

        /** Background blue color for the help windows */
        public static final int vo_tp_help_blue=0x7f070018;

        /** Background gray color for the help windows */
        public static final int vo_tp_help_gray_bckg=0x7f070019;

        /** Background light gray color for the help windows */
        public static final int vo_tp_help_light_gray_bckg=0x7f07001a;

        /** Text grey color for the help windows */
        public static final int vo_tp_help_text_gray=0x7f07001b;

        /** Page indicator color for the help windows */
        public static final int vo_tp_help_page_indicator_selected_color=0x7f07001c;

        /** Page indicator color for the help windows */
        public static final int vo_tp_help_page_indicator_unselected_color=0x7f07001d;

        /** Button separator color for the help windows */
        public static final int vo_tp_help_button_sep_color=0x7f07001e;

        /** White */
        public static final int vo_tp_help_white=0x7f070016;

        /** Black */
        public static final int vo_tp_help_black=0x7f070017;
    }

    public static final class dimen {

        /** Banners desired width in pixels for items. */
        public static final int vo_mb_banner_width=0x7f090001;

        /** Banners desired height in pixels for items. */
        public static final int vo_mb_banner_height=0x7f090000;

        /** Height of the main text panel. */
        public static final int vo_tp_textpanel_height=0x7f090002;

        /** Height of the toolbar. */
        public static final int vo_tp_toolbar_height=0x7f090003;

        /** Toolbar buttons drawable padding. */
        public static final int vo_tp_toolbar_drawable_padding=0x7f090013;

        /** Toolbar padding top. */
        public static final int vo_tp_toolbar_padding_top=0x7f090014;

        /** Toolbar padding left. */
        public static final int vo_tp_toolbar_padding_left=0x7f090015;

        /** Padding between writing and setting screen. */
        public static final int vo_tp_writing_padding_left=0x7f09001a;

        /** Drawable padding of the space button. */
        public static final int vo_tp_spacebutton_drawable_padding=0x7f090004;

        /** Padding between the space button label and picture. */
        public static final int vo_tp_spacebutton_padding_top=0x7f090005;

        /** Text size in the toolbar buttons. */
        public static final int vo_tp_toolbar_button_text_size=0x7f090006;

        /** Max Text size in the toolbar buttons. */
        public static final int vo_tp_toolbar_button_text_size_max=0x7f090007;

        /** Text size in the quickstart buttons. */
        public static final int vo_tp_quickstart_button1_text_size=0x7f09000d;

        /** Text size in the quickstart buttons. */
        public static final int vo_tp_quickstart_button2_text_size=0x7f09000e;

        /** Min-width in the candidates view buttons. */
        public static final int vo_tp_candidates_min_width=0x7f090009;

        /** Padding in the candidates view buttons. */
        public static final int vo_tp_candidates_padding_left=0x7f09000a;

        /** Padding in the candidates view buttons. */
        public static final int vo_tp_candidates_padding_right=0x7f09000b;

        /** Text size in the candidates view buttons. */
        public static final int vo_tp_candidates_text_size=0x7f09000c;

        /** Height of the candidates view panel. */
        public static final int vo_tp_candidatesview_height=0x7f090008;

        /** Height of each button in the container. Used as reference for some custom width adjustment. */
        public static final int vo_tp_installation_button_container_height=0x7f09000f;

        /** Height of each checked button in the container. Used as reference for some custom width adjustment. */
        public static final int vo_tp_installation_button_container_checked_height=0x7f090010;

        /** Top margin of the buttons container for a inactive button. */
        public static final int vo_tp_installation_button_root_inactive_top_margin=0x7f090011;

        /** Top margin of the buttons container for a active button. */
        public static final int vo_tp_installation_button_root_active_top_margin=0x7f090012;

        /** Padding of the license dialog active zone. */
        public static final int vo_tp_license_dialog_padding=0x7f090016;

        /** Size in the writing settings color label. */
        public static final int vo_tp_writing_settings_ex_size=0x7f090017;

        /** Width of a color cell in writing settings. */
        public static final int vo_tp_writing_settings_color_width=0x7f090018;

        /** Height of a color cell in writing settings. */
        public static final int vo_tp_writing_settings_color_height=0x7f090019;

        /** Text size for the watermark lang. */
        public static final int vo_tp_watermark_lang_text_size=0x7f09001b;

        /** Total height of the page indicators of the help windows. */
        public static final int vo_tp_help_page_indicator_height=0x7f09001e;

        /** Width of the page indicators of the help windows (this is not the layout width) */
        public static final int vo_tp_help_page_indicator_line_width=0x7f09001f;

        /** Width of the page indicators gaps of the help windows */
        public static final int vo_tp_help_page_indicator_gap_width=0x7f090020;

        /** Width of the buttons separator in the help windows */
        public static final int vp_tp_help_btn_sep_width=0x7f090021;

        /** Height of the subtitle for the help pages. */
        public static final int vo_tp_help_page_sub_title_height=0x7f090022;

        /** Tooltip contain, relatively to its anchor point (x-axis) */
        public static final int vo_tp_help_tooltip_padding=0x7f090023;

        /** Tooltip contain, relatively to its anchor point (y-axis) */
        public static final int vo_tp_help_tooltip_padding_top=0x7f090024;

        /** Help tooltips hook anchor position (in % of the tooltip) */
        public static final int vo_tp_help_home_tooltip1_anchor_x=0x7f090025;

        public static final int vo_tp_help_home_tooltip1_anchor_y=0x7f090026;

        public static final int vo_tp_help_home_tooltip2_anchor_x=0x7f090027;

        public static final int vo_tp_help_home_tooltip2_anchor_y=0x7f090028;

        public static final int vo_tp_help_overview_tooltip1_anchor_x=0x7f090029;

        public static final int vo_tp_help_overview_tooltip1_anchor_y=0x7f09002a;

        public static final int vo_tp_help_overview_tooltip2_anchor_x=0x7f09002b;

        public static final int vo_tp_help_overview_tooltip2_anchor_y=0x7f09002c;

        public static final int vo_tp_help_overview_tooltip3_anchor_x=0x7f09002d;

        public static final int vo_tp_help_overview_tooltip3_anchor_y=0x7f09002e;

        /** Height of help button. */
        public static final int vo_tp_help_btn=0x7f09001d;

        /** Help screens title font size. */
        public static final int vo_tp_help_title_size=0x7f09001c;
    }

    public static final class drawable {

        public static final int card_background=0x7f020000;

        public static final int card_background_selected=0x7f020001;

        public static final int ic_launcher=0x7f020002;

        public static final int vo_mb_banner_new=0x7f020003;

        /** As a 9-patch, allow for a background that contains a "punch hole" area. */
        public static final int vo_mb_banners_background=0x7f020004;

        public static final int vo_mb_card_foreground_selector=0x7f020005;

        /** Placeholder used before images download. */
        public static final int vo_mb_placeholder=0x7f020006;

        /** Background used during the fade-in of downloaded images. */
        public static final int vo_mb_placeholder_background=0x7f020007;

        public static final int vo_rm_ui_action_edit_dark=0x7f020008;

        public static final int vo_rm_ui_action_edit_light=0x7f020009;

        public static final int vo_rm_ui_action_refresh_dark=0x7f02000a;

        public static final int vo_rm_ui_action_refresh_light=0x7f02000b;

        public static final int vo_rm_ui_action_remove_dark=0x7f02000c;

        public static final int vo_rm_ui_action_remove_light=0x7f02000d;

        public static final int vo_rm_ui_action_website_dark=0x7f02000e;

        public static final int vo_rm_ui_action_website_light=0x7f02000f;

        public static final int vo_rm_ui_menu_delete_dark=0x7f020010;

        public static final int vo_rm_ui_menu_delete_light=0x7f020011;

        public static final int vo_rm_ui_menu_selectall_holo_dark=0x7f020012;

        public static final int vo_rm_ui_menu_selectall_holo_light=0x7f020013;

        public static final int vo_rm_ui_navigation_download=0x7f020014;

        public static final int vo_sm_notification=0x7f020015;

        public static final int vo_tp_action_help=0x7f020016;

        public static final int vo_tp_action_settings=0x7f020017;

        public static final int vo_tp_action_share=0x7f020018;

        public static final int vo_tp_bg_pattern=0x7f020019;

        public static final int vo_tp_btn_radio_off=0x7f02001a;

        public static final int vo_tp_btn_radio_on=0x7f02001b;

        public static final int vo_tp_button_background=0x7f02001c;

        public static final int vo_tp_button_background_longpress_xml=0x7f02001d;

        public static final int vo_tp_button_background_pressed=0x7f02001e;

        public static final int vo_tp_button_background_xml=0x7f02001f;

        /** Base background for quickstart buttons, current button. */
        public static final int vo_tp_button_current_normal=0x7f020020;

        public static final int vo_tp_button_current_pressed=0x7f020021;

        public static final int vo_tp_button_icon_delete=0x7f020022;

        public static final int vo_tp_button_icon_keyboard=0x7f020023;

        public static final int vo_tp_button_icon_lang=0x7f020024;

        public static final int vo_tp_button_icon_return=0x7f020025;

        public static final int vo_tp_button_icon_search=0x7f020026;

        public static final int vo_tp_button_icon_settings=0x7f020027;

        public static final int vo_tp_button_icon_space=0x7f020028;

        public static final int vo_tp_button_longpress_background=0x7f020029;

        public static final int vo_tp_button_longpress_background_pressed=0x7f02002a;

        public static final int vo_tp_button_next_disabled=0x7f02002b;

        public static final int vo_tp_button_normal=0x7f02002c;

        public static final int vo_tp_button_pressed=0x7f02002d;

        public static final int vo_tp_candidates_colors1=0x7f02002e;

        public static final int vo_tp_candidates_colors2=0x7f02002f;

        public static final int vo_tp_candidates_colors3=0x7f020030;

        public static final int vo_tp_candidates_colors4=0x7f020031;

        public static final int vo_tp_candidates_separator=0x7f020032;

        public static final int vo_tp_candidates_text_xml=0x7f020033;

        public static final int vo_tp_checkmark=0x7f020034;

        public static final int vo_tp_content_undo=0x7f020035;

        public static final int vo_tp_dotted=0x7f020036;

        public static final int vo_tp_gplus=0x7f020037;

        public static final int vo_tp_help_erase_1=0x7f020038;

        public static final int vo_tp_help_erase_2=0x7f020039;

        public static final int vo_tp_help_gesture_arrow=0x7f02003a;

        public static final int vo_tp_help_insert_1=0x7f02003b;

        public static final int vo_tp_help_insert_2=0x7f02003c;

        public static final int vo_tp_help_join_1=0x7f02003d;

        public static final int vo_tp_help_join_2=0x7f02003e;

        public static final int vo_tp_help_overview=0x7f02003f;

        public static final int vo_tp_help_overwrite_1=0x7f020040;

        public static final int vo_tp_help_overwrite_2=0x7f020041;

        public static final int vo_tp_help_split_1=0x7f020042;

        public static final int vo_tp_help_split_2=0x7f020043;

        public static final int vo_tp_help_welcome=0x7f020044;

        public static final int vo_tp_help_yellownote_9patch=0x7f020045;

        public static final int vo_tp_icon=0x7f020046;

        public static final int vo_tp_ink_color_xml=0x7f020047;

        public static final int vo_tp_quickstart_custom_button=0x7f020048;

        public static final int vo_tp_quickstart_custom_button_current=0x7f020049;

        public static final int vo_tp_radio_button=0x7f02004a;

        /** Selected value for edit texts. */
        public static final int vo_tp_textfield_selected=0x7f02004b;

        /** Colors for the colors available for the writing settings. */
        public static final int vo_tp_writing_settings_colors1=0x7f020055;

        /** Colors for the colors available for the writing settings. */
        public static final int vo_tp_writing_settings_colors2=0x7f020056;

        /** Colors for the colors available for the writing settings. */
        public static final int vo_tp_writing_settings_colors3=0x7f020057;

        /** Colors for the colors available for the writing settings. */
        public static final int vo_tp_writing_settings_colors4=0x7f020058;

        public static final int vo_tp_writing_settings_font_thick_large=0x7f020059;

        public static final int vo_tp_writing_settings_font_thick_medium=0x7f02005a;

        public static final int vo_tp_writing_settings_font_thick_small=0x7f02005b;

        public static final int vo_tp_writing_settings_font_thick_xlarge=0x7f02005c;

        public static final int vo_tp_writing_settings_text_size_large=0x7f02005d;

        public static final int vo_tp_writing_settings_text_size_medium=0x7f02005e;

        public static final int vo_tp_writing_settings_text_size_small=0x7f02005f;

        public static final int vo_tp_yellownote_9patch=0x7f020060;

        public static final int vo_tp_textwidget_colors1=0x7f02004c;

        public static final int vo_tp_textwidget_colors2=0x7f02004d;

        public static final int vo_tp_textwidget_colors3=0x7f02004e;

        public static final int vo_tp_textwidget_colors4=0x7f02004f;

        /** Key image for the watermark. */
        public static final int vo_tp_watermark_key=0x7f020050;

        /** default language image for the watermark. */
        public static final int vo_tp_watermark_lang=0x7f020051;

        /** Mail image for the watermark. */
        public static final int vo_tp_watermark_mail=0x7f020052;

        /** Number image for the watermark. */
        public static final int vo_tp_watermark_number=0x7f020053;

        /** Phone image for the watermark. */
        public static final int vo_tp_watermark_phone=0x7f020054;

        /** Background with basic pattern */
        public static final int vo_tw_bg_pattern=0x7f02006a;

        public static final int vo_tw_arrowleft=0x7f020061;

        public static final int vo_tw_arrowleft_disabled=0x7f020062;

        public static final int vo_tw_arrowleft_pressed=0x7f020063;

        public static final int vo_tw_arrowleft_xml=0x7f020064;

        public static final int vo_tw_arrowright=0x7f020065;

        public static final int vo_tw_arrowright_disabled=0x7f020066;

        public static final int vo_tw_arrowright_pressed=0x7f020067;

        public static final int vo_tw_arrowright_xml=0x7f020068;

        public static final int vo_tw_background_xml=0x7f020069;

        public static final int vo_tw_bottom_handle=0x7f02006b;

        public static final int vo_tw_bottom_handle_pressed=0x7f02006c;

        public static final int vo_tw_bottom_handle_xml=0x7f02006d;

        public static final int vo_tw_guidebox=0x7f02006e;

        public static final int vo_tw_ink_cap=0x7f02006f;

        public static final int vo_tw_scrollbar_background=0x7f020070;

        public static final int vo_tw_scrollbar_mask=0x7f020071;

        public static final int vo_tw_scrollbar_pattern=0x7f020072;

        public static final int vo_tw_scrollbar_pattern_pressed=0x7f020073;

        public static final int vo_tw_scrollbar_xml=0x7f020074;

        public static final int vo_tw_text_cursor_holo_light=0x7f020075;

        public static final int vo_tw_top_handle=0x7f020076;

        public static final int vo_tw_top_handle_pressed=0x7f020077;

        public static final int vo_tw_top_handle_xml=0x7f020078;
    }

    public static final class id {

        public static final int vo_mb_list=0x7f0a0000;

        public static final int vo_mb_progress=0x7f0a0001;

        public static final int vo_mb_message=0x7f0a0002;

        /** Banner item. */
        public static final int vo_mb_banner=0x7f0a0003;

        /** Banner item section. */
        public static final int vo_mb_banner_section=0x7f0a0004;

        /** Banner item content. */
        public static final int vo_mb_banner_content=0x7f0a0005;

        /** Banner item image view. */
        public static final int vo_mb_banner_image=0x7f0a0006;

        /** Banner item text. */
        public static final int vo_mb_banner_text=0x7f0a0007;

        /** Banner item new flag. */
        public static final int vo_mb_banner_new_flag=0x7f0a0008;

        /** Banner item id. */
        public static final int vo_mb_banner_id=0x7f0a000a;

        /** Banner item source. */
        public static final int vo_mb_banner_source=0x7f0a0009;

        /** Banner item source image url. */
        public static final int vo_mb_banner_image_url=0x7f0a000b;

        public static final int vo_rm_ui_selected_label=0x7f0a00c0;

        public static final int vo_rm_ui_about_menu=0x7f0a00c7;

        public static final int vo_rm_ui_delete_menu_group=0x7f0a00c3;

        public static final int vo_rm_ui_delete_menu=0x7f0a00c4;

        public static final int vo_rm_ui_delete_menu_classic=0x7f0a00c6;

        public static final int vo_rm_ui_delete_menu_cancel=0x7f0a00c5;

        public static final int vo_rm_ui_ok_delete_menu=0x7f0a00c2;

        public static final int vo_rm_ui_select_all_menu=0x7f0a00c1;

        public static final int vo_rm_ui_change_active_language_layout=0x7f0a002a;

        public static final int vo_rm_ui_texttitle_active_lang=0x7f0a002c;

        public static final int vo_rm_ui_subtitle_active_lang=0x7f0a002d;

        public static final int vo_rm_ui_more_languages_layout=0x7f0a002f;

        public static final int vo_rm_ui_texttitle_more_lang=0x7f0a0031;

        public static final int vo_rm_ui_subtitle_more_lang=0x7f0a0032;

        public static final int vo_rm_ui_update_language_layout=0x7f0a0034;

        public static final int vo_rm_ui_texttitle_update=0x7f0a0036;

        public static final int vo_rm_ui_update_label=0x7f0a0037;

        public static final int vo_rm_input_languages_progress=0x7f0a0023;

        public static final int vo_rm_ui_input_all_languages_progress=0x7f0a0039;

        public static final int vo_rm_ui_update_all_cancel=0x7f0a0038;

        public static final int vo_rm_ui_empty_list_lang=0x7f0a0013;

        public static final int vo_rm_ui_data_charge_checkBox=0x7f0a0012;

        public static final int vo_rm_ui_drop_preview_top=0x7f0a0014;

        public static final int vo_rm_ui_language_item=0x7f0a0015;

        public static final int vo_rm_ui_section_item=0x7f0a0016;

        public static final int vo_rm_ui_empty_item=0x7f0a0017;

        public static final int vo_rm_ui_empty_item_label=0x7f0a0019;

        public static final int vo_rm_ui_drop_preview_bottom=0x7f0a0018;

        public static final int vo_rm_ui_separator_language_item=0x7f0a001b;

        public static final int vo_rm_ui_relative_layout=0x7f0a001c;

        public static final int vo_sample_linear_layout=0x7f0a001d;

        public static final int vo_rm_ui_input_languages_cancel_button=0x7f0a001f;

        public static final int vo_rm_ui_input_languages_checkbox_button=0x7f0a001e;

        public static final int vo_rm_ui_text_layout=0x7f0a0020;

        public static final int vo_rm_ui_input_languages_item_textview=0x7f0a0021;

        public static final int vo_rm_ui_input_languages_subitem_textview=0x7f0a0022;

        public static final int vo_rm_ui_input_languages_list_remote=0x7f0a001a;

        public static final int vo_rm_ui_section_label=0x7f0a0024;

        public static final int vo_rm_ui_language_to_delete_label=0x7f0a0025;

        public static final int vo_rm_ui_language_to_delete_checkbox=0x7f0a0026;

        public static final int vo_rm_ui_language_to_select=0x7f0a0027;

        public static final int vo_rm_ui_language_to_select_label=0x7f0a0028;

        public static final int vo_rm_ui_language_to_select_radio=0x7f0a0029;

        public static final int vo_rm_list_lang_selected=0x7f0a000f;

        public static final int vo_rm_ui_btn_more_lang=0x7f0a0010;

        public static final int vo_rm_ui_data_charge_text=0x7f0a0011;

        public static final int vo_rm_ui_rmadapter_position_id=0x7f0a000c;

        /** For pass language id if must install or uninstall */
        public static final int vo_rm_ui_rmadapter_language_id=0x7f0a000d;

        public static final int vo_rm_ui_rmadapter_current_item=0x7f0a000e;

        public static final int vo_rm_ui_icon_active_language=0x7f0a002b;

        public static final int vo_rm_ui_icon_update_language=0x7f0a0035;

        public static final int vo_rm_ui_separator1=0x7f0a002e;

        public static final int vo_rm_ui_icon_more_language=0x7f0a0030;

        public static final int vo_rm_ui_separator2=0x7f0a0033;

        public static final int vo_tp_candidates=0x7f0a003a;

        public static final int vo_tp_sample_extract_edit_text=0x7f0a003d;

        public static final int vo_tp_candidatesgroup=0x7f0a003c;

        public static final int vo_tp_candidateslayout=0x7f0a003b;

        public static final int vo_tp_view_pager=0x7f0a003e;

        public static final int vo_tp_page_indicator=0x7f0a003f;

        public static final int vo_tp_help_page_indicator1=0x7f0a0040;

        public static final int vo_tp_help_page_indicator2=0x7f0a0041;

        public static final int vo_tp_page_help_indicator3=0x7f0a0042;

        public static final int vo_tp_help_page_indicator4=0x7f0a0043;

        public static final int vo_tp_help_buttons_group=0x7f0a0044;

        public static final int vo_tp_help_back_btn=0x7f0a0045;

        public static final int vo_tp_help_sep=0x7f0a0046;

        public static final int vo_tp_help_next_btn=0x7f0a0047;

        public static final int vo_tp_help_done_btn=0x7f0a0048;

        public static final int vo_tp_help_title=0x7f0a0049;

        public static final int vo_tp_help_end_msg1=0x7f0a004a;

        public static final int vo_tp_help_join=0x7f0a004b;

        public static final int vo_tp_gesture_join_title=0x7f0a004c;

        public static final int vo_tp_help_split=0x7f0a004d;

        public static final int vo_tp_gesture_split_title=0x7f0a004e;

        public static final int vo_tp_help_insert=0x7f0a004f;

        public static final int vo_tp_gesture_insert_title=0x7f0a0050;

        public static final int vo_tp_help_overwrite=0x7f0a0051;

        public static final int vo_tp_gesture_overwrite_title=0x7f0a0052;

        public static final int vo_tp_help_erase=0x7f0a0053;

        public static final int vo_tp_gesture_erase_title=0x7f0a0054;

        public static final int vo_tp_gesture_erase_img1=0x7f0a0055;

        public static final int vo_tp_help_welcome_title=0x7f0a0056;

        public static final int vo_tp_help_image_layout=0x7f0a0057;

        public static final int vo_tp_help_welcome_image=0x7f0a0058;

        public static final int vo_tp_help_tooltip1_anchor_y=0x7f0a0059;

        public static final int vo_tp_help_tooltip1_anchor_x=0x7f0a005a;

        public static final int vo_tp_help_tooltip1=0x7f0a005b;

        public static final int vo_tp_help_overview_image=0x7f0a005f;

        public static final int vo_tp_help_tooltip3_anchor_y=0x7f0a0060;

        public static final int vo_tp_help_tooltip3_anchor_x=0x7f0a0061;

        public static final int vo_tp_help_tooltip3=0x7f0a0062;

        public static final int vo_tp_help_tooltip2_anchor_y=0x7f0a005c;

        public static final int vo_tp_help_tooltip2_anchor_x=0x7f0a005d;

        public static final int vo_tp_help_tooltip2=0x7f0a005e;

        public static final int vo_tp_parentPanel=0x7f0a0063;

        public static final int vo_tp_app_candidates_container=0x7f0a0064;

        public static final int vo_tp_sample_extract_button_container=0x7f0a0065;

        public static final int vo_tp_sample_extract_button_action=0x7f0a0066;

        public static final int vo_tp_installation_button_language=0x7f0a0067;

        public static final int vo_tp_installation_button_activation=0x7f0a0068;

        public static final int vo_tp_installation_button_enabling=0x7f0a0069;

        public static final int vo_tp_installation_done=0x7f0a006a;

        public static final int vo_tp_installation_waiting=0x7f0a006b;

        public static final int vo_tp_installation_button_container=0x7f0a006c;

        public static final int vo_tp_installation_button_text=0x7f0a006d;

        public static final int vo_tp_installation_button_title=0x7f0a006e;

        public static final int vo_tp_installation_button_number=0x7f0a006f;

        public static final int vo_tp_installation_button_container_checked=0x7f0a0070;

        public static final int vo_tp_installation_button_title_checked=0x7f0a0071;

        public static final int vo_tp_installation_button_checkbox=0x7f0a0072;

        public static final int vo_tp_installation_done_text=0x7f0a0073;

        public static final int vo_tp_installation_done_button=0x7f0a0074;

        public static final int vo_tp_installation_welcome_guide=0x7f0a0075;

        public static final int vo_tp_installation_welcome_guide_image=0x7f0a0076;

        public static final int vo_tp_installation_welcome_separator1=0x7f0a0077;

        public static final int vo_tp_installation_welcome_settings=0x7f0a0078;

        public static final int vo_tp_installation_welcome_settings_image=0x7f0a0079;

        public static final int vo_tp_installation_welcome_separator2=0x7f0a007a;

        public static final int vo_tp_installation_welcome_skip=0x7f0a007b;

        public static final int vo_tp_installation_welcome_skip_checkbox=0x7f0a007c;

        public static final int vo_tp_installation_welcome_separator3=0x7f0a007d;

        public static final int vo_tp_auto_scroll_radio_group=0x7f0a007f;

        public static final int vo_tp_auto_scroll_radio_slow=0x7f0a0080;

        public static final int vo_tp_separator_auto_scroll_radio_slow=0x7f0a0081;

        public static final int vo_tp_auto_scroll_radio_medium=0x7f0a0082;

        public static final int vo_tp_separator_auto_scroll_radio_medium=0x7f0a0083;

        public static final int vo_tp_auto_scroll_radio_fast=0x7f0a0084;

        public static final int vo_tp_textwidget=0x7f0a007e;

        public static final int vo_tp_baseline_pos_bg=0x7f0a0085;

        public static final int vo_tp_baseline_pos_high=0x7f0a0086;

        public static final int vo_tp_baseline_pos_medium=0x7f0a0087;

        public static final int vo_tp_baseline_pos_low=0x7f0a0088;

        public static final int vo_tp_baseline_pos_radio_group=0x7f0a0089;

        public static final int vo_tp_baseline_pos_radio_high=0x7f0a008a;

        public static final int vo_tp_separator_baseline_pos_radio_medium=0x7f0a008b;

        public static final int vo_tp_baseline_pos_radio_medium=0x7f0a008c;

        public static final int vo_tp_separator_baseline_pos_radio_low=0x7f0a008d;

        public static final int vo_tp_baseline_pos_radio_low=0x7f0a008e;

        public static final int vo_tp_text_ink_ex=0x7f0a008f;

        public static final int vo_tp_ink_width_radio_group=0x7f0a0090;

        public static final int vo_tp_ink_width_radio_small=0x7f0a0091;

        public static final int vo_tp_separator_ink_width_radio1=0x7f0a0092;

        public static final int vo_tp_ink_width_radio_medium=0x7f0a0093;

        public static final int vo_tp_separator_ink_width_radio2=0x7f0a0094;

        public static final int vo_tp_ink_width_radio_large=0x7f0a0095;

        public static final int vo_tp_separator_ink_width_radio3=0x7f0a0096;

        public static final int vo_tp_ink_width_radio_xlarge=0x7f0a0097;

        public static final int vo_tp_tablelayout1=0x7f0a0098;

        public static final int vo_tp_tablerow1=0x7f0a0099;

        public static final int vo_tp_text_color_ex1=0x7f0a009a;

        public static final int vo_tp_text_color_ex2=0x7f0a009b;

        public static final int vo_tp_baseline_color=0x7f0a009c;

        public static final int vo_tp_text_color_radio_group=0x7f0a009d;

        public static final int vo_tp_text_color_radio1=0x7f0a009e;

        public static final int vo_tp_separator_text_color_radio1=0x7f0a009f;

        public static final int vo_tp_text_color_radio2=0x7f0a00a0;

        public static final int vo_tp_separator_text_color_radio2=0x7f0a00a1;

        public static final int vo_tp_text_color_radio3=0x7f0a00a2;

        public static final int vo_tp_separator_text_color_radio3=0x7f0a00a3;

        public static final int vo_tp_text_color_radio4=0x7f0a00a4;

        public static final int vo_tp_text_size_ex=0x7f0a00a5;

        public static final int vo_tp_text_size_explain=0x7f0a00a6;

        public static final int vo_tp_text_size_radio_group=0x7f0a00a7;

        public static final int vo_tp_text_size_radio_auto=0x7f0a00a8;

        public static final int vo_tp_separator_text_size_radio_auto=0x7f0a00a9;

        public static final int vo_tp_text_size_radio_small=0x7f0a00aa;

        public static final int vo_tp_separator_text_size_radio_small=0x7f0a00ab;

        public static final int vo_tp_text_size_radio_medium=0x7f0a00ac;

        public static final int vo_tp_separator_text_size_radio_medium=0x7f0a00ad;

        public static final int vo_tp_text_size_radio_large=0x7f0a00ae;

        public static final int vo_tp_toolbar=0x7f0a00af;

        public static final int vo_tp_toolbar_settingsbutton=0x7f0a00b0;

        public static final int vo_tp_toolbar_langbutton=0x7f0a00b1;

        public static final int vo_tp_toolbar_quitbutton=0x7f0a00b2;

        public static final int vo_tp_toolbar_spacebutton=0x7f0a00b3;

        public static final int vo_tp_toolbar_deletebutton=0x7f0a00b4;

        public static final int vo_tp_toolbar_actionbutton=0x7f0a00b5;

        public static final int vo_tp_watermark=0x7f0a00b6;

        public static final int vo_tp_watermark_view=0x7f0a00b7;

        public static final int vo_tp_watermark_lang=0x7f0a00b8;

        public static final int vo_tp_watermark_lang_ic_left=0x7f0a00b9;

        public static final int vo_tp_watermark_lang_txt=0x7f0a00ba;

        public static final int vo_tp_watermark_lang_ic_right=0x7f0a00bb;

        public static final int vo_tp_watermark_key=0x7f0a00bc;

        public static final int vo_tp_watermark_mail=0x7f0a00bd;

        public static final int vo_tp_watermark_number=0x7f0a00be;

        public static final int vo_tp_watermark_phone=0x7f0a00bf;
    }

    public static final class integer {

        /** Relative weight of the settings button in the toolbar. */
        public static final int vo_tp_button_settings_weight=0x7f0d0000;

        /** Relative weight of the language button in the toolbar. */
        public static final int vo_tp_button_lang_weight=0x7f0d0001;

        /** Relative weight of the space button in the toolbar. */
        public static final int vo_tp_button_space_weight=0x7f0d0002;

        /** Relative weight of the delete button in the toolbar. */
        public static final int vo_tp_button_delete_weight=0x7f0d0003;

        /** Relative weight of the action button in the toolbar. */
        public static final int vo_tp_button_action_weight=0x7f0d0004;

        /** Relative weight of the keyboard HOME button in the toolbar. */
        public static final int vo_tp_button_keyboard_weight=0x7f0d0005;

        /** Visibility of the settings button in the toolbar. */
        public static final int vo_tp_button_settings_visibility=0x7f0d0006;

        /** Visibility of the language button in the toolbar. */
        public static final int vo_tp_button_lang_visibility=0x7f0d0007;

        /** Visibility of the space button in the toolbar. */
        public static final int vo_tp_button_space_visibility=0x7f0d0008;

        /** Visibility of the delete button in the toolbar. */
        public static final int vo_tp_button_delete_visibility=0x7f0d0009;

        /** Visibility of the action button in the toolbar. */
        public static final int vo_tp_button_action_visibility=0x7f0d000a;

        /** Visibility of the keyboard HOME button in the toolbar. */
        public static final int vo_tp_button_keyboard_visibility=0x7f0d000b;

        /** Font normal value. */
        public static final int vo_tp_typeface_normal=0x7f0d000c;

        /** Font bold value. */
        public static final int vo_tp_typeface_bold=0x7f0d000d;

        /** Font italic value. */
        public static final int vo_tp_typeface_italic=0x7f0d000e;

        /** Font bold italic value. */
        public static final int vo_tp_typeface_bolditalic=0x7f0d000f;

        /** Baseline position setting default value. */
        public static final int vo_tp_writing_settings_baseline_low=0x7f0d0010;

        /** Baseline position setting default value. */
        public static final int vo_tp_writing_settings_baseline_medium=0x7f0d0011;

        /** Baseline position setting default value. */
        public static final int vo_tp_writing_settings_baseline_high=0x7f0d0012;

        /** Baseline position setting default value. */
        public static final int vo_tp_writing_settings_baseline_ccjk_low=0x7f0d0013;

        /** Baseline position setting default value. */
        public static final int vo_tp_writing_settings_baseline_ccjk_medium=0x7f0d0014;

        /** Baseline position setting default value. */
        public static final int vo_tp_writing_settings_baseline_ccjk_high=0x7f0d0015;

        /** Auto scroll setting default value. SLOW */
        public static final int vo_tp_writing_settings_scroll_slow_left=0x7f0d0016;

        /** Auto scroll setting default value. SLOW */
        public static final int vo_tp_writing_settings_scroll_slow_right=0x7f0d0017;

        /** Auto scroll setting default value. MEDIUM */
        public static final int vo_tp_writing_settings_scroll_medium_left=0x7f0d0018;

        /** Auto scroll setting default value. MEDIUM */
        public static final int vo_tp_writing_settings_scroll_medium_right=0x7f0d0019;

        /** Auto scroll setting default value. FAST */
        public static final int vo_tp_writing_settings_scroll_fast_left=0x7f0d001a;

        /** Auto scroll setting default value. FAST */
        public static final int vo_tp_writing_settings_scroll_fast_right=0x7f0d001b;

        /** Ink size setting default value. SMALL */
        public static final int vo_tp_writing_settings_ink_small=0x7f0d001c;

        /** Ink size setting default value. MEDIUM */
        public static final int vo_tp_writing_settings_ink_medium=0x7f0d001d;

        /** Ink size setting default value. LARGE */
        public static final int vo_tp_writing_settings_ink_large=0x7f0d001e;

        /** Ink size setting default value. XLARGE */
        public static final int vo_tp_writing_settings_ink_xlarge=0x7f0d001f;

        /** Text size setting default value. AUTO */
        public static final int vo_tp_writing_settings_text_size_auto=0x7f0d0020;

        /** Text size setting default value. SMALL */
        public static final int vo_tp_writing_settings_text_size_small=0x7f0d0021;

        /** Text size setting default value. MEDIUM */
        public static final int vo_tp_writing_settings_text_size_medium=0x7f0d0022;

        /** Text size setting default value. LARGE */
        public static final int vo_tp_writing_settings_text_size_large=0x7f0d0023;

        /** Number of guide box in the text widget. */
        public static final int vo_tp_visible_guide_box_nb=0x7f0d0024;

        /** Number of guide box if the text is CJK or CCJK. */
        public static final int vo_tp_visible_cjk_guide_box_nb=0x7f0d0025;

        /** Bottom margin of the text widget guide box. */
        public static final int vo_tp_guide_box_bottom_margin=0x7f0d0026;

        /** Top margin of the text widget guide box. */
        public static final int vo_tp_guide_box_top_margin=0x7f0d0027;

        /** Delay before trial application ends. */
        public static final int vo_tp_custo_trial_delay=0x7f0d0028;

        /** Delay for the text widget auto scroll when the pen is close to the left edge. */
        public static final int vo_tw_autoScrollDelayLeft=0x7f0d002b;

        /** Delay for the text widget auto scroll when the pen is close to the right edge. */
        public static final int vo_tw_autoScrollDelayRight=0x7f0d002c;

        /** Ratio where the Text Widget auto scroll starts. */
        public static final int vo_tw_autoScrollRatioLeft=0x7f0d0029;

        /** Ratio where the Text Widget auto scroll starts. */
        public static final int vo_tw_autoScrollRatioRight=0x7f0d002a;

        /** Delay for the text widget auto typeset. */
        public static final int vo_tw_autoTypesetDelayLeft=0x7f0d002d;

        /** Delay for the text widget auto typeset. */
        public static final int vo_tw_autoTypesetDelayRight=0x7f0d002e;

        /** Value of the default auto scrolling margin of the text widget. */
        public static final int vo_tw_autoScrollMargin=0x7f0d002f;

        /** Value of the default margin of the insert window of the text widget. */
        public static final int vo_tw_insertWindowMargin=0x7f0d0030;

        /** Threshold for the Text Widget overscroll user behaviour. */
        public static final int vo_tw_userOverscrollThreshold=0x7f0d0031;

        /** Threshold for the Text Widget behaviour depending on overscroll while having handles selected. */
        public static final int vo_tw_handleOverscrollThreshold=0x7f0d0032;
    }

    public static final class array {

        /** All images sets available. */
        public static final int vo_tp_settings_theme_labels=0x7f0e0000;

        /** Image sets keys available. */
        public static final int vo_tp_settings_theme_values=0x7f0e0001;
    }

    public static final class layout {

        public static final int main=0x7f030000;

        public static final int vo_mb_activity_banners=0x7f030001;

        public static final int vo_mb_item_banner=0x7f030002;

        /** Banners item website layout. */
        public static final int vo_mb_item_banner_content=0x7f030003;

        public static final int vo_rm_ui_active_language=0x7f030004;

        public static final int vo_rm_ui_active_language_footer=0x7f030005;

        public static final int vo_rm_ui_data_charge_popup=0x7f030006;

        public static final int vo_rm_ui_empty_list=0x7f030007;

        public static final int vo_rm_ui_global_item=0x7f030008;

        public static final int vo_rm_ui_input_empty_item=0x7f030009;

        public static final int vo_rm_ui_input_languages_dialog=0x7f03000a;

        public static final int vo_rm_ui_input_languages_item=0x7f03000b;

        public static final int vo_rm_ui_input_section_item=0x7f03000c;

        public static final int vo_rm_ui_input_to_delete_item=0x7f03000d;

        public static final int vo_rm_ui_input_to_select_item=0x7f03000e;

        public static final int vo_rm_ui_manage_languages=0x7f03000f;

        public static final int vo_rm_ui_simple_list_item_single_choice=0x7f030010;

        public static final int vo_tp_candidates=0x7f030011;

        public static final int vo_tp_candidates_item=0x7f030012;

        public static final int vo_tp_candidates_separator=0x7f030013;

        public static final int vo_tp_extract_edit_text=0x7f030014;

        public static final int vo_tp_help=0x7f030015;

        public static final int vo_tp_help_end=0x7f030016;

        public static final int vo_tp_help_gestures=0x7f030017;

        public static final int vo_tp_help_home=0x7f030018;

        public static final int vo_tp_help_overview=0x7f030019;

        public static final int vo_tp_inputmethod=0x7f03001a;

        public static final int vo_tp_inputmethod_extracted=0x7f03001b;

        public static final int vo_tp_installation=0x7f03001c;

        public static final int vo_tp_installation_button=0x7f03001d;

        public static final int vo_tp_installation_done=0x7f03001e;

        public static final int vo_tp_installation_waiting=0x7f03001f;

        public static final int vo_tp_installation_welcome=0x7f030020;

        public static final int vo_tp_root=0x7f030021;

        public static final int vo_tp_settings_auto_scroll=0x7f030022;

        public static final int vo_tp_settings_auto_scroll_radio_group=0x7f030023;

        public static final int vo_tp_settings_baseline_position=0x7f030024;

        public static final int vo_tp_settings_baseline_position_radio_group=0x7f030025;

        public static final int vo_tp_settings_category_about=0x7f030026;

        public static final int vo_tp_settings_category_help=0x7f030027;

        public static final int vo_tp_settings_category_lang=0x7f030028;

        public static final int vo_tp_settings_category_socialmedia=0x7f030029;

        public static final int vo_tp_settings_category_writing=0x7f03002a;

        public static final int vo_tp_settings_ink_width=0x7f03002b;

        public static final int vo_tp_settings_ink_width_radio_group=0x7f03002c;

        public static final int vo_tp_settings_text_color=0x7f03002d;

        public static final int vo_tp_settings_text_color_radio_group=0x7f03002e;

        public static final int vo_tp_settings_text_size=0x7f03002f;

        public static final int vo_tp_settings_text_size_radio_group=0x7f030030;

        public static final int vo_tp_toolbar=0x7f030031;

        public static final int vo_tp_watermark=0x7f030032;
    }

    public static final class menu {

        public static final int vo_rm_ui_delete_menu_option=0x7f0f0000;

        public static final int vo_rm_ui_item_menu=0x7f0f0001;

        public static final int vo_rm_ui_version_menu=0x7f0f0002;
    }

    public static final class plurals {

        public static final int vo_rm_ui_update_all_languages=0x7f0c0000;
    }

    public static final class raw {

        public static final int vo_tp_license=0x7f050000;
        public static final int vo_tp_credits=0x7f050001;
    }

    public static final class string {

        public static final int app_name=0x7f060000;

        /** notifications fetch url. */
        public static final int vo_mb_banners_url=0x7f060001;

        public static final int vo_mb_banners_url_name=0x7f060186;

        public static final int vo_mb_banners_url_value=0x7f060187;

        public static final int vo_mb_notifications_title=0x7f060002;

        public static final int vo_mb_notifications_nothing_available=0x7f060003;

        public static final int vo_mb_source_myscript=0x7f060004;

        public static final int vo_mb_source_partners=0x7f060005;

        public static final int vo_mb_settings_key=0x7f060006;

        /** appName displayed. */
        public static final int vo_rm_app_name=0x7f060007;

        /** store authority */
        public static final int vo_rm_authority=0x7f060008;

        /** Local path. */
        public static final int vo_rm_local_path=0x7f060009;

        /** Preload path. */
        public static final int vo_rm_preload_path=0x7f06000a;

        /** Current server URL. */
        public static final int vo_rm_server=0x7f06000b;

        public static final int vo_rm_language_en_GB=0x7f06000c;

        public static final int vo_rm_language_en_US=0x7f06000d;

        public static final int vo_rm_language_en_CA=0x7f06000e;

        public static final int vo_rm_language_az=0x7f06000f;

        public static final int vo_rm_language_ca=0x7f060010;

        public static final int vo_rm_language_cs=0x7f060011;

        public static final int vo_rm_language_da=0x7f060012;

        public static final int vo_rm_language_de=0x7f060013;

        public static final int vo_rm_language_de_AT=0x7f060014;

        public static final int vo_rm_language_de_DE=0x7f060015;

        public static final int vo_rm_language_et=0x7f060016;

        public static final int vo_rm_language_es=0x7f060017;

        public static final int vo_rm_language_es_ES=0x7f060018;

        public static final int vo_rm_language_es_EU=0x7f060019;

        public static final int vo_rm_language_es_MX=0x7f06001a;

        public static final int vo_rm_language_eu=0x7f06001b;

        public static final int vo_rm_language_el=0x7f06001c;

        public static final int vo_rm_language_fr=0x7f06001d;

        public static final int vo_rm_language_fr_FR=0x7f06001e;

        public static final int vo_rm_language_fr_CA=0x7f06001f;

        public static final int vo_rm_language_gl=0x7f060020;

        public static final int vo_rm_language_ka=0x7f060021;

        public static final int vo_rm_language_hr=0x7f060022;

        public static final int vo_rm_language_it=0x7f060023;

        public static final int vo_rm_language_is=0x7f060024;

        public static final int vo_rm_language_id=0x7f060025;

        public static final int vo_rm_language_in=0x7f060026;

        public static final int vo_rm_language_kk=0x7f060027;

        public static final int vo_rm_language_lv=0x7f060028;

        public static final int vo_rm_language_lt=0x7f060029;

        public static final int vo_rm_language_ms=0x7f06002a;

        public static final int vo_rm_language_hu=0x7f06002b;

        public static final int vo_rm_language_nb=0x7f06002c;

        public static final int vo_rm_language_no=0x7f06002d;

        public static final int vo_rm_language_nl=0x7f06002e;

        public static final int vo_rm_language_nl_BE=0x7f06002f;

        public static final int vo_rm_language_nl_NL=0x7f060030;

        public static final int vo_rm_language_pl=0x7f060031;

        public static final int vo_rm_language_pt=0x7f060032;

        public static final int vo_rm_language_pt_PT=0x7f060033;

        public static final int vo_rm_language_pt_BR=0x7f060034;

        public static final int vo_rm_language_ru=0x7f060035;

        public static final int vo_rm_language_ro=0x7f060036;

        public static final int vo_rm_language_fi=0x7f060037;

        public static final int vo_rm_language_sr=0x7f060038;

        public static final int vo_rm_language_sr_Latn_RS=0x7f060039;

        public static final int vo_rm_language_sr_Cyrl_RS=0x7f06003a;

        public static final int vo_rm_language_sk=0x7f06003b;

        public static final int vo_rm_language_sl=0x7f06003c;

        public static final int vo_rm_language_sv=0x7f06003d;

        public static final int vo_rm_language_th=0x7f06003e;

        public static final int vo_rm_language_tr=0x7f06003f;

        public static final int vo_rm_language_vi=0x7f060040;

        public static final int vo_rm_language_uk=0x7f060041;

        public static final int vo_rm_language_ja_JP=0x7f060043;

        public static final int vo_rm_language_ko=0x7f060042;

        public static final int vo_rm_language_zh_HK=0x7f060044;

        public static final int vo_rm_language_zh_CN=0x7f060045;

        public static final int vo_rm_language_zh_TW=0x7f060046;

        public static final int vo_rm_language_iw=0x7f060048;

        public static final int vo_rm_language_he=0x7f060047;

        public static final int vo_rm_language_fa=0x7f060049;

        public static final int vo_rm_language_ar=0x7f06004b;

        public static final int vo_rm_language_hy=0x7f06004c;

        public static final int vo_rm_language_hi_IN=0x7f06004d;

        public static final int vo_rm_language_ma=0x7f06004e;

        public static final int vo_rm_language_mr_IN=0x7f06004f;

        public static final int vo_rm_language_ur=0x7f06004a;

        public static final int vo_rm_language_bg=0x7f060051;

        public static final int vo_rm_language_ta=0x7f060050;

        public static final int vo_rm_language_af=0x7f060052;

        public static final int vo_rm_language_be=0x7f060053;

        public static final int vo_rm_language_ga=0x7f060054;

        public static final int vo_rm_language_mk=0x7f060055;

        public static final int vo_rm_language_mn=0x7f060056;

        public static final int vo_rm_language_sq=0x7f060057;

        public static final int vo_rm_language_tt=0x7f060058;

        public static final int vo_rm_ui_app_name=0x7f060059;

        public static final int vo_rm_ui_installed_section_title=0x7f06005a;

        public static final int vo_rm_ui_available_section_title=0x7f06005b;

        public static final int vo_rm_ui_load_in_progress_languages=0x7f06005d;

        public static final int vo_rm_ui_no_installed_languages=0x7f06005c;

        public static final int vo_rm_ui_no_available_languages=0x7f06005e;

        public static final int vo_rm_ui_select_all_menu_title=0x7f06005f;

        public static final int vo_rm_ui_unselect_all_menu_title=0x7f060060;

        public static final int vo_rm_ui_ok_delete_menu_title=0x7f060061;

        public static final int vo_rm_ui_delete_menu_title=0x7f060062;

        public static final int vo_rm_ui_delete_menu_title_cancel=0x7f060063;

        public static final int vo_rm_ui_words_list_delete_cancel=0x7f060064;

        public static final int vo_rm_ui_uninstall_action_bar=0x7f060066;

        public static final int vo_rm_ui_selected_label=0x7f060067;

        public static final int vo_rm_ui_about_menu_title=0x7f060068;

        public static final int vo_rm_ui_languages_list_deleted=0x7f060069;

        public static final int vo_rm_ui_language_deleted=0x7f06006a;

        public static final int vo_rm_ui_language_no_deleted=0x7f06006b;

        public static final int vo_rm_ui_words_list_delete=0x7f06006c;

        public static final int vo_rm_ui_hwr_gesture_guide_dont_show=0x7f06006d;

        public static final int vo_rm_ui_alertconnect_title=0x7f06006e;

        public static final int vo_rm_ui_alertconnect_msg=0x7f06006f;

        public static final int vo_rm_ui_alertconnect_cancel=0x7f060070;

        public static final int vo_rm_ui_alertconnect_setup=0x7f060071;

        public static final int vo_rm_ui_alertconnect_proceed=0x7f060072;

        public static final int vo_rm_ui_alertnodata_title=0x7f060073;

        public static final int vo_rm_ui_alertnodata_msg=0x7f060074;

        public static final int vo_rm_ui_alertnodata_cancel=0x7f060065;

        public static final int vo_rm_ui_alertnoexternal_title=0x7f060075;

        public static final int vo_rm_ui_alertnoexternal_msg=0x7f060077;

        public static final int vo_rm_ui_alertnoexternal_ok=0x7f060076;

        public static final int vo_rm_ui_downloadfailure_title=0x7f060078;

        public static final int vo_rm_ui_downloadfailure_msg=0x7f060079;

        public static final int vo_rm_ui_title_active_lang=0x7f06007a;

        public static final int vo_rm_ui_subtitle_active_lang=0x7f06007b;

        public static final int vo_rm_ui_subtitle_noactive_lang=0x7f06007c;

        public static final int vo_rm_ui_title_more_lang=0x7f06007d;

        public static final int vo_rm_ui_subtitle_more_lang=0x7f06007f;

        public static final int vo_rm_ui_btn_more_lang=0x7f06007e;

        public static final int vo_rm_ui_title_update=0x7f060080;

        public static final int vo_rm_ui_update_cancel_desc=0x7f060081;

        public static final int vo_rm_ui_download_required=0x7f060082;

        public static final int vo_rm_ui_download_enqueued=0x7f060083;

        public static final int vo_rm_ui_low_storage_notification=0x7f060084;

        public static final int vo_rm_ui_low_storage_downloading=0x7f060085;

        public static final int vo_rm_ui_version=0x7f060086;

        public static final int vo_rm_ui_module_name=0x7f060087;

        public static final int vo_sm_notifications_update_resources=0x7f06018a;

        public static final int vo_sm_notifications_new_available_title=0x7f060188;

        public static final int vo_sm_notifications_google_plus=0x7f060189;

        public static final int vo_sm_settings_key_last_banners_check=0x7f06018b;

        public static final int vo_tp_url_google_plus=0x7f060185;

        /** Lang of the keyboard when starting the app for the first time */
        public static final int vo_tp_lang_default_value=0x7f060089;

        public static final int vo_tp_lang_default_version=0x7f060088;

        /** Native library path. */
        public static final int vo_tp_native_lib_path=0x7f06008a;

        /** Key for data tracker initialization. */
        public static final int vo_tp_data_tracking_api_key=0x7f06008b;

        /** Banners settings intent action with product id. */
        public static final int vo_tp_banners_settings_intent=0x7f06008c;

        /** Language name DE. */
        public static final int vo_lang_label_de=0x7f060095;

        /** Language name EN. */
        public static final int vo_lang_label_en=0x7f06008d;

        /** Language name EN_GB. */
        public static final int vo_lang_label_en_GB=0x7f06008e;

        /** Language name EN_US. */
        public static final int vo_lang_label_en_US=0x7f06008f;

        /** Language name EN_CA. */
        public static final int vo_lang_label_en_CA=0x7f060090;

        /** Language name AZ. */
        public static final int vo_lang_label_az=0x7f060091;

        /** Language name CA. */
        public static final int vo_lang_label_ca=0x7f060092;

        /** Language name CS. */
        public static final int vo_lang_label_cs=0x7f060093;

        /** Language name DA. */
        public static final int vo_lang_label_da=0x7f060094;

        /** Language name DE_AT. */
        public static final int vo_lang_label_de_AT=0x7f060097;

        /** Language name DE_DE. */
        public static final int vo_lang_label_de_DE=0x7f060096;

        /** Language name ET. */
        public static final int vo_lang_label_et=0x7f060098;

        /** Language name ES. */
        public static final int vo_lang_label_es=0x7f060099;

        /** Language name ES_ES. */
        public static final int vo_lang_label_es_ES=0x7f06009a;

        /** Language name ES_EU. */
        public static final int vo_lang_label_es_EU=0x7f06009b;

        /** Language name ES_MX. */
        public static final int vo_lang_label_es_MX=0x7f06009c;

        /** Language name EU. */
        public static final int vo_lang_label_eu=0x7f06009d;

        /** Language name EL. */
        public static final int vo_lang_label_el=0x7f06009e;

        /** Language name FR. */
        public static final int vo_lang_label_fr=0x7f06009f;

        /** Language name FR_FR. */
        public static final int vo_lang_label_fr_FR=0x7f0600a0;

        /** Language name FR_CA. */
        public static final int vo_lang_label_fr_CA=0x7f0600a1;

        /** Language name GL. */
        public static final int vo_lang_label_gl=0x7f0600a2;

        /** Language name KA. */
        public static final int vo_lang_label_ka=0x7f0600a3;

        /** Language name HR. */
        public static final int vo_lang_label_hr=0x7f0600a4;

        /** Language name IT. */
        public static final int vo_lang_label_it=0x7f0600a5;

        /** Language name IS. */
        public static final int vo_lang_label_is=0x7f0600a6;

        /** Language name ID. */
        public static final int vo_lang_label_id=0x7f0600a7;

        /** Language name IN. */
        public static final int vo_lang_label_in=0x7f0600a8;

        /** Language name KK. */
        public static final int vo_lang_label_kk=0x7f0600a9;

        /** Language name LV. */
        public static final int vo_lang_label_lv=0x7f0600aa;

        /** Language name LT. */
        public static final int vo_lang_label_lt=0x7f0600ab;

        /** Language name MS. */
        public static final int vo_lang_label_ms=0x7f0600ac;

        /** Language name HU. */
        public static final int vo_lang_label_hu=0x7f0600ad;

        /** Language name NB. */
        public static final int vo_lang_label_nb=0x7f0600ae;

        /** Language name NO. */
        public static final int vo_lang_label_no=0x7f0600af;

        /** Language name NL. */
        public static final int vo_lang_label_nl=0x7f0600b0;

        /** Language name NL_BE. */
        public static final int vo_lang_label_nl_BE=0x7f0600b1;

        /** Language name NL_NL. */
        public static final int vo_lang_label_nl_NL=0x7f0600b2;

        /** Language name PL. */
        public static final int vo_lang_label_pl=0x7f0600b3;

        /** Language name PT. */
        public static final int vo_lang_label_pt=0x7f0600b4;

        /** Language name PT_PT. */
        public static final int vo_lang_label_pt_PT=0x7f0600b5;

        /** Language name PT_BR. */
        public static final int vo_lang_label_pt_BR=0x7f0600b6;

        /** Language name RU. */
        public static final int vo_lang_label_ru=0x7f0600b7;

        /** Language name RO. */
        public static final int vo_lang_label_ro=0x7f0600b8;

        /** Language name FI. */
        public static final int vo_lang_label_fi=0x7f0600b9;

        /** Language name SR. */
        public static final int vo_lang_label_sr=0x7f0600ba;

        /** Language name SR_Latn. */
        public static final int vo_lang_label_sr_Latn=0x7f0600bb;

        /** Language name SR_Cyrl. */
        public static final int vo_lang_label_sr_Cyrl=0x7f0600bc;

        /** Language name SK. */
        public static final int vo_lang_label_sk=0x7f0600bd;

        /** Language name SL. */
        public static final int vo_lang_label_sl=0x7f0600be;

        /** Language name SV. */
        public static final int vo_lang_label_sv=0x7f0600bf;

        /** Language name TH. */
        public static final int vo_lang_label_th=0x7f0600c0;

        /** Language name TR. */
        public static final int vo_lang_label_tr=0x7f0600c1;

        /** Language name VI. */
        public static final int vo_lang_label_vi=0x7f0600c2;

        /** Language name UK. */
        public static final int vo_lang_label_uk=0x7f0600c3;

        /** Language name JA_JP. */
        public static final int vo_lang_label_ja_JP=0x7f0600c5;

        /** Language name KO. */
        public static final int vo_lang_label_ko=0x7f0600c4;

        /** Language name ZH_HK. */
        public static final int vo_lang_label_zh_HK=0x7f0600c6;

        /** Language name ZH_CN. */
        public static final int vo_lang_label_zh_CN=0x7f0600c7;

        /** Language name ZH_TW. */
        public static final int vo_lang_label_zh_TW=0x7f0600c8;

        /** Language name ZH_TR. */
        public static final int vo_lang_label_zh_TR=0x7f0600c9;

        /** Language name HE. */
        public static final int vo_lang_label_he=0x7f0600ca;

        /** Language name Hebrew. */
        public static final int vo_lang_label_iw=0x7f0600cb;

        /** Language name Farsi. */
        public static final int vo_lang_label_fa=0x7f0600cc;

        /** Language name AR. */
        public static final int vo_lang_label_ar=0x7f0600ce;

        /** Language name Urdu. */
        public static final int vo_lang_label_ur=0x7f0600cd;

        /** Language name Hy. */
        public static final int vo_lang_label_hy=0x7f0600cf;

        /** Language name HI_IN. */
        public static final int vo_lang_label_hi_IN=0x7f0600d0;

        /** Language name MA. */
        public static final int vo_lang_label_ma=0x7f0600d1;

        /** Language name MR. */
        public static final int vo_lang_label_mr_IN=0x7f0600d2;

        /** Language name TA. */
        public static final int vo_lang_label_ta=0x7f0600d3;

        /** Language name BG. */
        public static final int vo_lang_label_bg=0x7f0600d4;

        /** Language name AF. */
        public static final int vo_lang_label_af=0x7f0600d5;

        /** Language name BE. */
        public static final int vo_lang_label_be=0x7f0600d6;

        /** Language name GA. */
        public static final int vo_lang_label_ga=0x7f0600d7;

        /** Language name MK. */
        public static final int vo_lang_label_mk=0x7f0600d8;

        /** Language name MN. */
        public static final int vo_lang_label_mn=0x7f0600d9;

        /** Language name SQ. */
        public static final int vo_lang_label_sq=0x7f0600da;

        /** Language name Tatar. */
        public static final int vo_lang_label_tt=0x7f0600db;

        public static final int vo_tp_change_im=0x7f060153;

        public static final int vo_tp_settings_category_overview_title=0x7f060115;

        public static final int vo_tp_settings_category_get_started_title=0x7f060114;

        public static final int vo_tp_settings_category_lang_title=0x7f060116;

        public static final int vo_tp_settings_category_lang_manage=0x7f060117;

        public static final int vo_tp_settings_category_lang_manage_key=0x7f0600e1;

        public static final int vo_tp_settings_category_design_title=0x7f060118;

        public static final int vo_tp_settings_theme_title=0x7f060119;

        public static final int vo_tp_settings_theme_dialog_title=0x7f06011a;

        public static final int vo_tp_settings_theme_summary=0x7f06011b;

        public static final int vo_tp_settings_about_title=0x7f06011c;

        public static final int vo_tp_settings_about_manage=0x7f06011d;

        public static final int vo_tp_settings_legal_manage=0x7f06011e;

        public static final int vo_tp_settings_about=0x7f0600f1;

        public static final int vo_tp_actiontext_go=0x7f060110;

        public static final int vo_tp_actiontext_next=0x7f060111;

        public static final int vo_tp_actiontext_done=0x7f060112;

        public static final int vo_tp_actiontext_send=0x7f060113;

        public static final int vo_tp_settings_category_help_key=0x7f0600f0;

        public static final int vo_tp_settings_category_design_key=0x7f0600dc;

        public static final int vo_tp_settings_writing_text_size=0x7f0600e4;

        public static final int vo_tp_settings_writing_text_size_is_default=0x7f0600eb;

        public static final int vo_tp_settings_writing_text_color=0x7f0600e3;

        public static final int vo_tp_settings_writing_text_color_is_default=0x7f0600ea;

        public static final int vo_tp_settings_writing_ink_width=0x7f0600e6;

        public static final int vo_tp_settings_writing_ink_width_is_default=0x7f0600ed;

        public static final int vo_tp_settings_writing_baseline_pos=0x7f0600e5;

        public static final int vo_tp_settings_writing_baseline_pos_is_default=0x7f0600ec;

        public static final int vo_tp_settings_writing_auto_scroll=0x7f0600e7;

        public static final int vo_tp_settings_writing_auto_scroll_left=0x7f0600e8;

        public static final int vo_tp_settings_writing_auto_scroll_right=0x7f0600e9;

        public static final int vo_tp_settings_writing_auto_scroll_is_default=0x7f0600ee;

        public static final int vo_tp_settings_legal_key=0x7f0600f3;

        public static final int vo_tp_settings_about_key=0x7f0600f2;

        public static final int vo_tp_settings_banner_key=0x7f0600f4;

        public static final int vo_tp_settings_flush_or_read_itf=0x7f0600f5;

        public static final int vo_tp_settings_flush_or_read_itf_key=0x7f0600f6;

        public static final int vo_tp_settings_flush_or_read_itf_title=0x7f060184;

        public static final int vo_tp_settings_legal_acceptance=0x7f0600f7;

        public static final int vo_tp_settings_showing_quit_legal_acceptance=0x7f0600f8;

        public static final int vo_tp_settings_give_feedback_key=0x7f0600f9;

        public static final int vo_tp_settings_share_key=0x7f0600fa;

        public static final int vo_tp_preference_show_overview_key=0x7f0600fb;

        public static final int vo_tp_data_tracking_first_access=0x7f0600fc;

        public static final int vo_tp_data_tracking_first_access_time=0x7f0600fd;

        public static final int vo_tp_data_tracking_first_version_access=0x7f0600fe;

        public static final int vo_tp_data_tracking_first_version_access_time=0x7f0600ff;

        public static final int vo_tp_data_tracking_first_installed_app_version=0x7f060100;

        public static final int vo_tp_data_tracking_launched_cohort_events=0x7f060101;

        public static final int vo_tp_data_tracking_inserted_char_date=0x7f060102;

        public static final int vo_tp_data_tracking_inserted_char_nb=0x7f060103;

        public static final int vo_tp_data_tracking_settings_update_date=0x7f060104;

        public static final int vo_tp_data_tracking_last_modified_settings=0x7f060105;

        public static final int vo_tp_data_tracking_time_since_first_settings_access=0x7f060106;

        public static final int vo_tp_data_tracking_settings_already_access_for_version=0x7f060107;

        public static final int vo_tp_data_tracking_last_orientation_timer_date=0x7f060108;

        public static final int vo_tp_data_tracking_is_portrait=0x7f060109;

        public static final int vo_tp_data_tracking_portrait_orientation_time=0x7f06010a;

        public static final int vo_tp_data_tracking_landscape_orientation_time=0x7f06010b;

        public static final int vo_tp_data_tracking_orientation_update_date_key=0x7f06010c;

        public static final int vo_tp_data_tracking_usage_time_key=0x7f06010d;

        public static final int vo_tp_data_tracking_current_version_usage_time_key=0x7f06010e;

        public static final int vo_tp_data_tracking_session_start_time_key=0x7f06010f;

        public static final int vo_tp_settings_give_feedback_title=0x7f060154;

        public static final int vo_tp_settings_share_title=0x7f060155;

        public static final int vo_tp_help_actionbar_title=0x7f06015f;

        public static final int vo_tp_help_home_title=0x7f060160;

        public static final int vo_tp_help_overview_title=0x7f060161;

        public static final int vo_tp_help_gesture_title=0x7f060162;

        public static final int vo_tp_help_end_title=0x7f060163;

        public static final int vo_tp_help_back_btn=0x7f060164;

        public static final int vo_tp_help_next_btn=0x7f060165;

        public static final int vo_tp_help_done_btn=0x7f060166;

        public static final int vo_tp_help_welcome_tooltip1=0x7f060167;

        public static final int vo_tp_help_welcome_tooltip2=0x7f060168;

        public static final int vo_tp_help_overview_tooltip1=0x7f060169;

        public static final int vo_tp_help_overview_tooltip2=0x7f06016a;

        public static final int vo_tp_help_overview_tooltip3=0x7f06016b;

        public static final int vo_tp_help_gesture_join=0x7f06016c;

        public static final int vo_tp_help_gesture_split=0x7f06016d;

        public static final int vo_tp_help_gesture_insert=0x7f06016e;

        public static final int vo_tp_help_gesture_overwrite=0x7f06016f;

        public static final int vo_tp_help_gesture_erase=0x7f060170;

        public static final int vo_tp_help_end_message=0x7f060171;

        /** Google plus */
        public static final int vo_tp_google_plus_name=0x7f060172;

        /** Warning about expired certificates */
        public static final int vo_tp_error_msg_certificate_expired=0x7f060173;

        public static final int vo_tp_app_name=0x7f060174;

        public static final int vo_tp_app_name_full=0x7f060175;

        public static final int vo_tp_tag=0x7f060176;

        public static final int vo_tp_about_version=0x7f060177;

        public static final int vo_tp_about_name=0x7f060178;

        public static final int vo_tp_about_copyright=0x7f060179;

        /** Custo about */
        public static final int vo_tp_custo_about=0x7f06017a;

        /** License Keys */
        public static final int vo_tp_license_key=0x7f06017b;

        public static final int vo_tp_license_RegisteredAppName=0x7f06017c;

        public static final int vo_tp_license_RegisteredAppNameUpper=0x7f06017d;

        public static final int vo_tp_license_SubAppName=0x7f06017e;

        public static final int vo_tp_license_SubAppNameUpper=0x7f06017f;

        public static final int vo_tp_license_AppPublisher=0x7f060180;

        public static final int vo_tp_license_AppPublisherUpper=0x7f060181;

        public static final int vo_tp_license_RegisteringCompany=0x7f060182;

        public static final int vo_tp_settings_writing_color_ex=0x7f060183;

        /** User Dictionary Settings */
        public static final int vo_tp_user_dict_settings_titlebar=0x7f06014d;

        /** Not compliant */
        public static final int vo_tp_not_compliant_title=0x7f060151;

        public static final int vo_tp_not_compliant_msg=0x7f060152;

        /** No lang popup */
        public static final int vo_tp_dialog_nolang_title=0x7f06014e;

        public static final int vo_tp_dialog_nolang_msg=0x7f06014f;

        public static final int vo_tp_dialog_nolang_btn=0x7f060150;

        /** Share feature */
        public static final int vo_tp_share_text=0x7f060156;

        public static final int vo_tp_share_platform=0x7f060157;

        public static final int vo_tp_share_url=0x7f060158;

        public static final int vo_tp_share_hastag=0x7f060159;

        public static final int vo_tp_share_error=0x7f06015a;

        /** Acceptance popup */
        public static final int vo_tp_legal_acceptance=0x7f06015b;

        public static final int vo_tp_legal_quit_title=0x7f06015c;

        public static final int vo_tp_legal_quit_msg=0x7f06015d;

        public static final int vo_tp_legal_quit_bt=0x7f06015e;

        public static final int vo_tp_langdialog_title=0x7f060135;

        public static final int vo_tp_title_manage_language=0x7f060136;

        public static final int vo_tp_title_active_language=0x7f060137;

        public static final int vo_tp_title_more_language=0x7f060138;

        public static final int vo_tp_wait_msg=0x7f060139;

        public static final int vo_tp_txtview_wizard_step_number1=0x7f06013a;

        public static final int vo_tp_txtview_wizard_step_number2=0x7f06013b;

        public static final int vo_tp_txtview_wizard_step_number3=0x7f06013c;

        public static final int vo_tp_wizard_step1_button=0x7f06013d;

        public static final int vo_tp_wizard_step1_button_content=0x7f06013e;

        public static final int vo_tp_wizard_step2_button=0x7f06013f;

        public static final int vo_tp_wizard_step2_button_content=0x7f060140;

        public static final int vo_tp_wizard_step3_button=0x7f060141;

        public static final int vo_tp_wizard_step3_button_content=0x7f060142;

        public static final int vo_tp_wizard_step4_button=0x7f060144;

        public static final int vo_tp_wizard_step4_content=0x7f060143;

        public static final int vo_tp_wizard_step5_button1=0x7f060145;

        public static final int vo_tp_wizard_step5_button1_subtitle=0x7f060146;

        public static final int vo_tp_wizard_step5_button2=0x7f060147;

        public static final int vo_tp_wizard_step5_content=0x7f060148;

        public static final int vo_tp_wizard_step5_subcontent=0x7f060149;

        public static final int vo_tp_settings_category_data_tracking=0x7f0600ef;

        public static final int vo_tp_settings_category_lang_key=0x7f0600e0;

        public static final int vo_tp_settings_theme_key=0x7f0600dd;

        public static final int vo_tp_settings_current_theme_key=0x7f0600de;

        public static final int vo_tp_settings_theme_default=0x7f0600df;

        public static final int vo_tp_settings_category_writing_key=0x7f0600e2;

        public static final int vo_tp_settings_writing=0x7f06011f;

        public static final int vo_tp_settings_writing_textsize=0x7f060120;

        public static final int vo_tp_settings_writing_textsize_auto=0x7f060121;

        public static final int vo_tp_settings_writing_textsize_small=0x7f060122;

        public static final int vo_tp_settings_writing_textsize_medium=0x7f060123;

        public static final int vo_tp_settings_writing_textsize_large=0x7f060124;

        public static final int vo_tp_settings_writing_textsize_xlarge=0x7f060125;

        public static final int vo_tp_settings_writing_textsize_explain=0x7f060126;

        public static final int vo_tp_settings_writing_color=0x7f060127;

        public static final int vo_tp_settings_writing_ink=0x7f060128;

        public static final int vo_tp_settings_writing_scroll=0x7f060129;

        public static final int vo_tp_settings_writing_baseline=0x7f06012a;

        public static final int vo_tp_settings_writing_baseline_top=0x7f06012b;

        public static final int vo_tp_settings_writing_baseline_medium=0x7f06012c;

        public static final int vo_tp_settings_writing_baseline_low=0x7f06012d;

        public static final int vo_tp_settings_writing_ink_width_small=0x7f06012e;

        public static final int vo_tp_settings_writing_ink_width_medium=0x7f06012f;

        public static final int vo_tp_settings_writing_ink_width_large=0x7f060130;

        public static final int vo_tp_settings_writing_ink_width_xlarge=0x7f060131;

        public static final int vo_tp_settings_writing_auto_scroll_slow=0x7f060132;

        public static final int vo_tp_settings_writing_auto_scroll_medium=0x7f060133;

        public static final int vo_tp_settings_writing_auto_scroll_fast=0x7f060134;

        public static final int vo_tp_description_overview=0x7f06014b;

        public static final int vo_tp_description_settings=0x7f06014c;

        public static final int vo_tp_description_step_checked=0x7f06014a;
    }

    public static final class style {
        /** base application theme (light or dark) */
        public static final int AppTheme=0x7f0b0007;

        /** Selected value for radio buttons. */
        public static final int vo_tp_style_radio_button=0x7f0b0008;

        /** Color of text for radio button. */
        public static final int vo_tp_style_radio_button_text_color_radio1=0x7f0b0009;

        /** Color of text for radio button. */
        public static final int vo_tp_style_radio_button_text_color_radio2=0x7f0b000a;

        /** Color of text for radio button. */
        public static final int vo_tp_style_radio_button_text_color_radio3=0x7f0b000b;

        /** Color of text for radio button. */
        public static final int vo_tp_style_radio_button_text_color_radio4=0x7f0b000c;

        /** Position to align radio button to the start. */
        public static final int vo_tp_style_alignParentStart=0x7f0b000d;

        /** Position to align radio button to the end. */
        public static final int vo_tp_style_alignParentEnd=0x7f0b000e;

        /** Color for skip button. */
        public static final int vo_tp_style_installation_welcome_skip=0x7f0b000f;

        /** Color for guide button. */
        public static final int vo_tp_style_installation_welcome_guide=0x7f0b0010;

        /** Color for settings button. */
        public static final int vo_tp_style_installation_welcome_settings=0x7f0b0011;

        public static final int vo_mb_action_item=0x7f0b0000;

        public static final int vo_mb_title=0x7f0b0001;

        public static final int vo_mb_section=0x7f0b0002;

        public static final int vo_mb_message=0x7f0b0003;

        public static final int vo_mb_banner=0x7f0b0004;

        public static final int vo_mb_banner_text=0x7f0b0005;

        public static final int vo_mb_theme=0x7f0b0006;

        public static final int StylusThemeDefault=0x7f0b0012;

        public static final int StylusThemeDefault_HWRWidget=0x7f0b0013;

        public static final int StylusThemeDefault_QuickStart=0x7f0b0014;

        public static final int StylusThemeDefault_Help=0x7f0b0015;

        public static final int StylusThemeDefault_Watermark=0x7f0b0016;

        public static final int StylusThemeDefault_Watermark_Lang=0x7f0b0017;

        public static final int StylusThemeDefault_Toolbar=0x7f0b0018;

        public static final int StylusThemeDefault_Button=0x7f0b0019;

        public static final int StylusThemeDefault_Button_Lang=0x7f0b001a;

        public static final int StylusThemeDefault_ImageButton=0x7f0b001b;

        public static final int StylusThemeDefault_ImageButton_Longpress=0x7f0b001c;

        public static final int StylusThemeDefault_ImageButton_Settings=0x7f0b001d;

        public static final int StylusThemeDefault_ImageButton_Action=0x7f0b001e;

        public static final int StylusThemeDefault_ImageButton_Delete=0x7f0b001f;

        public static final int StylusThemeDefault_ImageButton_Keyboard=0x7f0b0020;

        public static final int StylusThemeDefault_ImageButton_Longpress_Space=0x7f0b0021;

        public static final int StylusThemeDefault_Spacer=0x7f0b0022;

        public static final int StylusThemeDefault_CandidatesView=0x7f0b0023;

        public static final int StylusThemeDefault_CandidatesLayout=0x7f0b0024;

        public static final int StylusThemeDefault_CandidatesGroup=0x7f0b0025;

        public static final int StylusThemeDefault_CandidatesSeparator=0x7f0b0026;

        public static final int StylusThemeDefault_Candidate=0x7f0b0027;

        public static final int StylusThemeDefault_Candidate_Text=0x7f0b0028;

        public static final int StylusTheme_Rainbow_HWRWidget=0x7f0b0029;

        public static final int StylusTheme_Rainbow_QuickStart=0x7f0b002a;

        public static final int StylusTheme_Rainbow_Help=0x7f0b002b;

        public static final int StylusTheme_Rainbow_Toolbar=0x7f0b002c;

        public static final int StylusTheme_Rainbow_Button=0x7f0b002d;

        public static final int StylusTheme_Rainbow_Button_Lang=0x7f0b002e;

        public static final int StylusTheme_Rainbow_ImageButton=0x7f0b002f;

        public static final int StylusTheme_Rainbow_ImageButton_Settings=0x7f0b0030;

        public static final int StylusTheme_Rainbow_ImageButton_Action=0x7f0b0031;

        public static final int StylusTheme_Rainbow_ImageButton_Delete=0x7f0b0032;

        public static final int StylusTheme_Rainbow_ImageButton_Keyboard=0x7f0b0033;

        public static final int StylusTheme_Rainbow_ImageButton_Space=0x7f0b0034;

        public static final int StylusTheme_Rainbow_Spacer=0x7f0b0035;

        public static final int StylusTheme_Rainbow_CandidatesView=0x7f0b0036;

        public static final int StylusTheme_Rainbow_CandidatesLayout=0x7f0b0037;

        public static final int StylusTheme_Rainbow_CandidatesGroup=0x7f0b0038;

        public static final int StylusTheme_Rainbow_CandidatesSeparator=0x7f0b0039;

        public static final int StylusTheme_Rainbow_Candidate=0x7f0b003a;

        public static final int StylusTheme_Rainbow_Candidate_Text=0x7f0b003b;

        public static final int StylusTheme_QuickStart=0x7f0b003c;

        public static final int ButtonBarButton=0x7f0b003d;

        public static final int ButtonBar=0x7f0b003e;

        public static final int StylusThemeActivity=0x7f0b003f;

        public static final int StylusThemeInputMethod=0x7f0b0040;

        public static final int StylusTheme_Rainbow=0x7f0b0041;

        public static final int StylusTheme_RM=0x7f0b0042;

        public static final int StylusTheme_WelcomeGuide=0x7f0b0043;
    }

    public static final class xml {

        public static final int vo_sm_method=0x7f040000;

        public static final int vo_tp_method=0x7f040001;
    }

    public static final class styleable {

        public static final int[] Stylus = {0x7f010007, 0x7f010008, 0x7f010009};

        public static final int Stylus_ReturnActionButtonTextColor = 0;

        public static final int Stylus_ReturnActionButtonTextStyle = 1;

        public static final int Stylus_ReturnActionButtonTextSize = 2;

        public static final int[] TextWidget = {0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
                0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
                0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033};

        public static final int TextWidget_background = 0;

        public static final int TextWidget_scrollbar = 1;

        public static final int TextWidget_scrollbarMask = 2;

        public static final int TextWidget_scrollbarBackground = 3;

        public static final int TextWidget_scrollArrowLeft = 4;

        public static final int TextWidget_scrollArrowRight = 5;

        public static final int TextWidget_cursor = 6;

        public static final int TextWidget_cursorHandle = 7;

        public static final int TextWidget_insertHandle = 8;

        public static final int TextWidget_guidedBox = 9;

        public static final int TextWidget_fontFamily = 10;

        public static final int TextWidget_textColor = 11;

        public static final int TextWidget_textSize = 12;

        public static final int TextWidget_inkColor = 13;

        public static final int TextWidget_inkWidth = 14;

        public static final int TextWidget_inkCap = 15;

        public static final int TextWidget_baselinePosition = 16;

        public static final int TextWidget_baselineThickness = 17;

        public static final int TextWidget_baselineColor = 18;

        public static final int[] vo_mb_theme = {0x7f010000};

        public static final int vo_mb_theme_selectableItemBackgroundBanners = 0;
    }
}
