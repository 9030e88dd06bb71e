// Adds a glow of the neighbouring pixels that pulses with u_time in seconds.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
uniform vec2 u_resolution;
uniform float u_time;
varying vec2 v_texCoords;

void main()
{
	vec2 pixel = 2.0 / u_resolution;
	vec4 scene = texture2D(u_texture0, v_texCoords);
	vec4 around = texture2D(u_texture0, v_texCoords + vec2(pixel.x, 0.0)) + texture2D(u_texture0, v_texCoords - vec2(pixel.x, 0.0))
		+ texture2D(u_texture0, v_texCoords + vec2(0.0, pixel.y)) + texture2D(u_texture0, v_texCoords - vec2(0.0, pixel.y));
	float pulse = 0.5 + 0.5 * sin(u_time * 2.0);
	gl_FragColor = vec4(scene.rgb + around.rgb * 0.25 * pulse, scene.a);
}
