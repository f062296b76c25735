// Stand-in for customcheckbox's CustomCheckBox (net.igenius, not served by the registry): a round
// check box view, a ring when unchecked and a filled disc with a tick when checked; a tap toggles it
// while it is clickable.
package net.igenius.customcheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class CustomCheckBox extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to View, so the library's own XML attributes (checked, unchecked
     * and tick colours, stroke width, animation duration) have no effect here. Colours are fixed
     * in onDraw, and a change redraws at once with no animation.
     */
    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float stroke = Math.max(1f, size / 12f);
        paint.setStrokeWidth(stroke);
        paint.setColor(mChecked ? Color.parseColor("#FB4846") : Color.parseColor("#DFDFDF"));
        paint.setStyle(mChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke, paint);
        if (mChecked) {
            Path tick = new Path();
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            tick.moveTo(left + size * 0.28f, top + size * 0.52f);
            tick.lineTo(left + size * 0.44f, top + size * 0.68f);
            tick.lineTo(left + size * 0.74f, top + size * 0.36f);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(tick, paint);
        }
    }
}
