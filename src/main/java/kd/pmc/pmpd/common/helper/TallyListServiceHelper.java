/*
 * Reads the summary quantities that a report view left in its page cache, as a map from field name
 * to quantity parsed from JSON.
 */
package kd.pmc.pmpd.common.helper;

import java.util.Collections;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.mvc.report.ReportView;

public class TallyListServiceHelper {
    /** 报表页面缓存中汇总数量的键，值为字段名到数量的 JSON */
    public static final String SUMMARY_QTY_CACHE = "summaryqtycache";

    @SuppressWarnings("unchecked")
    public static Map<String, Integer> getSummaryQtyCache(ReportView reportView) {
        String json = reportView.getPageCache().get(SUMMARY_QTY_CACHE);
        // A missing or empty cache entry gives an empty map, not null.
        return StringUtils.isEmpty(json) ? Collections.emptyMap() : SerializationUtils.fromJsonString(json, Map.class);
    }
}
