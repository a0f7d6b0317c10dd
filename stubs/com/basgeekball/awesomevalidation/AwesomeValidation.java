// Stand-in for AwesomeValidation, which is not served here: it records each field's rule.
package com.basgeekball.awesomevalidation;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AwesomeValidation {
    /** View id to the pattern its text must match. */
    public final Map<Integer, Pattern> rules = new LinkedHashMap<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        rules.put(viewId, pattern);
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgId);
    }
}
