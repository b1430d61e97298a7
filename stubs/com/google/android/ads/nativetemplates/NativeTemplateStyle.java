package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Stand-in for the native templates, which are not served here: the drawables a template is styled with. */
public class NativeTemplateStyle {
    public ColorDrawable background;
    public Drawable icon;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        /** Builds the style. */
        public NativeTemplateStyle build() {
            return style;
        }

        public Builder withIcon(Drawable icon) {
            style.icon = icon;
            return this;
        }

        public Builder withMainBackgroundColor(ColorDrawable background) {
            style.background = background;
            return this;
        }
    }
}
