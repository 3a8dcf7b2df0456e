// Distance field text: the glyph's alpha read as a distance, 0.5 being the edge.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

const float smoothing = 1.0 / 16.0;

void main() {
    float dist = texture2D(u_texture, v_texCoords).a;
    float alpha = smoothstep(0.5 - smoothing, 0.5 + smoothing, dist);
    gl_FragColor = vec4(v_color.rgb, v_color.a * alpha);
}
