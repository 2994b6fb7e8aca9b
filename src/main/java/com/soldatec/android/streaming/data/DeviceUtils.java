/*
 * Looks up one Android system property by running getprop and scanning its "[name]: [value]"
 * lines, returning the value or "-1" when absent or on failure.
 */
package com.soldatec.android.streaming.data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtils
{

    public static String getProperty(String in_name)
    {
        String resultStr = "-1";
        // Group 1 is the name and group 2 the value; since each needs at least one character, a
        // line with an empty value never matches.
        String regexStr = "\\[(.+)\\]: \\[(.+)\\]";
        Pattern propPattern = Pattern.compile(regexStr);
        Process process = null;
        try
        {
            process = Runtime.getRuntime().exec("getprop");
            BufferedReader cmdBufferReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String readLine = "";
            do {
                readLine = cmdBufferReader.readLine();
                if (readLine != null){
                    Matcher pattern = propPattern.matcher(readLine);
                    if (pattern.find())
                    {
                        MatchResult matchResult = pattern.toMatchResult();
                        // Exact, case-sensitive match; the first matching line wins.
                        if (matchResult.group(1).equals(in_name))
                        {
                            // Found the property.
                            resultStr = matchResult.group(2);
                            // Stops reading early, so the remaining output is left unread before
                            // close and waitFor.
                            break;
                        }
                    }
                }
            } while(readLine != null);
            cmdBufferReader.close();
            process.waitFor();
        } catch (Exception ex)
        {
            Log.e("DeviceUtils", "Exception running  getprop");
            ex.printStackTrace();
            // Any failure, even after a match, makes the result "-1".
            resultStr = "-1";
        }
        return resultStr;
    }
}
