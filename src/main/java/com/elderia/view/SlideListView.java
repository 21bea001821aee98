/*
 * A ListView whose rows can be dragged sideways to expose an 80 dp delete area behind each row's
 * slidelist_item view. dispatchTouchEvent records the down point, picks the touched row, and
 * judges from speed or direction whether the gesture is a horizontal slide. Once isSlide is set,
 * onTouchEvent moves the item view, and on release snaps it open, slides it off to the right, or
 * resets it. Snaps are animated by the Scroller, which computeScroll polls each frame. A single
 * VelocityTracker field serves both touch methods.
 */
package com.elderia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

import com.elderia.R;
import com.elderia.source.Core;

public class SlideListView extends ListView {

    /**
     * 記錄手指按下的位置
     */
    private int downX;
    /**
     * Compared with the slop only, to tell a horizontal drag from a vertical one.
     */
    private int downY;

    /***
     * 標記開始位置
     */
    private int slidePosition;

    /**
     * 是否允許划動,在确定划動有效才允許刪除按鈕
     */
    private boolean isSlide = false;

    /**
     * 刪除按鈕的長度
     */
    private int deleteBtnWidth;
    /**
     * System touch slop in pixels; movement below it counts as no movement.
     */
    private int mTouchSlop;




    public enum RemoveDirection {
        RIGHT, LEFT
    }

    /**
     * 加速度檢測器,用于控制開關得判斷
     */
    private VelocityTracker velocityTracker;
    /**
     * Pixels per second, matching the units getScrollVelocity requests.
     */
    private static final int SNAP_VELOCITY = 600;

    /**
     * 屏幕寛度
     */
    private int screenWidth = Core._getScreenWidth();

    private RemoveListener mRemoveListener;

    /**
     * 滾動類
     */
    private Scroller scroller;

    private RemoveDirection removeDirection;

