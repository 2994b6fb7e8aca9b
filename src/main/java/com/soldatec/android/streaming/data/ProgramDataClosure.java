package com.soldatec.android.streaming.data;

import android.content.Context;
import android.util.Log;

import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background job that writes downloaded image bytes to the app's private file storage.
 */
public final class ProgramDataClosure extends Job
{
	/**
	 * The image raw data
	 */
	public final byte[] bitmapData;

	/**
	 * The context to use
	 */
	public final Context context;

	/**
	 * The URL of the image
	 */
	public final String urlString;

	/**
	 * Constructor
	 *
	 * @param urlString_
	 *         The URL of the image
	 * @param context_
	 *         The application context
	 * @param bitmapData_
	 *         The image data to store
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public ProgramDataClosure(final String urlString_, final Context context_, final byte[] bitmapData_)
	{
		super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");

		urlString = urlString_;
		context = context_;
		bitmapData = bitmapData_;
	}

	@Override
	public void exec()
	{
		// The file name depends only on the URL hash, so saving the same URL again overwrites the
		// earlier file.
		String fileName = "image_cache_" + Utils.md5(urlString);
		LogHelper.i(fileName);
		// MODE_PRIVATE truncates any existing file. Try-with-resources closes the stream even if
		// the write fails.
		try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			fos.write(bitmapData);
			fos.flush();
		} catch (IOException e) {
			// Failures are only logged, so callers cannot tell whether the image was cached.
			Log.e(ProgramData.class.getSimpleName(), "Could not save image to disk: ", e);
		}
	}
}
