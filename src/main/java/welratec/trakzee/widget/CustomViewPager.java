/*
 * ViewPager whose swipe handling can be switched off with setPagingEnabled; it starts enabled.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean pagingEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is disabled, the pager neither intercepts nor handles touches, so user
        // swipes never move it.
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onTouchEvent(event) : false;
    }

    public final void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
