package belnora.wear.dialog;

public final class R {
    private R(){}

    public static final class id{
        private id(){}
        public static final int title=2131230944;
        public static final int message =2131230862;
        public static final int positive =2131230880;
        public static final int negtive=2131230869;
        public static final int neval=2131230870;
        public static final int dialogcommonLinearLayout1=2131230817;

    }

    public static final class layout{
        private layout(){}
        public static final int dialog_common= 2131361831;
    }

    public static final class string{
        private string(){}
        public static final int lib_name=2131558495;
    }

    public static final class style{
        private style(){}
        public static final int AppTheme=2131623941;
        public static final int CustomDialog=2131624102;
    }
}
