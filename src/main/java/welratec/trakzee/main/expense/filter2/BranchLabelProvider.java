/*
 * Gives the branch search its text, the item's name, so typed queries in FilterDialog match branch
 * names; a null item fails the parameter check.
 */
package welratec.trakzee.main.expense.filter2;

import kotlin.jvm.internal.Intrinsics;

import welratec.trakzee.main.expense.model.ExpenseItem;
import welratec.trakzee.widget.SearchableAdapter;

public final class BranchLabelProvider implements SearchableAdapter.TextExtractor<ExpenseItem> {
    BranchLabelProvider() {
    }


    @Override
    public String apply(ExpenseItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        return item.getName();
    }
}
