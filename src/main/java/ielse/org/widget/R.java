package ielse.org.widget;

public final class R {
    public static final class attr {
        public static final int cells = 2130968648;
        public static final int lineColorEdge = 2130968847;
        public static final int lineColorSelected = 2130968848;
        public static final int max = 2130968867;
        public static final int min = 2130968874;
        public static final int reserve = 2130968956;
        public static final int seekBarResId = 2130968966;
    }

    public static final class styleable {
        public static final int RangeSeekBar_seekBarResId = 6;
        public static final int RangeSeekBar_lineColorSelected = 2;
        public static final int RangeSeekBar_reserve = 5;
        public static final int RangeSeekBar_max = 3;
        public static final int[] RangeSeekBar = {
                R.attr.cells,
                R.attr.lineColorEdge,
                R.attr.lineColorSelected,
                R.attr.max,
                R.attr.min,
                R.attr.reserve,
                R.attr.seekBarResId
        };
        public static final int RangeSeekBar_lineColorEdge = 1;
        public static final int RangeSeekBar_cells = 0;
        public static final int RangeSeekBar_min = 4;
    }
}
