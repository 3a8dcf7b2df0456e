package de.bralevik.ed.ui;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;

/**
 * The fill ratio is value / maxValue clamped to 0..1. Animated changes run through tween type 13,
 * which calls setValue on every update.
 */
public class TweenBar extends com.badlogic.gdx.f.a.b.f {

    public static enum BarType {
        NORMAL,
        TIME,
    }

    public static enum SHOW {
        EMPTY,
        CURRENT,
        CUR_MAX,
        PERCENT,
        TIME,
    }

    public static enum Alignment {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT,
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP,
    }

    public ShadowLabel label;
    protected SHOW showMode = SHOW.EMPTY;

    protected BarType barType = BarType.NORMAL;

    /**
     * tweenValue is the target of the next animation, while value is what is currently shown and
     * moves toward it.
     */
    protected float value = 0, maxValue = 100, tweenValue = 0;

    protected float paddingLeft = 0, paddingRight = 0, paddingTop = 0, paddingBottom = 0;
    protected float duration = 1;
    protected float fillRatio = 1;
    /**
     * In direct drawing this width is shown even at ratio 0. For example, an inner width of 200,
     * an offset of 20 and a ratio of 0.5 give 20 + 180 * 0.5 = 110.
     */
    protected float startOffset = 0;
    protected a.a.g easing = a.a.h.a_5;
    protected Alignment alignment = Alignment.LEFT_TO_RIGHT;
    protected com.badlogic.gdx.graphics.b_2 color = com.badlogic.gdx.graphics.b_2.b;
    /**
     * When true the fill is resized every frame. setFillDrawable switches to clipping for good.
     */
    protected boolean drawDirect = true;

    protected AtlasAsset atlas = null;
    protected com.badlogic.gdx.f.a.b.b_2 background;
    protected com.badlogic.gdx.f.a.b.b_2 fill;
    protected com.badlogic.gdx.f.a.b.f clipGroup;
    protected com.badlogic.gdx.f.a.b.b_2 overlay;

    protected boolean tweenEnabled = false;

    protected a.a.f callback = null;

    protected boolean visible = false;

    public final void setColor(final com.badlogic.gdx.graphics.b_2 color) {
        this.color = color;
        if (this.label != null) this.label.a(FontAsset.ROUNDS.createStyle(this.color));
    }

    public TweenBar() {
        b(false);
        this.background = new com.badlogic.gdx.f.a.b.b_2();
        b(this.background);
        this.fill = new com.badlogic.gdx.f.a.b.b_2();
        b(this.fill);
        this.clipGroup = new com.badlogic.gdx.f.a.b.f();
        this.clipGroup.a(false);
        this.clipGroup.l();
        this.clipGroup.b(false);
        b(this.clipGroup);
        this.overlay = new com.badlogic.gdx.f.a.b.b_2();
        b(this.overlay);

        u_2 = true;

        // register the accessor once so bars and their parts can be tweened
        if (a.a.d.a(TweenBar.class) == null) a.a.d.a(TweenBar.class, new TweenBarAccessor());
    }

    public final void setDuration(final float duration) {
        this.duration = duration;
    }

    /**
     * Value and target are set together, so nothing is left to animate.
     */
    public final void setRange(final float value, final float maxValue) {
        this.tweenValue = value;
        this.value = value;
        this.maxValue = maxValue;
        this.updateLabel(value, maxValue);
    }

    public final void setFilled(final float filled) {
        this.setRange(filled, filled);
    }

    /**
     * The label is sized from the background, so size and padding should be set first.
     */
    public final void setShowMode(final SHOW showMode) {
        this.showMode = showMode;
        if (showMode != SHOW.EMPTY) {
            this.label = new ShadowLabel("", FontAsset.ROUNDS.createStyle(this.color));
            this.label.c(this.background.k_3, this.background.l_2 * 1);
            this.label.a(this.background.i_3, this.background.j_3 + this.background.l_2 / 2 - this.label.l_2 / 2);
            this.label.c(1);
            b(this.label);
            this.updateLabel(this.value, this.maxValue);
        }
    }

