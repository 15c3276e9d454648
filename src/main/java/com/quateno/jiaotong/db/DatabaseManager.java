/*
 * Wraps the SQLite database that DatabaseHelper provides with insert, query and delete methods for
 * five tables: benchmark, benchmarksubmit, signsubmit, other_collection and line. Each write
 * method asks for a writable database and runs one statement inside a transaction. It marks the
 * transaction successful only if the statement did not throw, ends the transaction, closes the
 * database and returns 1, or logs the exception and returns 0. Each query method asks for a
 * readable database, walks a raw cursor row by row, copies columns by name into new model objects
 * and closes the cursor before returning. Inserts bind values by position with no column list, so
 * each argument array must follow the table's column order as DatabaseHelper creates it.
 */
package com.quateno.jiaotong.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.BenchmarkingModel;
import com.quateno.jiaotong.model.LineCollectModel;
import com.quateno.jiaotong.model.OtherCollectionModel;
import com.quateno.jiaotong.model.SignSubmitModel;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteDatabase实现数据库操作
 * 
 */
public class DatabaseManager {
    /**
     * The only state the class keeps; every method asks it for a database handle on each call, so
     * the methods can be called in any order.
     */
    private DatabaseHelper dbHelper;

    /**
     * The context goes only to DatabaseHelper; no database handle is requested until one of the
     * methods below runs.
     */
    public DatabaseManager(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Stores one ListBean as a benchmark row and returns 1 on commit or 0 if execSQL threw. The
     * twenty values are bound by position, so their order here, from typeid through comment, is
     * the only thing that maps a getter to a column and must follow benchmark's column order.
     */
    public int insert(BenchmarkingModel.ListBean daili) {
        Log.d("database", "----insert----");
        int result = 0;
        // 使用事务
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Binding through ? placeholders leaves quoting to SQLite, so a name or content string
            // containing quotes is stored exactly as given; the array must line up one to one with
            // the twenty placeholders.
            db.execSQL(
                    "insert into benchmark values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] { daili.getTypeid(), daili.getName(), daili.getType(), daili.getShape(),
                    daili.getSize(), daili.getLength(), daili.getWidth(), daili.getArea(),
                    daili.getColor(), daili.getRadius(), daili.getDepth(), daili.getMaterial(),
                    daili.getPicture(), daili.getStyle(), daili.getContent(), daili.getLighttype(),
                    daili.getLightclass(), daili.getIstemp(), daili.getStandard(), daili.getComment() });
            // Set only after execSQL returns, so a statement that throws never reaches this line
            // and the method reports 0.
            result = 1;
            // Marking success before endTransaction is what commits the insert; without this call
            // endTransaction rolls the row back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is only logged under the tag "database" and is not rethrown; callers
            // learn of the failure only from the 0.
            Log.d("database", "__" + e.toString());
            // Returning from inside catch still runs the finally block, so the transaction, never
            // marked successful, is ended and rolled back before 0 is returned.
            return 0;
        } finally {
            // Runs on both paths: it commits when success was marked and rolls back otherwise.
            db.endTransaction();
        }
        // Reached only after a commit; later calls get a database from dbHelper again.
        db.close();
        return result;
    }

    /**
     * Same commit-or-0 pattern as insert, for one benchmarksubmit row of eighteen positional
     * values running from the submit id and time through coordinates, road, pile number, pictures
     * and remarks to signId last. The order must follow benchmarksubmit's columns, because the
     * signid column is what deleteBenchmarkBySignId later deletes by.
     */
    public int insertBenchmarkSubmit(BenchmarkSubmitModel model) {
        Log.d("database", "----insert----");
        int result = 0;
        // 使用事务
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(
                    "insert into benchmarksubmit values(?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?, ?)",
                    new Object[] { model.getBenchmarkSubmitId(), model.getTime(),model.getLon(),
                    model.getLat(), model.getBaidulon(),model.getBaidulat(), model.getRoadname(),
                    model.getPosttype(), model.getPileno(), model.getTypeid(),model.getPicture(),
                    model.getMarkpicture(), model.getSecurity(), model.getBug(),model.getComment(),
                    model.getDirection(), model.getDirection_pileno(), model.getSignId() });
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

    /**
     * Writes one signsubmit row of ten positional values, time first and comment last, and returns
     * 1 on commit or 0 after a logged failure. The rows are found again only through signid, which
     * both queryBySignIdList and deleteSignBySignId filter on.
     */
    public int insertSignSubmit(SignSubmitModel model) {
        Log.d("database", "----insert----");
        int result = 0;
        // 使用事务
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(
                    "insert into signsubmit values(?,?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] { model.getTime(), model.getSignid(), model.getTypeid(),model.getPictrue(),
                    model.getBackpicture(), model.getDirection(), model.getSecurity(),
                    model.getBug(), model.getNetheight(), model.getComment()});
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

    /**
     * Stores one other_collection row of sixteen positional values with otherId first; that value
     * is the key deleteOtherByOtherId later deletes by. It follows the same commit-or-0 contract
     * as insert.
     */
    public int insertOtherSubmit(OtherCollectionModel model) {
        Log.d("database", "----insert----");
        int result = 0;
        // 使用事务
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(
                    "insert into other_collection values(?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?)",
                    new Object[] { model.getOtherId(), model.getTime(), model.getLon(),
                    model.getLat(), model.getBaidulon(), model.getBaidulat(), model.getRoadname(), model.getDistrict(),
                    model.getType(), model.getPicture(), model.getTypeid(), model.getCount(), model.getShapeName(),
                    model.getSizeName(), model.getTypeName(), model.getMaterialName()});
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

    /**
     * Writes one line row of thirty-six positional values: the id, time, both coordinate pairs,
     * road name, comment, drawing and picture, then the marking fields, ending with length and
     * area. Returns 1 on commit or 0 after a logged failure.
     */
    public int insertLin(LineCollectModel model) {
        Log.d("database", "----insert----");
        int result = 0;
        // 使用事务
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            // The getter order here is the column order. Here bydanxuxian comes before
            // byshuangxuxian and bydanshixian, while getLineCollectModelList reads these by name
            // in a different order with no effect.
            db.execSQL(
                    "insert into line values(?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { model.getLineId(), model.getTime(), model.getLon(),model.getLat()
                            ,model.getBaidulon(),model.getBaidulat(),model.getRoadname(),model.getComment(),
                            model.getDraw(),model.getPicture(),model.getHengdaoxian(),model.getWenzibiaoji(),
                            model.getGjtingkaozhan(),model.getDzqkuangxian(),model.getDzqwenzi(),
                            model.getWanggexian(),model.getJiesuxian(),model.getDaoliuxian(),
                            model.getLingxingyugao(),model.getZxdanshixian(),model.getZxshuangshixian(),
                            model.getZxdanxuxian(),model.getBydanxuxian(),model.getByshuangxuxian(),
                            model.getBydanshixian(),model.getJtzhixing(),model.getJtyouzhuan(),
                            model.getJtzuozhuan(),model.getJtzhixingzuozhuan(),model.getJtzhixingyouzhuan(),
                            model.getJtshuangxiang(),model.getJtsanxiang(),model.getJtdiaotou(),
                            model.getJtjzdiaotou(),model.getLength(),model.getArea()});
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

    // 根据类型查询，类型为0时查询全部
    public List<BenchmarkingModel.ListBean> queryByTypeList(int typeid) {
        // Starts empty, so when no row matches the caller gets an empty list, never null.
        List<BenchmarkingModel.ListBean> contacts = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Log.d("database", "正在查询.....");
        // typeid 0 means no filter; any other value filters on the type column, not the typeid
        // column. Because typeid is an int, concatenating it yields only digits and maybe a minus
        // sign: 3 gives "where type = 3" and -1 gives "where type = -1".
        String sql = typeid == 0 ? "select * from benchmark" :
        "select * from benchmark where type = " + typeid;
        Log.d("database", "sql=" + sql);
        // The cursor starts before the first row, so each moveToNext both advances and signals
        // when the rows run out.
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            BenchmarkingModel.ListBean wxHaoyouInfo = new BenchmarkingModel.ListBean();
            // typeid and type are read as text and parsed, so a NULL or non-numeric value in
            // either column makes Integer.parseInt throw NumberFormatException out of this method.
            wxHaoyouInfo
                    .setTypeid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("typeid"))));
            // The other eighteen columns are copied as strings by name, so their order in the
            // table does not matter here, unlike in insert.
            wxHaoyouInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            wxHaoyouInfo.setType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))));
            wxHaoyouInfo.setShape(cursor.getString(cursor.getColumnIndex("shape")));
            wxHaoyouInfo.setSize(cursor.getString(cursor.getColumnIndex("size")));
            wxHaoyouInfo.setLength(cursor.getString(cursor.getColumnIndex("length")));
            wxHaoyouInfo.setWidth(cursor.getString(cursor.getColumnIndex("width")));
            wxHaoyouInfo.setArea(cursor.getString(cursor.getColumnIndex("area")));
            wxHaoyouInfo.setColor(cursor.getString(cursor.getColumnIndex("color")));
            wxHaoyouInfo.setRadius(cursor.getString(cursor.getColumnIndex("radius")));
            wxHaoyouInfo.setDepth(cursor.getString(cursor.getColumnIndex("depth")));
            wxHaoyouInfo.setMaterial(cursor.getString(cursor.getColumnIndex("material")));
            wxHaoyouInfo.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
            wxHaoyouInfo.setStyle(cursor.getString(cursor.getColumnIndex("style")));
            wxHaoyouInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            wxHaoyouInfo.setLighttype(cursor.getString(cursor.getColumnIndex("lighttype")));
            wxHaoyouInfo.setLightclass(cursor.getString(cursor.getColumnIndex("lightclass")));
            wxHaoyouInfo.setIstemp(cursor.getString(cursor.getColumnIndex("istemp")));
            wxHaoyouInfo.setStandard(cursor.getString(cursor.getColumnIndex("standard")));
            wxHaoyouInfo.setComment(cursor.getString(cursor.getColumnIndex("comment")));

            contacts.add(wxHaoyouInfo);
            Log.d("database", wxHaoyouInfo.toString());
        }
        // Closes only the cursor; the database handle from getReadableDatabase is not closed here.
        cursor.close();
        return contacts;
    }

    // 根据typeid查询，返回最后一条结果
    public BenchmarkingModel.ListBean queryByTypeIDList(int typeid) {
        // Unlike queryByTypeList, this filters on typeid and returns one object, not a list.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Log.d("database", "正在查询.....");
        // With 0 the whole table is scanned; otherwise the int is concatenated as digits, as in
        // queryByTypeList.
        String sql = typeid == 0 ? "select * from benchmark" :
        "select * from benchmark where typeid = " + typeid;
        Log.d("database", "sql=" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        // Stays null unless the loop body runs at least once, which is how callers learn that no
        // benchmark row has this typeid.
        BenchmarkingModel.ListBean wxHaoyouInfo = null;
        while (cursor.moveToNext()) {
            // Each row replaces the previous object, so only the row the cursor delivers last
            // survives. With no ORDER BY, SQLite fixes no order, so "last" means last as returned,
            // not last inserted.
            wxHaoyouInfo = new BenchmarkingModel.ListBean();
            wxHaoyouInfo
                    .setTypeid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("typeid"))));
            wxHaoyouInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            wxHaoyouInfo.setType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))));
            wxHaoyouInfo.setShape(cursor.getString(cursor.getColumnIndex("shape")));
            wxHaoyouInfo.setSize(cursor.getString(cursor.getColumnIndex("size")));
            wxHaoyouInfo.setLength(cursor.getString(cursor.getColumnIndex("length")));
            wxHaoyouInfo.setWidth(cursor.getString(cursor.getColumnIndex("width")));
            wxHaoyouInfo.setArea(cursor.getString(cursor.getColumnIndex("area")));
            wxHaoyouInfo.setColor(cursor.getString(cursor.getColumnIndex("color")));
            wxHaoyouInfo.setRadius(cursor.getString(cursor.getColumnIndex("radius")));
            wxHaoyouInfo.setDepth(cursor.getString(cursor.getColumnIndex("depth")));
            wxHaoyouInfo.setMaterial(cursor.getString(cursor.getColumnIndex("material")));
            wxHaoyouInfo.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
            wxHaoyouInfo.setStyle(cursor.getString(cursor.getColumnIndex("style")));
            wxHaoyouInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            wxHaoyouInfo.setLighttype(cursor.getString(cursor.getColumnIndex("lighttype")));
            wxHaoyouInfo.setLightclass(cursor.getString(cursor.getColumnIndex("lightclass")));
            wxHaoyouInfo.setIstemp(cursor.getString(cursor.getColumnIndex("istemp")));
            wxHaoyouInfo.setStandard(cursor.getString(cursor.getColumnIndex("standard")));
            wxHaoyouInfo.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            Log.d("database", wxHaoyouInfo.toString());
        }
        cursor.close();
        // Returns null on an empty result and otherwise the final row read.
        return wxHaoyouInfo;
    }

    // 查询全部提交记录
    public List<BenchmarkSubmitModel> queryByTypeBenchmarkList() {
        // Returns every row of benchmarksubmit, or an empty list. Columns are read by name, so the
        // order of these setters is free.
        List<BenchmarkSubmitModel> hnrBenchmarkSubmits = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Log.d("database", "正在查询.....");
        String sql = "select * from benchmarksubmit";
        Log.d("database", "sql=" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            BenchmarkSubmitModel hnrBenchmarkSubmit = new BenchmarkSubmitModel();
            hnrBenchmarkSubmit.setBenchmarkSubmitId(cursor.getString(cursor.getColumnIndex("benchmarksubmitid")));
            hnrBenchmarkSubmit.setTime(cursor.getString(cursor.getColumnIndex("time")));
            hnrBenchmarkSubmit.setLon(cursor.getString(cursor.getColumnIndex("lon")));
            hnrBenchmarkSubmit.setLat(cursor.getString(cursor.getColumnIndex("lat")));
            hnrBenchmarkSubmit.setBaidulon(cursor.getString(cursor.getColumnIndex("baidulon")));
            hnrBenchmarkSubmit.setBaidulat(cursor.getString(cursor.getColumnIndex("baidulat")));
            hnrBenchmarkSubmit.setRoadname(cursor.getString(cursor.getColumnIndex("roadname")));
            hnrBenchmarkSubmit.setPosttype(cursor.getString(cursor.getColumnIndex("postype")));
            hnrBenchmarkSubmit.setPileno(cursor.getString(cursor.getColumnIndex("pileno")));
            hnrBenchmarkSubmit.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
            hnrBenchmarkSubmit.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
            hnrBenchmarkSubmit.setMarkpicture(cursor.getString(cursor.getColumnIndex("markpicture")));
            hnrBenchmarkSubmit.setSecurity(cursor.getString(cursor.getColumnIndex("security")));
            hnrBenchmarkSubmit.setBug(cursor.getString(cursor.getColumnIndex("bug")));
            hnrBenchmarkSubmit.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            // signid links these submit rows to a sign; deleteBenchmarkBySignId removes all rows
            // that share it.
            hnrBenchmarkSubmit.setSignId(cursor.getString(cursor.getColumnIndex("signid")));
            hnrBenchmarkSubmit.setDirection(cursor.getString(cursor.getColumnIndex("direction")));
            hnrBenchmarkSubmit.setDirection_pileno(cursor.getString(cursor.getColumnIndex("direction_pileno")));

            hnrBenchmarkSubmits.add(hnrBenchmarkSubmit);

            Log.d("database", hnrBenchmarkSubmit.toString());
        }
        cursor.close();
        return hnrBenchmarkSubmits;
    }

    /**
     * Returns every line row as a LineCollectModel, or an empty list when the table has none. All
     * thirty-six columns are copied as strings by name, so lineid is present for
     * deleteLineByLineId.
     */
    public List<LineCollectModel> getLineCollectModelList() {
        List<LineCollectModel> hnrBenchmarkSubmits = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Log.d("database", "正在查询.....");
        String sql = "select * from line";
        Log.d("database", "sql=" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            LineCollectModel hnrBenchmarkSubmit = new LineCollectModel();
            hnrBenchmarkSubmit.setLineId(cursor.getString(cursor.getColumnIndex("lineid")));
            hnrBenchmarkSubmit.setTime(cursor.getString(cursor.getColumnIndex("time")));
            hnrBenchmarkSubmit.setLon(cursor.getString(cursor.getColumnIndex("lon")));
            hnrBenchmarkSubmit.setLat(cursor.getString(cursor.getColumnIndex("lat")));
            hnrBenchmarkSubmit.setBaidulon(cursor.getString(cursor.getColumnIndex("baidulon")));
            hnrBenchmarkSubmit.setBaidulat(cursor.getString(cursor.getColumnIndex("baidulat")));
            hnrBenchmarkSubmit.setRoadname(cursor.getString(cursor.getColumnIndex("roadname")));
            hnrBenchmarkSubmit.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            hnrBenchmarkSubmit.setDraw(cursor.getString(cursor.getColumnIndex("draw")));
            hnrBenchmarkSubmit.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
            hnrBenchmarkSubmit.setHengdaoxian(cursor.getString(cursor.getColumnIndex("hengdaoxian")));
            hnrBenchmarkSubmit.setWenzibiaoji(cursor.getString(cursor.getColumnIndex("wenzibiaoji")));
            hnrBenchmarkSubmit.setGjtingkaozhan(cursor.getString(cursor.getColumnIndex("gjtingkaozhan")));
            hnrBenchmarkSubmit.setDzqkuangxian(cursor.getString(cursor.getColumnIndex("dzqkuangxian")));
            hnrBenchmarkSubmit.setDzqwenzi(cursor.getString(cursor.getColumnIndex("dzqwenzi")));
            hnrBenchmarkSubmit.setWanggexian(cursor.getString(cursor.getColumnIndex("wanggexian")));
            hnrBenchmarkSubmit.setJiesuxian(cursor.getString(cursor.getColumnIndex("jiesuxian")));
            hnrBenchmarkSubmit.setDaoliuxian(cursor.getString(cursor.getColumnIndex("daoliuxian")));
            hnrBenchmarkSubmit.setLingxingyugao(cursor.getString(cursor.getColumnIndex("lingxingyugao")));
            hnrBenchmarkSubmit.setZxdanshixian(cursor.getString(cursor.getColumnIndex("zxdanshixian")));
            hnrBenchmarkSubmit.setZxshuangshixian(cursor.getString(cursor.getColumnIndex("zxshuangshixian")));
            hnrBenchmarkSubmit.setZxdanxuxian(cursor.getString(cursor.getColumnIndex("zxdanxuxian")));
            hnrBenchmarkSubmit.setBydanshixian(cursor.getString(cursor.getColumnIndex("bydanshixian")));
            hnrBenchmarkSubmit.setByshuangxuxian(cursor.getString(cursor.getColumnIndex("byshuangxuxian")));
            hnrBenchmarkSubmit.setBydanxuxian(cursor.getString(cursor.getColumnIndex("bydanxuxian")));
            hnrBenchmarkSubmit.setJtzhixing(cursor.getString(cursor.getColumnIndex("jtzhixing")));
            hnrBenchmarkSubmit.setJtyouzhuan(cursor.getString(cursor.getColumnIndex("jtyouzhuan")));
            hnrBenchmarkSubmit.setJtzuozhuan(cursor.getString(cursor.getColumnIndex("jtzuozhuan")));
            hnrBenchmarkSubmit.setJtzhixingzuozhuan(cursor.getString(cursor.getColumnIndex("jtzhixingzuozhuan")));
            hnrBenchmarkSubmit.setJtzhixingyouzhuan(cursor.getString(cursor.getColumnIndex("jtzhixingyouzhuan")));
            hnrBenchmarkSubmit.setJtshuangxiang(cursor.getString(cursor.getColumnIndex("jtshuangxiang")));
            hnrBenchmarkSubmit.setJtsanxiang(cursor.getString(cursor.getColumnIndex("jtsanxiang")));
            hnrBenchmarkSubmit.setJtdiaotou(cursor.getString(cursor.getColumnIndex("jtdiaotou")));
            hnrBenchmarkSubmit.setJtjzdiaotou(cursor.getString(cursor.getColumnIndex("jtjzdiaotou")));
            hnrBenchmarkSubmit.setLength(cursor.getString(cursor.getColumnIndex("length")));
            hnrBenchmarkSubmit.setArea(cursor.getString(cursor.getColumnIndex("area")));

            hnrBenchmarkSubmits.add(hnrBenchmarkSubmit);

            // Logs the whole list built so far under the tag "data line", so the output grows with
            // each row: the third row logs three models.
            Log.d("data line", hnrBenchmarkSubmits.toString());
        }
        cursor.close();
        return hnrBenchmarkSubmits;
    }

    // 查询全部其他采集记录
    public List<OtherCollectionModel> queryByTypeOtherList() {
        // Returns every other_collection row, or an empty list. Twelve columns are copied by name,
        // including otherid, which callers can pass to deleteOtherByOtherId.
        List<OtherCollectionModel> hnrOtherCollections = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Log.d("database", "正在查询.....");
        String sql = "select * from other_collection";
        Log.d("database", "sql=" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            OtherCollectionModel hnrOtherCollection = new OtherCollectionModel();
            hnrOtherCollection.setTime(cursor.getString(cursor.getColumnIndex("time")));
            hnrOtherCollection.setLon(cursor.getString(cursor.getColumnIndex("lon")));
            hnrOtherCollection.setLat(cursor.getString(cursor.getColumnIndex("lat")));
            hnrOtherCollection.setBaidulon(cursor.getString(cursor.getColumnIndex("baidulon")));
            hnrOtherCollection.setBaidulat(cursor.getString(cursor.getColumnIndex("baidulat")));
            hnrOtherCollection.setRoadname(cursor.getString(cursor.getColumnIndex("roadname")));
            hnrOtherCollection.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            hnrOtherCollection.setType(cursor.getString(cursor.getColumnIndex("type")));
            hnrOtherCollection.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
            hnrOtherCollection.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
            hnrOtherCollection.setOtherId(cursor.getString(cursor.getColumnIndex("otherid")));
            hnrOtherCollection.setCount(cursor.getString(cursor.getColumnIndex("count")));

            hnrOtherCollections.add(hnrOtherCollection);

            Log.d("database", hnrOtherCollection.toString());
        }
        cursor.close();
        return hnrOtherCollections;
    }

    // 根据signid查询
    public List<SignSubmitModel> queryBySignIdList(String signId) {
        List<SignSubmitModel> hnrSignSubmits = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Log.d("database", "正在查询.....");
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so ab'c
        // becomes 'ab''c' and stays one literal. A null id produces "signid = null", which SQL
        // never evaluates as true, so the result is an empty list.
        String sql ="select * from signsubmit where signid = "
                + (signId == null ? "null" : DatabaseUtils.sqlEscapeString(signId));
        Log.d("database", "sql=" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SignSubmitModel hnrSignSubmit = new SignSubmitModel();
            hnrSignSubmit.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
            hnrSignSubmit.setSignid(cursor.getString(cursor.getColumnIndex("signid")));
            // The picture column is stored through setPictrue, the setter name the model uses,
            // matching getPictrue on the insert side.
            hnrSignSubmit.setPictrue(cursor.getString(cursor.getColumnIndex("picture")));
            hnrSignSubmit.setBackpicture(cursor.getString(cursor.getColumnIndex("backpicture")));
            hnrSignSubmit.setDirection(cursor.getString(cursor.getColumnIndex("direction")));
            hnrSignSubmit.setSecurity(cursor.getString(cursor.getColumnIndex("security")));
            hnrSignSubmit.setBug(cursor.getString(cursor.getColumnIndex("bug")));
            hnrSignSubmit.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            hnrSignSubmit.setNetheight(cursor.getString(cursor.getColumnIndex("netheight")));

            hnrSignSubmits.add(hnrSignSubmit);

            Log.d("database", hnrSignSubmit.toString());
        }
        cursor.close();
        return hnrSignSubmits;
    }

    //清空表
    public int claer(){
        // Deletes every row of benchmark and leaves the submit, sign, other and line tables
        // untouched. It returns 1 on commit even when the table was already empty.
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from benchmark");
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

    /**
     * Removes the other_collection rows whose otherid equals the argument. execSQL reports no row
     * count, so 1 means only that the statement committed; an unknown id also returns 1. A null id
     * binds NULL, and "otherid = NULL" matches nothing.
     */
    public int deleteOtherByOtherId(String otherid){
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from other_collection where otherid = ?", new Object[] { otherid });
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

    /**
     * Same contract for line rows keyed by lineid: 1 means the statement committed, whether or not
     * any row matched.
     */
    public int deleteLineByLineId(String lineid){
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from line where lineid = ?", new Object[] { lineid });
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

    /**
     * Removes every benchmarksubmit row sharing the signid at once. 1 means the statement
     * committed, not that anything matched.
     */
    public int deleteBenchmarkBySignId(String signid){
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The result = 1 on this line still runs only after execSQL returns without throwing.
            db.execSQL("delete from benchmarksubmit where signid = ?", new Object[] { signid });        result = 1;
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

    /**
     * Removes the signsubmit rows for that signid. Clearing a sign from both submit tables takes
     * this call and deleteBenchmarkBySignId, each in its own transaction, so one can commit while
     * the other fails.
     */
    public int deleteSignBySignId(String signid){
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from signsubmit where signid = ?", new Object[] { signid });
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
