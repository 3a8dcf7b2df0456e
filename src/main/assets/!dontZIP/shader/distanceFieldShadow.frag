// Text of ShadowLabel: the glyph's alpha read as a distance (0.5 = edge), an outline down to
// outlineDistance in outlineColor, and a shadow at shadowOffset in shadowColor.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform float outlineDistance;
uniform vec4 outlineColor;
uniform vec4 shadowColor;
uniform vec2 shadowOffset;
uniform float shadowSmoothing;

const float smoothing = 1.0 / 16.0;

void main() {
    float dist = texture2D(u_texture, v_texCoords).a;
    float outlineFactor = smoothstep(0.5 - smoothing, 0.5 + smoothing, dist);
    vec4 color = mix(outlineColor, v_color, outlineFactor);
    float alpha = smoothstep(outlineDistance - smoothing, outlineDistance + smoothing, dist);
    vec4 text = vec4(color.rgb, color.a * alpha);

    float shadowDistance = texture2D(u_texture, v_texCoords - shadowOffset).a;
    float shadowAlpha = smoothstep(0.5 - shadowSmoothing, 0.5 + shadowSmoothing, shadowDistance);
    vec4 shadow = vec4(shadowColor.rgb, shadowColor.a * shadowAlpha);

    gl_FragColor = mix(shadow, text, text.a);
    gl_FragColor.a *= v_color.a;
}
