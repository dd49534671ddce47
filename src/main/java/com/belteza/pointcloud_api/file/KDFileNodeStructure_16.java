package com.belteza.pointcloud_api.file;

import com.belteza.api.data.management.DBResource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KDFileNodeStructure_16 implements KDFileNodeInterface
{
	public byte BIT_MASK = 0;

	public byte BYTES_PER_VERTEX = 17;

	public short POINT_COUNT = 0;
	public short ORIGINAL_POINT_COUNT = 0;

	public long POINT_DATA_BYTE_LOCATION = 0;

	/**
	 * The layout is 1+1+2+2+8 = 14 bytes, matching the size of the shared buffer.
	 */
	public static final int NODE_STRUCTURE_BYTE_LENGTH = 14;

	// shared buffer reused for every node structure write
	private static final ByteBuffer bb = ByteBuffer.allocate(NODE_STRUCTURE_BYTE_LENGTH).order(ByteOrder.LITTLE_ENDIAN);

	public static int X_AXIS = 0;
	public static int Y_AXIS = 1;
	public static int Z_AXIS = 2;

	public static int LEFT_CHILD = 0;
	public static int RIGHT_CHILD = 1;


	/**
	 * Format is BIT_MASK (1 byte),
	 * BYTES_PER_VERTEX (1
	 * byte)
	 * POINT_COUNT (2 byte)
	 * ORIGINAL_POINT_COUNT (2
	 * byte)
	 * POINT_DATA_BYTE_LOCATION (8 byte long)
	 */

	@Override
	public synchronized void writeNodeStructure(DBResource fc, long byteLocation)
	{
		// The buffer is shared by all nodes, so it is locked until written and cleared before each
		// write to reset its position.
		synchronized (bb)
		{
			bb.clear();

			bb.put(this.BIT_MASK);
			bb.put(this.BYTES_PER_VERTEX);

			bb.putShort(this.POINT_COUNT);
			bb.putShort(this.ORIGINAL_POINT_COUNT);

			bb.putLong(this.POINT_DATA_BYTE_LOCATION);

			bb.rewind();
			// Writes the whole 14-byte backing array in little-endian order.
			fc.writeData(byteLocation, bb.array());
		}
	}


	@Override
	public synchronized void readNodeStructure(ByteBuffer treeStructure, long byteLocation)
	{
		// byteLocation is cast to int. The buffer must be little-endian to match what
		// writeNodeStructure writes.
		treeStructure.position((int) byteLocation);

		BIT_MASK = treeStructure.get();
		BYTES_PER_VERTEX = treeStructure.get();
		POINT_COUNT = treeStructure.getShort();
		ORIGINAL_POINT_COUNT = treeStructure.getShort();
		POINT_DATA_BYTE_LOCATION = treeStructure.getLong();
	}


	@Override
	public void updatePointCount(int pointCount)
	{
		// Counts above 32767 wrap negative, e.g. 40000 is stored as -25536.
		POINT_COUNT = (short) pointCount;
	}


	public static boolean hasLeftChild(byte bitMask)
	{
		return isBitSet(bitMask, LEFT_CHILD);
	}


	public static boolean hasRightChild(byte bitMask)
	{
		return isBitSet(bitMask, RIGHT_CHILD);
	}


	public static byte setLeftChild(byte bitMask)
	{
		// Changes only the local copy, so the caller must store the returned mask.
		return bitMask |= 1;
	}


	public static byte setRightChild(byte bitMask)
	{
		return bitMask |= 2;
	}


	/**
	 * Bits 2, 3 and 4 mark the X, Y and Z axes. With no axis bit set, Z is returned; if several
	 * are set, X wins over Y.
	 */
	public static int getSplitAxis(byte bitMask)
	{
		if (isBitSet(bitMask, X_AXIS + 2))
		{
			return X_AXIS;
		}
		else if (isBitSet(bitMask, Y_AXIS + 2))
		{
			return Y_AXIS;
		}
		else
		{
			return Z_AXIS;
		}
	}


	public static byte setSplitAxis(byte bitMask, int axis)
	{
		// ORs the axis bit in without clearing earlier axis bits.
		return bitMask |= (1 << (axis + 2));
	}


	private static boolean isBitSet(byte a, int n)
	{
		// true when bit n of a is set
		return ((a & (1 << n)) != 0);
	}

}
