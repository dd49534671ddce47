/*
 * Holds one point-cloud vertex: its position, 8-bit colour, intensity and classification, plus the
 * raw float readings those bytes can be derived from.
 */
package com.belteza.pointcloud_api;

public class KPoint
{
	public double x = 0.0;
	public double y = 0.0;
	public double z = 0.0;

	/**
	 * Java bytes are signed, so stored values above 127 read back as negative; for example, 200 is
	 * held as -56.
	 */
	public byte r = 0;
	public byte g = 0;
	public byte b = 0;

	public byte intensity = 0;
	public byte classification = 0;

	public float raw_r = 0;
	public float raw_g = 0;
	public float raw_b = 0;
	public float raw_intensity = 0;

	public float[] gaussian;

	public int index = 0;

	public KPoint()
	{
	}


	public KPoint(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}


	public static double getDistance(KPoint source, KPoint point)
	{
		return Math.sqrt(getDistanceRaw(source, point));
	}


	/**
	 * Gives the squared Euclidean distance without the square root, which is enough for comparing
	 * distances.
	 */
	public static double getDistanceRaw(KPoint source, KPoint point)
	{
		return (source.x - point.x) * (source.x - point.x) + (source.y - point.y) * (source.y - point.y) + (source.z - point.z) * (source.z - point.z);
	}


	@Override
	public String toString()
	{
		// Masking with 0xFF prints the signed bytes as 0 to 255.
		return x + " " + y + " " + z + " " + (r & 0xFF) + " " + (g & 0xFF) + " " + (b & 0xFF) + " " + (intensity & 0xFF);
	}

}
