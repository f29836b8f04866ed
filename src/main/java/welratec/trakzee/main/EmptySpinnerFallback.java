/*
 * Error fallback for the spinner request in loadSpinnerItems: any Throwable becomes an empty
 * ApiResponse, so SpinnerResponseMapper still runs instead of failing.
 */
package welratec.trakzee.main;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import app.network.ApiResponse;

import welratec.trakzee.models.SpinnerItem;

final class EmptySpinnerFallback<T, R> implements Function<Throwable, ApiResponse<ArrayList<SpinnerItem>>> {

    public static final EmptySpinnerFallback INSTANCE = new EmptySpinnerFallback<>();

    @Override
    public final ApiResponse<ArrayList<SpinnerItem>> apply(Throwable it) {
        return ApiResponse.Factory.empty();
    }
}