    public final void resetBar() {
        this.background.a(false);
        this.overlay.b(0);
    }

    /**
     * This still animates over duration, like incrementWith without a callback.
     */
    public final void setValueImmediately(final float value) {
        this.tweenValue = value;
        this.startTween(null);
    }

    // for TIME bars the value runs from the current value up to maxValue over (maxValue - value) seconds
    public final void animateTo(final float value, final float duration) {
        // The duration argument becomes maxValue. A TIME bar with value 30 and duration 90 runs
        // for 60 seconds, counting from 30 up to 90.
        this.tweenValue = value;
        this.maxValue = duration;
        if (this.barType == BarType.TIME) {
            this.value = value;
            // This returns before anything is tweened and without refreshing the label.
            if (this.maxValue - this.value <= 0) return;
            Main.actions.c(this);

            if (this.tweenEnabled) {
                this.fill.a(this.getFillColor());
                // Both branches build the same value, fill and overlay tweens and differ only in
                // the extra step on the fill colour.
                if (this.tweenValue < this.maxValue / 2) {
                    a.a.c_2 timeline = a.a.c_2.j().l().m();
                    final a.a.d valueTween = a.a.d.a(this, 13, this.maxValue - this.value).e(this.maxValue);
                    valueTween.n = this.easing;
                    timeline = timeline.a(valueTween);
                    final a.a.d fillTween = a.a.d.a(this.fill, 8, this.maxValue - this.value).a(0, 1, 0, 1).b(1, 1, 0, 1);
                    fillTween.n = a.a.h.a_5;
                    timeline = timeline.a(fillTween).n();
                    final a.a.d overlayTween = a.a.d.a(this.overlay, 8, 0.5f).a(this.overlay.r_2.I, this.overlay.r_2.J,
                        this.overlay.r_2.K, this.overlay.r_2.L).b(1, 1, 0, 1);
                    overlayTween.n = a.a.h.a_5;
                    timeline = timeline.a(overlayTween).n();
                    timeline.i = 8;
                    timeline.h_3 = this.callback;
                    Main.actions.a(timeline);
                } else {
                    a.a.c_2 timeline = a.a.c_2.j().l().m();
                    final a.a.d valueTween = a.a.d.a(this, 13, this.maxValue - this.value).e(this.maxValue);
                    valueTween.n = this.easing;
                    timeline = timeline.a(valueTween);
                    final a.a.d fillTween = a.a.d.a(this.fill, 8, this.maxValue - this.value).a(0, 1, 0, 1);
                    fillTween.n = a.a.h.a_5;
                    timeline = timeline.a(fillTween).n();
                    final a.a.d overlayTween = a.a.d.a(this.overlay, 8, 0.5f).a(this.overlay.r_2.I, this.overlay.r_2.J,
                        this.overlay.r_2.K, this.overlay.r_2.L).b(1, 1, 0, 1);
                    overlayTween.n = a.a.h.a_5;
                    timeline = timeline.a(overlayTween).n();
                    timeline.i = 8;
                    timeline.h_3 = this.callback;
                    Main.actions.a(timeline);
                }
            } else {
                final a.a.d valueTween = a.a.d.a(this, 13, this.maxValue - this.value).e(this.maxValue);
                valueTween.n = this.easing;
                valueTween.i = 8;
                valueTween.h_3 = this.callback;
                Main.actions.a(valueTween);
            }
        } else {
            this.startTween(null);
        }
    }

    public final void incrementWith(final Runnable run) {
        // This adds to the target, not to the shown value, so quick repeated calls add up. The
        // runnable is only run when tweenEnabled is false.
        this.tweenValue += 1;
        this.startTween(run);
    }

    public final void increment() {
        this.incrementWith(null);
    }

