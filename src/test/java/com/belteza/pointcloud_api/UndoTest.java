/*
 * Checks that PaintUndo, DeleteUndo and SelectUndo each call the engine's undo or redo once, leave
 * processing off and ask for a redraw. Each must also return an entry of its own class for the
 * opposite direction.
 */
package com.belteza.pointcloud_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belteza.api.history.ObjectHistoryInterface;
import com.belteza.api.ui.helpers.LayoutHelper;
import com.belteza.api.xstreamengine.XStreamEngineBridge;
import org.junit.Test;

public class UndoTest
{
	@Test
	public void entriesDriveEngineUndoAndRedoAndHandBackTheOtherDirection()
	{
		XStreamEngineBridge engine = XStreamEngineBridge.INSTANCE;
		for (ObjectHistoryInterface entry : new ObjectHistoryInterface[] { new PaintUndo(), new DeleteUndo(), new SelectUndo() })
		{
			// The engine and LayoutHelper counters are static and carry over between entries, so
			// only the changes are compared.
			int undos = engine.undoCount;
			int redos = engine.redoCount;
			int redraws = LayoutHelper.redrawCount;
			assertTrue(entry.isUndo());
			assertSame(engine, entry.getRawObject());

			ObjectHistoryInterface redo = entry.process();
			assertEquals(undos + 1, engine.undoCount);
			assertEquals(redos, engine.redoCount);
			assertFalse(LayoutHelper.processing);
			assertTrue(LayoutHelper.redrawCount > redraws);
			assertSame(entry.getClass(), redo.getClass());
			assertFalse(redo.isUndo());

			// Processing the redo entry calls redo once, leaves the undo count alone and hands
			// back an undo entry.
			assertTrue(redo.process().isUndo());
			assertEquals(redos + 1, engine.redoCount);
			assertEquals(undos + 1, engine.undoCount);
			entry.cleanup();
		}
	}
}
