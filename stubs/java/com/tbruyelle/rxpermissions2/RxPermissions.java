/*
 * Stands in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions, served only by
 * JitPack): asks for runtime permissions through a headless fragment added to the activity and
 * emits one Permission per name asked for. Permissions already granted are emitted at once without
 * asking; the others are emitted when the system answers, then the Observable completes.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            ReplaySubject<Permission> subject = ReplaySubject.create();
            List<String> toAsk = new ArrayList<>();
            // Names already granted are emitted first and the asked ones later, so emissions can
            // come in a different order from the names given; RxPermissions itself emits them in
            // the order asked.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    subject.onNext(new Permission(permission, true, false));
                } else {
                    toAsk.add(permission);
                }
            }
            if (toAsk.isEmpty()) {
                subject.onComplete();
            } else {
                requestFragment().ask(toAsk.toArray(new String[0]), subject);
            }
            return subject;
        });
    }

    private PermissionsFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment receiving the system's answer. */
    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ReplaySubject<Permission> pending;

        void ask(String[] permissions, ReplaySubject<Permission> subject) {
            pending = subject;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) return;
            ReplaySubject<Permission> subject = pending;
            pending = null;
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            subject.onComplete();
        }
    }
}
