/*
 * Handles the customer work package list. A prepush that passes validation is followed by push. A
 * hyperlink on the pkgno or exepkgno column opens the incremental work package linked to the
 * clicked entry row in place of the default behaviour. That link is found by querying the entry's
 * table alias and database route key from list metadata, together with the clicked row's entry
 * key. Rows without a link, and all other columns, keep the platform's default hyperlink handling.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListView;
import kd.pmc.pmps.business.workpackage.WorkPackageServcieHelper;

/**
 * 客户工作包管理
 */
public class CustomerWorkPackageListPlugin extends AbstractListPlugin {

	@Override
	public void afterDoOperation(AfterDoOperationEventArgs args) {
		super.afterDoOperation(args);
		String key = args.getOperateKey();
		if (StringUtils.equals("prepush", key)) {
			OperationResult result = args.getOperationResult();
			boolean isSuccess = result != null && result.getValidateResult().isSuccess();
			if (isSuccess) {
				this.getView().invokeOperation("push");
			}
		}
	}

	/**
	 * Other columns fall through, so their hyperlinks behave as usual.
	 */
	public void billListHyperLinkClick(HyperLinkClickArgs args) {
		String fieldName = args.getFieldName();
		if (StringUtils.equals("pkgno", fieldName)) {
			// 生成、锁定版本
			openAddWorkPackageForm(args, "offerentry");
		} else if (StringUtils.equals("exepkgno", fieldName)) {
			// 执行版本
			openAddWorkPackageForm(args, "executeentry");
		}

	}

	private void openAddWorkPackageForm(HyperLinkClickArgs args, String entryName) {
		BillListHyperLinkClickEvent hyperLinkClickEvent = (BillListHyperLinkClickEvent) args.getHyperLinkClickEvent();
		Object entryPk = hyperLinkClickEvent.getCurrentRow().getEntryPrimaryKeyValue();
		ListView listView = (ListView) this.getView();
		EntityType entityType = listView.getListModel().getDataEntityType();
		EntryProp entryProp = (EntryProp) entityType.getProperty(entryName);
		// The table alias and the route key let the helper query the entry row directly by its
		// primary key.
		String entryAlias = entryProp.getDynamicCollectionItemPropertyType().getAlias();
		String routeKey = entityType.getDBRouteKey();

		// 查询原始增量工作包信息
		Long addPkgId = WorkPackageServcieHelper.queryWorkPackageEntryAddPkg(entryAlias, entryPk, routeKey);
		// Returning without cancelling leaves the default hyperlink action in place when the row
		// has no incremental package.
		if (addPkgId == null || addPkgId == 0) {
			return;
		}

		// The default action is cancelled only once a target package is known.
		args.setCancel(true);
		BillShowParameter showParameter = WorkPackageServcieHelper.creeateWorkPkgShowFormParameter(addPkgId, this.getView().getPageId());
		this.getView().showForm(showParameter);
	}

}
