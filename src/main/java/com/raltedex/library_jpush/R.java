package com.raltedex.library_jpush;

public final class R {
    public static final class drawable {
        public static final int ic_richpush_actionbar_divider=0x7f020022;
        public static final int richpush_btn_selector=0x7f020038;
        public static final int jpush_notification_icon=0x7f020025;
        public static final int ic_richpush_actionbar_back=0x7f020021;
    }
    public static final class id {
        public static final int imgRichpushBtnBack=0x7f0d008a;
        public static final int tvRichpushTitle=0x7f0d008c;
        public static final int rlRichpushTitleBar=0x7f0d0089;
        public static final int fullWebView=0x7f0d008d;
        public static final int wvPopwin=0x7f0d0087;
        public static final int actionbarLayoutId=0x7f0d0088;
        public static final int imgView=0x7f0d008b;
        public static final int popLayoutId=0x7f0d0086;
    }
    public static final class style {
        public static final int MyDialogStyle=0x7f070014;
    }
    public static final class layout {
        public static final int jpush_webview_layout=0x7f03001a;
        public static final int jpush_popwin_layout=0x7f030019;
    }
}
