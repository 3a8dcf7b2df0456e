/*
 * Shows the player's arena fight history in a scrollable dialog that is filled from a server
 * reply. buildContent first shows a loading label, then asks ServerApi for the history. The reply
 * is parsed into the entries array, and on the render thread the label is swapped for one row per
 * fight. Each row has an avatar, name, level, guild, rating change and elapsed time. Clicking the
 * avatar or the guild line in a row opens another dialog for that fight's opponent.
 */
package de.bralevik.ed.pvp.ranking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.pvp.opponent.OpponentStats;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.LabeledTextRow;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LoadingDialog;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.net.ServerApi;

public final class ArenaHistoryDialog extends BaseDialog {

    /**
     * Filled only by the history reply, with one OpponentStats per history element that has an
     * "attacker" key, kept in server order.
     */
    private Array<OpponentStats> entries = new Array<OpponentStats>();

    public ArenaHistoryDialog() {
        // The dialog is 65% of the screen width and 80% of the screen height, for example 1920 by
        // 1080 gives 1248 by 864.
        super(ConstantHolder.ScreenSize.screenWidth * 0.65f, ConstantHolder.ScreenSize.screenHeight * 0.8f);
    }

    @Override
    protected final void buildContent() {
        final ShadowLabel label = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createDefaultStyle());
        // The placeholder covers the full width and the lower 85% of the height, and its text is
        // fitted into a fifth of that height. Alignment 1 is libGDX Align.center.
        label.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.85f);
        label.setPosition(0, 0);
        label.setAlignment(1);
        LabelScaler.fitWithinSize(label, label.getWidth(), label.getHeight() * 0.2f);

        contentTable.addActor(label);

        ServerApi.getFightHistory(new MessageListener() {
            @Override
            public final void onMessage(final String msg) {
                // The reply is parsed on the listener's thread, but every actor change is posted
                // to the libGDX rendering thread, which is where scene2d must be modified.
                final JsonValue root = JsonExporter.parseJson(msg);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public final void run() {
                        // The loading text is removed before anything else, so it goes away even
                        // when the reply has no "history" key and no rows are added.
                        label.remove();

                        if (root.has("history")) {
                            JsonValue arr = root.get("history");
                            for (int i = 0; i < arr.size; i++) {
                                JsonValue child = arr.get(i);

                                if (child.has("attacker")) {
                                    // The shown opponent is whichever side is not the local user.
                                    // For own id 7, attacker 7 and defender 12, userId is 12 and
                                    // the rating change is read from attacker_change. If the user
                                    // was the defender, the attacker id and defender_change are
                                    // used instead. The winner id is kept in attack and later
                                    // compared with the own id.
                                    int userId = (child.getInt("attacker") != Storage.IntegerValue.USERID.getValue() ? child.getInt("attacker") : child.getInt("defender")), attack = child.getInt("winner"), defense = (child.getInt("attacker") == Storage.IntegerValue.USERID.getValue() ? child.getInt("attacker_change") : child.getInt("defender_change"));

                                    // unknown avatars fall back to the first one
                                    int avatar = child.getInt("avatar");
                                    if (avatar >= AvatarData.Avatar.values().length) {
                                        avatar = 0;
                                    }

                                    long age = child.getLong("timestamp");
                                    // The last two flags record whether the local user won the
                                    // fight and whether they were the attacker. "language"
                                    // defaults to "en" when the key is missing.
                                    entries.add(new OpponentStats(
                                            userId,
                                            avatar,
                                            child.getInt("userLevel"),
                                            child.getString("name"),
                                            child.getString("guildname"),
                                            child.getString("language", "en"),
                                            child.getInt("guild_id"),
                                            defense,
                                            age,
                                            attack == Storage.IntegerValue.USERID.getValue(),
                                            child.getInt("attacker") == Storage.IntegerValue.USERID.getValue()));
                                }
                            }
                        }

                        // The dialog's own contentTable is kept as "table" because the next line
                        // declares a local Table with the same name. From here on, "contentTable"
                        // means the new inner table.
                        Table table = contentTable;

                        Table contentTable = new Table();
                        // 98% of the outer width and the outer height less 2% of that width. For example,
                        // 1000 by 800 gives 980 by 780, a margin of 20 on both axes.
                        contentTable.setSize(table.getWidth() * 0.98f, table.getHeight() - table.getWidth() * 0.02f);
                        contentTable.setPosition(table.getWidth() / 2 - contentTable.getWidth() / 2, table.getHeight() / 2 - contentTable.getHeight() / 2);

                        Table topTable = new Table();
                        topTable.setSize(contentTable.getWidth(), contentTable.getHeight());
                        // topTable gets the full size of the inner table and is centred in it, so
                        // its offset is zero.
                        topTable.setPosition(contentTable.getWidth() / 2 - topTable.getWidth() / 2, contentTable.getHeight() / 2 - topTable.getHeight() / 2);

                        contentTable.addActor(topTable);

                        final Table scrollContainer = new Table();
                        scrollContainer.setSize(topTable.getWidth(), topTable.getHeight());

                        final Array<Label> scaleLabel = new Array<Label>();
                        final Array<Label> textLabel = new Array<Label>();

                        // With no parsed fights, a translated message is centred over the whole
                        // area, and the empty rows built below still appear behind it.
                        if (entries.size == 0) {
                            ShadowLabel mt = new ShadowLabel(KeySet.DONATEHISTORYTAB_NODONATIONS.translate(), FontAsset.ROUNDS.createDefaultStyle());
                            mt.setSize(topTable.getWidth(), topTable.getHeight());
                            mt.setPosition(topTable.getWidth() / 2 - mt.getWidth() / 2, topTable.getHeight() / 2 - mt.getHeight() / 2);
                            mt.setAlignment(1);
                            mt.fitTextInBounds(1.5f, true, true);

                            topTable.addActor(mt);
                        }

                        // At least five rows are always built. Rows with i >= entries.size get only
                        // their spacer and an empty container.
                        for (int i = 0; i < Math.max(5, entries.size); i++) {
                            //SPACE
                            scrollContainer.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(scrollContainer.getHeight() * 0.01f).row();

                            final Table container = new Table();
                            // Five rows at 0.21 plus five spacers at 0.01 add up to 1.10 of
                            // scrollContainer's height.
                            container.setSize(scrollContainer.getWidth(), scrollContainer.getHeight() * 0.21f);
                            // The cell is pinned to the container's size so the layout does not
                            // shrink the row to its children, which are placed by absolute
                            // position.
                            scrollContainer.add(container).center().size(container.getWidth(), container.getHeight()).row();
                            container.setOrigin(1);
                            // Transform mode makes scale and rotation on the container apply to
                            // its children, pivoting on the centre origin set just above.
                            container.setTransform(true);

                            if (i < entries.size) {

                                final OpponentStats opponent = entries.get(i);

                                final com.badlogic.gdx.scenes.scene2d.ui.Image back = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_ENEMYBACK.getRegion());

                                // The background is tinted green when isBoss is set and red
                                // otherwise. It takes 95% of the row height and is centred
                                // vertically.
                                back.setColor((opponent.isBoss ? com.badlogic.gdx.graphics.Color.GREEN : com.badlogic.gdx.graphics.Color.RED));
                                back.setSize(container.getWidth(), container.getHeight() * 0.95f);
                                back.setY(container.getHeight() / 2 - back.getHeight() / 2);

                                container.addActor(back);

                                final Table entryTable = new Table();
                                entryTable.setSize(back.getWidth() * 0.99f, back.getHeight() * 0.93f);
                                entryTable.setPosition(back.getX() + back.getWidth() / 2 - entryTable.getWidth() / 2, back.getY() + back.getHeight() * 0.5f - entryTable.getHeight() / 2);
                                // Clipping cuts off whatever sticks out of the entry area, such as
                                // the oversized avatar shifted left below.
                                entryTable.clip();

                                container.addActor(entryTable);

                                // The avatar region is chosen by opponent.defense as an atlas
                                // index.
                                com.badlogic.gdx.scenes.scene2d.ui.Image avatar = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(opponent.defense));
                                ActorScaling.fitToWidth(avatar, entryTable.getHeight() * 1.5f);
                                // The avatar is 1.5 times the entry height wide and starts a
                                // quarter of its width left of zero, so that part is hidden by the
                                // clip.
                                avatar.setPosition(avatar.getWidth() * -0.25f, entryTable.getHeight() / 2 - avatar.getHeight() / 2);

                                avatar.addListener(new SoundClickListener() {
                                    @Override
                                    public final void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                                        super.clicked(event, x, y);
                                        // Tapping the avatar opens a TabLoadingDialog built from
                                        // opponent.level.
                                        DialogManager.show(new TabLoadingDialog(opponent.level));
                                    }
                                });

                                entryTable.addActor(avatar);

                                // The icon is ICON_DMG when isOnline is set and ICON_DEF
                                // otherwise. It is drawn at half opacity against the right edge.
                                com.badlogic.gdx.scenes.scene2d.ui.Image statsIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image((opponent.isOnline ? AtlasRegionAsset.ICON_DMG.getRegion() : AtlasRegionAsset.ICON_DEF.getRegion()));
                                ActorScaling.fitToWidth(statsIcon, entryTable.getHeight() * 1.5f);
                                statsIcon.getColor().a = 0.5f;
                                statsIcon.setPosition(entryTable.getWidth() - statsIcon.getWidth(), entryTable.getHeight() / 2 - statsIcon.getHeight() / 2);

                                entryTable.addActor(statsIcon);

                                // width is the space right of the avatar. Title, level and guild
                                // lines each take 40% of it, the rank row another 40% and the time
                                // label 20%.
                                float width = entryTable.getWidth() - avatar.getWidth();

                                ShadowLabel titleLabel = new ShadowLabel(opponent.name, FontAsset.ROUNDS.createDefaultStyle(), false);
                                titleLabel.setSize(width * 0.4f, entryTable.getHeight() * 0.33f);
                                // The three text lines stack in thirds. For an entry height of 90,
                                // each line is 29.7 high: the title sits at y 60.15, the level at
                                // 30.3 and the guild line at 0.45. Alignment 8 is left.
                                titleLabel.setPosition(avatar.getX() + avatar.getWidth() * 0.9f, entryTable.getHeight() - entryTable.getHeight() / 6 - titleLabel.getHeight() / 2);
                                titleLabel.setAlignment(8);

                                entryTable.addActor(titleLabel);

                                titleLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

                                // Title and level labels are collected so they can be scaled
                                // together once all rows exist.
                                textLabel.add(titleLabel);

                                // The number shown after the translated level caption is
                                // opponent.health.
                                final ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + (opponent.health), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
                                levelLabel.setSize(width * 0.4f, entryTable.getHeight() * 0.33f);
                                levelLabel.setPosition(titleLabel.getX(), titleLabel.getY() - entryTable.getHeight() / 6 - levelLabel.getHeight() / 2);

                                entryTable.addActor(levelLabel);

                                textLabel.add(levelLabel);

                                // A null or empty avatarPath gets a yellow placeholder with the
                                // translated no-guild text. Otherwise an InfoLabel shows
                                // avatarPath with opponent.language.
                                if (opponent.avatarPath == null || opponent.avatarPath.equals("")) {

                                    ShadowLabel name = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
                                    name.setSize(titleLabel.getWidth(), entryTable.getHeight() * 0.33f);
                                    name.setPosition(titleLabel.getX(), levelLabel.getY() - entryTable.getHeight() / 6 - titleLabel.getHeight() / 2);
                                    name.fitTextWrapped(1.25f, true);

                                    name.addListener(new SoundClickListener() {
                                        @Override
                                        public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                            super.clicked(event, x, y);

                                            // An attack value of -1 makes the tap only play the
                                            // click sound, with no dialog opened.
                                            if (opponent.attack != -1) {
                                                DialogManager.show(new LoadingDialog(opponent.attack));
                                            }
                                        }
                                    });

                                    entryTable.addActor(name);

                                } else {

                                    InfoLabel gName = new InfoLabel(opponent.avatarPath, opponent.language, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
                                    gName.fontScale = 1.25f;
                                    gName.setSize(titleLabel.getWidth(), entryTable.getHeight() * 0.33f);
                                    gName.setPosition(titleLabel.getX(), levelLabel.getY() - entryTable.getHeight() / 6 - titleLabel.getHeight() / 2);

                                    gName.addListener(new SoundClickListener() {
                                        @Override
                                        public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                            super.clicked(event, x, y);

                                            // Same rule as the placeholder branch: a LoadingDialog
                                            // for opponent.attack opens unless it is -1.
                                            if (opponent.attack != -1) {
                                                DialogManager.show(new LoadingDialog(opponent.attack));
                                            }
                                        }
                                    });

                                    entryTable.addActor(gName);
                                }

                                String race = "";

                                // Zero shows "-". A negative value keeps its own sign, so -12
                                // shows "-12", and a positive value gets a plus, so 12 shows
                                // "+12".
                                if (opponent.rank == 0)
                                    race = "-";
                                else
                                    race = (opponent.rank < 0 ? opponent.rank + "" : "+" + opponent.rank);

                                LabeledTextRow rank = new LabeledTextRow("-i- " + race, new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_CROWN.getRegion()));
                                rank.setSize(width * 0.4f, entryTable.getHeight() * 0.75f);
                                // The rank row starts where the title ends and is 75% of the entry
                                // height, centred vertically.
                                rank.setPosition(titleLabel.getX() + titleLabel.getWidth(), entryTable.getHeight() / 2 - rank.getHeight() / 2);

                                entryTable.addActor(rank);

                                // The server time is divided by 1000 and opponent.userId is
                                // subtracted. The thresholds below then read len as seconds.
                                long len = TimerManager.getServerTime() / 1000 - opponent.userId;
                                String min = "";

                                // Integer division truncates. For example, 59 shows "< 1 Min",
                                // 5000 shows "1 H" and 90000 shows "1 D". A negative len also
                                // falls into the first case.
                                if (len < 60)
                                    min = "< 1 Min";
                                else if (len < 3600)
                                    min = (len / 60) + " Min";
                                else if (len < 86400)
                                    min = (len / 3600) + " H";
                                else
                                    min = (len / 86400) + " D";

                                ShadowLabel stat = new ShadowLabel(min, FontAsset.ROUNDS.createDefaultStyle(), false);
                                stat.setSize(width * 0.2f, entryTable.getHeight() * 0.4f);
                                // The elapsed time sits in the entry's bottom-right corner.
                                // Alignment 16 is right.
                                stat.setPosition(entryTable.getWidth() - stat.getWidth(), 0);
                                stat.setAlignment(16);

                                LabelScaler.fitToBounds(stat);

                                entryTable.addActor(stat);
                            }
                        }

                        LabelScaler.scaleAllToFit(scaleLabel);
                        // All collected title and level labels are handed to LabelScaler in one
                        // call, after every row has been built.
                        LabelScaler.scaleAllToFit(textLabel);

                        ScrollPane scrollPane = new ScrollPane(scrollContainer);
                        scrollPane.setSize(scrollContainer.getWidth(), scrollContainer.getHeight());
                        // Horizontal scrolling is turned off and vertical scrolling is kept.
                        // Because the rows are taller than the viewport, the list can always
                        // scroll a little.
                        scrollPane.setScrollingDisabled(true, false);

                        topTable.addActor(scrollPane);

                        // The inner table is attached to the dialog only after the scroll pane is
                        // complete, so the finished list appears all at once.
                        table.addActor(contentTable);
                    }
                });
            }
        });
    }
}
