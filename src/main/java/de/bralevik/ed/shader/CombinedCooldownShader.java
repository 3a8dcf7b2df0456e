/*
 * Shader program for a cooldown overlay: each bind() pushes the current fill progress, its end
 * angle, a screen-scaled amplitude and an integer mode to the fragment shader, so setProgress and
 * mode must be set before the next bind to take effect.
 */
package de.bralevik.ed.shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.data.constants.ConstantHolder;

@Keep
public class CombinedCooldownShader extends ShaderProgram {

	private float progress = 1.0f;
	public int mode = 0;

	public CombinedCooldownShader() {
		super(Gdx.files.internal("!dontZIP/shader/passthrough.vert"),
				Gdx.files.internal("!dontZIP/shader/combined_cd_frag.glsl"));
	}

	@Override
	public final void bind() {
		super.bind();
		setUniformf("amplitude", 1.5f * ConstantHolder.ScreenSize.scale);
		// Progress maps linearly to degrees, e.g. 0.25 gives an end angle of 90.
		setUniformf("angleEnd", progress * 360f);
		setUniformf("progress", progress);
		setUniformi("mode", mode);
	}

	/**
	 * Sets the new fill progress
	 *
	 * @param progress clamped to 0 to 1
	 */
	public final void setProgress(final float progress) {
		this.progress = MathUtils.clamp(progress, 0f, 1f);
	}
}
