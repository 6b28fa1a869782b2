/*
 * A TextView that loads bah.ttf from assets in every constructor, covering creation from code and
 * from XML layouts, so the font is applied however the view is built.
 */
package org.telbevo.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView extends AppCompatTextView {


    public FontTextView(@NonNull Context context ) {
        super(context);
        applyCustomFont(context);
    }

    public FontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public FontTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(@NonNull Context context) {
        // Each instance loads its own Typeface from assets, and createFromAsset throws if bah.ttf
        // is not in the assets folder.
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), "bah.ttf");
        setTypeface(customFont);
    }

}
