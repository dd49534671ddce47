/*
 * Checks squared and plain distance, 25 and 5 for a 3-4-5 triangle, and the space-separated text
 * form.
 */
package com.belteza.pointcloud_api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KPointTest
{
	@Test
	public void distanceAndTextForm()
	{
		KPoint a = new KPoint(0, 0, 0);
		KPoint b = new KPoint(3, 4, 0);
		assertEquals(25.0, KPoint.getDistanceRaw(a, b), 0);
		assertEquals(5.0, KPoint.getDistance(b, a), 0);

		b.r = (byte) 200;
		b.intensity = 7;
		// (byte) 200 is stored as -56, yet the text shows 200, so colour bytes print unsigned.
		assertEquals("3.0 4.0 0.0 200 0 0 7", b.toString());
	}
}
