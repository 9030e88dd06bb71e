// Lays a warm tone over the scene.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
varying vec2 v_texCoords;

void main()
{
	vec4 scene = texture2D(u_texture0, v_texCoords);
	gl_FragColor = vec4(mix(scene.rgb, scene.rgb * vec3(1.0, 0.9, 0.75), 0.5), scene.a);
}
