package com.belnenex.base;

public final class R {

    private R() {
    }

    public final static class array {

        private array() {
        }

        public final static int zhuanye = 0x7f030000;
    }

    public final static class color {

        private color() {
        }

        public final static int black = 0x7f06002e;

        public final static int browser_actions_bg_grey = 0x7f060035;

        public final static int color_1890FF = 0x7f06003f;

        public final static int belnenex_00000030 = 0x7f06006f;

        public final static int belnenex_000000_60 = 0x7f060070;

        public final static int belnenex_000000_90 = 0x7f060071;

        public final static int belnenex_0085FF = 0x7f060072;

        public final static int belnenex_05000000 = 0x7f060073;

        public final static int belnenex_0A000000 = 0x7f060074;

        public final static int belnenex_14000000 = 0x7f060075;

        public final static int belnenex_1890FF = 0x7f060076;

        public final static int belnenex_190085FF = 0x7f060077;

        public final static int belnenex_19FF4D4F = 0x7f060078;

        public final static int belnenex_1C85E8 = 0x7f060079;

        public final static int belnenex_1E767680 = 0x7f06007a;

        public final static int belnenex_26000000 = 0x7f06007b;

        public final static int belnenex_28000000 = 0x7f06007c;

        public final static int belnenex_28FFFFFF = 0x7f06007d;

        public final static int belnenex_333 = 0x7f06007e;

        public final static int belnenex_3367EC = 0x7f06007f;

        public final static int belnenex_3694F7 = 0x7f060080;

        public final static int belnenex_40000000 = 0x7f060081;

        public final static int belnenex_40FFFFFF = 0x7f060082;

        public final static int belnenex_4C3C3C43 = 0x7f060083;

        public final static int belnenex_73000000 = 0x7f060084;

        public final static int belnenex_993C3C43 = 0x7f060085;

        public final static int belnenex_D8D8D8 = 0x7f060086;

        public final static int belnenex_E1EDF9 = 0x7f060087;

        public final static int belnenex_E8E8E8 = 0x7f060088;

        public final static int belnenex_EBEBEB = 0x7f060089;

        public final static int belnenex_F0F9F9F9 = 0x7f06008a;

        public final static int belnenex_F6F6F6 = 0x7f06008b;

        public final static int belnenex_F9F9F9 = 0x7f06008c;

        public final static int belnenex_FF4D4F = 0x7f06008d;

        public final static int belnenex_FF585A = 0x7f06008e;

        public final static int gray66 = 0x7f060091;

        public final static int purple_200 = 0x7f06027a;

        public final static int purple_500 = 0x7f06027b;

        public final static int purple_700 = 0x7f06027c;

        public final static int teal_200 = 0x7f06028b;

        public final static int transparent = 0x7f060291;

        public final static int white = 0x7f060293;
    }

    public final static class dimen {

        private dimen() {
        }

        public final static int dimen_100dp = 0x7f07009e;

        public final static int dimen_10dp = 0x7f07009f;

        public final static int dimen_115dp = 0x7f0700a0;

        public final static int dimen_11dp = 0x7f0700a1;

        public final static int dimen_120dp = 0x7f0700a2;

        public final static int dimen_12dp = 0x7f0700a3;

        public final static int dimen_130dp = 0x7f0700a4;

        public final static int dimen_135dp = 0x7f0700a5;

        public final static int dimen_13dp = 0x7f0700a6;

        public final static int dimen_140dp = 0x7f0700a7;

        public final static int dimen_145dp = 0x7f0700a8;

        public final static int dimen_14dp = 0x7f0700a9;

        public final static int dimen_150dp = 0x7f0700aa;

        public final static int dimen_155dp = 0x7f0700ab;

        public final static int dimen_15dp = 0x7f0700ac;

        public final static int dimen_16dp = 0x7f0700ad;

        public final static int dimen_17dp = 0x7f0700ae;

        public final static int dimen_18dp = 0x7f0700af;

        public final static int dimen_19dp = 0x7f0700b0;

        public final static int dimen_1dp = 0x7f0700b1;

        public final static int dimen_200dp = 0x7f0700b2;

        public final static int dimen_20dp = 0x7f0700b3;

        public final static int dimen_21dp = 0x7f0700b4;

        public final static int dimen_220dp = 0x7f0700b5;

        public final static int dimen_22dp = 0x7f0700b6;

        public final static int dimen_23dp = 0x7f0700b7;

        public final static int dimen_24dp = 0x7f0700b8;

