/*
 * Draws a progress bar as a scene2d table made of a background, a fill, a clipping group and a
 * full-size overlay, with an optional centered label. Callers set a range, then move the value
 * with Universal Tween Engine tweens of type 13 handed to Main.actions. Every value write goes
 * through updateLabel, which clamps fillRatio and refreshes the label text. draw turns fillRatio
 * into geometry each frame, either by resizing the fill or, after setFillDrawable, by padding the
 * clip group. TIME bars count up to maxValue seconds and show the time left.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;

public class TweenBar extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    /**
     * TIME makes animateTo run the value up to maxValue over the remaining seconds instead of over
     * the duration field.
     */
    public static enum BarType {
        NORMAL,
        TIME,
    }

    /**
     * Chooses the label text in updateLabel; with EMPTY, setShowMode creates no label.
     */
    public static enum SHOW {
        EMPTY,
        CURRENT,
        CUR_MAX,
        PERCENT,
        TIME,
    }

    /**
     * The vertical modes rotate the whole bar and suppress the label; RIGHT_TO_LEFT anchors a
     * directly drawn fill to the right inner edge.
     */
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
     * value is what is drawn and shown, tweenValue is the target the next tween heads for, and
     * maxValue is the full-bar value (seconds for TIME bars).
     */
    protected float value = 0, maxValue = 100, tweenValue = 0;

    /**
     * Fractions of the bar's width or height, not pixels: left 0.05 on a 200-wide bar insets the
     * inner area by 10.
     */
    protected float paddingLeft = 0, paddingRight = 0, paddingTop = 0, paddingBottom = 0;
    protected float duration = 1;
    /**
     * value / maxValue clamped to [0, 1], recomputed in updateLabel and read by draw.
     */
    protected float fillRatio = 1;
    /**
     * Minimum fill width when drawing directly, kept even at fillRatio 0.
     */
    protected float startOffset = 0;
    protected aurelienribon.tweenengine.TweenEquation easing = aurelienribon.tweenengine.TweenEquations.easeNone;
    protected Alignment alignment = Alignment.LEFT_TO_RIGHT;
    protected com.badlogic.gdx.graphics.Color color = com.badlogic.gdx.graphics.Color.BLACK;
    /**
     * True until setFillDrawable moves the fill into clipGroup; selects which branch of draw sizes
     * the fill.
     */
    protected boolean drawDirect = true;

    protected AtlasAsset atlas = null;
    protected com.badlogic.gdx.scenes.scene2d.ui.Image background;
    protected com.badlogic.gdx.scenes.scene2d.ui.Image fill;
    protected com.badlogic.gdx.scenes.scene2d.ui.Table clipGroup;
    protected com.badlogic.gdx.scenes.scene2d.ui.Image overlay;

    /**
     * When true, value tweens also animate the fill color from getFillColor, and TIME bars add the
     * overlay flash.
     */
    protected boolean tweenEnabled = false;

    protected aurelienribon.tweenengine.TweenCallback callback = null;

    protected boolean visible = false;

    /**
     * Restyles an existing label at once; a label created later picks up the stored color in
     * setShowMode.
     */
    public final void setLabelColor(final com.badlogic.gdx.graphics.Color color) {
        this.color = color;
        if (this.label != null) this.label.setStyle(FontAsset.ROUNDS.createStyle(this.color));
    }

    public TweenBar() {
        setDebug(false);
        this.background = new com.badlogic.gdx.scenes.scene2d.ui.Image();
        addActor(this.background);
        this.fill = new com.badlogic.gdx.scenes.scene2d.ui.Image();
        addActor(this.fill);
        this.clipGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        this.clipGroup.setVisible(false);
        this.clipGroup.clip();
        this.clipGroup.setDebug(false);
        addActor(this.clipGroup);
        this.overlay = new com.badlogic.gdx.scenes.scene2d.ui.Image();
        addActor(this.overlay);

        // Table does not apply transforms by default; enabling it makes the rotation from
        // setAlignment affect the drawn children.
        setTransform(true);

        // register the accessor once so bars and their parts can be tweened
        if (aurelienribon.tweenengine.Tween.getRegisteredAccessor(TweenBar.class) == null) aurelienribon.tweenengine.Tween.registerAccessor(TweenBar.class, new TweenBarAccessor());
    }

    public final void setDuration(final float duration) {
        this.duration = duration;
    }

    /**
     * Jumps without animation: value and tweenValue both become value, so a later tween starts
     * from here.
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
     * The label takes the background's current bounds and is centered (alignment 1);
     * layoutChildren later resizes it on each size or padding change.
     */
    public final void setShowMode(final SHOW showMode) {
        this.showMode = showMode;
        if (showMode != SHOW.EMPTY) {
            this.label = new ShadowLabel("", FontAsset.ROUNDS.createStyle(this.color));
            this.label.setSize(this.background.getWidth(), this.background.getHeight() * 1);
            this.label.setPosition(this.background.getX(), this.background.getY() + this.background.getHeight() / 2 - this.label.getHeight() / 2);
            this.label.setAlignment(1);
            addActor(this.label);
            this.updateLabel(this.value, this.maxValue);
        }
    }

    public final void resetBar() {
        this.background.setVisible(false);
        this.overlay.setX(0);
    }

    /**
     * Sets only the target; value moves to it over duration through startTween, so setRange is the
     * way to jump instantly.
     */
    public final void setValueImmediately(final float value) {
        this.tweenValue = value;
        this.startTween(null);
    }

    // for TIME bars the value runs from the current value up to maxValue over (maxValue - value) seconds
    public final void animateTo(final float value, final float duration) {
        this.tweenValue = value;
        // The second argument replaces maxValue for every bar type, so a NORMAL bar also gets a
        // new maximum before startTween animates over the duration field.
        this.maxValue = duration;
        if (this.barType == BarType.TIME) {
            this.value = value;
            // Nothing left to count: value 120 with maxValue 120 returns without a tween or
            // callback.
            if (this.maxValue - this.value <= 0) return;
            // Removes the running value tween on this bar so the new one does not compete with it.
            Main.actions.killTarget(this, 13);

            if (this.tweenEnabled) {
                // Starts the fill at the color for the current point: 30 of 120 is below half,
                // giving (1, 0.5, 0, 1).
                this.fill.setColor(this.getFillColor());
                // Below half the fill tween passes through yellow (1, 1, 0) on its way to green;
                // otherwise it goes straight to green, as it already starts between yellow and
                // green.
                if (this.tweenValue < this.maxValue / 2) {
                    // The outer sequence runs the parallel value and fill tweens first, then the
                    // 0.5 second overlay flash.
                    aurelienribon.tweenengine.Timeline timeline = aurelienribon.tweenengine.Timeline.createSequence().beginSequence().beginParallel();
                    // Duration equals the seconds left, so with linear easing value rises one unit
                    // per second: 30 of 120 reaches 120 after 90 s.
                    final aurelienribon.tweenengine.Tween valueTween = aurelienribon.tweenengine.Tween.to(this, 13, this.maxValue - this.value).target(this.maxValue);
                    valueTween.ease(this.easing);
                    timeline = timeline.push(valueTween);
                    final aurelienribon.tweenengine.Tween fillTween = aurelienribon.tweenengine.Tween.to(this.fill, 8, this.maxValue - this.value).target(0, 1, 0, 1).waypoint(1, 1, 0, 1);
                    fillTween.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
                    timeline = timeline.push(fillTween).end();
                    // Targets the overlay's own current color through a yellow waypoint, so the
                    // overlay flashes yellow and ends unchanged; COMPLETE below fires only after
                    // this flash.
                    final aurelienribon.tweenengine.Tween overlayTween = aurelienribon.tweenengine.Tween.to(this.overlay, 8, 0.5f).target(this.overlay.getColor().r, this.overlay.getColor().g,
                        this.overlay.getColor().b, this.overlay.getColor().a).waypoint(1, 1, 0, 1);
                    overlayTween.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
                    timeline = timeline.push(overlayTween).end();
                    timeline.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
                    timeline.setCallback(this.callback);
                    Main.actions.add(timeline);
                } else {
                    aurelienribon.tweenengine.Timeline timeline = aurelienribon.tweenengine.Timeline.createSequence().beginSequence().beginParallel();
                    final aurelienribon.tweenengine.Tween valueTween = aurelienribon.tweenengine.Tween.to(this, 13, this.maxValue - this.value).target(this.maxValue);
                    valueTween.ease(this.easing);
                    timeline = timeline.push(valueTween);
                    final aurelienribon.tweenengine.Tween fillTween = aurelienribon.tweenengine.Tween.to(this.fill, 8, this.maxValue - this.value).target(0, 1, 0, 1);
                    fillTween.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
                    timeline = timeline.push(fillTween).end();
                    final aurelienribon.tweenengine.Tween overlayTween = aurelienribon.tweenengine.Tween.to(this.overlay, 8, 0.5f).target(this.overlay.getColor().r, this.overlay.getColor().g,
                        this.overlay.getColor().b, this.overlay.getColor().a).waypoint(1, 1, 0, 1);
                    overlayTween.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
                    timeline = timeline.push(overlayTween).end();
                    timeline.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
                    timeline.setCallback(this.callback);
                    Main.actions.add(timeline);
                }
            } else {
                final aurelienribon.tweenengine.Tween valueTween = aurelienribon.tweenengine.Tween.to(this, 13, this.maxValue - this.value).target(this.maxValue);
                valueTween.ease(this.easing);
                valueTween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
                valueTween.setCallback(this.callback);
                Main.actions.add(valueTween);
            }
        } else {
            this.startTween(null);
        }
    }

    /**
     * Raises the target, not the current value, so quick calls accumulate: three calls while value
     * is 5 tween toward 8.
     */
    public final void incrementWith(final Runnable run) {
        this.tweenValue += 1;
        this.startTween(run);
    }

    public final void increment() {
        this.incrementWith(null);
    }

    /**
     * Vertical modes force SHOW.EMPTY and clear the text, and updateLabel writes no text for them
     * afterwards.
     */
    public final void setAlignment(final Alignment a) {
        this.alignment = a;
        switch (a) {
        case TOP_TO_BOTTOM:
            this.setRotation(270);
            this.showMode = SHOW.EMPTY;
            if (this.label != null) this.label.setText("");
            // Expects the vertical box as the size: swapping 20x200 to 200x20 gives a horizontal
            // bar locally, and turning it 270 degrees about the bottom-left origin puts it at y
            // -200 to 0, so Y is raised by the old height 200 to cover the box.
            this.setY(this.getY() + this.getHeight());
            this.setSize(this.getHeight(), this.getWidth());
            break;
        case BOTTOM_TO_TOP:
            this.setRotation(90);
            this.showMode = SHOW.EMPTY;
            if (this.label != null) this.label.setText("");
            // A 90 degree turn lands the bar left of its box instead, so X is moved right by the
            // old width before the swap.
            this.setX(this.getX() + this.getWidth());
            this.setSize(this.getHeight(), this.getWidth());
            break;
        case LEFT_TO_RIGHT:
            this.setRotation(0);
            break;
        case RIGHT_TO_LEFT:
            this.setRotation(0);
            break;
        default:
            break;
        }
    }

    /**
     * Recomputes child bounds at once; later size changes reuse the same fractions through
     * sizeChanged.
     */
    public final void setPadding(final float left, final float right, final float top, final float bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
        this.layoutChildren();
    }

    public final void setOverlayRegion(final com.badlogic.gdx.graphics.g2d.NinePatch tr) {
        this.overlay.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(tr));
    }

    public final void setOverlayDrawable(final com.badlogic.gdx.graphics.g2d.TextureRegion newDrawable) {
        this.overlay.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(newDrawable));
    }

    /**
     * Switches to clipped mode: the fill moves into clipGroup at its origin with the clip group's
     * size, and drawDirect turns false so draw pads the clip group instead of resizing the fill.
     */
    public final void setFillDrawable(final com.badlogic.gdx.graphics.g2d.TextureRegion newDrawable) {
        this.fill.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(newDrawable));
        this.clipGroup.setSize(this.getWidth() - this.getWidth() * (this.paddingLeft + this.paddingRight),
            this.getHeight() - this.getHeight() * (this.paddingBottom + this.paddingTop));
        this.clipGroup.setPosition(this.getWidth() * this.paddingLeft, this.getHeight() * this.paddingBottom);
        this.fill.remove();
        this.fill.setPosition(0, 0);
        this.fill.setSize(this.clipGroup.getWidth(), this.clipGroup.getHeight());
        this.clipGroup.addActor(this.fill);
        this.clipGroup.setVisible(true);
        this.drawDirect = false;
    }

    public final float getValue() {
        return this.value;
    }

    /**
     * Called by the accessor on every tween step; updateLabel then refreshes fillRatio and the
     * label.
     */
    public final void setValue(final float value) {
        this.value = value;
        this.updateLabel(value, this.maxValue);
    }

    /**
     * Geometry is recomputed each frame from fillRatio before the children draw, so value changes
     * need no explicit relayout.
     */
    @Override
    public final void draw(final com.badlogic.gdx.graphics.g2d.Batch batch, final float parentAlpha) {
        if (this.drawDirect) {
            // Width 200, side paddings 0.05, startOffset 20, fillRatio 0.5: inner width 180, fill
            // width 20 + (180 - 20) * 0.5 = 100.
            this.fill.setSize(this.startOffset + (this.getWidth() * (1 - this.paddingLeft - this.paddingRight) - this.startOffset)
                * this.fillRatio, this.getHeight() * (1 - this.paddingTop - this.paddingBottom));
            if (this.alignment == Alignment.RIGHT_TO_LEFT) {
                // With the numbers above the fill starts at 200 - 10 - 100 = 90 and ends at the
                // right inner edge 190.
                this.fill.setPosition(this.getWidth() - this.getWidth() * this.paddingRight - this.fill.getWidth(), this.getHeight() * this.paddingBottom);
            } else {
                this.fill.setPosition(this.getWidth() * this.paddingLeft, this.getHeight() * this.paddingBottom);
            }
        } else {
            // the clipped fill is revealed by shrinking the clip group from one side
            if (this.alignment == Alignment.RIGHT_TO_LEFT) {
                // Clip width 180 at fillRatio 0.25 gives 135 of padding on the empty side.
                this.clipGroup.padLeft(
                        new com.badlogic.gdx.scenes.scene2d.ui.Value.Fixed(this.clipGroup.getWidth() * (1 - this.fillRatio)));
            } else {
                this.clipGroup.padRight(
                        new com.badlogic.gdx.scenes.scene2d.ui.Value.Fixed(this.clipGroup.getWidth() * (1 - this.fillRatio)));
            }
        }
        super.draw(batch, parentAlpha);
    }

    // tween types: 1 position, 2 x, 3 y, 4, 8 color, 9 size, 10 rotation, 11 alpha, 13 bar value
    private final class TweenBarAccessor implements aurelienribon.tweenengine.TweenAccessor {

        /**
         * Writes the attribute values into out and returns how many were written; only Actor
         * methods are used, so any actor works except for type 13, which answers -1 for
         * non-TweenBars.
         */
        @Override
        public final int getValues(final Object target, final int tweenType, final float[] out) {
            final com.badlogic.gdx.scenes.scene2d.Actor bar = (com.badlogic.gdx.scenes.scene2d.Actor) target;
            switch (tweenType) {
            case 1: // position (x/y)
                out[0] = bar.getX();
                out[1] = bar.getY();
                return 2;
            case 2: // x
                out[0] = bar.getX();
                return 1;
            case 3: // y
                out[0] = bar.getY();
                return 1;

            // Reads only the X scale; setValues writes it back as a uniform scale.
            case 4:
                out[0] = bar.getScaleX();
                return 1;

            case 8: // color (r/g/b/a)
                out[0] = bar.getColor().r;
                out[1] = bar.getColor().g;
                out[2] = bar.getColor().b;
                out[3] = bar.getColor().a;
                return 4;

            case 9: // size (width/height)
                out[0] = bar.getWidth();
                out[1] = bar.getHeight();
                return 2;
            case 10: // rotation
                out[0] = bar.getRotation();
                return 1;
            case 11: // alpha
                out[0] = bar.getColor().a;
                return 1;
            case 13: // bar value
                if (!(bar instanceof TweenBar)) return -1;
                out[0] = ((TweenBar) bar).getValue();
                return 1;
            default:
                assert false;
                return -1;
            }
        }

        @Override
        public final void setValues(final Object target, final int tweenType, final float[] values) {
            final com.badlogic.gdx.scenes.scene2d.Actor bar = (com.badlogic.gdx.scenes.scene2d.Actor) target;
            switch (tweenType) {
            case 1: // position (x/y)
                bar.setPosition(values[0], values[1]);
                break;
            case 2: // x
                bar.setX(values[0]);
                break;
            case 3: // y
                bar.setY(values[0]);
                break;

            case 4:
                bar.setScale(values[0]);
                break;

            case 8: // color (r/g/b/a)
                bar.setColor(values[0], values[1], values[2], values[3]);
                break;

            case 9: // size (width/height)
                bar.setSize(values[0], values[1]);
                break;
            case 10: // rotation
                bar.setRotation(values[0]);
                break;
            case 11: // alpha
                bar.getColor().a = values[0];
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
     * Every value write passes here, so fillRatio stays in [0, 1] even without a label or on a
     * vertical bar: 150 of 100 gives 1, -5 gives 0.
     */
    private void updateLabel(final float value, final float maxValue) {
        this.value = value;
        this.maxValue = maxValue;

        this.fillRatio = Math.min(Math.max(value / maxValue, 0), 1);

        final float v = this.value;
        final float m = this.maxValue;

        if (this.label == null) return;
        if (this.alignment == Alignment.BOTTOM_TO_TOP || this.alignment == Alignment.TOP_TO_BOTTOM) return;

        switch (this.showMode) {
        case CURRENT:
            this.label.setText(NumberFormatter.formatCompact(v));
            break;
        case CUR_MAX:
            this.label.setText(NumberFormatter.formatCompact(v) + " / "
                    + NumberFormatter.formatCompact(m));
            break;
        case PERCENT:
            // Truncated and not clamped: 2 of 3 shows 66 %, 150 of 100 shows 150 %.
            this.label.setText((int) (v / m * 100) + " %");
            break;
        case EMPTY:
            this.label.setText("");
            break;
        case TIME: // time is using seconds
            // Remaining seconds, truncated: maxValue 3725 with value 0 shows 01:02:05, while 90
            // remaining shows 01:30 with no hours field.
            final int timeRemaining = (int) (this.maxValue - this.value);
            final int hrs = timeRemaining / 3600;
            final int min = timeRemaining / 60 % 60;
            final int sec = timeRemaining % 60;
            final String s = hrs > 0 ?
                    (hrs < 10 ? "0" + hrs : hrs) + ":" + (min < 10 ? "0" + min : min) + ":"
                            + (sec < 10 ? "0" + sec : sec) :
                    (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
            this.label.setText(s);
        default:
            break;
        }

        LabelScaler.fitToBounds(this.label);
    }

    @Override
    protected final void sizeChanged() {
        super.sizeChanged();
        this.overlay.setSize(this.getWidth(), this.getHeight());
        this.overlay.setPosition(0, 0);
        this.layoutChildren();
    }

    /**
     * Gives background, fill and clipGroup the same inset rectangle: 200x40 with left/right 0.05
     * and top/bottom 0.1 yields 180x32 at (10, 4).
     */
    private void layoutChildren() {
        this.background.setSize(this.getWidth() * (1 - this.paddingLeft - this.paddingRight),
            this.getHeight() * (1 - this.paddingTop - this.paddingBottom));
        this.background.setPosition(this.getWidth() * this.paddingLeft, this.getHeight() * this.paddingBottom);
        this.fill.setSize(this.getWidth() * (1 - this.paddingLeft - this.paddingRight),
            this.getHeight() * (1 - this.paddingTop - this.paddingBottom));
        this.fill.setPosition(this.getWidth() * this.paddingLeft, this.getHeight() * this.paddingBottom);
        this.clipGroup.setSize(this.getWidth() * (1 - this.paddingLeft - this.paddingRight),
            this.getHeight() * (1 - this.paddingTop - this.paddingBottom));
        this.clipGroup.setPosition(this.getWidth() * this.paddingLeft, this.getHeight() * this.paddingBottom);
        if (this.label == null) return;
        this.label.setSize(this.background.getWidth(), this.background.getHeight() * 0.8f);
        this.label.setPosition(this.background.getX(), this.background.getY() + this.background.getHeight() / 2 - this.label.getHeight() / 2);
        LabelScaler.fitToBounds(this.label);
    }

    // red at zero, yellow at half, green when full
    private com.badlogic.gdx.graphics.Color getFillColor() {
        // With maxValue 100, 25 gives (1, 0.5, 0) and 75 gives (0.5, 1, 0); it reads tweenValue,
        // so it is the color for the target rather than the current value.
        return this.tweenValue <= this.maxValue / 2 ?
                new com.badlogic.gdx.graphics.Color(1, this.tweenValue / (this.maxValue / 2), 0, 1) :
                new com.badlogic.gdx.graphics.Color(1 - (this.tweenValue - this.maxValue / 2)
                        / (this.maxValue - this.maxValue / 2), 1, 0, 1);
    }

    /**
     * Tweens value from where it stands to tweenValue over duration; with tweenEnabled the fill
     * color moves in parallel and run is ignored, otherwise run fires when the tween completes.
     */
    private void startTween(final Runnable run) {
        Main.actions.killTarget(this, 13);
        if (this.tweenEnabled) {
            final com.badlogic.gdx.graphics.Color c = this.getFillColor();
            aurelienribon.tweenengine.Timeline timeline = aurelienribon.tweenengine.Timeline.createSequence().beginParallel();
            final aurelienribon.tweenengine.Tween valueTween = aurelienribon.tweenengine.Tween.to(this, 13, this.duration).target(this.tweenValue);
            valueTween.ease(this.easing);
            timeline = timeline.push(valueTween);
            final aurelienribon.tweenengine.Tween colorTween = aurelienribon.tweenengine.Tween.to(this.fill, 8, this.duration).target(c.r, c.g, c.b, c.a);
            colorTween.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
            timeline = timeline.push(colorTween).end();
            Main.actions.add(timeline);
        } else {
            final aurelienribon.tweenengine.Tween valueTween = aurelienribon.tweenengine.Tween.to(this, 13, this.duration).target(this.tweenValue);
            valueTween.ease(this.easing);
            valueTween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
            valueTween.setCallback(new aurelienribon.tweenengine.TweenCallback() {

                @Override
                public final void onEvent(final int type, final aurelienribon.tweenengine.BaseTween<?> source) {
                    if (run != null) run.run();
                }
            });
            Main.actions.add(valueTween);
        }

    }
}
