/*
 * Carries an untouched source point with optional transforms and builds a transformed copy on
 * demand, so the source point is left as it was, apart from sharing its gaussian array.
 */
package com.belteza.pointcloud_api;

import gov.nasa.worldwind.geom.Matrix;
import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;

// used to make it easier to pass an unedited KPoint object around and add transformations as needed along the way
public class KPointBundle
{
	public KPoint point = null;
	public Vec4 translation = null;
	public Quaternion rotation = null;
	public Matrix matrix = null;
	public Double multiplier = null;


	public KPoint getTransformedPoint()
	{

		KPoint p = new KPoint();
		p.x = point.x;
		p.y = point.y;
		p.z = point.z;

		p.classification = point.classification;

		p.r = point.r;
		p.g = point.g;
		p.b = point.b;

		p.index = point.index;

		p.intensity = point.intensity;

		p.raw_r = point.raw_r;
		p.raw_g = point.raw_g;
		p.raw_b = point.raw_b;
		p.raw_intensity = point.raw_intensity;
		p.gaussian = point.gaussian;

		// Only whether multiplier is set is checked: coordinates are scaled up by 1000 here and
		// back down at the end, so the translation is added in scaled units; for example, x 1.5
		// with translation x 500 ends at (1500 + 500) / 1000 = 2.0.
		if (multiplier != null)
		{
			p.x *= 1000;
			p.y *= 1000;
			p.z *= 1000;
		}

		// A matrix takes precedence, and rotation is used only when no matrix is set; the
		// translation is added after either one, or on its own if neither is set.
		if (matrix != null)
		{
			Vec4 v = new Vec4(p.x, p.y, p.z);
			v = v.transformBy4(matrix);
			if (translation != null)
			{
				v = v.add3(translation);
			}
			p.x = v.x;
			p.y = v.y;
			p.z = v.z;
		}
		else if (rotation != null)
		{
			Vec4 v = new Vec4(p.x, p.y, p.z);
			v = v.transformBy3(rotation);
			if (translation != null)
			{
				v = v.add3(translation);
			}
			p.x = v.x;
			p.y = v.y;
			p.z = v.z;
		}
		else if (translation != null)
		{
			Vec4 v = new Vec4(p.x, p.y, p.z);
			v = v.add3(translation);
			p.x = v.x;
			p.y = v.y;
			p.z = v.z;
		}

		if (multiplier != null)
		{
			p.x /= 1000;
			p.y /= 1000;
			p.z /= 1000;
		}

		return p;
	}

}
