// Equipment icon: the texture tinted slightly with its rarity colour.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

uniform vec3 u_rarityColor;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(mix(color.rgb, u_rarityColor, 0.15), color.a);
}
