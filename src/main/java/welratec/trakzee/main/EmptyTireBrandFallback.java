/*
 * Error fallback for the tire-brand request in loadTireBrands: any Throwable becomes an empty
 * ApiResponse, so TireBrandResponseMapper still runs instead of the chain failing.
 */
package welratec.trakzee.main;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import app.network.ApiResponse;

import welratec.trakzee.models.TireBrandFilterItem;

final class EmptyTireBrandFallback<T, R> implements Function<Throwable, ApiResponse<ArrayList<TireBrandFilterItem>>> {

    public static final EmptyTireBrandFallback INSTANCE = new EmptyTireBrandFallback<>();

    @Override
    public final ApiResponse<ArrayList<TireBrandFilterItem>> apply(Throwable it) {
        return ApiResponse.Factory.empty();
    }
}
