/*
 * Builds a confirmation dialog whose layout depends on the boss count given to the constructor. A
 * count of zero or less gives a narrower dialog with a message, a prompt and a yes button that
 * runs the confirm callback and hides the dialog. A positive count shows a message, a darkened
 * ogre sprite with an aura and the count drawn over it, and a button that clears the aura and
 * hides the dialog without running the callback. All sizes in buildContent derive from
 * contentTable's dimensions.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Color;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.SoundClickListener;

public final class BossLeaveDialog extends BaseDialog {

    private boolean bossDead;
    private int bossCount;
    private Runnable onConfirm;

    public BossLeaveDialog(int bossCount, Runnable onConfirm) {
        // Width is half the screen when no bosses remain, otherwise 0.65; with screenWidth 1000
        // that is 500 or 650, while height is always 70% of the screen.
        super((bossCount <= 0 ? 0.5f : 0.65f) * ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight * 0.7f);
        // Negative counts are treated the same as zero, so they also get the confirm layout.
        this.bossDead = bossCount <= 0;
        this.bossCount = bossCount;
        this.onConfirm = onConfirm;
    }

    @Override
    protected final void buildContent() {
        Table panel = new Table();
        panel.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.6f);
        // Places the panel at the top so it fills the upper 60%; everything below panel.getY() is
        // free for the prompt and button.
        panel.setPosition(0, contentTable.getHeight() - panel.getHeight());
        contentTable.addActor(panel);
        Table back = new Table();
        back.setSize(panel.getWidth(), panel.getHeight());
        // back has the panel's size, so both offsets come out as zero.
        back.setPosition(panel.getWidth()/2 - back.getWidth()/2, panel.getHeight()/2 - back.getHeight()/2);
        back.setBackground(new TextureRegionDrawable(AtlasRegionAsset.DUNGEON_DOWNDIALOG_BACK.getRegion()));
        panel.addActor(back);
        ShadowLabel label = new ShadowLabel(this.bossDead ? KeySet.LEAVEDIALOG_BOSSESDEAD_TEXT.translate() : KeySet.LEAVEDIALOG_BOSSLEFT_TEXT.translate(), FontAsset.ROUNDS.createDefaultStyle());
        // Alignment 1 is libGDX's center alignment.
        label.setAlignment(1);
        back.addActor(label);
        if(this.bossDead){

            label.setSize(back.getWidth() * 0.9f, back.getHeight() * 0.9f);
            label.setPosition(back.getWidth()/2-label.getWidth()/2,back.getHeight()/2-label.getHeight()/2);
            label.fitTextInBounds(1.5f, true, true);

            Table cont = new Table();
            cont.setSize(contentTable.getWidth(), contentTable.getHeight()*0.125f);
            // Puts the prompt row just under the panel with a gap of a fifth of its height; with
            // content height 400 the panel starts at 160, cont is 50 high and lands at 100.
            cont.setPosition(0, panel.getY()-cont.getHeight() * 1.2f);
            contentTable.addActor(cont);

            ShadowLabel yesLabel = new ShadowLabel(KeySet.LEAVEDIALOG_GODOWN.translate(), FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)));
            yesLabel.setSize(cont.getWidth() * 0.9f, cont.getHeight()*0.9f);
            yesLabel.setPosition(cont.getWidth()/2-yesLabel.getWidth()/2,cont.getHeight()/2-yesLabel.getHeight()/2);
            yesLabel.setAlignment(1);
            yesLabel.setOutlineEnabled(false);
            yesLabel.fitTextInBounds(1.5f,true,true);
            cont.addActor(yesLabel);

            EDButton yesButton = new EDButton(KeySet.DECISIONS_YES.translate(), EDButton.ButtonShape.LONG);
            yesButton.setSize(contentTable.getWidth()/3f, contentTable.getHeight()*0.2f);
            // Centres the button vertically in the space below the prompt row, so with cont at 100
            // its centre is at 50.
            yesButton.setPosition(contentTable.getWidth()/2f-yesButton.getWidth()/2f, cont.getY()/2f-yesButton.getHeight()/2f);
            yesButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The callback is optional, and only this branch ever runs it.
                    if(onConfirm!=null){onConfirm.run();}
                    root.hide();
                    // Removing the listeners after hiding stops a further click from running the
                    // callback a second time.
                    yesButton.clearListeners();
                }
            });
            contentTable.addActor(yesButton);

        } else {

            label.setSize(back.getWidth()*0.7f, back.getHeight()*0.9f);
            // The text takes the left 70% starting at 5%, leaving the right side for the sprite
            // centred at 85% of the width.
            label.setPosition(back.getWidth()*0.05f,back.getHeight()/2-label.getHeight()/2);
            label.fitTextInBounds(1.5f, true, true);

            final AuraActor aura = new AuraActor(ElementData.EnemyType.OGRE.createSprite());
            aura.setClampedSize(back.getWidth()*0.2f, back.getHeight()*0.9f, ElementData.EnemyType.OGRE.scale);
            aura.setPosition(back.getWidth()*0.85f-aura.getWidth()/2f, back.getHeight()/2-aura.getHeight()/2);
            // After a half-second delay the inline action spawns the aura once; returning true
            // ends the action at once.
            aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f),new com.badlogic.gdx.scenes.scene2d.Action(){
                @Override
                public boolean act(float delta) {
                    aura.spawnAura();
                    return true;
                }
            }));
            aura.setColor(Color.DARK_GRAY);
            back.addActor(aura);

            // The count is centred over the sprite in a box half its width and three quarters of
            // its height.
            ShadowLabel countLabel = new ShadowLabel(""+this.bossCount, FontAsset.ROUNDS.createDefaultStyle(), false);
            countLabel.setSize(aura.getWidth()*0.5f, aura.getHeight()*0.75f);
            countLabel.setPosition(aura.getX()+aura.getWidth()/2-countLabel.getWidth()/2,aura.getY()+aura.getHeight()/2-countLabel.getHeight()/2);
            countLabel.setAlignment(1);
            countLabel.fitTextScaled(2.5f);
            back.addActor(countLabel);

            final EDButton yesButton = new EDButton(KeySet.LEAVEDIALOG_BOSSLEFT_BUTTON.translate(), EDButton.ButtonShape.LONG);
            yesButton.setSize(contentTable.getWidth()*0.4f, contentTable.getHeight()*0.3f);
            // Centres the button in the area below the panel; with the panel at 160 its centre is
            // at 80.
            yesButton.setPosition(contentTable.getWidth()/2f-yesButton.getWidth()/2f, panel.getY()/2f-yesButton.getHeight()/2f);
            yesButton.addListener(new SoundClickListener(){
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The aura is cleared before hiding, and onConfirm is not called in this
                    // branch.
                    aura.clearAura();
                    root.hide();
                    yesButton.clearListeners();
                }
            });
            contentTable.addActor(yesButton);
        }

    }

}
