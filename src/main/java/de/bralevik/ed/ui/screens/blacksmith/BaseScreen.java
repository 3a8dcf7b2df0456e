package de.bralevik.ed.ui.screens.blacksmith;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.m;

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
import de.bralevik.ed.util.particle.EDParticleEffect;

/**
 * Base screen for the blacksmiths tab...
 */
public abstract class BaseScreen extends f
{
	/** The glow effect */
	protected AlertIcon glow = null;
	
	/** The header image */
	private b_2 header;
	
	/**
	 * Builds the content of the screen, called after its size is set.
	 */
	protected abstract void buildContent();
	
	/** {@inheritDoc} */
    @Override
    public final void c(final float _width, final float _height)
    {
    	// The superclass call must come first, because buildContent expects the size to be already
    	// set. This method is final, so subclasses cannot skip the build.
    	super.c(_width, _height);
    	
    	buildContent();
    }
    
	/**
     * Adds the header image.
     * 
     * @param _image The asset.
     */
    protected final void addHeader(final m.a_2 _image)
    {
    	// This must run before addPortal, addIconPair, addLiftPortal and addTitle, which all read
    	// header and would throw NullPointerException without it.
    	header = new b_2(_image);
        ActorScaling.fitToBounds(header,
        		k_3,
        		l_2 * 0.25f);
        // The header is raised to 47.5% of l_2. For example, with l_2 = 800, j_3 is 380 and the
        // fitted height is at most 200.
        header.a(
        		k_3 / 2.0f - header.k_3 / 2.0f,
        		l_2 * 0.475f);
        b(header);
    }
    
    /**
     * Adds the portal image with a particle shine on the header.
     * 
     * @param _image The asset.
     * @param _particleColor The particle color.
     */
    protected final void addPortal(final m.a_2 _image
    		, final float[] _particleColor)
    {
    	final b_2 portal = new b_2(_image);
        
        ActorScaling.fitToBounds(portal,
    			header.k_3 * 1.3f,
    			header.l_2);
    	portal.a(
    			header.i_3 + header.k_3 / 2.0f - portal.k_3 / 2.0f,
    			header.j_3 + header.l_2 * 0.5f);
    	// Effect setup is deferred to the portal's first action run and happens once, because the
    	// action returns true.
    	portal.a(new com.badlogic.gdx.f.a.a_2()
		{
			/** {@inheritDoc} */
			@Override
			public final boolean a(final float _delta)
			{
				// Get the effect
		        final EDParticleEffect l_effect = ParticleAsset.PORTAL_SHINE.createEffect();
		        
		        // Setup the group
		        final com.badlogic.gdx.f.a.b_2 l_group = new com.badlogic.gdx.f.a.b_2()
		        {
		            /** {@inheritDoc} */
		            @Override
		            public void a(final com.badlogic.gdx.graphics.g2d.b_2 _batch, final float _parentAlpha)
		            {
		                super.a(_batch, _parentAlpha);

		                // The position is reset on every draw, so the effect follows the group if
		                // it moves.
		                l_effect.setPosition(this.i_3 + this.k_3 * 0.25f, this.j_3 + this.l_2 * 0.4125f);
		                // The effect is passed half of what the lift effect receives in
		                // addLiftPortal.
		                l_effect.draw(_batch, Gdx.graphics.g() / 2.0f);
		            }
		        };
		        
		        // Size and place the group over the portal
		        l_group.c(portal.k_3, portal.l_2);
		        l_group.a(portal.i_3, portal.j_3);
		        
		        // Add the group
		        BaseScreen.this.b(l_group);
		        
		        // Update the emitter width and color
		        for (final h l_emitter : l_effect.emitters)
		        {
		            l_emitter.h_3.a = l_group.k_3 * 0.45f;
		            // Every emitter receives the same array reference.
		            l_emitter.g_3.a = _particleColor;
		        }
		        
		        // Run only once
		        return true;
			}
		});
		b(portal);
    }
    
