package de.bralevik.ed.ui.screens.blacksmith;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * Base screen for the blacksmiths tab...
 */
public abstract class BaseScreen extends Table
{
	/** The glow effect */
	protected AlertIcon glow = null;
	
	/** The header image */
	private Image header;
	
	/**
	 * Builds the content of the screen, called after its size is set.
	 */
	protected abstract void buildContent();
	
	/** {@inheritDoc} */
    @Override
    public final void setSize(final float _width, final float _height)
    {
    	// The superclass call must come first, because buildContent expects the size to be already
    	// set. This method is final, so subclasses cannot skip the build.
    	super.setSize(_width, _height);
    	
    	buildContent();
    }
    
	/**
     * Adds the header image.
     * 
     * @param _image The asset.
     */
    protected final void addHeader(final TextureAtlas.AtlasRegion _image)
    {
    	// This must run before addPortal, addIconPair, addLiftPortal and addTitle, which all read
    	// header and would throw NullPointerException without it.
    	header = new Image(_image);
        ActorScaling.fitToBounds(header,
        		getWidth(),
        		getHeight() * 0.25f);
        // The header is raised to 47.5% of height. For example, with height = 800, y is 380 and the
        // fitted height is at most 200.
        header.setPosition(
        		getWidth() / 2.0f - header.getWidth() / 2.0f,
        		getHeight() * 0.475f);
        addActor(header);
    }
    
    /**
     * Adds the portal image with a particle shine on the header.
     * 
     * @param _image The asset.
     * @param _particleColor The particle color.
     */
    protected final void addPortal(final TextureAtlas.AtlasRegion _image
    		, final float[] _particleColor)
    {
    	final Image portal = new Image(_image);
        
        ActorScaling.fitToBounds(portal,
    			header.getWidth() * 1.3f,
    			header.getHeight());
    	portal.setPosition(
    			header.getX() + header.getWidth() / 2.0f - portal.getWidth() / 2.0f,
    			header.getY() + header.getHeight() * 0.5f);
    	// Effect setup is deferred to the portal's first action run and happens once, because the
    	// action returns true.
    	portal.addAction(new com.badlogic.gdx.scenes.scene2d.Action()
		{
			/** {@inheritDoc} */
			@Override
			public final boolean act(final float _delta)
			{
				// Get the effect
		        final CustomParticleEffect l_effect = ParticleAsset.PORTAL_SHINE.createEffect();
		        
		        // Setup the group
		        final com.badlogic.gdx.scenes.scene2d.Actor l_group = new com.badlogic.gdx.scenes.scene2d.Actor()
		        {
		            /** {@inheritDoc} */
		            @Override
		            public void draw(final com.badlogic.gdx.graphics.g2d.Batch _batch, final float _parentAlpha)
		            {
		                super.draw(_batch, _parentAlpha);

		                // The position is reset on every draw, so the effect follows the group if
		                // it moves.
		                l_effect.setPosition(this.getX() + this.getWidth() * 0.25f, this.getY() + this.getHeight() * 0.4125f);
		                // The effect is passed half of what the lift effect receives in
		                // addLiftPortal.
		                l_effect.draw(_batch, Gdx.graphics.getDeltaTime() / 2.0f);
		            }
		        };
		        
		        // Size and place the group over the portal
		        l_group.setSize(portal.getWidth(), portal.getHeight());
		        l_group.setPosition(portal.getX(), portal.getY());
		        
		        // Add the group
		        BaseScreen.this.addActor(l_group);
		        
		        // Update the emitter width and color
		        for (final ParticleEmitter l_emitter : l_effect.getEmitters())
		        {
		            l_emitter.getXOffsetValue().setLowMin(l_group.getWidth() * 0.45f);
		            // Every emitter receives the same array reference.
		            l_emitter.getTint().setColors(_particleColor);
		        }
		        
		        // Run only once
		        return true;
			}
		});
		addActor(portal);
    }
    
    /**
     * Adds a darker version of the display icon or a pair.
     * 
     * @param _images The asset array.
     */
    protected final void addIconPair(final com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> _images)
    {
    	// An empty array adds nothing.
    	if (_images.size > 0)
    	{
    		Image image;
    		
    		// Left
    		if (_images.size > 1)
    		{
	    		// Index 1 is the left image, sitting at 35% of the header width and raised 1.1
	    		// header heights. With only one entry, just the right image is drawn.
	    		image = new Image(_images.get(1));
		        image.setColor(new com.badlogic.gdx.graphics.Color(0x1F1F1FFF));
		        ActorScaling.fitToBounds(image,
		                header.getWidth() * 0.6f,
		                header.getHeight() * 1.1f);
		        image.setPosition(
		        		header.getX() + header.getWidth() * 0.35f - image.getWidth() / 2.0f,
		        		header.getY() + header.getHeight() * 1.1f);
		        addActor(image);
		        applyPulse(image);
    		}
    		
    		// Right
	        image = new Image(_images.get(0));
	        image.setColor(new com.badlogic.gdx.graphics.Color(0x1F1F1FFF));
	        ActorScaling.fitToBounds(image,
	                header.getWidth() * 0.6f,
	                header.getHeight() * 1.1f);
	        image.setPosition(
	        		header.getX() + header.getWidth() / 2.0f - image.getWidth() / 2.0f,
	        		header.getY() + header.getHeight() * 1.0f);
	        addActor(image);
	        applyPulse(image);
    	}
    }
    
