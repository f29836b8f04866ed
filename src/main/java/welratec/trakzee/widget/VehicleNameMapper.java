/*
 * Supplies each item's name as the searchable text for the vehicle list.
 */
package welratec.trakzee.widget;

import welratec.trakzee.main.expense.model.ExpenseItem;

public final class VehicleNameMapper implements SearchableAdapter.TextExtractor<ExpenseItem> {
  VehicleNameMapper() {}

  @Override
  public String apply(ExpenseItem item) {
    return item.getName();
  }
}
