package standin;

import com.meldelia.levelup.core.storage.provider.EncryptingLevelUpProvider;
import com.meldelia.levelup.core.storage.provider.LevelUpDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Gives a test the empty database of a newly installed app. The app keeps one database helper
 * per process in a static field; Robolectric starts each test with a new application but in the
 * same process, so without this the data store would open the database of an earlier test.
 */
public final class FreshDatabase {

    private FreshDatabase() {
    }

    /**
     * Drops the helper of an earlier test and sets up the app's data store again, on a new
     * database of this test's application.
     */
    public static void setUp() {
        try {
            // A renamed field fails every test here with IllegalStateException.
            final Field instance = LevelUpDatabaseHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Only after the helper is cleared, so the provider opens a new database on this test's
        // application.
        Robolectric.setupContentProvider(EncryptingLevelUpProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".levelupprovider");
    }
}
