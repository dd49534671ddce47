/*
 * Checks PointCalibrator. analysePoint grows a bounding box of transformed positions and the spans
 * of raw colour and intensity. processPoint then maps raw values to bytes over ranges that the
 * first process call fixes.
 */
package com.belteza.pointcloud_api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import gov.nasa.worldwind.geom.Vec4;
import org.junit.Test;

public class PointCalibratorTest
{
	private static KPointBundle bundle(double x, float colour, float intensity)
	{
		KPointBundle bundle = new KPointBundle();
		bundle.point = new KPoint(x, 0, 0);
		bundle.point.raw_r = colour;
		bundle.point.raw_g = colour;
		bundle.point.raw_b = colour;
		bundle.point.raw_intensity = intensity;
		// The translation lifts every point to y = 10, which shows up in the bounding box.
		bundle.translation = new Vec4(0, 10, 0);
		return bundle;
	}


	@Test
	public void calibratesFromAnalysedSpansAndFixesRangesOnFirstProcess()
	{
		PointCalibrator calibrator = new PointCalibrator(false);
		KPointBundle low = bundle(-1, 0, 0);
		KPointBundle high = bundle(2, 300, 1000);
		calibrator.analysePoint(low);
		calibrator.analysePoint(high);
		// The box layout is min x, y, z followed by max x, y, z.
		assertArrayEquals(new double[] { -1, 10, 0, 2, 10, 0 }, calibrator.getBoundingBox(), 0);

		// colour span 300 rounds up to 511, intensity span 1000 to 1023
		calibrator.processPoint(high);
		// 300 * 255 / 511 is about 149.7, kept as 149; intensity 1000 * 255 / 1023 is about 249.3,
		// kept as 249.
		assertEquals(149, high.point.r & 0xFF);
		assertEquals(149, high.point.b & 0xFF);
		assertEquals(249, high.point.intensity & 0xFF);

		// This wider point arrives after the first processPoint, so the ranges stay 511 and 1023
		// and the bytes do not change.
		calibrator.analysePoint(bundle(0, 60000, 60000));
		calibrator.processPoint(high);
		assertEquals(149, high.point.g & 0xFF);
		assertEquals(249, high.point.intensity & 0xFF);
	}


	@Test
	public void spanRoundsUpToPowerOfTwoMinusOne()
	{
		float[] spans = { 0.5f, 2048f, 40000f };
		// ranges 1, 4095 and 65535
		int[] expected = { 127, 127, 155 };
		for (int i = 0; i < spans.length; i++)
		{
			PointCalibrator calibrator = new PointCalibrator(false);
			calibrator.analysePoint(bundle(0, 0, 0));
			KPointBundle point = bundle(0, spans[i], 0);
			calibrator.analysePoint(point);
			calibrator.processPoint(point);
			assertEquals("span " + spans[i], expected[i], point.point.r & 0xFF);
		}
	}


	@Test
	public void zeroRangeLeavesBytesAlone()
	{
		PointCalibrator calibrator = new PointCalibrator(true);
		KPointBundle point = bundle(0, 40, 40);
		point.point.r = 7;
		point.point.intensity = 9;
		// With a single point the span is zero, and the preset r and intensity bytes must come
		// through processing unchanged.
		calibrator.analysePoint(point);
		calibrator.processPoint(point);
		assertEquals(7, point.point.r);
		assertEquals(9, point.point.intensity);
	}
}