        public final static int dimen_25dp = 0x7f0700b9;

        public final static int dimen_26dp = 0x7f0700ba;

        public final static int dimen_27dp = 0x7f0700bb;

        public final static int dimen_28dp = 0x7f0700bc;

        public final static int dimen_29dp = 0x7f0700bd;

        public final static int dimen_2dp = 0x7f0700be;

        public final static int dimen_30dp = 0x7f0700bf;

        public final static int dimen_31dp = 0x7f0700c0;

        public final static int dimen_32dp = 0x7f0700c1;

        public final static int dimen_33dp = 0x7f0700c2;

        public final static int dimen_34dp = 0x7f0700c3;

        public final static int dimen_35dp = 0x7f0700c4;

        public final static int dimen_36dp = 0x7f0700c5;

        public final static int dimen_37dp = 0x7f0700c6;

        public final static int dimen_38dp = 0x7f0700c7;

        public final static int dimen_39dp = 0x7f0700c8;

        public final static int dimen_3dp = 0x7f0700c9;

        public final static int dimen_40dp = 0x7f0700ca;

        public final static int dimen_41dp = 0x7f0700cb;

        public final static int dimen_42dp = 0x7f0700cc;

        public final static int dimen_43dp = 0x7f0700cd;

        public final static int dimen_44dp = 0x7f0700ce;

        public final static int dimen_45dp = 0x7f0700cf;

        public final static int dimen_46dp = 0x7f0700d0;

        public final static int dimen_47dp = 0x7f0700d1;

        public final static int dimen_48dp = 0x7f0700d2;

        public final static int dimen_49dp = 0x7f0700d3;

        public final static int dimen_4dp = 0x7f0700d4;

        public final static int dimen_50dp = 0x7f0700d5;

        public final static int dimen_51dp = 0x7f0700d6;

        public final static int dimen_52dp = 0x7f0700d7;

        public final static int dimen_55dp = 0x7f0700d8;

        public final static int dimen_58dp = 0x7f0700d9;

        public final static int dimen_5dp = 0x7f0700da;

        public final static int dimen_60dp = 0x7f0700db;

        public final static int dimen_62dp = 0x7f0700dc;

        public final static int dimen_65dp = 0x7f0700dd;

        public final static int dimen_6dp = 0x7f0700de;

        public final static int dimen_70dp = 0x7f0700df;

        public final static int dimen_7dp = 0x7f0700e0;

        public final static int dimen_80dp = 0x7f0700e1;

        public final static int dimen_85dp = 0x7f0700e2;

        public final static int dimen_8dp = 0x7f0700e3;

        public final static int dimen_9dp = 0x7f0700e4;

        public final static int height_100dp = 0x7f0700ed;

        public final static int height_10dp = 0x7f0700ee;

        public final static int height_11dp = 0x7f0700ef;

        public final static int height_12dp = 0x7f0700f0;

        public final static int height_13dp = 0x7f0700f1;

        public final static int height_14dp = 0x7f0700f2;

        public final static int height_15dp = 0x7f0700f3;

        public final static int height_16dp = 0x7f0700f4;

        public final static int height_17dp = 0x7f0700f5;

        public final static int height_18dp = 0x7f0700f6;

        public final static int height_19dp = 0x7f0700f7;

        public final static int height_1dp = 0x7f0700f8;

        public final static int height_20dp = 0x7f0700f9;

        public final static int height_21dp = 0x7f0700fa;

        public final static int height_22dp = 0x7f0700fb;

        public final static int height_23dp = 0x7f0700fc;

        public final static int height_24dp = 0x7f0700fd;

        public final static int height_25dp = 0x7f0700fe;

        public final static int height_26dp = 0x7f0700ff;

        public final static int height_27dp = 0x7f070100;

        public final static int height_28dp = 0x7f070101;

        public final static int height_29dp = 0x7f070102;

        public final static int height_2dp = 0x7f070103;

        public final static int height_30dp = 0x7f070104;

        public final static int height_31dp = 0x7f070105;

        public final static int height_32dp = 0x7f070106;

        public final static int height_33dp = 0x7f070107;

        public final static int height_34dp = 0x7f070108;

        public final static int height_35dp = 0x7f070109;

        public final static int height_36dp = 0x7f07010a;

        public final static int height_37dp = 0x7f07010b;

        public final static int height_38dp = 0x7f07010c;

        public final static int height_39dp = 0x7f07010d;

        public final static int height_3dp = 0x7f07010e;

