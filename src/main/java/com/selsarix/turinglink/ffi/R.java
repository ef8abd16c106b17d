package com.selsarix.turinglink.ffi;

public final class R {
    private R() { }

    public static final class xml {
        private xml() { }

        public static final int network_security_config = 0x7f140000;
    }

    public static final class mipmap {
        private mipmap() { }

        public static final int ic_launcher = 0x7f0e0003;

        public static final int ic_launcher_round = 0x7f0e0004;
    }

    public static final class layout {
        private layout() { }

        public static final int activity_main = 0x7f0c0052;
    }

    public static final class drawable {
        private drawable() { }

        public static final int ic_launcher_background = 0x7f080259;

        public static final int ic_launcher_foreground = 0x7f08025a;
    }

    public static final class color {
        private color() { }

        public static final int colorAccent = 0x7f060085;

        public static final int colorPrimary = 0x7f060094;

        public static final int colorPrimaryDark = 0x7f060095;
    }
}
