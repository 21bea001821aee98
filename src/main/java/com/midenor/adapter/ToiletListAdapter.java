/*
 * Fills list rows for a set of Toilet objects. The constructor copies each toilet's name,
 * accessibility text, star count, address and distance into one map per toilet, and getView reads
 * those maps to fill a recycled row layout. mData is built once from the list given to the
 * constructor, so later changes to that list only show after Init runs again. Recycled rows keep
 * their views in a ViewHolder tag, and every call repaints all five stars so that no earlier
 * rating is left behind.
 */
package com.midenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenor.business.ToiletLogic;
import com.midenor.model.Toilet;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToiletListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String,Object>> mData;
    /**
     * The empty list here is replaced by the constructor argument before anything reads it.
     */
    private List<Toilet> toilets = new ArrayList<>();
    private ToiletLogic logic = new ToiletLogic();

    public ToiletListAdapter(Context context, List<Toilet> data){
        this.mInflater = LayoutInflater.from(context);
        toilets = data;
        // Init must run after toilets is assigned, because getCount and getView read only mData
        // and never the toilets list.
        Init();
    }

    /**
     * Replaces mData with one map per toilet, in list order, so row position i shows
     * toilets.get(i); an empty list gives getCount() of 0.
     */
    public void Init(){
        mData = new ArrayList<Map<String,Object>>();
        for(int i=0; i<toilets.size(); i++){
            Toilet toilet = toilets.get(i);
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("name",toilet.getName());
            map.put("blind",toilet.getBlind());
            map.put("star",toilet.getStar());
            map.put("addr",toilet.getAddress());
            // The distance is kept in the map, but getView only displays name, blind, star and
            // addr.
            map.put("distance",toilet.getDistance());
            mData.add(map);
        }
    }
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns the row's map, not the Toilet; ToiletActivity casts it to HashMap and finds the
     * Toilet again by its "name" entry.
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Row ids are just positions, so they change when the list passed in is filtered or reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row needs its views looked up; a recycled convertView already
        // carries its ViewHolder as the tag set below.
        if(convertView==null){
            //获得ViewHolder对象
            holder = new ViewHolder();
            //导入布局并赋值给convertview
            convertView = mInflater.inflate(R.layout.activity_toilet_list, null);
            holder.name = (TextView)convertView.findViewById(R.id.toilet_name);
            holder.blind = (TextView)convertView.findViewById(R.id.toilet_blind);
            holder.star1 = (ImageView)convertView.findViewById(R.id.toilet_star1);
            holder.star2 = (ImageView)convertView.findViewById(R.id.toilet_star2);
            holder.star3 = (ImageView)convertView.findViewById(R.id.toilet_star3);
            holder.star4 = (ImageView)convertView.findViewById(R.id.toilet_star4);
            holder.star5 = (ImageView)convertView.findViewById(R.id.toilet_star5);
            holder.addr = (TextView)convertView.findViewById(R.id.toilet_addr);
            //设置标签
            convertView.setTag(holder);
        }else {
            //取出标签
            holder = (ViewHolder)convertView.getTag();
        }
        // Each value is turned into text with toString, so name, star, blind and addr must be
        // non-null for every toilet.
        holder.name.setText(mData.get(position).get("name").toString());
        //设置星级
        holder.star1.setBackgroundResource(R.drawable.star1);
        // All five stars are reset to star1 first because a recycled row may still show the rating
        // of the toilet it displayed before.
        holder.star2.setBackgroundResource(R.drawable.star1);
        holder.star3.setBackgroundResource(R.drawable.star1);
        holder.star4.setBackgroundResource(R.drawable.star1);
        holder.star5.setBackgroundResource(R.drawable.star1);
        // The star count is parsed from its text form; 0 or any value outside 1 to 5 leaves all
        // five as star1, while for example 3 paints star1 to star3 with star2 and leaves star4 and
        // star5 as star1.
        if(Integer.valueOf(mData.get(position).get("star").toString()) != 0){
            switch (Integer.valueOf(mData.get(position).get("star").toString())){
                case 1:
                    holder.star1.setBackgroundResource(R.drawable.star2);
                    holder.star2.setBackgroundResource(R.drawable.star1);
                    holder.star3.setBackgroundResource(R.drawable.star1);
                    holder.star4.setBackgroundResource(R.drawable.star1);
                    holder.star5.setBackgroundResource(R.drawable.star1);
                    break;
                case 2:
                    holder.star1.setBackgroundResource(R.drawable.star2);
                    holder.star2.setBackgroundResource(R.drawable.star2);
                    holder.star3.setBackgroundResource(R.drawable.star1);
                    holder.star4.setBackgroundResource(R.drawable.star1);
                    holder.star5.setBackgroundResource(R.drawable.star1);
                    break;
                case 3:
                    holder.star1.setBackgroundResource(R.drawable.star2);
                    holder.star2.setBackgroundResource(R.drawable.star2);
                    holder.star3.setBackgroundResource(R.drawable.star2);
                    holder.star4.setBackgroundResource(R.drawable.star1);
                    holder.star5.setBackgroundResource(R.drawable.star1);
                    break;
                case 4:
                    holder.star1.setBackgroundResource(R.drawable.star2);
                    holder.star2.setBackgroundResource(R.drawable.star2);
                    holder.star3.setBackgroundResource(R.drawable.star2);
                    holder.star4.setBackgroundResource(R.drawable.star2);
                    holder.star5.setBackgroundResource(R.drawable.star1);
                    break;
                case 5:
                    holder.star1.setBackgroundResource(R.drawable.star2);
                    holder.star2.setBackgroundResource(R.drawable.star2);
                    holder.star3.setBackgroundResource(R.drawable.star2);
                    holder.star4.setBackgroundResource(R.drawable.star2);
                    holder.star5.setBackgroundResource(R.drawable.star2);
                    break;
            }
        }

        // The accessibility value is shown as-is after a fixed label, with no conversion.
        holder.blind.setText("有无残疾人通道:"+mData.get(position).get("blind").toString());

        holder.addr.setText("位置:"+mData.get(position).get("addr").toString());
        return convertView;
    }

    /**
     * Caches the row's views so that findViewById runs once per inflated row instead of on every
     * bind.
     */
    public final class ViewHolder{
        public TextView name;
        public TextView blind;
        public ImageView star1;
        public ImageView star2;
        public ImageView star3;
        public ImageView star4;
        public ImageView star5;
        public TextView addr;
    }
}
