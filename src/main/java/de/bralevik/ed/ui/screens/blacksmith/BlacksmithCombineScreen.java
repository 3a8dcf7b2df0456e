/*
 * Builds the blacksmith's combine tab: a header, portal, print icon, lift, title and description,
 * plus a combine button that opens the crafting dialog. BaseScreen.setSize calls buildContent, so
 * every part is laid out from the final size, and the header goes first because the later parts
 * are placed relative to it. The button is locked with a level badge while the player's level is
 * below the lower of the two blueprints' next levels. For example, level 3 with next levels 5 and
 * 8 gives badge 5 and a disabled button, while level 5 gives 0 and no badge.
 */
package de.bralevik.ed.ui.screens.blacksmith;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.dialog.BlacksmithCraftingDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

/**
 * Screen for combining blueprints.
 */
public final class BlacksmithCombineScreen extends BaseScreen
{
	/** {@inheritDoc} */
    @SuppressWarnings("unchecked")
	@Override
    protected final void buildContent()
    {
        // Build the header image
        addHeader(AtlasRegionAsset.BLACKSMITH_ANVIL_COMBINE.getRegion());
        
        // Build the portal
        addPortal(AtlasRegionAsset.BLUECIRCLE.getRegion(), new float[] { 0.0f, 0.2509804f, 1.0f });
        
        // Print logo
        final com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> l_bgImage = new com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion>();
        // With a single region, addIconPair draws only the centered right icon; the left one needs
        // a second element.
        l_bgImage.add(AtlasRegionAsset.RANDOM_PRINT.getRegionAt(0));
        addIconPair(l_bgImage);
        
        // Lift box
        addLiftPortal(AtlasRegionAsset.BLUESHINE.getRegion());
        
        // Descriptions
        addTitle(KeySet.BLACKSMITH_COMBINE_TITLE.translate());
        addSubtitle(KeySet.BLACKSMITH_COMBINE_DESC.translate());

        // Combine button
        final EDButton l_combine =
                new EDButton(KeySet.BLACKSMITH_COMBINE.translate(), EDButton.ButtonShape.LONG);
        l_combine.addListener(new SoundClickListener()
        {
            @Override
            public final void clicked(final InputEvent _listener, final float _x, final float _y)
            {
                // The base listener's click handling runs before the dialog opens.
                super.clicked(_listener, _x, _y);
                
                // Open the combine dialog
                DialogManager.show(new BlacksmithCraftingDialog());
            }
        });
        
        // Add button with badge
        addButtonWithBadge(l_combine
        		, NotificationHandler.Notifications.BLUEPRINT_COMBINE_UNLOCKED.active
        		, Storage.IntegerValue.LEVEL.getValue() < Integer.min(ItemData.Blueprints.BPARMOR1.getNextLevel(), ItemData.Blueprints.BPWEAPON1.getNextLevel())
        				? Integer.min(ItemData.Blueprints.BPARMOR1.getNextLevel(), ItemData.Blueprints.BPWEAPON1.getNextLevel())
        				: 0);
        
        // Check if there is a glow display
        if (glow != null)
	        EventBus.subscribe(NotificationHandler.Notifications.BLUEPRINT_COMBINE_UNLOCKED,
	        		new VarargsCallback()
		    {
				@Override
				public final void invoke(final Object... _passings)
				{	
					// The glow exists only when the notification was active at build time; the
					// first argument must be a Boolean or the cast fails.
					glow.setVisible((boolean) _passings[0]);
				}
	        }, true);
    }
}
