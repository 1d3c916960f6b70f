// Stand-in for the host platform's IDataModel: setValue fires propertyChanged outside beginInit/endInit.
package kd.bos.entity.datamodel;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.events.AfterAddRowEventArgs;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.plugin.AbstractFormPlugin;

public class IDataModel {
    private final MainEntityType type;
    private final DynamicObject data;
    private final List<AbstractFormPlugin> plugins;
    private boolean dataChanged;
    private boolean init;

    public IDataModel(MainEntityType type, DynamicObject data, List<AbstractFormPlugin> plugins) {
        this.type = type;
        this.data = data;
        this.plugins = plugins;
    }

    public MainEntityType getDataEntityType() { return type; }
    public DynamicObject getDataEntity() { return data; }
    public Object getValue(String name) { return data.get(name); }
    public Object getValue(String name, int row) { return getEntryEntity(entryOf(name).getName()).get(row).get(name); }

    public void setValue(String name, Object value) {
        DynamicProperty property = type.getProperty(name);
        set(data, property == null ? new DynamicProperty(name) : property, value, 0);
    }

    public void setValue(String name, Object value, int row) {
        EntryProp entry = entryOf(name);
        set(getEntryEntity(entry.getName()).get(row), entry.getDynamicCollectionItemPropertyType().getProperty(name), value, row);
    }

    private void set(DynamicObject target, DynamicProperty property, Object value, int row) {
        if (Objects.equals(target.get(property.getName()), value)) {
            return;
        }
        target.set(property.getName(), value);
        dataChanged = true;
        if (!init) {
            PropertyChangedArgs args = new PropertyChangedArgs(property, new ChangeData[]{new ChangeData(row, value)});
            plugins.forEach(plugin -> plugin.propertyChanged(args));
        }
    }

    private EntryProp entryOf(String field) {
        for (DynamicProperty property : type.getProperties()) {
            if (property instanceof EntryProp && ((EntryProp) property).getDynamicCollectionItemPropertyType().getProperty(field) != null) {
                return (EntryProp) property;
            }
        }
        throw new IllegalArgumentException("no entry holds " + field);
    }

    public DynamicObjectCollection getEntryEntity(String entryName) { return data.getDynamicObjectCollection(entryName); }
    public int getEntryRowCount(String entryName) { return getEntryEntity(entryName).size(); }

    public int createNewEntryRow(String entryName) {
        DynamicObjectCollection rows = getEntryEntity(entryName);
        rows.addNew();
        dataChanged = true;
        AfterAddRowEventArgs args = new AfterAddRowEventArgs((EntryProp) type.getProperty(entryName), new RowDataEntity[]{new RowDataEntity(rows.size() - 1)});
        plugins.forEach(plugin -> plugin.afterAddRow(args));
        return rows.size() - 1;
    }

    public boolean getDataChanged() { return dataChanged; }
    public void setDataChanged(boolean dataChanged) { this.dataChanged = dataChanged; }
    public void beginInit() { init = true; }
    public void endInit() { init = false; }
}
