/*
 * Checks that LASColours sends its changes to the engine as a table of four bytes per class: red,
 * green, blue and a hidden flag. It also checks that out-of-range classes are ignored and that
 * reset restores the default colours, flags and names.
 */
package com.belteza.pointcloud_api.node;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belteza.api.xstreamengine.XStreamEngineBridge;
import java.awt.Color;
import java.nio.FloatBuffer;
import org.junit.Test;

public class LASColoursTest
{
	@Test
	public void changesReachTheEngineTableAndResetRestoresDefaults()
	{
		// LASColours is used through static methods, so a reset first puts it in a known state.
		LASColours.reset();
		byte[] defaults = XStreamEngineBridge.INSTANCE.lasClassifications;
		assertEquals(4 * LASColours.MAX_LAS, defaults.length);
		assertEquals(new Color(51, 255, 0), LASColours.getColourForClassification(0));

		LASColours.setColourForClassification(new Color(200, 10, 255), 5);
		LASColours.setRenderClassificaiton(5, false);
		LASColours.setNameForClassification("Low vegetation", 5);
		byte[] table = XStreamEngineBridge.INSTANCE.lasClassifications;
		// Class 5 starts at 5 * 4 = 20, and hidden is 1 because rendering was turned off; class 6
		// at 24 is untouched.
		assertArrayEquals(new byte[] { (byte) 200, 10, (byte) 255, 1 }, new byte[] { table[20], table[21], table[22], table[23] });
		assertEquals(defaults[24], table[24]);
		assertFalse(LASColours.isRenderClassificaiton(5));
		assertEquals("Low vegetation", LASColours.getNameForClassification(5));
		FloatBuffer colours = LASColours.getColours();
		assertEquals(0, colours.position());
		// The float buffer holds three values per class scaled to 0 to 1, so index 15 is the red
		// of class 5.
		assertEquals(200f / 255, colours.get(15), 0);

		LASColours.setColourForClassification(Color.RED, LASColours.MAX_LAS);
		LASColours.setRenderClassificaiton(LASColours.MAX_LAS, false);
		// The bridge stores a copy, so table is the earlier snapshot. Equal contents show that
		// class MAX_LAS, one past the last index, changed nothing.
		assertArrayEquals(table, XStreamEngineBridge.INSTANCE.lasClassifications);
		assertTrue(LASColours.isRenderClassificaiton(LASColours.MAX_LAS));
		assertEquals(Color.BLACK, LASColours.getColourForClassification(LASColours.MAX_LAS));

		LASColours.reset();
		assertArrayEquals(defaults, XStreamEngineBridge.INSTANCE.lasClassifications);
		assertTrue(LASColours.isRenderClassificaiton(5));
		assertEquals(" ", LASColours.getNameForClassification(5));
	}
}
