/*
 * Holds one expense entry's name and id, which Gson maps from the JSON keys "name" and "id". A
 * selection flag without any serialized name can be changed after construction.
 */
package welratec.trakzee.main.expense.model;

import com.google.gson.annotations.SerializedName;

public final class ExpenseItem {

    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private int id;
    private boolean selected;


    public ExpenseItem(String name, int id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;

    }

    public final int getId() {
        return this.id;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
