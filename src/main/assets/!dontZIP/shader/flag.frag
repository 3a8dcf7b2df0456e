// Flag: waves along x in time, by height (0..1 of the texture), fixed at its left edge.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform float time;
uniform float height;

void main() {
    vec2 uv = v_texCoords;
    uv.y += sin(uv.x * 6.2831853 + time * 3.0) * height * uv.x;
    gl_FragColor = v_color * texture2D(u_texture, uv);
}
