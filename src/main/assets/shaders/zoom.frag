// Zooms about the origin (screen units, y down) and blurs along the rays from it.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
uniform vec2 u_resolution;
uniform vec2 u_origin;
uniform float u_zoom;
uniform float u_strength;
uniform float u_samples;
varying vec2 v_texCoords;

void main()
{
	vec2 origin = vec2(u_origin.x, u_resolution.y - u_origin.y) / u_resolution;
	vec2 coords = origin + (v_texCoords - origin) / u_zoom;
	vec2 step = (coords - origin) * u_strength / u_samples;
	vec4 color = vec4(0.0);
	for (int i = 0; i < 16; i++)
	{
		if (float(i) >= u_samples)
		{
			break;
		}
		color += texture2D(u_texture0, coords - step * float(i));
	}
	gl_FragColor = color / u_samples;
}
