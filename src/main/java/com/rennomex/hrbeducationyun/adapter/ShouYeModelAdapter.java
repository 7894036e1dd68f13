/*
 * Feeds a home-screen grid of module tiles from a list of AppModuleModel items, each tile showing
 * a name, an icon and an unread marker. The constructor fills imgMap, which maps module id strings
 * to drawable resources, before any cell is built. getView inflates shouye_model_grid_item only
 * for fresh cells and caches the three child views in a ViewHolder tag. It then sets the name, the
 * icon mapped to the module id if there is one, and the unread marker's visibility.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.AppModuleModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShouYeModelAdapter extends BaseAdapter{

	private Context context;
	private List<AppModuleModel> list;
	/**
	 * Module id to icon resource. It is filled by imageMap and only read in getView.
	 */
	private Map<String, Integer> imgMap = new HashMap<>();

	public ShouYeModelAdapter(Context context, List<AppModuleModel> list) {
		this.context = context;
		this.list = list;
		// Runs before getView can be called, so every lookup sees the full map.
		imageMap();
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means a new cell: the row is inflated and its children found once,
		// then stored as the tag so recycled cells skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shouye_model_grid_item, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.shouye_model_item_text);
			holder.img = (ImageView) convertView.findViewById(R.id.shouye_model_item_image);
			holder.unread = (ImageView) convertView.findViewById(R.id.shouye_model_item_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv.setText(list.get(position).getModuleName());
		// setImageResource runs only when the module id has an entry. For an unmapped id the image
		// view keeps the drawable it already holds.
		if(imgMap.get(list.get(position).getModuleId())!= null){
			holder.img.setImageResource(imgMap.get(list.get(position).getModuleId()));
		}
		// Any unread count above zero shows the marker. Zero or below hides it with INVISIBLE,
		// which keeps its space so the tile layout does not shift.
		if(list.get(position).getUnRead() > 0){
			holder.unread.setVisibility(View.VISIBLE);
		}else{
			holder.unread.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * The keys must match getModuleId values exactly, because the lookup is a plain string key.
	 * Calling this again only re-puts the same pairs, since HashMap.put replaces existing values.
	 */
	public void imageMap() {
		
		imgMap.put("webSite", R.drawable.first_xuexiaowangzhan);
		imgMap.put("contact", R.drawable.first_tongxunlu);
		imgMap.put("classNotice", R.drawable.first_banjitongzhi);
		imgMap.put("classMoments", R.drawable.first_jingcaishunjian);
		
		imgMap.put("schoolNotice", R.drawable.first_bangongtongzhi);
		imgMap.put("teacherAttendance", R.drawable.first_laoshiqiandao);
		imgMap.put("educationNotice", R.drawable.first_jiaoyujutongzhi);
		imgMap.put("attendanceSetting", R.drawable.first_kaoqinshezhi);
		
		imgMap.put("homeworkNotice", R.drawable.first_banjizuoye);
		imgMap.put("smallTasks", R.drawable.first_xiaorenwu);
		imgMap.put("attendanceToStudent", R.drawable.first_xueshengkaoqin);
		imgMap.put("homework", R.drawable.first_jiatingzuoye);

		imgMap.put("kaoqindaoban", R.drawable.first_kaoqindaoban);
		imgMap.put("chenjian", R.drawable.first_chenjianjiankang);
		imgMap.put("schoolBasedCurriculum", R.drawable.first_xiaoben);


		imgMap.put("teacherClassHomeWork", R.drawable.first_teacherbanjizuoye);
		imgMap.put("homeSchoolThroughTrain", R.drawable.first_jiaxiaozhitong);

		imgMap.put("commendation", R.drawable.first_rongyubiaoyang);

		imgMap.put("relationshipManagement", R.drawable.first_relationship_management);

		imgMap.put("teacherRelatedDisciplines", R.drawable.first_related_disciplines);


	}

	class ViewHolder {

		TextView tv;
		ImageView img;
		ImageView unread;
	}

}
