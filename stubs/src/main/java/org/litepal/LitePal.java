// Stand-in for LitePal (org.litepal, not served): a small ORM over the platform SQLite, with the members the app calls.
package org.litepal;

import android.content.Context;
import android.util.Log;

import org.litepal.crud.LiteDb;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.SaveExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point. Call {@link #initialize(Context)} once (Application.onCreate); tables are created
 * from the model classes when first used, in the database file "farm_litepal.db".
 * Conditions: {"codeType=? and code=?", "3", "7"} — a where clause with ?, then its arguments.
 */
public class LitePal {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static void initialize(Context context) {
        LiteDb.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass, String... conditions) {
        return where(conditions).findFirst(modelClass);
    }

    public static int count(Class<?> modelClass, String... conditions) {
        return LiteDb.count(modelClass, conditions);
    }

    /** Deletes the rows matching the conditions (all rows without conditions); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LiteDb.delete(modelClass, conditions);
    }

    /** Saves every object in one transaction. */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        LiteDb.saveAll(collection);
    }

    /** Saves every object in one transaction on a background thread (saves run one after another). */
    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(Collection<T> collection) {
        final List<T> copy = new ArrayList<>(collection);
        final SaveExecutor executor = new SaveExecutor();
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    LiteDb.saveAll(copy);
                } catch (RuntimeException e) {
                    Log.e("LitePal", "saveAllAsync failed", e);
                    success = false;
                }
                executor.finish(success);
            }
        });
        return executor;
    }
}
