/*
 * Turns each JSON object in a position config's ad source array into a loader, orders the loaders
 * and links them into a singly linked chain whose head is returned. Sorting is by ascending level,
 * then by descending priority. When the builder asks for an independent load, the head is wrapped
 * in a WrapperChain; a config without usable sources yields null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the chain of a position's configured ad sources: lowest level first, then highest
 * priority; wrapped in a {@link WrapperChain} for an independent load.
 */
public class ChainFactory {

    public static class Builder {
        public String requestId;
        public String posId;
        public boolean independent;
        public Context context;
        public AdPositionManager manager;
        public PositionConfigBean config;
        public AdRequest request;
        public long elapsed;
    }

    /** The chain, or null when the configuration has no ad source. */
    public static AdChain build(Builder builder) {
        // The builder's config must be set, and its manager too once any source exists; a null
        // there throws.
        JSONArray sources = builder.config.getAdConfig();
        if (sources == null || sources.length() == 0) {
            return null;
        }
        AdListener listener = builder.manager.getAdListener();
        List<AdLoader> loaders = new ArrayList<>();
        for (int i = 0; i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so an array holding only such entries
            // also returns null below.
            if (source != null) {
                loaders.add(new AdLoader(source, builder.config, builder.manager, builder.requestId, listener));
            }
        }
        if (loaders.isEmpty()) {
            return null;
        }
        // Example: sources (level 1, priority 5), (1, 9), (0, 1) come out as (0, 1), (1, 9), (1,
        // 5). The sort is stable, so ties keep their config order.
        Collections.sort(loaders, Comparator.comparingInt(AdLoader::getLevel)
                .thenComparing(Comparator.comparingInt(AdLoader::getPriority).reversed()));
        AdChain head = null;
        AdChain tail = null;
        for (AdLoader loader : loaders) {
            AdChain node = new AdChain(builder.requestId, loader, listener);
            if (head == null) {
                head = node;
            } else {
                tail.setNext(node);
            }
            tail = node;
        }
        LogUtil.d(builder.manager.getLogTagValue(), "chain of " + loaders.size() + " sources for "
                + builder.manager.getPositionKey() + " (" + builder.posId + "), " + builder.elapsed + " ms after the load began");
        return builder.independent ? new WrapperChain(head) : head;
    }
}
