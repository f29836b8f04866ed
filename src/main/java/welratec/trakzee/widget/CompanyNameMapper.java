/*
 * Supplies each item's name as the searchable text for the company list.
 */
package welratec.trakzee.widget;

import welratec.trakzee.main.expense.model.ExpenseItem;

public final class CompanyNameMapper implements SearchableAdapter.TextExtractor<ExpenseItem> {
  CompanyNameMapper() {}

  @Override
  public String apply(ExpenseItem item) {
    return item.getName();
  }
}
