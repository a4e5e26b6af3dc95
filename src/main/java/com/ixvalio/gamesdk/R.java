package com.ixvalio.gamesdk;

public final class R {
    private R() {
    }

    public static final class drawable {


        public static final int black =2131231133;
        public static final int black_new =2131231135;
        public static final int chess_board =2131231291;
        public static final int kuang =2131231902;
        public static final int white =2131233128;
        public static final int white_new =2131233133;
        private drawable() {
        }
    }

}
