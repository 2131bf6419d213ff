/*
 * A Button that replaces its typeface with a bundled font asset in every constructor, so inflated
 * and code-built instances look the same.
 */
package com.lanrato.riversdk.global.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomFontButton extends Button {

    public CustomFontButton(Context context) {
        super(context);
        init();
    }

    public CustomFontButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A new Typeface is loaded from the assets on each construction; if the asset is absent,
        // creation throws and the view cannot be built.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/CLIP_FZXBSK.ttf");
        setTypeface(tf);
    }

}
