package unnamed;

/**
 * The app's parameters for loading and showing a position: scene, extra data, preload and
 * whether to skip the old cache.
 */
public class AdParams {

    private String sceneId;
    private String extra;
    private boolean preload;
    private boolean skipOldCache;

    public AdParams() {
    }

    public AdParams(String sceneId, String extra, boolean preload, boolean skipOldCache) {
        this.sceneId = sceneId;
        this.extra = extra;
        this.preload = preload;
        this.skipOldCache = skipOldCache;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isSkipOldCache() {
        return skipOldCache;
    }

    public AdParams copy() {
        return new AdParams(sceneId, extra, preload, skipOldCache);
    }
}
