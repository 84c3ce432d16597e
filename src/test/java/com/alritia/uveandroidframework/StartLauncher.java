/*
 * A launcher run as a test. Once the cache is ready it creates a surface, sizes it to 1280 by 720
 * and draws three frames. It then waits for billing and the video SDK, so the printed engine calls
 * include their startup reports.
 */
package com.alritia.uveandroidframework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.play.veedi.veedisdk.VeediLauncher;

/**
 * The start command (mvn -B test -Dtest=StartLauncher): starts the shell, gives the renderer a
 * surface and a few frames as the GL thread would, and prints what the engine stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
	@Test
	public void start() throws Exception {
		Shell shell = new Shell();
		shell.awaitReady();
		shell.renderer.onSurfaceCreated(shell.gl10, null);
		shell.renderer.onSurfaceChanged(shell.gl10, 1280, 720);
		for (int frame = 0; frame < 3; frame++)
			shell.renderer.onDrawFrame(shell.gl10);
		// makeUnpaid marks the end of billing setup; waiting for it keeps the listing complete.
		Shell.awaitCall("makeUnpaid");
		Shell.await(VeediLauncher::isReady);
		System.out.println("Engine calls:");
		for (String call : ShadowNativeLibWrapper.calls())
			System.out.println("  " + call);
		System.out.println("Video SDK ready: " + VeediLauncher.isReady() + ", level 2 valid: " + VeediLauncher.isLevelValid(2));
	}
}
