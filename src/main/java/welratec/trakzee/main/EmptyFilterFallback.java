/*
 * Error fallback for the filter request in loadFilterItems: any Throwable becomes an empty
 * ApiResponse, so the chain goes on to FilterResponseMapper instead of failing.
 */
package welratec.trakzee.main;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import app.network.ApiResponse;

import welratec.trakzee.models.FilterItems;

final class EmptyFilterFallback<T, R> implements Function<Throwable, ApiResponse<ArrayList<FilterItems>>> {

    public static final EmptyFilterFallback INSTANCE = new EmptyFilterFallback<>();

    @Override
    public final ApiResponse<ArrayList<FilterItems>> apply(Throwable it) {
        return ApiResponse.Factory.empty();
    }
}
