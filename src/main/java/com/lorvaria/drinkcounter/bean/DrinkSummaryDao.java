package com.lorvaria.drinkcounter.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_SUMMARY", one row per day ({@link DrinkSummary}), keyed by day of year.
 */
public class DrinkSummaryDao extends AbstractDao<DrinkSummary, Long> {

    public static final String TABLENAME = "DRINK_SUMMARY";

    /**
     * Properties of entity DrinkSummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Date = new Property(2, int.class, "date", false, "DATE");
        public final static Property DayOfYear = new Property(3, int.class, "dayOfYear", false, "DAY_OF_YEAR");
        public final static Property Times = new Property(4, int.class, "times", false, "TIMES");
        public final static Property ML = new Property(5, int.class, "ML", false, "ML");
    }

    public DrinkSummaryDao(DaoConfig config) {
        super(config);
    }

    public DrinkSummaryDao(DaoConfig config, DrinkDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_SUMMARY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"MONTH\" INTEGER NOT NULL ," +
                "\"DATE\" INTEGER NOT NULL ," +
                "\"DAY_OF_YEAR\" INTEGER NOT NULL ," +
                "\"TIMES\" INTEGER NOT NULL ," +
                "\"ML\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_SUMMARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkSummary entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDate());
        stmt.bindLong(4, entity.getDayOfYear());
        stmt.bindLong(5, entity.getTimes());
        stmt.bindLong(6, entity.getML());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkSummary entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDate());
        stmt.bindLong(4, entity.getDayOfYear());
        stmt.bindLong(5, entity.getTimes());
        stmt.bindLong(6, entity.getML());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkSummary readEntity(Cursor cursor, int offset) {
        DrinkSummary entity = new DrinkSummary();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkSummary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDate(cursor.getInt(offset + 2));
        entity.setDayOfYear(cursor.getInt(offset + 3));
        entity.setTimes(cursor.getInt(offset + 4));
        entity.setML(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DrinkSummary entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkSummary entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkSummary entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
