package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.f;

import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.PageCarousel;
import de.bralevik.ed.util.SoundClickListener;

final class SettingsDialog$9 extends SoundClickListener {
    final SettingsDialog settingsDialog;
    final PageCarousel carousel;

    SettingsDialog$9(SettingsDialog settingsdialog, PageCarousel pagecarousel) {
        super();
        settingsDialog = settingsdialog;
        carousel = pagecarousel;
    }

    @Override
    public final void a(f event, float x, float y) {
        int index = -1;
        super.a(event, x, y);
        // slide the previous page in; -1 while a transition is still running
        if (carousel.pageCount == 0) {
            index = 0;
        } else if (!carousel.animating) {
            // Set before the transition starts, so a click during it keeps index at -1.
            carousel.animating = true;
            index = carousel.offsetIndex(-1);
            final com.badlogic.gdx.f.a.b.f page = carousel.pages.a(index);
            page.b(-carousel.k_3);
            carousel.b(page);
            carousel.animateTransition(carousel.pages.a(carousel.currentIndex), page, false);
            // Updated only after animateTransition has read the old currentIndex.
            carousel.currentIndex = index;
        }
        // Runs on every branch, including the 0 and -1 cases.
        Storage.IntegerValue.LANGUAGE.setValue(index, true);
    }
}
