/*
 * Lists comments from getMyCommentList in a paged pull-to-refresh list built on BaseListActivity,
 * twenty items per request. onRefresh sets the page from its action code and calls
 * Net4MyCommentList. That method fetches the page, unwraps the response, appends the rows to
 * mDataList and ends the refresh indicator. isRecyclerLoadMore turns load-more off once the page
 * passes the last one the server reports. Tapping a row opens one of two detail screens, chosen by
 * the item's type.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.MyCommentListRespModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.CropImageUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCommentListAct extends BaseListActivity<MyCommentListRespModel> {
	/**
	 * Type code that sends an item to MiaoZhaoDetailsAct; any other type goes to YixihuaDetailAct.
	 */
	private static String MIAOZHAO = "01";
	private YxApi yxApi;
	/**
	 * Zero-based index of the page to request; reset to 0 on refresh, raised on load-more and
	 * lowered again if that request fails.
	 */
	private int page = 0;

	@Override
	protected void setUpData() {
		super.setUpData();
		setTitle(R.string.my_comment);

		yxApi = YxServiceApiV3.createYxService();
		
		recycler.addItemDecoration(getItemDecoration());
		recycler.setRefreshing();
	}

	@Override
	protected RecyclerView.ItemDecoration getItemDecoration() {
		return new DividerItemDecoration(this,R.drawable.list_divider_transparent);
	}

	/**
	 * doOnNext sees the wrapped response before flatResult unwraps it, because maxPage is only on
	 * the wrapper. Rows are appended, never replaced, so a fresh start depends on onRefresh
	 * clearing the list first.
	 */
	private void Net4MyCommentList(){
		yxApi.getMyCommentList(page, 20).subscribeOn(Schedulers.io())
				.doOnNext(this::isRecyclerLoadMore)
				.flatMap(YxServiceApiV3::flatResult)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(commentListRespModels -> {
					// A null or empty page adds nothing, but the refresh indicator is still
					// stopped below.
					if (commentListRespModels != null
							&& commentListRespModels.size() != 0) {
						mDataList.addAll(commentListRespModels);
						mAdapter.notifyDataSetChanged();
					}
					if(recycler != null){
						recycler.onRefreshCompleted();
					}

				},throwable -> {
					// Undoes the increment of a failed load-more so the next attempt asks for the
					// same page; a failure on page 0 leaves it at 0.
					if (page > 0) page--;
					if(recycler != null){
						recycler.onRefreshCompleted();
					}
					ApiV3ExceptionUtils.exceptionHandler(this,throwable);
				});
	}



	@Override
	protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment_list, parent, false);
		return new CommentListViewHolder(view);
	}

	@Override
	public void onRefresh(int action) {
		// Recreates the list if it is null, so the clear below and the later addAll have a list to
		// work on.
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}

		// 1: refresh from the first page
		if (action == 1) {
			mDataList.clear();
			mAdapter.notifyDataSetChanged();
			page = 0;
		}

		// 2: load the next page
		if (action == 2) {
			// Only action 2 moves the page forward; from 0, two load-mores request page 1 and then
			// page 2.
			page++;
		}

		Net4MyCommentList();
	}

	/**
	 * Compares the zero-based page with the server's maxPage: with maxPage 3, pages 0 to 2 keep
	 * load-more on and page 3 turns it off.
	 */
	private void isRecyclerLoadMore(ResultMessageApiV3Entity<List<MyCommentListRespModel>> listResult){
		if(recycler != null){
			if (page > listResult.getMaxPage() - 1) {
				recycler.setLoadMoreRefreshEnable(false);
			} else {
				recycler.setLoadMoreRefreshEnable(true);
			}
		}
	}


	private class CommentListViewHolder extends BaseViewHolder{
		ImageView avatar;
		TextView name;
		TextView date;
		TextView content;
		ImageView quoteImg;
		TextView quote;

		public CommentListViewHolder(View itemView) {
			super(itemView);
			avatar = (ImageView)itemView.findViewById(R.id.avatar_my_comment_item);
			name = (TextView)itemView.findViewById(R.id.name_my_comment_item);
			date = (TextView)itemView.findViewById(R.id.date_my_comment_item);
			content = (TextView)itemView.findViewById(R.id.content_my_comment_item);
			quoteImg = (ImageView)itemView.findViewById(R.id.quote_img_my_comment_item);
			quote = (TextView)itemView.findViewById(R.id.quote_my_comment_item);
		}

		@Override
		public void onItemClick(View v, int position) {
			Intent intent;
			// The item's type picks both the detail screen and the extra key under which its id is
			// passed.
			if(StringUtils.isEquals(mDataList.get(position).getType(),MIAOZHAO)){
				intent = new Intent(MyCommentListAct.this,MiaoZhaoDetailsAct.class);
				intent.putExtra("miaozhaoId",mDataList.get(position).getId());
			}else{
				intent = new Intent(MyCommentListAct.this,YixihuaDetailAct.class);
				intent.putExtra("yixihuaId",mDataList.get(position).getId());
			}
			startActivity(intent);
		}

		/**
		 * Fills the row from mDataList at position: author nick, date and comment text, plus the
		 * quoted title and cover image.
		 */
		@Override
		public void onBindViewHolder(int position) {
			name.setText(mDataList.get(position).getUserNick());
			date.setText(mDataList.get(position).getCreatedDate());
			content.setText(mDataList.get(position).getContent());
			quote.setText(mDataList.get(position).getTitle());
			GlideUtils.showCircleImageViewToAvatar(mDataList.get(position).getFaceImg(), avatar);
			GlideUtils.showImageViewToHeader(CropImageUtils.CropImage(mDataList.get(position).getCover(), 80), quoteImg);
		}
	}
}
