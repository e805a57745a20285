/*
 * Keeps a single string in an SQLite database through Android's open helper, which creates the
 * Info table on first open and rebuilds it on upgrade. save replaces the whole table content with
 * one row, and load reads the first row back. Failures inside these methods are logged through the
 * logger rather than thrown, so callers see only a default result.
 */
package regent3000.application;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import regent3000.logging.RLogger;

/**
 * Класс для операций в базе данных SQLite.
 */
public class RStorage extends SQLiteOpenHelper {
    /**
     * Версия используемой базы данных SQLite.
     */
    private static final int DB_VERSION = 3;
    /**
     * Лог.
     */
    private RLogger logger;

    /**
     * Конструктор.
     *
     * @param application Основной интерфейс сервиса.
     * @param logger      Лог.
     * @param databaseName    Имя базы данных.
     */
    public RStorage(RApplication application, RLogger logger, String databaseName) {
        // A null cursor factory selects the default one; DB_VERSION compared with the stored
        // version decides whether onCreate or onUpgrade runs when the database is first opened.
        super(application.activity, databaseName, null, DB_VERSION);
        this.logger = logger;
    }

    /**
     * Создать таблицы базы данных.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS Info (value TEXT)");
        } catch (Exception e) {
            logger.log(e);
        }
    }

    /**
     * Обновить таблицы базы данных.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any database older than version 3 loses its tables, including a stored value, and gets
        // an empty Info table; from version 3 on nothing is done here.
        if (oldVersion < 3) {
            try {
                db.execSQL("DROP TABLE IF EXISTS Users");
                db.execSQL("DROP TABLE IF EXISTS Info");
                db.execSQL("CREATE TABLE IF NOT EXISTS Info (value TEXT)");
            } catch (Exception e) {
                logger.log(e);
            }
        }
    }

    /**
     * Сохранить значение в базе данных.
     *
     * @param value Значение.
     */
    public void save(String value) {
        try {
            SQLiteDatabase db = super.getWritableDatabase();
            // Clearing first keeps at most one row, so load's first row is the last saved value;
            // if the insert then fails, the table stays empty and load returns an empty string.
            db.execSQL("DELETE FROM Info");
            SQLiteStatement sqLiteStatement = db.compileStatement("INSERT INTO Info (`value`) VALUES (?)");
            try {
                sqLiteStatement.bindString(1, value);
                sqLiteStatement.executeInsert();
            } finally {
                // The compiled statement is released even when binding or inserting throws.
                sqLiteStatement.close();
            }
        } catch (Exception e) {
            logger.log(e);
        }
    }

    /**
     * Получить значение из базы данных.
     *
     * @return Значение.
     */
    public String load() {
        // Stays the result when the table has no row, the cursor is null or the query throws.
        String value = "";
        try {
            SQLiteDatabase db = super.getWritableDatabase();
            Cursor cursor = db.query("Info", new String[]{"value"}, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst())
                    value = cursor.getString(cursor.getColumnIndex("value"));
                cursor.close();
            }
        } catch (Exception e) {
            logger.log(e);
        }
        return value;
    }
}
