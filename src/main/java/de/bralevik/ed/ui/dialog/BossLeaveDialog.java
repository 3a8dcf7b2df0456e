package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.b_2;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Dialog with two layouts chosen by bossCount: a confirm prompt when no bosses remain, otherwise a
 * notice that shows how many are left.
 */
public final class BossLeaveDialog extends BaseDialog {

    private boolean bossDead;
    private int bossCount;
    private Runnable onConfirm;

    public BossLeaveDialog(int bossCount, Runnable onConfirm) {
        // The width is worked out inline from bossCount because super must run before bossDead is
        // set. A count of zero or less gives half the screen width and any positive count gives
        // 0.65 of it; on a 1000-wide screen that is 500 versus 650. The height is always 0.7 of
        // the screen height.
        super((bossCount <= 0 ? 0.5f : 0.65f) * ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight * 0.7f);
        // Negative counts are treated like zero, so they also get the all-bosses-dead layout.
        this.bossDead = bossCount <= 0;
        this.bossCount = bossCount;
        this.onConfirm = onConfirm;
    }

    @Override
    protected final void build() {
        f panel = new f();
        panel.c(contentTable.k_3, contentTable.l_2 * 0.6f);
        panel.a(0, contentTable.l_2 - panel.l_2);
        contentTable.b(panel);
        f back = new f();
        back.c(panel.k_3, panel.l_2);
        back.a(panel.k_3/2 - back.k_3/2, panel.l_2/2 - back.l_2/2);
        back.a(new l(AtlasRegionAsset.DUNGEON_DOWNDIALOG_BACK.getRegion()));
        panel.b(back);
        ShadowLabel label = new ShadowLabel(this.bossDead ? KeySet.LEAVEDIALOG_BOSSESDEAD_TEXT.getText() : KeySet.LEAVEDIALOG_BOSSLEFT_TEXT.getText(), FontAsset.ROUNDS.getFont());
        label.c(1);
        back.b(label);
        // Only this branch ever calls onConfirm. In the other branch the button closes without
        // running it.
        if(this.bossDead){

            label.c(back.k_3 * 0.9f, back.l_2 * 0.9f);
            label.a(back.k_3/2-label.k_3/2,back.l_2/2-label.l_2/2);
            label.scaleToFit(1.5f, true, true);

            f cont = new f();
            cont.c(contentTable.k_3, contentTable.l_2*0.125f);
            cont.a(0, panel.j_3-cont.l_2 * 1.2f);
            contentTable.b(cont);

            ShadowLabel yesLabel = new ShadowLabel(KeySet.LEAVEDIALOG_GODOWN.getText(), FontAsset.ROUNDS.getTintedFont(new b_2(0x4D4432FF)));
            yesLabel.c(cont.k_3 * 0.9f, cont.l_2*0.9f);
            yesLabel.a(cont.k_3/2-yesLabel.k_3/2,cont.l_2/2-yesLabel.l_2/2);
            yesLabel.c(1);
            yesLabel.e(false);
            yesLabel.scaleToFit(1.5f,true,true);
            cont.b(yesLabel);

            EDButton yesButton = new EDButton(KeySet.DECISIONS_YES.getText(), EDButton.ButtonShape.LONG);
            yesButton.c(contentTable.k_3/3f, contentTable.l_2*0.2f);
            yesButton.a(contentTable.k_3/2f-yesButton.k_3/2f, cont.j_3/2f-yesButton.l_2/2f);
            yesButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    // onConfirm is optional. When it is set, it runs before the host and button
                    // calls below.
                    if(onConfirm!=null){onConfirm.run();}
                    dialogHost.w();
                    yesButton.c();
                }
            });
            contentTable.b(yesButton);

        } else {

            label.c(back.k_3*0.7f, back.l_2*0.9f);
            label.a(back.k_3*0.05f,back.l_2/2-label.l_2/2);
            label.scaleToFit(1.5f, true, true);

            final AuraActor aura = new AuraActor(ElementData.EnemyType.OGRE.getDisplayData());
            aura.fitInto(back.k_3*0.2f, back.l_2*0.9f, ElementData.EnemyType.OGRE.displayInfo);
            aura.a(back.k_3*0.85f-aura.k_3/2f, back.l_2/2-aura.l_2/2);
            aura.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.5f),new com.badlogic.gdx.f.a.a_2(){
                @Override
                public boolean a(float delta) {
                    aura.n();
                    return true;
                }
            }));
            aura.a(b_2.f);
            back.b(aura);

            // Joining with an empty string turns the count into its decimal text, so 3 becomes
            // "3".
            ShadowLabel countLabel = new ShadowLabel(""+this.bossCount, FontAsset.ROUNDS.getFont(), false);
            countLabel.c(aura.k_3*0.5f, aura.l_2*0.75f);
            countLabel.a(aura.i_3+aura.k_3/2-countLabel.k_3/2,aura.j_3+aura.l_2/2-countLabel.l_2/2);
            countLabel.c(1);
            countLabel.k(2.5f);
            back.b(countLabel);

            final EDButton yesButton = new EDButton(KeySet.LEAVEDIALOG_BOSSLEFT_BUTTON.getText(), EDButton.ButtonShape.LONG);
            yesButton.c(contentTable.k_3*0.4f, contentTable.l_2*0.3f);
            yesButton.a(contentTable.k_3/2f-yesButton.k_3/2f, panel.j_3/2f-yesButton.l_2/2f);
            yesButton.a(new SoundClickListener(){
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    aura.o();
                    dialogHost.w();
                    yesButton.c();
                }
            });
            contentTable.b(yesButton);
        }

    }

}