        public final static int height_40dp = 0x7f07010f;

        public final static int height_41dp = 0x7f070110;

        public final static int height_42dp = 0x7f070111;

        public final static int height_43dp = 0x7f070112;

        public final static int height_44dp = 0x7f070113;

        public final static int height_45dp = 0x7f070114;

        public final static int height_46dp = 0x7f070115;

        public final static int height_47dp = 0x7f070116;

        public final static int height_48dp = 0x7f070117;

        public final static int height_49dp = 0x7f070118;

        public final static int height_4dp = 0x7f070119;

        public final static int height_50dp = 0x7f07011a;

        public final static int height_51dp = 0x7f07011b;

        public final static int height_52dp = 0x7f07011c;

        public final static int height_55dp = 0x7f07011d;

        public final static int height_5dp = 0x7f07011e;

        public final static int height_60dp = 0x7f07011f;

        public final static int height_65dp = 0x7f070120;

        public final static int height_6dp = 0x7f070121;

        public final static int height_70dp = 0x7f070122;

        public final static int height_75dp = 0x7f070123;

        public final static int height_7dp = 0x7f070124;

        public final static int height_80dp = 0x7f070125;

        public final static int height_85dp = 0x7f070126;

        public final static int height_8dp = 0x7f070127;

        public final static int height_90dp = 0x7f070128;

        public final static int height_95dp = 0x7f070129;

        public final static int height_9dp = 0x7f07012a;

        public final static int margin_100dp = 0x7f0701d4;

        public final static int margin_10dp = 0x7f0701d5;

        public final static int margin_11dp = 0x7f0701d6;

        public final static int margin_12dp = 0x7f0701d7;

        public final static int margin_13dp = 0x7f0701d8;

        public final static int margin_14dp = 0x7f0701d9;

        public final static int margin_150dp = 0x7f0701da;

        public final static int margin_15dp = 0x7f0701db;

        public final static int margin_16dp = 0x7f0701dc;

        public final static int margin_17dp = 0x7f0701dd;

        public final static int margin_18dp = 0x7f0701de;

        public final static int margin_19dp = 0x7f0701df;

        public final static int margin_1dp = 0x7f0701e0;

        public final static int margin_200dp = 0x7f0701e1;

        public final static int margin_20dp = 0x7f0701e2;

        public final static int margin_21dp = 0x7f0701e3;

        public final static int margin_22dp = 0x7f0701e4;

        public final static int margin_23dp = 0x7f0701e5;

        public final static int margin_24dp = 0x7f0701e6;

        public final static int margin_25dp = 0x7f0701e7;

        public final static int margin_26dp = 0x7f0701e8;

        public final static int margin_27dp = 0x7f0701e9;

        public final static int margin_28dp = 0x7f0701ea;

        public final static int margin_29dp = 0x7f0701eb;

        public final static int margin_2dp = 0x7f0701ec;

        public final static int margin_30dp = 0x7f0701ed;

        public final static int margin_31dp = 0x7f0701ee;

        public final static int margin_32dp = 0x7f0701ef;

        public final static int margin_33dp = 0x7f0701f0;

        public final static int margin_34dp = 0x7f0701f1;

        public final static int margin_35dp = 0x7f0701f2;

        public final static int margin_36dp = 0x7f0701f3;

        public final static int margin_37dp = 0x7f0701f4;

        public final static int margin_38dp = 0x7f0701f5;

        public final static int margin_39dp = 0x7f0701f6;

        public final static int margin_3dp = 0x7f0701f7;

        public final static int margin_40dp = 0x7f0701f8;

        public final static int margin_41dp = 0x7f0701f9;

        public final static int margin_42dp = 0x7f0701fa;

        public final static int margin_43dp = 0x7f0701fb;

        public final static int margin_44dp = 0x7f0701fc;

        public final static int margin_45dp = 0x7f0701fd;

        public final static int margin_46dp = 0x7f0701fe;

        public final static int margin_47dp = 0x7f0701ff;

        public final static int margin_48dp = 0x7f070200;

        public final static int margin_49dp = 0x7f070201;

        public final static int margin_4dp = 0x7f070202;

        public final static int margin_50dp = 0x7f070203;

        public final static int margin_51dp = 0x7f070204;

        public final static int margin_52dp = 0x7f070205;

        public final static int margin_55dp = 0x7f070206;

        public final static int margin_5dp = 0x7f070207;

        public final static int margin_60dp = 0x7f070208;

