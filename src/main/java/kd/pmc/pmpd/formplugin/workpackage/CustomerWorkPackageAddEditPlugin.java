/*
 * Fills in a new customer work package and numbers its offer and execute entry rows. When a new
 * bill is bound, its number becomes the current number plus a three-digit sequence taken from the
 * count of bills with the same parent. Changing the create type on a row, or adding a row, runs
 * createVersionAddNo. That method reads the highest stored version and latest increment for this
 * parent, write flag and id through WorkPackageServcieHelper, and derives the next pair.
 * setVersion and afterAddRow then write the pair into that entry's version and increment fields.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import java.util.EventObject;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.RowDataEntity;
import kd.bos.entity.datamodel.events.AfterAddRowEventArgs;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.pmc.pmps.business.workpackage.WorkPackageServcieHelper;

/**
 * 客户工作包（入口）
 */
public class CustomerWorkPackageAddEditPlugin extends AbstractBillPlugIn {

	/**
	 * Only a new bill is renumbered, and this happens before the base binding, so the derived
	 * number is already in the model.
	 */
	@Override
	public void beforeBindData(EventObject e) {
		if (OperationStatus.ADDNEW.equals(this.getView().getFormShowParameter().getStatus())) {
			// 初始化推送到服务端的数据
			initPushData();
		}
		super.beforeBindData(e);
	}

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		//带报表参数打开且无分录时新增一行
		Object showReport=this.getView().getFormShowParameter().getCustomParam("showreport");
		if(showReport!=null)
		{
			int count=this.getModel().getEntryRowCount("offerentry");
			if(count==0)
			{
				this.getModel().createNewEntryRow("offerentry");
			}
		}
		
	}

	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		String key = e.getProperty().getName();
		if (StringUtils.equals(key, "pkgcreatetype")) {
			setVersion(e, "offerentry");
		} else if (StringUtils.equals(key, "exepkgcreatetype")) {
			setVersion(e, "executeentry");
		}
	}

	/**
	 * Field names default to the offer entry and are switched to the exe-prefixed names for the
	 * execute entry, so one method serves both grids.
	 */
	private void setVersion(PropertyChangedArgs e, String entryName) {
		String pkgaddno = "pkgaddno";
		String pkgversion = "pkgversion";
		if (StringUtils.equals(entryName, "executeentry")) {
			pkgaddno = "exepkgaddno";
			pkgversion = "exepkgversion";
		}
		ChangeData[] changeDatas = e.getChangeSet();
		// Only the first change is read. Version fields are written to the row that changed.
		ChangeData changeData = changeDatas[0];
		String newCreateType = (String) changeData.getNewValue();
		Tuple<String, String> versionAddNo = createVersionAddNo(entryName, newCreateType);
		IDataModel model = this.getModel();
		if (versionAddNo == null) {
			// A null pair means appending was refused. Only the version is cleared, and the row's
			// increment number is left as it was.
			model.setValue(pkgversion, null, changeData.getRowIndex());
		} else {
			model.setValue(pkgversion, versionAddNo.item1, changeData.getRowIndex());
			model.setValue(pkgaddno, versionAddNo.item2, changeData.getRowIndex());
		}
	}

	/**
	 * <ol>
	 * <li>生成新的工作包版本号和增量号。</li>
	 * <li>版本号：第一条版本号从“V1”开始累加（V2、V3......Vn）</li>
	 * <li>增量号：版本下，增量从“V1.1”开始累加（V1.2、V1.3......V1.n）</li>
	 * <li>若存在第一个版本，则版本号累加1</li>
	 * <li>若存在最后一个增量的版本，则增量号累加1</li>
	 * </ol>
	 * 
	 * @param createType {@code A} 新增版本 {@code B} 追加
	 */
	private Tuple<String, String> createVersionAddNo(String entryName, String createType) {

		// These three values are passed unchanged to the helper query, so the stored maximum
		// depends on the parent, the write flag and this bill's own id.
		Long parent = (Long) this.getModel().getValue("parent");
		Boolean write=(Boolean) this.getModel().getValue("write");
		Long id = (Long) this.getModel().getDataEntity().getPkValue();		
		DynamicObject allPkgEntry = null;
		if (StringUtils.equals(entryName, "offerentry")) {
			// 生成、锁定版本
			allPkgEntry = WorkPackageServcieHelper.queryWorkPackageOfferMaxEntry(parent,write,id);
		} else if (StringUtils.equals(entryName, "executeentry")) {
			// 执行版本
			allPkgEntry = WorkPackageServcieHelper.queryWorkPackageExecuteMaxEntry(parent,write,id);
		}
		int addNo = 0;
		String version = "V1";
		String newAddNo = null;
		String maxVersion = null;// 第一个版本为null
		if (allPkgEntry != null) {
			// 数据库最大版本
			maxVersion = allPkgEntry.getString(0);
			// Appending (B) needs an existing version. The tip is shown and null is returned, and
			// callers treat null as "no change".
			if (StringUtils.isEmpty(maxVersion) && StringUtils.equals("B", createType)) {
				this.getView().showTipNotification(
						ResManager.loadKDString("没有可追加版本不能追加。", "CustomerWorkPackageAddEditPlugin_0", "mmc-pmpd-formplugin", new Object[0]));
				return null;
			} else {
				// The version falls back to V1 when no maximum version was stored.
				version = StringUtils.isEmpty(maxVersion) ? version : maxVersion;
				// 该版本的最新一条追加编号
				String pkgAddNo = allPkgEntry.getString(1);
				if (StringUtils.isNotEmpty(pkgAddNo)) {
					// An increment such as "V2.3" splits into "V2" and "3", giving addNo 3. A
					// value without exactly one dot leaves addNo at 0.
					String[] nos = pkgAddNo.split("\\.");
					if (nos.length == 2) {
						addNo = Integer.parseInt(nos[1]);
					}
				}
			}
		}
		if (StringUtils.equals("A", createType)) {
			// 新增版本
			if (StringUtils.isNotEmpty(maxVersion)) {
				// The version is bumped only when one is stored: "V2" becomes "V3". With nothing
				// stored it stays "V1". The increment stays null for a new version.
				version = "V" + (Integer.parseInt(version.substring(1)) + 1);
			}
		} else {
			// 追加
			addNo = addNo + 1; // 在原来的基础上增加追加号
			newAddNo = version + "." + addNo;
		}
		return new Tuple<>(version, newAddNo);
	}

	// 初始化推送到服务端的数据
	private void initPushData() {
		// 根据同一来源的客户工作包生成子单据编号
		createBillNo();
		// 清空数据变化标记
		this.getModel().setDataChanged(false);
	}

	/**
	 * 生成源数据编号规则：父单据编号-3位序号，如AHUA-001、AHUA-002、AHUA-003
	 */
	public void createBillNo() {
		String parentBillNo = (String) this.getModel().getValue("billno");
		int pushCount = countPushCount();
		// For example, billno "P10" with two bills under the same parent becomes "P10-003".
		this.getModel().setValue("billno", String.format("%1$s-%2$03d", parentBillNo, (pushCount + 1)));
	}

	// 统计有多少份推送单据
	public int countPushCount() {
		Long parent = (Long) this.getModel().getValue("parent");
		// With no parent nothing is counted, so the suffix starts at 001.
		if (parent == null || parent.longValue() == 0) {
			return 0;
		}
		QFilter[] array = new QFilter[] { new QFilter("parent", "=", parent) };
		// Counts stored bills of this form's own entity type whose parent equals the current
		// parent.
		return ORM.create().count("CustomerWorkPackageAddEditPlugin", this.getModel().getDataEntityType().getName(),
				array);
	}

	@Override
	public void afterAddRow(AfterAddRowEventArgs e) {
		String key = e.getEntryProp().getName();
		RowDataEntity[] rowDataEntities = e.getRowDataEntities();
		// Only the first added row receives the values.
		int index = rowDataEntities[0].getRowIndex();

		Long orgId = (Long) this.getModel().getValue("org_id");
		String number = getRuleNumber(orgId);

		// Each added row always starts a new version (type A), so item2 is null and the increment
		// field of the row is set to null.
		Tuple<String, String> versionAddNo = createVersionAddNo(key, "A");
		if (versionAddNo == null) {
			return;
		}

		// Rows added to any other entry get no number and no version.
		if (StringUtils.equals(key, "offerentry")) {
			// The code-rule number, version and increment go to the added row.
			this.getModel().setValue("pkgno", number, index);
			this.getModel().setValue("pkgversion", versionAddNo.item1, index);
			this.getModel().setValue("pkgaddno", versionAddNo.item2, index);
		} else {
			if (StringUtils.equals(key, "executeentry")) {
				this.getModel().setValue("exepkgno", number, index);
				this.getModel().setValue("exepkgversion", versionAddNo.item1, index);
				this.getModel().setValue("exepkgaddno", versionAddNo.item2, index);
			}
		}

	}

	/**
	 * 获取编码。
	 * 
	 * @param orgId 组织id
	 */
	public String getRuleNumber(Long orgId) {
		// The code rule runs against an empty object of the inherited work package type, and the
		// org id is passed as a string, or null when it is missing.
		DynamicObject dynamicObject = new DynamicObject(EntityMetadataCache.getDataEntityType("pmpd_customer_workpkg_inh"));
		return CodeRuleServiceHelper.getNumber("pmpd_customer_workpkg_inh", dynamicObject,
				orgId == null ? null : String.valueOf(orgId));
	}

}
