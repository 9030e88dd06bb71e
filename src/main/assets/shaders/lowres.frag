// Samples the scene once per block of a u_resolution grid.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
uniform vec2 u_resolution;
varying vec2 v_texCoords;

void main()
{
	vec2 block = (floor(v_texCoords * u_resolution) + 0.5) / u_resolution;
	gl_FragColor = texture2D(u_texture0, block);
}
