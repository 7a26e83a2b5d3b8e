/*
 * Holds, in a plain mutable bean, the values a chain around an already loaded ad is built with.
 * Every field keeps its Java default (null or 0) until its setter runs, and no setter checks its
 * value, so nulls pass straight through. Only manager, listener, adParams and requestId can be
 * read back here; the other fields are write-only in this class.
 */
package unnamed;

import android.content.Context;

/**
 * What a chain around an already loaded ad is built with.
 */
public class ChainParams {

    private AdPositionManager manager;
    private String positionKey;
    private AdListener listener;
    private Context context;
    private AdParams adParams;
    private String stgId;
    private int adPositionType;
    private int cacheType;
    private String requestId;

    public AdPositionManager getManager() {
        return manager;
    }

    public void setManager(AdPositionManager manager) {
        this.manager = manager;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public AdListener getListener() {
        return listener;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public void setAdParams(AdParams adParams) {
        this.adParams = adParams;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
