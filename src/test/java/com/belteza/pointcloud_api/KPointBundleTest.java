/*
 * Checks how KPointBundle.getTransformedPoint places its point: rotation and then translation
 * applied to a new KPoint, a matrix used instead of the rotation, and a multiplier that scales the
 * translation down.
 */
package com.belteza.pointcloud_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Matrix;
import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;
import org.junit.Test;

public class KPointBundleTest
{
	private static KPointBundle bundle(double x, double y, double z)
	{
		KPointBundle bundle = new KPointBundle();
		bundle.point = new KPoint(x, y, z);
		return bundle;
	}


	private static void assertAt(KPoint p, double x, double y, double z)
	{
		assertEquals(x, p.x, 1e-9);
		assertEquals(y, p.y, 1e-9);
		assertEquals(z, p.z, 1e-9);
	}


	@Test
	public void rotationThenTranslationOnACopy()
	{
		KPointBundle bundle = bundle(1, 0, 0);
		bundle.point.raw_r = 12;
		bundle.point.gaussian = new float[] { 1f };
		bundle.rotation = Quaternion.fromAxisAngle(Angle.fromDegrees(90), 0, 0, 1);
		bundle.translation = new Vec4(5, 0, 0);

		KPoint p = bundle.getTransformedPoint();
		assertAt(p, 5, 1, 0);
		// The copy keeps the raw colour values and shares the very same gaussian array, while the
		// bundle's own point stays at (1, 0, 0).
		assertEquals(12f, p.raw_r, 0);
		assertSame(bundle.point.gaussian, p.gaussian);
		assertAt(bundle.point, 1, 0, 0);
	}


	@Test
	public void matrixTakesPrecedenceOverRotation()
	{
		KPointBundle bundle = bundle(1, 2, 3);
		bundle.matrix = Matrix.fromScale(2);
		bundle.rotation = Quaternion.fromAxisAngle(Angle.fromDegrees(90), 0, 0, 1);
		bundle.translation = new Vec4(1, 1, 1);
		// The scale of 2 gives (2, 4, 6) and the rotation is ignored; adding (1, 1, 1) gives (3,
		// 5, 7).
		assertAt(bundle.getTransformedPoint(), 3, 5, 7);
	}


	@Test
	public void translationAloneAndMultiplierShrinkingIt()
	{
		KPointBundle bundle = bundle(1, 2, 3);
		bundle.translation = new Vec4(5, 0, 0);
		assertAt(bundle.getTransformedPoint(), 6, 2, 3);

		bundle.multiplier = 1.0;
		// With multiplier 1.0, the 5-unit translation adds only 0.005 to x.
		assertAt(bundle.getTransformedPoint(), 1.005, 2, 3);
	}
}
