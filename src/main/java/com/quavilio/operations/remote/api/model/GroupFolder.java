/*
 * A folder can sit inside another folder: its parent is a foreign key to the same "group_folder"
 * table, and deleting a parent row deletes its child rows through the database cascade. JSON
 * carries only parent_id, which setParentId turns into a parent object that holds just that id.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "group_folder")
public class GroupFolder extends NameEntity {

    //--- Fields ---//
    public static final String PARENT_ID = "parent_id";

    @DatabaseField(columnName = PARENT_ID, foreign = true, columnDefinition = "integer references group_folder(id) on delete cascade", index = true)
    private GroupFolder parent;

    //--- Getters ---//
    public GroupFolder getParent() {
        // Returns a new, unsaved folder when there is no parent; that object is not stored in the
        // field.
        return parent == null ? new GroupFolder() : parent;
    }

    public int getParentId() {
        // A result of 0 means no parent.
        return parent != null ? parent.getId() : 0;
    }

    //--- Setters ---//
    public void setParent(GroupFolder parent) {
        this.parent = parent;
    }

    @JsonProperty(PARENT_ID)
    public void setParentId(int parentId) {
        // If a parent object is already set, its id is changed in place, so other holders of that
        // same object see the new id.
        if (parent == null) {
            parent = new GroupFolder();
        }
        parent.setId(parentId);
    }

    //--- Overrides ---//
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupFolder)) return false;
        if (!super.equals(o)) return false;
        GroupFolder that = (GroupFolder) o;
        // Two folders without a parent both report 0, so they match on this check.
        return super.equals(that) && getParentId() == that.getParentId();
    }
}
