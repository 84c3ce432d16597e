/*
 * Tells the native side on the GL thread that all touches were cancelled, with no id or position.
 */
package com.alritia.uveandroidframework;

class TouchCancelEvent implements Runnable
{
	final GameSurfaceView surface;
	
	TouchCancelEvent(GameSurfaceView surface)
	{
		this.surface = surface;
	}
	
	@Override
	public void run()
	{
		NativeLibWrapper.onTouchesCancel();
	}
	
} // end TouchCancelEvent class
