/*
 * Shows quest rewards in a large dialog; buildContent registers the dialog as QuestManager's
 * Markable listener before adding a QuestRewardTab built on the content table.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.listener.Markable;
import de.bralevik.ed.ui.dialog.tabs.quests.QuestRewardTab;

public final class QuestDialog extends BaseDialog implements Markable {


	public QuestDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.8f, ConstantHolder.ScreenSize.screenHeight * 0.8f);
	}

	@Override
	protected void buildContent() {
		//register this dialog as the quests' mark listener
		QuestManager.setListener(this);

		contentTable.addActor(new QuestRewardTab(contentTable));
	}

}
