/*
 * Stores and queries invoice history records through a greenDAO HistoryBeanDao held by one shared
 * instance. initDbHelp must run first to open the database and set the DAO, because every other
 * method except searchByID uses it directly. saveResult turns a recognition JSON reply into one
 * HistoryBean with per-line item columns and inserts it. The remaining methods add, update, delete
 * or list records, and lookup and deletion are keyed by image path.
 */
package com.brabevel.worktool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brabevel.worktool.Util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryBeanSqlUtil {
    /**
     * Null until initDbHelp runs, and shared by every caller of getInstance.
     */
    private HistoryBeanDao mHistoryBeanDao;


    private HistoryBeanSqlUtil() {
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    /**
     * Opens the database file under the same name that LoveBeanSqlUtil uses and keeps this
     * session's HistoryBeanDao; calling it again replaces the DAO with one from a new helper.
     */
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
        // Any parse error, including a missing words_result object, is caught below, and then
        // nothing is saved.
        try {
            JSONObject words = new JSONObject(result).getJSONObject("words_result");
            //货物、型号、单位、数量、金额、税率、税额：按行（row）放好，行数以货物名称为准
            String[] keys = {"CommodityName", "CommodityType", "CommodityUnit", "CommodityNum", "CommodityAmount", "CommodityTaxRate", "CommodityTax"};
            List<List<String>> lists = new ArrayList<>();
            for (String key : keys) {
                List<String> list = new ArrayList<>();
                // A missing key gives a null array, so the loop is skipped and that column stays
                // an empty list.
                JSONArray array = words.optJSONArray(key);
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Rows are 1-based: an item without a row field takes its index plus one, a
                    // row below 1 is clamped to 1, and two items on the same row keep the later
                    // word.
                    int row = Math.max(item.optInt("row", i + 1), 1);
                    // Pads with empty strings so that set() can reach the row; for example, rows 1
                    // and 4 give [w1, "", "", w4].
                    while (list.size() < row) {
                        list.add("");
                    }
                    list.set(row - 1, item.optString("word"));
                }
                lists.add(list);
            }
            // The commodity-name column fixes the row count for every column. For example, names
            // on rows 1 to 2 and a tax entry on row 3 turn the tax list ["", "", t] into ["", ""],
            // while a shorter column is padded with empty strings.
            int size = lists.get(0).size();
            for (List<String> list : lists) {
                while (list.size() < size) {
                    list.add("");
                }
                while (list.size() > size) {
                    list.remove(list.size() - 1);
                }
            }
            HistoryBean historyBean = new HistoryBean();
            historyBean.setImgPath(imgPath);
            historyBean.setResult(result);
            // optString yields an empty string when a key is absent, so these header fields are
            // not null.
            historyBean.setCodeID(words.optString("InvoiceNum"));
            historyBean.setCodedate(words.optString("InvoiceDate"));
            historyBean.setCodeBuyder(words.optString("PurchaserName"));
            historyBean.setCodeSeller(words.optString("SellerName"));
            historyBean.setHuoList(lists.get(0));
            historyBean.setXingList(lists.get(1));
            historyBean.setUnitList(lists.get(2));
            historyBean.setNumList(lists.get(3));
            historyBean.setMoneyList(lists.get(4));
            historyBean.setShuiliList(lists.get(5));
            historyBean.setShuieList(lists.get(6));
            historyBean.setCodeShuiTotal(words.optString("AmountInFiguers"));
            // Stamps the time of saving, not a value taken from the invoice.
            historyBean.setTime(TimeUtils.getCurrentTime());
            // Replaces the existing row instead of failing when the insert conflicts with a key
            // already stored.
            mHistoryBeanDao.insertOrReplace(historyBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addList(List<HistoryBean> historyBeanList) {
        // Inserts or replaces the whole list in a single transaction.
        mHistoryBeanDao.insertOrReplaceInTx(historyBeanList);
    }


    public void update(HistoryBean historyBean) {
        // Updates the existing row found by the bean's key; unlike updateAll, exceptions are not
        // caught here.
        mHistoryBeanDao.update(historyBean);
    }


    public void updateAll(List<HistoryBean> historyBeans) {
        try {
            // Insert-or-replace in one transaction, so beans with no stored row are inserted; any
            // exception is only printed.
            mHistoryBeanDao.insertOrReplaceInTx(historyBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delByID(String imgPath) {
        // A null path is searched as an empty string, and only the first matching row is deleted.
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
            List<HistoryBean> historyBeanList = mHistoryBeanDao.queryBuilder().build().list();
            mHistoryBeanDao.deleteInTx(historyBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HistoryBean searchByID(String imgPath) {
        // Returns null for a null path, before initDbHelp has run, or when nothing matches; when
        // there are several matches, the first one listed is returned.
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
        // Sorted by id ascending, and the null check guarantees that callers get a list.
        List<HistoryBean> historyBeanList = mHistoryBeanDao.queryBuilder().orderAsc(HistoryBeanDao.Properties.Id).build().list();
        if (historyBeanList == null) {
            historyBeanList = new ArrayList<>();
        }
        return historyBeanList;
    }

}
