/*
 * Sets the new form's fields from the parent report's summary quantity cache, with each map key
 * used as a field name.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import java.util.EventObject;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.report.ReportView;
import kd.pmc.pmpd.common.helper.TallyListServiceHelper;

public class TallyListSummaryFormPlugin extends AbstractFormPlugin {

	@Override
	public void afterCreateNewData(EventObject e) {
		IFormView parentView = this.getView().getParentView();
		// Opened under any other kind of parent, the form keeps its default values.
		if (parentView instanceof ReportView) {
			ReportView reportView = (ReportView) parentView;
			Map<String, Integer> summaryQtyCache = TallyListServiceHelper.getSummaryQtyCache(reportView);
			for (Map.Entry<String, Integer> entry : summaryQtyCache.entrySet()) {
				this.getModel().setValue(entry.getKey(), entry.getValue());
			}
		}
	}

}
