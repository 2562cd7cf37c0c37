package standin;

import com.example.levelup.whitelabel.app.LevelUpApplication;
import com.meldelia.levelup.core.storage.provider.LevelUpDatabaseHelper;

import java.lang.reflect.Field;

/**
 * The app as the tests start it: {@link LevelUpApplication} with all its start-up checks, on a
 * fresh database. Robolectric makes a new application for each test but keeps the classes, so the
 * process-wide database helper of the previous test (and its rows, encrypted with that test's key)
 * is dropped first.
 */
public final class TestLevelUpApplication extends LevelUpApplication {

    @Override
    public void onCreate() {
        try {
            final Field instance = LevelUpDatabaseHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            final LevelUpDatabaseHelper previous = (LevelUpDatabaseHelper) instance.get(null);
            if (previous != null) {
                previous.close();
                instance.set(null, null);
            }
        } catch (final ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
