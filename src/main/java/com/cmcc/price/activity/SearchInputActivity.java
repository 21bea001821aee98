/*
 * Lets the user type a goods name and pick between two radio options, then opens
 * CommonGoodsActivity with the name as both query and title and a parent id chosen by the radio
 * button. Only goodsname is passed, so that screen runs its name search.
 */
package com.cmcc.price.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.elderia.R;

/**
 * 通讯通用关键字查询
 * 
 */
public class SearchInputActivity extends BaseActivity {
	EditText keywords;
	Button btn_search;
	RadioButton rb_pt;
	RadioButton rb_fdc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_search_input_acitivity);
		initWidget();
		initLister();

	}

	private void initLister() {
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String goodsname = keywords.getText().toString();
				// Defaults to "1"; checking rb_fdc sends "452", which CommonGoodsActivity passes
				// as commGoodsTypeId and which stops its rows from opening details.
				String parentID = "1";
				if (rb_fdc.isChecked()) {
					parentID = "452";
				}
				// An empty keyword shows a toast and opens nothing; spaces alone are not empty and
				// still go through.
				if (goodsname.isEmpty()) {
					Toast.makeText(SearchInputActivity.this, "请输入查询条件",
							Toast.LENGTH_LONG).show();
				} else {
					// 点击之后跳转到下一页商品详细信息列表
					Intent intent = new Intent();
					// 判断名字没有对应的 goodtype
					intent.setClass(SearchInputActivity.this,
							CommonGoodsActivity.class);
					intent.putExtra("goodsname", goodsname);
					intent.putExtra("parentid", parentID);
					intent.putExtra("title", goodsname);
					SearchInputActivity.this.startActivity(intent);
				}

			

			}
		});

		Button btn_back = ((Button) findViewById(R.id.back_btn));

		if (btn_back != null) {
			btn_back.setOnTouchListener(new View.OnTouchListener() {

				// Any touch event on the back button, starting with the press, finishes the
				// activity and consumes the event.
				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
	}

	private void initWidget() {
		keywords = (EditText) findViewById(R.id.keywords);
		btn_search = (Button) findViewById(R.id.btn_search);
		rb_pt = (RadioButton) findViewById(R.id.rb_pt);
		rb_fdc = (RadioButton) findViewById(R.id.rb_fdc);
	}

	private void getCommonGoodsInThread() {
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				pd.dismiss();

			}
		}).start();
	}

}
