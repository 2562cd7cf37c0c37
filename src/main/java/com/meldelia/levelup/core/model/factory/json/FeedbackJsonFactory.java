package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Feedback;

/**
 * Converts {@link Feedback} to the API's JSON ({@code {"feedback": {"comment": ...,
 * "question_text": ..., "rating": ...}}}).
 */
public final class FeedbackJsonFactory extends GsonModelFactory<Feedback> {

    /**
     * Creates a factory for models nested under {@code feedback}.
     */
    public FeedbackJsonFactory() {
        // toJsonElement nests the model under feedback, the shape shown in the class comment.
        super("feedback", Feedback.class, true);
    }
}
