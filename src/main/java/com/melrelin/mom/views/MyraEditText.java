/*
 * Picks the EditText's typeface from the application object, which must be a MyraApplication,
 * using an integer read from its styled attributes.
 */
package com.melrelin.mom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;

public class MyraEditText extends androidx.appcompat.widget.AppCompatEditText {
    MyraApplication app;

    public MyraEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs);
    }

    private void initFont(AttributeSet attrs) {
        // app is set before setFont, which reads the typefaces from it.
        app = (MyraApplication) getContext().getApplicationContext();
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyraEditText);
            // Styleable index 0 holds the font choice, 0 when missing; without attrs the regular
            // typeface is applied directly.
            int font = a.getInteger(0, 0);
            setFont(font);
            a.recycle();
        }else {
            setTypeface(app.getAppTypeface());
        }
    }

    public void setFont(int font){
        // 0 and any unknown value both fall back to app.getAppTypeface().
        switch (font){
            case 0:
                setTypeface(app.getAppTypeface());
                break;
            case 1:
                // 1 selects bold, 2 medium.
                setTypeface(app.getBoldTypeface());
                break;
            case 2:
                setTypeface(app.getMediumTypeface());
                break;
            default:
                setTypeface(app.getAppTypeface());
        }
    }
}
