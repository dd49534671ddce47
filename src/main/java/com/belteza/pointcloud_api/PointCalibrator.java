/*
 * Turns raw colour and intensity readings into 8-bit values in two passes: analysePoint is called
 * on the points first to gather bounds and value spans, and processPoint then writes the scaled
 * bytes. The ranges are fixed on the first processPoint call, so points analysed after that do not
 * change them. getBoundingBox reports the transformed-coordinate extent gathered by analysePoint.
 */
package com.belteza.pointcloud_api;

public class PointCalibrator
{
	private float minI = Float.MAX_VALUE;
	private float maxI = -Float.MAX_VALUE;

	/**
	 * -1 marks that the ranges have not been calibrated yet.
	 */
	private float rangeI = -1f;
	private float rangeC = -1f;

	/**
	 * One min and max shared across the red, green and blue raw values.
	 */
	private float minC = Float.MAX_VALUE;
	private float maxC = -Float.MAX_VALUE;

	private double minX = Double.MAX_VALUE;
	private double minY = Double.MAX_VALUE;
	private double minZ = Double.MAX_VALUE;

	private double maxX = -Double.MAX_VALUE;
	private double maxY = -Double.MAX_VALUE;
	private double maxZ = -Double.MAX_VALUE;

	private boolean riegl = false;


	public PointCalibrator(boolean riegl)
	{
		this.riegl = riegl;
	}


	/**
	 * The order is min x, y, z, then max x, y, z; before any point is analysed, the mins are
	 * Double.MAX_VALUE and the maxes are its negative.
	 */
	public double[] getBoundingBox()
	{
		return new double[] { minX, minY, minZ, maxX, maxY, maxZ };
	}


	public void analysePoint(KPointBundle point)
	{
		maxX = Math.max(maxX, point.getTransformedPoint().x);
		maxY = Math.max(maxY, point.getTransformedPoint().y);
		maxZ = Math.max(maxZ, point.getTransformedPoint().z);

		minX = Math.min(minX, point.getTransformedPoint().x);
		minY = Math.min(minY, point.getTransformedPoint().y);
		minZ = Math.min(minZ, point.getTransformedPoint().z);

		minI = Math.min(minI, point.getTransformedPoint().raw_intensity);
		maxI = Math.max(maxI, point.getTransformedPoint().raw_intensity);

		minC = Math.min(minC, point.getTransformedPoint().raw_r);
		maxC = Math.max(maxC, point.getTransformedPoint().raw_r);
		minC = Math.min(minC, point.getTransformedPoint().raw_g);
		maxC = Math.max(maxC, point.getTransformedPoint().raw_g);
		minC = Math.min(minC, point.getTransformedPoint().raw_b);
		maxC = Math.max(maxC, point.getTransformedPoint().raw_b);

	}


	public void processPoint(KPointBundle point)
	{
		// ranges are calibrated once, on the first processed point
		if (rangeI == -1)
		{

			rangeI = calibrateRange(maxI - minI);
			rangeC = calibrateRange(maxC - minC);

			if (riegl)
			{
				minI = -minI;
			}

		}

		if (rangeC != 0)
		{
			// Writes into the bundle's untransformed source point; for example, raw_r 2048 with
			// rangeC 4095 gives about 127.5, which the cast truncates to 127.
			point.point.r = (byte) (((point.point.raw_r) / rangeC) * 255);
			point.point.g = (byte) (((point.point.raw_g) / rangeC) * 255);
			point.point.b = (byte) (((point.point.raw_b) / rangeC) * 255);
		}

		if (rangeI != 0)
		{
			point.point.intensity = (byte) ((point.point.raw_intensity / rangeI) * 255);
		}
	}


	/**
	 * Rounds a span up to one of 255, 511 and so on up to 65535, each one less than a power of
	 * two; for example, 3000 becomes 4095. Spans above 0 up to 1 give 1, and spans of 0 or less
	 * give 0, which turns off scaling for that channel.
	 */
	private float calibrateRange(float range)
	{
		if (range > 32767)
		{
			return 65535;
		}
		else if (range > 16383)
		{
			return 32767;
		}
		else if (range > 8191)
		{
			return 16383;
		}
		else if (range > 4095)
		{
			return 8191;
		}
		else if (range > 2047)
		{
			return 4095;
		}
		else if (range > 1023)
		{
			return 2047;
		}
		else if (range > 511)
		{
			return 1023;
		}
		else if (range > 255)
		{
			return 511;
		}
		else if (range > 1)
		{
			return 255;
		}
		else if (range > 0)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
}
