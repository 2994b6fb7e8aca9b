/*
 * Base for CAS call callbacks. onSuccess logs the reply, either in full or as a short note, and
 * then hands the whole result to the subclass's processResult. Failure and timeout are only logged
 * unless a subclass overrides them.
 */
package com.soldatec.android.streaming;

import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.helpers.LogHelper;

import org.json.JSONObject;

public abstract class SimpleCasFunctionCaller implements ICasFunctionCaller {

    public final boolean logFullAnswer;

    public SimpleCasFunctionCaller(final CasFunction in_function, final boolean in_logFullAnswer) {
        this.logFullAnswer = in_logFullAnswer;
    }

    @Override
    public final void onSuccess(final JSONObject result) {
        if (logFullAnswer) {
            // optJSONObject gives null when "answer" is missing or is not an object, so the text
            // "null" is logged instead of the call failing.
            JSONObject answer = result.optJSONObject("answer");
            String answerStr = (answer == null) ? "null" : answer.toString();

            LogHelper.LogLongMessage(Log.INFO, "SimpleCasFunctionCaller", answerStr);

        } else {
            LogHelper.i("SimpleCasFunctionCaller", "Result received");
        }

        processResult(result);
    }
    public abstract void processResult(final JSONObject result);

    @Override
    public void onFailure(final CasError error) {
        LogHelper.e("SimpleCasFunctionCaller", "Failure");
    }
    @Override
    public void onTimeout() {
        LogHelper.e("SimpleCasFunctionCaller", "Timeout ");
    }
}
