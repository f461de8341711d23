/*
 * Wraps LoveBeanDao in one shared instance for adding, deleting and querying LoveBean rows.
 * initDbHelp must run first; it opens the same database file as HistoryBeanSqlUtil and sets the
 * DAO that the other methods use directly, except searchByID, which returns null without it.
 */
package com.brabevel.worktool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LoveBeanSqlUtil {

    private LoveBeanDao mLoveBeanDao;

    private LoveBeanSqlUtil() {
    }

    private static final LoveBeanSqlUtil ourInstance = new LoveBeanSqlUtil();

    public static LoveBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper dbHelper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mLoveBeanDao = daoSession.getLoveBeanDao();
    }

    public void add(LoveBean loveBean) {
        // Since LOVE_ID is unique, adding a bean whose loveID already exists replaces the old row
        // instead of failing.
        mLoveBeanDao.insertOrReplace(loveBean);
    }


    public void delByID(String loveID) {
        // Null is searched as an empty string, and the unique LOVE_ID leaves at most one row to
        // delete.
        if (loveID == null) {
            loveID = "";
        }
        List<LoveBean> data = mLoveBeanDao.queryBuilder().where(LoveBeanDao.Properties.LoveID.eq(loveID)).list();
        if (data.size() > 0) {
            mLoveBeanDao.delete(data.get(0));
        }
    }

    /**
     * 数据清空
     */
    public void delAll() {
        try {
            List<LoveBean> loveBeanList = mLoveBeanDao.queryBuilder().build().list();
            mLoveBeanDao.deleteInTx(loveBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoveBean searchByID(String loveID) {
        if (loveID == null) {
            return null;
        }
        if (mLoveBeanDao == null) {
            return null;
        }
        List<LoveBean> data = mLoveBeanDao.queryBuilder().where(LoveBeanDao.Properties.LoveID.eq(loveID)).list();
        if (data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    /**
     * 显示所有数据
     */
    public List<LoveBean> searchAll() {
        // This list and the filtered ones below are sorted by id ascending.
        List<LoveBean> loveBeanList = mLoveBeanDao.queryBuilder().orderAsc(LoveBeanDao.Properties.Id).build().list();
        if (loveBeanList == null) {
            loveBeanList = new ArrayList<>();
        }
        return loveBeanList;
    }

    /**
     * 显示所有数据loveType
     */
    public List<LoveBean> searchAllByType(String loveType) {
        // Exact match on the type column.
        List<LoveBean> loveBeanList = mLoveBeanDao.queryBuilder().where(LoveBeanDao.Properties.LoveType.eq(loveType)).orderAsc(LoveBeanDao.Properties.Id).build().list();
        if (loveBeanList == null) {
            loveBeanList = new ArrayList<>();
        }
        return loveBeanList;
    }

    /**
     * 显示所有数据loveName
     */
    public List<LoveBean> searchAllByName(String loveName) {
        // Substring match: the name is wrapped in % wildcards, so a % or _ inside it also acts as
        // a wildcard, and a null name becomes the text null.
        List<LoveBean> loveBeanList = mLoveBeanDao.queryBuilder().where(LoveBeanDao.Properties.LoveName.like("%" + loveName + "%")).orderAsc(LoveBeanDao.Properties.Id).build().list();
        if (loveBeanList == null) {
            loveBeanList = new ArrayList<>();
        }
        return loveBeanList;
    }

}
