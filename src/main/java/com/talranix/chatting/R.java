package com.talranix.chatting;

public final class R {
    public static final class styleable {
        public static final int AppPanel_dot_count = 0;
        public static final int AppPanel_dot_selected = 1;
        public static final int[] AppPanel = {
            com.talranix.chatting.R.attr.dot_count, com.talranix.chatting.R.attr.dot_selected
        };
        
        public static final int CircleFlowIndicator_activeColor = 1;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_count = 0;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 2;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 3;
        public static final int[] CircleFlowIndicator = {
            com.talranix.chatting.R.attr.count, com.talranix.chatting.R.attr.activeColor,
            com.talranix.chatting.R.attr.inactiveColor, com.talranix.chatting.R.attr.radius,
            com.talranix.chatting.R.attr.fadeOut, com.talranix.chatting.R.attr.inactiveType,
            com.talranix.chatting.R.attr.activeType,
        };
        
        public static final int Emojicon_emojiconSize = 0;
        public static final int Emojicon_emojiconTextStart = 1;
        public static final int Emojicon_emojiconTextLength = 2;
        public static final int Emojicon_emojiconUseSystemDefault = 3;
        public static final int[] Emojicon = {
            com.talranix.chatting.R.attr.emojiconSize,com.talranix.chatting.R.attr.emojiconTextStart,com.talranix.chatting.R.attr.emojiconTextLength,
            com.talranix.chatting.R.attr.emojiconUseSystemDefault
        };
        
        public static final int MaskLayout_foreground = 0;
        public static final int MaskLayout_content_margin = 1;
        public static final int MaskLayout_content_marginLeft = 2;
        public static final int MaskLayout_content_marginRight = 3;
        public static final int MaskLayout_content_marginTop = 4;
        public static final int MaskLayout_content_marginBottom = 5;
        public static final int[] MaskLayout = {
            com.talranix.chatting.R.attr.foreground, com.talranix.chatting.R.attr.content_margin,
            com.talranix.chatting.R.attr.content_marginLeft, com.talranix.chatting.R.attr.content_marginRight,
            com.talranix.chatting.R.attr.content_marginTop, com.talranix.chatting.R.attr.content_marginBottom,
        };
        
    }

    public static final class style {
        public static final int ChattingUIContent = 2131427460;
        public static final int ChattingUIWordCount = 2131427465;
        public static final int ChattingUIText = 2131427463;
        public static final int ChattingUIVoiceLength = 2131427464;
        public static final int ChattingUISenderText = 2131427461;
        public static final int ChattingUISplit = 2131427462;

        public static final int CCPEditText = 2131427458;

        public static final int CCPFooter = 2131427459;

        public static final int app_grid_item_name_font = 2131427613;

        public static final int mediumCustomProgressBar = 2131427623;
    }

    public static final class string {

        public static final int chat_footer_app_btn = 2131230781;

        public static final int chat_footer_smiley_btn = 2131230782;

        public static final int chat_footer_switch_mode_btn = 2131230783;

        public static final int chatfooter_too_short = 2131230790;

        public static final int chatting_send = 2131230791;
        
        public static final int voice_cancel_rcd_release = 2131231022;

        public static final int media_ejected = 2131230830;
        public static final int media_no_memory = 2131230831;

        public static final int app_panel_file;
        public static final int app_panel_pic;
        public static final int app_panel_read_after_fire;
        public static final int app_panel_tackpic;
        public static final int app_panel_video;
        public static final int app_panel_voice;

        public static final int chat_footer_switch_mode_keybord_btn;
        public static final int chat_footer_switch_mode_voice_btn;

        public static final int chatfooter_cancel_rcd;
        public static final int chatfooter_cancel_rcd_release;
        
        public static final int chatfooter_presstorcd;
        public static final int chatfooter_releasetofinish;

        public static final int fmt_time_length;

        static {
            app_panel_file = 2131230773;
            app_panel_pic = 2131230774;
            app_panel_read_after_fire = 2131230775;
            app_panel_tackpic = 2131230776;
            app_panel_video = 2131230777;
            app_panel_voice = 2131230778;

            chatfooter_cancel_rcd = 2131230786;
            chatfooter_cancel_rcd_release = 2131230787;

            chat_footer_switch_mode_keybord_btn = 2131230784;
            chat_footer_switch_mode_voice_btn = 2131230785;
            
            chatfooter_presstorcd = 2131230788;
            chatfooter_releasetofinish = 2131230789;

            fmt_time_length = 2131230804;
        }
    }

