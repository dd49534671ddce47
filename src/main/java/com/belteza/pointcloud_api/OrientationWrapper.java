package com.belteza.pointcloud_api;

import com.belteza.api.data.Orientation;

import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;

/**
 * Holds the origin, position and rotation handed to the Orientation helpers; the references are
 * stored as given.
 */
public class OrientationWrapper
{
	public final Vec4 origin;
	public final Vec4 position;
	public final Quaternion rotation;


	public OrientationWrapper(Vec4 origin, Vec4 position, Quaternion rotation)
	{
		this.origin = origin;
		this.position = position;
		this.rotation = rotation;
	}


	/**
	 * Apply the transformations specified by this {@link OrientationWrapper} on a raw scan vertex, in place
	 * 
	 * @param point - vertex point to apply the transformations to
	 */
	public void applyTransformationsToRawPoint(KPoint point)
	{
		// Changes only x, y and z of the given point in place; colour, intensity and index are
		// left as they were.
		Vec4 returnVec = Orientation.applyTransformationsTo(origin, position, rotation, new Vec4(point.x, point.y, point.z));
		point.x = returnVec.x;
		point.y = returnVec.y;
		point.z = returnVec.z;
	}


	/**
	 * Applies the transformations specified by this {@link OrientationWrapper} on the incoming {@link Vec4} in
	 * their inverse form
	 * 
	 * @param vec - {@link Vec4} to apply the transformation to
	 * @return {@link Vec4}
	 */
	public Vec4 applyInverseLocalTransformationsTo(Vec4 vec)
	{
		// Uses the same origin, position and rotation as applyTransformationsTo, but through the
		// inverse helper.
		return Orientation.applyInverseTransformationsTo(origin, position, rotation, vec);
	}


	/**
	 * Applies the transformations specified by this {@link OrientationWrapper} on the incoming {@link Vec4}
	 * 
	 * @param vec - {@link Vec4} to apply the transformation to
	 * @return {@link Vec4}
	 */
	public Vec4 applyTransformationsTo(Vec4 vec)
	{
		return Orientation.applyTransformationsTo(origin, position, rotation, vec);
	}

}
