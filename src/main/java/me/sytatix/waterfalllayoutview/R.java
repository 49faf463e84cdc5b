package me.sytatix.waterfalllayoutview;

public final class R {
    public static final class attr {
        public static final int absListViewStyle = 2130968576;
        public static final int cacheColorHint = 2130968647;
        public static final int choiceMode = 2130968651;
        public static final int dividerHeight = 2130968705;
        public static final int drawSelectorOnTop = 2130968710;
        public static final int fastScrollAlwaysVisible = 2130968735;
        public static final int fastScrollEnabled = 2130968736;
        public static final int footerDividersEnabled = 2130968737;
        public static final int headerDividersEnabled = 2130968743;
        public static final int listSelector = 2130968860;
        public static final int listViewStyle = 2130968861;
        public static final int overScrollFooter = 2130968900;
        public static final int overScrollHeader = 2130968901;
        public static final int plaContentBackground = 2130968926;
        public static final int scrollingCache = 2130968962;
        public static final int smoothScrollbar = 2130968975;
        public static final int stackFromBottom = 2130968982;
        public static final int textFilterEnabled = 2130969027;
        public static final int transcriptMode = 2130969107;
        public static final int wflColumnNumber = 2130969124;
        public static final int wflColumnPaddingLeft = 2130969125;
        public static final int wflColumnPaddingRight = 2130969126;
        public static final int wflLandscapeColumnNumber = 2130969127;
    }

    public static final class id {
        public static final int alwaysScroll = 2131296304;
        public static final int disabled = 2131296405;
        public static final int multipleChoice = 2131296793;
        public static final int multipleChoiceModal = 2131296794;
        public static final int none = 2131296806;
        public static final int normal = 2131296807;
        public static final int singleChoice = 2131297207;
    }

    public static final class styleable {
        public static final int MultiColumnListView_wflColumnNumber = 0;
        public static final int MultiColumnListView_wflColumnPaddingLeft = 1;
        public static final int MultiColumnListView_wflColumnPaddingRight = 2;
        public static final int MultiColumnListView_wflLandscapeColumnNumber = 3;
        public static final int[] MultiColumnListView = {
                R.attr.wflColumnNumber,
                R.attr.wflColumnPaddingLeft,
                R.attr.wflColumnPaddingRight,
                R.attr.wflLandscapeColumnNumber
        };
        public static final int WFAbsListView_listSelector = 5;
        public static final int WFAbsListView_cacheColorHint = 0;
        public static final int WFAbsListView_drawSelectorOnTop = 2;
        public static final int WFAbsListView_transcriptMode = 10;
        public static final int WFAbsListView_fastScrollEnabled = 4;
        public static final int WFAbsListView_stackFromBottom = 8;
        public static final int WFAbsListView_textFilterEnabled = 9;
        public static final int WFAbsListView_choiceMode = 1;
        public static final int WFAbsListView_scrollingCache = 6;
        public static final int WFAbsListView_smoothScrollbar = 7;
        public static final int WFAbsListView_fastScrollAlwaysVisible = 3;
        public static final int[] WFAbsListView = {
                R.attr.cacheColorHint,
                R.attr.choiceMode,
                R.attr.drawSelectorOnTop,
                R.attr.fastScrollAlwaysVisible,
                R.attr.fastScrollEnabled,
                R.attr.listSelector,
                R.attr.scrollingCache,
                R.attr.smoothScrollbar,
                R.attr.stackFromBottom,
                R.attr.textFilterEnabled,
                R.attr.transcriptMode
        };
        public static final int WFListView_overScrollHeader = 4;
        public static final int WFListView_plaContentBackground = 5;
        public static final int WFListView_dividerHeight = 0;
        public static final int WFListView_overScrollFooter = 3;
        public static final int WFListView_footerDividersEnabled = 1;
        public static final int WFListView_headerDividersEnabled = 2;
        public static final int[] WFListView = {
                R.attr.dividerHeight,
                R.attr.footerDividersEnabled,
                R.attr.headerDividersEnabled,
                R.attr.overScrollFooter,
                R.attr.overScrollHeader,
                R.attr.plaContentBackground
        };
    }
}
