/*
 * Maps the spinner response in loadSpinnerItems. On success, every returned item is marked checked
 * and the items are stored in VTSApplication as a new list; a failed response is replaced by an
 * empty one. The response is emitted again as an Observable, and exceptions are only printed.
 */
package welratec.trakzee.main;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import app.network.ApiResponse;

import welratec.trakzee.extra.VTSApplication;
import welratec.trakzee.models.SpinnerItem;

final class SpinnerResponseMapper<T, R> implements Function {

    public static final SpinnerResponseMapper INSTANCE = new SpinnerResponseMapper<>();

    public final Observable<ApiResponse<ArrayList<SpinnerItem>>> apply(ApiResponse<ArrayList<SpinnerItem>> response) {
        try {
            if (response.isSuccess()) {
                // Null data still stores this empty list.
                ArrayList<SpinnerItem> list = new ArrayList<>();
                ArrayList<SpinnerItem> data = response.getData();
                if (data != null) {
                    for (Object element : data) {
                        SpinnerItem item = (SpinnerItem) element;
                        item.setChecked(true);
                    }
                    list.addAll(data);
                }
                VTSApplication.getInstance().setSpinnerItems(list);
            } else {
                response = ApiResponse.Factory.empty();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
