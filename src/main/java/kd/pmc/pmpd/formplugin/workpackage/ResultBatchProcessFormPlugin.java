/*
 * Dialog that, when OK is clicked, returns the multilingual processing result to the form that
 * opened it and then closes.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import java.util.EventObject;
import java.util.Optional;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * 批量填写处理结果并返回给父页面
 */
public class ResultBatchProcessFormPlugin extends AbstractFormPlugin {

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		// The listener is added only when a btnok control exists on the form.
		Optional.ofNullable((Button) this.getControl("btnok")).ifPresent(button -> button.addClickListener(this));
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control control = (Control) evt.getSource();
		if ("btnok".equals(control.getKey())) {
			// 处理结果
			ILocaleString result = (ILocaleString) this.getModel().getValue("processresult");
			this.getView().returnDataToParent(result);
			this.getView().close();
		}

	}

}
