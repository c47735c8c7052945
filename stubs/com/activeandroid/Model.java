/* Stand-in for ActiveAndroid's Model (not served by any registry here): a row of the table named
 * by the subclass's @Table, with its @Column fields as the columns and an Id primary key. */
package com.activeandroid;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Model {
    /** Row id; null until saved or loaded. */
    Long mId;

    public Model() {
    }

    /** Inserts the row, or replaces the row with this Id when it was saved or loaded before. */
    public Long save() {
        Class<?> type = getClass();
        StringBuilder names = new StringBuilder("Id");
        StringBuilder marks = new StringBuilder("?");
        List<Object> args = new ArrayList<Object>();
        args.add(mId);
        try {
            for (Map.Entry<String, Field> column : ActiveAndroid.getColumns(type).entrySet()) {
                names.append(", ").append(column.getKey());
                marks.append(", ?");
                args.add(column.getValue().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // INSERT OR REPLACE drops any row clashing on Id or a unique column, where ActiveAndroid's
        // save updates an already saved row in place.
        String sql = "INSERT OR REPLACE INTO " + ActiveAndroid.getTableName(type)
                + " (" + names + ") VALUES (" + marks + ")";
        mId = ActiveAndroid.execute(ActiveAndroid.getDatabase(type), sql, args, true);
        return mId;
    }

    /** Deletes the row with this Id. */
    public void delete() {
        Class<?> type = getClass();
        List<Object> args = new ArrayList<Object>();
        args.add(mId);
        ActiveAndroid.execute(ActiveAndroid.getDatabase(type),
                "DELETE FROM " + ActiveAndroid.getTableName(type) + " WHERE Id = ?", args, false);
    }

    /** Two models are equal when they are rows of one table with the same Id. */
    @Override
    public boolean equals(Object other) {
        return other == this || mId != null && other != null && other.getClass() == getClass()
                && mId.equals(((Model) other).mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode() : mId.hashCode();
    }
}
