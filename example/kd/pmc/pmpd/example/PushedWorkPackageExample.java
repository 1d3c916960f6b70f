/*
 * Seeds a parent package and one saved entry bill under it, then opens a new entry bill with the
 * same initial values a push supplies. It adds an offer row, switches that row to create type B
 * and prints the header number and the row's numbering. The saved bill's offer row is what the
 * numbering reads, and it holds version V1 with add number V1.1.
 */
package kd.pmc.pmpd.example;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** Opens an entry bill pushed from a saved parent, adds an offer row, appends a version (B), prints the bill. */
public class PushedWorkPackageExample {

    public static void main(String[] args) {
        DynamicObject org = new DynamicObject().set("id", 100L).set("number", "PMC");
        BusinessDataServiceHelper.save("pmpd_customer_workpkg", new DynamicObject().set("id", 1L).set("billno", "AHUA").set("org", org));
        DynamicObjectCollection offerRows = new DynamicObjectCollection();
        offerRows.add(new DynamicObject().set("pkgno", "000000").set("pkgversion", "V1").set("pkgaddno", "V1.1"));
        BusinessDataServiceHelper.save("pmpd_customer_workpkg_inh", new DynamicObject().set("id", 2L).set("billno", "AHUA-001")
                .set("parent", 1L).set("write", false).set("offerentry", offerRows));

        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("pmpd_customer_workpkg_inh");
        parameter.initValues.put("billno", "AHUA");
        parameter.initValues.put("parent", 1L);
        parameter.initValues.put("write", false);
        parameter.initValues.put("org", org);
        IFormView view = IFormView.open(parameter, null);
        IDataModel model = view.getModel();
        view.invokeOperation("newofferentry");
        // Type B appends to the highest saved version instead of starting a new one, so with V1
        // and V1.1 saved the row becomes V1 and V1.2, as the edit plugin tests check for the same
        // saved row.
        model.setValue("pkgcreatetype", "B", 0);

        System.out.printf("billno %s, pkgno %s, pkgversion %s, pkgaddno %s%n", model.getValue("billno"),
                model.getValue("pkgno", 0), model.getValue("pkgversion", 0), model.getValue("pkgaddno", 0));
    }
}
