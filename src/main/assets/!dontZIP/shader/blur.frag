// One pass of a 9-tap Gaussian blur along dir (a unit axis), pixel being one texel.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform vec2 dir;
uniform vec2 pixel;

void main() {
    vec2 offset = dir * pixel;
    vec4 sum = texture2D(u_texture, v_texCoords) * 0.2270270270;
    sum += texture2D(u_texture, v_texCoords + offset * 1.3846153846) * 0.3162162162;
    sum += texture2D(u_texture, v_texCoords - offset * 1.3846153846) * 0.3162162162;
    sum += texture2D(u_texture, v_texCoords + offset * 3.2307692308) * 0.0702702703;
    sum += texture2D(u_texture, v_texCoords - offset * 3.2307692308) * 0.0702702703;
    gl_FragColor = v_color * sum;
}
