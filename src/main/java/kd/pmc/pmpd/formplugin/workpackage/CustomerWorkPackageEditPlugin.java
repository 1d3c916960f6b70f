/*
 * Edits a customer work package. The project org picker is limited to enabled, unfrozen control
 * units in the project management view. Execute rows already present when a new bill is bound get
 * batch code-rule numbers and V1. The newofferentry and newexeentry operations are cancelled once
 * their entry has a row. Hyperlinks on either grid open the incremental work package linked to the
 * clicked row. A prepush whose validation succeeds is followed by push.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import com.google.common.collect.Sets;

import java.util.EventObject;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.RowDataEntity;
import kd.bos.entity.datamodel.events.AfterAddRowEventArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.pmc.pmps.business.workpackage.WorkPackageServcieHelper;

/**
 * 客户工作包编辑插件
 */
public class CustomerWorkPackageEditPlugin extends AbstractBillPlugIn implements HyperLinkClickListener {

	@Override
	public void registerListener(EventObject e) {
		// 项目组织只能选择项目管理视图下启用、未冻结的控制单元
		BasedataEdit mainOrgField = this.getControl("projectorg");
		// The org structure is queried on each F7 open. If no row matches, no filter is added and
		// the picker stays unrestricted.
		mainOrgField.addBeforeF7SelectListener(beforeF7SelectEvent -> {
			Map<Object, DynamicObject> structureMap = BusinessDataServiceHelper.loadFromCache("bos_org_structure", "org",
					new QFilter[] { new QFilter("org.enable", "=", Boolean.TRUE),
							new QFilter("isctrlunit", "=", Boolean.TRUE), new QFilter("isfreeze", "=", Boolean.FALSE),
							new QFilter("view.number", "=", "ProjectManageSchemeDefault") });
			if (!structureMap.isEmpty()) {
				Set<Object> ids = Sets.newHashSetWithExpectedSize(structureMap.size());
				for (Map.Entry<Object, DynamicObject> entry : structureMap.entrySet()) {
					// Each structure row's org_id is matched against the id of the orgs offered in
					// the picker.
					ids.add(entry.getValue().get("org_id"));
				}
				beforeF7SelectEvent.addCustomQFilter(new QFilter("id", "in", ids));
			}
		});

		// 生成/执行版本加上超链接
		EntryGrid offer = this.getControl("offerentry");
		// Both grids report to hyperLinkClick, which tells them apart by entry key.
		offer.addHyperClickListener(this);

		EntryGrid execute = this.getControl("executeentry");
		execute.addHyperClickListener(this);
	}

