// Stand-in for the host platform's ReportView.
package kd.bos.mvc.report;

import kd.bos.form.IFormView;

public class ReportView extends IFormView {
}
