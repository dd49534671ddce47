package com.belteza.api.data;

import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;

/**
 * Places a raw scan vertex by its scan's origin, position and rotation, and takes it back.
 */
public class Orientation
{
	/**
	 * Rotates vec by rotation about origin, then moves it by position.
	 */
	public static Vec4 applyTransformationsTo(Vec4 origin, Vec4 position, Quaternion rotation, Vec4 vec)
	{
		return vec.subtract3(origin).transformBy3(rotation).add3(origin).add3(position);
	}


	/**
	 * The inverse of applyTransformationsTo: takes position away, then rotates back about origin.
	 */
	public static Vec4 applyInverseTransformationsTo(Vec4 origin, Vec4 position, Quaternion rotation, Vec4 vec)
	{
		return vec.subtract3(position).subtract3(origin).transformBy3(rotation.getInverse()).add3(origin);
	}
}
