package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;

/**
 * A bid response: the position config item to load with.
 */
public class BidResponse {

    private final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem;

    public BidResponse(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        this.configItem = configItem;
    }

    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getConfigItem() {
        return configItem;
    }
}