    /**
     * Applies a pulse to the {@code _image}.
     * 
     * @param _image The image to pulse.
     */
    private static void applyPulse(final com.badlogic.gdx.scenes.scene2d.Actor _image)
    {
    	// Pulse greyed
        aurelienribon.tweenengine.Tween l_sequence = aurelienribon.tweenengine.Tween.to(_image, 3, com.badlogic.gdx.math.MathUtils.random(2, 3))
        		.target(_image.getY() + _image.getHeight() * 0.06f)
        		.delay(com.badlogic.gdx.math.MathUtils.random());
        l_sequence.ease(aurelienribon.tweenengine.equations.Quad.INOUT);
        l_sequence = l_sequence.repeatYoyo(-1, 0.0f);
        
        // The pulse is started through Main.actions rather than the image's own actions.
        Main.actions.add(l_sequence);
    }
    
	/**
     * Adds the lift to the display.
     * 
     * @param _image The asset.
     */
    protected final void addLiftPortal(final TextureAtlas.AtlasRegion _image)
    {
    	// Lift portal
    	final Image l_image = new Image(_image);
        
        ActorScaling.fitToBounds(l_image,
        		header.getWidth() * 0.8f,
        		header.getHeight() * 3.0f);
    	
    	l_image.setPosition(
        		header.getX() + header.getWidth() / 2.0f - l_image.getWidth() / 2.0f,
        		header.getY() + header.getHeight() * 0.4f);
        
        addActor(l_image);
        
        // Get the effect
        final CustomParticleEffect l_effect = ParticleAsset.PORTAL_LIFT.createEffect();
        
        // Setup the group
        final com.badlogic.gdx.scenes.scene2d.Actor l_group = new com.badlogic.gdx.scenes.scene2d.Actor()
        {
            /** {@inheritDoc} */
            @Override
            public void draw(final com.badlogic.gdx.graphics.g2d.Batch _batch, final float _parentAlpha)
            {
                super.draw(_batch, _parentAlpha);
                
                // The effect sits at 25% of the group's width and 41.25% of its height. Because the
                // group covers only the lower half of the image, it is anchored low on the lift.
                l_effect.setPosition(this.getX() + this.getWidth() * 0.25f, this.getY() + this.getHeight() * 0.4125f);
                l_effect.draw(_batch, Gdx.graphics.getDeltaTime());
            }
        };
        
        // Cover the lower half of the image
        l_group.setSize(l_image.getWidth(), l_image.getHeight() * 0.5f);
        l_group.setPosition(l_image.getX(), l_image.getY());
        
        // Add the group
        addActor(l_group);
        
        // Update the emitter width
        for (final ParticleEmitter l_emitter : l_effect.getEmitters())
            l_emitter.getXOffsetValue().setLowMin(l_group.getWidth() * 0.45f);
    }
    
    /**
     * Adds the title widget. 
     * 
     * @param _titleKey The title text.
     */
    protected final void addTitle(final String _titleKey)
    {
    	final ShadowLabel title = new ShadowLabel(_titleKey
    			, FontAsset.ROUNDS.createDefaultStyle());
        title.setSize(getWidth(), getHeight() * 0.15f);
        // The title overlaps the header bottom by 40% of its own height. For example, with height = 800,
        // the title's height is 120, so it starts 48 below header.getY().
        title.setPosition(0.0f, header.getY() - title.getHeight() * 0.4f);
        title.setAlignment(1);
        title.fitTextInBounds(1.5f, true, true);
        addActor(title);
    }
    
    /**
     * Adds the subtitle widget.
     * 
     * @param _titleKey The subtitle text.
     */
    protected final void addSubtitle(final String _titleKey)
    {
    	final Table l_container = new Table();
    	// This uses the same geometry as addContainer, so calling both stacks two containers at
    	// the same spot.
    	l_container.setSize(getWidth(), getHeight() * 0.225f);
    	l_container.setPosition(
    			getWidth() / 2.0f - l_container.getWidth() / 2.0f,
    		    getHeight() * 0.175f);
    	l_container.setBackground(new TextureRegionDrawable(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
    	addActor(l_container);
    	
    	// Label
    	final ShadowLabel desc = new ShadowLabel(_titleKey,
    			FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4289F3FF)),
    			false);
		desc.setSize(l_container.getWidth() * 0.9f, l_container.getHeight() * 0.9f);
		desc.setPosition(
				l_container.getWidth() / 2.0f - desc.getWidth() / 2.0f,
				l_container.getHeight() / 2.0f - desc.getHeight() / 2.0f);
		desc.setAlignment(1);
		desc.fitTextInBounds(1.25f, true, true);
		l_container.addActor(desc);
    }
    