        public final static int margin_65dp = 0x7f070209;

        public final static int margin_6dp = 0x7f07020a;

        public final static int margin_70dp = 0x7f07020b;

        public final static int margin_75dp = 0x7f07020c;

        public final static int margin_7dp = 0x7f07020d;

        public final static int margin_80dp = 0x7f07020e;

        public final static int margin_85dp = 0x7f07020f;

        public final static int margin_8dp = 0x7f070210;

        public final static int margin_90dp = 0x7f070211;

        public final static int margin_95dp = 0x7f070212;

        public final static int margin_9dp = 0x7f070213;

        public final static int padding_100dp = 0x7f07030d;

        public final static int padding_10dp = 0x7f07030e;

        public final static int padding_11dp = 0x7f07030f;

        public final static int padding_12dp = 0x7f070310;

        public final static int padding_13dp = 0x7f070311;

        public final static int padding_14dp = 0x7f070312;

        public final static int padding_150dp = 0x7f070313;

        public final static int padding_15dp = 0x7f070314;

        public final static int padding_16dp = 0x7f070315;

        public final static int padding_17dp = 0x7f070316;

        public final static int padding_18dp = 0x7f070317;

        public final static int padding_19dp = 0x7f070318;

        public final static int padding_1dp = 0x7f070319;

        public final static int padding_200dp = 0x7f07031a;

        public final static int padding_20dp = 0x7f07031b;

        public final static int padding_21dp = 0x7f07031c;

        public final static int padding_22dp = 0x7f07031d;

        public final static int padding_23dp = 0x7f07031e;

        public final static int padding_24dp = 0x7f07031f;

        public final static int padding_25dp = 0x7f070320;

        public final static int padding_26dp = 0x7f070321;

        public final static int padding_27dp = 0x7f070322;

        public final static int padding_28dp = 0x7f070323;

        public final static int padding_29dp = 0x7f070324;

        public final static int padding_2dp = 0x7f070325;

        public final static int padding_30dp = 0x7f070326;

        public final static int padding_31dp = 0x7f070327;

        public final static int padding_32dp = 0x7f070328;

        public final static int padding_33dp = 0x7f070329;

        public final static int padding_34dp = 0x7f07032a;

        public final static int padding_35dp = 0x7f07032b;

        public final static int padding_36dp = 0x7f07032c;

        public final static int padding_37dp = 0x7f07032d;

        public final static int padding_38dp = 0x7f07032e;

        public final static int padding_39dp = 0x7f07032f;

        public final static int padding_3dp = 0x7f070330;

        public final static int padding_40dp = 0x7f070331;

        public final static int padding_41dp = 0x7f070332;

        public final static int padding_42dp = 0x7f070333;

        public final static int padding_43dp = 0x7f070334;

        public final static int padding_44dp = 0x7f070335;

        public final static int padding_45dp = 0x7f070336;

        public final static int padding_46dp = 0x7f070337;

        public final static int padding_47dp = 0x7f070338;

        public final static int padding_48dp = 0x7f070339;

        public final static int padding_49dp = 0x7f07033a;

        public final static int padding_4dp = 0x7f07033b;

        public final static int padding_50dp = 0x7f07033c;

        public final static int padding_51dp = 0x7f07033d;

        public final static int padding_52dp = 0x7f07033e;

        public final static int padding_55dp = 0x7f07033f;

        public final static int padding_5dp = 0x7f070340;

        public final static int padding_60dp = 0x7f070341;

        public final static int padding_65dp = 0x7f070342;

        public final static int padding_6dp = 0x7f070343;

        public final static int padding_70dp = 0x7f070344;

        public final static int padding_75dp = 0x7f070345;

        public final static int padding_7dp = 0x7f070346;

        public final static int padding_80dp = 0x7f070347;

        public final static int padding_85dp = 0x7f070348;

        public final static int padding_8dp = 0x7f070349;

        public final static int padding_90dp = 0x7f07034a;

        public final static int padding_95dp = 0x7f07034b;

        public final static int padding_9dp = 0x7f07034c;

        public final static int size_10sp = 0x7f07034d;

        public final static int size_11sp = 0x7f07034e;

        public final static int size_12sp = 0x7f07034f;

        public final static int size_13sp = 0x7f070350;

        public final static int size_14sp = 0x7f070351;

        public final static int size_15sp = 0x7f070352;

        public final static int size_16sp = 0x7f070353;

        public final static int size_17sp = 0x7f070354;

        public final static int size_18sp = 0x7f070355;

