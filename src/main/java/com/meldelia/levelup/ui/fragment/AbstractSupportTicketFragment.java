package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.TextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Lets the user write to support: a topic from {@code array/levelup_ticket_category_key_names} and a message. Both
 * are required; the ticket is sent with {@code POST v15/tickets} and the body {@code {"ticket": {"category": ...,
 * "body": ...}}}, where the category is the matching item of {@code array/levelup_ticket_category_key_values}. On
 * success the user is thanked and the screen closes.
 */
public class AbstractSupportTicketFragment extends Fragment {

    /**
     * The position of the selected topic; 0 is the prompt, which is not a topic.
     */
    /* package */int selectedPosition;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_support_ticket, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final List<CharSequence> categories =
                Arrays.asList(getResources().getTextArray(R.array.levelup_ticket_category_key_names));
        final Spinner categorySpinner = ViewFinder.findView(view, R.id.levelup_support_ticket_category);
        // Position 0 of the names is the prompt, and the position also indexes the values array,
        // so both arrays must stay aligned by index.
        categorySpinner.setAdapter(new CategoryDropDownAdapter(getActivity(), categories,
                R.layout.levelup_ticket_category_item));
        categorySpinner.setOnItemSelectedListener(new SupportTicketItemSelectedListener(this));

        // The layout must contain android.R.id.button1 as the send button.
        view.findViewById(android.R.id.button1).setOnClickListener(new SupportTicketClickListener(this));
    }

    /**
     * Checks the topic and the message and sends the ticket. Only one ticket is sent at a time.
     */
    /* package */void createAndSubmitPostRequest() {
        final View view = getView();
        // A click can arrive after the view is gone, and then nothing is sent.
        if (null == view) {
            return;
        }
        // The keyboard is hidden first, so it goes away whether or not the ticket is sent.
        ViewUtils.hideKeyboard(view);

        final EditText messageView = ViewFinder.findView(view, android.R.id.text1);
        // The message is checked before the topic, so a missing message is reported first.
        if (!TextValidator.validate(messageView)) {
            return;
        }

        final String[] categoryValues = getResources().getStringArray(R.array.levelup_ticket_category_key_values);
        // This also rejects positions the values array lacks. With 5 names but 4 values, position
        // 4 is refused.
        if (selectedPosition <= 0 || selectedPosition >= categoryValues.length) {
            Toast.makeText(getActivity(), R.string.levelup_support_ticket_error_category_required,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final String tag = AbstractSupportTicketFragment$TicketSubmitCallback.class.getName();
        // The worker is found by the callback's class name. While one exists, another tap sends
        // nothing.
        if (null == getFragmentManager().findFragmentByTag(tag)) {
            final JsonObject ticket = new JsonObject();
            ticket.addProperty("category", categoryValues[selectedPosition]); //$NON-NLS-1$
            // The text is trimmed, so "  hi " is sent as "hi".
            ticket.addProperty("body", messageView.getText().toString().trim()); //$NON-NLS-1$
            final JsonObject root = new JsonObject();
            root.add("ticket", ticket); //$NON-NLS-1$

            LevelUpWorkerFragment.startRequest(getFragmentManager(),
                    new LevelUpRequest(getActivity(), HttpMethod.POST, "v15", "tickets", null, //$NON-NLS-1$ //$NON-NLS-2$
                            new JsonElementRequestBody(root), new AccessTokenCacheRetriever()),
                    new AbstractSupportTicketFragment$TicketSubmitCallback());
        }
    }
}
