package unnamed;

import java.util.List;

/**
 * Positions the server has blocked from loading.
 */
public class BlockConfig {

    public final List<String> blockedPositions;

    public BlockConfig(List<String> blockedPositions) {
        this.blockedPositions = blockedPositions;
    }
}
