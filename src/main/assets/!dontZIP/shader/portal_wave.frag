// Portal: the texture swirled around its centre in time.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform float time;

void main() {
    vec2 d = v_texCoords - vec2(0.5);
    float r = length(d);
    float a = 2.0 * (0.5 - r) * sin(time);
    float s = sin(a);
    float c = cos(a);
    vec2 uv = vec2(0.5) + vec2(c * d.x - s * d.y, s * d.x + c * d.y);
    gl_FragColor = v_color * texture2D(u_texture, uv);
}
