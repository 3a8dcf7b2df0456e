/*
 * Builds an animated reward popup that subclasses fill with their own content. buildContent lays
 * out the whole tree inside `content`: a title, three rotating ray images behind a silver frame, a
 * badge, a footer, a banderole whose caption is rendered offscreen through a shader, and a bottom
 * bar. It then calls the three abstract hooks and scales the tree in from the panel centre. After
 * a delay, a pulsing "continue" label appears and a click on the dialog hides it. hide() shrinks
 * the panel, fades the overlay, disposes the caption framebuffer and runs the close callback.
 * RewardList lays out reward icons with amounts that slide in one after another.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * Base class for dialogs which display rewards.
 */
public abstract class RewardDialog extends Dialog {
    /**
     * Read only inside buildContent, so subclasses must set both before it runs; they default to
     * empty strings.
     */
    protected String title = "";
    protected String caption = "";
    
    /**
     * A null colour leaves that ray image with its atlas colour.
     */
    protected com.badlogic.gdx.graphics.Color rayOneColor, rayTwoColor, rayThreeColor;
    
	/**
	 * Root of everything built in buildContent; it starts at scale zero at the panel centre and is
	 * tweened back to its laid-out position.
	 */
	com.badlogic.gdx.scenes.scene2d.ui.Table content;
	/**
	 * Clipped table at the top of the frame that subclasses fill; it is added behind the silver
	 * frame, so the frame draws over it.
	 */
	protected com.badlogic.gdx.scenes.scene2d.ui.Table badge; 
	/**
	 * Area inside the silver frame, running from 15% to 80% of the frame's height, for subclass
	 * content.
	 */
	protected com.badlogic.gdx.scenes.scene2d.ui.Table footer;
	protected com.badlogic.gdx.scenes.scene2d.ui.Table bottomBar;
	
	/**
	 * onCloseCallback runs after hide's fade completes. onFinishCallback runs once the opening
	 * tween ends, and only when it is set is the content's transform switched off.
	 */
	protected Runnable onCloseCallback, onFinishCallback;
	
	/**
	 * Drawn after the dialog each frame and dropped once complete; this class never adds to it, so
	 * filling it is up to callers or subclasses.
	 */
	protected com.badlogic.gdx.utils.Array<CustomParticleEffect> particles = new com.badlogic.gdx.utils.Array<CustomParticleEffect>();
	
	/**
	 * Seconds before the continue label starts fading in; the click-to-close listener is attached
	 * only after that fade.
	 */
	protected float delay = 0.5f;
	/**
	 * Backs the texture of the caption Image, so it must outlive that Image; it is disposed only
	 * in hide's completion callback.
	 */
	private com.badlogic.gdx.graphics.glutils.FrameBuffer captionFbo;

	/**
	 * The dialog takes 80% of the screen width and 95% of its height; animating stays true until
	 * the opening move tween completes.
	 */
	public RewardDialog(ShowMode showMode) {
		super(ConstantHolder.ScreenSize.screenWidth * 0.8f, ConstantHolder.ScreenSize.screenHeight * 0.95f, showMode);
		animating = true;
	}
	
