package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.PageCarousel;
import de.bralevik.ed.util.SoundClickListener;

final class SettingsDialog$8 extends SoundClickListener {
    final SettingsDialog settingsDialog;
    final PageCarousel carousel;

    SettingsDialog$8(SettingsDialog settingsdialog, PageCarousel pagecarousel) {
        super();
        settingsDialog = settingsdialog;
        carousel = pagecarousel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // slide the next page in; -1 while a transition is still running
        int index;
        // With no pages, index 0 is stored and no transition starts.
        if (carousel.pageCount == 0) {
            index = 0;
        } else if (carousel.animating) {
            index = -1;
        } else {
            // Set before the transition starts, so a click during it takes the -1 branch.
            carousel.animating = true;
            index = carousel.offsetIndex(1);
            final com.badlogic.gdx.scenes.scene2d.ui.Table page = carousel.pages.get(index);
            page.setX(carousel.getWidth());
            carousel.addActor(page);
            carousel.animateTransition(carousel.pages.get(carousel.currentIndex), page, true);
            // Updated only after animateTransition has read the old currentIndex.
            carousel.currentIndex = index;
        }
        // Runs on every branch, including the 0 and -1 cases.
        Storage.IntegerValue.LANGUAGE.setValue(index, true);
    }
}
