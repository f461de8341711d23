package com.brabevel.worktool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryBeanSqlUtil {
    private HistoryBeanDao mHistoryBeanDao;


    private HistoryBeanSqlUtil() {
    }

    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper dbHelper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mHistoryBeanDao = daoSession.getHistoryBeanDao();
    }

    public void add(HistoryBean historyBean) {
        mHistoryBeanDao.insertOrReplace(historyBean);
    }

    public void addList(List<HistoryBean> carBeanList) {
        mHistoryBeanDao.insertOrReplaceInTx(carBeanList);
    }


    public void update(HistoryBean historyBean) {
        mHistoryBeanDao.update(historyBean);
    }


    public void updateAll(List<HistoryBean> historyBeans) {
        try {
            mHistoryBeanDao.insertOrReplaceInTx(historyBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delByID(String imgPath) {
        if (imgPath == null) {
            imgPath = "";
        }
        List<HistoryBean> data = mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.ImgPath.eq(imgPath)).list();
        if (data.size() > 0) {
            mHistoryBeanDao.delete(data.get(0));
        }
    }

    /**
     * 数据清空
     */
    public void delAll() {
        try {
            List<HistoryBean> mCarBeanList = mHistoryBeanDao.queryBuilder().build().list();
            mHistoryBeanDao.deleteInTx(mCarBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HistoryBean searchByID(String imgPath) {
        if (imgPath == null) {
            return null;
        }
        if (mHistoryBeanDao == null) {
            return null;
        }
        List<HistoryBean> data = mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.ImgPath.eq(imgPath)).list();
        if (data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    /**
     * 显示所有数据
     */
    public List<HistoryBean> searchAll() {
        List<HistoryBean> carBeen = mHistoryBeanDao.queryBuilder().orderAsc(HistoryBeanDao.Properties.Id).build().list();
        if (carBeen == null) {
            carBeen = new ArrayList<>();
        }
        return carBeen;
    }

}
