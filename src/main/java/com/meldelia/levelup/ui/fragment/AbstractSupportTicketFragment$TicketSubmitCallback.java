package com.meldelia.levelup.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

/**
 * Callback of the ticket sent by {@link AbstractSupportTicketFragment}: on success the user is thanked and the
 * screen closes; errors are shown by the base class.
 */
public final class AbstractSupportTicketFragment$TicketSubmitCallback
        extends AbstractSubmitRequestCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AbstractSupportTicketFragment$TicketSubmitCallback> CREATOR =
            createCreator(AbstractSupportTicketFragment$TicketSubmitCallback.class);

    /**
     * Constructor.
     */
    public AbstractSupportTicketFragment$TicketSubmitCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractSupportTicketFragment$TicketSubmitCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * The data is not read, so success alone decides what happens. The toast is shown before
     * finish() because a toast stays on screen after its activity closes.
     */
    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity, @Nullable final Parcelable data) {
        Toast.makeText(activity, R.string.levelup_support_ticket_success, Toast.LENGTH_LONG).show();
        // This closes the whole host activity, not only this fragment.
        activity.finish();
    }
}
