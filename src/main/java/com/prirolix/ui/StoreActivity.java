/*
 * Shows a list of records passed in under the extra "store", sorted by the first pinyin letter of
 * each status description. Tapping a record looks it up by addressID. If the ID is already stored,
 * a toast says so; otherwise a row marked IsStore = 1 is inserted. On a successful insert the
 * record goes back to the caller through setResult and the screen closes.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.prirolix.adapter.NameAdapter;
import com.prirolix.bean.TrafStatObj;
import com.prirolix.common.PinyinLetterHelper;
import com.prirolix.db.DatabaseHelper;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreActivity extends Activity implements OnClickListener {

	private ListView list;
	private NameAdapter nameAdapter;
	List<TrafStatObj> listdata = new ArrayList<TrafStatObj>();
	private DatabaseHelper dbHelper;
	private SQLiteDatabase sqliteDatabase;
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_but:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = DatabaseHelper.getInstance(this);
		sqliteDatabase = dbHelper.getWritableDatabase();
		setContentView(R.layout.for_store_device_list);
		// getExtras must not be null and must carry "store"; the sort orders this same list in
		// place before the adapter sees it.
		listdata = this.getIntent().getExtras().getParcelableArrayList("store");
		Collections.sort(listdata, new PinyinComparator());
		nameAdapter = new NameAdapter(this, listdata);
		list = (ListView) findViewById(R.id.all_list);
		list.setAdapter(nameAdapter);
		this.findViewById(R.id.back_but).setOnClickListener(this);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final TrafStatObj item2 = listdata.get(position);// 根据位置得到匹配的item
				// Looks only for a matching addressID; any row found counts as already stored.
				Cursor cursor = sqliteDatabase.query(DatabaseHelper.tableName,
						new String[] { "addressID" }, "addressID=?",
						new String[] { listdata.get(position).getAddressID() },null, null,null);
				if (cursor.moveToNext()) {
					Toast.makeText(StoreActivity.this, "您已收藏，请勿重复收藏",Toast.LENGTH_SHORT).show();
				} else {

					ContentValues cv = new ContentValues();
					cv.put("addressID", item2.getAddressID());
					cv.put("url", item2.getUrl());
					cv.put("pic_url", item2.getPic_url());
					cv.put("time", item2.getTime());
					cv.put("statue", item2.getStatue());
					cv.put("statueDesc", item2.getStatueDesc());
					cv.put("user", item2.getUser());
					cv.put("Content", item2.getContent());
					cv.put("IsStore", 1);
					cv.put("address", item2.getAddress());
					cv.put("delay_time", item2.getDelayTime());
					cv.put("IsShield", item2.getIsShield());
					// Marks the in-memory item too, so the record sent back as the result shows it
					// as stored.
					item2.setIsStore("1");

					try {
						sqliteDatabase.insert(DatabaseHelper.tableName, null, cv);// 插入数据库
					} catch (Exception e) {
						Toast.makeText(StoreActivity.this, "收藏失败...",
								Toast.LENGTH_SHORT).show();
						return;
					} finally {
						// The finally block closes the database on both paths, including the early
						// return after an insert that throws.
						sqliteDatabase.close();
					}
					Toast.makeText(StoreActivity.this, "收藏成功...",Toast.LENGTH_SHORT).show();

					Bundle data = new Bundle();
					data.putParcelable("store_item_value", item2);// 包装当前收藏到数据库的数据

					// 将收藏的数据返回给调用者
					Intent i = new Intent();
					i.putExtras(data);
					// The caller gets the stored record under "store_item_value" with RESULT_OK.
					setResult(RESULT_OK, i);
					finish();
				}// else
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Orders records by the first pinyin letter of getStatueDesc, putting "@" first and "#" last.
	 * For example, "A" against "#" returns -1, so "A" sorts before "#". Any other pair of letters
	 * is compared as strings.
	 */
	private class PinyinComparator implements Comparator<TrafStatObj> {
		@Override
		public int compare(TrafStatObj arg0, TrafStatObj arg1) {
			// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
			if (PinyinLetterHelper.getPinyinFirstLetter(
					arg0.getStatueDesc()).equals("@")
					|| PinyinLetterHelper.getPinyinFirstLetter(
							arg1.getStatueDesc()).equals("#")) {
				return -1;
			} else if (PinyinLetterHelper.getPinyinFirstLetter(
					arg0.getStatueDesc()).equals("#")
					|| PinyinLetterHelper.getPinyinFirstLetter(
							arg1.getStatueDesc()).equals("@")) {
				return 1;
			} else {

				return PinyinLetterHelper.getPinyinFirstLetter(
						arg0.getStatueDesc())
						.compareTo(PinyinLetterHelper.getPinyinFirstLetter(
								arg1.getStatueDesc()));
			}
		}
	}

}
