package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.CampaignDetailsCursorFactory;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.storage.provider.CampaignDetailsTable;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * A loader for campaign details children.
 * 
 * @param <T>
 *            the type of the model we'll be parsing
 */
public final class CampaignDetailsLoader<T> extends QueryLoader<T> {
    
	/**
	 * Matches one campaign and one representation type, in that order of arguments.
	 */
	private static final String SELECTION = FormatUtils.format("%s = ? AND %s = ?", //$NON-NLS-1$
			"campaign_id", //$NON-NLS-1$
			"representation_type"); //$NON-NLS-1$
	private final GsonModelFactory<T> factory;
	
	/**
	 * 
	 * @param context
	 *            Context used to host the loader.
	 * @param factory
	 *            the factory used to parse the stored campaign details.
	 * @param campaignId
	 *            the id of the campaign to load details for.
	 * @param representationKey
	 *            The representation key for the campaign details entity.
	 */
	private CampaignDetailsLoader(final Context context,
			final GsonModelFactory<T> factory, final long campaignId,
			final String representationKey) {
		
		// Arguments are bound in SELECTION order: campaign id first, then representation key.
		super(context, CampaignDetailsTable.getUri(context), SELECTION,
				new String[] { Long.toString(campaignId), representationKey },
				null);
		this.factory = factory;
	}
	
	/**
	 * 
	 * @param context
	 *            Context used to host the loader.
	 * @param cls
	 *            the campaign details model class to parse.
	 * @param campaignId
	 *            the id of the campaign to load details for.
	 * @param refKey
	 *            The representation key for the campaign details entity.
	 */
	private CampaignDetailsLoader(final Context context,
			final Class<T> cls, final long campaignId,
			final String refKey) {
		// Parses stored JSON under the "campaign" key into the given class.
		this(context, new GsonModelFactory<T>("campaign", cls, true), campaignId, refKey); //$NON-NLS-1$
	}
	
	/**
	 * Loads the campaign details of type {@code cls}. The representation key is
	 * read from the {@code REPRESENTATION_KEY} field of {@code cls}.
	 * 
	 * @param context
	 *            Context used to host the loader.
	 * @param cls
	 *            The campaign details representation type to load
	 * @param campaignId
	 *            the id of the campaign to load details for.
	 */
	public CampaignDetailsLoader(final Context context,
			final Class<T> cls, final long campaignId) {
		// The key is read by reflection before construction, so a class without it fails here.
		this(context, cls, campaignId, getRepresentationKey(cls));
	}
	
	/**
	 * Convenience method to return the static {@code REPRESENTATION_KEY}
	 * field for the class supplied.
	 * 
	 * @param childClass
	 *            the class to fetch the representation key for
	 * @return {@code childClass.REPRESENTATION_KEY}
	 * @throws IllegalArgumentException
	 *             thrown if the underlying reflective call fails.
	 */
	private static String getRepresentationKey(final Class<?> childClass) {
		try {
			// The field must be static; get(null) on an instance field throws a
			// NullPointerException, which is not caught.
			return (String) childClass.getDeclaredField(
					"REPRESENTATION_KEY").get(null); //$NON-NLS-1$
		} catch (final NoSuchFieldException nsfe) {
			throw new IllegalArgumentException(
					String
					.format("Missing representation key on a campaign details model class (%s).", //$NON-NLS-1$
							childClass.getName()), nsfe);
		} catch (final IllegalAccessException iae) {
			throw new IllegalArgumentException(
					String.format(
							"The representation key for %s isn't visible in the loader scope.", //$NON-NLS-1$
							childClass), iae);
		}
	}
	
	@Override
	public final T convertCursor(final Cursor cursor) {
		// A new cursor factory is made for each conversion with the stored JSON factory.
		return new CampaignDetailsCursorFactory<T>(getContext(), factory)
		.from(cursor);
	}
	
}
