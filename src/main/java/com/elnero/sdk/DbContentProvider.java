/*
 * Gives each table DAO its query, insert, update and delete operations over one SQLiteDatabase
 * passed to the constructor. A subclass supplies the table name, the column list and the two
 * conversions between rows and entities, and the methods here combine those with the handle.
 * Transactions are only passed through: a caller must pair beginTransaction with endTransaction
 * and call setTransactionSuccessful in between for the writes to be kept.
 */
package com.elnero.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the table DAOs: queries and writes over the shared database handle. Values always go in
 * as selection arguments.
 */
abstract class DbContentProvider<T> {

    protected final SQLiteDatabase db;

    DbContentProvider(SQLiteDatabase db) {
        this.db = db;
    }

    protected abstract String getTableName();

    protected abstract String[] getAllColumns();

    protected abstract T cursorToEntity(Cursor cursor);

    protected abstract ContentValues entityToContentValues(T entity);

    /**
     * A null selection and null arguments match every row.
     */
    protected List<T> fetchAll(String orderBy) {
        return fetchAll(null, null, orderBy);
    }

    /**
     * The cursor is closed in finally even if cursorToEntity throws; no match gives an empty list.
     */
    protected List<T> fetchAll(String selection, String[] selectionArgs, String orderBy) {
        List<T> entities = new ArrayList<>();
        Cursor cursor = db.query(getTableName(), getAllColumns(), selection, selectionArgs, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                entities.add(cursorToEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        return entities;
    }

    /**
     * The first row in the given order, or null when none matches.
     */
    protected T fetchOne(String selection, String[] selectionArgs, String orderBy) {
        // The last argument is the LIMIT clause, so at most one row is read.
        Cursor cursor = db.query(getTableName(), getAllColumns(), selection, selectionArgs, null, null, orderBy, "1");
        try {
            return cursor.moveToFirst() ? cursorToEntity(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Throws SQLException on a failure such as a constraint violation, instead of returning -1; on
     * success returns the new row id.
     */
    protected long insertOrThrow(T entity) {
        return db.insertOrThrow(getTableName(), null, entityToContentValues(entity));
    }

    /**
     * Writes every column that entityToContentValues produces and returns the number of rows
     * changed.
     */
    protected int update(T entity, String selection, String[] selectionArgs) {
        return db.update(getTableName(), entityToContentValues(entity), selection, selectionArgs);
    }

    protected int delete(String selection, String[] selectionArgs) {
        return db.delete(getTableName(), selection, selectionArgs);
    }

    /**
     * Takes no selection arguments, so sql must carry any values itself; the caller must close the
     * returned cursor.
     */
    protected Cursor rawQuery(String sql) {
        return db.rawQuery(sql, null);
    }

    protected void beginTransaction() {
        db.beginTransaction();
    }

    protected void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    protected void endTransaction() {
        db.endTransaction();
    }
}
