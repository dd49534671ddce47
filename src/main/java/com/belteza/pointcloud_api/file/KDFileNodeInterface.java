package com.belteza.pointcloud_api.file;

import com.belteza.api.data.management.DBResource;

import java.nio.ByteBuffer;

/**
 * Basic outline for BDIF to read and write needed node information.
 */
public interface KDFileNodeInterface
{
	/**
	 * Writes this node's fields into the resource at byteLocation.
	 */
	void writeNodeStructure(DBResource fc, long byteLocation);


	/**
	 * Loads this node's fields from the buffer, starting at byteLocation.
	 */
	void readNodeStructure(ByteBuffer treeStructure, long byteLocation);


	void updatePointCount(int pointCount);
}
