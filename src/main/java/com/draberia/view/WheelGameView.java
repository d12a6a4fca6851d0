/*
 * Draws a prize wheel image split into eight 45-degree sectors, each paired by index with a name
 * in prizeNames. onMeasure sizes the view as a square, fits the drawable to it and builds a Path
 * and Region per sector. onDraw only rotates the canvas by the current angle before drawing the
 * image. spin animates that angle and, when it ends, rebuilds the sectors at the final offset and
 * reports the prize whose sector holds the wheel's top point; spinToPrize picks an offset that
 * lands a named prize there.
 */
package com.draberia.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.draberia.apk.R;

import java.util.Random;

public class WheelGameView extends View {

    /**
     * Indexed like prizeNames; sector i starts at i * 45 degrees, measured clockwise from the 3
     * o'clock direction as Path.arcTo does.
     */
    Path sectorPaths[] = new Path[8];
    Region sectorRegions[] = new Region[8];
    /**
     * 8等分
     */
    String prizeNames[] = new String[]{
            "30元优惠券",
            "40元优惠券",
            "谢谢惠顾",
            "50元优惠券",
            "88元优惠券",
            "100元优惠券",
            "10元优惠券",
            "20元优惠券"

    };
    RectF wheelBounds = new RectF();
    /**
     * Field initializers run after the View constructor, so getResources() is available here.
     */
    Drawable wheelDrawable = getResources().getDrawable(R.drawable.ic_wheel);
    /**
     * 转动的角度
     */
    private float rotation;

    public WheelGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishCallBack(OnFinishCallBack finishCallBack) {
        this.finishCallBack = finishCallBack;
    }

    /**
     * Rebuilds each sector shifted by offAngle so the regions match the wheel as drawn after a
     * spin; each region is clipped to the drawable's bounds.
     */
    private void buildSectors(int offAngle) {

        for (int i = 0; i < sectorPaths.length; i++) {
            //每个扇形，45度
            sectorPaths[i] = new Path();
            //设置起点
            sectorPaths[i].moveTo(wheelBounds.centerX(), wheelBounds.centerY());
            //画圆弧
            sectorPaths[i].arcTo(wheelBounds, i * 45 + offAngle, 45);
            RectF bounds = new RectF(wheelBounds);
            //获取边界
            sectorPaths[i].computeBounds(bounds, true);
            sectorRegions[i] = new Region();
            sectorRegions[i].setPath(sectorPaths[i], new Region(wheelDrawable.copyBounds()));
        }
    }

    ValueAnimator spinAnimator;
    OnFinishCallBack finishCallBack;

    public void spin(final int offAngle) {
        // A spin already running is not restarted, so calls made during the animation are dropped.
        if (spinAnimator != null) {
            if (spinAnimator.isRunning()) {
                return;
            }
        }
        // 1440 adds four full turns, so the wheel stops at the same angle as offAngle alone would
        // give.
        spinAnimator = ValueAnimator.ofFloat(offAngle + 1440);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                rotation = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                buildSectors(offAngle);
                for (int i = 0; i < sectorRegions.length; i++) {
                    Region sectorRegion = sectorRegions[i];

                    // The probe is the top-center point of the square, the 270-degree direction in
                    // arcTo terms.
                    boolean containsProbe = sectorRegion.contains((int) wheelBounds.centerX(), (int) (wheelBounds.centerY() - wheelBounds.width() / 2));
                    if (containsProbe) {
                        if (finishCallBack != null) {
                            finishCallBack.onPrizeWon(prizeNames[i]);
                        }

                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        spinAnimator.setDuration(4000);
        spinAnimator.setInterpolator(new DecelerateInterpolator());
        spinAnimator.start();
    }

    public void spinToPrize(String prizeName) {
        int index = -1;
        for (int i = 0; i < prizeNames.length; i++) {
            if (prizeName.equals(prizeNames[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        index++;

        // Places the chosen sector across 270 degrees. For prize 0, index becomes 1 and end is
        // 225; adding 1 to 44 makes the sector cover anywhere from 226-271 to 269-314, which
        // always holds 270.
        int end = 270 - (index) * 45;
        // For the last prize, 270 - 8 * 45 is -90, which becomes 270.
        if (end < 0) {
            end += 360;
        }
        // Adds 1 to 44 degrees so the stopping point varies within the sector (0 stops on its edge).
        int randomAngle = 1 + new Random().nextInt(44);
        spin(end + randomAngle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(rotation, wheelBounds.centerX(), wheelBounds.centerY());
        wheelDrawable.draw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int w = wheelDrawable.getIntrinsicWidth();
        wheelDrawable.getIntrinsicHeight();

        // An exact width sets the size; otherwise the drawable's intrinsic width is used, and the
        // height always equals the width.
        if (widthMode == MeasureSpec.EXACTLY) {
            w = MeasureSpec.getSize(widthMeasureSpec);
        }
        wheelDrawable.setBounds(0, 0, w, w);
        setMeasuredDimension(w, w);

        wheelBounds.set(wheelDrawable.copyBounds());
        for (int i = 0; i < sectorPaths.length; i++) {
            //每个扇形，45度
            sectorPaths[i] = new Path();
            //设置起点
            sectorPaths[i].moveTo(wheelBounds.centerX(), wheelBounds.centerY());
            //画圆弧
            sectorPaths[i].arcTo(wheelBounds, i * 45, 45);
            RectF bounds = new RectF(wheelBounds);
            //获取边界
            sectorPaths[i].computeBounds(bounds, true);
            sectorRegions[i] = new Region();
            sectorRegions[i].setPath(sectorPaths[i], new Region(wheelDrawable.copyBounds()));
        }
    }

    public interface OnFinishCallBack {
        void onPrizeWon(String prizeName);
    }
}
