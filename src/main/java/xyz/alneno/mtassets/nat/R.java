package xyz.alneno.mtassets.nat;

public final class R {

    private R() {}

    public static final class layout {

        public static final int webview = 0x7f090037;
        public static final int activity_fullsreen_webview = 0x7f09001c;

        private layout() {}
    }

    public static final class style {

        public static final int DefaultTheme = 0x7f0c00a5;

        private style() {}
    }

    public static final class id {

        public static final int refresh = 0x7f070080;
        public static final int back = 0x7f070023;
        public static final int forward = 0x7f070059;
        public static final int load = 0x7f07006c;
        public static final int error = 0x7f070052;
        public static final int webview = 0x7f0700b6;
        public static final int raiz = 0x7f07007f;
        public static final int controls = 0x7f070047;
        public static final int titulo = 0x7f0700ae;
        public static final int close = 0x7f070038;
        public static final int toolbox = 0x7f0700af;

        private id() {}
    }

    public static final class drawable {

        public static final int refresh = 0x7f060093;
        public static final int back = 0x7f060054;
        public static final int forward = 0x7f060083;
        public static final int error = 0x7f060081;
        public static final int exit = 0x7f060082;
        public static final int close = 0x7f060055;
        public static final int custom_small_icon = 0x7f060080;

        private drawable() {}
    }

    public static final class string {

        public static final int title_activity_fullsreen_webview = 0x7f0b005d;
        public static final int app_name = 0x7f0b0027;

        private string() {}
    }
}
