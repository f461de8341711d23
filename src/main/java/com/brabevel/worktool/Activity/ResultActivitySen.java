/*
 * Shows the values recognized from an invoice image as editable text fields, lets the user correct
 * and save them, and offers copy, share and a toggle that shows the source image. onCreate binds
 * the views and reads the image path from the intent. onResume loads the image and, once, fills
 * the fields from the stored record keyed by that path. Multi-value fields are displayed joined
 * with '#' by getStr and split back by spitStr on save; saving writes the record and moves to the
 * history screen. Copy and share build their text from the stored record, not from what is
 * currently typed in the fields.
 */
package com.brabevel.worktool.Activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.worktool.Bean.HistoryBean;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ClickUtils;
import com.brabevel.worktool.Util.StateBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ResultActivitySen extends BaseActivity {

    private final static String TAG = ResultActivitySen.class.getSimpleName();
    /**
     * Set from the "imgPath" intent extra. Used both as the image source for Glide and as the
     * lookup key passed to searchByID.
     */
    private String mImgPath;
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.code_id)
    EditText mCodeId;
    @Bind(R.id.code_date)
    EditText mCodeDate;
    @Bind(R.id.buyder)
    EditText mBuyder;
    @Bind(R.id.seller)
    EditText mSeller;
    @Bind(R.id.huo)
    EditText mHuo;
    @Bind(R.id.unit)
    EditText mUnit;
    @Bind(R.id.num)
    EditText mNum;
    @Bind(R.id.money)
    EditText mMoney;
    @Bind(R.id.shuili)
    EditText mShuili;
    @Bind(R.id.shuie)
    EditText mShuie;
    @Bind(R.id.total)
    EditText mTotal;
    @Bind(R.id.id_result_layout)
    ScrollView mIdResultLayout;
    @Bind(R.id.id_line)
    View mIdLine;
    @Bind(R.id.id_img)
    PhotoView mIdImg;
    @Bind(R.id.id_copy)
    TextView mIdCopy;
    @Bind(R.id.id_check)
    TextView mIdCheck;
    @Bind(R.id.id_share)
    TextView mIdShare;
    @Bind(R.id.id_layout02)
    LinearLayout mIdLayout02;
    @Bind(R.id.xing)
    EditText mXing;
    /**
     * Null until onResume finds a stored record, and never reloaded after that. saveData writes
     * the edited values into this same instance before passing it to update.
     */
    private HistoryBean mHistoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultseng);
        // Binding has to follow setContentView so the ids exist. The status-bar padding call after
        // it needs mIdTitleBar to be bound already.
        ButterKnife.bind(this);
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        setTitle();
        mIdImg.enable();
        Intent intent = getIntent();
        mImgPath = intent.getStringExtra("imgPath");
    }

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
                // The title bar's menu item acts as the save action.
                saveData();
            }
        });
    }

    /**
     * Reads all twelve fields and requires every one except the model field to be non-empty. It
     * splits the multi-value fields on '#', pads empty lists so they line up with the goods list,
     * updates the stored record and opens the history screen. Any exception is printed and
     * swallowed, which leaves this screen open.
     */
    private void saveData() {
        try {
            String codeID = mCodeId.getText().toString().trim();
            String codedate = mCodeDate.getText().toString().trim();
            String codeBuyder = mBuyder.getText().toString().trim();
            String codeSeller = mSeller.getText().toString().trim();
            String codeHuo = mHuo.getText().toString().trim();
            String codeUnit = mUnit.getText().toString().trim();
            String codeNum = mNum.getText().toString().trim();
            String codeMoney = mMoney.getText().toString().trim();
            String codeShuili = mShuili.getText().toString().trim();
            String codeShuie = mShuie.getText().toString().trim();
            String codeTotal = mTotal.getText().toString().trim();
            String codeXing = mXing.getText().toString().trim();

            // mXing is not part of this check, so it may be blank; the list handling below fills
            // it in.
            if (TextUtils.isEmpty(codeID) ||
                    TextUtils.isEmpty(codedate) ||
                    TextUtils.isEmpty(codeBuyder) ||
                    TextUtils.isEmpty(codeSeller) ||
                    TextUtils.isEmpty(codeHuo) ||
                    TextUtils.isEmpty(codeUnit) ||
                    TextUtils.isEmpty(codeNum) ||
                    TextUtils.isEmpty(codeMoney) ||
                    TextUtils.isEmpty(codeShuili) ||
                    TextUtils.isEmpty(codeShuie) ||
                    TextUtils.isEmpty(codeTotal)) {
                ToastUtil.warning("内容不能为空！");
                return;
            }

            mHistoryBean.setCodeID(codeID);
            mHistoryBean.setCodedate(codedate);
            mHistoryBean.setCodeBuyder(codeBuyder);
            mHistoryBean.setCodeSeller(codeSeller);
            // Each multi-value field becomes a list. For example, goods "A#B" with units "kg#pcs"
            // gives ["A","B"] and ["kg","pcs"], and index i refers to the same line item in each
            // list.
            mHistoryBean.setHuoList(spitStr(codeHuo));
            mHistoryBean.setUnitList(spitStr(codeUnit));
            mHistoryBean.setNumList(spitStr(codeNum));
            mHistoryBean.setMoneyList(spitStr(codeMoney));
            mHistoryBean.setShuiliList(spitStr(codeShuili));
            List<String> shuieList = spitStr(codeShuie);
            mHistoryBean.setShuieList(shuieList);
            //商品型号
            List<String> xingList = spitStr(codeXing);
            // When no model was entered, one "-" is added per tax-amount entry. For example, tax
            // amounts "3#5" give ["-","-"], so every line item shows a placeholder.
            if (xingList == null) {
                xingList = new ArrayList<>();
            }
            if (xingList.size() == 0) {
                for (String s : shuieList) {
                    xingList.add("-");
                }
            }
            mHistoryBean.setXingList(xingList);
            mHistoryBean.setCodeShuiTotal(codeTotal);

            // The blocks below give any empty list one empty string per goods name. With goods
            // "A#B" and an empty list, the stored list becomes ["",""], so the lists stay the same
            // length as the goods list.
            List<String> huoList = mHistoryBean.getHuoList();
            if (huoList == null) {
                huoList = new ArrayList<>();
            }
            List<String> numList = mHistoryBean.getNumList();
            if (numList == null) {
                numList = new ArrayList<>();
            }
            if (numList.size() == 0) {
                for (String s : huoList) {
                    numList.add("");
                }
                mHistoryBean.setNumList(numList);
            }
            List<String> storedShuieList = mHistoryBean.getShuieList();
            if (storedShuieList == null) {
                storedShuieList = new ArrayList<>();
            }
            if (storedShuieList.size() == 0) {
                for (String s : huoList) {
                    storedShuieList.add("");
                }
                mHistoryBean.setShuieList(storedShuieList);
            }
            List<String> shuiliList = mHistoryBean.getShuiliList();
            if (shuiliList == null) {
                shuiliList = new ArrayList<>();
            }
            if (shuiliList.size() == 0) {
                for (String s : huoList) {
                    shuiliList.add("");
                }
                mHistoryBean.setShuiliList(shuiliList);
            }
            List<String> storedXingList = mHistoryBean.getXingList();
            if (storedXingList == null) {
                storedXingList = new ArrayList<>();
            }
            if (storedXingList.size() == 0) {
                for (String s : huoList) {
                    storedXingList.add("");
                }
                mHistoryBean.setXingList(storedXingList);
            }
            // The success toast and navigation happen only if update returns without throwing.
            // finish then removes this screen, so pressing back from the history screen does not
            // return here.
            HistoryBeanSqlUtil.getInstance().update(mHistoryBean);
            ToastUtil.success("保存成功！");
            startActivity(new Intent(this, HistoryActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always returns a new list, never null. "" gives [], "a#b" gives ["a","b"] and "a##b" keeps
     * the middle "". String.split drops trailing empty strings, so "a#" gives ["a"] and "#" gives
     * [].
     */
    private List<String> spitStr(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        String[] split = str.split("#");
        if (split.length == 0) {
            return list;
        }
        for (String s : split) {
            list.add(s);
        }

        return list;
    }

    @OnClick({R.id.id_copy, R.id.id_check, R.id.id_share})
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(this);
        switch (view.getId()) {
            case R.id.id_share: {
                //分享
                StringBuffer buffer = new StringBuffer();
                // With no record loaded, nothing is appended and an empty text is shared.
                if (mHistoryBean != null) {
                    buffer.append("发票号码:" + mHistoryBean.getCodeID());
                    buffer.append("\n");
                    buffer.append("发票日期:" + mHistoryBean.getCodedate());
                    buffer.append("\n");
                    buffer.append("购买方:" + mHistoryBean.getCodeBuyder());
                    buffer.append("\n");
                    buffer.append("销售方:" + mHistoryBean.getCodeSeller());
                    buffer.append("\n");
                    // List values are joined again with '#', in the same form they take in the
                    // edit fields.
                    buffer.append("货物名称:" + getStr(mHistoryBean.getHuoList()));
                    buffer.append("\n");
                    buffer.append("规格型号:" + getStr(mHistoryBean.getXingList()));
                    buffer.append("\n");
                    buffer.append("单位:" + getStr(mHistoryBean.getUnitList()));
                    buffer.append("\n");
                    buffer.append("数量:" + getStr(mHistoryBean.getNumList()));
                    buffer.append("\n");
                    buffer.append("税率:" + getStr(mHistoryBean.getShuiliList()));
                    buffer.append("\n");
                    buffer.append("税额:" + getStr(mHistoryBean.getShuieList()));
                    buffer.append("\n");
                    buffer.append("价税合计:" + mHistoryBean.getCodeShuiTotal());
                    buffer.append("\n");
                }

                //调起分享
                shareText(buffer.toString());
                break;
            }
            case R.id.id_copy: {
                //复制
                StringBuffer buffer = new StringBuffer();
                // This builds the same lines as the share case, so the two blocks must be changed
                // together for copied and shared text to stay identical.
                if (mHistoryBean != null) {
                    buffer.append("发票号码:" + mHistoryBean.getCodeID());
                    buffer.append("\n");
                    buffer.append("发票日期:" + mHistoryBean.getCodedate());
                    buffer.append("\n");
                    buffer.append("购买方:" + mHistoryBean.getCodeBuyder());
                    buffer.append("\n");
                    buffer.append("销售方:" + mHistoryBean.getCodeSeller());
                    buffer.append("\n");
                    buffer.append("货物名称:" + getStr(mHistoryBean.getHuoList()));
                    buffer.append("\n");
                    buffer.append("规格型号:" + getStr(mHistoryBean.getXingList()));
                    buffer.append("\n");
                    buffer.append("单位:" + getStr(mHistoryBean.getUnitList()));
                    buffer.append("\n");
                    buffer.append("数量:" + getStr(mHistoryBean.getNumList()));
                    buffer.append("\n");
                    buffer.append("税率:" + getStr(mHistoryBean.getShuiliList()));
                    buffer.append("\n");
                    buffer.append("税额:" + getStr(mHistoryBean.getShuieList()));
                    buffer.append("\n");
                    buffer.append("价税合计:" + mHistoryBean.getCodeShuiTotal());
                    buffer.append("\n");
                }
                String str = buffer.toString();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(str);
                ToastUtil.warning("已复制到剪切板！");

                break;
            }
            case R.id.id_check: {
                //查看原图
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);

                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * 调起系统分享发送文本
     */
    private void shareText(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new random signature on every call gives Glide a different cache key each time. The
        // image is therefore read again from mImgPath on every resume instead of being served from
        // cache.
        Glide.with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);

        //设置textview
        if (mHistoryBean != null) {
            return;
        }
        mHistoryBean = HistoryBeanSqlUtil.getInstance().searchByID(mImgPath);
        if (mHistoryBean != null) {
            // Concatenating with "" converts values that are not Strings; a null value becomes the
            // text "null".
            mCodeId.setText("" + mHistoryBean.getCodeID());
            mCodeDate.setText("" + mHistoryBean.getCodedate());
            mBuyder.setText("" + mHistoryBean.getCodeBuyder());
            mSeller.setText("" + mHistoryBean.getCodeSeller());
            mHuo.setText("" + getStr(mHistoryBean.getHuoList()));
            mUnit.setText("" + getStr(mHistoryBean.getUnitList()));
            mNum.setText("" + getStr(mHistoryBean.getNumList()));
            mMoney.setText("" + getStr(mHistoryBean.getMoneyList()));
            mShuili.setText("" + getStr(mHistoryBean.getShuiliList()));
            mShuie.setText("" + getStr(mHistoryBean.getShuieList()));
            mXing.setText("" + getStr(mHistoryBean.getXingList()));
            mTotal.setText("" + mHistoryBean.getCodeShuiTotal());
        }
    }

    /**
     * Reverses spitStr by joining with '#' and no trailing separator: ["a","b"] gives "a#b", while
     * [] and null both give "". A list ending in "" does not survive a round trip. For example,
     * ["a",""] gives "a#", which splits back to ["a"].
     */
    private String getStr(List<String> strs) {
        if (strs == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < strs.size(); i++) {
            buffer.append(strs.get(i));
            if (i != strs.size() - 1) {
                //不是最后一个，拼接#号
                buffer.append("#");
            }
        }
        return buffer.toString();
    }
}
