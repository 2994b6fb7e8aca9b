/*
 * Holds how money amounts are shown and serializes those settings to JSON. formatCurrency turns an
 * integer amount in hundredths into text with two decimals, the set separators and the symbol on
 * the chosen side.
 */
package com.soldatec.android.streaming.data;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencySettings extends AbstractData {
    public boolean isRight;
    public String symbol;
    public String thousandSeperator;
    public String decimalSeperator;
    public String shortText;
    public String longText;

    /**
     * Works on the absolute value and adds the sign back at the end, so the minus sign is never
     * counted when inserting separators. Example with "." and ",": 1234567 becomes 12345.67, then
     * "12345.67"; the last six characters "345.67" are kept, the loop prepends "," and then "12",
     * giving "12,345.67".
     */
    public final String formatCurrency(final int currency) {
        float millionsAsCents = currency / 100.0f;
        String str;
        String scurrency;

        boolean negative = false;
        if (millionsAsCents < 0) {
            negative = true;
            millionsAsCents *= -1.0f;
        }


        // The US locale guarantees "." as the decimal point and no grouping, so the replacement
        // and the manual grouping below start from a known format.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(false);
        scurrency = nf.format(millionsAsCents);
        if (scurrency == null) scurrency = "" + millionsAsCents;

        if (decimalSeperator != null)
            scurrency = scurrency.replace(".", decimalSeperator);
        if (scurrency == null) {
            throw new AssertionError("Number string is null which should not be possible");
        }

        // Insert thousand separators from the right, leaving the last six characters (decimals included) as is
        if (scurrency.length() > 6) {
            String newString = scurrency.substring(scurrency.length() - 6);
            // Walks left in steps of three from the start of the kept tail; once i is 3 or less,
            // the remaining leading digits are taken whole.
            for (int i = scurrency.length() - 6; i > 0; i -= 3) {
                newString = thousandSeperator + newString;
                if (i > 3) newString = scurrency.substring(i - 3, i) + newString;
                else newString = scurrency.substring(0, i) + newString;
            }
            scurrency = newString;
        }

        if (negative) scurrency = "-" + scurrency;

        // isRight true puts the symbol after the amount, for example "12,345.67€"; false puts it
        // in front.
        if (isRight)
            str = scurrency + symbol;

        else
            str = symbol + scurrency;

        return str;
    }


    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("isRight", isRight);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            json.put("symbol", symbol);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            json.put("thousandSeperator", thousandSeperator);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            json.put("decimalSeperator", decimalSeperator);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            json.put("shortText", shortText);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            json.put("longText", longText);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return json;
    }
}