    public static final class layout {

        public static final int ccp_smile_panel = 2130968655;
        public static final int ccp_chatting_footer2 = 2130968654;
        public static final int trade_chatting_footer2 = 2130968843;
        public static final int chatting_item_from = 2130968657;
        public static final int chatting_item_from_voice = 2130968658;
        public static final int loading_view = 2130968790;
        public static final int emoji_item = 2130968674;

        public static final int app_panel;
        public static final int app_grid;
        public static final int app_grid_item;

        public static final int voice_rcd_hint_window2;
        public static final int simle_panel;
        public static final int team_layout_single_expression_cell;

        public static final int ccppage_control_image;

        static {
            app_grid = 2130968650;
            app_grid_item = 2130968651;
            app_panel = 2130968652;

            ccppage_control_image = 2130968656;

            simle_panel = 2130968811;
            team_layout_single_expression_cell = 2130968821;

            voice_rcd_hint_window2 = 2130968879;

        }
    }

    public static final class id {

        public static final int ccppage_control_img = 2131624280;
        public static final int image = 2131624058;
        public static final int imageView1 = 2131624938;
        public static final int progressBar1 = 2131624946;

        public static final int emoji_id = 2131624323;

        public static final int smile_panel_whole_layout = 2131624276;

        public static final int smiley_panel_display_view = 2131624277;
        public static final int smiley_panel_flipper = 2131624278;
        public static final int smiley_panel_dot = 2131624279;

        public static final int app_panel_dot;
        public static final int app_panel_grid = 2131624254;
        public static final int app_panel_display_view;
        public static final int app_panel_flipper;
        public static final int app_grid_item_icon;
        public static final int app_grid_item_icon_mask;
        public static final int app_grid_item_name;

        public static final int action_bar_activity_content = 2131623936;
        public static final int action_menu_divider = 2131623938;
        public static final int action_menu_presenter = 2131623939;
        public static final int home = 2131623961;
        public static final int main_tab_navigation_img = 2131623963;
        public static final int main_tab_root = 2131623964;

        public static final int chatting_content_et;
        public static final int chatting_maskview;
        public static final int chatting_user_tv;

        public static final int voice_rcd_normal_wording;
        public static final int voice_rcd_hint_cancel_icon_small = 2131624941;
        public static final int voice_rcd_hint_anim;
        public static final int voice_rcd_hint_anim_area;
        public static final int voice_rcd_hint_cancel_area;
        public static final int voice_rcd_hint_cancel_icon;
        public static final int voice_rcd_hint_cancel_text;
        public static final int voice_rcd_hint_loading;
        public static final int voice_rcd_hint_rcding;
        public static final int voice_rcd_hint_tooshort;

        public static final int content = 2131623951;
        public static final int fill = 2131623995;
        public static final int stroke = 2131623996;
        public static final int title = 2131623981;

        public static final int chatting_avatar_iv;
        public static final int chatting_checkbox;
        public static final int chatting_click_area;
        public static final int chatting_content_area;
        public static final int chatting_state_iv;
        public static final int chatting_time_tv;

        public static final int chatting_smiley_btn;
        public static final int chatting_voice_anim;
        public static final int chatting_voice_play_anim_tv;
        public static final int chatting_voice_play_content;
        public static final int chatting_content_itv;

        public static final int chatting_attach_btn;
        public static final int chatting_bottom_panel;
        public static final int chatting_send_btn;
        public static final int chatting_app_panel;
        public static final int chatting_mode_btn;
        public static final int chatting_load_progress = 2131624644;

        public static final int face_bar = 2131624662;

        public static final int face_contain;
        public static final int layout_indicator_point;
        public static final int text_panel_ll;
        public static final int voice_record_bt;

        public static final int chatting_foot_bar_group = 2131624264;
        public static final int chatting_send_group = 2131624270;
        public static final int chatting_wordcount_tv = 2131624271;

