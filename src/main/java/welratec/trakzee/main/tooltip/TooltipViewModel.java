/*
 * Holds the current tooltip item as LiveData; fragments that get this view model from the same
 * owner observe the same value.
 */
package welratec.trakzee.main.tooltip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import welratec.trakzee.models.TooltipItem;

public final class TooltipViewModel extends ViewModel {
    private final MutableLiveData<TooltipItem> tooltipItem = new MutableLiveData<>();

    public final MutableLiveData<TooltipItem> getTooltipItem() {
        return this.tooltipItem;
    }
}