    public final void setAlignment(final Alignment a) {
        this.alignment = a;
        // Vertical bars are rotated and their width and height are swapped. The start is moved by
        // the old extent so the rotated bar covers the same area. For example, a 200x20 bar at x 0
        // with BOTTOM_TO_TOP moves to x 200 and becomes 20x200. The text is cleared and stays
        // empty.
        switch (a) {
        case TOP_TO_BOTTOM:
            this.h(270);
            this.showMode = SHOW.EMPTY;
            if (this.label != null) this.label.a("");
            this.d(this.j_3 + this.l_2);
            this.c(this.l_2, this.k_3);
            break;
        case BOTTOM_TO_TOP:
            this.h(90);
            this.showMode = SHOW.EMPTY;
            if (this.label != null) this.label.a("");
            this.b(this.i_3 + this.k_3);
            this.c(this.l_2, this.k_3);
            break;
        case LEFT_TO_RIGHT:
            this.h(0);
            break;
        case RIGHT_TO_LEFT:
            this.h(0);
            break;
        default:
            break;
        }
    }

    /**
     * Padding values are fractions of the size, not pixels. A left and right padding of 0.05 on a
     * width of 200 leave an inner width of 180, starting at x 10.
     */
    public final void setPadding(final float left, final float right, final float top, final float bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
        this.layoutChildren();
    }

    public final void setOverlayRegion(final com.badlogic.gdx.graphics.g2d.f tr) {
        this.overlay.a(new com.badlogic.gdx.f.a.c.i(tr));
    }

    public final void setOverlayDrawable(final com.badlogic.gdx.graphics.g2d.n newDrawable) {
        this.overlay.a(new com.badlogic.gdx.f.a.c.l(newDrawable));
    }