	@Override
	public void beforeBindData(EventObject e) {
		super.beforeBindData(e);
		if (OperationStatus.ADDNEW.equals(this.getView().getFormShowParameter().getStatus())) {
			int count = this.getModel().getEntryRowCount("executeentry");
			if (count >= 1) {
				Long orgId = (Long) this.getModel().getValue("org_id");
				// One batch call fetches count numbers. The loop follows the returned length, so
				// any rows beyond the numbers received keep their values.
				String[] numbers = getRuleNumbers(orgId, count);
				if (ArrayUtils.isNotEmpty(numbers)) {
					for (int i = 0; i < numbers.length; i++) {
						this.getModel().setValue("exepkgno", numbers[i], i);
						this.getModel().setValue("exepkgversion", "V1", i);
					}
					// Clearing the flag means these generated values are not counted as user
					// edits.
					this.getModel().setDataChanged(false);
				}
			}
		}
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		// The project org defaults to the bill's org when new data is created.
		this.getModel().setValue("projectorg", this.getModel().getValue("org"));
	}

	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		FormOperate operate = (FormOperate) args.getSource();
		String key = operate.getOperateKey();
		if (StringUtils.equals("newofferentry", key)) {
			beforeEntryAddRow(args, "offerentry");
		} else if (StringUtils.equals("newexeentry", key)) {
			beforeEntryAddRow(args, "executeentry");
		}
	}

	private void beforeEntryAddRow(BeforeDoOperationEventArgs args, String entryName) {
		DynamicObjectCollection collection = this.getModel().getEntryEntity(entryName);
		// Cancelling when the entry already has a row keeps each entry at one row, as far as these
		// two operations go.
		if (collection != null && collection.size() > 0) {
			args.setCancel(true);
			this.getView().showTipNotification(ResManager.loadKDString("只允许新增一条数据。", "CustomerWorkPackageEditPlugin_0", "mmc-pmpd-formplugin", new Object[0]));
		}
	}

	@Override
	public void afterAddRow(AfterAddRowEventArgs e) {
		// 仅处理客户工作包单据
		String entityName = this.getModel().getDataEntityType().getName();
		// Bills of any other entity type that use this plugin get no numbering here.
		if (!StringUtils.equals("pmpd_customer_workpkg", entityName)) {
			return;
		}

		String key = e.getEntryProp().getName();
		RowDataEntity[] rowDataEntities = e.getRowDataEntities();
		int index = rowDataEntities[0].getRowIndex();

		if (StringUtils.equals(key, "offerentry")) {
			initEntryPackageNumber("pkgno", index);
			// The version goes to row 0, which under the one-row limit from beforeEntryAddRow is
			// the added row.
			this.getModel().setValue("pkgversion", "V1", 0);
		} else {
			if (StringUtils.equals(key, "executeentry")) {
				initEntryPackageNumber("exepkgno", index);
				this.getModel().setValue("exepkgversion", "V1", 0);
			}
		}
	}

	/**
	 * <ul>
	 * <li>初始化分录编码。</li>
	 * <li>配置了编码规则，按编码规则生成。</li>
	 * </ul>
	 * 
	 * @param field 字段名称
	 * @param index 行号
	 */
	private void initEntryPackageNumber(String field, int index) {
		Long orgId = (Long) this.getModel().getValue("org_id");
		String number = getRuleNumber(orgId);
		this.getModel().setValue(field, number, index);
	}

	@Override
	public void afterDoOperation(AfterDoOperationEventArgs args) {
		super.afterDoOperation(args);
		String key = args.getOperateKey();
		if (StringUtils.equals("prepush", key)) {
			OperationResult result = args.getOperationResult();
			// push runs only when a prepush result exists and its validation succeeded.
			boolean isSuccess = result != null && result.getValidateResult().isSuccess();
			if (isSuccess) {
				this.getView().invokeOperation("push");
			}
		}
	}

	@Override
	public void hyperLinkClick(HyperLinkClickEvent event) {
		int index = event.getRowIndex();
		EntryGrid entryGrid = (EntryGrid) event.getSource();
		String entryKey = entryGrid.getEntryKey();

		String field = "addpkg";
		// Execute rows store the link in "exeaddpkg", offer rows in "addpkg".
		if (StringUtils.equals("executeentry", entryKey)) {
			field = "exe" + field;
		}
		Long addPkgId = (Long) this.getModel().getValue(field, index);
		// A null or zero id means the row has no incremental package, so the tip is shown instead
		// of a form.
		if (addPkgId != null && addPkgId != 0) {
			BillShowParameter showParameter = WorkPackageServcieHelper
					.creeateWorkPkgShowFormParameter(addPkgId, this.getView().getPageId());
			this.getView().showForm(showParameter);
		} else {
			this.getView().showTipNotification(ResManager.loadKDString("不是增量工作包。", "CustomerWorkPackageEditPlugin_1", "mmc-pmpd-formplugin", new Object[0]));
		}
	}

	/**
	 * 获取多个编码。
	 * 
	 * @param orgId 组织id
	 * @param count 数量
	 */
	public String[] getRuleNumbers(Long orgId, int count) {
		DynamicObject dynamicObject = new DynamicObject(EntityMetadataCache.getDataEntityType("pmpd_customer_workpkg_inh"));
		// The numbers come back as an array from one call instead of count separate calls.
		return CodeRuleServiceHelper.getBatchNumber("pmpd_customer_workpkg_inh", dynamicObject,
				orgId == null ? null : String.valueOf(orgId), count);
	}

	/**
	 * 获取编码。
	 * 
	 * @param orgId 组织id
	 */
	public String getRuleNumber(Long orgId) {
		DynamicObject dynamicObject = new DynamicObject(EntityMetadataCache.getDataEntityType("pmpd_customer_workpkg_inh"));
		return CodeRuleServiceHelper.getNumber("pmpd_customer_workpkg_inh", dynamicObject,
				orgId == null ? null : String.valueOf(orgId));
	}

}
