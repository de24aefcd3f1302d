// Stand-in for LitePal's org.litepal.FluentQuery (not served): the query built by LitePal.where(...).
package org.litepal;

import org.litepal.crud.LiteDb;

import java.util.List;

public class FluentQuery {

    private final String[] mConditions;
    private String mOrder;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** SQL order clause without "ORDER BY", e.g. "if_createTime desc". */
    public FluentQuery order(String column) {
        mOrder = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LiteDb.find(modelClass, mConditions, mOrder, null);
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LiteDb.find(modelClass, mConditions, mOrder, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return LiteDb.count(modelClass, mConditions);
    }
}
