package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131230738;
        public static final int action_divider = 2131230740;
        public static final int action_image = 2131230741;
        public static final int action_text = 2131230748;
        public static final int actions = 2131230749;
        public static final int async = 2131230756;
        public static final int blocking = 2131230767;
        public static final int chronometer = 2131230841;
        public static final int forever = 2131230931;
        public static final int ghost_view = 2131230940;
        public static final int icon = 2131230947;
        public static final int icon_group = 2131230948;
        public static final int info = 2131230968;
        public static final int italic = 2131230970;
        public static final int line1 = 2131231007;
        public static final int line3 = 2131231008;
        public static final int normal = 2131231063;
        public static final int notification_background = 2131231065;
        public static final int notification_main_column = 2131231066;
        public static final int notification_main_column_container = 2131231067;
        public static final int parent_matrix = 2131231082;
        public static final int right_icon = 2131231092;
        public static final int right_side = 2131231093;
        public static final int save_image_matrix = 2131231109;
        public static final int save_non_transition_alpha = 2131231110;
        public static final int save_scale_type = 2131231111;
        public static final int tag_transition_group = 2131231164;
        public static final int text = 2131231165;
        public static final int text2 = 2131231166;
        public static final int time = 2131231190;
        public static final int title = 2131231195;
        public static final int transition_current_scene = 2131231206;
        public static final int transition_layout_save = 2131231207;
        public static final int transition_position = 2131231208;
        public static final int transition_scene_layoutid_cache = 2131231209;
        public static final int transition_transform = 2131231210;
    }
}