    /**
     * This is the touched row's slidelist_item child, not the row itself. It is what scrolls, and
     * it keeps the value from the last down on a valid row.
     */
    private View itemView;


    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setRemoveListener(RemoveListener removeListener) {

        this.mRemoveListener = removeListener;
    }
    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 80 dp converted to pixels, e.g. 160 at a density of 2.0.
        deleteBtnWidth = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80, getResources()
                        .getDisplayMetrics()));

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                addVelocityTracker(event);

                //假如scroller沒滾動完
                if (!scroller.isFinished()) {
                    // A down while a snap is still animating leaves the previous item and position
                    // in place.
                    return super.dispatchTouchEvent(event);
                }

                // 判断触点在屏幕上的位置
                downX = (int) event.getX();

                downY = (int) event.getY();

                slidePosition = pointToPosition(downX, downY);

                //无效的position, 不做任务操作
                if (slidePosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(event);
                }

                //获取我们点击的item view
                itemView = getChildAt
                        (slidePosition - getFirstVisiblePosition());
                // The row's index among the visible children is its adapter position minus the
                // first visible position.
                itemView = itemView.findViewById(R.id.slidelist_item);


                break;
            case MotionEvent.ACTION_MOVE:
                float velocityX = getScrollVelocity();
                // A slide starts on a fast horizontal fling, or on a horizontal move beyond the
                // slop while the vertical move stays within it. For example, with a slop of 16,
                // moving 30 px across and 5 px down qualifies.
                if ((Math.abs(velocityX) > SNAP_VELOCITY || (Math.abs(event.getX() - downX) > mTouchSlop && Math.abs
                        (event.getY() - downY) < mTouchSlop)) && itemView != null) {
                    isSlide = true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:

                break;
            case MotionEvent.ACTION_UP:

                // The tracker is released here. onTouchEvent, reached through super below, obtains
                // a new one through addVelocityTracker.
                recycleVelocityTracker();
                break;
            default:
                break;
        }


        return super.dispatchTouchEvent(event);
    }



    private void scrollRight() {
        //向右边滚動
        removeDirection = RemoveDirection.RIGHT;
        // Scrolls from the current offset to -screenWidth, so the item leaves fully to the right.
        // Duration in ms equals the distance, e.g. 1080 ms for 1080 px from offset 0.
        final int delta = (screenWidth + itemView.getScrollX());
        scroller.startScroll(itemView.getScrollX(), 0, -delta, 0,
                Math.abs(delta));
        postInvalidate();

    }

    private void scrollLeft() {
        //向左边滚動
        removeDirection = RemoveDirection.LEFT;
        // The target offset is deleteBtnWidth. For example, at scrollX 100 with a width of 160,
        // delta is 60 and the snap takes 60 ms.
        final int delta = (deleteBtnWidth - itemView.getScrollX());
        //调用startScroll方法来设置一些滚動的参数，我们在computeScroll()方法中调用scrollTo来滚動item
        scroller.startScroll(itemView.getScrollX(), 0, delta, 0,
                Math.abs(delta));
        postInvalidate();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isSlide && slidePosition != AdapterView.INVALID_POSITION) {
            // Stops parent views from taking over the gesture once a slide is under way.
            requestDisallowInterceptTouchEvent(true);
            addVelocityTracker(event);
            final int action = event.getAction();
            int x = (int) event.getX();
            switch (action) {

                case MotionEvent.ACTION_MOVE:
                    // A copy of the event is turned into ACTION_CANCEL, with the pointer index in
                    // the upper bits, and passed back through this method. No case matches it, so
                    // it falls to ListView's own handling, which ends its scrolling and press
                    // tracking while the item moves.
                    MotionEvent cancelEvent = MotionEvent
                            .obtain(event);
                    cancelEvent
                            .setAction(MotionEvent.ACTION_CANCEL
                                    | (event.getActionIndex()) << 8);
                    onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    // Positive when the finger moves left, which raises scrollX and reveals more
                    // of the delete area.
                    int deltaX = downX - x;


                    //移動item
                    if (itemView.getScrollX() + deltaX > 0 && (itemView
                            .getScrollX() + deltaX) < deleteBtnWidth) {
                        // The offset moves only while it stays strictly between 0 and
                        // deleteBtnWidth, and downX advances only then. Movement past either end
                        // keeps adding to deltaX until the finger comes back inside.
                        downX = x;
                        itemView.scrollBy(deltaX, 0);
                    }

                    // Consuming the move keeps the list itself from scrolling.
                    return true;
                case MotionEvent.ACTION_UP:

                    // A positive value means rightward motion.
                    int velocityX = getScrollVelocity();
                    //左右滑動的判斷
                    if (velocityX > SNAP_VELOCITY) {
                        //向右快速滑動時不處理
                    } else if (velocityX < -SNAP_VELOCITY) {
                        scrollLeft();
                    } else {
                        // Neither fling speed was reached, so the current offset decides.
                        scrollByDistanceX();
                    }

                    recycleVelocityTracker();
                    // Clearing the flag returns later gestures to ListView until
                    // dispatchTouchEvent sets it again.
                    isSlide = false;
                    break;
            }






        }
        return super.onTouchEvent(event);
    }

    /**
     * 根據當前的scrollX的值判斷繼續向左滚或者回弹
     */
    private void scrollByDistanceX() {

        // Half the delete width is the threshold. With a width of 160, an offset of 80 or more
        // snaps open, and anything between -80 and 80 jumps back to 0 with no animation.
        if (itemView.getScrollX() >= deleteBtnWidth / 2) {
            scrollLeft();
        } else if (itemView.getScrollX() <= -deleteBtnWidth / 2) {
            scrollRight();
        } else {
            itemView.scrollTo(0, 0);
        }

    }


    @Override
    public void computeScroll() {

        if (scroller.computeScrollOffset()) {

            // Applies the animated offset to the item and posts another frame, so this runs again
            // until the Scroller reports no more offset.
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            scroller.isFinished();

        }

    }

    /**
     * 删除ItemView的接口
     */
    public interface RemoveListener {
        public void removeItem(RemoveDirection direction, int position);
    }

    /**
     * 初始化EventTracker
     */
    private void addVelocityTracker(MotionEvent event) {

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
    }

    /**
     * 回收EventTracker
     */
    private void recycleVelocityTracker() {

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

    }

    /**
     * 取得單位速率，也就是每秒鐘的滑動像素作為單位
     */
    private int getScrollVelocity() {

        // Units of 1000 give pixels per second. Only the x component is returned, truncated to an
        // int.
        velocityTracker.computeCurrentVelocity(1000);

        return (int) velocityTracker.getXVelocity();
    }

}
