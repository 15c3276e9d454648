/*
 * Creates and versions the app's local SQLite database. onCreate builds five tables whose columns
 * are all TEXT, one table per kind of record: sign models, line segments, sign position
 * submissions, sign base info and other collected items. SQLiteOpenHelper calls onCreate when the
 * database file does not exist yet. It calls onUpgrade when the stored version is lower than
 * DATABASE_VERSION, and onUpgrade drops every table through deleteDB and then rebuilds them with
 * onCreate, so an upgrade discards all stored rows. The table-name constants are public so other
 * code can query the same tables.
 */
package com.quateno.jiaotong.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, which wipes
	 * every table here; stored rows survive only while the number stays the same.
	 */
	private final static int DATABASE_VERSION = 13;
	private final static String DATABASE_NAME = "jiaotong.db";

	/********************* table names ****************************************/
	// benchmarktype 标牌型号
	public static final String TABLE_NAME = "benchmark";
	// lineinfo 线段
	public static final String TABLE_LINE = "line";
	// benchmarksubmit 标牌提交
	public static final String TABLE_BENCHMARKSUBMIT = "benchmarksubmit";
	// signDB 标志提交标牌基本信息
	public static final String TABLE_SIGNSUBMIT = "signsubmit";
	// 其他基础信息
	public static final String OTHER_COLLECTION = "other_collection";

	/**
	 * The null argument selects the default cursor factory; no file is opened or created until
	 * getReadableDatabase or getWritableDatabase is first called on this helper.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("database", "_____________DatabaseHelper onCreate_______________");
		// One buffer is reused for all five statements; setLength(0) after each execSQL empties it
		// so the next CREATE does not start with the previous statement's text.
		StringBuffer sqlBuffer = new StringBuffer();

		// Square brackets are SQLite identifier quoting; no column has a key, constraint or
		// default, so duplicate rows and nulls are stored exactly as inserted.
		sqlBuffer.append("CREATE TABLE ").append("[" + TABLE_NAME + "] (");
		sqlBuffer.append("[typeid] TEXT,"); // 标牌编码
		sqlBuffer.append("[name] TEXT,"); // 标牌名称
		sqlBuffer.append("[type] TEXT,"); // 标牌类型
		sqlBuffer.append("[shape] TEXT,"); // 标牌形状/外形
		sqlBuffer.append("[size] TEXT,"); // 标牌大小
		sqlBuffer.append("[length] TEXT,"); // 边长(矩形)
		sqlBuffer.append("[width] TEXT,"); // 宽度(矩形)
		sqlBuffer.append("[area] TEXT,"); // 面积
		sqlBuffer.append("[color] TEXT,"); // 底色
		sqlBuffer.append("[radius] TEXT,"); // 圆角半径
		sqlBuffer.append("[depth] TEXT,");
		sqlBuffer.append("[material] TEXT,"); // 材质
		/* 安装标准图片 及安装标准文字内容 */
		sqlBuffer.append("[picture] TEXT,"); // 安装标准图片
		sqlBuffer.append("[style] TEXT,"); // 安装标准图片样式
		sqlBuffer.append("[content] TEXT,"); // 安装标准内容描述
		sqlBuffer.append("[lighttype] TEXT,"); // 照明方式
		sqlBuffer.append("[lightclass] TEXT,"); // 照明等级
		// Because every column is TEXT, flags such as this one and numeric values such as length
		// or area are stored as strings and readers must convert them themselves.
		sqlBuffer.append("[istemp] TEXT,"); // 是否是临时标牌
		sqlBuffer.append("[standard] TEXT,"); // 安装方式
		sqlBuffer.append("[comment] TEXT"); // 备注
		sqlBuffer.append(")");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);

		// 线段信息
		sqlBuffer.append("CREATE TABLE ").append(
				"[" + DatabaseHelper.TABLE_LINE + "] (");
		// lineid carries no uniqueness constraint, so several rows may share the same lineid.
		sqlBuffer.append("[lineid] TEXT,");
		sqlBuffer.append("[time] TEXT,");
		sqlBuffer.append("[lon] TEXT,");
		sqlBuffer.append("[lat] TEXT,");
		sqlBuffer.append("[baidulon] TEXT,");
		sqlBuffer.append("[baidulat] TEXT,");
		sqlBuffer.append("[roadname] TEXT,"); // 道路
		sqlBuffer.append("[comment] TEXT,"); // 备注
		sqlBuffer.append("[draw] TEXT,"); // 是否连续
		sqlBuffer.append("[picture] TEXT,"); // 图片路径

		// 系统提交 相关标志

		sqlBuffer.append("[hengdaoxian] TEXT,");
		sqlBuffer.append("[wenzibiaoji] TEXT,");// 文字标记
		sqlBuffer.append("[gjtingkaozhan] TEXT,");
		sqlBuffer.append("[dzqkuangxian] TEXT,");
		sqlBuffer.append("[dzqwenzi] TEXT,");
		sqlBuffer.append("[wanggexian] TEXT,");// 网格线
		sqlBuffer.append("[jiesuxian] TEXT,");// 减速标线
		sqlBuffer.append("[daoliuxian] TEXT,");// 导流线
		sqlBuffer.append("[lingxingyugao] TEXT,");// 菱形减速预告
		sqlBuffer.append("[zxdanshixian] TEXT,");
		sqlBuffer.append("[zxshuangshixian] TEXT,");
		sqlBuffer.append("[zxdanxuxian] TEXT,");
		sqlBuffer.append("[bydanxuxian] TEXT,");
		sqlBuffer.append("[byshuangxuxian] TEXT,");
		sqlBuffer.append("[bydanshixian] TEXT,");
		sqlBuffer.append("[jtzhixing] TEXT,");
		sqlBuffer.append("[jtyouzhuan] TEXT,");
		sqlBuffer.append("[jtzuozhuan] TEXT,");
		sqlBuffer.append("[jtzhixingzuozhuan] TEXT,");
		sqlBuffer.append("[jtzhixingyouzhuan] TEXT,");
		sqlBuffer.append("[jtshuangxiang] TEXT,");
		sqlBuffer.append("[jtsanxiang] TEXT,");
		sqlBuffer.append("[jtdiaotou] TEXT,");
		sqlBuffer.append("[jtjzdiaotou] TEXT,");

		// The last column of each statement has no trailing comma; appending a column after it
		// needs a comma added here, or execSQL throws an SQLException and onCreate stops with only
		// the earlier tables created.
		sqlBuffer.append("[length] TEXT,"); // 线段长度
		sqlBuffer.append("[area] TEXT"); // 线段面积
		sqlBuffer.append(")");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);

		// 基本信息+坐标 用标牌提交（标牌基本信息=》标牌坐标）
		sqlBuffer.append("CREATE TABLE ").append(
				"[" + DatabaseHelper.TABLE_BENCHMARKSUBMIT + "] (");
		sqlBuffer.append("[benchmarksubmitid] TEXT,");
		sqlBuffer.append("[time] TEXT,");
		sqlBuffer.append("[lon] TEXT,"); // 经度
		sqlBuffer.append("[lat] TEXT,"); // 纬度
		sqlBuffer.append("[baidulon] TEXT,");// 百度经度
		sqlBuffer.append("[baidulat] TEXT,");// 百度纬度
		sqlBuffer.append("[roadname] TEXT,"); // 道路
		sqlBuffer.append("[postype] TEXT,"); // 安装类型
		sqlBuffer.append("[pileno] TEXT,"); // 桩号
		sqlBuffer.append("[typeid] TEXT,");// 标牌型号
		sqlBuffer.append("[picture] TEXT,"); // 照片路径
		sqlBuffer.append("[markpicture] TEXT,"); // 标牌高亮图路径
		sqlBuffer.append("[security] TEXT,"); // 安全(0不安全 1安全)
		sqlBuffer.append("[bug] TEXT,"); // 病害(0无 1有)
		sqlBuffer.append("[comment] TEXT,"); // 备注
		sqlBuffer.append("[direction] TEXT,"); // 安装方向

		sqlBuffer.append("[direction_pileno] TEXT,");// 距离桩号

		// signid also exists in the signsubmit table, but no foreign key is declared, so the link
		// between the two tables is kept only by the code that writes the rows.
		sqlBuffer.append("[signid] TEXT"); // 标志提交的标牌关联
		sqlBuffer.append(")");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);

		// 基本信息
		sqlBuffer.append("CREATE TABLE ").append(
				"[" + DatabaseHelper.TABLE_SIGNSUBMIT + "] (");

		sqlBuffer.append("[time] TEXT,");
		sqlBuffer.append("[signid] TEXT,");
		sqlBuffer.append("[typeid] TEXT,");// 标志类型
		sqlBuffer.append("[picture] TEXT,"); // 前面照片路径
		sqlBuffer.append("[backpicture] TEXT,"); // 背面照片路径

		sqlBuffer.append("[direction] TEXT,"); // 路段信息(行车方向)

		sqlBuffer.append("[security] TEXT,"); // 安全(0不安全 1安全)
		sqlBuffer.append("[bug] TEXT,"); // 病害(0无 1有)
		sqlBuffer.append("[netheight] TEXT,"); // 缘石净高
		sqlBuffer.append("[comment] TEXT"); // 备注
		sqlBuffer.append(")");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		// 其他基本信息提交
		sqlBuffer.append("CREATE TABLE ").append(
				"[" + DatabaseHelper.OTHER_COLLECTION + "] (");

		sqlBuffer.append("[otherid] TEXT,");
		sqlBuffer.append("[time] TEXT,");
		sqlBuffer.append("[lon] TEXT,");
		sqlBuffer.append("[lat] TEXT,");
		sqlBuffer.append("[baidulon] TEXT,");
		sqlBuffer.append("[baidulat] TEXT,");
		sqlBuffer.append("[roadname] TEXT,");
		sqlBuffer.append("[district] TEXT,"); // 区县
		sqlBuffer.append("[type] TEXT,"); // 设备类型
		sqlBuffer.append("[picture] TEXT,"); // 图片路径

		sqlBuffer.append("[typeid] TEXT,");
		sqlBuffer.append("[count] TEXT,");
		sqlBuffer.append("[shapename] TEXT,");
		sqlBuffer.append("[sizename] TEXT,");
		sqlBuffer.append("[typename] TEXT,");
		sqlBuffer.append("[materialname] TEXT");
		sqlBuffer.append(")");
		db.execSQL(sqlBuffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping must come first because onCreate uses plain CREATE TABLE without IF NOT EXISTS
		// and would fail on a table that still exists. oldVersion and newVersion are ignored, so
		// any step, for example from 12 to 13, takes the same drop-and-recreate path.
		deleteDB(db);
		onCreate(db);
	}

	private void deleteDB(SQLiteDatabase db) {
		// "if exists" makes each drop do nothing when the table is absent, so deleteDB also
		// succeeds on a database where only some tables were created. The names are unbracketed
		// here but still name the same tables as the bracketed forms in onCreate.
		db.execSQL("drop table if exists " + DatabaseHelper.TABLE_NAME);
		db.execSQL("drop table if exists "
				+ DatabaseHelper.TABLE_BENCHMARKSUBMIT);
		db.execSQL("drop table if exists " + DatabaseHelper.TABLE_LINE);

		db.execSQL("drop table if exists " + DatabaseHelper.TABLE_SIGNSUBMIT);

		// 其他
		db.execSQL("drop table if exists " + DatabaseHelper.OTHER_COLLECTION);
	}
}
