/*
 * Static helpers for the streaming app: a reachability check and a blocking byte download over
 * HttpURLConnection, dp/px conversion, text for times, days and view visibility, HTML entity
 * decoding, MD5 hex hashing, a parental-rating icon picker, and image loading into an ImageView
 * with fallbacks. Most methods stand alone. The only mutable shared state is the static
 * defaultHeight, filled on first use by the short image-loading overload and passed on to the full
 * overload. Image loading asks ImageCache for a bitmap and also hands it a callback that posts its
 * result back onto the view. getUserText reads the subscriber name from the DataStore singleton.
 */
package com.soldatec.android.streaming;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.helpers.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class Utils {

    /**
     * Cached default image height in pixels; -1 means it has not been computed yet.
     */
    public static int defaultHeight = -1;

    /**
     * Opens a connection and drops it at once, so success means the host accepted the connection;
     * a malformed URL or any IOException gives false.
     */
    public static boolean canConnect(int timeoutMillis, String urlString) {
        HttpURLConnection urlc;
        try {
            URL urlwa = new URL(urlString);
            urlc = (HttpURLConnection) urlwa.openConnection();
            // A zero or negative timeout leaves the connection's default timeout in place.
            if (timeoutMillis > 0)
                urlc.setConnectTimeout(timeoutMillis);
            urlc.connect();
            urlc.disconnect();
            return true;
        } catch (MalformedURLException e1) {
            Log.e("Utils", "canConnect MalformedURLException: ");
            e1.printStackTrace();
            return false;
        } catch (IOException e) {
            Log.e("Utils", "Could not connect to the server ", e);
        }
        return false;
    }

    /**
     * Reads the whole response body into memory and returns it; connection and read errors are
     * thrown to the caller.
     */
    public static byte[] download(String urlPath) throws IOException {
        InputStream in = null;
        // Spaces become %20 and each "\/" pair becomes "/", so URLs copied from escaped JSON still
        // parse.
        urlPath = urlPath.replace(" ", "%20").replace("\\/", "/");
        URL url = new URL(urlPath);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.connect();

        in = connection.getInputStream();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;

        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    /**
     * With a null context the system metrics are used instead of the app's.
     */
    public static int dpToPx(final Context context, final int dp) {

        DisplayMetrics metrics = null;

        if (context != null) {
            Resources res = context.getResources();
            metrics = res.getDisplayMetrics();
        } else {
            // without a context, fall back to the system display metrics
            metrics = Resources.getSystem().getDisplayMetrics();
        }

        // densityDpi / 160 is the scale factor; at 480 dpi it is 3.0, so 133 dp gives 399 px, and
        // the cast truncates any fraction.
        float densityUsed = metrics.densityDpi / 160.0F;
        float dpRaw = (float) dp;
        return (int) (densityUsed * dpRaw);
    }

    public static int pxToDp(final Context context, final int px) {
        DisplayMetrics metrics = null;

        if (context != null) {
            Resources res = context.getResources();
            metrics = res.getDisplayMetrics();
        } else {
            // without a context, fall back to the system display metrics
            metrics = Resources.getSystem().getDisplayMetrics();
        }

        float densityUsed = metrics.densityDpi / 160.0F;
        // Inverse of dpToPx with truncation: 400 px at 480 dpi gives 133.33, returned as 133.
        int toDpResult = (int) (px / densityUsed);
        return toDpResult;
    }

    /**
     * Builds [-][h:]mm:ss, where the hour part appears only when nonzero. For example 3725 gives
     * hours 1 with 125 seconds left, then minutes 2 and seconds 5, so the result is "1:02:05"; -65
     * gives "-01:05".
     */
    public static String formatSeconds(int seconds) {
        String s = "";
        if (seconds < 0) {
            s += "-";
            seconds *= -1;
        }
        int hours = seconds / 3600;
        if (hours > 0) {
            s += hours + ":";
            seconds -= hours * 3600;
        }
        int minutes = seconds / 60;
        seconds = seconds % 60;

        if (minutes < 10)
            s += "0" + minutes + ":";
        else
            s += minutes + ":";

        if (seconds < 10)
            s += "0" + seconds;
        else
            s += seconds;

        return s;
    }

    /**
     * Returns the element with the smallest absolute distance to value. The strict < keeps the
     * first element on ties, so 7 against {5, 9} returns 5. An empty array throws on values[0].
     */
    public static int getClosestValue(int value, int[] values) {
        int iIndex = 0;
        int diff = Integer.MAX_VALUE;
        int[] iValues = new int[values.length];
        for (int i = 0; i < values.length; i++) {

            iValues[i] = (Math.abs(value - values[i]));

            if (iValues[i] < diff) {
                iIndex = i;
                diff = iValues[i];
            }
        }
        return values[iIndex];
    }

    public static String getDayFormatted(Context context, Date date) {
        if (date == null)
            return "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return getDayFormatted(context, c);
    }

    public static String getDayFormatted(Context context, Calendar cStart) {
        if (cStart == null)
            return "";

        // Only DAY_OF_YEAR is compared with today, yesterday and tomorrow; the year is not
        // checked.
        int dayOfYearStart = cStart.get(Calendar.DAY_OF_YEAR);
        Calendar cToday = Calendar.getInstance();
        if (dayOfYearStart == cToday.get(Calendar.DAY_OF_YEAR)) {
            return context.getResources().getString(R.string.utils_today);
        } else {
            // Moves the today calendar back one day to test for yesterday; the later add of 2
            // moves it to tomorrow relative to today.
            cToday.add(Calendar.DAY_OF_YEAR, -1);
            if (dayOfYearStart == cToday.get(Calendar.DAY_OF_YEAR)) {
                return context.getResources().getString(R.string.utils_yesterday);
            } else {
                cToday.add(Calendar.DAY_OF_YEAR, 2);
                if (dayOfYearStart == cToday.get(Calendar.DAY_OF_YEAR)) {
                    return context.getResources().getString(R.string.utils_tomorrow);
                } else {
                    // Days that are not adjacent are shown as weekday, day and month in the
                    // default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("E dd MMM", Locale.getDefault());
                    return sdf.format(cStart.getTime());
                }
            }
        }
    }

    /**
     * Formats the time in 24-hour form with zero padding, so 9:05 in the evening gives "21:05" and
     * 9:05 in the morning gives "09:05".
     */
    public static String getShortTime(final Calendar c) {
        if (c == null)
            return "";
        String s = "";

        String hour = c.get(Calendar.HOUR_OF_DAY) + "";
        if (hour.length() < 2)
            hour = "0" + hour;
        s += hour + ":";

        String min = c.get(Calendar.MINUTE) + "";
        if (min.length() < 2)
            min = "0" + min;
        s += min;

        return s;
    }

    /**
     * The first resource is used as a format string with the subscriber name as its argument; a
     * null name, an empty name or the literal text "null" selects the second, plain resource.
     */
    public static String getUserText(Context context, int resUserWithPointId, int resWithoutPointId) {
        String userName = DataStore.getInst().getPersonalizedMessagesSubscriberName();
        if (userName != null && !userName.equals("") && !userName.equals("null"))
            return String.format(context.getResources().getString(resUserWithPointId),
                    userName);
        else
            return context.getResources().getString(resWithoutPointId);
    }

    /**
     * Values other than the three View constants are returned as their decimal number.
     */
    public static String getVisibilityString(int type) {
        String s = "";
        switch (type) {
            case View.GONE:
                s = "GONE";
                break;
            case View.INVISIBLE:
                s = "INVISIBLE";
                break;
            case View.VISIBLE:
                s = "VISIBLE";
                break;
            default:
                s = String.valueOf(type);
        }
        return s;
    }

    /** The arguments, then the method that called the caller: for log lines. */
    public static String appendCalledFromToString(Object[] args) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // When the stack has fewer than four frames, "?" is used instead of a frame.
        String calledFrom = stack.length > 3 ? stack[3].toString() : "?";
        return java.util.Arrays.toString(args) + " called from " + calledFrom;
    }

    /**
     * Returns if we have a network connection available at the moment
     *
     * @param ctx The context to use
     * @return true if there is a network connection
     */
    public static boolean hasConnectivity(final Context ctx) {

        // Reports true only when a connectivity service exists and its active network reports
        // connected; a missing service or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected())
                return true;
        }

        return false;
    }

    /**
     * Computes the 133 dp default height once per process and reuses it afterwards. Width -1 is
     * passed on, and the URLs move to the end of the full overload's parameter list.
     */
    public static void loadImageIntoImageView(final Context context, final ImageView imageView, final String imgUrl, final String backupImageUrl, final int defaultImageResourceId, int cachePolicy) {
        if (defaultHeight == -1)
            defaultHeight = dpToPx(context, 133);
        loadImageIntoImageView(defaultImageResourceId, -1, defaultHeight, context, imageView, cachePolicy, imgUrl, backupImageUrl);
    }

    /**
     * Falls back in order: the main URL, then the backup URL, then the default resource. Every
     * recursive call passes null as the backup, so at most one backup attempt is made.
     */
    public static void loadImageIntoImageView(final int defaultImageResourceId, int width, int height, final Context context, final ImageView imageView, int cachePolicy, String imgUrl, String backupImageUrl) {
        if (context == null) {
            Log.e("Utils", "called loadImageIntoImageView with null context");
            return;
        }
        if (imageView == null) {
            Log.e("Utils", "called loadImageIntoImageView with null imageView");
            return;
        }
        try {
            // An empty URL or the text "null" in any case counts as no URL.
            if (imgUrl == null || "".equals(imgUrl) || "null".equalsIgnoreCase(imgUrl)) {
                if (backupImageUrl != null) {
                    loadImageIntoImageView(defaultImageResourceId, width, height, context, imageView, cachePolicy, backupImageUrl, null);
                } else
                    imageView.setImageResource(defaultImageResourceId);
            } else {
                // The callback below captures these copies of the parameters.
                final int finalCachePolicy = cachePolicy;
                final int finalHeight = height;
                final int finalWidth = width;
                Bitmap bitmap = ImageCache.getInst().loadImageFromUrl(new IContextAsyncRequester<Bitmap>() {
                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    public void onRequestFinished(final Bitmap loadedImage) {
                        // The result is applied through post, so the view is updated on its own
                        // thread. A null image falls back to the backup URL or the default
                        // resource.
                        if (imageView != null)
                            imageView.post(() -> {
                                try {
                                    if (loadedImage == null) {
                                        if (backupImageUrl != null)
                                            loadImageIntoImageView(defaultImageResourceId, finalWidth, finalHeight, context, imageView, finalCachePolicy, backupImageUrl, null);
                                        else
                                            imageView.setImageResource(defaultImageResourceId);
                                    } else {
                                        imageView.setImageBitmap(loadedImage);
                                    }
                                } catch (IllegalArgumentException e) {
                                    Log.e("Utils", "catch IllegalArgumentException onRequestFinished");
                                }
                            });
                    }
                }, imgUrl, width, height);
                // The bitmap returned directly by ImageCache is applied at once. When none is
                // returned, the same fallback as an empty URL runs.
                if (bitmap == null) {
                    if (backupImageUrl != null)
                        loadImageIntoImageView(defaultImageResourceId, width, height, context, imageView, cachePolicy, backupImageUrl, null);
                    else
                        imageView.setImageResource(defaultImageResourceId);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e("Utils", "catch IllegalArgumentException loadImageIntoImageView");
        }
    }

    /**
     * Picks an icon by the highest threshold that minAge exceeds: above 17 gives the 18 icon,
     * above 15 the 16 icon, and so on down to above 9 for the 10 icon. Exactly 0 gives the L icon.
     * Ages 1 to 9 and negative ages set nothing and return false. The returned flag tells whether
     * an icon was set.
     */
    public static boolean setBrasilParentalControlIcon(ImageView ivParentalRating, int minAge) {
        boolean wasnull = false;
        if (minAge > 17) {
            wasnull = true;
            ivParentalRating.setImageResource(R.drawable.ic_parental_brasil_18);
        } else if (minAge > 15) {
            wasnull = true;
            ivParentalRating.setImageResource(R.drawable.ic_parental_brasil_16);
        } else if (minAge > 13) {
            wasnull = true;
            ivParentalRating.setImageResource(R.drawable.ic_parental_brasil_14);
        } else if (minAge > 11) {
            wasnull = true;
            ivParentalRating.setImageResource(R.drawable.ic_parental_brasil_12);
        } else if (minAge > 9) {
            wasnull = true;
            ivParentalRating.setImageResource(R.drawable.ic_parental_brasil_10);
        } else if (minAge == 0) {
            wasnull = true;
            ivParentalRating.setImageResource(R.drawable.ic_parental_brasil_l);
        }
        return wasnull;
    }

    /**
     * Decodes numeric entities and the named entities found in StringUtils.lookupMap. Text with no
     * '&' is returned as the same instance. The writer is created only when the first entity is
     * decoded, so strings whose entities are all unknown also come back unchanged. lastPos marks
     * the start of text not yet copied.
     */
    public static String unescapeHtml(String s) {
        if (s == null)
            return "";
        HashMap<String, CharSequence> lookupMap = StringUtils.lookupMap;
        int firstAmp = s.indexOf('&');
        int len = s.length();
        if (firstAmp < 0) {
            return s;
        }
        StringWriter writer = null;
        int lastPos = 0;
        int pos = 0;
        while ((pos = s.indexOf('&', pos)) >= 0) {
            int nextSemi = s.indexOf(';', pos + 1);
            // an entity needs at least two characters and at most six between '&' and ';'
            if (nextSemi < pos + 3 || nextSemi > pos + 7) {
                // Entities that are not decoded are left in the text, and the scan resumes at the
                // next character to look for another '&'.
                pos++;
                continue;
            }
            if (s.charAt(pos + 1) == '#') {
                // Digits start after "&#", or after "&#x" or "&#X" for hexadecimal. For example
                // "&#65;" and "&#x41;" both parse to 65 and write 'A', while "&#x;" parses an
                // empty string, fails and is kept as text.
                int i = pos + 2;
                char unknownType = s.charAt(i);
                int radix = 10;
                if (unknownType == 'x' || unknownType == 'X') {
                    radix = 16;
                    i++;
                }
                try {
                    int entityValue = Integer.parseInt(s.substring(i, nextSemi), radix);
                    if (writer == null) {
                        writer = new StringWriter(s.length());
                    }
                    writer.append(s.substring(lastPos, pos));
                    // Code points above 0xFFFF do not fit in one char, so they are written as
                    // their surrogate pair of two chars.
                    if (entityValue > 0xFFFF) {
                        char[] chars = Character.toChars(entityValue);
                        writer.write(chars[0]);
                        writer.write(chars[1]);
                    } else {
                        writer.write(entityValue);
                    }
                } catch (NumberFormatException ex) {
                    pos++;
                    continue;
                }
            } else {
                // Named lookups use the text between '&' and ';' without either delimiter, so
                // "&amp;" looks up "amp".
                String seq = s.substring(pos + 1, nextSemi);

                CharSequence value = lookupMap.get(seq);
                if (value == null) {
                    pos++;
                    continue;
                }
                if (writer == null) {
                    writer = new StringWriter(s.length());
                }

                writer.append(s.substring(lastPos, pos));
                writer.append(value);
            }
            // Scanning continues after the ';', and lastPos moves there so the entity text itself
            // is never copied.
            pos = nextSemi + 1;
            lastPos = pos;
        }
        if (writer != null) {
            // Appends the text after the last decoded entity.
            writer.append(s.substring(lastPos, len));
            s = writer.toString();
        }
        if (s == null)
            s = "";
        return s;
    }

    /**
     * Returns the digest as lowercase hex, two digits per byte, 32 characters in all. The input is
     * encoded with the platform default charset. If MD5 is unavailable the input is returned
     * unchanged, and a null input throws.
     */
    public static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking with 0xff stops sign extension, so byte -1 becomes "ff" rather than
                // "ffffffff". Single-digit results are then padded to two digits.
                String h = Integer.toHexString(b & 0xff);
                if (h.length() == 1)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return s;
        }
    }
}
