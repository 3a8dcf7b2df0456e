// Skill button cooldown. mode 0: the part of the turn past angleEnd (degrees, clockwise from the
// top) is darkened, the rest shown. Any other mode (2: ready): the whole texture brightened by
// amplitude times progress.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform float amplitude;
uniform float angleEnd;
uniform float progress;
uniform int mode;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    vec2 d = v_texCoords - vec2(0.5);
    float angle = degrees(atan(d.x, d.y)) + 180.0;
    if (mode == 0) {
        float shown = step(angle, angleEnd);
        gl_FragColor = vec4(color.rgb * mix(0.35, 1.0, shown), color.a);
    } else {
        float light = 1.0 + 0.25 * amplitude * progress;
        gl_FragColor = vec4(min(color.rgb * light, vec3(1.0)), color.a);
    }
}
