/*
 * Queued for each released key other than the volume keys; run reports only the key code to the
 * native side.
 */
package com.alritia.uveandroidframework;

class KeyUpEvent implements Runnable
{
	final GameSurfaceView surface;
	
	private final int keyCode;
	
	KeyUpEvent(GameSurfaceView surface, int keyCode)
	{
		this.surface = surface;
		this.keyCode = keyCode;
	}
	
	@Override
	public void run()
	{
		NativeLibWrapper.onKeyUp(this.keyCode);
	}
	
} // end KeyUpEvent class