        public final static int size_19sp = 0x7f070356;

        public final static int size_1sp = 0x7f070357;

        public final static int size_20sp = 0x7f070358;

        public final static int size_21sp = 0x7f070359;

        public final static int size_22sp = 0x7f07035a;

        public final static int size_23sp = 0x7f07035b;

        public final static int size_24sp = 0x7f07035c;

        public final static int size_25sp = 0x7f07035d;

        public final static int size_26sp = 0x7f07035e;

        public final static int size_27sp = 0x7f07035f;

        public final static int size_28sp = 0x7f070360;

        public final static int size_29sp = 0x7f070361;

        public final static int size_2sp = 0x7f070362;

        public final static int size_30sp = 0x7f070363;

        public final static int size_31sp = 0x7f070364;

        public final static int size_32sp = 0x7f070365;

        public final static int size_33sp = 0x7f070366;

        public final static int size_34sp = 0x7f070367;

        public final static int size_35sp = 0x7f070368;

        public final static int size_36sp = 0x7f070369;

        public final static int size_37sp = 0x7f07036a;

        public final static int size_38sp = 0x7f07036b;

        public final static int size_39sp = 0x7f07036c;

        public final static int size_3sp = 0x7f07036d;

        public final static int size_40sp = 0x7f07036e;

        public final static int size_41sp = 0x7f07036f;

        public final static int size_42sp = 0x7f070370;

        public final static int size_43sp = 0x7f070371;

        public final static int size_44sp = 0x7f070372;

        public final static int size_45sp = 0x7f070373;

        public final static int size_46sp = 0x7f070374;

        public final static int size_47sp = 0x7f070375;

        public final static int size_48sp = 0x7f070376;

        public final static int size_49sp = 0x7f070377;

        public final static int size_4sp = 0x7f070378;

        public final static int size_50sp = 0x7f070379;

        public final static int size_51sp = 0x7f07037a;

        public final static int size_52sp = 0x7f07037b;

        public final static int size_55sp = 0x7f07037c;

        public final static int size_5sp = 0x7f07037d;

        public final static int size_6sp = 0x7f07037e;

        public final static int size_7sp = 0x7f07037f;

        public final static int size_8sp = 0x7f070380;

        public final static int size_9sp = 0x7f070381;
    }

    public final static class drawable {

        private drawable() {
        }

        public final static int bg_dialog = 0x7f080065;

        public final static int bg_dialog1 = 0x7f080066;

        public final static int ic_check_white_48dp = 0x7f0800a6;

        public final static int ic_check_white_48dp1 = 0x7f0800a7;

        public final static int ic_clear_white_48dp = 0x7f0800a9;

        public final static int ic_error_outline_white_48dp = 0x7f0800ad;

        public final static int ic_info_outline_white_48dp = 0x7f0800af;

        public final static int toast_bg_black = 0x7f080119;
    }

    public final static class id {

        private id() {
        }

        public final static int dialog_content = 0x7f0900db;

        public final static int dialog_title = 0x7f0900dc;

        public final static int et_possword = 0x7f090112;

        public final static int iv_connect = 0x7f090169;

        public final static int iv_faild = 0x7f09016b;

        public final static int progress_loading = 0x7f0901f6;

        public final static int progress_view = 0x7f0901f7;

        public final static int toast_icon = 0x7f09028d;

        public final static int toast_root = 0x7f09028e;

        public final static int toast_text = 0x7f09028f;

        public final static int tv_cancel = 0x7f0902a2;

        public final static int tv_faild_content = 0x7f0902a7;

        public final static int tv_faild_content1 = 0x7f0902a8;

        public final static int tv_faild_content2 = 0x7f0902a9;

        public final static int tv_faild_content3 = 0x7f0902aa;

        public final static int tv_number1 = 0x7f0902b4;

        public final static int tv_number2 = 0x7f0902b5;

        public final static int tv_number3 = 0x7f0902b6;

        public final static int tv_ok = 0x7f0902b7;

        public final static int tv_refresh_footer = 0x7f0902bc;
    }

    public final static class layout {

        private layout() {
        }

        public final static int dialog_connnecting = 0x7f0c004b;

        public final static int dialog_error_connect = 0x7f0c004c;

        public final static int dialog_loading = 0x7f0c004d;

        public final static int dialog_loading_connect = 0x7f0c004e;

        public final static int dialog_splash = 0x7f0c0050;

        public final static int dialog_text_attention = 0x7f0c0051;

