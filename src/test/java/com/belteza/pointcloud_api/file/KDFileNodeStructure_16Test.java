/*
 * Checks KDFileNodeStructure_16 in three ways. Nodes written through DBResource at byte offsets
 * must read back field for field from a little-endian buffer. Writes from two threads must each
 * deliver their own node's bytes. The bit-mask helpers must set and read the child flags and the
 * split axis independently.
 */
package com.belteza.pointcloud_api.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belteza.api.data.management.DBResource;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;

public class KDFileNodeStructure_16Test
{
	/**
	 * The point count goes through updatePointCount, while the other fields are assigned directly.
	 */
	private static KDFileNodeStructure_16 node(byte mask, int count, short original, long location)
	{
		KDFileNodeStructure_16 node = new KDFileNodeStructure_16();
		node.BIT_MASK = mask;
		node.updatePointCount(count);
		node.ORIGINAL_POINT_COUNT = original;
		node.POINT_DATA_BYTE_LOCATION = location;
		return node;
	}


	private static void assertSameFields(KDFileNodeStructure_16 expected, KDFileNodeStructure_16 actual)
	{
		assertEquals(expected.BIT_MASK, actual.BIT_MASK);
		assertEquals(expected.BYTES_PER_VERTEX, actual.BYTES_PER_VERTEX);
		assertEquals(expected.POINT_COUNT, actual.POINT_COUNT);
		assertEquals(expected.ORIGINAL_POINT_COUNT, actual.ORIGINAL_POINT_COUNT);
		assertEquals(expected.POINT_DATA_BYTE_LOCATION, actual.POINT_DATA_BYTE_LOCATION);
	}


	@Test
	public void nodesWrittenThroughDBResourceReadBackFieldForField() throws Exception
	{
		File file = File.createTempFile("kdnodes", ".bin");
		file.deleteOnExit();
		// 123456789012 needs more than 32 bits, so its round trip shows the location is stored at
		// full width.
		KDFileNodeStructure_16 first = node((byte) 0x13, 500, (short) 640, 123456789012L);
		KDFileNodeStructure_16 second = node((byte) 0x0A, 40000, (short) -2, 7L);
		DBResource resource = new DBResource(file);
		// Writing the later offset first grows the file to 30 plus the node length; the write at 2
		// afterwards must not shorten it, since DBResource seeks and writes without truncating.
		second.writeNodeStructure(resource, 30);
		first.writeNodeStructure(resource, 2);

		ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(30 + KDFileNodeStructure_16.NODE_STRUCTURE_BYTE_LENGTH, buffer.capacity());
		// Byte 0 lies before both nodes and stays zero. The bit mask is a node's first byte, and
		// the point count is a little-endian short two bytes in.
		assertEquals(0, buffer.get(0));
		assertEquals(0x13, buffer.get(2));
		assertEquals(500, buffer.getShort(4));

		KDFileNodeStructure_16 read = new KDFileNodeStructure_16();
		read.readNodeStructure(buffer, 2);
		assertSameFields(first, read);
		read.readNodeStructure(buffer, 30);
		assertSameFields(second, read);
		// 40000 does not fit a signed 16-bit count and comes back as 40000 - 65536 = -25536.
		assertEquals(-25536, read.POINT_COUNT);
	}


	@Test
	public void nodesWrittenFromTwoThreadsKeepTheirOwnBytes() throws Exception
	{
		AtomicInteger wrongWrites = new AtomicInteger();
		// Nothing reaches disk: writeData is overridden, so the null file is never opened.
		DBResource resource = new DBResource(null)
		{
			@Override
			public void writeData(long byteLocation, byte[] data)
			{
				LockSupport.parkNanos(50_000);
				// Each node is written at an offset equal to its mask, 1 or 2, and its first byte
				// is that mask. A mismatch means the other thread's bytes arrived, and the pause
				// widens the window for that.
				if (data[0] != byteLocation)
				{
					wrongWrites.incrementAndGet();
				}
			}
		};
		Thread[] threads = new Thread[2];
		for (int i = 0; i < threads.length; i++)
		{
			KDFileNodeStructure_16 node = node((byte) (i + 1), i + 1, (short) 0, 0L);
			threads[i] = new Thread(() ->
			{
				for (int n = 0; n < 200; n++)
				{
					node.writeNodeStructure(resource, node.BIT_MASK);
				}
			});
			threads[i].start();
		}
		for (Thread thread : threads)
		{
			thread.join();
		}
		assertEquals(0, wrongWrites.get());
	}


	@Test
	public void bitMaskChildrenAndSplitAxis()
	{
		byte mask = 0;
		assertFalse(KDFileNodeStructure_16.hasLeftChild(mask));
		// A zero mask means no children and split axis Z.
		assertEquals(KDFileNodeStructure_16.Z_AXIS, KDFileNodeStructure_16.getSplitAxis(mask));

		mask = KDFileNodeStructure_16.setRightChild(mask);
		assertTrue(KDFileNodeStructure_16.hasRightChild(mask));
		assertFalse(KDFileNodeStructure_16.hasLeftChild(mask));
		mask = KDFileNodeStructure_16.setLeftChild(mask);
		assertTrue(KDFileNodeStructure_16.hasLeftChild(mask));

		mask = KDFileNodeStructure_16.setSplitAxis(mask, KDFileNodeStructure_16.Y_AXIS);
		assertEquals(KDFileNodeStructure_16.Y_AXIS, KDFileNodeStructure_16.getSplitAxis(mask));
		mask = KDFileNodeStructure_16.setSplitAxis(mask, KDFileNodeStructure_16.X_AXIS);
		assertEquals(KDFileNodeStructure_16.X_AXIS, KDFileNodeStructure_16.getSplitAxis(mask));
		// Both child flags plus axis X give 0x0F, and setting the axis left the right-child flag
		// set.
		assertEquals(0x0F, mask);
		assertTrue(KDFileNodeStructure_16.hasRightChild(mask));
	}
}
