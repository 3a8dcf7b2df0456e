/*
 * A Table that shows one image per page and slides between pages with bounce tweens. setSize
 * builds the pages and sets lastPage, which offsetIndex needs. clip keeps sliding pages drawn only
 * inside the carousel's bounds.
 */
package de.bralevik.ed.util;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.Main;

public final class PageCarousel extends Table {

    public Array<Table> pages;
    private Array<Image> items; //Items of this carousel
    public int currentPage;
    public int lastPage;
    public boolean transitioning = false;
    private int startIndex;

    public PageCarousel(Array<Image> i, int initialIndex) {
        items = i;
        startIndex = initialIndex;
        clip();
    }

    @Override
    public void setSize(float x, float y) {
        super.setSize(x, y);

        // Each call rebuilds every page, shows startIndex again and resets currentPage.
        pages = new Array<>();
        //Put every item on its own page
        for (Image item : items) {
            Table page = new Table();
            page.setSize(getWidth(), getHeight());
            pages.add(page);
            ActorScaling.fitToParent(item, page);
            page.addActor(item);
        }
        lastPage = pages.size - 1;
        int index = startIndex;
        clearChildren();
        addActor(pages.get(index));
        currentPage = index;
    }

    /**
     * Moves the current table toward plus or minus the width and the next one toward 0, both over
     * 0.25 s through Main.actions. Only the outgoing tween's completion removes that table and
     * clears transitioning; this method never sets it true.
     */
    public void animateTransition(final Table currentItem, final Table nextItem, final boolean reverse) {
        Tween out = Tween.to(currentItem, 2, 0.25f);
        out.target(reverse ? -getWidth() : getWidth());
        out.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        out.ease(TweenEquations.easeOutBounce);
        out.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                currentItem.remove();
                transitioning = false;
            }
        });
        Main.actions.add(out);
        Tween in = Tween.to(nextItem, 2, 0.25f);
        in.target(0);
        in.ease(TweenEquations.easeOutBounce);
        Main.actions.add(in);
    }

    /**
     * Passing either end wraps to the opposite end. With lastPage 3, an offset of 1 from page 3
     * gives 0, and an offset of -1 from page 0 gives 3.
     */
    public int offsetIndex(int index) {
        return currentPage + index > lastPage ? 0 : currentPage + index < 0 ? lastPage : currentPage + index;
    }
}
