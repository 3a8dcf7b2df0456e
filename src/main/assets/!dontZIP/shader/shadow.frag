// Shadow: the texture's shape in half-transparent black.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

void main() {
    float alpha = texture2D(u_texture, v_texCoords).a;
    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.5 * alpha * v_color.a);
}