        static {
            app_panel_dot = 2131624260;
            app_panel_display_view = 2131624258;
            app_panel_flipper = 2131624259;
            app_grid_item_icon = 2131624255;
            app_grid_item_icon_mask = 2131624256;
            app_grid_item_name = 2131624257;

            chatting_content_et = 2131624267;
            chatting_maskview = 2131623948;
            chatting_user_tv = 2131624281;

            voice_rcd_normal_wording = 2131624940;
            voice_rcd_hint_anim = 2131624939;
            voice_rcd_hint_anim_area = 2131624937;
            voice_rcd_hint_cancel_area = 2131624942;
            voice_rcd_hint_cancel_icon = 2131624943;
            voice_rcd_hint_cancel_text = 2131624944;
            voice_rcd_hint_loading = 2131624945;
            voice_rcd_hint_rcding = 2131624936;
            voice_rcd_hint_tooshort = 2131624947;

            chatting_avatar_iv = 2131623944;
            chatting_checkbox = 2131623945;
            chatting_click_area = 2131623946;
            chatting_content_area = 2131623947;
            chatting_state_iv = 2131623949;
            chatting_time_tv = 2131623950;

            chatting_smiley_btn = 2131624268;
            chatting_voice_anim = 2131624285;
            chatting_voice_play_anim_tv = 2131624284;
            chatting_voice_play_content = 2131624283;
            chatting_content_itv = 2131624282;

            chatting_attach_btn = 2131624272;
            chatting_bottom_panel = 2131624274;
            chatting_send_btn = 2131624273;
            chatting_app_panel = 2131624275;
            chatting_mode_btn = 2131624265;

            face_contain = 2131624663;
            layout_indicator_point = 2131624664;
            text_panel_ll = 2131624266;
            voice_record_bt = 2131624269;
        }
    }

    public static final class drawable {
        public static final int input_bar_bg_active = 2130837876;
        public static final int input_bar_bg_normal = 2130837877;
        public static final int chat_send_btn = 2130837616;
        public static final int type_select_btn = 2130837923;
        public static final int type_select_btn_focused = 2130837924;
        public static final int type_select_btn_nor = 2130837925;
        public static final int type_select_btn_pressed = 2130837926;
        public static final int voice_rcd_cancel_bg = 2130838038;
        public static final int voice_rcd_hint = 2130838039;
        public static final int voice_rcd_hint_bg = 2130838040;
        public static final int voice_to_short = 2130838041;

        public static final int app_panel_pic_icon_shade_normal = 2130837563;
        public static final int app_panel_pic_icon_shade_pressed = 2130837564;
        public static final int app_panel_shade = 2130837565;

        public static final int capability_file_icon;

        public static final int image_icon;
        public static final int photograph_icon;

        public static final int chatfrom_bg_voice_downloading_back = 2130837622;
        public static final int chatfrom_voice_playing = 2130837623;

        public static final int chatting_biaoqing_btn_enable = 2130837627;
        public static final int chatting_biaoqing_btn_normal = 2130837628;
        public static final int chatting_biaoqing_operation_normal = 2130837630;

        public static final int chatting_setmode_keyboard_btn_normal = 2130837633;
        public static final int chatting_setmode_keyboard_btn_pressed = 2130837634;
        public static final int chatting_setmode_voice_btn_normal = 2130837636;
        public static final int chatting_setmode_voice_btn_pressed = 2130837637;

        public static final int chatto_voice_playing = 2130837640;

        public static final int ccp_trans = 2130837613;

        public static final int chat_from_bg_normal = 2130837614;
        public static final int chat_from_bg_pressed = 2130837615;
        public static final int chatto_bg_voice_downloading;
        public static final int chat_to_bg_normal = 2130837617;
        public static final int chat_to_bg_normal_alpha = 2130837618;
        public static final int chat_to_bg_pressed = 2130837619;

        public static final int chatfrom_bg;
        public static final int chatfrom_bg_voice_downloading;
        public static final int chatfrom_voice_playing_f1;
        public static final int chatfrom_voice_playing_f2;
        public static final int chatfrom_voice_playing_f3;
        public static final int chatto_bg;
        public static final int chatto_voice_playing_f1;
        public static final int chatto_voice_playing_f2;
        public static final int chatto_voice_playing_f3;
        public static final int emoji_del_selector;
        public static final int emotion_del_down = 2130837860;
        public static final int emotion_del_normal = 2130837861;

        public static final int edittext_bg_selector = 2130837782;
        public static final int edittext_group_bg_selector = 2130837783;
        public static final int page_active;
        public static final int page_active_dark;
        public static final int page_normal;
        public static final int page_normal_dark;

        public static final int bottombar_bg = 2130837580;
        public static final int video_call;
        public static final int voip_call;

        public static final int chatting_biaoqing_operation_enabled;
        public static final int chatting_setmode_voice_btn;
        public static final int chatting_setmode_biaoqing_btn;
        public static final int chatting_setmode_keyboard_btn;

