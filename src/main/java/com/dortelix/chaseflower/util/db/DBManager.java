/*
 * Answers province, city and county lookups from a prebuilt SQLite file that is copied from the
 * app assets into the app's databases folder. The shared instance sets the static DB_PATH in its
 * constructor. Every query first calls copyDBFile so that a missing file is restored, then opens
 * the file and runs a select that keeps only rows whose is_delete equals NO_DELETE_FLAG. It then
 * maps the rows into City or ProvinceBean objects and closes the cursor and the database. The
 * position helpers reuse the list queries to turn a City into list indexes.
 */
package com.dortelix.chaseflower.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.bean.ProvinceBean;
import com.global.farm.scaffold.util.PlatSPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {

    /**
     * Chunk size in bytes used to stream the asset into the temporary file in copyDBFile.
     */
    private static final int BUFFER_SIZE = 1024;

    private Context mContext;

    /**
     * Volatile so that the double-checked locking in getInstance never sees a partly built
     * instance.
     */
    private static volatile DBManager mDbSingleInstance;

    /**
     * Static and assigned only by the constructor; every query builds its file path from it, so no
     * lookup works until an instance has been created.
     */
    private static String DB_PATH;

    /**
     * Values matched against the level column by the level-filtered queries; they are concatenated
     * into the SQL text rather than bound.
     */
    public static final int LEVEL_PROVINCE = 0;
    public static final int LEVEL_CITY = 1;
    public static final int LEVEL_COUNTY = 2;

    /**
     * Concatenated, not bound, into every query as the required is_delete value, so only rows with
     * is_delete = 0 are returned; these fields are public and non-final, so reassigning one
     * changes every later query.
     */
    public static String NO_DELETE_FLAG = "0";
    public static String DELETE_FLAG = "1";

    /**
     * Public, so it can be called directly; a direct call also overwrites the shared DB_PATH and
     * copies the file if it is missing, but it does not replace the singleton.
     */
    public DBManager(Context context) {
        this.mContext = context;
        DB_PATH = getDbPath(context);

        copyDBFile();
    }

    /**
     * Joins "/data", the system data directory, the package name and "databases", with a trailing
     * separator so file names can be appended. When the data directory is "/data" and the package
     * is p, the result is "/data/data/p/databases/".
     */
    public static String getDbPath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(File.separator).append("data")
                .append(Environment.getDataDirectory().getAbsolutePath()).append(File.separator)
                .append(context.getPackageName()).append(File.separator).append("databases")
                .append(File.separator);
        return sb.toString();
    }

    public static DBManager getInstance() {
        return getInstance(FlowerApplication.getContext());
    }

    /**
     * Double-checked locking: the first null check keeps later calls free of the lock, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static DBManager getInstance(Context context) {
        if (mDbSingleInstance == null) {
            synchronized (DBManager.class) {
                if (mDbSingleInstance == null) {
                    mDbSingleInstance = new DBManager(FlowerApplication.getContext());
                }
            }
        }

        return mDbSingleInstance;
    }

    /**
     * Preference key read by getDBServerVersion; INIT_DB_SERVER_VERSION (3) is the fallback value.
     */
    public static final  String DB_SERVER_VERSION="db_server_version";
    public static final int INIT_DB_SERVER_VERSION=3;
    /**
     * Returns the stored version only when the database file already exists at its target path;
     * before the first copy it returns 3. The int from PlatSPUtil.getInt, with 3 as the default
     * argument, is turned into text and parsed back, which gives the same number.
     */
    public static int getDBServerVersion(){
        String dbFileName=getDbPath(FlowerApplication.getContext())+DBConfig.DB_NAME;
        File file=new File(dbFileName);
        return file.exists()?Integer.parseInt( PlatSPUtil.getInt(DB_SERVER_VERSION,INIT_DB_SERVER_VERSION)+""):INIT_DB_SERVER_VERSION;
    }

    /**
     * Synchronized so that two threads cannot both find the file missing and write the same
     * temporary file at once. It runs on construction and again before each query, so a file
     * removed at runtime is copied back on the next lookup.
     */
    private synchronized void copyDBFile() {
        File Dir = new File(DB_PATH);
        if (!Dir.exists()) {
            Dir.mkdirs();
        }
        //如果存在老的db文件名，就删掉
        if (!TextUtils.isEmpty(DBConfig.OLD_DB_NAME)){
            File oldFile =  new File(DB_PATH+DBConfig.OLD_DB_NAME);
            if (oldFile.exists()){
                oldFile.delete();
            }
        }
        // The copy happens only when the target is absent; an existing file with this name is kept
        // as it is.
        File dbFile = new File(DB_PATH+DBConfig.DB_NAME);
        if (!dbFile.exists()) {
            // Writing to a .tmp name and renaming afterwards means the final name appears only
            // after a complete copy, so the existence check above does not accept a half-written
            // file.
            File tmpFile = new File(DB_PATH+DBConfig.DB_NAME+".tmp");
            try {
                InputStream is = mContext
                        .getResources().getAssets().open(DBConfig.DB_NAME);
                OutputStream os = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at the end of the stream, and the loop also stops on 0; each
                // pass writes only the count bytes actually read.
                while ((count = is.read(buffer, 0, BUFFER_SIZE)) > 0) {
                    os.write(buffer, 0, count);
                }
                os.flush();
                os.close();
                is.close();
                tmpFile.renameTo(dbFile);
            } catch (IOException e) {
                // The error is only printed and the partial copy removed; each query retries the
                // copy before opening the file.
                tmpFile.delete();
                e.printStackTrace();
            }
        }
    }

    public String getCityNameById(String id){
        return getCityNameById(id,false);
    }

    /**
     * Returns "" for a null or empty id and for "0" without opening the database. Otherwise it
     * reads the first non-deleted row with that id and returns its full_name, or its name when
     * isShortName is true. If no row matches, the result stays "".
     */
    public String getCityNameById(String id, boolean isShortName) {
        String cityName="";
        if(TextUtils.isEmpty(id)||TextUtils.equals("0",id)){
            return cityName;
        }
        copyDBFile();
        String dbfile = DB_PATH + DBConfig.DB_NAME;
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        String sql = "select * from "+ DBConfig.TABLE_NAME+" where "+DBConfig.COLUMN_C_ID+"=? and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        Cursor cursor = database.rawQuery(sql, new String[]{id});

        if (cursor.moveToNext()) {
            if(isShortName){
                cityName=cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_SHORTNAME));
            }else {
                cityName=cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_NAME));
            }
        }

        cursor.close();
        database.close();
        return cityName;
    }


    /**
     * Matches the id at any level; see fetchRegionCity for what is returned when nothing matches.
     */
    public City getCityByCode(String id) {
        String sql = "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_ID +" =? and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionCity(sql,new String[]{id});
    }


    /**
     * Substring match on full_name at any level: "abc" becomes "%abc%", and only the first row
     * SQLite returns is used when several names contain it.
     */
    public City getCityByAdName(String adName) {
        String sql = "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_NAME +" like ? and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionCity(sql,new String[]{"%"+adName+"%"});
    }


    /**
     * Same as getCityByCode but also requires level = LEVEL_COUNTY, so a city or province id gives
     * a blank City.
     */
    public City getCountryByCode(String countryId) {
        String sql = "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_ID + " = ? and "+DBConfig.COLUMN_C_LEVEL+"="+LEVEL_COUNTY+" and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionCity(sql,new String[]{countryId});
    }

    public City getCityByCityCode(String cityId) {
        String sql = "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_ID + " = ? and "+DBConfig.COLUMN_C_LEVEL+"="+LEVEL_CITY+" and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionCity(sql,new String[]{cityId});
    }

    public City getProvinceByCode(String provinceId) {
        String sql = "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_ID + " = ? and "+DBConfig.COLUMN_C_LEVEL+"="+LEVEL_PROVINCE+" and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionCity(sql,new String[]{provinceId});
    }

    /**
     * Removes every 市 character, then does a substring match on full_name among city-level rows
     * only; for input "X市" the pattern is "%X%". A null cityName throws from replace.
     */
    public City getCityByName(String cityName) {
        String cityStr=cityName.replace("市","");
        String sql = "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_NAME +" like ? and "+DBConfig.COLUMN_C_LEVEL+"="+LEVEL_CITY+" and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionCity(sql,new String[]{"%"+cityStr+"%"});
    }

    /**
     * Top-level rows are those whose parent_id is "0". There is no ORDER BY, so their order is
     * whatever SQLite returns, and the position helpers depend on that order.
     */
    public List<City> getAllProvince() {
        String sql = "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_PARENT_ID + " = ? and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionSource(sql,new String[]{"0"});
    }

    /**
     * Substring match on full_name among county-level rows under one parent; parentId is bound as
     * text, so 42 becomes "42".
     */
    public City getCountyByName(String countyName,long parentId){
        String sql = "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_NAME +" like ?"+" and "+DBConfig.COLUMN_C_LEVEL+"="+LEVEL_COUNTY+" and "+DBConfig.COLUMN_C_PARENT_ID+"=? "+" and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionCity(sql,new String[]{"%"+countyName+"%","" + parentId});
    }

    /**
     * Selects the same top-level rows as getAllProvince but maps them to ProvinceBean instead of
     * City, using the same copy, open and close steps as fetchRegionSource.
     */
    public List<ProvinceBean> getAllProvinceCity() {
        ProvinceBean provinceinfo = null;
        String sql =
                "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_PARENT_ID + " = ?"+" and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        String[] parems = new String[]{"0"};
        copyDBFile();
        String dbfile = DB_PATH + DBConfig.DB_NAME;
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);

        Cursor cursor = database.rawQuery(sql, parems);

        List<ProvinceBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_ID));
            int parentId = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_PARENT_ID));
            String pName = cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_NAME));
            String shortName = cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_SHORTNAME));
            int level = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_LEVEL));
            double lat = cursor.getDouble(cursor.getColumnIndex(DBConfig.COLUMN_C_LAT));
            double lng = cursor.getDouble(cursor.getColumnIndex(DBConfig.COLUMN_C_LNG));
            provinceinfo = new ProvinceBean();
            provinceinfo.setId(id);
            provinceinfo.setParentId(parentId);
            provinceinfo.setName(pName);
            provinceinfo.setShortname(shortName);
            provinceinfo.setLat(lat);
            provinceinfo.setLng(lng);
            provinceinfo.setLevel(level);
            list.add(provinceinfo);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Returns the direct children of the given row id; for a province id these are its cities.
     * searchCountyByCityId runs the identical query.
     */
    public List<City> searchCityByProvinceId(String id) {
        String sql =
                "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_PARENT_ID + " =? "+" and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionSource(sql,new String[]{"" + id});
    }


    /*********************** 根据市id查询所道的县 *****************************************/
    public List<City> searchCountyByCityId(String cityId) {
        String sql =
                "select * from " + DBConfig.TABLE_NAME + " where " + DBConfig.COLUMN_C_PARENT_ID + " =? "+" and "+DBConfig.NOT_DELETE+"="+NO_DELETE_FLAG;
        return fetchRegionSource(sql,new String[]{"" + cityId});
    }

    /*****************************  根据Sql取到*****************************************/
    private List<City> fetchRegionSource(String sql,String[] params) {
        copyDBFile();
        String dbfile = DB_PATH + DBConfig.DB_NAME;
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        Cursor cursor = database.rawQuery(sql, params);
        List<City> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_ID));
            int parentId = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_PARENT_ID));
            String pName = cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_NAME));
            String shortName = cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_SHORTNAME));
            int level = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_LEVEL));
            double lat = cursor.getDouble(cursor.getColumnIndex(DBConfig.COLUMN_C_LAT));
            double lng = cursor.getDouble(cursor.getColumnIndex(DBConfig.COLUMN_C_LNG));

            City citybean = new City();
            citybean.setId(id);
            citybean.setParentId(parentId);
            citybean.setName(pName);
            citybean.setShortname(shortName);
            citybean.setLevel(level);
            citybean.setLat(lat);
            citybean.setLng(lng);
            list.add(citybean);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Maps only the first matching row. When no row matches, it still returns a new City with no
     * fields set, never null, so callers must inspect its fields instead of checking for null.
     */
    private City fetchRegionCity(String sql,String[] params){
        copyDBFile();
        String dbfile = DB_PATH + DBConfig.DB_NAME;
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        Cursor cursor = database.rawQuery(sql, params);
        City citybean = new City();
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_ID));
            int parentId = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_PARENT_ID));
            String pName = cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_NAME));
            String shortName = cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_SHORTNAME));
            int level = cursor.getInt(cursor.getColumnIndex(DBConfig.COLUMN_C_LEVEL));
            double lat = cursor.getDouble(cursor.getColumnIndex(DBConfig.COLUMN_C_LAT));
            double lng = cursor.getDouble(cursor.getColumnIndex(DBConfig.COLUMN_C_LNG));

            citybean.setId(id);
            citybean.setParentId(parentId);
            citybean.setName(pName);
            citybean.setShortname(shortName);
            citybean.setLevel(level);
            citybean.setLat(lat);
            citybean.setLng(lng);
        }
        cursor.close();
        database.close();
        return citybean;
    }

    /**
     * Index in getAllProvince of the province whose id equals the given City's parentId. It
     * returns 0 both for the first province and when none matches, so the two cases look the same
     * to the caller.
     */
    public int getPositionInProvince(City cityInfo) {
        List<City> beans = getAllProvince();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getId() == cityInfo.getParentId()) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Index of the City among the children of its parent, found by its own id, or 0 when absent.
     * For a city whose parentId is 5, the list searched is searchCityByProvinceId("5").
     */
    public int getPisitionInCity(City cityInfo) {
        List<City> beans = searchCityByProvinceId(cityInfo.getParentId() + "");
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getId() == cityInfo.getId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Lists the children of cityInfo's own id and finds the one whose id equals
     * cityInfo.getCountyId(), so the argument is a city that carries a selected county id; returns
     * 0 when absent or first.
     */
    public int getPositionInCounty(City cityInfo) {
        List<City> beans = searchCountyByCityId(cityInfo.getId() + "");
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getId() == cityInfo.getCountyId()) {
                return i;
            }
        }
        return 0;
    }
}
