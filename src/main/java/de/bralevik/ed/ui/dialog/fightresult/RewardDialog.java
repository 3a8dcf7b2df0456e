package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.glutils.q;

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
import de.bralevik.ed.util.particle.ParticleEffect;

/**
 * Base class for dialogs which display rewards.
 */
public abstract class RewardDialog extends Dialog {
    /**
     * Both strings are read once in buildContent, so changing them after that has no effect on the
     * labels.
     */
    protected String title = "";
    protected String caption = "";
    
    /**
     * Each ray color is optional; a null leaves that ray without the color call.
     */
    protected com.badlogic.gdx.graphics.b_2 rayOneColor, rayTwoColor, rayThreeColor;
    
	com.badlogic.gdx.f.a.b.f content;
	protected com.badlogic.gdx.f.a.b.f badge; 
	protected com.badlogic.gdx.f.a.b.f footer;
	protected com.badlogic.gdx.f.a.b.f bottomBar;
	
	protected Runnable onCloseCallback, onFinishCallback;
	
	protected com.badlogic.gdx.utils.a_2<ParticleEffect> particles = new com.badlogic.gdx.utils.a_2<ParticleEffect>();
	
	/**
	 * Passed to the continue-label tween next to its 0.5 duration.
	 */
	protected float delay = 0.5f;
	private com.badlogic.gdx.graphics.glutils.c_2 captionFbo;

	public RewardDialog(ShowMode showMode) {
		// The dialog takes 80% of the screen width and 95% of its height.
		super(ConstantHolder.ScreenMetrics.screenWidth * 0.8f, ConstantHolder.ScreenMetrics.screenHeight * 0.95f, showMode);
		// Stays true from construction until the intro sequence built at the end of buildContent
		// reaches its callback.
		animating = true;
	}
	
