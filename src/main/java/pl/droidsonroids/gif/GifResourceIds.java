package pl.droidsonroids.gif;

/** Placeholder of the AAPT generated resource ids - should be same as in R.class */
public final class GifResourceIds {

    public static final class Styleable {
        /**
         * The constants below are positions in this array, so reordering its ids breaks lookups by
         * index.
         */
        public static final int[] GifTextureView = {
                2130903308, 2130903340
        };

public static final int GifTextureView_gifSource = 0;

        public static final int GifTextureView_isOpaque = 1;

        public static final int[] GifView = {
                2130903306, 2130903439
        };

        /**
         * Position in GifView, not a resource id.
         */
        public static final int GifView_freezesAnimation = 0;

        public static final int GifView_loopCount = 1;
    }
}
