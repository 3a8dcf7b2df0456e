package de.bralevik.ed.ui;

import com.badlogic.gdx.utils.x;

import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder.ScreenSize;
import de.bralevik.ed.screen.ScreenManager;

/**
 * A message sliding down from the top of the screen
 */
public final class Toast2 extends com.badlogic.gdx.f.a.b.f {
	private String text;
	
	public Toast2(String text) {
		super();
		
		this.text = text;
		
		ToastQueue.queue.a(this);
		ToastQueue.showNext();
	}
	
	public static final class ToastQueue {
		static x<Toast2> queue = new x<>();
		
		public static void showNext() {
			if(queue.d > 0) {
				Toast2 next = queue.b();
				next.d();
				next.c(ScreenSize.screenWidth * 0.5f, ScreenSize.screenHeight * 0.15f);
				
				ShadowLabel textLabel = new ShadowLabel(next.text, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
				textLabel.c(next.k_3 * 0.9f, next.l_2 * 0.9f);
				textLabel.c(1); // center alignment
				textLabel.e(1, 1);
				textLabel.c(true);
				textLabel.f(textLabel.k());
				next.f(textLabel.l_2 + 25f * ScreenSize.scale);
				
				textLabel.a(next.k_3 / 2 - textLabel.k_3 / 2, next.l_2 / 2 - textLabel.l_2 / 2);
				next.b(textLabel);
				
				// start above the top edge of the screen
				next.a(ScreenSize.screenWidth / 2 - next.k_3 / 2, ScreenSize.screenHeight * 1.05f);
				com.badlogic.gdx.graphics.k pixmap = new com.badlogic.gdx.graphics.k(1, 1, com.badlogic.gdx.graphics.k.c_2.RGBA8888);
				pixmap.a(0.8f);
				pixmap.b();
				next.a(new com.badlogic.gdx.f.a.c.l(new com.badlogic.gdx.graphics.g2d.n(AssetLoader.newTexture(pixmap))));
				pixmap.d();
				
				next.a(com.badlogic.gdx.f.a.a.a_2.a(
						com.badlogic.gdx.f.a.a.a_2.a(ScreenSize.screenWidth / 2 - next.k_3 / 2, ScreenSize.screenHeight - next.l_2, 0.5f, null),
						com.badlogic.gdx.f.a.a.a_2.a(3f),
						com.badlogic.gdx.f.a.a.a_2.a(ScreenSize.screenWidth / 2 - next.k_3 / 2, ScreenSize.screenHeight * 1.05f, 0.5f, null),
						new com.badlogic.gdx.f.a.a_2() {
							@Override
							public boolean a(float delta) {
								if(queue.d > 0) {
									showNext();
								}
								return true;
							}
						},
						com.badlogic.gdx.f.a.a.a_2.a()
				));
				
				ScreenManager.currentScreen.g().a(next);
				
				queue.a();
			}
		}
		
	}
	
}
