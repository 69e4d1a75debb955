// Stand-in for material-intro's SimpleSlide and its Builder (material-intro is not served).
package unnamed;

public class IntroSlide {

    public final CharSequence title;
    public final CharSequence description;
    public final int image;
    public final int background;
    public final int backgroundDark;
    public final int layout;
    /**
     * Always true here, with no builder setting for it; material-intro's Builder lets a slide turn
     * off forward or backward navigation.
     */
    public final boolean canGoForward = true;
    public final boolean canGoBackward = true;

    IntroSlide(Builder builder) {
        title = builder.title;
        description = builder.description;
        image = builder.image;
        background = builder.background;
        backgroundDark = builder.backgroundDark;
        layout = builder.layout;
    }

    public static class Builder {
        public int image;
        public int background;
        public int backgroundDark;
        public int layout;
        private CharSequence title;
        private CharSequence description;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public IntroSlide build() {
            return new IntroSlide(this);
        }
    }
}
