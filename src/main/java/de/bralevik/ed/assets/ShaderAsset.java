package de.bralevik.ed.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import de.bralevik.ed.util.DebugLog;

/**
 * Builds GLSL shader programs from files under !dontZIP/shader/. The one-argument constants pair a
 * fragment shader with the passthrough vertex shader. getShader() compiles the pair on first use,
 * logs compile failures, caches the program and records it in the constant's shaders list.
 * unload() clears the cache and disposes every program in that list. instantiateCustom() creates
 * ShaderProgram subclasses by reflection and records them under CUSTOM_DO_NOT_USE_THIS, so that
 * constant's unload() disposes them as well. load() does nothing, so programs compile only on
 * demand.
 */
public enum ShaderAsset implements ManagedAsset<ShaderProgram> {
    // @off
    CUSTOM_DO_NOT_USE_THIS,
    DISTANCE_FIELD_SHADOW("distanceFieldShadow"),
    DISTANCE_FIELD("distanceField"),
    BANNER("wave"),
    BANNER_TEXT("banner_text"),
    CLOCK("clock"),
    XP_BAR("xp"),
    SEPIA("sepia"),
    WIMPEL("wimpel"),
    FLAG("flag"),
    HEAT("heat"),
    TRAP("trap"),
    TRAP_TIMER("trap_timer"),
    TEMPLATE_RARITY("template_rarity"),
    SHADOW("shadow"),
    BLUR("blur"),
    MONO("monochrom"),
    ALPHA_CONVERT("alpha_convert"),
    BLOOM("bloom"),
    PORTAL_WAVE("portal_wave"),
    SHINE("shine"),
    GRAYSCALE("grayscale")
    ; // @on

    // @off
    protected final com.badlogic.gdx.utils.Array<ShaderProgram> shaders = new com.badlogic.gdx.utils.Array<>();
    protected ShaderProgram shader;
    protected final String vertexName;
    protected final String fragmentName;
    // @on

    private ShaderAsset() {
        this.vertexName = "someone won't listen!";
        this.fragmentName = "someone won't listen!";
    }

    private ShaderAsset(String vertexName, String fragmentName) {
        // SEPIA, for example, gives !dontZIP/shader/passthrough.vert and
        // !dontZIP/shader/sepia.frag.
        this.vertexName = "!dontZIP/shader/" + vertexName + ".vert";
        this.fragmentName = "!dontZIP/shader/" + fragmentName + ".frag";
    }

    private ShaderAsset(String fragmentName) {
        this("passthrough", fragmentName);
    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {
        // The cache is cleared first so the next getShader() compiles again. The loop then calls
        // dispose() on every shader in the list, from last to first.
        shader = null;
        for (int i = shaders.size - 1; i >= 0; i--)
            shaders.removeIndex(i).dispose();
    }

    public ShaderProgram getShader() {
        if (shader == null) {
            ShaderProgram s = new ShaderProgram(Gdx.files.internal(vertexName), Gdx.files.internal(fragmentName));
            // A shader whose isCompiled() is false is only logged. It is still cached and returned.
            if (!s.isCompiled()) {
                DebugLog.log("Shader '" + toString() + "' not compiled!", s.getLog());
            }
            shaders.add(s);
            shader = s;
        }
        return shader;
    }

    public static <T extends ShaderProgram> T instantiateCustom(Class<T> cls) {
        T s;
        try {
            // Needs a no-argument constructor that libGDX ClassReflection can call. The program is
            // added to the list only when construction succeeds.
            s = com.badlogic.gdx.utils.reflect.ClassReflection.newInstance(cls);
            CUSTOM_DO_NOT_USE_THIS.shaders.add(s);
        } catch (ReflectionException e) {
            StringBuilder sb = new StringBuilder();
            StringBuilder argumentsPrint = sb.length() == 0 ? new StringBuilder("Hi") : sb;
            throw new RuntimeException("Custom shader '" + cls.getSimpleName() +
                    " has no compatible constructor available!\nTried constructor: " + cls.getSimpleName() +
                    "(" + argumentsPrint.substring(2) + ")");
        }
        return s;
    }
}