    /**
     * Adds a darker version of the display icon or a pair.
     * 
     * @param _images The asset array.
     */
    protected final void addIconPair(final com.badlogic.gdx.utils.a_2<m.a_2> _images)
    {
    	// An empty array adds nothing.
    	if (_images.b > 0)
    	{
    		b_2 image;
    		
    		// Left
    		if (_images.b > 1)
    		{
	    		// Index 1 is the left image, sitting at 35% of the header width and raised 1.1
	    		// header heights. With only one entry, just the right image is drawn.
	    		image = new b_2(_images.a(1));
		        image.a(new com.badlogic.gdx.graphics.b_2(0x1F1F1FFF));
		        ActorScaling.fitToBounds(image,
		                header.k_3 * 0.6f,
		                header.l_2 * 1.1f);
		        image.a(
		        		header.i_3 + header.k_3 * 0.35f - image.k_3 / 2.0f,
		        		header.j_3 + header.l_2 * 1.1f);
		        b(image);
		        applyPulse(image);
    		}
    		
    		// Right
	        image = new b_2(_images.a(0));
	        image.a(new com.badlogic.gdx.graphics.b_2(0x1F1F1FFF));
	        ActorScaling.fitToBounds(image,
	                header.k_3 * 0.6f,
	                header.l_2 * 1.1f);
	        image.a(
	        		header.i_3 + header.k_3 / 2.0f - image.k_3 / 2.0f,
	        		header.j_3 + header.l_2 * 1.0f);
	        b(image);
	        applyPulse(image);
    	}
    }
    
    /**
     * Applies a pulse to the {@code _image}.
     * 
     * @param _image The image to pulse.
     */
    private static void applyPulse(final com.badlogic.gdx.f.a.b_2 _image)
    {
    	// Pulse greyed
        a.a.d l_sequence = a.a.d.a(_image, 3, com.badlogic.gdx.math.f.a(2, 3))
        		.e(_image.j_3 + _image.l_2 * 0.06f)
        		.a(com.badlogic.gdx.math.f.b());
        l_sequence.n = a.a.a.h.c;
        l_sequence = l_sequence.a(-1, 0.0f);
        
        // The pulse is started through Main.actions rather than the image's own actions.
        Main.actions.a(l_sequence);
    }
    
	/**
     * Adds the lift to the display.
     * 
     * @param _image The asset.
     */
    protected final void addLiftPortal(final m.a_2 _image)
    {
    	// Lift portal
    	final b_2 l_image = new b_2(_image);
        
        ActorScaling.fitToBounds(l_image,
        		header.k_3 * 0.8f,
        		header.l_2 * 3.0f);
    	
    	l_image.a(
        		header.i_3 + header.k_3 / 2.0f - l_image.k_3 / 2.0f,
        		header.j_3 + header.l_2 * 0.4f);
        
        b(l_image);
        
        // Get the effect
        final EDParticleEffect l_effect = ParticleAsset.PORTAL_LIFT.createEffect();
        
        // Setup the group
        final com.badlogic.gdx.f.a.b_2 l_group = new com.badlogic.gdx.f.a.b_2()
        {
            /** {@inheritDoc} */
            @Override
            public void a(final com.badlogic.gdx.graphics.g2d.b_2 _batch, final float _parentAlpha)
            {
                super.a(_batch, _parentAlpha);
                
                // The effect sits at 25% of the group's k_3 and 41.25% of its l_2. Because the
                // group covers only the lower half of the image, it is anchored low on the lift.
                l_effect.setPosition(this.i_3 + this.k_3 * 0.25f, this.j_3 + this.l_2 * 0.4125f);
                l_effect.draw(_batch, Gdx.graphics.g());
            }
        };
        
        // Cover the lower half of the image
        l_group.c(l_image.k_3, l_image.l_2 * 0.5f);
        l_group.a(l_image.i_3, l_image.j_3);
        
        // Add the group
        b(l_group);
        
        // Update the emitter width
        for (final h l_emitter : l_effect.emitters)
            l_emitter.h_3.a = l_group.k_3 * 0.45f;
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
        title.c(k_3, l_2 * 0.15f);
        // The title overlaps the header bottom by 40% of its own l_2. For example, with l_2 = 800,
        // the title's l_2 is 120, so it starts 48 below header.j_3.
        title.a(0.0f, header.j_3 - title.l_2 * 0.4f);
        title.c(1);
        title.fitTextInBounds(1.5f, true, true);
        b(title);
    }
    
