/*
 * Resolves paths in local storage and streams from the bundled assets. For res/ files the
 * installed copy takes precedence over the bundled one. It also deletes directory trees and writes
 * config.bin.
 */
package com.fennorix.platform.canvas;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The game's files: installed copies in local storage, bundled ones among the assets.
 */
public final class FileHelper
{
	private FileHelper()
	{
	}

	/**
	 * A file in local storage.
	 */
	public static File getFile(String name)
	{
		return new File(com.badlogic.gdx.g.e.getLocalStoragePath(), name);
	}

	public static InputStream openBundled(String directory, String name) throws IOException
	{
		// directory and name are joined as they are, so directory needs its trailing slash, as
		// openStream's "res/" has.
		return com.badlogic.gdx.g.e.b(directory + name).read();
	}

	/**
	 * The installed res/NAME when there is one, else the bundled res/NAME.
	 */
	public static InputStream openStream(String name) throws IOException
	{
		File installed = getFile("res/" + name);
		if (installed.exists() == true)
		{
			return new FileInputStream(installed);
		}

		return openBundled("res/", name);
	}

	public static void deleteDirectory(File directory)
	{
		// listFiles returns null for a plain file, which ends the recursion there.
		File[] children = directory.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				deleteDirectory(child);
			}
		}

		// Children are deleted first because File.delete fails on a directory that is not empty.
		directory.delete();
	}

	/**
	 * Writes the timestamp of the res/ in use to config.bin in local storage, in the bundled layout,
	 * so that the next start keeps an installed res/ of that age. Only the timestamp is read back,
	 * so the two sizes are written as 0.
	 */
	public static void applyTimestamp(long timestamp) throws IOException
	{
		// DataOutputStream writes big-endian, so the file is 2 + 2 + 8 = 12 bytes;
		// try-with-resources closes it even when a write fails.
		try (DataOutputStream writer = new DataOutputStream(new FileOutputStream(getFile("config.bin"))))
		{
			writer.writeShort(0);
			writer.writeShort(0);
			writer.writeLong(timestamp);
		}
	}
}
