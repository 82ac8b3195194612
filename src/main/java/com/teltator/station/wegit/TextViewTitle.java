/*
 * A title text view that is always bold and dark and always paints a colored bar behind its text,
 * spanning the full measured width of the view.
 */
package com.teltator.station.wegit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.teltator.station.R;

public class TextViewTitle extends AppCompatTextView {

    private boolean isSelect;

    private int height;


    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextViewTitle(Context context) {
        this(context ,null);
    }

    public TextViewTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ColorUtils.getColor(R.color.color_FABE00));
        height = SizeUtils.dp2px(3);
        setTextColor(ColorUtils.getColor(R.color.color_333333));
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar spans from 3dp above the baseline to 5 px below it. At density 3, height is 9
        // px, so the bar is 14 px tall.
        canvas.drawRect(0, getBaseline() - height, getMeasuredWidth(), getBaseline() + 5, paint);
        // Called after the bar so the text is drawn over it.
        super.onDraw(canvas);
    }
}
