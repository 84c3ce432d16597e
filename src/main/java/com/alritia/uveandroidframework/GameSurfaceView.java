/*
 * Turns key and touch input on a GL surface into Runnable events and queues them to the render
 * thread, where each event calls the native side. Volume keys skip this and go to the default
 * handling. The view also owns its renderer and a Handler bound to the looper of the thread that
 * creates the view.
 */
package com.alritia.uveandroidframework;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

class GameSurfaceView extends GLSurfaceView
{
	
	// Keys left to the default handling instead of being forwarded to the native side.
	public static final int[] passThroughKeys = { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN };
	
	UveAndroidFramework framework;
	public GameSurfaceView(UveAndroidFramework framework)
	{
		super(framework);
		
		this.framework = framework;
		this.renderer = new MyRenderer(this.framework, this);
		setRenderer(this.renderer);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Volume keys return the default handling's result; every other key is consumed here.
		for (int passThroughKey : passThroughKeys)
			if (keyCode == passThroughKey)
				return super.onKeyDown(keyCode, event);
		
		// Passing the meta state applies shift and similar modifiers; keys with no character give
		// 0.
		int c = event.getUnicodeChar(event.getMetaState());
		// The delete key is reported as a backspace character.
		if (keyCode == KeyEvent.KEYCODE_DEL) c = 8;		
		// Code and character travel in one event, so the native side gets the key down and then
		// the character, in that order.
		queueEvent(new KeyDownEvent(this, keyCode, c));		
		return true;
	}
	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {		
		for (int passThroughKey : passThroughKeys)
			if (keyCode == passThroughKey)
				return super.onKeyMultiple(keyCode, repeatCount, event);
		
		// A repeated key has no characters; the framework then delivers it as key down and up.
		if (event.getCharacters() == null) return super.onKeyMultiple(keyCode, repeatCount, event);
		// Only the first character of the sequence is forwarded; any further characters are
		// dropped.
		char c = event.getCharacters().charAt(0);		
		queueEvent(new CharEvent(this, c));		
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {		
		for (int passThroughKey : passThroughKeys)
			if (keyCode == passThroughKey)
				return super.onKeyUp(keyCode, event);
		
		queueEvent(new KeyUpEvent(this, keyCode));		
		return true;
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent evt)
	{			
		// Touching the view gives it focus, so later key events reach it.
		if (!isFocused()) requestFocus();
		
		if (evt.getActionMasked() == MotionEvent.ACTION_DOWN || evt.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			
			// On down and up, only the pointer at the action index changed. Its id, not its index,
			// names the touch across events, because indexes shift as other fingers lift.
			int touchId = evt.getPointerId(evt.getActionIndex());
			float x = evt.getX(evt.getActionIndex());
			float y = evt.getY(evt.getActionIndex());
			
			queueEvent(new TouchDownEvent(this, touchId, x, y, evt));
			
		} else if (evt.getActionMasked() == MotionEvent.ACTION_UP || evt.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			
			int touchId = evt.getPointerId(evt.getActionIndex());
			float x = evt.getX(evt.getActionIndex());
			float y = evt.getY(evt.getActionIndex());
			
			queueEvent(new TouchUpEvent(this, touchId, x, y, evt));
			
		} else if (evt.getActionMasked() == MotionEvent.ACTION_MOVE) {
			
			// One move event carries every active pointer, so a TouchMoveEvent is queued per
			// pointer, all with the same event time.
			for (int i = 0; i < evt.getPointerCount(); ++i) {
				
				int touchId = evt.getPointerId(i);
				float x = evt.getX(i);
				float y = evt.getY(i);
				
				queueEvent(new TouchMoveEvent(this, touchId, x, y, evt));
				
			}
			
		} else if (evt.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			
			// A cancel ends all touches at once and sends no pointer data.
			queueEvent(new TouchCancelEvent(this));
			
		}		
		
		return true;
	}
	
	private MyRenderer renderer;
	
	public Handler handler = new MessageHandler(this);

} // end GameSurfaceView class
