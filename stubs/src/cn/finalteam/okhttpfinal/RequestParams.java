// Stand-in for okhttpfinal's RequestParams: the form fields of one request.
package cn.finalteam.okhttpfinal;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> fields = new LinkedHashMap<>();

    /**
     * The context is ignored, so requests carry no task key to cancel them by, unlike okhttpfinal.
     */
    public RequestParams(HttpCycleContext context) {
    }

    public void addFormDataPart(String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }

    public void addFormDataPart(String key, int value) {
        fields.put(key, String.valueOf(value));
    }
}
