/*
 * A lazily created singleton serves bitmaps through three levels. The first is an LRU memory cache
 * keyed by URL plus requested size; the second is files in the cache directory named by Utils.md5
 * of the URL alone; the third is a network download. Misses are merged per key: a request for a
 * URL and size that is already loading waits for that load and gets its result. Loads and
 * callbacks run on a pool of four daemon threads. pendingRequests is guarded by its own monitor,
 * and LruCache synchronizes itself.
 */
package com.soldatec.android.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from URLs, keeping them in memory and in the app's cache directory.
 */
public final class ImageCache {

    private static final String TAG = "ImageCache";
    private static final String DIRECTORY = "images";

    /**
     * volatile makes the double-checked locking in getInst publish a fully built instance.
     */
    private static volatile ImageCache inst;

    private final LruCache<String, Bitmap> memoryCache;
    /**
     * Maps a key to the requesters waiting for it. An entry exists from the moment a load for that
     * key is queued until the load has finished.
     */
    private final HashMap<String, ArrayList<IContextAsyncRequester<Bitmap>>> pendingRequests = new HashMap<>();
    private final ExecutorService executor;

    private ImageCache() {
        // One eighth of the maximum heap, measured in KB to match sizeOf; for example, a 256 MB
        // heap gives 32768 KB. The min keeps the int cast in range.
        final int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(final String key, final Bitmap bitmap) {
                // Cost in KB, at least 1 so tiny bitmaps still count; a 100x100 ARGB_8888 bitmap
                // is 40000 bytes, which gives 39.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        // Up to four loads run at once; further tasks wait in the executor's unbounded queue.
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                final Thread thread = new Thread(runnable, TAG);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * The lock is taken only while inst is still null, and the second check stops two threads that
     * both saw null from building two caches.
     */
    public static ImageCache getInst() {
        if (inst == null) {
            synchronized (ImageCache.class) {
                if (inst == null) {
                    inst = new ImageCache();
                }
            }
        }
        return inst;
    }

    /**
     * Returns the image at once when it is in memory. Otherwise returns null, loads it in the background and hands
     * it (or null on failure) to requester.onRequestFinished. A width or height of -1 leaves that side free.
     */
    public Bitmap loadImageFromUrl(final IContextAsyncRequester<Bitmap> requester, final String url, final int width, final int height) {
        // A null or empty URL is answered with null synchronously on the calling thread. Every
        // other miss is answered on a pool thread.
        if (url == null || url.isEmpty()) {
            requester.onRequestFinished(null);
            return null;
        }

        // The size is part of the key, so "u|200x-1" and "u|400x-1" are cached and loaded
        // separately. A side of -1 and a side of 0 give different keys for the same result.
        final String key = url + '|' + width + 'x' + height;
        final Bitmap cached = memoryCache.get(key);
        // A hit returns the bitmap without calling onRequestFinished. Callers must use the return
        // value and can expect a callback only after null.
        if (cached != null) {
            return cached;
        }

        // Check and insert happen under one lock: the first miss for a key creates the list and
        // queues a load, and later misses only join the list.
        synchronized (pendingRequests) {
            final ArrayList<IContextAsyncRequester<Bitmap>> waiting = pendingRequests.get(key);
            if (waiting != null) {
                waiting.add(requester);
                // A joining requester gets null now and the shared result later.
                return null;
            }
            final ArrayList<IContextAsyncRequester<Bitmap>> requesters = new ArrayList<>();
            requesters.add(requester);
            pendingRequests.put(key, requesters);
        }

        // The context is read once, on the calling thread. Without one the load skips the disk
        // cache, because directory stays null.
        final Context context = requester.getContext();
        final File directory = context != null ? new File(context.getCacheDir(), DIRECTORY) : null;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // OutOfMemoryError is caught too, so a huge image gives null to its requesters
                    // instead of ending the pool thread.
                    bitmap = load(url, width, height, directory);
                } catch (final Exception | OutOfMemoryError e) {
                    Log.e(TAG, "Could not load image " + url, e);
                }
                // Only successes are cached, so a failure is tried again by the next request for
                // the key.
                if (bitmap != null) {
                    // Put before the pending entry is removed. A request arriving in between then
                    // finds the bitmap in memory instead of queuing a second load.
                    memoryCache.put(key, bitmap);
                }

                final ArrayList<IContextAsyncRequester<Bitmap>> requesters;
                // Removed under the lock, so no requester can join after the list has been taken
                // and miss its callback.
                synchronized (pendingRequests) {
                    requesters = pendingRequests.remove(key);
                }
                if (requesters != null) {
                    for (final IContextAsyncRequester<Bitmap> waitingRequester : requesters) {
                        // Called on the pool thread, outside the lock, in arrival order; every
                        // requester gets the same Bitmap instance.
                        waitingRequester.onRequestFinished(bitmap);
                    }
                }
            }
        });
        return null;
    }

    /**
     * Disk comes first, then the network. Because the file name ignores the size, one stored file
     * serves every requested size, and each size is decoded with its own scaling.
     */
    private static Bitmap load(final String url, final int width, final int height, final File directory) throws IOException {
        final File file = directory != null ? new File(directory, Utils.md5(url)) : null;

        if (file != null && file.isFile()) {
            final Bitmap bitmap = decode(readFile(file), width, height);
            if (bitmap != null) {
                return bitmap;
            }
            // A stored file that cannot be decoded is deleted, and the image is fetched again.
            file.delete();
        }

        final byte[] data = Utils.download(url);
        final Bitmap bitmap = decode(data, width, height);
        // The file is written only when the downloaded bytes decoded, so undecodable data never
        // reaches the disk cache. The original bytes are stored, not the scaled bitmap.
        if (bitmap != null && file != null) {
            writeFile(file, data);
        }
        return bitmap;
    }

    /**
     * Two passes. A bounds-only pass reads the image size without allocating pixels. The real
     * decode then uses a power-of-two sample size, followed by an exact scale when sampling alone
     * misses the target.
     */
    private static Bitmap decode(final byte[] data, final int width, final int height) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // Data that is not an image leaves the bounds not positive and gives null; load then
        // deletes the file or does not store it.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        final float scale = getScale(bounds.outWidth, bounds.outHeight, width, height);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        // Largest power of two that stays at or above the target. For a 2000 px wide image and
        // width 300, scale is 0.15, and the loop stops at 4 because 0.15*4*2 = 1.2 > 1. The decode
        // is 500 px wide and is then scaled to 300.
        while (scale * sampleSize * 2 <= 1f) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;

        final Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A scale of 1 means no shrinking was asked for or needed, so the decode is returned at
        // full size.
        if (decoded == null || scale >= 1f) {
            return decoded;
        }

        // The target is computed from the original size, not the sampled one, and is at least 1 px
        // per side.
        final int targetWidth = Math.max(1, Math.round(bounds.outWidth * scale));
        final int targetHeight = Math.max(1, Math.round(bounds.outHeight * scale));
        // Skips the copy when sampling already hit the target. For example, a 1000 px image at
        // scale 0.5 samples by 2 to exactly 500.
        if (decoded.getWidth() == targetWidth && decoded.getHeight() == targetHeight) {
            return decoded;
        }
        final Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
        // createScaledBitmap can return the source object itself; recycling only a distinct source
        // keeps the returned bitmap intact.
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    // Factor that makes the image fit the requested size keeping its aspect ratio; images are never enlarged.
    private static float getScale(final int imageWidth, final int imageHeight, final int width, final int height) {
        float scale = 1f;
        // A side of 0 or -1 is left free. An 800x600 image with 400x400 gives min(1, 0.5, 0.667) =
        // 0.5, so the result is 400x300.
        if (width > 0) {
            scale = Math.min(scale, (float) width / imageWidth);
        }
        if (height > 0) {
            scale = Math.min(scale, (float) height / imageHeight);
        }
        return scale;
    }

    private static byte[] readFile(final File file) throws IOException {
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            // The whole file is read into one array sized by the file's length.
            final byte[] data = new byte[(int) input.length()];
            input.readFully(data);
            return data;
        }
    }

    private static void writeFile(final File file, final byte[] data) {
        final File directory = file.getParentFile();
        // When the directory cannot be created nothing is stored, but the requesters still get the
        // image.
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        // Written to a .tmp file and then renamed, so the final name never points at a
        // half-written file; a failed write removes the .tmp.
        final File temp = new File(directory, file.getName() + ".tmp");
        try (FileOutputStream output = new FileOutputStream(temp)) {
            output.write(data);
        } catch (final IOException e) {
            Log.e(TAG, "Could not store image " + file, e);
            temp.delete();
            return;
        }
        // When the rename fails, the temporary copy is removed and the image is downloaded again
        // next time.
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }
}
