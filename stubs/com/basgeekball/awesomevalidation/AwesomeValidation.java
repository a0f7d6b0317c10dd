// Stand-in for AwesomeValidation, which is not served here: it records each field's rule, and
// validate() checks each field's text against it, setting the rule's message as the field's error.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AwesomeValidation {
    /** View id to the pattern its text must match. */
    public final Map<Integer, Pattern> rules = new LinkedHashMap<>();
    private final Map<Integer, Integer> messages = new LinkedHashMap<>();
    private Activity activity;

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        this.activity = activity;
        rules.put(viewId, pattern);
        messages.put(viewId, errMsgId);
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgId);
    }

    /** True when every field matches its rule; each field that doesn't shows its message. */
    public boolean validate() {
        boolean valid = true;
        for (Map.Entry<Integer, Pattern> rule : rules.entrySet()) {
            EditText field = activity.findViewById(rule.getKey());
            if (!rule.getValue().matcher(field.getText()).matches()) {
                field.setError(activity.getString(messages.get(rule.getKey())));
                valid = false;
            }
        }
        return valid;
    }
}
