/*
 * Lists saved records from HistoryBeanSqlUtil, filters them by typed text, deletes one or all of
 * them together with their image files, and exports them to an .xls sheet that can also be shared.
 * onResume reloads through showData, which reverses the stored list in place and builds a fresh
 * HistoryAdapter over it. The search watcher builds a filtered list and hands it to the adapter
 * with the query, and getView uses that query to highlight matches. mSearchName is shared state:
 * the watcher and HistoryAdapter.setData both write it, and every row rendering reads it. Export
 * and share always use mHistoryList, so they cover all loaded records whatever the current filter.
 */
package com.brabevel.worktool.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.worktool.Bean.HistoryBean;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.ExcelUtil;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.worktool.inteface.OnBasicListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_search_edit)
    EditText mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView mIdClear;
    @Bind(R.id.id_search_close)
    ImageView mIdSearchClose;
    @Bind(R.id.id_search_layout)
    CardView mIdSearchLayout;
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.id_excel)
    TextView mIdExcel;
    @Bind(R.id.id_share)
    TextView mIdShare;
    @Bind(R.id.id_delall)
    TextView delAll;
    /**
     * Records as loaded and reversed by showData; the watcher filters from it and the export
     * writes it out.
     */
    private List<HistoryBean> mHistoryList;
    /**
     * Null until the first showData, which the watcher checks before using it; replaced on every
     * reload.
     */
    private HistoryAdapter mHistoryAdapter;
    /**
     * Current query; null or empty means no filtering and no highlighting in the rows.
     */
    private String mSearchName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the IDs resolve, and before
        // StateBarUtil.setPadding, which reads mIdTitleBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);

        setTitle();
        setEdit();
    }

    /**
     * Back closes the screen; the menu icon opens the search bar, stores that state through
     * DataUtil so onResume keeps it open, and hides itself until search close shows it again.
     */
    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
                DataUtil.setShowSearch(HistoryActivity.this, true);
                mIdSearchLayout.setVisibility(View.VISIBLE);
                mIdTitleBar.showIvMenu(false);
            }
        });
    }

    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchName = s.toString();
                // Empty query: hide the clear icon and give the adapter the full list with a null
                // query, which also removes highlighting.
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if (mHistoryAdapter != null)
                        mHistoryAdapter.setData(mHistoryList, null);
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    // Example: with query "12", a bean whose time or result contains "12" is kept
                    // and every other bean drops out; setData then redraws with only the kept
                    // beans.
                    List<HistoryBean> newList = new ArrayList<>();
                    // With no loaded records the adapter is left untouched, so the list stays as
                    // it was.
                    if (mHistoryList != null && mHistoryList.size() > 0) {
                        for (HistoryBean historyBean : mHistoryList) {
                            if (historyBean.getTime().contains(mSearchName) || historyBean.getResult().contains(mSearchName)) {
                                newList.add(historyBean);
                            }
                        }
                        if (mHistoryAdapter != null)
                            mHistoryAdapter.setData(newList, mSearchName);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Search bar and menu icon are shown in opposite states, both following the stored
        // DataUtil flag.
        mIdSearchLayout.setVisibility(DataUtil.getShowSearch(this) ? View.VISIBLE : View.GONE);
        mIdTitleBar.showIvMenu(!DataUtil.getShowSearch(this));
        // Clearing the query resets the filter state through the watcher before the list is
        // reloaded below.
        if (mIdSearchEdit.getVisibility() == View.VISIBLE)
            mIdSearchEdit.setText("");
        showData();
    }

    /**
     * Reads every stored record, toggles the empty placeholder by count, then reverses the list in
     * place; that reversed list is what the rows, the search and the export all see.
     */
    private void showData() {
        mHistoryList = HistoryBeanSqlUtil.getInstance().searchAll();
        if (mHistoryList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        Collections.reverse(mHistoryList);
        // A new adapter each time drops any filtered list the previous one held.
        mHistoryAdapter = new HistoryAdapter(mHistoryList);
        mIdListview.setAdapter(mHistoryAdapter);
    }

    /**
     * Shows whichever list it was last given; row highlighting depends on the activity's
     * mSearchName, since setData writes that outer field rather than one of its own.
     */
    private class HistoryAdapter extends BaseAdapter {

        private List<HistoryBean> mList;

        public HistoryAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew rather than reusing convertView, and its listeners capture
            // this position's bean.
            View v = View.inflate(HistoryActivity.this, R.layout.item_history, null);

            ImageView img = (ImageView) v.findViewById(R.id.img);
            TextView mIdName = (TextView) v.findViewById(R.id.id_name);
            TextView mIdDetail = (TextView) v.findViewById(R.id.id_detail);
            TextView mIdDel = (TextView) v.findViewById(R.id.id_del);
            final HistoryBean bean = mList.get(position);
            Glide.with(HistoryActivity.this).load(bean.getImgPath()).into(img);

            String name = bean.getCodeID();

            if (TextUtils.isEmpty(mSearchName)) {
                mIdName.setText(name);
            } else {
                // Example: name "A12B" with query "12" becomes "A<font
                // color='#FF0000'>12</font>B", so Html.fromHtml draws the match in red;
                // String.replace wraps every occurrence, not only the first.
                mIdName.setText(Html.fromHtml(name.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
            }

            // Concatenating with "" turns a null buyer value into the text "null" rather than
            // throwing.
            String detail = bean.getCodeBuyder() + "";

            if (TextUtils.isEmpty(mSearchName)) {
                mIdDetail.setText(detail);
            } else {
                mIdDetail.setText(Html.fromHtml(detail.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
            }

            mIdDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(HistoryActivity.this, "温馨提示", "删除记录后，不可恢复，您确定要删除吗？", true, false, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isTrue) {
                            // Only the confirming button continues. The image path is the key
                            // passed to delByID, and the same path names the file removed next.
                            if (!isTrue) return;
                            try {
                                HistoryBeanSqlUtil.getInstance().delByID(bean.getImgPath());
                                File file = new File(bean.getImgPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                                // Clearing the query and reloading rebuilds the list without the
                                // removed record; any exception in these steps is only printed.
                                mIdSearchEdit.setText("");
                                showData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, false);
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens ResultActivitySen with the record's image path as the
                    // "imgPath" extra.
                    Intent intent = new Intent(HistoryActivity.this, ResultActivitySen.class);
                    intent.putExtra("imgPath", bean.getImgPath());
                    startActivity(intent);
                }
            });
            return v;
        }

        /**
         * Writes the activity's mSearchName, then notifyDataSetChanged redraws the rows against
         * the new list and query together.
         */
        public void setData(List<HistoryBean> list, String searchName) {
            mList = list;
            mSearchName = searchName;
            notifyDataSetChanged();
        }
    }

    /**
     * One handler for the five clickable views, dispatched on view ID.
     */
    @OnClick({R.id.id_clear, R.id.id_search_close, R.id.id_delall, R.id.id_excel, R.id.id_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_delall:
                LayoutDialogUtil.showSureDialog(HistoryActivity.this, "温馨提示", "删除记录后，不可恢复，您确定要删除吗？", true, false, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isTrue) {
                        if (!isTrue) return;
                        try {
                            // Image paths are read from the stored records before delAll runs,
                            // because once the rows are gone the files could no longer be located.
                            List<HistoryBean> historyBeanList = HistoryBeanSqlUtil.getInstance()
                                    .searchAll();
                            for (HistoryBean bean : historyBeanList) {
                                File file = new File(bean.getImgPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            HistoryBeanSqlUtil.getInstance().delAll();
                            ToastUtil.success("删除成功！");
                            showData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, false);
                break;
            case R.id.id_search_close:
                // Stores the closed state so onResume hides the bar again and shows the menu icon.
                DataUtil.setShowSearch(this, false);
                mIdSearchLayout.setVisibility(View.GONE);
                mIdTitleBar.showIvMenu(true);
                break;
            case R.id.id_clear:
                // Setting empty text fires the watcher, which hides this icon and restores the
                // full list.
                mIdSearchEdit.setText("");
                break;
            case R.id.id_excel:
                // false only writes the file; true also opens a share chooser for it.
                exportExcelOne(false);
                break;
            case R.id.id_share:
                exportExcelOne(true);
                break;
        }
    }

    /**
     * All work happens inside the callback given to YYPerUtils.sd; when its flag is false an error
     * toast is shown and nothing is written.
     */
    public void exportExcelOne(final boolean isShare) {
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean isTrue, String msg) {
                if (!isTrue) {
                    ToastUtil.err("缺少必要权限！");
                    return;
                }
                // An empty mHistoryList shows an error toast instead of creating a file.
                if (mHistoryList.size() > 0) {
                    String[] title = {"发票号码", "开票日期", "购买方名称", "销售方名称", "货物或服务名称", "型号规格", "单位", "数量", "金额", "税率", "税额", "价税合计"};
                    File file = new File(ExcelUtil.getSDPath() + "/AAA");
                    ExcelUtil.makeDir(file);//新建文件夹
                    // The sheet goes into the AAA folder under ExcelUtil.getSDPath() and is named
                    // from TimeUtils.getDay(), so two exports with the same day value target the
                    // same path.
                    String path = file.toString() + "/" + TimeUtils.getDay() + ".xls";
                    ExcelUtil.initExcel(path, title);
                    // The header row comes from initExcel with the twelve titles above, and data
                    // rows from getRecordDataOne over the full list.
                    ExcelUtil.writeObjListToExcel(getRecordDataOne(mHistoryList), path, HistoryActivity.this);
                    ToastUtil.success("保存到：" + file.getAbsolutePath());
                    if (isShare) {
                        File shareFile = new File(path);
                        // The file Uri goes in EXTRA_STREAM, and createChooser shows the app
                        // picker every time rather than a remembered default.
                        Uri uri = Uri.fromFile(shareFile);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);  //设置分享行为
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("text/plain");  //设置分享内容的类型
                        startActivity(Intent.createChooser(shareIntent, "分享文件"));//设置分享列表的标题，并且每次都显示分享列表
                    }

                } else {
                    ToastUtil.err("数据为空！");
                }
            }
        });
    }

    /**
     * Flattens records into sheet rows, one per entry in each record's goods list (getHuoList),
     * each holding twelve cells in the order of the export titles. A record whose goods list is
     * empty adds no rows at all.
     */
    private ArrayList<ArrayList<String>> getRecordDataOne(List<HistoryBean> list) {
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HistoryBean historyBean = list.get(i);
            List<String> huoList = historyBean.getHuoList();
            //按照商品来分
            for (int j = 0; j < huoList.size(); j++) {
                ArrayList<String> itemList = new ArrayList<>();
                try {
                    //第一行带发票信息，后续行只填商品信息
                    if (j == 0) {
                        // Example: a record with three goods yields three rows; the first carries
                        // getCodeID, getCodedate, getCodeBuyder, getCodeSeller and, last,
                        // getCodeShuiTotal, while rows two and three leave those four leading
                        // cells and the last cell empty.
                        itemList.add("" + historyBean.getCodeID());
                        itemList.add("" + historyBean.getCodedate());
                        itemList.add("" + historyBean.getCodeBuyder());
                        itemList.add("" + historyBean.getCodeSeller());
                        itemList.add("" + historyBean.getHuoList().get(j));
                        List<String> xingList = historyBean.getXingList();
                        // A null, empty or too-short xingList gives an empty model cell for this
                        // position instead of an error.
                        if (xingList != null) {
                            if (xingList.size() > 0) {
                                if (xingList.size() > j) {
                                    itemList.add("" + xingList.get(j));
                                } else {
                                    itemList.add("");
                                }
                            } else {
                                itemList.add("");
                            }
                        } else {
                            itemList.add("");
                        }
                        // The unit, number, money, shuili and shuie lists are read at index j
                        // without a length check, so a shorter list throws into the catch below.
                        itemList.add("" + historyBean.getUnitList().get(j));
                        itemList.add("" + historyBean.getNumList().get(j));
                        itemList.add("" + historyBean.getMoneyList().get(j));
                        itemList.add("" + historyBean.getShuiliList().get(j));
                        itemList.add("" + historyBean.getShuieList().get(j));
                        itemList.add("" + historyBean.getCodeShuiTotal());
                    } else {
                        itemList.add("");
                        itemList.add("");
                        itemList.add("");
                        itemList.add("");
                        if (huoList.size() > j) {
                            itemList.add("" + huoList.get(j));
                        } else {
                            itemList.add("");
                        }
                        List<String> xingList = historyBean.getXingList();
                        if (xingList != null) {
                            if (xingList.size() > 0) {
                                if (xingList.size() > j) {
                                    itemList.add("" + xingList.get(j));
                                } else {
                                    itemList.add("");
                                }
                            } else {
                                itemList.add("");
                            }
                        } else {
                            itemList.add("");
                        }
                        // Later rows repeat the per-item columns while leaving the per-invoice
                        // columns blank.
                        itemList.add("" + historyBean.getUnitList().get(j));
                        itemList.add("" + historyBean.getNumList().get(j));
                        itemList.add("" + historyBean.getMoneyList().get(j));
                        itemList.add("" + historyBean.getShuiliList().get(j));
                        itemList.add("" + historyBean.getShuieList().get(j));
                        itemList.add("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    itemList.add("");
                } finally {
                    // finally appends the row even after an exception, when it holds the cells
                    // added before the failure plus one empty cell, so each goods entry still
                    // produces one row.
                    dataList.add(itemList);
                }
            }
        }
        return dataList;
    }

}
