/*
 * Carries one pointer's id and position from a move to the GL thread, where run reports them with
 * the MotionEvent's event time in uptime milliseconds.
 */
package com.alritia.uveandroidframework;

import android.view.MotionEvent;

class TouchMoveEvent implements Runnable
{
	final GameSurfaceView surface;
	
	private final int pointerId;
	private final float x;
	private final float y;
	/**
	 * The event itself is kept, and its time is read only when run executes.
	 */
	private final MotionEvent event;
	
	TouchMoveEvent(GameSurfaceView surface, int pointerId, float x, float y, MotionEvent event)
	{
		this.surface = surface;
		this.pointerId = pointerId;
		this.x = x;
		this.y = y;
		this.event = event;
	}
	
	@Override
	public void run()
	{
		NativeLibWrapper.onTouchMove(this.pointerId, this.x, this.y, this.event.getEventTime());
	}
	
} // end TouchMoveEvent class
