package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Answer to a position configuration request.
 */
public interface ConfigCallback {

    void onConfigLoaded(PositionConfigBean config);

    void onConfigFailed(int code, String msg);
}
