// Darkens the scene towards the edges of the screen.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
uniform vec2 u_resolution;
varying vec2 v_texCoords;

void main()
{
	vec2 centred = v_texCoords - 0.5;
	centred.x *= u_resolution.x / u_resolution.y;
	vec4 scene = texture2D(u_texture0, v_texCoords);
	gl_FragColor = vec4(scene.rgb * smoothstep(0.9, 0.3, length(centred)), scene.a);
}
