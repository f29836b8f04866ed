/*
 * Collects a device IMEI, typed in or scanned as a barcode, and checks it with the server before
 * moving on to registration. Clicks on back, scan and submit all go through onClick. The scan
 * result comes back through onActivityResult and fills the IMEI field, whose text watcher enables
 * submit only when the field is non-empty. A number that parses is sent through fetchSignUpItem,
 * and a successful reply opens RegistrationActivity with the IMEI and the returned sign-up data.
 * The last created instance is kept in a static field for other code to reach.
 */
package welratec.trakzee.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.dlsagroinfraventure.dlstracker.R;

import java.util.HashMap;
import java.util.Objects;

import app.ui.ids.ViewIds;
import app.network.ApiResponse;
import app.network.MobileServiceApi;
import app.core.observer.ResponseObserver;

import welratec.trakzee.models.SignUpItem;
import welratec.trakzee.widget.BaseActivity;

public final class SignUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the most recently created activity and read through getInstance or
     * Companion.
     */
    @SuppressLint("StaticFieldLeak")
    private static SignUpActivity instance;
    private HashMap viewCache;
    public static final Companion Companion = new Companion();
    
    private final void fetchSignUpItem(long imeiNo) {
        showLoading(true);
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks may touch views and start activities.
        getApiService().checkInventoryIMEIAvailability(imeiNo, null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<ApiResponse<SignUpItem>>(this) {
            @Override
            public void onResponse(ApiResponse<SignUpItem> response) {
                SignUpActivity.this.hideLoading();
                // Each reply handled here first hides loading; only a successful one moves on,
                // otherwise the server's message is shown.
                if (response.isSuccess()) {
                    onSuccess(response);
                } else {
                    SignUpActivity.this.showMessage(response.getMessage());
                }
            }

            @Override
            public void onSuccess(ApiResponse<SignUpItem> response) {
                Activity activity = SignUpActivity.this;
                // The extras carry the IMEI as a long under "imeiNo" and the response data under
                // "signUpData".
                activity.startActivity(new Intent(activity, RegistrationActivity.class).putExtra("imeiNo", imeiNo).putExtra("signUpData", response.getData()));
            }
        });
    }

    public static final SignUpActivity getInstance() {
        return SignUpActivity.instance;
    }

    public static final class Companion {
        private Companion() {
        }

        public final SignUpActivity getInstance() {
            return SignUpActivity.getInstance();
        }
    }

    /**
     * Caches findViewById results by id; a stored null counts as a miss, so that id is searched
     * again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null when the result does not come from the barcode scanner, in which case the
        // call is passed on to the superclass.
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                // The duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this, "Scan Cancelled", 1).show();
                return;
            }
            AppCompatEditText appCompatEditText = (AppCompatEditText) getCachedView(ViewIds.etIMEINumber);
            appCompatEditText.setText(result.getContents().toString());
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked id null-safely, so a null view matches none of the ids
        // and the method returns without acting.
        if (Objects.equals((Object) v != null ? Integer.valueOf(v.getId()) : null, (Object) Integer.valueOf(R.id.ivBack))) {
            onBackPressed();
            return;
        } else if (Objects.equals((Object) v != null ? Integer.valueOf(v.getId()) : null, (Object) Integer.valueOf(R.id.ivQrCode))) {
            com.google.zxing.integration.android.IntentIntegrator integrator = new com.google.zxing.integration.android.IntentIntegrator(this);
            integrator.setPrompt("Scan a barcode");
            integrator.setBeepEnabled(true);
            integrator.setOrientationLocked(true);
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
            return;
        } else if (!Objects.equals((Object) v != null ? Integer.valueOf(v.getId()) : null, (Object) Integer.valueOf(R.id.btnSubmit))) {
            return;
        } else {
            String string;
            AppCompatEditText appCompatEditText = (AppCompatEditText) getCachedView(ViewIds.etIMEINumber);
            // An empty field shows the error_imei message; otherwise the message defaults to
            // valid_imei_number and is shown only if the text does not parse.
            if (String.valueOf(appCompatEditText.getText()).length() == 0) {
                string = getString(R.string.error_imei);
            } else {
                string = getString(R.string.valid_imei_number);
                try {
                    AppCompatEditText appCompatEditText2 = (AppCompatEditText) getCachedView(ViewIds.etIMEINumber);
                    // Text that is not a whole number within long range, such as "12ab" or twenty
                    // digits, throws here and leads to the valid_imei_number message.
                    long imeiNo = Long.parseLong(String.valueOf(appCompatEditText2.getText()));
                    // Example: "356938035643809" parses to a long and is sent to the server when
                    // online; when offline, the no-internet state is shown instead.
                    if (isInternetAvailable()) {
                        fetchSignUpItem(imeiNo);
                        return;
                    } else {
                        showNoInternet();
                        return;
                    }
                } catch (Exception e) {
                    // Not a number: fall through to the invalid IMEI message
                }
            }
            showMessage(string);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        instance = this;
        AppCompatImageView appCompatImageView = (AppCompatImageView) getCachedView(ViewIds.ivBack);
        appCompatImageView.setOnClickListener(this);
        appCompatImageView = (AppCompatImageView) getCachedView(ViewIds.ivQrCode);
        appCompatImageView.setOnClickListener(this);
        Button button = (Button) getCachedView(ViewIds.btnSubmit);
        button.setOnClickListener(this);
        AppCompatEditText appCompatEditText = (AppCompatEditText) getCachedView(ViewIds.etIMEINumber);
        appCompatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Button it = (Button) SignUpActivity.this.getCachedView(ViewIds.btnSubmit);
                // Example: clearing the field disables submit, and typing one character enables it
                // again.
                it.setEnabled(String.valueOf(s).length() > 0);
            }
        });
    }
}
