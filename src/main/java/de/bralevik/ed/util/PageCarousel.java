package de.bralevik.ed.util;

import a.a.d;
import a.a.h;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.utils.a_2;

import de.bralevik.ed.Main;

/**
 * Every item gets its own page, and only one page is shown as a child at a time.
 */
public final class PageCarousel extends f {

    public a_2<f> pages;
    private a_2<b_2> items; //Items of this carousel
    public int currentPage;
    public int lastPage;
    public boolean transitioning = false;
    private int startIndex;

    public PageCarousel(a_2<b_2> i, int initialIndex) {
        items = i;
        startIndex = initialIndex;
        l();
    }

    @Override
    public void c(float x, float y) {
        super.c(x, y);

        // Pages are rebuilt on every call, so earlier page instances are dropped.
        pages = new a_2<>();
        //Put every item on its own page
        for (b_2 item : items) {
            f page = new f();
            page.c(k_3, l_2);
            pages.a(page);
            LayoutUtil.fitToParent(item, page);
            page.b(item);
        }
        // With no items lastPage is -1.
        lastPage = pages.b - 1;
        int index = startIndex;
        i();
        b(pages.a(index));
        currentPage = index;
    }

    public void a(final f currentItem, final f nextItem, final boolean reverse) {
        d out = d.a(currentItem, 2, 0.25f);
        out.e(reverse ? -k_3 : k_3);
        out.i = 8;
        out.n = h.A;
        out.h_3 = new a.a.f() {
            @Override
            public void a(int type) {
                currentItem.M_();
                // This flag is cleared only when the outgoing page's action completes, not when
                // the incoming one does.
                transitioning = false;
            }
        };
        Main.actions.a(out);
        d in = d.a(nextItem, 2, 0.25f);
        in.e(0);
        in.n = h.A;
        Main.actions.a(in);
    }

    /**
     * Wraps by a single step only. Past lastPage gives 0 and below 0 gives lastPage, so with
     * currentPage 3, lastPage 3 and index 1 the result is 0.
     */
    public int d(int index) {
        return currentPage + index > lastPage ? 0 : currentPage + index < 0 ? lastPage : currentPage + index;
    }
}
