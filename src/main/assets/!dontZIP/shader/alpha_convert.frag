// The texture's brightness as alpha, in the batch colour (a white glow on black becomes a glow
// in that colour).
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

void main() {
    vec4 texel = texture2D(u_texture, v_texCoords);
    float alpha = max(texel.r, max(texel.g, texel.b));
    gl_FragColor = vec4(v_color.rgb, alpha * v_color.a);
}
