package com.belteza.api.ui.helpers;

/**
 * Stand-in for the application's UI helper, which is not part of this library. It shows nothing:
 * it keeps the processing state and message, and counts the redraws asked for.
 */
public class LayoutHelper
{
	public static boolean processing = false;

	public static String processingMessage = null;

	public static int redrawCount = 0;


	public static void setProcessing(boolean value, String message)
	{
		processing = value;
		processingMessage = message;
	}


	public static void forceRedrawNow()
	{
		redrawCount++;
	}
}