	@Override
	protected final void buildContent() {
	    if(this instanceof NewMonsterDialog){
	        SoundAsset.NEWMONSTER.playAtVolume(0.4f);
	    }else{    	
	        SoundAsset.REWARD.play();
        }
		//first, create actual content, resembling a regular dialog
		content = new com.badlogic.gdx.f.a.b.f();
		content.c(panel.k_3,panel.l_2);
		panel.b(content);
		
		//create the title
		final ShadowLabel titleLabel = new ShadowLabel(title,FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0xE3BF45FF)));
		titleLabel.c(content.k_3, content.l_2*0.1f);
		titleLabel.a(0, content.l_2 - titleLabel.l_2);
		titleLabel.c(1);
		titleLabel.fitTextInBounds(1.5f, true, true);
		titleLabel.setOutlineColor(new com.badlogic.gdx.graphics.b_2(0xAF4F05FF));
		titleLabel.setShadow(new com.badlogic.gdx.graphics.b_2(0x852102FF), 0.002f,0.002f,0);
		content.b(titleLabel);
		
		
		//now create a container for frame and badge, we will place the caption above it, as we transform them anyway
		com.badlogic.gdx.f.a.b.f frameGroup = new com.badlogic.gdx.f.a.b.f();
		frameGroup.c(content.k_3*0.6f, content.l_2*0.60f);
		// Centred: with content 1000 wide the group is 600, so x = 500 - 300 = 200, and its top
		// meets the title's lower edge.
		frameGroup.a(content.k_3/2f-frameGroup.k_3/2f, titleLabel.j_3-frameGroup.l_2);
		content.b(frameGroup);
		
		//first, the rays are behind everything
		com.badlogic.gdx.f.a.b.f rayGroup = new com.badlogic.gdx.f.a.b.f();
		rayGroup.c(frameGroup.k_3*1.3f, frameGroup.l_2*1.30f);
		// Rays are 1.3 times the frame, so they overhang by 15% per side: 600 wide gives 780 and x
		// = 300 - 390 = -90.
		rayGroup.a(frameGroup.k_3/2f-rayGroup.k_3/2f, frameGroup.l_2/2f-rayGroup.l_2/2f);
		frameGroup.b(rayGroup);
		
		//next, Rays (2,3)
		com.badlogic.gdx.f.a.b.b_2 rayThree = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RAY_THREE.getRegion());
		if(rayThreeColor != null) rayThree.a(rayThreeColor);
		ActorScaling.fitToParent(rayThree, rayGroup);
		rayThree.a(1);
		rayGroup.b(rayThree);
		rayThree.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(0.5f, 0)));

		com.badlogic.gdx.f.a.b.b_2 rayTwo = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RAY_TWO.getRegion());
		if(rayTwoColor != null) rayTwo.a(rayTwoColor);
		ActorScaling.fitToParent(rayTwo, rayGroup);
		rayTwo.a(1);
		rayGroup.b(rayTwo);
		rayTwo.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(-0.5f, 0)));
		
		
		//and up front, first ray
		com.badlogic.gdx.f.a.b.b_2 rayOne = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RAY_ONE.getRegion());
		if(rayOneColor != null) rayOne.a(rayOneColor);
		ActorScaling.fitToParent(rayOne, rayGroup);
		rayOne.a(1);
		rayGroup.b(rayOne);
		rayOne.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(0.5f, 0)));
		
		
		//first, the silver frame
		com.badlogic.gdx.f.a.b.b_2 silverFrame = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.REWARDDIALOG_SILVER_FRAME.getRegion());
		ActorScaling.fitToBounds(silverFrame, frameGroup.k_3, frameGroup.l_2*0.95f);
		// The frame takes the lower 95% of the group, leaving the top strip for the badge placed
		// above it.
		silverFrame.a(frameGroup.k_3/2f-silverFrame.k_3/2f, frameGroup.l_2*0.95f-silverFrame.l_2);
		frameGroup.b(silverFrame);
		
		
		//then, the badge lies on the silverframe
		badge = new com.badlogic.gdx.f.a.b.f();
		badge.c(silverFrame.k_3*0.3f, silverFrame.l_2*0.25f);
		badge.a(silverFrame.i_3 + silverFrame.k_3/2f-badge.k_3/2f, frameGroup.l_2-badge.l_2);
		badge.l();
		frameGroup.a(silverFrame,badge);
		
		
		//now the footer
		footer = new com.badlogic.gdx.f.a.b.f();
		footer.c(silverFrame.k_3*0.9f, silverFrame.l_2*0.65f);
		footer.a(silverFrame.i_3 + silverFrame.k_3/2f-footer.k_3/2f, silverFrame.l_2*0.15f);
		frameGroup.b(footer);
		
		
		//now, the banderole
		com.badlogic.gdx.f.a.b.b_2 banderole = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.VFX_BANDEROLE.getRegion());
		banderole.c(silverFrame.k_3*1.5f, silverFrame.l_2*0.55f);
		banderole.a(silverFrame.i_3 + silverFrame.k_3/2f- banderole.k_3/2f, silverFrame.j_3 + silverFrame.l_2*0.90f-banderole.l_2);
		banderole.a(1);
		frameGroup.b(banderole);
		
		//now the caption for the banderole (will be rendered to banderole itself later)
		String caption = this.caption;
		
		//render caption to texture and attach to regular actor which can be scaled/moved with the frame
		com.badlogic.gdx.graphics.g2d.l batch = new com.badlogic.gdx.graphics.g2d.l();
		// Both buffers come from one builder, so they share this dialog's size, truncated to int.
		com.badlogic.gdx.graphics.glutils.d.a_2 builder = new com.badlogic.gdx.graphics.glutils.d.a_2((int)k_3,(int) l_2);
		builder.a(com.badlogic.gdx.graphics.k.c_2.RGBA8888);
		com.badlogic.gdx.graphics.glutils.c_2 targetFbo = builder.a();
		// captionFbo must outlive this method because the image at the banderole samples its
		// texture. It is only touched again in the close callback.
		captionFbo = builder.a();
		
		ShadowLabel shadowCaption = new ShadowLabel(caption,FontAsset.ROUNDS.getStyle(),true);
		shadowCaption.c(com.badlogic.gdx.graphics.b_2.a);
		shadowCaption.c(captionFbo.g()*0.9f, captionFbo.f()*0.9f);
		shadowCaption.a(captionFbo.g()*0.05f, captionFbo.f()*0.05f);
		shadowCaption.fitTextInBounds(7, false, true);
		shadowCaption.c(1);
		//render caption
		targetFbo.c();
		Gdx.gl.glClearColor(0,0,0,0);
		// color, stencil and depth buffer bits
		Gdx.gl.glClear(17664);
		batch.a();
		shadowCaption.a(batch, 1.f);
		batch.b();
		com.badlogic.gdx.graphics.glutils.c_2.e();
		
		//process caption with shader
		captionFbo.c();
		Gdx.gl.glClearColor(0,0,0,0);
		Gdx.gl.glClear(17664);
		// The shader is set before the batch begins, so the whole second pass uses it.
		batch.a(ShaderAsset.BANNER_TEXT.getShader());
		batch.a();
		batch.a(targetFbo.a());
		batch.b();
		com.badlogic.gdx.graphics.glutils.c_2.e();
		batch.d();
		targetFbo.d();
		
		//cascade everything to screen, binding frameBuffer as texture
		n region = new n(captionFbo.a());
		// Framebuffer texture rows run the other way from region coordinates, so without this the
		// caption appears upside down.
		region.a(false, true); //flip
		com.badlogic.gdx.f.a.b.b_2 buffer = new com.badlogic.gdx.f.a.b.b_2(region);
		buffer.c(banderole.k_3*0.6f, banderole.k_3*0.55f);
		buffer.a(banderole.i_3 + banderole.k_3/2f- buffer.k_3/2f, banderole.j_3 +banderole.l_2-buffer.l_2*0.60f);
		frameGroup.b(buffer);

		//now a bottom-placed and centered bar to place buttons in (if any)
		bottomBar = new com.badlogic.gdx.f.a.b.f();
		bottomBar.c(content.k_3, content.l_2*0.25f);
		bottomBar.a(0,frameGroup.j_3+frameGroup.l_2*0.15f-bottomBar.l_2);
		content.b(bottomBar);
		
		
		//pass the content to implementers for creation of the actual stuff
		addMiddleContent();
		
		//"Continue"
		final ShadowLabel continueLabel = new ShadowLabel(KeySet.LVLUP_CONTINUE.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
		continueLabel.c(content.k_3*0.50f, content.l_2*0.10f);
		continueLabel.a(content.k_3/2f-continueLabel.k_3/2f, content.l_2*0.02f);
		continueLabel.fitTextInBounds(1.5f, true, true);
		continueLabel.c(1);
		continueLabel.r_2.L = 0;
		content.b(continueLabel);
		a.a.d labelAppear = a.a.d.a(continueLabel, 11, 0.5f).a(delay).e(1);
		labelAppear.i = 8;
		labelAppear.h_3 = new a.a.f() {
			@Override
			public void a(int type) {
				continueLabel.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.6f, 1.5f),com.badlogic.gdx.f.a.a.a_2.b(1, 1.5f))));
				// The close listener is only added from this callback, so a tap before it has run
				// cannot close the dialog.
				RewardDialog.this.a(new SoundClickListener () {
					@Override
					public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
					
						if(!event.g){
							super.a(event, x, y);
							RewardDialog.this.screen.hideDialog();
							RewardDialog.this.screen.refresh();
						}
					}
					
				});
			}
		};
		Main.actions.a(labelAppear);
		
		
		//and next, let subclasses create their stuff
		this.addTopContent();
		this.addBottomContent();
		
		
		//update the just created content, so sublasses can start properly
		float storedX = content.i_3;
		float storedY = content.j_3;
		content.u_2 = true;
		content.g(0);
		content.a(panel.k_3/2f,panel.l_2/2f);
		
		a.a.c_2 sequence = a.a.c_2.k();
		a.a.d scaleUp = a.a.d.a(content, 4, 0.3f).e(1);
		scaleUp.n = a.a.h.x;
		sequence.a(scaleUp);
		a.a.d moveBack = a.a.d.a(content, 1, 0.3f).a(storedX,storedY);
		moveBack.n = a.a.h.x;
		moveBack.i = 8;
		moveBack.h_3 = new a.a.f() {
			@Override
			public void a(int type) {
				// This is the point where animating turns false after the intro.
				RewardDialog.this.animating = false;
				if(RewardDialog.this.onFinishCallback != null){
					RewardDialog.this.content.u_2 = false;
					RewardDialog.this.onFinishCallback.run();
				}
			}
		};
		sequence.a(moveBack);
		
		Main.actions.a(sequence);
		
	}

	@Override
	protected void animateIn() {
		animating = true;
		panel.u_2 = true;
		a.a.c_2 sequence = a.a.c_2.k()
				.a(a.a.d.a(panel, 4, 0.5f).e(0))
				.a(a.a.d.a(panel, 1, 0.5f).a(ConstantHolder.ScreenMetrics.screenWidth/2f, ConstantHolder.ScreenMetrics.screenHeight/2f));
	
		a.a.d finalSequence = a.a.d.a(overlay, 11, 0.75f).e(0);
		finalSequence.i = 8;
        finalSequence.h_3 = new a.a.f() {
			@Override
			public void a(int type) {
				removeFromScreen();
				captionFbo.d();
				if(onCloseCallback != null) onCloseCallback.run();
			}
		};
		
		sequence.a(finalSequence);
		Main.actions.a(sequence);
	}

	/**
	 * draws the dialog, then its particles; finished particles are removed
	 * 
	 * @param batch
	 * @param parentAlpha
	 */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		// Particles are drawn after the dialog so they appear on top of it.
		super.a(batch, parentAlpha);
		
		
		for(int i = 0; i < particles.b; i++){
			ParticleEffect eff = particles.a(i);
			eff.draw(batch, Gdx.graphics.g());
			if(eff.isComplete()) {
				particles.b(i);
				// Step back so the effect shifted into slot i is not skipped.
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
		public final com.badlogic.gdx.f.a.b.b_2 icon;
		public final int amount;
		public final boolean animated;
		
		/**
		 * Entries built this way are animated by default.
		 */
		public RewardEntry(com.badlogic.gdx.f.a.b.b_2 icon, int amount){
			this(icon,amount, true);
		}
		
		public RewardEntry(com.badlogic.gdx.f.a.b.b_2 icon, int amount, boolean animated){
			this.icon = icon;
			this.amount = amount;
			this.animated = animated;
		}
	}
	/**
	 * A Special tablerow used to display rewards with their Amount beneath them<br>
	 * rewards from left to right
	 */
	public final static class RewardList extends com.badlogic.gdx.f.a.b.f{
		
		private com.badlogic.gdx.utils.a_2<RewardEntry> entries;
		private com.badlogic.gdx.f.a.e owner;
		private float wimpelTime;
		public RewardList(final com.badlogic.gdx.utils.a_2<RewardEntry> entries, com.badlogic.gdx.f.a.e owner){
			this.entries = entries;
			this.owner = owner;
			// Takes the owner's size and attaches itself to the owner.
			this.c(owner.k_3, owner.l_2);
			owner.b(this);

			float totalWidth = 0;
			
			// With no entries the loop never runs, so nothing is divided by zero and the final
			// width is 0.
			for (int i = 0; i < entries.b; i++) {
				final RewardEntry item = entries.a(i);
				//choose fitting resource
				final com.badlogic.gdx.f.a.b.b_2 defaultFrame = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON.getRegion());

				ActorScaling.fitToBounds(defaultFrame, this.k_3/entries.b, this.l_2*0.55f);

				com.badlogic.gdx.f.a.b.f container = new com.badlogic.gdx.f.a.b.f();
				container.c(defaultFrame.k_3, this.l_2);
				// Each slot is 1.1 frame widths apart with a 0.1 lead; i = 0 gives the same 0.1
				// offset as the general formula.
				container.a(i>0?container.k_3*1.1f*i + container.k_3*0.1f : container.k_3*0.1f, 0);
				// Recomputed every pass; e.g. frames 100 wide and 3 entries give 110*3 + 10 = 340.
				totalWidth = container.k_3*1.1f*entries.b +  container.k_3*0.1f;
				this.b(container);
				
				com.badlogic.gdx.f.a.b.f frame = new com.badlogic.gdx.f.a.b.f();
				frame.c(container.k_3, container.k_3);
				frame.d(container.l_2 - frame.l_2);
				container.b(frame);
				frame.b(defaultFrame);

				com.badlogic.gdx.f.a.b.f iconGroup = frame;
				
				//the icon
				com.badlogic.gdx.f.a.b.b_2 icon = item.icon;
				ActorScaling.fitToBounds(icon,iconGroup.k_3*0.70f, iconGroup.l_2*0.70f);
				icon.a(iconGroup.k_3/2f-icon.k_3/2f,iconGroup.l_2/2f-icon.l_2/2f);
				iconGroup.b(icon);
				iconGroup.u_2 = true;
				iconGroup.r_2.L = 0;
				
				//now to the amount of this entry
				com.badlogic.gdx.f.a.b.f amountGroup = new com.badlogic.gdx.f.a.b.f();
				amountGroup.c(container.k_3, container.l_2-iconGroup.l_2*0.60f);
				container.b(amountGroup);
				amountGroup.b(0);
				amountGroup.l();
				
				//add group for the amount text, it slides in from above
				final com.badlogic.gdx.f.a.b.f skillTextGroup = new com.badlogic.gdx.f.a.b.f();
				skillTextGroup.c(amountGroup.k_3, amountGroup.l_2);
				amountGroup.b(skillTextGroup);
				// The amount text starts one group height up. Only the animated branch schedules
				// its slide back to 0.
				skillTextGroup.a(0, amountGroup.l_2);
								
				a.a.c_2 entryTween = a.a.c_2.k()
					.a(a.a.d.a(iconGroup, 11, 0.25f).a((i+1)*0.25f).e(1));
			
				if(item.animated) {
					a.a.d moveUp = a.a.d.a(iconGroup, 3, 0.25f).a((i+1)*0.25f);
					moveUp.n = a.a.h.D;
					moveUp.e(container.l_2 - iconGroup.l_2);
					moveUp.i = 8;
					moveUp.h_3 = new a.a.f () {
						@Override
						public void a(int type) {
							//after first movement, slide the amount text in
							a.a.d appear = a.a.d.a(skillTextGroup, 3, 0.25f).e(0);
							appear.n = a.a.h.A;
							Main.actions.a(appear);
						}
					};
					
					entryTween.a(moveUp);
				}
				
				Main.actions.a(entryTween);
				
				final com.badlogic.gdx.f.a.b.b_2 wimpelImage = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.CONTAINER_WIMPEL.getTexture()){
					@Override
					public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
							// adjust time
						wimpelTime += Gdx.graphics.g()*0.075f;
							// Wrapping at 2π keeps the float small over long runs.
							if(wimpelTime > Math.PI * 2) {
								wimpelTime -= Math.PI* 2;
							}
							// set height & time variable
							batch.a(ShaderAsset.WIMPEL.getShader());
							batch.h().a("time",wimpelTime);
							batch.h().a("height",0.1f);
							
							// render image
							super.a(batch, parentAlpha);
							// unbind shader
							batch.a((q)null);
						}
				};
				wimpelImage.c(skillTextGroup.k_3*0.9f,skillTextGroup.l_2);
				wimpelImage.b(skillTextGroup.k_3/2f-wimpelImage.k_3/2f);
				skillTextGroup.b(wimpelImage);

				
				//now to the textamount displayed...
				ShadowLabel amountPre = new ShadowLabel((item.amount > 0?"+":"")+NumberFormatter.formatCompact((float)item.amount), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
				amountPre.c(skillTextGroup.k_3, skillTextGroup.l_2*0.30f);
				amountPre.d(skillTextGroup.l_2/2f - amountPre.l_2/2f);
				LabelScaler.fitToBounds(amountPre);
				amountPre.c(1);
	
				skillTextGroup.b(amountPre);		
				
			}
			// The list narrows to the slots actually used and is centred in the owner: owner 500
			// and width 340 give x = 80.
			this.e(totalWidth);
			this.b(owner.k_3/2f-k_3/2f);
			
		}
	}
	
}
