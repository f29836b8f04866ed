/*
 * Copies the given announcements into its own list and binds each row's message, weight and date.
 * A tap reads the row's current adapter position, and for an unread item hands that position and
 * the item to the listener. The adapter never changes the read flag itself, so the row stays bold
 * until the caller updates the item and notifies.
 */
package app.core.adapter;

import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dlsagroinfraventure.dlstracker.R;

import java.util.ArrayList;

import welratec.trakzee.models.AnnouncementItem;

/**
 * Announcements list: the message and its date; unread ones in bold. Tapping an unread one asks
 * the listener to mark it read.
 */
public final class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.Holder> {

    public interface Listener {
        void markAsRead(int position, AnnouncementItem item);
    }

    private final Listener listener;
    private final ArrayList<AnnouncementItem> items = new ArrayList<>();

    public AnnouncementAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is copied, so later changes to it reach the adapter only through another
     * setItems call.
     */
    public void setItems(ArrayList<AnnouncementItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_announcement_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AnnouncementItem item = items.get(position);
        holder.tvMessage.setText(item.getMessage());
        // With a null typeface, the style applies to the default family. Both branches set the
        // style because rows are recycled: unread gets BOLD, read gets NORMAL.
        holder.tvMessage.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        // The fixed pattern gives day, month and four-digit year with 24-hour time, whatever the
        // locale.
        holder.tvDate.setText(DateFormat.format("dd-MM-yyyy HH:mm", item.getMillis()));
        holder.itemView.setOnClickListener(v -> {
            // The position is taken at tap time because the holder may have moved since binding.
            // NO_POSITION means the row is being removed or is not yet laid out, and the tap is
            // ignored.
            int at = holder.getAdapterPosition();
            // Reads the item afresh from the list at that position rather than the one bound
            // earlier.
            if (at != RecyclerView.NO_POSITION && !items.get(at).isRead()) {
                listener.markAsRead(at, items.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView tvMessage;
        final TextView tvDate;

        Holder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.tvAnnouncementMessage);
            tvDate = view.findViewById(R.id.tvAnnouncementDate);
        }
    }
}