    public final void setFillDrawable(final com.badlogic.gdx.graphics.g2d.n newDrawable) {
        this.fill.a(new com.badlogic.gdx.f.a.c.l(newDrawable));
        // This is computed from the current size and padding, so both must be set before calling
        // it.
        this.clipGroup.c(this.k_3 - this.k_3 * (this.paddingLeft + this.paddingRight),
            this.l_2 - this.l_2 * (this.paddingBottom + this.paddingTop));
        this.clipGroup.a(this.k_3 * this.paddingLeft, this.l_2 * this.paddingBottom);
        this.fill.M_();
        this.fill.a(0, 0);
        this.fill.c(this.clipGroup.k_3, this.clipGroup.l_2);
        this.clipGroup.b(this.fill);
        this.clipGroup.a(true);
        this.drawDirect = false;
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(final float value) {
        this.value = value;
        this.updateLabel(value, this.maxValue);
    }

    @Override
    public final void a(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha) {
        if (this.drawDirect) {
            this.fill.c(this.startOffset + (this.k_3 * (1 - this.paddingLeft - this.paddingRight) - this.startOffset)
                * this.fillRatio, this.l_2 * (1 - this.paddingTop - this.paddingBottom));
            // The right edge is held at width minus the right padding, so the fill grows to the
            // left.
            if (this.alignment == Alignment.RIGHT_TO_LEFT) {
                this.fill.a(this.k_3 - this.k_3 * this.paddingRight - this.fill.k_3, this.l_2 * this.paddingBottom);
            } else {
                this.fill.a(this.k_3 * this.paddingLeft, this.l_2 * this.paddingBottom);
            }
        } else {
            // the clipped fill is revealed by shrinking the clip group from one side
            if (this.alignment == Alignment.RIGHT_TO_LEFT) {
                // With a clip width of 180 and a ratio of 0.25 the inset is 135, which leaves 45
                // visible.
                this.clipGroup.B =
                        new com.badlogic.gdx.f.a.b.i.a_2(this.clipGroup.k_3 * (1 - this.fillRatio));
                this.clipGroup.z_3 = true;
            } else {
                this.clipGroup.D =
                        new com.badlogic.gdx.f.a.b.i.a_2(this.clipGroup.k_3 * (1 - this.fillRatio));
                this.clipGroup.z_3 = true;
            }
        }
        super.a(batch, parentAlpha);
    }

    // tween types: 1 position, 2 x, 3 y, 4, 8 color, 9 size, 10 rotation, 11 alpha, 13 bar value
    private final class TweenBarAccessor implements a.a.e {

        /**
         * This returns the number of values written to out, and that count must match what the
         * setter reads.
         */
        @Override
        public final int a(final Object target, final int tweenType, final float[] out) {
            final com.badlogic.gdx.f.a.b_2 bar = (com.badlogic.gdx.f.a.b_2) target;
            switch (tweenType) {
            case 1: // position (x/y)
                out[0] = bar.i_3;
                out[1] = bar.j_3;
                return 2;
            case 2: // x
                out[0] = bar.i_3;
                return 1;
            case 3: // y
                out[0] = bar.j_3;
                return 1;

            case 4:
                out[0] = bar.o;
                return 1;

            case 8: // color (r/g/b/a)
                out[0] = bar.r_2.I;
                out[1] = bar.r_2.J;
                out[2] = bar.r_2.K;
                out[3] = bar.r_2.L;
                return 4;

            case 9: // size (width/height)
                out[0] = bar.k_3;
                out[1] = bar.l_2;
                return 2;
            case 10: // rotation
                out[0] = bar.q_2;
                return 1;
            case 11: // alpha
                out[0] = bar.r_2.L;
                return 1;
            case 13: // bar value
                // Only TweenBar targets have a bar value. The setter casts without checking.
                if (!(bar instanceof TweenBar)) return -1;
                out[0] = ((TweenBar) bar).getValue();
                return 1;
            default:
                assert false;
                return -1;
            }
        }

        @Override
        public final void b(final Object target, final int tweenType, final float[] values) {
            final com.badlogic.gdx.f.a.b_2 bar = (com.badlogic.gdx.f.a.b_2) target;
            switch (tweenType) {
            case 1: // position (x/y)
                bar.a(values[0], values[1]);
                break;
            case 2: // x
                bar.b(values[0]);
                break;
            case 3: // y
                bar.d(values[0]);
                break;

            case 4:
                bar.g(values[0]);
                break;

            case 8: // color (r/g/b/a)
                bar.b(values[0], values[1], values[2], values[3]);
                break;

            case 9: // size (width/height)
                bar.c(values[0], values[1]);
                break;
            case 10: // rotation
                bar.h(values[0]);
                break;
            case 11: // alpha
                bar.r_2.L = values[0];
                break;
            case 13: // bar value
                ((TweenBar) bar).setValue(values[0]);
                break;
            default:
                assert false;
                break;
            }
        }
    }

    /**
     * Value, max and ratio are stored even when there is no label, so the fill stays correct
     * without one.
     */
    private void updateLabel(final float value, final float maxValue) {
        this.value = value;
        this.maxValue = maxValue;

        // A value of 150 with a max of 100 gives a ratio of 1, and a value of -5 gives 0.
        this.fillRatio = Math.min(Math.max(value / maxValue, 0), 1);

        final float v = this.value;
        final float m = this.maxValue;

        if (this.label == null) return;
        // Rotated bars never show text.
        if (this.alignment == Alignment.BOTTOM_TO_TOP || this.alignment == Alignment.TOP_TO_BOTTOM) return;

        switch (this.showMode) {
        case CURRENT:
            this.label.a(NumberFormatter.formatCompact(v));
            break;
        case CUR_MAX:
            this.label.a(NumberFormatter.formatCompact(v) + " / "
                    + NumberFormatter.formatCompact(m));
            break;
        case PERCENT:
            // The percentage is truncated, so 2 of 3 shows as 66 %.
            this.label.a((int) (v / m * 100) + " %");
            break;
        case EMPTY:
            this.label.a("");
            break;
        case TIME: // time is using seconds
            // 3725 seconds show as 01:02:05 and 125 seconds as 02:05. Fractions of a second are
            // dropped.
            final int timeRemaining = (int) (this.maxValue - this.value);
            final int hrs = timeRemaining / 3600;
            final int min = timeRemaining / 60 % 60;
            final int sec = timeRemaining % 60;
            final String s = hrs > 0 ?
                    (hrs < 10 ? "0" + hrs : hrs) + ":" + (min < 10 ? "0" + min : min) + ":"
                            + (sec < 10 ? "0" + sec : sec) :
                    (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
            this.label.a(s);
        default:
            break;
        }

        LabelScaler.fitToBounds(this.label);
    }

    @Override
    protected final void f() {
        super.f();
        // The overlay covers the whole bar and ignores padding.
        this.overlay.c(this.k_3, this.l_2);
        this.overlay.a(0, 0);
        this.layoutChildren();
    }

    private void layoutChildren() {
        this.background.c(this.k_3 * (1 - this.paddingLeft - this.paddingRight),
            this.l_2 * (1 - this.paddingTop - this.paddingBottom));
        this.background.a(this.k_3 * this.paddingLeft, this.l_2 * this.paddingBottom);
        this.fill.c(this.k_3 * (1 - this.paddingLeft - this.paddingRight),
            this.l_2 * (1 - this.paddingTop - this.paddingBottom));
        this.fill.a(this.k_3 * this.paddingLeft, this.l_2 * this.paddingBottom);
        this.clipGroup.c(this.k_3 * (1 - this.paddingLeft - this.paddingRight),
            this.l_2 * (1 - this.paddingTop - this.paddingBottom));
        this.clipGroup.a(this.k_3 * this.paddingLeft, this.l_2 * this.paddingBottom);
        if (this.label == null) return;
        // The label is 0.8 of the background height here, against 1 in setShowMode.
        this.label.c(this.background.k_3, this.background.l_2 * 0.8f);
        this.label.a(this.background.i_3, this.background.j_3 + this.background.l_2 / 2 - this.label.l_2 / 2);
        LabelScaler.fitToBounds(this.label);
    }

    // red at zero, yellow at half, green when full
    private com.badlogic.gdx.graphics.b_2 getFillColor() {
        // With a max of 100, a target of 25 gives (1, 0.5, 0) and 75 gives (0.5, 1, 0). The colour
        // is taken from the target when the animation starts.
        return this.tweenValue <= this.maxValue / 2 ?
                new com.badlogic.gdx.graphics.b_2(1, this.tweenValue / (this.maxValue / 2), 0, 1) :
                new com.badlogic.gdx.graphics.b_2(1 - (this.tweenValue - this.maxValue / 2)
                        / (this.maxValue - this.maxValue / 2), 1, 0, 1);
    }

    private void startTween(final Runnable run) {
        Main.actions.c(this);
        // The fill colour tweens over the same duration as the value.
        if (this.tweenEnabled) {
            final com.badlogic.gdx.graphics.b_2 c = this.getFillColor();
            a.a.c_2 timeline = a.a.c_2.j().m();
            final a.a.d valueTween = a.a.d.a(this, 13, this.duration).e(this.tweenValue);
            valueTween.n = this.easing;
            timeline = timeline.a(valueTween);
            final a.a.d colorTween = a.a.d.a(this.fill, 8, this.duration).a(c.I, c.J, c.K, c.L);
            colorTween.n = a.a.h.a_5;
            timeline = timeline.a(colorTween).n();
            Main.actions.a(timeline);
        } else {
            final a.a.d valueTween = a.a.d.a(this, 13, this.duration).e(this.tweenValue);
            valueTween.n = this.easing;
            valueTween.i = 8;
            valueTween.h_3 = new a.a.f() {

                @Override
                public final void a(final int type) {
                    if (run != null) run.run();
                }
            };
            Main.actions.a(valueTween);
        }

    }
}
