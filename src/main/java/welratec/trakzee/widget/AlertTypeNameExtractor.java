/*
 * Supplies each alert type's name as the searchable text, with a null name becoming "null".
 */
package welratec.trakzee.widget;

import welratec.trakzee.models.AlertTypeBean;

public final class AlertTypeNameExtractor implements SearchableAdapter.TextExtractor<AlertTypeBean> {
    AlertTypeNameExtractor() {
    }

    @Override
    public String apply(AlertTypeBean item) {
        return String.valueOf(item.getTypeName());
    }
}