        public static final int voice_rcd_btn_talk_nor;
        public static final int voice_rcd_btn_talk_press;

        public static final int spinner_48_inner_holo = 2130837910;
        public static final int spinner_48_outer_holo = 2130837911;
        public static final int smiley_item_bg2 = 2130837906;
        public static final int smiley_item_bg_press = 2130837907;
        public static final int voice_rcd_btn_nor = 2130838034;
        public static final int voice_rcd_btn_pressed = 2130838035;
        public static final int rcd_cancel_bg = 2130837889;
        public static final int rcd_cancel_icon = 2130837890;

        public static final int progress_medium_holo = 2130837887;

        public static final int fire_msg;

        public static final int amp1;
        public static final int amp2;
        public static final int amp3;
        public static final int amp4;
        public static final int amp5;
        public static final int amp6;
        public static final int amp7;
        
        public static final int e100 = 2130837682;
        public static final int e101 = 2130837683;
        public static final int e102 = 2130837684;
        public static final int e103 = 2130837685;
        public static final int e104 = 2130837686;
        public static final int e105 = 2130837687;
        public static final int e106 = 2130837688;
        public static final int e107 = 2130837689;
        public static final int e108 = 2130837690;
        public static final int e109 = 2130837691;
        public static final int e110 = 2130837692;
        public static final int e111 = 2130837693;
        public static final int e112 = 2130837694;
        public static final int e113 = 2130837695;
        public static final int e114 = 2130837696;
        public static final int e115 = 2130837697;
        public static final int e116 = 2130837698;
        public static final int e117 = 2130837699;
        public static final int e118 = 2130837700;
        public static final int e119 = 2130837701;
        public static final int e120 = 2130837702;
        public static final int e121 = 2130837703;
        public static final int e122 = 2130837704;
        public static final int e123 = 2130837705;
        public static final int e124 = 2130837706;
        public static final int e125 = 2130837707;
        public static final int e126 = 2130837708;
        public static final int e127 = 2130837709;
        public static final int e128 = 2130837710;
        public static final int e129 = 2130837711;
        public static final int e130 = 2130837712;
        public static final int e131 = 2130837713;
        public static final int e132 = 2130837714;
        public static final int e133 = 2130837715;
        public static final int e134 = 2130837716;
        public static final int e135 = 2130837717;
        public static final int e136 = 2130837718;
        public static final int e137 = 2130837719;
        public static final int e138 = 2130837720;
        public static final int e139 = 2130837721;
        public static final int e140 = 2130837722;
        public static final int e141 = 2130837723;
        public static final int e142 = 2130837724;
        public static final int e143 = 2130837725;
        public static final int e144 = 2130837726;
        public static final int e145 = 2130837727;
        public static final int e146 = 2130837728;
        public static final int e147 = 2130837729;
        public static final int e148 = 2130837730;
        public static final int e149 = 2130837731;
        public static final int e150 = 2130837732;
        public static final int e151 = 2130837733;
        public static final int e152 = 2130837734;
        public static final int e153 = 2130837735;
        public static final int e154 = 2130837736;
        public static final int e155 = 2130837737;
        public static final int e156 = 2130837738;
        public static final int e157 = 2130837739;
        public static final int e158 = 2130837740;
        public static final int e159 = 2130837741;
        public static final int e160 = 2130837742;
        public static final int e161 = 2130837743;
        public static final int e162 = 2130837744;
        public static final int e163 = 2130837745;
        public static final int e164 = 2130837746;
        public static final int e165 = 2130837747;
        public static final int e166 = 2130837748;
        public static final int e167 = 2130837749;
        public static final int e168 = 2130837750;
        public static final int e169 = 2130837751;
        public static final int e170 = 2130837752;
        public static final int e171 = 2130837753;
        public static final int e172 = 2130837754;
        public static final int e173 = 2130837755;
        public static final int e174 = 2130837756;
        public static final int e175 = 2130837757;
        public static final int e176 = 2130837758;
        public static final int e177 = 2130837759;
        public static final int e178 = 2130837760;
        public static final int e179 = 2130837761;
        public static final int e180 = 2130837762;
        public static final int e181 = 2130837763;
        public static final int e182 = 2130837764;
        public static final int e183 = 2130837765;
        public static final int e184 = 2130837766;
        public static final int e185 = 2130837767;
        public static final int e186 = 2130837768;
        public static final int e187 = 2130837769;
        public static final int e188 = 2130837770;
        public static final int e189 = 2130837771;
        public static final int e190 = 2130837772;
        public static final int e191 = 2130837773;
        public static final int e192 = 2130837774;
        public static final int e193 = 2130837775;
        public static final int e194 = 2130837776;
        public static final int e195 = 2130837777;
        public static final int e196 = 2130837778;
        public static final int e197 = 2130837779;
        public static final int e198 = 2130837780;
        public static final int e199 = 2130837781;
        
