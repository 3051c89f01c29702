package com.lorvaria.drinkcounter.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_BEAN", one row per punched drink ({@link DayRecord}).
 */
public class DrinkBeanDao extends AbstractDao<DayRecord, Long> {

    public static final String TABLENAME = "DRINK_BEAN";

    /**
     * Properties of entity DayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DayOfYear = new Property(1, int.class, "dayOfYear", false, "DAY_OF_YEAR");
        public final static Property DrinkType = new Property(2, int.class, "drinkType", false, "DRINK_TYPE");
        public final static Property ML = new Property(3, int.class, "ML", false, "ML");
        public final static Property ActML = new Property(4, int.class, "actML", false, "ACT_ML");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
    }

    public DrinkBeanDao(DaoConfig config) {
        super(config);
    }

    public DrinkBeanDao(DaoConfig config, DrinkDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DAY_OF_YEAR\" INTEGER NOT NULL ," +
                "\"DRINK_TYPE\" INTEGER NOT NULL ," +
                "\"ML\" INTEGER NOT NULL ," +
                "\"ACT_ML\" INTEGER NOT NULL ," +
                "\"HOUR\" INTEGER NOT NULL ," +
                "\"MINUTE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DayRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDayOfYear());
        stmt.bindLong(3, entity.getDrinkType());
        stmt.bindLong(4, entity.getML());
        stmt.bindLong(5, entity.getActML());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DayRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDayOfYear());
        stmt.bindLong(3, entity.getDrinkType());
        stmt.bindLong(4, entity.getML());
        stmt.bindLong(5, entity.getActML());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DayRecord readEntity(Cursor cursor, int offset) {
        return new DayRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // dayOfYear
                cursor.getInt(offset + 2), // drinkType
                cursor.getInt(offset + 3), // ML
                cursor.getInt(offset + 4), // actML
                cursor.getInt(offset + 5), // hour
                cursor.getInt(offset + 6) // minute
        );
    }

    @Override
    public void readEntity(Cursor cursor, DayRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDayOfYear(cursor.getInt(offset + 1));
        entity.setDrinkType(cursor.getInt(offset + 2));
        entity.setML(cursor.getInt(offset + 3));
        entity.setActML(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DayRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DayRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DayRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
