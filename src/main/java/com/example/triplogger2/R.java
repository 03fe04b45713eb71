package com.example.triplogger2;

public final class R {
    private R() {}
    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
        private mipmap() {}
    }
    public static final class drawable {
        public static int bg_input_rounded = 2131165308;
        public static int ic_launcher_background = 2131165355;
        public static int ic_launcher_foreground = 2131165356;
        private drawable() {}
    }
    public static final class string {
        public static int app_name = 2131689500;
        private string() {}
    }
    public static final class id {
        public static int btnAction = 2131230828;
        public static int btnActionDelete = 2131230829;
        public static int btnActionMap = 2131230830;
        public static int btnActionShare = 2131230831;
        public static int btnBack = 2131230832;
        public static int btnDetailShare = 2131230833;
        public static int btnDiscard = 2131230834;
        public static int btnExpand = 2131230835;
        public static int btnHistory = 2131230836;
        public static int btnSave = 2131230837;
        public static int btnSettings = 2131230838;
        public static int btnShare = 2131230839;
        public static int cardPanel = 2131230844;
        public static int detailMap = 2131230893;
        public static int detailRecyclerView = 2131230894;
        public static int etTripName = 2131230927;
        public static int imgIcon = 2131230973;
        public static int mainRoot = 2131230996;
        public static int map = 2131230997;
        public static int recyclerViewHistory = 2131231120;
        public static int tvActionTitle = 2131231246;
        public static int tvDetailKm = 2131231247;
        public static int tvDetailTime = 2131231248;
        public static int tvDetailTitle = 2131231249;
        public static int tvHistoryDate = 2131231250;
        public static int tvHistoryKm = 2131231251;
        public static int tvHistoryTitle = 2131231252;
        public static int tvSegmentSubtitle = 2131231253;
        public static int tvSegmentTitle = 2131231254;
        public static int tvStatus = 2131231255;
        public static int tvTotalKm = 2131231256;
        private id() {}
    }
    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_trip_detail = 2131427357;
        public static int item_history_card = 2131427379;
        public static int item_trip_segment = 2131427380;
        public static int layout_save_trip = 2131427381;
        public static int layout_trip_actions = 2131427382;
        private layout() {}
    }
    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int provider_paths = 2131886086;
        private xml() {}
    }
    public static final class color {
        public static int black = 2131034145;
        public static int teal_700 = 2131035068;
        public static int white = 2131035071;
        public static int darker_gray = 2131034171;
        public static int holo_orange_dark = 2131034220;
        private color() {}
    }
    public static final class style {
        public static int Base_Theme_TripLogger2 = 2131755127;
        public static int Theme_TripLogger2 = 2131755705;
        private style() {}
    }
}
