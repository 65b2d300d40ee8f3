/*
 * Draws up to four border edges, each with its own thickness, inside the shape's bounds, so a
 * ShapeDrawable can paint it. The constructor keeps the border rect only when some side is
 * nonzero. It turns on dashed mode only when both dash length and gap are positive, and setBorder
 * later changes the widths but never the dash mode. draw reads each side's width from the rect's
 * four fields, then either fills solid strips or strokes a reused path along each edge.
 */
package com.caldario.ui.view.shape;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BorderShape extends Shape {
    private RectF mBorder = null;
    private DashPathEffect mPathEffect = null;
    private Path mPath = null;

    public BorderShape(RectF b, float dashLength, float dashGap) {
        if(b.left != 0 || b.top != 0 || b.right != 0 || b.bottom != 0) {
            // The caller's own rect is kept here, so later edits to it change what draws.
            mBorder = b;
            if(dashLength > 0 && dashGap > 0) {
                mPathEffect = new DashPathEffect(new float[] {dashLength, dashGap}, 0);
                mPath = new Path();
            }
        }
    }

    public BorderShape(RectF b) {
        this(b, 0, 0);
    }

    public void setBorder(RectF b) {
        // Zero on every side clears the border; otherwise the existing RectF is reused so no new
        // object is made per call.
        if(b.left == 0 && b.top == 0 && b.right == 0 && b.bottom == 0) {
            mBorder = null;
        } else {
            if(mBorder == null) {
                mBorder = new RectF(b);
            } else {
                mBorder.set(b);
            }
        }
    }

    /**
     * outBorder is filled only when a border is set; otherwise it comes back unchanged, and null
     * comes back as null.
     */
    public RectF getBorder(RectF outBorder) {
        if(mBorder != null && outBorder != null) {
            outBorder.set(mBorder);
        }
        return outBorder;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if(mBorder == null) {
            return;
        }

        float w = getWidth();
        float h = getHeight();
        if(mPathEffect == null) {
            // Solid mode fills one strip per side, each as wide as that side, and the corners are
            // painted by both adjoining strips; on a 100x50 shape a left width of 4 fills
            // (0,0)-(4,50).
            if(mBorder.left > 0) {
                canvas.drawRect(0, 0, mBorder.left, h, paint);
            }
            if(mBorder.top > 0) {
                canvas.drawRect(0, 0, w, mBorder.top, paint);
            }
            if(mBorder.right > 0) {
                canvas.drawRect(w - mBorder.right, 0, w, h, paint);
            }
            if(mBorder.bottom > 0) {
                canvas.drawRect(0, h - mBorder.bottom, w, h, paint);
            }
        } else {
            // Style and effect are written into the caller's paint only when it does not already
            // hold this effect, and they stay set after drawing.
            if(paint.getPathEffect() != mPathEffect) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(mPathEffect);
            }

            if(mBorder.left > 0) {
                paint.setStrokeWidth(mBorder.left);
                // A stroke is centred on its path, so drawing at half the width keeps it inside
                // the bounds: a left width of 4 strokes x=2 and covers x 0 to 4.
                initPath(mBorder.left / 2, 0, mBorder.left / 2, h);
                canvas.drawPath(mPath, paint);
            }
            if(mBorder.top > 0) {
                paint.setStrokeWidth(mBorder.top);
                initPath(0, mBorder.top / 2, w, mBorder.top / 2);
                canvas.drawPath(mPath, paint);
            }
            if(mBorder.right > 0) {
                paint.setStrokeWidth(mBorder.right);
                initPath(w - mBorder.right / 2, 0, w - mBorder.right / 2, h);
                canvas.drawPath(mPath, paint);
            }
            if(mBorder.bottom > 0) {
                paint.setStrokeWidth(mBorder.bottom);
                initPath(0, h -  mBorder.bottom / 2, w, h - mBorder.bottom / 2);
                canvas.drawPath(mPath, paint);
            }
        }
    }

    /**
     * The path exists only in dashed mode, which is the only branch that calls this.
     */
    private void initPath(float startX, float startY, float endX, float endY) {
        mPath.reset();
        mPath.moveTo(startX, startY);
        mPath.lineTo(endX, endY);
    }
}
