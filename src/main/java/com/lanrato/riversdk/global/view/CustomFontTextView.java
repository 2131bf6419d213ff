/*
 * A TextView that applies the same bundled font asset as CustomFontButton, doing so in each of its
 * three constructors.
 */
package com.lanrato.riversdk.global.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {


    public CustomFontTextView(Context context) {
        super(context);
        init();
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The font is read from the app assets on every instantiation and is not cached between
        // views.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/CLIP_FZXBSK.ttf");
        setTypeface(tf);
    }

}
