/*
 * Supplies each item's name as the searchable text for the branch list.
 */
package welratec.trakzee.widget;

import welratec.trakzee.main.expense.model.ExpenseItem;

public final class BranchNameMapper implements SearchableAdapter.TextExtractor<ExpenseItem> {
  BranchNameMapper() {}

  @Override
  public String apply(ExpenseItem item) {
    return item.getName();
  }
}
