/*
 * Two callback interfaces for a network request: a typed success response, or a Volley error.
 */
package unnamed;

import com.android.volley.VolleyError;

/**
 * Callbacks of {@link NetRequest}.
 */
public class Callbacks {

    public interface SuccessCallback<T> {
        void onSuccess(T response);
    }

    public interface ErrorCallback {
        void onError(VolleyError error);
    }
}
