/*
 * Copies a stream into a byte array in 4096-byte chunks. The finally closes the stream even when a
 * read throws, and an empty stream gives an empty array.
 */
package com.fennorix.platform.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads streams whole. readAll closes the stream it has read.
 */
public final class StreamUtils
{
	private StreamUtils()
	{
	}

	public static byte[] readAll(InputStream stream) throws IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];

		try
		{
			int count;
			while ((count = stream.read(chunk)) != -1)
			{
				buffer.write(chunk, 0, count);
			}
		}
		finally
		{
			stream.close();
		}

		return buffer.toByteArray();
	}
}
