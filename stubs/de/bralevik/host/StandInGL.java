/*
 * Stands in for the device's OpenGL ES 2.0/3.0 (libGDX's AndroidGL20/AndroidGL30 over libGLESv2/libGLESv3),
 * which needs a GPU that the JVM host has not got. Every call is accepted; queries answer as a working GL
 * would: generated names count up, shaders compile and programs link (a program needs a compiled vertex
 * and fragment shader), active attributes and uniforms are those the shader sources declare, framebuffers
 * are complete, limits are those of an ordinary device, info logs are empty. Nothing is drawn: draw calls
 * are counted. Misuse that a real GL reports is reported through glGetError (a uniform, draw or use of a
 * program that cannot be used, an unbound buffer, a bad texture unit or size).
 */
package de.bralevik.host;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInGL implements GL30 {

	static final String EXTENSIONS = "GL_OES_rgb8_rgba8 GL_OES_depth24 GL_OES_packed_depth_stencil GL_OES_element_index_uint"
		+ " GL_OES_texture_npot GL_EXT_texture_format_BGRA8888";
	static final int MAX_TEXTURE_SIZE = 4096;
	static final int TEXTURE_UNITS = 16;
	static final int VERTEX_ATTRIBS = 16;

	private final boolean es3;
	private int error = GL_NO_ERROR;
	private int drawCalls;

	private int nextTexture = 1, nextBuffer = 1, nextFramebuffer = 1, nextRenderbuffer = 1, nextShaderOrProgram = 1;
	private int nextQuery = 1, nextVertexArray = 1, nextSampler = 1, nextTransformFeedback = 1;
	private final Set<Integer> textures = new HashSet<>(), framebuffers = new HashSet<>(), renderbuffers = new HashSet<>();
	private final Set<Integer> queries = new HashSet<>(), vertexArrays = new HashSet<>(), samplers = new HashSet<>();
	private final Set<Integer> transformFeedbacks = new HashSet<>();
	private final Map<Integer, int[]> buffers = new HashMap<>(); // name -> {size, usage}
	private final Map<Integer, int[]> renderbufferSizes = new HashMap<>();
	private final Map<Integer, Map<Integer, Float>> textureParameters = new HashMap<>();
	private final Map<Integer, Shader> shaders = new HashMap<>();
	private final Map<Integer, Program> programs = new HashMap<>();

	private final Set<Integer> enabled = new HashSet<>();
	private final Map<Integer, Integer> boundBuffers = new HashMap<>();
	private final int[] boundTextures2D = new int[TEXTURE_UNITS];
	private final int[] boundTexturesCube = new int[TEXTURE_UNITS];
	/**
	 * The viewport and scissor box start at 0, 0, 0, 0 until they are set; GL starts both at the
	 * size of the surface the context is first made current on.
	 */
	private final int[] viewport = new int[4];
	private final int[] scissor = new int[4];
	private final float[] clearColor = new float[4];
	private final boolean[] colorMask = {true, true, true, true};
	private int activeTexture = GL_TEXTURE0, currentProgram, framebuffer, readFramebuffer, renderbuffer, vertexArray;
	private int packAlignment = 4, unpackAlignment = 4, blendSrc = GL_ONE, blendDst = GL_ZERO;
	private boolean depthMask = true;
	private float lineWidth = 1;

	/** A GL 2.0 stand-in. */
	public StandInGL () {
		this(false);
	}

	/** A GL 3.0 stand-in when {@code es3}, else a GL 2.0 one; its version string says which. */
	public StandInGL (boolean es3) {
		this.es3 = es3;
		enabled.add(GL_DITHER);
	}

	public boolean isGL30 () {
		return es3;
	}

	/** Draw calls (glDrawArrays, glDrawElements and their kin) accepted so far. */
	public int getDrawCalls () {
		return drawCalls;
	}

	/** The GL10 that GLSurfaceView hands to its Renderer: calls that GL20 also has go to this stand-in, the rest are
	 * accepted and answer zero. */
	public javax.microedition.khronos.opengles.GL10 asGL10 () {
		final StandInGL gl = this;
		return (javax.microedition.khronos.opengles.GL10)Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
			new Class<?>[] {javax.microedition.khronos.opengles.GL10.class}, (proxy, method, args) -> {
				if (method.getDeclaringClass() == Object.class) {
					if (method.getName().equals("equals")) return proxy == args[0];
					if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
					return "GL10 of " + gl;
				}
				try {
					Method same = StandInGL.class.getMethod(method.getName(), method.getParameterTypes());
					if (same.getReturnType() == method.getReturnType()) return same.invoke(gl, args);
				} catch (NoSuchMethodException ignored) {
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				return null;
			});
	}

	private void fail (int code) {
		if (error == GL_NO_ERROR) error = code;
	}

	private static void put (IntBuffer params, int... values) {
		if (params == null) return;
		for (int i = 0; i < values.length && params.position() + i < params.limit(); i++)
			params.put(params.position() + i, values[i]);
	}

	private static void put (FloatBuffer params, float... values) {
		if (params == null) return;
		for (int i = 0; i < values.length && params.position() + i < params.limit(); i++)
			params.put(params.position() + i, values[i]);
	}

	private static int generate (int n, IntBuffer names, Set<Integer> live, int next) {
		for (int i = 0; i < n; i++) {
			live.add(next);
			if (names != null && names.position() + i < names.limit()) names.put(names.position() + i, next);
			next++;
		}
		return next;
	}

	private static int generate (int n, int[] names, int offset, Set<Integer> live, int next) {
		for (int i = 0; i < n; i++) {
			live.add(next);
			names[offset + i] = next++;
		}
		return next;
	}

	private static void delete (int n, IntBuffer names, Set<Integer> live) {
		for (int i = 0; i < n && names.position() + i < names.limit(); i++)
			live.remove(names.get(names.position() + i));
	}

	private static void delete (int n, int[] names, int offset, Set<Integer> live) {
		for (int i = 0; i < n; i++)
			live.remove(names[offset + i]);
	}

	// Shaders and programs.

	static final class Variable {
		final String name;
		final int type, size;
		int location;

		Variable (String name, int type, int size) {
			this.name = name;
			this.type = type;
			this.size = size;
		}
	}

	static final class Shader {
		final int type;
		String source;
		boolean compiled, deleted;

		Shader (int type) {
			this.type = type;
		}
	}

	static final class Program {
		final List<Integer> attached = new ArrayList<>();
		final Map<String, Integer> boundAttributes = new HashMap<>();
		final Map<String, Variable> attributes = new LinkedHashMap<>();
		final Map<String, Variable> uniforms = new LinkedHashMap<>();
		boolean linked, deleted;
		String log = "";
		int uniformSlots;
	}

	private static final Pattern COMMENTS = Pattern.compile("//[^\\n]*|/\\*.*?\\*/", Pattern.DOTALL);
	// A declaration's text after its storage qualifier: precision qualifiers and a precision macro (an upper-case
	// word such as LOWP, as libGDX's shaders #define) before the type are skipped.
	private static final Pattern ATTRIBUTE = Pattern.compile("\\b(?:attribute|in)\\s+([^;(){}=]+);");
	private static final Pattern UNIFORM = Pattern.compile("\\buniform\\s+([^;(){}=]+);");
	private static final Pattern PRECISION = Pattern.compile("\\b(?:lowp|mediump|highp)\\b");
	private static final Pattern DECLARATION = Pattern.compile("(?:[A-Z_][A-Z0-9_]*\\s+)?(\\w+)\\s+(.+)", Pattern.DOTALL);
	private static final Pattern DECLARATOR = Pattern.compile("\\s*(\\w+)\\s*(?:\\[\\s*(\\d+)\\s*\\])?\\s*");

	/** Adds the variables a declaration's text declares ("vec4 a, b[2]") to the map, if new there. */
	private static void declare (String text, Map<String, Variable> variables) {
		Matcher d = DECLARATION.matcher(PRECISION.matcher(text).replaceAll(" ").trim());
		if (!d.matches()) return;
		int type = typeOf(d.group(1));
		for (String declarator : d.group(2).split(",")) {
			Matcher m = DECLARATOR.matcher(declarator);
			if (m.matches() && !variables.containsKey(m.group(1)))
				variables.put(m.group(1), new Variable(m.group(1), type, m.group(2) == null ? 1 : Integer.parseInt(m.group(2))));
		}
	}

	static int typeOf (String glsl) {
		switch (glsl) {
		case "float": return GL_FLOAT;
		case "vec2": return GL_FLOAT_VEC2;
		case "vec3": return GL_FLOAT_VEC3;
		case "vec4": return GL_FLOAT_VEC4;
		case "int": return GL_INT;
		case "ivec2": return GL_INT_VEC2;
		case "ivec3": return GL_INT_VEC3;
		case "ivec4": return GL_INT_VEC4;
		case "uint": return GL_UNSIGNED_INT;
		case "uvec2": return GL_UNSIGNED_INT_VEC2;
		case "uvec3": return GL_UNSIGNED_INT_VEC3;
		case "uvec4": return GL_UNSIGNED_INT_VEC4;
		case "bool": return GL_BOOL;
		case "bvec2": return GL_BOOL_VEC2;
		case "bvec3": return GL_BOOL_VEC3;
		case "bvec4": return GL_BOOL_VEC4;
		case "mat2": return GL_FLOAT_MAT2;
		case "mat3": return GL_FLOAT_MAT3;
		case "mat4": return GL_FLOAT_MAT4;
		case "sampler2D": return GL_SAMPLER_2D;
		case "samplerCube": return GL_SAMPLER_CUBE;
		case "sampler3D": return GL_SAMPLER_3D;
		case "sampler2DArray": return GL_SAMPLER_2D_ARRAY;
		case "sampler2DShadow": return GL_SAMPLER_2D_SHADOW;
		// Any other type name (mat2x3, an integer sampler, a struct type) is reported as
		// GL_FLOAT_VEC4, and a struct stays one entry. GL reports the declared type and lists a
		// struct's members one by one.
		default: return GL_FLOAT_VEC4;
		}
	}

	private static String code (Shader shader) {
		return shader.source == null ? "" : COMMENTS.matcher(shader.source).replaceAll(" ");
	}

	private Program program (int name) {
		Program program = programs.get(name);
		if (program == null) fail(shaders.containsKey(name) ? GL_INVALID_OPERATION : GL_INVALID_VALUE);
		return program;
	}

	private Shader shader (int name) {
		Shader shader = shaders.get(name);
		if (shader == null) fail(programs.containsKey(name) ? GL_INVALID_OPERATION : GL_INVALID_VALUE);
		return shader;
	}

	@Override
	public int glCreateShader (int type) {
		if (type != GL_VERTEX_SHADER && type != GL_FRAGMENT_SHADER) {
			fail(GL_INVALID_ENUM);
			return 0;
		}
		int name = nextShaderOrProgram++;
		shaders.put(name, new Shader(type));
		return name;
	}

	@Override
	public void glShaderSource (int shader, String string) {
		Shader s = shader(shader);
		if (s != null) s.source = string;
	}

	@Override
	public void glCompileShader (int shader) {
		Shader s = shader(shader);
		// Any source, however malformed, compiles here, and only a missing source fails; a real
		// compiler sets GL_COMPILE_STATUS to 0 for GLSL errors.
		if (s != null) s.compiled = s.source != null;
	}

	@Override
	public void glDeleteShader (int shader) {
		if (shader == 0) return;
		Shader s = shader(shader);
		if (s == null) return;
		s.deleted = true;
		for (Program p : programs.values())
			if (p.attached.contains(shader)) return;
		shaders.remove(shader);
	}

	@Override
	public boolean glIsShader (int shader) {
		return shaders.containsKey(shader);
	}

	@Override
	public void glGetShaderiv (int shader, int pname, IntBuffer params) {
		Shader s = shader(shader);
		if (s == null) return;
		switch (pname) {
		case GL_SHADER_TYPE: put(params, s.type); break;
		case GL_DELETE_STATUS: put(params, s.deleted ? 1 : 0); break;
		case GL_COMPILE_STATUS: put(params, s.compiled ? 1 : 0); break;
		case GL_INFO_LOG_LENGTH: put(params, 0); break;
		case GL_SHADER_SOURCE_LENGTH: put(params, s.source == null ? 0 : s.source.length() + 1); break;
		default: fail(GL_INVALID_ENUM);
		}
	}

	@Override
	public String glGetShaderInfoLog (int shader) {
		Shader s = shader(shader);
		return s == null || s.compiled || s.source != null ? "" : "no source";
	}

	@Override
	public void glShaderBinary (int n, IntBuffer shaders, int binaryformat, Buffer binary, int length) {
		fail(GL_INVALID_ENUM); // no binary formats
	}

	@Override
	public void glReleaseShaderCompiler () {
	}

	@Override
	public void glGetShaderPrecisionFormat (int shadertype, int precisiontype, IntBuffer range, IntBuffer precision) {
		boolean isFloat = precisiontype == GL_LOW_FLOAT || precisiontype == GL_MEDIUM_FLOAT || precisiontype == GL_HIGH_FLOAT;
		put(range, isFloat ? 127 : 31, isFloat ? 127 : 30);
		put(precision, isFloat ? 23 : 0);
	}

	@Override
	public int glCreateProgram () {
		int name = nextShaderOrProgram++;
		programs.put(name, new Program());
		return name;
	}

	@Override
	public void glAttachShader (int program, int shader) {
		Program p = program(program);
		Shader s = shader(shader);
		if (p == null || s == null) return;
		// Only attaching the same shader twice is refused here. OpenGL ES also gives
		// GL_INVALID_OPERATION when another shader of the same type is already attached; this stub
		// accepts it, and the last one attached wins at link.
		if (p.attached.contains(shader)) {
			fail(GL_INVALID_OPERATION);
			return;
		}
		p.attached.add(shader);
	}

	@Override
	public void glDetachShader (int program, int shader) {
		Program p = program(program);
		if (p == null || shader(shader) == null) return;
		if (!p.attached.remove((Integer)shader)) fail(GL_INVALID_OPERATION);
		Shader s = shaders.get(shader);
		if (s.deleted) glDeleteShader(shader);
	}

	@Override
	public void glBindAttribLocation (int program, int index, String name) {
		Program p = program(program);
		if (p == null) return;
		if (index < 0 || index >= VERTEX_ATTRIBS) {
			fail(GL_INVALID_VALUE);
			return;
		}
		p.boundAttributes.put(name, index);
	}

	@Override
	public void glLinkProgram (int program) {
		Program p = program(program);
		if (p == null) return;
		Shader vertex = null, fragment = null;
		for (int name : p.attached) {
			Shader s = shaders.get(name);
			if (s.type == GL_VERTEX_SHADER) vertex = s;
			else fragment = s;
		}
		p.attributes.clear();
		p.uniforms.clear();
		p.uniformSlots = 0;
		if (vertex == null || fragment == null || !vertex.compiled || !fragment.compiled) {
			p.linked = false;
			p.log = "link needs a compiled vertex shader and a compiled fragment shader";
			return;
		}
		p.linked = true;
		p.log = "";
		// Every attribute or in declaration of the vertex source counts as active, and so does
		// every uniform declaration, even one the code never reads or one inside an #if or #ifdef
		// branch that the preprocessor would drop. GL reports only the variables that survive
		// preprocessing and are used, and gives -1 as the location of the rest.
		Matcher m = ATTRIBUTE.matcher(code(vertex));
		while (m.find())
			declare(m.group(1), p.attributes);
		Set<Integer> used = new HashSet<>();
		for (Variable a : p.attributes.values()) {
			Integer bound = p.boundAttributes.get(a.name);
			// A GLSL ES 3.00 layout(location = n) qualifier is ignored, where GL would use its
			// location. Only glBindAttribLocation bindings are honoured, and the rest take the
			// lowest free index in declaration order: with a_position, a_color and a_uv declared
			// and a_position bound to 3, the locations are 3, 0 and 1.
			a.location = bound == null ? -1 : bound;
			if (bound != null) used.add(bound);
		}
		for (Variable a : p.attributes.values()) {
			if (a.location >= 0) continue;
			int location = 0;
			while (used.contains(location))
				location++;
			a.location = location;
			used.add(location);
		}
		for (Shader s : new Shader[] {vertex, fragment}) {
			m = UNIFORM.matcher(code(s));
			while (m.find())
				declare(m.group(1), p.uniforms);
		}
		for (Variable u : p.uniforms.values()) {
			// Locations are handed out consecutively in declaration order, and an array takes one
			// per element: vec4 a; float b[3]; mat4 c; gives 0, 1 and 4. In GL the locations are
			// the driver's choice.
			u.location = p.uniformSlots;
			p.uniformSlots += u.size;
		}
	}

	@Override
	public void glUseProgram (int program) {
		if (program != 0) {
			Program p = program(program);
			if (p == null) return;
			if (!p.linked) {
				fail(GL_INVALID_OPERATION);
				return;
			}
		}
		int previous = currentProgram;
		currentProgram = program;
		Program old = programs.get(previous);
		if (old != null && old.deleted && previous != program) glDeleteProgram(previous);
	}

	@Override
	public void glDeleteProgram (int program) {
		if (program == 0) return;
		Program p = program(program);
		if (p == null) return;
		p.deleted = true;
		if (currentProgram == program) return;
		programs.remove(program);
		for (int shader : p.attached) {
			Shader s = shaders.get(shader);
			if (s != null && s.deleted) {
				boolean elsewhere = false;
				for (Program other : programs.values())
					elsewhere |= other.attached.contains(shader);
				if (!elsewhere) shaders.remove(shader);
			}
		}
	}

	@Override
	public boolean glIsProgram (int program) {
		return programs.containsKey(program);
	}

	@Override
	public void glValidateProgram (int program) {
		program(program);
	}

	@Override
	public void glGetProgramiv (int program, int pname, IntBuffer params) {
		Program p = program(program);
		if (p == null) return;
		switch (pname) {
		case GL_DELETE_STATUS: put(params, p.deleted ? 1 : 0); break;
		case GL_LINK_STATUS: put(params, p.linked ? 1 : 0); break;
		// glValidateProgram checks nothing here, so this status simply mirrors the link status. GL
		// validates against the current state, for example two sampler types sharing one texture
		// unit.
		case GL_VALIDATE_STATUS: put(params, p.linked ? 1 : 0); break;
		case GL_INFO_LOG_LENGTH: put(params, p.log.isEmpty() ? 0 : p.log.length() + 1); break;
		case GL_ATTACHED_SHADERS: put(params, p.attached.size()); break;
		case GL_ACTIVE_ATTRIBUTES: put(params, p.attributes.size()); break;
		case GL_ACTIVE_UNIFORMS: put(params, p.uniforms.size()); break;
		case GL_ACTIVE_ATTRIBUTE_MAX_LENGTH: put(params, maxNameLength(p.attributes, false)); break;
		case GL_ACTIVE_UNIFORM_MAX_LENGTH: put(params, maxNameLength(p.uniforms, true)); break;
		case GL_ACTIVE_UNIFORM_BLOCKS: put(params, 0); break;
		case GL_ACTIVE_UNIFORM_BLOCK_MAX_NAME_LENGTH: put(params, 0); break;
		case GL_TRANSFORM_FEEDBACK_VARYINGS: put(params, 0); break;
		default: fail(GL_INVALID_ENUM);
		}
	}

	private static int maxNameLength (Map<String, Variable> variables, boolean arrays) {
		int max = 0;
		for (Variable v : variables.values())
			max = Math.max(max, activeName(v, arrays).length() + 1);
		return max;
	}

	private static String activeName (Variable v, boolean arrays) {
		return arrays && v.size > 1 ? v.name + "[0]" : v.name;
	}

	@Override
	public String glGetProgramInfoLog (int program) {
		Program p = program(program);
		return p == null ? "" : p.log;
	}

	@Override
	public void glGetAttachedShaders (int program, int maxcount, Buffer count, IntBuffer shaders) {
		Program p = program(program);
		if (p == null) return;
		int n = Math.min(maxcount, p.attached.size());
		for (int i = 0; i < n; i++)
			put(shaders == null ? null : (IntBuffer)shaders.duplicate().position(shaders.position() + i), p.attached.get(i));
		if (count instanceof IntBuffer) put((IntBuffer)count, n);
	}

	private Variable active (Map<String, Variable> variables, int index) {
		if (index < 0 || index >= variables.size()) {
			fail(GL_INVALID_VALUE);
			return null;
		}
		return new ArrayList<>(variables.values()).get(index);
	}

	@Override
	public String glGetActiveAttrib (int program, int index, IntBuffer size, IntBuffer type) {
		Program p = program(program);
		Variable v = p == null ? null : active(p.attributes, index);
		if (v == null) return "";
		put(size, v.size);
		put(type, v.type);
		return v.name;
	}

	@Override
	public String glGetActiveUniform (int program, int index, IntBuffer size, IntBuffer type) {
		Program p = program(program);
		Variable v = p == null ? null : active(p.uniforms, index);
		if (v == null) return "";
		put(size, v.size);
		put(type, v.type);
		return activeName(v, true);
	}

	@Override
	public int glGetAttribLocation (int program, String name) {
		Program p = program(program);
		if (p == null) return -1;
		if (!p.linked) {
			fail(GL_INVALID_OPERATION);
			return -1;
		}
		Variable v = p.attributes.get(name);
		return v == null ? -1 : v.location;
	}

	private static final Pattern ELEMENT = Pattern.compile("(\\w+)\\s*\\[\\s*(\\d+)\\s*\\]");

	@Override
	public int glGetUniformLocation (int program, String name) {
		Program p = program(program);
		if (p == null) return -1;
		if (!p.linked) {
			fail(GL_INVALID_OPERATION);
			return -1;
		}
		Variable v = p.uniforms.get(name);
		if (v != null) return v.location;
		Matcher m = ELEMENT.matcher(name);
		if (m.matches()) {
			v = p.uniforms.get(m.group(1));
			int index = Integer.parseInt(m.group(2));
			if (v != null && index < v.size) return v.location + index;
		}
		return -1;
	}

	/** A glUniform* call: location -1 is ignored, as by GL; a location the current program lacks, or no current
	 * program, is GL_INVALID_OPERATION. */
	private void uniform (int location, int count) {
		if (count < 0) {
			fail(GL_INVALID_VALUE);
			return;
		}
		Program p = programs.get(currentProgram);
		if (p == null) {
			fail(GL_INVALID_OPERATION);
			return;
		}
		if (location == -1) return;
		// Only the location range is checked, and the values are dropped. GL also gives
		// GL_INVALID_OPERATION when the call's type or component count does not match the
		// uniform's declared type, or when count is above 1 for a uniform that is not an array.
		if (location < -1 || location >= p.uniformSlots) fail(GL_INVALID_OPERATION);
	}

	@Override
	public void glGetUniformfv (int program, int location, FloatBuffer params) {
		Program p = program(program);
		// Uniform values are never stored, so nothing is written to params here or in
		// glGetUniformiv; GL returns the value last set.
		if (p != null && (!p.linked || location < 0 || location >= p.uniformSlots)) fail(GL_INVALID_OPERATION);
	}

	@Override
	public void glGetUniformiv (int program, int location, IntBuffer params) {
		Program p = program(program);
		if (p != null && (!p.linked || location < 0 || location >= p.uniformSlots)) fail(GL_INVALID_OPERATION);
	}

	@Override
	public void glUniform1f (int location, float x) {
		uniform(location, 1);
	}

	@Override
	public void glUniform1fv (int location, int count, FloatBuffer v) {
		uniform(location, count);
	}

	@Override
	public void glUniform1fv (int location, int count, float[] v, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniform1i (int location, int x) {
		uniform(location, 1);
	}

	@Override
	public void glUniform1iv (int location, int count, IntBuffer v) {
		uniform(location, count);
	}

	@Override
	public void glUniform1iv (int location, int count, int[] v, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniform2f (int location, float x, float y) {
		uniform(location, 1);
	}

	@Override
	public void glUniform2fv (int location, int count, FloatBuffer v) {
		uniform(location, count);
	}

	@Override
	public void glUniform2fv (int location, int count, float[] v, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniform2i (int location, int x, int y) {
		uniform(location, 1);
	}

	@Override
	public void glUniform2iv (int location, int count, IntBuffer v) {
		uniform(location, count);
	}

	@Override
	public void glUniform2iv (int location, int count, int[] v, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniform3f (int location, float x, float y, float z) {
		uniform(location, 1);
	}

	@Override
	public void glUniform3fv (int location, int count, FloatBuffer v) {
		uniform(location, count);
	}

	@Override
	public void glUniform3fv (int location, int count, float[] v, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniform3i (int location, int x, int y, int z) {
		uniform(location, 1);
	}

	@Override
	public void glUniform3iv (int location, int count, IntBuffer v) {
		uniform(location, count);
	}

	@Override
	public void glUniform3iv (int location, int count, int[] v, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniform4f (int location, float x, float y, float z, float w) {
		uniform(location, 1);
	}

	@Override
	public void glUniform4fv (int location, int count, FloatBuffer v) {
		uniform(location, count);
	}

	@Override
	public void glUniform4fv (int location, int count, float[] v, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniform4i (int location, int x, int y, int z, int w) {
		uniform(location, 1);
	}

	@Override
	public void glUniform4iv (int location, int count, IntBuffer v) {
		uniform(location, count);
	}

	@Override
	public void glUniform4iv (int location, int count, int[] v, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix2fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix2fv (int location, int count, boolean transpose, float[] value, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix3fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix3fv (int location, int count, boolean transpose, float[] value, int offset) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix4fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix4fv (int location, int count, boolean transpose, float[] value, int offset) {
		uniform(location, count);
	}

	// Vertex attributes.

	private boolean attribute (int index) {
		if (index < 0 || index >= VERTEX_ATTRIBS) {
			fail(GL_INVALID_VALUE);
			return false;
		}
		return true;
	}

	@Override
	public void glEnableVertexAttribArray (int index) {
		attribute(index);
	}

	@Override
	public void glDisableVertexAttribArray (int index) {
		attribute(index);
	}

	@Override
	public void glVertexAttribPointer (int indx, int size, int type, boolean normalized, int stride, Buffer ptr) {
		// Android's GL binding only takes direct buffers here.
		if (ptr != null && !ptr.isDirect()) throw new IllegalArgumentException("Must use a native order direct Buffer");
		if (attribute(indx) && (size < 1 || size > 4 || stride < 0)) fail(GL_INVALID_VALUE);
	}

	@Override
	public void glVertexAttribPointer (int indx, int size, int type, boolean normalized, int stride, int ptr) {
		if (attribute(indx) && (size < 1 || size > 4 || stride < 0)) fail(GL_INVALID_VALUE);
	}

	@Override
	public void glVertexAttrib1f (int indx, float x) {
		attribute(indx);
	}

	@Override
	public void glVertexAttrib1fv (int indx, FloatBuffer values) {
		attribute(indx);
	}

	@Override
	public void glVertexAttrib2f (int indx, float x, float y) {
		attribute(indx);
	}

	@Override
	public void glVertexAttrib2fv (int indx, FloatBuffer values) {
		attribute(indx);
	}

	@Override
	public void glVertexAttrib3f (int indx, float x, float y, float z) {
		attribute(indx);
	}

	@Override
	public void glVertexAttrib3fv (int indx, FloatBuffer values) {
		attribute(indx);
	}

	@Override
	public void glVertexAttrib4f (int indx, float x, float y, float z, float w) {
		attribute(indx);
	}

	@Override
	public void glVertexAttrib4fv (int indx, FloatBuffer values) {
		attribute(indx);
	}

	@Override
	public void glGetVertexAttribfv (int index, int pname, FloatBuffer params) {
		if (attribute(index)) put(params, 0f);
	}

	@Override
	public void glGetVertexAttribiv (int index, int pname, IntBuffer params) {
		// Attribute state is not kept, so every query writes a single 0, even
		// GL_VERTEX_ATTRIB_ARRAY_ENABLED after glEnableVertexAttribArray. GL returns the stored
		// state, and its GL_CURRENT_VERTEX_ATTRIB starts at 0, 0, 0, 1.
		if (attribute(index)) put(params, 0);
	}

	@Override
	public void glGetVertexAttribPointerv (int index, int pname, Buffer pointer) {
		attribute(index);
	}

	// Drawing.

	private void draw (int mode, int count) {
		if (mode < GL_POINTS || mode > GL_TRIANGLE_FAN) fail(GL_INVALID_ENUM);
		else if (count < 0) fail(GL_INVALID_VALUE);
		else if (programs.get(currentProgram) == null) fail(GL_INVALID_OPERATION);
		else drawCalls++;
	}

	@Override
	public void glDrawArrays (int mode, int first, int count) {
		draw(mode, first < 0 ? -1 : count);
	}

	@Override
	public void glDrawElements (int mode, int count, int type, Buffer indices) {
		// The index type is not checked; GL gives GL_INVALID_ENUM for a type other than
		// GL_UNSIGNED_BYTE, GL_UNSIGNED_SHORT or GL_UNSIGNED_INT.
		draw(mode, count);
	}

	@Override
	public void glDrawElements (int mode, int count, int type, int indices) {
		draw(mode, count);
	}

	@Override
	public void glClear (int mask) {
		if ((mask & ~(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT | GL_STENCIL_BUFFER_BIT)) != 0) fail(GL_INVALID_VALUE);
	}

	@Override
	public void glClearColor (float red, float green, float blue, float alpha) {
		clearColor[0] = red;
		clearColor[1] = green;
		clearColor[2] = blue;
		clearColor[3] = alpha;
	}

	@Override
	public void glClearDepthf (float depth) {
	}

	@Override
	public void glClearStencil (int s) {
	}

	@Override
	public void glColorMask (boolean red, boolean green, boolean blue, boolean alpha) {
		colorMask[0] = red;
		colorMask[1] = green;
		colorMask[2] = blue;
		colorMask[3] = alpha;
	}

	@Override
	public void glDepthMask (boolean flag) {
		depthMask = flag;
	}

	@Override
	public void glDepthFunc (int func) {
	}

	@Override
	public void glDepthRangef (float zNear, float zFar) {
	}

	@Override
	public void glCullFace (int mode) {
	}

	@Override
	public void glFrontFace (int mode) {
	}

	@Override
	public void glFinish () {
	}

	@Override
	public void glFlush () {
	}

	@Override
	public void glHint (int target, int mode) {
	}

	@Override
	public void glLineWidth (float width) {
		if (width <= 0) fail(GL_INVALID_VALUE);
		else lineWidth = width;
	}

	@Override
	public void glPolygonOffset (float factor, float units) {
	}

	@Override
	public void glSampleCoverage (float value, boolean invert) {
	}

	@Override
	public void glBlendFunc (int sfactor, int dfactor) {
		blendSrc = sfactor;
		blendDst = dfactor;
	}

	@Override
	public void glBlendFuncSeparate (int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {
		// The alpha factors are dropped, so GL_BLEND_SRC_ALPHA and GL_BLEND_DST_ALPHA then report
		// the RGB factors. GL reports srcAlpha and dstAlpha.
		blendSrc = srcRGB;
		blendDst = dstRGB;
	}

	@Override
	public void glBlendColor (float red, float green, float blue, float alpha) {
	}

	@Override
	public void glBlendEquation (int mode) {
	}

	@Override
	public void glBlendEquationSeparate (int modeRGB, int modeAlpha) {
	}

	@Override
	public void glStencilFunc (int func, int ref, int mask) {
	}

	@Override
	public void glStencilMask (int mask) {
	}

	@Override
	public void glStencilOp (int fail, int zfail, int zpass) {
	}

	@Override
	public void glStencilFuncSeparate (int face, int func, int ref, int mask) {
	}

	@Override
	public void glStencilMaskSeparate (int face, int mask) {
	}

	@Override
	public void glStencilOpSeparate (int face, int fail, int zfail, int zpass) {
	}

	@Override
	public void glEnable (int cap) {
		// Any value is accepted as a capability, and glIsEnabled then reports true for it. GL
		// gives GL_INVALID_ENUM for a capability it does not know.
		enabled.add(cap);
	}

	@Override
	public void glDisable (int cap) {
		enabled.remove(cap);
	}

	@Override
	public boolean glIsEnabled (int cap) {
		return enabled.contains(cap);
	}

	@Override
	public void glViewport (int x, int y, int width, int height) {
		if (width < 0 || height < 0) {
			fail(GL_INVALID_VALUE);
			return;
		}
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
	}

	@Override
	public void glScissor (int x, int y, int width, int height) {
		if (width < 0 || height < 0) {
			fail(GL_INVALID_VALUE);
			return;
		}
		scissor[0] = x;
		scissor[1] = y;
		scissor[2] = width;
		scissor[3] = height;
	}

	@Override
	public void glPixelStorei (int pname, int param) {
		// The 1, 2, 4 or 8 check is applied to every pname here, and an unknown pname is silently
		// ignored. In GL only the two alignments are limited to those values; OpenGL ES 3.0's
		// row-length and skip parameters take 0 and up, which this stub rejects, and an unknown
		// pname is GL_INVALID_ENUM.
		if (param != 1 && param != 2 && param != 4 && param != 8) {
			fail(GL_INVALID_VALUE);
			return;
		}
		if (pname == GL_PACK_ALIGNMENT) packAlignment = param;
		else if (pname == GL_UNPACK_ALIGNMENT) unpackAlignment = param;
	}

	@Override
	public void glReadPixels (int x, int y, int width, int height, int format, int type, Buffer pixels) {
		// The pixels buffer is left untouched, where GL fills it with the framebuffer's contents.
		if (width < 0 || height < 0) fail(GL_INVALID_VALUE);
	}

	// Textures.

	@Override
	public void glActiveTexture (int texture) {
		if (texture < GL_TEXTURE0 || texture >= GL_TEXTURE0 + TEXTURE_UNITS) fail(GL_INVALID_ENUM);
		else activeTexture = texture;
	}

	@Override
	public void glBindTexture (int target, int texture) {
		if (texture != 0) textures.add(texture);
		// Every target but the cube map shares the 2D slot, so a GL_TEXTURE_3D or
		// GL_TEXTURE_2D_ARRAY bind shows up in GL_TEXTURE_BINDING_2D. Binding a texture to a
		// target other than its first is also accepted, where GL gives GL_INVALID_OPERATION.
		if (target == GL_TEXTURE_CUBE_MAP) boundTexturesCube[activeTexture - GL_TEXTURE0] = texture;
		else boundTextures2D[activeTexture - GL_TEXTURE0] = texture;
	}

	@Override
	public int glGenTexture () {
		textures.add(nextTexture);
		return nextTexture++;
	}

	@Override
	public void glGenTextures (int n, IntBuffer textures) {
		nextTexture = generate(n, textures, this.textures, nextTexture);
	}

	@Override
	public void glDeleteTexture (int texture) {
		// Bindings are kept, so GL_TEXTURE_BINDING_2D keeps reporting the deleted name; GL resets
		// any unit bound to a deleted texture to 0.
		textures.remove(texture);
		textureParameters.remove(texture);
	}

	@Override
	public void glDeleteTextures (int n, IntBuffer textures) {
		for (int i = 0; i < n && textures.position() + i < textures.limit(); i++)
			glDeleteTexture(textures.get(textures.position() + i));
	}

	@Override
	public boolean glIsTexture (int texture) {
		return textures.contains(texture);
	}

	private void image (int width, int height) {
		// Only the size limits are checked, and no image is stored. GL also rejects a nonzero
		// border, a negative level, a sub-image region beyond the texture's bounds and, for the 3D
		// calls, a bad depth.
		if (width < 0 || height < 0 || width > MAX_TEXTURE_SIZE || height > MAX_TEXTURE_SIZE) fail(GL_INVALID_VALUE);
	}

	@Override
	public void glTexImage2D (int target, int level, int internalformat, int width, int height, int border, int format, int type,
		Buffer pixels) {
		image(width, height);
	}

	@Override
	public void glTexSubImage2D (int target, int level, int xoffset, int yoffset, int width, int height, int format, int type,
		Buffer pixels) {
		image(width, height);
	}

	@Override
	public void glCompressedTexImage2D (int target, int level, int internalformat, int width, int height, int border,
		int imageSize, Buffer data) {
		image(width, height);
	}

	@Override
	public void glCompressedTexSubImage2D (int target, int level, int xoffset, int yoffset, int width, int height, int format,
		int imageSize, Buffer data) {
		image(width, height);
	}

	@Override
	public void glCopyTexImage2D (int target, int level, int internalformat, int x, int y, int width, int height, int border) {
		image(width, height);
	}

	@Override
	public void glCopyTexSubImage2D (int target, int level, int xoffset, int yoffset, int x, int y, int width, int height) {
		image(width, height);
	}

	@Override
	public void glGenerateMipmap (int target) {
	}

	private Map<Integer, Float> boundTextureParameters (int target) {
		int unit = activeTexture - GL_TEXTURE0;
		int texture = target == GL_TEXTURE_CUBE_MAP ? boundTexturesCube[unit] : boundTextures2D[unit];
		return textureParameters.computeIfAbsent(texture, t -> new HashMap<>());
	}

	private float textureParameter (int target, int pname) {
		Float value = boundTextureParameters(target).get(pname);
		if (value != null) return value;
		switch (pname) {
		case GL_TEXTURE_MIN_FILTER: return GL_NEAREST_MIPMAP_LINEAR;
		case GL_TEXTURE_MAG_FILTER: return GL_LINEAR;
		case GL_TEXTURE_WRAP_S:
		case GL_TEXTURE_WRAP_T:
		case GL_TEXTURE_WRAP_R: return GL_REPEAT;
		default: return 0;
		}
	}

	@Override
	public void glTexParameterf (int target, int pname, float param) {
		boundTextureParameters(target).put(pname, param);
	}

	@Override
	public void glTexParameteri (int target, int pname, int param) {
		boundTextureParameters(target).put(pname, (float)param);
	}

	@Override
	public void glTexParameterfv (int target, int pname, FloatBuffer params) {
		boundTextureParameters(target).put(pname, params.get(params.position()));
	}

	@Override
	public void glTexParameteriv (int target, int pname, IntBuffer params) {
		boundTextureParameters(target).put(pname, (float)params.get(params.position()));
	}

	@Override
	public void glGetTexParameterfv (int target, int pname, FloatBuffer params) {
		put(params, textureParameter(target, pname));
	}

	@Override
	public void glGetTexParameteriv (int target, int pname, IntBuffer params) {
		put(params, (int)textureParameter(target, pname));
	}

	// Buffers.

	private static int bindingOf (int target) {
		switch (target) {
		case GL_ARRAY_BUFFER: return GL_ARRAY_BUFFER_BINDING;
		case GL_ELEMENT_ARRAY_BUFFER: return GL_ELEMENT_ARRAY_BUFFER_BINDING;
		default: return target;
		}
	}

	private int[] boundBuffer (int target) {
		Integer name = boundBuffers.get(target);
		int[] buffer = name == null ? null : buffers.get(name);
		if (buffer == null) fail(GL_INVALID_OPERATION);
		return buffer;
	}

	@Override
	public void glBindBuffer (int target, int buffer) {
		if (buffer != 0) buffers.computeIfAbsent(buffer, b -> new int[] {0, GL_STATIC_DRAW});
		boundBuffers.put(target, buffer);
	}

	@Override
	public int glGenBuffer () {
		buffers.put(nextBuffer, new int[] {0, GL_STATIC_DRAW});
		return nextBuffer++;
	}

	@Override
	public void glGenBuffers (int n, IntBuffer buffers) {
		for (int i = 0; i < n; i++)
			put(buffers == null ? null : (IntBuffer)buffers.duplicate().position(buffers.position() + i), glGenBuffer());
	}

	@Override
	public void glDeleteBuffer (int buffer) {
		buffers.remove(buffer);
		boundBuffers.values().removeIf(name -> name == buffer);
	}

	@Override
	public void glDeleteBuffers (int n, IntBuffer buffers) {
		for (int i = 0; i < n && buffers.position() + i < buffers.limit(); i++)
			glDeleteBuffer(buffers.get(buffers.position() + i));
	}

	@Override
	public boolean glIsBuffer (int buffer) {
		return buffers.containsKey(buffer);
	}

	@Override
	public void glBufferData (int target, int size, Buffer data, int usage) {
		if (size < 0) {
			fail(GL_INVALID_VALUE);
			return;
		}
		int[] buffer = boundBuffer(target);
		if (buffer == null) return;
		buffer[0] = size;
		buffer[1] = usage;
	}

	@Override
	public void glBufferSubData (int target, int offset, int size, Buffer data) {
		int[] buffer = boundBuffer(target);
		if (buffer != null && (offset < 0 || size < 0 || offset + size > buffer[0])) fail(GL_INVALID_VALUE);
	}

	@Override
	public void glGetBufferParameteriv (int target, int pname, IntBuffer params) {
		int[] buffer = boundBuffer(target);
		if (buffer == null) return;
		if (pname == GL_BUFFER_SIZE) put(params, buffer[0]);
		else if (pname == GL_BUFFER_USAGE) put(params, buffer[1]);
		else put(params, 0);
	}

	// Framebuffers and renderbuffers.

	@Override
	public void glBindFramebuffer (int target, int framebuffer) {
		if (framebuffer != 0) framebuffers.add(framebuffer);
		if (target == GL_FRAMEBUFFER || target == GL_DRAW_FRAMEBUFFER) this.framebuffer = framebuffer;
		if (target == GL_FRAMEBUFFER || target == GL_READ_FRAMEBUFFER) readFramebuffer = framebuffer;
	}

	@Override
	public int glGenFramebuffer () {
		framebuffers.add(nextFramebuffer);
		return nextFramebuffer++;
	}

	@Override
	public void glGenFramebuffers (int n, IntBuffer framebuffers) {
		nextFramebuffer = generate(n, framebuffers, this.framebuffers, nextFramebuffer);
	}

	@Override
	public void glDeleteFramebuffer (int framebuffer) {
		framebuffers.remove(framebuffer);
		if (this.framebuffer == framebuffer) this.framebuffer = 0;
		if (readFramebuffer == framebuffer) readFramebuffer = 0;
	}

	@Override
	public void glDeleteFramebuffers (int n, IntBuffer framebuffers) {
		for (int i = 0; i < n && framebuffers.position() + i < framebuffers.limit(); i++)
			glDeleteFramebuffer(framebuffers.get(framebuffers.position() + i));
	}

	@Override
	public boolean glIsFramebuffer (int framebuffer) {
		return framebuffers.contains(framebuffer);
	}

	@Override
	public int glCheckFramebufferStatus (int target) {
		return GL_FRAMEBUFFER_COMPLETE;
	}

	@Override
	public void glFramebufferRenderbuffer (int target, int attachment, int renderbuffertarget, int renderbuffer) {
		// The draw binding is checked whatever the target, here and in glFramebufferTexture2D; for
		// GL_READ_FRAMEBUFFER, GL checks the read binding instead.
		if (framebuffer == 0) fail(GL_INVALID_OPERATION);
	}

	@Override
	public void glFramebufferTexture2D (int target, int attachment, int textarget, int texture, int level) {
		if (framebuffer == 0) fail(GL_INVALID_OPERATION);
	}

	@Override
	public void glGetFramebufferAttachmentParameteriv (int target, int attachment, int pname, IntBuffer params) {
		// Attachments are not recorded, so every query answers 0 (GL_NONE for the object type); GL
		// reports the attached texture or renderbuffer.
		put(params, 0);
	}

	@Override
	public void glBindRenderbuffer (int target, int renderbuffer) {
		if (renderbuffer != 0) renderbuffers.add(renderbuffer);
		this.renderbuffer = renderbuffer;
	}

	@Override
	public int glGenRenderbuffer () {
		renderbuffers.add(nextRenderbuffer);
		return nextRenderbuffer++;
	}

	@Override
	public void glGenRenderbuffers (int n, IntBuffer renderbuffers) {
		nextRenderbuffer = generate(n, renderbuffers, this.renderbuffers, nextRenderbuffer);
	}

	@Override
	public void glDeleteRenderbuffer (int renderbuffer) {
		renderbuffers.remove(renderbuffer);
		renderbufferSizes.remove(renderbuffer);
		if (this.renderbuffer == renderbuffer) this.renderbuffer = 0;
	}

	@Override
	public void glDeleteRenderbuffers (int n, IntBuffer renderbuffers) {
		for (int i = 0; i < n && renderbuffers.position() + i < renderbuffers.limit(); i++)
			glDeleteRenderbuffer(renderbuffers.get(renderbuffers.position() + i));
	}

	@Override
	public boolean glIsRenderbuffer (int renderbuffer) {
		return renderbuffers.contains(renderbuffer);
	}

	@Override
	public void glRenderbufferStorage (int target, int internalformat, int width, int height) {
		if (renderbuffer == 0) fail(GL_INVALID_OPERATION);
		else if (width < 0 || height < 0 || width > MAX_TEXTURE_SIZE || height > MAX_TEXTURE_SIZE) fail(GL_INVALID_VALUE);
		else renderbufferSizes.put(renderbuffer, new int[] {width, height, internalformat});
	}

	@Override
	public void glGetRenderbufferParameteriv (int target, int pname, IntBuffer params) {
		int[] size = renderbufferSizes.getOrDefault(renderbuffer, new int[] {0, 0, GL_RGBA4});
		if (pname == GL_RENDERBUFFER_WIDTH) put(params, size[0]);
		else if (pname == GL_RENDERBUFFER_HEIGHT) put(params, size[1]);
		else if (pname == GL_RENDERBUFFER_INTERNAL_FORMAT) put(params, size[2]);
		else put(params, 0);
	}

	// State queries.

	@Override
	public int glGetError () {
		int e = error;
		error = GL_NO_ERROR;
		return e;
	}

	@Override
	public String glGetString (int name) {
		switch (name) {
		case GL_VENDOR: return "de.bralevik.host";
		case GL_RENDERER: return "StandInGL";
		case GL_VERSION: return es3 ? "OpenGL ES 3.0 StandInGL" : "OpenGL ES 2.0 StandInGL";
		case GL_SHADING_LANGUAGE_VERSION: return es3 ? "OpenGL ES GLSL ES 3.00" : "OpenGL ES GLSL ES 1.00";
		case GL_EXTENSIONS: return EXTENSIONS;
		default:
			fail(GL_INVALID_ENUM);
			return null;
		}
	}

	@Override
	public void glGetIntegerv (int pname, IntBuffer params) {
		switch (pname) {
		case GL_MAX_TEXTURE_SIZE:
		case GL_MAX_CUBE_MAP_TEXTURE_SIZE:
		case GL_MAX_RENDERBUFFER_SIZE: put(params, MAX_TEXTURE_SIZE); break;
		case GL_MAX_VIEWPORT_DIMS: put(params, MAX_TEXTURE_SIZE, MAX_TEXTURE_SIZE); break;
		case GL_MAX_VERTEX_ATTRIBS: put(params, VERTEX_ATTRIBS); break;
		case GL_MAX_VERTEX_UNIFORM_VECTORS: put(params, 256); break;
		case GL_MAX_FRAGMENT_UNIFORM_VECTORS: put(params, 224); break;
		case GL_MAX_VARYING_VECTORS: put(params, 15); break;
		case GL_MAX_TEXTURE_IMAGE_UNITS:
		case GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS: put(params, TEXTURE_UNITS); break;
		case GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS: put(params, TEXTURE_UNITS); break;
		case GL_VIEWPORT: put(params, viewport); break;
		case GL_SCISSOR_BOX: put(params, scissor); break;
		case GL_FRAMEBUFFER_BINDING: put(params, framebuffer); break;
		case GL_READ_FRAMEBUFFER_BINDING: put(params, readFramebuffer); break;
		case GL_RENDERBUFFER_BINDING: put(params, renderbuffer); break;
		case GL_ARRAY_BUFFER_BINDING: put(params, boundBuffers.getOrDefault(GL_ARRAY_BUFFER, 0)); break;
		case GL_ELEMENT_ARRAY_BUFFER_BINDING: put(params, boundBuffers.getOrDefault(GL_ELEMENT_ARRAY_BUFFER, 0)); break;
		case GL_TEXTURE_BINDING_2D: put(params, boundTextures2D[activeTexture - GL_TEXTURE0]); break;
		case GL_TEXTURE_BINDING_CUBE_MAP: put(params, boundTexturesCube[activeTexture - GL_TEXTURE0]); break;
		case GL_ACTIVE_TEXTURE: put(params, activeTexture); break;
		case GL_CURRENT_PROGRAM: put(params, currentProgram); break;
		case GL_RED_BITS:
		case GL_GREEN_BITS:
		case GL_BLUE_BITS:
		case GL_ALPHA_BITS:
		case GL_STENCIL_BITS: put(params, 8); break;
		case GL_DEPTH_BITS: put(params, 16); break;
		case GL_SUBPIXEL_BITS: put(params, 4); break;
		case GL_SAMPLE_BUFFERS:
		case GL_SAMPLES:
		case GL_NUM_COMPRESSED_TEXTURE_FORMATS:
		case GL_NUM_SHADER_BINARY_FORMATS: put(params, 0); break;
		case GL_IMPLEMENTATION_COLOR_READ_FORMAT: put(params, GL_RGBA); break;
		case GL_IMPLEMENTATION_COLOR_READ_TYPE: put(params, GL_UNSIGNED_BYTE); break;
		case GL_PACK_ALIGNMENT: put(params, packAlignment); break;
		case GL_UNPACK_ALIGNMENT: put(params, unpackAlignment); break;
		case GL_BLEND_SRC_RGB:
		case GL_BLEND_SRC_ALPHA: put(params, blendSrc); break;
		case GL_BLEND_DST_RGB:
		case GL_BLEND_DST_ALPHA: put(params, blendDst); break;
		case GL_MAX_SAMPLES:
		case GL_MAX_DRAW_BUFFERS:
		case GL_MAX_COLOR_ATTACHMENTS: put(params, 4); break;
		case GL_MAX_3D_TEXTURE_SIZE:
		case GL_MAX_ARRAY_TEXTURE_LAYERS: put(params, 256); break;
		case GL_MAX_ELEMENTS_VERTICES:
		case GL_MAX_ELEMENTS_INDICES: put(params, 65536); break;
		case GL_MAX_UNIFORM_BUFFER_BINDINGS: put(params, 24); break;
		case GL_MAX_VERTEX_UNIFORM_COMPONENTS: put(params, 1024); break;
		case GL_MAX_FRAGMENT_UNIFORM_COMPONENTS: put(params, 896); break;
		case GL_MAX_VARYING_COMPONENTS: put(params, 60); break;
		case GL_MAX_VERTEX_OUTPUT_COMPONENTS: put(params, 64); break;
		case GL_MAX_FRAGMENT_INPUT_COMPONENTS: put(params, 60); break;
		case GL_VERTEX_ARRAY_BINDING: put(params, vertexArray); break;
		case GL_MAJOR_VERSION: put(params, es3 ? 3 : 2); break;
		case GL_MINOR_VERSION: put(params, 0); break;
		case GL_NUM_EXTENSIONS: put(params, EXTENSIONS.split(" ").length); break;
		default:
			if (isCapability(pname)) put(params, enabled.contains(pname) ? 1 : 0);
			else put(params, 0);
		}
	}

	private static boolean isCapability (int pname) {
		switch (pname) {
		case GL_BLEND:
		case GL_CULL_FACE:
		case GL_DEPTH_TEST:
		case GL_DITHER:
		case GL_POLYGON_OFFSET_FILL:
		case GL_SAMPLE_ALPHA_TO_COVERAGE:
		case GL_SAMPLE_COVERAGE:
		case GL_SCISSOR_TEST:
		case GL_STENCIL_TEST: return true;
		default: return false;
		}
	}

	@Override
	public void glGetFloatv (int pname, FloatBuffer params) {
		switch (pname) {
		case GL_COLOR_CLEAR_VALUE: put(params, clearColor); break;
		case GL_LINE_WIDTH: put(params, lineWidth); break;
		case GL_ALIASED_LINE_WIDTH_RANGE:
		case GL_ALIASED_POINT_SIZE_RANGE: put(params, 1f, 1f); break;
		case GL_DEPTH_RANGE: put(params, 0f, 1f); break;
		default:
			IntBuffer ints = IntBuffer.allocate(4);
			glGetIntegerv(pname, ints);
			put(params, ints.get(0), ints.get(1), ints.get(2), ints.get(3));
		}
	}

	@Override
	public void glGetBooleanv (int pname, Buffer params) {
		if (!(params instanceof ByteBuffer) && !(params instanceof IntBuffer)) return;
		int[] values;
		if (pname == GL_COLOR_WRITEMASK)
			values = new int[] {colorMask[0] ? 1 : 0, colorMask[1] ? 1 : 0, colorMask[2] ? 1 : 0, colorMask[3] ? 1 : 0};
		else if (pname == GL_DEPTH_WRITEMASK)
			values = new int[] {depthMask ? 1 : 0};
		else {
			IntBuffer ints = IntBuffer.allocate(4);
			glGetIntegerv(pname, ints);
			values = new int[] {ints.get(0) != 0 ? 1 : 0};
		}
		for (int i = 0; i < values.length; i++) {
			if (params instanceof ByteBuffer) {
				ByteBuffer bytes = (ByteBuffer)params;
				if (bytes.position() + i < bytes.limit()) bytes.put(bytes.position() + i, (byte)values[i]);
			} else
				put((IntBuffer)((IntBuffer)params).duplicate().position(params.position() + i), values[i]);
		}
	}

	// GL 3.0.

	@Override
	public String glGetStringi (int name, int index) {
		String[] extensions = EXTENSIONS.split(" ");
		if (name != GL_EXTENSIONS) {
			fail(GL_INVALID_ENUM);
			return null;
		}
		if (index < 0 || index >= extensions.length) {
			fail(GL_INVALID_VALUE);
			return null;
		}
		return extensions[index];
	}

	@Override
	public void glGetInteger64v (int pname, LongBuffer params) {
		IntBuffer ints = IntBuffer.allocate(4);
		glGetIntegerv(pname, ints);
		// Only the first value is written, so GL_VIEWPORT gives just its x; GL writes every value
		// of a multi-valued pname.
		if (params != null && params.position() < params.limit()) params.put(params.position(), ints.get(0));
	}

	@Override
	public void glReadBuffer (int mode) {
	}

	@Override
	public void glDrawRangeElements (int mode, int start, int end, int count, int type, Buffer indices) {
		draw(mode, end < start ? -1 : count);
	}

	@Override
	public void glDrawRangeElements (int mode, int start, int end, int count, int type, int offset) {
		draw(mode, end < start ? -1 : count);
	}

	@Override
	public void glDrawArraysInstanced (int mode, int first, int count, int instanceCount) {
		draw(mode, first < 0 || instanceCount < 0 ? -1 : count);
	}

	@Override
	public void glDrawElementsInstanced (int mode, int count, int type, int indicesOffset, int instanceCount) {
		draw(mode, instanceCount < 0 ? -1 : count);
	}

	@Override
	public void glTexImage3D (int target, int level, int internalformat, int width, int height, int depth, int border, int format,
		int type, Buffer pixels) {
		image(width, height);
	}

	@Override
	public void glTexImage3D (int target, int level, int internalformat, int width, int height, int depth, int border, int format,
		int type, int offset) {
		image(width, height);
	}

	@Override
	public void glTexSubImage3D (int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth,
		int format, int type, Buffer pixels) {
		image(width, height);
	}

	@Override
	public void glTexSubImage3D (int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth,
		int format, int type, int offset) {
		image(width, height);
	}

	@Override
	public void glCopyTexSubImage3D (int target, int level, int xoffset, int yoffset, int zoffset, int x, int y, int width,
		int height) {
		image(width, height);
	}

	@Override
	public void glGenQueries (int n, int[] ids, int offset) {
		nextQuery = generate(n, ids, offset, queries, nextQuery);
	}

	@Override
	public void glGenQueries (int n, IntBuffer ids) {
		nextQuery = generate(n, ids, queries, nextQuery);
	}

	@Override
	public void glDeleteQueries (int n, int[] ids, int offset) {
		delete(n, ids, offset, queries);
	}

	@Override
	public void glDeleteQueries (int n, IntBuffer ids) {
		delete(n, ids, queries);
	}

	@Override
	public boolean glIsQuery (int id) {
		return queries.contains(id);
	}

	@Override
	public void glBeginQuery (int target, int id) {
	}

	@Override
	public void glEndQuery (int target) {
	}

	@Override
	public void glGetQueryiv (int target, int pname, IntBuffer params) {
		put(params, 0);
	}

	@Override
	public void glGetQueryObjectuiv (int id, int pname, IntBuffer params) {
		// Every query reads as finished, with a result of 0; GL reports the counted result, such
		// as whether any samples passed.
		put(params, pname == GL_QUERY_RESULT_AVAILABLE ? 1 : 0);
	}

	@Override
	public boolean glUnmapBuffer (int target) {
		// This is true whenever a buffer is bound, mapped or not. GL gives GL_INVALID_OPERATION
		// and false for a buffer that is not mapped.
		return boundBuffer(target) != null;
	}

	@Override
	public Buffer glGetBufferPointerv (int target, int pname) {
		return null;
	}

	@Override
	public void glDrawBuffers (int n, IntBuffer bufs) {
	}

	@Override
	public void glUniformMatrix2x3fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix3x2fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix2x4fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix4x2fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix3x4fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniformMatrix4x3fv (int location, int count, boolean transpose, FloatBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniform1uiv (int location, int count, IntBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniform3uiv (int location, int count, IntBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glUniform4uiv (int location, int count, IntBuffer value) {
		uniform(location, count);
	}

	@Override
	public void glGetUniformuiv (int program, int location, IntBuffer params) {
		glGetUniformiv(program, location, params);
	}

	@Override
	public void glBlitFramebuffer (int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1,
		int mask, int filter) {
	}

	@Override
	public void glRenderbufferStorageMultisample (int target, int samples, int internalformat, int width, int height) {
		// The sample count is dropped, so GL_RENDERBUFFER_SAMPLES reads 0.
		glRenderbufferStorage(target, internalformat, width, height);
	}

	@Override
	public void glFramebufferTextureLayer (int target, int attachment, int texture, int level, int layer) {
		if (framebuffer == 0) fail(GL_INVALID_OPERATION);
	}

	@Override
	public Buffer glMapBufferRange (int target, int offset, int length, int access) {
		int[] buffer = boundBuffer(target);
		if (buffer == null) return null;
		if (offset < 0 || length < 0 || offset + length > buffer[0]) {
			fail(GL_INVALID_VALUE);
			return null;
		}
		// This is a fresh zeroed buffer, not the buffer's data, and writes to it are lost; GL maps
		// the buffer's own store. glGetBufferPointerv likewise returns null here instead of the
		// mapping.
		return ByteBuffer.allocateDirect(length).order(ByteOrder.nativeOrder());
	}

	@Override
	public void glFlushMappedBufferRange (int target, int offset, int length) {
	}

	@Override
	public void glBindVertexArray (int array) {
		if (array != 0 && !vertexArrays.contains(array)) {
			fail(GL_INVALID_OPERATION);
			return;
		}
		vertexArray = array;
	}

	@Override
	public void glDeleteVertexArrays (int n, int[] arrays, int offset) {
		// Deleting the bound vertex array leaves it bound, where GL reverts the binding to 0.
		// Buffer bindings are also not kept per vertex array here, though GL keeps the element
		// array binding in each one.
		delete(n, arrays, offset, vertexArrays);
	}

	@Override
	public void glDeleteVertexArrays (int n, IntBuffer arrays) {
		delete(n, arrays, vertexArrays);
	}

	@Override
	public void glGenVertexArrays (int n, int[] arrays, int offset) {
		nextVertexArray = generate(n, arrays, offset, vertexArrays, nextVertexArray);
	}

	@Override
	public void glGenVertexArrays (int n, IntBuffer arrays) {
		nextVertexArray = generate(n, arrays, vertexArrays, nextVertexArray);
	}

	@Override
	public boolean glIsVertexArray (int array) {
		return vertexArrays.contains(array);
	}

	@Override
	public void glBeginTransformFeedback (int primitiveMode) {
	}

	@Override
	public void glEndTransformFeedback () {
	}

	@Override
	public void glBindBufferRange (int target, int index, int buffer, int offset, int size) {
		// The index is ignored, so no indexed binding is recorded; only the general binding point
		// changes, which GL also does.
		glBindBuffer(target, buffer);
	}

	@Override
	public void glBindBufferBase (int target, int index, int buffer) {
		glBindBuffer(target, buffer);
	}

	@Override
	public void glTransformFeedbackVaryings (int program, String[] varyings, int bufferMode) {
		program(program);
	}

	@Override
	public void glVertexAttribIPointer (int index, int size, int type, int stride, int offset) {
		if (attribute(index) && (size < 1 || size > 4 || stride < 0)) fail(GL_INVALID_VALUE);
	}

	@Override
	public void glGetVertexAttribIiv (int index, int pname, IntBuffer params) {
		glGetVertexAttribiv(index, pname, params);
	}

	@Override
	public void glGetVertexAttribIuiv (int index, int pname, IntBuffer params) {
		glGetVertexAttribiv(index, pname, params);
	}

	@Override
	public void glVertexAttribI4i (int index, int x, int y, int z, int w) {
		attribute(index);
	}

	@Override
	public void glVertexAttribI4ui (int index, int x, int y, int z, int w) {
		attribute(index);
	}

	@Override
	public int glGetFragDataLocation (int program, String name) {
		Program p = program(program);
		if (p != null && !p.linked) fail(GL_INVALID_OPERATION);
		// Any name gets 0 from a linked program; GL returns -1 for a name that is not a fragment
		// output.
		return p == null || !p.linked ? -1 : 0;
	}

	@Override
	public void glClearBufferiv (int buffer, int drawbuffer, IntBuffer value) {
	}

	@Override
	public void glClearBufferuiv (int buffer, int drawbuffer, IntBuffer value) {
	}

	@Override
	public void glClearBufferfv (int buffer, int drawbuffer, FloatBuffer value) {
	}

	@Override
	public void glClearBufferfi (int buffer, int drawbuffer, float depth, int stencil) {
	}

	@Override
	public void glCopyBufferSubData (int readTarget, int writeTarget, int readOffset, int writeOffset, int size) {
		int[] from = boundBuffer(readTarget), to = boundBuffer(writeTarget);
		if (from != null && to != null && (readOffset < 0 || writeOffset < 0 || size < 0 || readOffset + size > from[0]
			|| writeOffset + size > to[0])) fail(GL_INVALID_VALUE);
	}

	@Override
	public void glGetUniformIndices (int program, String[] uniformNames, IntBuffer uniformIndices) {
		Program p = program(program);
		if (p == null) return;
		List<String> names = new ArrayList<>();
		for (Variable v : p.uniforms.values())
			names.add(v.name);
		for (int i = 0; i < uniformNames.length; i++) {
			String name = uniformNames[i].endsWith("[0]") ? uniformNames[i].substring(0, uniformNames[i].length() - 3) : uniformNames[i];
			int index = names.indexOf(name);
			put((IntBuffer)uniformIndices.duplicate().position(uniformIndices.position() + i), index < 0 ? GL_INVALID_INDEX : index);
		}
	}

	@Override
	public void glGetActiveUniformsiv (int program, int uniformCount, IntBuffer uniformIndices, int pname, IntBuffer params) {
		Program p = program(program);
		if (p == null) return;
		List<Variable> uniforms = new ArrayList<>(p.uniforms.values());
		for (int i = 0; i < uniformCount; i++) {
			int index = uniformIndices.get(uniformIndices.position() + i);
			if (index < 0 || index >= uniforms.size()) {
				fail(GL_INVALID_VALUE);
				return;
			}
			Variable v = uniforms.get(index);
			int value;
			switch (pname) {
			case GL_UNIFORM_TYPE: value = v.type; break;
			case GL_UNIFORM_SIZE: value = v.size; break;
			case GL_UNIFORM_NAME_LENGTH: value = activeName(v, true).length() + 1; break;
			case GL_UNIFORM_BLOCK_INDEX:
			case GL_UNIFORM_OFFSET:
			case GL_UNIFORM_ARRAY_STRIDE:
			case GL_UNIFORM_MATRIX_STRIDE: value = -1; break;
			default: value = 0;
			}
			put((IntBuffer)params.duplicate().position(params.position() + i), value);
		}
	}

	@Override
	public int glGetUniformBlockIndex (int program, String uniformBlockName) {
		program(program);
		// Uniform blocks are never found: the UNIFORM pattern stops at the block's brace, and the
		// members inside carry no uniform keyword. GL reports each declared block that is used.
		return GL_INVALID_INDEX;
	}

	@Override
	public void glGetActiveUniformBlockiv (int program, int uniformBlockIndex, int pname, IntBuffer params) {
		fail(GL_INVALID_VALUE); // no uniform blocks
	}

	@Override
	public void glGetActiveUniformBlockName (int program, int uniformBlockIndex, Buffer length, Buffer uniformBlockName) {
		fail(GL_INVALID_VALUE);
	}

	@Override
	public String glGetActiveUniformBlockName (int program, int uniformBlockIndex) {
		fail(GL_INVALID_VALUE);
		return "";
	}

	@Override
	public void glUniformBlockBinding (int program, int uniformBlockIndex, int uniformBlockBinding) {
		fail(GL_INVALID_VALUE);
	}

	@Override
	public void glGetBufferParameteri64v (int target, int pname, LongBuffer params) {
		IntBuffer ints = IntBuffer.allocate(1);
		glGetBufferParameteriv(target, pname, ints);
		if (params != null && params.position() < params.limit()) params.put(params.position(), ints.get(0));
	}

	@Override
	public void glGenSamplers (int count, int[] samplers, int offset) {
		nextSampler = generate(count, samplers, offset, this.samplers, nextSampler);
	}

	@Override
	public void glGenSamplers (int count, IntBuffer samplers) {
		nextSampler = generate(count, samplers, this.samplers, nextSampler);
	}

	@Override
	public void glDeleteSamplers (int count, int[] samplers, int offset) {
		delete(count, samplers, offset, this.samplers);
	}

	@Override
	public void glDeleteSamplers (int count, IntBuffer samplers) {
		delete(count, samplers, this.samplers);
	}

	@Override
	public boolean glIsSampler (int sampler) {
		return samplers.contains(sampler);
	}

	@Override
	public void glBindSampler (int unit, int sampler) {
	}

	@Override
	public void glSamplerParameteri (int sampler, int pname, int param) {
	}

	@Override
	public void glSamplerParameteriv (int sampler, int pname, IntBuffer param) {
	}

	@Override
	public void glSamplerParameterf (int sampler, int pname, float param) {
	}

	@Override
	public void glSamplerParameterfv (int sampler, int pname, FloatBuffer param) {
	}

	@Override
	public void glGetSamplerParameteriv (int sampler, int pname, IntBuffer params) {
		// Sampler parameters are not stored, so every query answers 0. GL returns the value set or
		// its default, such as GL_REPEAT for the wrap modes.
		put(params, 0);
	}

	@Override
	public void glGetSamplerParameterfv (int sampler, int pname, FloatBuffer params) {
		put(params, 0f);
	}

	@Override
	public void glVertexAttribDivisor (int index, int divisor) {
		attribute(index);
	}

	@Override
	public void glBindTransformFeedback (int target, int id) {
	}

	@Override
	public void glDeleteTransformFeedbacks (int n, int[] ids, int offset) {
		delete(n, ids, offset, transformFeedbacks);
	}

	@Override
	public void glDeleteTransformFeedbacks (int n, IntBuffer ids) {
		delete(n, ids, transformFeedbacks);
	}

	@Override
	public void glGenTransformFeedbacks (int n, int[] ids, int offset) {
		nextTransformFeedback = generate(n, ids, offset, transformFeedbacks, nextTransformFeedback);
	}

	@Override
	public void glGenTransformFeedbacks (int n, IntBuffer ids) {
		nextTransformFeedback = generate(n, ids, transformFeedbacks, nextTransformFeedback);
	}

	@Override
	public boolean glIsTransformFeedback (int id) {
		return transformFeedbacks.contains(id);
	}

	@Override
	public void glPauseTransformFeedback () {
	}

	@Override
	public void glResumeTransformFeedback () {
	}

	@Override
	public void glProgramParameteri (int program, int pname, int value) {
		program(program);
	}

	@Override
	public void glInvalidateFramebuffer (int target, int numAttachments, IntBuffer attachments) {
	}

	@Override
	public void glInvalidateSubFramebuffer (int target, int numAttachments, IntBuffer attachments, int x, int y, int width,
		int height) {
	}
}
