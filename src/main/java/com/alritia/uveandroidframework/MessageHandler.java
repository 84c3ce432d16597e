/*
 * Carries out UI requests for the surface's activity, picked by the message number, on the thread
 * whose looper the handler was built on. The requests are: show or hide the soft keyboard, keep
 * the screen on or let it sleep, show or hide the ad view, and show an interstitial. Numbers
 * outside 1 to 7 are ignored.
 */
package com.alritia.uveandroidframework;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class MessageHandler extends Handler
{
	final GameSurfaceView surface;
	
	MessageHandler(GameSurfaceView surface)
	{
		super();
		this.surface = surface;
	}
	
    @Override
    public void handleMessage(Message msg) 
    {
        switch (msg.what) 
        {
        case 1:
        {
        	// The keyboard is requested for the surface view itself, with no flags.
        	InputMethodManager imm = (InputMethodManager)surface.framework.getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.showSoftInput(surface, 0);
            break;
        }
        case 2:
        {
        	InputMethodManager imm = (InputMethodManager)surface.framework.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only while the input method is active for this view; a hidden
            // keyboard stays hidden.
            if (imm.isActive(surface)) imm.hideSoftInputFromWindow(surface.getWindowToken(), 0);
            break;
        }
        case 3:
        {
        	// FLAG_KEEP_SCREEN_ON stays set on the window until case 4 clears it.
        	surface.framework.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	break;
        }
        case 4:
        {
        	surface.framework.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	break;
        }
        case 5:
        {
        	// When adView is null, cases 5 and 6 do nothing. GONE also takes the view out of the
        	// layout, unlike INVISIBLE.
        	if (surface.framework.adView != null) surface.framework.adView.setVisibility(View.VISIBLE);
        	break;
        }
        case 6:
        {
        	if (surface.framework.adView != null) surface.framework.adView.setVisibility(View.GONE);
        	break;
        }
        case 7:
        {
        	// The interstitial is shown by the activity, in showInterstitial.
        	surface.framework.showInterstitial();
        	break;
        }
        } // end switch
    } // end handleMessage
} // end MessageHandler class
