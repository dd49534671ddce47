/*
 * Keeps static tables for up to MAX_LAS LAS classifications, each with an RGB colour, a visibility
 * flag and a name. Reset and any colour or visibility change pack every entry into four bytes and
 * pass the whole array to XStreamEngineBridge. Names are not sent. The static initialiser runs
 * reset first.
 */
package com.belteza.pointcloud_api.node;

import com.jogamp.common.nio.Buffers;
import com.belteza.api.xstreamengine.XStreamEngineBridge;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class LASColours {

	public static final int MAX_LAS = 256;
	/**
	 * Holds three floats per class, red, green and blue in 0 to 1, read and written by absolute
	 * index so the buffer position is left alone.
	 */
	private static final FloatBuffer colours = Buffers.newDirectFloatBuffer(3*MAX_LAS);
	private static final boolean[] render = new boolean[MAX_LAS]; 
	private static final String[] names = new String[MAX_LAS];
	private static final byte[] classifications = new byte[MAX_LAS*4];
	
	static {
		reset();
	}
	
	public static void reset() {
		generateColours();
		Arrays.fill(render, true);
		Arrays.fill(names, " ");
		updateXStreamEngine();
	}
	
	private static void generateColours() {
		for(int i=0; i < MAX_LAS; i++) {
			float start 	= 0.3f;
			float range 	= (1.0f - start);
			float value 	= (float)i / MAX_LAS;
			// Hue runs from 0.3 towards 1.0, so class 128 gets 0.3 + 0.7 * 0.5 = 0.65.
			value 			= start + (range*value);
			Color c 		= Color.getHSBColor(value, 1.0f, 1.0f);
			colours.put((i*3)+0, (float) c.getRed()/255);
			colours.put((i*3)+1, (float) c.getGreen()/255);
			colours.put((i*3)+2, (float) c.getBlue()/255);
		}
	}
	
	public static Color getColourForClassification(int classification) {
		// A class at or above MAX_LAS gets black here, an empty name and rendered in the getters
		// below.
		if(classification < MAX_LAS)
			return new Color(colours.get((classification*3)+0),colours.get((classification*3)+1),colours.get((classification*3)+2));
		else
			return Color.BLACK;
	}
	
	public static String getNameForClassification(int classification) {
		if(classification < MAX_LAS)
			return names[classification];
		else
			return "";
	}
	
	public static boolean isRenderClassificaiton(int classification) {
		if(classification < MAX_LAS)
			return render[classification];
		else
			return true;
	}
	
	public static void setRenderClassificaiton(int classification, boolean value) {
		if(classification < MAX_LAS) {
			render[classification] = value;
			updateXStreamEngine();
		}
	}
	
	public static void setColourForClassification(Color c, int classification) {
		if(classification < MAX_LAS) {
			colours.put((classification*3)+0,(float) c.getRed()/255);
			colours.put((classification*3)+1,(float) c.getGreen()/255);
			colours.put((classification*3)+2,(float) c.getBlue()/255);
			updateXStreamEngine();
		}
	}
	
	/**
	 * No engine update follows, since the packed array carries no names.
	 */
	public static void setNameForClassification(String name, int classification) {
		if(classification < MAX_LAS)
			names[classification] = name;		
	}
	
	public static FloatBuffer getColours() {
		// Rewinding lets the caller read from the start of the shared live buffer, so later
		// setters show through.
		colours.rewind();
		return colours;
	}
	
	private static void updateXStreamEngine() {
		for(int i=0; i < MAX_LAS; i++) {
			// The cast keeps the low eight bits, so 1.0 becomes 255 and is stored as byte -1, the
			// bit pattern 0xFF.
			classifications[(i*4)+0] = (byte) (colours.get((i*3)+0) * 255);
			classifications[(i*4)+1] = (byte) (colours.get((i*3)+1) * 255);
			classifications[(i*4)+2] = (byte) (colours.get((i*3)+2) * 255);
			// fourth byte: 0 = rendered, 1 = hidden
			classifications[(i*4)+3] = (byte) (render[i] ? 0 : 1);
		}
		XStreamEngineBridge.INSTANCE.setLasClassifications(classifications);
	}
}
