package de.bralevik.ed.guild;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.utils.o;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.CancelApplyCallback;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.EDButton.ButtonShape;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Iterator;

public final class OwnAppliesTab extends f {
	private f content;

	private o applications;

	/**
	 * applications must be set before the call below, because that call runs the overridden layout
	 * method, which iterates them; swapping the two lines would iterate a null list.
	 */
	public OwnAppliesTab(f parent, o applicationList) {
		applications = applicationList;
		c(parent.k_3, parent.l_2);
	}

	@Override
	public final void c(float width, float height) {
		super.c(width, height);

		content = new f();
		content.c(k_3 * 0.95F, l_2 * 0.95F);
		content.a(k_3 / 2.0F - content.k_3 / 2.0F, l_2 / 2.0F - content.l_2 / 2.0F);
		b(content);

		f rows = new f();
		Iterator entryIterator = applications.p();

		while (entryIterator.hasNext()) {
			o entry = (o) entryIterator.next();
			// empty spacer cell before each row
			rows.d((com.badlogic.gdx.f.a.b_2) null).b().b(content.l_2 * 0.01F).c();

			ApplicationRow row = new ApplicationRow(entry);
			row.c(content.k_3, content.l_2 * 0.18F);
			rows.d(row).b().a(row.k_3, row.l_2).c();
		}

		final com.badlogic.gdx.f.a.b.d scrollPane = new com.badlogic.gdx.f.a.b.d(rows, new com.badlogic.gdx.f.a.b.d.a_2());
		// The pane takes 0.191 per unit of applications.j (a 0.18 row plus a 0.01 spacer, with
		// slack) and is capped at content: 3 gives 0.573, and 6 gives 1.146, which is cut to 1.0.
		scrollPane.c(content.k_3, Math.min(content.l_2 * 0.191F * applications.j, content.l_2));
		scrollPane.a(content.k_3 / 2.0F - scrollPane.k_3 / 2.0F,
		        content.l_2 - scrollPane.l_2);

		content.b(scrollPane);
	}

	final class ApplicationRow extends f {
		int guildId = 0;
		private String guildName = "";

		private long appliedTime;

		/**
		 * Each field keeps its default (id 0, empty name, time 0) unless the guard for its key
		 * passes, so a row without guild_id still sends its cancel for id 0.
		 */
		private ApplicationRow(o json) {
			if (json.b("guild_id")) {
				guildId = json.h("guild_id");
			}
			if (json.b("name")) {
				guildName = json.e("name");
			}
			if (json.b("applied")) {
				appliedTime = json.g("applied");
			}
		}

		@Override
		public final void c(float width, float height) {
			super.c(width, height);

			a(new l(AtlasRegionAsset.ROW_RANKING.getRegion()));

			f textArea = new f();
			// The 0.7 text area and the 0.3 button area together span the whole row; changing one
			// factor means changing the other.
			textArea.c(k_3 * 0.7F, l_2 * 0.75F);
			textArea.a(0.0F, l_2 / 2.0F - textArea.l_2 / 2.0F);
			b(textArea);

			ShadowLabel nameLabel = new ShadowLabel(guildName, FontAsset.ROUNDS.createDefaultStyle());
			nameLabel.c(textArea.k_3 * 0.7F, textArea.l_2);
			nameLabel.a(10.0F * ConstantHolder.ScreenSize.scale, 0.0F);
			nameLabel.scaleToFit(1.0F, true, true);
			textArea.b(nameLabel);

			// applied time is in seconds
			ShadowLabel dateLabel = new ShadowLabel(TimeUtil.formatWithUnit(appliedTime * 1000L, "dd.MM HH:mm"),
					FontAsset.ROUNDS.createDefaultStyle());
			dateLabel.c(textArea.k_3 * 0.25F, textArea.l_2);
			// This mirrors the name's 10 * scale margin at the opposite end. The name's 0.7 plus
			// the date's 0.25 leaves a 0.05 gap between them.
			dateLabel.a(textArea.k_3 - dateLabel.k_3 - 10.0F * ConstantHolder.ScreenSize.scale, 0.0F);
			dateLabel.scaleToFit(1.0F, true, true);
			textArea.b(dateLabel);

			f buttonArea = new f();
			buttonArea.c(k_3 * 0.3F, l_2 * 0.75F);
			buttonArea.a(k_3 - buttonArea.k_3, l_2 / 2.0F - buttonArea.l_2 / 2.0F);
			b(buttonArea);

			EDButton cancelButton = new EDButton(KeySet.OWNAPPLIESTAB_CANCEL.translate(),
					ButtonShape.LONG);
			cancelButton.c(buttonArea.k_3 * 0.9F, buttonArea.l_2);
			cancelButton.a(buttonArea.k_3 / 2.0F - cancelButton.k_3 / 2.0F,
					buttonArea.l_2 / 2.0F - cancelButton.l_2 / 2.0F);
			cancelButton.a(new SoundClickListener() {
				@Override
				public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
					super.a(event, x, y);

					ServerApi.cancelApply(guildId, Storage.IntegerValue.USERID.getValue(),
							new CancelApplyCallback(ApplicationRow.this));
				}
			});
			buttonArea.b(cancelButton);
		}
	}
}
