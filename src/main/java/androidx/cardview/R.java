package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130968859;
        public static final int cardCornerRadius = 2130968860;
        public static final int cardElevation = 2130968861;
        public static final int cardMaxElevation = 2130968863;
        public static final int cardPreventCornerOverlap = 2130968864;
        public static final int cardUseCompatPadding = 2130968865;
        public static final int cardViewStyle = 2130968866;
        public static final int contentPadding = 2130968999;
        public static final int contentPaddingBottom = 2130969000;
        public static final int contentPaddingLeft = 2130969002;
        public static final int contentPaddingRight = 2130969003;
        public static final int contentPaddingTop = 2130969005;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099751;
        public static final int cardview_light_background = 2131099752;
        public static final int cardview_shadow_end_color = 2131099753;
        public static final int cardview_shadow_start_color = 2131099754;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow;
        public static final int cardview_default_elevation = 2131165351;
        public static final int cardview_default_radius = 2131165352;

        static {
            cardview_compat_inset_shadow = 2131165350;
        }

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131951679;
        public static final int CardView;
        public static final int CardView_Dark = 2131951901;
        public static final int CardView_Light = 2131951902;

        static {
            CardView = 2131951900;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {16843071, 16843072, 2130968859, 2130968860, 2130968861, 2130968863, 2130968864, 2130968865, 2130968999, 2130969000, 2130969002, 2130969003, 2130969005};

        private styleable() {
        }
    }
}
