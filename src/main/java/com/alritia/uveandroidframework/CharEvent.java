/*
 * Carries one typed character to the GL thread, where run reports its code and its one-character
 * string to the native side.
 */
package com.alritia.uveandroidframework;

class CharEvent implements Runnable
{
	final GameSurfaceView surface;
	
	private final int character;
	
	CharEvent(GameSurfaceView surface, int character)
	{
		this.surface = surface;
		this.character = character;
	}
	
	@Override
	public void run()
	{
		NativeLibWrapper.onCharacter(this.character, String.format("%c", this.character));
	}
	
} // end CharEvent class
