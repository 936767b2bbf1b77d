package com.zalratec.publicutils;

public final  class R {
    private R(){}
    public static final class string{
        public static final int app_name = 0x7f1000f4;

        private string(){}
    }
    public static final class drawable {
        public static final int arrow = 0x7f08009e;

        private drawable() {}
    }
}
