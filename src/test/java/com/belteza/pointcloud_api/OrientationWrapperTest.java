/*
 * Checks that OrientationWrapper places a raw point in place by its origin, position and rotation,
 * and that the inverse takes a vector back.
 */
package com.belteza.pointcloud_api;

import static org.junit.Assert.assertEquals;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;
import org.junit.Test;

public class OrientationWrapperTest
{
	@Test
	public void rotatesAboutOriginMovesByPositionAndComesBack()
	{
		OrientationWrapper wrapper = new OrientationWrapper(new Vec4(1, 1, 0), new Vec4(10, 0, 5),
			Quaternion.fromAxisAngle(Angle.fromDegrees(90), 0, 0, 1));
		KPoint point = new KPoint(2, 1, 3);
		point.r = 42;

		wrapper.applyTransformationsToRawPoint(point);
		// (2, 1, 3) less the origin (1, 1, 0) is (1, 0, 3); the quarter turn gives (0, 1, 3);
		// adding the origin and the position (10, 0, 5) gives (11, 2, 8).
		assertEquals(11, point.x, 1e-9);
		assertEquals(2, point.y, 1e-9);
		assertEquals(8, point.z, 1e-9);
		assertEquals(42, point.r);

		Vec4 back = wrapper.applyInverseLocalTransformationsTo(wrapper.applyTransformationsTo(new Vec4(2, 1, 3)));
		assertEquals(2, back.x, 1e-9);
		assertEquals(1, back.y, 1e-9);
		assertEquals(3, back.z, 1e-9);
	}
}