	@Override
	protected final void buildContent() {
	    // Discovery dialogs play their own sound at 0.4 volume; every other subclass plays the
	    // generic reward sound.
	    if(this instanceof EnemyDiscoveredDialog){
	        SoundAsset.NEWMONSTER.playAtVolume(0.4f);
	    }else{    	
	        SoundAsset.REWARD.play();
        }
		//first, create actual content, resembling a regular dialog
		content = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		// All later positions are computed from the content size, working downward from the top
		// edge.
		content.setSize(panel.getWidth(),panel.getHeight());
		panel.addActor(content);
		
		//create the title
		final ShadowLabel titleLabel = new ShadowLabel(title,FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0xE3BF45FF)));
		titleLabel.setSize(content.getWidth(), content.getHeight()*0.1f);
		// The title occupies the top tenth of the content, flush with its top edge.
		titleLabel.setPosition(0, content.getHeight() - titleLabel.getHeight());
		titleLabel.setAlignment(1);
		titleLabel.fitTextInBounds(1.5f, true, true);
		titleLabel.setOutlineColor(new com.badlogic.gdx.graphics.Color(0xAF4F05FF));
		titleLabel.setShadow(new com.badlogic.gdx.graphics.Color(0x852102FF), 0.002f,0.002f,0);
		content.addActor(titleLabel);
		
		
		//now create a container for frame and badge, we will place the caption above it, as we transform them anyway
		com.badlogic.gdx.scenes.scene2d.ui.Table frameGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		// The frame group is 60% by 60% of the content, centred horizontally, with its top edge
		// meeting the title's bottom edge.
		frameGroup.setSize(content.getWidth()*0.6f, content.getHeight()*0.60f);
		frameGroup.setPosition(content.getWidth()/2f-frameGroup.getWidth()/2f, titleLabel.getY()-frameGroup.getHeight());
		content.addActor(frameGroup);
		
		//first, the rays are behind everything
		com.badlogic.gdx.scenes.scene2d.ui.Table rayGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		// Rays are 1.3 times the frame group and centred on it, so they spill past each side by
		// 15%; for a width of 100, the ray width is 130 and x is 50 - 65 = -15.
		rayGroup.setSize(frameGroup.getWidth()*1.3f, frameGroup.getHeight()*1.30f);
		rayGroup.setPosition(frameGroup.getWidth()/2f-rayGroup.getWidth()/2f, frameGroup.getHeight()/2f-rayGroup.getHeight()/2f);
		frameGroup.addActor(rayGroup);
		
		//next, Rays (2,3)
		com.badlogic.gdx.scenes.scene2d.ui.Image rayThree = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RAY_THREE.getRegion());
		if(rayThreeColor != null) rayThree.setColor(rayThreeColor);
		ActorScaling.fitToParent(rayThree, rayGroup);
		rayThree.setOrigin(1);
		rayGroup.addActor(rayThree);
		// rotateBy with zero duration finishes in one step, and forever restarts it, so the ray
		// turns 0.5 degrees every time actions run.
		rayThree.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(0.5f, 0)));

		com.badlogic.gdx.scenes.scene2d.ui.Image rayTwo = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RAY_TWO.getRegion());
		if(rayTwoColor != null) rayTwo.setColor(rayTwoColor);
		ActorScaling.fitToParent(rayTwo, rayGroup);
		rayTwo.setOrigin(1);
		rayGroup.addActor(rayTwo);
		// This ray turns the opposite way from the other two.
		rayTwo.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-0.5f, 0)));
		
		
		//and up front, first ray
		com.badlogic.gdx.scenes.scene2d.ui.Image rayOne = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RAY_ONE.getRegion());
		if(rayOneColor != null) rayOne.setColor(rayOneColor);
		ActorScaling.fitToParent(rayOne, rayGroup);
		rayOne.setOrigin(1);
		rayGroup.addActor(rayOne);
		rayOne.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(0.5f, 0)));
		
		
		//first, the silver frame
		com.badlogic.gdx.scenes.scene2d.ui.Image silverFrame = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.REWARDDIALOG_SILVER_FRAME.getRegion());
		// The frame is fitted into the top 95% of the group and its top edge is set at 95% of the
		// height, leaving the top 5% free for the badge to poke out.
		ActorScaling.fitToBounds(silverFrame, frameGroup.getWidth(), frameGroup.getHeight()*0.95f);
		silverFrame.setPosition(frameGroup.getWidth()/2f-silverFrame.getWidth()/2f, frameGroup.getHeight()*0.95f-silverFrame.getHeight());
		frameGroup.addActor(silverFrame);
		
		
		//then, the badge lies on the silverframe
		badge = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		// The badge is 30% of the frame's width and 25% of its height, centred on the frame, with
		// its top at the group's top.
		badge.setSize(silverFrame.getWidth()*0.3f, silverFrame.getHeight()*0.25f);
		badge.setPosition(silverFrame.getX() + silverFrame.getWidth()/2f-badge.getWidth()/2f, frameGroup.getHeight()-badge.getHeight());
		badge.clip();
		// Inserting the badge before silverFrame places it lower in draw order, so the frame
		// covers its lower part.
		frameGroup.addActorBefore(silverFrame,badge);
		
		
		//now the footer
		footer = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		footer.setSize(silverFrame.getWidth()*0.9f, silverFrame.getHeight()*0.65f);
		// The footer's bottom sits at 15% of the frame height; at 65% tall, its top reaches 80%.
		footer.setPosition(silverFrame.getX() + silverFrame.getWidth()/2f-footer.getWidth()/2f, silverFrame.getHeight()*0.15f);
		frameGroup.addActor(footer);
		
		
		//now, the banderole
		com.badlogic.gdx.scenes.scene2d.ui.Image banderole = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.VFX_BANDEROLE.getRegion());
		// The banderole is 1.5 times the frame's width, so it overhangs both sides; its top edge
		// lies at 90% of the frame's height.
		banderole.setSize(silverFrame.getWidth()*1.5f, silverFrame.getHeight()*0.55f);
		banderole.setPosition(silverFrame.getX() + silverFrame.getWidth()/2f- banderole.getWidth()/2f, silverFrame.getY() + silverFrame.getHeight()*0.90f-banderole.getHeight());
		banderole.setOrigin(1);
		frameGroup.addActor(banderole);
		
		//now the caption for the banderole (will be rendered to banderole itself later)
		String caption = this.caption;
		
		//render caption to texture and attach to regular actor which can be scaled/moved with the frame
		com.badlogic.gdx.graphics.g2d.SpriteBatch batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
		// Both buffers are sized to the dialog, not to the banderole; the text is later scaled
		// down with the Image that shows it.
		com.badlogic.gdx.graphics.glutils.GLFrameBuffer.FrameBufferBuilder builder = new com.badlogic.gdx.graphics.glutils.GLFrameBuffer.FrameBufferBuilder((int)getWidth(),(int) getHeight());
		builder.addBasicColorTextureAttachment(com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
		com.badlogic.gdx.graphics.glutils.FrameBuffer targetFbo = builder.build();
		// Calling build twice on one builder yields a second, separate buffer of the same size and
		// format; targetFbo is only the first pass.
		captionFbo = builder.build();
		
		ShadowLabel shadowCaption = new ShadowLabel(caption,FontAsset.ROUNDS.createDefaultStyle(),true);
		shadowCaption.setShadowColor(com.badlogic.gdx.graphics.Color.CLEAR);
		shadowCaption.setSize(captionFbo.getWidth()*0.9f, captionFbo.getHeight()*0.9f);
		shadowCaption.setPosition(captionFbo.getWidth()*0.05f, captionFbo.getHeight()*0.05f);
		shadowCaption.fitTextInBounds(7, false, true);
		shadowCaption.setAlignment(1);
		//render caption
		targetFbo.begin();
		Gdx.gl.glClearColor(0,0,0,0);
		// color, stencil and depth buffer bits
		Gdx.gl.glClear(17664);
		batch.begin();
		shadowCaption.draw(batch, 1.f);
		batch.end();
		targetFbo.end();
		
		//process caption with shader
		captionFbo.begin();
		Gdx.gl.glClearColor(0,0,0,0);
		Gdx.gl.glClear(17664);
		batch.setShader(ShaderAsset.BANNER_TEXT.getShader());
		batch.begin();
		batch.draw(targetFbo.getColorBufferTexture(), 0, 0);
		batch.end();
		captionFbo.end();
		batch.dispose();
		targetFbo.dispose();
		
		//cascade everything to screen, binding frameBuffer as texture
		TextureRegion region = new TextureRegion(captionFbo.getColorBufferTexture());
		// Framebuffer textures come out upside down relative to the batch's drawing, so the region
		// is flipped vertically.
		region.flip(false, true); //flip
		com.badlogic.gdx.scenes.scene2d.ui.Image buffer = new com.badlogic.gdx.scenes.scene2d.ui.Image(region);
		// Width is 60% of the banderole width and height is 55% of that same width. The y value
		// places 40% of the Image above the banderole's top edge.
		buffer.setSize(banderole.getWidth()*0.6f, banderole.getWidth()*0.55f);
		buffer.setPosition(banderole.getX() + banderole.getWidth()/2f- buffer.getWidth()/2f, banderole.getY() +banderole.getHeight()-buffer.getHeight()*0.60f);
		frameGroup.addActor(buffer);

		//now a bottom-placed and centered bar to place buttons in (if any)
		bottomBar = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		bottomBar.setSize(content.getWidth(), content.getHeight()*0.25f);
		// The bar spans the full width and a quarter of the height, with its top edge 15% up the
		// frame group, so it overlaps the frame's lower part.
		bottomBar.setPosition(0,frameGroup.getY()+frameGroup.getHeight()*0.15f-bottomBar.getHeight());
		content.addActor(bottomBar);
		
		
		//pass the content to implementers for creation of the actual stuff
		addMiddleContent();
		
		//"Continue"
		final ShadowLabel continueLabel = new ShadowLabel(KeySet.LVLUP_CONTINUE.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
		continueLabel.setSize(content.getWidth()*0.50f, content.getHeight()*0.10f);
		continueLabel.setPosition(content.getWidth()/2f-continueLabel.getWidth()/2f, content.getHeight()*0.02f);
		continueLabel.fitTextInBounds(1.5f, true, true);
		continueLabel.setAlignment(1);
		// Starts fully transparent; the tween after it raises this to 1 over 0.5 s once `delay`
		// has passed.
		continueLabel.getColor().a = 0;
		content.addActor(continueLabel);
		aurelienribon.tweenengine.Tween labelAppear = aurelienribon.tweenengine.Tween.to(continueLabel, 11, 0.5f).delay(delay).target(1);
		labelAppear.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
		labelAppear.setCallback(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
				// After the fade-in, alpha pulses between 0.6 and 1 in 1.5 s legs. Only now is the
				// click listener attached, so clicks earlier cannot close the dialog.
				continueLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.6f, 1.5f),com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 1.5f))));
				RewardDialog.this.addListener(new SoundClickListener () {
					@Override
					public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
					
						// Clicks already stopped by a child actor are ignored. Otherwise the root
						// is hidden and its listeners are cleared, so later clicks cannot start
						// hide again.
						if(!event.isStopped()){
							super.clicked(event, x, y);
							RewardDialog.this.root.hide();
							RewardDialog.this.root.clearListeners();
						}
					}
					
				});
			}
		});
		Main.actions.add(labelAppear);
		
		
		//and next, let subclasses create their stuff
		this.addTopContent();
		this.addBottomContent();
		
		
		//update the just created content, so sublasses can start properly
		float storedX = content.getX();
		float storedY = content.getY();
		content.setTransform(true);
		content.setScale(0);
		content.setPosition(panel.getWidth()/2f,panel.getHeight()/2f);
		
		aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
		aurelienribon.tweenengine.Tween scaleUp = aurelienribon.tweenengine.Tween.to(content, 4, 0.3f).target(1);
		scaleUp.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
		sequence.push(scaleUp);
		aurelienribon.tweenengine.Tween moveBack = aurelienribon.tweenengine.Tween.to(content, 1, 0.3f).target(storedX,storedY);
		moveBack.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
		moveBack.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
		moveBack.setCallback(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
				RewardDialog.this.animating = false;
				if(RewardDialog.this.onFinishCallback != null){
					RewardDialog.this.content.setTransform(false);
					RewardDialog.this.onFinishCallback.run();
				}
			}
		});
		sequence.push(moveBack);
		
		Main.actions.add(sequence);
		
	}

	@Override
	public void hide() {
		animating = true;
		panel.setTransform(true);
		aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel()
				.push(aurelienribon.tweenengine.Tween.to(panel, 4, 0.5f).target(0))
				.push(aurelienribon.tweenengine.Tween.to(panel, 1, 0.5f).target(ConstantHolder.ScreenSize.screenWidth/2f, ConstantHolder.ScreenSize.screenHeight/2f));
	
		aurelienribon.tweenengine.Tween finalSequence = aurelienribon.tweenengine.Tween.to(overlay, 11, 0.75f).target(0);
		finalSequence.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        finalSequence.setCallback(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
				// The dialog is removed before its caption buffer is disposed, so the freed
				// texture is no longer drawn; the close callback runs last.
				remove();
				captionFbo.dispose();
				if(onCloseCallback != null) onCloseCallback.run();
			}
		});
		
		sequence.push(finalSequence);
		Main.actions.add(sequence);
	}

	/**
	 * draws the dialog, then its particles; finished particles are removed
	 * 
	 * @param batch
	 * @param parentAlpha
	 */
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		// Particles draw after the dialog, so they appear above it, and they advance by the
		// frame's delta time.
		super.draw(batch, parentAlpha);
		
		
		for(int i = 0; i < particles.size; i++){
			CustomParticleEffect eff = particles.get(i);
			eff.draw(batch, Gdx.graphics.getDeltaTime());
			// After removing index i, the next entry shifts into slot i, so i is decremented to
			// avoid skipping it.
			if(eff.isComplete()) {
				particles.removeIndex(i);
				i--;
			}
		}
	}
	
	/**
	 * first dialog-content to add to the panel
	 */
	protected abstract void addTopContent();
	/**
	 * second dialog-content to add to the panel
	 */
	protected abstract void addBottomContent();
	
	
	/**
	 * middle dialog-content to add to the panel
	 */
	protected abstract void addMiddleContent();
	

	/**
	 * Holds icon, amount and whether the entry is animated.
	 */
	public final static class RewardEntry{
		public final com.badlogic.gdx.scenes.scene2d.ui.Image icon;
		public final int amount;
		public final boolean animated;
		
		public RewardEntry(com.badlogic.gdx.scenes.scene2d.ui.Image icon, int amount){
			// Entries are animated unless stated otherwise.
			this(icon,amount, true);
		}
		
		public RewardEntry(com.badlogic.gdx.scenes.scene2d.ui.Image icon, int amount, boolean animated){
			this.icon = icon;
			this.amount = amount;
			this.animated = animated;
		}
	}
	/**
	 * A Special tablerow used to display rewards with their Amount beneath them<br>
	 * rewards from left to right
	 */
	public final static class RewardList extends com.badlogic.gdx.scenes.scene2d.ui.Table{
		
		/**
		 * All layout and tweens are created in the constructor; these fields are only stored.
		 */
		private com.badlogic.gdx.utils.Array<RewardEntry> entries;
		private com.badlogic.gdx.scenes.scene2d.Group owner;
		private float wimpelTime;
		public RewardList(final com.badlogic.gdx.utils.Array<RewardEntry> entries, com.badlogic.gdx.scenes.scene2d.Group owner){
			this.entries = entries;
			this.owner = owner;
			// The list first takes the owner's full size and is attached, so the per-entry sizes
			// below are fractions of the owner.
			this.setSize(owner.getWidth(), owner.getHeight());
			owner.addActor(this);

			float totalWidth = 0;
			
			for (int i = 0; i < entries.size; i++) {
				final RewardEntry item = entries.get(i);
				//choose fitting resource
				final com.badlogic.gdx.scenes.scene2d.ui.Image defaultFrame = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_ROUND_ICON.getRegion());

				// Each icon frame is fitted into an equal share of the width and 55% of the
				// height; with a width of 300 and 3 entries, each gets at most 100.
				ActorScaling.fitToBounds(defaultFrame, this.getWidth()/entries.size, this.getHeight()*0.55f);

				com.badlogic.gdx.scenes.scene2d.ui.Table container = new com.badlogic.gdx.scenes.scene2d.ui.Table();
				container.setSize(defaultFrame.getWidth(), this.getHeight());
				// Slot i sits at 0.1w + 1.1w·i, which the ternary also gives for i = 0; with w =
				// 80 the x values are 8, 96 and 184.
				container.setPosition(i>0?container.getWidth()*1.1f*i + container.getWidth()*0.1f : container.getWidth()*0.1f, 0);
				// Overwritten each pass with the same formula, so the final width is 1.1w·n +
				// 0.1w, which is 272 for w = 80 and n = 3. With no entries it stays 0.
				totalWidth = container.getWidth()*1.1f*entries.size +  container.getWidth()*0.1f;
				this.addActor(container);
				
				com.badlogic.gdx.scenes.scene2d.ui.Table frame = new com.badlogic.gdx.scenes.scene2d.ui.Table();
				// The frame is a square of the container's width, placed at the container's top.
				frame.setSize(container.getWidth(), container.getWidth());
				frame.setY(container.getHeight() - frame.getHeight());
				container.addActor(frame);
				frame.addActor(defaultFrame);

				com.badlogic.gdx.scenes.scene2d.ui.Table iconGroup = frame;
				
				//the icon
				com.badlogic.gdx.scenes.scene2d.ui.Image icon = item.icon;
				ActorScaling.fitToBounds(icon,iconGroup.getWidth()*0.70f, iconGroup.getHeight()*0.70f);
				icon.setPosition(iconGroup.getWidth()/2f-icon.getWidth()/2f,iconGroup.getHeight()/2f-icon.getHeight()/2f);
				iconGroup.addActor(icon);
				iconGroup.setTransform(true);
				// The icon's group starts invisible; its first tween is delayed (i+1)·0.25 s, so
				// entries appear left to right a quarter second apart.
				iconGroup.getColor().a = 0;
				
				//now to the amount of this entry
				com.badlogic.gdx.scenes.scene2d.ui.Table amountGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
				// The amount area fills the container below the upper 40% of the frame, sits at z
				// index 0 behind the frame, and clips anything outside it.
				amountGroup.setSize(container.getWidth(), container.getHeight()-iconGroup.getHeight()*0.60f);
				container.addActor(amountGroup);
				amountGroup.setZIndex(0);
				amountGroup.clip();
				
				//add group for the amount text, it slides in from above
				final com.badlogic.gdx.scenes.scene2d.ui.Table skillTextGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
				skillTextGroup.setSize(amountGroup.getWidth(), amountGroup.getHeight());
				amountGroup.addActor(skillTextGroup);
				// The text group starts one full height above the amount area, so the clip hides
				// it until its y is tweened to 0.
				skillTextGroup.setPosition(0, amountGroup.getHeight());
								
				aurelienribon.tweenengine.Timeline entryTween = aurelienribon.tweenengine.Timeline.createParallel()
					.push(aurelienribon.tweenengine.Tween.to(iconGroup, 11, 0.25f).delay((i+1)*0.25f).target(1));
			
				// Only animated entries get the second tween, whose completion slides the text
				// group to 0 with a bounce; for other entries the text group stays above the clip
				// area.
				if(item.animated) {
					aurelienribon.tweenengine.Tween moveUp = aurelienribon.tweenengine.Tween.to(iconGroup, 3, 0.25f).delay((i+1)*0.25f);
					moveUp.ease(aurelienribon.tweenengine.TweenEquations.easeOutElastic);
					// This target equals the frame's current y set above.
					moveUp.target(container.getHeight() - iconGroup.getHeight());
					moveUp.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
					moveUp.setCallback(new aurelienribon.tweenengine.TweenCallback () {
						@Override
						public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
							//after first movement, slide the amount text in
							aurelienribon.tweenengine.Tween appear = aurelienribon.tweenengine.Tween.to(skillTextGroup, 3, 0.25f).target(0);
							appear.ease(aurelienribon.tweenengine.TweenEquations.easeOutBounce);
							Main.actions.add(appear);
						}
					});
					
					entryTween.push(moveUp);
				}
				
				Main.actions.add(entryTween);
				
				final com.badlogic.gdx.scenes.scene2d.ui.Image wimpelImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.CONTAINER_WIMPEL.getTexture()){
					@Override
					public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
							// adjust time
						wimpelTime += Gdx.graphics.getDeltaTime()*0.075f;
							if(wimpelTime > Math.PI * 2) {
								wimpelTime -= Math.PI* 2;
							}
							// set height & time variable
							batch.setShader(ShaderAsset.WIMPEL.getShader());
							batch.getShader().setUniformf("time",wimpelTime);
							batch.getShader().setUniformf("height",0.1f);
							
							// render image
							super.draw(batch, parentAlpha);
							// unbind shader
							batch.setShader((ShaderProgram)null);
						}
				};
				wimpelImage.setSize(skillTextGroup.getWidth()*0.9f,skillTextGroup.getHeight());
				wimpelImage.setX(skillTextGroup.getWidth()/2f-wimpelImage.getWidth()/2f);
				skillTextGroup.addActor(wimpelImage);

				
				//now to the textamount displayed...
				ShadowLabel amountPre = new ShadowLabel((item.amount > 0?"+":"")+NumberFormatter.formatCompact((float)item.amount), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
				amountPre.setSize(skillTextGroup.getWidth(), skillTextGroup.getHeight()*0.30f);
				// The label is 30% of the group's height and centred vertically before its text is
				// scaled to fit.
				amountPre.setY(skillTextGroup.getHeight()/2f - amountPre.getHeight()/2f);
				LabelScaler.fitToBounds(amountPre);
				amountPre.setAlignment(1);
	
				skillTextGroup.addActor(amountPre);		
				
			}
			this.setWidth(totalWidth);
			this.setX(owner.getWidth()/2f-getWidth()/2f);
			
		}
	}
	
}
