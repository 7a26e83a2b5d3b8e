package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Builds a position's request, config, show and load reports and sends them to the server's report endpoint.
 */
public class ReportHelper {

    public static final String TAG = "AdReport";

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /** Copies the position config's identifying fields into the report. */
    public static void fillConfig(AdReportInfo report, PositionConfigBean config) {
        if (report == null || config == null) {
            return;
        }
        report.setCpAdPosId(config.getCpAdPosId());
        report.setVAdPosId(config.getVAdPosId());
        report.setVAdPosName(config.getVadPosName());
        report.setAdPosName(config.getAdPosName());
        report.setAdPositionType(config.getAdPositionType());
        report.setAdPositionTypeName(config.getAdPositionTypeName());
        report.setStgId(config.getStgId());
        report.setStgName(config.getStgName());
        report.setCrowdId(config.getCrowdId());
        report.setModuleId(config.getModuleId());
        report.setModuleName(config.getModuleName());
        report.setEcpmLimit(config.getEcpmLimit());
    }

    public static void reportRequest(AdReportInfo report) {
        try {
            send("request", copyOf(report));
        } catch (JSONException e) {
            LogUtil.w(TAG, "request report not sent: " + e);
        }
    }

    public static void reportConfigResult(AdReportInfo report) {
        try {
            send("config_result", copyOf(report));
        } catch (JSONException e) {
            LogUtil.w(TAG, "config_result report not sent: " + e);
        }
    }

    public static void reportShowStart(String positionKey, String requestId) {
        try {
            JSONObject json = new JSONObject();
            json.put("positionKey", orNull(positionKey));
            json.put("requestId", orNull(requestId));
            send("show_start", json);
        } catch (JSONException e) {
            LogUtil.w(TAG, "show_start report not sent: " + e);
        }
    }

    public static void reportShowFailed(AdReportInfo report, CallbackSnapshot snapshot, int code, String msg) {
        try {
            JSONObject json = copyOf(report);
            if (snapshot != null && snapshot.getDetail() != null) {
                json.put("callbackDetail", snapshot.getDetail());
            }
            json.put("code", code);
            json.put("msg", orNull(msg));
            send("show_failed", json);
        } catch (JSONException e) {
            LogUtil.w(TAG, "show_failed report not sent: " + e);
        }
    }

    public static void reportLoadResult(AdReportInfo report, long requestTime, long current, long duration) {
        try {
            JSONObject json = copyOf(report);
            json.put("requestTime", requestTime);
            json.put("current", current);
            json.put("duration", duration);
            send("load_result", json);
        } catch (JSONException e) {
            LogUtil.w(TAG, "load_result report not sent: " + e);
        }
    }

    /** A copy, so that later changes to the report do not reach a body still waiting to be sent. */
    private static JSONObject copyOf(AdReportInfo report) throws JSONException {
        return new JSONObject(report.toJson().toString());
    }

    private static Object orNull(Object value) {
        return value != null ? value : JSONObject.NULL;
    }

    private static void send(String type, JSONObject json) {
        new NetRequest(SdkEnv.getAppContext()).report(type, json);
    }
}
