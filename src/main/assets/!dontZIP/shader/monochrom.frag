// The texture's shape filled with one colour.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform vec3 color;

void main() {
    float alpha = texture2D(u_texture, v_texCoords).a;
    gl_FragColor = vec4(color, alpha * v_color.a);
}