        public static final int em_01 = 2130837784;
        public static final int em_02 = 2130837785;
        public static final int em_03 = 2130837786;
        public static final int em_04 = 2130837787;
        public static final int em_05 = 2130837788;
        public static final int em_06 = 2130837789;
        public static final int em_07 = 2130837790;
        public static final int em_08 = 2130837791;
        public static final int em_09 = 2130837792;
        public static final int em_10 = 2130837793;
        public static final int em_11 = 2130837794;
        public static final int em_12 = 2130837795;
        public static final int em_13 = 2130837796;
        public static final int em_14 = 2130837797;
        public static final int em_15 = 2130837798;
        public static final int em_16 = 2130837799;
        public static final int em_17 = 2130837800;
        public static final int em_18 = 2130837801;
        public static final int em_19 = 2130837802;
        public static final int em_20 = 2130837803;
        public static final int em_21 = 2130837804;
        public static final int em_22 = 2130837805;
        public static final int em_23 = 2130837806;
        public static final int em_24 = 2130837807;
        public static final int em_25 = 2130837808;
        public static final int em_26 = 2130837809;
        public static final int em_27 = 2130837810;
        public static final int em_28 = 2130837811;
        public static final int em_29 = 2130837812;
        public static final int em_30 = 2130837813;
        public static final int em_31 = 2130837814;
        public static final int em_32 = 2130837815;
        public static final int em_33 = 2130837816;
        public static final int em_34 = 2130837817;
        public static final int em_35 = 2130837818;
        public static final int em_36 = 2130837819;
        public static final int em_37 = 2130837820;
        public static final int em_38 = 2130837821;
        public static final int em_39 = 2130837822;
        public static final int em_40 = 2130837823;
        public static final int em_41 = 2130837824;
        public static final int em_42 = 2130837825;
        public static final int em_43 = 2130837826;
        public static final int em_44 = 2130837827;
        public static final int em_45 = 2130837828;
        public static final int em_46 = 2130837829;
        public static final int em_47 = 2130837830;
        public static final int em_48 = 2130837831;
        public static final int em_49 = 2130837832;
        public static final int em_50 = 2130837833;
        public static final int em_51 = 2130837834;
        public static final int em_52 = 2130837835;
        public static final int em_53 = 2130837836;
        public static final int em_54 = 2130837837;
        public static final int em_55 = 2130837838;
        public static final int em_56 = 2130837839;
        public static final int em_57 = 2130837840;
        public static final int em_58 = 2130837841;
        public static final int em_59 = 2130837842;
        public static final int em_60 = 2130837843;
        public static final int em_61 = 2130837844;
        public static final int em_62 = 2130837845;
        public static final int em_63 = 2130837846;
        public static final int em_64 = 2130837847;
        public static final int em_65 = 2130837848;
        public static final int em_66 = 2130837849;
        public static final int em_67 = 2130837850;
        public static final int em_68 = 2130837851;
        public static final int em_69 = 2130837852;
        public static final int em_70 = 2130837853;
        public static final int em_71 = 2130837854;
        public static final int em_72 = 2130837855;
        public static final int em_73 = 2130837856;
        public static final int em_74 = 2130837857;
        public static final int em_75 = 2130837858;

        static {
            capability_file_icon = 2130837612;

            image_icon = 2130837875;
            photograph_icon = 2130837884;

            chatto_bg_voice_downloading = 2130837639;

            chatfrom_bg = 2130837620;
            chatfrom_bg_voice_downloading = 2130837621;
            chatfrom_voice_playing_f1 = 2130837624;
            chatfrom_voice_playing_f2 = 2130837625;
            chatfrom_voice_playing_f3 = 2130837626;
            chatto_bg = 2130837638;
            chatto_voice_playing_f1 = 2130837641;
            chatto_voice_playing_f2 = 2130837642;
            chatto_voice_playing_f3 = 2130837643;
            emoji_del_selector = 2130837859;

            page_active = 2130837880;
            page_active_dark = 2130837881;
            page_normal = 2130837882;
            page_normal_dark = 2130837883;

            video_call = 2130838031;
            voip_call = 2130838042;

            chatting_biaoqing_operation_enabled = 2130837629;
            chatting_setmode_voice_btn = 2130837635;
            chatting_setmode_biaoqing_btn = 2130837631;
            chatting_setmode_keyboard_btn = 2130837632;

            voice_rcd_btn_talk_nor = 2130838036;
            voice_rcd_btn_talk_press = 2130838037;

            fire_msg = 2130837862;

            amp1 = 2130837555;
            amp2 = 2130837556;
            amp3 = 2130837557;
            amp4 = 2130837558;
            amp5 = 2130837559;
            amp6 = 2130837560;
            amp7 = 2130837561;
        }

    }

