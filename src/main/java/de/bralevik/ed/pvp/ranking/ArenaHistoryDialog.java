package de.bralevik.ed.pvp.ranking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.c_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.o;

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

/**
 * Dialog that lists the arena fight history from the server, showing a loading label until the
 * reply arrives.
 */
public final class ArenaHistoryDialog extends BaseDialog {

    /**
     * Filled in the order of the server's history array, so row i of the list shows element i.
     */
    private a_2<OpponentStats> entries = new a_2<OpponentStats>();

    public ArenaHistoryDialog() {
        // Sized at 65% of the screen width and 80% of the screen height.
        super(ConstantHolder.ScreenSize.screenWidth * 0.65f, ConstantHolder.ScreenSize.screenHeight * 0.8f);
    }

    @Override
    protected final void loadContent() {
        final ShadowLabel label = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createDefaultStyle());
        label.c(contentTable.k_3, contentTable.l_2 * 0.85f);
        label.a(0, 0);
        label.c(1);
        LabelScaler.fitWithinSize(label, label.k_3, label.l_2 * 0.2f);

        contentTable.b(label);

        // The label stays visible until the reply arrives; the rows are built only in the
        // callback.
        ServerApi.getFightHistory(new MessageListener() {
            @Override
            public final void onMessage(final String msg) {
                final o root = JsonExporter.parseJson(msg);
                // The JSON is parsed on the callback's thread, but every UI change is posted to
                // the render thread through Gdx.app.postRunnable.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public final void run() {
                        label.M_();

                        // A reply without "history" leaves the list empty, so only the empty-list
                        // message is shown.
                        if (root.b("history")) {
                            o arr = root.a("history");
                            for (int i = 0; i < arr.j; i++) {
                                o child = arr.a(i);

                                // Children without "attacker" are skipped and get no row.
                                if (child.b("attacker")) {
                                    // userId is the other party: the attacker when the current
                                    // user defended, otherwise the defender. defense is the change
                                    // on the current user's own side.
                                    int userId = (child.h("attacker") != Storage.IntegerValue.USERID.getValue() ? child.h("attacker") : child.h("defender")), attack = child.h("winner"), defense = (child.h("attacker") == Storage.IntegerValue.USERID.getValue() ? child.h("attacker_change") : child.h("defender_change"));

                                    // unknown avatars fall back to the first one
                                    int avatar = child.h("avatar");
                                    if (avatar >= AvatarData.Avatar.values().length) {
                                        avatar = 0;
                                    }

                                    // Later subtracted from server time divided by 1000, so it is
                                    // expected in seconds.
                                    long age = child.g("timestamp");
                                    // The last two flags record whether the current user was the
                                    // winner and whether they were the attacker.
                                    entries.a(new OpponentStats(
                                            userId,
                                            avatar,
                                            child.h("userLevel"),
                                            child.e("name"),
                                            child.e("guildname"),
                                            child.a("language", "en"),
                                            child.h("guild_id"),
                                            defense,
                                            age,
                                            attack == Storage.IntegerValue.USERID.getValue(),
                                            child.h("attacker") == Storage.IntegerValue.USERID.getValue()));
                                }
                            }
                        }

                        // The local contentTable below shadows the field. table keeps the field so
                        // the new tree can be added to it at the end.
                        f table = contentTable;

                        f contentTable = new f();
                        // 98% of the outer k_3 and the outer l_2 less 2% of that k_3. For example,
                        // 1000 by 800 gives 980 by 780, a margin of 20 on both axes.
                        contentTable.c(table.k_3 * 0.98f, table.l_2 - table.k_3 * 0.02f);
                        contentTable.a(table.k_3 / 2 - contentTable.k_3 / 2, table.l_2 / 2 - contentTable.l_2 / 2);

                        f topTable = new f();
                        topTable.c(contentTable.k_3, contentTable.l_2);
                        topTable.a(contentTable.k_3 / 2 - topTable.k_3 / 2, contentTable.l_2 / 2 - topTable.l_2 / 2);

                        contentTable.b(topTable);

                        final f scrollContainer = new f();
                        scrollContainer.c(topTable.k_3, topTable.l_2);

                        final a_2<c_2> scaleLabel = new a_2<c_2>();
                        final a_2<c_2> textLabel = new a_2<c_2>();

                        // With no entries, one message covers the top table. The placeholder rows
                        // below are still built under it.
                        if (entries.b == 0) {
                            ShadowLabel mt = new ShadowLabel(KeySet.DONATEHISTORYTAB_NODONATIONS.translate(), FontAsset.ROUNDS.createDefaultStyle());
                            mt.c(topTable.k_3, topTable.l_2);
                            mt.a(topTable.k_3 / 2 - mt.k_3 / 2, topTable.l_2 / 2 - mt.l_2 / 2);
                            mt.c(1);
                            mt.fitTextInBounds(1.5f, true, true);

                            topTable.b(mt);
                        }

                        // At least five rows are always built. Rows with i >= entries.b get only
                        // their spacer and an empty container.
                        for (int i = 0; i < Math.max(5, entries.b); i++) {
                            //SPACE
                            scrollContainer.d((com.badlogic.gdx.f.a.b_2) null).b().b(scrollContainer.l_2 * 0.01f).c();

                            final f container = new f();
                            // Five rows at 0.21 plus five spacers at 0.01 add up to 1.10 of
                            // scrollContainer's l_2.
                            container.c(scrollContainer.k_3, scrollContainer.l_2 * 0.21f);
                            scrollContainer.d(container).b().a(container.k_3, container.l_2).c();
                            container.a(1);
                            container.u_2 = true;

                            if (i < entries.b) {

                                final OpponentStats opponent = entries.a(i);

                                final com.badlogic.gdx.f.a.b.b_2 back = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_ENEMYBACK.getRegion());

                                back.a((opponent.isBoss ? com.badlogic.gdx.graphics.b_2.n : com.badlogic.gdx.graphics.b_2.z));
                                back.c(container.k_3, container.l_2 * 0.95f);
                                back.d(container.l_2 / 2 - back.l_2 / 2);

                                container.b(back);

                                final f entryTable = new f();
                                entryTable.c(back.k_3 * 0.99f, back.l_2 * 0.93f);
                                entryTable.a(back.i_3 + back.k_3 / 2 - entryTable.k_3 / 2, back.j_3 + back.l_2 * 0.5f - entryTable.l_2 / 2);
                                entryTable.l();

                                container.b(entryTable);

                                com.badlogic.gdx.f.a.b.b_2 avatar = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(opponent.defense));
                                ActorScaling.fitToWidth(avatar, entryTable.l_2 * 1.5f);
                                avatar.a(avatar.k_3 * -0.25f, entryTable.l_2 / 2 - avatar.l_2 / 2);

                                avatar.a(new SoundClickListener() {
                                    @Override
                                    public final void clicked(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                                        super.clicked(event, x, y);
                                        DialogManager.show(new TabLoadingDialog(opponent.level));
                                    }
                                });

                                entryTable.b(avatar);

                                com.badlogic.gdx.f.a.b.b_2 statsIcon = new com.badlogic.gdx.f.a.b.b_2((opponent.isOnline ? AtlasRegionAsset.ICON_DMG.getRegion() : AtlasRegionAsset.ICON_DEF.getRegion()));
                                ActorScaling.fitToWidth(statsIcon, entryTable.l_2 * 1.5f);
                                statsIcon.r_2.L = 0.5f;
                                statsIcon.a(entryTable.k_3 - statsIcon.k_3, entryTable.l_2 / 2 - statsIcon.l_2 / 2);

                                entryTable.b(statsIcon);

                                // The space right of the avatar is split: 40% each for the title
                                // and the rank row, and 20% for the time label.
                                float width = entryTable.k_3 - avatar.k_3;

                                ShadowLabel titleLabel = new ShadowLabel(opponent.name, FontAsset.ROUNDS.createDefaultStyle(), false);
                                titleLabel.c(width * 0.4f, entryTable.l_2 * 0.33f);
                                titleLabel.a(avatar.i_3 + avatar.k_3 * 0.9f, entryTable.l_2 - entryTable.l_2 / 6 - titleLabel.l_2 / 2);
                                titleLabel.c(8);

                                entryTable.b(titleLabel);

                                titleLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;

                                // Title and level labels are collected so that scaleAllToFit
                                // treats them as one group after the loop.
                                textLabel.a(titleLabel);

                                final ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + (opponent.health), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
                                levelLabel.c(width * 0.4f, entryTable.l_2 * 0.33f);
                                levelLabel.a(titleLabel.i_3, titleLabel.j_3 - entryTable.l_2 / 6 - levelLabel.l_2 / 2);

                                entryTable.b(levelLabel);

                                textLabel.a(levelLabel);

                                // A null or empty avatarPath gets the fixed no-guild text instead
                                // of an InfoLabel. The click behaviour is the same in both
                                // branches.
                                if (opponent.avatarPath == null || opponent.avatarPath.equals("")) {

                                    ShadowLabel name = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
                                    name.c(titleLabel.k_3, entryTable.l_2 * 0.33f);
                                    name.a(titleLabel.i_3, levelLabel.j_3 - entryTable.l_2 / 6 - titleLabel.l_2 / 2);
                                    name.fitTextWrapped(1.25f, true);

                                    name.a(new SoundClickListener() {
                                        @Override
                                        public final void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                                            super.clicked(event, x, y);

                                            // -1 marks no target, so the click only plays its
                                            // sound.
                                            if (opponent.attack != -1) {
                                                DialogManager.show(new LoadingDialog(opponent.attack));
                                            }
                                        }
                                    });

                                    entryTable.b(name);

                                } else {

                                    InfoLabel gName = new InfoLabel(opponent.avatarPath, opponent.language, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
                                    gName.textScale = 1.25f;
                                    gName.c(titleLabel.k_3, entryTable.l_2 * 0.33f);
                                    gName.a(titleLabel.i_3, levelLabel.j_3 - entryTable.l_2 / 6 - titleLabel.l_2 / 2);

                                    gName.a(new SoundClickListener() {
                                        @Override
                                        public final void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                                            super.clicked(event, x, y);

                                            if (opponent.attack != -1) {
                                                DialogManager.show(new LoadingDialog(opponent.attack));
                                            }
                                        }
                                    });

                                    entryTable.b(gName);
                                }

                                String race = "";

                                // Zero shows "-", negatives keep their own minus sign, and
                                // positives get a "+". For example, 12 gives "+12" and -5 gives
                                // "-5".
                                if (opponent.rank == 0)
                                    race = "-";
                                else
                                    race = (opponent.rank < 0 ? opponent.rank + "" : "+" + opponent.rank);

                                LabeledTextRow rank = new LabeledTextRow("-i- " + race, new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_CROWN.getRegion()));
                                rank.c(width * 0.4f, entryTable.l_2 * 0.75f);
                                rank.a(titleLabel.i_3 + titleLabel.k_3, entryTable.l_2 / 2 - rank.l_2 / 2);

                                entryTable.b(rank);

                                // Seconds since the entry's time. For example, 45 gives "< 1 Min",
                                // 150 gives "2 Min", 7200 gives "2 H" and 200000 gives "2 D".
                                // Integer division rounds down.
                                long len = TimerManager.getServerTime() / 1000 - opponent.userId;
                                String min = "";

                                if (len < 60)
                                    min = "< 1 Min";
                                else if (len < 3600)
                                    min = (len / 60) + " Min";
                                else if (len < 86400)
                                    min = (len / 3600) + " H";
                                else
                                    min = (len / 86400) + " D";

                                ShadowLabel stat = new ShadowLabel(min, FontAsset.ROUNDS.createDefaultStyle(), false);
                                stat.c(width * 0.2f, entryTable.l_2 * 0.4f);
                                stat.a(entryTable.k_3 - stat.k_3, 0);
                                stat.c(16);

                                LabelScaler.fitToBounds(stat);

                                entryTable.b(stat);
                            }
                        }

                        LabelScaler.scaleAllToFit(scaleLabel);
                        // This must run after the loop so that every title and level label is
                        // already in textLabel.
                        LabelScaler.scaleAllToFit(textLabel);

                        d scrollPane = new d(scrollContainer);
                        scrollPane.c(scrollContainer.k_3, scrollContainer.l_2);
                        scrollPane.a(true, false);

                        topTable.b(scrollPane);

                        // Added into the dialog's own content table, next to the loading label
                        // that was set up before the request.
                        table.b(contentTable);
                    }
                });
            }
        });
    }
}