    /**
     * Adds a timer if {@code _remaining} is greater than zero.
     * 
     * @param _remaining The remaining time.
     */
    protected final void addTimer(final int _remaining)
    {
    	// Zero or negative values add nothing.
    	if (_remaining > 0)
    	{
    		final Table l_container = new Table();
    		l_container.setSize(getWidth(), getHeight() * 0.1f);
    		l_container.setPosition(
    				getWidth() / 2.0f - l_container.getWidth() / 2.0f,
    				getHeight() * 0.7f);
    		addActor(l_container);
    		
    		// Image
    		final Image l_image = new Image(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
    		// The icon is limited to the left quarter and the timer takes the right 70%, leaving a
    		// 5% gap. For example, with width = 400 the icon is at most 100 and the timer spans 120
    		// to 400.
    		ActorScaling.fitToBounds(l_image,
    				l_container.getWidth() * 0.25f,
    				l_container.getHeight());
    		l_image.setPosition(
    				0.0f,
    				l_container.getHeight() / 2.0f - l_image.getHeight() / 2.0f);
    		l_image.setOrigin(1);
    		l_image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-1.0f, 0.0f)));
    		l_container.addActor(l_image);
    		
    		// Timer
    		final CountDownLabel l_timer = new CountDownLabel(_remaining
    				, FontAsset.ROUNDS.createDefaultStyle()
    				, CountDownLabel.Format.DETAILED);
    		l_timer.updateDisplay = false;
    		l_timer.showHours = false;
    		l_timer.setSize(l_container.getWidth() * 0.7f, l_container.getHeight());
    		l_timer.setPosition(l_container.getWidth() - l_timer.getWidth(), 0.0f);
    		l_timer.setAlignment(8);
    		l_container.addActor(l_timer);
    	}
    }
    
    /**
     * Adds the container.
     * 
     * @return The container.
     */
    protected final Table addContainer()
    {
    	final Table l_container = new Table();
    	// This uses the same geometry as addSubtitle: full width, 22.5% of height, raised 17.5%.
    	l_container.setSize(getWidth(), getHeight() * 0.225f);
    	l_container.setPosition(
    			getWidth() / 2.0f - l_container.getWidth() / 2.0f,
    		    getHeight() * 0.175f);
    	l_container.setBackground(new TextureRegionDrawable(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
    	addActor(l_container);
    	
    	// Return the container
    	return l_container;
    }
    
    /**
     * Delegate for the add method.
     * 
	 * @see BaseScreen#addButtonWithBadge(EDButton, boolean, int)
	 */
    protected final void addButton(final EDButton _button, final boolean _glow)
    {
    	// A badge of 0 means unlocked, so the button stays enabled.
    	addButtonWithBadge(_button, _glow, 0);
    }
    
    /**
     * Adds a button to the bottom of the screen.
     * <br><br>
     * If {@code _badge} is not 0 a locked badge stating the level will be added to the button
     * <br>
     * and the button gets disabled.
     * 
     * @param _button The button.
     * @param _glow Whether or not to show the glow effect.
     * @param _badge The badge level.
     */
    protected final void addButtonWithBadge(final EDButton _button, final boolean _glow, final int _badge)
    {
    	// The button spans the full width at the bottom edge, with 15% of height.
    	_button.setSize(getWidth(), getHeight() * 0.15f);
        _button.setPosition(
        		getWidth() / 2.0f - _button.getWidth() / 2.0f, 
        		0.0f);
        addActor(_button);
        
        // glow is only assigned when _glow is true. It otherwise stays null, and subclasses test
        // that.
        if (_glow)
        {
	        // Add the glow effect
	        glow = new AlertIcon();
	        // The bounds scale with ConstantHolder.ScreenSize.scale. For example, a scale of 1
	        // gives 100 by 200.
	        ActorScaling.fitToBounds(glow,
	        		ConstantHolder.ScreenSize.scale * 100.0f,
	        		ConstantHolder.ScreenSize.scale * 100.0f * 2.0f);
	        glow.setPosition(
	                _button.getX() + _button.getWidth() * 0.9f,
	                _button.getY() + _button.getHeight() * 0.5f);
	        addActor(glow);
        }
        
        // Add badge if locked
        if (_badge != 0)
        {
        	_button.disable();
        	
        	final LockedCraftSlot l_badge = new LockedCraftSlot(_badge);
        	// The badge is 30% taller than the button and centered on it, so it overhangs both
        	// edges.
        	l_badge.setSize(
        			_button.getWidth(),
        			_button.getHeight() * 1.3f);
        	l_badge.setPosition(
        			_button.getX() + _button.getWidth() / 2.0f - l_badge.getWidth() / 2.0f,
        			_button.getY() + _button.getHeight() / 2.0f - l_badge.getHeight() / 2.0f);
        	addActor(l_badge);
        }
    }
}
