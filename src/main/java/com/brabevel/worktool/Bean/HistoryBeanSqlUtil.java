package com.brabevel.worktool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brabevel.worktool.Util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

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

    /**
     * 解析发票识别结果（百度增值税发票JSON）并保存，识别失败的结果不保存
     */
    public void saveResult(String imgPath, String result) {
        try {
            JSONObject words = new JSONObject(result).getJSONObject("words_result");
            HistoryBean historyBean = new HistoryBean();
            historyBean.setImgPath(imgPath);
            historyBean.setResult(result);
            historyBean.setCodeID(words.optString("InvoiceNum"));
            historyBean.setCodedate(words.optString("InvoiceDate"));
            historyBean.setCodeBuyder(words.optString("PurchaserName"));
            historyBean.setCodeSeller(words.optString("SellerName"));
            List<String> huoList = getRowList(words, "CommodityName", 0);
            historyBean.setHuoList(huoList);
            historyBean.setXingList(getRowList(words, "CommodityType", huoList.size()));
            historyBean.setUnitList(getRowList(words, "CommodityUnit", huoList.size()));
            historyBean.setNumList(getRowList(words, "CommodityNum", huoList.size()));
            historyBean.setMoneyList(getRowList(words, "CommodityAmount", huoList.size()));
            historyBean.setShuiliList(getRowList(words, "CommodityTaxRate", huoList.size()));
            historyBean.setShuieList(getRowList(words, "CommodityTax", huoList.size()));
            historyBean.setCodeShuiTotal(words.optString("AmountInFiguers"));
            historyBean.setTime(TimeUtils.getCurrentTime());
            mHistoryBeanDao.insertOrReplace(historyBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按行（row）取出每个货物的一项，行数以货物名称为准
     */
    private List<String> getRowList(JSONObject words, String key, int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add("");
        }
        JSONArray array = words.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            int row = item.optInt("row", i + 1);
            if (size == 0) {
                list.add(item.optString("word"));
            } else if (row >= 1 && row <= size) {
                list.set(row - 1, item.optString("word"));
            }
        }
        return list;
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
