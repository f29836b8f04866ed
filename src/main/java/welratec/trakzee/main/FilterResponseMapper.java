/*
 * Maps the filter response in loadFilterItems. A successful response with data stores its list in
 * VTSApplication, a failed one is replaced by an empty response, and the result is emitted again
 * as a Single. Exceptions are only printed.
 */
package welratec.trakzee.main;

import io.reactivex.Single;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import app.network.ApiResponse;

import welratec.trakzee.extra.VTSApplication;
import welratec.trakzee.models.FilterItems;

final class FilterResponseMapper<T, R> implements Function {

    public static final FilterResponseMapper INSTANCE = new FilterResponseMapper<>();

    public final Single<ApiResponse<ArrayList<FilterItems>>> apply(ApiResponse<ArrayList<FilterItems>> response) {
        try {
            if (response.isSuccess()) {
                ArrayList<FilterItems> list = response.getData();
                if (list != null) {
                    VTSApplication.getInstance().setFilterItems(list);
                }
            } else {
                response = ApiResponse.Factory.empty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Single.just(response);
    }

    /**
     * Untyped entry point for the raw Function; it casts to ApiResponse, so any other input throws
     * ClassCastException.
     */
    @Override
    public Object apply(Object response) {
        return apply((ApiResponse) response);
    }
}
