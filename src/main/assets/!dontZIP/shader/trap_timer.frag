// Trap timer bar: the texture shown from the left up to progress (0..1), the rest dimmed.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform float progress;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    float shown = step(v_texCoords.x, progress);
    gl_FragColor = vec4(color.rgb * mix(0.3, 1.0, shown), color.a);
}
