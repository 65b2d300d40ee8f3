// Stand-in for the BadgeView library (q.rorbin.badgeview), written from this app's calls:
// a red badge with a white count, drawn in the overlay of the target view's parent.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * bindTarget puts this view in the overlay of the target's parent, covering that parent, so the
 * parent's layout is left as it was; the badge is drawn inside the target's bounds at the badge
 * gravity (top end by default).
 */
public class QBadgeView extends View implements Badge {

    private View mTargetView;
    private ViewGroup mHost;
    private int mBadgeNumber;
    private int mBadgeGravity = Gravity.END | Gravity.TOP;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTargetRect = new Rect();
    private final Rect mBadgeRect = new Rect();
    private final RectF mBadgeRectF = new RectF();

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xffe84e40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public Badge bindTarget(View targetView) {
        mTargetView = targetView;
        ViewParent parent = targetView.getParent();
        if (parent instanceof ViewGroup) {
            mHost = (ViewGroup) parent;
        } else if (targetView instanceof ViewGroup) {
            mHost = (ViewGroup) targetView;
        } else {
            return this;
        }
        mHost.getOverlay().add(this);
        // A parent without a background skips its own draw() in software drawing, and with it
        // the overlay.
        mHost.setWillNotDraw(false);
        OnLayoutChangeListener relayout = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                layout(0, 0, mHost.getWidth(), mHost.getHeight());
                invalidate();
            }
        };
        mHost.addOnLayoutChangeListener(relayout);
        if (mHost != targetView) {
            targetView.addOnLayoutChangeListener(relayout);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any Gravity flags are accepted here and placed with Gravity.apply, whereas the real
        // QBadgeView accepts only its supported corner and edge combinations and throws on others.
        mBadgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber <= 0 || mTargetView == null || mHost == null) {
            return;
        }
        if (mHost == mTargetView) {
            mTargetRect.set(0, 0, mHost.getWidth(), mHost.getHeight());
        } else {
            mTargetRect.set(mTargetView.getLeft(), mTargetView.getTop(), mTargetView.getRight(), mTargetView.getBottom());
        }
        String text = String.valueOf(mBadgeNumber);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        int height = (int) (textHeight * 1.2f + 0.5f);
        int width = Math.max(height, (int) (mTextPaint.measureText(text) + textHeight * 0.8f + 0.5f));
        Gravity.apply(mBadgeGravity, width, height, mTargetRect, mBadgeRect, getLayoutDirection());
        mBadgeRectF.set(mBadgeRect);
        canvas.drawRoundRect(mBadgeRectF, height / 2f, height / 2f, mBackgroundPaint);
        float baseline = mBadgeRectF.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, mBadgeRectF.centerX(), baseline, mTextPaint);
    }
}
