/*
 * Stores the clicked view before dispatching on the status key, so that a subclass's
 * showSuccessMessage can reach it through getMainView; the data value goes unchanged to success
 * and is turned into text for the other cases.
 */
package kd.pmc.pmpd.common.bigtask;

import java.util.Map;

import kd.bos.form.IFormView;

/**
 * 点击已完成的后台任务时由平台调用：成功时交给 showSuccessMessage，警告与失败在主页面提示
 */
public abstract class AbstractBigTaskClick {
    private IFormView mainView;

    public void click(IFormView mainView, Map<String, Object> customData) {
        this.mainView = mainView;
        Object status = customData.get(BigTaskHelper.STATUS);
        Object data = customData.get(BigTaskHelper.DATA);
        if (BigTaskHelper.SUCCESS.equals(status)) {
            showSuccessMessage(data);
        } else if (BigTaskHelper.WARN.equals(status)) {
            mainView.showTipNotification(String.valueOf(data));
        } else {
            mainView.showErrorNotification(String.valueOf(data));
        }
    }

    protected IFormView getMainView() {
        return mainView;
    }

    protected abstract void showSuccessMessage(Object data);
}
