/*
 * Lets the history system drive the engine's undo and redo of a selection: process performs one
 * undo or redo, chosen by the flag, and returns a fresh entry with the flag inverted for the
 * reverse move.
 */
package com.belteza.pointcloud_api;

import com.belteza.api.history.ObjectHistoryInterface;
import com.belteza.api.ui.helpers.LayoutHelper;
import com.belteza.api.xstreamengine.XStreamEngineBridge;

/**
 * XStream Undo Selection wrapper object which exposes XStream functionality to the undo/redo system in
 * ObjectHistoryMaker.
 */
public class SelectUndo implements ObjectHistoryInterface
{
	/**
	 * Starts true, so a newly built entry undoes when it is processed.
	 */
	private boolean undo = true;


	@Override
	public boolean isUndo()
	{
		return undo;
	}


	@Override
	public void setUndo(boolean value)
	{
		undo = value;

	}


	@Override
	public ObjectHistoryInterface process()
	{

		try
		{
			LayoutHelper.setProcessing(true, "Performing Undo/Redo Operation");
			if (undo)
			{
				XStreamEngineBridge.INSTANCE.undo();
			}
			else
			{
				XStreamEngineBridge.INSTANCE.redo();
			}
		}
		finally
		{
			// Runs whether or not the engine call succeeds, so the busy state never sticks; any
			// exception propagates afterwards, with no entry returned.
			LayoutHelper.setProcessing(false, "Performing Undo/Redo Operation");
			LayoutHelper.forceRedrawNow();
		}

		// Returning the inverted entry lets undo and redo alternate through the history.
		SelectUndo opposite = new SelectUndo();
		opposite.setUndo(!undo);
		LayoutHelper.forceRedrawNow();
		return opposite;
	}


	@Override
	public Object getRawObject()
	{
		return XStreamEngineBridge.INSTANCE;
	}


	@Override
	public void cleanup()
	{

	}
}
