/*
 * Draws a filled triangle, pointing up or down, that fills the view, and forwards taps to a
 * LifeSectionLayout through onExpandClick. Direction and color come from the Arrow styleable
 * attributes or the setters, and the shape is rebuilt from the current size on each draw.
 */
package com.elderia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import com.elderia.R;

public class ArrowView extends View implements View.OnClickListener {
    public final static int ARROW_UP = 0;
    public final static int ARROW_DOWN = 1;
    private final static String TAG = "ArrowView";
    private int direction = ARROW_UP;
    /**
     * Holds a color resource id, resolved with getColor in initShape, so setArrowColor also
     * expects an id.
     */
    private int color = R.color.black;
    private ShapeDrawable shape;
    private Context mContext;
    private LifeSectionLayout view;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Arrow);
        // Indices 0 and 1 follow the attribute order in R.styleable.Arrow; missing values fall
        // back to up and black.
        direction = a.getInt(1, ARROW_UP);
        color = a.getResourceId(0, R.color.black);
        a.recycle();
        this.setClickable(true);
        this.setOnClickListener(this);
    }

    private void initShape() {
        Path path = new Path();
        if (direction == ARROW_DOWN) {
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(getWidth() / 2, getHeight());
            path.lineTo(0, 0);
        } else {
            path.moveTo(getWidth() / 2, 0);
            path.lineTo(0, getHeight());
            path.lineTo(getWidth(), getHeight());
            path.lineTo(getWidth() / 2, 0);
        }
        // The standard size equals the view size, so the path is drawn without scaling.
        shape = new ShapeDrawable(new PathShape(path, getWidth(), getHeight()));
        shape.getPaint().setColor(mContext.getResources().getColor(color));
        shape.setBounds(0, 0, getWidth(), getHeight());
    }

    public void setArrowColor(int color) {
        this.color = color;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initShape();
        shape.draw(canvas);
        // Invalidating here schedules another draw, so setter changes show up even though the
        // setters never invalidate.
        this.invalidate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        // setParentView must have been called before the first tap.
        view.onExpandClick(this);
    }

    public void setParentView(LifeSectionLayout view) {
        this.view = view;
    }
}
