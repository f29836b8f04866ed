/*
 * Alarm screen for parking violations that watches the violation table, lists its rows and sounds
 * an alert whenever a row with an unseen object id appears. Object ids seen so far build up in
 * selectedIds. Both exit buttons persist those ids through updateViolations on a background thread
 * and then open the main navigation screen, the map button passing the ids along. A checkbox
 * silences the alarm until the next new violation re-arms it.
 */
package welratec.trakzee.main.parkingmode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.ids.ViewIds;
import app.ui.adapter.ViolationAdapter;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.widget.BaseRecyclerView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import welratec.trakzee.main.BottomNavigationActivity;
import welratec.trakzee.roomdatabase.entity.ViolationEntity;
import welratec.trakzee.widget.BaseActivity;

public final class ParkingViolationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Lazily created cache from view id to View, filled by findCachedView.
     */
    private HashMap _$_findViewCache;
    private ViolationAdapter adapter;
    /**
     * Object ids of every violation seen on this screen, kept free of duplicates by the contains
     * check in observeViolations. It is sent to the map and written back by persistViolations.
     */
    private ArrayList<Integer> selectedIds = new ArrayList();


    /**
     * The player is released and re-prepared before the observer is registered, so a first batch
     * of violations can play the alarm. The observer is registered before the adapter is created.
     * LiveData only delivers once the activity is started, so the adapter exists by the first
     * callback.
     */
    private final void setupViews() {
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().setFlags(512, 512);
        }

        this.getSoundPlayer().release();
        this.getSoundPlayer().prepare(this);
        this.observeViolations();
        this.selectedIds = new ArrayList();
        this.adapter = new ViolationAdapter();
        BaseRecyclerView rvViolationObject = (BaseRecyclerView) this.findCachedView(ViewIds.rvViolationObject);
        rvViolationObject.setLayoutManager(new LinearLayoutManager(ParkingViolationActivity.this));
        rvViolationObject = (BaseRecyclerView) this.findCachedView(ViewIds.rvViolationObject);
        rvViolationObject.setAdapter(this.adapter);
        ((AppCompatCheckBox) this.findCachedView(ViewIds.chkSound)).setOnCheckedChangeListener(this);
        ((AppCompatButton) this.findCachedView(ViewIds.btnViewOnMap)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ParkingViolationActivity activity = ParkingViolationActivity.this;
                activity.handleClick(it);
            }
        });
        ((AppCompatButton) this.findCachedView(ViewIds.btnExit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ParkingViolationActivity activity = ParkingViolationActivity.this;
                activity.handleClick(it);
            }
        });
    }


    private final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btnExit:
                this.getSoundPlayer().stop();
                this.persistViolations();
                this.startActivity(new Intent(this, BottomNavigationActivity.class));
                this.finish();
                break;
            case R.id.btnViewOnMap:
                // Copies the boxed ids into a primitive array for the intent extra; for example,
                // ids [4, 7] become int[]{4, 7}.
                ArrayList list = new ArrayList<>(this.selectedIds);
                int[] selectedIds = new int[list.size()];
                int i = 0;

                for (int length = selectedIds.length; i < length; ++i) {
                    Object item = list.get(i);
                    selectedIds[i] = ((Number) item).intValue();
                }


                // The connectivity check comes before stopping the sound, so when offline the
                // alarm keeps playing and nothing is persisted or closed.
                if (!this.canOpenMap()) {
                    showNoInternet();
                    return;
                }

                this.getSoundPlayer().stop();
                this.startActivity((new Intent(this, BottomNavigationActivity.class)).putExtra("isFromViolation", true).putExtra("violationObjectId", selectedIds));
                // Persisting runs after the navigation intent is issued; the write itself happens
                // on an IO thread and does not delay finish.
                this.persistViolations();
                this.finish();
        }

    }


    // Collects the ids of newly reported violations and sounds the alarm again when one arrives
    private final void observeViolations() {
        this.getDatabase().violationDao().getViolations().observe(this, new Observer<List<ViolationEntity>>() {
            @Override
            public void onChanged(List<ViolationEntity> violations) {
                // A null or empty list returns at once, leaving the adapter's previous items in
                // place.
                if (violations != null && !violations.isEmpty()) {
                    boolean newViolationAdded = false;
                    Iterator<ViolationEntity> it = violations.iterator();

                    // The inner loop skips rows whose object id is already known. Each unknown id
                    // is appended and flags the batch as new, and once the iterator runs out the
                    // alarm logic and adapter update run. For example, with selectedIds [3] and
                    // rows for ids 3 and 8, id 8 is added and the alarm restarts.
                    while (true) {
                        ViolationEntity v;
                        do {
                            if (!it.hasNext()) {
                                if (newViolationAdded) {
                                    // Re-enables and unchecks the silence box so the user can mute
                                    // the new alarm. Calling stop before play restarts the sound
                                    // from a stopped state.
                                    CheckBox chkSound = (AppCompatCheckBox) ParkingViolationActivity.this.findCachedView(ViewIds.chkSound);
                                    chkSound.setEnabled(true);
                                    CheckBox checkBoxAgain = (AppCompatCheckBox) ParkingViolationActivity.this.findCachedView(ViewIds.chkSound);
                                    checkBoxAgain.setChecked(false);
                                    ParkingViolationActivity.this.getSoundPlayer().stop();
                                    ParkingViolationActivity.this.getSoundPlayer().play();
                                }

                                ViolationAdapter violationAdapter = ParkingViolationActivity.this.adapter;
                                if (violationAdapter != null) {
                                    violationAdapter.setItems(violations);
                                    return;
                                }

                                return;
                            }

                            v = it.next();
                        } while (ParkingViolationActivity.this.selectedIds.contains(v.getObjectId()));

                        ParkingViolationActivity.this.selectedIds.add(v.getObjectId());
                        newViolationAdded = true;
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no ids were collected. The update runs on the RxJava IO scheduler, and its
     * returned count is discarded.
     */
    private final void persistViolations() {
        if (this.selectedIds.size() > 0) {
            Observable.fromCallable(new Callable() {
                public final int persistSelectedIds() {
                    return ParkingViolationActivity.this.getDatabase().violationDao().updateViolations(ParkingViolationActivity.this.selectedIds);
                }

                @Override
                public Object call() {
                    return this.persistSelectedIds();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }

    }

    /**
     * Looks a view up once and reuses it afterwards. A null result is stored but not treated as
     * cached, so later calls look it up again.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts: the alarm stops and the box is disabled so it cannot be toggled
        // until a new violation re-enables and unchecks it. Unchecking does nothing.
        if (isChecked) {
            CheckBox chkSound = (AppCompatCheckBox) this.findCachedView(ViewIds.chkSound);
            chkSound.setEnabled(false);
            this.getSoundPlayer().stop();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep screen on, show when locked, turn screen on and dismiss keyguard
        this.getWindow().addFlags(6815872);
        this.setContentView(R.layout.activity_parking_violation);
        this.setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ensures the alarm does not keep playing after the screen is destroyed by any path other
        // than the two buttons.
        this.getSoundPlayer().stop();
    }

    /**
     * One player per activity instance, shared by the observer, the buttons and the checkbox.
     */
    private final SoundPlayer soundPlayer = new SoundPlayer();

    /** The alarm this screen sounds while violations are new. */
    private final SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    /** The map of violations is the parking report, read from the fleet server. */
    private final boolean canOpenMap() {
        return isInternetAvailable();
    }
}