    public static final class dimen {

        public static final int OneDPPadding = 2131165234;

        public static final int ChattingContentMinHeight = 2131165216;

        public static final int ChattingFootSendHeight = 2131165220;
        public static final int ChattingFootSendMargin = 2131165221;
        public static final int ChattingFootSendMinWidth = 2131165222;
        public static final int ChattingFootSmallerPadding = 2131165223;
        public static final int ChattingFootVoiceHeight = 2131165224;

        public static final int InputEditTextMinHeight = 2131165227;

        public static final int ccp_button_text_size = 2131165270;

        public static final int Emoji_icon_size = 2131165225;

        public static final int ChattingFootPaddingBottom;

        public static final int LittlePadding;
        public static final int NormalPadding;

        public static final int SmallestPadding;

        public static final int NormalTextSize = 2131165233;
        public static final int BasicPaddingSize = 2131165215;
        public static final int HintTextSize = 2131165226;
        public static final int SmallPadding = 2131165235;
        public static final int SmallestTextSize = 2131165237;
        public static final int ChattingFootEditMinHeigh = 2131165218;
        public static final int ChattingFootEditMaxHeigh = 2131165217;
        public static final int LargePadding = 2131165229;
        public static final int primary_text_size = 2131165300;

        static {
            LittlePadding = 2131165230;
            NormalPadding = 2131165232;
            ChattingFootPaddingBottom = 2131165219;
            SmallestPadding = 2131165236;
        }
    }

    public static final class color {
        public static final int black = 2131492875;
        public static final int dark_gray = 2131492939;
        public static final int footer_text_color = 2131492955;
        public static final int holo_gray_light = 2131492965;
        public static final int bottom_notepad_panel_bg = 2131492878;
        public static final int normal_text_color = 2131492979;
        public static final int hint_color_white_bg = 2131492962;

        public static final int white;
        public static final int chatroom_user_displayname_color;
        public static final int lightgrey;
        
        static {
            chatroom_user_displayname_color = 2131492887;
            lightgrey = 2131492967;
            white = 2131493061;
        }
    }

    public static final class attr {

        public static final int count;

        public static final int activeColor;

        public static final int inactiveColor;

        public static final int radius;

        public static final int fadeOut;

        public static final int inactiveType;
        public static final int activeType;
        
        public static final int emojiconSize;
        public static final int emojiconTextStart;
        public static final int emojiconTextLength;
        public static final int emojiconUseSystemDefault;
        
        public static final int dot_count;
        public static final int dot_selected;
        
        public static final int foreground;
        public static final int content_margin;
        public static final int content_marginLeft;
        public static final int content_marginRight;
        public static final int content_marginTop;
        public static final int content_marginBottom;

        static {
            activeColor = 2130772018;
            activeType = 2130772023;
            count = 2130772017;
            fadeOut = 2130772021;
            inactiveColor = 2130772019;
            inactiveType = 2130772022;
            radius = 2130772020;
            
            dot_count = 2130772010;
            dot_selected = 2130772011;
            
            emojiconSize = 2130772054;
            emojiconTextStart = 2130772055;
            emojiconTextLength = 2130772056;
            emojiconUseSystemDefault = 2130772057;
            
            foreground=2130772068;
            content_margin = 2130772069;
            content_marginLeft = 2130772070;
            content_marginRight = 2130772071;
            content_marginTop = 2130772072;
            content_marginBottom = 2130772073;
        }
    }
    
    public static final class array {

        public static final int default_smiley_names;
        public static final int default_smiley_texts;

        public static final int hctt_smiley_names;
        public static final int hctt_smiley_texts;

        static {
            default_smiley_names = 2131558434;
            default_smiley_texts = 2131558435;
            hctt_smiley_names = 2131558490;
            hctt_smiley_texts = 2131558491;
        }
    }
}
