/*
 * Runs on its own thread, walks the asset tree recursively and streams each file into the version
 * cache folder. It then reports the outcome to the activity's handler, so the main thread learns
 * whether drawing may start.
 */
package com.alritia.uveandroidframework;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's assets into the per-version cache folder, keeping their folders. Files already
 * there are kept as they are. Then it sends message 1 (ready to draw), or 2 if caching failed.
 */
class CacheLoader extends Thread
{
	private final UveAndroidFramework activity;
	private final File cacheDir;

	CacheLoader(UveAndroidFramework activity, File cacheDir)
	{
		this.activity = activity;
		this.cacheDir = cacheDir;
	}

	@Override
	public void run()
	{
		try {
			copyAssets(activity.getAssets(), "");
			activity.handler.sendEmptyMessage(1);
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(2);
		}
	}

	private void copyAssets(AssetManager assets, String path) throws IOException
	{
		for (String name : assets.list(path)) {
			// The root call passes an empty path, so top-level names get no leading slash; deeper
			// paths are joined with forward slashes.
			String asset = path.isEmpty() ? name : path + "/" + name;
			// A name that lists children counts as a folder and is descended into; a file lists
			// nothing, so it falls through to the copy.
			if (assets.list(asset).length > 0) {
				copyAssets(assets, asset);
				continue;
			}
			File target = new File(cacheDir, asset);
			if (target.exists())
				continue;
			File folder = target.getParentFile();
			// This fails when a plain file sits where the folder should be, and the exception
			// becomes message 2 in run.
			if (!folder.isDirectory() && !folder.mkdirs())
				throw new IOException("Cannot create " + folder);
			InputStream in = assets.open(asset);
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1)
					out.write(buffer, 0, read);
			} finally {
				in.close();
				out.close();
			}
		}
	}
}
