package com.belteza.api.data.management;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * A file that data is written into at byte offsets.
 */
public class DBResource
{
	private final File file;


	public DBResource(File file)
	{
		this.file = file;
	}


	/**
	 * Writes data at byteLocation, growing the file as needed and leaving the other bytes as they
	 * were.
	 */
	public void writeData(long byteLocation, byte[] data)
	{
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw"))
		{
			raf.seek(byteLocation);
			raf.write(data);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
