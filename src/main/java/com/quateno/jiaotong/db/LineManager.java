/*
 * Reads and writes the line table through DatabaseHelper, keeping the last opened database in a
 * field that both methods share; as written, the query always returns an empty list, and the add
 * method commits a transaction that runs no statement.
 */
package com.quateno.jiaotong.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quateno.jiaotong.model.LineCollectModel;

import java.util.ArrayList;
import java.util.List;

public class LineManager {

    private DatabaseHelper helper;
    /**
     * Reassigned by every call, so it holds only whichever handle was opened last.
     */
    private SQLiteDatabase db;
    public LineManager (Context context){
        helper=new DatabaseHelper(context);
    }

    public List<LineCollectModel> QueryAllData(){
        db=helper.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from "+"line",null);
        List<LineCollectModel> lineCollectModelList=new ArrayList<>();
        // The cursor is advanced once and closed without any column being read, so the list
        // returned is always empty.
        cursor.moveToNext();
        cursor.close();
        return lineCollectModelList;
    }

    public int addLineData(LineCollectModel line) {
        int result = 0;
        db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // No statement runs in this transaction and line is never read, so the method returns
            // 1 and closes the database on every call.
            result = 1;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("database", "__" + e.toString());
            return 0;
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }

}
