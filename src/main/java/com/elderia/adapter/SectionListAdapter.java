/*
 * Builds a flat list of grouped rows: each header added through addSection is followed by the rows
 * MyInfo supplies for that type, or by one hint row when it supplies none. Positions are resolved
 * by walking the headers in order and subtracting each group's size (its rows plus one for the
 * header), and getView, getItemViewType, getSectionIndex and getCount all share this walk. A
 * titled row gets a delete button that removes the row from MyInfo and from the cached list,
 * renumbers the later rows and refreshes the list. updateSection reloads one group's rows from
 * MyInfo.
 */
package com.elderia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miriria.tools.utils.LogUtils;
import com.elderia.R;
import com.elderia.control.MyInfo;
import com.elderia.source.DEBUG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分组适配器
 * @ClassName: SectionListAdapter
 */
public class SectionListAdapter extends BaseAdapter {
	
	/**
	 * flag selects how a row is drawn: 3 header, 1 titled row, 0 row with null title drawn as a
	 * spinner, 2 hint row for an empty group; index is the row's position inside its group and
	 * type is the group key.
	 */
	public class Section {
		public int flag;
		public int index;
		public int type;
	}
	class SectionHead extends Section{
		int icon;
		String title;
		public SectionHead(int icon,String title,int type){
			this.icon=icon;
			this.title=title;
			this.type=type;
			this.flag = 3;
		}
	}
	class SectionItem extends Section{
		String title;
		String content;
		public SectionItem(String title,String content,int type,int index){
			this.title=title;
			this.content=content;
			this.type=type;
			this.index = index;
			// A null title selects flag 0, which newItemView draws as an indeterminate progress
			// spinner instead of text.
			if(title==null)
				flag = 0;
			else
				flag = 1;
		}
		
		/**
		 * Hint-row constructor: flag 2 makes getView draw the title through newEmptyItem.
		 */
		public SectionItem(String title,int type){
			this.title=title;
			this.content=null;
			this.type=type;
			this.index = 0;
			flag = 2;
		}
	}
	/**
	 * Insertion order of headers fixes the order of the groups on screen; sections maps each type
	 * to its rows.
	 */
	private ArrayList<SectionHead> headers;
	private Map<Integer, ArrayList<SectionItem>> sections;

	private Context context;
	
	private LayoutInflater inflater; 

	public static final int TYPE_SECTION_HEADER = 0;

	public SectionListAdapter(Context context,LayoutInflater inflater) {
		this.context = context;
		headers = new ArrayList<SectionHead>();
		sections = new HashMap<Integer, ArrayList<SectionItem>>();
		this.inflater=inflater;
	}

	public void addSection(int icon,String title, int type) {
		headers.add(new SectionHead(icon,title, type));
		// Adding an existing type again appends a second header but replaces the shared row list,
		// so both headers show the same rows.
		sections.put(type, getSectionDetail(type));
	}

	// 根据分组获取详细的信息
	private ArrayList<SectionItem> getSectionDetail(int type) {
		MyInfo obj=MyInfo.getInstance();
		int pathLength=obj.numberOfSubAccount(type);
		ArrayList<SectionItem> data = new ArrayList<SectionItem>();
		for(int i=0;i<pathLength;i++){
			data.add(new SectionItem(obj.getTitle(type, i),obj.getContent(type, i),type,i));
		}
		// A type with no sub-accounts still gets one hint row, so every group holds at least one
		// row.
		if(pathLength==0)
		{
			data.add(new SectionItem(obj.getHint(type),type));
		}
		return data;
	}

