/*
 * Reports a key press on the GL thread: first the key code, then the character and its string
 * form, where the character is 0 for keys with no character.
 */
package com.alritia.uveandroidframework;

class KeyDownEvent implements Runnable
{
	final GameSurfaceView surface;
	
	private final int keyCode;
	private final int character;
	
	KeyDownEvent(GameSurfaceView surface, int keyCode, int character)
	{
		this.surface = surface;
		this.keyCode = keyCode;
		this.character = character;
	}
	
	@Override
	public void run()
	{
		NativeLibWrapper.onKeyDown(this.keyCode);
		NativeLibWrapper.onCharacter(this.character, String.format("%c", this.character));
	}
	
} // end KeyDownEvent class
