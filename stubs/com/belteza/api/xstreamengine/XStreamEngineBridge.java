package com.belteza.api.xstreamengine;

/**
 * Stand-in for the bridge to the native XStream point-cloud rendering engine, which is not part of
 * this library. It renders nothing: it counts undo and redo calls and keeps a copy of the last LAS
 * classification table, so that a caller can see what reached the engine.
 */
public enum XStreamEngineBridge
{
	INSTANCE;

	public byte[] lasClassifications;

	public int undoCount = 0;

	public int redoCount = 0;


	public void undo()
	{
		undoCount++;
	}


	public void redo()
	{
		redoCount++;
	}


	public void setLasClassifications(byte[] classifications)
	{
		lasClassifications = classifications.clone();
	}
}
