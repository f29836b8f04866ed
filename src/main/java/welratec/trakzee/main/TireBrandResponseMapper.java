/*
 * Maps the tire-brand response in loadTireBrands. Like the spinner mapper, it marks every returned
 * item checked, stores a new list in VTSApplication, and replaces a failed response with an empty
 * one. The result is emitted again as an Observable.
 */
package welratec.trakzee.main;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import app.network.ApiResponse;

import welratec.trakzee.extra.VTSApplication;
import welratec.trakzee.models.TireBrandFilterItem;

final class TireBrandResponseMapper<T, R> implements Function {

    public static final TireBrandResponseMapper INSTANCE = new TireBrandResponseMapper<>();

    public final Observable<ApiResponse<ArrayList<TireBrandFilterItem>>> apply(ApiResponse<ArrayList<TireBrandFilterItem>> response) {
        try {
            if (response.isSuccess()) {
                ArrayList<TireBrandFilterItem> list = new ArrayList<>();
                ArrayList<TireBrandFilterItem> data = response.getData();
                if (data != null) {
                    for (Object element : data) {
                        TireBrandFilterItem item = (TireBrandFilterItem) element;
                        item.setChecked(true);
                    }
                    list.addAll(data);
                }
                // A failure in the store call is only printed and does not change the response
                // that is passed on.
                try {
                    VTSApplication.getInstance().setTireBrandFilterItems(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                response = ApiResponse.Factory.empty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A response that could not be read is not passed on.
            response = null;
        }
        return Observable.just(response);
    }

    /**
     * Untyped entry point; it casts to ApiResponse, so any other input throws ClassCastException.
     */
    @Override
    public Object apply(Object response) {
        return apply((ApiResponse) response);
    }
}
