package bb.bbgirlb;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int backgroundTransparent=0x7f010002;
        public static final int textColor=0x7f010001;
    }
    public static final class color {
        public static final int White=0x7f050000;
        public static final int tsetcol=0x7f050001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int back=0x7f020001;
        public static final int bapklogo=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int buttonbg=0x7f020004;
        public static final int d1=0x7f020005;
        public static final int d2=0x7f020006;
        public static final int d3=0x7f020007;
        public static final int d4=0x7f020008;
        public static final int d5=0x7f020009;
        public static final int d6=0x7f02000a;
        public static final int folder=0x7f02000b;
        public static final int gallery=0x7f02000c;
        public static final int go=0x7f02000d;
        public static final int home=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int imgmm=0x7f020010;
        public static final int logo=0x7f020011;
        public static final int m66=0x7f020012;
        public static final int m67=0x7f020013;
        public static final int mainbg=0x7f020014;
        public static final int maintopbg=0x7f020015;
        public static final int objects=0x7f020016;
        public static final int picture_frame=0x7f020017;
        public static final int save=0x7f020018;
        public static final int search=0x7f020019;
        public static final int topbg=0x7f02001a;
        public static final int up=0x7f02001b;
        public static final int web=0x7f02001c;
    }
    public static final class id {
        public static final int buttonSearch=0x7f060013;
        public static final int buttonbapk=0x7f060009;
        public static final int buttongonext=0x7f06001b;
        public static final int buttongopre=0x7f060019;
        public static final int buttonhome=0x7f06000b;
        public static final int buttonlocal=0x7f060004;
        public static final int buttonlocalfile=0x7f060006;
        public static final int buttonnet=0x7f060007;
        public static final int buttonnext=0x7f06000e;
        public static final int buttonold=0x7f060021;
        public static final int buttonpre=0x7f06000d;
        public static final int buttonsave=0x7f06001c;
        public static final int buttonsdk=0x7f060005;
        public static final int buttonsearchn=0x7f060022;
        public static final int buttonwap=0x7f060008;
        public static final int content=0x7f060024;
        public static final int editText1=0x7f060012;
        public static final int gallery=0x7f060017;
        public static final int imageView1=0x7f060001;
        public static final int imageView2=0x7f06001e;
        public static final int imageViewSearch=0x7f060002;
        public static final int imageViewShow=0x7f06001d;
        public static final int imageViewsdkn=0x7f060010;
        public static final int imageViewshowAn=0x7f060023;
        public static final int linearLayout1=0x7f06000a;
        public static final int linearLayout2=0x7f060014;
        public static final int linearLayout3=0x7f06000f;
        public static final int linearLayoutAD=0x7f060011;
        public static final int linearLayoutNeti1=0x7f060018;
        public static final int linearLayoutbtton=0x7f060003;
        public static final int linearLayouttop=0x7f060000;
        public static final int listView1=0x7f060015;
        public static final int switcher=0x7f060016;
        public static final int textView1=0x7f06001a;
        public static final int textViewName=0x7f06001f;
        public static final int textViewNames=0x7f060020;
        public static final int textViewshow=0x7f06000c;
    }
    public static final class layout {
        public static final int imgmain=0x7f030000;
        public static final int imgsdkk=0x7f030001;
        public static final int imgsearch=0x7f030002;
        public static final int imgshow=0x7f030003;
        public static final int imgshowfile=0x7f030004;
        public static final int imgshowlist=0x7f030005;
        public static final int listinfo=0x7f030006;
        public static final int listinfos=0x7f030007;
        public static final int netshowimg=0x7f030008;
        public static final int nettree=0x7f030009;
        public static final int toast=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int mysearch=0x7f040003;
        public static final int showstr=0x7f040002;
    }
    public static final class styleable {
        public static final int[] net_youmi_android_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int net_youmi_android_AdView_backgroundColor = 0;
        public static final int net_youmi_android_AdView_backgroundTransparent = 2;
        public static final int net_youmi_android_AdView_textColor = 1;
    };
}
