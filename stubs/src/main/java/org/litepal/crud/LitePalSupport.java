// Stand-in for LitePal's org.litepal.crud.LitePalSupport (not served): base class of the app's stored models.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

/**
 * A model row. Its simple-typed, non-static, non-transient fields (this class's own excluded) are
 * the table's columns; see {@link LiteDb}.
 */
public class LitePalSupport {

    /** Row id once saved or loaded, 0 before (transient: not a column, not sent by Gson). */
    transient long baseObjId;

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        try {
            LiteDb.columns(getClass());
            saveRow();
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed: " + getClass().getName(), e);
            return false;
        }
    }

    void saveRow() {
        if (baseObjId <= 0 || LiteDb.update(this, new String[]{"id=?", String.valueOf(baseObjId)}) == 0) {
            LiteDb.insert(this);
        }
    }

    /** Updates every row matching the conditions with this object's values, or inserts it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        LiteDb.columns(getClass());
        SQLiteDatabase db = LiteDb.db();
        db.beginTransaction();
        try {
            List<Long> ids = LiteDb.ids(getClass(), conditions);
            if (ids.isEmpty()) {
                LiteDb.insert(this);
            } else {
                LiteDb.update(this, conditions);
                baseObjId = ids.get(0);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "saveOrUpdate failed: " + getClass().getName(), e);
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