	private View newSection( SectionHead section) {
		View item=inflater.inflate(R.layout.mylist_section_header, null);
		ImageView iv=(ImageView)item.findViewById(R.id.my_section_icon);
		iv.setBackgroundResource(section.icon);
		TextView tv=(TextView)item.findViewById(R.id.my_section_title);
		tv.setText(section.title);
		return item;
	}
	private View newEmptyItem(String title){
		View item=inflater.inflate(R.layout.mylist_section_empty, null);
		TextView tv=(TextView)item.findViewById(R.id.my_detail_empty);
		tv.setText(title);
		item.setTag(-1);
		return item;
		
	}
	private View newItemView(SectionItem row) {
		View item=inflater.inflate(R.layout.mylist_section_detail, null);
		
		if(row.flag==0){
			ProgressBar progress=new ProgressBar(context);
			progress.setBackgroundColor(Color.TRANSPARENT);
			Drawable rotDraw=context.getResources().getDrawable(R.drawable.progress_blue_move);
			progress.setIndeterminateDrawable(rotDraw);
			progress.setIndeterminate(true);
			LinearLayout layout=(LinearLayout)item.findViewById(R.id.my_detail_progress);
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT
					,FrameLayout.LayoutParams.WRAP_CONTENT
					,Gravity.CENTER);
			layout.addView(progress,params);
		}
		else if(row.flag==1)
		{
			TextView title=(TextView)item.findViewById(R.id.my_detail_title);
			title.setText(row.title);
			TextView content=(TextView)item.findViewById(R.id.my_detail_content);
			content.setText(row.content);
			View deleteView=item.findViewById(R.id.my_delete_btn);
			if(deleteView!=null)
			{
				// The tag carries the row itself, so the handler reads the row's index at click
				// time, after any earlier deletions have renumbered it.
				deleteView.setTag(row);
				deleteView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						SectionItem row=(SectionItem)v.getTag();
						MyInfo obj=MyInfo.getInstance();
						// The row is removed from MyInfo first, then from the cached list;
						// removing index 1 of four rows shifts the rows at 2 and 3 down to 1 and
						// 2.
						obj.deleteRowsAtIndexPaths(row.type,row.index);
						//刷新adapter的数据
						ArrayList<SectionItem> section=sections.get(row.type);
						section.remove(row.index);
						// 后面的行前移一位，序号随之更新
						for(int j=row.index;j<section.size();j++)
						{
							section.get(j).index=j;
						}
						// When the last row goes, a hint row takes its place, so the group never
						// becomes empty.
						if(section.size()==0)
						{
							section.add(new SectionItem(obj.getHint(row.type), row.type));
						}
						sections.put(row.type, section);
						// The list then asks for views again and getView inflates fresh ones.
						SectionListAdapter.this.notifyDataSetChanged();
					
					}
					
				});
			}
		}
		item.setTag(0);
		return item;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only header positions have type 0, so headers cannot be clicked.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DEBUG.o("************position*******" +position);
		// Example: group A with 2 rows and group B with a hint row have sizes 3 and 2; position 4
		// passes A, becomes 4-3=1, and maps to B's row 0.
		for (int i = 0; i < headers.size(); i++) {
			SectionHead section = headers.get(i);
			if (position == 0) {
				View sectionView = newSection(section);
				sectionView.setTag(section);
				return sectionView;
			}
			ArrayList<SectionItem> data = sections.get(section.type);
			int size = data.size() + 1;
			if (position < size) {// 当前行的分组下
				SectionItem row = data.get(position - 1);
				View cv;
				if(row.flag == 2)
				 {
						cv= newEmptyItem(row.title);  
						LogUtils.e("************item.title*******" +row.title);
				 }  
				else
				{
					cv= newItemView(row);
				}
				// Replaces the numeric tag set while building the view with the row object.
				cv.setTag(row);
				return cv;
				
			} else {
				position -= size;
			}
		}
		// Reached only for positions at or past getCount.
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// The rows of group i get view type i+1, so each group has its own type, while every
		// header is 0.
		int typeCount = 1;
		for (int i = 0; i < headers.size(); i++) {
			ArrayList<SectionItem> data = sections.get(headers.get(i).type);
			int size = data.size() + 1;
			if (position == 0) {
				return TYPE_SECTION_HEADER;
			}
			if (position < size) {
				return typeCount;
			}
			position -= size;
			++typeCount;
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	// 获取该行在所属分组内的序号
	public int getSectionIndex(int position) {
		// Gives 0 both for a header and for its first row, and -1 past the end.
		for (int i = 0; i < headers.size(); i++) {
			ArrayList<SectionItem> data = sections.get(headers.get(i).type);
			int size = data.size() + 1;
			if (position == 0) {
				return 0;
			}
			if (position < size) {
				return position - 1;
			}
			position -= size;
		}
		return -1;
	}

	@Override
	public int getCount() {
		// Example: groups of 2 rows and 1 hint row give 3+2=5 positions.
		int count = 0;
		for (int i = 0; i < headers.size(); i++) {
			ArrayList<SectionItem> data = sections.get(headers.get(i).type);
			int size = data.size() + 1;
			count += size;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateSection(int type) {
		// Rebuilds the row list from MyInfo without calling notifyDataSetChanged.
		sections.put(type, getSectionDetail(type));
	}
}
