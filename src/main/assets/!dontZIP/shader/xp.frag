// XP ring: the texture shown clockwise from the top up to progress (0..1) of the full turn,
// brightened a little in time.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform float progress;
uniform float time;

const float PI = 3.14159265;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    vec2 d = v_texCoords - vec2(0.5);
    float angle = atan(d.x, -d.y) / (2.0 * PI) + 0.5;
    float shown = step(1.0 - progress, angle);
    float pulse = 1.0 + 0.1 * sin(time * 3.0);
    gl_FragColor = vec4(color.rgb * mix(0.35, pulse, shown), color.a);
}
