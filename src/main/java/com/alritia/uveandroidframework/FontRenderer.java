/*
 * Draws a string as white, bold, anti-aliased text into an ARGB bitmap and sends its pixels to the
 * native side, or only measures the string's width. One Paint is shared by both methods. The
 * constructor fixes the size ratio once, and each call sets the text size from it before
 * measuring.
 */
package com.alritia.uveandroidframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

class FontRenderer
{
	private Bitmap bitmap = null;
	private Canvas canvas = null;
	private Paint paint = null;
	
	// Ratio of text size to rendered line height (ascent + descent).
	private double scale = 0.0;
	
	public FontRenderer()
	{
		paint = new Paint();
		paint.setAntiAlias(true);		
		paint.setTypeface(Typeface.DEFAULT_BOLD);
    	paint.setColor(Color.WHITE);
		
		paint.setTextSize(256);
		
		// Measured at text size 256: if ascent and descent round up to 240 and 60, scale is
		// 256/300, so a fontSize of 30 gives text size 25, whose line fits in 30 rows.
		scale = 256.0 / (Math.ceil(-paint.ascent()) + Math.ceil(paint.descent()));
    
	}
	
	public void renderText(int fontSize, String string)
	{
		paint.setTextSize((int)(scale*fontSize));
		  
		// The bitmap is exactly fontSize rows tall and as wide as the measured width rounded up;
		// the baseline sits at the rounded-up ascent.
		bitmap = Bitmap.createBitmap((int)Math.ceil(paint.measureText(string)), fontSize, Bitmap.Config.ARGB_8888);
	    bitmap.eraseColor(Color.TRANSPARENT);
	    canvas = new Canvas(bitmap);
	    canvas.drawText(string, 0, (float)Math.ceil(-paint.ascent()), paint);
	 
	    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
	    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

	    NativeLibWrapper.reportNativeFontResults(string, bitmap.getWidth(), bitmap.getHeight(), pixels);
		  
	}
	
	public int measureWidth(int fontSize, String string)
	{
		paint.setTextSize((int)(scale*fontSize));
		return (int)Math.ceil(paint.measureText(string));
	}
}
