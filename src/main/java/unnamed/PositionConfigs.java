/*
 * Static, process-wide stores: fetched position configs in a concurrent map keyed by position key,
 * and one block config in a volatile field, readable from any thread.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The position configurations fetched so far, and the server's list of blocked positions.
 */
public class PositionConfigs {

    private static final Map<String, PositionConfigBean> configs = new ConcurrentHashMap<>();
    private static volatile BlockConfig blockConfig;

    public static PositionConfigBean getConfig(String positionKey) {
        // ConcurrentHashMap rejects null keys, so a null key answers null here instead of
        // throwing.
        return positionKey == null ? null : configs.get(positionKey);
    }

    public static void put(String positionKey, PositionConfigBean config) {
        configs.put(positionKey, config);
    }

    public static BlockConfig getBlockConfig() {
        return blockConfig;
    }

    public static void setBlockConfig(BlockConfig config) {
        blockConfig = config;
    }
}
