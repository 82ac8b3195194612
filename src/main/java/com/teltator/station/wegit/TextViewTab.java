/*
 * Draws a tab label that, while selected, paints a colored bar under its text as wide as the
 * measured text. tabSelect and tabUnSelect set the selection flag, switch between an 18 bold dark
 * style and a 14 normal grey style, then invalidate so the next onDraw reads the new flag.
 */
package com.teltator.station.wegit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.teltator.station.R;

public class TextViewTab extends AppCompatTextView {

    Rect bounds = new Rect();

    private TextPaint textPaint;

    private int height;


    private Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean isSelect;

    public TextViewTab(Context context) {
        this(context ,null);
    }

    public TextViewTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarPaint.setColor(ColorUtils.getColor(R.color.color_FABE00));
        // Bar thickness is 3dp in pixels. The bar starts this far above the baseline and ends 5 px
        // below it.
        height = SizeUtils.dp2px(3);
        textPaint = getPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelect) {
            // Measures with the view's own paint, so after tabSelect the width reflects the 18
            // bold style. The bar starts at x 0 of the view.
            textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
            int textWidth = bounds.width();
            canvas.drawRect(0, getBaseline() - height, textWidth, getBaseline() + 5, mBarPaint);
        }
        // Runs after the bar is painted, so the text draws on top of it.
        super.onDraw(canvas);
    }

    public void tabSelect() {
        isSelect = true;
        setTextColor(ColorUtils.getColor(R.color.color_333333));
        // The int is read in sp, the default unit of TextView.setTextSize.
        setTextSize(18);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        invalidate();
    }

    public void tabUnSelect() {
        isSelect = false;
        setTextColor(ColorUtils.getColor(R.color.color_666666));
        setTextSize(14);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        invalidate();
    }
}
