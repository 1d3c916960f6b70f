/*
 * Finds the highest version and add number already used across sibling entry bills of one customer
 * work package. It also builds the parameter that opens a package and looks up an entry row's
 * incremental package. Versions look like "V3" and add numbers like "V3.2"; BY_SEQUENCE compares
 * them by the number after the last dot or V, so "V10" ranks above "V3" even though it sorts lower
 * as text.
 */
package kd.pmc.pmps.business.workpackage;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 客户工作包服务
 */
public class WorkPackageServcieHelper {

    /** 按末段序号比较编号："V3" 取 3，"V3.2" 取 2 */
    private static final Comparator<String> BY_SEQUENCE = Comparator.comparingInt(
            number -> Integer.parseInt(number.substring(Math.max(number.lastIndexOf('.'), number.lastIndexOf('V')) + 1)));

    /**
     * 同一来源、同一写入标记的其他入口单据中，生成/锁定版本分录的最大版本号（值 0）及该版本下最大的追加号（值 1）；没有分录时为 null
     */
    public static DynamicObject queryWorkPackageOfferMaxEntry(Long parent, Boolean write, Long id) {
        return queryMaxEntry(parent, write, id, "offerentry", "pkgversion", "pkgaddno");
    }

    /**
     * 同上，执行版本分录
     */
    public static DynamicObject queryWorkPackageExecuteMaxEntry(Long parent, Boolean write, Long id) {
        return queryMaxEntry(parent, write, id, "executeentry", "exepkgversion", "exepkgaddno");
    }

    private static DynamicObject queryMaxEntry(Long parent, Boolean write, Long id, String entryName, String versionField, String addNoField) {
        // Siblings share the parent and the write flag, and the id filter leaves out the bill
        // being edited, so its own unsaved rows never count.
        QFilter[] filters = {new QFilter("parent", "=", parent), new QFilter("write", "=", write), new QFilter("id", "!=", id)};
        List<DynamicObject> rows = Arrays.stream(BusinessDataServiceHelper.load("pmpd_customer_workpkg_inh", "id," + entryName, filters))
                .flatMap(bill -> bill.getDynamicObjectCollection(entryName).stream()).collect(Collectors.toList());
        // No entry rows at all gives null, whereas rows that carry no version give an entry whose
        // two fields are null; the edit tests rely on the difference between these cases.
        if (rows.isEmpty()) {
            return null;
        }
        // Empty versions are skipped; for example V3, V3, V10 and V2 give V10. A tail that isn't a
        // number throws NumberFormatException.
        String maxVersion = rows.stream().map(row -> row.getString(versionField)).filter(StringUtils::isNotEmpty)
                .max(BY_SEQUENCE).orElse(null);
        // Only add numbers under the chosen version count: with V3.2 and V3.1 saved under V3, the
        // result is V3.2.
        String maxAddNo = rows.stream().filter(row -> maxVersion != null && maxVersion.equals(row.getString(versionField)))
                .map(row -> row.getString(addNoField)).filter(StringUtils::isNotEmpty).max(BY_SEQUENCE).orElse(null);
        DynamicObject maxEntry = new DynamicObject();
        maxEntry.set(versionField, maxVersion);
        maxEntry.set(addNoField, maxAddNo);
        return maxEntry;
    }

    /**
     * 打开该客户工作包
     */
    public static BillShowParameter creeateWorkPkgShowFormParameter(Long pkgId, String parentPageId) {
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId("pmpd_customer_workpkg");
        showParameter.setPkId(pkgId);
        showParameter.setStatus(OperationStatus.VIEW);
        showParameter.setParentPageId(parentPageId);
        return showParameter;
    }

    /**
     * 分录行上记录的增量工作包 id；没有时为 null
     */
    public static Long queryWorkPackageEntryAddPkg(String entryAlias, Object entryPk, String routeKey) {
        String sql = "SELECT faddpkgid FROM " + entryAlias + " WHERE fentryid = ?";
        return DB.query(DBRoute.of(routeKey), sql, new Object[]{entryPk}, resultSet -> {
            if (!resultSet.next()) {
                return null;
            }
            long addPkgId = resultSet.getLong(1);
            // getLong reads SQL NULL as 0, so wasNull decides between returning null and returning
            // the id.
            return resultSet.wasNull() ? null : addPkgId;
        });
    }
}
