package com.raltedex.zxing;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f02001e;
        public static final int qrcode_scan_line=0x7f020037;
    }
    public static final class string {
        public static final int action_settings=0x7f0b0000;
        public static final int app_name=0x7f0b0003;
        public static final int hello_world=0x7f0b003b;
        public static final int scan_text=0x7f0b0078;
    }
    public static final class id {
        public static final int act_capture_ll_all=0x7f0d001e;
        public static final int act_capture_sv_preview_view=0x7f0d001c;
        public static final int act_capture_vv_viewfinder_view=0x7f0d001d;
        public static final int action_settings=0x7f0d00ca;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060004;
    }
    public static final class style {
        public static final int AppTheme=0x7f070002;
        public static final int AppBaseTheme=0x7f070000;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int realm_properties=0x7f050006;
        public static final int beep=0x7f050001;
    }
    public static final class color {
        public static final int viewfinder_mask=0x7f0a0028;
        public static final int viewfinder_laser=0x7f0a0027;
        public static final int result_view=0x7f0a0012;
        public static final int possible_result_points=0x7f0a0011;
        public static final int viewfinder_frame=0x7f0a0026;
    }
    public static final class layout {
        public static final int activity_main=0x7f030007;
        public static final int act_capture=0x7f030003;
    }
}