        public final static int dialog_text_notitle = 0x7f0c0052;

        public final static int toast_layout = 0x7f0c00bd;

        public final static int widget_custom_refresh_footer = 0x7f0c00be;
    }

    public final static class mipmap {

        private mipmap() {
        }

        public final static int ic_focus = 0x7f0e0036;
    }

    public final static class string {

        private string() {
        }

        public final static int admin_list_remove = 0x7f110021;

        public final static int admin_list_request = 0x7f110022;

        public final static int admin_list_top = 0x7f110023;

        public final static int album_send = 0x7f110024;

        public final static int app_name = 0x7f110026;

        public final static int bt_pause = 0x7f11002e;

        public final static int bt_play = 0x7f11002f;

        public final static int bt_stop = 0x7f110030;

        public final static int connecct_faild = 0x7f110036;

        public final static int connecct_tip_title = 0x7f110037;

        public final static int connect_faild_content = 0x7f110038;

        public final static int connect_faild_content1 = 0x7f110039;

        public final static int connect_faild_content2 = 0x7f11003a;

        public final static int connect_faild_content3 = 0x7f11003b;

        public final static int device_control_func = 0x7f11003c;

        public final static int device_control_func1 = 0x7f11003d;

        public final static int func1 = 0x7f110048;

        public final static int func2 = 0x7f110049;

        public final static int func3 = 0x7f11004a;

        public final static int func4 = 0x7f11004b;

        public final static int func5 = 0x7f11004c;

        public final static int func6 = 0x7f11004d;

        public final static int func7 = 0x7f11004e;

        public final static int func8 = 0x7f11004f;

        public final static int guide_connect = 0x7f110051;

        public final static int guide_connect_error = 0x7f110052;

        public final static int guide_connect_error2 = 0x7f110053;

        public final static int guide_current_ssid = 0x7f110054;

        public final static int guide_devices_list_my = 0x7f110055;

        public final static int guide_devices_list_title = 0x7f110056;

        public final static int guide_edit_hint = 0x7f110057;

        public final static int guide_title_str = 0x7f110058;

        public final static int guide_warning = 0x7f110059;

        public final static int guide_welcome = 0x7f11005a;

        public final static int mirror_control_dialog_accept = 0x7f110086;

        public final static int mirror_control_dialog_cancel = 0x7f110087;

        public final static int mirror_control_dialog_content = 0x7f110088;

        public final static int mirror_control_dialog_invitation_content = 0x7f110089;

        public final static int mirror_control_dialog_ok = 0x7f11008a;

        public final static int mirror_control_dialog_ok1 = 0x7f11008b;

        public final static int mirror_control_dialog_refuse = 0x7f11008c;

        public final static int mirror_control_dialog_refused_content = 0x7f11008d;

        public final static int mirror_control_dialog_remove = 0x7f11008e;

        public final static int mirror_control_dialog_title = 0x7f11008f;

        public final static int mirror_top1 = 0x7f110090;

        public final static int mirror_top2 = 0x7f110091;

        public final static int not_connect_a = 0x7f1100b6;

        public final static int not_connect_s = 0x7f1100b7;

        public final static int remote_control = 0x7f1100c3;

        public final static int rename_save = 0x7f1100c4;

        public final static int scan_qrcode_bot = 0x7f1100c5;

        public final static int scan_qrcode_title = 0x7f1100c6;

        public final static int search = 0x7f1100c7;

        public final static int setting_about_list1 = 0x7f1100c9;

        public final static int setting_about_list2 = 0x7f1100ca;

        public final static int setting_about_list3 = 0x7f1100cb;

        public final static int setting_list1 = 0x7f1100cc;

        public final static int setting_list2 = 0x7f1100cd;

        public final static int setting_rename_tip = 0x7f1100ce;

        public final static int setting_str = 0x7f1100cf;

        public final static int setting_title = 0x7f1100d0;

        public final static int share_bottom_file = 0x7f1100d1;

        public final static int share_bottom_photo = 0x7f1100d2;

        public final static int share_control_dialog_content = 0x7f1100d3;

        public final static int share_dialog_content = 0x7f1100d4;

        public final static int share_phone_title = 0x7f1100d5;

        public final static int share_video_title = 0x7f1100d6;

        public final static int take_photo = 0x7f1100e9;

        public final static int toast_content_1 = 0x7f1100ea;

        public final static int uploading = 0x7f1100ec;

        public final static int view_control_toast = 0x7f1100ed;
    }
}
