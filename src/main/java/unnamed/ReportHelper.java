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
        send("request", report.toJson());
    }

    public static void reportConfigResult(AdReportInfo report) {
        send("config_result", report.toJson());
    }

    public static void reportShowStart(String positionKey, String requestId) {
        JSONObject json = new JSONObject();
        put(json, "positionKey", positionKey);
        put(json, "requestId", requestId);
        send("show_start", json);
    }

    public static void reportShowFailed(AdReportInfo report, CallbackSnapshot snapshot, int code, String msg) {
        JSONObject json = report.toJson();
        if (snapshot != null) {
            put(json, "callbackDetail", snapshot.getDetail());
        }
        put(json, "code", code);
        put(json, "msg", msg);
        send("show_failed", json);
    }

    public static void reportLoadResult(AdReportInfo report, long requestTime, long current, long duration) {
        JSONObject json = report.toJson();
        put(json, "requestTime", requestTime);
        put(json, "current", current);
        put(json, "duration", duration);
        send("load_result", json);
    }

    /** Puts the value (JSON null for null); a field that can't be put is left out. */
    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value != null ? value : JSONObject.NULL);
        } catch (JSONException e) {
            LogUtil.w(TAG, "report field " + key + " left out: " + e);
        }
    }

    /** The report body is the caller's own copy (AdReportInfo.toJson()), so later changes do not reach it. */
    static void send(String type, JSONObject json) {
        new NetRequest(SdkEnv.getAppContext()).report(type, json);
    }
}