    /**
     * Adds the subtitle widget.
     * 
     * @param _titleKey The subtitle text.
     */
    protected final void addSubtitle(final String _titleKey)
    {
    	final f l_container = new f();
    	// This uses the same geometry as addContainer, so calling both stacks two containers at
    	// the same spot.
    	l_container.c(k_3, l_2 * 0.225f);
    	l_container.a(
    			k_3 / 2.0f - l_container.k_3 / 2.0f,
    		    l_2 * 0.175f);
    	l_container.a(new l(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
    	b(l_container);
    	
    	// Label
    	final ShadowLabel desc = new ShadowLabel(_titleKey,
    			FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4289F3FF)),
    			false);
		desc.c(l_container.k_3 * 0.9f, l_container.l_2 * 0.9f);
		desc.a(
				l_container.k_3 / 2.0f - desc.k_3 / 2.0f,
				l_container.l_2 / 2.0f - desc.l_2 / 2.0f);
		desc.c(1);
		desc.fitTextInBounds(1.25f, true, true);
		l_container.b(desc);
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
    		final f l_container = new f();
    		l_container.c(k_3, l_2 * 0.1f);
    		l_container.a(
    				k_3 / 2.0f - l_container.k_3 / 2.0f,
    				l_2 * 0.7f);
    		b(l_container);
    		
    		// Image
    		final b_2 l_image = new b_2(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
    		// The icon is limited to the left quarter and the timer takes the right 70%, leaving a
    		// 5% gap. For example, with k_3 = 400 the icon is at most 100 and the timer spans 120
    		// to 400.
    		ActorScaling.fitToBounds(l_image,
    				l_container.k_3 * 0.25f,
    				l_container.l_2);
    		l_image.a(
    				0.0f,
    				l_container.l_2 / 2.0f - l_image.l_2 / 2.0f);
    		l_image.a(1);
    		l_image.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(-1.0f, 0.0f)));
    		l_container.b(l_image);
    		
    		// Timer
    		final CountDownLabel l_timer = new CountDownLabel(_remaining
    				, FontAsset.ROUNDS.createDefaultStyle()
    				, CountDownLabel.Format.DETAILED);
    		l_timer.updateDisplay = false;
    		l_timer.showHours = false;
    		l_timer.c(l_container.k_3 * 0.7f, l_container.l_2);
    		l_timer.a(l_container.k_3 - l_timer.k_3, 0.0f);
    		l_timer.c(8);
    		l_container.b(l_timer);
    	}
    }
    
    /**
     * Adds the container.
     * 
     * @return The container.
     */
    protected final f addContainer()
    {
    	final f l_container = new f();
    	// This uses the same geometry as addSubtitle: full k_3, 22.5% of l_2, raised 17.5%.
    	l_container.c(k_3, l_2 * 0.225f);
    	l_container.a(
    			k_3 / 2.0f - l_container.k_3 / 2.0f,
    		    l_2 * 0.175f);
    	l_container.a(new l(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
    	b(l_container);
    	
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
    	// The button spans the full k_3 at the bottom edge, with 15% of l_2.
    	_button.c(k_3, l_2 * 0.15f);
        _button.a(
        		k_3 / 2.0f - _button.k_3 / 2.0f, 
        		0.0f);
        b(_button);
        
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
	        glow.a(
	                _button.i_3 + _button.k_3 * 0.9f,
	                _button.j_3 + _button.l_2 * 0.5f);
	        b(glow);
        }
        
        // Add badge if locked
        if (_badge != 0)
        {
        	_button.disable();
        	
        	final LockedCraftSlot l_badge = new LockedCraftSlot(_badge);
        	// The badge is 30% taller than the button and centered on it, so it overhangs both
        	// edges.
        	l_badge.c(
        			_button.k_3,
        			_button.l_2 * 1.3f);
        	l_badge.a(
        			_button.i_3 + _button.k_3 / 2.0f - l_badge.k_3 / 2.0f,
        			_button.j_3 + _button.l_2 / 2.0f - l_badge.l_2 / 2.0f);
        	b(l_badge);
        }
    }
}
