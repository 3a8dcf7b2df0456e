package de.bralevik.ed.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.utils.b.e;

import de.bralevik.ed.util.DebugLog;

/**
 * Shaders are compiled on first getShader() from a .vert/.frag pair. Every created shader is
 * collected in the constant's list so unload can reach it.
 */
public enum ShaderAsset implements ManagedAsset<q> {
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
    protected final com.badlogic.gdx.utils.a_2<q> shaders = new com.badlogic.gdx.utils.a_2<>();
    protected q shader;
    protected final String vertexName;
    protected final String fragmentName;
    // @on

    private ShaderAsset() {
        this.vertexName = "someone won't listen!";
        this.fragmentName = "someone won't listen!";
    }

    private ShaderAsset(String vertexName, String fragmentName) {
        this.vertexName = "!dontZIP/shader/" + vertexName + ".vert";
        this.fragmentName = "!dontZIP/shader/" + fragmentName + ".frag";
    }

    /**
     * A single name pairs the shared passthrough vertex file with that fragment file. For example,
     * SEPIA uses passthrough.vert and sepia.frag.
     */
    private ShaderAsset(String fragmentName) {
        this("passthrough", fragmentName);
    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {
        // The cache is cleared first so the next getShader() compiles again. The loop then calls
        // d() on every shader in the list, from last to first.
        shader = null;
        for (int i = shaders.b - 1; i >= 0; i--)
            shaders.b(i).d();
    }

    public q getShader() {
        if (shader == null) {
            q s = new q(Gdx.files.b(vertexName), Gdx.files.b(fragmentName));
            // A shader whose d flag is false is only logged. It is still cached and returned.
            if (!s.d) {
                DebugLog.log("Shader '" + toString() + "' not compiled!", s.a());
            }
            shaders.a(s);
            shader = s;
        }
        return shader;
    }

    public static <T extends q> T instantiateCustom(Class<T> cls) {
        T s;
        try {
            s = com.badlogic.gdx.utils.b.a_2.a(cls);
            CUSTOM_DO_NOT_USE_THIS.shaders.a(s);
        } catch (e e) {
            StringBuilder sb = new StringBuilder();
            StringBuilder argumentsPrint = sb.length() == 0 ? new StringBuilder("Hi") : sb;
            throw new RuntimeException("Custom shader '" + cls.getSimpleName() +
                    " has no compatible constructor available!\nTried constructor: " + cls.getSimpleName() +
                    "(" + argumentsPrint.substring(2) + ")");
        }
        return s;
    }
}
