// Glow that brightens and fades by strength in time.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform float time;
uniform float strength;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    float glow = 1.0 + strength * (0.5 + 0.5 * sin(time * 2.0));
    gl_FragColor = vec4(min(color.rgb * glow, vec3(1.0)), color.a);
}
