package com.brabevel.worktool.wxapi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * 会员购买页的替身（stand-in for the payment screen）: shows the offer, payment is not available.
 */
public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code. The button only shows an error toast; it starts no purchase
        // and does not change the VIP state.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(this);
        textView.setText("开通会员，文字识别不限次数");
        Button button = new Button(this);
        button.setText("开通会员");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap shows only this error.
                ToastUtil.err("支付暂不可用");
            }
        });
        layout.addView(textView);
        layout.addView(button);
        setContentView(layout);
    }
}
